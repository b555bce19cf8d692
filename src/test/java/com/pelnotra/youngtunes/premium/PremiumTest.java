/*
 * Checks what an unpaid user gets across billing, casting, banners and list ad rows. StandInStore
 * is installed as the billing client wherever billing is involved. The billing tests idle the main
 * looper so callbacks posted through AltBillingManager run before the assertions. The cast test
 * drives CastActivity until discovery lists the device, then shows that a tap opens the premium
 * page instead of sending media. The two adapter tests share one helper that lays out a header, a
 * section, an ad row and a section, cancels the ad row's prompt and checks what remains.
 */
package com.pelnotra.youngtunes.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.connectsdk.device.StandInDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.HomeSectionBean;
import com.pelnotra.youngtunes.data.bean.PriceBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.AltBillingManager;
import com.pelnotra.youngtunes.mvc.apptools.sub.ResultCallback;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.ui.activity.CastActivity;
import com.pelnotra.youngtunes.ui.activity.PremiumActivity;
import com.pelnotra.youngtunes.ui.adapter.HomeAdapter;
import com.pelnotra.youngtunes.ui.adapter.HomeSectionAdapter;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** The plan ids are hidden strings (blank here): the store prices none, so the page gets no plans. */
    @Test
    public void plansWithHiddenIdsGetNoStorePrices() {
        StandInStore store = new StandInStore("$1.99");
        SubscriptionManager.setBillingClient(store);
        // One-element arrays let the anonymous callback store its results in locals, which must be
        // effectively final to be captured.
        Object[] plans = new Object[1];
        boolean[] cancelled = new boolean[1];
        AltBillingManager.getInstance().checkSubscription(new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                plans[0] = obj;
            }

            @Override
            public void onCancel(Object obj) {
                cancelled[0] = true;
            }
        });
        // The callback may be posted, so the looper is idled before reading plans and cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no unpriced plans are offered", plans[0]);
        assertTrue(cancelled[0]);
    }

    @Test
    public void aPurchaseOfAStorePlanEndsUnpaid() {
        StandInStore store = new StandInStore("$1.99");
        SubscriptionManager.setBillingClient(store);
        PriceBean.PriceData week = new PriceBean.PriceData();
        week.setId("week");
        // The plan gets real SkuDetails from the store, so purchaseWithData can reach
        // launchBillingFlow, where StandInStore counts the call and answers USER_CANCELED.
        week.setSkuDetails(store.details("week"));

        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AltBillingManager.getInstance().purchaseWithData(activity, "", week, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the store's purchase flow opened", 1, store.billingFlows);
        assertFalse(AdBrandManager.getInstance().hasUnlockedFeatures());
        assertFalse(AdBrandManager.getInstance().isSubscribed());
    }

    @Test
    public void castingStaysLockedForAnUnpaidUserOnceTheFreeCastsAreUsed() throws Exception {
        // The count is preset before the screen opens, giving the state the test's name describes
        // as the free casts being used up.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), AppConstants.KEY_AD_CLICK_COUNT, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CastActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), "http://127.0.0.1/video/7.mp4");
        Activity activity = Screens.open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        View[] found = new View[1];
        // the device list fills in when discovery reports the device
        TestServer.await(() -> {
            Screens.layout(root, 1080, 1920);
            found[0] = Screens.findText(root, StandInDevice.NAME);
            return found[0] != null;
        });
        View device = found[0];
        assertNotNull(device);
        // the stand-in device lives for the whole run: forget what earlier tests played on it
        StandInDevice standIn = (StandInDevice) DiscoveryManager.getInstance().getAllDevices().get(StandInDevice.IP_ADDRESS);
        standIn.getReceiver().media = null;
        device.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the premium page opens", next);
        // isAssignableFrom accepts PremiumActivity or any subclass of it; classOf resolves the
        // class from the intent's component name.
        assertTrue(PremiumActivity.class.isAssignableFrom(classOf(next)));
        assertNull("nothing was sent to the device", standIn.getReceiver().media);
    }

    @Test
    public void aBannerPlacementShowsItsStandInUnlessPremium() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        // showBanner adds exactly one LevelPlayBannerAdView to the slot, and hideBanner removes it
        // again.
        AdBannerManager.getInstance().showBanner(slot, activity);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof LevelPlayBannerAdView);

        AdBannerManager.getInstance().hideBanner();
        assertEquals("closing the banner leaves the page as it was", 0, slot.getChildCount());
        assertFalse(activity.isFinishing());
    }

    /** Cancelling the premium prompt of a list's ad row, under the list's header, removes that ad row. */
    @Test
    public void cancellingTheAdRowsPromptRemovesThatRowBelowAHeader() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(activity, "1", "Movies");
        adapter.replaceData(sectionAdSection());
        // Data is set before the header is added; the helper expects the header at adapter
        // position 0.
        adapter.addHeaderView(new View(activity));
        cancelTheAdRowsPromptUnderTheHeader(activity, adapter);
    }

    /** The same for a filter page's section list, which also has a header view above its rows. */
    @Test
    public void cancellingTheSectionListsAdPromptRemovesThatRowBelowAHeader() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeSectionAdapter adapter = new HomeSectionAdapter(activity, "1", "1", "", "");
        adapter.setItems(sectionAdSection());
        adapter.addHeaderView(new View(activity));
        cancelTheAdRowsPromptUnderTheHeader(activity, adapter);
    }

    /** A section, an ad row and a section. */
    private static List<HomeSectionBean> sectionAdSection() {
        List<HomeSectionBean> sections = new ArrayList<>();
        // With the header first, these three sections land at adapter positions 1, 2 and 3, with
        // type 2 at position 2.
        for (int type : new int[]{3, 2, 3}) {
            HomeSectionBean section = new HomeSectionBean();
            section.type = type;
            sections.add(section);
        }
        return sections;
    }

    /** Shows the adapter (its header added) and cancels the ad row's premium prompt: that row goes, the section after it stays. */
    private static void cancelTheAdRowsPromptUnderTheHeader(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Laying the list out creates view holders, without which
        // findViewHolderForAdapterPosition(2) would return null.
        Screens.layout(list, 1080, 1920);

        // rows: header, section, ad, section; the ad's slot holds the banner and the prompt icon
        ViewGroup ad = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_aoM7);
        // The last child of ll_aoM7 is clicked, so this only works while the prompt icon stays the
        // slot's last child.
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        // The cancel button is found by its text, R.string.Cancel2, inside the ad row.
        Screens.findText(ad, activity.getString(R.string.Cancel2)).performClick();

        // Four rows become three, leaving header, section and section, so positions 1 and 2 both
        // report type 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals("the ad row is gone, the section after it stays", 3, adapter.getItemViewType(2));
    }

    /**
     * Resolves the intent's component to a Class; an unknown name fails the test with an
     * AssertionError instead of a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
