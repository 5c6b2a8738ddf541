package unnamed;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

/**
 * Receives the home page sections of one HomeFragment.loadHome call and hands them to the main
 * thread (TaggedRunnable tag 4), which drops them unless the load token and session key are still
 * current. A failed load is passed on as a missing payload, which shows the error state.
 */
public final class Context2 implements PageResponseListener {
    public final HomeFragment owner;
    public final int token;
    public final String expectedToken;
    public final boolean hadPreviousContent;

    public Context2(HomeFragment owner, int token, String expectedToken, boolean hadPreviousContent) {
        this.owner = owner;
        this.token = token;
        this.expectedToken = expectedToken;
        this.hadPreviousContent = hadPreviousContent;
    }

    @Override
    public void onResponse(JSONObject response) {
        deliver(response);
    }

    @Override
    public void onError(String message) {
        deliver(null);
    }

    public final void deliver(JSONObject payload) {
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new TaggedRunnable(this, token, expectedToken, payload, (byte) 4));
        }
    }
}
