/*
 * Derives a 32-byte subkey from a 32-byte key and a 16-byte nonce, following the HChaCha
 * construction. The inputs are read as little-endian 32-bit words and placed after the four SIGMA
 * words in a 16-word state. The state runs through ten double rounds, and words 0–3 and 12–15 of
 * the result are returned as little-endian bytes. quarterRound and doubleRounds change the shared
 * int array in place.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

public abstract class ChaCha {
    public static final int[] SIGMA = toIntArray(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    public static void quarterRound(int a, int b, int c, int d, int[] state) {
        state[a] += state[b];
        int x = state[d] ^ state[a];
        // Java masks int shift counts to five bits, so x >>> -16 equals x >>> 16 and the line is a
        // left rotation by 16; the same form gives rotations by 12, 8 and 7 below.
        state[d] = x << 16 | x >>> -16;
        state[c] += state[d];
        x = state[b] ^ state[c];
        state[b] = x << 12 | x >>> -12;
        state[a] += state[b];
        x = state[d] ^ state[a];
        state[d] = x << 8 | x >>> -8;
        state[c] += state[d];
        x = state[b] ^ state[c];
        state[b] = x << 7 | x >>> -7;
    }

    public static void doubleRounds(int[] state) {
        // Each pass is a column round (first four calls) then a diagonal round, so ten passes make
        // twenty rounds.
        for (int i = 0; i < 10; i++) {
            quarterRound(0, 4, 8, 12, state);
            quarterRound(1, 5, 9, 13, state);
            quarterRound(2, 6, 10, 14, state);
            quarterRound(3, 7, 11, 15, state);
            quarterRound(0, 5, 10, 15, state);
            quarterRound(1, 6, 11, 12, state);
            quarterRound(2, 7, 8, 13, state);
            quarterRound(3, 4, 9, 14, state);
        }
    }

    public static byte[] hChaCha(byte[] key, byte[] nonce) {
        int[] subkey = deriveSubkey(toIntArray(key), toIntArray(nonce));
        ByteBuffer order = ByteBuffer.allocate(subkey.length << 2).order(ByteOrder.LITTLE_ENDIAN);
        order.asIntBuffer().put(subkey);
        return order.array();
    }

    public static int[] toIntArray(byte[] input) {
        // Input whose length isn't a multiple of four is reported and yields null; a 32-byte key
        // gives 8 words and a 16-byte nonce gives 4.
        if (input.length % 4 != 0) {
            ErrorLog.report("invalid input length");
            return null;
        }
        IntBuffer asIntBuffer = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int[asIntBuffer.remaining()];
        asIntBuffer.get(words);
        return words;
    }

    public static int[] deriveSubkey(int[] key, int[] nonce) {
        int[] state = new int[16];
        int[] sigma = SIGMA;
        System.arraycopy(sigma, 0, state, 0, sigma.length);
        // Exactly eight key words and four nonce words are read, so shorter arrays make the copy
        // or indexing throw.
        System.arraycopy(key, 0, state, sigma.length, 8);
        state[12] = nonce[0];
        state[13] = nonce[1];
        state[14] = nonce[2];
        state[15] = nonce[3];
        doubleRounds(state);
        // Words 12–15 move into slots 4–7 so copyOf(state, 8) returns words 0–3 and 12–15, with no
        // addition of the input state back in.
        state[4] = state[12];
        state[5] = state[13];
        state[6] = state[14];
        state[7] = state[15];
        return Arrays.copyOf(state, 8);
    }
}
