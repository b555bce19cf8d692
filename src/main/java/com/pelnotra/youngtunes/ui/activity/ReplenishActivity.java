package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.ui.fragment.MovieFilterFragment;

/**
 * The page the search feed's "more to add" card opens: the whole movie list that the card
 * previews (the same request with every filter at "all"), with its filters.
 */
public class ReplenishActivity extends TitlePageActivity {

    @Override
    protected String pageClassName() {
        return MovieFilterFragment.class.getName();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ReplenishActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
