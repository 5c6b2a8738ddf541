/*
 * Builds caption text character by character in a styled buffer and keeps a bounded list of
 * finished lines. Italic, underline, foreground and background styling are tracked as start
 * offsets into the buffer, where -1 means the style is not active. updateStyles and updateColors
 * open these ranges and commit a span onto the buffer when one ends. A newline snapshots the
 * buffer through buildSpannedText, which also applies every still-open range, then clears the
 * buffer and carries open styles onto the next line. reset, called by the constructor, restores
 * all of this state.
 */
package unnamed;

import android.graphics.Color;
import java.util.Objects;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionBuilder {
    /**
     * Opaque black: all components 0 and opacity 0, so alpha 255.
     */
    public static final int DEFAULT_BACKGROUND = makeColor(0, 0, 0, 0);
    /**
     * Opaque white: each component 2 is above 1, so every channel becomes 255.
     */
    public static final int DEFAULT_FOREGROUND = makeColor(2, 2, 2, 0);
    /**
     * The seven-entry tables share one index; the two color tables are filled in the static block
     * because they call makeColor.
     */
    public static final boolean[] italicFlags = {false, false, false, true, true, true, false};
    public static final int[] backgroundColors;
    public static final int[] colorIndices = {0, 1, 2, 3, 4, 3, 4};
    public static final int[] fontIndices = {0, 0, 0, 0, 0, 3, 3};
    public static final int[] foregroundColors;
    public static final int[] preambleColumns = {3, 3, 3, 3, 3, 3, 1};
    public static final int[] preambleIndents = {0, 0, 0, 0, 0, 2, 0};
    public static final int[] preambleTabs = {0, 0, 0, 0, 0, 0, 2};
    public int backgroundColor;
    /**
     * Start offset of the open background range, or -1; colorStart, underlineStart and italicStart
     * follow the same rule.
     */
    public int bgStart;
    public final SpannableStringBuilder buffer = new SpannableStringBuilder();
    public int captionMode;
    public int cursorColumn;
    public boolean cursorHidden;
    public int cursorRow;
    public boolean flash;
    public int foregroundColor;
    public int colorStart;
    public int underlineStart;
    public int italicStart;
    public int indentOffset;
    public int maxLines;
    public final ArrayList lines = new ArrayList();
    public int pendingTabs;
    public boolean rollUp;
    public int scrollEnd;
    public int scrollStart;
    public int displayedLines;
    public int spanBackgroundColor;

    static {
        // fully transparent color
        int transparent = makeColor(0, 0, 0, 3);
        backgroundColors = new int[]{DEFAULT_BACKGROUND, transparent, DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, transparent, DEFAULT_BACKGROUND, DEFAULT_BACKGROUND};
        foregroundColors = new int[]{DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, transparent, transparent};
    }

    public CaptionBuilder() {
        reset();
    }

    /**
     * Each argument must be 0 to 3, or Objects.checkIndex throws IndexOutOfBoundsException. A
     * component above 1 becomes 255, otherwise 0; opacity 0 or 1 gives alpha 255, 2 gives 127 and
     * 3 gives 0. Example: (3,0,1,2) gives red 255, green 0, blue 0 at alpha 127.
     */
    public static int makeColor(int red, int green, int blue, int opacity) {
        int alpha;
        Objects.checkIndex(red, 4);
        Objects.checkIndex(green, 4);
        Objects.checkIndex(blue, 4);
        Objects.checkIndex(opacity, 4);
        if (opacity == 0 || opacity == 1) {
            alpha = 255;
        } else if (opacity == 2) {
            alpha = 127;
        } else {
            alpha = opacity == 3 ? 0 : 255;
        }
        return Color.argb(alpha, (int) (red > 1 ? 255 : 0), (int) (green > 1 ? 255 : 0), (int) (blue > 1 ? 255 : 0));
    }

    public final void appendChar(char c) {
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        if (c == '\n') {
            this.lines.add(buildSpannedText());
            spannableStringBuilder.clear();
            // Open ranges restart at offset 0 so the style continues on the new, empty buffer;
            // closed ones stay -1.
            int italic = this.italicStart;
            if (italic != -1) {
                this.italicStart = 0;
            }
            int underline = this.underlineStart;
            if (underline != -1) {
                this.underlineStart = 0;
            }
            int color = this.colorStart;
            if (color != -1) {
                this.colorStart = 0;
            }
            int background = this.bgStart;
            if (background != -1) {
                this.bgStart = 0;
            }
            // Drops the oldest lines until fewer than both maxLines and 15 remain. Example: with
            // maxLines 4 and 3 stored lines, the new line makes 4, so one is removed and 3 remain.
            while (this.lines.size() >= this.maxLines || this.lines.size() >= 15) {
                this.lines.remove(0);
            }
            this.displayedLines = this.lines.size();
            return;
        }
        spannableStringBuilder.append(c);
    }

    /**
     * Works on a copy, so open ranges become spans only in the returned text and stay open on the
     * live buffer. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and style 2 is italic; an empty buffer gets
     * no spans.
     */
    public final SpannableString buildSpannedText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(this.buffer);
        int length = builder.length();
        if (length > 0) {
            if (this.italicStart != -1) {
                builder.setSpan(new StyleSpan(2), this.italicStart, length, 33);
            }
            if (this.underlineStart != -1) {
                builder.setSpan(new UnderlineSpan(), this.underlineStart, length, 33);
            }
            if (this.colorStart != -1) {
                builder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.colorStart, length, 33);
            }
            if (this.bgStart != -1) {
                builder.setSpan(new BackgroundColorSpan(this.spanBackgroundColor), this.bgStart, length, 33);
            }
        }
        return new SpannableString(builder);
    }

    /**
     * Defaults: no lines and no open ranges, mode 4, a 15-line limit, a black background and a
     * white foreground.
     */
    public final void reset() {
        this.lines.clear();
        this.buffer.clear();
        this.italicStart = -1;
        this.underlineStart = -1;
        this.colorStart = -1;
        this.bgStart = -1;
        this.displayedLines = 0;
        this.flash = false;
        this.rollUp = false;
        this.captionMode = 4;
        this.cursorHidden = false;
        this.cursorRow = 0;
        this.cursorColumn = 0;
        this.indentOffset = 0;
        this.maxLines = 15;
        this.scrollStart = 0;
        this.scrollEnd = 0;
        this.pendingTabs = 0;
        int background = DEFAULT_BACKGROUND;
        this.backgroundColor = background;
        this.foregroundColor = DEFAULT_FOREGROUND;
        this.spanBackgroundColor = background;
    }

    /**
     * A true flag opens a range at the buffer end if none is open; a false flag closes an open
     * range with a span up to the end. Example: italic on at length 5 and off at length 9 gives an
     * italic span over 5 to 9.
     */
    public final void updateStyles(boolean italic, boolean underline) {
        int italicStart = this.italicStart;
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        if (italicStart != -1) {
            if (!italic) {
                spannableStringBuilder.setSpan(new StyleSpan(2), this.italicStart, spannableStringBuilder.length(), 33);
                this.italicStart = -1;
            }
        } else if (italic) {
            this.italicStart = spannableStringBuilder.length();
        }
        int underlineStart = this.underlineStart;
        if (underlineStart != -1) {
            if (!underline) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), this.underlineStart, spannableStringBuilder.length(), 33);
                this.underlineStart = -1;
            }
        } else if (underline) {
            this.underlineStart = spannableStringBuilder.length();
        }
    }

    /**
     * A span is committed only when a range is open and the color changes; any non-default color
     * opens a new range at the end. Example: with the default background, red at length 3 and then
     * green at length 8 commits red over 3 to 8 and opens green at 8.
     */
    public final void updateColors(int foreground, int background) {
        int colorStart = this.colorStart;
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        if (colorStart != -1 && this.foregroundColor != foreground) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.colorStart, spannableStringBuilder.length(), 33);
        }
        if (foreground != DEFAULT_FOREGROUND) {
            this.colorStart = spannableStringBuilder.length();
            this.foregroundColor = foreground;
        }
        if (this.bgStart != -1 && this.spanBackgroundColor != background) {
            spannableStringBuilder.setSpan(new BackgroundColorSpan(this.spanBackgroundColor), this.bgStart, spannableStringBuilder.length(), 33);
        }
        if (background != DEFAULT_BACKGROUND) {
            this.bgStart = spannableStringBuilder.length();
            this.spanBackgroundColor = background;
        }
    }
}
