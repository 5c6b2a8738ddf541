package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.TvPairingApprovalActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buttons of the TV pairing approval screen: kind 0 cancels and kind 1 closes an invalid link
 * (both leave the screen), kind 2 sends a signed-out user to sign in, kind 3 approves the TV's code
 * for the signed-in account (POST api/v1/tv/auth/sessions/approve-code, as the device screen does).
 */
public final class ApprovalClickListener implements View.OnClickListener {
    public final TvPairingApprovalActivity activity;
    public final byte kind;

    public ApprovalClickListener(TvPairingApprovalActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TvPairingApprovalActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1:
                activity.finish();
                return;
            case 2:
                activity.startActivity(new Intent(activity, AuthActivity.class));
                activity.finish();
                return;
            default:
                approve(activity);
                return;
        }
    }

    private static void approve(TvPairingApprovalActivity activity) {
        ApiClient apiClient = new ApiClient(activity.getApplicationContext());
        String accessToken = apiClient.getAccessToken();
        // The approval needs a signed-in account; without a token nothing is sent.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(activity.sessionCode)) {
            activity.messageView.setText("برای ادامه، ابتدا وارد حساب نوا شوید و سپس دوباره کد تلویزیون را اسکن کنید.");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("user_code", activity.sessionCode.trim());
        } catch (JSONException e) {
            return;
        }
        activity.setLoading(true);
        String url = UrlUtils.concat(apiClient.getServerBaseUrl(), "api/v1/tv/auth/sessions/approve-code");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> {
                    activity.setLoading(false);
                    // Success requires a response whose "success" field is true; anything else
                    // keeps the screen open with the failure text.
                    if (response != null && response.optBoolean("success", false)) {
                        Toast.makeText(activity, "تأیید شد. تلویزیون را بررسی کنید.", Toast.LENGTH_LONG).show();
                        activity.finish();
                    } else {
                        activity.messageView.setText("اتصال انجام نشد. دوباره از تلویزیون شروع کنید.");
                    }
                },
                error -> {
                    activity.setLoading(false);
                    activity.messageView.setText("اتصال انجام نشد. دوباره از تلویزیون شروع کنید.");
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return apiClient.buildAuthHeaders(accessToken);
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        apiClient.enqueueRequest(request);
    }
}
