/*
 * One class that serves several unrelated callback roles, chosen by the byte type each constructor
 * sets, with the shared fields value, flag and extra holding different things in each role. Type
 * 0, made through SUCCESS and the failure factories, is a result of message, success flag and
 * optional exception used by logDetails. Type 1 holds two HandlerThread suppliers and builds media
 * codecs. Type 5 holds a notification draft and request and handles bitmap loading. Types 7 and 8
 * hold a ProfileActivity and answer its JSON responses and errors. The other constructors only
 * fill the fields for their roles.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;

import app.zaldero.com.Views.ProfileActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoadResult implements ResultCallback4, ErrorListener2, SuccessListener {
    /**
     * Shared success result with no message and no cause.
     */
    public static final LoadResult SUCCESS = new LoadResult((String) null, true, (Exception) null);
    // Selects which role this instance plays; set by each constructor.
    public final byte type;
    /**
     * Holds a string in types 0, 2 and 10, so getMessage only works for those roles.
     */
    public Object value;
    public boolean flag;
    public Object extra;

    public static LoadResult failure(String str) {
            return new LoadResult(str, false, null);
    }

    public static LoadResult failureWithCause(String str, Exception exc) {
            return new LoadResult(str, false, exc);
    }
    public LoadResult(SettingsSource source) {
        this.type = (byte) 3;
        source.getClass();
        this.value = source;
        this.extra = new SettingsState();
    }
    /**
     * A success flag of false marks a failure; exc may be null.
     */
    public LoadResult(String str, boolean success, Exception exc) {
        this.type = (byte) 0;
        this.flag = success;
        this.value = str;
        this.extra = exc;
    }

    public LoadResult(ProfileActivity profileActivity, Dialog dialog, boolean enabled) {
        this.type = (byte) 8;
        this.value = dialog;
        this.flag = enabled;
        this.extra = profileActivity;
    }

    /**
     * Message, flag and cause are copied out before release, since the snapshot is not read after
     * that call.
     */
    public LoadResult(ResultSnapshot snapshot) {
        this.type = (byte) 10;
        this.value = snapshot.getMessage();
        this.flag = snapshot.isSuccess();
        this.extra = snapshot.getCause();
        snapshot.release();
    }

    public LoadResult(String str, List list, boolean enabled) {
        this.type = (byte) 2;
        this.flag = enabled;
        this.extra = list;
        // A null message becomes the empty string, so value is never null in this role.
        if (str == null) {
            str = "";
        }
        this.value = str;
    }

    public LoadResult(Context context) {
        this.type = (byte) 4;
        this.value = context;
        this.extra = new TaggedHolder((byte) 12);
        DefaultProvider provider = Providers.DEFAULT;
    }

    public LoadResult(NotificationDraft draft, NotificationRequest request) {
        this.type = (byte) 5;
        this.value = draft;
        this.extra = request;
    }

    public LoadResult(HandlerThreadSupplier callbackThreadSupplier, HandlerThreadSupplier queueingThreadSupplier) {
        this.type = (byte) 1;
        this.value = callbackThreadSupplier;
        this.extra = queueingThreadSupplier;
        // flag true allows the synchronous enqueuer in createCodec on SDK 36 and above.
        this.flag = true;
    }

    public LoadResult(byte b) {
        this.type = b;
        // Only byte 9 fills the fields; any other byte leaves value and extra null and flag false.
        switch (b) {
            case 9:
                this.value = new ArrayList();
                this.extra = new HashMap();
                this.flag = false;
                return;

            default:
                return;
        }
    }

    public LoadResult(ProfileActivity profileActivity, boolean enabled, TaggedRunnable taggedRunnable) {
        this.type = (byte) 7;
        this.flag = enabled;
        this.value = taggedRunnable;
        this.extra = profileActivity;
    }

    @Override 
    public final void handleJson(JSONObject response) {
        // Any type other than 7 takes the default branch, which reads extra as a ProfileActivity
        // and value as a Dialog, the layout set by the type 8 constructor.
        switch (this.type) {
            case 7:
                ProfileActivity profileActivity = (ProfileActivity) this.extra;
                profileActivity.applyUserUpdate(response);
                boolean flagValue = this.flag;
                TaggedRunnable taggedRunnable = (TaggedRunnable) this.value;
                profileActivity.runOnUiThread(new ProfileResultRunnable(this, flagValue, taggedRunnable, (byte) 1));
                break;
            default:
                ProfileActivity profileActivity2 = (ProfileActivity) this.extra;
                profileActivity2.applyUserUpdate(response);
                Dialog dialog = (Dialog) this.value;
                boolean dialogFlag = this.flag;
                profileActivity2.runOnUiThread(new PagerSetupRunnable(this, dialog, dialogFlag, (byte)2 ));
                break;
        }
    }

    public String getMessage() {
        return (String) this.value;
    }
    @Override 
    public final AsyncCodecAdapter createCodec(CodecConfiguration configuration) throws IOException {
        String str = ((CodecDetails) configuration.codecInfo).name;
        AsyncCodecAdapter adapter = null;
        MediaCodec codec = null;
        try {
            Trace.beginSection("createCodec:" + str);
            codec = MediaCodec.createByCodecName(str);
            BufferEnqueuer enqueuer;
            int flags;
            if (this.flag && Build.VERSION.SDK_INT >= 36) {
                enqueuer = new SynchronousEnqueuer(codec, (byte) 6);
                flags = 4;
            } else {
                enqueuer = new AsyncBufferEnqueuer(codec, (HandlerThread) ((HandlerThreadSupplier) this.extra).get());
                flags = 0;
            }
            adapter = new AsyncCodecAdapter(codec, (HandlerThread) ((HandlerThreadSupplier) this.value).get(), enqueuer, (LoudnessControl) configuration.loudnessControl);
            Trace.endSection();
            Surface surface = (Surface) configuration.surface;
            // Adds flag 8 when there is no surface and the codec supports a detached surface.
            if (surface == null && ((CodecDetails) configuration.codecInfo).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) {
                flags = flags | 8;
            }
            adapter.configure((MediaFormat) configuration.mediaFormat, surface, (MediaCrypto) configuration.crypto, flags);
            return adapter;
        } catch (Exception e) {
            // Cleanup matches what was created: the adapter, once built, releases the codec it
            // wraps, and otherwise the bare codec is released before the exception is rethrown.
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    public final void logDetails() {
        // Only failures log, and only when the tag is loggable at level 3, the DEBUG level.
        if (this.flag || !Log.isLoggable("GoogleCertificatesRslt", 3)) {
            return;
        }
        Exception cause = (Exception) this.extra;
        if (cause != null) {
          Log.d("GoogleCertificatesRslt", getMessage(), cause);
        } else {
          Log.d("GoogleCertificatesRslt", getMessage());
        }
    }

    @Override 
    public final void onError(String error) {
        switch (this.type) {
            case 7:
                ProfileActivity profileActivity = (ProfileActivity) this.extra;
                boolean flagValue = this.flag;
                TaggedRunnable errorRunnable = (TaggedRunnable) this.value;
                profileActivity.runOnUiThread(new ProfileResultRunnable(this, flagValue, errorRunnable, (byte)0 ));
                break;
            default:
              // Without flag set, an error in this role does nothing.
              if (this.flag) {
                ((ProfileActivity) this.extra).runOnUiThread(new Runnable3(this, (byte) 12));
                break;
              }
        }
    }

    @Override 
    public final void onFailure(Throwable error) {
        // With flag set, failures are not logged, just as onSuccess drops the bitmap.
        if (this.flag) {
            return;
        }
        androidx.media3.common.util.Log.w("NotificationProvider", "Failed to load bitmap: " + error.getMessage());
    }

    @Override 
    public final void onSuccess(Object result) {
        Bitmap bitmap = (Bitmap) result;
        NotificationDraft draft = (NotificationDraft) this.value;
        // The draft is cast before this check, but it is only changed when flag is clear.
        if (this.flag) {
            return;
        }
        draft.setLargeIcon(bitmap);

        NotificationRequest request = (NotificationRequest) this.extra;
        BuiltNotification builtNotification = new BuiltNotification(draft.build());

        NotificationService service = (NotificationService) request.service;
        int parseMethod = request.code;
        NotificationCallback callback = (NotificationCallback) request.callback;
        // The built notification is handed back through the service's executor, together with the
        // request's code and callback.
        service.executor.execute(new TaggedRunnable(service, parseMethod, callback, builtNotification, (byte) 1));
    }


    }
