package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 21: writes a value into the playback screen's state, unless the screen is already closing. */
public final class StateUpdateLambda implements Function1<Boolean, Unit> {
    public final android.app.Activity activity;
    public final MutableState state;
    public final byte kind;

    public StateUpdateLambda(android.app.Activity activity, MutableState state, byte kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean value) {
        if (!activity.isFinishing()) {
            state.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
