package unnamed;

/** Releases {@code first}, then {@code second}, even if the first release throws. */
public final class SequentialTask extends SentinelHolder {
  public final SentinelHolder first;
  public final SentinelHolder second;
  public SequentialTask(SentinelHolder first, SentinelHolder second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onRelease() {
    SentinelHolder second = this.second;
    try {
      this.first.onRelease();
    } finally {
      // This runs even when the first release throws. An exception from this call replaces the
      // first one.
      second.onRelease();
    }
  }
}
