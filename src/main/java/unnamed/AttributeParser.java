/*
 * Reads motion attributes from an XML AttributeSet into public fields, using a static table that
 * maps each styleable index to a handler case. Each field's current value is the default, so an
 * attribute missing from the set leaves its field unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class AttributeParser {
   /**
    * Maps indices in Styleables.MOTION to the case numbers 1 to 10 in readAttributes. An index not
    * in the table returns 0, which matches no case and is skipped.
    */
   public static final SparseIntArray attributeIndexMap = new SparseIntArray();
   public int height;
   public int mode;
   public int pivot;
   public int resourceId;
   public float alpha;
   public float rotation;
   public float scale;
   public String tag;
   public int width;
   static {
      attributeIndexMap.append(3, 1);
      attributeIndexMap.append(5, 2);
      attributeIndexMap.append(9, 3);
      attributeIndexMap.append(2, 4);
      attributeIndexMap.append(1, 5);
      attributeIndexMap.append(0, 6);
      attributeIndexMap.append(4, 7);
      attributeIndexMap.append(8, 8);
      attributeIndexMap.append(7, 9);
      attributeIndexMap.append(6, 10);
   }

   public final void readAttributes(Context context, AttributeSet attrs) {
      TypedArray a = context.obtainStyledAttributes(attrs, Styleables.MOTION);
      int n = a.getIndexCount();

      for(int i = 0; i < n; ++i) {
         int attr = a.getIndex(i);
         switch(attributeIndexMap.get(attr)) {
         case 1:
            this.scale = a.getFloat(attr, this.scale);
            break;
         case 2:
            this.height = a.getInt(attr, this.height);
            break;
         case 3:
            // Type 3 is TypedValue.TYPE_STRING. Any other type is read as an integer index into
            // BaseTask2.NAMES.
            if (a.peekValue(attr).type == 3) {
               a.getString(attr);
            } else {
               String easingName = BaseTask2.NAMES[a.getInteger(attr, 0)];
            }
            break;
         case 4:
            a.getInt(attr, 0);
            break;
         case 5:
            this.mode = LayoutConstraints.lookupId(a, attr, this.mode);
            break;
         case 6:
            this.width = a.getInteger(attr, this.width);
            break;
         case 7:
            this.alpha = a.getFloat(attr, this.alpha);
            break;
         case 8:
            this.pivot = a.getInteger(attr, this.pivot);
            break;
         case 9:
            this.rotation = a.getFloat(attr, this.rotation);
            break;
         case 10:
            // Type 1 is TYPE_REFERENCE, whose id is stored directly. A string is kept as tag and
            // is also resolved to an id when a slash follows its first character, as in
            // "@id/name".
            int t = a.peekValue(attr).type;
            if (t == 1) {
               this.resourceId = a.getResourceId(attr, -1);
            } else if (t == 3) {
               this.tag = a.getString(attr);
               if (this.tag.indexOf("/") > 0) {
                  this.resourceId = a.getResourceId(attr, -1);
               }
            } else {
               a.getInteger(attr, this.resourceId);
            }
         }
      }

      // Returns the TypedArray to the system pool. a must not be used after this call.
      a.recycle();
   }
}
