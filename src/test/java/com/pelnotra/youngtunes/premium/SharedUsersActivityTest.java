/*
 * Exercises SharedUsersActivity against TestServer's account store. Users are registered there,
 * the signed-in user is saved through UserSyncHelper, and the page's RecyclerView is polled until
 * the server's family membership shows up. One test signs in as a member, leaves, and waits for
 * the store to drop the link. The other signs in as the main account and runs AddUserActivity
 * twice, each time handing its result code back to the page.
 */
package com.pelnotra.youngtunes.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.activity.AddUserActivity;
import com.pelnotra.youngtunes.ui.activity.SharedUsersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shared users page lists the shared account from the server; an unpaid member can leave it, and the main
 * account adds users by e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUsersActivityTest {

    /**
     * Passes the address twice plus a password to the store and reads data.uid from the JSON
     * reply; a reply without data or uid ends in an exception.
     */
    private static String uidOf(ApiServer server, String email) {
        return server.store().register(email, email, "", "pw").getAsJsonObject("data").get("uid").getAsString();
    }

    @Test
    public void anUnpaidMemberSeesTheSharedUsersAndLeaves() throws Exception {
        ApiServer server = TestServer.start();
        String main = uidOf(server, "main@example.com");
        String member = uidOf(server, "member@example.com");
        // The member is linked on the server before the page loads, so the list should reach two
        // rows.
        server.store().addFamilyMember(main, member);
        UserBean user = new UserBean();
        user.uid = member;
        user.email = "member@example.com";
        // The saved user decides which account the page acts for.
        UserSyncHelper.saveUserInfo(null, user);

        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SharedUsersActivity.class));
        RecyclerView list = page.findViewById(R.id.ll_adm0);
        // Waits for the server's answer to fill the adapter; the assertion after it gives a
        // failure message if the count never arrives.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("the main account and the member", 2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_aIA2).getVisibility());

        // The page finishes at once on the click, while the server change is awaited separately
        // below.
        page.findViewById(R.id.sp_asn7).performClick();
        assertTrue("the page closes", page.isFinishing());
        TestServer.await(() -> !server.store().inFamily(main, member));
        assertFalse("the member left the shared account", server.store().inFamily(main, member));
    }

    @Test
    public void theMainAccountAddsTwoUsersByEmailAndTheListShowsThem() throws Exception {
        ApiServer server = TestServer.start();
        String main = uidOf(server, "lena.vogt@example.com");
        String tom = uidOf(server, "tom.vogt@example.com");
        String mia = uidOf(server, "mia.vogt@example.com");
        UserBean user = new UserBean();
        user.uid = main;
        user.email = "lena.vogt@example.com";
        UserSyncHelper.saveUserInfo(null, user);
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SharedUsersActivity.class));
        RecyclerView list = page.findViewById(R.id.ll_adm0);
        // Only the main account is listed before anyone is added.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);

        for (String mail : new String[]{"tom.vogt@example.com", "mia.vogt@example.com"}) {
            // as the page's add action opens it for a paid main account
            AddUserActivity.launchForResult(page, 1011);
            // The started-for-result intent is kept so the result can be routed back to the page
            // with it.
            Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
            Activity add = Screens.open(open);
            // On the first pass only, submit is tried with the field still empty to check the
            // refusal before the address is entered.
            if (mail.startsWith("tom")) {
                add.findViewById(R.id.add_user_submit).performClick();
                assertTrue("an empty address is refused",
                        ((TextView) add.findViewById(R.id.add_user_error)).getText().length() > 0);
            }
            ((EditText) add.findViewById(R.id.add_user_mail)).setText(mail);
            add.findViewById(R.id.add_user_submit).performClick();
            // Waits for the add page to finish, so its result code is set before it is read.
            TestServer.await(add::isFinishing);
            assertTrue(add.isFinishing());
            // Hands the add page's result code to the page, with no data, against the intent that
            // started it; the page's list can then reach the final count.
            shadowOf(page).receiveResult(open, shadowOf(add).getResultCode(), null);
        }

        // 1 main account + 2 added = 3 rows.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("the main account and the two added", 3, list.getAdapter().getItemCount());
        assertTrue(server.store().inFamily(main, tom) && server.store().inFamily(main, mia));
    }
}
