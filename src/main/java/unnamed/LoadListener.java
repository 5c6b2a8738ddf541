/*
 * Subtype of BaseListener that declares nothing of its own.
 */
package unnamed;

public interface LoadListener extends BaseListener {
}
