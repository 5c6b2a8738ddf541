/*
 * One class plays several roles, and a byte tag picks its behaviour. As a Tasks Continuation, it
 * passes a successful task's Bundle through or turns a failure into an IOException. As a primitive
 * creator, it builds only AEAD primitives. As a message info source, it supports no type. getValue
 * switches on the tag to read one configuration flag through the flag loaders and factories. The
 * shared TYPE_* constants give one ready instance per tag, so callers pick a behaviour by picking
 * a constant.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class FlagValueFactory implements Continuation, ResultFactory, PrimitiveCreator, MessageInfoSource {
    /**
     * getValue takes its branch from the tag. Tags with no matching case, which are 0 and 29 here,
     * fall to the default branch and read the attribution cache TTL flag.
     */
    public static final FlagValueFactory TYPE_0 = new FlagValueFactory((byte) 0);
    public static final FlagValueFactory TYPE_5 = new FlagValueFactory((byte) 5);
    public static final FlagValueFactory TYPE_6 = new FlagValueFactory((byte) 6);
    public static final FlagValueFactory TYPE_7 = new FlagValueFactory((byte) 7);
    public static final FlagValueFactory TYPE_8 = new FlagValueFactory((byte) 8);
    public static final FlagValueFactory TYPE_9 = new FlagValueFactory((byte) 9);
    public static final FlagValueFactory TYPE_10 = new FlagValueFactory((byte) 10);
    public static final FlagValueFactory TYPE_11 = new FlagValueFactory((byte) 11);
    public static final FlagValueFactory TYPE_12 = new FlagValueFactory((byte) 12);
    public static final FlagValueFactory TYPE_13 = new FlagValueFactory((byte) 13);
    public static final FlagValueFactory TYPE_14 = new FlagValueFactory((byte) 14);
    public static final FlagValueFactory TYPE_15 = new FlagValueFactory((byte) 15);
    public static final FlagValueFactory TYPE_16 = new FlagValueFactory((byte) 16);
    public static final FlagValueFactory TYPE_17 = new FlagValueFactory((byte) 17);
    public static final FlagValueFactory TYPE_18 = new FlagValueFactory((byte) 18);
    public static final FlagValueFactory TYPE_19 = new FlagValueFactory((byte) 19);
    public static final FlagValueFactory TYPE_20 = new FlagValueFactory((byte) 20);
    public static final FlagValueFactory TYPE_21 = new FlagValueFactory((byte) 21);
    public static final FlagValueFactory TYPE_22 = new FlagValueFactory((byte) 22);
    public static final FlagValueFactory TYPE_23 = new FlagValueFactory((byte) 23);
    public static final FlagValueFactory TYPE_25 = new FlagValueFactory((byte) 25);
    public static final FlagValueFactory TYPE_26 = new FlagValueFactory((byte) 26);
    public static final FlagValueFactory TYPE_27 = new FlagValueFactory((byte) 27);
    public static final FlagValueFactory TYPE_28 = new FlagValueFactory((byte) 28);
    public static final FlagValueFactory TYPE_29 = new FlagValueFactory((byte) 29);
    public static FlagValueFactory current;
    /**
     * Fixed at construction. Only getValue reads it, so then, getPrimitive, getFactory and
     * isSupported behave the same for every instance.
     */
    public final byte type;
    public FlagValueFactory(byte type) {
        this.type = type;
    }

    @Override
    public final Object getPrimitive(ServiceHolder3 holder, Class primitiveType) throws GeneralSecurityException {
        if (primitiveType == AeadPrimitive.class) {
            return primitiveType.cast(ParcelHelper.buildPrimitive(holder, new ConfigFlag((byte) 23)));
        }
        ErrorReporter2.fail("AeadConfigurationV1 can only create AEADs");
        return null;
    }

    @Override
    public final MessageInfo2 getFactory(Class type) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class type) {
        return false;
    }

    @Override
    public final Object then(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        } else {
            if (Log.isLoggable("Rpc", 3)) {
                Log.d("Rpc", "Error making request: ".concat(String.valueOf(task.getException())));
            }
            throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
        }
    }
    @Override
    public final Object getValue() {
        switch (this.type) {
            case 5 -> {
                BooleanFeatureFlags flags = (BooleanFeatureFlags) BooleanFeatureFlagsLoader.instance.delegate.value;
                // The result comes from the static enabled flag, not from the local flags object;
                // it is unboxed and wrapped again in a new Boolean.
                boolean booleanValue = (Boolean) BooleanFeatureFlags.enabled.get();
                return new Boolean(booleanValue);
            }
            case 6 -> {
                SwitchFlags flags = (SwitchFlags) SwitchFlagsLoader.instance.delegate.value;
                boolean booleanValue = (Boolean) SwitchFlags.enabled.get();
                return new Boolean(booleanValue);
            }
            case 7 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                // The default value here is the comma-separated list of three parameter names,
                // passed with index 4.
                return (String) MeasurementFlags.FACTORY.createString("measurement.gbraid_campaign.campaign_params_triggering_info_update", 4,
                        "gclid,gbraid,gad_campaignid").get();
            }
            case 8 -> {
                List list = FlagRegistry.flags;
                StringFeatureFlags flags = (StringFeatureFlags) StringFeatureFlagsLoader.instance.delegate.value;
                return (String) StringFeatureFlags.value.get();
            }
            case 9 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                // The long flag is narrowed to int, so the default of 1000 comes back as Integer
                // 1000; a stored value outside int range would wrap.
                return (int) ((Long) MeasurementFlags.FACTORY.createLong(69, "measurement.upload.max_error_events_per_day", 1000L).get())
                        .longValue();
            }
            case 10 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (int) ((Long) MeasurementFlags.FACTORY.createLong(74, "measurement.upload.max_realtime_events_per_day", 10L).get())
                        .longValue();
            }
            case 11 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (String) MeasurementFlags.FACTORY.createString("measurement.sgtm.google_signal.url", 16, "https://app-measurement.com/s/d")
                        .get();
            }
            case 12 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                // Branches 12, 13, 16 to 23 and the default return the Long unchanged, so their
                // large defaults, such as 600000 here or 604800000 in the default branch, need no
                // narrowing.
                return (Long) MeasurementFlags.FACTORY.createLong(51, "measurement.sgtm.upload.retry_interval", 600000L).get();
            }
            case 13 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(52, "measurement.sgtm.upload.retry_max_wait", 21600000L).get();
            }
            case 14 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                // Like branches 9, 10, 15 and 28, this narrows to int; with the default of 10 the
                // result is Integer 10.
                return (int) ((Long) MeasurementFlags.FACTORY.createLong(42, "measurement.sgtm.batch.retry_max_count", 10L).get()).longValue();
            }
            case 15 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (int) ((Long) MeasurementFlags.FACTORY.createLong(46, "measurement.sgtm.upload.batches_retrieval_limit", 5L).get())
                        .longValue();
            }
            case 16 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(48, "measurement.sgtm.upload.min_delay_after_background", 600000L).get();
            }
            case 17 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(63, "measurement.upload.backoff_period", 43200000L).get();
            }
            case 18 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(33, "measurement.upload.realtime_upload_interval", 10000L).get();
            }
            case 19 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(27, "measurement.alarm_manager.minimum_interval", 60000L).get();
            }
            case 20 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(34, "measurement.upload.refresh_blacklisted_config_interval", 604800000L)
                        .get();
            }
            case 21 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(77, "measurement.upload.retry_time", 1800000L).get();
            }
            case 22 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(15, "measurement.upload.google_signal_max_queue_time", 605000L).get();
            }
            case 23 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(36, "measurement.service_client.idle_disconnect_millis", 5000L).get();
            }
            case 25 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                // The flag is read as a String, with the plain host name given here as its
                // default.
                return (String) MeasurementFlags.FACTORY.createString("measurement.config.url_authority", 7, "app-measurement.com").get();
            }
            case 26 -> {
                List list = FlagRegistry.flags;
                // Branches 26 and 27 read test flags through TestFlagsLoader instead of the
                // measurement flag factory.
                TestFlagsLoader.instance.get();
                // Reads the cached long test flag at index 1, whose default of -1 comes back as a
                // Long.
                return (Long) TestFlags.factory.longFlag(1, "measurement.test.cached_long_flag", -1L).get();
            }
            case 27 -> {
                List list = FlagRegistry.flags;
                TestFlagsLoader.instance.get();
                FlagFactory factory = TestFlags.factory;
                // Slot 2 of the factory's atomic array caches the double flag, so every caller
                // shares the one instance that gets published.
                AtomicReferenceArray slots = (AtomicReferenceArray) factory.flagSlots;
                FlagValue flag = (FlagValue) slots.get(2);
                if (flag == null) {
                    // Create the flag once and publish it into slot 2; if another thread won, use its instance
                    FlagStore store = (FlagStore) ((FlagSourceHolder) factory.source).store;
                    flag = new DoubleFlag("measurement.test.double_flag", store);
                    // compareAndSet publishes this instance only if the slot is still empty, and
                    // returns its value at once. If the attempt fails but the slot reads null
                    // again, the loop retries. Otherwise the loop ends, and the instance stored by
                    // another thread is read and used.
                    do {
                        if (slots.compareAndSet(2, null, flag)) {
                            return (Double) flag.get();
                        }
                    } while (slots.get(2) == null);
                    flag = (FlagValue) slots.get(2);
                }
                return (Double) flag.get();
            }
            case 28 -> {
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                // Narrowed to int, like the other count flags; the default of 27 gives Integer 27.
                return (int) ((Long) MeasurementFlags.FACTORY.createLong(23, "measurement.upload.max_item_scoped_custom_parameters", 27L).get())
                        .longValue();
            }
            default -> {
                // Reached by every tag without its own case, such as TYPE_0 and TYPE_29. It
                // returns the attribution cache TTL flag as a Long, with default 604800000.
                List list = FlagRegistry.flags;
                MeasurementFlagsLoader.instance.get();
                return (Long) MeasurementFlags.FACTORY.createLong(61, "measurement.sdk.attribution.cache.ttl", 604800000L).get();
            }
        }
    }
}
