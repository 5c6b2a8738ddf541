/*
 * Holds a set of constant instances told apart by a kind byte and provides AES-CBC helpers with
 * PKCS5 padding. The interpolate method branches on that byte to read a JSON value scaled by a
 * factor. The encrypt and decrypt methods share one lazily created Cipher, so every use of it runs
 * under ENCRYPT_LOCK. Encrypted output is the IV followed by the ciphertext, Base64-encoded
 * without line wrapping, and decrypt expects that same layout with a 16-byte IV. A separate check
 * accepts only a fixed set of metadata MIME types.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import androidx.media3.common.Format;
import com.google.firebase.components.ComponentContainer;
import android.util.Base64;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper implements ValueInterpolator, ResultFactory {

    public CryptoHelper(byte kind) {
        this.kind = kind;
    }

    /**
     * Kinds run from 1 to 28 with no instance for 16; interpolate treats only kinds 5 and 7
     * specially, and every other kind takes its default branch.
     */
    static public final CryptoHelper VARIANT_1 = new CryptoHelper((byte) 1);

    public static final CryptoHelper VARIANT_2 = new CryptoHelper((byte) 2);

    public static final CryptoHelper VARIANT_3 = new CryptoHelper((byte) 3);
    public static final CryptoHelper VARIANT_4 = new CryptoHelper((byte) 4);
    public static final CryptoHelper VARIANT_5 = new CryptoHelper((byte) 5);
    public static final CryptoHelper VARIANT_6 = new CryptoHelper((byte) 6);
    public static final CryptoHelper VARIANT_7 = new CryptoHelper((byte) 7);

    public static final CryptoHelper VARIANT_8 = new CryptoHelper((byte) 8);
    public static final CryptoHelper VARIANT_9 = new CryptoHelper((byte) 9);
    public static final CryptoHelper VARIANT_10 = new CryptoHelper((byte) 10);
    public static final CryptoHelper VARIANT_11 = new CryptoHelper((byte) 11);
    public static final CryptoHelper VARIANT_12 = new CryptoHelper((byte) 12);
    public static final CryptoHelper VARIANT_13 = new CryptoHelper((byte) 13);
    public static final CryptoHelper VARIANT_14 = new CryptoHelper((byte) 14);
    public static final CryptoHelper VARIANT_15 = new CryptoHelper((byte) 15);
    public static final CryptoHelper VARIANT_17 = new CryptoHelper((byte) 17);
    public static final CryptoHelper VARIANT_18 = new CryptoHelper((byte) 18);
    public static final CryptoHelper VARIANT_19 = new CryptoHelper((byte) 19);
    public static final CryptoHelper VARIANT_20 = new CryptoHelper((byte) 20);
    public static final CryptoHelper VARIANT_21 = new CryptoHelper((byte) 21);
    public static final CryptoHelper VARIANT_22 = new CryptoHelper((byte) 22);
    public static final CryptoHelper VARIANT_23 = new CryptoHelper((byte) 23);
    public static final CryptoHelper VARIANT_24 = new CryptoHelper((byte) 24);
    public static final CryptoHelper VARIANT_25 = new CryptoHelper((byte) 25);
    public static final CryptoHelper VARIANT_26 = new CryptoHelper((byte) 26);
    public static final CryptoHelper VARIANT_27 = new CryptoHelper((byte) 27);
    public static final CryptoHelper VARIANT_28 = new CryptoHelper((byte) 28);

    public final byte kind;

    @Override
    public Object interpolate(JsonReader reader, float value) throws java.io.IOException {
        // The factor scales every result: kind 5 gives a rounded number, kind 7 defers to
        // parsePoint, and every other kind gives a point whose coordinates are percentages of the
        // factor.
        switch (this.kind) {
            case 5:
                // Math.round on a float yields an int, so reading 2.4 with a factor of 2 gives
                // 4.8, which rounds to 5.
                return Math.round(JsonValueParsers.parseFloat(reader) * value);
            case 7:
                return JsonValueParsers.parsePoint(reader, value);
            default:
                // The point may come as a bare pair of numbers or wrapped in an array, so the
                // array is only opened and closed when one is present.
                boolean withinBrackets = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
                if (withinBrackets) {
                    reader.beginArray();
                }
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                // Values past the first two are skipped so that the reader ends at the closing
                // bracket.
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                if (withinBrackets) {
                    reader.endArray();
                }
                // Divides each coordinate by 100 before scaling, so [50, 200] with a factor of 2
                // becomes (1.0, 4.0).
                return new android.graphics.PointF((x / 100f) * value, (y / 100f) * value);
        }
    }

    public static final Object ENCRYPT_LOCK = new Object();

    public static String encrypt(byte[] secret, byte[] plainText) throws EncryptionException {
        int len = secret.length;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");

            byte[] encrypted;
            byte[] iv;
            // init, doFinal and getIV must run as one unit on the shared cipher, or another thread
            // could re-initialize it between the calls.
            synchronized (ENCRYPT_LOCK) {
                // No IV is passed, so the cipher generates one in encrypt mode, and it is read
                // back afterwards.
                getCipher().init(Cipher.ENCRYPT_MODE, skeySpec, (SecureRandom) null);
                encrypted = getCipher().doFinal(plainText);
                iv = getCipher().getIV();
            }

            // For a 16-byte IV and 20 bytes of plain text, padding gives 32 cipher bytes and 48
            // bytes in total before Base64.
            int totalLength = iv.length + encrypted.length;
            ByteBuffer buffer = ByteBuffer.allocate(totalLength).put(iv).put(encrypted);
            ((Buffer) buffer).flip();
            // The buffer was flipped just before this so that reading starts at the IV rather than
            // at the end of the buffer.
            byte[] buffer2 = new byte[totalLength];
            buffer.get(buffer2);
            return Base64.encodeToString(buffer2, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException
                 | InvalidKeyException
                 | IllegalBlockSizeException
                 | NoSuchPaddingException
                 | BadPaddingException ex) {
            throw new EncryptionException(ex);
        }
    }

    public static byte[] decrypt(String base64Data, byte[] secret) throws EncryptionException {
        int len = secret.length;
        try {
            byte[] byteData = Base64.decode(base64Data, Base64.NO_WRAP);
            // Input that is not empty but decodes to nothing is reported as an error, and the
            // catch below wraps it in EncryptionException.
            if (byteData.length == 0 && base64Data.length() > 0) {
                throw new IllegalArgumentException("Unable to decode " + base64Data);
            }
            final int bytesSize = byteData.length;
            // At least one byte after the 16-byte IV is needed, so input holding only an IV fails
            // here with no cause attached.
            if (bytesSize <= 16) {
                throw new EncryptionException();
            }
            ByteBuffer buffer = ByteBuffer.allocate(bytesSize).put(byteData);
            ((Buffer) buffer).flip();
            // The first 16 bytes are the IV and the remaining bytes are the ciphertext, mirroring
            // the layout encrypt writes.
            byte[] iv = new byte[16];
            byteData = new byte[bytesSize - 16];
            buffer.get(iv);
            buffer.get(byteData);

            SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");
            synchronized (ENCRYPT_LOCK) {
                getCipher().init(Cipher.DECRYPT_MODE,
                        skeySpec,
                        new IvParameterSpec(iv));
                // The return happens while the lock is still held, so no other thread can
                // re-initialize the cipher before doFinal completes.
                return getCipher().doFinal(byteData);
            }
        } catch (NoSuchAlgorithmException
                 | InvalidKeyException
                 | IllegalBlockSizeException
                 | NoSuchPaddingException
                 | BadPaddingException
                 | InvalidAlgorithmParameterException
                 | IllegalArgumentException ex) {
            // Decoding errors, a wrong key or bad padding, and invalid IV parameters all reach the
            // caller as EncryptionException.
            throw new EncryptionException(ex);
        }
    }

    /**
     * Shared by encrypt and decrypt; it is created on first use and never replaced afterwards.
     */
    public static Cipher cipher;
    public static final Object CIPHER_LOCK = new Object();

    /**
     * CIPHER_LOCK only guards the lazy creation, so callers still need ENCRYPT_LOCK while they use
     * the returned cipher.
     */
    public static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        synchronized (CIPHER_LOCK) {
            Cipher cipher = CryptoHelper.cipher;
            if (cipher == null) {
                Cipher newCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                CryptoHelper.cipher = newCipher;
                return newCipher;
            }
            return cipher;
        }
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        // Left out: isSupported body: protobuf-lite MessageInfoFactory copy (GeneratedMessageLite is not served); no message type is supported here; moved to src/main/leftout/unnamed/CryptoHelper.txt
        return false;
    }

    @Override
    public MessageInfo2 getFactory(Class<?> c) {
        // Left out: getFactory body: protobuf-lite MessageInfoFactory copy (GeneratedMessageLite and its dynamicMethod are not served); no factory is given; moved to src/main/leftout/unnamed/CryptoHelper.txt
        return null;
    }

    public boolean isSupportedMimeType(Format format) {
        String mimeType = format.sampleMimeType;
        // Matches only exact strings, so a null or differently cased MIME type returns false.
        return "application/id3".equals(mimeType)
                || "application/x-emsg".equals(mimeType)
                || "application/x-scte35".equals(mimeType)
                || "application/x-icy".equals(mimeType)
                || "application/vnd.dvb.ait".equals(mimeType);
    }

    // Left out: createDecoder: media3 MetadataDecoderFactory.DEFAULT copy (its decoders' internal stage type; androidx.media3.exoplayer.metadata.MetadataDecoderFactory.DEFAULT is the real one); moved to src/main/leftout/unnamed/CryptoHelper.txt

    // Left out: provideExecutor: Firebase executors-registrar component lambda copy (internal qualified/main-executor types; nothing registers it); moved to src/main/leftout/unnamed/CryptoHelper.txt
}
