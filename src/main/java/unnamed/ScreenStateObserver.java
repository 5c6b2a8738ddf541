package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Keeps whether the screen is off and tells its observers of every change (ActionReceiver kind
 * 12 reports SCREEN_ON / SCREEN_OFF).
 */
public final class ScreenStateObserver {
    public final List<Consumer<Boolean>> observers = new CopyOnWriteArrayList<>();
    public boolean screenOff;

    public final void notifyScreenState(boolean screenOff, List<Consumer<Boolean>> observers) {
        for (Consumer<Boolean> observer : observers) {
            observer.accept(screenOff);
        }
    }
}
