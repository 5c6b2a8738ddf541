/*
 * Makes random tokens from 16 SecureRandom bytes encoded as URL-safe Base64 without padding or
 * line wraps (flags 11), giving 22 characters.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class TokenGenerator {
   public static final SecureRandom RANDOM = new SecureRandom();

   public static String generateToken() {
      byte[] bytes = new byte[16];
      RANDOM.nextBytes(bytes);
      return Base64.encodeToString(bytes, 11);
   }
}
