package ads_mobile_sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the next-gen Google Mobile Ads SDK's screen-state monitor (not served). It keeps
 * whether the screen is off (b) and tells its observers (c) of every change (a).
 */
public class si3 {
    /** The shared monitor the ads receiver reports to. */
    public static final si3 d_2 = new si3();

    /** True while the screen is off. */
    public boolean b;

    /** Observers told of each screen change: true when the screen went off. */
    public final List<Consumer<Boolean>> c = new CopyOnWriteArrayList<>();

    public void a(boolean screenOff, List<Consumer<Boolean>> observers) {
        for (Consumer<Boolean> observer : observers) {
            observer.accept(screenOff);
        }
    }
}
