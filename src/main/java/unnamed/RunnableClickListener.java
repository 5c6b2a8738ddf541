package unnamed;

import android.view.View;

/** A click that runs the given task (kind 0: an option row of a profile dialog). */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable task;
    public final byte kind;

    public RunnableClickListener(Runnable task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (task != null) {
            task.run();
        }
    }
}
