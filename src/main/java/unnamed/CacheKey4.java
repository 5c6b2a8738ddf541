/*
 * Immutable value key built from a name, a version string and two ints. Equality and hashing both
 * use all four fields, so two keys match only when every field matches, and null strings match
 * null.
 */
package unnamed;

import java.util.Objects;

public final class CacheKey4 {
  public final String name;
  public final int major;
  public final int minor;
  public final String version;

  public CacheKey4(String name, String version, int major, int minor) {
    this.name = name;
    this.version = version;
    this.major = major;
    this.minor = minor;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CacheKey4)) {
      return false;
    }
    CacheKey4 other = (CacheKey4) obj;
    return this.major == other.major && this.minor == other.minor && Objects.equals(this.name, other.name) && Objects.equals(this.version, other.version);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.name, this.version, Integer.valueOf(this.major), Integer.valueOf(this.minor));
  }
}
