package unnamed;

import android.view.View;

import app.zaldero.com.Views.IntroActivitySecond;

/**
 * Buttons of the second intro screen: kind 0 skips to the main screen, kind 1 opens the channel
 * link.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final byte kind;
    public final IntroActivitySecond activity;

    public ButtonClickListener(IntroActivitySecond activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.onSkipButtonClick(view);
        } else {
            activity.onJoinButtonClick(view);
        }
    }
}
