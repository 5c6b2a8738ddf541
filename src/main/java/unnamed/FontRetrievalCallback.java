/*
 * Receives the outcome of an asynchronous font lookup, stores it in the shared TextStyleState and
 * forwards it to the Checks listener.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontRetrievalCallback extends Result {
    public final TextStyleState fontState;
    public final Checks listener;

    public FontRetrievalCallback(TextStyleState fontState, Checks listener) {
        this.fontState = fontState;
        this.listener = listener;
    }

    @Override
    public final void onRetrievalFailed(int reason) {
        // fontResolved is set on both paths, so it records that the lookup finished, not that it
        // succeeded.
        this.fontState.fontResolved = true;
        this.listener.onFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextStyleState state = this.fontState;
        // The retrieved typeface is re-created with the state's stored style before being saved
        // and passed on.
        state.font = Typeface.create(typeface, state.style);
        state.fontResolved = true;
        this.listener.onRetrieved(state.font, false);
    }
}
