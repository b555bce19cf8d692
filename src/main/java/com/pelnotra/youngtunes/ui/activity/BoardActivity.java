package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/** The board page: a board type, its two ids and the place that opened it; the board (id 1) is a list of movies. */
public class BoardActivity extends TitlePageActivity {

    public static void start(Context context, String boardType, String boardId1, String boardId2, String source) {
        ListDetailActivity.open(context, boardId1, null, null, null);
    }
}
