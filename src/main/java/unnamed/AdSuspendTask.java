/*
 * Packs ten coroutine bodies into one class, chosen by kind. Kinds 0 to 8 have their own branch,
 * and every other value runs the default branch. invoke calls create to make a fresh instance with
 * the same kind and the captured L$1 and L$2, with the receiver in L$0 for most kinds, then runs
 * invokeSuspend on it once with Unit. invokeSuspend does the work: updating a map or
 * builder-backed record, launching async jobs per JSON element, updating SQLite rows, dispatching
 * an ad request, parsing mute reasons or prefetching a URL.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.webkit.Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import com.google.gson.JsonElement;

public final class AdSuspendTask extends SuspendLambdaBase implements SuspendFunction {
    // Selects which suspend block this instance runs.
    public final byte kind;
    /**
     * Holds the receiver and is not final because create assigns it after construction. Kinds 5, 7
     * and the default instead keep the L$0 of the instance being copied.
     */
    public Object L$0;
    /**
     * L$1 and L$2 are the captured arguments, carried unchanged into every instance create builds.
     */
    public final Object L$1;
    public final Object L$2;


   /**
    * Kind 7 constructor: source goes to L$0, json to L$1 and target to L$2, which is where branch
    * 7 reads them.
    */
   public AdSuspendTask(ads_mobile_sdk.it1 target, ads_mobile_sdk.wt1 source, JsonObject json, Continuation continuation) {
      super(2, continuation);
      this.kind = 7;
      L$0 = source;
      L$1 = json;
      L$2 = target;
   }

   public AdSuspendTask(Object first, Object second, Continuation continuation, byte kind) {


      super(2, continuation);
      this.kind = kind;
      L$1 = first;
      L$2 = second;
   }

   public AdSuspendTask(Object receiver, Object first, Object second, Continuation continuation, byte kind) {
      super(2, continuation);

      this.kind = kind;
      L$0 = receiver;
      L$1 = first;
      L$2 = second;
   }

   /**
    * Argument order is reversed against the other four-argument constructor, so the first
    * parameter lands in L$2; the boolean only selects this overload.
    */
   public AdSuspendTask(Object second, Object first, Continuation continuation, byte kind, boolean swapped) {
      super(2, continuation);
      this.kind = kind;
      L$1 = first;
      L$2 = second;
   }

   @Override
   public final Continuation create(Object receiver, Continuation continuation) {
      byte kind = this.kind;
      // Kinds 2 and 3 pass L$2 first to the reversed constructor, so L$1 and L$2 keep their places
      // in the copy.
      switch (kind) {
         case 0:
            AdSuspendTask task0 = new AdSuspendTask((ResponseEntry)this.L$1, (Long)this.L$2, continuation, (byte)0);
            task0.L$0 = receiver;
            return task0;
         case 1:
            AdSuspendTask task1 = new AdSuspendTask((String)this.L$1, (ads_mobile_sdk.kv0)this.L$2, continuation, (byte)1);
            task1.L$0 = receiver;
            return task1;
         case 2:
            String key = (String) this.L$1;
            AdSuspendTask task2 = new AdSuspendTask((ads_mobile_sdk.e23) this.L$2, key, continuation, (byte)2, false);
            task2.L$0 = receiver;
            return task2;
         case 3:
            JsonArray array = (JsonArray) this.L$1;
            AdSuspendTask task3 = new AdSuspendTask((ads_mobile_sdk.jx1) this.L$2, array, continuation, (byte)3, false);
            task3.L$0 = receiver;
            return task3;
         case 4:
            AdSuspendTask task4 = new AdSuspendTask((ads_mobile_sdk.n42) this.L$1, (String) this.L$2, continuation, (byte) 4);
            task4.L$0 = receiver;
            return task4;
         case 5:
            // The receiver is ignored here, and the copy keeps this instance's request in L$0.
            return new AdSuspendTask((AdLoadRequest) this.L$0, (ads_mobile_sdk.qe3) this.L$1, (ResumableContinuation) this.L$2, continuation, (byte) 5);
         case 6:
            AdSuspendTask task6 = new AdSuspendTask((String) this.L$1, (String) this.L$2, continuation, (byte) 6);
            task6.L$0 = receiver;
            return task6;
         case 7:
            ads_mobile_sdk.wt1 source = (ads_mobile_sdk.wt1)this.L$0;
            JsonObject json = (JsonObject)this.L$1;
            return new AdSuspendTask((ads_mobile_sdk.it1)this.L$2, source, json, continuation);
         case 8:
            AdSuspendTask task8 = new AdSuspendTask((JsonArray)this.L$1, (ads_mobile_sdk.w8) this.L$2, continuation, (byte) 8);
            task8.L$0 = receiver;
            return task8;
         default:
            // Any kind above 8 is rebuilt as kind 9, which runs the same default branch.
            return new AdSuspendTask((Profile) this.L$0, (String) this.L$1, (ads_mobile_sdk.bs3) this.L$2, continuation, (byte) 9);
      }
   }

   @Override
   public final Object invoke(Object receiver, Object continuation) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      // Kinds 0, 4, 5, 7 and the default discard what invokeSuspend returns and yield Unit. The
      // others return it, such as a rebuilt record or the list of async jobs.
      switch (kind) {
         case 0:
            ((AdSuspendTask)this.create((ResponseMap)receiver, (Continuation)continuation)).invokeSuspend(unit);
            return unit;
         case 1:
            return ((AdSuspendTask)this.create((ads_mobile_sdk.ze)receiver, (Continuation)continuation)).invokeSuspend(unit);
         case 2:
            return ((AdSuspendTask) this.create((ads_mobile_sdk.y13) receiver, (Continuation) continuation)).invokeSuspend(unit);
         case 3:
            return ((AdSuspendTask)this.create((CoroutineScopeHolder)receiver, (Continuation)continuation)).invokeSuspend(unit);
         case 4:
            ((AdSuspendTask) this.create((SQLiteDatabase) receiver, (Continuation) continuation)).invokeSuspend(unit);
            return unit;
         case 5:
            ((AdSuspendTask) this.create((CoroutineScopeHolder) receiver, (Continuation) continuation)).invokeSuspend(unit);
            return unit;
         case 6:
            return ((AdSuspendTask) this.create((ads_mobile_sdk.cq0) receiver, (Continuation) continuation)).invokeSuspend(unit);
         case 7:
            ((AdSuspendTask) this.create((CoroutineScopeHolder) receiver, (Continuation) continuation)).invokeSuspend(unit);
            return unit;
         case 8:
            return ((AdSuspendTask)this.create((CoroutineScopeHolder)receiver, (Continuation)continuation)).invokeSuspend(unit);
         // The receiver is cast here, but create keeps the existing L$0 for this kind.
         default:
            ((AdSuspendTask) this.create((CoroutineScopeHolder) receiver, (Continuation) continuation)).invokeSuspend(unit);
            return unit;
      }
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      byte kind = this.kind;
      // Stays null for kind 7 unless a complete default reason is parsed.
      ads_mobile_sdk.tf1 defaultReason = null;
      Unit unit = Unit.INSTANCE;
      int index = 0;
      Object second = this.L$2;
      Object first = this.L$1;
      switch (kind) {
         case 0: {
            ResultChecks.throwOnFailure($result);
            // Stores the captured Long under the captured entry in the receiver map.
            ResponseMap responseMap = (ResponseMap) this.L$0;
            ResponseEntry entry = (ResponseEntry) first;
            Long value = (Long) second;
            responseMap.put(entry, value);
            return unit;
         }
         case 1: {
            ResultChecks.throwOnFailure($result);
            ads_mobile_sdk.cu0 message = (ads_mobile_sdk.ze) this.L$0;
            String s = (String) first;
            ads_mobile_sdk.kv0 kv0Var = (ads_mobile_sdk.kv0) second;
            // Changes go through the builder returned by n(), and the built copy is returned
            // rather than the receiver.
            ads_mobile_sdk.au0 builder = (EntryMapBuilder) message.n();
            builder.b();
            ads_mobile_sdk.ze built = (ads_mobile_sdk.ze) builder.b;
            ads_mobile_sdk.gn1 entries = ads_mobile_sdk.ze.Q(built);
            // If the map's a flag is false, the map is replaced with b() first. Q is read again
            // afterwards, so the put reaches the replacement.
            if (!entries.a) {
               ads_mobile_sdk.ze.R(built, entries.b());
            }

            ads_mobile_sdk.ze.Q(built).put(s, kv0Var);
            return (ads_mobile_sdk.ze) builder.a();
         }
         case 2: {
            ResultChecks.throwOnFailure($result);
            ads_mobile_sdk.cu0 record = (ads_mobile_sdk.y13) this.L$0;
            String s = (String) first;
            ads_mobile_sdk.au0 builder = (StampedRecordBuilder) record.n();
            builder.b();
            ((ads_mobile_sdk.y13) builder.b).b(s);
            long now = System.currentTimeMillis();
            builder.b();
            ads_mobile_sdk.y13 y13Var = (ads_mobile_sdk.y13) builder.b;
            ads_mobile_sdk.y13.R(y13Var, ads_mobile_sdk.y13.Q(y13Var) | 2);
            ads_mobile_sdk.y13.S(y13Var, now);
            return (ads_mobile_sdk.y13) builder.a();
         }
         case 3: {
            ResultChecks.throwOnFailure($result);
            CoroutineScopeHolder scope = (CoroutineScopeHolder) this.L$0;
            JsonArray array = (JsonArray) first;
            ads_mobile_sdk.jx1 jx1Var = (ads_mobile_sdk.jx1) second;
            // Sizes the result list with CollectionSizes, then copies the elements into a list and
            // walks it by index.
            int capacity = CollectionSizes.sizeOrDefault(array);
            ArrayList destination = new ArrayList<>(capacity);
            ArrayList elements = new ArrayList(array.asList());
            int size = elements.size();

            while (index < size) {
               Object item = elements.get(index);
               index++;
               JsonElement element = (JsonElement) item;
               // Launches one async SuspendLambdaState job per element with jx1Var. The returned
               // list keeps array order, and the jobs are not awaited here.
               destination.add(CoroutineLauncher.async(scope, null, new SuspendLambdaState(jx1Var, element, null, (byte) 14), 3));
            }

            return destination;
         }
         case 4: {
            ResultChecks.throwOnFailure($result);
            SQLiteDatabase db = (SQLiteDatabase) this.L$0;
            ads_mobile_sdk.n42 store = (ads_mobile_sdk.n42) first;
            String[] whereArgs = {(String) second};
            String tableName = ads_mobile_sdk.n42.f;
            ContentValues values = new ContentValues();
            // Sets event_state to 1 on each offline_buffered_pings row whose gws_query_id equals
            // the captured string, then passes the same database to n42.a.
            values.put("event_state", Integer.valueOf(1));
            db.update("offline_buffered_pings", values, "gws_query_id = ?", whereArgs);
            ads_mobile_sdk.n42.a(store, db);
            return unit;
         }
         case 5: {
            AdLoadRequest request = (AdLoadRequest) this.L$0;
            ResumableContinuation continuation = (ResumableContinuation) second;

            ads_mobile_sdk.qe3 qe3 = (ads_mobile_sdk.qe3) first;

            ads_mobile_sdk.z1 z1Var = qe3.f;
            ads_mobile_sdk.d33 d33Var = qe3.h;
            ResultChecks.throwOnFailure($result);
            // Goes to each f01 callback along with the continuation. The catch block resumes with
            // an error only when getAndSet finds the flag still false.
            AtomicBoolean adRequestResolved = new AtomicBoolean(false);

            try {
               // The request's runtime type picks the handler: ko1 goes to l, b03 to m and e52 to
               // the handler held by n. For any other type nothing is called.
               if (request instanceof ads_mobile_sdk.ko1) {
                  qe3.l.a(d33Var, z1Var, request, new ads_mobile_sdk.f01(adRequestResolved, continuation));
               } else if (request instanceof ads_mobile_sdk.b03) {
                  qe3.m.a(d33Var, z1Var, request, new ads_mobile_sdk.f01(adRequestResolved, continuation));
               } else if (request instanceof ads_mobile_sdk.e52) {
                  ((AdRequestHandler) qe3.n.get()).handle(d33Var, z1Var, request, new ads_mobile_sdk.f01(adRequestResolved, continuation));
               }
            } catch (Throwable e) {
               if (!adRequestResolved.getAndSet(true)) {
                  byte status = ErrorCodeType.fromValue(1).code;
                  String message = e.getMessage();
                  // Falls back to toString when the throwable has no message, so the error text is
                  // not null.
                  String text = message == null ? e.toString() : message;
                  LoadError error = new LoadError(text, status, "com.google.android.libraries.ads.mobile.sdk");
                  continuation.resumeWith(new ads_mobile_sdk.su0(error));
               }
            }


            return unit;
         }
         case 6: {
            ResultChecks.throwOnFailure($result);
            ads_mobile_sdk.cu0 properties = (ads_mobile_sdk.cq0) this.L$0;
            String s = (String) first;
            String propertyId = (String) second;
            ads_mobile_sdk.au0 cq0Builder = (PropertyMapBuilder) properties.n();
            // A null or empty value removes propertyId from the map; otherwise the value is stored
            // under propertyId. Both paths do the same map-replacement check as kind 1.
            if (s != null && s.length() != 0) {
               cq0Builder.b();
               ads_mobile_sdk.cq0 built = (ads_mobile_sdk.cq0) cq0Builder.b;
               ads_mobile_sdk.gn1 entries = ads_mobile_sdk.cq0.S(built);
               if (!entries.a) {
                  ads_mobile_sdk.cq0.W(built, entries.b());
               }

               ads_mobile_sdk.cq0.S(built).put(propertyId, s);
            } else {
               cq0Builder.b();
               ads_mobile_sdk.cq0 built = (ads_mobile_sdk.cq0) cq0Builder.b;
               ads_mobile_sdk.gn1 entries = ads_mobile_sdk.cq0.S(built);
               if (!entries.a) {
                  ads_mobile_sdk.cq0.W(built, entries.b());
               }

               ads_mobile_sdk.cq0.S(built).remove(propertyId);
            }

            return (ads_mobile_sdk.cq0) cq0Builder.a();
         }
         case 7: {
            ads_mobile_sdk.it1 target = (ads_mobile_sdk.it1) second;
            ResultChecks.throwOnFailure($result);
            JsonObject jsonMap = (JsonObject) first;
            JsonObject mute = null;
            try {
               // getAsJsonObject throws when mute exists but is not an object, and that case is
               // treated as absent.
               mute = jsonMap.getAsJsonObject("mute");
            } catch (Exception e) {
            }
            JsonArray reasons;
            List reasonList;
            if (mute != null && (reasons = ads_mobile_sdk.d62.e(mute, "reasons")) != null) {
               ArrayList parsed = new ArrayList<>();
               reasonList = parsed;
               ArrayList elements = new ArrayList(reasons.asList());
               int size = elements.size();
               while (index < size) {
                  Object item = elements.get(index);
                  index++;
                  JsonElement element = (JsonElement) item;
                  ads_mobile_sdk.tf1 reason;
                  try {
                     JsonObject entry = element.getAsJsonObject();
                     String typeStr = ads_mobile_sdk.d62.a(entry, "reason", "");
                     String pingUrl = ads_mobile_sdk.d62.a(entry, "ping_url", "");
                     // Keeps an entry only when both reason and ping_url are non-blank; entries
                     // that are not objects are skipped. For example, [{reason:a, ping_url:u},
                     // {reason:a}] adds one reason.
                     if (!StringUtils.isBlank(typeStr) && !StringUtils.isBlank(pingUrl)) {
                        reason = new ads_mobile_sdk.tf1(typeStr, pingUrl);
                     } else {
                        reason = null;
                     }
                  } catch (Exception e) {
                     reason = null;
                  }
                  if (reason != null) {
                     parsed.add(reason);
                  }
               }
            } else {
               reasonList = EmptyList.INSTANCE;
            }

            for (ads_mobile_sdk.tf1 reason : (List<ads_mobile_sdk.tf1>) reasonList) {
               // Appends to target.p without clearing it, so each run adds its parsed reasons.
               target.p.add(reason);
            }

            JsonObject muteSection = null;
            try {
               // Reads mute again, with the same failure handling, to look for default_reason.
               muteSection = jsonMap.getAsJsonObject("mute");
            } catch (Exception e) {
            }
            if (muteSection != null) {
               JsonObject defaultSection = null;
               try {
                  defaultSection = muteSection.getAsJsonObject("default_reason");
               } catch (Exception e) {
               }
               if (defaultSection != null) {
                  String typeStr = ads_mobile_sdk.d62.a(defaultSection, "reason", "");
                  String pingUrl = ads_mobile_sdk.d62.a(defaultSection, "ping_url", "");
                  if (!StringUtils.isBlank(typeStr) && !StringUtils.isBlank(pingUrl)) {
                     defaultReason = new ads_mobile_sdk.tf1(typeStr, pingUrl);
                  }
               }
            }

            // Always assigned, so a missing or incomplete default_reason sets q to null.
            target.q = defaultReason;

            return unit;
         }
         case 8: {
            ResultChecks.throwOnFailure($result);
            CoroutineScopeHolder scope = (CoroutineScopeHolder) this.L$0;
            JsonArray array = (JsonArray) first;
            ads_mobile_sdk.w8 w8Var = (ads_mobile_sdk.w8) second;
            int capacity = CollectionSizes.sizeOrDefault(array);
            ArrayList destination = new ArrayList<>(capacity);
            ArrayList elements = new ArrayList(array.asList());
            int size = elements.size();

            while (index < size) {
               Object item = elements.get(index);
               index++;
               JsonElement element = (JsonElement) item;
               destination.add(CoroutineLauncher.async(scope, null, new SuspendLambdaState(element, w8Var, null, (byte) 27), 3));
            }

            return destination;
         }
         default: {
            ResultChecks.throwOnFailure($result);
            AtomicBoolean initialized = ads_mobile_sdk.lp3.a;
            Profile profile = (Profile) this.L$0;
            String prefetchUrl = (String) first;
            DispatcherExecutor executor = ((ads_mobile_sdk.bs3) second).g.d;

            // Prefetch runs only while lp3.d is true. Any throwable clears it, so later runs of
            // this branch skip the prefetch.
            if (ads_mobile_sdk.lp3.d.get()) {
               try {
                  profile.prefetchUrlAsync(prefetchUrl, null, executor, new CharSequenceMatcher((byte) 17));
               } catch (Throwable e) {
                  ads_mobile_sdk.lp3.d.set(false);
               }
            }

            return unit;
         }
      }
   }
}
