package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import server.ApiServer;
import server.ChannelServer;
import server.RadioHubServer;
import unnamed.ApiClient;
import unnamed.Channel;
import unnamed.ChannelDatabase;
import unnamed.ContentInfo;
import unnamed.RadioFragment;
import unnamed.RadioStationAdapter;

/** The radio tab of the main screen: the hub's countries and stations, playing a station, favourites. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {
    private ApiServer server;
    private RadioHubServer radio;
    private ChannelServer channels;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        radio = new RadioHubServer();
        channels = new ChannelServer();
        server.mount("api/v1/radio", radio);
        server.mount("api/v1/channels", channels);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        JobsTestSupport.outsideHosts(server);
        prefs().edit().putString("language", "en").putBoolean("FirstRunCheckForLanguage", false).commit();
        radio.addCategory("iran_domestic", "IR", "Iran", "\u0627\u06cc\u0631\u0627\u0646");
        radio.addCategory("english", "GB", "English", "\u0627\u0646\u06af\u0644\u06cc\u0633\u06cc");
        radio.addStation("iran_domestic", "r1", "Radio One", true);
        radio.addStation("iran_domestic", "r2", "Radio Two", false);
        radio.addStation("english", "e1", "London Talk", true);
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** The tab lists the hub's countries, its featured stations and the stations of the country the server chose. */
    @Test
    public void theHubsStationsAreListed() {
        RadioFragment tab = radioTab();
        assertEquals(List.of("Radio One", "Radio Two"), titles(tab.stationAdapter.items));
        assertEquals(List.of("Radio One", "London Talk"), titles(tab.featuredAdapter.items));
        assertEquals(List.of("iran_domestic", "english"), keys(tab.countryAdapter.items));
        assertEquals("iran_domestic", tab.selectedMenuKey);
        assertEquals(View.GONE, tab.progressBar.getVisibility());
        assertEquals(View.GONE, tab.errorText.getVisibility());
        assertEquals(tab.getString(R.string.radio_station_count_format, 2), tab.stationCount.getText().toString());
    }

    /** A country chip asks the hub for that country and lists its stations. */
    @Test
    public void aCountryChipListsItsStations() {
        RadioFragment tab = radioTab();
        click(tab.countriesList, 1);
        awaitMain(() -> titles(tab.stationAdapter.items).equals(List.of("London Talk")));
        assertEquals("english", tab.selectedMenuKey);
        assertTrue(radio.requests().get(radio.requests().size() - 1).contains("selected_key=english"));
    }

    /** A hub the server cannot give shows the error and the retry button; once it answers, retry lists the stations. */
    @Test
    public void aFailedHubShowsRetry() {
        radio.setAvailable(false);
        RadioFragment tab = radioTab(t -> t.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.progressBar.getVisibility());
        assertEquals(tab.getString(R.string.radio_load_failed), tab.errorText.getText().toString());
        assertTrue(tab.stationAdapter.items.isEmpty());

        radio.setAvailable(true);
        tab.retryButton.performClick();
        awaitMain(() -> titles(tab.stationAdapter.items).equals(List.of("Radio One", "Radio Two")));
        assertEquals(View.GONE, tab.errorText.getVisibility());
    }

    /** Picking a station asks the server for its sources and starts the radio service on the one the unpaid
     *  install may play (its VIP source comes first in the list). */
    @Test
    public void pickingAStationPlaysItsSource() {
        channels.addSource("r2", "VIP", server.url() + "radio/r2/vip.mp3", true);
        channels.addSource("r2", "Main", server.url() + "radio/r2/main.mp3", false);
        RadioFragment tab = radioTab();
        click(tab.stationsList, 1);
        awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), start.getComponent().getClassName());
        assertEquals("app.zaldero.com.action.START_RADIO", start.getAction());
        assertEquals(server.url() + "radio/r2/main.mp3", start.getStringExtra("extra_stream_url"));
        assertEquals("Radio Two", start.getStringExtra("extra_title"));
        assertTrue(channels.requests().contains("GET api/v1/channels/r2/sources"));
        assertEquals("r2", tab.currentChannelCode);
    }

    /** A station whose only source is VIP is refused to the unpaid install: no service starts, the tab says why. */
    @Test
    public void aVipOnlyStationIsRefused() {
        channels.addSource("r1", "VIP", server.url() + "radio/r1/vip.mp3", true);
        RadioFragment tab = radioTab();
        click(tab.stationsList, 0);
        awaitMain(() -> !tab.errorMessage.isEmpty());
        assertEquals(tab.getString(R.string.radio_source_access_required), tab.errorMessage);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    /** The heart of a station saves it as a favourite; a second tap removes it. */
    @Test
    public void theHeartTogglesAFavourite() {
        RadioFragment tab = radioTab();
        heart(tab, 0).performClick();
        assertTrue(tab.stationAdapter.favoriteCodes.contains("r1"));
        assertEquals(List.of("r1"), codes(new ChannelDatabase(RuntimeEnvironment.getApplication()).loadChannels(0)));

        heart(tab, 0).performClick();
        assertFalse(tab.stationAdapter.favoriteCodes.contains("r1"));
        assertTrue(new ChannelDatabase(RuntimeEnvironment.getApplication()).loadChannels(0).isEmpty());
    }

    /** "Most popular" in the sort menu lists the most viewed stations first. */
    @Test
    public void mostPopularListsTheMostViewedFirst() {
        radio.addStation("iran_domestic", "r3", "Radio Three", false);
        radio.setViews("r1", 12);
        radio.setViews("r2", 9000);
        radio.setViews("r3", 450);
        RadioFragment tab = radioTab();
        assertEquals(List.of("Radio One", "Radio Two", "Radio Three"), titles(tab.stationAdapter.items));
        tab.sortButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        assertEquals(List.of("Radio Two", "Radio Three", "Radio One"), titles(tab.stationAdapter.items));
    }

    private RadioFragment radioTab() {
        return radioTab(t -> !t.stationAdapter.items.isEmpty());
    }

    /** The main screen opened on its radio tab, once the hub's answer is shown (or, with done, once done holds). */
    private RadioFragment radioTab(Predicate<RadioFragment> done) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class).putExtra("extra_open_tab", "radio"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioFragment tab = (RadioFragment) main.getSupportFragmentManager().findFragmentByTag("new_main_tab_radio");
        awaitMain(() -> done.test(tab));
        return tab;
    }

    /** Taps row position of a list of the tab, bound by the list's own adapter. */
    private static void click(RecyclerView list, int position) {
        bound(list, position).itemView.performClick();
    }

    private static View heart(RadioFragment tab, int position) {
        return ((RadioStationAdapter.Holder) bound(tab.stationsList, position)).favorite;
    }

    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static List<String> titles(List<?> channels) {
        List<String> titles = new ArrayList<>();
        for (Object channel : channels) {
            titles.add(((Channel) channel).getFallbackText("en"));
        }
        return titles;
    }

    private static List<String> codes(List<?> channels) {
        List<String> codes = new ArrayList<>();
        for (Object channel : channels) {
            codes.add(((Channel) channel).code);
        }
        return codes;
    }

    private static List<String> keys(List<?> menu) {
        List<String> keys = new ArrayList<>();
        for (Object item : menu) {
            keys.add(((ContentInfo) item).key);
        }
        return keys;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0);
    }
}
