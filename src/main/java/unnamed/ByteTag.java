package unnamed;

import java.nio.ByteBuffer;
import java.util.Comparator;

/**
 * A shared comparator, told apart by its kind:
 * <ul>
 * <li>4: pooled byte buffers (SegmentBuffer.POOL), smallest capacity first, so the pool hands out
 * and drops its small buffers before the large ones;</li>
 * <li>12: header names (IpcClient's header map): the null name (the status line) first, the others
 * without regard to case;</li>
 * <li>28: tag values (ValueWrapper): booleans, then text, then whole numbers, then other numbers;
 * values of one sort in their natural order.</li>
 * </ul>
 */
public final class ByteTag implements Comparator<Object> {
    public final byte kind;

    public ByteTag(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (kind) {
            case 4:
                return Integer.compare(((ByteBuffer) left).capacity(), ((ByteBuffer) right).capacity());
            case 12: {
                String leftName = (String) left;
                String rightName = (String) right;
                if (leftName == rightName) {
                    return 0;
                }
                if (leftName == null) {
                    return -1;
                }
                if (rightName == null) {
                    return 1;
                }
                return String.CASE_INSENSITIVE_ORDER.compare(leftName, rightName);
            }
            default: {
                int leftRank = valueRank(left);
                int rightRank = valueRank(right);
                if (leftRank != rightRank) {
                    return Integer.compare(leftRank, rightRank);
                }
                switch (leftRank) {
                    case 0:
                        return Boolean.compare((Boolean) left, (Boolean) right);
                    case 1:
                        return ((String) left).compareTo((String) right);
                    case 2:
                        return Long.compare(((Number) left).longValue(), ((Number) right).longValue());
                    default:
                        return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
                }
            }
        }
    }

    /** The sort of a tag value: 0 boolean, 1 text, 2 whole number, 3 any other number. */
    private static int valueRank(Object value) {
        if (value instanceof Boolean) {
            return 0;
        }
        if (value instanceof String) {
            return 1;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return 2;
        }
        if (value instanceof Number) {
            return 3;
        }
        throw new IllegalArgumentException("unsupported tag value type: " + value.getClass());
    }
}
