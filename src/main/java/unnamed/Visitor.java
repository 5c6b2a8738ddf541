/*
 * Visitor with one visit overload per kind of value: booleans, ints, longs and several object
 * types, plus a no-argument visit. Each overload returns an Object result.
 */
package unnamed;

public interface Visitor {
    Object visit(boolean value);
    Object visit(int value);

    Object visit(long value);

    Object visit(ads_mobile_sdk.tu2 value);

    Object visit(ads_mobile_sdk.hv value);

    Object visit(ads_mobile_sdk.fh1 value);

    Object visit(ads_mobile_sdk.d33 value);

    Object visit(ads_mobile_sdk.m31 value);

    Object visit(ads_mobile_sdk.s8 value);

    Object visit(VisitTarget value);

    Object visit(ads_mobile_sdk.z1 value);

    Object visit(ads_mobile_sdk.qw2 value);

    Object visit(ads_mobile_sdk.ur2 value);

    Object visit(ads_mobile_sdk.eg2 value);

    Object visit();
}
