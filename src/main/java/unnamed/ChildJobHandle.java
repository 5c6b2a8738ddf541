/*
 * Links a child job to the job returned by getJob: cancellation reported by the child is passed to
 * that job, and when this node's onCompletion runs the child receives that job through
 * parentCancelled.
 */
package unnamed;

public final class ChildJobHandle extends CancellingNode implements ChildLink {

   public final ChildTask childJob;


   public ChildJobHandle(ChildTask childJob) {
      this.childJob = childJob;
   }

   @Override
   public final boolean childCancelled(Throwable cause) {
      return this.getJob().childCancelled(cause);
   }

   @Override
   public final JobContract getParent() {
      return this.getJob();
   }

   @Override
   public final boolean handlesCancelling() {
      return true;
   }

   @Override
   public final void onCompletion(Throwable cause) {
      JobBase job = this.getJob();
      ((JobBase)this.childJob).parentCancelled(job);
   }
}
