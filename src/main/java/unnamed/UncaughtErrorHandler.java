/*
 * Uncaught-exception handler that logs the throwable with the process name through the logger of
 * the reporter's InstallReferrerHelper service. ensureReady is called on that logger first;
 * synchronized makes concurrent crashes log one at a time.
 */
package unnamed;

public final class UncaughtErrorHandler implements Thread.UncaughtExceptionHandler {
    public final CrashContext reporter;
    public final String processName;

    public UncaughtErrorHandler(CrashContext reporter, String processName) {
        this.reporter = reporter;
        this.processName = processName;
    }

    @Override
    public synchronized void uncaughtException(Thread t, Throwable e) {
       Logger g = ((InstallReferrerHelper)reporter.service).logger;

       InstallReferrerHelper.ensureReady(g);
       g.errors.log(e, processName);
    }
}
