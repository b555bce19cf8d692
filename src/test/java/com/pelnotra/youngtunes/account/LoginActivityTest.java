/*
 * Drives the sign-in page against the replacement server. A correct phone and password make the
 * account the current one; a wrong password leaves no one signed in; the dial-code list comes from
 * the server; and help opens the FAQ fragment. signIn is shared with the account message tests,
 * which need a signed-in user. Each test registers its account in the server store first, then
 * fills the page's fields and presses rv_aIP7. The checks run only after TestServer.await has seen
 * the result of the server's answer.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.mvc.activity.LoginActivity;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.fragment.HelpWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing in by phone and password against the replacement server stores the account as the current one; the
 * dial codes come from the server's country list; help opens the FAQ.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aPhoneLoginSignsTheAccountIn() throws Exception {
        ApiServer server = TestServer.start();
        // The account is registered with the full +1 number, which the +1 dial code and the local
        // number 5550100 must add up to.
        String uid = server.store().register("+15550100", "Ann", "", "secret")
                .getAsJsonObject("data").get("uid").getAsString();
        // No one is signed in before the test, so the checks below can show that this sign-in
        // worked.
        assertFalse(UserSyncHelper.isLoggedIn());

        signIn("5550100", "secret");

        TestServer.await(UserSyncHelper::isLoggedIn);
        assertTrue("the server's answer signs the account in", UserSyncHelper.isLoggedIn());
        assertEquals(uid, UserSyncHelper.getCurrentUid());
        // The server's store must also record the account as signed in.
        assertTrue(server.store().signedIn(uid));
    }

    /** Opens the sign-in page, chooses phone login with the +1 dial code and signs in; returns the page. */
    public static Activity signIn(String number, String password) {
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // rl_arH1 switches the page to phone login, following the class comment.
        page.findViewById(R.id.rl_arH1).performClick();
        // The dial code is set as iv_acy7's tag, which is where the page keeps it (a picked
        // country changes the tag in the test below). Setting it directly skips the country list.
        page.findViewById(R.id.iv_acy7).setTag("+1");
        ((EditText) page.findViewById(R.id.sp_aSL0)).setText(number);
        ((EditText) page.findViewById(R.id.sp_aQD9)).setText(password);
        // rv_aIP7 submits the form. The server's answer arrives later, so callers must wait for
        // its effects.
        page.findViewById(R.id.rv_aIP7).performClick();
        return page;
    }

    @Test
    public void theCountryListComesFromTheServerAndAPickedDialCodeSignsIn() throws Exception {
        ApiServer server = TestServer.start();
        String uid = server.store().register("+335550102", "Chloe", "", "secret")
                .getAsJsonObject("data").get("uid").getAsString();

        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        page.findViewById(R.id.rl_arH1).performClick();
        TextView code = page.findViewById(R.id.iv_acy7);
        // The tag stays unset until the server's country list arrives and the device's country is
        // chosen from it.
        TestServer.await(() -> "+1".equals(code.getTag()));
        assertEquals("the device's country is chosen from the server's list", "+1", code.getTag());

        code.performClick();
        // Clicking the code opens a popup. The latest PopupWindow that Robolectric records is the
        // one that holds the country list.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.sa_aLR2);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals("the server's two countries", 2, adapter.getItemCount());
        // the row as the list binds it (the generated popup layout leaves the list no height)
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        // Row 1 is the second of the server's two countries, and picking it sets the tag to +33.
        assertEquals("+33", code.getTag());

        page.findViewById(R.id.rv_aIP7).performClick();
        // Submitting with no number puts a refusal into ll_aoY4 without signing in.
        assertTrue("an empty number is refused", ((TextView) page.findViewById(R.id.ll_aoY4)).getText().length() > 0);
        ((EditText) page.findViewById(R.id.sp_aSL0)).setText("5550102");
        ((EditText) page.findViewById(R.id.sp_aQD9)).setText("secret");
        page.findViewById(R.id.rv_aIP7).performClick();

        // The +33 code and 5550102 together match the account registered as +335550102.
        TestServer.await(UserSyncHelper::isLoggedIn);
        assertEquals(uid, UserSyncHelper.getCurrentUid());
    }

    @Test
    public void aWrongPasswordLeavesTheUserSignedOut() throws Exception {
        ApiServer server = TestServer.start();
        server.store().register("+15550101", "Bo", "", "right");

        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        page.findViewById(R.id.rl_arH1).performClick();
        page.findViewById(R.id.iv_acy7).setTag("+1");
        ((EditText) page.findViewById(R.id.sp_aSL0)).setText("5550101");
        ((EditText) page.findViewById(R.id.sp_aQD9)).setText("wrong");
        page.findViewById(R.id.rv_aIP7).performClick();

        // btn_aCA2 is where the page writes the error for a wrong password.
        android.widget.TextView error = page.findViewById(R.id.btn_aCA2);
        TestServer.await(() -> error.getText().length() > 0);
        assertTrue("the page says the password is wrong", error.getText().length() > 0);
        // The rejected answer must leave no current account.
        assertFalse(UserSyncHelper.isLoggedIn());
    }

    @Test
    public void helpOpensTheFaqPageInItsContainer() throws Exception {
        TestServer.start();
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // rv_ahK2 opens help as a new activity, which Screens.open then creates.
        page.findViewById(R.id.rv_ahK2).performClick();

        FragmentActivity help = (FragmentActivity) Screens.open(shadowOf(page).getNextStartedActivity());
        // The FAQ must be a HelpWebFragment inside the ll_ahS6 container and visible on screen.
        Fragment faq = help.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6);
        assertTrue(faq instanceof HelpWebFragment);
        assertTrue(Screens.onScreen(faq.getView()));
    }
}
