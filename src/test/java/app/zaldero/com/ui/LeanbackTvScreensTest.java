package app.zaldero.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import app.zaldero.player_lib.CardItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older leanback TV screens in ui/: the splash, the first screen's category cards, a channel card. */
@RunWith(RobolectricTestRunner.class)
public class LeanbackTvScreensTest {

    @Test
    public void splashOpensTheFirstScreenAfterFourSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The short set has settings, favourites, old movies and radio; "myVersion" adds the TV card before the radio. */
    @Test
    public void firstScreenCardsOpenTheHomeInTheirMode() {
        assertEquals(5, openFirstScreenCard(false, 4));
        assertEquals(4, openFirstScreenCard(true, 4));
        assertEquals(5, openFirstScreenCard(true, 5));
        assertEquals(2, openFirstScreenCard(false, 2));
    }

    private int openFirstScreenCard(boolean myVersion, int cardId) {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Prefs", 0).edit().putBoolean("myVersion", myVersion).commit();
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstFragment first = firstFragment(controller.get());
        ListRow row = (ListRow) first.rowsAdapter.get(0);
        ArrayObjectAdapter cards = (ArrayObjectAdapter) row.getAdapter();
        assertEquals(myVersion ? 5 : 4, cards.size());
        CardItem card = (CardItem) cards.get(cardId - 1);
        first.getOnItemViewClickedListener().onItemClicked(null, card, null, row);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("activityId", -1);
    }

    private static FirstFragment firstFragment(FirstActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstFragment) {
                return (FirstFragment) f;
            }
        }
        throw new AssertionError("no FirstFragment");
    }
}
