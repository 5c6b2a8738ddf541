package unnamed;

/** A guideline: an invisible line at offset from its parent's start, vertical (0) or horizontal (1). */
public class GuideWidget extends LayoutWidget {
    public int orientation;
    public int offset;
}
