/*
 * Bundles several unrelated callbacks in one tagged class. resolveGetter uses typeTag to pick one
 * configuration flag and returns its current value boxed as Object, while dispatch builds an AEAD
 * primitive chosen by the Java class of the key it is given. Callers hold one of the public
 * constants and cast the result of resolveGetter to the type that constant's tag yields. dispatch,
 * fromTag and getDefaultString never read typeTag, so every instance behaves the same in them. The
 * two static helpers, one merging map fields and one testing for the main thread, need no instance
 * at all.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import android.os.Looper;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.security.GeneralSecurityException;
import java.util.AbstractMap;
import java.util.List;

import javax.crypto.Cipher;

public final class ConfigFlag implements PrimitiveConstructor, StringLookup, ComponentFactory, FlagSupplier {
    /**
     * Each prefix (BOOLEAN_, STRING_, INT_, LONG_) names the boxed type resolveGetter returns for
     * that tag, so callers cast to Boolean, String, Integer or Long to match; tag values skip some
     * numbers and are not positions.
     */
    public static final ConfigFlag BOOLEAN_FLAG_A = new ConfigFlag((byte) 5);
    public static final ConfigFlag BOOLEAN_FLAG_B = new ConfigFlag((byte) 6);
    public static final ConfigFlag STRING_EVENTS_CACHED_FLAG = new ConfigFlag((byte) 7);
    public static final ConfigFlag INT_MAX_PUBLIC_EVENTS = new ConfigFlag((byte) 9);
    public static final ConfigFlag INT_MAX_STORED_EVENTS = new ConfigFlag((byte) 10);
    public static final ConfigFlag STRING_SGTM_UPLOAD_APPS = new ConfigFlag((byte) 11);
    public static final ConfigFlag LONG_MONITORING_PERIOD = new ConfigFlag((byte) 12);
    public static final ConfigFlag LONG_SGTM_RETRY_INTERVAL = new ConfigFlag((byte) 13);
    public static final ConfigFlag LONG_SGTM_MIN_DELAY = new ConfigFlag((byte) 15);
    public static final ConfigFlag LONG_SGTM_LONG_QUEUING = new ConfigFlag((byte) 16);
    public static final ConfigFlag LONG_UPLOAD_WINDOW = new ConfigFlag((byte) 17);
    public static final ConfigFlag LONG_DEBUG_UPLOAD_INTERVAL = new ConfigFlag((byte) 18);
    public static final ConfigFlag LONG_STALE_DATA_DELETION = new ConfigFlag((byte) 19);
    public static final ConfigFlag LONG_INITIAL_UPLOAD_DELAY = new ConfigFlag((byte) 20);
    public static final ConfigFlag INT_UPLOAD_RETRY_COUNT = new ConfigFlag((byte) 21);
    public static final ConfigFlag INT_MAX_CURRENCY_TRACKED = new ConfigFlag((byte) 22);
    public static final ConfigFlag BOOLEAN_TEST_FLAG = new ConfigFlag((byte) 24);
    public static final ConfigFlag LONG_TEST_FLAG = new ConfigFlag((byte) 25);
    public static final ConfigFlag INT_TEST_FLAG = new ConfigFlag((byte) 26);
    public static final ConfigFlag INT_MAX_EXPERIMENT_IDS = new ConfigFlag((byte) 27);
    public static final ConfigFlag INT_MAX_EVENT_PARAM_LENGTH = new ConfigFlag((byte) 28);
    public static final ConfigFlag LONG_REDACTION_TTL = new ConfigFlag((byte) 29);
    public static final ConfigFlag TAG_2 = new ConfigFlag((byte) 2);
    public static final ConfigFlag TAG_4 = new ConfigFlag((byte) 4);
    /**
     * Selects the branch of resolveGetter; it is set once by the constructor and read nowhere else
     * in this class.
     */
    public final byte typeTag;

    /**
     * Tests the key held in config.source against each supported key class in turn and returns the
     * matching AEAD primitive, throwing GeneralSecurityException for any other class.
     */
    @Override
    public final Object dispatch(PriorityConfig config) throws GeneralSecurityException {
        final ParcelHelper source = config.source;
        if (source instanceof CtrHmacKey) {
             return CtrHmacAead.create((CtrHmacKey) source);
        }
        if (source instanceof EaxKey) {
            return AeadPrimitive.create((EaxKey) source);
        }
        if (source instanceof GcmKey) {
            return GcmAead.create((GcmKey) source);
        }
        if (source instanceof GcmSivKey) {
            return GcmSivAead.create((GcmSivKey) source);
        }
        // ChaCha and XChaCha keys are unwrapped here: the raw key bytes and the output prefix are
        // turned into byte arrays and passed to whichever implementation is chosen.
        if (source instanceof ChaChaKey) {
            final ChaChaKey chaChaKey = (ChaChaKey)source;
            final ByteSequence outputPrefix = chaChaKey.outputPrefix;
            final SecretHolder keyBytes = chaChaKey.keyBytes;
            // Prefer the platform cipher when it is available.
            if (ChaChaJceAead.isSupported()) {
                // The JCE implementation is given the provider of the cipher returned by
                // ChaChaJceAead.getCipher.
                final Cipher cipher = ChaChaJceAead.getCipher();
                return new ChaChaJceAead(((ByteSequence) keyBytes.value).toByteArray(), outputPrefix.toByteArray(), cipher.getProvider());
            }
            // Without platform support the fallback AeadPrimitive is built from the same bytes;
            // its last argument is 4 here and 0 in the XChaCha branch below, so keep each value
            // with its own key type.
            return new AeadPrimitive(((ByteSequence) keyBytes.value).toByteArray(), outputPrefix.toByteArray(), (byte)4);
        }
        else if (source instanceof XChaChaKey) {
            final XChaChaKey xChaChaKey = (XChaChaKey)source;
            final ByteSequence outputPrefix2 = xChaChaKey.outputPrefix;
            final SecretHolder keyBytes2 = xChaChaKey.keyBytes;
            // Uses the same ChaChaJceAead.isSupported() check and ChaChaJceAead.getCipher provider
            // as the ChaCha branch, although the object built is an XChaChaJceAead.
            if (ChaChaJceAead.isSupported()) {
                final Cipher cipher = ChaChaJceAead.getCipher();
                return new XChaChaJceAead(((ByteSequence) keyBytes2.value).toByteArray(), outputPrefix2.toByteArray(), cipher.getProvider());
            }
            return new AeadPrimitive(((ByteSequence) keyBytes2.value).toByteArray(), outputPrefix2.toByteArray(), (byte)0);
        }
        else {
            if (source instanceof XGcmKey) {
                return XGcmAead.create((XGcmKey) source);
            }
            // A null source fails every instanceof test and reaches this line, where getClass
            // throws NullPointerException instead of the security exception.
            throw new GeneralSecurityException("Unknown key class: ".concat(String.valueOf(source.getClass())));
        }
    }

    /**
     * Ignores typeTag and returns whatever AnalyticsConnectorRegistrar.zza builds from the
     * container.
     */
    @Override
    public final Object fromTag(ComponentContainer holder) {
        return AnalyticsConnectorRegistrar.zza(holder);
    }

    /**
     * Returns null for every pair of arguments, so callers never get a default string from this
     * class.
     */
    @Override
    public final String getDefaultString(final String s, final String s2) {
        return null;
    }

    /**
     * Reads the flag chosen by typeTag. Boolean, String and Long flags come back boxed as read;
     * flags stored as long but exposed as int are narrowed with an (int) cast, which keeps only
     * the low 32 bits, so a stored value above Integer.MAX_VALUE would come back changed.
     */
    @Override
    public final Object resolveGetter() {
        switch (this.typeTag) {
            case 5: {
                // Reads the supplier's delegate value into a local before ENABLED is consulted;
                // only ENABLED decides the result.
                final MeasurementFlags measurementFlags = (MeasurementFlags) MeasurementFlagsProvider.SUPPLIER.delegate.value;
                final boolean booleanValue = (Boolean) MeasurementFlags.ENABLED.get();
                // new Boolean makes a fresh object on each call, so callers must compare the
                // result with equals, not with ==.
                return new Boolean(booleanValue);
            }
            case 6: {
                final ServiceFlags serviceFlags = (ServiceFlags) ServiceFlagsProvider.SUPPLIER.delegate.value;
                final boolean booleanValue = (Boolean) ServiceFlags.ENABLED.get();
                return new Boolean(booleanValue);
            }
            case 7: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                // In every branch from here on, the matching provider's SUPPLIER.get() runs before
                // the factory reads the flag and its return value is discarded; keep that call
                // ahead of the read when adding a branch.
                CoreFlagsProvider.SUPPLIER.get();
                // stringFlag takes name, number, default; longFlag takes number, name, default;
                // booleanFlag takes name, default, number, so check the argument order when adding
                // a flag.
                return (String) CoreFlags.FACTORY.stringFlag("measurement.edpb.events_cached_in_no_data_mode", 14, "").get();
            }
            case 9: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                // Worked example: the long default 50000L passes through longValue() and the (int)
                // cast unchanged, so callers receive Integer 50000.
                return (int) ((Long) CoreFlags.FACTORY.longFlag(72, "measurement.upload.max_public_events_per_day", 50000L).get()).longValue();
            }
            case 10: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (int) ((Long) CoreFlags.FACTORY.longFlag(20, "measurement.store.max_stored_events_per_app", 100000L).get()).longValue();
            }
            case 11: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (String) CoreFlags.FACTORY.stringFlag("measurement.sgtm.service_upload_apps_list", 44, "").get();
            }
            case 12: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                // Long flags skip the narrowing and return the factory's Long as read.
                return (Long) CoreFlags.FACTORY.longFlag(29, "measurement.monitoring.sample_period_millis", 86400000L).get();
            }
            case 13: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (Long) CoreFlags.FACTORY.longFlag(41, "measurement.sgtm.batch.retry_interval", 1800000L).get();
            }
            case 15: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (Long) CoreFlags.FACTORY.longFlag(50, "measurement.sgtm.upload.min_delay_after_startup", 5000L).get();
            }
            case 16: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (Long) CoreFlags.FACTORY.longFlag(40, "measurement.sgtm.batch.long_queuing_threshold", 240000L).get();
            }
            case 17: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (Long) CoreFlags.FACTORY.longFlag(79, "measurement.upload.window_interval", 3600000L).get();
            }
            case 18: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (Long) CoreFlags.FACTORY.longFlag(9, "measurement.upload.debug_upload_interval", 1000L).get();
            }
            case 19: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (Long) CoreFlags.FACTORY.longFlag(53, "measurement.upload.stale_data_deletion_interval", 86400000L).get();
            }
            case 20: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (Long) CoreFlags.FACTORY.longFlag(64, "measurement.upload.initial_upload_delay_time", 15000L).get();
            }
            case 21: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (int) ((Long) CoreFlags.FACTORY.longFlag(76, "measurement.upload.retry_count", 6L).get()).longValue();
            }
            case 22: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (int) ((Long) CoreFlags.FACTORY.longFlag(17, "measurement.lifetimevalue.max_currency_tracked", 4L).get()).longValue();
            }
            case 24: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                // Test flags come from TestFlags.FACTORY and are preceded by TestFlagsProvider
                // instead of CoreFlagsProvider.
                TestFlagsProvider.SUPPLIER.get();
                return (Boolean) TestFlags.FACTORY.booleanFlag("measurement.test.boolean_flag", false, 0).get();
            }
            case 25: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                TestFlagsProvider.SUPPLIER.get();
                return (Long) TestFlags.FACTORY.longFlag(4, "measurement.test.long_flag", -1L).get();
            }
            case 26: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                TestFlagsProvider.SUPPLIER.get();
                // Negative defaults survive narrowing: -2L becomes Integer -2.
                return (int) ((Long) TestFlags.FACTORY.longFlag(3, "measurement.test.int_flag", -2L).get()).longValue();
            }
            case 27: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (int) ((Long) CoreFlags.FACTORY.longFlag(21, "measurement.experiment.max_ids", 50L).get()).longValue();
            }
            case 28: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (int) ((Long) CoreFlags.FACTORY.longFlag(19, "measurement.upload.max_event_parameter_value_length", 500L).get()).longValue();
            }
            // Any tag without its own case, 29 for LONG_REDACTION_TTL and any other byte given to
            // the public constructor, resolves to this flag.
            default: {
                final List allFlags = MeasurementConfig.ALL_FLAGS;
                CoreFlagsProvider.SUPPLIER.get();
                return (Long) CoreFlags.FACTORY.longFlag(62, "measurement.redaction.app_instance_id.ttl", 7200000L).get();
            }
        }
    }

    /**
     * Accepts any byte with no range check, so an unlisted tag reads the default-branch flag in
     * resolveGetter.
     */
    public ConfigFlag(final byte typeTag) {
        this.typeTag = typeTag;
    }

    /**
     * Merges the entries of other into obj and returns the map to keep: obj itself when other is
     * empty or obj is already mutable, otherwise a mutable copy of obj with other's entries added.
     * Callers must use the return value, since it may be a different object from obj. Both
     * arguments must be ProtoMapField instances or the casts throw ClassCastException.
     */
    public static final ProtoMapField mergeFrom(final Object obj, final Object other) {
        ProtoMapField merged = (ProtoMapField) obj;
        final AbstractMap map = (ProtoMapField) other;
        if (!map.isEmpty()) {
            // An immutable obj is swapped for mutableCopy() before any write, so putAll below is
            // never called on it.
            if (!merged.isMutable) {
                merged = merged.mutableCopy();
            }
            merged.ensureMutable();
            if (!map.isEmpty()) {
                merged.putAll(map);
            }
        }
        return merged;
    }

    /**
     * True only when the calling thread's Looper is the main Looper; a thread without a Looper
     * gets null from myLooper and so false.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
