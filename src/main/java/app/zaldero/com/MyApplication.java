/*
 * At process start, records an owner value the first time, creates the TvBadgeScheduler singleton,
 * refreshes the subtitle filter policy and applies locale and theme.
 */
package app.zaldero.com;

import android.app.Application;
import android.content.SharedPreferences;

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
        SharedPreferences preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        // Written only when the key is absent, so later launches keep the first value.
        if (!preferences.contains("access_migration_owner_v1")) {
            preferences.edit()
                    .putString("access_migration_owner_v1", OwnerResolver.resolveOwner(this))
                    .apply();
        }
        TvBadgeScheduler current = TvBadgeScheduler.instance;
        // Created under the class lock only while null; a RuntimeException leaves instance null,
        // which ChannelEventBadge handles by skipping its listener registration.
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
