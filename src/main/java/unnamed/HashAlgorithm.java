/*
 * Named hash algorithm with three predefined instances, whose toString returns the name. Equality
 * is identity, so a new instance with the same name is distinct.
 */
package unnamed;

public final class HashAlgorithm {
  public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA256");
  public static final HashAlgorithm SHA384 = new HashAlgorithm("SHA384");
  public static final HashAlgorithm SHA512 = new HashAlgorithm("SHA512");
  public final String name;

  public HashAlgorithm(String str) {
    this.name = str;
  }

  @Override
  public final String toString() {
    return this.name;
  }
}
