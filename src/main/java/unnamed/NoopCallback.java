/*
 * A shared callback whose call does nothing, used where a Callback is required.
 */
package unnamed;

public final class NoopCallback implements Callback {

    public static final NoopCallback INSTANCE = new NoopCallback();

    @Override
    public final void call() { }
}
