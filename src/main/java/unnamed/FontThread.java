/*
 * A thread named "fonts-androidx" that lowers its own priority to 10 before running the given
 * Runnable.
 */
package unnamed;

public final class FontThread extends Thread {
    public final byte priority = 10;

    public FontThread(Runnable r) {
        super(r, "fonts-androidx");
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
