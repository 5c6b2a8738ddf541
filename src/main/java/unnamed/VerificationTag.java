/*
 * Small value object whose String label means different things depending on kind. Kinds 0 to 3,
 * used by the static constants, print as their label. Kind 4 holds a codec string parsed from a
 * packet, and kind 6 holds a UID/PID log prefix. The label is also written into a service request
 * parcel by accept, put in front of PlayCore warnings, and sent as tenantId by toJson.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerificationTag implements JsonPayload, ClientCall {

    public static final VerificationTag TINK_0 = new VerificationTag("TINK",(byte)0);
    public static final VerificationTag NO_PREFIX_0 = new VerificationTag("NO_PREFIX",(byte)0);
    public static final VerificationTag TINK_1 = new VerificationTag("TINK",(byte)1);
    public static final VerificationTag NO_PREFIX_1 = new VerificationTag("NO_PREFIX",(byte)1);
    public static final VerificationTag TINK_2 = new VerificationTag("TINK",(byte)2);
    public static final VerificationTag CRUNCHY_2 = new VerificationTag("CRUNCHY",(byte)2);
    public static final VerificationTag NO_PREFIX_2 = new VerificationTag("NO_PREFIX",(byte)2);
    public static final VerificationTag TINK_3 = new VerificationTag("TINK",(byte)3);
    public static final VerificationTag NO_PREFIX_3 = new VerificationTag("NO_PREFIX",(byte)3);
    public final String label;
    public final byte kind;


    public VerificationTag(){
        kind = 6;
        // Joins the process uid and pid with the bracketed text, then appends
        // PhoneskyVerificationUtils, producing the prefix that logWarning uses.
        label = ViewUtils.joinInts(android.os.Process.myUid(),android.os.Process.myPid(),"UID: [","]  PID: [","] ").concat("PhoneskyVerificationUtils");
    }

    public VerificationTag(String label,byte kind){
        this.kind = kind;
        this.label = label;
    }

    public static VerificationTag parseFormat(PacketReader packetReader) {
        // Skips two header bytes; the next byte carries the version in its upper seven bits and
        // one bit of the subset in its lowest bit.
        packetReader.skipBytes(2);
        int format = packetReader.readUnsignedByte();
        int majorVersion = format >> 1;
        // The subset has six bits: that low bit, then the top five bits of the following byte.
        // Bytes 0x0A and 0x30 give version 5 and subset 6.
        int subset = (format & 1) << 5 | (packetReader.readUnsignedByte() >> 3) & 31;
        String codecPrefix;
        if (majorVersion == 4 || majorVersion == 5 || majorVersion == 7 || majorVersion == 8) {
            codecPrefix = "dvhe";
        } else if (majorVersion == 9) {
            codecPrefix = "dvav";
        } else if (majorVersion == 10) {
            codecPrefix = "dav1";
        } else {
            // Any other version yields null.
            return null;
        }
        // The separator is .0 below 10 and a plain dot otherwise, so version and subset both read
        // as two digits, as in dvhe.05.
        String codecs = StringUtils.appendToString(subset, subset < 10 ? ".0" : ".",
                new StringBuilder(codecPrefix).append(majorVersion < 10 ? ".0" : ".").append(majorVersion));
        return new VerificationTag(codecs, (byte) 4);
    }


    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        // obj must be a BoundServiceClient and obj2 a TaskCompletionSource, or these casts throw.
        BoundServiceClient client = (BoundServiceClient) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        RemoteProxy service = client.getService();
        Parcel parcel = service.obtainRequest();
        // The completion source travels to the service inside a TaskCallbackBinder, followed by
        // the label.
        ParcelWriter.writeBinder(parcel, new TaskCallbackBinder(taskCompletionSource));
        parcel.writeString(label);
        // Sends the request as transaction code 5.
        service.transactAndReadQuiet(parcel, 5);

    }


    public void logWarning(String message) {
        // Level 5 is Log.WARN; when the PlayCore tag is not loggable at that level, nothing is
        // built or logged.
        if (Log.isLoggable("PlayCore", 5)) {
            Log.w("PlayCore", (new StringBuilder(this.label)).append(" : ").append(message).toString());
        }

    }

    @Override
    public String toString() {
        // Kinds 4 and 6 fall back to Object.toString.
        switch(this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                return this.label;
            default:
                return super.toString();
        }
    }


    @Override
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        String enterpriseConfig = this.label;
        // tenantId is left out when the label is null or empty, while clientType and
        // recaptchaVersion are always present.
        if(!TextUtils.isEmpty((CharSequence)enterpriseConfig)) {
            json.put("tenantId", enterpriseConfig);
        }

        json.put("clientType", "CLIENT_TYPE_ANDROID");
        json.put("recaptchaVersion", "RECAPTCHA_ENTERPRISE");
        return json.toString();
    }
}
