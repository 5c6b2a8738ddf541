/*
 * Accessibility task that refreshes the label of one of a TextInputEndIcon's two buttons, chosen
 * by the mode byte. Each run passes the button, its stored label and its current content
 * description to IconAccessibilityHelper.setAccessibilityLabel.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconAccessibilityUpdater implements AccessibilityTask {

    public final TextInputEndIcon eventSource;

    public final byte mode;

    public EndIconAccessibilityUpdater(TextInputEndIcon eventSource, byte mode) {

        this.mode = mode;
        this.eventSource = eventSource;
    }

    @Override
    public void updateAccessibility() {
        switch (mode) {
            case 0: {
                CheckableImageButton button = eventSource.endIconButton;
                IconAccessibilityHelper.setAccessibilityLabel(button, eventSource.endIconLabel, button.getContentDescription());
                break;
            }
            // Any mode other than 0, not just 1, selects the trailing icon.
            default: {
                CheckableImageButton button = eventSource.trailingIconButton;
                IconAccessibilityHelper.setAccessibilityLabel(button, eventSource.trailingIconLabel, button.getContentDescription());
                break;
            }
        }
    }
}
