/*
 * Load call tied to an HttpRequest, registered at construction in the client's call list for the
 * request's context. The outcome goes through onResult: a failure becomes a FailureMessage posted
 * to the request's handler or queued on the client's server loop. A result starts the load, which
 * wraps the source in a ClosingSource and passes it to the loader. complete reports to the
 * enqueued callback at most once, and never after cancel.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class LoadTask extends HttpCall implements Callback2 {

    public final Loader loader;
    public final HttpRequest owner;
    public final HttpRequest ownerCopy;
    public Task task;
    public final LoadTask self;
    public Source source;
    /** The completion callback given to enqueue; it gets the failure or the result once. */
    public Callback2 callback;
    public boolean done;
    public boolean cancelled;

    public LoadTask(HttpRequest owner, Loader loader) {
        this.owner = owner;
        this.loader = loader;
        this.ownerCopy = owner;
        HttpClient httpClient = owner.client;
        Context context = (Context) owner.contextRef.get();
        // Throws NullPointerException when the request has no client.
        httpClient.getClass();
        if (context != null && !this.done && !isCancelled()) {
            CallList callList;
            // Finding or creating the per-context list happens under the client's lock, so two
            // tasks for one context share a single list.
            synchronized (httpClient) {
                callList = (CallList) httpClient.callsByContext.get(context);
                if (callList == null) {
                    callList = new CallList();
                    httpClient.callsByContext.put(context, callList);
                }
            }
            // Without a live context the task is never registered.
            callList.put(this, Boolean.TRUE);
        }
        this.self = this;
    }

    @Override
    public void enqueue(Callback2 callback) {
        // Only stores the callback; it does not start any work.
        this.callback = callback;
    }

    @Override
    public void cancel() {
        // Setting the flag first makes complete and onResult ignore anything that arrives later,
        // and closing the source stops a running read.
        cancelled = true;
        closeSource();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Hands the outcome to the callback; only the first outcome counts, and none after a cancel. */
    public final void complete(Exception error, Object result) {
        if (done || cancelled) {
            return;
        }
        done = true;
        if (callback != null) {
            callback.onResult(error, result);
        }
    }

    public void closeSource() {
        Source source = this.source;
        if (source != null) {
            source.close();
        }
    }

    @Override
    public void onResult(Exception exc, Object obj) {
        if (!isCancelled()) {
            if (exc != null) {
                HttpRequest httpRequest = this.ownerCopy;
                FailureMessage failureMessage = new FailureMessage(httpRequest, this, exc, null, (byte) 4);
                Handler handler = httpRequest.handler;
                if (handler == null) {
                    ((Messages) httpRequest.client.server.loop).enqueue(failureMessage);
                    return;
                } else {
                    Messages.post(handler, failureMessage);
                    return;
                }
            }
            try {
                startLoad(obj);
            } catch (Exception e) {
                HttpRequest httpRequest2 = this.ownerCopy;
                FailureMessage failureMessage2 = new FailureMessage(httpRequest2, this, e, null, (byte) 4);
                Handler handler2 = httpRequest2.handler;
                if (handler2 == null) {
                    ((Messages) httpRequest2.client.server.loop).enqueue(failureMessage2);
                } else {
                    Messages.post(handler2, failureMessage2);
                }
            }
        }
    }

    public final void startLoad(Object obj) {
        // A source that is already a ClosingSource is used as is; any other source is wrapped. The
        // ClosingSource is stored so that cancel can close it.
        LoadResult loadResult = (LoadResult) obj;
        long length = loadResult.length;
        Source source = loadResult.source;
        this.source = source;
        ClosingSource closingSource;
        if (!(source instanceof ClosingSource)) {
            closingSource = new ClosingSource();
            closingSource.wrap(source);
        } else {
            closingSource = (ClosingSource) source;
        }
        this.source = closingSource;
        // The progress callback receives this task and the reported length.
        closingSource.callback = new DevicePairingHandler(this, length);
        // The loader reads from the wrapping source, not the raw one, and its result goes to an
        // AuthSessionManager of kind 21.
        this.loader.load(closingSource).setCallback(new AuthSessionManager(this, (byte) 21));
    }
}
