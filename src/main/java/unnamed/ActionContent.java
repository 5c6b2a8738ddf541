package unnamed;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.zaldero.com.tvv2.actions.TvActionCenterRouteKt;
import app.zaldero.com.tvv2.actions.TvDesignSystemKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The action center as composable blocks. Kind 3: the TV theme (TvDesignSystemPreview) in the
 * chosen language around kind 4; kind 4: the route for one action kind (TvActionCenterRoute),
 * whose close finishes the activity.
 */
public final class ActionContent implements Function2<Composer, Integer, Unit> {
    public final Language language;
    public final String actionKind;
    public final Activity activity;
    public final byte kind;

    public ActionContent(Language language, String actionKind, Activity activity, byte kind) {
        this.language = language;
        this.actionKind = actionKind;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Bits 0-1 of changed are 2 when nothing changed and the composer may skip this group.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (kind == 3) {
            Function2 route = ComposableLambdaKt.rememberComposableLambda(-865382573, true,
                    new ActionContent(language, actionKind, activity, (byte) 4), composer, 54);
            TvDesignSystemKt.TvDesignSystemPreview(language, route, composer, 48);
        } else {
            TvActionCenterRouteKt.TvActionCenterRoute(language, actionKind, this::invoke, composer, 0);
        }
        return Unit.INSTANCE;
    }

    /** The route's onClose (its own Function0: a class that is also one reads as arity 0 to Compose). */
    public Unit invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }
}
