package core;

import java.util.ArrayList;

/** Told when the old home screen's settings list has been read; the screen keeps the default. */
public interface SettingsCallback {
    default void onSettingsLoaded(ArrayList settings) {
    }
}
