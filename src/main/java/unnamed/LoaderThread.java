package unnamed;

/**
 * The thread whose context class loader SdkUtils.getDynamiteClassLoader caches: it waits, doing no
 * work, so its class loader stays reachable for the life of the process.
 */
public final class LoaderThread extends Thread {
    public LoaderThread(ThreadGroup group, String name) {
        super(group, name);
        setDaemon(true);
    }

    @Override
    public void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
