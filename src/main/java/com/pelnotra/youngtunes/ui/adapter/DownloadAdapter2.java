/*
 * Shows download records as a grid of poster cells and turns taps on a cell into changes of
 * download state that are sent to MovieDownloadService as DownloadTask intents. onBindViewHolder
 * picks a title, a poster source and either the status-8 binding or the progress binding for each
 * DownloadBean. Cover taps run handleItemClick, whose chain of type and status checks picks retry,
 * pause, toggle or a direct status change. The more button opens DeleteConfirmDialog, and its
 * delete path drops the row, then clears database rows and files on a background thread. The items
 * list is shared by reference with callers through getData and setData, so outside edits show up
 * here.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.SelectItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadQueue;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.ui.activity.DownloadListActivity;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileTools;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import threading.TaskRunner;

/**
 * Each row holds one DownloadBean. Listeners re-read items at click time rather than keeping the
 * bean passed to bind.
 */
public class DownloadAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Screen width read once in the constructor. Each holder derives its cover width from this
     * value, so a later rotation or resize does not change it.
     */
    private final int itemWidth;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Replaced by setData without copying, and getData hands back this same list, so the caller
     * and the adapter mutate one shared object.
     */
    private List<DownloadBean> items = new ArrayList();

    public DownloadAdapter2(Activity activity) {
        this.activity = activity;
        itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    public List<DownloadBean> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only VideoViewHolder is ever created by onCreateViewHolder, so this cast holds for every
        // position.
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        DownloadBean video = items.get(position);
        String fileName = video.fileName;
        // The title is cut at the first match of the first marker. The second marker is checked
        // only when the first is absent, so at most one cut is applied.
        if (fileName.contains(StringResolver.decode("", ""))) {
            fileName = fileName.substring(0, fileName.indexOf(StringResolver.decode("", "")));
        } else if (fileName.contains(StringResolver.decode("", ""))) {
            fileName = fileName.substring(0, fileName.indexOf(StringResolver.decode("", "")));
        }
        videoHolder.titleText.setText(fileName);

        // Asks FileHelper for the parent path of the downloaded file's address. If that path
        // exists on disk it is given to the image loader as the poster; otherwise the remote
        // poster URL is used. The same placeholder drawable is used in both cases.
        String oldPath =  FileHelper.getParentPath(new File(video.getAddress()));
        File oldFile = new File(oldPath);
        if(oldFile.exists()){
            ImageLoader.loadImage(AppContext.getContext(), videoHolder.poster, oldPath, R.drawable.poolsubscriptss);

        }else {
            ImageLoader.loadImage(AppContext.getContext(), videoHolder.poster, video.downPosterUrl, R.drawable.poolsubscriptss);
        }
        // Status 8 is the only value routed to bindCompletedState. Every other status, including
        // unknown ones, goes through the progress binding.
        if (video.getDownStatus() == 8) {
            bindCompletedState(video, videoHolder);
        } else {
            bindProgressState(video, videoHolder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created lazily on the first holder and then reused for every later row.
        if(inflater == null){
            inflater = LayoutInflater.from(activity);
        }
        View itemView = inflater.inflate(R.layout.nearnjoy, parent, false);
        return new VideoViewHolder(itemView);
    }

    /**
     * Inner, not static, so its listeners can reach items and the adapter's dialog and download
     * methods.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout coverLayout;
        ImageView poster;
        TextView titleText;
        AppCompatImageView moreButton;
        LinearLayout progressLayout;
        TextView progressText;
        TextView speedText;
        TextView statusText;
        LinearLayout actionLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverLayout = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            poster = (ImageView) itemView.findViewById(R.id.fl_atu5);
            titleText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            moreButton = (AppCompatImageView) itemView.findViewById(R.id.iv_aFU4);
            progressLayout = (LinearLayout) itemView.findViewById(R.id.rv_aKq3);
            progressText = (TextView) itemView.findViewById(R.id.sp_aaq2);
            speedText = (TextView) itemView.findViewById(R.id.btn_aqt1);
            statusText = (TextView) itemView.findViewById(R.id.btn_ahu8);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.ll_aIn1);

            // Cover sized for a three-column grid with a 182:268 poster ratio
            int resetItemWidth = (itemWidth - 64) / 3;
            // Worked example: a 1080 px screen gives (1080 - 64) / 3 = 338 px wide and 338 * 268 /
            // 182 = 497 px tall. Multiplying before dividing keeps the integer rounding to one
            // step.
            ViewGroup.LayoutParams coverLayoutParams = coverLayout.getLayoutParams();
            coverLayoutParams.width = resetItemWidth;
            coverLayoutParams.height = resetItemWidth * 268 / 182;
            coverLayout.setLayoutParams(coverLayoutParams);

            // The action strip is matched to the cover width, so text under the poster wraps
            // within the column.
            ViewGroup.LayoutParams actionParams = actionLayout.getLayoutParams();
            actionParams.width = resetItemWidth;
            actionParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            actionLayout.setLayoutParams(actionParams);

            setClickListeners();
        }

        private void setClickListeners() {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the index reflects moves made
                    // since the holder was bound.
                    int position = getLayoutPosition();
                    DownloadBean item = items.get(position);
                    showDeleteDialog(item, position);
                    EventReporter.reportCountPair(3, 1);
                }
            });
            coverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    DownloadBean item = items.get(position);
                    // A tap on a status-8 cover only navigates. Download state changes only for
                    // other statuses.
                    if (item.getDownStatus() == 8) {
                        openMovieDetail(item);
                        return;
                    }
                    handleItemClick(item, position);
                }
            });
        }
    }

    /**
     * The dialog gets the bean's title, falling back to fileName, plus a flag for status 8. Its
     * three callbacks decide whether the row is removed or resumed.
     */
    private void showDeleteDialog(DownloadBean video, int position) {
        boolean isCompleted = video.getDownStatus() == 8;
        DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(activity, video.getMovie_id(), video.title != null ? video.title : video.fileName, 0, 0, isCompleted);
        deleteDialog.setListener(new DeleteConfirmDialog.DeleteListener() {
            @Override
            public void onItemSelected(com.pelnotra.youngtunes.data.bean.SelectedItemBean item) {
            }

            @Override
            public void onDelete() {
                // The row is removed from the list and the view is refreshed before the slower
                // cleanup starts in removeDownloadTask.
                items.remove(position);
                DownloadAdapter2.this.notifyDataSetChanged();
                removeDownloadTask(video);
                EventReporter.reportCountPair(4, 1);
            }

            @Override
            public void onCancel() {
                // Dismissing the dialog with cancel restarts the download through playDownload
                // rather than leaving its state untouched.
                playDownload(video, position);
            }
        });
        deleteDialog.show();
    }

    /**
     * Builds a DownloadTask from the bean and sends it to the service with ACTION_START_TASK. When
     * the bean has no download URL, MovieDataManager is asked to request one first.
     */
    public void playDownload(DownloadBean video, int position) {
        DownloadTask downloadInfo = buildDownloadInfo(video);
        if (TextUtils.isEmpty(downloadInfo.url)) {
            MovieDataManager.getInstance().requestDownload(video);
        }
        Intent serviceIntent = new Intent(activity, MovieDownloadService.class);
        serviceIntent.setAction(MovieDownloadService.ACTION_START_TASK);
        serviceIntent.putExtra(StringResolver.decode("", ""), downloadInfo);

        // From API 26 the service is started with startForegroundService. Below that, plain
        // startService is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(serviceIntent);
        }else {
            activity.startService(serviceIntent);
        }
    }

    private void bindCompletedState(DownloadBean video, VideoViewHolder holder) {
        if (video.videofrom == 1) {
            holder.progressLayout.setVisibility(View.GONE);
        } else {
            holder.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts with the speed and percentage hidden. Only status 2 in the switch below makes them
     * visible again.
     */
    private void bindProgressState(DownloadBean video, VideoViewHolder holder) {
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.speedText.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);

        long currentSize = video.getLoadingLength();
        long totalSize = video.getTotalSize();
        // Worked example: 512 loaded of 2048 total gives 512 / 2048.0 * 100 = 25.0. With a total
        // of 0 and nothing loaded, the quotient is NaN, so neither numeric branch matches and the
        // bean's stored progress is shown.
        double progress = Math.abs((double) (currentSize / (double) totalSize) * 100);

        // Values of 100 or more are shown as a fixed "100%". The formatted value is used only when
        // the total is positive.
        if (progress >= 100) {
            holder.progressText.setText("100%");
        } else if (totalSize != 0 && totalSize >= 0) {
            holder.progressText.setText(TextFormatter.format("", progress) + "%");
        } else {
            holder.progressText.setText(video.getProgress() + "%");
        }

        long speed = video.getSpeed();
        holder.speedText.setText(AppContext.formatSpeed(speed) + "");

        // Types 1, 2 and 3 share the status logic below. Types 4 and 5 always show string 557,
        // type 7 shows string 293, and any other type writes no status text.
        switch (video.type) {
            case 1:
            case 2:
            case 3:
                if (video.getDownStatus() == 2) {
                    holder.statusText.setText(StringResolver.getInstance().getString(18));
                    holder.speedText.setVisibility(View.VISIBLE);
                    holder.progressText.setVisibility(View.VISIBLE);
                } else {
                    // For types 1 and 2, statuses 0, 111 and 1 give string 481 and every other
                    // status gives string 293.
                    if (video.type == 2 || video.type == 1) {
                        if (video.getDownStatus() == 0 || video.getDownStatus() == 111 || video.getDownStatus() == 1) {
                            holder.statusText.setText(StringResolver.getInstance().getString(481));
                        }else {
                            holder.statusText.setText(StringResolver.getInstance().getString(293));
                        }
                    } else {
                        // Type 3 checks statuses one by one. A status outside 1, 111, 300, 500, 16
                        // and 700 sets no text.
                        if ((video.getDownStatus() == 1 || video.getDownStatus() == 111)) {
                            holder.statusText.setText(StringResolver.getInstance().getString(481));
                        } else if (video.getDownStatus() == 300) {
                            holder.statusText.setText(StringResolver.getInstance().getString(293));
                        } else if (video.getDownStatus() == 500) {
                            holder.statusText.setText(StringResolver.getInstance().getString(748));
                        } else if (video.getDownStatus() == 16 || video.getDownStatus() == 700) {

                            // Statuses 16 and 700 show string 752 only when the error info is
                            // non-empty and contains the marker. Otherwise they show string 557.
                            if (!TextUtils.isEmpty(video.error_Analytical_Info) && video.error_Analytical_Info.contains(StringResolver.decode("", ""))) {
                                holder.statusText.setText(StringResolver.getInstance().getString(752));
                            } else {
                                holder.statusText.setText(StringResolver.getInstance().getString(557));
                            }
                        }
                    }
                }
                break;
            case 4:
            case 5:
                holder.statusText.setText(StringResolver.getInstance().getString(557));
                break;
            case 7:
                holder.statusText.setText(StringResolver.getInstance().getString(293));
                break;
        }
    }

    /**
     * For videofrom 0 this opens the movie detail screen and reports an event. Any other value
     * opens DownloadListActivity for the same movie id.
     */
    private void openMovieDetail(DownloadBean video) {
        if (video.videofrom == 0) {
            UIHelper.openMovieDetail(activity, video.getMovie_id(), video.title, 1, 2, "", "", false);
            EventReporter.reportCountPair(2, 1);
        } else  {
            DownloadListActivity.launch(activity,  video.getMovie_id(),  video.title, 0);
        }
    }

    /**
     * Type 3 is handled first. Otherwise the checks run in a fixed order, so a type 5 bean with
     * status 16 is requested again, not retried, and type 6 is reached only when the status is not
     * 16, 1 or 500.
     */
    private void handleItemClick(DownloadBean video, int position) {
        if (video.type == 3
                && video.getDownStatus() != 16
                && video.getDownStatus() != 1
                && video.getDownStatus() != 500) {
            // If the file already exists, the bean is marked type 6 with status 8 and written back
            // with ConflictAlgorithm.Replace. No service call is made.
            if (new File(video.getAddress()).exists()) {
                video.type = 6;
                video.setDownStatus(8);
                DbManager.getDatabase().update(video, ConflictAlgorithm.Replace);
                // The two-argument onBindViewHolder is not overridden, so this payload still leads
                // to a full rebind of the cell.
                DownloadAdapter2.this.notifyItemChanged(position, 0);
            } else {
                toggleDownloadState(video, position);
            }
        } else {
            // Worked example: a type 2 bean with status 300 skips the type 5 and status checks,
            // reaches the last branch, and is toggled to status 1. The manager's list is then
            // refreshed and the queue in MovieDownloadService2 is notified.
            if (video.type == 5) {
                video.type = 1;
                DownloadAdapter2.this.notifyItemChanged(position, 0);
                MovieDataManager.getInstance().requestDownload(video);
            } else if (video.getDownStatus() == 16) {
                retryDownload(video, position);
            } else if (video.getDownStatus() == 1) {
                pauseDownload(video, position);
            } else if (video.getDownStatus() == 500) {
                retryDownload(video, position);
            } else if (video.type == 6) {
                video.setDownStatus(8);
                DownloadAdapter2.this.notifyItemChanged(position, 0);
            } else if (video.type == 1 || video.type == 7 || video.type == 2) {
                toggleDownloadState(video, position);
                MovieDataManager.getInstance().refreshDownloadList();
                MovieDownloadService2.getInstance().notifyDownloadQueue();
            }
        }
    }

    /**
     * Sets status 1 and refreshes the cell, then hands the bean itself to DownloadQueue. Unlike
     * pause and toggle, no service intent is sent here.
     */
    private void retryDownload(DownloadBean video, int position) {
        EventReporter.reportCountPair(7, 1);
        DownloadTask info = buildDownloadInfo(video);
        video.downStatus = 1;
        DownloadAdapter2.this.notifyItemChanged(position, 0);
        DownloadQueue.getInstance().enqueue(video);
    }

    /**
     * The task is built before status becomes 300, so the intent carries the bean's previous
     * status.
     */
    private void pauseDownload(DownloadBean video, int position) {
        DownloadTask info = buildDownloadInfo(video);
        video.downStatus = 300;
        startDownloadService(MovieDownloadService.ACTION_UPDATE_TASK, info);
        DownloadAdapter2.this.notifyItemChanged(position, 0);
    }

    /**
     * Flips between status 300 and status 1 based on the status captured in the task. Each
     * direction reports its own event pair before the update is sent.
     */
    private void toggleDownloadState(DownloadBean video, int position) {
        DownloadTask info = buildDownloadInfo(video);
        // Only a null URL stops the toggle, leaving the bean unchanged. An empty URL still goes
        // through.
        if (info.url == null) return;

        if (info.status != 300) {
            EventReporter.reportCountPair(5, 1);
            video.setDownStatus(300);
        } else {
            video.downStatus = 1;
            EventReporter.reportCountPair(6, 1);
        }

        // The cell is refreshed before the service is told, so the new status shows even if the
        // service is slow to start.
        DownloadAdapter2.this.notifyItemChanged(position, 0);
        startDownloadService(MovieDownloadService.ACTION_UPDATE_TASK, info);
    }

    /**
     * Copies the bean's status, URL, path and rights into a new task whose movieId is the movie
     * id. videoFrom is fixed at 0, and the name is built from the movie id, the file name and two
     * markers.
     */
    private DownloadTask buildDownloadInfo(DownloadBean video) {
        DownloadTask info = new DownloadTask();
        info.status = video.downStatus;
        info.name = video.getMovie_id() + StringResolver.decode("", "") + video.fileName + StringResolver.decode("", "");
        info.url = video.downUrl;
        info.movieId = video.getMovie_id();
        info.path = video.path;
        info.videoFrom = 0;
        info.rights = video.getSpare3();
        return info;
    }

    /**
     * Same copy as buildDownloadInfo, but keyed by the TV id with the plain file name and
     * videoFrom 2. It is used only for the per-episode removal intents.
     */
    private DownloadTask toTvDownloadInfo(DownloadBean video) {
        DownloadTask info = new DownloadTask();
        info.status = video.downStatus;
        info.name = video.fileName;
        info.url = video.downUrl;
        info.movieId = video.getTvId();
        info.path = video.path;
        info.videoFrom = 2;
        info.rights =  video.getSpare3();
        return info;
    }

    /**
     * Shared by pause and toggle. The task goes in under the same extra key the other intents use,
     * with the caller's action.
     */
    private void startDownloadService(String action, DownloadTask info) {
        Intent serviceIntent = new Intent(activity, MovieDownloadService.class);
        serviceIntent.putExtra(StringResolver.decode("", ""), info);
        serviceIntent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(serviceIntent);
        }else {
            activity.startService(serviceIntent);
        }
    }

    /**
     * The database rows and files are cleared on a background thread. The removal intent at the
     * end is sent from the calling thread right after scheduling, so it does not wait for the
     * deletes.
     */
    private void removeDownloadTask(DownloadBean video) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Deletes rows matching the bean id through an ORM where-clause built with an
                // empty clause string. This runs before the try, so a failure here is not caught
                // by the catch below.
                DbManager.getDatabase().delete(new WhereBuilder(DownloadBean.class, "", new String[]{video.id + ""}));
                try{
                    // Both the address with a marker appended and the bare address are checked. If
                    // either exists, the whole parent directory is deleted, not just the file.
                    if (video.videofrom == 0) {
                        String videoPath = video.getAddress() + StringResolver.decode("", "");
                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            FileTools.deleteDirectory(videoFile.getParent());
                        }
                        String videoPath1 = video.getAddress();
                        File videoFile1 = new File(videoPath1);
                        if (videoFile1.exists()) {
                            FileTools.deleteDirectory(videoFile1.getParent());
                        }
                        // The poster and subtitle files are looked up under the app download
                        // directory by title plus a marker. Each is deleted only if present.
                        String picPath = StoragePaths.getAppDownloadDir(activity) + "/" + video.getTitle()  + StringResolver.decode("", "");
                        File picFile = new File(picPath);
                        if (picFile.exists()) {
                            FileTools.deleteFile(picFile.getPath());
                        }
                        String srtPath = StoragePaths.getAppDownloadDir(activity) + "/" + video.getTitle() + StringResolver.decode("", "");
                        File srtFile = new File(srtPath);
                        if (srtFile.exists()) {
                            FileTools.deleteFile(srtFile.getPath());
                        }
                        System.out.println();
                    } else {
                        // For other sources, every bean listed under this movie id is deleted from
                        // the database in one call. Then each bean's files are removed and its own
                        // removal intent is sent.
                        List<DownloadBean> datas = MovieDownloadService2.getInstance().listDownloadsByListId(video.getMovie_id());
                        DbManager.getDatabase().delete(datas);
                        for (int i = 0; i < datas.size(); i++) {
                            DownloadBean tvFiles = datas.get(i);
                            String videoPath = tvFiles.getAddress() + StringResolver.decode("", "");
                            File videoFile = new File(videoPath);
                            if (videoFile.exists()) {
                                FileTools.deleteDirectory(videoFile.getParent());
                            }
                            String videoPath1 = tvFiles.getAddress();
                            File videoFile1 = new File(videoPath1);
                            if (videoFile1.exists()) {
                                FileTools.deleteDirectory(videoFile1.getParent());
                            }
                            DownloadTask info = toTvDownloadInfo(tvFiles);
                            Intent serviceIntent = new Intent(activity, MovieDownloadService.class);
                            serviceIntent.setAction(MovieDownloadService.ACTION_REMOVE_TASK);
                            serviceIntent.putExtra(StringResolver.decode("", ""), info);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                activity.startForegroundService(serviceIntent);
                            }else {
                                activity.startService(serviceIntent);
                            }
                        }
                        System.out.println();
                    }
                }catch (Exception e){
                }
            }
        });
        // The bean's own removal task is sent with videoFrom 0 whatever its source, after any
        // per-episode intents queued above.
        DownloadTask info = buildDownloadInfo(video);
        Intent serviceIntent = new Intent(activity, MovieDownloadService.class);
        serviceIntent.setAction(MovieDownloadService.ACTION_REMOVE_TASK);
        serviceIntent.putExtra(StringResolver.decode("", ""), info);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(serviceIntent);
        }else {
            activity.startService(serviceIntent);
        }
    }

    /**
     * Stores the list as given, without a notify call, so the caller must refresh the adapter
     * after setting data.
     */
    public void setData(List<DownloadBean> items) {
        this.items = items;
    }
}
