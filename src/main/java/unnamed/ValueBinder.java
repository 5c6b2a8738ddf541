/*
 * Leaves it to subclasses to bind a BindingContext value onto a view object.
 */
package unnamed;

public abstract class ValueBinder {

    public abstract void bindValue(Object view, BindingContext value);
}
