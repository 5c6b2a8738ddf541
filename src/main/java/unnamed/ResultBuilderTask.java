/*
 * Callable that assembles a BuildResult from several futures. It takes a list from the primary
 * future, stamps a time window onto the session builder, and collects three optional values. Each
 * future is read through FutureResults.resultOf, which yields an OptionalValue. Missing primary
 * and nested results are replaced by an empty list or AbsentValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ResultBuilderTask implements Callable {
  public final com.google.common.util.concurrent.ListenableFuture primaryLoader;
  public final SessionBuilder sessionHolder;
  public final long windowMs;
  public final PendingValue optionalValue;
  public final com.google.common.util.concurrent.ListenableFuture fallback;
  public final PendingExtra optionalExtra;

  public ResultBuilderTask(TaskOwner taskOwner, com.google.common.util.concurrent.ListenableFuture pendingResult, SessionBuilder sessionBuilder, long j, PendingValue pendingValue, com.google.common.util.concurrent.ListenableFuture pendingResult2, PendingExtra pendingExtra) {
    this.primaryLoader = pendingResult;
    this.sessionHolder = sessionBuilder;
    this.windowMs = j;
    this.optionalValue = pendingValue;
    this.fallback = pendingResult2;
    this.optionalExtra = pendingExtra;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    // An absent primary result becomes an empty list, which is later copied into ImmutableItems.
    List list = (List) FutureResults.resultOf(this.primaryLoader).orElse(new ArrayList());
    long currentTimeMillis = System.currentTimeMillis();
    long j = this.windowMs;
    // The window runs from windowMs to the moment call runs. copyOnWrite comes before
    // setTimeWindow so the builder edits its own copy of the instance.
    TimeWindow timeWindow = TimeWindows.between(j, currentTimeMillis);
    MessageBuilder messageBuilder = this.sessionHolder;
    messageBuilder.copyOnWrite();
    ((SessionMessage) messageBuilder.instance).setTimeWindow(timeWindow);
    OptionalValue value = FutureResults.resultOf(this.optionalValue);
    // optionalValue's result is itself an OptionalValue, so one level is unwrapped: an absent
    // outer result becomes AbsentValue, otherwise the inner optional is used. The extra is
    // unwrapped the same way, while the fallback's optional is passed on as read.
    OptionalValue value2 = !value.isPresent() ? AbsentValue.INSTANCE : (OptionalValue) value.get();
    OptionalValue fallbackValue = FutureResults.resultOf(this.fallback);
    ImmutableItems items = ImmutableItems.copyOf(list);
    OptionalValue extra = FutureResults.resultOf(this.optionalExtra);
    return new BuildResult(value2, fallbackValue, items, !extra.isPresent() ? AbsentValue.INSTANCE : (OptionalValue) extra.get());
  }
};
