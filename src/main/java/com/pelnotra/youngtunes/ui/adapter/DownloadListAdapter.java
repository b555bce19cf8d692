/*
 * Lists download entries in a RecyclerView and turns taps on them into download-control actions.
 * Each row is bound from a DownloadItemBean by its downStatus and type: status 8 rows show the
 * size of the item's folder, other rows show progress plus a status or speed label. A tap opens a
 * detail screen, toggles selection in select mode, opens a delete dialog, or changes the bean's
 * status and then either sends a DownloadTask intent to MovieDownloadService or hands the stored
 * record (mBean or ttBean, chosen by videofrom) to DownloadQueue, MovieDataManager or
 * MovieDownloadService2. setDownloadList must run before the adapter is used, and the list it
 * passes is the shared state every position indexes into.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.DownloadItemBean;
import com.pelnotra.youngtunes.data.bean.MoviePlayBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadQueue;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import json.ThreadUtils;

import java.io.File;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference as given to setDownloadList; rows, click handlers, deleteItem and
     * updateItem all read and change this same list.
     */
    private List<DownloadItemBean> downloadList;
    /**
     * May be null when the adapter is built with a null context; onCreateViewHolder then takes the
     * parent's context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, row taps flip bean.isSelect instead of acting on the download, and non-completed
     * rows draw a selection icon.
     */
    private boolean selectMode;
    /**
     * When true, the one-time tip on the first row is hidden, whatever the saved preference says.
     */
    private boolean hideHint;
    private OnSelectionChangedListener selectListener;

    // 选中或下载状态变化时通知外部的回调接口
    public interface OnSelectionChangedListener {
        /**
         * Fired after a row's isSelect is flipped, and after onItemAction toggles a type 1, 2 or 7
         * item.
         */
        void onSelectionChanged();
    }

    public DownloadListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds a new task on each call. status is copied before any caller changes the bean, so the
     * task carries the previous status. name joins list id, tv id, list title and file name with
     * "&&" plus a decoded suffix. videoFrom is always 2, whatever bean.videofrom is.
     */
    private DownloadTask toDownloadTask(DownloadItemBean bean) {
        DownloadTask task = new DownloadTask();
        task.status = bean.downStatus;
        task.name = bean.getList_id() + "&&" + bean.getTvId() + "&&" + bean.listTitle + "&&" + bean.fileName + StringDecoder.decode("", "");
        task.url = bean.downUrl;
        task.movieId = bean.getTvId();
        task.path = bean.path;
        task.videoFrom = 2;
        return task;
    }

    /**
     * From API 26 (O) on, a service started from the background must go through
     * startForegroundService, and the service then has to call startForeground; older versions use
     * startService.
     */
    private void sendTaskIntent(String action, DownloadTask task) {
        Intent intent = new Intent(context, MovieDownloadService.class);
        intent.putExtra(StringDecoder.decode("", ""), task);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Sets status 1, redraws the row, then requeues the stored record: DownloadQueue for videofrom
     * 0, MovieDownloadService2 otherwise.
     */
    private void stopDownload(DownloadItemBean bean, int position) {
        toDownloadTask(bean);
        bean.downStatus = 1;
        // The non-null payload makes the default item animator reuse the same holder for the
        // update instead of cross-fading; with no payload-aware onBindViewHolder the row is still
        // fully rebound.
        notifyItemChanged(position, 0);
        if (bean.videofrom == 0) {
            DownloadQueue.getInstance().enqueue(bean.mBean);
        } else {
            MovieDownloadService2.getInstance().queueDownload(context, bean.ttBean);
        }
    }

    /**
     * Flips the bean between status 300 and status 1 and reports a different event for each
     * direction. The same START_PAUSE intent is sent either way, with task.status holding the
     * value from before the flip. Example: a bean at status 2 gives a task with status 2, the bean
     * becomes 300 and event (5,1) is reported.
     */
    private void toggleDownloadStatus(DownloadItemBean bean, int position) {
        DownloadTask task = toDownloadTask(bean);
        if (task.status != 300) {
            EventReporter.reportDownloadEvent(5, 1);
            bean.downStatus = 300;
        } else {
            bean.downStatus = 1;
            EventReporter.reportDownloadEvent(6, 1);
        }
        notifyItemChanged(position, 0);
        sendTaskIntent(MovieDownloadService.ACTION_START_PAUSE, task);
    }


    /**
     * Unlike toggleDownloadStatus, always moves the bean to 300 without checking it. The task
     * still carries the earlier status (1 when reached from onItemAction), and the intent is sent
     * before the row is redrawn.
     */
    private void restartDownload(DownloadItemBean bean, int position) {
        DownloadTask task = toDownloadTask(bean);
        bean.downStatus = 300;
        sendTaskIntent(MovieDownloadService.ACTION_START_PAUSE, task);
        notifyItemChanged(position, 0);
    }



    /**
     * Status 8 is passed to the dialog as the completed flag. The listener captures position when
     * the dialog opens. Deleting removes that index only if it is still in range, then deleteItem
     * removes the bean again by identity once its background work ends. Cancelling reports an
     * event per source and calls retryDownload.
     */
    private void showActionDialog(DownloadItemBean bean, int position) {
        boolean completed = bean.getDownStatus() == 8;
        DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(context, bean.getTvId(), bean.title, 0, 0, completed);
        deleteDialog.setListener(new DeleteConfirmDialog.DeleteListener() {
            @Override
            public void onItemSelected(com.pelnotra.youngtunes.data.bean.SelectedItemBean moviePlayBean) {
            }

            @Override
            public void onDelete() {
                if (downloadList.size() > position) {
                    downloadList.remove(position);
                }
                notifyDataSetChanged();
                deleteItem(bean);
                if (bean.videofrom == 0) {
                    EventReporter.reportEvent(5, 1);
                } else {
                    EventReporter.reportEvent(5, 2);
                }
            }

            @Override
            public void onCancel() {
                if (bean.videofrom == 0) {
                    EventReporter.reportEvent(4, 1);
                } else {
                    EventReporter.reportEvent(4, 2);
                }
                retryDownload(bean, position);
            }
        });
        deleteDialog.show();
    }

    /**
     * Shows the summed size of the directory that holds the file at bean.getAddress(), not only
     * the file itself. The directory is walked during binding.
     */
    private void bindCompletedState(DownloadItemBean bean, DownloadViewHolder holder) {
        holder.progressLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.sizeView.setVisibility(View.VISIBLE);
        long length = FileHelper.getDirectorySize(new File(bean.getAddress()).getParentFile());
        String length2 = FileUtils.formatSize(App.getAppContext(), length);
        holder.sizeView.setText(length2);
    }

    /**
     * Binds a row that is not at status 8. First the progress text and icon are set, then a label
     * is chosen from type and status.
     */
    private void bindDownloadingState(DownloadItemBean bean, DownloadViewHolder holder) {
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.percentView.setVisibility(View.GONE);
        holder.speedView.setTextColor(AppContext.getColor(R.color.sp_aCH));
        long loadingLength = bean.getLoadingLength();
        long totalSize = bean.getTotalSize();
        holder.statusView.setTextColor(AppContext.getColor(R.color.sp_aCH));
        // Math.abs is applied after the division. Example: 512 of 1024 gives 50.0 and is
        // formatted. A totalSize of 0 with bytes loaded gives Infinity and shows "100%". 0 of 0
        // gives NaN, which fails both tests and falls back to bean.getProgress().
        double percent = Math.abs((double)loadingLength / (double)totalSize) * 100.0;
        if (percent >= 100.0) {
            holder.percentView.setText("100%");
        } else if ((totalSize != 0L && totalSize >= 0L)) {
            holder.percentView.setText(TextFormatter.format("", percent) + "%");
        } else {
            holder.percentView.setText(bean.getProgress() + "%");
        }
        // The selection icon reflects isSelect only in select mode; otherwise it is replaced by a
        // fixed drawable.
        if (this.selectMode) {
            if (bean.isSelect) {
                holder.selectIcon.setMyImageDrawable(272);
            } else {
                holder.selectIcon.setMyImageDrawable(352);
            }
        } else {
            holder.selectIcon.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.coreredundantndon));
        }
        holder.progressBar.setProgress(bean.getProgress());
        // Types 1, 2 and 3 at status 2 show speed and a status text in a highlight colour and
        // return early. Otherwise types 1 and 2 show the speed-slot text for statuses 0, 111 and 1
        // and a status text for the rest. Example: type 2 at status 300 shows text 293. Other
        // types (6 among them) leave both labels hidden, as bindItem set them.
        if (bean.type == 1 || bean.type == 2 || bean.type == 3) {
            if (bean.getDownStatus() == 2) {
                holder.speedView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(AppContext.getColor(R.color.rv_aIS));
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(StringDecoder.getInstance().getText(18));
                long speed = bean.getSpeed();
                String speedText = AppContext.formatSpeed(speed);
                holder.speedView.setText(speedText + "");
                holder.speedView.setTextColor(AppContext.getColor(R.color.rv_aIS));
                return;
            }
            if (bean.type == 2 || bean.type == 1) {
                if (bean.getDownStatus() == 0 || bean.getDownStatus() == 111 || bean.getDownStatus() == 1) {
                    holder.speedView.setVisibility(View.VISIBLE);
                    holder.speedView.setText(StringDecoder.getInstance().getText(481));
                } else {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText(StringDecoder.getInstance().getText(293));
                }
            } else if (bean.getDownStatus() == 1 || bean.getDownStatus() == 111) {
                holder.speedView.setVisibility(View.VISIBLE);
                holder.speedView.setText(StringDecoder.getInstance().getText(481));
            } else if (bean.getDownStatus() == 300) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(StringDecoder.getInstance().getText(293));
            } else if (bean.getDownStatus() == 500) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(StringDecoder.getInstance().getText(748));
            } else if (bean.getDownStatus() == 16 || bean.getDownStatus() == 700) {
                // Statuses 16 and 700 switch the status colour, then pick a message from the error
                // info.
                holder.statusView.setTextColor(AppContext.getColor(R.color.iv_afj));
                //error 获取到相关的错误类型
                if (!TextUtils.isEmpty(bean.error_Analytical_Info)) {
                    // Only info that contains the decoded marker gets message 752. Any other
                    // non-empty info, or empty info, gets 557.
                    if (bean.error_Analytical_Info.contains(StringDecoder.decode("", ""))) {
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setText(StringDecoder.getInstance().getText(752));
                    } else {
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setText(StringDecoder.getInstance().getText(557));
                    }
                } else {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText(StringDecoder.getInstance().getText(557));
                }
            }
        } else if (bean.type == 4 || bean.type == 5) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(StringDecoder.getInstance().getText(557));
        } else if (bean.type == 0) {
            holder.speedView.setVisibility(View.VISIBLE);
            holder.speedView.setText(StringDecoder.getInstance().getText(481));
        } else if (bean.type == 7) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(StringDecoder.getInstance().getText(293));
        }
    }

    /**
     * For videofrom 0 it opens a movie detail by movie id. Otherwise it opens a TV detail, and
     * MovieDownloadService2's helpers split the list id into prefix and key and turn the tv id
     * into a key. Each path reports its own event.
     */
    private void openDetail(DownloadItemBean bean) {
        if (bean.videofrom == 0) {
            EventReporter.reportEvent(7, 1);
            UIHelper.openMovieDetail(context, bean.getMovie_id(), bean.title, 1, 2, "", "", true);
        } else {
            EventReporter.reportEvent(7, 2);
            UIHelper.openTvDetail(context, MovieDownloadService2.getInstance().getPrefixBeforeSeparator(bean.getList_id()), MovieDownloadService2.getInstance().extractListKey(bean.getList_id()), MovieDownloadService2.getInstance().getTvIdFromKey(bean.getTvId()), 0, 2, bean.listTitle, 4, "","", true);
        }
    }

    private void bindItem(DownloadViewHolder holder, int position) {
        DownloadItemBean bean = this.downloadList.get(position);
        // When the title splits into exactly four ampersand-separated parts, the fourth part is
        // written back onto the bean. The shortened title therefore sticks for later binds and for
        // anything else that reads bean.title.
        List<String> split = MovieDownloadService2.getInstance().splitAmpList(bean.title);
        if (split.size() == 4) {
            bean.title = split.get(3);
        }
        String text1 = bean.title.replace(StringDecoder.decode("", ""), "");
        holder.titleView.setText(text1);
        ImageLoader.loadImage(AppContext.getContext(), holder.posterView, bean.downPosterUrl, R.drawable.poolsubscriptss);
        // Holders are recycled, so these views are reset to hidden first; the state binders only
        // turn on the views they need.
        holder.checkView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        holder.speedView.setVisibility(View.GONE);
        holder.sizeView.setVisibility(View.GONE);
        if (bean.getDownStatus() == 8) {
            bindCompletedState(bean, holder);
        } else {
            bindDownloadingState(bean, holder);
        }

        // The tip shows on the first row only while the saved flag is false, and showing it sets
        // the flag at once. On later binds of row 0 the flag is true and visibility is left as the
        // holder had it; every other row hides the tip.
        if (position == 0) {
            boolean tip = (boolean) PrefsUtil.get(context, AppConstants.textLowerV2, false);
            if (!tip) {
                holder.tipLayout.setVisibility(View.VISIBLE);
                PrefsUtil.put(context, AppConstants.textLowerV2, true);
            }
        } else {
            holder.tipLayout.setVisibility(View.GONE);
        }

        if (hideHint) {
            holder.tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Branches are tried in order and only the first match runs. Type 3 (except statuses 16, 1 and
     * 500) becomes complete if its file exists, otherwise it toggles. Type 5 goes back to type 1
     * and is requested again. Status 16 or 500 goes to stopDownload, status 1 to restartDownload.
     * Type 6 becomes status 8 in memory only, and types 1, 7 and 2 toggle. Example: type 3 at
     * status 16 skips the first branch and reaches stopDownload.
     */
    private void onItemAction(DownloadItemBean bean, int position) {
        if (bean.type == 3 && bean.getDownStatus() != 16 && bean.getDownStatus() != 1 && bean.getDownStatus() != 500) {
            if (new File(bean.getAddress()).exists()) {
                bean.type = 6;
                bean.setDownStatus(8);
                if (bean.videofrom == 0) {
                    // The changed record is written back with Replace so the completed state is
                    // saved; videofrom picks which record.
                    DbManager.getOrm().update(bean.mBean, ConflictAlgorithm.Replace);
                } else {
                    DbManager.getOrm().update(bean.ttBean, ConflictAlgorithm.Replace);
                }
                notifyItemChanged(position, 0);
            } else {
                toggleDownloadStatus(bean, position);
            }
        } else if (bean.type == 5) {
            bean.type = 1;
            notifyItemChanged(position, 0);
            if (bean.videofrom == 0){
                MovieDataManager.getInstance().requestDownload(bean.mBean);
            } else {
                MovieDownloadService2.getInstance().queueDownload(context, bean.ttBean);
            }
        } else if (bean.getDownStatus() == 16) {
            stopDownload(bean, position);
        } else if (bean.getDownStatus() == 1) {
            restartDownload(bean, position);
        } else if (bean.getDownStatus() == 500){
            stopDownload(bean, position);
        } else if (bean.type == 6){
            bean.setDownStatus(8);
            notifyItemChanged(position, 0);
        } else if (bean.type == 1 || bean.type == 7 || bean.type == 2){
            toggleDownloadStatus(bean, position);
            // After the toggle, both download managers are asked to refresh so their queues match
            // the new status.
            MovieDataManager.getInstance().refreshDownloadList();
            MovieDownloadService2.getInstance().notifyDownloadQueue();
            if (selectListener != null) selectListener.onSelectionChanged();
        }

    }

    /**
     * The sync request is carried both as the intent action and as the EXTRA_ACTION extra.
     */
    private void startSyncService() {
        Intent intent = new Intent(context, MovieDownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_SYNC);
        intent.putExtra(MovieDownloadService.EXTRA_ACTION, MovieDownloadService.ACTION_SYNC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if setDownloadList was never called, since the list starts null.
        return this.downloadList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, so every holder is a DownloadViewHolder and the instanceof
        // check in onBindViewHolder always holds.
        return super.getItemViewType(position);
    }

    /**
     * The database record and files are removed on a background thread, and the bean leaves the
     * list only afterwards on the UI thread. The DELETE and SYNC intents go out at once on the
     * calling thread, without waiting for that work.
     */
    public void deleteItem(final DownloadItemBean bean) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (bean.videofrom == 0) {
                    DbManager.getOrm().delete(bean.mBean);
                } else {
                    DbManager.getOrm().delete(bean.ttBean);
                }
                try {
                    // Deleting the parent directory of each existing path removes the item's whole
                    // folder, not only the one file.
                    File tempFile = new File(bean.getAddress() + StringDecoder.decode("", ""));
                    if (tempFile.exists()) {
                        FileUtils.deleteDirectory(tempFile.getParent());
                    }

                    File file2 = new File(bean.getAddress());
                    if (file2.exists()) {
                        FileUtils.deleteDirectory(file2.getParent());
                    }
                    // These two files sit under the download directory in a folder named by
                    // listTitle, built from the title plus a decoded suffix each.
                    File file3 = new File(StoragePaths.getDownloadDir() + "/" + bean.listTitle + "/" + bean.getTitle() + StringDecoder.decode("", ""));
                    if (file3.exists()) {
                        FileUtils.deleteFile(file3.getPath());
                    }

                    File file4 = new File(StoragePaths.getDownloadDir() + "/" + bean.listTitle + "/" + bean.getTitle() + StringDecoder.decode("", ""));
                    if (file4.exists()) {
                        FileUtils.deleteFile(file4.getPath());
                    }
                } catch (Exception ex) {

                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removal is by object, so it changes nothing if onDelete already took the
                        // bean out by position.
                        downloadList.remove(bean);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        DownloadTask task = toDownloadTask(bean);
        Intent intent = new Intent(context, MovieDownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_DELETE);
        intent.putExtra(StringDecoder.decode("", ""), task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        startSyncService();
    }

    /**
     * When the task has no URL, the stored record is first queued again with the data layer. The
     * RETRY intent is then sent in every case, still carrying the task built before that request.
     */
    public void retryDownload(DownloadItemBean bean, int position) {
        DownloadTask task = toDownloadTask(bean);
        if (TextUtils.isEmpty(task.url)) {
            if (bean.videofrom == 0) {
                MovieDataManager.getInstance().requestDownload(bean.mBean);
            } else {
                MovieDownloadService2.getInstance().queueDownload(context, bean.ttBean);
            }
        }
        Intent intent = new Intent(context, MovieDownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_RETRY);
        intent.putExtra(StringDecoder.decode("", ""), task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for rows to change.
     */
    public void setDownloadList(List<DownloadItemBean> downloadList) {
        this.downloadList = downloadList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof DownloadViewHolder) {
            bindItem((DownloadViewHolder) viewHolder, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Filled in lazily for a context that was null at construction, and reused by the inflater
        // and every later intent.
        if (this.context == null) {
            this.context = parent.getContext();
        }
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = this.inflater.inflate(R.layout.wishmaintainshr, parent, false);
        return new DownloadViewHolder(view);
    }

    /**
     * Neither setter refreshes rows; the new value shows on the next bind.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
    public void setHideHint(boolean hideHint) {
        this.hideHint = hideHint;
    }

    public void setSelectListener(OnSelectionChangedListener listener) {
        this.selectListener = listener;
    }

    /**
     * Views are looked up once per holder. The click handlers read getLayoutPosition at click
     * time, so they follow the item the holder is showing after recycling.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView posterView;
        IconView iconView;
        TextView titleView;
        ImageView checkView;
        TextView statusView;
        TextView speedView;
        ProgressBar progressBar;
        TextView percentView, sizeView, actionText;
        RelativeLayout itemLayout;
        LinearLayout progressLayout;
        IconView selectIcon;
        private final View rootView;
        LinearLayout tipLayout;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            this.posterView = itemView.findViewById(R.id.rv_aqx3);
            this.iconView = itemView.findViewById(R.id.iv_aIC0);
            this.titleView = itemView.findViewById(R.id.btn_aNH0);
            this.checkView = itemView.findViewById(R.id.iv_anu2);
            this.statusView = itemView.findViewById(R.id.fl_acr8);
            this.speedView = itemView.findViewById(R.id.btn_aqt1);
            this.percentView = itemView.findViewById(R.id.sp_aaq2);
            this.progressBar = itemView.findViewById(R.id.sp_aiQ7);
            this.sizeView = itemView.findViewById(R.id.sp_ahM1);
            this.itemLayout = itemView.findViewById(R.id.sa_ark5);
            this.progressLayout = itemView.findViewById(R.id.rl_aSg7);
            this.selectIcon = itemView.findViewById(R.id.ll_aSc8);
            this.rootView = itemView;

            this.tipLayout = itemView.findViewById(R.id.sa_aHw6);
            this.actionText = itemView.findViewById(R.id.btn_aRM2);
            // The icon and the action label are set once per holder and never rebound.
            this.iconView.setMyImageDrawable(194);
            this.actionText.setText(StringDecoder.getInstance().getText(769));
            setupClickListeners();
        }

        private void setupClickListeners() {
            this.posterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = getLayoutPosition();
                    DownloadItemBean bean = downloadList.get(layoutPosition);
                    openDetail(bean);
                }
            });
            // The size check guards against the list having shrunk since layout. Outside select
            // mode the tap opens the action dialog. In select mode it flips isSelect, refreshes
            // all rows and notifies the listener.
            this.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = getLayoutPosition();
                    if (downloadList.size() > layoutPosition) {
                        if (!selectMode) {
                            DownloadItemBean bean = downloadList.get(layoutPosition);
                            showActionDialog(bean, layoutPosition);
                        } else {
                            DownloadItemBean bean = downloadList.get(layoutPosition);
                            bean.isSelect = !bean.isSelect;
                            notifyDataSetChanged();
                            if (selectListener != null) selectListener.onSelectionChanged();
                        }
                    }
                }
            });
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int layoutPosition = getLayoutPosition();
                    DownloadItemBean bean = downloadList.get(layoutPosition);

                    // The status 8 check comes first, so completed rows open their detail screen
                    // even in select mode.
                    if (bean.getDownStatus() == 8) {
                        openDetail(bean);
                        return;
                    }
                    if (selectMode) {
                        bean.isSelect = !bean.isSelect;
                        notifyDataSetChanged();
                        if (selectListener != null) selectListener.onSelectionChanged();
                        return;
                    }
                    onItemAction(bean, layoutPosition);

                }
            });
        }
    }

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * adapter.
     */
    Handler handler = new Handler();

    /**
     * Every row whose tv id equals the update's has its data copied in at once on the calling
     * thread. The redraw for each match is posted through handler, so several rows can be updated
     * by one call.
     */
    public void updateItem(final DownloadItemBean updatedBean) {
        try {
            for (int i = 0; i < downloadList.size(); i++) {
                final DownloadItemBean bean = downloadList.get(i);
                if (bean.getTvId().equals(updatedBean.getTvId())) {
                    bean.setData(updatedBean);
                    final int position = i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(position);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }
}
