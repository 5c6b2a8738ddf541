/*
 * Holds at most one reservation on a SharedCursorSource at a time, recording the source's head
 * index as its cursor and handing the slot back to the source on release.
 */
package unnamed;
import kotlin.coroutines.Continuation;

public final class CursorReservation extends InterceptorBase {

  public long cursor;
  public ReservationToken pending;

  /** Reserves this source request if no active reservation exists. */
  @Override
  public final boolean reserve(SlotOwner owner) {
    SharedCursorSource source = (SharedCursorSource) owner;
    // A non-negative cursor means a reservation is already held.
    if (this.cursor >= 0) {
      return false;
    }
    long head = source.headIndex;
    if (head < source.minIndex) {
      source.minIndex = head;
    }
    this.cursor = head;
    return true;
  }

  /** Releases this source request. */
  @Override
  public final Continuation[] release(SlotOwner owner) {
    SharedCursorSource source = (SharedCursorSource) owner;
    long released = this.cursor;
    // -1 marks the slot as free so that a later reserve can succeed.
    this.cursor = -1L;
    this.pending = null;
    return source.releaseSlot(released);
  }
}
