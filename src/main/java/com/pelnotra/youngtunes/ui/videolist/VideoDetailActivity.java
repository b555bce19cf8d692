/*
 * Opens one video's page by packing its seven fields into an Intent under fixed extra keys, and
 * gives the base title page the key under which the title was stored.
 */
package com.pelnotra.youngtunes.ui.videolist;

import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.ui.activity.TitlePageActivity;

/** The page of one video of the video list: its title on top, its details in the extras. */
public class VideoDetailActivity extends TitlePageActivity {

    /**
     * These keys tie start to any code that reads the extras back, so renaming one of these
     * strings breaks the match with values stored under the old name.
     */
    static final String EXTRA_LINK = "video_link";
    static final String EXTRA_TITLE = "video_title";
    static final String EXTRA_GENRES = "video_genres";
    static final String EXTRA_RELEASE = "video_release";
    static final String EXTRA_DESCRIPTION = "video_description";
    static final String EXTRA_CATEGORY = "video_category";
    static final String EXTRA_BACKGROUND = "video_background";

    public static void start(Context context, String link, String title, String genres, String release,
                             String description, String category, String background) {
        // Each argument lands under its own key, and a null argument is stored as a null extra.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(EXTRA_LINK, link);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_GENRES, genres);
        intent.putExtra(EXTRA_RELEASE, release);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_BACKGROUND, background);
        context.startActivity(intent);
    }

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }
}
