package unnamed;

import android.view.View;

/**
 * Restyles a plan card of MixedListAdapter kind 8 when it gains or loses focus.
 */
public final class FocusChangeListener3 implements View.OnFocusChangeListener {
    public final MixedListAdapter adapter;
    public final RecyclerHolder holder;
    public final FocusPayload item;

    public FocusChangeListener3(MixedListAdapter adapter, RecyclerHolder holder, FocusPayload item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MixedListAdapter.stylePlanCard(holder, item, hasFocus);
    }
}
