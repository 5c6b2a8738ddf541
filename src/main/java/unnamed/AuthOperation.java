package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One call of the sign-in service in flight. responseType names the answer it waits for (1 a
 * token, 2 a token with the account, 4 no payload); the answer is kept in tokenResponse,
 * accountInfo, lookupResponse or result. complete() ends the call with that answer and fail()
 * with a status; either marks it completed, and its task then holds the outcome.
 */
public class AuthOperation {
    public final int responseType;
    public boolean completed;
    public StatusListener statusListener;
    /** Details the caller needs to go on, e.g. the second-factor hint of a sign-in that needs one. */
    public Object pendingInfo;
    public TokenResponse tokenResponse;
    public Object accountInfo;
    public LookupResponse lookupResponse;
    public Object result;
    public Status failure;
    public final TaskCompletionSource<AuthOperation> completion = new TaskCompletionSource<>();

    public AuthOperation(int responseType) {
        this.responseType = responseType;
    }

    public final void complete() {
        completed = true;
        completion.trySetResult(this);
    }

    public final void fail(Status status) {
        completed = true;
        failure = status;
        completion.trySetException(new ApiException(status));
    }

    public final Task<AuthOperation> getTask() {
        return completion.getTask();
    }
}
