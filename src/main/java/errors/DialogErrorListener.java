package errors;

import android.app.ProgressDialog;
import android.util.Log;

import app.zaldero.com.R;
import app.zaldero.player_lib.ChannelService;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import unnamed.ToastUtils;

/**
 * A failed request of an old-server screen: its loading dialog closes and the user is told; with
 * finishOnError the screen also closes. kind names the request in the log.
 */
public class DialogErrorListener implements Response.ErrorListener {
    public final ChannelService session;
    public final ProgressDialog dialog;
    public final int kind;
    public final boolean finishOnError;

    public DialogErrorListener(ChannelService session, ProgressDialog dialog, int kind, boolean finishOnError) {
        this.session = session;
        this.dialog = dialog;
        this.kind = kind;
        this.finishOnError = finishOnError;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("DialogErrorListener", "Request " + kind + " failed", error);
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
            // the screen may already be gone
        }
        if (session.activity == null || session.activity.isFinishing()) {
            return;
        }
        ToastUtils.show(session.activity, R.string.error_message_text, 1);
        if (finishOnError) {
            session.activity.finish();
        }
    }
}
