/*
 * Represents a format specifier with an argument index and a conversion character, and prints a
 * value by handing it, the conversion and the flags to a visitor. FORMAT_CACHE holds prebuilt
 * specifiers with default flags.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class FormatSpecifier extends FormatParameter {
   public static final Map FORMAT_CACHE;
   public final ConversionChar conversion;

   static {
      // Each conversion maps to an array of ten specifiers indexed by argument index 0 to 9, all
      // with default flags.
      EnumMap cache = new EnumMap(ConversionChar.class);
      ConversionChar[] conversionChars = ConversionChar.values();
      int count = conversionChars.length;

      for(int charIndex = 0; charIndex < count; ++charIndex) {
         ConversionChar conversionChar = conversionChars[charIndex];
         FormatSpecifier[] specifiers = new FormatSpecifier[10];

         for(int index = 0; index < 10; ++index) {
            specifiers[index] = new FormatSpecifier(index, conversionChar, FormatFlags.DEFAULT);
         }

         cache.put(conversionChar, specifiers);
      }

      FORMAT_CACHE = Collections.unmodifiableMap(cache);
   }

   public FormatSpecifier(int index, ConversionChar conversion, FormatFlags flags) {
      super(flags, index);
      ThemeUtils.checkNotNull(conversion, "format char");
      this.conversion = conversion;
      if (!flags.isDefault()) {
         int code = conversion.code;
         if (flags.isUpperCase()) {
            // Clearing bit 0x20 turns an ASCII lowercase letter into uppercase, so 'x' (120)
            // becomes 'X' (88).
            code = code & -33;
         }

         StringBuilder builder = (new StringBuilder()).append('%');
         flags.appendTo(builder);
         builder.append((char)code);
      }
   }

   @Override
   public final void printTo(ValueVisitor visitor, Object value) {
      visitor.visit(value, this.conversion, (FormatFlags)this.options);
   }
}
