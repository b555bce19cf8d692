package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The board (ranking) page a movie's board label opens, with the board's type and ids. */
public class BoardListActivity extends TitlePageActivity {
    public static final String EXTRA_TYPE = "board_type";
    public static final String EXTRA_ID_1 = "board_id_1";
    public static final String EXTRA_ID_2 = "board_id_2";

    public static void startPage(Context context, String type, String id1, String id2) {
        Intent intent = new Intent(context, BoardListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID_1, id1);
        intent.putExtra(EXTRA_ID_2, id2);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
