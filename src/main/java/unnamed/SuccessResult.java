/*
 * Result that marks success; its string form is the constant SUCCESS.
 */
package unnamed;

public final class SuccessResult extends Result {
    @Override
    public final String toString() {
        return "SUCCESS";
    }
}
