package unnamed;

import com.google.android.gms.common.api.Status;

/** A failed sign-in: its status, the credential, email and tenant it was tried with, and whether it may be retried. */
public final class AuthFailure {
    public final Status status;
    public final CredentialData credential;
    public final String email;
    public final String tenantId;
    public final boolean retryable;

    public AuthFailure(Status status, CredentialData credential, String email, String tenantId, boolean retryable) {
        this.status = status;
        this.credential = credential;
        this.email = email;
        this.tenantId = tenantId;
        this.retryable = retryable;
    }
}
