/*
 * Shows search results for single songs, each row with a title, artist, duration, play count and
 * cover. Only view type 0 is registered, and convert fills a row only for that type. Tapping a
 * row's tap area builds a Song from the result, reports that the menu was opened and opens
 * SongOptionsDialog2 for it. The category value is passed both to the report and to the dialog.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SearchYoutubeBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.model.SourceInfoBean;
import com.pelnotra.youngtunes.ui.fragment.TopTracksFragment;
import com.pelnotra.youngtunes.ui.popwindow.SongOptionsDialog2;
import com.pelnotra.youngtunes.util.CountFormatter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

/**
 * 搜索单曲列表adapter
 */

public class SearchResultAdapter4 extends BaseMultiItemQuickAdapter<SearchYoutubeBean.SearchYoutubeBeanNew2, BaseViewHolder> implements View.OnClickListener, com.chad.library.adapter.base.module.LoadMoreModule {

    private String keyword;
    private Context context;
    private List<SearchYoutubeBean.SearchYoutubeBeanNew2> results;
    /**
     * Sent with the menu event and to the options dialog; it stays 0 until setCategory is called.
     */
    private int category;
    private int viewMode;

    private String subtitle;

    public SearchResultAdapter4(Context context, List<SearchYoutubeBean.SearchYoutubeBeanNew2> results , String subtitle) {
        super(results);
        this.context = context;
        this.results = results;
        this.subtitle = subtitle;
        addItemType(0, R.layout.cropoffc);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchYoutubeBean.SearchYoutubeBeanNew2 item) {
        if (helper.getItemViewType() == 0) {
            //填充数据
            String title = "";
            String artist = "";
            try {
                title = item.description;

            } catch (Exception e) {
                title = "";

            }
            try {
                artist = item.artist_name + "";

            } catch (Exception e) {
                artist = "";
            }
            // The title text comes from the result's description field.
            helper.setText(R.id.btn_aPt7, title);
            helper.setText(R.id.sp_aQA6, artist);
            ImageView iv_album_cover = (ImageView) helper.getView(R.id.ll_anP9);
            TextView tv_song_length = (TextView) helper.getView(R.id.ll_apf1);
            TextView tv_hot_num = (TextView) helper.getView(R.id.fl_aoj2);

            // The duration is shown as the already-formatted string from the result.
            tv_song_length.setText(item.length_formated);
            String hotNumTxt = CountFormatter.formatBrowserCount(context,item.browser_count);
            tv_hot_num.setText(hotNumTxt);

            ImageLoader.loadWithPlaceholder(context, iv_album_cover,
                    item.cover, R.drawable.thenrecursivespll);


            //给每首歌绑定事件
            helper.getView(R.id.ll_ahq7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Song takes the description as its name and the result's youtube id, with
                    // two empty strings between them.
                    Song song = new Song(item.description, "", "", item.artist_name, item.youtube_id);
                    showSongPopup(song);
                }
            });

        }
    }

    /**
     * context must be an Activity, because it is cast to one for the dialog.
     */
    private void showSongPopup(Song song) {
        // The event is sent before the dialog is built, with a fixed 5, an empty string and
        // TopTracksFragment's current load state.
        EventReporter.reportSongMenuOpen(category, 5, "", TopTracksFragment.loadState);
        final SongOptionsDialog2 popup = new SongOptionsDialog2((Activity) context, song, category, 3);
        SourceInfoBean sourceBean = new SourceInfoBean();
        // Marks the dialog's source as coming from home and carries the song's youtube id.
        sourceBean.isFromHome = true;
        sourceBean.youtubeId = song.youtube_id;
        popup.setSourceInfo(sourceBean);
        popup.setListener(new SongOptionsDialog2.OptionsCallback() {
            @Override
            public void onQueueSelected() {

            }

            @Override
            public void onPlaySelected() {

            }

            @Override
            public void onPlaylistResult(boolean choice) {
                // A playlist result closes the dialog whatever choice it reports; the queue and
                // play callbacks do nothing here.
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
        if (!popup.isShowing())
            popup.show();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onClick(View v) {

    }
}
