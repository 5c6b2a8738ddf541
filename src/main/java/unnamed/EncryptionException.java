package unnamed;

/**
 * Thrown by CryptoHelper's AES-CBC encrypt and decrypt when the key, the padding or the Base64 input is bad,
 * or when the input holds no ciphertext after its IV. The cause, when known, is the underlying JCE error.
 */
public class EncryptionException extends Exception {
    public EncryptionException() {
        super();
    }

    public EncryptionException(Throwable cause) {
        super(cause);
    }
}
