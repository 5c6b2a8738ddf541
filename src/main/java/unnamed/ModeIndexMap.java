/*
 * Holds a static int table sized by ViewUtils.ordinals(3), in which only index 1 is set to 1 and
 * every other entry stays 0.
 */
package unnamed;

public abstract class ModeIndexMap {
	public static final int[] modeIndices;

	static {
		modeIndices = new int[ViewUtils.ordinals(3).length];
		try {
			modeIndices[1] = 1;
		}
		catch(NoSuchFieldError e) {
		}
	}
}
