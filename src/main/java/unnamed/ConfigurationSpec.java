/*
 * Parcelable, versioned configuration made of key-addressed entries and an optional set of tags.
 * The constructor indexes entries by key and sorts the tags, so equality and the string form
 * depend on content rather than input order. The raw entry array is what gets written to the
 * parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collection;
import java.util.TreeMap;

public final class ConfigurationSpec extends AbstractEventParams implements Comparable {
    public static final Parcelable.Creator<ConfigurationSpec> CREATOR = new EventParamsCreator((byte) 20);
    public final ConfigEntry[] entries;
    public final TreeMap entriesByKey;
    public final int version;
    public final String[] tags;

    public ConfigurationSpec(int version, ConfigEntry[] entries, String[] strArr) {
	this.version = version;
	this.entries = entries;
	this.entriesByKey = new TreeMap();

        // A later entry with the same key replaces an earlier one in the map, but both remain in
        // entries.
        for (ConfigEntry entry : entries) {
           entriesByKey.put(entry.key, entry);
        }
        // The caller's array is kept as is and sorted in place, so the caller also sees the new
        // order.
        this.tags = strArr;
	if (strArr != null) {
	    Arrays.sort(this.tags);
	}
    }

    /**
     * Orders specs by version alone, so two specs with equal versions compare as 0 even when their
     * entries differ.
     */
    @Override
    public final int compareTo(Object obj) {
	return this.version - ((ConfigurationSpec) obj).version;
    }

    /**
     * Tags are compared after sorting, so the same tags given in any order still match. Entries
     * are compared through the keyed map, not through the raw array.
     */
    @Override
    public final boolean equals(Object obj) {
	if (obj instanceof ConfigurationSpec) {
	    ConfigurationSpec defaultConfig = (ConfigurationSpec) obj;
	    if (this.version == defaultConfig.version && ScheduleUtils.mapsEqual(this.entriesByKey, defaultConfig.entriesByKey) && Arrays.equals(this.tags, defaultConfig.tags)) {
		return true;
	    }
	}
	return false;
    }

    @Override
    public final String toString() {
	StringBuilder sb = new StringBuilder("Configuration(");
	sb.append(this.version);
	sb.append(", (");
        for (ConfigEntry entry : (Collection<ConfigEntry>) this.entriesByKey.values()) {
            sb.append(entry);
            sb.append(", ");
	}
	sb.append("), (");
	String[] strArr = this.tags;
	if (strArr != null) {
	    for (int i = 0; i < strArr.length; i++) {
		sb.append(strArr[i]);
		sb.append(", ");
	    }
	} else {
	    sb.append("null");
	}
	sb.append("))");
	return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
	int start = ParcelHelper.beginField(parcel, 20293);
	ParcelHelper.writeFieldHeader(parcel, 2, 4);
	parcel.writeInt(this.version);
	ParcelHelper.writeTypedArray(parcel, 3, this.entries, flags);
        String[] strArr = this.tags;
	// The tag field is written only when tags exist, so a null tag array leaves no field 4 in the
	// parcel.
	if (strArr != null) {
	    int tagsStart = ParcelHelper.beginField(parcel, 4);
	    parcel.writeStringArray(strArr);
	    ParcelHelper.endField(parcel, tagsStart);
	}
	ParcelHelper.endField(parcel, start);
    }
}
