package unnamed;

import app.zaldero.com.Views.DynamicSectionItemsActivity;

/**
 * Runs on the UI thread when a section-items request of a section screen (ProtocolHandler kind 4)
 * failed: the screen leaves its loading state and shows its load error.
 */
public final class ErrorMessageTask implements Runnable {
    public final ProtocolHandler handler;
    public final String message;

    public ErrorMessageTask(ProtocolHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        DynamicSectionItemsActivity activity = (DynamicSectionItemsActivity) handler.target;
        if (activity.isFinishing()) {
            return;
        }
        activity.refreshView();
    }
}
