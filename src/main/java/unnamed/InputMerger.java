/*
 * Merges several Data inputs into one, gathering every value seen under a key into an array.
 * mergeInputs walks the inputs in list order, so earlier inputs' values come first in each array.
 * It then builds the result through MapBuilder and passes it to Data.validate.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class InputMerger {
	public static final String TAG = WorkLogger.tagWithPrefix("InputMerger");

	public Data mergeInputs(ArrayList<Data> inputs) {
		MapBuilder builder = new MapBuilder((byte) 1);
		Map mergedValues = new HashMap();
		int inputSize = inputs.size();
		for (int i = 0; i < inputSize; i++) {
			Map values = inputs.get(i).values;
			for (Iterator iterator = Collections.unmodifiableMap(values).entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				Object value = entry.getValue();
				// Values must be non-null, because getClass is called on each one.
				Class<?> valueType = value.getClass();
				Object existing = mergedValues.get(key);
				if (existing == null) {
					// The first value for a key is wrapped in a one-element array of its own
					// class, so 5 becomes Integer[]{5}. A value that is already an array is kept
					// as given.
					if (!valueType.isArray()) {
						Object array = Array.newInstance(value.getClass(), 1);
						Array.set(array, 0, value);
						value = array;
					}
				} else {
					Class<?> existingType = existing.getClass();
					if (!existingType.equals(valueType)) {
						// A scalar is appended to an array of its type, so Integer[]{5} followed
						// by 7 gives Integer[]{5, 7}.
						if (existingType.isArray() && existingType.getComponentType().equals(valueType)) {
							int existingLength = Array.getLength(existing);
							Object array = Array.newInstance(value.getClass(), existingLength + 1);
							System.arraycopy(existing, 0, array, 0, existingLength);
							Array.set(array, existingLength, value);
							value = array;
						} else if (valueType.isArray() && valueType.getComponentType().equals(existingType)) {
							int valueLength = Array.getLength(value);
							Object array = Array.newInstance(existing.getClass(), valueLength + 1);
							System.arraycopy(value, 0, array, 0, valueLength);
							Array.set(array, valueLength, existing);
							value = array;
						} else {
							// Types that fit neither case, such as Integer[] followed by a String,
							// go to Policy.throwIllegalArgument, and null is returned if that call
							// returns.
							Policy.throwIllegalArgument();
							return null;
						}
					} else if (existingType.isArray()) {
						// When both sides are arrays of the same type, they are concatenated with
						// the existing elements first.
						int existingLength = Array.getLength(existing);
						int valueLength = Array.getLength(value);
						Object array = Array.newInstance(existing.getClass().getComponentType(), existingLength + valueLength);
						System.arraycopy(existing, 0, array, 0, existingLength);
						System.arraycopy(value, 0, array, existingLength, valueLength);
						value = array;
					} else {
						Object array = Array.newInstance(existing.getClass(), 2);
						Array.set(array, 0, existing);
						Array.set(array, 1, value);
						value = array;
					}
				}
				mergedValues.put(key, value);
			}
		}
		builder.setValues(mergedValues);
		Data result = new Data(builder.values);
		Data.validate(result);
		return result;
	}
}
