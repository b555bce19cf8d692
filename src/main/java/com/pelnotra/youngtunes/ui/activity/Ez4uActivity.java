/*
 * Shows play history in three horizontal lists. One list holds entries from MovieDataManager's
 * play history. MovieDownloadService2's history is split by videofrom into a video section and a
 * local section. onCreate binds views and wires one PlayHistoryAdapter per backing list, then
 * starts loadLists, which reads both stores on a background thread and refills the lists on the
 * main thread. Every path that changes a list, whether clearing a section through confirmClear or
 * deleting one entry through onItemMenuClick, first deletes from the owning store, then edits the
 * in-memory list and calls updateListViews so empty sections are hidden.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.SelectedItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.adapter.PlayHistoryAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog3;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import json.ThreadUtils;

/**
 * Implements the adapter's action listener so that per-item menu clicks from all three adapters
 * reach onItemMenuClick, which tells the sections apart by the type argument.
 */
public class Ez4uActivity extends BaseActivity implements PlayHistoryAdapter.OnHistoryActionListener {
    RecyclerView localList;
    LinearLayout bannerAdContainer;
    FrameLayout adContainer;
    TextView clearVideosButton;
    ImageView iconView;
    RecyclerView videosList;
    RelativeLayout downloadsContainer;
    CardView actionCard;
    TextView clearLocalButton;
    TextView clearDownloadsButton;
    TextView videosLabel;
    RelativeLayout localContainer;
    TextView titleView;
    RelativeLayout videosContainer;
    private PlayHistoryAdapter localAdapter;
    private PlayHistoryAdapter videosAdapter;
    /**
     * The code only clears, refills or removes from these three lists and never reassigns them,
     * and updateListViews passes the same objects to the adapters again.
     */
    private List<HistoryItemBean> downloadItems = new ArrayList<>();
    private ArrayList<HistoryItemBean> localItems = new ArrayList<>();
    private ArrayList<HistoryItemBean> videoItems = new ArrayList<>();
    private PlayHistoryAdapter downloadsAdapter;
    TextView localLabel;
    RecyclerView downloadsList;
    TextView downloadsLabel;


    // type: 0 = downloads, 1 = local, 2 = videos
    private void confirmClear(int type) {
        // Picks the section name that is inserted into the confirm message; a type outside 0 to 2
        // yields an empty name but still shows the dialog.
        String sectionName;
        if (type == 0) {
            sectionName = StringResolver.getInstance().getString(124);
        } else if (type == 1) {
            sectionName = StringResolver.getInstance().getString(187);
        } else if (type != 2) {
            sectionName = "";
        } else {
            sectionName = StringResolver.getInstance().getString(802);
        }
        String _text = StringResolver.getInstance().getString(711);
        String formatText = TextFormatter.formatText(_text, sectionName);
        final ConfirmDialog3 confirmDialog = new ConfirmDialog3(this, "", formatText, StringResolver.getInstance().getString(707));
        confirmDialog.show();
        confirmDialog.setListener(new ConfirmDialog3.ConfirmListener() {

            @Override
            public void onConfirmed() {
                // Types 1 and 2 both delete through MovieDownloadService2 because both sections
                // are split from its listHistory; an empty list skips the store call, and
                // updateListViews then hides the emptied section.
                if (type == 0) {
                    if (downloadItems.size() > 0) {
                        MovieDataManager.getInstance().deletePlayHistory(downloadItems, true);
                        downloadItems.clear();
                    }
                } else if (type == 1) {
                    if (localItems.size() > 0) {
                        MovieDownloadService2.getInstance().deleteHistory(localItems, true);
                        localItems.clear();
                    }
                } else if (type == 2) {
                    if (videoItems.size() > 0) {
                        MovieDownloadService2.getInstance().deleteHistory(videoItems, true);
                        videoItems.clear();
                    }
                }
                updateListViews();
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    private void loadLists() {
        // Store reads run off the main thread; filling the lists and the view refresh are posted
        // back to it, because the adapters read those lists and updateListViews touches views.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A null result from either store skips that store's sort here and its refill
                // below, so the matching lists keep their previous contents instead of being
                // emptied.
                final ArrayList<HistoryItemBean> history = MovieDataManager.getInstance().getPlayHistory();
                if (history != null) {
                    HistoryUtils.sort(history);
                }
                final ArrayList<HistoryItemBean> resolvedItems = MovieDownloadService2.getInstance().listHistory();
                if (resolvedItems != null) {
                    HistoryUtils.sort(resolvedItems);
                }
                ThreadUtils.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // This runs on the main thread after both store reads finish, so the lists
                        // and views change together in one pass.
                        if (history != null) {
                            downloadItems.clear();
                            downloadItems.addAll(history);
                        }
                        if (resolvedItems != null) {
                            localItems.clear();
                            videoItems.clear();
                            // Items with videofrom 3 belong to the video section, the rest to the local one.
                            for (HistoryItemBean historyItem : resolvedItems) {
                                // The split walks the already sorted list, so each section keeps
                                // the sorted order. For example, resolved items with videofrom 3,
                                // 1, 3 give two video items and one local item.
                                if (historyItem.videofrom == 3) {
                                    videoItems.add(historyItem);
                                } else {
                                    localItems.add(historyItem);
                                }
                            }
                        }
                        updateListViews();
                    }
                });
            }
        });
    }

    /**
     * For each section, a non-empty list shows its container, rebinds the list and notifies the
     * adapter; an empty list only hides the container, without notifying. The return in the video
     * branch only skips the final hide.
     */
    private void updateListViews() {
        if (downloadItems.size() > 0) {
            downloadsContainer.setVisibility(View.VISIBLE);
            downloadsAdapter.setHistoryItems(downloadItems);
            downloadsAdapter.notifyDataSetChanged();
        } else {
            downloadsContainer.setVisibility(View.GONE);
        }
        if (localItems.size() > 0) {
            localContainer.setVisibility(View.VISIBLE);
            localAdapter.setHistoryItems(localItems);
            localAdapter.notifyDataSetChanged();
        } else {
            localContainer.setVisibility(View.GONE);
        }
        if (videoItems.size() > 0) {
            videosContainer.setVisibility(View.VISIBLE);
            videosAdapter.setHistoryItems(videoItems);
            videosAdapter.notifyDataSetChanged();
            return;
        }
        videosContainer.setVisibility(View.GONE);
    }

    /**
     * Starts this screen with a plain intent that carries no extras; all data is loaded from the
     * stores once the screen is created.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, Ez4uActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getActionBarTitle() {
        // Returns no action bar title; the visible title comes from titleView in setLabels.
        return null;
    }

    protected void initViews() {
        // Views looked up here are used by setLabels, updateListViews and onResume, so initViews
        // must run before any of them.
        titleView = (TextView) findViewById(R.id.btn_aNE2);
        iconView = (ImageView) findViewById(R.id.iv_aoh2);
        downloadsLabel = (TextView) findViewById(R.id.sp_aOW3);
        clearDownloadsButton = (TextView) findViewById(R.id.sp_aLd6);
        clearVideosButton = (TextView) findViewById(R.id.fl_apB5);
        downloadsList = (RecyclerView) findViewById(R.id.rv_aGY3);
        downloadsContainer = (RelativeLayout) findViewById(R.id.ll_ahE2);
        localLabel = (TextView) findViewById(R.id.rv_aDk1);
        videosLabel = (TextView) findViewById(R.id.iv_aSL7);
        clearLocalButton = (TextView) findViewById(R.id.sa_aNP4);
        localList = (RecyclerView) findViewById(R.id.rv_aGr2);
        videosList = (RecyclerView) findViewById(R.id.sp_aoJ4);
        localContainer = (RelativeLayout) findViewById(R.id.sp_apW1);
        videosContainer = (RelativeLayout) findViewById(R.id.rl_aRC1);
        bannerAdContainer = (LinearLayout) findViewById(R.id.ll_agM8);
        adContainer = (FrameLayout) findViewById(R.id.fl_asy5);
        actionCard = (CardView) findViewById(R.id.ll_aAW9);

        // The last three lookups use the same ids as the clear buttons above, so the shared
        // listener lands on the back button and the three clear buttons; handleClick then
        // dispatches by view id.
        ImageView backButton = (ImageView) findViewById(R.id.rv_aGR6);
        TextView mmData3Button = (TextView) findViewById(R.id.sp_aLd6);
        TextView localButton = (TextView) findViewById(R.id.sa_aNP4);
        TextView clearData2Button = (TextView) findViewById(R.id.fl_apB5);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ez4uActivity.this.handleClick(v);
            }
        };
        backButton.setOnClickListener(clickListener);
        mmData3Button.setOnClickListener(clickListener);
        localButton.setOnClickListener(clickListener);
        clearData2Button.setOnClickListener(clickListener);

        iconView.setVisibility(View.GONE);

        // The second argument is the section code, and onItemMenuClick and confirmClear branch on
        // the same codes: 0 downloads, 1 local, 2 videos.
        downloadsAdapter = new PlayHistoryAdapter(this, 0);
        localAdapter = new PlayHistoryAdapter(this, 1);
        videosAdapter = new PlayHistoryAdapter(this, 2);


        // Each RecyclerView gets its own LinearLayoutManager, since one layout manager can't be
        // attached to two RecyclerViews, and all three scroll horizontally.
        LinearLayoutManager downloadsLayoutManager = new LinearLayoutManager(this);
        downloadsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager localLayoutManager = new LinearLayoutManager(this);
        localLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager videosLayoutManager = new LinearLayoutManager(this);
        videosLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        downloadsList.setLayoutManager(downloadsLayoutManager);
        localList.setLayoutManager(localLayoutManager);
        videosList.setLayoutManager(videosLayoutManager);
        downloadsAdapter.setHistoryItems(downloadItems);
        downloadsAdapter.setActionListener(this);
        localAdapter.setHistoryItems(localItems);
        localAdapter.setActionListener(this);
        videosAdapter.setHistoryItems(videoItems);
        videosAdapter.setActionListener(this);
        downloadsList.setAdapter(downloadsAdapter);
        localList.setAdapter(localAdapter);
        videosList.setAdapter(videosAdapter);
        // Tapping the action card reports an event and then opens the VIP function with code 12.
        actionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportSwappedPairEvent("4", "1");
                UIHelper.openVipFunc(Ez4uActivity.this, 12);
            }
        });

        // Called last, after adapters and listeners exist, because its main-thread callback runs
        // updateListViews, which uses all three adapters and containers.
        loadLists();
    }

    /**
     * Sets title, section labels and clear-button texts from resolved strings; the three clear
     * buttons share string 707, the same text used as the confirm dialog's button.
     */
    protected void setLabels() {
        titleView.setText(StringResolver.getInstance().getString(101));
        downloadsLabel.setText(StringResolver.getInstance().getString(124));
        localLabel.setText(StringResolver.getInstance().getString(204));
        videosLabel.setText(StringResolver.getInstance().getString(802));
        clearVideosButton.setText(StringResolver.getInstance().getString(707));
        clearDownloadsButton.setText(StringResolver.getInstance().getString(707));
        clearLocalButton.setText(StringResolver.getInstance().getString(707));
    }

    @Override
    public void onItemMenuClick(final int type, final HistoryItemBean history, final int position) {
        // Any type other than 1 or 2 is handled as the downloads section. The entry is deleted
        // from its store as a one-item list, then removed from the in-memory list at the given
        // position before the views refresh.
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(this, history.movieId, history.title, 0, 0, true);
        deleteConfirmDialog.setListener(new DeleteConfirmDialog.DeleteListener() {

            @Override
            public void onDelete() {
                if (type == 1) {
                    List<HistoryItemBean> tasks = new ArrayList<>();
                    tasks.add(history);
                    MovieDownloadService2.getInstance().deleteHistory(tasks, true);
                    localItems.remove(position);
                } else if (type == 2) {
                    List items = new ArrayList();
                    items.add(history);
                    MovieDownloadService2.getInstance().deleteHistory(items, true);
                    videoItems.remove(position);
                } else {
                    List items = new ArrayList();
                    items.add(history);
                    MovieDataManager.getInstance().deletePlayHistory(items, true);
                    downloadItems.remove(position);
                }
                updateListViews();
            }

            @Override
            public void onItemSelected(SelectedItemBean menuItemBean) {

            }

            @Override
            public void onCancel() {

            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Maps clicked view ids to actions: fl_apB5 clears videos (2), sa_aNP4 clears local (1),
     * sp_aLd6 clears downloads (0), rv_aGR6 goes back, and any other id does nothing.
     */
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.fl_apB5:
                confirmClear(2);
                return;
            case R.id.rv_aGR6:
                onBackPressed();
                return;
            case R.id.sa_aNP4:
                confirmClear(1);
                return;
            case R.id.sp_aLd6:
                confirmClear(0);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initViews must come before setLabels, because setLabels writes to views that initViews
        // looks up.
        initViews();
        setLabels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the primary banner while the screen is not in the foreground; onResume shows it
        // again.
        AdBannerManager.getInstance().pausePrimaryBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume. adContainer is only changed in paid mode:
        // logged-in users get it hidden, and everyone else gets an event report and the container
        // shown. Outside paid mode its visibility is left as it was.
        AdBannerManager.getInstance().showPrimaryBanner(bannerAdContainer, this);
        if (AdBrandManager.getInstance().isModePaid() && adContainer != null) {
            if (UserSyncHelper.isLoggedIn()) {
                adContainer.setVisibility(View.GONE);
                return;
            }
            EventReporter.reportSingleTextEvent("4");
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        // Names the layout resource whose views initViews looks up by id.
        return R.layout.packupgradesmpl;
    }

}
