/*
 * Converts JSON numbers to Short and back, keeping nulls as JSON null.
 */
package unnamed;

public final class ShortTypeAdapter extends q08 {
   @Override
   public final Object read(JsonReader2 reader) {
      // When peek returns 9 the value is consumed with nextNull and read as null.
      if (reader.peek() == 9) {
         reader.nextNull();
         return null;
      } else {
         int value;
         try {
            value = reader.nextInt();
         } catch (NumberFormatException e) {
            throw new JsonConversionException(e, (byte)18);
         }

         // Accepts -32768 to 65535, so values above 32767 wrap: 40000 becomes -25536 and 65535
         // becomes -1. Anything outside is reported as a lossy conversion with its path and read
         // as null.
         if (value <= 65535 && value >= -32768) {
            return (short)value;
         } else {
            String path = reader.getPath();
            ErrorReporter2.reportConversion(StringSizes.estimate(value, 41) + path.length(), "Lossy conversion from ", value, " to short; at path ", path);
            return null;
         }
      }
   }

   @Override
   public final void write(JsonWriter2 writer, Object value) {
      Number number = (Number)value;
      if (number == null) {
         writer.nullValue();
      } else {
         // shortValue keeps the low 16 bits, so 70000 is written as 4464.
         writer.value(number.shortValue());
      }

   }
}
