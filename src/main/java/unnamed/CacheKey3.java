package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CacheKey3 {
    public final int level;
    public final String tag;
    public final String label;

    public CacheKey3(String str, int i, String str2) {
        // tag must not be null; a null tag throws NullPointerException here.
        str.getClass();
        this.level = i;
        this.tag = str;
        this.label = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CacheKey3)) {
            return false;
        }
        CacheKey3 cacheKey3 = (CacheKey3) obj;
        // Two keys are equal only when level, tag and label all match.
        return this.level == cacheKey3.level && Intrinsics.areEqual(this.tag, cacheKey3.tag) && Intrinsics.areEqual(this.label, cacheKey3.label);
    }

    @Override
    public final int hashCode() {
        int result = this.level;
        result = (result * 31) + this.tag.hashCode();
        return (result * 31) + (this.label == null ? 0 : this.label.hashCode());
    }
}
