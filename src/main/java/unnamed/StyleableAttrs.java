package unnamed;

/**
 * Attribute ids for one styleable, in a fixed order.
 */
public abstract class StyleableAttrs {
    public static final int[] attrs = {16843071, 16843072, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757,
            2130968758, 2130968949, 2130968950, 2130968952, 2130968953, 2130968955};

    /** The text view attributes of AppCompat (among them emojiCompatEnabled). */
    public static final int[] TEXT_VIEW = androidx.appcompat.R.styleable.AppCompatTextView;
}
