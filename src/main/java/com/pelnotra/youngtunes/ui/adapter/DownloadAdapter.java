/*
 * Feeds a RecyclerView with download rows, one per DownloadItemBean in a private list that
 * setItems fills without notifying the adapter, so callers must refresh after it.
 * onCreateViewHolder inflates one layout and onBindViewHolder hands each row to bindItem. bindItem
 * hides every optional view, then takes one of two paths: rows with a movie id show their size on
 * disk through bindSizeInfo, and rows without one show progress, speed and status through
 * bindDownloadStatus plus a total count worked out on a background thread. Row clicks open either
 * the title's page or the downloading page. The delete action removes the row, deletes database
 * records and files in the background, and sends remove-task intents to MovieDownloadService.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.CategoryBean;
import com.pelnotra.youngtunes.data.bean.DownloadItemBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.ui.activity.DownloadingActivity;
import com.pelnotra.youngtunes.ui.activity.DownloadListActivity;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import json.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null after construction; onCreateViewHolder then takes the parent's context. Used for
     * prefs, dialogs, activities and service intents.
     */
    private Context context;//构造器传入
    /**
     * Created lazily in onCreateViewHolder, once, from whichever context is set by then.
     */
    private LayoutInflater inflater;
    /**
     * Backing list; bind, click and delete positions all index into it, so it must match what the
     * adapter last reported to the RecyclerView.
     */
    private List<DownloadItemBean> items = new ArrayList<>();
    /**
     * When true, id-less rows never show the hint banner, even on the first bind that would
     * otherwise show it; set through setHideBadge.
     */
    private boolean hideBadge = false;

    public DownloadAdapter(Context context) {
        this.context = context;
    }

    /**
     * Counts the records under this id whose type is 6; bindSizeInfo shows the count as the
     * episode number. Example: records of types 6, 6 and 2 give 2. The lookup runs on the calling
     * thread, which during binding is the UI thread.
     */
    private int countByMovieId(String movieId) {
        List<DownloadBean> downloads = MovieDownloadService2.getInstance().listDownloadsByListId(movieId);
        int num = 0;
        for (int i = 0; i < downloads.size(); i++) {
            DownloadBean bean = downloads.get(i);
            if (bean.type == 6) {
                num++;
            }
        }
        return num;
    }

    /**
     * Holders are recycled, so every optional view is reset to GONE first and each path then
     * reveals only its own views; a view left visible by an earlier row would otherwise leak into
     * this one.
     */
    private void bindItem(final DownloadViewHolder holder, final int position) {
        final DownloadItemBean item = items.get(position);
        // If splitAmpList yields exactly four parts, the fourth overwrites item.title in the bean
        // itself, so later binds and the delete dialog see the shortened title. Example: four
        // parts a, b, c, d leave d; any other count keeps the title.
        List<String> tvTitles = MovieDownloadService2.getInstance().splitAmpList(item.title);
        if (tvTitles.size() == 4) {
            item.title = tvTitles.get(3);
        }
        // item.title is dereferenced here, so binding needs a non-null title.
        String title = item.title.replace(StringResolver.decode("", ""), "");
        holder.titleView.setText(title);
        //设置名称
        holder.nameText.setText(title);
        //设置图片
        ImageLoader.load(AppContext.getContext(),
                holder.posterView, item.downPosterUrl, R.drawable.poolsubscriptss);
        holder.statusIcon.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        holder.speedText.setVisibility(View.GONE);
        holder.sizeText.setVisibility(View.GONE);
        holder.countText.setVisibility(View.GONE);
        holder.episodeCountText.setVisibility(View.GONE);
        holder.actionLayout.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.moreButton.setVisibility(View.GONE);
        // Set on every row, but acts only while deleteButton is visible, which bindSizeInfo turns
        // on only for rows with videofrom 0. The position passed on is the one captured at bind
        // time.
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.deleteButton.getVisibility() == View.VISIBLE) {
                    showDeleteDialog(item, position);
                }
            }
        });
        //判断是否有ID
        if (!TextUtils.isEmpty(item.getMovie_id())) {
            holder.hintLayout.setVisibility(View.GONE);
            bindSizeInfo(item, holder);
        } else {
            // The banner shows on the first id-less bind across app runs, because the preference
            // is switched to true at that moment.
            boolean hasShown = (boolean) PrefsUtil.getPref(context, AppConstants.KEY_HINT_SHOWN, false);
            if (!hasShown) {
                holder.hintLayout.setVisibility(View.VISIBLE);
                //是否显示过横幅
                PrefsUtil.setPref(context, AppConstants.KEY_HINT_SHOWN, true);
            }
            // hideBadge wins over the first-show rule, yet the preference was still set above, so
            // the banner will not appear on later binds either.
            if (hideBadge) {
                holder.hintLayout.setVisibility(View.GONE);
            }
            bindDownloadStatus(item, holder);
        }
    }

    /**
     * Finished layout: hides name, info block, progress and play icon, and shows the size and the
     * action area. Movies (videofrom 0) measure the parent folder when the address contains the
     * resolved marker, otherwise the single file, and get the delete button. Other sources measure
     * the address as a directory and show the type-6 episode count and the more button.
     */
    private void bindSizeInfo(DownloadItemBean item, DownloadViewHolder holder) {
        holder.nameText.setVisibility(View.GONE);
        holder.infoLayout.setVisibility(View.GONE);
        //滚动条消失
        holder.progressBar.setVisibility(View.GONE);
        //显示大小
        holder.sizeText.setVisibility(View.VISIBLE);
        holder.actionLayout.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.GONE);
        File file = new File(item.getAddress());
        file.length();
        long filesize;
        if (item.videofrom == 0) {//电影
            if (item.getAddress().contains(StringResolver.decode("", ""))) {
                filesize = FileHelper.getDirectorySize(file.getParentFile());
            } else {
                filesize = FileHelper.getFileLength(file);
            }
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            filesize = FileHelper.getDirectorySize(file);
            holder.episodeCountText.setVisibility(View.VISIBLE);
            holder.episodeCountText.setText("" + countByMovieId(item.getMovie_id()));
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        // Converts the byte count into readable text using the app's resources.
        String size = FileUtils.formatSize(App.getInstance(), filesize);
        holder.sizeText.setText(size);
    }

    /**
     * In-progress layout. Only the total count arrives asynchronously; everything else is set
     * synchronously. The title view gets a fixed resolved string while the name view keeps the
     * item title.
     */
    private void bindDownloadStatus(DownloadItemBean item, final DownloadViewHolder holder) {
        // The count is the same for every row, so a late result landing on a holder already
        // rebound to another row still shows the right number.
        countAllDownloads(new CountCallback() {
            @Override
            public void onCount(final int i) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.countText != null) {
                            holder.countText.setText("" + i);
                        }
                    }
                });
            }
        });
        holder.countText.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.GONE);
        holder.infoLayout.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.percentText.setVisibility(View.GONE);
        holder.nameText.setVisibility(View.VISIBLE);
        holder.titleView.setText(StringResolver.getInstance().getString(18));
        long size = item.getLoadingLength();
        long size2 = item.getTotalSize();
        holder.statusText.setTextColor(AppContext.getColor(R.color.sp_aCH));
        // Percent is loaded divided by total, times 100, made non-negative. Example: 250 of 1000
        // gives 25. A zero total with loaded bytes gives infinity and shows 100%. Zero of zero
        // gives NaN, which fails the test below and falls to the stored progress.
        double downsize = Math.abs(((double) size / size2) * 100);
        if (downsize >= 100) {
            holder.percentText.setText("100%");
        } else {
            // Reached with a non-positive total only when the ratio is under 100, e.g. 0 loaded of
            // total 0 or total -1; the stored progress value is shown then.
            if (size2 == 0 || (size2 < 0)) {
                holder.percentText.setText(item.getProgress() + "%");
            } else {
                holder.percentText.setText(TextFormatter.formatNumber("", downsize) + "%");
            }
        }
        // The bar always uses the stored progress, not the byte ratio computed above.
        holder.progressBar.setProgress(item.getProgress());
        // For types 1 to 3, downStatus 2 shows the formatted speed in its own colour. Otherwise
        // types 1 and 2 show string 481 for downStatus 0, 1 or 111 and string 293 for any other
        // value. Type 3 goes through the longer chain below.
        if (item.type == 1
                || item.type == 2
                || item.type == 3) {
            if (item.getDownStatus() == 2) {
                holder.speedText.setVisibility(View.VISIBLE);
                long speed = item.getSpeed();
                holder.speedText.setText(AppContext.formatSpeed(speed) + "");
                holder.speedText.setTextColor(AppContext.getColor(R.color.rv_aIS));
            } else if (item.type == 2 || item.type == 1) {
                if (item.getDownStatus() == 0 || item.getDownStatus() == 111
                        || item.getDownStatus() == 1) {
                    holder.speedText.setVisibility(View.VISIBLE);
                    holder.speedText.setText(StringResolver.getInstance().getString(481));
                } else {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(StringResolver.getInstance().getString(293));
                }
            } else {
                // Type 3: downStatus 1 or 111 shows 481, 300 shows 293, 500 shows 748, 16 or 700
                // shows an error text; any other value leaves both speed and status hidden.
                if ((item.getDownStatus() == 1 || item.getDownStatus() == 111)) {
                    holder.speedText.setVisibility(View.VISIBLE);
                    holder.speedText.setText(StringResolver.getInstance().getString(481));
                } else {
                    if (item.getDownStatus() == 300) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(StringResolver.getInstance().getString(293));
                    } else if (item.getDownStatus() == 500) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(StringResolver.getInstance().getString(748));
                    } else if (item.getDownStatus() == 16 || item.getDownStatus() == 700) {
                        // The error colour is applied before the text is picked. String 752
                        // appears only when the error info contains the resolved marker; empty
                        // info and any other info both give 557.
                        holder.statusText.setTextColor(AppContext.getColor(R.color.iv_afj));
                        if (TextUtils.isEmpty(item.error_Analytical_Info)) {
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText(StringResolver.getInstance().getString(557));
                        } else {
                            if (item.error_Analytical_Info.contains(StringResolver.decode("", ""))) {
                                holder.statusText.setVisibility(View.VISIBLE);
                                holder.statusText.setText(StringResolver.getInstance().getString(752));
                            } else {
                                holder.statusText.setVisibility(View.VISIBLE);
                                holder.statusText.setText(StringResolver.getInstance().getString(557));
                            }
                        }
                    }
                }
            }
        } else if (item.type == 4 || item.type == 5) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(StringResolver.getInstance().getString(557));
        } else if (item.type == 0) {
            holder.speedText.setVisibility(View.VISIBLE);
            holder.speedText.setText(StringResolver.getInstance().getString(481));
        } else if (item.type == 7) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(StringResolver.getInstance().getString(293));
        }
    }

    /**
     * Called on the background thread, so receivers must move to the UI thread themselves, as
     * bindDownloadStatus does.
     */
    interface CountCallback {
        void onCount(int i);
    }

    /**
     * Reads every DownloadBean and DownloadItemBean row on a background thread and counts those
     * whose type is not 6, across both tables. Example: bean types 6 and 1 plus item types 0, 6
     * and 2 give 1 + 2 = 3. With a null callback the queries still run but the result is dropped.
     */
    private void countAllDownloads(final CountCallback callback) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<DownloadBean> tvViews = DbManager.getDatabase().query(DownloadBean.class);
                List<DownloadItemBean> download = DbManager.getDatabase().query(DownloadItemBean.class);
                int size = 0;
                for (int i = 0; i < tvViews.size(); i++) {
                    DownloadBean bean = tvViews.get(i);
                    if (bean.type != 6) {
                        size++;
                    }
                }
                for (int i = 0; i < download.size(); i++) {
                    DownloadItemBean bean = download.get(i);
                    if (bean.type != 6) {
                        size++;
                    }
                }
                if (callback != null) {
                    callback.onCount(size);
                }
            }
        });
    }

    /**
     * Remove request for a movie: the name joins the movie id and fileName with resolved
     * separators, and videoFrom is fixed at 0; status, url and path are copied from the item.
     */
    private DownloadTask buildMovieTask(DownloadItemBean item) {
        DownloadTask task = new DownloadTask();
        task.status = item.downStatus;
        task.name = item.getMovie_id() + StringResolver.decode("", "") + item.fileName + StringResolver.decode("", "");
        task.url = item.downUrl;
        task.movieId = item.getMovie_id();
        task.path = item.path;
        task.videoFrom = 0;
        return task;
    }

    /**
     * Both arguments are ignored; it only reports the event and opens the downloading page with
     * argument 0.
     */
    private void openDownloadPage(DownloadItemBean item, int holderPosition) {
        EventReporter.reportLogTypeEvent(3);
        DownloadingActivity.openPage(context, 0);
    }

    /**
     * Row views, created by onCreateViewHolder. Its click handlers read the position at click time
     * instead of capturing it at bind time.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView posterView;
        IconView playIcon;
        TextView titleView;
        ImageView statusIcon;
        TextView statusText;
        TextView speedText;
        TextView percentText;
        ProgressBar progressBar;
        TextView sizeText;
        RelativeLayout actionLayout;
        LinearLayout infoLayout;
        TextView nameText;
        DownloadAdapter2 cover;
        TextView countText;
        TextView episodeCountText;
        View deleteButton;
        View moreButton;
        private final View rootView;
        LinearLayout hintLayout;
        TextView actionText;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.rv_aqx3);
            playIcon = itemView.findViewById(R.id.iv_aIC0);
            titleView = itemView.findViewById(R.id.btn_aNH0);
            statusIcon = itemView.findViewById(R.id.iv_anu2);
            statusText = itemView.findViewById(R.id.fl_acr8);
            speedText = itemView.findViewById(R.id.btn_aqt1);
            percentText = itemView.findViewById(R.id.sp_aaq2);
            progressBar = itemView.findViewById(R.id.sp_aiQ7);
            sizeText = itemView.findViewById(R.id.sp_ahM1);
            actionLayout = itemView.findViewById(R.id.sa_ark5);
            infoLayout = itemView.findViewById(R.id.rl_aSg7);
            nameText = itemView.findViewById(R.id.fl_aJW0);
            countText = itemView.findViewById(R.id.btn_aQl8);
            episodeCountText = itemView.findViewById(R.id.ll_anP1);
            deleteButton = itemView.findViewById(R.id.ll_aSc8);
            moreButton = itemView.findViewById(R.id.iv_atw5);
            rootView = itemView;
            hintLayout = itemView.findViewById(R.id.sa_aHw6);
            actionText = itemView.findViewById(R.id.btn_aRM2);
            // Icon and label are the same for every row, so they are set once per holder instead
            // of on each bind.
            playIcon.setMyImageDrawable(194);
            actionText.setText(StringResolver.getInstance().getString(771));
            bindListeners();
        }

        /**
         * Both handlers look up the item at the current layout position. downStatus 8 opens the
         * title; otherwise the row opens the downloading page and the more button does nothing.
         */
        private void bindListeners() {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getLayoutPosition();
                    DownloadItemBean item = items.get(i);
                    if (item.getDownStatus() == 8) {
                        openMovie(item);
                    }
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getLayoutPosition();
                    DownloadItemBean item = items.get(i);
                    if (item.getDownStatus() == 8) {
                        openMovie(item);
                    } else {
                        openDownloadPage(item, i);
                    }
                }
            });
        }
    }

    /**
     * videofrom 0 opens the movie detail page; any other value opens the list activity for that
     * id. Each path first reports an event with its own code.
     */
    private void openMovie(DownloadItemBean item) {
        if (item.videofrom == 0) {
            EventReporter.reportDetailedEvent(4, item.getMovie_id(), item.title);
            UIHelper.openMovieDetail(context, item.getMovie_id(), item.title, 1, 2, "", "", false);
        } else {
            EventReporter.reportDetailedEvent(5, item.getMovie_id(), item.title);
            DownloadListActivity.launch(context, item.getMovie_id(), item.title, 0);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps the default, so there is a single view type and the instanceof check in
     * onBindViewHolder holds for every holder this adapter creates.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not move rows. No notify call is made here.
     */
    public void setItems(List<DownloadItemBean> list) {
        items.clear();
        items.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadViewHolder) {
            bindItem((DownloadViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Covers adapters built with a null context.
        if (context == null) {
            context = parent.getContext();
        }
        //获得布局
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.hereexamplevowl, parent, false);
        return new DownloadViewHolder(itemView);
    }

    public void setHideBadge(boolean hide) {
        this.hideBadge = hide;
    }

    /**
     * downStatus 8 turns on the dialog's modify flag, and the title falls back to fileName when
     * null. On confirm, the bind-time position is checked against the list; if the list has shrunk
     * past it, nothing is removed, including the files.
     */
    private void showDeleteDialog(final DownloadItemBean item, final int position) {
        boolean downModifyEnable = item.getDownStatus() == 8;
        String title = item.title;
        if (title == null) {
            title = item.fileName;
        }
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, item.getMovie_id(), title, 0, 0, downModifyEnable);
        dialog.setListener(new DeleteConfirmDialog.DeleteListener() {
            @Override
            public void onItemSelected(com.pelnotra.youngtunes.data.bean.SelectedItemBean categoryView) {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDelete() {
                if (items == null) {
                    return;
                }
                if (items.size() <= position) {
                    return;
                }
                items.remove(position);
                // A full refresh rebinds every row, which renews the bind-time positions that
                // other rows' delete listeners hold.
                notifyDataSetChanged();
                //删除item还要加上文件夹再删该视频的文件夹
                deleteDownload(item);
                EventReporter.reportCountPair(4, 1);
            }
        });
        dialog.show();
    }

    /**
     * Database and file cleanup run in the background, while the movie remove intent at the end is
     * sent right away on the calling thread, so the service can get it before the files are gone.
     */
    private void deleteDownload(final DownloadItemBean item) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Removes the DownloadItemBean row matched by the builder, with the item id as its
                // only argument.
                DbManager.getDatabase().delete(
                        new WhereBuilder(DownloadItemBean.class, "", new String[]{"" + item.id}));
                try {
                    // Movies: deletes the parent folder of the address plus a resolved suffix,
                    // then the parent of the plain address, then two files in the app download
                    // folder named after the title plus resolved suffixes; each step runs only if
                    // its path exists.
                    if (item.videofrom == 0) {
                        //删除文件夹
                        String suffixedPath = item.getAddress() + StringResolver.decode("", "");
                        File file = new File(suffixedPath);
                        if (file.exists()) {
                            FileUtils.deleteDirectory(file.getParent());
                        }
                        String addressPath = item.getAddress();
                        File addressFile = new File(addressPath);
                        if (addressFile.exists()) {
                            FileUtils.deleteDirectory(addressFile.getParent());
                        }
                        String titlePath = StoragePaths.getAppDownloadDir(context) + "/" + item.getTitle() + StringResolver.decode("", "");
                        File titleFile = new File(titlePath);
                        if (titleFile.exists()) {
                            FileUtils.deleteFile(titleFile.getPath());
                        }
                        String titlePath2 = StoragePaths.getAppDownloadDir(context) + "/" + item.getTitle() + StringResolver.decode("", "");
                        File titleFile2 = new File(titlePath2);
                        if (titleFile2.exists()) {
                            FileUtils.deleteFile(titleFile2.getPath());
                        }
                        System.out.println();
                    } else {//电视剧
                        // Series: fetches the episode records under the id, deletes them from the
                        // database, then clears each episode's folders and sends a remove intent
                        // for each one.
                        List<DownloadBean> tvViewZi = MovieDownloadService2.getInstance().listDownloadsByListId(item.getMovie_id());
                        DbManager.getDatabase().delete(tvViewZi);
                        for (int i = 0; i < tvViewZi.size(); i++) {
                            DownloadBean bean = tvViewZi.get(i);
                            String suffixedPath = bean.getAddress() + StringResolver.decode("", "");
                            File file = new File(suffixedPath);
                            if (file.exists()) {
                                FileUtils.deleteDirectory(file.getParent());
                            }
                            String addressPath = bean.getAddress();
                            File addressFile = new File(addressPath);
                            if (addressFile.exists()) {
                                FileUtils.deleteDirectory(addressFile.getParent());
                            }
                            DownloadTask task = buildTvTask(bean);
                            Intent intent = new Intent(context, MovieDownloadService.class);
                            intent.setAction(MovieDownloadService.ACTION_REMOVE_TASK);
                            intent.putExtra(StringResolver.decode("", ""), task);
                            // On Android 8 and later startForegroundService is needed to start a
                            // service from the background, and it requires the service to call
                            // startForeground promptly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(intent);
                            } else {
                                context.startService(intent);
                            }
                        }
                        System.out.println();
                    }
                } catch (Exception e) {
                }
            }
        });
        // Sent for every deleted row, series included, in addition to any per-episode intents
        // above.
        DownloadTask task = buildMovieTask(item);
        Intent intent = new Intent(context, MovieDownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_REMOVE_TASK);
        intent.putExtra(StringResolver.decode("", ""), task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Episode remove request: the name is the plain fileName, the id comes from getTvId, and
     * videoFrom keeps the task's default.
     */
    private DownloadTask buildTvTask(DownloadBean item) {
        DownloadTask task = new DownloadTask();
        task.status = item.downStatus;
        task.name = item.fileName;
        task.url = item.downUrl;
        task.movieId = item.getTvId();
        task.path = item.path;
        return task;
    }
}
