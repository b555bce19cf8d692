/*
 * Opens screens the way the app's helpers launch them, through the same starter calls or intent
 * extras, and checks what each screen then shows. The artist test starts ArtistActivity from a
 * plain host and checks both the intent's extras and the title view. The tag test starts the local
 * TestServer, registers Answered as the default xUtils request tracker so finished requests are
 * recorded, and checks that the hot tag fragment appears and that its request reached the server's
 * root address. The container test builds its intent by hand with a page value and an argument
 * bundle.
 */
package com.pelnotra.youngtunes.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.ui.activity.ArtistActivity;
import com.pelnotra.youngtunes.ui.activity.ContainerActivity;
import com.pelnotra.youngtunes.ui.activity.ProfilePage;
import com.pelnotra.youngtunes.ui.activity.TagActivity;
import com.pelnotra.youngtunes.ui.fragment.HotTagFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestTracker;
import org.xutils.http.request.UriRequest;
import org.xutils.http.request.UriRequestFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens UIHelper opens, opened the way UIHelper opens them (UIHelper itself stays out of the
 * build until the players it names compile; see the hub report).
 */
@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

    @Test
    public void artistStarterOpensArtistScreenShowingItsTitle() {
        // UIHelper.openArtistPage(ctx, id, title, cover) calls ArtistActivity.start(ctx, id, title, 1, cover).
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArtistActivity.start(from, "artist-7", "Some Artist", 1, "cover.jpg");

        // The intent is taken off the host's shadow once and then reused to build the real screen
        // below.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("artist-7", started.getStringExtra(ArtistActivity.EXTRA_ID));
        // getIntExtra falls back to 0, so a missing type extra fails against the expected 1.
        assertEquals(1, started.getIntExtra(ArtistActivity.EXTRA_TYPE, 0));

        ArtistActivity screen = Robolectric.buildActivity(ArtistActivity.class, started).setup().get();
        assertEquals("Some Artist", ((TextView) screen.findViewById(R.id.tv_hub_title)).getText().toString());
    }

    @Test
    public void tagStarterShowsTheHotTagPageWhichAsksTheServerForItsTags() throws Exception {
        // HomeAdapter's tag row calls TagActivity.startWithType(activity, 1); the tags request's path is
        // hidden (blank), so it lands at the server's root, whose reply holds no tags
        String server = TestServer.start().url();
        // The tracker class is registered before the screen opens, so the request made while the
        // page is created is already tracked.
        UriRequestFactory.registerDefaultTrackerClass(Answered.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TagActivity.startWithType(from, 1);

        FragmentActivity screen = (FragmentActivity) Screens.open(shadowOf(from).getNextStartedActivity());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_hub_container) instanceof HotTagFragment);
        assertTrue(Screens.texts(screen.findViewById(R.id.fl_hub_container)).contains("424"));
        // The request finishes asynchronously; the tracker is unregistered by passing null only
        // after the first address arrives.
        TestServer.await(() -> !Answered.URLS.isEmpty());
        UriRequestFactory.registerDefaultTrackerClass(null);
        // Only the first recorded address is compared, and it must equal the server's base url
        // with nothing appended.
        assertEquals(server, Answered.URLS.get(0));
    }

    /** Notes the address of each xUtils request that the server answered. */
    public static class Answered implements RequestTracker {
        /**
         * A copy-on-write list lets tracker callbacks add entries while the test thread polls it.
         * It is static and never cleared, so every tracked request in the process adds to it.
         */
        static final List<String> URLS = new CopyOnWriteArrayList<>();

        /**
         * Only successful requests are recorded; every other callback does nothing, so a request
         * that fails never satisfies the wait.
         */
        @Override public void onSuccess(UriRequest request, Object result) {
            URLS.add(request.getRequestUri());
        }

        @Override public void onWaiting(RequestParams params) { }
        @Override public void onStart(RequestParams params) { }
        @Override public void onRequestCreated(UriRequest request) { }
        @Override public void onCache(UriRequest request, Object result) { }
        @Override public void onCancelled(UriRequest request) { }
        @Override public void onError(UriRequest request, Throwable ex, boolean isCallbackError) { }
        @Override public void onFinished(UriRequest request) { }
    }

    @Test
    public void containerShowsTitleFromItsArgumentsAndNamesThePage() {
        // As UIHelper.openTagDetail builds it: the title inside EXTRA_ARGS, the page as its value.
        Bundle args = new Bundle();
        // The title travels inside the EXTRA_ARGS bundle rather than as a top-level extra.
        args.putString(ContainerActivity.EXTRA_TITLE, "Rock");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContainerActivity.class);
        // The page goes in as its value, and getPage must map it back to the same ProfilePage
        // constant.
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.SETTING.getValue());
        intent.putExtra(ContainerActivity.EXTRA_ARGS, args);

        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertEquals(ProfilePage.SETTING, screen.getPage());
        assertEquals("Rock", ((TextView) screen.findViewById(R.id.tv_hub_title)).getText().toString());
    }
}
