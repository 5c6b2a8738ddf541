/*
 * Drives one load described by a LoaderParams. The constructor registers the task in its loader's
 * per-context table, and onResult receives either an error or a LoadedResponse. A successful
 * response is wrapped as a BaseResponse that carries a progress tracker, then handed to the
 * transform stage, whose callback continues the chain. Every failure, whether reported or thrown
 * while wrapping, becomes an ErrorDelivery that runs on the request's Handler when one is set and
 * otherwise on the client scheduler. Once the task is cancelled, onResult delivers nothing, and
 * cancellation closes any source already held.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.AbstractMap;

public final class ImageLoadTask extends ValueFuture implements AsyncConsumer {
   public final LoaderParams loaderParams;
   public final EmitterTransform requestManager;
   public final LoaderParams loaderParamsCopy;
   public final ImageLoadTask self;
   public ResponseData source;
   public LoadCallback listener;

   public ImageLoadTask(LoaderParams loaderParams, EmitterTransform requestManager) {
      this.loaderParams = loaderParams;
      this.requestManager = requestManager;
      this.loaderParamsCopy = loaderParams;
      HttpRequests requests = loaderParams.loader;
      Context context = (Context)loaderParams.contextRef.get();
      requests.getClass();
      // Registration is skipped when the context reference has been cleared or the task is already
      // finished or cancelled.
      if (context != null && !this.done && !this.isCancelled()) {
         // Track this task per context so it can be cancelled with it
         AbstractMap tasks;
         // Locking the loader makes the get-or-create of the context's map atomic, so two tasks
         // for one context share one map.
         synchronized(requests) {
            tasks = (TaskMap)requests.contextTasks.get(context);
            if (tasks == null) {
               tasks = new TaskMap();
               requests.contextTasks.put(context, tasks);
            }
         }

         tasks.put(this, Boolean.TRUE);
      }

      this.self = this;
   }

   public final void loadResult(Object result) {
      LoadedResponse response = (LoadedResponse)result;
      ResponseData data = response.data;
      this.source = data;
      long length = response.length;
      BaseResponse tracked;
      // Data that is already a BaseResponse is reused as is; anything else is wrapped so the
      // tracker field can be attached.
      if (!(data instanceof BaseResponse)) {
         tracked = new BaseResponse();
         tracked.setSource(data);
      } else {
         tracked = (BaseResponse)data;
      }

      this.source = tracked;
      tracked.tracker = new MultiPurposeHandler(this, length);
      this.requestManager.transform(tracked).setCallback(new TransformCallback(this, (byte)19));
   }

   @Override
   public final void onCancelled() {
      // source stays null until a result arrives, so cancelling earlier closes nothing.
      ResponseData data = this.source;
      if (data != null) {
         data.close();
      }

   }

   @Override
   public final void onResult(Exception error, Object result) {
      if (!this.isCancelled()) {
         if (error != null) {
            LoaderParams params = this.loaderParamsCopy;
            ErrorDelivery delivery = new ErrorDelivery(params, this, error, (Object)null, (byte)4);
            Handler handler = params.handler;
            if (handler == null) {
               ((TaskScheduler)params.loader.client.scheduler).execute(delivery);
            } else {
               TaskScheduler.postOnHandler(handler, delivery);
            }
         } else {
            // Exceptions thrown while wrapping or transforming take the same delivery path as an
            // error reported by the load.
            try {
               this.loadResult(result);
            } catch (Exception e) {
               LoaderParams params = this.loaderParamsCopy;
               ErrorDelivery delivery = new ErrorDelivery(params, this, e, (Object)null, (byte)4);
               Handler handler = params.handler;
               if (handler == null) {
                  ((TaskScheduler)params.loader.client.scheduler).execute(delivery);
               } else {
                  TaskScheduler.postOnHandler(handler, delivery);
               }
            }
         }
      }

   }
}
