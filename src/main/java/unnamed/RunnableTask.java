/*
 * Runs one of two deferred jobs, chosen by kind. Kind 3 places a square overlay drawable next to a
 * view. Kind 4 optionally writes a channel's favourite state to the playlist cache, reads it back,
 * and posts the result to the UI thread. The three constructors fill the same six fields and
 * differ only in where the int comes in the parameter order. Callers must put into each field the
 * object type that the chosen kind casts it to, and any other kind returns without doing anything.
 */
package unnamed;

import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import java.util.concurrent.ExecutorService;

/** Runs one of several small deferred tasks, selected by {@code kind}. */
public final class RunnableTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int intArg;

    public RunnableTask(Object o, Object o1, Object o2, int i, Object o3, byte b) {
        kind = b;
        first = o;
        second = o1;
        third = o2;
        intArg = i;
        fourth = o3;
    }

    public RunnableTask(Object o, Object o1, int i, Object o2, Object o3, byte b) {
        kind = b;
        first = o;
        second = o1;
        intArg = i;
        third = o2;
        fourth = o3;
    }

    public RunnableTask(Object o, Object o1, Object o2, Object o3, int i, byte b) {
        kind = b;
        first = o;
        second = o1;
        third = o2;
        fourth = o3;
        intArg = i;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Left out: kinds 0 (the RedirectingResponse HTTP copy's redirect step, that copy stays out), 1 (media3
            // session command sending) and 2 (media3 load-event forwarding): library internals no app code creates.
            case 3:
                SeasonThemer themer = (SeasonThemer) first;
                View inner = (View) second;
                View root = (ViewGroup) third;
                Drawable ov = (Drawable) fourth;
                // The overlay is square, with its side set to toPixels(30) but no larger than the
                // view's height. A view 40 pixels tall therefore caps the side at 40.
                int s = Math.min(themer.toPixels(30), inner.getHeight());
                // By default the square sits left of the view, with a toPixels(3) gap. For
                // example, left 100, side 40 and gap 6 give x = 54.
                int x = (inner.getLeft() - s) - themer.toPixels(3);
                // For the close-drawer button the square goes to the side of root opposite the
                // button. It goes to root's right padding edge when the button starts in root's
                // left half, and otherwise to its left padding edge.
                if (intArg == R.id.btnCloseDrawer) {
                    x = inner.getLeft() < root.getWidth() / 2
                            ? root.getWidth() - root.getPaddingRight() - s
                            : root.getPaddingLeft();
                }
                // Centres the square vertically on the view. For example, top 200, height 60 and
                // side 40 give y = 210.
                int y = inner.getTop() + ((inner.getHeight() - s) / 2);
                // For the splash logo both coordinates are replaced with points a fifth of the way
                // into the view.
                if (intArg == R.id.splash_logo) {
                    x = inner.getLeft() + (inner.getWidth() / 5);
                    y = inner.getTop() + (inner.getHeight() / 5);
                }
                // A negative x or a view that is not visible collapses the overlay to empty
                // bounds, so nothing is drawn.
                if (x < 0 || inner.getVisibility() != View.VISIBLE) {
                    ov.setBounds(0, 0, 0, 0);
                    return;
                } else {
                    ov.setBounds(x, y, x + s, y + s);
                    return;
                }
            case 4:
                PlayerActivity pa = (PlayerActivity) first;
                Boolean desired = (Boolean) second;
                String uuid = (String) third;
                Channel channel = (Channel) fourth;
                ExecutorService eex = PlayerActivity.backgroundExecutor;
                boolean systemFav = false;
                boolean patchFav = false;
                // The cache is opened with try-with-resources, so it is closed after both the
                // write and the read.
                try (PlaylistCache cache = new PlaylistCache(pa.getApplicationContext())) {
                    if (desired != null) {
                        // The cache is written only when a desired state was passed. patchFav
                        // keeps whatever setFavoriteIfOwner returned.
                        patchFav = cache.setFavoriteIfOwner(uuid, channel, desired);
                    }
                    // The channel counts as a favourite only if uuid equals the stored
                    // playlist_owner metadata and the cache marks channel.id. A null uuid
                    // short-circuits to false.
                    systemFav = (uuid != null &&
                    uuid.equals(cache.getMeta("playlist_owner")) &&
                    cache.isFavorite(channel.id));
                } catch (SQLiteException ignored) {
                    // Any database failure reports the channel as not a favourite.
                    systemFav = false;
                }
                boolean finalSystemFav = systemFav;
                boolean finalPatchFav = patchFav;
                // Hands the UI-thread update intArg, the channel, the state read back, the
                // requested state and the write result.
                pa.runOnUiThread(new FavoriteStateUpdate(
                        pa,
                        intArg,
                        channel,
                        finalSystemFav,
                        desired,
                        finalPatchFav
                ));
                return;
        }
        // Left out: the other kinds, AppLovin's private sensor-registration helper (com.applovin.impl.h0).
    }
}
