/*
 * These tests drive the account pages against TestServer's ApiServer. signIn seeds both sides, so
 * the server holds a live session and UserSyncHelper holds the matching user. openFromMePage opens
 * MainActivity, selects its second tab, checks the name is on screen, clicks a button and opens
 * the ContainerActivity that click starts. logOut clicks the page's log-out view and confirms in
 * the newest dialog. Server-side effects arrive asynchronously, so each one is polled with
 * TestServer.await before it is asserted.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.activity.ContainerActivity;
import com.pelnotra.youngtunes.ui.activity.MainActivity;
import com.pelnotra.youngtunes.ui.fragment.ProfileMenuFragment;
import com.pelnotra.youngtunes.ui.fragment.UserInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The "me" page shows the account's name; its avatar opens the profile (back sends its edits) and its settings button the settings; both log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePagesTest {

    /** A signed-in account: the server keeps its session, the app its user. */
    private static String signIn(ApiServer server, String email, String name) {
        // register replies with a JSON envelope whose data.uid is the new account's id. Logging in
        // with the same email and pw then opens the session that logOut is later expected to end.
        String uid = server.store().register(email, name, "", "pw").getAsJsonObject("data").get("uid").getAsString();
        server.store().login(email, "pw");
        UserBean user = new UserBean();
        user.uid = uid;
        user.email = email;
        user.user_name = name;
        // The app side is set directly from a bean that holds only uid, email and user_name,
        // passing null as the first argument, rather than going through the login screen.
        UserSyncHelper.saveUserInfo(null, user);
        return uid;
    }

    private static FragmentActivity openFromMePage(int buttonId, String name) {
        MainActivity main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // Screens.texts collects the texts under the decor view. List.contains needs an exact
        // element match, so the full name must appear as one text.
        assertTrue("the me page shows the name", Screens.texts(main.getWindow().getDecorView()).contains(name));
        main.findViewById(buttonId).performClick();
        // getNextStartedActivity takes the intent the click started. Both buttons used here must
        // lead to ContainerActivity, which then hosts a different fragment for each button.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        return (FragmentActivity) Screens.open(next);
    }

    private static void logOut(Activity page) {
        page.findViewById(R.id.iv_aEZ5).performClick();
        // The log-out view opens a dialog, and its ll_aoK8 view is clicked to confirm. This relies
        // on getLatestDialog returning the dialog that was just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_aoK8).performClick();
    }

    @Test
    public void profileAndSettingsShowTheAccountAndLogItOut() throws Exception {
        ApiServer server = TestServer.start();
        String ann = signIn(server, "ann.lee@example.org", "Ann Lee");

        FragmentActivity profile = openFromMePage(R.id.iv_akU8, "Ann Lee");
        // The avatar button iv_akU8 must lead to a container whose fl_hub_container holds
        // UserInfoFragment.
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.fl_hub_container) instanceof UserInfoFragment);
        List<String> shown = Screens.texts(profile.getWindow().getDecorView());
        // The list of shown texts is the failure message, so a failing run prints what the page
        // displayed.
        assertTrue(shown.toString(), shown.contains("Ann Lee") && shown.contains("ann.lee@example.org"));
        logOut(profile);
        assertFalse(UserSyncHelper.isLoggedIn());
        assertTrue(profile.isFinishing());
        // The app-side logout is checked at once, but the server's session ends only after the
        // request completes. The one-argument await therefore polls for up to 10000 ms.
        TestServer.await(() -> !server.store().signedIn(ann));
        // If the wait timed out, this assertion fails with its message instead of hanging.
        assertFalse("the server ended the session", server.store().signedIn(ann));

        // The same server is reused for a second account, which is then opened through the
        // settings button.
        String bo = signIn(server, "bo.diaz@example.org", "Bo Diaz");
        FragmentActivity settings = openFromMePage(R.id.btn_agP2, "Bo Diaz");
        // The settings button btn_agP2 must lead to a container holding ProfileMenuFragment.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fl_hub_container) instanceof ProfileMenuFragment);
        logOut(settings);
        assertFalse(UserSyncHelper.isLoggedIn());
        TestServer.await(() -> !server.store().signedIn(bo));
        assertFalse(server.store().signedIn(bo));
    }

    private static void editNickname(Activity profile, String name) {
        profile.findViewById(R.id.fl_aBF9).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.btn_asS4)).setText(name);
        dialog.findViewById(R.id.btn_arl2).performClick();
    }

    @Test
    public void aSignedUpNameShowsAndBackSendsTheEditedNickname() throws Exception {
        ApiServer server = TestServer.start();
        // This account is registered under a phone number and signed in through the login screen
        // helper with the local number, so the profile shows the name the server stored at
        // sign-up.
        String uid = server.store().register("+15550133", "Dee Park", "", "secret")
                .getAsJsonObject("data").get("uid").getAsString();
        LoginActivityTest.signIn("5550133", "secret");
        // Login completes asynchronously; the wait ends as soon as UserSyncHelper reports a
        // signed-in user.
        TestServer.await(UserSyncHelper::isLoggedIn);

        FragmentActivity profile = openFromMePage(R.id.iv_akU8, "Dee Park");
        TextView nickname = profile.findViewById(R.id.iv_aDu5);
        assertEquals("Dee Park", nickname.getText().toString());
        // An empty nickname is confirmed first, and the shown name must stay Dee Park.
        editNickname(profile, "");
        assertEquals("an empty nickname is ignored", "Dee Park", nickname.getText().toString());
        editNickname(profile, "Dee P.");
        // Pressing back is what sends the edit. The server copy, the stored user and the page's
        // finishing state are all checked after it.
        profile.onBackPressed();

        // Waits until the stored user carries the new name; the assertions below then check the
        // server's copy and the app's copy separately.
        TestServer.await(() -> "Dee P.".equals(UserSyncHelper.getCurrentUser().user_name));
        assertEquals("the server keeps the new name", "Dee P.",
                server.store().user(uid).getAsJsonObject("data").get("user_name").getAsString());
        assertEquals("the profile reloaded the account", "Dee P.", UserSyncHelper.getCurrentUser().user_name);
        assertTrue(profile.isFinishing());
    }
}
