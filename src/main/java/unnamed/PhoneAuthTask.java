/*
 * Phone-number authentication task whose kind picks reauthentication (0) or sign-in (any other
 * value). The constructor clears request.pending unless kind is 1. execute installs a
 * ServiceHolder3 tied to the completion source, then sends the request and verification id through
 * the client. handleResponse fetches the token response and forwards it to the response callback
 * before completing. Reauthentication does this only when the returned phone number matches the
 * current credential's user.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PhoneAuthTask extends AuthTask {
   public final byte kind;
   public final PhoneRequest request;
   public final String verificationId;

   public PhoneAuthTask(PhoneRequest request, String verificationId, byte kind) {
      super(2);
      this.kind = kind;
      switch(kind) {
      case 1:
         break;
      default:
         // Kind 1 leaves the request's pending flag as it was; kind 0 and every other value clear
         // it.
         request.pending = false;
      }

      this.request = request;
      this.verificationId = verificationId;
   }

   @Override
   public final String getMethodName() {
      String methodName;
      switch(this.kind) {
      case 0:
         methodName = "reauthenticateWithPhoneCredentialWithData";
         break;
      default:
         methodName = "signInWithPhoneNumber";
      }

      return methodName;
   }

   @Override
   public final void execute(TaskCompletionSource source, AuthClient client) {
      ClientCallbackAdapter callback = this.clientCallback;
      String id = this.verificationId;
      PhoneRequest phoneRequest = this.request;
      byte taskKind = this.kind;
      // Both branches do the same work; the kind matters only for the method name and response
      // handling.
      switch(taskKind) {
      case 0:
         this.serviceHolder = new ServiceHolder3(this, source, false, (byte)21);
         client.sendRequest(phoneRequest, id, callback);
         break;
      default:
         this.serviceHolder = new ServiceHolder3(this, source, false, (byte)21);
         client.sendRequest(phoneRequest, id, callback);
      }

   }

   @Override
   public final void handleResponse() {
      switch(this.kind) {
      case 0:
         TokenResponseHolder response = ControllerService.fetchResponse(this.context, this.requestId);
         // The comparison ignores case.
         if (this.credential.user.phone.equalsIgnoreCase(response.user.phone)) {
            ((RequestCallback)this.responseCallback).onResponse(this.message, response);
            this.complete(new AuthResultHolder(response));
         } else {
            // On a mismatch the callback is skipped and the task fails with status code 17024.
            this.fail(new Status(17024, null, null, null));
         }
         break;
      default:
         TokenResponseHolder result = ControllerService.fetchResponse(this.context, this.requestId);
         ((RequestCallback)this.responseCallback).onResponse(this.message, result);
         this.complete(new AuthResultHolder(result));
      }

   }
}
