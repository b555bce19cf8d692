/*
 * openSignUp opens AccountSignUpActivity with one extra, and enterPhone fills the phone form and
 * submits it. Each test then checks what the page started and whether the ApiServer recorded a
 * code for the number. The first test must wait for the started activity, because sending the code
 * needs a reply from the server. The second test checks right away: the empty password has to be
 * refused on the page itself.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.mvc.activity.AccountSignUpActivity;
import com.pelnotra.youngtunes.mvc.activity.VerifyCodeActivity;
import com.pelnotra.youngtunes.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing up by phone asks the replacement server for a code and opens the code page. (The code
 * check itself posts to a hidden path, so it can't be followed here.)
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private static Activity openSignUp() {
        // as UIHelper.openAccountPage builds it (its extra names are hidden strings)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSignUpActivity.class);
        intent.putExtra("", "22");
        return Screens.open(intent);
    }

    private static void enterPhone(Activity page, String number, String password) {
        // rl_arH1 is clicked before the fields are filled, and the prefix +1 is set as the tag of
        // iv_acy7. The code is then expected under the prefix joined to the local number: local
        // 5550177 is looked up as +15550177.
        page.findViewById(R.id.rl_arH1).performClick();
        page.findViewById(R.id.iv_acy7).setTag("+1");
        ((EditText) page.findViewById(R.id.sp_aSL0)).setText(number);
        ((EditText) page.findViewById(R.id.sp_aQD9)).setText(password);
        page.findViewById(R.id.rv_aqL1).performClick();
    }

    @Test
    public void aPhoneSignUpSendsACodeAndOpensTheCodePage() throws Exception {
        ApiServer server = TestServer.start();
        Activity page = openSignUp();

        enterPhone(page, "5550177", "secret12");

        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it. The wait ends after at most 10000 ms even if nothing starts, and the
        // assertNotNull below then reports that.
        TestServer.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("the code page opens once the code is sent", next);
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull("the server sent a code to the number", server.store().codeSentTo("+15550177"));
    }

    @Test
    public void anEmptyPasswordSendsNoCode() throws Exception {
        ApiServer server = TestServer.start();
        Activity page = openSignUp();

        enterPhone(page, "5550178", "");

        android.widget.TextView error = page.findViewById(R.id.btn_aCA2);
        // The error view btn_aCA2 must hold some text; the check is written as an emptiness test
        // compared with false.
        assertEquals("the page asks for a password", false, error.getText().length() == 0);
        // No page may have started, and the server must have no code recorded for +15550178.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(server.store().codeSentTo("+15550178"));
    }
}
