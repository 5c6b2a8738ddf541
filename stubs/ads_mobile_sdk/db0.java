package ads_mobile_sdk;

import javax.inject.Provider;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the SDK component, providing the
 * config holder (d), the request configuration holder (G0) and the adapter initializer (h3).
 */
public class db0 {
    public final Provider d;
    public final Provider G0;
    public final Provider h3;

    public db0() {
        final b41 config = new b41();
        final sv2 requestConfiguration = new sv2();
        final of1 adapters = new of1();
        this.d = () -> config;
        this.G0 = () -> requestConfiguration;
        this.h3 = () -> adapters;
    }
}
