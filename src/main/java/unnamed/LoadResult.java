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

/**
 * One class serving several callback roles; the constructor's type decides what value, flag and
 * extra hold, and each callback reads them only as that role stores them.
 */
public class LoadResult { // its JSON, codec-factory and bitmap-callback roles are left out below
    /**
     * Shared success result with no message and no cause; logDetails never prints it because flag
     * is true.
     */
    public static final LoadResult SUCCESS = new LoadResult((String) null, true, (Exception) null);
    // Selects which role this instance plays; set by each constructor.
    public final byte type;
    public Object value;
    public boolean flag;
    public Object extra;

    public static LoadResult failure(String str) {
            return new LoadResult(str, false, null);
    }

    public static LoadResult failureWithCause(String str, Exception exc) {
            return new LoadResult(str, false, exc);
    }
    // Left out: the type 3 constructor (SettingsSource/SettingsState, not in the tree; nothing creates it); moved to src/main/leftout/unnamed/LoadResult.txt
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

    // Left out: the type 10 constructor (a Play services ResultSnapshot copy; nothing creates it); moved to src/main/leftout/unnamed/LoadResult.txt

    public LoadResult(String str, List list, boolean enabled) {
        this.type = (byte) 2;
        this.flag = enabled;
        this.extra = list;
        // A null message is stored as an empty string, so getMessage never returns null for this
        // role.
        if (str == null) {
            str = "";
        }
        this.value = str;
    }

    // Left out: the type 4 constructor (DefaultProvider/Providers copy; nothing creates it); moved to src/main/leftout/unnamed/LoadResult.txt

    // Left out: the type 5 constructor (media3 notification-provider internals; nothing creates it); moved to src/main/leftout/unnamed/LoadResult.txt

    // Left out: the type 1 constructor (media3 async codec adapter factory internals; nothing creates it); moved to src/main/leftout/unnamed/LoadResult.txt

    /**
     * Only type 9 gets a list, a map and a false flag; any other byte leaves value and extra null.
     */
    public LoadResult(byte b) {
        this.type = b;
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

    // Left out: handleJson, another version's profile-update callback (ProfileResultRunnable missing; nothing creates types 7/8); moved to src/main/leftout/unnamed/LoadResult.txt

    public String getMessage() {
        return (String) this.value;
    }
    // Left out: createCodec, a media3 async codec adapter factory copy (package-private internals); moved to src/main/leftout/unnamed/LoadResult.txt

    /**
     * Logs only failed results, and only when the tag is loggable at level 3 (Log.DEBUG). The
     * cause is attached when one is stored.
     */
    public final void logDetails() {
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

    // Left out: onError, another version's profile-update error callback (nothing creates types 7/8); moved to src/main/leftout/unnamed/LoadResult.txt

    // Left out: onFailure, the media3 notification-provider bitmap failure (nothing creates type 5); moved to src/main/leftout/unnamed/LoadResult.txt

    // Left out: onSuccess, the media3 notification-provider bitmap success (nothing creates type 5); moved to src/main/leftout/unnamed/LoadResult.txt


    }
