package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.zaldero.com.Views.IntroActivity;

/**
 * Kind 5: the continue button of the notification intro asks for the permission. Kind 2: a back
 * button hands the press to the screen's back handling.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final byte kind;
    public final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 5) {
            ((IntroActivity) activity).onContinueButtonClick(view);
            return;
        }
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
