package unnamed;

import java.util.ArrayList;

/** Whether a load is running and how many attempts it made; observers hear every change. */
public class LoadState {
    public boolean loading;
    public int attempts;
    public final ArrayList<Runnable> observers = new ArrayList<>();

    public final void notifyChanged() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }
}
