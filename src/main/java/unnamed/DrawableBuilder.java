/*
 * Contract for producing ShapeItem objects; the scale, colors and listener methods each return a
 * ShapeItem.
 */
package unnamed;

public interface DrawableBuilder {
    ShapeItem withScale(float scale);

    ShapeItem withColors(int[] colors);

    ShapeItem[] getItems();

    ShapeItem build();

    ShapeItem withListener(DrawableListener listener);

    boolean isReady();
}
