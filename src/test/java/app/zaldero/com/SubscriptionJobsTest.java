package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.seen;
import static app.zaldero.com.JobsTestSupport.shown;
import static app.zaldero.com.JobsTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.zaldero.com.Views.SubscriptionActivity;

import com.google.android.material.card.MaterialCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import server.AccountStore;
import server.ApiServer;
import server.CountryLookup;
import server.DirectUpdate;
import server.PurchaseOptions;
import unnamed.ApiClient;

/** The subscription screen of a signed-in account (not a guest) that has not paid: the server's plans and their links, and
 *  "Restore purchase". */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {
    private ApiServer server;
    private final AccountStore store = new AccountStore();
    private final PurchaseOptions options = new PurchaseOptions(store);

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        new AccountServer(store).mount(server);
        options.mount(server);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit()
                .putBoolean("FirstRunCheckForLanguage", false).putString("language", "en").commit();
        JobsTestSupport.register();
    }

    /** A returning start whose country lookup answers from the lookup given (the start keeps the country it answers). */
    private void startApp(CountryLookup lookup) {
        JobsTestSupport.outsideHosts(server, lookup, new DirectUpdate());
        JobsTestSupport.startApp(server);
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** Unpaid, the server's plans are listed with their prices, their badges readable; the summary above the pay button
     *  follows the chosen plan, the server makes its checkout link for the account, and it opens in the browser. On a
     *  small phone (320x470 dp) the screen scrolls: the plan cards, the pay button, Terms and Back are seen whole. */
    @Test
    public void plansAreListedAndTheChosenOnesLinkOpensTheBrowser() {
        options.addPlan("general_premium", "general_premium_1m", "4.99", "EUR");
        options.addPlan("general_premium", "general_premium_6m", "24.99", "EUR");
        options.addPlan("general_premium", "general_premium_12m", "39.99", "EUR");
        startApp(JobsTestSupport.lookupInGermany());
        assertEquals("DE", RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).getString("user_country_code", ""));
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        awaitMain(() -> !screen.loading && screen.planList.size() == 3);
        assertEquals(screen.getString(R.string.sub_state_inactive_title), screen.premiumStatusText.getText().toString());
        card(screen.planPackagesContainer, "4.99 EUR");
        for (int badge : new int[] {R.string.sub_popular, R.string.sub_best_value}) {
            TextView words = (TextView) shown(screen.planPackagesContainer, screen.getString(badge));
            int back = ((GradientDrawable) words.getBackground()).getColor().getDefaultColor();
            assertTrue(words.getText() + " can't be read", ColorUtils.calculateContrast(words.getCurrentTextColor(), back) >= 4.5);
        }
        seen(card(screen.planPackagesContainer, "39.99 EUR")).performClick();
        assertEquals("39.99 EUR", ((TextView) seen(screen.selectedPlanPrice)).getText().toString());
        seen(screen.getWindow().getDecorView(), screen.getString(R.string.sub_btn_terms));
        seen(screen.getWindow().getDecorView(), screen.getString(R.string.back_button));

        seen(screen.getWindow().getDecorView(), screen.getString(R.string.sub_btn_external_checkout));
        tap(screen, R.string.sub_btn_external_checkout);
        awaitMain(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "checkout/general_premium_12m?account=u-1", browser.getDataString());
    }

    /** When the start's country lookup fails (the lookup cannot place this machine), no country is known and paying
     *  online for a plan opens the support chat instead of a checkout. */
    @Test
    public void withoutACountryPayingOnlineLeadsToTheSupportChat() {
        options.addPlan("general_premium", "general_premium_1m", "4.99", "EUR");
        startApp(new CountryLookup());
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        awaitMain(() -> !screen.loading && screen.planList.size() == 1);
        tap(screen, R.string.sub_btn_external_checkout);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.getString(R.string.sub_support_telegram_url), chat.getDataString());
    }

    /** When the plans are sold only through support, subscribing opens the support chat instead of a checkout. */
    @Test
    public void plansSoldOnlyThroughSupportLeadToTheSupportChat() {
        options.addPlan("general_premium", "general_premium_1m", "4.99", "EUR", "manual_support");
        startApp(JobsTestSupport.lookupInGermany());
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        awaitMain(() -> !screen.loading && screen.planList.size() == 1);
        tap(screen.getWindow().getDecorView(), "Message on Telegram");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(screen.getString(R.string.sub_support_telegram_url), chat.getDataString());
    }

    /** "Restore purchase" takes in what the account holds on the server: before any plan it brings none and says the
     *  subscription could not be synced; after a plan is granted there, the screen reads active and says it was restored. */
    @Test
    public void restorePurchaseTakesInAPlanGrantedOnTheServer() {
        startApp(JobsTestSupport.lookupInGermany());
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        awaitMain(() -> !screen.loading);
        tap(screen, R.string.sub_btn_restore);
        awaitMain(() -> !screen.processing);
        assertEquals(screen.getString(R.string.sub_error_account_sync), ShadowToast.getTextOfLatestToast());

        options.grantSubscription("u-1", "general_premium", "general_premium_1m", "stripe");
        tap(screen, R.string.sub_btn_restore);
        awaitMain(() -> !screen.processing);
        assertEquals(screen.getString(R.string.sub_state_active_title), screen.premiumStatusText.getText().toString());
        assertEquals(screen.getString(R.string.sub_restore_success), ShadowToast.getTextOfLatestToast());
    }

    /** The plan card (a MaterialCardView) that shows the given text. */
    private static View card(ViewGroup container, String text) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof MaterialCardView && shows(child, text)) {
                return child;
            }
        }
        throw new AssertionError("no plan card shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
