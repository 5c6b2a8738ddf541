/*
 * Thread factory whose naming rule is fixed by the constructor used. Kind 0 numbers each thread
 * from a tracker's counter and keeps a weak reference to the newest one. Kinds 2 and 3 give every
 * thread the stored name. Any other kind, including 1, asks a wrapped factory for the thread and
 * then renames it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final byte kind;
    public final Object source;

    public NamedThreadFactory(ConsentThreadTracker owner) {
        super();
        this.kind = 0;
        this.source = owner;
    }

    public NamedThreadFactory(MeasurementFrontend frontend) {
        super();
        this.kind = 1;
        // The frontend argument is not kept; the platform default factory becomes the source.
        this.source = Executors.defaultThreadFactory();
    }

    /** Kind 3: the self-update worker. */
    public NamedThreadFactory(byte kind) {
        super();
        this.kind = kind;
        this.source = "MobileUpdater";
    }

    /** Kind 2: every thread gets the given name. */
    public NamedThreadFactory(String name) {
        super();
        this.kind = 2;
        this.source = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        byte kind = this.kind;
        Object obj = this.source;
        switch (kind) {
            case 0:
                {
                    ConsentThreadTracker tracker = (ConsentThreadTracker) obj;
                    Thread t =
                            new Thread(r, StringUtils2.appendInt(tracker.threadCounter.getAndIncrement(), "Google consent worker #"));
                    // A weak reference records the newest thread without keeping it alive.
                    tracker.lastThread = new WeakReference(t);
                    return t;
                }
            case 2:
            case 3:
                return new Thread(r, (String) obj);
            default:
                Thread thread = ((ThreadFactory) obj).newThread(r);
                // Every thread from the wrapped factory gets this same name.
                thread.setName("ScionFrontendApi");
                return thread;
        }
    }
}
