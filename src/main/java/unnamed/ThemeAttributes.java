/*
 * Attribute-id array holding only android.R.attr.orientation, in the form styled-attribute lookups
 * take.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int[] ATTRS = {android.R.attr.orientation};
}
