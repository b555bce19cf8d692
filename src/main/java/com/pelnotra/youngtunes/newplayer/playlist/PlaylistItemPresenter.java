/*
 * Fills one PlaylistViewHolder from a PlaylistItem and routes its clicks to a single
 * PlaylistItemListener. bindView sets the title, uploader and duration, and picks a thumbnail path
 * based on the item's thumbnail URL. It then chooses the status icon's visibility from two
 * preference flags and its image from the item type and the downloaded map the adapter supplies.
 * The listener and the map are plain fields read at click or bind time, so setting either later
 * affects only later clicks or binds.
 */
package com.pelnotra.youngtunes.newplayer.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.BitmapUtil;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

public class PlaylistItemPresenter {
    private final static String TAG = PlaylistItemPresenter.class.toString();


    private Context context;
    private Map<String, DownloadBean> downloadedBeans = new HashMap<>();

    public PlaylistItemPresenter(Context context) {
        this.context = context;
    }

    public void bindView(final PlaylistViewHolder viewHolder, final PlaylistItem item) {
        // A null or empty title leaves whatever text the recycled row already had.
        if (!TextUtils.isEmpty(item.getTitle())) {

            if (item.getTitle().contains(StringResolver.resolve("", ""))) {
                // Shows the text starting four characters past where the marker begins. For
                // example, a marker at index 2 gives t = 6, so a title of length 10 shows its last
                // four characters. A title no longer than t is shown whole.
                int t = item.getTitle().indexOf(StringResolver.resolve("", "")) + 4;
                if (item.getTitle().length() > t) {
                    String temp = item.getTitle().substring(t, item.getTitle().length());
                    viewHolder.titleView.setText("" + temp);
                } else {
                    viewHolder.titleView.setText("" + item.getTitle());
                }
            } else {
                viewHolder.titleView.setText("" + item.getTitle());
            }

        }



        // The uploader is cleared explicitly when absent, so a recycled row does not keep an
        // earlier uploader.
        if (!TextUtils.isEmpty(item.getUploader())) {
            viewHolder.uploaderView.setText(item.getUploader());
        } else {
            viewHolder.uploaderView.setText("");
        }

        // The duration is formatted only when positive; zero or negative durations collapse the
        // subtitle.
        if (item.getDuration() > 0) {
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(TimeFormatter.format(item.getDuration()));
        } else {
            viewHolder.subtitleView.setVisibility(View.GONE);
        }

        // When the thumbnail URL is non-empty and lacks the marker, a URL containing the default
        // storage directory name is loaded by URL. Any other such URL leads to item.url being
        // decoded as a 200 by 100 bitmap. Empty URLs and those with the marker go to loadUrl as
        // they are. Every path shows the same placeholder drawable.
        if (context != null) {
            if (!TextUtils.isEmpty(item.getThumbnailUrl()) && !item.getThumbnailUrl().contains(StringResolver.resolve("", ""))) {

                if (item.getThumbnailUrl().contains(StoragePaths.defaultDirName)) {

                    ImageLoader.loadUrl(context, viewHolder.menuButton, item.getThumbnailUrl(), R.drawable.thenrecursivespll);
                } else {
                    Bitmap bitmap = BitmapUtil.decodeBitmap(item.url, 200, 100);
                    ImageLoader.loadBitmap(context, viewHolder.menuButton, bitmap, R.drawable.thenrecursivespll);
                }
            } else {

                ImageLoader.loadUrl(context, viewHolder.menuButton, item.getThumbnailUrl(), R.drawable.thenrecursivespll);
            }
        }

        int visible = View.GONE;


        // isParseSong is true whenever the forced flag is set; otherwise it equals the enabled
        // flag.
        boolean isPlaylistSong = PrefsHelper.getBoolean(App.getContext(), PrefKeys.KEY_STATUS_ICON_ENABLED, false);
        boolean isFolderOpen = ((Boolean) PrefsUtil.get(App.getContext(), PrefKeys.KEY_STATUS_ICON_FORCED, false));
        boolean isParseSong = isFolderOpen ? true : isPlaylistSong;

        // the status icon is only shown for items that have an id
        boolean isCond = TextUtils.isEmpty(item.getId()) ? false : isParseSong;
        viewHolder.statusView.setVisibility(isCond ? View.VISIBLE : visible);

        // Type 3 items, and items whose id is found in the downloaded map, get drawable value 441,
        // and all others get 400. The lookup compares item.getId() with the adapter's keys, which
        // are stored ids with three characters cut off.
        if (item.getType() == 3) {
            viewHolder.statusView.setMyImageDrawable(441);
        } else {
            if (downloadedBeans.get(item.getId()) != null) {
                viewHolder.statusView.setMyImageDrawable(441);
            } else {
                viewHolder.statusView.setMyImageDrawable(400);
            }
        }


        // New listeners are attached on every bind so that each captures the item now shown in
        // this recycled holder. The row and the menu button both report onItemMenuClick.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemMenuClick(item, v);
                }
            }
        });

        viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemMenuClick(item, v);
                }
            }
        });

        // A long press is consumed only when a listener is set; otherwise returning false lets the
        // view handle it.
        viewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                if (listener != null) {
                    listener.onItemLongClick(item, v);
                    return true;
                }
                return false;
            }
        });


        // Only the status icon reports onItemClick.
        viewHolder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, v);

                }
            }
        });

    }


    /**
     * Read when a click happens, so a listener set after binding still receives events; while it
     * is null, clicks are ignored.
     */
    private PlaylistItemListener listener;

    public void setListener(final PlaylistItemListener listener) {
        this.listener = listener;
    }


    private DisplayImageOptions createImageOptions(final int width, final int height) {
        BitmapProcessor barProcessor = new BitmapProcessor() {
            @Override
            public Bitmap process(final Bitmap src) {
                final Bitmap resized = Bitmap.createScaledBitmap(src, width, height, false);
                src.recycle();
                return resized;
            }
        };
        return new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.thenrecursivespll)
                .showImageForEmptyUri(R.drawable.thenrecursivespll)
                .showImageOnLoading(R.drawable.thenrecursivespll)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .preProcessor(barProcessor)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    private View.OnTouchListener createTouchListener(final PlaylistViewHolder viewHolder) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                view.performClick();

                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
                    listener.onItemTouch(viewHolder);
                }
                return false;
            }
        };
    }

    /**
     * Stores the caller's map by reference; the adapter later refills this same map on reload.
     */
    public void setDownloadedBeans(Map<String, DownloadBean> downloadedBeans) {
        this.downloadedBeans = downloadedBeans;
    }


    public interface PlaylistItemListener {

        void onItemClick(PlaylistItem item, View view);

        void onItemTouch(PlaylistViewHolder viewHolder);

        void onItemLongClick(PlaylistItem item, View view);

        void onItemMenuClick(PlaylistItem item, View view);


    }



}
