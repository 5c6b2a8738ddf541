/*
 * Implements the callback with an empty a(), so calling it does nothing.
 */
package app.zaldero.com;

public final class NoOpAdListener implements i6.b_2 {
    @Override
    public final void a() {
    }
}
