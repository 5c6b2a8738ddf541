package unnamed;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;

import app.zaldero.com.tvv2.TvShellKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 18: the TV home (TvShellScreen) in the language LanguageState holds, as the composable
 * block that TvMainActivity hands to setContent.
 */
public final class MainContent implements Function2<Composer, Integer, Unit> {
    public final ComponentActivity activity;
    public final byte kind;

    public MainContent(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Bits 0-1 of changed are 2 when nothing changed and the composer may skip this group.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TvShellKt.TvShellScreen(activity, LanguageState.getLanguage(), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
