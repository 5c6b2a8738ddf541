package unnamed;

import android.text.Editable;

/**
 * The editable factory shared by emoji-aware edit fields. watcherClass is the framework's layout
 * change watcher class when it could be found; the editables made are the platform's.
 */
public final class WatcherEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile WatcherEditableFactory instance;
    public static Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        return super.newEditable(source);
    }
}
