/*
 * Displays an event badge for a TV channel as a rounded label with optional icon. bindChannel
 * stores the channel and largeSize, and once the view is attached it registers stateListener with
 * TvBadgeScheduler and calls applyEvent. onAttachedToWindow does the same for a channel bound
 * while detached, and onDetachedFromWindow undoes it. applyEvent picks the channel's active
 * BannerConfig, works out readable colors and then shows a bundled icon, no icon or a loaded
 * image, while applyIcon sets text, icon and padding. clearBadge cancels a pending image load and
 * resets the view before each rebind.
 */
package app.zaldero.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import java.util.Locale;

import unnamed.ActionRunnable;
import unnamed.BannerConfig;
import androidx.appcompat.widget.AppCompatTextView;
import unnamed.Channel;
import androidx.core.graphics.ColorUtils;
import unnamed.ImageLoadCallback;
import unnamed.ImageRequest2;
import unnamed.ResizeOptions;
import unnamed.LocaleHelper;
import unnamed.ImageLoader;
import unnamed.TvBadgeScheduler;

public final class ChannelEventBadge extends AppCompatTextView {
    public static final int UNSET_FLAG = 0;
    /**
     * One listener instance, added to the scheduler's runnables on bind or attach and passed to
     * removeRefreshCallback on rebind and detach.
     */
    public final ActionRunnable stateListener = new ActionRunnable(this, (byte) 17);
    public boolean largeSize;
    public Channel channel;
    /**
     * The event and text now shown; applyEvent compares against them to skip redundant redraws.
     */
    public BannerConfig event;
    public String eventDescription;
    /**
     * Pending image callback, kept so clearBadge can cancel it.
     */
    public ImageLoadCallback iconRequest;

    public ChannelEventBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
        setClickable(false);
        setFocusable(false);
        setLongClickable(false);
        setIncludeFontPadding(false);
    }

    public final void bindChannel(final Channel boundChannel, final boolean largeSize) {
        // The old registration and badge are dropped first. Only a channel whose type is exactly
        // "tv" is kept; null or any other type leaves channel null, so nothing is registered.
        TvBadgeScheduler.removeRefreshCallback(stateListener);
        clearBadge();
        this.largeSize = largeSize;
        this.channel = boundChannel != null && "tv".equals(boundChannel.type) ? boundChannel : null;
        // While detached only the fields are stored and onAttachedToWindow finishes the work; a
        // null scheduler still lets the badge draw, just without a listener.
        if (isAttachedToWindow() && this.channel != null) {
            final ActionRunnable listener = this.stateListener;
            if (TvBadgeScheduler.instance != null) {
                TvBadgeScheduler.instance.runnables.add(listener);
            }
            applyEvent();
        }
    }

    public final int dpToPx(final int dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.625 gives 42 px, 24 dp gives 63 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void applyEvent() {
        // Requires a non-null channel; both callers check it first.
        final BannerConfig selectedEvent = this.channel.selectActiveBadge();
        String selectedText;
        if (selectedEvent == null) {
            selectedText = null;
        } else {
            final String language = LocaleHelper.getLanguage(getContext());
            selectedText = selectedEvent.titleEn;
            final String persianTitle = selectedEvent.titleFa;
            // Persian UI prefers the Persian title; other languages use it only when no default title exists
            if (language.toLowerCase(Locale.ROOT).startsWith("fa") ? !persianTitle.isEmpty() : selectedText.isEmpty()) {
                selectedText = persianTitle;
            }
        }
        // Same event with unchanged text does nothing, so repeated refreshes don't restart the
        // icon load; a null selection clears a shown badge below.
        if (event == selectedEvent && (selectedText == null || selectedText.equals(eventDescription))) {
            return;
        }
        clearBadge();
        if (selectedEvent == null) {
            return;
        }

        event = selectedEvent;
        eventDescription = selectedText;
        // Missing colors use fixed values that differ for the default event; a string
        // Color.parseColor cannot read throws IllegalArgumentException out of this method.
        final int rawBackground =
                selectedEvent.backgroundColor == null
                        ? selectedEvent.isDefault ? 0xFF45260E : 0xFF102441
                        : Color.parseColor(selectedEvent.backgroundColor);
        final int rawForeground =
                selectedEvent.foregroundColor == null
                        ? 0xFFFFFFFF
                        : Color.parseColor(selectedEvent.foregroundColor);
        // Black text above luminance 0.179, else white: white background (1.0) gets black, black
        // (0.0) gets white.
        final int readableText =
                ColorUtils.calculateLuminance(rawBackground) > 0.179 ? 0xFF000000 : 0xFFFFFFFF;
        // The event's own text color stays only at contrast 4.5 or more; white on white (ratio 1)
        // falls back to the black above.
        final int preferredText =
                ColorUtils.calculateContrast(rawForeground, rawBackground) >= 4.5
                        ? rawForeground
                        : readableText;
        final int subtleBackground =
                ColorUtils.setAlphaComponent(
                        ColorUtils.blendARGB(rawBackground, 0xFFFFFFFF, 0.105f), 255);
        // The gradient starts at the 10.5% lighter tint only if the text still reaches 4.5 on it;
        // otherwise both stops match and the fill is flat.
        final int miniAppBackground =
                ColorUtils.calculateContrast(preferredText, subtleBackground) >= 4.5
                        ? subtleBackground
                        : rawBackground;
        final int border =
                selectedEvent.isDefault
                        ? 0xFFF4BE65
                        : ColorUtils.blendARGB(rawBackground, preferredText, 0.32f);
        final GradientDrawable background =
                new GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        new int[] {miniAppBackground, rawBackground});
        background.setCornerRadius(dpToPx(largeSize ? 14 : 8));
        // At least 1 px, so densities where 1 dp rounds to 0 still draw a border.
        background.setStroke(Math.max(1, dpToPx(1)), border);
        setBackground(background);

        setTextColor(preferredText);
        setContentDescription(eventDescription);
        if (selectedEvent.isDefault) {
            applyIcon(getContext().getDrawable(R.drawable.ic_world_cup_trophy));
            return;
        }
        if ("text".equals(selectedEvent.displayMode)) {
            applyIcon(null);
            return;
        }

        // Other modes load imageUrl as a square of the size applyIcon uses; this path sets no text
        // and does not make the view visible.
        iconRequest = new ImageLoadCallback(this, selectedEvent, (byte) 0);
        final int iconSize = dpToPx(largeSize ? 24 : 16);
        final ImageRequest2 request = ImageLoader.getInstance().load(selectedEvent.imageUrl);
        final ResizeOptions options = request.options;
        options.resize(iconSize, iconSize);
        request.scaleToBounds();
        // Options already holding a priority make this throw IllegalStateException and no load
        // starts.
        if (options.priority == 0) {
            options.priority = 1;
            request.noFade = true;
            request.into(iconRequest);
            return;
        }
        throw new IllegalStateException("Priority already set.");
    }

    public final void clearBadge() {
        // The pending load is cancelled even when no event is shown; the view reset below runs
        // only if an event was set.
        final ImageLoadCallback request = iconRequest;
        iconRequest = null;
        if (request != null) {
            ImageLoader.getInstance().cancelRequest(request);
        }
        if (event == null) {
            return;
        }
        event = null;
        eventDescription = null;
        setVisibility(GONE);
        setText(null);
        setTextColor(Color.TRANSPARENT);
        setContentDescription(null);
        setCompoundDrawablesRelative(null, null, null, null);
        setBackground(null);
    }

    public final void applyIcon(final Drawable icon) {
        // Large badges always show text; a small badge with an icon is icon-only.
        final boolean showText = largeSize || icon == null;
        // Horizontal padding is 10 dp large, 5 dp small text-only, 3 dp small icon-only; vertical
        // is 5 dp or 3 dp.
        final int horizontalPadding = dpToPx(showText ? largeSize ? 10 : 5 : 3);
        final int verticalPadding = dpToPx(largeSize ? 5 : 3);
        setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        if (icon != null) {
            final int size = dpToPx(largeSize ? 24 : 16);
            // setCompoundDrawablesRelative draws with the drawable's existing bounds, so they must
            // be set first.
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawablePadding(icon == null || !showText ? 0 : dpToPx(6));
        setCompoundDrawablesRelative(icon, null, null, null);
        setText(showText ? eventDescription : null);
        setVisibility(VISIBLE);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Completes a bind made while detached or restores a badge cleared by an earlier detach.
        if (channel == null) {
            return;
        }
        final ActionRunnable listener = this.stateListener;
        if (TvBadgeScheduler.instance != null) {
            TvBadgeScheduler.instance.runnables.add(listener);
        }
        applyEvent();
    }

    @Override
    public final void onDetachedFromWindow() {
        TvBadgeScheduler.removeRefreshCallback(stateListener);
        clearBadge();
        super.onDetachedFromWindow();
    }
}
