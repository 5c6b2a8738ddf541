/*
 * Child handle tied to an owner: a child's cancellation goes to the job's onChildCancelled, and
 * cancelOwner tells the owner through parentCancelled.
 */
package unnamed;

public final class JobChildHandle extends JobSupport implements ChildHandle {
    public final JobOwner owner;

    public JobChildHandle(JobOwner jobOwner) {
        this.owner = jobOwner;
    }

    @Override
    public final boolean isOnCancelling() {
        // Always reports true.
        return true;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return getJob().onChildCancelled(th);
    }

    @Override
    public final void cancelOwner(Throwable th) {
        // The owner is cast to JobNode and receives this handle's job.
        JobNode job = getJob();
        ((JobNode) this.owner).parentCancelled(job);
    }

    @Override
    public final CoroutineJob getParent() {
        return getJob();
    }

}
