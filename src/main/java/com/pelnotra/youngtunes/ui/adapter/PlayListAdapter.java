/*
 * Shows playlist search results in a multi-type list where ordinary playlists and ad slots share
 * one data list. convert dispatches on the view type: playlist rows load the cover and name,
 * forward row taps to a PlayListClickListener, and attach an AlbumPlayer to a play button, while
 * ad rows hand their container to AdBannerManager. When a banner is ready, a prompt icon is added
 * to the slot. Tapping it clears the slot, refreshes the list, posts an ItemRemovedEvent on the
 * event bus and reports an event. The search keyword is kept for name matching and event
 * reporting.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistResultBean;
import com.pelnotra.youngtunes.data.event.ItemRemovedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.util.AlbumPlayer;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.List;

public class PlayListAdapter extends BaseMultiItemQuickAdapter<PlaylistResultBean.DataBean.PlayListBean, BaseViewHolder> implements View.OnClickListener, com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * Same list reference as the one given to the base adapter; used here only to size the range
     * refresh after an ad slot is cleared.
     */
    private List<PlaylistResultBean.DataBean.PlayListBean> playLists;
    private String keyword;
    private Activity activity;

    public PlayListAdapter(Activity activity,List<PlaylistResultBean.DataBean.PlayListBean> lists,String keyword) {
        super(lists);
        this.activity = activity;
        this.playLists = lists;
        this.keyword = keyword;
        // Layouts for type 0 rows (playlists) and type 1 rows, the ad slots picked out in
        // getDefItemViewType.
        addItemType(0, R.layout.helpcombo);
        addItemType(1, R.layout.toolcomprisescop);
        initialize();
    }

    private void initialize(){

    }

    @Override
    protected void convert(BaseViewHolder helper, PlaylistResultBean.DataBean.PlayListBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                ImageView imageView = ((ImageView) helper.getView(R.id.fl_adN1));
                // The cover is concatenated onto an empty string, so a null cover becomes the text
                // "null" rather than a null URL.
                ImageLoader.displayImage(activity,imageView,""+item.getCover());
                if (item.getName() != null) {
                    String album = item.getName();
                    String albumLC = album.toLowerCase();
                    // The match ignores case: keyword "Rock" against name "Classic ROCK" compares
                    // "rock" with "classic rock" and matches.
                    String q = keyword.toLowerCase();
                    if (albumLC.contains(q)) {
                        helper.setText(R.id.sp_ajl7, album);
                    } else {
                        helper.setText(R.id.sp_ajl7, ""+item.getName());
                    }
                }

                helper.getView(R.id.rl_aQc5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(clickListener != null){
                            // Layout position counts header views, so subtracting the header count
                            // gives the index in the data list; with one header, row 3 reports
                            // position 2.
                            clickListener.onPlayListClick(view,helper.getLayoutPosition()-getHeaderLayoutCount(),item);
                        }
                    }
                });

                // A new Playlist and AlbumPlayer are built on every bind, tying the player to this
                // row's state TextView.
                final Playlist playlist = createAlbum(item.getName(),""+item.getId(),item.getCover());
                final AlbumPlayer albumPlayer = new AlbumPlayer(activity,(TextView) helper.getView(R.id.sp_acg6),playlist);
                albumPlayer.prepare();
                helper.getView(R.id.fl_aht9).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event code is chosen from the state before the flag is flipped: 9
                        // when it was playing, 8 when it was not.
                        if(albumPlayer.playing){
                            EventReporter.reportSourceEvent(9,""+playlist.albumId,keyword);
                        }else {
                            EventReporter.reportSourceEvent(8,""+playlist.albumId,keyword);
                        }
                        albumPlayer.playing = !albumPlayer.playing;
                        albumPlayer.pause();
                        albumPlayer.resume();
                    }
                });

                break;
            case 1:
                RelativeLayout adView = helper.getView(R.id.ll_aoM7);
                // No break follows, but this is the last case, so nothing falls through.
                showAd(adView,helper);

        }
    }

    private void showLayout(LinearLayout drawerLayout){
    }

    private PlayListClickListener clickListener;

    public void setClickListener(PlayListClickListener listener){
        clickListener = listener;
    }

    public interface PlayListClickListener{

         void onPlayListClick(View view, int position, PlaylistResultBean.DataBean.PlayListBean item);

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Copies the fields and calls prepare on the new Playlist before it is handed to an
     * AlbumPlayer.
     */
    private Playlist createAlbum(String title,String id, String imageUrl) {
        Playlist album = new Playlist();
        album.name = title;
        album.albumId = id;
        album.cover = imageUrl;
        album.prepare();
        return album;
    }

    // Items whose cover equals the resolved marker are shown as ad slots (type 1).
    @Override
    protected int getDefItemViewType(int position) {
        if (TextUtils.equals(getData().get(position).getCover(), StringResolver.resolve("",""))) {
            return 1;
        }
        // Rows that are not ad slots fall back to the base class's type lookup.
        return super.getDefItemViewType(position);
    }

    public void showAd(final RelativeLayout layout, final BaseViewHolder helper){
        // The prompt icon is added only after the banner reports ready, so a slot whose ad never
        // loads gets no icon.
        AdBannerManager.getInstance().showBannerWithCallback(layout, new AdBannerManager.BannerReadyCallback() {
            @Override
            public void onBannerReady() {
               showPopupAd(activity,layout,1,helper);

            }
        },activity);
    }

    private void showPopupAd(Context context,final RelativeLayout layout,final int type, final BaseViewHolder holder){
        // type selects how the list refreshes once the slot is cleared; showAd passes 1, which
        // refreshes every row.
        PremiumPromptHelper.addPromptIcon(context, layout, type, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Removes the banner and the icon from the slot before any refresh.
                layout.removeAllViews();
                if(type == 1){
                    notifyDataSetChanged();
                }else if(type == 2){
                    notifyItemRemoved(holder.getLayoutPosition());
                    // Rebinds the rows from the cleared position to the end: with 10 playlists and
                    // position 4, that is 6 rows.
                    notifyItemRangeChanged(holder.getLayoutPosition(),playLists.size()-holder.getLayoutPosition());
                }
                // The event carries the layout position, which includes any header offset, unlike
                // the position given to PlayListClickListener.
                EventBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));

                EventReporter.reportPairEvent(2,7);
            }
        });
    }
}
