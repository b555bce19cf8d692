/*
 * Binds each home banner card to a view by filling its title and description, hiding an info view
 * and loading the card image, and turns a tap on the image into an action chosen by the card's
 * type. Type 1 builds a song and adds it to the shared play queue in MusicRepository before
 * starting playback. Types 2 and 3 open other screens with the card's value, and type 10 opens
 * that value as a URI. Any other type does nothing after the event report.
 */
package com.pelnotra.youngtunes.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.model.HomeCardBean;
import com.pelnotra.youngtunes.ui.activity.DetailActivity;
import com.pelnotra.youngtunes.ui.widget.sivin.ItemBinderAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

/**
 *
 * banner Adapter
 */

public class BannerAdapter extends ItemBinderAdapter<HomeCardBean> {

    private Context context;

    public BannerAdapter(Context context, List<HomeCardBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    protected void bindTextView(TextView tv, HomeCardBean data) {

    }

    @Override
    public void bindView(View view, HomeCardBean bean) {

        // The card is copied to a final local so the anonymous click listener can capture it; each
        // rebind installs a new listener for the card now shown.
        final HomeCardBean homeCardBean = bean;
        ImageView bannerView = view.findViewById(R.id.ll_arZ9);
        TextView titleView = view.findViewById(R.id.btn_atg3);
        titleView.setText(bean.getNew_conf_name());

        TextView subtitleView = view.findViewById(R.id.sa_aFj5);
        subtitleView.setText(bean.getNew_conf_desc());

        View infoView = view.findViewById(R.id.sa_aKP3);
        infoView.setVisibility(View.GONE);

        ImageLoader.loadImageOption(context, bannerView, bean.img, false);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBannerAction(context, homeCardBean);
            }
        });
    }

    /**
     * The card's value string is used differently per type: as the last Song argument, as the id
     * passed to DetailActivity, as the category passed to openCategoryWithName, or parsed as a
     * URI.
     */
    private void handleBannerAction(Context context, HomeCardBean bean) {
        EventReporter.reportUserAction("18");
        int actionType = bean.getNew_conf_type();
        String actionTarget = bean.getNew_conf_value();
        String title = bean.getNew_conf_name();
        String artist = bean.getNew_conf_artist();
        switch (actionType) {
            case 1:
                //直接播放
                Song song = new Song(title, title, "", artist, actionTarget);
                // The shared queue is created lazily, so a banner tap works even before any other
                // playback has created it.
                if (MusicRepository.playQueue == null) {
                    MusicRepository.playQueue = new Playlist();
                }
                Playlist playlist = MusicRepository.playQueue;
                int playingIndex = playlist.playingIndex;
                // 尚未开始播放时从索引 0 插入
                if (playingIndex == -1) {
                    // Example: an unstarted queue has playingIndex -1, which becomes 0, so addSong
                    // receives position 0; a queue whose playingIndex is 3 is passed position 3
                    // unchanged.
                    playlist.playingIndex = playingIndex + 1;
                }
                playlist.addSong(song, playlist.playingIndex);
                UIHelper.playPlaylistWithAds(context, MusicRepository.playQueue, 0, -2, false,
                        116, 1, null);
                break;

            case 3:
                DetailActivity.startWithDetails(context, actionTarget, "", 1, "7");
                break;

            case 2:
                UIHelper.openCategoryWithName(context, null, actionTarget, 3, bean.new_img, 1);
                break;

            case 10:
                // ACTION_VIEW lets the system pick a handler for the URI; startActivity throws
                // ActivityNotFoundException if no installed app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionTarget));
                context.startActivity(intent);
                break;
        }
    }
}
