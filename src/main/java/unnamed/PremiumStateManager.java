/*
 * Packs many unrelated roles into one object: a kind byte plus two untyped slots, primary and
 * secondary, whose contents are fixed by the constructor that built it. Instance methods cast
 * those slots to the types of their own role, so calling a method meant for another kind fails at
 * the cast. The largest role (kind 3) caches premium status: getPrefs opens one encrypted
 * SharedPreferences store shared by every instance, and updateServerPremium writes the server's
 * answer there stamped with the current owner. isPremium and hasVipPlus read those values only
 * while isServerSyncValid confirms that owner, and otherwise fall back to local flags. Other roles
 * wrap a framework media session, cache one bitmap load, filter HLS playlists by stream keys,
 * build data sources, add emoji support to edit texts, check an ECDSA key pair, serialize event
 * messages and split t.me links into an in-app and a web form.
 */
package unnamed;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaCodec;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.Rating;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Choreographer;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.zaldero.com.R;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.KeyGenerator;

import org.json.JSONArray;
import android.app.Activity;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.appcompat.widget.TintTypedArray;
import androidx.emoji2.text.EmojiCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.StreamKey;
import androidx.media3.common.util.BitmapLoader;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.offline.FilteringManifestParser;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.exoplayer.upstream.ParsingLoadable;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.daead.DeterministicAeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import org.json.JSONObject;

/**
 * The three interfaces are served by different kinds. The bitmap methods expect a BitmapLoader in
 * primary, createDataSource expects a Context there, and the playlist methods expect a parser
 * factory there, each paired with its own cache, upstream factory or stream-key list in secondary.
 */
public class PremiumStateManager implements BitmapLoader, DataSource.Factory,
        HlsPlaylistParserFactory { // LoadCallback, LineCallback, JsonResponseCallback roles left out below
    /**
     * This name is used for the encrypted store, for the plain fallback store and for the two Tink
     * keysets that createEncryptedPrefs saves. deletePrefsFiles deletes premium_prefs.xml by a
     * literal name, so renaming this value means changing that method too.
     */
    private static final String PREFS_NAME = "premium_prefs";
    /**
     * The keys from here to SERVER_SYNC_TIME are written together by updateServerPremium and
     * removed together by clearServerCache. The owner stored under this key is what
     * isServerSyncValid compares against the current owner before any of the other server values
     * count.
     */
    private static final String SERVER_PREMIUM_OWNER = "server_owner_v1";
    private static final String SERVER_PREMIUM_GENERAL = "server_has_general_premium";
    private static final String SERVER_PREMIUM_VIP = "server_has_vip_plus";
    private static final String SERVER_PREMIUM_ANY = "server_has_any_paid";
    private static final String SERVER_PLAN_CODE = "server_plan_code";
    private static final String SERVER_PRODUCT_CODE = "server_product_code";
    private static final String SERVER_SOURCE_TYPE = "server_source_type";
    private static final String SERVER_ENDS_AT = "server_ends_at";
    /**
     * This holds the epoch milliseconds of the last server write. getServerSyncTime reports 0
     * whenever the stored owner does not match, and the local-flag fallbacks in hasVipPlus and
     * isPremium are taken only when it reports 0.
     */
    private static final String SERVER_SYNC_TIME = "server_sync_time";
    /**
     * This stores a whole-day number (epoch milliseconds divided by one day), not a timestamp; see
     * markUpsellShown.
     */
    private static final String LAST_UPSELL_DAY = "last_upsell_day";

    /**
     * This binder is created lazily by bindWakefulService under messagingLock and then reused by
     * every later call in the process.
     */
    public static MessagingServiceBinder messagingInstance;
    /**
     * The field is volatile so the unlocked fast-path read in getPrefs sees a fully built
     * instance. deletePrefsFiles sets it back to null, which makes the next getPrefs call open the
     * store again.
     */
    public static volatile SharedPreferences encryptedPrefs;
    /**
     * The order matters: initAttributes reads index 0 as the indeterminate drawable and index 1 as
     * the progress drawable.
     */
    public static final int[] progressDrawableAttrs = {android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable};
    public static final Object messagingLock = new Object();
    public static final Object prefsLock = new Object();

    /**
     * This is set by every constructor. Among the methods shown, only initAttributes branches on
     * it: 1 means a seek bar in primary, and any other value means an EditText in primary.
     */
    public byte type;
    /**
     * The meaning of primary and secondary depends on the kind; for example, kind 3 holds the
     * application Context and the premium SharedPreferences, while kind 24 holds a
     * ByteArrayOutputStream and the DataOutputStream that writes into it.
     */
    public Object primary;
    public Object secondary;

    public PremiumStateManager(Context context, String tag, ComponentName componentName,
                               PendingIntent pendingIntent, Bundle extras) {
        this.type = 0;
        ComponentName found = null;
        // An empty or null tag is rejected before any receiver lookup or session creation happens.
        if (TextUtils.isEmpty(tag)) {
            Log2.raise("tag must not be null or empty");
            throw null;
        }
        // When no receiver is passed in, this searches only this app's package for broadcast
        // receivers of MEDIA_BUTTON. Exactly one match is used; none, or more than one, leaves the
        // component null, and each case is logged.
        if (componentName == null) {
            Intent queryIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            queryIntent.setPackage(context.getPackageName());
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(queryIntent, 0);
            if (receivers.size() == 1) {
                ActivityInfo activityInfo = receivers.get(0).activityInfo;
                found = new ComponentName(activityInfo.packageName, activityInfo.name);
            } else if (receivers.size() > 1) {
                Log.w("MediaButtonReceiver",
                        "More than one BroadcastReceiver that handles android.intent.action.MEDIA_BUTTON was found, returning null.");
            }
            componentName = found;
            if (componentName == null) {
                Log.i("MediaSessionCompat",
                        "Couldn't find a unique registered media button receiver in the given context.");
            }
        }
        // A broadcast PendingIntent is built only when a receiver is known and the caller gave
        // none. FLAG_IMMUTABLE is passed from API 31 up, and 0 below that.
        if (componentName != null && pendingIntent == null) {
            Intent buttonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            buttonIntent.setComponent(componentName);
            pendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent,
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0);
        }
        SessionImpl impl;
        // The checks run from the newest API level down, so each device gets the most specific
        // implementation whose level it meets; below 28 it gets the base SessionImpl.
        if (Build.VERSION.SDK_INT >= 37) {
            impl = new SessionImplApi37(context, tag, extras);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new SessionImplApi29(context, tag, extras);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new SessionImplApi28(context, tag, extras);
        } else {
            impl = new SessionImpl(context, tag, extras);
        }
        this.primary = impl;
        // The callback handler runs on the constructing thread's looper, or on the main looper
        // when that thread has none, so this works from a plain background thread.
        Looper looper = Looper.myLooper();
        Handler handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        // A default callback is installed before the media-button receiver and the controller are
        // set up, so the session never runs without a handler.
        setCallback(new SessionCallback((byte) 0), handler);
        impl.session.setMediaButtonReceiver(pendingIntent);
        // The controller is built from the session token of the implementation chosen above and is
        // kept in secondary.
        this.secondary = new MediaControllerCompat(context, impl.token);
    }

    public static Task bindWakefulService(Context context, Intent intent, boolean withEvent) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        MessagingServiceBinder manager;
        // The binder is created at most once. Checking and assigning under messagingLock keeps two
        // threads from each creating one.
        synchronized (messagingLock) {
            manager = messagingInstance;
            if (manager == null) {
                manager = new MessagingServiceBinder(context);
                messagingInstance = manager;
            }
        }

        // With withEvent set, the intent is marked with the wakeful extra. The wake lock is
        // acquired only if the intent did not already carry that mark, so an intent that is sent
        // again does not take the lock twice. The send result's completion listener receives the
        // same intent. Without the wake-lock permission the intent is sent without any of this.
        if (withEvent) {
            if (WakeLockPolicy.getInstance().hasWakeLockPermission(context)) {
                synchronized (WakeLockHolder.LOCK) {
                    WakeLockHolder.initialize(context);
                    boolean alreadyHeld = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent",
                            false);
                    intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
                    if (!alreadyHeld) {
                        WakeLockHolder.wakeLock.acquire();
                    }
                    manager.send(intent).addOnCompleteListener(new ChannelSink(intent, (byte) 2));
                }
            } else {
                manager.send(intent);
            }
            // Special result telling the caller not to complete the wakeful intent itself
            return Tasks.forResult(-1);
        }

        // Without withEvent, the caller gets the send result mapped by TaskResultMapper on a fresh
        // BackgroundExecutor instead of the fixed -1.
        return manager.send(intent).continueWith(new BackgroundExecutor((byte) 2), new TaskResultMapper((byte) 18));
    }

    public static Uri buildTelegramLink(String domain, String start, Uri fallback) {
        String normalized = normalizeHandle(domain);
        if (TextUtils.isEmpty(normalized)) {
            return fallback;
        }
        android.net.Uri.Builder builder = new android.net.Uri.Builder()
                .scheme("https")
                .authority("t.me")
                .appendPath(normalized);
        if (!TextUtils.isEmpty(start)) {
            builder.appendQueryParameter("start", start);
        }
        return builder.build();
    }

    public static String normalizeHandle(String domain) {
        if (domain == null) {
            return null;
        }
        String normalized = domain.trim();
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        if (normalized.startsWith("@")) {
            normalized = normalized.substring(1);
        }
        return normalized;
    }

    public static PremiumStateManager create(ImpressionKind impressionKind, OwnerKind owner) {
        // DEFINED_BY_JAVASCRIPT is taken only with a JavaScript owner.
        if (impressionKind != ImpressionKind.DEFINED_BY_JAVASCRIPT || owner == OwnerKind.JAVASCRIPT) {
            // The two-argument constructor used here stores its first argument in secondary and
            // its second in primary, so the owner ends up in primary and the impression kind in
            // secondary.
            return new PremiumStateManager(impressionKind, owner, (byte) 4);
        }
        Log2.raise("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        // The caller gets null for a DEFINED_BY_JAVASCRIPT impression whose owner is not
        // JavaScript.
        return null;
    }

    /**
     * Only the first item whose product code matches decides the result. If that item's
     * entitlement is missing or inactive, the method returns null without looking at later items
     * with the same code. A product without "code" falls back to "display_code", and an item with
     * no product has code "".
     */
    public static JSONObject findActiveEntitlement(String productCode, JSONObject account) {
        if (account == null) {
            return null;
        }

        JSONArray items = account.optJSONArray("items");
        if (items == null) {
            return null;
        }

        for (int index = 0; index < items.length(); ++index) {
            JSONObject item = items.optJSONObject(index);
            if (item == null) {
                continue;
            }

            JSONObject product = item.optJSONObject("product");
            String code = "";
            if (product != null) {
                code = product.optString("code", product.optString("display_code", ""));
            }

            if (!TextUtils.equals(productCode, code)) {
                continue;
            }

            JSONObject entitlement = item.optJSONObject("current_entitlement");
            // An entitlement counts as active unless both tests fail. is_active defaults to true,
            // and status defaults to "active". So {"is_active":false} with no status still passes,
            // and only a combination such as is_active false with status "expired" is rejected.
            if (entitlement != null && (entitlement.optBoolean("is_active", true)
                    || "active".equalsIgnoreCase(entitlement.optString("status", "active")))) {
                return entitlement;
            }
            return null;
        }

        return null;
    }

    /**
     * This always returns a kind-20 holder: primary is an in-app tg: link or null, and secondary
     * is a web link or null. An empty or unparseable id gives both null.
     */
    public static PremiumStateManager parseDeepLink(String mediaId) {
        android.net.Uri parsedUri = null;
        if (!TextUtils.isEmpty(mediaId)) {
            try {
                parsedUri = android.net.Uri.parse(mediaId.trim());
            } catch (Exception ignored) {
            }
        }
        if (parsedUri == null) {
            return new PremiumStateManager(null, null, false, (byte) 20);
        }

        String scheme = parsedUri.getScheme();
        if (scheme == null) {
            scheme = "";
        }
        scheme = scheme.trim().toLowerCase(Locale.US);
        String host = parsedUri.getHost();
        if (host == null) {
            host = "";
        }
        host = host.trim().toLowerCase(Locale.US);

        // For a tg: link, the original link is kept as the in-app form. The web form is built from
        // its domain and start query parameters, and it is null when there is no domain, because
        // the fallback passed is null.
        if ("tg".equals(scheme)) {
            String domain = parsedUri.getQueryParameter("domain");
            String start = parsedUri.getQueryParameter("start");
            android.net.Uri external = buildTelegramLink(domain, start, null);
            return new PremiumStateManager(parsedUri, external, false, (byte) 20);
        }

        if ("t.me".equals(host) || "telegram.me".equals(host) || "telegram.dog".equals(host)) {
            String domain = null;
            try {
                List<String> segments = parsedUri.getPathSegments();
                if (segments != null && !segments.isEmpty()) {
                    domain = segments.get(0);
                }
            } catch (Exception ignored) {
            }
            String start = parsedUri.getQueryParameter("start");
            android.net.Uri external = buildTelegramLink(domain, start, parsedUri);
            android.net.Uri internal = null;
            String normalized = normalizeHandle(domain);
            if (!TextUtils.isEmpty(normalized)) {
                android.net.Uri.Builder builder = new android.net.Uri.Builder()
                        .scheme("tg")
                        .authority("resolve")
                        .appendQueryParameter("domain", normalized);
                if (!TextUtils.isEmpty(start)) {
                    builder.appendQueryParameter("start", start);
                }
                internal = builder.build();
            }
            return new PremiumStateManager(internal, external, false, (byte) 20);
        }

        // Any other link is passed through as the web form, with no in-app form.
        return new PremiumStateManager(null, parsedUri, false, (byte) 20);
    }

    /**
     * This is called by the kind-22 copy constructor on a freshly built target, whose point and
     * ten-element array are written here from the source's point and long[] slot. Each of the four
     * calls writes into a target field and only reads from source fields.
     */
    public static void multiplyCoordinates(PremiumStateManager target, PremiumStateManager source) {
        EdwardsPoint point = (EdwardsPoint) target.primary;
        EdwardsPoint sourcePoint = (EdwardsPoint) source.primary;
        long[] factor = (long[]) source.secondary;
        FieldArithmetic.multiply((long[]) point.x, (long[]) sourcePoint.x, factor);
        FieldArithmetic.multiply((long[]) point.y, (long[]) sourcePoint.y, (long[]) sourcePoint.z);
        FieldArithmetic.multiply((long[]) point.z, (long[]) sourcePoint.z, factor);
        FieldArithmetic.multiply((long[]) target.secondary, (long[]) sourcePoint.x, (long[]) sourcePoint.y);
    }

    public final Extractor newExtractorInstance(Object... args) {
        // The AtomicBoolean in secondary serves as both the lock and the flag recording that the
        // extension class is absent.
        AtomicBoolean failedInitialization = (AtomicBoolean) this.secondary;
        Constructor constructor = null;
        synchronized (failedInitialization) {
            // While the flag is false, the constructor is looked up again on every call. A
            // ClassNotFoundException sets the flag, so every later call skips the lookup and
            // returns null. Any other lookup failure is thrown as a RuntimeException.
            if (!failedInitialization.get()) {
                try {
                    constructor = ((ExtensionLoader) primary).getConstructor();
                } catch (ClassNotFoundException e) {
                    // The extension is not present; do not try again
                    failedInitialization.set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        // Instantiation happens outside the lock, and a failure here is reported through
        // Log2.raise, after which the method returns null.
        try {
            return (Extractor) constructor.newInstance(args);
        } catch (Exception e) {
            Log2.raise("Unexpected error creating extractor", e);
            return null;
        }
    }

    /**
     * NumberKeyListener instances are returned as they are, keeping the numeric input type they
     * carry. An EmojiKeyListener is not wrapped a second time, null stays null, and every other
     * listener is wrapped once.
     */
    public final KeyListener wrapKeyListener(KeyListener source) {
        if (!(source instanceof NumberKeyListener)) {
            if (source instanceof EmojiKeyListener) {
                return source;
            }
            if (source == null) {
                return null;
            } else {
                if (source instanceof NumberKeyListener) {
                    return source;
                }
                return new EmojiKeyListener(source);
            }
        }
        return source;
    }

    /**
     * A result of 0 means either that the stored values belong to another owner or that nothing
     * was ever synced. The premium checks below treat 0 as "no server answer" and only then
     * consult the local flags.
     */
    public final long getServerSyncTime() {
        if (isServerSyncValid()) {
            return ((SharedPreferences) this.secondary).getLong(SERVER_SYNC_TIME, 0L);
        }
        return 0L;
    }

    /**
     * VIP-plus alone also counts as premium here, although updateServerPremium already sets the
     * general flag whenever VIP-plus is set.
     */
    public final boolean isPremiumFromServer() {
        return isServerSyncValid()
                && (((SharedPreferences) this.secondary).getBoolean(SERVER_PREMIUM_GENERAL, false)
                || ((SharedPreferences) this.secondary).getBoolean(SERVER_PREMIUM_VIP, false));
    }

    /**
     * A valid server sync overrides the local flag. If the server says no VIP-plus,
     * getServerSyncTime is nonzero, so a local is_local_vip_plus true is ignored. The local flag
     * counts only with no valid sync and a matching local play owner.
     */
    public final boolean hasVipPlus() {
        return (isServerSyncValid() && ((SharedPreferences) this.secondary).getBoolean(SERVER_PREMIUM_VIP, false))
                || (getServerSyncTime() == 0L && ((SharedPreferences) this.secondary).getBoolean("is_local_vip_plus", false) && isLocalPlayOwner());
    }

    /**
     * The local flag needs isLocalPlayOwner to hold as well, so a flag left behind by another
     * account, or by an unpaid session, has no effect.
     */
    public final boolean isLocalPremium() {
        return ((SharedPreferences) this.secondary).getBoolean("is_premium", false) && isLocalPlayOwner();
    }

    /**
     * The server answer wins whenever it is valid. The local premium flag is used only when
     * getServerSyncTime reports 0.
     */
    public final boolean isPremium() {
        return isPremiumFromServer() || (getServerSyncTime() == 0L && isLocalPremium());
    }

    public void initAttributes(AttributeSet attrs, int defStyle) {
        byte i = this.type;
        switch (i) {
            // For kind 1, both drawables from the style are replaced by rounded copies. The
            // indeterminate frames are clipped and set to level 10000, the full ClipDrawable
            // level, so each frame draws whole.
            case 1: {
                AbsSeekBar seekBar = (AbsSeekBar) this.primary;
                TintTypedArray styled = TintTypedArray.obtainStyledAttributes(
                        seekBar.getContext(), attrs, progressDrawableAttrs, defStyle, 0);

                Drawable drawable = styled.getDrawableIfKnown(0);
                if (drawable != null) {
                    // An AnimationDrawable is rebuilt frame by frame, keeping each frame's
                    // duration and the one-shot setting, because its frames cannot be wrapped in
                    // place.
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable source = (AnimationDrawable) drawable;
                        int frameCount = source.getNumberOfFrames();
                        AnimationDrawable animationDrawable = new AnimationDrawable();
                        animationDrawable.setOneShot(source.isOneShot());

                        for (int index = 0; index < frameCount; ++index) {
                            Drawable frame = this.wrapDrawableWithRounding(source.getFrame(index), true);
                            frame.setLevel(10000);
                            animationDrawable.addFrame(frame, source.getDuration(index));
                        }

                        animationDrawable.setLevel(10000);
                        drawable = animationDrawable;
                    }
                    seekBar.setIndeterminateDrawable(drawable);
                }

                Drawable drawable1 = styled.getDrawableIfKnown(1);
                if (drawable1 != null) {
                    // The progress drawable is passed with clip false at the top level.
                    // wrapDrawableWithRounding still clips its layers whose ids are progress or
                    // secondaryProgress.
                    seekBar.setProgressDrawable(this.wrapDrawableWithRounding(drawable1, false));
                }

                styled.recycle();
                return;
            }
            // For the EditText kinds, emojiCompatEnabled defaults to true when the attribute is
            // absent. The TypedArray is recycled in finally before the setting is applied.
            default: {
                boolean registered = true;
                Context editText = ((EditText) this.primary).getContext();
                TypedArray a = editText.obtainStyledAttributes(attrs, StyleableAttrs.TEXT_VIEW, defStyle, 0);
                try {
                    if (a.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                        registered = a.getBoolean(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled, true);
                    }
                } finally {
                    a.recycle();
                }

                setCallbackRegistered(registered);
                return;
            }
        }
    }

    /**
     * An empty stored owner means no local purchase was recorded. Otherwise the flag needs a
     * signed-in session with a paid subscription whose user id equals the stored owner. A new
     * AuthSessionManager is created on each call.
     */
    public final boolean isLocalPlayOwner() {
        String localOwner = ((SharedPreferences) this.secondary).getString("local_play_owner", "");
        if (TextUtils.isEmpty(localOwner)) {
            return false;
        }
        AuthSessionManager session = new AuthSessionManager((Context) this.primary);
        return session.hasPaidSubscription() && localOwner.equals(session.getUserId());
    }

    public final void markUpsellShown() {
        // The day number is epoch milliseconds divided by 86,400,000, the milliseconds in a day,
        // counted in UTC. For example, 172,800,000 ms gives day 2. apply writes it asynchronously.
        long currentDay = System.currentTimeMillis() / 86400000L;
        ((SharedPreferences) this.secondary).edit()
                .putLong(LAST_UPSELL_DAY, currentDay)
                .apply();
    }

    /**
     * Null stays null. A connection that is already an EmojiAwareInputConnection is returned as it
     * is. Any other connection is wrapped around the EditText that the helper's delegate holds in
     * primary.
     */
    public final EmojiAwareInputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
        EditTextEmojiHelper helper = (EditTextEmojiHelper) this.secondary;
        InputConnection wrapped;
        if (connection == null) {
            wrapped = null;
        } else {
            PremiumStateManager delegate = helper.delegate;
            wrapped = !(connection instanceof EmojiAwareInputConnection)
                    ? new EmojiAwareInputConnection(info, connection, (EditText) delegate.primary)
                    : connection;
        }
        return (EmojiAwareInputConnection) wrapped;
    }

    public final Task handleRawMessage(Intent intent) {
        String rawData = intent.getStringExtra("gcm.rawData64");
        boolean isNewTask = false;
        // The base64 payload is decoded into a byte-array "rawData" extra, and the string form is
        // removed so a later pass does not decode it again.
        if (rawData != null) {
            intent.putExtra("rawData", Base64.decode(rawData, 0));
            intent.removeExtra("gcm.rawData64");
        }
        Context context = (Context) this.primary;
        BackgroundExecutor executor = (BackgroundExecutor) this.secondary;
        // On API 26 and up, for apps targeting 26 or higher, an intent without the flag bit tested
        // below is handed to bindWakefulService with withEvent false, so its result is mapped
        // rather than forced to -1. All other intents first try StartServiceCallable on the
        // executor and then go through ServiceFallbackContinuation, which receives the flag.
        boolean useForegroundService = Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26;
        if ((intent.getFlags() & 0x10000000) != 0) {
            isNewTask = true;
        }
        if (useForegroundService && !isNewTask) {
            return bindWakefulService(context, intent, isNewTask);
        }
        return Tasks.call(executor, new StartServiceCallable(context, intent, (byte) 2))
                .continueWithTask(executor, new ServiceFallbackContinuation(context, intent, isNewTask));
    }

    public final void setCallback(SessionCallback callback, Handler handler) {
        SessionImpl impl = (SessionImpl) this.primary;
        // Locks are taken in the order session lock, then callback lock. Code elsewhere that takes
        // both has to use the same order.
        synchronized (impl.lock) {
            impl.callback = callback;
            impl.session.setCallback(callback.callbackFwk, handler);
            synchronized (callback.lock) {
                // The callback keeps only a weak reference to the session implementation, so
                // holding the callback does not keep the session reachable.
                callback.sessionImpl = new WeakReference<>(impl);
                Handler previous = (CallbackHandler) callback.handler;
                // Pending messages on the previous handler are dropped before it is replaced, so
                // work queued for an earlier looper does not run after the switch.
                if (previous != null) {
                    previous.removeCallbacksAndMessages(null);
                }
                callback.handler = new CallbackHandler(callback, handler.getLooper(), (byte) 7);
            }
        }
    }

    public final void setCallbackRegistered(boolean enabled) {
        // The watcher is reached through the helper's delegate, a kind-23 object whose secondary
        // is the EmojiWatcher that was added to the EditText.
        EmojiWatcher watcher = (EmojiWatcher) ((EditTextEmojiHelper) this.secondary).delegate.secondary;
        // Nothing happens when the state is unchanged. On a change, any pending init callback is
        // removed from the registry under its write lock. On enabling, the text is refreshed with
        // the registry's current load state.
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                EmojiCompat.InitCallback initCallback = watcher.initCallback;
                java.util.Objects.requireNonNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.lock;
                lock.writeLock().lock();
                try {
                    registry.callbacks.remove(initCallback);
                } finally {
                    lock.writeLock().unlock();
                }
            }

            watcher.enabled = enabled;
            if (enabled) {
                EmojiWatcher.refresh(watcher.editText, EmojiRegistry.get().getLoadState());
            }
        }
    }

    public final void setKeySize2(int keySize) throws InvalidAlgorithmParameterException {
        // Only 16 and 32 bytes are accepted, and they are stored boxed in primary. Any other size,
        // for example 24, throws with the size in the message.
        if (keySize == 16 || keySize == 32) {
            primary = keySize;
        } else {
            throw new InvalidAlgorithmParameterException(
                    String.format(
                            "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                            keySize));
        }
    }

    public final void setMetadata(MetadataInfo metadata) {
        SessionImpl kl = (SessionImpl) this.primary;
        kl.metadata = metadata;
        MediaSession mediaSession = kl.session;
        Bundle metadataBundle = metadata.bundle;
        MediaMetadata frameworkMetadata = metadata.metadataFwk;
        // The framework metadata is built once and cached on the MetadataInfo, so repeated calls
        // with the same object skip the conversion.
        if (frameworkMetadata == null) {
            MediaMetadata.Builder builder = new MediaMetadata.Builder();
            try {
                for (String key : metadataBundle.keySet()) {
                    // KEY_TYPES picks the typed putter: 0 long, 1 text, 2 bitmap, 3 rating. For an
                    // unknown key, a null or CharSequence value is stored as text and a Long as a
                    // long, and anything else is dropped.
                    Integer integer = MetadataInfo.KEY_TYPES.get(key);
                    int intValue = integer == null ? -1 : integer;
                    switch (intValue) {
                        case 0:
                            long j = metadataBundle.getLong(key);
                            builder.putLong(key, j);
                            break;
                        case 1:
                            CharSequence charSequence = metadataBundle.getCharSequence(key);
                            builder.putText(key, charSequence);
                            break;
                        case 2:
                            builder.putBitmap(key, (Bitmap) metadataBundle.getParcelable(key));
                            break;
                        case 3:
                            Rating rating = metadataBundle.getParcelable(key);
                            builder.putRating(key, rating);
                            break;
                        default:
                            Object obj = metadataBundle.get(key);
                            if (obj == null || obj instanceof CharSequence) {
                                builder.putText(key, (CharSequence) obj);
                            } else if (obj instanceof Long) {
                                builder.putLong(key, (Long) obj);
                            }
                            break;
                    }
                }
            } catch (RuntimeException e) {
                Log.w("MediaMetadata", "Failed to convert MediaMetadataCompat to MediaMetadata", e);
            }
            frameworkMetadata = builder.build();
            metadata.metadataFwk = frameworkMetadata;
        }
        mediaSession.setMetadata(frameworkMetadata);
    }

    public final void setPlaybackState(PlaybackStateInfo playbackState) {
        SessionImpl kl = (SessionImpl) this.primary;
        kl.playbackState = playbackState;
        RemoteCallbackList remoteCallbackList;
        // Compat callbacks are notified under the session lock, from the last registered to the
        // first. A callback that throws RemoteException or SecurityException is logged and
        // skipped. finishBroadcast has to follow beginBroadcast even when some calls fail.
        synchronized (kl.lock) {
            for (int i = kl.callbackList.beginBroadcast() - 1; i >= 0; i--) {
                remoteCallbackList = kl.callbackList;
                try {
                    ((android.support.v4.media.session.IMediaControllerCallback) remoteCallbackList.getBroadcastItem(i)).onPlaybackStateChanged(playbackState.toCompat());
                } catch (RemoteException | SecurityException e) {
                    Log.e("MediaSessionCompat", "Dead object in setPlaybackState.", e);
                }
            }
            remoteCallbackList = kl.callbackList;
            remoteCallbackList.finishBroadcast();
        }
        MediaSession mediaSession = kl.session;
        PlaybackState state = playbackState.stateFwk;
        // As with metadata, the framework PlaybackState is built once from the compat fields and
        // cached in stateFwk, including its custom actions, queue item id and extras.
        if (state == null) {
            PlaybackState.Builder builder = new PlaybackState.Builder();
            builder.setState(playbackState.state, playbackState.position, playbackState.speed, playbackState.updateTime);
            builder.setBufferedPosition(playbackState.bufferedPosition);
            builder.setActions(playbackState.actions);
            builder.setErrorMessage(playbackState.errorMessage);
            List<CustomActionInfo> customActions = (List<CustomActionInfo>) playbackState.customActions;
            for (CustomActionInfo customAction : customActions) {
                PlaybackState.CustomAction.Builder actionBuilder = new PlaybackState.CustomAction.Builder(
                        customAction.action, customAction.name, customAction.icon);
                actionBuilder.setExtras(customAction.extras);
                PlaybackState.CustomAction frameworkAction = actionBuilder.build();
                if (frameworkAction != null) {
                    builder.addCustomAction(frameworkAction);
                }
            }
            builder.setActiveQueueItemId(playbackState.activeItemId);
            builder.setExtras(playbackState.extras);
            state = builder.build();
            playbackState.stateFwk = state;
        }
        mediaSession.setPlaybackState(state);
    }

    public final void setQueue(ArrayList queue) {
        // Duplicate queue ids are only logged with an IllegalArgumentException attached; the queue
        // is still applied. Ids are compared as boxed longs.
        if (queue != null) {
            HashSet hashSet = new HashSet();
            for (Object item : queue) {
                long j = ((QueueEntry) item).queueId;
                if (hashSet.contains(j)) {
                    Log.e("MediaSessionCompat", StringUtils.concat("Found duplicate queue id: ", String.valueOf(j)), new IllegalArgumentException("id of each queue item should be unique"));
                }
                hashSet.add(j);
            }
        }
        SessionImpl kl = (SessionImpl) this.primary;
        MediaSession mediaSession = kl.session;
        kl.queue = queue;
        // A null queue clears the session queue. Otherwise each entry's framework QueueItem is
        // built once from its description and id, and then reused.
        if (queue == null) {
            mediaSession.setQueue(null);
            return;
        }
        ArrayList<MediaSession.QueueItem> arrayList = new ArrayList<>(queue.size());
        for (Object item : queue) {
            QueueEntry entry = (QueueEntry) item;
            MediaSession.QueueItem frameworkItem = entry.itemFwk;
            if (frameworkItem == null) {
                MediaDescription description = (MediaDescription) entry.description.getMediaDescription();
                frameworkItem = new MediaSession.QueueItem(description, entry.queueId);
                entry.itemFwk = frameworkItem;
            }
            arrayList.add(frameworkItem);
        }
        mediaSession.setQueue(arrayList);
    }

    public final void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.secondary;
        // The shadow bounds and the padding setter are private to CardView. Setting its content
        // padding again makes the card lay out its padding anew: its shadow insets (these bounds)
        // plus the content padding.
        cardView.setContentPadding(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(),
                cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
    }

    /**
     * LayerDrawables are rebuilt recursively. Only layers whose ids are progress or
     * secondaryProgress are clipped, and each layer's id, gravity, size and insets are copied onto
     * the new layer.
     */
    public final Drawable wrapDrawableWithRounding(Drawable original, boolean clip) {
        if (original instanceof LayerDrawable) {
            LayerDrawable source = (LayerDrawable) original;
            int count = source.getNumberOfLayers();
            Drawable[] layers = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int layerId = source.getId(i);
                layers[i] = this.wrapDrawableWithRounding(source.getDrawable(i),
                        layerId == android.R.id.progress
                                || layerId == android.R.id.secondaryProgress);
            }
            LayerDrawable rounded = new LayerDrawable(layers);
            for (int i = 0; i < count; i++) {
                rounded.setId(i, source.getId(i));
                rounded.setLayerGravity(i, source.getLayerGravity(i));
                rounded.setLayerWidth(i, source.getLayerWidth(i));
                rounded.setLayerHeight(i, source.getLayerHeight(i));
                rounded.setLayerInsetLeft(i, source.getLayerInsetLeft(i));
                rounded.setLayerInsetRight(i, source.getLayerInsetRight(i));
                rounded.setLayerInsetTop(i, source.getLayerInsetTop(i));
                rounded.setLayerInsetBottom(i, source.getLayerInsetBottom(i));
                rounded.setLayerInsetStart(i, source.getLayerInsetStart(i));
                rounded.setLayerInsetEnd(i, source.getLayerInsetEnd(i));
            }
            return rounded;
        }
        if (original instanceof BitmapDrawable) {
            BitmapDrawable source = (BitmapDrawable) original;
            Bitmap bitmap = source.getBitmap();
            // The first bitmap seen is remembered in secondary; later bitmaps do not replace it.
            if ((Bitmap) this.secondary == null) {
                this.secondary = bitmap;
            }

            // Every corner gets a radius of 5 pixels on both axes, which is why the array has
            // eight equal values. The shader repeats the bitmap horizontally and clamps it
            // vertically, and the source paint's color filter is carried over.
            int radius = 5;
            float[] radii = new float[]{radius, radius, radius, radius,
                    radius, radius, radius, radius};
            RoundRectShape shape = new RoundRectShape(radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(source.getPaint().getColorFilter());

            // Drawables that are neither layers nor bitmaps are returned unchanged.
            return clip ? new ClipDrawable(shapeDrawable, 3, 1) : shapeDrawable;
        }
        return original;
    }

    /**
     * The track-type array in primary and the sample-queue array in secondary are parallel, and
     * the first matching type returns the queue at the same index. An unmatched type is logged and
     * gets a DiscardingTrackOutput, so its samples are dropped.
     */
    public final TrackOutput getTrackOutput(int trackType) {
        int index = 0;
        while (true) {
            int[] trackTypes = (int[]) this.primary;
            if (index >= trackTypes.length) {
                break;
            }

            if (trackType == trackTypes[index]) {
                return ((SampleQueue[]) this.secondary)[index];
            }

            ++index;
        }

        Log.e("BaseMediaChunkOutput", "Unmatched track of type: " + trackType);
        return new DiscardingTrackOutput();
    }

    /**
     * This and the other BitmapLoader methods delegate to the loader in primary.
     */
    @Override
    public final boolean supportsMimeType(String mimeType) {
        return ((BitmapLoader) this.primary).supportsMimeType(mimeType);
    }

    @Override
    public final ListenableFuture<Bitmap> loadBitmap(Uri uri) {
        // The cache holds one entry. A URI equal to the cached one returns the same future, and
        // any other URI loads afresh and replaces the entry, including one left by decodeBitmap or
        // loadBitmapFromMetadata.
        Credentials cached = (Credentials) this.secondary;
        if (cached != null) {
            Uri cachedUri = cached.uri;
            if (cachedUri != null && cachedUri.equals(uri)) {
                return (ListenableFuture<Bitmap>) ((Credentials) this.secondary).result;
            }
        }

        ListenableFuture<Bitmap> object = ((BitmapLoader) this.primary).loadBitmap(uri);
        this.secondary = new Credentials(uri, object);
        return object;
    }

    public final void updateServerPremium(JSONObject account, JSONObject entitlements) {
        // With both answers null, nothing is written, so the previous server values and sync time
        // remain.
        if (account == null && entitlements == null) {
            return;
        }

        Context ui = (Context) this.primary;
        String currentOwner = OwnerResolver.resolveOwner(ui);
        // Owners that do not start with "u:" are skipped, matching isServerSyncValid, which would
        // ignore such an entry anyway.
        if (!currentOwner.startsWith("u:")) {
            return;
        }

        // From the account: VIP-plus comes from has_vip_plus or has_personal_iptv, and general
        // premium from has_vip, has_general_premium or VIP-plus.
        boolean accountVip = account != null
                && (account.optBoolean("has_vip_plus", false)
                || account.optBoolean("has_personal_iptv", false));
        boolean accountGeneral = account != null
                && (account.optBoolean("has_vip", false)
                || account.optBoolean("has_general_premium", false)
                || accountVip);
        boolean entitlementsVip = accountVip;
        boolean entitlementsGeneral = accountGeneral;
        boolean hasAnyPaid = false;
        // The entitlements answer can only add rights, never remove them. For example, with a null
        // account and {"has_any_paid_subscription":true}, hasAnyPaid and general become true and
        // VIP stays false.
        if (entitlements != null) {
            hasAnyPaid = entitlements.optBoolean("has_any_paid_subscription", false)
                    || entitlements.optBoolean("has_vip", false)
                    || entitlements.optBoolean("has_vip_plus", false);
            entitlementsVip = entitlementsVip || entitlements.optBoolean("has_vip_plus");
            entitlementsGeneral = entitlementsGeneral || entitlementsVip || hasAnyPaid;

            // Any of the three feature flags marks a paid subscription. Only the two streaming
            // features also imply VIP-plus, and general follows any paid feature.
            org.json.JSONObject features = entitlements.optJSONObject("features");
            if (features != null) {
                hasAnyPaid = hasAnyPaid
                        || features.optBoolean("general_vip_content", false)
                        || features.optBoolean("vip_plus_streaming", false)
                        || features.optBoolean("personal_iptv", false);
                entitlementsVip = entitlementsVip
                        || features.optBoolean("vip_plus_streaming", false)
                        || features.optBoolean("personal_iptv", false);
                entitlementsGeneral = entitlementsGeneral || hasAnyPaid;
            }
        }

        // With an account, its has_any_active_subscription decides, defaulting to general or VIP
        // when absent. Without one, any paid, general or VIP signal counts.
        boolean hasAnyPaidSubscription = account != null
                ? account.optBoolean("has_any_active_subscription", entitlementsGeneral || entitlementsVip)
                : hasAnyPaid || entitlementsGeneral || entitlementsVip;

        org.json.JSONObject activeSubscription = null;
        // For VIP users, a personal_iptv entitlement is preferred. Failing that, the first active
        // item whose display code is vip_plus is used; unlike findActiveEntitlement, this loop
        // skips inactive matches and keeps searching.
        if (entitlementsVip) {
            activeSubscription = findActiveEntitlement("personal_iptv", account);
            // Otherwise look for an active item whose display code is vip_plus
            if (activeSubscription == null && account != null) {
                JSONArray items = account.optJSONArray("items");
                if (items != null) {
                    for (int index = 0; index < items.length(); index++) {
                        JSONObject item = items.optJSONObject(index);
                        if (item == null) {
                            continue;
                        }
                        JSONObject product = item.optJSONObject("product");
                        String displayCode = product == null ? ""
                                : product.optString("display_code", product.optString("display_product_code", ""));
                        if (!TextUtils.equals("vip_plus", displayCode)) {
                            continue;
                        }
                        JSONObject entitlement = item.optJSONObject("current_entitlement");
                        if (entitlement != null && (entitlement.optBoolean("is_active", true)
                                || "active".equalsIgnoreCase(entitlement.optString("status", "active")))) {
                            activeSubscription = entitlement;
                            break;
                        }
                    }
                }
            }
        }
        // A general_premium entitlement is used when no VIP entitlement was found, or when the
        // user has no VIP.
        if (activeSubscription == null) {
            activeSubscription = findActiveEntitlement("general_premium", account);
        }
        String productCode = "";
        if (activeSubscription != null) {
            org.json.JSONObject product = activeSubscription.optJSONObject("product");
            if (product != null) {
                // The product code comes from the entitlement's own product: its code, else its
                // display code, where vip_plus maps to personal_iptv and vip to general_premium.
                productCode = product.optString("code", "");
                if (TextUtils.isEmpty(productCode)) {
                    String displayCode = product.optString("display_code",
                            product.optString("display_product_code", ""));
                    if ("vip_plus".equals(displayCode)) {
                        productCode = "personal_iptv";
                    } else if ("vip".equals(displayCode)) {
                        productCode = "general_premium";
                    }
                }
            }
            // If the product gives no code, the plan code prefix decides. vip_plus is tested
            // before vip, so "vip_plus_monthly" maps to personal_iptv while "vip_monthly" maps to
            // general_premium.
            if (TextUtils.isEmpty(productCode)) {
                String planCode = activeSubscription.optString("plan_code", "");
                if (planCode.startsWith("personal_iptv") || planCode.startsWith("vip_plus")) {
                    productCode = "personal_iptv";
                } else if (planCode.startsWith("general_premium") || planCode.startsWith("vip")) {
                    productCode = "general_premium";
                }
            }
        }
        // With still no code, the flags decide: VIP gives personal_iptv, general gives
        // general_premium, otherwise it stays empty. All server keys are then written in one
        // apply, along with the owner and the current time, so readers see them as a set.
        if (TextUtils.isEmpty(productCode)) {
            productCode = entitlementsVip ? "personal_iptv" : (entitlementsGeneral ? "general_premium" : "");
        }

        ((SharedPreferences) this.secondary).edit()
                .putString(SERVER_PREMIUM_OWNER, currentOwner)
                .putBoolean(SERVER_PREMIUM_GENERAL, entitlementsGeneral)
                .putBoolean(SERVER_PREMIUM_VIP, entitlementsVip)
                .putBoolean(SERVER_PREMIUM_ANY, hasAnyPaidSubscription)
                .putString(SERVER_PLAN_CODE, activeSubscription == null
                        ? ""
                        : activeSubscription.optString("plan_code", activeSubscription.optString("display_plan_code", "")))
                .putString(SERVER_PRODUCT_CODE, productCode)
                .putString(SERVER_SOURCE_TYPE, activeSubscription == null
                        ? ""
                        : activeSubscription.optString("source_type", ""))
                .putString(SERVER_ENDS_AT, activeSubscription == null
                        ? ""
                        : activeSubscription.optString("ends_at", ""))
                .putLong(SERVER_SYNC_TIME, System.currentTimeMillis())
                .apply();
    }

    // Left out: handleResponse, another version's football360 stream answer (nothing creates this role); moved to src/main/leftout/unnamed/PremiumStateManager.txt

    @Override
    public final DataSource createDataSource() {
        // Kind 17: the upstream data source from secondary is wrapped in a DefaultDataSource on
        // the application context, which serves local schemes itself and passes other URIs to the
        // upstream.
        return new DefaultDataSource((Context) this.primary, ((DataSource.Factory) this.secondary).createDataSource());
    }

    // Left out: onLoadError, a VOD-sources load error (nothing creates this role); moved to src/main/leftout/unnamed/PremiumStateManager.txt

    // Left out: buildKeyConfig, a Tink key-parameters builder (nothing calls it); moved to src/main/leftout/unnamed/PremiumStateManager.txt

    @Override
    public final ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMultivariantPlaylist multivariantPlaylist, HlsMediaPlaylist previousMediaPlaylist) {
        // The playlist parser from the factory in primary is wrapped so that parsed playlists are
        // reduced to the stream keys held in secondary.
        ParsingLoadable.Parser<HlsPlaylist> parser = ((HlsPlaylistParserFactory) this.primary).createPlaylistParser(multivariantPlaylist, previousMediaPlaylist);
        List<StreamKey> streamKeys = (List<StreamKey>) this.secondary;
        return new FilteringManifestParser<>(parser, streamKeys);
    }

    public final EcdsaPrivateKeyData buildEcdsaKey() {
        // The key pair is accepted only if the public key and the private value are both present,
        // the value lies strictly between 0 and the curve order, the curve is NIST P-256, P-384 or
        // P-521, and recomputing the public point from the value gives exactly the stored point.
        EcdsaPublicKeyData publicKey = (EcdsaPublicKeyData) this.primary;
        if (publicKey == null) {
            Logger3.raise("Cannot build without a ecdsa public key");
            return null;
        }
        FieldWriter privKey = (FieldWriter) this.secondary;
        if (privKey == null) {
            Logger3.raise("Cannot build without a private value");
            return null;
        }

        BigInteger k = (BigInteger) privKey.value;
        ECPoint expected = publicKey.publicPoint;
        CurveSpec curveSpec = publicKey.parameters.curveSpec;
        BigInteger order = curveSpec.spec.getOrder();

        if (k.signum() <= 0 || k.compareTo(order) >= 0) {
            Logger3.raise("Invalid private value");
            return null;
        }

        ECParameterSpec spec = curveSpec.spec;
        if (!EcMath.isSameSpec(spec, EcMath.NIST_P256) && !EcMath.isSameSpec(spec, EcMath.NIST_P384)
                && !EcMath.isSameSpec(spec, EcMath.NIST_P521)) {
            Logger3.raise("spec must be NIST P256, P384 or P521");
            return null;
        }

        if (k.signum() != 1) {
            Logger3.raise("k must be positive");
            return null;
        }

        if (k.compareTo(spec.getOrder()) >= 0) {
            Logger3.raise("k must be smaller than the order of the generator");
            return null;
        }

        EllipticCurve ellipticCurve = spec.getCurve();
        ECPoint generator = spec.getGenerator();
        // The generator is checked to lie on the curve before it is used in the ladder.
        EcMath.checkPointOnCurve(generator, ellipticCurve);

        BigInteger a = spec.getCurve().getA();
        BigInteger modulus = EcMath.fieldModulus(ellipticCurve);
        // The ladder keeps r1 equal to r0 plus the generator. Each bit adds the pair into one
        // register and doubles the other. Starting at bitLength adds one extra zero-bit step that
        // leaves r0 at infinity.
        JacobianPoint r0 = EcMath.toJacobian(ECPoint.POINT_INFINITY, modulus);
        JacobianPoint r1 = EcMath.toJacobian(generator, modulus);

        // Montgomery ladder: r0 = k * generator
        for (int j = k.bitLength(); j >= 0; j--) {
            // Example with k = 5 (binary 101, bitLength 3): j=3 leaves r0=O and r1=G; j=2 gives
            // r0=G and r1=2G; j=1 gives r0=2G and r1=3G; j=0 gives r0=5G and r1=6G.
            if (k.testBit(j)) {
                r0 = EcMath.addPoints(r0, r1, a, modulus);
                r1 = EcMath.doublePoint(r1, a, modulus);
            } else {
                r1 = EcMath.addPoints(r0, r1, a, modulus);
                r0 = EcMath.doublePoint(r0, a, modulus);
            }
        }

        ECPoint point;
        // A zero z value maps to the point at infinity. Otherwise x is multiplied by the inverse
        // of z squared and y by the inverse of z cubed, all modulo the field modulus.
        if (r0.z.equals(BigInteger.ZERO)) {
            point = ECPoint.POINT_INFINITY;
        } else {
            BigInteger zInverse = r0.z.modInverse(modulus);
            BigInteger zInverseSquared = zInverse.multiply(zInverse).mod(modulus);
            point = new ECPoint(r0.x.multiply(zInverseSquared).mod(modulus),
                    r0.y.multiply(zInverseSquared).mod(modulus).multiply(zInverse).mod(modulus));
        }

        EcMath.checkPointOnCurve(point, ellipticCurve);

        // A recomputed point that differs from the public point means the private value belongs to
        // another key, and the method returns null.
        if (!point.equals(expected)) {
            Logger3.raise("Invalid private value");
            return null;
        }

        return new EcdsaPrivateKeyData((EcdsaPublicKeyData) this.primary, (FieldWriter) this.secondary);
    }

    // Left out: parseStatusLine, an AndroidAsync proxy CONNECT reader (nothing creates this role); moved to src/main/leftout/unnamed/PremiumStateManager.txt

    @Override
    public final ListenableFuture<Bitmap> loadBitmapFromMetadata(androidx.media3.common.MediaMetadata request) {
        // Both artwork paths of the single-entry cache are checked: an equal artwork URI, or
        // artwork bytes equal by content, returns the cached future.
        Credentials cached = (Credentials) this.secondary;
        if (cached != null) {
            Uri cachedUri = cached.uri;
            if (cachedUri != null && cachedUri.equals(request.artworkUri)) {
                return (ListenableFuture<Bitmap>) ((Credentials) this.secondary).result;
            }
            byte[] cachedData = cached.data;
            if (cachedData != null && Arrays.equals(cachedData, request.artworkData)) {
                return (ListenableFuture<Bitmap>) ((Credentials) this.secondary).result;
            }
        }

        ListenableFuture<Bitmap> object = ((BitmapLoader) this.primary).loadBitmapFromMetadata(request);
        // A null result from the delegate is passed back without replacing the cached entry.
        if (object == null) {
            return null;
        }
        this.secondary = new Credentials(request, object);
        return object;
    }

    @Override
    public final ListenableFuture<Bitmap> decodeBitmap(byte[] key) {
        // Byte arrays are compared by content, so a different array holding the same bytes still
        // hits the cache.
        Credentials cached = (Credentials) this.secondary;
        if (cached != null) {
            byte[] cachedData = cached.data;
            if (cachedData != null && Arrays.equals(cachedData, key)) {
                return (ListenableFuture<Bitmap>) ((Credentials) this.secondary).result;
            }
        }

        ListenableFuture<Bitmap> object = ((BitmapLoader) this.primary).decodeBitmap(key);
        this.secondary = new Credentials(key, object);
        return object;
    }

    @Override
    public final ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
        // This is the same as the two-argument form but without playlist context: the delegate's
        // default parser is filtered by the same stream keys.
        return new FilteringManifestParser<>(((HlsPlaylistParserFactory) this.primary).createPlaylistParser(), (List<StreamKey>) this.secondary);
    }

    public final void clearPrefs() {
        // If clearing throws a RuntimeException, the files are deleted and the store is reopened.
        // deletePrefsFiles has already nulled the shared instance, so getPrefs builds a new one
        // instead of returning the broken one.
        try {
            ((SharedPreferences) this.secondary).edit().clear().apply();
        } catch (RuntimeException e) {
            Log.w("PremiumPrefs", "Failed to clear premium preferences. Resetting corrupted local cache.", e);
            deletePrefsFiles();
            this.secondary = getPrefs();
        }
    }

    // Left out: onError, another version's football360 stream failure (nothing creates this role); moved to src/main/leftout/unnamed/PremiumStateManager.txt

    // Left out: onSuccess(String), the VOD-sources answer of the same role (nothing creates it); moved to src/main/leftout/unnamed/PremiumStateManager.txt

    public final void clearServerCache() {
        ((SharedPreferences) this.secondary).edit()
                .remove(SERVER_PREMIUM_OWNER)
                .remove(SERVER_PREMIUM_GENERAL)
                .remove(SERVER_PREMIUM_VIP)
                .remove(SERVER_PREMIUM_ANY)
                .remove(SERVER_PLAN_CODE)
                .remove(SERVER_PRODUCT_CODE)
                .remove(SERVER_SOURCE_TYPE)
                .remove(SERVER_ENDS_AT)
                .remove(SERVER_SYNC_TIME)
                .apply();
    }

    /**
     * Kind 7 keeps the FlagSet in primary, and this is a plain membership test on it.
     */
    public final boolean isTrackSelected(int flag) {
        return ((FlagSet) this.primary).contains(flag);
    }

    public final SecurePreferences createEncryptedPrefs() throws IOException, GeneralSecurityException {
        ((Context) this.primary).getApplicationContext();
        // The master key spec asks for a 256-bit AES key with GCM, no padding and purposes 3,
        // which the purposes check below names as encrypt or decrypt. The checks that follow
        // reject a spec that differs from this, or that needs authentication on every use.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
        if (spec == null) {
            Log2.raise("KeyGenParameterSpec was null after build() check");
            return null;
        }
        Object masterKeyLock = MasterKeyStore.LOCK;
        if (spec.getKeySize() != 256) {
            Log2.raise(spec.getKeySize(), "invalid key size, want 256 bits got ", " bits");
            return null;
        }
        if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
            Log2.raiseWithDetail(Arrays.toString(spec.getBlockModes()), "invalid block mode, want GCM got ");
            return null;
        }
        if (spec.getPurposes() != 3) {
            Log2.raise(spec.getPurposes(), "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ");
            return null;
        }
        if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
            Log2.raiseWithDetail(Arrays.toString(spec.getEncryptionPaddings()),
                    "invalid padding mode, want NoPadding got ");
            return null;
        }
        if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
            Log2.raise("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
            return null;
        }

        // Create the master key in the Android keystore if it does not exist yet
        synchronized (MasterKeyStore.LOCK) {
            // The key is created in the Android keystore only when the alias is absent, and only
            // under the shared lock, so two callers cannot each generate one. A ProviderException
            // is rethrown as a GeneralSecurityException.
            String keystoreAlias = spec.getKeystoreAlias();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(keystoreAlias)) {
                try {
                    KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    generator.init(spec);
                    generator.generateKey();
                } catch (ProviderException e) {
                    throw new GeneralSecurityException(e.getMessage(), e);
                }
            }
        }

        String keystoreAlias = spec.getKeystoreAlias();
        Context context = (Context) this.primary;
        // Both Tink configs are registered before the keysets are loaded, so their primitives can
        // be built below.
        DeterministicAeadConfig.register();
        AeadConfig.register();
        Context applicationContext = context.getApplicationContext();
        AndroidKeysetManager.Builder keyBuilder = new AndroidKeysetManager.Builder();
        // Preference names use deterministic AES-SIV, so the same name always encrypts the same
        // way and can still be looked up. Values use AES-GCM. Both keysets are stored in the
        // premium prefs file itself and wrapped by the keystore master key.
        keyBuilder.withKeyTemplate(KeyTemplates.get("AES256_SIV"));
        if (applicationContext == null) {
            Log2.raise("need an Android context");
            return null;
        }
        keyBuilder.withSharedPref(applicationContext,
                "__androidx_security_crypto_encrypted_prefs_key_keyset__", PREFS_NAME);
        String keyUri = StringUtils.concat("android-keystore://", keystoreAlias);
        if (!keyUri.startsWith("android-keystore://")) {
            Log2.raise("key URI must start with android-keystore://");
            return null;
        }
        keyBuilder.withMasterKeyUri(keyUri);
        KeysetHandle keyKeyset = keyBuilder.build().getKeysetHandle();

        AndroidKeysetManager.Builder valueBuilder = new AndroidKeysetManager.Builder();
        valueBuilder.withKeyTemplate(KeyTemplates.get("AES256_GCM"));
        valueBuilder.withSharedPref(applicationContext,
                "__androidx_security_crypto_encrypted_prefs_value_keyset__", PREFS_NAME);
        String valueUri = StringUtils.concat("android-keystore://", keystoreAlias);
        if (!valueUri.startsWith("android-keystore://")) {
            Log2.raise("key URI must start with android-keystore://");
            return null;
        }
        valueBuilder.withMasterKeyUri(valueUri);
        KeysetHandle valueKeyset = valueBuilder.build().getKeysetHandle();

        DeterministicAead keyCipher = (DeterministicAead) keyKeyset.getPrimitive(DeterministicAead.class);
        Aead valueCipher = (Aead) valueKeyset.getPrimitive(Aead.class);
        // The returned store reads and writes the plain premium file through the value cipher and
        // the name cipher.
        return new SecurePreferences(applicationContext.getSharedPreferences(PREFS_NAME, 0), valueCipher, keyCipher);
    }

    public final SharedPreferences getPrefs() {
        // This uses double-checked locking on the volatile field: a fast unlocked read, then a
        // second check under prefsLock, so the store is opened once per process.
        SharedPreferences cached = encryptedPrefs;
        if (cached != null) {
            return cached;
        }
        synchronized (PremiumStateManager.prefsLock) {
            SharedPreferences createEncryptedPrefs = encryptedPrefs;
            if (createEncryptedPrefs == null) {
                try {
                    createEncryptedPrefs = createEncryptedPrefs();
                    // getAll forces every entry to be decrypted now. A RuntimeException here means
                    // the stored data cannot be read, so the files are deleted and creation is
                    // retried once, without this check. If the retry fails, plain, unencrypted
                    // prefs under the same name are used.
                    createEncryptedPrefs.getAll();
                } catch (RuntimeException e) {
                    Log.w("PremiumPrefs",
                            "Encrypted premium preferences are unreadable. Resetting local premium cache.", e);
                    deletePrefsFiles();
                    try {
                        createEncryptedPrefs = createEncryptedPrefs();
                    } catch (Exception e2) {
                        Log.w("PremiumPrefs",
                                "Unable to recreate encrypted premium preferences. Falling back to plain prefs.", e2);
                        createEncryptedPrefs = ((Context) this.primary).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {
                    Log.w("PremiumPrefs",
                            "Unable to open encrypted premium preferences. Falling back to plain prefs.", e);
                    createEncryptedPrefs = ((Context) this.primary).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                }
                // The store chosen here, encrypted or plain, is then shared by every instance
                // until deletePrefsFiles clears it.
                encryptedPrefs = createEncryptedPrefs;
            }
            SharedPreferences cached2 = createEncryptedPrefs;
            return cached2;
        }
    }

    public final boolean isServerSyncValid() {
        Context ui = (Context) this.primary;
        // The server values count only when the current owner starts with "u:" and OwnerResolver
        // confirms that the stored owner key matches it. For any other owner, every server flag
        // reads as false and the sync time reads as 0.
        String currentOwner = OwnerResolver.resolveOwner(ui);
        return currentOwner.startsWith("u:")
                && OwnerResolver.isOwnedBy(ui, (SharedPreferences) this.secondary, SERVER_PREMIUM_OWNER, currentOwner);
    }

    public final void deletePrefsFiles() {
        // The shared instance is cleared first, under prefsLock, so the next getPrefs reopens the
        // store instead of returning the old one.
        synchronized (PremiumStateManager.prefsLock) {
            encryptedPrefs = null;
        }
        File dir = new File(((Context) this.primary).getApplicationInfo().dataDir, "shared_prefs");
        // The main file and its .bak copy are both deleted from the app's shared_prefs folder. The
        // results of delete are not checked.
        new File(dir, "premium_prefs.xml").delete();
        new File(dir, "premium_prefs.xml.bak").delete();
    }

    public final byte[] serializeRecord(EventMessage record) {
        DataOutputStream output = (DataOutputStream) this.secondary;
        ByteArrayOutputStream buffer = (ByteArrayOutputStream) this.primary;
        // The buffer is reset first, so each result holds only this record even though the stream
        // is reused.
        buffer.reset();

        try {
            // Layout: scheme bytes, a zero byte, value bytes, a zero byte, then duration and id as
            // 8-byte big-endian longs, then the raw message data. writeBytes keeps only the low
            // byte of each char. For example, scheme "ab", value "c" and 2 data bytes give
            // 2+1+1+1+8+8+2 = 23 bytes.
            output.writeBytes(record.schemeIdUri);
            output.writeByte(0);
            output.writeBytes(record.value);
            output.writeByte(0);
            output.writeLong(record.durationMs);
            output.writeLong(record.id);
            output.write(record.messageData);
            output.flush();

            return buffer.toByteArray();
        } catch (IOException e) {
            // An IOException is handed to Log2.rethrow; null is returned only if that call
            // returns.
            Log2.rethrow(e);
            return null;
        }
    }

    public PremiumStateManager(byte kind, boolean flag) {
        this.type = kind;
    }

    public PremiumStateManager(Object state, byte kind) {
        this.type = kind;
        this.primary = state;
    }

    /**
     * The arguments are stored in reverse order: the first goes to secondary and the second to
     * primary.
     */
    public PremiumStateManager(Object state, Object state2, byte kind) {
        this.type = kind;
        this.secondary = state;
        this.primary = state2;
    }

    /**
     * These arguments keep their order: state goes to primary and state2 to secondary.
     * parseDeepLink relies on this for its in-app and web links. The boolean is not stored.
     */
    public PremiumStateManager(Object state, Object state2, boolean registered, byte kind) {
        this.type = kind;
        this.primary = state;
        this.secondary = state2;
    }

    public PremiumStateManager(EditText editText, byte kind) {
        this.type = kind;
        switch (kind) {
            // Kind 23 adds an EmojiWatcher to the text and installs the shared editable factory,
            // which is created once under its lock with a second check.
            case 23: {
                this.primary = editText;
                EmojiWatcher watcher = new EmojiWatcher(editText);
                this.secondary = watcher;
                editText.addTextChangedListener(watcher);
                if (WatcherEditableFactory.instance == null) {
                    synchronized (WatcherEditableFactory.LOCK) {
                        if (WatcherEditableFactory.instance == null) {
                            WatcherEditableFactory factory = new WatcherEditableFactory();
                            try {
                                // The class is loaded without initializing it. If it cannot be
                                // found, the failure is ignored and the factory is installed
                                // anyway.
                                WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                        WatcherEditableFactory.class.getClassLoader());
                            } catch (Throwable e) {
                                // A missing watcher class is ignored
                            }
                            WatcherEditableFactory.instance = factory;
                        }
                    }
                }
                editText.setEditableFactory(WatcherEditableFactory.instance);
                return;
            }
            default:
                // Other kinds keep the EditText in primary and an EditTextEmojiHelper in
                // secondary, which is the layout that initAttributes, wrapInputConnection and
                // setCallbackRegistered expect.
                this.primary = editText;
                this.secondary = new EditTextEmojiHelper(editText);
                return;
        }
    }

    /** The premium store (kind 3) on the application context. */
    public PremiumStateManager(Context context) {
        this(context, (byte) 3);
    }

    public PremiumStateManager(Context context, byte kind) {
        this.type = kind;
        switch (kind) {
            case 3:
                // primary has to be set before getPrefs runs, because getPrefs and
                // createEncryptedPrefs read the Context from primary.
                this.primary = context.getApplicationContext();
                this.secondary = getPrefs();
                return;
            case 17: {
                // Kind 17 built this way uses a default HTTP factory as its upstream; the
                // constructor below accepts any upstream factory.
                DataSource.Factory factory = new DefaultHttpDataSource.Factory();
                this.primary = context.getApplicationContext();
                this.secondary = factory;
                return;
            }
            default:
                this.primary = context;
                this.secondary = new BackgroundExecutor((byte) 2);
                return;
        }
    }

    public PremiumStateManager(Context context, DataSource.Factory factory) {
        this.type = 17;
        this.primary = context.getApplicationContext();
        this.secondary = factory;
    }

    /**
     * Kind 7 stores, for each flag in the set, its event time from eventTimes. A flag with no
     * entry there is stored as null.
     */
    public PremiumStateManager(FlagSet flags, SparseArray eventTimes) {
        this.type = 7;
        this.primary = flags;
        FlagSet flagArray = flags;
        SparseArray mapped = new SparseArray<>(flagArray.size());
        for (int i = 0; i < flagArray.size(); i++) {
            int key = flags.get(i);
            AnalyticsListener.EventTime info = (AnalyticsListener.EventTime) eventTimes.get(key);
            mapped.append(key, info);
        }
        this.secondary = mapped;
    }

    public PremiumStateManager(MediaCodec.CryptoInfo cryptoInfo) {
        this.type = 16;
        this.primary = cryptoInfo;
        // The pattern starts at (0, 0) and is kept in secondary next to the CryptoInfo in primary.
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public PremiumStateManager(PremiumStateManager source) {
        // Kind 22 first allocates a fresh point and a ten-element array, then fills them from the
        // source by multiplyCoordinates.
        this((byte) 22);
        multiplyCoordinates(this, source);
    }

    public PremiumStateManager(Animation animation) {
        this.type = 27;
        // Kind 27 holds either an Animation in primary or an Animator in secondary, with the other
        // slot null, which tells the two apart.
        this.primary = animation;
        this.secondary = null;
    }

    public PremiumStateManager(Animator animator) {
        this.type = 27;
        this.primary = null;
        this.secondary = animator;
    }

    public PremiumStateManager(byte kind) {
        this.type = kind;
        switch (kind) {
            // Kind 9 holds two separate Rect instances, kind 22 an empty point with a ten-element
            // array, and kind 24 a 512-byte starting buffer with the DataOutputStream over it that
            // serializeRecord uses.
            case 9:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            case 22:
                this.primary = new EdwardsPoint();
                this.secondary = new long[10];
                return;
            case 24: {
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.primary = stream;
                this.secondary = new DataOutputStream(stream);
                return;
            }
            default:
                // Any other kind takes the calling thread's Choreographer and looper.
                // Choreographer.getInstance needs a thread with a looper, and myLooper is null on
                // a thread without one.
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                return;
        }
    }

    // Left out: the kind 28 constructor, a leanback fragment-host copy (nothing calls it); moved to src/main/leftout/unnamed/PremiumStateManager.txt

    public PremiumStateManager(byte kind, Object state, boolean flag) {
        // Only the kind and secondary are set; primary stays null and the boolean is not stored.
        this.type = kind;
        this.secondary = state;
    }

    public PremiumStateManager(ExtensionLoader loader) {
        this.type = 18;
        this.primary = loader;
        // The flag starts false, so the first newExtractorInstance call tries to load the
        // extension.
        this.secondary = new AtomicBoolean(false);
    }
}
