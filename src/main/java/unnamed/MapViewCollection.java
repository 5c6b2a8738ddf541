/*
 * One view class serves a bidirectional array map as its entry, key or value collection, chosen by
 * mode. An index reads straight from the map's parallel key and value arrays. Every removal goes
 * through removeEntry, which takes both the key hash and the value hash.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class MapViewCollection extends MapViewBase {
	public final ArrayBiMap map;
	// 0 = entries, 1 = keys, otherwise values
	public final byte mode;

	public MapViewCollection(ArrayBiMap map, byte mode) {
		super(map, (byte) 1);
		this.mode = mode;
		this.map = map;
	}

	@Override
	public final Object getElement(int index) {
		switch (mode) {
			case 0:
				// A new BiMapEntry that points at the slot is built on every call.
				return new BiMapEntry(map, index, (byte) 0);
			case 1:
				return map.keyArray[index];
			default:
				return map.valueArray[index];
		}
	}

	@Override
	public final boolean contains(Object obj) {
		byte mode = this.mode;
		ArrayBiMap map = this.map;
		switch (mode) {
			case 0:
				if (obj instanceof Map.Entry) {
					Map.Entry entry = (Map.Entry) obj;
					Object key = entry.getKey();
					Object value = entry.getValue();

					// An entry matches only when its key is present and the stored value equals
					// its value. Objects.equals lets null values match.
					int index = map.findKey(HashUtil.hash(key), key);
					if (index != -1 && Objects.equals(value, map.valueArray[index])) {
						return true;
					}
				}

				return false;
			case 1:
				return map.containsKey(obj);
			default:
				return map.containsValue(obj);
		}
	}

	@Override
	public final boolean remove(Object obj) {
		byte mode = this.mode;
		ArrayBiMap map = this.map;
		boolean found;
		int hash;
		switch (mode) {
			case 0:
				if (obj instanceof Map.Entry) {
					Map.Entry entry = (Map.Entry) obj;
					Object key = entry.getKey();
					Object value = entry.getValue();
					hash = HashUtil.hash(key);
					int index = map.findKey(hash, key);
					if (index != -1 && Objects.equals(value, map.valueArray[index])) {
						// removeEntry needs both hashes, so the value hash is worked out from the
						// stored value.
						map.removeEntry(index, hash, HashUtil.hash(map.valueArray[index]));
						found = true;
					} else {
						found = false;
					}
				} else {
					found = false;
				}

				return found;
			case 1:
				hash = HashUtil.hash(obj);
				int i = map.findKey(hash, obj);
				if (i != -1) {
					map.removeEntry(i, hash, HashUtil.hash(map.valueArray[i]));
					found = true;
				} else {
					found = false;
				}

				return found;
			default:
				hash = HashUtil.hash(obj);
				int valueIndex = map.findValue(hash, obj);
				if (valueIndex != -1) {
					// In value mode the key hash is worked out from the key stored at the matched
					// slot.
					map.removeEntry(valueIndex, HashUtil.hash(map.keyArray[valueIndex]), hash);
					found = true;
				} else {
					found = false;
				}

				return found;
		}
	}
}
