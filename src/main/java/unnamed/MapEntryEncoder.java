/*
 * Encodes a Map.Entry as two fields: kind 1 writes the key, then the value, through the
 * ValueWriter passed as context, using the descriptors from MapEntryFields. Every other kind
 * throws WrappedRuntimeException naming the value's class, acting as the missing-encoder case.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ValueEncoder {
   public final byte kind;

   public MapEntryEncoder(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      switch (this.kind) {
         case 0:
            throw new WrappedRuntimeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
         case 1:
            Map.Entry entry = (Map.Entry) value;
            ValueWriter writer = (ValueWriter) context;
            writer.writeValue(MapEntryFields.keyDescriptor, entry.getKey());
            writer.writeValue(MapEntryFields.valueDescriptor, entry.getValue());
            return;
         default:
            throw new WrappedRuntimeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
      }
   }
}
