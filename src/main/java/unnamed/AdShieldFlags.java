/*
 * Holds one shared feature flag, created once from its key.
 */
package unnamed;

public abstract class AdShieldFlags {
    public static final FeatureFlag adShieldInstrumentationFlag = FeatureFlag.create("gads:adshield:enable_adshield_instrumentation");
}
