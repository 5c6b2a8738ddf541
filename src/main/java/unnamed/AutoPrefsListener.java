package unnamed;

import android.content.SharedPreferences;

import androidx.media3.session.MediaLibraryService;

import app.zaldero.com.auto.SalinAutoMediaService;

/**
 * Watches the app's "Pref" file: a change of language, sign-in, access or favourites changes what
 * the car shows, so the car is told that the root's children changed and asks again.
 */
public final class AutoPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String ROOT_ID = "salin:auto:root";

    public final SalinAutoMediaService service;

    public AutoPrefsListener(SalinAutoMediaService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        MediaLibraryService.MediaLibrarySession session = service.mediaSession;
        if (session == null) {
            return;
        }
        service.mainHandler.post(() -> {
            MediaLibraryService.MediaLibrarySession current = service.mediaSession;
            if (current != null) {
                current.notifyChildrenChanged(ROOT_ID, 3, null);
            }
        });
    }
}
