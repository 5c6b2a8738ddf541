/*
 * Wraps a single TvPlaybackScreen call as a composable block. Each invoke either skips its group
 * or composes the screen with the stored language, ready state and params, and then returns Unit.
 */
package unnamed;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.zaldero.com.tvv2.playback.TvPlaybackScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 5: the player (TvPlaybackScreen) for one launch, as the block TvPlaybackActivity hands to
 * setContent; the state turns true when playback may start.
 */
public final class PlaybackScreenContent implements Function2<Composer, Integer, Unit> {
    public final Language language;
    public final MutableState ready;
    public final PlaybackParams params;
    public final Activity activity;
    public final byte kind;

    public PlaybackScreenContent(Language language, MutableState ready, PlaybackParams params, Activity activity, byte kind) {
        this.language = language;
        this.ready = ready;
        this.params = params;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When the low two bits of changed are 2 and the composer reports it may skip,
        // skipToGroupEnd reuses the last output instead of composing again. In every other case
        // the screen is composed anew.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TvPlaybackScreenKt.TvPlaybackScreen(language, ready, params, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
