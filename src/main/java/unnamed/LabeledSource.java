/*
 * Passes a fragment and a name straight to ApiException, adding no state.
 */
package unnamed;
import androidx.fragment.app.Fragment;

public final class LabeledSource extends ApiException {
    public LabeledSource(Fragment owner, String name) {
        super(owner, name);
    }
}
