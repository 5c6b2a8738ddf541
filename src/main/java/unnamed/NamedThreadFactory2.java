/*
 * Creates threads whose fixed name, daemon flag and priority are picked by the kind byte given at
 * construction, so one factory class serves several executors.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final byte threadKind;

    public NamedThreadFactory2(byte threadKind) {
        this.threadKind = threadKind;
    }
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread;
        // Kinds 0 through 5 each give the thread its own name and mark it daemon, so it does not
        // keep the process alive.
        switch(this.threadKind) {
            case 0:
                thread=new Thread(r,"premium-state-reader");
                thread.setDaemon(true);
                return thread;
            case 1:
                thread=new Thread(r,"Nova-ApiJsonParse");
                thread.setDaemon(true);
                return thread;
            case 2:
                // Kind 2 is the thread the AppLovin communicator's own factory makes: top priority,
                // daemon.
                thread=new Thread(r,"AppLovinSdk:com.applovin.communicator");
                thread.setPriority(10);
                thread.setDaemon(true);
                return thread;
            case 3:
                thread=new Thread(r,"nova-mobile-direct-updater");
                thread.setDaemon(true);
                return thread;
            case 4:
                thread=new Thread(r,"nova-auto-catalog-db");
                thread.setDaemon(true);
                return thread;
            case 5:
                thread=new Thread(r,"nova-auto-resolver");
                thread.setDaemon(true);
                return thread;
        }
        // Any other kind value lands here. The thread is neither marked daemon nor given a
        // priority, so it inherits both from the thread that calls newThread.
        return new Thread(r,"ExoPlayer:AudioTrackReleaseThread");
    }
}
