/*
 * Static helpers that read colors, points and floats from a Lottie JsonReader. parsePoints walks
 * an array of nested arrays and calls parsePoint inside each one. parsePoint accepts an opening
 * array, an object with two selected names, or bare numbers when the caller has already opened the
 * array. parseFloat accepts a number or an array whose first element is taken. The helpers skip
 * surplus values, so extra components do not break the reader's position.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

import java.util.ArrayList;

public abstract class JsonValueParsers {
   /**
    * selectName returns 0 for the first name, which sets x, 1 for the second, which sets y, and -1
    * for any other name, which is skipped.
    */
   public static final JsonReader.Options NAMES = JsonReader.Options.of("", "");

   public static int parseColor(final JsonReader reader) throws IOException {
      reader.beginArray();
      // Components in 0..1 are scaled and truncated, so 0.5 becomes 127; a fourth component is
      // skipped and alpha is always 255.
      int red = (int)(reader.nextDouble() * 255.0);
      int green = (int)(reader.nextDouble() * 255.0);
      int blue = (int)(reader.nextDouble() * 255.0);

      while(reader.hasNext()) {
         reader.skipValue();
      }

      reader.endArray();
      return Color.argb(255, red, green, blue);
   }

   public static PointF parsePoint(final JsonReader reader, final float scale) throws IOException {
      // JsonReader.Token ordinals: 0 is BEGIN_ARRAY, 2 is BEGIN_OBJECT and 6 is NUMBER.
      int kind = reader.peek().ordinal();
      if (kind != 0) {
         if (kind != 2) {
            // The caller has already opened the array here, so the values are read directly and
            // the closing bracket is left for the caller.
            if (kind == 6) {
               float x = (float)reader.nextDouble() * scale;
               float y = (float)reader.nextDouble() * scale;

               while(reader.hasNext()) {
                  reader.skipValue();
               }

               return new PointF(x, y);
            } else {
               ErrorLog.warn("Unknown point starts with " + reader.peek());
               return null;
            }
         } else {
            reader.beginObject();
            float x = 0.0F;
            float y = 0.0F;

            while(true) {
               while(reader.hasNext()) {
                  int nameIndex = reader.selectName(NAMES);
                  if (nameIndex != 0) {
                     if (nameIndex != 1) {
                        reader.skipName();
                        reader.skipValue();
                     } else {
                        y = parseFloat(reader);
                     }
                  } else {
                     x = parseFloat(reader);
                  }
               }

               reader.endObject();
               // Both coordinates are scaled only after the object is fully read, so a missing
               // name leaves that coordinate at 0.
               x = x * scale;
               return new PointF(x, y * scale);
            }
         }
      } else {
         reader.beginArray();
         float x = (float)reader.nextDouble() * scale;
         float y = (float)reader.nextDouble() * scale;

         while(reader.peek() != JsonReader.Token.END_ARRAY) {
            reader.skipValue();
         }

         reader.endArray();
         return new PointF(x, y);
      }
   }

   public static ArrayList parsePoints(final JsonReader reader, final float scale) throws IOException {
      ArrayList points = new ArrayList();

      reader.beginArray();
      // Each inner array is opened here, so parsePoint sees a NUMBER token and takes its
      // bare-number path.
      while(reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
         reader.beginArray();
         points.add(parsePoint(reader, scale));
         reader.endArray();
      }

      reader.endArray();
      return points;
   }

   public static float parseFloat(final JsonReader reader) throws IOException {
      JsonReader.Token token = reader.peek();
      int kind = token.ordinal();
      if (kind != 0) {
         if (kind == 6) {
            return (float)reader.nextDouble();
         } else {
            // The token is not consumed, and 0 is returned after the warning.
            ErrorLog.warn("Unknown value for token of type " + token);
            return 0.0F;
         }
      } else {
         reader.beginArray();
         float value = (float)reader.nextDouble();

         while(reader.hasNext()) {
            reader.skipValue();
         }

         reader.endArray();
         return value;
      }
   }
}
