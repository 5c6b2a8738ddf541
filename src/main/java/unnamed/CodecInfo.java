/*
 * Holds a track's size, bitrate and enabled flag together with two track identifiers and a codec
 * name, which the constructor checks and normalizes. An identifier is kept only if, once trimmed,
 * it matches digits, a colon, and then either digits or one of v, a, s, d, p followed by a colon
 * and digits. Any other identifier becomes null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class CodecInfo {
   public final String codecName;
   public final String primaryTrackId;
   public final String secondaryTrackId;
   public final boolean isEnabled;
   public final int width;
   public final int height;
   public final long bitrate;

   public CodecInfo(String primaryTrackId, String secondaryTrackId, int width, int height, long bitrate, String codecName, boolean isEnabled) {
      String normalizedCodec = null;
      String primary = null;
      if (!TextUtils.isEmpty(primaryTrackId)) {
         String trimmed = primaryTrackId.trim();
         // String.matches must match the whole string, so " 0:a:1 " is stored as "0:a:1", while
         // "0:x:1" or "0:" is stored as null.
         if (trimmed.matches("\\d+:(?:\\d+|[vasd]:\\d+|p:\\d+)")) {
            primary = trimmed;
         }
      }

      this.primaryTrackId = primary;
      String secondary = null;
      if (!TextUtils.isEmpty(secondaryTrackId)) {
         String trimmed = secondaryTrackId.trim();
         if (trimmed.matches("\\d+:(?:\\d+|[vasd]:\\d+|p:\\d+)")) {
            secondary = trimmed;
         }
      }

      this.secondaryTrackId = secondary;
      this.width = width;
      this.height = height;
      this.bitrate = bitrate;
      if (!TextUtils.isEmpty(codecName)) {
         // The substring tests run in this order and the first family found wins; e.g. "HEVC Main
         // 10" gives "hevc" and "AVC1.64001F" gives "h264".
         String lower = codecName.toLowerCase(Locale.US).trim();
         if (lower.contains("av01") || lower.contains("av1")) {
            normalizedCodec = "av1";
         } else if (lower.contains("hevc") || lower.contains("h265") || lower.contains("h.265")) {
            normalizedCodec = "hevc";
         } else if (lower.contains("h264") || lower.contains("h.264") || lower.contains("avc1")) {
            normalizedCodec = "h264";
         } else if (lower.contains("mpeg2")) {
            normalizedCodec = "mpeg2";
         } else if (lower.contains("mpeg4")) {
            normalizedCodec = "mpeg4";
         } else if (lower.contains("vp9")) {
            normalizedCodec = "vp9";
         } else if (lower.contains("vp8")) {
            normalizedCodec = "vp8";
         } else {
            // fall back to the first word, stripped to safe characters
            String token = lower.split("\\s+|\\(")[0].replaceAll("[^a-z0-9._-]", "");
            // E.g. "Theora (libtheora)" yields "theora". When the first word has no allowed
            // characters, codecName stays null.
            if (!TextUtils.isEmpty(token)) {
               normalizedCodec = token;
            }
         }
      }

      this.codecName = normalizedCodec;
      this.isEnabled = isEnabled;
   }
}
