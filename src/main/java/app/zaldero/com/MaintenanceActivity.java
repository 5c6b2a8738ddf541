/*
 * Shows a maintenance screen whose title, message and retry hint come from stored preferences,
 * with built-in fallback text. updateMaintenanceViews fills them in onCreate and again on each
 * resume. onResume then reads the maintenance_enabled flag in the "Pref" file, and once it is
 * false the activity starts Splash in a cleared task and finishes.
 */
package app.zaldero.com;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import unnamed.ActivityCallback;
import unnamed.ApiClient;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.BillingSupport;
import unnamed.Dialogs;
import unnamed.LocaleHelper;
import unnamed.RetryClickListener;
import unnamed.ThemeHelper;

public class MaintenanceActivity extends AppCompatActivity {
    public static final int UNSET_FLAG = 0;
    public ApiClient maintenanceHelper;
    public TextView titleView;
    public TextView messageView;
    public TextView retryHintView;
    public View retryButton;

    @Override
    public final void attachBaseContext(Context c) {
        // Wrapping the base context here makes this activity's resources use the chosen language.
        super.attachBaseContext(LocaleHelper.wrapContext(c));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Locale and theme are applied before super.onCreate and setContentView so the inflated
        // layout uses them.
        LocaleHelper.applyLocale(LocaleHelper.getLanguage(this));
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        Dialogs.attachCallback(this, new ActivityCallback(this, (byte) 2));
        setContentView(R.layout.activity_maintenance);
        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.app_background));
        window.setNavigationBarColor(getColor(R.color.app_background));
        // Both bars use app_background, and the light-bar flags ask for dark bar icons over it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        maintenanceHelper = new ApiClient(this);
        titleView = findViewById(R.id.txtMaintenanceTitle);
        messageView = findViewById(R.id.txtMaintenanceMessage);
        retryHintView = findViewById(R.id.txtMaintenanceRetryHint);
        retryButton = findViewById(R.id.btnMaintenanceRetry);
        updateMaintenanceViews();

        if (retryButton != null) {
            retryButton.setOnClickListener(new RetryClickListener(this, (byte) 17));
            // Focus starts on the retry button so a D-pad user can press it at once.
            retryButton.requestFocus();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateMaintenanceViews();

        SharedPreferences preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        // A missing flag counts as false, so the screen leaves unless maintenance is enabled;
        // NEW_TASK with CLEAR_TASK drops the back stack before Splash starts.
        if (!preferences.getBoolean("maintenance_enabled", false)) {
            startActivity(new Intent(this, Splash.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    public final void updateMaintenanceViews() {
        if (titleView != null) {
            // A title that is absent or empty after sanitize shows the fallback text; the message
            // below follows the same rule.
            String title = BillingSupport.sanitize(BillingSupport.getPreferences(this)
                    .getString("maintenance_title", ""));
            titleView.setText(TextUtils.isEmpty(title)
                    ? "\u062f\u0631 \u062d\u0627\u0644 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc"
                    : title);
        }
        if (messageView != null) {
            String message = BillingSupport.sanitize(BillingSupport.getPreferences(this)
                    .getString("maintenance_message", ""));
            messageView.setText(TextUtils.isEmpty(message)
                    ? "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a \u0646\u06af\u0647\u062f\u0627\u0631\u06cc \u0647\u0633\u062a\u06cc\u0645. \u0644\u0637\u0641\u0627\u064b \u06a9\u0645\u06cc \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f."
                    : message);
        }
        if (retryHintView != null) {
            // The delay is at least 60 seconds, 900 when unset, shown in minutes rounded up: 900
            // gives 15, 61 gives 2, 30 is raised to 60 and gives 1.
            int delaySeconds = Math.max(60,
                    BillingSupport.getPreferences(MaintenanceActivity.this)
                            .getInt("maintenance_retry_after_seconds", 900));
            int retryMinutes = Math.max(1, (int) Math.ceil(delaySeconds / 60.0d));
            retryHintView.setText(getString(R.string.maintenance_retry_hint, retryMinutes));
        }
    }
}
