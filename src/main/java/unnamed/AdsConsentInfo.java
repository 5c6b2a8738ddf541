/*
 * Keeps one lazily built wrapper around the consent information per process. get and initialize
 * both go through the synchronized getInstance, so whichever call comes first creates it and later
 * contexts are ignored.
 */
package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's handle on the consent information of this install (one per process).
 */
public final class AdsConsentInfo {
    private static AdsConsentInfo instance;

    public final ConsentInformation info;
    /**
     * Points at the same object as info, so either name reads the one lookup.
     */
    public final ConsentInformation consentInformation;

    private AdsConsentInfo(Context context) {
        this.info = UserMessagingPlatform.getConsentInformation(context.getApplicationContext());
        this.consentInformation = this.info;
    }

    public static synchronized AdsConsentInfo getInstance(Context context) {
        // Synchronization on the class keeps two threads from building two instances.
        if (instance == null) {
            instance = new AdsConsentInfo(context);
        }
        return instance;
    }

    public static AdsConsentInfo get(Context context) {
        return getInstance(context);
    }

    public static void initialize(Context context) {
        getInstance(context);
    }
}
