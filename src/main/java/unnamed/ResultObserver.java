/*
 * Listener that, on each result, submits it to the owning session's dispatcher, keyed by the
 * request's error code. It then attaches a delivery holding the session, the result and two flags
 * to the returned future.
 */
package unnamed;

public final class ResultObserver implements ResultListener {
    public final RequestSession owner;
    public final RequestSpec request;
    public final boolean retainResults;
    public final boolean deliverAll;

    public ResultObserver(RequestSession owner, RequestSpec request, boolean retainResults, boolean deliverAll) {
        this.owner = owner;
        this.request = request;
        this.retainResults = retainResults;
        this.deliverAll = deliverAll;
    }

    @Override
    public final void onResult(RequestResult result) {
        RequestSession owner = this.owner;
        FutureResult future = owner.dispatcher.submit(result, ErrorCodes.codeFor(this.request), -1);
        ResultDelivery delivery = new ResultDelivery();
        delivery.session = owner;
        delivery.result = result;
        delivery.retainResults = this.retainResults;
        delivery.deliverAll = this.deliverAll;
        SessionTask task = new SessionTask(owner, (byte)3);
        // The delivery is not run here; it is registered on the future, paired with a SessionTask
        // built for the owner.
        future.addListener(new FutureListenerTask(future, delivery, (byte)0), task);
    }
}
