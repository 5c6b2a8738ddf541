/*
 * Pairs a value with its owner and serves the value plus a timeline copied from owner.timeline at
 * construction; later writes to the public context field can replace that timeline.
 */
package unnamed;
import androidx.media3.common.Timeline;

public final class ContextValue implements ContextHolder {

  public final Object value;

  public final ContextOwner owner;

  public Timeline context;

  @Override
  public final Object getValue() {
    return this.value;
  }

  @Override
  public final Timeline getContext() {
    return this.context;
  }

  public ContextValue(Object value, ContextOwner owner) {
    this.value = value;
    this.owner = owner;
    this.context = owner.timeline;
  }
}
