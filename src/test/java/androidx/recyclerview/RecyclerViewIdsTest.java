/*
 * Checks under Robolectric that fixed RecyclerView resource ids resolve to the right entries in
 * the running app's resources, and that the dimension keeps its value.
 */
package androidx.recyclerview;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's androidx.recyclerview.R has fixed ids; res/values/public.xml keeps them in the resource package. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewIdsTest {

    @Test
    public void fixedIdsNameRecyclerViewsOwnResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("fastscroll_default_thickness", res.getResourceEntryName(R.dimen.fastscroll_default_thickness));
        // Expected 8dp: at density 2 the pixel value is 16, accepted within 0.01.
        assertEquals(res.getDisplayMetrics().density * 8, res.getDimension(R.dimen.fastscroll_default_thickness), 0.01);
        assertEquals("item_touch_helper_previous_elevation", res.getResourceEntryName(R.id.item_touch_helper_previous_elevation));
    }
}
