package unnamed;

import android.view.View;

import app.zaldero.com.Views.VideoDetailsActivity;

/** Enlarges the season picker a little while it has the focus (remote control navigation). */
public final class SpinnerFocusListener implements View.OnFocusChangeListener {
    public final VideoDetailsActivity activity;
    public final byte kind;

    public SpinnerFocusListener(VideoDetailsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.04f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(130L).start();
    }
}
