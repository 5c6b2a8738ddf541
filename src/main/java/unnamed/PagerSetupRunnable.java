package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.io.File;
import java.io.IOException;

/**
 * Small set-up tasks, picked by kind. Kind 4 (start): loads the images of a custom seasonal theme
 * (its crest, and its scene for a full-level theme) on SeasonalThemeImages' executor. A load that
 * worked becomes SeasonalThemeImages.cache (primary the theme, secondary the scene, tertiary the
 * crest); a first failure is tried once more a little later (TaskRunnable2 kind 7), a second one
 * holds the theme back until the retry time passes. Either way the waiting callbacks are run on the
 * main thread, where the themer reads the result.
 * Kind 5 (details page, a tap on the season field): opens the season list under the field.
 * Kind 6 (VIP Plus heart, on the screen's executor): stores or drops the row as a favourite of
 * the account that owns the cached playlist, then the hearts and the favourites count follow.
 * Kind 1 is made only by TvRadioFragment, which nothing in this version creates.
 */
public final class PagerSetupRunnable implements Runnable {
    /** Side of a crest image, in pixels (the server's seasonal-theme crests are square). */
    public static final int CREST_SIZE = 256;
    /** Size of a scene image, in pixels. */
    public static final int SCENE_WIDTH = 1024;
    public static final int SCENE_HEIGHT = 512;
    /** Wait before the second attempt after a failed load. */
    public static final long RETRY_DELAY_MS = 5000L;
    /** How long a theme whose images failed twice is left alone. */
    public static final long FAILED_THEME_HOLD_MS = 15 * 60 * 1000L;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Object first;
    public final Object second;
    public final boolean flag;
    public final byte kind;

    public PagerSetupRunnable(Object first, Object second, boolean flag, byte kind) {
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                Context context = (Context) first;
                SeasonalThemeConfig theme = (SeasonalThemeConfig) second;
                // flag is true for the first attempt of this theme.
                boolean firstAttempt = flag;
                File directory = new File(context.getCacheDir(), "seasonal_themes");
                PushTokenManager images = null;
                try {
                    Bitmap crest = SeasonalThemeImages.loadSeasonalTheme(directory, theme.crest, CREST_SIZE, CREST_SIZE);
                    Bitmap scene = theme.isFullLevel
                            ? SeasonalThemeImages.loadSeasonalTheme(directory, theme.scene, SCENE_WIDTH, SCENE_HEIGHT)
                            : null;
                    images = new PushTokenManager(theme, scene, crest, (byte) 4);
                } catch (IOException | RuntimeException e) {
                    images = null;
                }
                final PushTokenManager loaded = images;
                mainHandler.post(() -> {
                    if (loaded != null) {
                        SeasonalThemeImages.cache = loaded;
                        SeasonalThemeImages.pendingTheme = theme;
                        SeasonalThemeImages.lastUpdate = SystemClock.elapsedRealtime();
                        SeasonalThemeImages.runPendingCallbacks();
                    } else if (firstAttempt) {
                        mainHandler.postDelayed(new TaskRunnable2(theme, context, (byte) 7), RETRY_DELAY_MS);
                    } else {
                        SeasonalThemeImages.pendingTheme = theme;
                        SeasonalThemeImages.lastUpdate = SystemClock.elapsedRealtime() + FAILED_THEME_HOLD_MS;
                        SeasonalThemeImages.runPendingCallbacks();
                    }
                });
                return;
            }
            case 5: {
                AutoCompleteTextView seasons = (AutoCompleteTextView) second;
                if (seasons.getAdapter() != null && seasons.getAdapter().getCount() > 0) {
                    seasons.showDropDown();
                }
                return;
            }
            case 6: {
                VipPlusActivity activity = (VipPlusActivity) first;
                Channel channel = (Channel) second;
                // A VIP Plus row keeps its playback URL in id, its logo in providerId and its
                // group in sourceId (ChannelLoadTask's columns); the favourites table is keyed by url.
                Channel row = new Channel();
                row.url = channel.id;
                row.name = channel.getTitle();
                row.logoUrl = channel.providerId;
                row.groupTitle = channel.sourceId;
                if (!activity.channelStore.setFavoriteIfOwner(activity.accessKey, row, flag)) {
                    return;
                }
                new VipPlusTask(activity, activity.loadRequestId, (byte) 2).run();
                activity.postIfActive(() -> {
                    if (!flag && activity.isFavoritesFilter()) {
                        activity.reloadChannels(false);
                    }
                    ToastUtils.show(activity, flag ? R.string.vip_plus_favorite_added : R.string.vip_plus_favorite_removed, 0);
                });
                return;
            }
            default:
                return;
        }
    }
}
