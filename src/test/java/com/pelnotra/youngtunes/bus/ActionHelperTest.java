/*
 * Checks that ActionHelper delivers a sent action string only to receivers registered for that
 * action, and that a receiver gets nothing once unregistered.
 */
package com.pelnotra.youngtunes.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tracking.ActionHelper;

@RunWith(RobolectricTestRunner.class)
public class ActionHelperTest {

    @Test
    public void sentActionReachesReceiversOfThatActionUntilUnregistered() {
        final List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        // Registered only for playlist.changed, so the download.done send below must not reach it.
        ActionHelper.register(new String[]{"playlist.changed"}, receiver);

        ActionHelper.send("playlist.changed");
        ActionHelper.send("download.done");
        // Runs what the two sends queued on the main looper; the size checks come only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("playlist.changed", received.get(0));

        ActionHelper.unregister(receiver);
        ActionHelper.send("playlist.changed");
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: the send after unregister adds nothing to the list.
        assertEquals(1, received.size());
    }
}
