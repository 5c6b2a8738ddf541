/*
 * Implements many unrelated sort orders in one Comparator, chosen by the type byte passed to the
 * constructor. The orders cover int arrays, IP addresses, byte arrays and buffers, views, files,
 * prefetch tasks, ranked and named items, map entries, strings and Scope objects. Each case casts
 * both arguments to the type it expects, so objects of any other type cause a ClassCastException.
 * DEFAULT uses type 0, which treats every pair as equal; ALTERNATE uses type 26, which orders
 * Scopes by URI.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

public final class MultiTypeComparator implements Comparator {
    public static final MultiTypeComparator DEFAULT = new MultiTypeComparator((byte) 0);
    public static final MultiTypeComparator ALTERNATE = new MultiTypeComparator((byte) 26);

    public final byte type;

    public MultiTypeComparator(byte b) {
        this.type = b;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.type) {
            case 0:
                // Left out: kind 0, kotlinx ThreadSafeHeap's TimedEntry order (an EventLoop internals copy; only the unused DEFAULT instance has kind 0); moved to src/main/leftout/unnamed/MultiTypeComparator.txt
                return 0;
            case 1:
                // Ascending by the first element; later elements are ignored.
                return ((int[]) o1)[0] - ((int[]) o2)[0];
            case 2:
                InetAddress inetAddress = (InetAddress) o1;
                InetAddress inetAddress2 = (InetAddress) o2;
                // Puts IPv4 before IPv6 and treats two addresses of the same family as equal, so a
                // stable sort keeps the input order within each family; any other mix returns 1.
                return (((inetAddress instanceof Inet4Address) && (inetAddress2 instanceof Inet4Address)) || ((inetAddress instanceof Inet6Address) && (inetAddress2 instanceof Inet6Address))) ? 0 : (((inetAddress instanceof Inet4Address) && (inetAddress2 instanceof Inet6Address)) ? -1 : 1);
            case 3:
                return ((byte[]) o1).length - ((byte[]) o2).length;
            case 4:
                ByteBuffer byteBuffer = (ByteBuffer) o1;
                ByteBuffer byteBuffer2 = (ByteBuffer) o2;
                // Orders by capacity only, ignoring position, limit and contents.
                return byteBuffer.capacity() == byteBuffer2.capacity() ? 0 : byteBuffer.capacity() > byteBuffer2.capacity() ? 1 : -1;
            case 5:
                View view = (View) o1;
                View view2 = (View) o2;
                // (Left out: a read of androidx ViewCompat's private view-animator map into an unused local.)
                float z = view.getZ();
                float z2 = view2.getZ();
                // Higher elevation sorts first.
                if (z > z2) {
                    return -1;
                }
                return z < z2 ? 1 : 0;
            case 6:
                OrderedItem item = (OrderedItem) o1;
                OrderedItem item2 = (OrderedItem) o2;
                int i = item.order;
                int i2 = item2.order;
                return i - i2;
            case 7:
                File file = (File) o1;
                File file2 = (File) o2;
                long lastModified = file.lastModified();
                long lastModified2 = file2.lastModified();
                return lastModified < lastModified2 ? -1 : lastModified > lastModified2 ? 1 : 0;
            case 8:
                PrefetchTask task = (PrefetchTask) o1;
                PrefetchTask task2 = (PrefetchTask) o2;
                // Tasks without a RecyclerView go last; then immediate tasks come first; then
                // higher velocity first; finally the smaller distance. For example, two
                // non-immediate tasks with velocities 10 and 4 put the 10 first.
                if ((task.recyclerView == null) != (task2.recyclerView == null)) {
                    return task.recyclerView == null ? 1 : -1;
                }
                boolean immediate = task.immediate;
                if (immediate != task2.immediate) {
                    return immediate ? -1 : 1;
                }
                int diff = task2.velocity - task.velocity;
                return diff != 0 ? diff : task.distance - task2.distance;
            case 9:
                // Never returns: a non-null first argument gives ClassCastException; otherwise the
                // exception built by Errors.notComparable for the second argument is thrown.
                if (o1 != null) {
                    throw new ClassCastException();
                }
                throw Errors.notComparable(o2);
            case 10:
                return ((Comparable) o1).compareTo((Comparable) o2);
            case 11:
                SpanRange range = (SpanRange) o1;
                return range.start - ((SpanRange) o2).start;
            case 12:
                String str = (String) o1;
                String str2 = (String) o2;
                // Nulls sort first, two nulls or the same instance are equal, and other strings
                // compare ignoring case.
                return str == str2 ? 0 : str == null ? -1 : str2 == null ? 1 : String.CASE_INSENSITIVE_ORDER.compare(str, str2);
            case 13:
                File file3 = (File) o1;
                File file4 = (File) o2;
                // Same ascending modification-time order as type 7, computed with Long.compare.
                return Long.compare(file3.lastModified(), file4.lastModified());
            case 14:
                View view3 = (View) o1;
                View view4 = (View) o2;
                return view3.getTop() - view4.getTop();
            case 15:
                return ((RankedItem) o1).rank - ((RankedItem) o2).rank;
            case 16:
                View view5 = (View) o1;
                View view6 = (View) o2;
                ChildLayoutParams params = (ChildLayoutParams) view5.getLayoutParams();
                ChildLayoutParams params2 = (ChildLayoutParams) view6.getLayoutParams();
                boolean pinned = params.pinned;
                // Unpinned views come before pinned ones; within each group, the lower order value
                // comes first.
                if (pinned != params2.pinned) {
                    return pinned ? 1 : -1;
                }
                return params.order - params2.order;
            case 17:
                // Types 17 to 25 turn both sides into strings (a name, "true"/"false", toString,
                // or a map key) and hand them to AppStateUtils.compareNullable; types 19, 21 and
                // 22 pass null through for null arguments.
                return AppStateUtils.compareNullable(((NamedItem) o1).name, ((NamedItem) o2).name);
            case 18:
                return AppStateUtils.compareNullable(String.valueOf(((Boolean) o1).booleanValue()), String.valueOf(((Boolean) o2).booleanValue()));
            case 19:
                return AppStateUtils.compareNullable(o1 != null ? o1.toString() : null, o2 != null ? o2.toString() : null);
            case 20:
                return AppStateUtils.compareNullable((String) ((Map.Entry) o1).getKey(), (String) ((Map.Entry) o2).getKey());
            case 21:
                return AppStateUtils.compareNullable(o1 != null ? o1.toString() : null, o2 != null ? o2.toString() : null);
            case 22:
                return AppStateUtils.compareNullable(o1 != null ? o1.toString() : null, o2 != null ? o2.toString() : null);
            case 23:
                return AppStateUtils.compareNullable(String.valueOf(((Map.Entry) o1).getKey()), String.valueOf(((Map.Entry) o2).getKey()));
            case 24:
                return AppStateUtils.compareNullable((String) ((Map.Entry) o1).getKey(), (String) ((Map.Entry) o2).getKey());
            case 25:
                return AppStateUtils.compareNullable(((ads_mobile_sdk.b6) o1).p(), ((ads_mobile_sdk.b6) o2).p());
            case 26:
                return ((Scope) o1).getScopeUri().compareTo(((Scope) o2).getScopeUri());
            case 27:
                return ((Scope) o1).getScopeUri().compareTo(((Scope) o2).getScopeUri());
            default:
                // Values of different kinds are ordered by FipsMode.typeCode, and a code of 0 on
                // either side throws NullPointerException. Values of the same kind are compared
                // naturally as Boolean, String, Long or Double, as ViewUtils.ordinalOf selects;
                // any other ordinal throws.
                int b = FipsMode.typeCode(o1);
                int b2 = FipsMode.typeCode(o2);
                if (b != b2) {
                    if (b == 0) {
                        throw null;
                    }
                    if (b2 == 0) {
                        throw null;
                    }
                    return b - b2;
                }
                int t = ViewUtils.ordinalOf(b);
                if (t == 0) {
                    return ((Boolean) o1).compareTo((Boolean) o2);
                }
                if (t == 1) {
                    return ((String) o1).compareTo((String) o2);
                }
                if (t != 2) {
                    if (t == 3) {
                        return ((Double) o1).compareTo((Double) o2);
                    }
                    throw null;
                }
                return ((Long) o1).compareTo((Long) o2);
        }
    }
}
