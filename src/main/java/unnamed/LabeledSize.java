/*
 * Immutable value pairing a text label with a float width and height, set once by its constructor.
 */
package unnamed;

public final class LabeledSize {
    public final String label;
    public final float height;
    public final float width;

    public LabeledSize(final String label, final float width, final float height) {
        this.label = label;
        this.height = height;
        this.width = width;
    }
}
