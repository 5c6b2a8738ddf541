package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import app.zaldero.com.Search;

import com.google.ads.interactivemedia.v3.impl.data.AdPodInfoData;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;
import org.json.JSONObject;

/**
 * Which role an instance plays is fixed by kind and by the type of target. Each interface method
 * casts target to the type it expects, so calling it on an instance built for another role throws
 * ClassCastException.
 */
public final class TaggedHolder implements SuccessListener, WebViewStartUpCallbackBoundaryInterface, StatusCallback, UserMessagingPlatform.OnConsentFormLoadSuccessListener, FailureCallback, Continuation, OnCompleteListener, InstanceFactory, Releasable, CipherFactory {
   public final byte kind;
   public final Object target;

   public TaggedHolder(byte kind) {
      this.kind = kind;
      // Kind 8 gets an empty list. Every other kind passed here gets the version cache that
      // getAvailability reads.
      switch (kind) {
         case 8:
            this.target = new ArrayList();
            return;
         default:
            // reading the field makes sure AvailabilityChecker is loaded
            Object marker = AvailabilityChecker.marker;
            this.target = new SparseIntArray();
            return;
      }
   }

   /**
    * Kind 14: the load starts on the executor before construction finishes, and target is the
    * running task.
    */
   public TaggedHolder(Context context, Executor executor) {
      this.kind = 14;
      ContextLoader loader = new ContextLoader(context, (byte) 1);
      LoadingTask task = new LoadingTask(loader);
      executor.execute(task);
      this.target = task;
   }

   public TaggedHolder(View view) {
      this.kind = 1;
      // API 30 and above gets the newer controller, and older releases fall back to the legacy
      // one.
      if (Build.VERSION.SDK_INT >= 30) {
         ViewControllerApi30 viewAnchor = new ViewControllerApi30(view, (byte) 7);
         viewAnchor.view = view;
         this.target = viewAnchor;
      } else {
         this.target = new ViewControllerLegacy(view, (byte) 7);
      }

   }

   public TaggedHolder(Object unused, Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public TaggedHolder(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Splits on every '.' or '-'. A pattern that can match the empty string is refused, because
    * splitting on it would yield zero-width pieces. That branch returns null after the report.
    */
   public static TaggedHolder createSplitter() {
      Pattern pattern = Pattern.compile("[.-]");
      PatternWrapper wrapper = new PatternWrapper(pattern);
      Matcher matcher = pattern.matcher("");
      if (matcher.matches()) {
         Log2.illegalArgument(SourceUtils.format("The pattern may not match the empty string: %s", wrapper));
         return null;
      } else {
         TaggedBox strategy = new TaggedBox((byte) 24);
         strategy.value = wrapper;
         return new TaggedHolder(strategy, (byte) 18);
      }
   }

   @Override
   public void close2() {
      ((ByteBufferWrapper) this.target).close();
   }

   @Override
   public Object createInstance() {
      Constructor constructor = (Constructor)this.target;

      try {
         // Passing null as the varargs array means no arguments, so the constructor must be a
         // no-arg one.
         return constructor.newInstance(null);
      } catch (InstantiationException e) {
         String description = ReflectionSupport.describe(constructor);
         int length = description.length();
         // 44 is the length of the two literals around the description: 30 for "Failed to invoke
         // constructor '" and 14 for "' with no args".
         StringBuilder builder = new StringBuilder(length + 44);
         builder.append("Failed to invoke constructor '").append(description).append("' with no args");
         String message = builder.toString();
         throw new RuntimeException(message, e);
      } catch (InvocationTargetException e) {
         String description = ReflectionSupport.describe(constructor);
         int length = description.length();
         StringBuilder builder = new StringBuilder(length + 44);
         builder.append("Failed to invoke constructor '").append(description).append("' with no args");
         // The cause is passed, so the constructor's own exception is reported rather than the
         // reflection wrapper.
         Logger3.rethrow(builder.toString(), e.getCause());
         return null;
      } catch (IllegalAccessException e) {
         BillingSupport accessor = ReflectionSupport.accessor;
         Logger3.rethrow("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
         return null;
      }
   }

   /**
    * The trending adapter may not exist yet, and visibility is refreshed either way.
    */
   public void dismiss() {
      Search search = (Search)this.target;
      MainHomeAdapter adapter = search.trendingAdapter;
      if (adapter != null) {
         adapter.setItems(null);
      }

      search.updateTrendingVisibility();
   }

   /**
    * Results are cached per minimum APK version, and -1 from the cache means no entry.
    */
   public final int getAvailability(Context context, VersionedClient client) {
      NullChecks.checkNotNull(context);
      NullChecks.checkNotNull(client);
      int minApkVersion = client.getMinApkVersion();
      SparseIntArray cache = (SparseIntArray) this.target;
      int cached;
      synchronized (cache) {
         cached = cache.get(minApkVersion, -1);
      }
      if (cached != -1) {
         return cached;
      }
      // The lookup and the computation take the lock separately, so two threads that both miss may
      // both run the check, and the later put wins.
      synchronized (cache) {
         int result = 0;
         int index = 0;
         while (true) {
            if (index >= cache.size()) {
               result = -1;
               break;
            }
            int key = cache.keyAt(index);
            // a higher version cached as 0 answers for this one too
            if (key > minApkVersion && cache.get(key) == 0) {
               break;
            }
            index++;
         }
         // Only a cached 0 carries over. With {20: 0} cached, a request for 15 returns 0 without a
         // new check and stores {15: 0}, while a request for 25 runs the check.
         if (result == -1) {
            result = AvailabilityChecker.instance.checkAvailability(context, minApkVersion);
         }
         cache.put(minApkVersion, result);
         return result;
      }
   }

   @Override
   public boolean equals(Object other) {
      // Kind 16 compares field by field through reflection. hashCode uses the same split, so equal
      // objects hash alike.
      switch(this.kind) {
         case 16:
            return other != null ? ReflectionEquals.reflectionEquals(this, other) : false;
         default:
            return super.equals(other);
      }
   }

   @Override
   public Object getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
      // The second argument is passed as null.
      return ((CipherProvider)this.target).getInstance(transformation, null);
   }

   @Override
   public void handleReactionResponse(JSONObject response) {
      PushTokenManager reactionState = null;
      Object result = null;
      JSONObject data;
      // Anything other than success=true with a data object ends as a null state with code 0.
      if (response != null && response.optBoolean("success")) {
         data = response.optJSONObject("data");
      } else {
         data = null;
      }

      if (data != null) {
         String reaction = data.optString("reaction");
         Object likeValue = data.opt("like_count");
         Object dislikeValue = data.opt("dislike_count");
         // Any other reaction value is treated as a failed response.
         if ("like".equals(reaction) || "dislike".equals(reaction) || "none".equals(reaction)) {
            Long likeCount = null;
            Long dislikeCount = null;
            if (likeValue != null) {
               try {
                  // Parsing the text form accepts both JSON numbers and numeric strings. A
                  // negative or unparseable count becomes null without rejecting the reaction.
                  long parsed = Long.parseLong(likeValue.toString());
                  if (parsed >= 0L) {
                     likeCount = parsed;
                  }
               } catch (NumberFormatException e) {
                  likeCount = null;
               }
            }

            if (dislikeValue != null) {
               try {
                  long parsed = Long.parseLong(dislikeValue.toString());
                  if (parsed >= 0L) {
                     dislikeCount = parsed;
                  }
               } catch (NumberFormatException e) {
               }
            }

            // result is set exactly when the state is built, so code 200 always comes with a
            // non-null state.
            reactionState = new PushTokenManager(reaction, likeCount, dislikeCount, (byte) 28);
            result = reactionState;
         }
      }

      ((ReactionCallback)this.target).deliver(reactionState, result == null ? 0 : 200);
   }

   @Override
   public int hashCode() {
      switch(this.kind) {
         case 16:
            return ReflectionHashCode.reflectionHashCode(this);
         default:
            return super.hashCode();
      }
   }

   @Override
   public void onComplete(Task task) {
      SettableResult completer = (TaskResultFuture)this.target;
      // Cancellation is checked first. A failed task with no exception goes to
      // Logger3.illegalState instead of completing the result.
      if (task.isCanceled()) {
         completer.cancel(false);
      } else if (task.isSuccessful()) {
         completer.complete(task.getResult());
      } else {
         Exception exception = task.getException();
         if (exception != null) {
            completer.completeExceptionally(exception);
         } else {
            Logger3.illegalState();
         }
      }

   }

   @Override
   public void onConsentFormLoadSuccess(ConsentForm form) {
      ((AtomicReference)this.target).set(form);
   }

   @Override
   public void onError(String error) {
      int code = 0;
      // "user_not_logged_in" gives 401 and "timeout:504" gives 504. Text after the last colon that
      // is not a number keeps the earlier code.
      if ("user_not_logged_in".equals(error)) {
         code = 401;
      }

      if (error != null && error.contains(":")) {
         try {
            int separator = error.lastIndexOf(':');
            code = Integer.parseInt(error.substring(separator + 1));
         } catch (NumberFormatException e) {
         }
      }

      ((ReactionCallback)this.target).deliver(null, code);
   }

   @Override
   public void onFailure(String url, int statusCode, IOException error, byte[] data, Map headers) {
      ((RequestDispatcher)this.target).onRequestFailed(url, statusCode, error, data, headers);
   }

   @Override
   public void onResult(RemoteResult result) {
      RemoteResponse response = (RemoteResponse)result;
      SqlClause receiver = (SqlClause) this.target;
      receiver.applyResponse(response);
   }

   @Override
   public void onStatus(String message) {
      Status status = CardBinder.toStatus(message);
      SqlClause receiver = (SqlClause) this.target;
      receiver.applyStatus(status);
   }

   @Override
   public void onSuccess(InvocationHandler handler) {
      WebViewStartUpResultBoundaryInterface wrapper = (WebViewStartUpResultBoundaryInterface)yu4.d(WebViewStartUpResultBoundaryInterface.class, handler);
      Objects.requireNonNull(wrapper);
      List<Throwable> blockingExceptions = wrapper.getBlockingStartUpLocations();
      ArrayList blockingList = new ArrayList();
      for (Throwable cause : blockingExceptions) {
         blockingList.add(new StartUpLocation(cause));
      }

      ArrayList asyncList;
      // Async locations are only requested when the feature is supported. Otherwise null is sent,
      // not an empty list.
      if (WebViewFeatures.startUpLocationsFeature.isSupported()) {
         List<Throwable> asyncExceptions = wrapper.getAsyncStartUpLocations();
         asyncList = new ArrayList();
         for (Throwable cause : asyncExceptions) {
            asyncList.add(new StartUpLocation(cause));
         }
      } else {
         asyncList = null;
      }

      SdkComponent component = new SdkComponent(blockingList, asyncList, wrapper, (byte) 1);
      ((ChannelSink) this.target).send(component);
   }

   /**
    * text must not be null. The pieces come back in order, in a list that cannot be modified.
    */
   public final List splitToList(String text) {
      Objects.requireNonNull(text);
      Iterator iterator = ((SplitStrategy) this.target).iterator(this, text);
      ArrayList list = new ArrayList();
      while (true) {
         SplitIterator parts = (SplitIterator) iterator;
         if (!parts.hasNext()) {
            return Collections.unmodifiableList(list);
         }
         list.add((String) parts.next());
      }
   }

   /**
    * The incoming task's result is a list of tasks. whenAllComplete waits for every one to finish,
    * failed ones too, and the continuation runs on the collector's executor.
    */
   @Override
   public Object then(Task task) {
      TaskCollector collector = (TaskCollector)this.target;
      List tasks = (List)task.getResult();
      Task allComplete = Tasks.whenAllComplete(tasks);
      ServiceRef continuation = new ServiceRef(tasks, (byte) 24);
      return allComplete.continueWith(collector.executor, continuation);
   }

   @Override
   public String toString() {
      // Kind 16 prints the pod info with defaults for absent fields: totalAds and adPosition 1,
      // isBumper false, maxDuration -1.0, durations [], podIndex and timeOffset 0.
      switch(this.kind) {
         case 16:
            AdPodInfoData data = (AdPodInfoData)this.target;
            Integer totalAds = data.totalAds();
            int totalAdsValue;
            if (totalAds == null) {
               totalAdsValue = 1;
            } else {
               totalAdsValue = totalAds.intValue();
            }

            Integer position = data.adPosition();
            int positionValue;
            if (position == null) {
               positionValue = 1;
            } else {
               positionValue = position.intValue();
            }

            Boolean isBumper = data.isBumper();
            boolean bumper;
            if (isBumper == null) {
               bumper = false;
            } else {
               bumper = isBumper.booleanValue();
            }

            Double maxDuration = data.maxDuration();
            double maxDurationValue;
            if (maxDuration == null) {
               maxDurationValue = -1.0;
            } else {
               maxDurationValue = maxDuration.doubleValue();
            }

            List<Long> adsDurationMs = data.adsDurationMs();
            String durations = (adsDurationMs == null ? new ArrayList<Long>() : adsDurationMs).toString();
            Integer podIndex = data.podIndex();
            int podIndexValue;
            if (podIndex == null) {
               podIndexValue = 0;
            } else {
               podIndexValue = podIndex.intValue();
            }

            Double timeOffset = data.timeOffset();
            double timeOffsetValue;
            if (timeOffset == null) {
               timeOffsetValue = 0.0;
            } else {
               timeOffsetValue = timeOffset.doubleValue();
            }

            // The constants are the literal lengths. For example, 33 is 20 for "AdPodInfo
            // [totalAds=" plus 13 for ", adPosition=", and 17 is ", adsDurationsMs=". They only
            // presize the builder.
            int headCapacity = StringBuilderUtils.sizeFor(String.valueOf(totalAdsValue).length() + 33 + String.valueOf(positionValue).length() + 11 + String.valueOf(bumper).length() + 14, 17, String.valueOf(maxDurationValue));
            int durationsLength = durations.length();
            int capacity = StringBuilderUtils.sizeFor(String.valueOf(podIndexValue).length() + (headCapacity + durationsLength + 11) + 13, 1, String.valueOf(timeOffsetValue));
            StringBuilder builder = new StringBuilder(capacity);
            builder.append("AdPodInfo [totalAds=").append(totalAdsValue);
            builder.append(", adPosition=").append(positionValue);
            builder.append(", isBumper=").append(bumper);
            builder.append(", maxDuration=").append(maxDurationValue);
            builder.append(", adsDurationsMs=").append(durations);
            builder.append(", podIndex=").append(podIndexValue);
            builder.append(", timeOffset=").append(timeOffsetValue);
            builder.append("]");
            return builder.toString();
         default:
            return super.toString();
      }
   }
}
