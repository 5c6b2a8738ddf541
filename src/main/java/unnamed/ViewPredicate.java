/*
 * Callback interface that tests a View and answers true or false.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {
    boolean test(View view);
}
