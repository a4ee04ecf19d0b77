/*
 * Runs ContactsActivity under Robolectric against a local HTTP server that is started once for the
 * class from stubs/api-data.json. Before each test both API URL system properties point at that
 * server, and after each test they are cleared. Each test signs in with some tokens or none and
 * opens the activity. It then starts a sync on open, from the menu or by pull-to-refresh, and
 * waits until the list's row titles or the latest toast match what is expected. shownNames is also
 * used by the filter dialog test.
 */
package com.norrorel.vkfbcontacts.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.activities.ConnectActivity;
import com.norrorel.vkfbcontacts.activities.ContactsActivity;
import com.norrorel.vkfbcontacts.components.preferences.ContactPreferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apistandin.ApiStandIn;

import static com.norrorel.vkfbcontacts.Accounts.signIn;
import static com.norrorel.vkfbcontacts.Rx.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {
    /**
     * Compared with equals, so both the names and their order must match the shown rows exactly.
     */
    static final List<String> ALL_FRIENDS = Arrays.asList("Anna Lee", "Boris Petrov", "Tom Hill", "Vera Smirnova");

    private static ApiStandIn server;
    private ContactsActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick any free port; url() reports the port actually bound.
        server = ApiStandIn.start(0, Paths.get("stubs/api-data.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointTheAppAtTheStandIn() {
        // Set again before each test because the no-server test replaces these values, and @After
        // clears them.
        setApiUrl(server.url());
    }

    @After
    public void clearApiUrl() {
        // System properties are JVM-wide, so clearing them keeps this server's URL from reaching
        // later tests in the same JVM.
        System.clearProperty("vk.api.url");
        System.clearProperty("fb.api.url");
    }

    /**
     * Both networks get the same base URL; the server tells the calls apart by path:
     * /method/friends.get for VK and /v2.8/ for Facebook.
     */
    static void setApiUrl(String url) {
        System.setProperty("vk.api.url", url);
        System.setProperty("fb.api.url", url);
    }

    private void open() {
        // Robolectric's setup() drives the activity through create, start, resume and visible, so
        // its views exist when this returns.
        activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
    }

    /** Opens the list with nobody signed in: its first sync stores nothing. */
    private void openEmpty() {
        signIn(null, null, null);
        open();
        // Waits until a last-sync value has been stored, as the sign that the opening sync has
        // run, so later steps start from that point.
        await(() -> new ContactPreferences().getLastSync(activity).isPresent());
    }

    public static List<String> shownNames(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // A missing list gives an empty result instead of a NullPointerException. Only laid-out
        // children are read, so rows scrolled out of view are not counted.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.contact_title)).getText().toString());
        }
        return names;
    }

    private void awaitAllFriendsShown() {
        await(() -> shownNames(activity).equals(ALL_FRIENDS));
        // The empty-state view must be INVISIBLE; GONE would fail this check.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void firstOpenWithAnEmptyTableSyncsBothNetworksAndListsThemByName() {
        // Nothing has been synced before, so opening alone must start the sync; no menu item is
        // used.
        signIn("vk-token-1", "1001", "fb-token-1");
        open();
        awaitAllFriendsShown();
    }

    @Test
    public void emptyStateShowsWhileNothingIsStored() {
        openEmpty();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void syncFromTheMenuFillsTheListAndItsTitleShowsTheLastSync() {
        openEmpty();
        // Signing in after the activity is open means the next sync uses these tokens, not the one
        // that ran on open.
        signIn("vk-token-1", "1001", "fb-token-1");

        shadowOf(activity).clickMenuItem(R.id.action_sync);
        awaitAllFriendsShown();

        // A fresh menu is run through create and then prepare, as the system does before showing
        // the options menu. The prepare step is where the title with the last sync is expected to
        // be set.
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        String lastSync = new ContactPreferences().getLastSync(activity).get();
        assertEquals("Sync (last: " + lastSync + ")", menu.findItem(R.id.action_sync).getTitle().toString());
    }

    @Test
    public void pullToRefreshSyncs() throws Exception {
        openEmpty();
        signIn("vk-token-1", "1001", "fb-token-1");

        // The listener that the layout calls when a pull ends past its trigger distance (its
        // spinner animation, which calls it, does not run without drawing).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.refreshLayout))).onRefresh();
        awaitAllFriendsShown();
    }

    @Test
    public void anErrorAnswerShowsTheSyncFailure() {
        // If no account in the data file holds this token, the VK endpoint answers with an error
        // object in place of a friend list.
        signIn("expired-token", null, null);
        open();
        await(() -> "Sync failed.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withNoServerTheFailureShowsTheLastSync() throws IOException {
        // Binding a free port and closing it at once leaves a URL on which nothing listens, so
        // connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            setApiUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        openEmpty();
        signIn("vk-token-1", null, null);

        shadowOf(activity).clickMenuItem(R.id.action_sync);
        // Built after the click, so it reads the last-sync value stored by the opening sync in
        // openEmpty.
        String expected = "Sync failed. Last sync: " + new ContactPreferences().getLastSync(activity).get();
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void connectInTheMenuOpensTheConnectScreen() {
        openEmpty();
        shadowOf(activity).clickMenuItem(R.id.action_connect);
        // Robolectric records the started intent without launching the activity; this reads that
        // recorded intent.
        assertEquals(ConnectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
