package unnamed;

import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Small view helpers shared by the screens: a plain list set-up for a RecyclerView, the blend used
 * by the radio wave drawing, and a readable form of an ad error code for the log.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Gives the list a linear layout in the given orientation (0 horizontal, 1 vertical), items in
     * reading order.
     */
    public static void setupRecycler(RecyclerView recyclerView, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    /**
     * (from - value) * weight + base. For example (1, t, 0.88, 0.12) runs from 1 at t = 0 down to
     * 0.12 at t = 1.
     */
    public static float interpolate(float from, float value, float weight, float base) {
        return (from - value) * weight + base;
    }

    /** The code of a failed ad show as text for the log: its number, or "none" when absent. */
    public static String describeCode(int code) {
        return code < 0 ? "none" : String.valueOf(code);
    }

    /** The content type of a badge kind from BadgeUtils.resolveBadgeText: 1 series, 2 animation, 0 movie. */
    public static int contentTypeOf(String badgeKind) {
        if ("series".equals(badgeKind)) {
            return 1;
        }
        return "animation".equals(badgeKind) ? 2 : 0;
    }

    /**
     * Ends a focus or hover scale animation that already has its scaleX target: scaleY gets the
     * same scale, then it runs for duration ms.
     */
    public static void finishScale(ViewPropertyAnimator animator, float scale, long duration) {
        animator.scaleY(scale).setDuration(duration).start();
    }

    /**
     * The ordinal of an enum constant passed as an int that holds its ordinal + 1 (the JSON token
     * kinds, protobuf method ids, flag types and the like): JSON NUMBER, passed as 7, gives 6.
     */
    public static int ordinalOf(int value) {
        return value - 1;
    }

    /** The int forms (ordinal + 1) of the constants of such an enum with count constants. */
    public static int[] ordinals(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
