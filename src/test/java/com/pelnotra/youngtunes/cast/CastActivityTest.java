/*
 * Drives CastActivity against the StandInDevice that discovery lists. The page is opened with a
 * video URL, the device's row is clicked, and the device's Receiver records what the page sent it.
 * The tests check that the device is listed, that launching on it hands over the URL, and that
 * seek, volume and the sa_aAg9 button reach the receiver. After each step the main looper is idled
 * so posted UI work is done before anything is checked.
 */
package com.pelnotra.youngtunes.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.connectsdk.device.StandInDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.ui.activity.CastActivity;
import com.pelnotra.youngtunes.util.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastActivityTest {
    private static final String URL = "http://127.0.0.1/video/42.mp4";

    private Activity openCastPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CastActivity.class);
        // The URL goes in under the key StringDecoder.decode returns;
        // launchingOnTheDeviceHandsItTheVideoUrl expects this same URL back from the receiver.
        intent.putExtra(StringDecoder.decode("", ""), URL);
        Activity activity = Screens.open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Lays the window out at 1080 by 1920 so the list rows exist and findText and texts can
        // see them.
        Screens.layout(root, 1080, 1920);
        return root;
    }

    private StandInDevice.Receiver castToStandIn(Activity activity) {
        View device = Screens.findText(layout(activity), StandInDevice.NAME);
        assertNotNull("discovery lists the stand-in device", device);
        // The device is fetched from DiscoveryManager by its IP_ADDRESS key. The receiver returned
        // after the click is therefore the one this listed device owns.
        StandInDevice standIn = (StandInDevice) DiscoveryManager.getInstance().getAllDevices().get(StandInDevice.IP_ADDRESS);
        device.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return standIn.getReceiver();
    }

    @Test
    public void discoveryListsTheStandInDevice() {
        Activity activity = openCastPage();
        assertTrue(Screens.texts(layout(activity)).contains(StandInDevice.NAME));
    }

    @Test
    public void launchingOnTheDeviceHandsItTheVideoUrl() {
        StandInDevice.Receiver receiver = castToStandIn(openCastPage());
        assertNotNull(receiver.media);
        assertEquals(URL, receiver.media.getUrl());
    }

    @Test
    public void remoteControlReachesTheDevice() {
        Activity activity = openCastPage();
        StandInDevice.Receiver receiver = castToStandIn(activity);

        SeekBar progress = activity.findViewById(R.id.rv_agc9);
        // Sets max 100000 and progress 30000. onStopTrackingTouch is called by hand because
        // setProgress alone does not fire it. The last recorded seek must then be 30000.
        progress.setMax(100000);
        progress.setProgress(30000);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        assertEquals(Long.valueOf(30000), receiver.seeks.get(receiver.seeks.size() - 1));

        activity.findViewById(R.id.rv_ata1).performClick();
        // The volume control sits in a popup opened by rv_ata1, so it is looked up through the
        // latest popup window and not through the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        SeekBar volume = popup.getContentView().findViewById(R.id.sa_akQ7);
        volume.setProgress(40);
        // Progress 40 is expected to arrive as a volume of 0.4, within 0.001.
        assertEquals(0.4f, receiver.volume, 0.001f);

        activity.findViewById(R.id.sa_aAg9).performClick();
        // After the sa_aAg9 click the receiver must hold no media.
        assertNull(receiver.media);
    }
}
