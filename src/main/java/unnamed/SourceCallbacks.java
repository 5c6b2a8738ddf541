/*
 * Single type joining media period callbacks and load callbacks for one implementer.
 */
package unnamed;

public interface SourceCallbacks extends MediaPeriodCallbacks, LoadCallbacks {
}
