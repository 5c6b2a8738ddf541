/*
 * Mutable holder for ad text fields, a duration, an extras map and two state values. Both state
 * fields start as the shared empty state. buildResult wraps the extras, or an empty map when none
 * were set, in a FieldWriter.
 */
package unnamed;

import java.util.HashMap;

public final class AdRequestConfig extends ConfigBase implements ResultSource {
	public final ConfigParent parent;
	public String callToAction;
	public String price;
	public String mediaUrl;
	public String advertiser;
	public String icon;
	public String store;
	public String headline;
	public String body;
	public String rating;
	public int duration;
	public HashMap extras;
	public StateValue state;
	public StateValue sharedState;

	public AdRequestConfig(ConfigParent parent) {
		this.parent = parent;
		// One empty instance is shared, so both fields start out the same object.
		StateValue empty = EmptyState.INSTANCE;
		this.state = empty;
		this.sharedState = empty;
	}

	@Override
	public final ResultValue buildResult() {
		Object extras = this.extras;
		if (extras == null) {
			extras = EmptyMaps.EMPTY;
		}

		return new FieldWriter(extras, (byte) 20);
	}
}
