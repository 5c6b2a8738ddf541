package app.zaldero.com.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.c0_2;
import androidx.leanback.app.y_2;

import app.zaldero.player_lib.ChannelService;

import java.util.ArrayList;

/**
 * Search screen for channels; the speech result handling and keyboard listener hookup live here,
 * on top of the leanback search base class.
 */
public class SearchFragment extends c0_2 {
    public ArrayList searchResults;
    public androidx.leanback.widget.c rowAdapter;
    public androidx.leanback.widget.c resultsAdapter;
    public S1.d_2 searchHelper;
    public ChannelService playerHelper;
    public SharedPreferences prefs;
    public String active_code;
    public boolean checkUserVer;
    @Override
    public final void u(Bundle savedInstanceState) {
        super.u(savedInstanceState);

        playerHelper = new ChannelService(g());

        prefs = g().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        active_code = prefs.getString("active_code", "");
        String checkUserVerName = prefs.getString("checkUserVer", "");
        // Only an exact match of the stored checkUserVer value with the active code sets
        // checkUserVer; it is never reset to false here, and two empty strings also match.
        if(checkUserVerName.equals(active_code)) checkUserVer = true;

        // Registering this fragment as w0 happens once; reposting s0 after removing it keeps a
        // single pending callback instead of queuing duplicates.
        if (w0 != this) {
            w0 = this;
            q0.removeCallbacks(s0);
            q0.post(s0);
        }
        PrefsStore OnKeyboardListener = new PrefsStore(this, 2);
        // The listener is pushed to u0 only when it differs from y0, and only if u0 already
        // exists.
        if (OnKeyboardListener != y0) {
            y0 = OnKeyboardListener;
            if (u0 != null) {
                u0.f0(OnKeyboardListener);
            }
        }
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.v(inflater, container, savedInstanceState);

        v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        return v;
    }

    @Override
    public final void s(int requestCode, int resultCode, Intent data) {
        Log.v("SearchFragment", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        switch (requestCode) {
            // Result of the speech recognizer
            case 16:
                // -1 is Activity.RESULT_OK; cancelled or failed recognition returns without
                // changing the query.
                if (resultCode == -1) {
                    ArrayList stringArrayListExtra = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                        // Only the first, highest-ranked recognizer result becomes the query; a
                        // null or empty list is ignored.
                        String str = (String) stringArrayListExtra.get(0);
                        if (str != null) {
                            y_2 pendingQuery = new y_2();
                            pendingQuery.v = str;
                            B0 = pendingQuery;
                            R();
                            // When E0 is set, the pending t0 callback is cancelled and the flag
                            // cleared so it cannot fire after the spoken query arrives.
                            if (E0) {
                                E0 = false;
                                q0.removeCallbacks(t0);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
