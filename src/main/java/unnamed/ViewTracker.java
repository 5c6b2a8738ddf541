package unnamed;

import android.view.View;

import app.zaldero.com.R;

import java.util.function.Consumer;

/**
 * Applies the seasonal theme to a screen's own views when its SeasonThemer runs. Kind 1 is the home
 * tab header: greeting texts, avatar ring and the progress indicators.
 */
public final class ViewTracker implements Consumer {
    public final View root;
    public final byte kind;

    public ViewTracker(View root, byte kind) {
        this.root = root;
        this.kind = kind;
    }

    @Override
    public final void accept(Object target) {
        SeasonThemer themer = (SeasonThemer) target;
        switch (kind) {
            default:
                themer.tintTexts(R.id.txtHomeGreeting, R.id.txtHomeGreetingName);
                themer.applyForegroundBorder(R.id.imgHomeProfileAvatar);
                themer.applyForegroundBorder(R.id.txtHomeProfileInitials);
                themer.tintIndicators(R.id.homeProgress, R.id.homeRefreshProgress);
                break;
        }
    }
}
