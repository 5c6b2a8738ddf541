/*
 * Exposes a CinemaFragment's requestVersion field as a LongSupplier, reading the field again on
 * every getAsLong call.
 */
package unnamed;

import java.util.function.LongSupplier;

public final class CounterLongSupplier implements LongSupplier {
	public final CinemaFragment cinemaFragment;

	public CounterLongSupplier(CinemaFragment cinemaFragment) {
		this.cinemaFragment = cinemaFragment;
	}

	@Override
	public final long getAsLong() {
		return this.cinemaFragment.requestVersion;
	}
}
