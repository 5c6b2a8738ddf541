/*
 * Final subclass of ads_mobile_sdk.yu that just passes a RemovalLogic to the superclass
 * constructor.
 */
package unnamed;

public final class ContextWrapper2 extends ads_mobile_sdk.yu
{
    public ContextWrapper2(RemovalLogic removalLogic) {
        super(removalLogic);
    }
}
