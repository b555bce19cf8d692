package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The board page: a board type, its two ids and the place that opened it. */
public class BoardActivity extends TitlePageActivity {
    public static final String EXTRA_BOARD_TYPE = "board_boardType";
    public static final String EXTRA_BOARD_ID1 = "board_boardId1";
    public static final String EXTRA_BOARD_ID2 = "board_boardId2";
    public static final String EXTRA_SOURCE = "board_source";

    public static void start(Context context, String boardType, String boardId1, String boardId2, String source) {
        Intent intent = new Intent(context, BoardActivity.class);
        intent.putExtra(EXTRA_BOARD_TYPE, boardType);
        intent.putExtra(EXTRA_BOARD_ID1, boardId1);
        intent.putExtra(EXTRA_BOARD_ID2, boardId2);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
