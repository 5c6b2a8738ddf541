/*
 * Runs the second intro screen, which has a skip button and a join button. onCreate inflates the
 * layout, applies the same inset padding as the first screen, links the two buttons for
 * directional focus and stores their entrance animators. Skipping writes
 * FirstRunCheckForLanguage=false through an editor created once in onCreate, then opens
 * NewMainActivity and finishes. Joining tries to open an external link and shows a toast when
 * LinkOpener reports failure. onDestroy cancels the stored animators.
 */
package app.zaldero.com.Views;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import unnamed.ButtonClickListener;
import unnamed.FocusChangeListener;
import unnamed.InsetsCompatHelper;
import unnamed.IntroHelper;
import unnamed.LinkOpener;
import unnamed.LocaleHelper;
import unnamed.PaddingState;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ThemeHelper;
import unnamed.ToastUtils;
import unnamed.ViewRegistry;

public class IntroActivitySecond extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created once in onCreate and reused, so onSkipButtonClick relies on onCreate having run
     * first.
     */
    public SharedPreferences.Editor editor;
    public Button skipButton;
    public Button joinButton;
    public ArrayList animators;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LocaleHelper.setLanguage(LocaleHelper.getLanguage(this));
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        editor = this.getSharedPreferences("Pref", MODE_PRIVATE).edit();

        IntroHelper.setupWindow(this);
        setContentView(R.layout.activity_intro_second);

        View introRoot = this.findViewById(R.id.intro_root);
        View introScroll = this.findViewById(R.id.intro_scroll);
        View introLogo = this.findViewById(R.id.intro_logo);
        MaterialCardView introHeroCard = this.findViewById(R.id.introHeroCard);
        View introImage = this.findViewById(R.id.intro_image);
        skipButton = this.findViewById(R.id.skip_button);
        joinButton = this.findViewById(R.id.join_button);

            if (introRoot != null && introScroll != null) {
                // Padding is captured before the insets listener is attached, so PaddingState
                // keeps the layout's original values.
                final int initialLeft = introScroll.getPaddingLeft();
                final int initialTop = introScroll.getPaddingTop();
                final int initialRight = introScroll.getPaddingRight();
                final int initialBottom = introScroll.getPaddingBottom();
                PaddingState state = new PaddingState(introScroll, initialLeft, initialTop, initialRight, initialBottom);
            // Touches the registry so that its class is initialized first
            WeakHashMap viewMap = ViewRegistry.viewMap;
            InsetsCompatHelper.setupInsetsListener(introRoot, state);
            // Forces an insets pass so the listener applies padding straight away.
            introRoot.requestApplyInsets();
            }

        skipButton.setOnClickListener(new ButtonClickListener(this, (byte) 0));
        joinButton.setOnClickListener(new ButtonClickListener(this, (byte) 1));

        skipButton.setFocusable(true);
        skipButton.setClickable(true);
        skipButton.setOnFocusChangeListener(new FocusChangeListener((byte) 2));
        joinButton.setFocusable(true);
        joinButton.setClickable(true);
        joinButton.setOnFocusChangeListener(new FocusChangeListener((byte) 2));
        // Up and down lead back to the same button, so vertical keys never leave the pair.
        skipButton.setNextFocusUpId(skipButton.getId());
        skipButton.setNextFocusDownId(skipButton.getId());
        joinButton.setNextFocusUpId(joinButton.getId());
        joinButton.setNextFocusDownId(joinButton.getId());

        WeakHashMap viewMap = ViewRegistry.viewMap;
        // Horizontal focus order follows the layout direction (1 = right-to-left)
        if (skipButton.getLayoutDirection() == 1) {
            skipButton.setNextFocusLeftId(joinButton.getId());
            skipButton.setNextFocusRightId(skipButton.getId());
            joinButton.setNextFocusRightId(skipButton.getId());
            joinButton.setNextFocusLeftId(joinButton.getId());
        } else {
            skipButton.setNextFocusRightId(joinButton.getId());
            skipButton.setNextFocusLeftId(skipButton.getId());
            joinButton.setNextFocusLeftId(skipButton.getId());
            joinButton.setNextFocusRightId(joinButton.getId());
        }
        IntroHelper.setupFocus(this, skipButton);
        // Both buttons are passed, unlike the first screen, which passes null for the second
        // button.
        this.animators = IntroHelper.collectAnimators(introLogo, introHeroCard, introImage, joinButton, skipButton);
    }

    /**
     * Writes the flag with apply, which queues the write without blocking, then replaces this
     * screen with the main activity. Unlike the first screen, no transition override is set here.
     */
    public void onSkipButtonClick(View v) {
        editor.putBoolean("FirstRunCheckForLanguage", false);
        editor.apply();
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    public void onJoinButtonClick(View v) {
        // A false result from openLink leads to a toast telling the user that no app could open
        // the link.
        if (!LinkOpener.openLink(this, "https://t.me/examplechannel")) {
            ToastUtils.show(this, R.string.no_aaplication_find_to_open_activity, DEFAULT_VALUE);
        }
    }

    @Override
    public final void onDestroy() {
        // Each animator is cancelled before the list is cleared, so no animation keeps running
        // against views of the destroyed activity.
        if (this.animators != null) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                Animator animator = (Animator) it.next();
                if (animator != null) {
                    animator.cancel();
                }
            }
            this.animators.clear();
        }
        super.onDestroy();
    }
}
