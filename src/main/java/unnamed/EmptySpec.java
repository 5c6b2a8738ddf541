/*
 * Options spec with no settings, shared through the EMPTY instance.
 */
package unnamed;

import java.util.Arrays;

public final class EmptySpec implements OptionsSpec {
	public static final EmptySpec EMPTY = new EmptySpec();

	/**
	 * Equality reduces to the instanceof test whenever CommonUtils.equal treats two nulls as
	 * equal, because only nulls are compared.
	 */
	@Override
	public final boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof EmptySpec)) {
			return false;
		}
		if (CommonUtils.equal(null, null) && CommonUtils.equal(null, null) && CommonUtils.equal(null, null) && CommonUtils.equal(null, null) && CommonUtils.equal(null, null)) {
			return true;
		}
		return false;
	}

	/**
	 * The hash comes from a fixed array, so every instance hashes alike.
	 */
	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
	}
}
