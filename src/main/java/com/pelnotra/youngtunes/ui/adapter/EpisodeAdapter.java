/*
 * Lists a series' episodes in a RecyclerView, each row showing a title, a playing highlight and a
 * download-state icon, with an extra footer row when loadState is 0. setData copies in a new
 * episode list but does not notify, so the caller must refresh the view afterwards. On each bind
 * the row looks up its episode's download record through MovieDownloadService2 and shows one of
 * the waiting, progress, complete or download icons. Row clicks go to listeners set by the host;
 * the waiting icon instead restarts the download itself by sending a DownloadTask to
 * MovieDownloadService.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.CircleProgressView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned list: setData clears it and copies entries in, so later changes to the caller's list
     * do not reach the adapter, while getItems hands out this same instance.
     */
    private List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * 0 adds a footer row after the last episode, and any other value leaves it out; the default
     * of 0 means the footer shows even before setData is called.
     */
    private int loadState;
    private OnItemPlayListener playListener;
    private OnFooterClickListener footerListener;
    private OnDownloadClickListener downloadListener;
    private SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 detailBean;
    private final int screenWidth;
    private Context context;
    private int categoryId;
    private final String seriesId;
    private final MovieDetailBean seriesBean;

    public EpisodeAdapter(Context context, MovieDetailBean seriesBean, String seriesId, SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 detailBean, int categoryId) {
        this.context = context;
        this.categoryId = categoryId;
        this.screenWidth = DeviceInfo2.getScreenWidth(context);
        this.seriesId = seriesId;
        this.seriesBean = seriesBean;
        this.detailBean = detailBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily on the first inflate and reused for every later row.
        if(inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Episode rows and the footer share this one layout; bindEpisode switches between them by
        // toggling playLayout and footerText.
        View view = inflater.inflate(R.layout.careserviceprnt, parent, false);
        return  new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpisodeViewHolder) {
            bindEpisode((EpisodeViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 episodes and loadState 0 this returns 11, and position 10 becomes the footer.
        if(loadState == 0)
            return items.size() + 1;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Uses only the first record stored under this key; returns null when the service gives back
     * null or an empty list.
     */
    private DownloadBean findDownloadBean(String tvId) {
        List<DownloadBean> list = MovieDownloadService2.getInstance().listDownloadsByKey(tvId);
        if(list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    private DownloadTask buildDownloadInfo(DownloadBean downloadBean) {
        DownloadTask info = new DownloadTask();
        info.status = downloadBean.downStatus;
        // The name packs list id, tv id, list title and file name into one string split by "&&",
        // e.g. "L&&T&&Title&&file" plus the resolved suffix.
        info.name = downloadBean.getList_id()+ "&&" +downloadBean.getTvId() + "&&"  + downloadBean.listTitle +
                "&&"  + downloadBean.fileName + StringResolver.resolve("", "");
        info.url = downloadBean.downUrl;
        info.movieId = downloadBean.getTvId();
        info.path = downloadBean.path;
        info.videoFrom = 2;
        info.rights = downloadBean.getSpare3();
        return info;
    }

    /**
     * Called from the waiting icon with the record captured when the row was bound; the whole list
     * is redrawn afterwards so every row re-reads its download state.
     */
    public void startDownload(DownloadBean downloadBean,int position) {
        DownloadTask info = buildDownloadInfo(downloadBean);
        // A task with no URL is also queued with MovieDownloadService2 before the start intent is
        // sent.
        if (TextUtils.isEmpty(info.url)) {
            MovieDownloadService2.getInstance().queueDownload(context, downloadBean);
        }
        Intent intent = new Intent(context, MovieDownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_START_TASK);
        intent.putExtra(StringResolver.resolve("", ""), info);
        // From Android 8.0 (API 26) the system restricts plain startService for background apps,
        // so the service is started as a foreground service there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        notifyDataSetChanged();
    }

    private void bindEpisode(EpisodeViewHolder holder, int position) {
        // The footer position equals items.size(), so it is checked before items.get, which would
        // otherwise go out of range.
        if(position == items.size() &&  this.loadState == 0) {
            holder.playLayout.setVisibility(View.GONE);
            holder.footerText.setVisibility(View.VISIBLE);
            holder.footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     if(footerListener != null) {
                         footerListener.onClick();
                     }
                }
            });
            return;
        }
        EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 item  = items.get(position);
        holder.playLayout.setVisibility(View.VISIBLE);
        holder.footerText.setVisibility(View.GONE);
        // When itemBean is null nothing below runs: no title, icons or listeners are set, so a
        // recycled holder keeps whatever it showed before.
        if(item.itemBean != null) {
            holder.titleText.setText(item.title);
            if (item.isPlaying)
                holder.titleText.setTextColor(context.getResources().getColor(R.color.rv_aIS));
              else
                  holder.titleText.setTextColor(context.getResources().getColor(R.color.rv_alH));
            holder.downloadIcon.setVisibility(View.VISIBLE);
            // Sets vipIcon from the lock state; every branch that finds a download record then
            // makes it INVISIBLE, while the no-record branch keeps this value.
            if (AdBrandManager.getInstance().isLocked()) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.INVISIBLE);
            }
            // Used only in the type 3 branch, where the progress ring appears just when the size
            // is above zero.
            long totalSize = item.itemBean.getTotalSize();
            DownloadBean downloadBean = findDownloadBean(item.itemBean.yid);
            // Status checks for 8, 1 and 300 come before the type checks, so a type 7 or type 3
            // record with one of those statuses is shown by the status branch; any record matching
            // no case falls to the final waiting-icon branch.
            if(downloadBean != null) {
                if (downloadBean.getDownStatus() == 8) {
                    holder.progressRing.setVisibility(View.GONE);
                    holder.waitingIcon.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                    holder.completeIcon.setVisibility(View.VISIBLE);
                } else if (downloadBean.getDownStatus() == 1) {
                    holder.progressRing.setVisibility(View.GONE);
                    holder.waitingIcon.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                    holder.completeIcon.setVisibility(View.GONE);
                } else if (downloadBean.getDownStatus() == 300) {
                    holder.waitingIcon.setVisibility(View.VISIBLE);
                    holder.progressRing.setVisibility(View.GONE);
                    holder.completeIcon.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                } else if (downloadBean.type == 7) {
                    holder.waitingIcon.setVisibility(View.VISIBLE);
                    holder.progressRing.setVisibility(View.GONE);
                    holder.completeIcon.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                } else if (downloadBean.getDownStatus() == 8) {
                    holder.waitingIcon.setVisibility(View.GONE);
                    holder.progressRing.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                    holder.completeIcon.setVisibility(View.VISIBLE);
                } else if (downloadBean.getType() == 3) {
                    // Inside type 3, status 2 with a known size shows the ring, status 8 shows
                    // completeIcon, and anything else shows waitingIcon.
                    if (downloadBean.getDownStatus() == 2 && totalSize > 0) {
                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.vipIcon.setVisibility(View.INVISIBLE);
                        holder.waitingIcon.setVisibility(View.GONE);
                        holder.completeIcon.setVisibility(View.GONE);
                        holder.progressRing.setVisibility(View.VISIBLE);
                        // Converts a percentage to degrees of the ring: progress 45 gives 45 * 360
                        // / 100 = 162.
                        holder.progressRing.setProgress(item.itemBean.getProgress() * 360/100);
                    } else if (downloadBean.getDownStatus() == 8) {
                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.vipIcon.setVisibility(View.INVISIBLE);
                        holder.waitingIcon.setVisibility(View.GONE);
                        holder.completeIcon.setVisibility(View.VISIBLE);
                        holder.progressRing.setVisibility(View.GONE);
                    } else {
                        holder.waitingIcon.setVisibility(View.VISIBLE);
                        holder.progressRing.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.vipIcon.setVisibility(View.INVISIBLE);
                        holder.completeIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.waitingIcon.setVisibility(View.VISIBLE);
                    holder.progressRing.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                    holder.completeIcon.setVisibility(View.GONE);
                }
            } else {
                holder.waitingIcon.setVisibility(View.GONE);
                holder.progressRing.setVisibility(View.GONE);
                // The drawable is set again here because a recycled holder may have been bound to
                // another row before.
                holder.downloadIcon.setMyImageDrawable(148);
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.completeIcon.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind; each one captures this row's item and the
            // position it had at bind time.
            holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(EpisodeAdapter.this.downloadListener != null) {
                        EpisodeAdapter.this.downloadListener.onDownloadClick(item, position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag on every episode before setting it on this one, so at most
                    // one row is marked playing, then redraws all rows for the new colors.
                    for(int i = 0; i < EpisodeAdapter.this.items.size(); i++) {
                        EpisodeAdapter.this.items.get(i).isPlaying = false;
                    }
                    item.isPlaying = true;
                    EpisodeAdapter.this.notifyDataSetChanged();
                    if(playListener != null) {
                        playListener.onItemPlay(position);
                    }
                }
            });
            // waitingIcon is only made visible in branches where a download record exists, so this
            // click normally runs with a non-null record.
            holder.waitingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     startDownload(downloadBean,position);
                }
            });
            holder.progressRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the download list for the category passed to the constructor.
                    UIHelper.openDownloadList(context, categoryId);
                }
            });
        }
    }

    /**
     * Returns the live list; changes made through it show only after the caller notifies the
     * adapter.
     */
    public  List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> getItems() {
        return items;
    }

    /**
     * Passing null for items throws at addAll; the new loadState decides whether the footer row is
     * counted.
     */
    public void setData(List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> items,SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 detailBean,int loadState) {
        this.items.clear();
        this.items.addAll(items);
        this.detailBean = detailBean;
        this.loadState = loadState;
    }

    public void setPlayListener(OnItemPlayListener playListener) {
        this.playListener = playListener;
    }

    public void setFooterListener(OnFooterClickListener listener) {
        this.footerListener = listener;
    }

    public void setDownloadListener(OnDownloadClickListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Finds each child view once and sets the fixed icon drawables and footer text; only the
     * download icon is changed again during binding.
     */
    private class EpisodeViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView titleText;
        public LinearLayout playLayout;
        TextView footerText;
        CircleProgressView progressRing;
        IconView waitingIcon,downloadIcon,completeIcon,playIcon;
        ImageView vipIcon;
        public EpisodeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleText = itemView.findViewById(R.id.sp_ajl7);
            this.playLayout = itemView.findViewById(R.id.iv_aRs8);
            this.footerText = itemView.findViewById(R.id.iv_aiP7);
            downloadIcon = itemView.findViewById(R.id.sp_are7);
            waitingIcon = itemView.findViewById(R.id.rl_agi2);
            completeIcon = itemView.findViewById(R.id.rv_aDC2);
            playIcon = itemView.findViewById(R.id.sa_aoo3);
            progressRing = itemView.findViewById(R.id.iv_aaK0);
            vipIcon = itemView.findViewById(R.id.iv_agw7);
            playIcon.setMyImageDrawable(194);
            footerText.setText(StringResolver.getInstance().getString(1206));
            completeIcon.setMyImageDrawable(319);
            downloadIcon.setMyImageDrawable(148);
            waitingIcon.setMyImageDrawable(192);
        }
    }

    /**
     * Host callback for the download icon, given the episode and its row position.
     */
    public interface OnDownloadClickListener {
         public void onDownloadClick(EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episodeBean, int position);
    }

    /**
     * Host callback for the footer row, used to load more episodes or retry.
     */
    public interface OnFooterClickListener {
        public void onClick();
    }

    /**
     * Called after the tapped row has been marked playing, with the position captured at bind
     * time.
     */
    public interface OnItemPlayListener {
         public void onItemPlay(int position);
    }
}
