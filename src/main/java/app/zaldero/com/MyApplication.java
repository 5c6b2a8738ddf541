package app.zaldero.com;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import unnamed.LocaleHelper;
import unnamed.OwnerResolver;
import unnamed.SubtitleFilterPolicy;
import unnamed.ThemeHelper;
import unnamed.TvBadgeScheduler;

/**
 * An {@link Application} subclass used for initialization.
 */
public class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // The default FirebaseApp from the google-services values, as FirebaseInitProvider starts it on a device; a host
        // that creates no provider at start gets it here (it is returned as it is once started).
        FirebaseApp.initializeApp(this);
        SharedPreferences preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        // Written only once, so later launches keep the first resolved owner.
        if (!preferences.contains("access_migration_owner_v1")) {
            preferences.edit()
                    .putString("access_migration_owner_v1", OwnerResolver.resolveOwner(this))
                    .apply();
        }
        TvBadgeScheduler current = TvBadgeScheduler.instance;
        // Created at most once under the class lock. If construction throws, instance stays null
        // and badges get no refresh.
        synchronized (TvBadgeScheduler.class) {
            if (TvBadgeScheduler.instance == null) {
                try {
                    TvBadgeScheduler.instance = new TvBadgeScheduler(this);
                } catch (RuntimeException e) {
                }
            }
        }
        SubtitleFilterPolicy.INSTANCE.getCachedPolicyOrUpdate(this);

        LocaleHelper.applyLocale(LocaleHelper.getLanguage(this));
        ThemeHelper.applyTheme(this);
    }
}
