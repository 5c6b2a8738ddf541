/*
 * Two text helpers that reshape multi-line strings: each splits the text into lines, drops the
 * first and last line only when they are blank, trims every remaining line and joins the kept
 * lines through JoinHelpers.joinLinesTo into a builder presized to the input length. trimIndent
 * cuts the smallest leading-whitespace count found among non-blank lines from each kept line;
 * trimMargin cuts leading whitespace plus a "|" marker where the marker is present. Neither keeps
 * state between calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IndentKt extends ThemeHelper {
   // Removes the smallest common indent and drops a blank first and last line.
   public static String trimIndent(String text) {
      List lines = StringHelpers.lines(text);
      Iterable lineIterable = (Iterable)lines;
      ArrayList nonBlankLines = new ArrayList();

      // Only non-blank lines count toward the indent, so a blank middle line with few spaces
      // cannot shrink it.
      for(Object line : lineIterable) {
         if(!StringHelpers.isBlank((String)line)) {
            nonBlankLines.add(line);
         }
      }

      ArrayList indents = new ArrayList(CollectionUtils.collectionSizeOrDefault(nonBlankLines));
      int size = nonBlankLines.size();
      int index = 0;
      int position = 0;

      while(position < size) {
         Object item = nonBlankLines.get(position);
         position++;
         String line = (String)item;
         int length = line.length();
         int firstNonWhitespace = 0;

         // Scans to the first non-whitespace character; a line with none yields its full length as
         // its indent.
         while(true) {
            if(firstNonWhitespace >= length) {
               firstNonWhitespace = -1;
               break;
            }

            if(!CharHelpers.isWhitespace(line.charAt(firstNonWhitespace))) {
               break;
            }

            firstNonWhitespace++;
         }

         if(firstNonWhitespace == -1) {
            firstNonWhitespace = line.length();
         }

         indents.add(Integer.valueOf(firstNonWhitespace));
      }

      // A plain minimum over the indents; with no non-blank lines the result is null and becomes
      // 0, so nothing is cut.
      Iterator iterator = indents.iterator();
      Comparable smallest;
      if(!iterator.hasNext()) {
         smallest = null;
      } else {
         smallest = (Comparable)iterator.next();

         while(iterator.hasNext()) {
            Comparable next = (Comparable)iterator.next();
            if(smallest.compareTo(next) > 0) {
               smallest = next;
            }
         }
      }

      Integer smallestIndent = (Integer)smallest;
      int minCommonIndent;
      if(smallestIndent != null) {
         minCommonIndent = smallestIndent;
      } else {
         minCommonIndent = 0;
      }

      int capacity = text.length();
      lines.size();
      int lastIndex = lines.size() - 1;
      ArrayList trimmedLines = new ArrayList();

      for(Object element : lineIterable) {
         int nextIndex = index + 1;
         if(index < 0) {
            ListHelpers.throwIndexOverflow();
            throw null;
         }

         String line = (String)element;
         String trimmed;
         // The first and last lines are dropped only when blank; a blank middle line stays in the
         // output.
         if(index != 0 && index != lastIndex || !StringHelpers.isBlank(line)) {
            if(minCommonIndent < 0) {
               ErrorLog.throwInvalidArgument(StringConcat.join("Requested character count ", minCommonIndent, " is less than zero."));
               return null;
            }

            // The cut is capped at the line's length, so a short blank middle line becomes empty
            // instead of making substring fail; with indent 4, "  " becomes "".
            int dropCount = line.length();
            if(minCommonIndent <= dropCount) {
               dropCount = minCommonIndent;
            }

            trimmed = line.substring(dropCount);
         } else {
            trimmed = null;
         }

         if(trimmed != null) {
            trimmedLines.add(trimmed);
         }

         index = nextIndex;
      }

      // Example: "\n    a\n      b\n" splits into "", "    a", "      b", ""; the indents are 4
      // and 6, the minimum is 4, and the kept lines "a" and "  b" are joined.
      StringBuilder builder = new StringBuilder(capacity);
      JoinHelpers.joinLinesTo(trimmedLines, builder);
      return builder.toString();
   }

   // Strips leading whitespace followed by "|" from each line and drops a blank first and last line.
   public static String trimMargin(String text) {
      if(!StringHelpers.isBlank("|")) {
         List lines = StringHelpers.lines(text);
         int capacity = text.length();
         lines.size();
         int lastIndex = lines.size() - 1;
         Iterable lineIterable = (Iterable)lines;
         ArrayList trimmedLines = new ArrayList();
         int index = 0;

         for(Object element : lineIterable) {
            int nextIndex = index + 1;
            if(index < 0) {
               ListHelpers.throwIndexOverflow();
               throw null;
            }

            String line = (String)element;
            // Same rule as trimIndent: only a blank first or last line is dropped.
            if(index != 0 && index != lastIndex || !StringHelpers.isBlank(line)) {
               int length = line.length();
               int firstNonWhitespace = 0;

               while(true) {
                  if(firstNonWhitespace >= length) {
                     firstNonWhitespace = -1;
                     break;
                  }

                  if(!CharHelpers.isWhitespace(line.charAt(firstNonWhitespace))) {
                     break;
                  }

                  firstNonWhitespace++;
               }

               String stripped;
               // Only a "|" right after the leading whitespace is stripped; "   |x" has its first
               // non-whitespace at 3 and keeps substring(4), "x". A line without the marker, such
               // as "  y", or an all-whitespace middle line is kept unchanged.
               if(firstNonWhitespace != -1 && RegionMatchers.startsWith(line, firstNonWhitespace, "|", false)) {
                  stripped = line.substring("|".length() + firstNonWhitespace);
               } else {
                  stripped = null;
               }

               if(stripped != null) {
                  line = stripped;
               }
            } else {
               line = null;
            }

            if(line != null) {
               trimmedLines.add(line);
            }

            index = nextIndex;
         }

         StringBuilder builder = new StringBuilder(capacity);
         JoinHelpers.joinLinesTo(trimmedLines, builder);
         return builder.toString();
      } else {
         ErrorLog.throwIllegalArgument("marginPrefix must be non-blank string.");
         return null;
      }
   }
}
