/*
 * One object plays many callback and adapter roles, chosen by the constructor that built it: the
 * byte type steers the methods that branch on it, and value holds the single object each role
 * works on. Metadata put methods fill a Bundle after checking the key's expected kind in
 * MetadataKeys.keyTypes. Cache helpers name, find and write files under a directory taken from a
 * Context. Other methods forward results to a media browser result, MyService presence timers, a
 * BillingManager queue, a catalog screen, a DrawerLayout or a keyframe list.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.gson.reflect.TypeToken;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.Rating;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import app.zaldero.com.MyService;
import app.zaldero.com.Views.VodBrowseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import com.google.gson.Gson;

public class MultiPurposeHandler implements AnimatableValue, AccessibilityViewCommand, ByteSink, ValueMapper, BiMapper, StatusSource, ScrollListener, ErrorCallback, BaseCallback, ScriptRunner, JsonCallback, BillingClientStateListener, StringResultCallback, FailureListener {
    /**
     * Read by onError and onSuccess(String): 18 routes to the VOD catalog screen, any other value
     * to the default branch.
     */
    public final byte type;
    /**
     * Each method casts this to the type its role expects, so calling a method meant for another
     * role throws ClassCastException.
     */
    public Object value;
    
    /**
     * Value must be a MediaBrowserService.Result; a list of parcels becomes a list of items, a
     * single parcel one item, and anything else, null included, sends a null result.
     */
    public final void sendMediaResult(final Object v) {
        final MediaBrowserService.Result result = (MediaBrowserService.Result)this.value;
        if (v instanceof List) {
            final List list = (List)v;
            final ArrayList<MediaBrowser.MediaItem> items = new ArrayList<MediaBrowser.MediaItem>(list.size());
            for (final Parcel parcel : (List<Parcel>)list) {
                // A parcel is read from its current position, so it is rewound first; without this
                // a parcel left at its end would yield no data.
                parcel.setDataPosition(0);
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                // Recycled once read, so the caller must not touch these parcels after this call.
                parcel.recycle();
            }
            result.sendResult(items);
        }
        else if (v instanceof Parcel) {
            final Parcel o = (Parcel)v;
            o.setDataPosition(0);
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(o));
            o.recycle();
        }
        else {
            result.sendResult(null);
        }
    }
    
    /**
     * Keys absent from keyTypes are accepted; a known key is accepted only if its kind is 0,
     * otherwise the value is dropped and only an error is logged.
     */
    public final void putLong2(final String s, final long n) {
        final Integer n2 = (Integer)MetadataKeys.keyTypes.get(s);
        if (n2 == null || n2 == 0) {
            ((Bundle)this.value).putLong(s, n);
            return;
        }
        Log2.error("The " + s + " key cannot be used to put a long");
    }
    
    public final void putRating(final String s, final RatingInfo ratingInfo) {
        final float ratingValue = ratingInfo.value;
        final Integer n = (Integer)MetadataKeys.keyTypes.get(s);
        // Only unknown keys or kind 3 may carry a rating.
        if (n != null && n != 3) {
            Log2.error("The " + s + " key cannot be used to put a Rating");
            return;
        }
        final Bundle bundle = (Bundle)this.value;
        Parcelable c;
        // The platform Rating is built once and cached on ratingInfo, so later calls reuse it.
        if (ratingInfo.platformRating == null) {
            if (ratingInfo.isRated()) {
                // Heart and thumb become true only for a value of exactly 1.0; styles 3 to 5 pass
                // the style as the star count; an unlisted style puts null without caching
                // anything.
                switch (ratingInfo.style) {
                    default: {
                        c = null;
                        break;
                    }
                    case 1: {
                        ratingInfo.platformRating = Rating.newHeartRating(ratingInfo.style == 1 && ratingValue == 1.0f);
                        c = ratingInfo.platformRating;
                        break;
                    }
                    case 2: {
                        ratingInfo.platformRating = Rating.newThumbRating(ratingInfo.style == 2 && ratingValue == 1.0f);
                        c = ratingInfo.platformRating;
                        break;
                    }
                    case 6: {
                        float n2;
                        if (ratingInfo.style == 6 && ratingInfo.isRated()) {
                            n2 = ratingValue;
                        }
                        else {
                            n2 = -1.0f;
                        }
                        ratingInfo.platformRating = Rating.newPercentageRating(n2);
                        c = ratingInfo.platformRating;
                        break;
                    }
                    case 3:
                    case 4:
                    case 5: {
                        ratingInfo.platformRating = Rating.newStarRating(ratingInfo.style, ratingInfo.getStarRating());
                        c = ratingInfo.platformRating;
                        break;
                    }
                }
            }
            else {
                // An unrated entry still records its style, e.g. style 5 gives an unrated
                // five-star rating.
                ratingInfo.platformRating = Rating.newUnratedRating(ratingInfo.style);
                c = ratingInfo.platformRating;
            }
        }
        else {
            c = ratingInfo.platformRating;
        }
        bundle.putParcelable(s, c);
    }
    
    public final void putString(final String s, final String s2) {
        final Integer n = (Integer)MetadataKeys.keyTypes.get(s);
        // Text keys are kind 1; unknown keys also pass.
        if (n == null || n == 1) {
            ((Bundle)this.value).putCharSequence(s, (CharSequence)s2);
            return;
        }
        Log2.error("The " + s + " key cannot be used to put a String");
    }
    
    public static String buildCacheFileName(String str, final CacheFileExtension extension, final boolean b) {
        String str2;
        final String s = str2 = extension.suffix;
        if (b) {
            // Temporary names differ from final ones only by ".temp" before the suffix.
            str2 = ".temp" + s;
        }
        final String replaceAll = str.replaceAll("\\W+", "");
        final int n = 242 - str2.length();
        str = replaceAll;
        if (replaceAll.length() > n) {
            MessageDigest instance;
            try {
                instance = MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException ex) {
                // Without MD5 the body is simply cut to the allowed length.
                return "lottie_cache_" + replaceAll.substring(0, n) + str2;
            }
            final byte[] digest = instance.digest(replaceAll.getBytes());
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; ++i) {
                // %02x prints each byte, negatives included, as two hex digits.
                sb.append(String.format("%02x", digest[i]));
            }
            str = sb.toString();
        }
        return "lottie_cache_" + str + str2;
    }
    
    public final void putCharSequence2(final CharSequence charSequence, final String s) {
        final Integer n = (Integer)MetadataKeys.keyTypes.get(s);
        if (n == null || n == 1) {
            ((Bundle)this.value).putCharSequence(s, charSequence);
            return;
        }
        Log2.error("The " + s + " key cannot be used to put a CharSequence");
    }
    
    @Override
    public final BaseKeyframeAnimation createAnimation() {
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        final ArrayList list = (ArrayList)this.value;
        // Only the first keyframe decides: static gives a point animation, otherwise a path
        // animation.
        if (((Keyframe)list.get(0)).isStatic()) {
            return new PointKeyframeAnimation(list);
        }
        return new PathKeyframeAnimation(list);
    }
    
    @Override
    public final void close() {
    }
    
    /** The same presence answer when it arrives through a JsonCallback. */
    @Override
    public final void onJsonResult(final JSONObject result) {
        onSuccess(result);
    }

    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        // Value must be the MyService whose presence timer this answer resets.
        final MyService myService = (MyService)this.value;
        final boolean running = MyService.running;
        final Handler handler = myService.handler;
        if (handler != null) {
            // Any scheduled task is cancelled before its reference is dropped; otherwise the old
            // task would still fire alongside a new one.
            final RadioReconnectTask pendingTask = myService.pendingTask;
            if (pendingTask != null) {
                handler.removeCallbacks((Runnable)pendingTask);
            }
        }
        myService.pendingTask = null;
        // A new task is scheduled 300000 ms (five minutes) later only while presence is wanted,
        // not stopped, and a channel is set.
        if (myService.pendingPresence && !myService.presenceStopped && myService.pendingChannel != null) {
            final RadioReconnectTask task = myService.pendingTask = new RadioReconnectTask(myService, (byte)1);
            myService.handler.postDelayed((Runnable)task, 300000L);
        }
    }
    
    public MultiPurposeHandler(final boolean value) {
        this.type = 5;
        this.value = new AtomicBoolean(value);
    }
    
    /**
     * The long argument is ignored.
     */
    public MultiPurposeHandler(final Object value, final long n) {
        this.type = 21;
        this.value = value;
    }
    
    // Left out: kind-10 constructor of the protobuf writer copy (nothing calls it); moved to src/main/leftout/unnamed/MultiPurposeHandler.txt
    
    public MultiPurposeHandler(final Object value, final byte type) {
        this.type = type;
        this.value = value;
    }
    
    public MultiPurposeHandler(final byte type) {
        this.type = type;
        // Type 25 starts with an empty Bundle for the put methods, 26 leaves value null, and every
        // other type gets a CopyOnWriteArrayList.
        switch (type) {
            case 25: {
                this.value = new Bundle();
                return;
            }
            case 26: {
                return;
            }
            default: {
                this.value = new CopyOnWriteArrayList<Object>();
                return;
            }
        }
    }
    
    @Override
    public final List getKeyframes() {
        // Returns the held list itself, so changes made by the caller affect this object.
        return (ArrayList)this.value;
    }
    
    /**
     * Looks for a finished file with the JSON, ZIP and GZIP names in that order and returns the
     * first that exists, or null; temporary names are never matched.
     */
    public final File findCachedFile(final String s) {
        File file;
        if ((file = new File(this.getNetworkCacheDir(), buildCacheFileName(s, CacheFileExtension.JSON, false))).exists()) {
            return file;
        }
        if ((file = new File(this.getNetworkCacheDir(), buildCacheFileName(s, CacheFileExtension.ZIP, false))).exists()) {
            return file;
        }
        if ((file = new File(this.getNetworkCacheDir(), buildCacheFileName(s, CacheFileExtension.GZIP, false))).exists()) {
            return file;
        }
        return null;
    }
    
    // Left out: media3 DASH SNTP clock step syncClock (library copy; nothing calls it); moved to src/main/leftout/unnamed/MultiPurposeHandler.txt
    
    @Override
    public final boolean isActive() {
        return false;
    }
    
    @Override
    public final void unsubscribe(final Executor executor, final StateListener listener) {
    }
    
    @Override
    public final Object transform(final Object o, final Object o1) {
        // The first argument is ignored; only the second is mapped.
        return ((ValueMapper)this.value).apply(o1);
    }
    
    @Override
    public final void subscribe(final Executor executor, final StateListener listener) {
        // The listener is notified through the given executor, not on the calling thread.
        executor.execute(new AdapterPostRunnable(this, listener, (byte)20));
    }
    
    @Override
    public void onScrollStateChanged(final int i) {
    }
    
    public final void putBitmap(final Bitmap bitmap, final String s) {
        final Integer n = (Integer)MetadataKeys.keyTypes.get(s);
        // Bitmap keys are kind 2; unknown keys also pass.
        if (n == null || n == 2) {
            ((Bundle)this.value).putParcelable(s, (Parcelable)bitmap);
            return;
        }
        Log2.error("The " + s + " key cannot be used to put a Bitmap");
    }
    
    @Override
    public final void onError(final String s) {
        switch (this.type) {
            case 18: {
                final TypedHolder2 typedHolder2 = (TypedHolder2)this.value;
                ((VodBrowseActivity) typedHolder2.payload).runOnUiThread(new RunnableDispatcher(typedHolder2, s));
                return;
            }
            default: {
                final MyService myService = (MyService)this.value;
                // Clearing these flags means the next onSuccess(JSONObject) will not reschedule
                // the presence task.
                myService.pendingPresence = false;
                myService.presenceStopped = false;
                myService.pendingChannel = null;
                return;
            }
        }
    }
    
    // Left out: media3 merging-period completeLoad (library copy; nothing calls it); moved to src/main/leftout/unnamed/MultiPurposeHandler.txt
    
    public final void onBillingSetupFinished(final BillingResult outcome) {
        // Value must be the BillingManager that queued requests while connecting.
        final BillingManager billingManager = (BillingManager)this.value;
        final ArrayDeque arrayDeque = (ArrayDeque)billingManager.queue;
        billingManager.closed = false;
        // Code 0 is BillingResponseCode.OK: queued requests then run in FIFO order on this
        // callback's thread until the queue is empty.
        if (outcome.getResponseCode() == 0) {
            billingManager.enforceThread = true;
            while (!arrayDeque.isEmpty()) {
                final Runnable runnable = (Runnable)arrayDeque.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
            return;
        }
        billingManager.enforceThread = false;
        Log.w("BillingManager", "Billing setup failed: " + outcome.getDebugMessage());
        // On failure the queued requests are dropped without running.
        arrayDeque.clear();
    }

    /**
     * The billing service dropped the connection: the client is not ready any more, and the next
     * queued request starts a new connection.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        final BillingManager billingManager = (BillingManager)this.value;
        billingManager.enforceThread = false;
        billingManager.closed = false;
    }
    
    public final void reportError(final Exception e, final FailureSource source) {
        ((FailureHandler)this.value).onFailure(e, source);
    }
    
    /**
     * The stream is copied to the temporary name and that file is returned; it is not renamed
     * here, so findCachedFile does not see it yet.
     */
    public final File writeStreamToFile(final String s, final InputStream inputStream, final CacheFileExtension extension) throws IOException {
        final String buildCacheFileName = buildCacheFileName(s, extension, true);
        final File file = new File(this.getNetworkCacheDir(), buildCacheFileName);
        try {
            final OutputStream outputStream = new FileOutputStream(file);
            try {
                final byte[] array = new byte[1024];
                while (true) {
                    final int read = inputStream.read(array);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(array, 0, read);
                }
                outputStream.flush();
            }
            finally {
                // Both streams are closed even when a read or write throws; a partly written file
                // stays in place then.
                outputStream.close();
            }
        }
        finally {
            inputStream.close();
        }
        return file;
    }
    
    // Left out: protobuf group writer writeGroup (kind 10; protobuf-lite internals); moved to src/main/leftout/unnamed/MultiPurposeHandler.txt
    
    @Override
    public void onPageSelected(final int i) {
    }
    
    @Override
    public final Object apply(final Object o) {
        // Ignores its argument and always returns the held value.
        return this.value;
    }
    
    @Override
    public final com.google.common.util.concurrent.ListenableFuture evaluate(final String script) {
        // concurrent-futures' CallbackToFutureAdapter (the completer above was its inlined copy): a throwing supplier fails the future
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(((ValueSupplier) this.value).getValue());
            // The returned string only labels the future for debugging.
            return "evaluateJavascript Future";
        });
    }
    
    public final void markNotReady() {
        ((BillingManager)this.value).enforceThread = false;
    }
    
    public final File getNetworkCacheDir() {
        final Context context = (Context)this.value; // Lottie's cache provider holds the application context
        // A plain file with the directory's name is deleted so mkdirs can create the directory;
        // the mkdirs result is not checked.
        final File file = new File(context.getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
    
    @Override
    public final boolean isStatic() {
        final ArrayList list = (ArrayList)this.value;
        // Static only when there is exactly one keyframe and it is static.
        return list.size() == 1 && ((Keyframe)list.get(0)).isStatic();
    }
    
    @Override
    public final boolean perform(final View view, final AccessibilityViewCommand.CommandArguments arguments) {
        final DrawerLayout drawerLayout = (DrawerLayout)this.value;
        // The view must be a drawer whose gravity, resolved for layout direction, is left or
        // right; lock mode 2 (LOCK_MODE_LOCKED_OPEN) also refuses, and false reports the action as
        // not handled.
        if (!(view.getLayoutParams() instanceof DrawerLayout.LayoutParams && (android.view.Gravity.getAbsoluteGravity(((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity, view.getLayoutDirection()) & (android.view.Gravity.LEFT | android.view.Gravity.RIGHT)) != 0) || drawerLayout.getDrawerLockMode(view) == 2) {
            return false;
        }
        // Closes with animation.
        drawerLayout.closeDrawer(view, true);
        return true;
    }
    
    @Override
    public void onPageScrolled(final int i, final float n) {
    }
    
    // Left out: Tink KeysetManager copy fromSerializedKeyset (kind 22; nothing calls it); moved to src/main/leftout/unnamed/MultiPurposeHandler.txt
    
    @Override
    public final void onFailure(final com.android.volley.VolleyError request, final int n, final String s) { // the ApiClient failure role, as DeviceFetchHandler.onFailure
        ((ErrorHandler2)this.value).onError("vod_network_error");
    }
    
    // Left out: AppCompat action-menu popup callback and media3 merging-period loading callback (library copies; nothing creates those roles); moved to src/main/leftout/unnamed/MultiPurposeHandler.txt
    
    @Override
    public final void onSuccess(final String json) {
        switch (this.type) {
            case 18: {
                final TypedHolder2 typedHolder2 = (TypedHolder2)this.value;
                final Activity vodBrowseActivity = (VodBrowseActivity) typedHolder2.payload;
                try {
                    // Any parse failure, including malformed JSON, lands in the catch below and
                    // reports "vod_catalog_parse_error".
                    final VodCatalogResponse response = (VodCatalogResponse)new Gson().fromJson(json, TypeToken.get(VodCatalogResponse.class));
                    List d;
                    if (response != null && response.getItems() != null) {
                        d = response.getItems();
                    }
                    else {
                        // Missing items become an empty list, so the screen never receives null.
                        d = Collections.emptyList();
                    }
                    Common f;
                    if (response != null) {
                        f = response.getPagination();
                    }
                    else {
                        f = null;
                    }
                    // More pages exist only when the current page is positive and below the last:
                    // page 2 of 5 gives true, 5 of 5 false, and missing pagination false.
                    final boolean hasMore = f != null && f.getCurrentPage() > 0 && f.getCurrentPage() < f.getLastPage();
                    vodBrowseActivity.runOnUiThread(new CatalogLoadedTask(typedHolder2, f, typedHolder2.count, hasMore, d));
                }
                catch (Exception ex) {
                    vodBrowseActivity.runOnUiThread(new RunnableDispatcher(typedHolder2, "vod_catalog_parse_error"));
                }
                return;
            }
            default: {
                ((ErrorHandler2)this.value).onSuccess(json);
                return;
            }
        }
    }
    
    // Left out: hashing-sink accept (library copy; nothing creates that role); moved to src/main/leftout/unnamed/MultiPurposeHandler.txt
}
