package com.pelnotra.youngtunes.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.activity.SharedUsersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared users page lists the shared account from the server; an unpaid member can leave it. */
@RunWith(RobolectricTestRunner.class)
public class SharedUsersActivityTest {

    private static String uidOf(ApiServer server, String email) {
        return server.store().register(email, email, "", "pw").getAsJsonObject("data").get("uid").getAsString();
    }

    @Test
    public void anUnpaidMemberSeesTheSharedUsersAndLeaves() throws Exception {
        ApiServer server = TestServer.start();
        String main = uidOf(server, "main@example.com");
        String member = uidOf(server, "member@example.com");
        server.store().addFamilyMember(main, member);
        UserBean user = new UserBean();
        user.uid = member;
        user.email = "member@example.com";
        UserSyncHelper.saveUserInfo(null, user);

        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SharedUsersActivity.class));
        RecyclerView list = page.findViewById(R.id.ll_adm0);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("the main account and the member", 2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_aIA2).getVisibility());

        page.findViewById(R.id.sp_asn7).performClick();
        assertTrue("the page closes", page.isFinishing());
        TestServer.await(() -> !server.store().inFamily(main, member));
        assertFalse("the member left the shared account", server.store().inFamily(main, member));
    }
}
