/*
 * Checks the guide page that GuideActivity.start opens. openGuide builds a plain host activity and
 * a GuideBean with a name, text, button label and link, starts the guide from the host, and turns
 * the recorded intent into a running screen through Screens.open. The test reads the page's texts,
 * clicks the open button and checks the view intent it starts. It then repeats with an empty link
 * and expects nothing to start.
 */
package com.pelnotra.youngtunes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A home guide card opens the guide page: the suggested app's name and text, and a button to its link. */
@RunWith(RobolectricTestRunner.class)
public class GuidePageTest {

    @Test
    public void guidePageShowsTheAppAndOpensItsLink() {
        Activity page = openGuide("Tide Notes", "Plan your week by the tides", "https://example.org/tide-notes");
        List<String> texts = Screens.texts(page.getWindow().getDecorView());
        // The whole list of texts is the failure message, so a miss shows what the page did
        // display.
        assertTrue(texts.toString(), texts.contains("Tide Notes") && texts.contains("Plan your week by the tides"));
        Button open = page.findViewById(R.id.btn_guide_open);
        assertEquals("Get it", open.getText().toString());
        open.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The click must produce an ACTION_VIEW intent whose data string is the guide's link
        // exactly as stored in link1.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/tide-notes", next.getDataString());

        // a guide without a link opens nothing
        Activity noLink = openGuide("Quiet Maps", "Offline maps", "");
        noLink.findViewById(R.id.btn_guide_open).performClick();
        assertNull(shadowOf(noLink).getNextStartedActivity());
    }

    private static Activity openGuide(String name, String text, String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GuideBean guide = new GuideBean();
        guide.app_name = name;
        guide.text1 = text;
        guide.text2 = "Get it";
        guide.link1 = link;
        // The "2" and 1 arguments are passed as they stand; the started intent is taken from the
        // host's shadow, so each call reads it only once.
        GuideActivity.start(host, guide, "2", 1);
        return Screens.open(shadowOf(host).getNextStartedActivity());
    }
}
