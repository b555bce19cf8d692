/*
 * Builds its content in code as a scrolling vertical list, one text row for each entry of the
 * video's list. Tapping a row passes its index and entry to the callback and leaves the dialog
 * open. Every dismissal calls the callback's onReset. The type and movie id are only stored and
 * returned by their getters.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnotra.youngtunes.data.bean.ListItemBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.ui.adapter.DataLoadCallback;

import java.util.List;

/**
 * Lists the titles promoted beside a video (its sidebar): choosing one reports it with its
 * position to the callback, closing the dialog reports a reset.
 */
public class ActionDialog2 extends BaseDialog {

    private final String type;
    private final VideoInfoBean videoInfo;
    private final String movieId;
    private final DataLoadCallback callback;

    public ActionDialog2(String type, Activity activity, VideoInfoBean videoInfo, String movieId, DataLoadCallback callback) {
        super(activity);
        this.type = type;
        this.videoInfo = videoInfo;
        this.movieId = movieId;
        this.callback = callback;
        // Registered in the constructor, so onReset runs on every dismissal, whether from back, an
        // outside tap or a dismiss() call.
        setOnDismissListener(dialog -> {
            if (this.callback != null) {
                this.callback.onReset();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class gives no layout id, so the base onCreate sets no content view, and the list
        // built below is the only content.
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // With no video info, or no list in it, the dialog shows an empty scroll view.
        List<ListItemBean> items = videoInfo != null ? videoInfo.mls : null;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // The index and entry are copied into finals so that each row's handler keeps its
                // own pair. The index is the entry's place in the video's list.
                final int position = i;
                final ListItemBean item = items.get(i);
                TextView row = new TextView(getContext());
                row.setText(item.title);
                row.setOnClickListener(v -> {
                    if (callback != null) {
                        // The dialog stays open after a pick; only a later dismissal triggers
                        // onReset.
                        callback.onItemLoaded(position, item);
                    }
                });
                list.addView(row);
            }
        }
        setContentView(scroll);
    }

    public String getType() {
        return type;
    }

    public String getMovieId() {
        return movieId;
    }
}
