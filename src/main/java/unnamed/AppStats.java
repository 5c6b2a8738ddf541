/*
 * Immutable record of request statistics: total prior requests, prior requests per format, prior
 * requests in the session, a sequence number and time spent in the session. Each field carries a
 * @JsonKey name. equals, hashCode and toString each cover all five fields, so two instances built
 * from equal values compare equal and hash alike.
 */
package unnamed;

import java.util.Map;

public final class AppStats {
    @JsonKey("preqs")
    public final int priorRequestCount;
    @JsonKey("preqs_by_format")
    public final Map<String, Integer> priorRequestCountByFormat;
    @JsonKey("preqs_in_session")
    public final int priorRequestInSessionCount;
    @JsonKey("seq_num")
    public final String sequenceNumber;
    @JsonKey("time_in_session")
    public final long timeInSessionMillis;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppStats)) {
            return false;
        }
        AppStats appStats = (AppStats) obj;
        // The string and map fields go through Preconditions3.areEqual, while the three numeric
        // fields are compared with !=. The first mismatch returns false.
        if (!Preconditions3.areEqual((Object) this.sequenceNumber, (Object) appStats.sequenceNumber)) {
            return false;
        }
        if (this.priorRequestCount != appStats.priorRequestCount) {
            return false;
        }
        if (this.priorRequestInSessionCount != appStats.priorRequestInSessionCount) {
            return false;
        }
        if (this.timeInSessionMillis != appStats.timeInSessionMillis) {
            return false;
        }
        return Preconditions3.areEqual((Object) this.priorRequestCountByFormat, (Object) appStats.priorRequestCountByFormat);
    }

    @Override
    public final int hashCode() {
        // Folds the sequence number's hash, both counts and the time together with factor 31
        // through the helpers, then adds the map's hash. Both sequenceNumber and the map are
        // dereferenced directly, so they must be non-null when hashed.
        return this.priorRequestCountByFormat.hashCode() + LogFormat.combineLong(TaskUtils.combine(this.priorRequestInSessionCount, TaskUtils.combine(this.priorRequestCount, this.sequenceNumber.hashCode() * 31)), this.timeInSessionMillis, 31);
    }

    @Override
    public final String toString() {
        String str = this.sequenceNumber;
        int i = this.priorRequestCount;
        int i2 = this.priorRequestInSessionCount;
        long j = this.timeInSessionMillis;
        Map<String, Integer> map = this.priorRequestCountByFormat;
        StringBuilder sb = new StringBuilder("AppStats(sequenceNumber=");
        sb.append(str);
        sb.append(", priorRequestCount=");
        sb.append(i);
        sb.append(", priorRequestInSessionCount=");
        sb.append(i2);
        // The label reads timeInSessionMilliseconds, while the field is named timeInSessionMillis.
        sb.append(", timeInSessionMilliseconds=");
        sb.append(j);
        sb.append(", priorRequestCountByFormat=");
        sb.append(map);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Parameters run sequence number, total count, in-session count, time, then map. The map is
     * stored as passed, with no copy made here.
     */
    public AppStats(String str, int i, int i2, long j, Map<String, Integer> map) {
        this.sequenceNumber = str;
        this.priorRequestCount = i;
        this.priorRequestInSessionCount = i2;
        this.timeInSessionMillis = j;
        this.priorRequestCountByFormat = map;
    }
}
