package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Focus feedback: kind 2 grows a focused button a little; kind 1 keeps a focused list item in
 * view by scrolling its list to it.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object owner;
    public final RecyclerView recyclerView;

    public FocusChangeListener(byte kind) {
        this(null, null, kind);
    }

    public FocusChangeListener(Object owner, RecyclerView recyclerView, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (kind == 1) {
            if (hasFocus && recyclerView != null) {
                int position = recyclerView.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
            return;
        }
        float scale = hasFocus ? 1.05f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
