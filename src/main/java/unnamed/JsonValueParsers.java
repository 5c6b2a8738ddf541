package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;

public abstract class JsonValueParsers {
   public static final DataHolder NAMES = DataHolder.escapeJsonStrings("", "");

   public static int parseColor(final JsonTokenReader reader) {
      reader.beginArray();
      int red = (int)(reader.nextDouble() * 255.0);
      int green = (int)(reader.nextDouble() * 255.0);
      int blue = (int)(reader.nextDouble() * 255.0);

      while(reader.hasNext()) {
         reader.skipValue();
      }

      reader.endArray();
      return Color.argb(255, red, green, blue);
   }

   public static PointF parsePoint(final JsonTokenReader reader, final float scale) {
      int kind = ViewUtils.ordinalOf(reader.peek());
      if (kind != 0) {
         if (kind != 2) {
            if (kind == 6) {
               float x = (float)reader.nextDouble() * scale;
               float y = (float)reader.nextDouble() * scale;

               while(reader.hasNext()) {
                  reader.skipValue();
               }

               return new PointF(x, y);
            } else {
               ErrorLog.warn("Unknown point starts with " + StringHelper.describe(reader.peek()));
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
               x = x * scale;
               return new PointF(x, y * scale);
            }
         }
      } else {
         reader.beginArray();
         float x = (float)reader.nextDouble() * scale;
         float y = (float)reader.nextDouble() * scale;

         while(reader.peek() != 2) {
            reader.skipValue();
         }

         reader.endArray();
         return new PointF(x, y);
      }
   }

   public static ArrayList parsePoints(final JsonTokenReader reader, final float scale) {
      ArrayList points = new ArrayList();

      reader.beginArray();
      while(reader.peek() == 1) {
         reader.beginArray();
         points.add(parsePoint(reader, scale));
         reader.endArray();
      }

      reader.endArray();
      return points;
   }

   public static float parseFloat(final JsonTokenReader reader) {
      int token = reader.peek();
      int kind = ViewUtils.ordinalOf(token);
      if (kind != 0) {
         if (kind == 6) {
            return (float)reader.nextDouble();
         } else {
            ErrorLog.warn("Unknown value for token of type " + StringHelper.describe(token));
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
