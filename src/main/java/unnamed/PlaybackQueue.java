/*
 * Plain holder of a source widget, two fixed flags, mutable progress and visibility state, and
 * item references that other code fills in. The constructor sets only the final fields and
 * progress.
 */
package unnamed;

import java.util.ArrayList;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public final class PlaybackQueue {
    public final ConstraintWidget source;
    public final boolean active;
    public final boolean repeatable;
    public float progress;
    public boolean visible;
    public boolean dirty;
    public boolean selected;
    public boolean pending;
    public ConstraintWidget primaryItem;
    public ConstraintWidget secondaryItem;
    public ConstraintWidget tertiaryItem;
    public ConstraintWidget previousItem;
    public ConstraintWidget nextItem;
    public ConstraintWidget fallbackItem;
    public ArrayList items;
    public int index;
    public int count;

    public PlaybackQueue(ConstraintWidget source, int active, boolean repeatable) {
        this.progress = 0.0f;
        this.source = source;
        // Any nonzero int counts as active, and 0 is inactive.
        this.active = active != 0;
        this.repeatable = repeatable;
    }
}
