/*
 * Callback hooks whose default bodies do nothing: onReset is empty and every handler returns the
 * shared UnitResult instance at once, so an implementer overrides only the hooks it needs.
 */
package unnamed;

import java.util.Map;

public interface AdCallbacks extends BaseAdCallbacks {
	default void onReset() {
	}

	default Object handleAdMessage(ads_mobile_sdk.ik3 adMessage, kotlin.coroutines.Continuation searchIndex) {
		return UnitResult.INSTANCE;
	}

	default Object handleState(Map bidMapping, ScriptScope sv) {
		return UnitResult.INSTANCE;
	}

	default Object handleSession(NullableBuilder signals, kotlin.coroutines.Continuation searchIndex) {
		return UnitResult.INSTANCE;
	}

	default Object handleStart(kotlin.coroutines.Continuation searchIndex) {
		return UnitResult.INSTANCE;
	}
}
