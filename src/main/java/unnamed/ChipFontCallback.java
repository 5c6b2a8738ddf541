/*
 * Listens for a font load and acts according to kind. Kind 0 re-applies a Chip's text so the text
 * is laid out and drawn again once a typeface arrives. Any other kind marks a PendingState done
 * and tells its ReadyListener, on failure or on a retrieval that is not fake.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends Checks {
  public final byte kind;
  public final Object target;

  /** Kind 0 targets a {@link Chip}, any other kind a {@link PendingState}. */
  public ChipFontCallback(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  private void onIndexChanged(int index) {}

  @Override
  public void onFontRetrievalFailed(int reason) {
    switch (kind) {
      case 0: return;
      default: {
        PendingState pend = (PendingState) target;
        pend.done = true;
        // The listener comes from pend.listener.get() and can be null, so it is checked before
        // onReady.
        ReadyListener listener = (ReadyListener) pend.listener.get();
        if (listener != null) {
          listener.onReady();
        }
        break;
      }
    }
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean fake) {
    switch (kind) {
      default: {
        // A fake typeface leaves the pending state unfinished.
        if (!fake) {
          PendingState pend = (PendingState) target;
          pend.done = true;
          ReadyListener listener = (ReadyListener) pend.listener.get();
          if (listener != null) {
            listener.onReady();
          }
        }
        break;
      }
      case 0: {
        Chip chip = (Chip) target;
        ChipState state = chip.e;
        if (state.hasPendingText) {
          chip.setText(state.pendingText);
        } else {
          // Setting the current text again still makes the Chip update its text.
          chip.setText(chip.getText());
        }
        chip.requestLayout();
        chip.invalidate();
        break;
      }
    }
  }
}
