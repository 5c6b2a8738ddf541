/*
 * A final subclass of ViewAnimationSpec that declares nothing of its own.
 */
package unnamed;

public final class ViewAnimatorBase extends ViewAnimationSpec {
}
