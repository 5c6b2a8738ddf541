package unnamed;

import android.view.View;

import org.json.JSONObject;

/**
 * "View all" buttons of page sections. Kind 2 (home page rows): opens the section's own screen
 * through HomeFragment.openDynamicSection with the section's JSON.
 */
public final class ViewAllListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final byte kind;

    public ViewAllListener(Object target, Object payload, byte kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            ((HomeFragment) target).openDynamicSection((JSONObject) payload);
        }
    }
}
