/*
 * Composable block that shows the person page for the stored language, person id, name and image
 * URL.
 */
package unnamed;

import android.app.Activity;

import androidx.compose.runtime.Composer;

import app.zaldero.com.tvv2.person.TvPersonDetailScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The person page (TvPersonDetailScreen) for one person, as the block TvPersonDetailActivity hands to setContent. */
public final class PersonDetailContent implements Function2<Composer, Integer, Unit> {
    public final Language language;
    public final long personId;
    public final String name;
    public final String imageUrl;
    public final Activity activity;

    public PersonDetailContent(Language language, long personId, String name, String imageUrl, Activity activity) {
        this.language = language;
        this.personId = personId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Low two bits equal to 2 mean the caller reports no change, so while the composer may
        // skip, the last output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Passes 0 as the change mask, so the screen compares each argument itself.
            TvPersonDetailScreenKt.TvPersonDetailScreen(language, personId, name, imageUrl, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
