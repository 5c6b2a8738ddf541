package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static app.zaldero.com.JobsTestSupport.awaitMain;
import static app.zaldero.com.JobsTestSupport.seen;
import static app.zaldero.com.JobsTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.DeviceManagementActivity;

import java.util.List;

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
import server.UserDevices;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import unnamed.DeviceItem;

/** Device management of a signed-in account (not a guest): its devices, signing one out, approving a TV by its code. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private ApiServer server;
    private final AccountStore store = new AccountStore();
    private final UserDevices devices = new UserDevices(store);
    private final AccountServer accounts = new AccountServer(store);

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.mount("api/v1/user/me/devices", devices);
        accounts.mount(server);
        ApiClient.baseUrl = server.url();
        JobsTestSupport.connectNetwork();
        RuntimeEnvironment.getApplication().getSharedPreferences("Pref", 0).edit()
                .putBoolean("FirstRunCheckForLanguage", false).putString("language", "en").commit();
        JobsTestSupport.register();
    }

    @After
    public void stopServer() {
        JobsTestSupport.stopApi(server);
    }

    /** The account's devices are listed (this one marked current, not selectable); one ticked is signed out. */
    @Test
    public void devicesAreListedAndAChosenOneIsSignedOut() {
        devices.addDevice("u-1", "Living room TV", "android_tv", "tv-uuid");
        devices.addDevice("u-1", "Old tablet", "android", "tablet-uuid");
        DeviceManagementActivity screen = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        awaitMain(() -> screen.deviceAdapter.items.size() == 3 && screen.progressBar.getVisibility() == View.GONE);
        assertEquals(screen.getString(R.string.device_count_format, 3, 3), screen.countText.getText().toString());
        DeviceItem self = (DeviceItem) screen.deviceAdapter.items.get(0);
        assertTrue(self.current);
        assertFalse(self.selectable);
        assertFalse(screen.primaryActionButton.isEnabled());

        row(screen.devicesRecycler, 2).findViewById(R.id.chkDeviceSelect).performClick();
        assertEquals(screen.getString(R.string.device_deactivate_selected_count, 1), screen.primaryActionButton.getText().toString());
        tap(screen.getWindow().getDecorView(), screen.getString(R.string.device_deactivate_selected_count, 1));
        awaitMain(() -> screen.deviceAdapter.items.size() == 2);
        assertEquals(List.of(self.name, "Living room TV"), devices.deviceNames("u-1"));
        assertEquals(screen.getString(R.string.device_count_format, 2, 3), screen.countText.getText().toString());
    }

    /** A TV's code typed in any case and spacing is approved for the account; a code of the wrong length is refused at once. */
    @Test
    public void aTvIsApprovedByItsCode() {
        accounts.openTvCode("K7Q2ZX");
        DeviceManagementActivity screen = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.pairCodeBox.getVisibility());
        screen.pairCodeInput.setText("k7q 2z");
        tap(screen, R.string.device_tv_pair_button);
        assertEquals(screen.getString(R.string.device_tv_pair_invalid), screen.pairCodeInputLayout.getError().toString());
        assertTrue(screen.pairCodeApproveButton.isEnabled());

        screen.pairCodeInput.setText(" k7q-2zx ");
        tap(screen, R.string.device_tv_pair_button);
        assertFalse(screen.pairCodeApproveButton.isEnabled());
        awaitMain(() -> screen.pairCodeApproveButton.isEnabled());
        assertEquals("u-1", accounts.approvedBy("K7Q2ZX"));
        assertEquals(screen.getString(R.string.device_tv_pair_approved), ShadowToast.getTextOfLatestToast());
        assertNull(screen.pairCodeInputLayout.getError());
        assertEquals("", screen.pairCodeInput.getText().toString());
    }

    /** A session the server no longer knows (401: its token was signed out there) is signed out here too; the list stays empty and the user is told. */
    @Test
    public void aSessionTheServerRefusesIsSignedOut() throws Exception {
        AuthSessionManager session = new AuthSessionManager(RuntimeEnvironment.getApplication());
        store.signOut(session.readField("user_auth_access_token"));
        DeviceManagementActivity screen = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        awaitMain(() -> screen.progressBar.getVisibility() == View.GONE);
        assertSame(screen.emptyText, seen(screen.getWindow().getDecorView(), screen.getString(R.string.device_empty)));
        assertEquals(screen.getString(R.string.device_request_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(session.hasAccessToken());
    }

    /** A code no TV has open is refused by the server: the box shows the refusal and nothing is approved. */
    @Test
    public void anUnknownTvCodeIsRefused() {
        DeviceManagementActivity screen = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        screen.pairCodeInput.setText("ZZ99ZZ");
        tap(screen, R.string.device_tv_pair_button);
        awaitMain(() -> screen.pairCodeApproveButton.isEnabled());
        assertNull(accounts.approvedBy("ZZ99ZZ"));
        assertEquals(screen.getString(R.string.device_tv_pair_failed), String.valueOf(screen.pairCodeInputLayout.getError()));
    }

    /** A sign-in on a device beyond the account's limit leads to device management in its resolution mode, which names
     *  the device waiting to sign in: the device picked there is signed out and the sign-in completes on this one, which
     *  opens the main screen. */
    @Test
    public void aSignInBeyondTheDeviceLimitSignsAPickedDeviceOut() {
        String email = JobsTestSupport.newAddress();
        AccountStore.Account account = store.open(email, "Ada Reader");
        account.maxDevices = 1;
        devices.addDevice(account.id, "Old phone", "android", "old-uuid");
        AuthActivity auth = JobsTestSupport.submitRegistration(email);
        awaitMain(() -> shadowOf(auth).peekNextStartedActivity() != null);
        DeviceManagementActivity screen = Robolectric.buildActivity(DeviceManagementActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        assertTrue(screen.resolutionMode);
        seen(screen.getWindow().getDecorView(), screen.getString(R.string.device_pending_label));
        row(screen.devicesRecycler, 0).performClick();
        tap(screen.getWindow().getDecorView(), screen.getString(R.string.device_deactivate_continue_count, 1));
        awaitMain(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(NewMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(account.id, new AuthSessionManager(RuntimeEnvironment.getApplication()).getUserId());
        assertFalse(devices.deviceNames(account.id).contains("Old phone"));
        assertEquals(1, devices.deviceNames(account.id).size());
    }

    /** A tap on a device's row picks it, as its box does, so it can be signed out. */
    @Test
    public void aTappedRowPicksTheDevice() {
        devices.addDevice("u-1", "Old tablet", "android", "tablet-uuid");
        DeviceManagementActivity screen = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        awaitMain(() -> screen.deviceAdapter.items.size() == 2);
        row(screen.devicesRecycler, 1).performClick();
        assertTrue(screen.primaryActionButton.isEnabled());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
