package unnamed;

/** An unchecked failure that carries only its message. */
public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }
}
