/*
 * Exception whose message reports an unpaired surrogate index within a given length.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int i, int i2) {
        super(Hasher.format(i, "Unpaired surrogate at index ", i2, " of "));
    }
}
