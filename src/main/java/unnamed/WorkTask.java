/*
 * Lets a queued job run on an executor as a Callable: call() switches on kind and casts firstArg
 * and secondArg to the types that branch expects, so a mismatched pairing fails with
 * ClassCastException. Kinds 0 and 1 decode a bitmap from bytes or from a Uri read through a data
 * source. Kind 2 queues a messaging intent and starts the resolved service, returning a status
 * code. Kind 3 loads an animation composition from an asset, kind 4 builds a string from a state
 * map, and kind 5 writes a value to a file through a temporary file. Kind 6 looks up a Method by
 * reflection, and any other kind returns collected signals as a string.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

// Runs one of several deferred operations, selected by kind, on its two arguments.
public final class WorkTask implements Callable {
   /**
    * Kinds 0 to 6 have their own branches; any other value runs the default branch.
    */
   public final byte kind;
   public final Object firstArg;
   public final Object secondArg;

   public WorkTask(Object firstArg, Object secondArg, byte kind) {
      this.kind = kind;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final Object call() throws IOException, TaskException, TaskExecutionException {
      // Only branch 2 uses this, to hold the resolved service class name.
      String result = null;
      switch (this.kind) {
         case 0: {
            BitmapSourceLoader loader = (BitmapSourceLoader)this.firstArg;
            byte[] data = (byte[])this.secondArg;
            // The whole array is decoded, bounded by the loader's maxDimension.
            return BitmapDecoder.decode(data, data.length, loader.maxDimension);
         }
         case 1: {
            BitmapSourceLoader loader = (BitmapSourceLoader)this.firstArg;
            Uri uri = (Uri)this.secondArg;
            // The source is closed in finally even when open or the read throws, so a failure
            // still releases it.
            DataSource source = loader.sourceFactory.createSource();

            Bitmap bitmap;
            try {
               SourceSpec spec = new SourceSpec(uri);
               ((OpenableSource)source).open(spec);
               // Reads the opened source through to its end before decoding.
               byte[] data = Closeables.readToEnd(source);
               bitmap = BitmapDecoder.decode(data, data.length, loader.maxDimension);
            } finally {
               ((OpenableSource)source).close();
            }

            return bitmap;
         }
         case 2: {
            Context context = (Context)this.firstArg;
            Intent message = (Intent)this.secondArg;
            // The message is offered to the shared dispatcher's pendingIntents queue before any
            // start attempt, so it stays queued even when starting fails.
            MessagingIntentDispatcher dispatcher = MessagingIntentDispatcher.getInstance();
            if (Log.isLoggable("FirebaseMessaging", 3)) {
               Log.d("FirebaseMessaging", "Starting service");
            }

            ((ArrayDeque)dispatcher.pendingIntents).offer(message);
            // The start intent is limited to this app's package; a class name is added below only
            // when resolution succeeds.
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
            intent.setPackage(context.getPackageName());
            // Resolution runs under the dispatcher's lock. A resolved name is cached in
            // serviceClassName so later calls skip the PackageManager lookup; failures are not
            // cached and are retried on the next call.
            resolve:
            synchronized (dispatcher) {
               if (dispatcher.serviceClassName != null) {
                  result = (String)dispatcher.serviceClassName;
               } else {
                  PackageManager packageManager = context.getPackageManager();
                  ResolveInfo resolveInfo = packageManager.resolveService(intent, 0);
                  if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                     ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                     // A service from another package, or one without a name, is rejected, and the
                     // intent then goes out with only the package set.
                     if (!context.getPackageName().equals(serviceInfo.packageName) || serviceInfo.name == null) {
                        Log.e(
                           "FirebaseMessaging",
                           "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                              + serviceInfo.packageName
                              + "/"
                              + serviceInfo.name
                        );
                        break resolve;
                     }

                     // A leading dot makes the name relative to the package: package p.q with name
                     // .S gives p.q.S.
                     if (serviceInfo.name.startsWith(".")) {
                        result = context.getPackageName() + serviceInfo.name;
                        dispatcher.serviceClassName = result;
                     } else {
                        result = serviceInfo.name;
                        dispatcher.serviceClassName = result;
                     }
                     break resolve;
                  }

                  Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
               }
            }

            if (result != null) {
               if (Log.isLoggable("FirebaseMessaging", 3)) {
                  Log.d("FirebaseMessaging", "Restricting intent to a specific service: " + result);
               }

               intent.setClassName(context.getPackageName(), result);
            }

            try {
               ComponentName component;
               // Starts the service wakefully when the wake lock permission is held; otherwise it
               // uses a plain startService.
               if (dispatcher.hasWakeLockPermission(context)) {
                  component = Result.startWakefulService(context, intent);
               } else {
                  component = context.startService(intent);
                  Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
               }

               ComponentName startedComponent = component;
               // Status codes: -1 means started, 404 no matching service, 401 a SecurityException,
               // 402 an IllegalStateException from a background start.
               if (startedComponent == null) {
                  Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                  return 404;
               }

               return -1;
            } catch (SecurityException e) {
               Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
               return 401;
            } catch (IllegalStateException e) {
               Log.e("FirebaseMessaging", "Failed to start service while in background: " + e);
               return 402;
            }
         }
         case 3: {
            LottieAnimationView view = (LottieAnimationView)this.firstArg;
            String assetName = (String)this.secondArg;
            AnimationCallback defaultCallback = LottieAnimationView.q;
            // With the view's m flag set, the composition is loaded with a cache key of "asset_"
            // plus the asset name; otherwise the key is null.
            if (view.m) {
               Context context = view.getContext();
               HashMap cache = CompositionLoader.cache;
               return CompositionLoader.fromAsset(context, assetName, "asset_" + assetName);
            } else {
               Context context = view.getContext();
               return CompositionLoader.fromAsset(context, assetName, null);
            }
         }
         case 4: {
            ads_mobile_sdk.a63 engine = (ads_mobile_sdk.a63)this.firstArg;
            Context context = (Context)this.secondArg;
            HashMap state = new HashMap();
            // The state map goes to a DispatchTask run under the compose-state event id, and is
            // then passed to a_3, whose string is returned; the map is cleared only after that
            // string is built.
            engine.h.a(ads_mobile_sdk.yk0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE, new DispatchTask(engine, state, context, (byte)20));
            String composed = engine.a_3(state);
            state.clear();
            return composed;
         }
         case 5: {
            ads_mobile_sdk.fm0 store = (ads_mobile_sdk.fm0)this.firstArg;
            Object value = this.secondArg;
            // Writes are serialized on the store. The value goes to a sibling file with a ".temp"
            // suffix and is renamed over the target only after a complete write, so a failed
            // serialization leaves the target untouched.
            synchronized (store) {
               FileSupport.prepareFile(store.a);
               File tempFile = new File(store.a.getParent(), store.a.getName() + ".temp");

               try {
                  // try-with-resources closes the stream before the rename.
                  try (FileOutputStream stream = new FileOutputStream(tempFile)) {
                     store.c.a(value, stream);
                  }

                  // renameTo reports failure by returning false; raising an IOException here
                  // routes it through the same cleanup.
                  if (!tempFile.renameTo(store.a)) {
                     throw new IOException("Failed to rename file.");
                  }
               } catch (IOException e) {
                  // The partial temp file is removed and the original exception is rethrown to the
                  // caller.
                  tempFile.delete();
                  throw e;
               }
            }

            return null;
         }
         case 6: {
            ads_mobile_sdk.rp1 loader = (ads_mobile_sdk.rp1)this.firstArg;
            ads_mobile_sdk.v73 target = (ads_mobile_sdk.v73)this.secondArg;
            // The class and method names are decoded with the loader's key; the class is loaded
            // through the loader's own ClassLoader.
            ClassLoader classLoader = loader.l;
            ads_mobile_sdk.z93 decoder = loader.d;
            byte[] key = loader.k;
            String encodedClass = target.a;
            String encodedMethod = target.b;
            Class[] parameterTypes = target.c;

            // getMethod finds only public methods, inherited ones included, whose parameter types
            // match parameterTypes exactly. A decode failure, missing class or method, or null is
            // reported and yields null instead of propagating.
            try {
               // Throws NullPointerException when decoder is null, which the catch reports.
               decoder.getClass();
               byte[] className = ads_mobile_sdk.z93.a(encodedClass, key);
               Class owner = classLoader.loadClass(new String(className, ads_mobile_sdk.z93.a));
               byte[] methodName = ads_mobile_sdk.z93.a(encodedMethod, key);
               return owner.getMethod(new String(methodName, ads_mobile_sdk.z93.a), parameterTypes);
            } catch (DecodeException | NoSuchMethodException | NullPointerException | ClassNotFoundException e) {
               ErrorReporter.report(e);
               return null;
            }
         }
         default: {
            ads_mobile_sdk.w53 engineTask = (ads_mobile_sdk.w53)this.firstArg;
            Context context = (Context)this.secondArg;
            // A null handle is recorded as an event and yields an empty string.
            ads_mobile_sdk.cm1 handle = engineTask.a.a();
            String signals;
            if (handle == null) {
               engineTask.d.b(ads_mobile_sdk.yk0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
               signals = "";
            } else {
               // Under the handle's lock, each registered source adds its entries to one map, then
               // the collector adds its own, and the fixed keys f, ctx and aid are set last, so
               // they replace any same-named entries before the map is encoded to bytes.
               synchronized (handle) {
                  ads_mobile_sdk.wi0 collector = handle.b;
                  ads_mobile_sdk.ub3 sources = collector.b;
                  sources.getClass();
                  HashMap map = new HashMap();
                  for (SignalSource source : (Set<SignalSource>)sources.a) {
                     source.collect(map);
                  }

                  collector.a(map);
                  map.put("f", "q");
                  map.put("ctx", context);
                  map.put("aid", null);
                  byte[] payload = handle.a(map);
                  // The map is cleared only when the handle's d flag is set.
                  if (handle.d) {
                     map.clear();
                  }

                  signals = ads_mobile_sdk.cm1.a(payload);
               }

               // A null encoding is also recorded and replaced by an empty string, so this branch
               // never returns null.
               if (signals == null) {
                  engineTask.d.b(ads_mobile_sdk.yk0.EVENT_ID_DG_ENGINE_NULL_QUERY_SIGNALS);
                  signals = "";
               }
            }

            return signals;
         }
      }
   }
}
