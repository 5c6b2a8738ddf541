/*
 * Reads a keyframe list from a JSON object, taking the value under the name "k" as one keyframe or
 * an array of them and skipping other names, then links each keyframe's end to the next one's
 * start.
 */
package unnamed;

import java.util.ArrayList;

public abstract class KeyframeParser {
   /**
    * selectName returns 0 when the current name is "k".
    */
   public static final MultiTypeHolder K_KEY = MultiTypeHolder.ofEscapedStrings(new String[]{"k"});

   public static ArrayList parseAnimatables(JsonTokenReader reader, Composition composition, float scale, ValueReader valueReader, boolean parseFlag) {
      ArrayList keyframes = new ArrayList();
      // A token of kind 6 here is reported as an unsupported expression and yields an empty list.
      if (reader.peek() == 6) {
         composition.addWarning("Lottie doesn't support expressions.");
         return keyframes;
      } else {
         reader.beginObject();

         while(reader.hasNext()) {
            if (reader.selectName(K_KEY) != 0) {
               reader.skipValue();
               continue;
            }

            if (reader.peek() == 1) {
               reader.beginArray();
               // If the array's first token is of kind 7, the whole array is parsed as one
               // keyframe with the flag false; otherwise each element becomes its own keyframe
               // with the flag true.
               if (reader.peek() == 7) {
                  keyframes.add(SingleKeyframeParser.parse(reader, composition, scale, valueReader, false, parseFlag));
               } else {
                  while(reader.hasNext()) {
                     keyframes.add(SingleKeyframeParser.parse(reader, composition, scale, valueReader, true, parseFlag));
                  }
               }

               reader.endArray();
            } else {
               keyframes.add(SingleKeyframeParser.parse(reader, composition, scale, valueReader, false, parseFlag));
            }
         }

         reader.endObject();
         linkKeyframes(keyframes);
         return keyframes;
      }
   }

   /**
    * Expects at least one keyframe, since the last entry is read unconditionally.
    */
   public static void linkKeyframes(ArrayList keyframes) {
      int size = keyframes.size();
      int index = 0;

      // Each keyframe ends where the next one starts.
      while(index < size - 1) {
         KeyframeEntry current = (KeyframeEntry)keyframes.get(index);
         index++;
         KeyframeEntry next = (KeyframeEntry)keyframes.get(index);
         current.endFrame = next.startFrame;
         if (current.endValue == null) {
            Object startValue = next.startValue;
            if (startValue != null) {
               current.endValue = startValue;
               if (current instanceof UpdatableKeyframe) {
                  ((UpdatableKeyframe)current).update();
               }
            }
         }
      }

      KeyframeEntry last = (KeyframeEntry)keyframes.get(size - 1);
      // A trailing keyframe missing a start or end value is dropped only when others remain: three
      // keyframes whose last lacks an end value leave two, but a lone one is kept.
      if ((last.startValue == null || last.endValue == null) && keyframes.size() > 1) {
         keyframes.remove(last);
      }

   }
}
