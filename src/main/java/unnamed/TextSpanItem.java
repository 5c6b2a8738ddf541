/*
 * Final TextBase subclass that passes its context and text straight to the superclass.
 */
package unnamed;

public final class TextSpanItem extends TextBase {
    public TextSpanItem(Context2 context2, CharSequence charSequence) {
        super(context2, charSequence);
    }
}
