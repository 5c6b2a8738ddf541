package ads_mobile_sdk;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): holds the request configuration in
 * a Kotlin property delegate (a); b lists the delegated properties.
 */
public final class sv2 {
    public static final KProperty[] b = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(sv2.class,
            "requestConfiguration", "getRequestConfiguration()Lcom/google/android/libraries/ads/mobile/sdk/common/RequestConfiguration;", 0))};
    public final ReadWriteProperty a = Delegates.INSTANCE.notNull();
}
