package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Clicks of MixedListAdapter rows that need only the adapter. Kind 1: the drawer's exit row
 * closes the app (every activity of the task).
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final MixedListAdapter adapter;
    public final byte kind;

    public AdapterClickListener(MixedListAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1 && adapter.owner instanceof Activity) {
            ((Activity) adapter.owner).finishAffinity();
        }
    }
}
