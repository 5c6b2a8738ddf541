/*
 * Builds a code-only vertical layout for approving a TV pairing request, then picks one of three
 * states in onCreate. The session code is read from the launching intent's data URI before any
 * views exist. Then the title, message, spinner and two buttons are created and attached. After
 * setContentView, the code chooses the invalid-link, sign-in or confirm state from whether a code
 * was found and whether AuthSessionManager reports an access token. Each state binds the primary
 * button to an ApprovalClickListener with a different tag byte. setLoading toggles the spinner and
 * both buttons together.
 */
package app.zaldero.com.Views;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ApprovalClickListener;
import unnamed.AuthSessionManager;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Approval screen opened from TV pairing links. The session code is taken from the
 * link's last path segment or its "session" query parameter.
 */
public class TvPairingApprovalActivity extends AppCompatActivity {
    /** Class constant that other classes read (its value is not used further). */
    public static final int DEFAULT_STATE = 0;

    /**
     * Stays empty when the intent carries no data URI. It can become null when the fallback query
     * parameter is absent, and the empty check in onCreate treats that the same as empty.
     */
    public String sessionCode = "";
    public TextView titleView;
    public TextView messageView;
    public Button primaryButton;
    public Button secondaryButton;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the intent and its data are null-checked, so a launch without a URI leaves
        // sessionCode empty and ends in the invalid-link state.
        Uri data = getIntent() == null ? null : getIntent().getData();
        if (data != null) {
            String last = data.getLastPathSegment();
            // For a URI ending in /pair/ABC12, the trimmed last segment ABC12 is used. For a URI
            // with no path segments, such as one with only ?session=XYZ, the query value XYZ is
            // taken untrimmed.
            sessionCode = TextUtils.isEmpty(last) ? data.getQueryParameter("session") : last.trim();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Padding, margins, spinner size and button heights all go through dpToPx, so the layout
        // scales with screen density.
        int pad = dpToPx(28);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFF080B13);

        titleView = new TextView(this);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(24);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("اتصال نوا TV");
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(this);
        messageView.setTextColor(0xCCFFFFFF);
        messageView.setTextSize(16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setLineSpacing(8, 1.0f);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.setMargins(0, dpToPx(18), 0, dpToPx(22));
        root.addView(messageView, msgParams);

        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(dpToPx(42), dpToPx(42)));

        primaryButton = new Button(this);
        LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(52));
        primaryParams.setMargins(0, dpToPx(24), 0, dpToPx(10));
        root.addView(primaryButton, primaryParams);

        // The byte argument selects which action the shared listener performs.
        secondaryButton = new Button(this);
        secondaryButton.setText("لغو");
        // The secondary button gets tag 0 in every state, which is why it is bound before the
        // state is chosen.
        secondaryButton.setOnClickListener(new ApprovalClickListener(this, (byte) 0));
        root.addView(secondaryButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(52)));

        // The content view is set before the state checks, so each early return below still shows
        // the full layout. Only the texts and the primary listener differ between states.
        setContentView(root);

        if (TextUtils.isEmpty(sessionCode)) {
            titleView.setText("درخواست نامعتبر");
            messageView.setText("این لینک قابل استفاده نیست. دوباره از صفحه تلویزیون اسکن کنید.");
            primaryButton.setText("بستن");
            primaryButton.setOnClickListener(new ApprovalClickListener(this, (byte) 1));
            return;
        }
        // Created only once a session code exists. The token check then decides between the
        // sign-in state (tag 2) and the confirm state (tag 3).
        AuthSessionManager auth = new AuthSessionManager(this);
        if (!auth.hasAccessToken()) {
            messageView.setText("برای ادامه، ابتدا وارد حساب نوا شوید و سپس دوباره کد تلویزیون را اسکن کنید.");
            primaryButton.setText("ورود به حساب");
            primaryButton.setOnClickListener(new ApprovalClickListener(this, (byte) 2));
            return;
        }
        messageView.setText("این تلویزیون با حساب فعلی شما متصل شود؟");
        primaryButton.setText("تأیید اتصال");
        primaryButton.setOnClickListener(new ApprovalClickListener(this, (byte) 3));
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the views created in onCreate, so it must not run before onCreate has finished. While
     * loading, both buttons are disabled, so neither action can be started again while the spinner
     * shows.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        primaryButton.setEnabled(!loading);
        secondaryButton.setEnabled(!loading);
    }
}
