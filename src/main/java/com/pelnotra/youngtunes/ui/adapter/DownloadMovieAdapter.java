/*
 * Shows saved history items as a grid of poster cards, each one bound from a HistoryItemBean kept
 * in the adapter's own list. setData replaces that list in place, and onBindViewHolder fills in
 * the title, cover, quality badge and update/status text from the item's videofrom and s_update
 * values. Each view holder sizes its poster to a third of the screen width and sets up two click
 * targets. The placeholder icon opens a delete confirmation that removes the row and passes the
 * bean to MovieDataManager.saveHistoryItem, and the poster container opens a detail screen chosen
 * by videofrom.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DialogOptionBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class DownloadMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Backing list for every row. It is never reassigned, so the bind code, click listeners and
     * delete callback all read and change the same instance.
     */
    private List<HistoryItemBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private final int screenWidth;

    /**
     * Copies the given entries into the existing list and makes no notify call, so the caller is
     * responsible for refreshing the RecyclerView.
     */
    public void setData(List<HistoryItemBean> bean2S) {
        items.clear();
        items.addAll(bean2S);
    }

    public DownloadMovieAdapter(Activity activity) {
        this.activity = activity;

        // Read once at construction. Every holder divides it to size its poster, so it does not
        // follow later changes to the screen width.
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DownloadViewHolder
        // instances.
        DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
        HistoryItemBean item = items.get(position);
        downloadViewHolder.titleView.setText(item.title);

        ImageLoader.load(AppContext.getContext(),
                downloadViewHolder.cover, item.postUrl, R.drawable.poolsubscriptss);

        // Holders are recycled, so the badge is hidden first and shown again only when this item
        // qualifies: its s_quality matches the resolved string, or failing that, its videofrom is
        // 3.
        downloadViewHolder.qualityBadge.setVisibility(View.GONE);
        if (TextUtils.equals(item.s_quality, StringResolver.resolve("", ""))) {
            downloadViewHolder.qualityBadge.setText(StringResolver.resolve("", ""));
            downloadViewHolder.qualityBadge.setVisibility(View.VISIBLE);
        } else if (item.videofrom == 3) {
            downloadViewHolder.qualityBadge.setText(StringResolver.resolve("", ""));
            downloadViewHolder.qualityBadge.setVisibility(View.VISIBLE);
        }

        // For videofrom 2, an empty or "0" s_update hides the update badge, and "1", "2" and "3"
        // each pick a badge text. Any other non-empty value shows the badge but keeps the text
        // from the previous bind.
        if (item.videofrom == 2) {
            // The status line is cleared first so that only s_update "3" writes an episode line,
            // made of a resolved string followed by s_ss_eps.
            downloadViewHolder.statusView.setText("");
            if (!TextUtils.isEmpty(item.s_update) && !TextUtils.equals(item.s_update, "0")) {
                downloadViewHolder.updateBadge.setVisibility(View.VISIBLE);
                if (TextUtils.equals(item.s_update, "1")) {
                    downloadViewHolder.updateBadge.setText(StringResolver.getInstance().getString(1332));
                } else if (TextUtils.equals(item.s_update, "2")) {
                    downloadViewHolder.updateBadge.setText(StringResolver.getInstance().getString(1328));
                } else if (TextUtils.equals(item.s_update, "3")) {
                    downloadViewHolder.statusView.setText(StringResolver.getInstance().getString(1330) + " " + item.s_ss_eps);
                    downloadViewHolder.updateBadge.setText(StringResolver.getInstance().getString(1329));
                }
            } else {
                downloadViewHolder.updateBadge.setVisibility(View.GONE);
            }
        } else {
            // For all other videofrom values the update badge is hidden, and the status line shows
            // a resolved prefix plus s_quality for s_update "1" or "2" and is empty otherwise.
            downloadViewHolder.updateBadge.setVisibility(View.GONE);
            if (TextUtils.equals(item.s_update, "1")) {
                downloadViewHolder.statusView.setText(StringResolver.getInstance().getString(1330) + " " + item.s_quality);
            } else if (TextUtils.equals(item.s_update, "2")) {
                downloadViewHolder.statusView.setText(StringResolver.getInstance().getString(1333) + " " + item.s_quality);
            } else {
                downloadViewHolder.statusView.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on first use from the activity and then reused for every holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // Passing false lets the RecyclerView attach the row itself.
        View view = inflater.inflate(R.layout.safeversionnvnt, parent, false);
        return new DownloadViewHolder(view);
    }

    /**
     * This is an inner class so its listeners can reach the adapter's items, activity and
     * deleteItemAt.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        TextView qualityBadge;
        RelativeLayout container;
        ImageView cover;
        TextView titleView;
        TextView statusView;
        TextView updateBadge;
        IconView placeholderView;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            qualityBadge = (TextView) itemView.findViewById(R.id.fl_aiM2);
            updateBadge = (TextView) itemView.findViewById(R.id.fl_abP6);
            // These two child views are hidden in every row this adapter creates.
            itemView.findViewById(R.id.rl_aDM1).setVisibility(View.GONE);
            container = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            cover = (ImageView) itemView.findViewById(R.id.fl_atu5);
            titleView = (TextView) itemView.findViewById(R.id.sp_ajl7);
            itemView.findViewById(R.id.sp_asF2).setVisibility(View.GONE);
            statusView = (TextView) itemView.findViewById(R.id.fl_asr9);
            placeholderView = (IconView) itemView.findViewById(R.id.rl_aKC7);
            placeholderView.setMyImageDrawable(481);

            // Three posters per row with a 182:268 aspect ratio
            int containerWidth = (screenWidth - 64) / 3;
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            containerParams.width = containerWidth;
            containerParams.height = containerWidth * 268 / 182;
            container.setLayoutParams(containerParams);
            // Listeners are attached once per holder, not once per bind. Each one looks up its row
            // at click time, so a recycled holder acts on the item it currently shows.
            setListener();
        }

        private void setListener() {
            placeholderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getLayoutPosition();
                    HistoryItemBean bean = items.get(pos);
                    // The event is reported when the icon is tapped, before the user confirms or
                    // cancels the dialog.
                    deleteItemAt(bean, pos);
                    EventReporter.reportCountPair(3, 2);
                }
            });

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getLayoutPosition();
                    HistoryItemBean bean = items.get(pos);
                    // Routing: videofrom 0 reports an event and opens the movie detail with the
                    // raw movieId. Videofrom 3 opens the video detail without reporting. Every
                    // other value reports an event and opens the video detail, passing 3 for
                    // videofrom 2 and 2 otherwise.
                    if (bean.videofrom == 0) {
                        EventReporter.reportMixed(3, bean.movieId, bean.title);
                        UIHelper.openMovieDetail(activity, bean.movieId, bean.title, 1, 3, "", "", false);
                        return;
                    }
                    if (bean.videofrom == 3) {
                        // The detail screen receives movieId as returned by stripSuffix, not the
                        // stored id.
                        String navigationId = MovieDownloadService2.getInstance().stripSuffix(bean.movieId);
                        UIHelper.openVideoDetail(activity, navigationId, bean.title);
                        return;
                    }
                    EventReporter.reportMixed(3, bean.movieId, bean.title);
                    String navigationId = MovieDownloadService2.getInstance().stripSuffix(bean.movieId);
                    if (bean.videofrom == 2) {
                        UIHelper.openVideoDetail(activity, navigationId, "", "", 3, bean.videofrom, bean.title, 3, "", "", false);
                    } else {
                        UIHelper.openVideoDetail(activity, navigationId, "", "", 3, bean.videofrom, bean.title, 2, "", "", false);
                    }
                }
            });

        }
    }

    /**
     * The position is fixed when the dialog opens. The list is changed only if the user confirms,
     * through onDelete.
     */
    private void deleteItemAt(HistoryItemBean bean, int pos) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(activity, bean.movieId, bean.title, 0, 0, true);
        deleteConfirmDialog.setListener(new DeleteConfirmDialog.DeleteListener() {
            @Override
            public void onItemSelected(com.pelnotra.youngtunes.data.bean.SelectedItemBean dialogOptionBean) {

            }

            @Override
            public void onDelete() {
                // The size check skips removal when the captured index is beyond the current list,
                // for example if the list shrank while the dialog was open.
                if (items != null && items.size() > pos) {
                    items.remove(pos);
                }

                // This runs whether or not the row was actually removed from the list.
                MovieDataManager.getInstance().saveHistoryItem(bean, true, false);

                // A full refresh rebinds every row, so later click positions line up with the
                // shortened list.
                notifyDataSetChanged();

                EventReporter.reportCountPair(4, 2);

            }

            @Override
            public void onCancel() {

            }
        });
        deleteConfirmDialog.show();
    }
}
