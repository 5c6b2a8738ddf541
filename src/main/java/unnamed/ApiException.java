/*
 * Unchecked exception that keeps the Fragment it was raised for alongside its message.
 */
package unnamed;
import androidx.fragment.app.Fragment;

public abstract class ApiException extends RuntimeException {
   public final Fragment owner;

   public ApiException(Fragment owner, String message) {
      super(message);
      // Fails with NullPointerException on a null owner before the field is set.
      owner.getClass();
      this.owner = owner;
   }
}
