/*
 * Immutable key of a level, non-null tag and nullable label, compared and hashed by all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CacheKey3 {
    public final int level;
    public final String tag;
    public final String label;

    public CacheKey3(String tag, int level, String label) {
        // Dereferences tag so a null tag throws NullPointerException here, which hashCode relies
        // on.
        tag.getClass();
        this.level = level;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CacheKey3)) {
            return false;
        }
        CacheKey3 cacheKey3 = (CacheKey3) obj;
        return this.level == cacheKey3.level && Intrinsics.areEqual(this.tag, cacheKey3.tag) && Intrinsics.areEqual(this.label, cacheKey3.label);
    }

    @Override
    public final int hashCode() {
        int result = this.level;
        result = (result * 31) + this.tag.hashCode();
        // A null label hashes as 0, matching the null-tolerant areEqual comparison in equals.
        return (result * 31) + (this.label == null ? 0 : this.label.hashCode());
    }
}
