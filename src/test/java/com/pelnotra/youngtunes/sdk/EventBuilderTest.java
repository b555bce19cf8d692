/*
 * Builds Kochava events through EventBuilder's chained setters and reads the resulting JSON from
 * getData. This shows which values survive validation: only accepted values land under event_data,
 * and a blank name with no setters called leaves out event_data altogether.
 */
package com.pelnotra.youngtunes.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.kochava.tracker.events.EventBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBuilderTest {

    @Test
    public void rejectedValuesAreLeftOutOfTheEventData() throws Exception {
        JSONObject data = EventBuilder.createWithName("Purchase")
                .setPrice(9.99)
                .setCustomNumber("bad", Double.NaN)
                .setGooglePlayReceipt("{}", "")
                .getData();

        assertEquals("Purchase", data.getString("event_name"));
        // Three values are offered: a price, a NaN custom number and a receipt. Only the price
        // lands in event_data, so its length is 1.
        assertEquals(1, data.getJSONObject("event_data").length());
        assertEquals(9.99, data.getJSONObject("event_data").getDouble("price"), 0.0);
        // a receipt without its signature is not kept
        assertFalse(data.has("receipt"));
    }

    @Test
    public void aBlankNameGivesAnEmptyNameAndNoData() throws Exception {
        JSONObject data = EventBuilder.createWithName("  ").getData();

        // A name of two spaces comes back as "", and since no setter ran, the event_data key is
        // missing altogether.
        assertEquals("", data.getString("event_name"));
        assertFalse(data.has("event_data"));
    }
}
