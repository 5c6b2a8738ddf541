/*
 * Runs the first intro screen, which asks for the notification permission on Android 13 and later.
 * On older systems, or once a grant has been recorded in the "Pref" preferences, onCreate goes
 * straight on to IntroActivitySecond and finishes without inflating anything. Otherwise onCreate
 * inflates the layout, pads the scroll view for window insets, keeps focus on the single continue
 * button and stores the entrance animators. onContinueButtonClick asks for the permission.
 * onRequestPermissionsResult records a grant and moves on either way, and onDestroy cancels the
 * stored animators.
 */
package app.zaldero.com.Views;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.zaldero.com.R;

import androidx.core.app.ActivityCompat;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import unnamed.ActivityClickListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.FocusChangeListener;
import unnamed.InsetsCompatHelper;
import unnamed.IntroHelper;
import unnamed.LocaleHelper;
import unnamed.PaddingState;
import unnamed.ThemeHelper;
import unnamed.ViewRegistry;

public class IntroActivity extends AppCompatActivity {

    /**
     * Used both as the index of the first permission result and as the lower bound for the results
     * length.
     */
    public static final int DEFAULT_VALUE = 0;

    public SharedPreferences preferences;
    /**
     * Raw list of Animator objects; it stays null when onCreate takes the early skip path.
     */
    public ArrayList animators;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The context is wrapped before anything else runs, so resources loaded by this activity
        // use the chosen locale.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Language and theme are set before super.onCreate, so both are in place before the layout
        // is inflated.
        LocaleHelper.setLanguage(LocaleHelper.getLanguage(this));
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        preferences = this.getSharedPreferences("Pref", MODE_PRIVATE);

        // Below API 33 (TIRAMISU) there is no runtime notification permission, so this screen is
        // always skipped there. The flag is only written on a grant, so after a denial the screen
        // shows again on the next launch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || preferences.getBoolean("notification_permission_granted", false)) {
            startActivity(new Intent(this, IntroActivitySecond.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else {
            IntroHelper.setupWindow(this);
            setContentView(R.layout.activity_intro);

            View introRoot = this.findViewById(R.id.intro_root);
            View introScroll = this.findViewById(R.id.intro_scroll);
            View introLogo = this.findViewById(R.id.intro_logo);
            MaterialCardView introHeroCard = this.findViewById(R.id.introHeroCard);
            View introImage = this.findViewById(R.id.intro_image);
            Button continueButton = this.findViewById(R.id.continue_button);

                if (introRoot != null && introScroll != null) {
                    // The scroll view's padding is read before the insets listener is installed,
                    // so PaddingState holds the layout's own padding.
                    final int initialLeft = introScroll.getPaddingLeft();
                    final int initialTop = introScroll.getPaddingTop();
                    final int initialRight = introScroll.getPaddingRight();
                    final int initialBottom = introScroll.getPaddingBottom();
                    PaddingState state = new PaddingState(introScroll, initialLeft, initialTop, initialRight, initialBottom);
                // Touches the registry so that its class is initialized first
                WeakHashMap viewMap = ViewRegistry.viewMap;
                InsetsCompatHelper.setupInsetsListener(introRoot, state);
                // Asks the framework to dispatch insets again, so the new listener runs even if
                // insets were already delivered.
                introRoot.requestApplyInsets();
                }

            continueButton.setOnClickListener(new ActivityClickListener(this, (byte) 5));
            continueButton.setFocusable(true);
            continueButton.setClickable(true);
            continueButton.setOnFocusChangeListener(new FocusChangeListener((byte) 2));
            // All four next-focus targets point at the button itself, so directional keys cannot
            // move focus away from it.
            continueButton.setNextFocusUpId(continueButton.getId());
            continueButton.setNextFocusDownId(continueButton.getId());
            continueButton.setNextFocusLeftId(continueButton.getId());
            continueButton.setNextFocusRightId(continueButton.getId());
            IntroHelper.setupFocus(this, continueButton);

            // A null fifth argument is passed because this screen has only one button, while the
            // second screen passes two.
            this.animators = IntroHelper.collectAnimators(introLogo, introHeroCard, introImage, continueButton, null);
        }
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult, or the result is ignored.
     */
    public void onContinueButtonClick(View v) {
        ActivityCompat.requestPermissions(this,
            new String[]{"android.permission.POST_NOTIFICATIONS"},
            1);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The results array can be empty if the permission dialog is interrupted, hence the
            // length check before reading index 0.
            if (grantResults.length > DEFAULT_VALUE && grantResults[DEFAULT_VALUE] == PackageManager.PERMISSION_GRANTED) {
                preferences.edit().putBoolean("notification_permission_granted", true).apply();
            }
            // The user moves on whether or not permission was granted, using the same slide
            // transition as the skip path in onCreate.
            startActivity(new Intent(this, IntroActivitySecond.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelling stops running animations from holding the destroyed views, and clearing drops
        // the references.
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
