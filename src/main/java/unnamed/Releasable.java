/*
 * Interface with a single release method and a shared DEFAULT Sentinel constant.
 */
package unnamed;

public interface Releasable {
    public static final Sentinel DEFAULT = new Sentinel((byte) 29);

    void release();
}
