package unnamed;

import android.util.Log;

import com.android.volley.Response;

/**
 * Answer listener of a fire-and-forget API call: nothing waits for the answer, so it is only
 * logged under the call's tag. Kind 7: the sign-out call, whose answer carries no data the app
 * keeps.
 */
public final class Logger4 implements Response.Listener<Object> {
    public final RequestTag requestTag;
    public final byte kind;

    public Logger4(RequestTag requestTag, byte kind) {
        this.requestTag = requestTag;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object response) {
        Log.d(requestTag.tag(), "Request done (" + kind + "): " + response);
    }
}
