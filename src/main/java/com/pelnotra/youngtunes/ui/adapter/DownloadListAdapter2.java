/*
 * Shows download entries in a RecyclerView and turns taps into download actions. bindItem sends
 * status 8 entries to bindCompletedItem and every other entry to bindDownloadingItem, which picks
 * its text by type and then by status. Taps either toggle selection in select mode, start playback
 * for status 8 entries, or reach handleItemClick, which changes downStatus or type, redraws the
 * row and then passes a DownloadTask from createDownloadInfo to MovieDownloadService by intent, or
 * queues the bean on MovieDownloadService2. Binding, the click handlers, deleteItem and updateBean
 * all share the beans list, so setBeans must be called before the adapter is attached.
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.SelectedItemBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;
import json.ThreadUtils;

import java.io.File;
import java.util.List;

public class DownloadListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null from the constructor. In that case onCreateViewHolder fills it with the parent's
     * context, and the dialogs and service intents use whatever context is held here.
     */
    private Context context;

    public DownloadListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so removals made here also change the caller's list. It
     * does not notify, so the caller must trigger the redraw.
     */
    public void setBeans(List<DownloadBean> beans) {
        this.beans = beans;
    }

    private List<DownloadBean> beans;
    /**
     * When true, taps toggle isSelect instead of opening the dialog or playback, and completed
     * rows show a selection icon.
     */
    private boolean selectMode;

    /**
     * Builds the service payload from the bean. The name joins list id, tv id, list title and file
     * name with "&&" and adds a resolved suffix: list 7, tv 12, title A and file B give
     * "7&&12&&A&&B" plus the suffix. status is copied before callers change the bean, so the task
     * carries the status it had before.
     */
    private DownloadTask createDownloadInfo(DownloadBean downloadBean) {
        DownloadTask request = new DownloadTask();
        request.status = downloadBean.downStatus;
        request.name = downloadBean.getList_id() + "&&" + downloadBean.getTvId() + "&&" + downloadBean.listTitle + "&&" + downloadBean.fileName + StringResolver.convert(StringResolver.decode("", ""));
        request.url = downloadBean.downUrl;
        request.movieId = downloadBean.getTvId();
        request.path = downloadBean.path;
        request.videoFrom = 2;
        request.rights = downloadBean.getSpare3();
        return request;
    }

    /**
     * Sends the task to MovieDownloadService under the given action. From API 26 on, the service
     * must be started as a foreground service.
     */
    private void sendServiceIntent(String action,DownloadTask request) {
        Intent service = new Intent(context, MovieDownloadService.class);
        service.putExtra(StringResolver.decode("", ""), request);
        service.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(service);
        else context.startService(service);
    }

    /**
     * Sets status 1 and redraws the row with payload 0. It then queues the bean on
     * MovieDownloadService2 rather than sending an intent.
     */
    private void startDownload(DownloadBean downloadBean,int pos) {
        createDownloadInfo(downloadBean);
        downloadBean.downStatus = 1;
        notifyItemChanged(pos, 0);
        MovieDownloadService2.getInstance().queueDownload(context, downloadBean);
    }

    /**
     * Decides from the status captured in the task. Any status other than 300 becomes 300 and
     * reports event 5, and 300 becomes 1 and reports event 6. The service receives the old status:
     * a bean at 2 is drawn as 300 while ACTION_TOGGLE carries 2.
     */
    private void toggleDownloadStatus(DownloadBean downloadBean,int pos) {
        DownloadTask request = createDownloadInfo(downloadBean);
        if (request.status != 300) {
            EventReporter.reportEvent(5, 1);
            downloadBean.downStatus = 300;
        } else {
            downloadBean.downStatus = 1;
            EventReporter.reportEvent(6, 1);
        }
        notifyItemChanged(pos, 0);
        sendServiceIntent(MovieDownloadService.ACTION_TOGGLE,request);
    }

    /**
     * Always sets 300, whatever the prior status. The toggle intent still carries the old status,
     * which is 1 when this is reached from handleItemClick.
     */
    private void cancelDownload(DownloadBean downloadBean,int pos) {
        DownloadTask request = createDownloadInfo(downloadBean);
        downloadBean.downStatus = 300;
        sendServiceIntent(MovieDownloadService.ACTION_TOGGLE,request);
        notifyItemChanged(pos, 0);
    }

    /**
     * Opens DeleteConfirmDialog with 0 for both type arguments and a completed flag taken from
     * status 8. Delete removes the row at pos, reports action 2 and calls deleteItem, cancel calls
     * restartDownload, and selection callbacks do nothing. pos is fixed when the dialog opens.
     */
    private void showOptionsDialog(DownloadBean downloadBean,int pos) {
        int type = 0;
        boolean isCompleted = downloadBean.getDownStatus()==8;
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context,
                downloadBean.getTvId(), downloadBean.title, type, type,isCompleted);
        dialog.setListener(new DeleteConfirmDialog.DeleteListener() {
            @Override
            public void onItemSelected(SelectedItemBean beanList) {

            }

            @Override
            public void onDelete() {
                beans.remove(pos);
                notifyDataSetChanged();
                EventReporter.reportAction(2);
                deleteItem(downloadBean);
            }

            @Override
            public void onCancel() {
                restartDownload(downloadBean,pos);
            }
        });
        dialog.show();
    }

    /**
     * The database row and the files are removed on a background thread. The ACTION_DELETE intent
     * is sent straight away on the calling thread, so the service may get it before the files are
     * gone.
     */
    public void deleteItem(DownloadBean downloadBean) {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Deletes the rows that match the bean's id, passed as a string argument.
                DbManager.getDatabase().delete(new WhereBuilder(DownloadBean.class,
                        "", new String[]{""+ downloadBean.id}));
                // Any exception while removing files is swallowed, and the main-thread list update
                // below is then skipped.
                try {
                    String tsPath = downloadBean.getAddress() + StringResolver.decode("", "");
                    File file = new File(tsPath);
                    // Deletes the whole parent folder of the derived path, not only the file
                    // itself.
                    if (file.exists()) FileUtils.deleteDir(file.getParent());
                    String path = downloadBean.getAddress();
                    File file2 = new File(path);
                    if (file2.exists()) FileUtils.deleteDir(file2.getParent());
                    // Two more candidate files, at the preferred movies directory plus listTitle
                    // plus title plus a resolved suffix, are deleted if present.
                    String apkPath = StoragePaths.getPreferredMoviesDir(context) + "/" + downloadBean.listTitle
                            + "/" + downloadBean.getTitle() + StringResolver.decode("", "");
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) FileUtils.deleteFile(apkFile.getPath());
                    String xpkPath = StoragePaths.getPreferredMoviesDir(context) + "/" + downloadBean.listTitle
                            + "/" + downloadBean.getTitle() + StringResolver.decode("", "");
                    File xpkFile = new File(xpkPath);
                    if (xpkFile.exists()) FileUtils.deleteFile(xpkFile.getPath());
                    // remove the item from the list on the main thread
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the bean by object rather than by index, so shifted
                            // positions don't matter. If the bean is already gone, the list stays
                            // unchanged.
                            beans.remove(downloadBean);
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        // Built from the bean as it is now, so the status sent is whatever downStatus holds at
        // call time.
        DownloadTask request = createDownloadInfo(downloadBean);
        Intent deleteFile = new Intent(context, MovieDownloadService.class);
        deleteFile.setAction(MovieDownloadService.ACTION_DELETE);
        deleteFile.putExtra(StringResolver.decode("", ""), request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(deleteFile);
        else
            context.startService(deleteFile);

    }

    /**
     * When the task has no url, the bean is also queued on MovieDownloadService2. ACTION_RESTART
     * is sent to MovieDownloadService with the task in every case.
     */
    public void restartDownload(DownloadBean downloadBean,int pos) {
        DownloadTask request = createDownloadInfo(downloadBean);
        if(TextUtils.isEmpty(request.url)){
            MovieDownloadService2.getInstance().queueDownload(context,downloadBean);
        }
        Intent service = new Intent(context, MovieDownloadService.class);
        service.setAction(MovieDownloadService.ACTION_RESTART);
        service.putExtra(StringResolver.decode("", ""), request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(service);
        else
            context.startService(service);
    }

    @Override
    public int getItemCount() {
        // setBeans must have supplied a list first, because beans starts out null.
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the default view type, so all rows get an ItemViewHolder.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given, and builds one inflater that is
        // reused for later rows.
        if (this.context == null) {
            this.context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.wishmaintainshr, parent, false);
        return new ItemViewHolder(view);
    }


    private LayoutInflater inflater;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder rows are bound; any other holder is left as it is.
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder,position);
        }
    }
    /**
     * Called after each isSelect toggle from either click listener.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
    /**
     * Branch order decides the outcome. Type 3 entries whose status is not 16, 1 or 500 come
     * first, then type 5, then statuses 16, 1 and 500, and last types 6, 1, 7 and 2. For example,
     * a type 1 entry at status 16 starts through startDownload rather than being toggled.
     */
    private void handleItemClick(DownloadBean downloadBean,int pos) {
        // Handle different download status cases
        if ((downloadBean.type == 3) &&
                downloadBean.getDownStatus() != 16 &&
                downloadBean.getDownStatus() != 1 &&
                downloadBean.getDownStatus() != 500) {

            // If the file is already on disk, the entry becomes type 6 with status 8 and is saved,
            // replacing the stored row. Otherwise it is toggled.
            if (new File(downloadBean.getAddress()).exists()) {
                downloadBean.type = 6;
                downloadBean.setDownStatus(8);
                DbManager.getDatabase().update(downloadBean, ConflictAlgorithm.Replace);
                notifyItemChanged(pos, 0);
            } else {
                toggleDownloadStatus(downloadBean,pos);
            }
        }
        else if (downloadBean.type == 5) {
            // Type 5 becomes type 1 and the bean is queued again.
            downloadBean.type = 1;
            notifyItemChanged(pos, 0);
            MovieDownloadService2.getInstance().queueDownload(context,downloadBean);
        }
        else if (downloadBean.getDownStatus() == 16) {
            startDownload(downloadBean,pos);
        }
        else if (downloadBean.getDownStatus() == 1) {
            cancelDownload(downloadBean,pos);
        }
        else if (downloadBean.getDownStatus() == 500) {
            startDownload(downloadBean,pos);
        }
        else if (downloadBean.type == 6) {
            downloadBean.setDownStatus(8);
            notifyItemChanged(pos, 0);
        }
        else if (downloadBean.type == 1 ||
                downloadBean.type == 7 ||
                downloadBean.type == 2
        ){
            // After the toggle, the shared movie data list is refreshed and the download queue is
            // notified.
            toggleDownloadStatus(downloadBean,pos);
            MovieDataManager.getInstance().refreshDownloadList();
            MovieDownloadService2.getInstance().notifyDownloadQueue();
        }
    }
    /**
     * Reports action 1, then starts playback with keys derived from the list id and tv id by
     * MovieDownloadService2 helpers.
     */
    private void openDetailPage(DownloadBean bean) {
        EventReporter.reportAction(1);
        // start detail act
        UIHelper.playMovie(context,
                bean.listTitle,
                bean.title, bean.downPosterUrl,
                bean.getStringSpare1(),
                MovieDownloadService2.getInstance().getPrefixBeforeSeparator(bean.getList_id()),
                MovieDownloadService2.getInstance().getTvIdFromKey(bean.getTvId()), MovieDownloadService2.getInstance().extractListKey(bean.getList_id()), 0,null,"");
    }
    private void bindItem(ItemViewHolder itemViewHolder,int pos) {
        DownloadBean downloadBean = beans.get(pos);
        // If splitAmpList returns exactly four parts, the fourth one overwrites bean.title in the
        // list itself, so later binds see the shortened title.
        List<String> ll = MovieDownloadService2.getInstance().splitAmpList(downloadBean.title);
        if(ll.size()==4){
            downloadBean.title = ll.get(3);
        }
        // A resolved substring is stripped for display only; the stored title keeps it.
        String title = downloadBean.title.replace(StringResolver.decode("", ""),"");
        itemViewHolder.titleText.setText(title);
        ImageLoader.load(AppContext.getContext(), itemViewHolder.thumbnail, downloadBean.downPosterUrl, R.drawable.poolsubscriptss);
        // All four status views are hidden first, so a recycled holder keeps nothing from its
        // previous entry. The bind methods then show only what they need.
        itemViewHolder.statusIcon.setVisibility(View.GONE);
        itemViewHolder.infoText.setVisibility(View.GONE);
        itemViewHolder.speedText.setVisibility(View.GONE);
        itemViewHolder.sizeText.setVisibility(View.GONE);
        if(downloadBean.getDownStatus()==8){
            bindCompletedItem(downloadBean,itemViewHolder);
        }else {
            bindDownloadingItem(downloadBean,itemViewHolder);
        }
    }

    /**
     * Shows the action area and progress bar, with speed and info text coloured by type and
     * status.
     */
    private void bindDownloadingItem(DownloadBean downloadBean, ItemViewHolder itemViewHolder) {
        itemViewHolder.actionLayout.setVisibility(View.VISIBLE);
        itemViewHolder.progressBar.setVisibility(View.VISIBLE);
        // The percent text stays hidden unless the type is 1, 2 or 3 with status 2, even though
        // its text is set below.
        itemViewHolder.percentText.setVisibility(View.GONE);
        itemViewHolder.speedText.setTextColor(AppContext.getColor(R.color.sp_aCH));
        long loading = downloadBean.getLoadingLength();
        long total = downloadBean.getTotalSize();

        itemViewHolder.infoText.setTextColor(AppContext.getColor(R.color.sp_aCH));
        // Absolute ratio times 100: 30 of 120 gives 25 and is formatted. With total 0, loading 0
        // gives NaN, which falls to the stored progress. A positive loading gives infinity, which
        // shows 100%.
        double baifenbi = Math.abs((loading * 1.0 / total) * 100);
        if (baifenbi >= 100) {
            itemViewHolder.percentText.setText("100%");
        } else {
            if (total==0||total<0) {
                itemViewHolder.percentText.setText(downloadBean.getProgress() + "%");
            } else {
                itemViewHolder.percentText.setText(TextFormatter.format("", baifenbi) + "%");
            }
        }
        // The bar uses the stored progress value, not the computed ratio.
        itemViewHolder.progressBar.setProgress(downloadBean.getProgress());
        if (downloadBean.type == 1|| downloadBean.type == 2|| downloadBean.type == 3) {
            // Status 2 shows the live speed and the percent text for types 1, 2 and 3.
            if (downloadBean.getDownStatus()==2) {
                itemViewHolder.speedText.setVisibility(View.VISIBLE);
                itemViewHolder.percentText.setVisibility(View.VISIBLE);
                long speed = downloadBean.getSpeed();
                itemViewHolder.speedText.setText(AppContext.formatSpeed(speed) + "");
                itemViewHolder.speedText.setTextColor(AppContext.getColor(R.color.rv_alH));
            } else if (downloadBean.type == 2|| downloadBean.type == 1) {
                // For types 1 and 2, statuses 0, 111 and 1 show string 481 in the speed text, and
                // every other status shows 293 in the info text.
                if (downloadBean.getDownStatus()==0||downloadBean.getDownStatus()==111||downloadBean.getDownStatus()==1) {
                    itemViewHolder.speedText.setVisibility(View.VISIBLE);
                    itemViewHolder.speedText.setText(StringResolver.getInstance().getString(481));
                } else {
                    itemViewHolder.infoText.setVisibility(View.VISIBLE);
                    itemViewHolder.infoText.setText(StringResolver.getInstance().getString(293));
                }
            }
            else {
                // Type 3 only. Statuses 1 and 111 show 481, 300 shows 293, and 500 shows 748. 16
                // and 700 show 752 when the error info contains the resolved marker and 557
                // otherwise. Other statuses show no text.
                if (downloadBean.getDownStatus()==1 || downloadBean.getDownStatus()==111){
                    itemViewHolder.speedText.setVisibility(View.VISIBLE);
                    itemViewHolder.speedText.setText(StringResolver.getInstance().getString(481));
                }
                else if (downloadBean.getDownStatus()==300){
                    itemViewHolder.infoText.setVisibility(View.VISIBLE);
                    itemViewHolder.infoText.setText(StringResolver.getInstance().getString(293));
                }
                else if(downloadBean.getDownStatus()==500){
                    itemViewHolder.infoText.setVisibility(View.VISIBLE);
                    itemViewHolder.infoText.setText(StringResolver.getInstance().getString(748));
                }
                else if(downloadBean.getDownStatus()==16||downloadBean.getDownStatus()==700){
                    itemViewHolder.infoText.setTextColor(AppContext.getColor(R.color.iv_afj));
                    if(!TextUtils.isEmpty(downloadBean.error_Analytical_Info)){
                        if(downloadBean.error_Analytical_Info.contains(StringResolver.decode("", ""))){
                            itemViewHolder.infoText.setVisibility(View.VISIBLE);
                            itemViewHolder.infoText.setText(StringResolver.getInstance().getString(752));
                        }
                        else {
                            itemViewHolder.infoText.setVisibility(View.VISIBLE);
                            itemViewHolder.infoText.setText(StringResolver.getInstance().getString(557));
                        }
                    }
                    else{
                        itemViewHolder.infoText.setVisibility(View.VISIBLE);
                        itemViewHolder.infoText.setText(StringResolver.getInstance().getString(557));
                    }

                }
            }
        }  else if (downloadBean.type == 4 || downloadBean.type == 5) {
            itemViewHolder.infoText.setVisibility(View.VISIBLE);
            itemViewHolder.infoText.setText(StringResolver.getInstance().getString(557));
        } else if (downloadBean.type == 0) {
            itemViewHolder.speedText.setVisibility(View.VISIBLE);
            itemViewHolder.speedText.setText(StringResolver.getInstance().getString(481));
        } else if (downloadBean.type == 7) {
            itemViewHolder.infoText.setVisibility(View.VISIBLE);
            itemViewHolder.infoText.setText(StringResolver.getInstance().getString(293));
        }
    }
    /**
     * The size shown is the total size of the folder holding the file. In select mode the action
     * icon follows isSelect (272 or 352); otherwise it is a fixed drawable.
     */
    private void bindCompletedItem(DownloadBean downloadBean, ItemViewHolder itemViewHolder) {
        itemViewHolder.actionLayout.setVisibility(View.GONE);
        itemViewHolder.progressBar.setVisibility(View.GONE);
        itemViewHolder.sizeText.setVisibility(View.VISIBLE);
        long size=FileHelper.getDirectorySize(new File(downloadBean.getAddress()).getParentFile());
        String bufferInfo=FileUtils.formatSize(App.getContext(), size);
        itemViewHolder.sizeText.setText(bufferInfo);
        if(selectMode){
            if(downloadBean.isSelect)itemViewHolder.actionImage.setMyImageDrawable(272);
            else itemViewHolder.actionImage.setMyImageDrawable(352);
        }
        else itemViewHolder.actionImage.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(),R.drawable.coreredundantndon));
    }
    /**
     * Looks up the row views once. The select icon is set here and is not changed when rows are
     * bound.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        ImageView thumbnail;
        TextView titleText;
        ImageView statusIcon;
        TextView infoText;
        TextView speedText;
        TextView percentText;
        ProgressBar progressBar;
        TextView sizeText;
        RelativeLayout container;
        LinearLayout actionLayout;
        IconView selectImage;
        IconView actionImage;
        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.rv_aqx3);
            titleText = itemView.findViewById(R.id.btn_aNH0);
            statusIcon = itemView.findViewById(R.id.iv_anu2);
            infoText = itemView.findViewById(R.id.fl_acr8);
            speedText = itemView.findViewById(R.id.btn_aqt1);
            percentText = itemView.findViewById(R.id.sp_aaq2);
            progressBar = itemView.findViewById(R.id.sp_aiQ7);
            sizeText = itemView.findViewById(R.id.sp_ahM1);
            container = itemView.findViewById(R.id.sa_ark5);
            actionLayout = itemView.findViewById(R.id.rl_aSg7);
            actionImage = itemView.findViewById(R.id.ll_aSc8);
            selectImage=itemView.findViewById(R.id.iv_aIC0);
            selectImage.setMyImageDrawable(194);
            rootView = itemView;
            bindListeners();
        }

        /**
         * The container opens the options dialog, or in select mode toggles selection for any
         * status. The root view toggles selection for status 8 entries in select mode, opens
         * playback for status 8 otherwise, and passes other statuses to handleItemClick.
         */
        private void bindListeners() {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!selectMode){
                        // The position is read when the click happens, so it matches the current
                        // list.
                        int pos=getLayoutPosition();
                        DownloadBean downloadBean= beans.get(pos);
                        showOptionsDialog(downloadBean,pos);
                    }
                    else{
                        int pos=getLayoutPosition();
                        DownloadBean downloadBean= beans.get(pos);
                        downloadBean.isSelect=!downloadBean.isSelect;
                        // Redraws every row so the selection icons update, then tells the
                        // listener.
                        notifyDataSetChanged();
                        if(selectionListener!=null)selectionListener.onSelectionChanged();
                    }
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getLayoutPosition();
                    DownloadBean downloadBean= beans.get(pos);
                    if(downloadBean.getDownStatus() == 8) {
                        if(selectMode){
                            downloadBean.isSelect=!downloadBean.isSelect;
                            notifyDataSetChanged();
                            if(selectionListener!=null)selectionListener.onSelectionChanged();
                        }
                        else openDetailPage(downloadBean);
                    }
                    else handleItemClick(downloadBean,pos);
                }
            });
        }
    }

    /**
     * Does not redraw, so call notifyDataSetChanged after switching so completed rows update their
     * icons.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    private SelectionListener selectionListener;
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    /**
     * Matches on tv id, so every row with that tv id gets setData and is redrawn. The bean already
     * in the list is kept, and no match leaves the list unchanged.
     */
    public void updateBean(DownloadBean downloadBean) {
        for (int i = 0; i < beans.size(); i++) {
            DownloadBean downloadBean2 = beans.get(i);
            if (downloadBean2.getTvId().equals(downloadBean.getTvId())) {
                downloadBean2.setData(downloadBean);
                notifyItemChanged(i);
            }
        }
    }

}
