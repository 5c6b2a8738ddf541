/*
 * Holds the key size, in bytes, of an AES-CMAC PRF and gives it value semantics: two instances are
 * equal exactly when their sizes match. The create factory is the validating entry point, while
 * the public constructor stores any size unchecked.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.util.Objects;

/** This class represents the Parameters of the AES-CMAC PRF. */
public final class AesCmacParams extends KeyEntry {
  public final int keySize;
  public AesCmacParams(int keySize_bytes) {
    this.keySize = keySize_bytes;
  }

  /**
   * Creates new parameters.
   *
   * @param keySize supported key sizes in bytes : 16 and 32
   */
  public static AesCmacParams create(int keySize) {
    // Only 16 and 32 bytes pass; a size of 24 is rejected with a message giving 24 << 3 = 192
    // bits, thrown unchecked through sneakyThrow.
    if (keySize != 16 && keySize != 32) {
      throw sneakyThrow(new InvalidAlgorithmParameterException(
          String.format(
            "Invalid key size %d; only 128-bit and 256-bit are supported", keySize << 3)));
    }
    return new AesCmacParams(keySize);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AesCmacParams)) {
      return false;
    }
    AesCmacParams params = (AesCmacParams) o;
    return params.keySize == keySize;
  }

  @Override
  public int hashCode() {
    return Objects.hash(AesCmacParams.class, keySize);
  }

  @Override
  public String toString() {
    StringBuilder toStringBuilder = new StringBuilder();
    toStringBuilder
        .append("AesCmac PRF Parameters (")
        .append(keySize)
        .append("-byte key)");
    return toStringBuilder.toString();
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
