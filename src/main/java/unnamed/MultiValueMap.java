/*
 * Merges two SdkUtils field sources into one read-only, insertion-ordered map from FieldDescriptor
 * to value, and writes it out through a RecordWriter. Repeated fields gather every value, first
 * source then second, into one list; other fields keep the last value seen while holding their
 * first position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultiValueMap extends FieldSetBase {

  public final Map<FieldDescriptor, Object> entries;

  public MultiValueMap(SdkUtils extensions, SdkUtils extensions2) {
    LinkedHashMap<FieldDescriptor, Object> map =
            new LinkedHashMap<>();
    putAllInto(map, extensions);
    putAllInto(map, extensions2);
    for (Map.Entry<FieldDescriptor, Object> entry : map.entrySet()) {
      if (entry.getKey().repeated) {
        List<?> hunderpunter = (List<?>) entry.getValue();
        // Wrapping happens after both merges, so putAllInto could still append to the raw lists.
        entry.setValue(Collections.unmodifiableList(hunderpunter));
      }
    }
    this.entries = Collections.unmodifiableMap(map);
  }

  public static void putAllInto(LinkedHashMap<FieldDescriptor, Object> map, SdkUtils method) {
    for (int i = 0; i < method.getCount(); i++) {
      LinkedHashMap<FieldDescriptor, Object> hi = map;
      FieldDescriptor fieldDescriptor = method.getMetadata(i);
      Object obj = hi.get(fieldDescriptor);
      if (fieldDescriptor.repeated) {
        List<Object> mykeylist = (List<Object>) obj;
        if (mykeylist == null) {
          mykeylist = new ArrayList<>();
          hi.put(fieldDescriptor, mykeylist);
        }
        // type.cast throws ClassCastException when an item does not match the descriptor's type; a
        // repeated field with a from the first source and b from the second ends as [a, b].
        mykeylist.add(fieldDescriptor.type.cast(method.getItem(i)));
      } else {
        hi.put(fieldDescriptor, (Object) fieldDescriptor.type.cast(method.getItem(i)));
      }
    }
  }

  @Override
  public void writeTo(RecordWriter writer, WriteOptions options) {
    for (Map.Entry<FieldDescriptor, Object> entry : this.entries.entrySet()) {
      FieldDescriptor key = entry.getKey();
      Object value = entry.getValue();
      if (key.repeated) {
        Iterator<?> it = ((List<?>) value).iterator();
        // Repeated values go out as one iterator, in the order they were merged.
        writer.writeRepeated(key, it, options);
      } else {
        writer.writeField(key, value, options);
      }
    }
  }

  @Override
  public Set keys() {
    return this.entries.keySet();
  }

  @Override
  public int size() {
    return this.entries.size();
  }
}
