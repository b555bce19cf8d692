/*
 * Each test hosts the notice on a bare FragmentActivity that Robolectric has built and set up,
 * passes that activity in through both the constructor and setActivity, shows the notice, and then
 * clicks one of its views. The result is read from the NOTICE_AGREED preference via PrefsHelper,
 * from the notice's isShowing and from the host's isFinishing. The link test instead follows the
 * activity the span started and inspects that page's WebView settings.
 */
package com.pelnotra.youngtunes.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.dialogs.PrivacyNoticeDialog;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy notice: agreeing is stored and closes the notice; disagreeing closes the screen behind it; its
 * link opens the page in a web view.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyNoticeDialogTest {

    @Test
    public void agreeingIsStored() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyNoticeDialog notice = new PrivacyNoticeDialog(host);
        notice.setActivity(host);
        notice.show();
        // Runs the work that show() posted to the main looper, so the preference is read only
        // after that work is done; it must still hold its default of false, because nothing has
        // agreed yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsHelper.getBoolean(host, PrefKeys.NOTICE_AGREED, false));

        // Clicking rl_aER2 must do three things, which the next three assertions check in order:
        // set the flag, dismiss the notice, and leave the host open.
        notice.findViewById(R.id.rl_aER2).performClick();
        assertTrue(PrefsHelper.getBoolean(host, PrefKeys.NOTICE_AGREED, false));
        assertFalse(notice.isShowing());
        assertFalse(host.isFinishing());
    }

    @Test
    public void disagreeingClosesTheScreen() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyNoticeDialog notice = new PrivacyNoticeDialog(host);
        notice.setActivity(host);
        notice.show();

        // sa_aBp7 is the other choice: the notice must close, the host must start finishing, and
        // the flag must stay false.
        notice.findViewById(R.id.sa_aBp7).performClick();
        assertFalse(notice.isShowing());
        assertTrue(host.isFinishing());
        assertFalse(PrefsHelper.getBoolean(host, PrefKeys.NOTICE_AGREED, false));
    }

    @Test
    public void theLinkOpensAPageThatLoadsNoPlainHttpPartsIntoASecurePage() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyNoticeDialog notice = new PrivacyNoticeDialog(host);
        notice.setActivity(host);
        notice.show();
        TextView title = notice.findViewById(R.id.sp_ajl7);
        Spanned text = (Spanned) title.getText();
        // The title's text is cast to Spanned, and the first ClickableSpan over its whole length
        // is invoked directly with the title as its view. If the text had no such span, this line
        // would throw instead of failing an assertion.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(title);

        // The span starts an activity from the host; Screens.open builds the page for that intent
        // so its WebView can be read.
        Activity page = Screens.open(shadowOf(host).getNextStartedActivity());
        WebView web = page.findViewById(R.id.ll_apo2);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }
}
