/*
 * Routes many unrelated callbacks through one object: text splitting, file and buffer access for
 * digests, accessibility commands, menu and billing results, task continuations and failures,
 * consent errors and message writing. Each constructor stores a kind byte and one object in
 * target. The callbacks cast target to the type they need. The methods perform, logEvent and then
 * choose between behaviors by kind. The other methods assume target already holds their type, so
 * calling one on an instance built for another purpose throws ClassCastException.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;

public final class TaggedHandler implements SplitStrategy, FileChannelProvider, AccessibilityViewCommand, androidx.appcompat.view.menu.MenuBuilder.Callback, OnFailureListener, Continuation, ResultCallback, OnCompleteListener, ConsentInformation.OnConsentInfoUpdateFailureListener, MessageWriter {
    /**
     * Fixed by the constructor. perform tests for 3, logEvent for 19 and then for 13, and any
     * other value takes their other branch.
     */
    public final byte kind;
    /**
     * Holds the single collaborator for this instance: a byte array, buffer, file, matcher, output
     * or host object, depending on which constructor or kind was used.
     */
    public Object target;

    // RC4 key schedule: permutes the 256-byte state with the given key
    public TaggedHandler(byte[] key) {
        this.kind = (byte) 17;
        byte[] box = new byte[256];
        this.target = box;
        // Starts from the identity permutation, so each value 0..255 appears exactly once before
        // the swaps.
        for (int i = 0; i < 256; i++) {
            box[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            Object obj = this.target;
            byte tmp = ((byte[]) obj)[i];
            // tmp is a signed byte and may be negative, but masking with 255 after the sum still
            // yields the correct value mod 256. The key repeats cyclically: with a 5-byte key, i=7
            // uses key[2]. An empty key throws ArithmeticException from i % 0.
            j = ((j + tmp) + key[i % key.length]) & 255;
            ((byte[]) obj)[i] = ((byte[]) obj)[j];
            ((byte[]) obj)[j] = tmp;
        }
    }

    @Override
    public Iterator split(TextSplitter splitter, String str) {
        PatternSource patternSource = (PatternSource) this.target;
        // Builds a fresh matcher over str from the stored pattern and wraps it in a kind-20
        // handler, so each split call iterates independently of earlier ones.
        return new MatchIterator(splitter, str, new TaggedHandler(patternSource.pattern.matcher(str)), (byte) 0);
    }

    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        // Opens a new stream on every call. The returned channel owns it, and closing the channel
        // is the caller's job.
        return new FileInputStream((File) this.target).getChannel();
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        byte b = this.kind;
        boolean z = true;
        int i = 0;
        // Kind 3 is a swipe-dismiss command. Every other kind is treated as a pager command.
        if (b != 3) {
            final ViewPager2 viewPager2 = (ViewPager2) view;
            final AuthStorageHolder authStorageHolder = (AuthStorageHolder) this.target;
            // The target index is one before the view's current item. The method reports the
            // command handled even when the host pager's flag blocks the move.
            final int currentItem = viewPager2.getCurrentItem() - 1;
            ViewPager2 targetPager = (ViewPager2) authStorageHolder.host;
            if (targetPager.r) {
                targetPager.f(currentItem, true);
            }
            return true;
        }
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.v(view)) {
            boolean z2 = view.getLayoutDirection() == 1;
            byte b2 = swipeDismissBehavior.e;
            // The offset is negated when the behavior's byte is 0 in a right-to-left layout or 1
            // in a left-to-right one. For example, a 300-pixel-wide view in the negated case is
            // shifted by -300.
            if ((b2 == 0 && z2) || (b2 == 1 && !z2)) {
                i = 1;
            }
            int width = view.getWidth();
            if (i != 0) {
                width = -width;
            }
            WeakHashMap weakHashMap = ViewCompatState.viewMap;
            // Slides the view off by its full width and makes it transparent before the dismiss
            // listener runs, so the listener sees it already hidden.
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            KeyHandle keyHandle = swipeDismissBehavior.b;
            if (keyHandle != null) {
                keyHandle.onDismiss(view);
            }
            return z;
        }
        z = false;
        return z;
    }

    @Override
    public void feedDigests(MessageDigest[] messageDigestArr, long j, int i) {
        ByteBuffer slice;
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // position and limit mutate the shared buffer, so slicing happens under its lock.
        // Concurrent callers therefore cannot see each other's bounds. For example, j=100 and i=50
        // slice bytes 100..149.
        synchronized (byteBuffer) {
            byteBuffer.position((int) j);
            byteBuffer.limit((int) (j + i));
            slice = byteBuffer.slice();
        }
        for (MessageDigest messageDigest : messageDigestArr) {
            // update consumes the slice, so it is rewound before each digest, and every digest
            // receives the same bytes.
            slice.position(0);
            messageDigest.update(slice);
        }
    }

    @Override
    public long size() {
        // Capacity of the slice taken at construction, which counts the bytes from the original
        // buffer's position at that time.
        return ((ByteBuffer) this.target).capacity();
    }

    @Override
    public boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menuHolder, MenuItem menuItem) {
        // Never consumes the item, so selection falls through to other handlers.
        return false;
    }

    public void logEvent(String str, String str2, Bundle bundle) {
        switch (this.kind) {
            // For kind 19, only an empty first argument is accepted. It is forwarded to the sink
            // with origin "auto" and name "_err", and any other value is reported as an error.
            case 19:
                if (TextUtils.isEmpty(str)) {
                    ((EventSink) this.target).logEvent("auto", "_err", bundle);
                    return;
                } else {
                    Logger2.reportError("Unexpected call on client side");
                    return;
                }
            default:
                // With no app id, the event is dropped and only an error is logged, and only when
                // a service exists. Otherwise logging is deferred to the host's scheduler via a
                // kind-20 runnable.
                if (TextUtils.isEmpty(str)) {
                    MeasurementService service = ((MeasurementHost) this.target).service;
                    if (service != null) {
                        MeasurementLogger logger = service.logger;
                        MeasurementService.checkInitialized(logger);
                        logger.error.log(str2, "AppId not known when logging event");
                        return;
                    }
                    return;
                }
                ((MeasurementHost) this.target).scheduler().post(new TaggedRunnable(this, str, str2, bundle, (byte) 20));
                return;
        }
    }

    @Override
    public void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menuHolder) {
        ToolbarMenuHost toolbarHost = (ToolbarMenuHost) this.target;
        // Closes the panel when the overflow menu is already showing. Otherwise it reports the
        // menu opened only if the window callback agrees to prepare the panel.
        if (toolbarHost.decor.toolbar.isOverflowMenuShowing()) {
            toolbarHost.windowCallback.onPanelClosed(108, menuHolder);
        } else if (toolbarHost.windowCallback.onPreparePanel(0, null, menuHolder)) {
            toolbarHost.windowCallback.onMenuOpened(108, menuHolder);
        }
    }

    public void writeMessage(int i, Object obj, MessageSchema schema) throws OutputException {
        CodedOutput output = (CodedOutput) this.target;
        SerializableMessage message = (SerializableMessage) obj;
        // Writes a length-delimited field (wire type 2). The size has to be computed first because
        // the length prefix precedes the body. The schema then writes the body back through this
        // writer, so nested messages recurse the same way.
        output.writeTag(i, 2);
        output.writeUInt32(message.serializedSize(schema));
        schema.writeTo(message, this);
    }

    @Override
    public void onActivityResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResultData result = (ActivityResultData) obj;
        Intent intent = result.data;
        int i = BillingLogger.resultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.B;
        if (resultReceiver != null) {
            // Forwards the billing response code and the result extras, or null when there is no
            // intent, before finishing.
            resultReceiver.send(i, intent == null ? null : intent.getExtras());
        }
        int i2 = result.resultCode;
        // Warns unless the activity returned -1 together with a billing response code of 0. The
        // activity finishes in every case.
        if (i2 != -1 || i != 0) {
            BillingLogger.logWarning("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + i2 + " and billing's responseCode: " + i);
        }
        proxyBillingActivityV2.finish();
    }

    public TaggedHandler(ByteBuffer byteBuffer) {
        this.kind = (byte) 9;
        // Keeps a slice so that later position and limit changes do not move the caller's buffer.
        // Index 0 of the slice is the caller's position at construction.
        this.target = byteBuffer.slice();
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public void onConsentInfoUpdateFailure(FormError formError) {
        ConsentRequestState state = (ConsentRequestState) this.target;
        synchronized (state.lock) {
            // Clears the pending flag while holding the state's lock. The error itself is not
            // inspected.
            state.requestPending = false;
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // Only refresh failures reschedule. Any other exception is ignored here.
        if (!(exc instanceof RefreshFailureException)) {
            return;
        }
        LoadCallback loadCallback = DelayedRunnable.logger;
        loadCallback.log("Failure to refresh token; scheduling refresh after failure");
        DelayedRunnable delayedRunnable = (DelayedRunnable) ((TokenRefreshTask) this.target).target;
        int j = (int) delayedRunnable.delaySeconds;
        // Backoff doubles through 30, 60, 120, 240 and 480 seconds, so 480 becomes 960. A delay of
        // 960 stays at 960, and any other value resets to 30, for example 45 becomes 30.
        if (j != 30 && j != 60 && j != 120 && j != 240 && j != 480) {
            delayedRunnable.delaySeconds = j != 960 ? 30L : 960L;
        } else {
            delayedRunnable.delaySeconds = delayedRunnable.delaySeconds << 1;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j2 = delayedRunnable.delaySeconds;
        // The stored next-refresh time and the posted delay both use the new delay converted to
        // milliseconds, so they agree.
        delayedRunnable.nextRefreshMillis = (1000 * j2) + currentTimeMillis;
        loadCallback.log("Scheduling refresh for " + delayedRunnable.nextRefreshMillis);
        delayedRunnable.handler.postDelayed(delayedRunnable.refreshRunnable, 1000 * j2);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        switch (this.kind) {
            case 13:
                Task resultTask;
                ParcelReader parcelReader = (ParcelReader) this.target;
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    Checks.checkNotNull(exception);
                    Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage()
                            + "\n\n Failing open with a fake token.");
                    // On failure the call still proceeds, using the fixed token string instead of
                    // a fetched one. The exception is checked non-null before its message is
                    // logged.
                    resultTask = parcelReader.executeWithToken("NO_RECAPTCHA");
                } else {
                    resultTask = parcelReader.executeWithToken((String) task.getResult());
                }
                return resultTask;
            default:
                AppSetIdFetcher fetcher = (AppSetIdFetcher) this.target;
                // Successful or canceled tasks pass through unchanged. Only failures with an
                // ApiException are remapped.
                if (!task.isSuccessful() && !task.isCanceled()) {
                    Exception exception2 = task.getException();
                    if (exception2 instanceof com.google.android.gms.common.api.ApiException) {
                        int statusCode = ((com.google.android.gms.common.api.ApiException) exception2).getStatusCode();
                        // These status codes retry the request through the fallback client and
                        // return its task.
                        if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                            return ((AppSetIdFetcher) fetcher.fallbackClient).getAppSetIdInfo();
                        }
                        if (statusCode == 43000) {
                            return Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        }
                        if (statusCode == 15) {
                            return Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                        }
                    }
                    // Failures with any other exception type or status code are returned as the
                    // original task.
                    return task;
                }
                return task;
        }
    }

    public TaggedHandler(CallbackTarget callbackTarget, CallbackOptions callbackOptions) {
        this.kind = (byte) 8;
        this.target = callbackTarget;
    }

    public TaggedHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    public TaggedHandler(Matcher matcher) {
        this.kind = (byte) 20;
        // Throws NullPointerException on a null matcher, before it is stored.
        matcher.getClass();
        this.target = matcher;
    }

    public TaggedHandler(CodedOutput output) {
        this.kind = (byte) 10;
        Charset charset = TextEncoding.charset;
        this.target = output;
        // Links the output back to this writer, so that writes made through the output can reach
        // this handler.
        output.wrapper = this;
    }

    public TaggedHandler(byte b) {
        // Leaves target null, so any method that casts target will fail until it is assigned.
        this.kind = b;
    }
}
