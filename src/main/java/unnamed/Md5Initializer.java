/*
 * Creates an MD5 MessageDigest in Md5Holder.digest and then counts down Md5Holder.readyLatch.
 * Waiters are released whether the lookup succeeds, throws NoSuchAlgorithmException or fails
 * otherwise.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Initializer implements Runnable {
    private Md5Initializer() {
        throw null;
    }

    @Override
    public final void run() {
        try {
            Md5Holder.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        } catch (Throwable error) {
            Md5Holder.readyLatch.countDown();
            throw error;
        }
        Md5Holder.readyLatch.countDown();
    }

    public Md5Initializer(int i) {
    }
}
