/*
 * Holds three ten-element long arrays. The no-argument constructor copies them from
 * ArrayDefaults.initial, so later changes do not reach the defaults. The three-array constructor
 * keeps the given arrays.
 */
package unnamed;

import java.util.Arrays;

public class TenLongArrays {
	public final long[] first;
	public final long[] second;
	public final long[] third;
	
	public TenLongArrays() {
		TenLongArrays initial = ArrayDefaults.initial;
		this.first = Arrays.copyOf(initial.first, 10);
		this.second = Arrays.copyOf(initial.second, 10);
		this.third = Arrays.copyOf(initial.third, 10);
	}
	
	public final void copyFrom(TenLongArrays other, int flag) {
		MathUtils.conditionalCopy(this.first, other.first, flag);
		MathUtils.conditionalCopy(this.second, other.second, flag);
		MathUtils.conditionalCopy(this.third, other.third, flag);
	}
	
	/**
	 * The target comes first here, the reverse of System.arraycopy. Exactly ten elements are
	 * copied, so a shorter array throws IndexOutOfBoundsException.
	 */
	public void copyArray(long[] target, long[] source) {
		System.arraycopy(source, 0, target, 0, 10);
	}
	
	public TenLongArrays(long[] first, long[] second, long[] third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
