/*
 * Builds the identifier info sent with web view initialisation, or an absent value when
 * identifiers must not be collected. apply first blocks on the idless setting, treating any
 * failure as idless, and returns absent if idless or if the settings are disabled. Otherwise it
 * gathers the advertising id and its limit-tracking flag, then an App Set id with a short timeout
 * unless the init data turns it off, then optionally an ads identity token, and wraps them all in
 * one IdentifierInfo. A failure at any one step is logged or reported and leaves that value empty
 * instead of aborting.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.ads.interactivemedia.v3.impl.data.IdentifierInfo;
import com.google.ads.interactivemedia.v3.impl.data.InstrumentationData;
import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class IdentifierInfoSupplier implements Function2 {
    public final IdentifierServices services;
    public final SettingsSupplier settingsSupplier;
    public final IdlessSetting idlessSetting;
    public final String sessionKey;

    public IdentifierInfoSupplier(IdentifierServices services, SettingsSupplier settingsSupplier, IdlessSetting idlessSetting, String sessionKey) {
        this.services = services;
        this.settingsSupplier = settingsSupplier;
        this.idlessSetting = idlessSetting;
        this.sessionKey = sessionKey;
    }

    /**
     * Blocks the calling thread on up to three waits: the idless future with no limit, then the
     * App Set task and the token task with timeouts.
     */
    @Override
    public final Object apply(Object o) {
        IdlessSetting idlessSetting = this.idlessSetting;
        WebViewInitData webViewInitData = (WebViewInitData) o;
        IdentifierServices services = this.services;
        services.getClass();
        InitDataFlags initDataFlags = new InitDataFlags(webViewInitData);
        Context context = services.context;
        String adsIdentityToken = "";
        IdentifierSettings settings = this.settingsSupplier.get();
        Boolean idless;
        try {
            idless = (Boolean) ((IdlessSettingImpl) idlessSetting).idlessFuture().get();
        } catch (CancellationException | InterruptedException | ExecutionException e) {
            services.instrumentation.report(InstrumentationData.Component.IDENTIFIER_INFO_FACTORY, InstrumentationData.Method.SAFE_BLOCKING_GET_IDLESS, e);
            // Failing to read the setting counts as idless, so the result is absent rather than
            // carrying identifiers.
            idless = Boolean.TRUE;
        }
        OptionalValue result;
        if (!idless && !settings.isDisabled()) {
            int appSetScope = 0;
            boolean limitAdTrackingEnabled;
            String advertisingId;
            String idType;
            try {
                // Play services client first; any Exception or a missing class drops to the
                // secure-settings fallback below.
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertisingId = advertisingIdInfo.getId();
                limitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled();
                idType = "adid";
            } catch (NoClassDefFoundError | Exception e) {
                // Fall back to the advertising id kept in the secure settings
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    advertisingId = Settings.Secure.getString(contentResolver, "advertising_id");
                    // A stored value of 1 means tracking is limited; any other number means it is
                    // not.
                    limitAdTrackingEnabled = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") == 1;
                    idType = "afai";
                } catch (Settings.SettingNotFoundException e2) {
                    FileUtils.warn("Failed to get advertising ID.");
                    // Both sources failed: id and type are empty strings and tracking counts as
                    // not limited.
                    limitAdTrackingEnabled = false;
                    idType = "";
                    advertisingId = "";
                }
            }
            OptionalValue disableAppSetId = initDataFlags.disableAppSetId;
            boolean hasAppSetFlag = disableAppSetId.isPresent();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            String appSetId;
            // The App Set lookup is skipped only when the flag is present and true; an absent flag
            // means it is looked up.
            if (hasAppSetFlag && (Boolean) disableAppSetId.get()) {
                appSetScope = 0;
                appSetId = "";
            } else {
                appSetId = "";
                try {
                    OptionalValue appSetTimeout = initDataFlags.appSetTimeoutMs;
                    // A present positive timeout wins, otherwise 150 ms: absent gives 150, 0 or -5
                    // gives 150, 400 gives 400.
                    long timeoutMillis = (appSetTimeout.isPresent() && ((Long) appSetTimeout.get()).longValue() > 0L) ? ((Long) appSetTimeout.get()).longValue() : 150L;
                    AppSetIdInfo appSetIdInfo = Tasks.await(AppSet.getClient(context).getAppSetIdInfo(), timeoutMillis, unit);
                    appSetId = appSetIdInfo.getId();
                    appSetScope = appSetIdInfo.getScope();
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    FileUtils.warn("Timeout getting AppSet ID.");
                } catch (NoClassDefFoundError | NoSuchMethodError | Exception e) {
                    FileUtils.warn("Unable to contact the App Set SDK.");
                }
            }
            boolean needsRequesterHeader = DeviceUtils.needsRequesterHeader(context);
            if (settings.shouldLoadToken(initDataFlags, context, limitAdTrackingEnabled, needsRequesterHeader)) {
                TokenLoader tokenLoader = services.tokenLoader;
                OptionalValue tokenTimeout = initDataFlags.tokenTimeoutMs;
                // Even when the settings ask for a token, it is only fetched if the init data
                // carries a positive timeout; otherwise the token stays empty.
                if (tokenTimeout.isPresent() && ((Integer) tokenTimeout.get()).intValue() > 0) {
                    long startMillis = System.currentTimeMillis();
                    try {
                        Bundle bundle = new Bundle();
                        // Requests from contexts that need the requester header carry it inside an
                        // extra_headers bundle.
                        if (needsRequesterHeader) {
                            Bundle headers = new Bundle();
                            headers.putString("x-afma-token-requester-type", "requester_type_10");
                            bundle.putBundle("extra_headers", headers);
                        }
                        adsIdentityToken = (String) Tasks.await(tokenLoader.client.requestToken(bundle), ((Integer) tokenTimeout.get()).intValue(), unit);
                    } catch (InterruptedException | ExecutionException | TimeoutException e) {
                        InstrumentationLogger logger = tokenLoader.instrumentation;
                        logger.report(InstrumentationData.Component.ADS_IDENTITY_TOKEN_LOADER, InstrumentationData.Method.GET_ADSIDENTITY_TOKEN, e);
                        EventBuilder event = logger.newEvent(this.sessionKey);
                        LatencyInfo latency = InstrumentationLogger.latency(startMillis, System.currentTimeMillis());
                        event.copyOnWrite();
                        ((EventMessage) event.instance).setLatency(latency);
                    }
                }
            }
            // Values that could not be read go in as empty strings, with scope 0 for App Set.
            result = OptionalValue.of(IdentifierInfo.create(advertisingId, idType, limitAdTrackingEnabled, appSetId, appSetScope, adsIdentityToken));
        } else {
            result = AbsentValue.INSTANCE;
        }
        return result;
    }
}
