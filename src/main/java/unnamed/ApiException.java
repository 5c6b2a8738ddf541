package unnamed;

public abstract class ApiException extends RuntimeException {
   public final BaseFragment owner;

   public ApiException(BaseFragment owner, String message) {
      super(message);
      owner.getClass();
      this.owner = owner;
   }
}
