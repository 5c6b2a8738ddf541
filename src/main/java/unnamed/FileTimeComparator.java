package unnamed;

import java.io.File;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders the entries of one list; kind names the list. 17: home messages, lowest priority number
 * first (no priority goes last). 18: home sports streams, live ones first, then by start time, with
 * unknown start times last. 22: cached theme images, newest file first.
 */
public final class FileTimeComparator implements Comparator {
    public final byte kind;

    public FileTimeComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 17: {
                JSONObject left = (JSONObject) first;
                JSONObject right = (JSONObject) second;
                return Integer.compare(left.optInt("priority", Integer.MAX_VALUE), right.optInt("priority", Integer.MAX_VALUE));
            }
            case 18: {
                StreamItem left = (StreamItem) first;
                StreamItem right = (StreamItem) second;
                if (left == null || right == null) {
                    return left == right ? 0 : (left == null ? 1 : -1);
                }
                long now = System.currentTimeMillis();
                boolean leftLive = SportsStreamUtils.isLiveNow(left, now);
                boolean rightLive = SportsStreamUtils.isLiveNow(right, now);
                if (leftLive != rightLive) {
                    return leftLive ? -1 : 1;
                }
                long leftStart = left.startTime > 0L ? left.startTime : Long.MAX_VALUE;
                long rightStart = right.startTime > 0L ? right.startTime : Long.MAX_VALUE;
                return Long.compare(leftStart, rightStart);
            }
            default: {
                File left = (File) first;
                File right = (File) second;
                return Long.compare(right.lastModified(), left.lastModified());
            }
        }
    }
}
