/*
 * A map entry view over a hash storage that keeps the element it was created for and a cached slot
 * index. Before each read or write it checks that the slot still holds that element. If not, it
 * looks the element up again by hash, so the entry stays usable after the storage moves slots.
 * Mode 1 swaps the roles and acts as an entry of the inverse mapping.
 */
package unnamed;

import java.util.Objects;

// Mode 0 reads the entry from its key side, mode 1 from its value side.
public final class MapEntry extends BaseMapEntry {
  public final HashStorage map;
  public final Object key;
  /**
   * An index of -1 means the element is no longer present.
   */
  public int index;
  public final byte mode;

  public MapEntry(HashStorage map, int index, byte mode) {
    super();
    this.mode = mode;
    switch (mode) {
      case 1:
        this.map = map;
        this.key = map.values[index];
        this.index = index;
        break;
      default:
        Objects.requireNonNull(map);
        this.map = map;
        this.key = map.keys[index];
        this.index = index;
        break;
    }
  }

  /**
   * A new lookup happens when the index is unset, is beyond the size, or its slot now holds
   * another key.
   */
  public final void refreshKeyIndex() {
    if (this.index == -1
        || this.index > this.map.size
        || !Objects.equals(this.map.keys[this.index], this.key)) {
      this.index = this.map.findKeyIndex(HashUtil.hash(this.key), this.key);
    }
  }

  public final void refreshValueIndex() {
    if (this.index == -1
        || this.index > this.map.size
        || !Objects.equals(this.key, this.map.values[this.index])) {
      this.index = this.map.findValueIndex(HashUtil.hash(this.key), this.key);
    }
  }

  @Override
  public Object getKey() {
    switch (mode) {
      case 0:
      default:
        return this.key;
    }
  }

  @Override
  public Object getValue() {
    switch (mode) {
      case 1:
      default:
        this.refreshValueIndex();
        // In mode 1, the value is the key paired with the stored element.
        return this.index == -1 ? null : this.map.keys[this.index];
      case 0:
        this.refreshKeyIndex();
        return this.index == -1 ? null : this.map.values[this.index];
    }
  }

  @Override
  public Object setValue(Object value) {
    Object previous;
    switch (mode) {
      case 0:
      default:
        this.refreshKeyIndex();
        if (this.index == -1) {
          // A removed key is added back, and null is returned because no previous value existed.
          this.map.put(this.key, value);
          return null;
        } else {
          previous = this.map.values[this.index];
          // Equal values skip the write and return the given value.
          if (!Objects.equals(previous, value)) {
            this.map.replaceValue(this.index, value);
            return previous;
          }

          return value;
        }
      case 1:
        this.refreshValueIndex();
        if (this.index == -1) {
          this.map.putInverse(this.key, value);
          return null;
        } else {
          previous = this.map.keys[this.index];
          if (!Objects.equals(previous, value)) {
            this.map.replaceKey(this.index, value);
            return previous;
          }

          return value;
        }
    }
  }
}
