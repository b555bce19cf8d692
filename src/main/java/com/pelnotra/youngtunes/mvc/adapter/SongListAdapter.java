/*
 * Renders one home-page section (a HomeModuleBean) as square cards and turns taps into playback,
 * screen opening or downloads. setSection must run before the list is shown, because section and
 * items are only assigned there and binding, counting and clicks all read them. The section's
 * data_type decides behaviour: "1" cards are songs that show a download control whose state comes
 * from the local DownloadBean table, while "2" and "3" cards open other screens. Container taps
 * call play and download-button taps call download; each reports an event through EventReporter.
 */
package com.pelnotra.youngtunes.mvc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.mvc.fragment.OnlineSongFragment;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.mvc.model.HomeCardBean;
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.ui.widget.CircleProgressView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    /**
     * Alias of section.data, assigned only in setSection.
     */
    private List<HomeCardBean> items;

    /**
     * May be null from the constructor. onCreateViewHolder fills it from the parent before
     * creating a holder, which matters because SongViewHolder uses it to size cards.
     */
    private Context context;

    public SongListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 下载
     */
    private void download(int position) {
        HomeCardBean bean = items.get(position);
        // Downloads go ahead only for pro users or when the download-enabled preference is true;
        // otherwise the tap returns silently with no report.
        boolean isPro = PrefsHelper.getBoolean(context, AppConstants.KEY_IS_PRO, false);
        if (!isPro && !(Boolean) PrefsUtil.get(context, AppConstants.KEY_DOWNLOAD_ENABLED, Boolean.FALSE)) {
            return;
        }
        //数据上报
        EventReporter.reportDeviceInfo("", "10", section.data_type, section.secname, section.name, bean.yid, "", "", "");
        // Download source "4" is stored in preferences before the dialog starts.
        PrefsHelper.putString(context, AppConstants.KEY_DOWNLOAD_SOURCE, "4");

        // The card is wrapped as a one-element song list to match the list parameter of
        // DialogUtil.downloadSongs.
        Song song = new Song(bean.name, "", "", bean.artist_name, bean.yid);
        List<Song> songList = new ArrayList<>();
        songList.add(song);
        DialogUtil.downloadSongs(context, songList, 1, new DialogUtil.PlayerHelperCallback() {
            @Override
            public void onFinished() {
                // Only the tapped row is rebound when the dialog finishes, so its download control
                // rereads the database. The position is the one captured at tap time.
                notifyItemChanged(position);
            }
        });
    }

    private DownloadBean findSongByYid(String yid) {
        // Returns the first DownloadBean whose youtube_id column matches yid, or null when the
        // query gives null or no rows. yid + "" turns a null yid into the string "null" instead of
        // passing null.
        List<DownloadBean> songs = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", yid + ""));
        if (songs != null && songs.size() > 0) return songs.get(0);
        songs = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", yid + ""));
        if (songs != null && songs.size() > 0) return songs.get(0);
        return null;
    }

    /**
     * 是否存在歌曲
     */
    private boolean containsSelectedId(String yid) {
        try {
            // Linear scan of the static OnlineSongFragment.youtubeIds. A null list or a null yid
            // throws inside the try, and the method then returns false.
            for (String s : OnlineSongFragment.youtubeIds) {
                if (yid.equals(s)) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void subscribeTopic(final String token) {
        if (token == null || !token.isEmpty()) {
            try {
                // Exceptions thrown while starting the subscription are swallowed. The subscribed
                // flag is stored only when the task succeeds, so play tries again on later taps
                // until one subscription succeeds.
                FirebaseMessaging.getInstance().subscribeToTopic(token).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_TOPIC_SUBSCRIBED, Boolean.TRUE);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 播放
     */
    private void play(int position) {
        HomeCardBean bean = items.get(position);
        // Every tap checks this flag first, so the topic subscription is attempted on each play
        // until it has once succeeded.
        if (!(Boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_TOPIC_SUBSCRIBED, Boolean.FALSE)) {
            subscribeTopic(StringResolver.buildTopic("", ""));
        }
        // For song sections every card becomes a Song in display order, with the card's order as
        // the third argument. playingIndex is set to the tapped position. For example, tapping the
        // third of five cards queues all five songs and starts at index 2.
        if ("1".equals(section.data_type)) {
            List<Song> songs = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                HomeCardBean temp = items.get(i);
                Song song = new Song(temp.name, "", temp.order + "", temp.artist_name, temp.yid);
                songs.add(song);
            }
            Playlist playlist = new Playlist();
            playlist.addSong(songs, 0);
            playlist.name = section.name;
            playlist.playingIndex = position;
            playlist.prepare();
            UIHelper.playPlaylist(context, playlist, 1, 101, 1, null);

            //数据上报
            EventReporter.reportDeviceInfo("", "9", section.data_type, section.secname, section.name, bean.yid, "", "", "");
        } else if ("2".equals(section.data_type)) {
            // The card's name and id open the playlist screen; the report carries bean.id where
            // song sections put yid.
            UIHelper.openPlaylist(context, bean.name, bean.id, 0, 3);
            //数据上报
            EventReporter.reportDeviceInfo("", "9", section.data_type, section.secname, section.name, "", bean.id, "", "");
        } else if ("3".equals(section.data_type)) {
            // The whole card is serialized to JSON for the playlist screen. Any data_type other
            // than "1", "2" or "3" does nothing and reports nothing.
            FileHelper.openPlaylistActivity(context, JsonUtils.toJson(bean));
            //数据上报
            EventReporter.reportDeviceInfo("", "9", section.data_type, section.secname, section.name, "", "", bean.module_key, bean.name);
        }
    }

    /**
     * Null until setSection; data_type, secname and name drive binding, clicks and every report.
     */
    private HomeModuleBean section;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSection(HomeModuleBean section) {
        this.section = section;
        // items aliases section.data, so later changes to that list show through. Neither this
        // method nor the rest of the adapter calls notifyDataSetChanged after a new section.
        items = section.data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HomeCardBean bean = items.get(position);
        SongViewHolder viewHolder = (SongViewHolder) holder;
        viewHolder.title.setText(bean.name);
        ImageLoader.loadImage(context, viewHolder.cover, bean.cover);
        //播放量
        if (TextUtils.isEmpty(bean.play_cnts)) {
            viewHolder.playCountLayout.setVisibility(View.GONE);
        } else {
            String coutns = "";
            try {
                // play_cnts is divided by 1000 before formatting, so "2500" becomes 2.5. A value
                // that does not parse is ignored and leaves the play-count views as they were.
                double count = Double.parseDouble(bean.play_cnts) / 1000.0;
                coutns = TextFormatter.format("", count) + "";
                viewHolder.playCountText.setText(coutns + "");
                viewHolder.playCountLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        // Both download views start hidden, so cards of non-song sections show neither.
        viewHolder.downloadButton.setVisibility(View.GONE);
        viewHolder.statusIcon.setVisibility(View.GONE);
        //可下载控件
        if ("1".equals(section.data_type)) {
            // The button is shown for every song card, but its state is only updated when
            // downloads are allowed.
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
            boolean isPro = PrefsHelper.getBoolean(context, AppConstants.KEY_IS_PRO, false);
            if (isPro || (Boolean) PrefsUtil.get(context, AppConstants.KEY_DOWNLOAD_ENABLED, Boolean.FALSE)) {
                //歌曲总大小
                long totalSize = bean.getTotalSize();
                //查询该歌曲yid
                DownloadBean dbSong = findSongByYid(bean.yid);
                if (dbSong != null) {
                    // The database entry is checked first, in this order: status 8 sets icon 148
                    // and shows the status icon; status 1 shows only the spinner; status 300 or
                    // type 7 hide spinner, ring and status icon and leave the button as it was.
                    // Only when none of these match do the card's own fields decide.
                    if (dbSong.getDownStatus() == 8) {
                        viewHolder.progressRing.setVisibility(View.GONE);
                        viewHolder.loadingBar.setVisibility(View.GONE);
                        viewHolder.downloadButton.setMyImageDrawable(148);
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    } else if (dbSong.getDownStatus() == 1) {
                        viewHolder.progressRing.setVisibility(View.GONE);
                        viewHolder.loadingBar.setVisibility(View.VISIBLE);
                        viewHolder.downloadButton.setVisibility(View.GONE);
                        viewHolder.statusIcon.setVisibility(View.GONE);
                    } else if (dbSong.getDownStatus() == 300) {
                        viewHolder.loadingBar.setVisibility(View.GONE);
                        viewHolder.progressRing.setVisibility(View.GONE);
                        viewHolder.statusIcon.setVisibility(View.GONE);
                    } else if (dbSong.type == 7) {
                        viewHolder.loadingBar.setVisibility(View.GONE);
                        viewHolder.progressRing.setVisibility(View.GONE);
                        viewHolder.statusIcon.setVisibility(View.GONE);
                    } else if (bean.getDownStatus() == 8) {
                        viewHolder.loadingBar.setVisibility(View.GONE);
                        viewHolder.progressRing.setVisibility(View.GONE);
                        viewHolder.downloadButton.setMyImageDrawable(148);
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    } else if (bean.getDownType() == 3) {
                        //正在下载
                        if ((bean.getDownStatus() == 2) && (totalSize > 0)) {
                            viewHolder.downloadButton.setVisibility(View.GONE);
                            viewHolder.loadingBar.setVisibility(View.GONE);
                            viewHolder.statusIcon.setVisibility(View.GONE);
                            viewHolder.progressRing.setVisibility(View.VISIBLE);
                            viewHolder.progressRing.setProgress(360 * bean.getProgress() / 100);
                        } else if (bean.getDownStatus() == 8) {
                            viewHolder.downloadButton.setMyImageDrawable(148);
                            viewHolder.loadingBar.setVisibility(View.GONE);
                            viewHolder.statusIcon.setVisibility(View.VISIBLE);
                            viewHolder.progressRing.setVisibility(View.GONE);
                        } else {
                            viewHolder.loadingBar.setVisibility(View.VISIBLE);
                            viewHolder.progressRing.setVisibility(View.GONE);
                            viewHolder.downloadButton.setVisibility(View.GONE);
                            viewHolder.statusIcon.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.loadingBar.setVisibility(View.VISIBLE);
                        viewHolder.progressRing.setVisibility(View.GONE);
                        viewHolder.downloadButton.setVisibility(View.GONE);
                        viewHolder.statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    // No database entry means the button is shown with icon 148 and every progress
                    // view is hidden.
                    viewHolder.loadingBar.setVisibility(View.GONE);
                    viewHolder.progressRing.setVisibility(View.GONE);
                    viewHolder.downloadButton.setMyImageDrawable(148);
                    viewHolder.downloadButton.setVisibility(View.VISIBLE);
                    viewHolder.statusIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Created once, on the first onCreateViewHolder call, and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.highsemicolonwhol, parent, false);
        return new SongViewHolder(view);
    }

    private class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout container;

        RelativeLayout cardLayout;

        ImageView cover;

        TextView title;

        LinearLayout playCountLayout;

        TextView playCountText;

        IconView downloadButton;

        ProgressBar loadingBar;

        CircleProgressView progressRing;

        IconView statusIcon;

        public SongViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.sa_alo7);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.sp_aHg3);
            cover = (ImageView) itemView.findViewById(R.id.ll_aKw0);
            title = (TextView) itemView.findViewById(R.id.btn_aPt7);
            playCountLayout = (LinearLayout) itemView.findViewById(R.id.sa_aEw7);
            playCountText = (TextView) itemView.findViewById(R.id.rv_aqG1);
            downloadButton = (IconView) itemView.findViewById(R.id.sp_are7);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.rl_agi2);
            progressRing = (CircleProgressView) itemView.findViewById(R.id.iv_aaK0);
            statusIcon = (IconView) itemView.findViewById(R.id.rv_aDC2);
            // The status icon gets drawable 319 once here; binding only toggles its visibility.
            statusIcon.setMyImageDrawable(319);

            bindClickListeners();

            // Card side is (screen width minus 44dp) / 3, applied to both card and cover so each
            // is square. For example, a 1080px screen where 44dp is 132px gives (1080 - 132) / 3 =
            // 316px.
            int cardWidth = (DeviceInfo2.getScreenWidth(context) - DisplayUtils.dpToPx(context, 44.0F)) / 3;
            ViewGroup.LayoutParams params1 = cardLayout.getLayoutParams();
            params1.width = cardWidth;
            params1.height = cardWidth;
            cardLayout.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = cover.getLayoutParams();
            params2.width = cardWidth;
            params2.height = cardWidth;
            cover.setLayoutParams(params2);
        }


        private void bindClickListeners() {
            container.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Container taps play and download-button taps download; both use the layout position
            // at tap time.
            switch (v.getId()) {
                case R.id.sa_alo7:
                    play(getLayoutPosition());
                    break;
                case R.id.sp_are7:
                    download(getLayoutPosition());
                    break;
            }
        }
    }

}
