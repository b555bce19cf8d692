/*
 * Lists saved videos, showing each one's title, a formatted line built from size, type and date,
 * and a cover. The cover comes from the local file when it exists, otherwise from a URL built from
 * the video id. Each row's view holder routes taps in three ways. Tapping the row starts playback
 * of the whole list from that row. Tapping the favorite area opens a song menu (or saves the song)
 * for VIP or Pro users, and toggles the favorite state for everyone else. Tapping the more button
 * is forwarded to the ItemClickListener. setType only selects which event pair is reported, while
 * favorite ids, source options and the playlist name come in through setters.
 */
package com.pelnotra.youngtunes.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.mvc.model.ListOptionBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistInfoBean;
import com.pelnotra.youngtunes.mvc.model.VideoBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.SongCacheUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 歌曲列表Adapter
 */

public class SongListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VideoBean> songs;
    /**
     * Defaults to 0; only the values 0 and 1 produce click reports.
     */
    private int type;
    private PlaylistInfoBean playlist;

    private ItemClickListener itemClickListener;
    private LayoutInflater inflater;
    /**
     * Ids that show the favorite icon for VIP/Pro users. setFavoriteIds replaces the list as a
     * whole, and isFavorite reads it during binding.
     */
    private List<String> favoriteIds = new ArrayList<>();
    /**
     * When true, a VIP/Pro favorite-area tap saves an uncached song under sourceTag instead of
     * always opening the song menu.
     */
    private boolean useSourceOptions = false;
    private String sourceTag = SongCacheUtils.songKeyPrefix;


    public SongListAdapter2(Context context, List<VideoBean> songs, ItemClickListener itemClickListener) {
        this.context = context;
        this.songs = songs;
        this.itemClickListener = itemClickListener;
    }

    public void setType(ListOptionBean model) {
        // A null model leaves the previous type in place.
        if(model == null) {
            return;
        }
        type = model.type;
    }

    public void setSourceOptions(boolean enabled, String tag) {
        useSourceOptions = enabled;
        sourceTag = tag;
    }

    public void setFavoriteIds(List<String> ids) {
        // The list is cleared before adding, so if addAll throws (for example on a null list), the
        // caught exception leaves no favorites rather than the old ones.
        try {
            favoriteIds.clear();
            favoriteIds.addAll(ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlaylist(PlaylistInfoBean playlist) {
        // Only its name is read, to title the playlist built in openPlaylistPlayer; when it or its
        // name is null, the title is empty.
        this.playlist = playlist;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SongViewHolder viewHolder = (SongViewHolder) holder;
        VideoBean songsBean = songs.get(position);
        viewHolder.titleView.setText(songsBean.title);
        viewHolder.subtitleView.setText(TextFormatter.format(StringResolver.getResolver().getString(320), songsBean.size, songsBean.video_type, songsBean.date));

        // A local file at the stored path takes precedence over the remote thumbnail; otherwise
        // the URL is the video id wrapped in two resolved strings.
        File localVideo = new File(songsBean.path);
        if(localVideo.exists()) {
            ImageLoader.loadImage(context, viewHolder.coverView, songsBean.path);
        } else {
            String imgUrl = StringResolver.resolve("", "")+songsBean.ytbid+StringResolver.resolve("", "");
            ImageLoader.loadImage(context, viewHolder.coverView, imgUrl);
        }

        // VIP and Pro status are read through two different preference helpers, and either one
        // shows the favorite area.
        boolean isVIP = PrefsHelper.getBoolean(context, AppConstants.KEY_VIP, false);
        boolean isPro = (boolean) PrefsUtil.getPreference(context, AppConstants.KEY_PRO, false);

        if(isVIP || isPro) {
            viewHolder.favoriteLayout.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.GONE);
            // The icon is chosen from favoriteIds, not from the bean's isFavoutite flag, so it
            // reflects whatever setFavoriteIds last supplied.
            if(isFavorite(songsBean.ytbid)) {
                viewHolder.coverImage.setMyImageDrawable(441);
            } else {
                viewHolder.coverImage.setMyImageDrawable(400);
            }
        } else {
            // The divider is hidden in both branches; non-VIP rows get a fixed drawable instead of
            // an icon that depends on favorites.
            viewHolder.coverImage.setImageDrawable(AppContext.getDrawable(R.drawable.sizenavigaterng));
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Scans favoriteIds in order. It returns false when nothing matches, and also when a
     * comparison throws, such as a null songId checked against a non-empty list.
     */
    private boolean isFavorite(String songId) {
        try {
            for (String value: favoriteIds) {
                if (songId.equals(value)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A missing context is taken from the parent, and the inflater is built once and reused
        // for every later holder.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.hugeconnectblst, parent, false);
        return new SongViewHolder(view);
    }

    /**
     * A non-static inner class, so its click handling can read type, context and the adapter's
     * list directly; one instance listens on all three tappable views.
     */
    private class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout rootLayout;
        private ImageView coverView;
        private TextView titleView;
        private TextView subtitleView;
        private RelativeLayout favoriteLayout;
        private IconView coverImage;
        private View divider;
        private ImageView moreButton;

        public SongViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rv_asw5);
            coverView = itemView.findViewById(R.id.ll_aIU0);
            titleView = itemView.findViewById(R.id.btn_aPt7);
            subtitleView = itemView.findViewById(R.id.sp_aRY7);
            favoriteLayout = itemView.findViewById(R.id.fl_aiD3);
            coverImage = itemView.findViewById(R.id.sp_atu7);
            divider = itemView.findViewById(R.id.sa_acz5);
            moreButton = itemView.findViewById(R.id.iv_aFU4);
            bindClickListeners();
        }

        private void bindClickListeners(){
            rootLayout.setOnClickListener(this);
            favoriteLayout.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id. getLayoutPosition gives the row's current
            // position, which the helper methods use to index songs.
            switch (view.getId()) {
                case R.id.rv_asw5:
                    // Types other than 0 and 1 skip the report but still open the player.
                    if (type == 0) {
                        EventReporter.noopIntPair(1, 6);
                    } else if (type == 1) {
                        EventReporter.noopIntPair(2, 6);
                    }
                    openPlaylistPlayer(getLayoutPosition());
                    break;
                case R.id.fl_aiD3:
                    if (type == 0) {
                        EventReporter.noopIntPair(1, 7);
                    } else if (type == 1) {
                        EventReporter.noopIntPair(2, 7);
                    }

                    boolean isVIP = PrefsHelper.getBoolean(context, AppConstants.KEY_VIP, false);
                    boolean isPro = (boolean) PrefsUtil.getPreference(context, AppConstants.KEY_PRO, false);
                    // VIP and Pro users reach playSingleSong here; everyone else toggles the
                    // favorite state.
                    if(isVIP || isPro) {
                        playSingleSong(getLayoutPosition());
                    } else {
                        toggleFavorite(getLayoutPosition());
                    }
                    break;
                case R.id.iv_aFU4:
                    // The listener from the constructor must be non-null, or this tap throws.
                    itemClickListener.onItemClick(view, getLayoutPosition());
                    break;
                default:
                    break;
            }
        }
    }

    private void playSingleSong(int position) {
        // A one-shot flag. The first time it reads true (its default when unset), it is stored as
        // false and every row is rebound; later calls skip this step.
        if(PrefsHelper.getBoolean(context, StringResolver.resolve("", ""), true)) {
            PrefsHelper.putBoolean(context, StringResolver.resolve("", ""), false);
            notifyDataSetChanged();
        }

        VideoBean songsBean = songs.get(position);
        boolean isVIP = PrefsHelper.getBoolean(context, AppConstants.KEY_VIP, false);
        boolean isPro = (boolean) PrefsUtil.getPreference(context, AppConstants.KEY_PRO, false);

        // Status is read again; without VIP or Pro the method ends after the flag step.
        if(isVIP || isPro) {
            Song song = new Song(songsBean.title, "", "", songsBean.artist, songsBean.ytbid);
            List<Song> playList = new ArrayList<>();
            playList.add(song);

            // With source options on, a song that is already cached or saved opens the menu, and
            // any other song is saved under sourceTag instead. For example, an id that is neither
            // cached nor saved leads to saveSongs(sourceTag, [song]) and no menu.
            if(useSourceOptions) {
                boolean isCachedSaved = SongCacheUtils.isSavedSong(playList.get(0).youtube_id);
                boolean isCached = SongCacheUtils.isSongCached(playList.get(0).youtube_id);
                if(isCached || isCachedSaved) {
                    DialogUtil.showSongMenu(context, playList, 9);
                } else {
                    SongCacheUtils.saveSongs(sourceTag, playList);
                }
            } else {
                DialogUtil.showSongMenu(context, playList, 9);
            }
        } else {
            return;
        }
    }

    /**
     * Builds a Playlist of every row in list order, so the tapped position maps straight to
     * playingIndex. Tapping the third of five rows gives a five-song playlist with playingIndex 2,
     * which is set before prepare and playback.
     */
    private void openPlaylistPlayer(int position) {
        VideoBean songsBean = songs.get(position);

        List<Song> playList = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            VideoBean insideBean = songs.get(i);
            Song song = new Song(insideBean.title, "", "", insideBean.artist, insideBean.ytbid);
            playList.add(song);
        }
        Playlist playlist = new Playlist();
        playlist.addSong(playList, 0);
        if(this.playlist != null && this.playlist.name != null) {
            playlist.name = this.playlist.name;
        } else {
            playlist.name = "";
        }

        playlist.playingIndex = position;
        playlist.prepare();
        UIHelper.playPlaylist(context, playlist, 3, 103, 1, null);
    }

    /**
     * Asks DataManager to set the one-song playlist to the opposite of the bean's current flag, on
     * the IO scheduler. The flag is flipped and a toast shown only when a result arrives on the
     * main thread. Errors and completion are ignored, so a failed call leaves the flag unchanged.
     */
    private void toggleFavorite(final int position) {
        final VideoBean bean = songs.get(position);
        Song song = new Song(bean.title, "", "", bean.artist, bean.ytbid);
        List<Song> playList = new ArrayList<>();
        playList.add(song);

        Playlist playlist = new Playlist();
        playlist.addSong(playList, 0);

        DataManager.getInstance().setPlaylistFavorite(playlist, !bean.isFavoutite).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Playlist playlist) {
                        // The flag read here still holds its value from before the call, so false
                        // means the request was to add: it becomes true with one message, and true
                        // becomes false with the other.
                        if(!bean.isFavoutite) {
                            bean.isFavoutite = true;
                            ToastUtils.show(context, StringResolver.getResolver().getString(147));
                        } else {
                            bean.isFavoutite = false;
                            ToastUtils.show(context, StringResolver.getResolver().getString(4));
                        }
                        // Listeners receive the playlist emitted by DataManager, which shadows the
                        // one built above.
                        EventBus.getDefault().post(new PlaylistChangedEvent(playlist));
                    }
                });
    }

    /**
     * Receives taps on the more button along with the row's layout position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
