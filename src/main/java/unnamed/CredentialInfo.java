/*
 * Carries one credential's id, name and display name, built from JSON objects with those three
 * keys and written to a Parcel as three numbered string fields. fromJsonArray turns a JSON array
 * into a vj6 of CredentialInfo and returns vj6.i for a null or empty array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CredentialInfo extends e2 {

    public static final Parcelable.Creator<CredentialInfo> CREATOR = new ParcelableCreator((byte) 18);
    public final String credentialId;
    public final String name;
    public final String displayName;

    public CredentialInfo(String credentialId, String name, String displayName) {
        this.credentialId = credentialId;
        this.name = name;
        this.displayName = displayName;
    }

    public static final CredentialInfo fromJson(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when any of the three keys is missing, so partial objects
        // are rejected.
        return new CredentialInfo(jsonObject.getString("credentialId"), jsonObject.getString("name"), jsonObject.getString("displayName"));
    }

    public static vj6 fromJsonArray(JSONArray array) throws JSONException {
        if (array == null || array.length() == 0) {
            // static read that initialises gd6
            of6 ignored = gd6.f;
            return vj6.i;
        }
        of6 ignored = gd6.f;
        // Starts with room for four elements; only the first count slots are filled.
        Object[] elements = new Object[4];
        int count = 0;
        // Any element that is not an object or lacks a key throws JSONException, and no partial
        // result is returned.
        for (int index = 0; index < array.length(); index++) {
            JSONObject object = array.getJSONObject(index);
            CredentialInfo credentialInfo = new CredentialInfo(object.getString("credentialId"), object.getString("name"), object.getString("displayName"));
            // The array is replaced only when zl6.L returns a capacity larger than the current
            // length.
            int capacity = zl6.L(elements.length, count + 1);
            if (capacity > elements.length) {
                elements = Arrays.copyOf(elements, capacity);
            }
            elements[count] = credentialInfo;
            count++;
        }
        if (count == 0) {
            return vj6.i;
        }
        return new vj6(count, elements);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // 20293 marks the object header of the safe-parcel format
        int header = d16.Z(parcel, 20293);
        // Field numbers 1, 2 and 3 identify each string in the parcel, so changing them changes
        // the written format.
        d16.P(parcel, 1, this.credentialId);
        d16.P(parcel, 2, this.name);
        d16.P(parcel, 3, this.displayName);
        // Closes the object opened at header, after every field has been written.
        d16.b0(parcel, header);
    }
}
