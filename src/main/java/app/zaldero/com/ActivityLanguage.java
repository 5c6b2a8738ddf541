/*
 * Picks the next screen from a first-run flag in the "Pref" preferences. When that flag is false,
 * it forwards there at once; otherwise it shows two language cards, "fa" and "en". Both
 * attachBaseContext and the start of onCreate go through LocaleHelper with the stored language.
 * Each card gets click, focus and hover listeners from bindCardListeners. setCardSelected draws
 * the resting selected or unselected look, while applyCardState draws an enlarged, focus-ringed
 * look for a highlighted card. On TV-like devices, the card for the current language gets initial
 * focus.
 */
package app.zaldero.com;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.ImageView;

import app.zaldero.com.Views.IntroActivity;
import app.zaldero.com.Views.IntroActivitySecond;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.google.android.material.card.MaterialCardView;

import unnamed.LocaleHelper;
import unnamed.WindowInsetsHelper;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ViewAnimations;
import unnamed.ActionClickListener2;
import unnamed.FocusCardListener;
import unnamed.HoverCardListener;
import unnamed.PaddingInsetsListener;
import unnamed.FocusRunnable;

public class ActivityLanguage extends AppCompatActivity {
    public static final int NO_FLAGS = 0;

    /**
     * A missing "FirstRunCheckForLanguage" key counts as a first run.
     */
    public boolean firstRun;
    public MaterialCardView faCard;
    public ImageView faCheck;
    public MaterialCardView enCard;
    public ImageView enCheck;
    public View rootScroll;
    public Intent nextIntent;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped before any resources are resolved, so the activity's
        // configuration comes from LocaleHelper's wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever locale LocaleHelper applies
        // is already in place when the layout inflates.
        LocaleHelper.applyLocale(LocaleHelper.getLanguage(this));
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        // Masks uiMode with UI_MODE_NIGHT_MASK (48) and compares the result with UI_MODE_NIGHT_YES
        // (32).
        boolean isNightMode = (getResources().getConfiguration().uiMode & 48) == 32;
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // light status bar (0x2000) and, from API 26, light navigation bar (0x10)
        int visibility = Build.VERSION.SDK_INT >= 26 ? isNightMode ? systemUiVisibility & ~0x2010 : systemUiVisibility | 0x2010 : isNightMode ? systemUiVisibility & ~0x2000 : systemUiVisibility | 0x2000;
        // In night mode the light flags are cleared; otherwise they are set. For example, on API
        // 30 in day mode the visibility gains 0x2010. This write comes after the insets-controller
        // calls above.
        window.getDecorView().setSystemUiVisibility(visibility);
        SharedPreferences sharedPrefsView = getSharedPreferences("Pref", 0);
        firstRun = sharedPrefsView.getBoolean("FirstRunCheckForLanguage", true);
        nextIntent = new Intent(this, (Class<?>) NewMainActivity.class);
        // On first run the intro screen depends on the API level: 33 and above get IntroActivity,
        // older levels get IntroActivitySecond.
        if (firstRun) {
            if (Build.VERSION.SDK_INT >= 33) {
                nextIntent = new Intent(this, (Class<?>) IntroActivity.class);
            } else {
                nextIntent = new Intent(this, (Class<?>) IntroActivitySecond.class);
            }
        }
        // Returning users skip the picker entirely. The return keeps the view setup below from
        // running on a finishing activity.
        if (!firstRun) {
            startActivity(nextIntent);
            finish();
            return;
        }
        rootScroll = findViewById(R.id.languageRootScroll);

        faCard = (MaterialCardView) findViewById(R.id.cardLanguageFa);
        enCard = (MaterialCardView) findViewById(R.id.cardLanguageEn);

        faCheck = (ImageView) findViewById(R.id.imgCheckLangFars);
        enCheck = (ImageView) findViewById(R.id.imgCheckLangEnglish);


        View root = rootScroll;
        if (root != null) {
            // The original padding is read before the listener is attached and passed to it.
            // requestApplyInsets then forces a dispatch, so the listener runs even if insets were
            // already delivered.
            int initialStart = root.getPaddingStart();
            int initialTop = root.getPaddingTop();
            int initialEnd = root.getPaddingEnd();
            int initialBottom = root.getPaddingBottom();
            WindowInsetsHelper.setWindowInsetsListener(
                    root,
                    new PaddingInsetsListener(
                            initialStart,
                            initialTop,
                            initialEnd,
                            initialBottom,
                            (byte)0
                    )
            );
            root.requestApplyInsets();
        }
        bindCardListeners(faCard, "fa", faCheck);
        bindCardListeners(enCard, "en", enCheck);
        String currentLanguage = LocaleHelper.getLanguage(this);
        // Any stored language other than "fa" marks the English card. For example, "en" gives
        // faSelected false, so fa is drawn unselected and en selected.
        boolean faSelected = "fa".equals(currentLanguage);
        setCardSelected(faCard, faCheck, faSelected);
        setCardSelected(enCard, enCheck, !faSelected);


        // The device counts as TV-like if it has the leanback feature, else if its UI mode type is
        // television, else if its navigation is D-pad (2) or trackball (3). Each later check runs
        // only when the earlier ones fail.
        PackageManager pacMan = this.getPackageManager();
        boolean isTv = false;
        if (pacMan != null) {
            isTv = pacMan.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        }
        if (!isTv) {
            UiModeManager modeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            if (modeManager != null) {
                isTv = modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
            }
            if (!isTv) {
                int navigation = getResources().getConfiguration().navigation;
                isTv = (navigation == 2) || (navigation == 3);
            }
        }
        if (isTv) {
            MaterialCardView initialFocus = "fa".equals(currentLanguage) ? faCard : enCard;
            if (initialFocus != null) {
                // Posting defers the focus request until after onCreate returns, instead of making
                // it during setup.
                initialFocus.post(new FocusRunnable(initialFocus, (byte)2));
            }
        }
    }
    /**
     * Does nothing for a null card. The check image may be null and is passed with the language
     * code to the focus and hover listeners.
     */
    public final void bindCardListeners(MaterialCardView card, String language, ImageView check) {
        if (card == null) {
            return;
        }
        // Set explicitly so the card can take D-pad focus and clicks whatever the layout
        // attributes say.
        card.setFocusable(true);
        card.setClickable(true);
        card.setOnClickListener(new ActionClickListener2(this, language, (byte)0));
        card.setOnFocusChangeListener(
                new FocusCardListener(this, card, check, language)
        );
        card.setOnHoverListener(new HoverCardListener(this, card, check, language));
    }
    /**
     * selected compares the stored language with this card's language and ignores the card's own
     * selected state. selectedByTv adds scale, a focus-ring stroke and elevation on top of that.
     */
    public final void applyCardState(MaterialCardView card, ImageView check, String language, boolean selectedByTv) {
        if (card == null) {
            return;
        }
        String currentLanguage = LocaleHelper.getLanguage(this);
        boolean selected = currentLanguage.equals(language);
        float density = getResources().getDisplayMetrics().density;
        float targetScale = selectedByTv ? 1.025f : 1.0f;
        ViewPropertyAnimator animator = card.animate();
        // Scale animates over 140 ms on both axes: X through scaleX, Y through
        // ViewAnimations.applyScaleY.
        ViewAnimations.applyScaleY(animator.scaleX(targetScale), targetScale, 140L);

        int backgroundColor = selected ? R.color.app_surface_brand : R.color.app_surface_elevated;
        card.setCardBackgroundColor(getColor(backgroundColor));
        // The stroke is 3dp when highlighted, else 2dp when selected, else 1dp. dp is multiplied
        // by density and rounded; for example, density 2.75 with 3dp gives round(8.25) = 8 px.
        int strokeWidth = selectedByTv ? 3 : selected ? 2 : 1;
        card.setStrokeWidth(Math.round(strokeWidth * density));
        int strokeColor = selectedByTv
                ? R.color.focus_ring
                : selected
                ? R.color.app_brand
                : R.color.app_outline_soft;
        card.setStrokeColor(getColor(strokeColor));
        // The elevation is 4dp, rounded to pixels, only under highlight (density 2.0 gives 8);
        // otherwise it is 0.
        float elevation = selectedByTv ? Math.round(4f * density) : 0f;
        card.setCardElevation(elevation);
        // The check shows whenever this card's language is the stored one, and grows to 1.12 only
        // under highlight.
        if (check != null) {
            check.setVisibility(selected ? View.VISIBLE : View.GONE);
            ViewAnimations.applyScaleY(
                    check.animate().scaleX(selectedByTv ? 1.12f : 1f),
                    selectedByTv ? 1.12f : 1f,
                    140L
            );
        }
    }
    /**
     * Sets the resting look with no animation, returning early if either view is null. Its colors
     * and 1dp or 2dp stroke match applyCardState's non-highlighted branch, with zero elevation.
     */
    public final void setCardSelected(MaterialCardView card, ImageView check, boolean selected) {
        if (card == null || check == null) {
            return;
        }

        card.setSelected(selected);

        // A null state description clears any selected state previously exposed to accessibility
        // services.
        String stateDescription = selected
                ? getString(R.string.language_option_selected_state)
                : null;
        ViewCompat.setStateDescription(card, stateDescription);
        card.setCardBackgroundColor(
                getColor(
                        selected
                                ? R.color.app_surface_brand
                                : R.color.app_surface_elevated
                )
        );
        card.setStrokeColor(
                getColor(
                        selected
                                ? R.color.app_brand
                                : R.color.app_outline_soft
                )
        );
        card.setStrokeWidth(
                Math.round(
                        (selected ? 2 : 1)
                                * getResources().getDisplayMetrics().density
                )
        );
        card.setCardElevation(0f);
        check.setVisibility(
                selected ? View.VISIBLE : View.GONE
        );
        // Resets the check's scale at once, undoing any 1.12 enlargement from applyCardState. The
        // card's own scale is left as it is.
        check.setScaleX(1.0f);
        check.setScaleY(1.0f);
    }
}
