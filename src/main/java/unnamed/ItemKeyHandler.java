package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * D-pad keys on a card of a home row go to HomeFragment.handleDpadKey with the row's recycler.
 */
public final class ItemKeyHandler implements View.OnKeyListener {
    public final HomeFragment fragment;
    public final RecyclerView recyclerView;
    public final byte kind;

    public ItemKeyHandler(HomeFragment fragment, RecyclerView recyclerView, byte kind) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return fragment.handleDpadKey(view, recyclerView, keyCode, event);
    }
}
