package com.pelnotra.youngtunes.hub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.activity.ArtistActivity;
import com.pelnotra.youngtunes.ui.activity.ContainerActivity;
import com.pelnotra.youngtunes.ui.activity.ProfilePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("artist-7", started.getStringExtra(ArtistActivity.EXTRA_ID));
        assertEquals(1, started.getIntExtra(ArtistActivity.EXTRA_TYPE, 0));

        ArtistActivity screen = Robolectric.buildActivity(ArtistActivity.class, started).setup().get();
        assertEquals("Some Artist", ((TextView) screen.findViewById(R.id.tv_hub_title)).getText().toString());
    }

    @Test
    public void containerShowsTitleFromItsArgumentsAndNamesThePage() {
        // As UIHelper.openTagDetail builds it: the title inside EXTRA_ARGS, the page as its value.
        Bundle args = new Bundle();
        args.putString(ContainerActivity.EXTRA_TITLE, "Rock");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.EXTRA_PAGE, ProfilePage.SETTING.getValue());
        intent.putExtra(ContainerActivity.EXTRA_ARGS, args);

        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertEquals(ProfilePage.SETTING, screen.getPage());
        assertEquals("Rock", ((TextView) screen.findViewById(R.id.tv_hub_title)).getText().toString());
    }
}
