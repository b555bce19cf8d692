package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/** The board page a movie's board label opens: BoardActivity under the name MovieAdapter uses. */
public class BoardListActivity extends TitlePageActivity {

    public static void startPage(Context context, String type, String id1, String id2) {
        BoardActivity.start(context, type, id1, id2, "");
    }
}
