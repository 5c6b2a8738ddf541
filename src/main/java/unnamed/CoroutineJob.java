/*
 * Declares a cancellable job that is also a context element: it links to a parent and children,
 * reports whether it is active, cancelled or completed, accepts completion handlers, and can be
 * started, joined or combined with another job.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DisposableHandle;
import java.util.concurrent.CancellationException;

public interface CoroutineJob extends ContextElement {

  ChildHandle attachChild(JobOwner child);

  void cancel();

  void cancel(CancellationException cause);

  boolean cancel(Throwable cause);

  CancellationException getCancellationException();

  ChildSequence getChildren();

  JoinSelect getOnJoin();

  CoroutineJob getParent();

  DisposableHandle invokeOnCompletion(CompletionHandler handler);

  DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler);

  boolean isActive();

  boolean isCancelled();

  boolean isCompleted();

  /**
   * Uses the Kotlin suspend-function calling convention: the caller passes its continuation, and
   * the returned Object is either the result or a marker meaning the call suspended.
   */
  Object join(Continuation continuation);

  CoroutineJob plus(CoroutineJob other);

  boolean start();

}
