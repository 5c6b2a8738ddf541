/*
 * Gathers many small, unrelated behaviours into one final class: a byte kind, fixed by the
 * constructor, decides what the three untyped slots hold and which branch each interface method
 * takes. Depending on kind, an instance can be a subtitle cue index, a per-key rejection counter,
 * a step in a sign-in request chain, a WebView bridge set-up callback, a certificate store holder
 * or a network callback dispatcher. Components pass data by nesting: a kind-10 or kind-12 step
 * builds a kind-9 or kind-11 component that points back to it, so results and status strings
 * travel back through it. Each method casts the slots for the kind it expects, so a method must be
 * called only on a component whose constructor filled the matching slots.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.webkit.ScriptHandler;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.BridgeConfiguration;
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;
import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateFactory;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.chromium.net.UrlResponseInfo;
import org.chromium.net.X509Util;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;
import org.json.JSONObject;

/**
 * One object serves every implemented interface; a slot cast to a type the constructor did not
 * store there throws ClassCastException, so the kind checks inside each method are the only guard.
 */
public final class SdkComponent implements CueProvider, EventSource, OnCompleteListener, ErrorCallback, ResultCallback, ErrorHandler {
    /**
     * Lazily created kind-17 component; volatile so that the unlocked read in getInstance sees a
     * fully built object published by another thread.
     */
    public static volatile SdkComponent instance;
    /**
     * Selects the behaviour of every switching method and fixes what primary, secondary and
     * tertiary hold; for example kind 2 keeps the cue list, the start/end pairs and the sorted
     * event times.
     */
    public final byte kind;
    /**
     * The three slots have no fixed type; their meaning depends on kind and on which constructor
     * ran, and some constructors leave one or more of them null.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Checks that every character is printable ASCII without space, then builds a kind-26
     * component holding keyed, str and prefixType; any throwable, including the checked
     * GeneralSecurityException, leaves through rethrow$.
     */
    public static SdkComponent fromPrintableAscii(String str, PrefixType prefixType, Keyed keyed) {
        try {
            Charset charset = CharsetHolder.charset;
            byte[] bytes = new byte[str.length()];
            for (int i = 0; i < str.length(); i++) {
                char charAt = str.charAt(i);
                // Only '!' to '~' pass, so "ab-c" is accepted while "ab c" fails at the space and
                // a tab or any non-ASCII character fails the same way.
                if (charAt < '!' || charAt > '~') {
                    throw new GeneralSecurityException("Not a printable ASCII character: " + charAt);
                }
                // The cast keeps the low byte, which equals the character because the range check
                // limits it to values below 128.
                bytes[i] = (byte) charAt;
            }
            ByteArrayHolder.copyFrom(bytes);
            // The four-argument constructor stores keyed in primary, str in secondary and
            // prefixType in tertiary.
            return new SdkComponent(keyed, str, prefixType, (byte) 26);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Double-checked locking: the first null test avoids locking once the instance exists, and the
     * second, under the lock, stops two threads from both building a component.
     */
    public static SdkComponent getInstance() {
        if (instance == null) {
            Object lock = X509Util.sLock;
            synchronized (lock) {
                if (instance == null) {
                    // Kind 17 loads the system certificate store and registers for trust-store
                    // change broadcasts, so construction happens once per process.
                    instance = new SdkComponent((byte) 17);
                }
            }
        }
        return instance;
    }

    /**
     * Only valid for a kind-3 component, whose primary is the SerialExecutor built around the
     * executor service passed to its constructor.
     */
    public final void execute(Runnable runnable) {
        ((SerialExecutor) this.primary).execute(runnable);
    }

    @Override
    public final void onFailure(Throwable th) {
        // Kinds 14 and 15 report initialization failure to the holder's error listener with the
        // same ErrorInfo(1, 1, ...); every other kind treats the failure as a WebView creation
        // failure.
        switch (this.kind) {
            case 14: {
                ErrorInfo errorInfo = new ErrorInfo(1, 1, "Error initializing the SDK", null);
                AdResultHolder result = new AdResultHolder(errorInfo);
                ((Holder) this.tertiary).errorListener.onAdError(result);
                return;
            }
            case 15: {
                ErrorInfo errorInfo2 = new ErrorInfo(1, 1, "Error initializing the SDK", null);
                AdResultHolder result2 = new AdResultHolder(errorInfo2);
                ((Holder) this.tertiary).errorListener.onAdError(result2);
                return;
            }
            default:
                LogUtil.logError("WebView creation failed", th);
                BillingManager billingManager = (BillingManager) this.primary;
                // Marking the manager closed happens before listeners are told, so code reacting
                // in onCreationFailed already sees closed set.
                billingManager.closed = true;
                // Iterates over the list returned for pendingTasks, calling onCreationFailed once
                // for each listener in it.
                List listeners = ReadOnlyList.copyOf((Set) billingManager.pendingTasks);
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((Listener) listeners.get(i)).onCreationFailed();
                }
                return;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Only kind 7 has a custom clone; every other kind defers to Object.clone, which throws
        // CloneNotSupportedException because the class does not implement Cloneable.
        switch (this.kind) {
            case 7:
                // The Sample constructor stores the cloned primary and a further clone of it as
                // secondary, so the copy's secondary comes from primary rather than from this
                // component's secondary.
                SdkComponent sdkComponent = new SdkComponent(((Sample) this.primary).clone());
                ArrayList samples = (ArrayList) this.tertiary;
                int size = samples.size();
                int i = 0;
                // Each sample in tertiary is cloned into the new list, so editing a sample in the
                // copy leaves the source's samples alone.
                while (i < size) {
                    Object next = samples.get(i);
                    i++;
                    Sample sample = (Sample) next;
                    ((ArrayList) sdkComponent.tertiary).add(sample.clone());
                }
                return sdkComponent;
            default:
                return super.clone();
        }
    }

    /**
     * Validates parameters (primary), key material (secondary) and the optional id (tertiary)
     * before building; each failed check goes to KeyErrors.raise and the method returns null.
     */
    public final ScreenRequest build() {
        KeyCodec parameters = (KeyCodec) this.primary;
        if (parameters != null) {
            Filter keyBytes = (Filter) this.secondary;
            if (keyBytes != null) {
                // The key bytes must be exactly keySizeBytes long; for instance 16-byte parameters
                // with 32 bytes of material are rejected.
                if (parameters.keySizeBytes != ((ByteArrayHolder) keyBytes.bytes).data.length) {
                    KeyErrors.raise("Key size mismatch");
                    return null;
                } else if (!parameters.hasIdRequirement() || ((Integer) this.tertiary) != null) {
                    // The mirror check: an id may only be given when the parameters require one.
                    if (((KeyCodec) this.primary).hasIdRequirement() || ((Integer) this.tertiary) == null) {
                        KeyVariant variant = ((KeyCodec) this.primary).variant;
                        ByteArrayHolder outputPrefix;
                        // The output prefix follows the variant: NO_PREFIX uses the shared empty
                        // prefix, while CRUNCHY and TINK derive a prefix from the id, which the
                        // checks above guarantee is non-null for them whenever the parameters
                        // require an id.
                        if (variant == KeyVariant.NO_PREFIX) {
                            outputPrefix = ConstantsSet.emptyPrefix;
                        } else if (variant == KeyVariant.CRUNCHY) {
                            outputPrefix = ConstantsSet.crunchyPrefix((Integer) this.tertiary);
                        } else if (variant == KeyVariant.TINK) {
                            outputPrefix = ConstantsSet.tinkPrefix((Integer) this.tertiary);
                        } else {
                            ErrorUtils.fail("Unknown AesEaxParameters.Variant: " + String.valueOf(variant));
                            return null;
                        }
                        return new ScreenRequest((KeyCodec) this.primary, (Filter) this.secondary, outputPrefix, (Integer) this.tertiary);
                    }
                    KeyErrors.raise("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                } else {
                    KeyErrors.raise("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                }
            }
        }
        // Reached when either parameters or key material is null.
        KeyErrors.raise("Cannot build without parameters and/or key material");
        return null;
    }

    public final boolean isNightMode() {
        // Masks uiMode with UI_MODE_NIGHT_MASK (48) and compares with UI_MODE_NIGHT_YES (32); both
        // "not night" and "undefined" give false.
        return (((Activity) this.primary).getResources().getConfiguration().uiMode & 48) == 32;
    }

    public final void hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View view = (View) this.tertiary;
        // The kind-23 constructor leaves tertiary null, so this does nothing until a loading view
        // has been stored there.
        if (view == null) {
            return;
        }
        ((Activity) this.primary).runOnUiThread(new RunnableTask(this, view, (byte) 20));
    }

    /**
     * Offers i to the counter kept for key str and increments the shared rejection count when the
     * offer is refused or the key cannot be added; the map is guarded by the read/write lock in
     * primary.
     */
    public final void countRejection(int i, String str) {
        AtomicInteger atomicInteger = (AtomicInteger) this.tertiary;
        ReentrantReadWriteLock reentrantReadWriteLock = (ReentrantReadWriteLock) this.primary;
        // Fast path: most calls find an existing counter and only need the shared read lock, so
        // many threads can count at once.
        reentrantReadWriteLock.readLock().lock();
        HashMap map;
        try {
            map = (HashMap) this.secondary;
            Counter counter = (Counter) map.get(str);
            if (counter != null) {
                // offer is called under the read lock, so Counter itself must tolerate concurrent
                // offers from several readers.
                if (!counter.offer(i)) {
                    atomicInteger.incrementAndGet();
                }
                return;
            }
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
        // Not present yet: take the write lock and create the entry, at most 256 keys
        reentrantReadWriteLock.writeLock().lock();
        // A read lock cannot be upgraded, so the read lock is released first and the map checked
        // again under the write lock, because another thread may have added the key in between.
        try {
            Counter counter = (Counter) map.get(str);
            if (counter == null) {
                // The map is capped at 256 keys; a new key arriving when it is full is counted as
                // a rejection instead of growing the map.
                if (map.size() >= 256) {
                    atomicInteger.incrementAndGet();
                    return;
                }
                counter = new Counter();
                map.put(str, counter);
            }
            // A counter just created is offered the value straight away, so a new key's first
            // value goes through the same accept or reject rule.
            if (!counter.offer(i)) {
                atomicInteger.incrementAndGet();
            }
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    @Override
    public final List getCues(long j) {
        // Returns the cues active at time j, with positioned cues first in list order and then the
        // others after sorting; a cue is active when start <= j < end, so a cue spanning 1000 to
        // 2000 shows at 1000 but not at 2000.
        List cues = (List) this.primary;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        int i = 0;
        for (int i2 = 0; i2 < cues.size(); i2++) {
            long[] jArr = (long[]) this.secondary;
            // secondary stores two longs per cue, start at index 2*i and end at 2*i+1, matching
            // the layout built by the list constructor.
            int i3 = i2 << 1;
            if (jArr[i3] <= j && j < jArr[i3 + 1]) {
                Cue cue = (Cue) cues.get(i2);
                CueText text = cue.text;
                // Cues whose line equals -Float.MAX_VALUE are held back instead of being returned
                // as they are.
                if (text.line == -3.4028235E38f) {
                    arrayList2.add(cue);
                } else {
                    arrayList.add(text);
                }
            }
        }
        // The held-back cues are sorted with the given comparator before lines are assigned.
        Collections.sort(arrayList2, new CueComparator((byte) 2));
        while (i < arrayList2.size()) {
            CueTextBuilder builder = ((Cue) arrayList2.get(i)).text.buildUpon();
            // Each held-back cue gets line -1 - i with lineType 1, so the first sorted cue gets
            // -1, the second -2 and so on.
            builder.line = -1 - i;
            builder.lineType = 1;
            arrayList.add(builder.build());
            i++;
        }
        return arrayList;
    }

    @Override
    public final long getEventTime(int i) {
        // tertiary is the sorted array of every cue start and end time, duplicates included; an
        // index outside 0..length-1 fails the argument checks.
        long[] jArr = (long[]) this.tertiary;
        ArgumentChecks.checkArgument(i >= 0);
        ArgumentChecks.checkArgument(i < jArr.length);
        return jArr[i];
    }

    @Override
    public final int getEventTimeCount() {
        // Counts two entries per cue, so three cues give six event times even if some coincide.
        return ((long[]) this.tertiary).length;
    }

    @Override
    public final Long getMaxTimePerTaskInUiThreadMillis() {
        // Only meaningful for a kind-19 component built with a start-up result object in tertiary.
        return ((WebViewStartUpResultBoundaryInterface) this.tertiary).getMaxTimePerTaskInUiThreadMillis();
    }

    @Override
    public final int getNextEventTimeIndex(long j) {
        long[] jArr = (long[]) this.tertiary;
        // Returns the index given by SearchUtils.binarySearchCeil for j, or -1 when that index
        // lies past the last event time, meaning no later event exists.
        int index = SearchUtils.binarySearchCeil(jArr, j, false);
        if (index < jArr.length) {
            return index;
        }
        return -1;
    }

    @Override
    public final Long getTotalTimeInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) this.tertiary).getTotalTimeInUiThreadMillis();
    }

    @Override
    public final void onResult(Result result) {
        // Handles one step of a sign-in or profile chain; kinds 10 and 12 send a follow-up request
        // whose response comes back to a kind-9 or kind-11 component created here.
        switch (this.kind) {
            case 8: {
                PasswordSignInResponse response = (PasswordSignInResponse) result;
                // A password sign-in response becomes a Bearer credential and the sign-in
                // completes with provider "password" and the new-user flag false.
                Credential credential = new Credential(response.refreshToken, response.idToken, Long.valueOf(response.expiresIn), "Bearer");
                ((Auth) this.tertiary).completeSignIn(credential, null, "password", Boolean.FALSE, null, (AuthCallback) this.primary, this);
                return;
            }
            case 9: {
                AuthCallback callback = (AuthCallback) this.primary;
                PhoneVerificationResponse response = (PhoneVerificationResponse) result;
                // A non-empty temporary proof means no sign-in happens; the caller instead gets
                // status 17025 together with a phone credential built from the number and proof.
                if (!TextUtils.isEmpty(response.temporaryProof)) {
                    Status status = new Status(17025, null, null, null);
                    String phoneNumber = response.phoneNumber;
                    String temporaryProof = response.temporaryProof;
                    callback.onErrorWithCredential(status, new PhoneCredential(null, null, phoneNumber, temporaryProof, true));
                    return;
                }
                // For kind 9, tertiary is the kind-10 component that created this one, so its
                // tertiary is the Auth; secondary is that same component, used for status
                // reporting.
                Credential credential = new Credential(response.refreshToken, response.idToken, Long.valueOf(response.expiresIn), "Bearer");
                ((Auth) ((SdkComponent) this.tertiary).tertiary).completeSignIn(credential, null, "phone", response.isNewUser, null, callback, (SdkComponent) this.secondary);
                return;
            }
            case 10: {
                Credential credential = (Credential) result;
                PhoneVerificationRequest request = (PhoneVerificationRequest) this.primary;
                // The token from the refreshed credential is put into the phone request before it
                // is sent.
                request.idToken = credential.accessToken;
                Config config = (Config) ((Auth) this.tertiary).api;
                // The five-argument constructor rotates its arguments: this becomes tertiary, the
                // callback becomes primary and this becomes secondary of the new kind-9 component.
                SdkComponent sdkComponent = new SdkComponent((byte) 9, this, (AuthCallback) this.secondary, this, false);
                ApiClient client = (ApiClient) config.client;
                ApiRequests.send(client.buildUrl("/verifyPhoneNumber", (String) config.apiKey), request, sdkComponent, new PhoneVerificationResponse(), (Payload) client.executorHolder);
                return;
            }
            case 11: {
                AssertionResponse response = (AssertionResponse) result;
                Auth.handleAssertionResponse((Auth) ((SdkComponent) this.tertiary).tertiary, response, (AuthCallback) this.primary, this);
                return;
            }
            case 12: {
                Credential credential = (Credential) result;
                AssertionRequest request = (AssertionRequest) this.primary;
                // The assertion request asks for a secure token and carries the access token,
                // which must not be empty.
                request.returnSecureToken = true;
                String token = credential.accessToken;
                Checks.checkNotEmpty(token);
                request.idToken = token;
                Config config = (Config) ((Auth) this.tertiary).api;
                // Same rotation as for kind 10: the kind-11 component sees this as both its
                // tertiary and secondary.
                SdkComponent sdkComponent = new SdkComponent((byte) 11, this, (AuthCallback) this.secondary, this, false);
                ApiClient client = (ApiClient) config.client;
                ApiRequests.send(client.buildUrl("/verifyAssertion", (String) config.apiKey), request, sdkComponent, new AssertionResponse(), (Payload) client.executorHolder);
                return;
            }
            default: {
                // Builds a profile update from the credential and the profile in primary, then
                // first fetches account info; the kind-22 Payload receives that response with the
                // update to send later.
                Credential credential = (Credential) result;
                Payload update = new Payload((byte) 26);
                TaggedHolder deleteAttributes = new TaggedHolder((byte) 8);
                update.deleteAttributes = deleteAttributes;
                update.providers = new TaggedHolder((byte) 8);
                String token = credential.accessToken;
                Checks.checkNotEmpty(token);
                update.token = token;
                Profile profile = (Profile) this.primary;
                boolean removeDisplayName = profile.removeDisplayName;
                String displayName = profile.displayName;
                Object attributes = deleteAttributes.items;
                // A display name set to null together with the remove flag becomes a DISPLAY_NAME
                // deletion, while a non-null name is sent as the new value; with neither, the name
                // is left out.
                if (removeDisplayName || displayName != null) {
                    if (displayName == null) {
                        ((ArrayList) attributes).add("DISPLAY_NAME");
                    } else {
                        update.displayName = displayName;
                    }
                }
                // The photo follows the same pattern; the condition looks at photoUri while the
                // value sent or cleared is photoUrl.
                if (profile.removePhotoUrl || profile.photoUri != null) {
                    String photoUrl = profile.photoUrl;
                    if (photoUrl == null) {
                        ((ArrayList) attributes).add("PHOTO_URL");
                    } else {
                        update.photoUrl = photoUrl;
                    }
                }
                Auth auth = (Auth) this.tertiary;
                AuthCallback callback = (AuthCallback) this.secondary;
                String accessToken = credential.accessToken;
                AccountInfoRequest accountInfoRequest = new AccountInfoRequest(accessToken);
                Config config = (Config) auth.api;
                Payload accountInfoCallback = new Payload((byte) 22, auth, this, callback, credential, update, false);
                ApiClient client = (ApiClient) config.client;
                // The account-info request goes to the /getAccountInfo path built with the
                // configured API key and runs on the client's executor holder.
                ApiRequests.send(client.buildUrl("/getAccountInfo", (String) config.apiKey), accountInfoRequest, accountInfoCallback, new AccountInfoResponse(), (Payload) client.executorHolder);
                return;
            }
        }
    }

    @Override
    public final List getPendingCues() {
        return (ArrayList) this.primary;
    }

    @Override
    public final List getCueList() {
        return (ArrayList) this.secondary;
    }

    public final void updateProgress() {
        ArrayList listeners = (ArrayList) this.secondary;
        // Reads the content position once and hands the same value to every registered listener.
        ProgressUpdate progress = ((ProgressProvider) this.tertiary).getContentProgress();
        if (progress == null) {
            Log.w("IMASDK",
                    "ContentProgressProvider.getContentProgress() is null. Use VideoProgressUpdate.VIDEO_TIME_NOT_READY instead.");
            // A null progress from the provider is replaced by ProgressUpdate.NOT_READY after a
            // warning, so listeners never receive null.
            progress = ProgressUpdate.NOT_READY;
        }
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((ProgressListener) listener).onProgress(progress);
        }
        // Poll again in 200 ms
        ((Handler) this.primary).postDelayed(new PollRunnable(this, (byte) 21), 200L);
    }

    /**
     * Builds the kinds that need no outside arguments; any kind not listed gets a single-thread
     * pool executor.
     */
    public SdkComponent(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // Kind 7 starts with empty samples and an empty list that clone later fills with
                // copies.
                this.primary = new Sample("", 0L, null);
                this.secondary = new Sample("", 0L, null);
                this.tertiary = new ArrayList();
                return;
            case 17:
                // Kind 17: checked exceptions from CertificateFactory or the broadcast
                // registration leave through rethrow$ without being declared.
                try {
                    this.primary = CertificateFactory.getInstance("X.509");
                    try {
                        KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
                        this.secondary = keyStore;
                        try {
                            // Loading the store with null uses no password or stream; an
                            // IOException is ignored and the store is kept as it is.
                            keyStore.load(null);
                        } catch (IOException unused) {
                        }
                        // tertiary points to the cacerts directory under the ANDROID_ROOT
                        // environment value; if the key store cannot be created, both secondary
                        // and tertiary stay null.
                        String str = System.getenv("ANDROID_ROOT") + "/etc/security/cacerts";
                        this.tertiary = new File(str);
                    } catch (KeyStoreException unused2) {
                    }
                    KeyStoreChangeReceiver receiver = new KeyStoreChangeReceiver((byte) 3);
                    IntentFilter intentFilter = new IntentFilter();
                    // From API 26 on, three separate keychain, key-access and trust-store actions
                    // are listened for; older releases only send STORAGE_CHANGED.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intentFilter.addAction("android.security.action.KEYCHAIN_CHANGED");
                        intentFilter.addAction("android.security.action.KEY_ACCESS_CHANGED");
                        intentFilter.addAction("android.security.action.TRUST_STORE_CHANGED");
                    } else {
                        intentFilter.addAction("android.security.STORAGE_CHANGED");
                    }
                    ReceiverHelper.register(ReceiverHelper.context, receiver, intentFilter, 0);
                    return;
                } catch (Throwable undeclared) {
                    throw rethrow$(undeclared);
                }
            case 20:
                // Kind 20 sets up the lock, the key-to-counter map and the rejection count used by
                // countRejection; the lock is non-fair.
                this.primary = new ReentrantReadWriteLock(false);
                this.secondary = new HashMap();
                this.tertiary = new AtomicInteger();
                return;
            // Kind 28 leaves every slot null.
            case 28:
                return;
            default:
                this.secondary = new ArrayDeque();
                this.tertiary = null;
                // One core thread, at most one thread, one-second keep-alive and an unbounded
                // queue, so submitted tasks run one at a time in order.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
                this.primary = threadPoolExecutor;
                return;
        }
    }

    /**
     * Arguments map straight to primary, secondary and tertiary, in that order.
     */
    public SdkComponent(Object obj, Object obj2, Object obj3, byte kind) {
        this.kind = kind;
        this.tertiary = obj3;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Note the rotation: the first object becomes tertiary, the second primary and the third
     * secondary; the boolean is not stored.
     */
    public SdkComponent(byte kind, Object obj, Object obj2, Object obj3, boolean z) {
        this.kind = kind;
        this.primary = obj2;
        this.secondary = obj3;
        this.tertiary = obj;
    }

    /**
     * Both start-up constructors use kind 19; this one keeps the owner in primary and the start-up
     * result in tertiary, which the timing getters read.
     */
    public SdkComponent(StartUpOwner owner, Object obj) {
        this.kind = (byte) 19;
        this.primary = owner;
        this.secondary = null;
        this.tertiary = obj;
    }

    /**
     * This kind-19 form stores only the listener, in secondary.
     */
    public SdkComponent(StartUpListener listener) {
        this.kind = (byte) 19;
        this.primary = null;
        this.secondary = listener;
        this.tertiary = null;
    }

    /**
     * Kind 29 is handled by the default branch of dispatchNetworkCallback, which reads the
     * response info from tertiary and the redirect string from secondary.
     */
    public SdkComponent(RequestCallbackDispatcher dispatcher, ResponseInfo responseInfo, String str) {
        this.kind = (byte) 29;
        this.primary = dispatcher;
        this.tertiary = responseInfo;
        this.secondary = str;
    }

    /**
     * Progress listeners are polled on a main-looper handler, so onProgress is called on the main
     * thread.
     */
    public SdkComponent(ProgressProvider progressProvider) {
        this.kind = (byte) 24;
        this.secondary = new ArrayList(1);
        this.primary = new Handler(Looper.getMainLooper());
        this.tertiary = progressProvider;
    }

    /**
     * tertiary starts null, so hideLoading does nothing until a view is stored there.
     */
    public SdkComponent(Activity activity) {
        this.kind = (byte) 23;
        this.tertiary = null;
        this.primary = activity;
        this.secondary = (WindowManager) activity.getSystemService("window");
    }

    /**
     * Kind 0 injects a script into every page of the WebView; webView and str must be non-null,
     * since the getClass calls throw on null.
     */
    public SdkComponent(WebView webView, String str) {
        this.kind = (byte) 0;
        webView.getClass();
        str.getClass();
        this.primary = webView;
        // Injected script that pauses 4K videos and shows the given notice over them
        String script = kotlin.text.StringsKt.trimIndent("\n        (() => {\n          if (window.__salinVodQuality) return;\n          window.__salinVodQuality = true;\n          let notice;\n          function inspect(video) {\n            if (!(video instanceof HTMLVideoElement)) return;\n            const w = video.videoWidth, h = video.videoHeight;\n            if (Math.max(w,h) < 3840 && Math.min(w,h) < 2160) {\n              if (notice && notice.ownerVideo === video) notice.remove();\n              return;\n            }\n            video.pause();\n            if (!notice) {\n              notice = document.createElement('div');\n              notice.setAttribute('role','status');\n              notice.textContent = "
                + JSONObject.quote(str)
                + ";\n              notice.style.cssText = 'position:fixed;bottom:15%;left:5%;right:5%;text-align:center;z-index:2147483647;color:white;background:#202124ed;padding:.6em;border-radius:.4em;font:600 medium sans-serif;pointer-events:none';\n            }\n            notice.ownerVideo = video;\n            const parent = document.fullscreenElement || document.body;\n            if (parent && notice.parentNode !== parent) parent.appendChild(notice);\n          }\n          ['loadedmetadata','resize','play','playing'].forEach(\n            name => document.addEventListener(name, e => inspect(e.target), true));\n          document.addEventListener('emptied', e => {\n            if (notice && notice.ownerVideo === e.target) notice.remove();\n          }, true);\n          document.querySelectorAll('video').forEach(inspect);\n        })();\n    ");
        // The script sets a window flag so it runs once per page, quotes str with JSONObject.quote
        // so it is inserted as a JavaScript string, and pauses any video whose larger side is at
        // least 3840 or smaller side at least 2160; 3840x2160 is paused while 1920x1080 is not.
        this.secondary = script;
        Object handle = null;
        // Document-start scripts are used only where the WebView supports them, registered for
        // every origin through the "*" rule.
        if (WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
            Object result;
            try {
                result = WebViewCompat.addDocumentStartJavaScript(webView, script, Collections.singleton("*"));
            } catch (Throwable th) {
                result = th;
            }
            // A failed registration is caught and leaves the handle null, so tertiary is null both
            // when the feature is missing and when adding the script fails.
            if (!(result instanceof Throwable)) {
                handle = result;
            }
            handle = (ScriptHandler) handle;
        }
        this.tertiary = handle;
    }

    public SdkComponent(String str) {
        this.kind = (byte) 21;
        // Kind 21 starts with one node that serves as both primary and tertiary; toString skips
        // this first node and prints only those linked after it.
        Node node = new Node((byte) 19);
        this.primary = node;
        this.tertiary = node;
        this.secondary = str;
    }

    public SdkComponent(Sample sample) {
        this.kind = (byte) 7;
        this.primary = sample;
        // secondary starts as a copy of the sample, so the two do not share one object.
        this.secondary = sample.clone();
        this.tertiary = new ArrayList();
    }

    public SdkComponent(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = (byte) 4;
        this.primary = workDatabase_Impl;
        new AtomicBoolean(false);
        // Kind 4 keeps the database and two statements built on it with different kinds.
        this.secondary = new DatabaseStatement(workDatabase_Impl, (byte) 1);
        this.tertiary = new DatabaseStatement(workDatabase_Impl, (byte) 2);
    }

    /**
     * Kind 2 indexes cues for lookup by time; the cue list is copied into an unmodifiable list so
     * later changes to arrayList do not affect it.
     */
    public SdkComponent(ArrayList arrayList) {
        this.kind = (byte) 2;
        this.primary = Collections.unmodifiableList(new ArrayList(arrayList));
        // Two slots per cue; for cues A from 0 to 5 and B from 3 to 8 this array becomes [0, 5, 3,
        // 8].
        this.secondary = new long[arrayList.size() << 1];
        for (int i = 0; i < arrayList.size(); i++) {
            Cue cue = (Cue) arrayList.get(i);
            int i2 = i << 1;
            long[] jArr = (long[]) this.secondary;
            jArr[i2] = cue.startTime;
            jArr[i2 + 1] = cue.endTime;
        }
        long[] jArr2 = (long[]) this.secondary;
        // The sorted copy of the same times, [0, 3, 5, 8] in that example, backs the event-time
        // methods while secondary keeps the per-cue pairs.
        long[] copyOf = Arrays.copyOf(jArr2, jArr2.length);
        this.tertiary = copyOf;
        Arrays.sort(copyOf);
    }

    /**
     * Kind 3 wraps the service in a SerialExecutor, which execute then uses, and keeps a
     * main-looper handler and a runnable bound to this component.
     */
    public SdkComponent(ExecutorService executorService) {
        this.kind = (byte) 3;
        this.secondary = new Handler(Looper.getMainLooper());
        this.tertiary = new BoundRunnable(this, (byte) 2);
        this.primary = new SerialExecutor(executorService);
    }

    /**
     * Throws any throwable unchanged without declaring it; T is inferred as RuntimeException at
     * call sites, and the return type only lets callers write throw rethrow$(x).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final void dispatchNetworkCallback() {
        // Kind 27 delivers a read completion; every other kind, such as the kind-29 constructor's,
        // delivers a redirect.
        switch (this.kind) {
            case 27: {
                RequestCallbackDispatcher dispatcher = (RequestCallbackDispatcher) this.primary;
                NetworkUrlRequest request = dispatcher.request;
                // The callback runs only if the request state moves from 5 to 4 atomically, so it
                // is delivered at most once per such transition and skipped if the state has
                // changed.
                if (request.state.compareAndSet(5, 4)) {
                    ByteBuffer byteBuffer = (ByteBuffer) this.tertiary;
                    UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.secondary;
                    dispatcher.callback.onReadCompleted(request, urlResponseInfo, byteBuffer);
                }
                return;
            }
            default: {
                // The redirect is passed on without any state check.
                RequestCallbackDispatcher dispatcher = (RequestCallbackDispatcher) this.primary;
                NetworkUrlRequest request = dispatcher.request;
                ResponseInfo responseInfo = (ResponseInfo) this.tertiary;
                String str = (String) this.secondary;
                dispatcher.callback.onRedirectReceived(request, responseInfo, str);
                return;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        Registry registry = (Registry) this.primary;
        String key = (String) this.secondary;
        Future future = (ScheduledFuture) this.tertiary;
        RegistryMap entries = registry.entries;
        // Removing the key under the entries lock keeps this removal from interleaving with other
        // updates made under the same lock.
        synchronized (entries) {
            entries.remove(key);
        }
        // Cancelling with false lets a run already in progress finish; it only stops runs that
        // have not started.
        future.cancel(false);
    }

    @Override
    public final String toString() {
        // Only kind 21 has a custom form; other kinds use Object.toString.
        if (this.kind != 21) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(32);
        sb.append((String) this.secondary);
        sb.append('{');
        // Starts from the first node and moves on before reading, so the first node's own value
        // never appears in the text.
        Node node = (Node) this.primary;
        String str = "";
        while (true) {
            node = (Node) node.next;
            if (node != null) {
                Object obj = node.value;
                sb.append(str);
                // Arrays are printed through deepToString of a one-element wrapper with the outer
                // brackets cut off; an int array {1, 2} gives "[[1, 2]]", trimmed to "[1, 2]", so
                // a name "s" with values x and that array prints "s{x, [1, 2]}".
                if (obj == null || !obj.getClass().isArray()) {
                    sb.append(obj);
                } else {
                    String deepToString = Arrays.deepToString(new Object[]{obj});
                    sb.append(deepToString, 1, deepToString.length() - 1);
                }
                str = ", ";
            } else {
                sb.append('}');
                return sb.toString();
            }
        }
    }

    @Override
    public final void onStatus(String str) {
        // Kinds 9 and 11 pass status upward to the component that created them, where kinds 10 and
        // 12 parse it and report to the callback; kind 8 forwards the raw string to its sink.
        switch (this.kind) {
            case 8:
                ((Sink) this.secondary).onStatus(str);
                return;
            case 9:
                ((SdkComponent) this.secondary).onStatus(str);
                return;
            case 10:
                Status status = StatusParser.parse(str);
                ((AuthCallback) this.secondary).onError(status);
                return;
            case 11:
                ((SdkComponent) this.secondary).onStatus(str);
                return;
            case 12:
                Status status2 = StatusParser.parse(str);
                ((AuthCallback) this.secondary).onError(status2);
                return;
            default:
                Status status3 = StatusParser.parse(str);
                ((AuthCallback) this.secondary).onError(status3);
                return;
        }
    }

    @Override
    public final void onWebViewReady(Object obj) {
        switch (this.kind) {
            // Kinds 14 and 15 start an ads or stream session once the WebView data is ready; the
            // default branch sets up a freshly created WebView as the bridge.
            case 14: {
                Holder core = (Holder) this.tertiary;
                AdsRequestListener listener = (AdsRequestListener) core.listener;
                WebViewInitData data = (WebViewInitData) obj;
                Callback callback = (Callback) this.primary;
                String sessionId = (String) this.secondary;
                MessageRouter router = core.router;
                // The callback, or the config for kind 15, and both message channels are
                // registered for the session before core.initialize is called, so they are in
                // place by the time InitTask runs on the core's executor.
                router.adsRequests.put(sessionId, callback);
                router.messenger.register(sessionId, JavaScriptMessage.MsgChannel.adsLoader, router);
                core.messenger.register(sessionId, JavaScriptMessage.MsgChannel.gestureSignal, core.gestureHandler);
                PendingResult pendingResult = core.initialize(callback, data.initData, sessionId);
                pendingResult.addListener(new InitTask(core, pendingResult, listener, callback, data, sessionId, (byte) 0), core.executor);
                return;
            }
            case 15: {
                Holder core2 = (Holder) this.tertiary;
                final StreamRequestListener listener2 = (StreamRequestListener) core2.listener;
                WebViewInitData data2 = (WebViewInitData) obj;
                final AdRequestConfig config = (AdRequestConfig) this.primary;
                String sessionId2 = (String) this.secondary;
                MessageRouter router2 = core2.router;
                router2.streamRequests.put(sessionId2, config);
                router2.messenger.register(sessionId2, JavaScriptMessage.MsgChannel.adsLoader, router2);
                core2.messenger.register(sessionId2, JavaScriptMessage.MsgChannel.gestureSignal, core2.gestureHandler);
                PendingResult pendingResult2 = core2.initialize(config, data2.initData, sessionId2);
                pendingResult2.addListener(new InitTask(core2, pendingResult2, listener2, config, data2, sessionId2, (byte) 1), core2.executor);
                return;
            }
            default:
                // Sets up the WebView, registers a message listener if supported, starts
                // measurement once per process, then loads the bridge page and stores a handle on
                // the billing manager.
                WebView webView = (WebView) obj;
                BridgeConfiguration bridgeConfiguration = (BridgeConfiguration) this.tertiary;
                BillingManager billingManager = (BillingManager) this.primary;
                Context context = (Context) this.secondary;
                webView.setBackgroundColor(0);
                webView.getSettings().setMixedContentMode(0);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebChromeClient(new WebChromeClient());
                webView.setOnTouchListener((TouchListener) billingManager.handler);
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(webView, true);
                // The value sent as the mt query parameter: "0" unless the web message listener is
                // added, then "4".
                String str = "0";
                if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                    try {
                        Uri baseUri = bridgeConfiguration.baseUri();
                        StringBuilder sb = new StringBuilder();
                        sb.append(baseUri.getScheme());
                        sb.append("://");
                        sb.append(baseUri.getHost());
                        String origin = sb.toString();
                        if (baseUri.getPort() != -1) {
                            origin = origin + ":" + baseUri.getPort();
                        }
                        ChannelLoader channelLoader = new ChannelLoader(billingManager, (byte) 18);
                        int count = MessageCounter.count;
                        WebViewCompat.addWebMessageListener(webView, "androidWebViewCompatSender", Collections.singleton(origin), channelLoader);
                        str = "4";
                    } catch (Throwable th) {
                        // If adding the listener fails, the error is logged and mt stays "0";
                        // set-up continues.
                        LogUtil.logError("Failed to add web message listener to the WebView, falling back to use AFMA.", th);
                    }
                }
                webView.setWebViewClient(new AdWebViewClient(billingManager, (WebClientListener) billingManager.listeners));
                new SessionOptions();
                SessionSettings settings = new SessionSettings();
                settings.active = false;
                settings.session = null;
                MeasurementSdk sdk = Measurement.sdk;
                Context applicationContext = context.getApplicationContext();
                sdk.getClass();
                Validation.requireNonNull(applicationContext, "Application Context cannot be null");
                // The activated flag makes this block run at most once per process even though
                // every new WebView passes through here.
                if (!sdk.activated) {
                    sdk.activated = true;
                    SessionManager manager = SessionManager.getInstance();
                    manager.getClass();
                    new SessionDefaults();
                    Handler handler = new Handler();
                    manager.observer = new SettingsObserver(handler, applicationContext, manager);
                    ActivityTracker activityTracker = ActivityTracker.instance;
                    activityTracker.getClass();
                    boolean isApplication = applicationContext instanceof Application;
                    if (isApplication) {
                        ((Application) applicationContext).registerActivityLifecycleCallbacks(activityTracker);
                    }
                    ArgumentChecks.uiModeManager = (UiModeManager) applicationContext.getSystemService("uimode");
                    WindowManager windowManager = DisplayInfo.windowManager;
                    DisplayInfo.density = applicationContext.getResources().getDisplayMetrics().density;
                    DisplayInfo.windowManager = (WindowManager) applicationContext.getSystemService("window");
                    applicationContext.registerReceiver(new HdmiReceiver(), new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
                    ContextHolder contextHolder = ContextHolder.instance;
                    contextHolder.getClass();
                    contextHolder.context = applicationContext.getApplicationContext();
                    AppStateMonitor monitor = AppStateMonitor.instance;
                    // The started flag keeps the lifecycle tracker from being registered twice.
                    if (!monitor.started) {
                        LifecycleTracker tracker = monitor.tracker;
                        if (isApplication) {
                            ((Application) applicationContext).registerActivityLifecycleCallbacks(tracker);
                        }
                        tracker.monitor = monitor;
                        tracker.active = true;
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                        ActivityManager.getMyMemoryState(runningAppProcessInfo);
                        // Importance 100 is IMPORTANCE_FOREGROUND, so the process counts as
                        // foreground only at that exact level.
                        tracker.foreground = runningAppProcessInfo.importance == 100;
                        monitor.foreground = tracker.foreground;
                        monitor.started = true;
                    }
                    ScreenStateMonitor screenMonitor = ScreenStateMonitor.instance;
                    screenMonitor.getClass();
                    // Only a weak reference to the application context is kept here.
                    screenMonitor.contextRef = new WeakReference<>(applicationContext);
                    IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
                    intentFilter.addAction("android.intent.action.SCREEN_ON");
                    applicationContext.registerReceiver(new ActionReceiver(screenMonitor, (byte) 12), intentFilter);
                }
                PartnerInfo partner = new PartnerInfo((byte) 6);
                try {
                    // If building the session throws UnsupportedOperationException,
                    // settings.session stays null and loading goes on.
                    settings.session = new Payload(partner, webView);
                } catch (UnsupportedOperationException unused3) {
                }
                // Query parameters carry the SDK version, language, package name, page correlator
                // and fixed flags.
                Uri.Builder appendQueryParameter = bridgeConfiguration.baseUri().buildUpon().appendQueryParameter("sdk_version", "a.3.39.0").appendQueryParameter("hl", bridgeConfiguration.language()).appendQueryParameter("omv", "1.5.2-google_20241009").appendQueryParameter("app", bridgeConfiguration.packageName()).appendQueryParameter("sswv_dai", "false").appendQueryParameter("page_correlator", String.valueOf(bridgeConfiguration.pageCorrelator()));
                appendQueryParameter.appendQueryParameter("mt", str);
                // When a testing configuration is present, it is serialized into tcnfp, and any
                // forced experiment ids go into the URL fragment.
                if (bridgeConfiguration.testingConfiguration().isPresent()) {
                    TestingConfiguration configuration = (TestingConfiguration) bridgeConfiguration.testingConfiguration().get();
                    SerializerBuilder serializerBuilder = new SerializerBuilder();
                    ConfigTypeAdapter typeAdapter = new ConfigTypeAdapter();
                    serializerBuilder.adapters.add(typeAdapter);
                    ConfigExtender extender = new ConfigExtender();
                    SerializerConfig current = serializerBuilder.config;
                    SerializerConfig copy = current.clone();
                    ArrayList extenders = new ArrayList<>(current.extenders);
                    copy.extenders = extenders;
                    extenders.add(extender);
                    serializerBuilder.config = copy;
                    appendQueryParameter.appendQueryParameter("tcnfp", serializerBuilder.build().serialize(configuration));
                    ReadOnlyList forceExperimentIds = configuration.forceExperimentIds();
                    // Ids are joined with commas and no spaces, so ids 11, 22 and 33 give the
                    // fragment "deid=11,22,33"; a null id throws through requireNonNull.
                    if (forceExperimentIds != null && !forceExperimentIds.isEmpty()) {
                        Iterator iterator = forceExperimentIds.iterator();
                        StringBuilder sb3 = new StringBuilder();
                        // Join the experiment ids with commas
                        try {
                            if (iterator.hasNext()) {
                                Object first = iterator.next();
                                Objects.requireNonNull(first);
                                ((Appendable) sb3)
                                        .append(first instanceof CharSequence ? (CharSequence) first : first.toString());
                                while (iterator.hasNext()) {
                                    ((Appendable) sb3).append((CharSequence) ",");
                                    Object next = iterator.next();
                                    Objects.requireNonNull(next);
                                    ((Appendable) sb3)
                                            .append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                                }
                            }
                        } catch (IOException e4) {
                            // If an append throws IOException, ErrorUtils.failIo is called and the
                            // method returns without loading the page or setting the bridge.
                            ErrorUtils.failIo(e4);
                            return;
                        }
                        appendQueryParameter.encodedFragment("deid=".concat(sb3.toString()));
                    }
                }
                // The page loads only after the WebView client, the message listener and the
                // settings above are in place.
                webView.loadUrl(appendQueryParameter.build().toString());
                WebViewSession webViewSession = new WebViewSession(webView, settings);
                // The bridge handle is set only after loadUrl, wrapping the WebView and its
                // session settings.
                billingManager.bridge = new BridgeHandle(webViewSession);
                return;
        }
    }
}
