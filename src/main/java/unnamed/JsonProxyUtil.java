/*
 * Static checks on media and subtitle data, plus a JSON cleanup that drops proxy-backed subtitle
 * entries. An entry counts as proxy-backed when it has a non-blank external ID or prepare URL, or
 * when its trimmed storage mode equals external_proxy in any case. sanitizeProxyJson parses a
 * subtitle list with the shared Gson, keeps the entries that are not proxy-backed and serializes
 * the rest.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.google.gson.Gson;

public abstract class JsonProxyUtil {
   /**
    * One shared Gson instance and one list type serve every sanitizeProxyJson call.
    */
   public static final Gson GSON = new Gson();
   public static final Type LIST_TYPE = new SubtitleListTypeToken().getType();

   /**
    * Null or empty lists give false; null elements are skipped, and the first active source ends
    * the scan.
    */
   public static boolean hasActiveItem(List list) {
      if (list != null && !list.isEmpty()) {
         for(Object element : list) {
            VodSource source = (VodSource)element;
            if (source != null && source.isActive()) {
               return true;
            }
         }

      }
      return false;
   }

   /**
    * A null subtitle returns false. Otherwise the result is true when either ID is non-blank, or
    * when both are blank and the storage mode trims to external_proxy; for example, blank IDs with
    * the mode " External_Proxy " return true.
    */
   public static boolean isInvalidEntry(Subtitle binary) {
      if (binary == null) {
         return false;
      }

      if (!JsonProxyUtil.isNonBlank(binary.getExternalId()) && !JsonProxyUtil.isNonBlank(binary.getPrepareUrl())) {
         String storageMode = binary.getStorageMode();
         if (!"external_proxy".equalsIgnoreCase(storageMode == null ? "" : storageMode.trim())) {
            return false;
         }
      }

      return true;
   }

   /**
    * Same rule as isInvalidEntry, applied to a SubtitleTrack.
    */
   public static boolean isInvalidProxy(SubtitleTrack track) {
      if (!JsonProxyUtil.isNonBlank(track.getExternalId()) && !JsonProxyUtil.isNonBlank(track.getPrepareUrl())) {
         String storageMode = track.getStorageMode();
         if (!"external_proxy".equalsIgnoreCase(storageMode == null ? "" : storageMode.trim())) {
            return false;
         }
      }

      return true;
   }

   /**
    * Lowercases with Locale.US, keeps only letters and digits, then compares. For example, " Iran
    * Old-Cinema " becomes iranoldcinema and matches, while null or blank input compares as empty
    * and fails.
    */
   public static boolean isIranOldCinema(String title) {
      String compactTitle = "";
      if (title != null) {
         String lowerCasedString = title.trim().toLowerCase(Locale.US);
         if (!lowerCasedString.isEmpty()) {
            StringBuilder normalizedTitleBuilder = new StringBuilder(lowerCasedString.length());
            int index = 0;

            // Keep only letters and digits.
            while(index < lowerCasedString.length()) {
               int codePoint = lowerCasedString.codePointAt(index);
               if (Character.isLetterOrDigit(codePoint)) {
                  normalizedTitleBuilder.appendCodePoint(codePoint);
               }

               // Advancing by charCount keeps surrogate pairs together.
               index += Character.charCount(codePoint);
            }

            compactTitle = normalizedTitleBuilder.toString();
         }
      }

      return "iranoldcinema".equals(compactTitle);
   }

   /**
    * Treats null, whitespace-only text and the literal word null in any case as blank.
    */
   public static boolean isNonBlank(String value) {
      String trimmedText;
      if (value == null) {
         trimmedText = "";
      } else {
         trimmedText = value.trim();
      }

      return !trimmedText.isEmpty() && !"null".equalsIgnoreCase(trimmedText);
   }

   public static boolean isRestricted(MediaDetails details) {
      String countryCode = details.getCountryCode();
      String trimmedCodes;
      if (countryCode == null) {
         trimmedCodes = "";
      } else {
         trimmedCodes = countryCode.trim();
      }

      if (!trimmedCodes.isEmpty()) {
         for (String part : trimmedCodes.split("")) {
            String code = (part == null ? "" : part.trim()).toUpperCase(Locale.US);
            if ("".equals(code) || "".equals(code) || "IRAN".equals(code)
                  || "".equals(part.trim())) {
               return true;
            }
         }
      }

      // A collection whose name or alias normalizes to that same token marks the details as
      // restricted; null entries are skipped.
      ArrayList collections = details.getCollections();

      if (collections != null && !collections.isEmpty()) {
         int size = collections.size();

         for (int i = 0; i < size; i++) {
            CollectionItem collection = (CollectionItem)collections.get(i);

            if (collection != null
               && (
               JsonProxyUtil.isIranOldCinema(collection.getName())
                  || JsonProxyUtil.isIranOldCinema(collection.getAlias())
            )) {
               return true;
            }
         }

         return false;
      }

      return false;
   }

   /**
    * Always returns a new list that keeps the original order. Null input and null elements
    * contribute nothing.
    */
   public static ArrayList filterValidProxies(List subtitles) {
      if (subtitles == null || subtitles.isEmpty()) {
         return new ArrayList();
      }

      ArrayList result = new ArrayList(subtitles.size());

      for(Object element : subtitles) {
         Subtitle subtitle = (Subtitle)element;
         if (subtitle != null && !isInvalidEntry(subtitle)) {
            result.add(subtitle);
         }
      }

      return result;
   }

   /**
    * Null, blank or "null" input, and any RuntimeException raised while parsing, casting or
    * filtering, all yield "[]".
    */
   public static String sanitizeProxyJson(String raw) {
      if (raw != null && !raw.trim().isEmpty() && !"null".equalsIgnoreCase(raw.trim())) {
         try {
            Gson gson = JsonProxyUtil.GSON;
            String value = gson.toJson(JsonProxyUtil.filterValidProxies((List)gson.fromJson(raw, JsonProxyUtil.LIST_TYPE)));

            return value;
         } catch (RuntimeException e) {
            return "[]";
         }
      } else {
         return "[]";
      }
   }
}
