/*
 * JSON adapter that reads a number by handing off to SqlUtils.readNumber with the kind fixed at
 * construction, and writes values as Number.
 */
package unnamed;

import java.io.IOException;

public final class NumberTypeAdapter extends JsonTypeAdapter {
   public static final SwitchingTypeAdapterFactory NUMBER_FACTORY = new SwitchingTypeAdapterFactory(new NumberTypeAdapter(2), (byte)0);
   public final int numberKind;

   public NumberTypeAdapter(int numberKind) {
      this.numberKind = numberKind;
   }

   @Override
   public final Object read(JsonStreamReader reader) throws JsonReadException {
      int token = reader.peek();
      // Token ordinals 5 and 6 go to the number reader, 8 is skipped and returned as null, and any
      // other token throws with its name and reader path.
      switch (ViewUtils.ordinalOf(token)) {
         case 5:
         case 6:
            return SqlUtils.readNumber(this.numberKind, reader);
         case 8:
            reader.skipValue();
            return null;
         default:
            throw new ExpectedNumberException("Expecting number, got: " + StringHelper.tokenName(token) + "; at path " + reader.getPath(false));
      }
   }

   @Override
   public final void write(JsonStreamWriter writer, Object value) throws IOException {
      writer.value((Number) value);
   }
}
