/*
 * Static holder for a key binding, the AES-GCM key template, a legacy registry and a key-format
 * registry.
 */
package unnamed;

public abstract class TinkKeyRegistrations {
  public static final PrimitiveBinding monitorKeyManager = new PrimitiveBinding(MonitorKey.class, AesGcmKeyType.class, new MultiProtoSerialization((byte) 3));

  static {
    // Static initializers run in source order, so this runs after monitorKeyManager is built and
    // before the later fields.
    RegistryState.ensureRegistered();
  }

  public static final KeyTypeTemplate aesGcmKeyTemplate = new KeyTypeTemplate(2, AesGcmKeyType.class, "type.googleapis.com/google.crypto.tink.AesGcmKey");
  public static final LegacyRegistry legacyRegistry = new LegacyRegistry();
  public static final KeyFormatRegistry keyFormatRegistry = new KeyFormatRegistry((byte) 2);
  public static final int version = 2;

}
