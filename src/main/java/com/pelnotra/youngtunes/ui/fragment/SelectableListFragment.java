/*
 * Lists the user's saved videos of one source type and lets the user select items, select all,
 * share the selection or delete it. onViewCreated binds the views, reads sourceType, sets up the
 * adapter over videoList and starts loadVideos, which parses a stored preference string off the UI
 * thread and appends matching entries on the UI thread. Selection lives in each VideoBean's
 * isSelect flag, and allSelected tracks whether every item is selected. Delete asks for
 * confirmation and sends ids to the server; the local removal is left to DeleteCallback and its
 * runnables, which reach videoList and the static accessors here.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.VideoIdBean;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.VideoBean;
import com.pelnotra.youngtunes.ui.adapter.VideoSelectAdapter;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectableListFragment extends BaseFragment
        implements View.OnClickListener, VideoSelectAdapter.OnItemClickListener {

    /**
     * Package-visible because RemoveItemsRunnable removes deleted items from it. The adapter gets
     * this same list in setupViews, so it must be changed in place rather than replaced.
     */
    List<VideoBean> videoList = new ArrayList<>();
    private VideoSelectAdapter adapter;
    /**
     * Read from the arguments under EXTRA_POSITION, with a default of 0. updateHeader treats 1
     * specially and treats every other value alike.
     */
    private int sourceType;

    RecyclerView recyclerView;
    LinearLayout shareLayout;
    LinearLayout deleteLayout;
    TextView titleText;
    TextView selectedCountText;
    LinearLayout selectAllLayout;
    TextView selectAllText;
    TextView hintText;
    TextView labelText;
    IconView selectAllButton;
    IconView actionButton;




    /**
     * Drives the select-all label and icon.
     */
    private boolean allSelected = false;

    @Override
    public void onItemClick(View itemView, int position) {
        toggleItemSelection(position);
    }

    /**
     * Flips one item's flag. Deselecting always clears allSelected; selecting scans the list and
     * sets it only if no unselected item remains. Example: with 3 items, 2 of them already
     * selected, selecting the third makes allSelected true.
     */
    private void toggleItemSelection(int position) {
        VideoBean bean = videoList.get(position);
        boolean isSelectedNow = !bean.isSelect;
        bean.isSelect = isSelectedNow;
        boolean allSelect = false;
        if (isSelectedNow) {
            allSelect = true;
            Iterator<VideoBean> iterator = videoList.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().isSelect) {
                    allSelect = false;
                    break;
                }
            }
        }
        allSelected = allSelect;
        updateSelectAllState();
        // The count comes from a fresh scan of the list rather than a running counter.
        updateSelectedCount(getSelectedItems().size());
        adapter.notifyDataSetChanged();
    }

    private void updateSelectedCount(int count) {
        // A count of 0 hides the label instead of showing zero.
        if (count > 0) {
            selectedCountText.setVisibility(View.VISIBLE);
            String format = StringResolver.getInstance().getText(393);
            selectedCountText.setText(TextFormatter.format(format, count));
        } else {
            selectedCountText.setVisibility(View.GONE);
        }
    }

    private void updateSelectAllState() {
        if (allSelected) {
            selectAllText.setText(StringResolver.getInstance().getText(589));
            selectAllButton.setMyImageDrawable(272);
        } else {
            selectAllText.setText(StringResolver.getInstance().getText(540));
            selectAllButton.setMyImageDrawable(352);
        }
    }

    /**
     * Builds the title from a source name chosen by sourceType and the current list size. It runs
     * after loads and deletes so the shown count matches videoList.
     */
    private void updateHeader() {
        String sourceName;
        if (sourceType == 1) {
            sourceName = StringResolver.getInstance().getText(74);
        } else {
            sourceName = StringResolver.getInstance().getText(52);
        }
        String format = StringResolver.getInstance().getText(266);
        titleText.setText(TextFormatter.format(format, sourceName, videoList.size() + ""));
        updateSelectAllState();
    }

    /**
     * An empty selection shows a toast and never opens the confirm dialog.
     */
    private void onDeleteClicked() {
        List<VideoBean> selectedItems = getSelectedItems();
        if (selectedItems.size() == 0) {
            ToastUtils.show(StringResolver.getInstance().getText(372));
        } else {
            showDeleteConfirm(selectedItems);
        }
    }

    /**
     * Returns a new list in videoList order holding the same objects, so a later removeAll on
     * videoList matches them.
     */
    private List<VideoBean> getSelectedItems() {
        List<VideoBean> selectedItems = new ArrayList<>();
        for (VideoBean video : videoList) {
            if (video.isSelect) {
                selectedItems.add(video);
            }
        }
        return selectedItems;
    }

    /**
     * The preference is read on the calling thread and parsed in the background. videoList and the
     * adapter are touched only inside the UI-thread runnable, because RecyclerView data must
     * change on the main thread.
     */
    private void loadVideos() {
        final String prefValue = PrefsHelper.getString(App.getContext(), AppConstants.PREF_VIDEO_LIST, "");
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<VideoBean> allVideos = UserSyncHelper.getDedupedVideos(prefValue);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoBean currentBean;
                        // Entries are appended to videoList without clearing it first. Only
                        // sourceType 1 or 0 can add an entry, each with its own video_type check;
                        // any other sourceType adds nothing.
                        for (int i = 0; i < allVideos.size(); i++) {
                            currentBean = allVideos.get(i);
                            if (getSourceType(SelectableListFragment.this)
                                    == 1 && currentBean.video_type.equals(StringResolver.resolve("", ""))) {
                                videoList.add(currentBean);
                            } else if (getSourceType(SelectableListFragment.this) == 0 && currentBean.video_type.equals(StringResolver.resolve("", ""))) {
                                videoList.add(currentBean);
                            }
                        }
                        // The header and adapter are refreshed after the loop so the count
                        // includes everything just added.
                        refreshHeader(SelectableListFragment.this);
                        getAdapter(SelectableListFragment.this).notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.callmixturedrv;
    }

    @Override
    protected void initData() {
    }

    /**
     * getArguments() is dereferenced without a null check, so arguments as set by newInstance are
     * required. onViewCreated has already read the same value before loading.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sourceType = getArguments().getInt(MyMusicFragment.EXTRA_POSITION, 0);
    }

    /**
     * Called from onViewCreated before loadVideos, so the adapter exists by the time the load
     * callback notifies it. The count label starts hidden.
     */
    private void setupViews() {
        shareLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares videoList, so later additions and removeAll show up after
        // notifyDataSetChanged.
        adapter = new VideoSelectAdapter(getActivity(), videoList, this);
        recyclerView.setAdapter(adapter);
        updateHeader();
        updateSelectedCount(0);
    }

    @Override
    public void onClick(View v) {
        // These ids are the three layouts bound in onViewCreated and given this listener in
        // setupViews.
        switch (v.getId()) {
            case R.id.ll_aiT7:
                toggleSelectAll();
                break;
            case R.id.rl_anS2:
                shareSelected();
                break;
            case R.id.sp_aoX7:
                onDeleteClicked();
                break;
        }
    }

    /**
     * Builds one Song per selected item from its title and ytbid, leaving the other fields empty,
     * and passes the list to DialogUtil.
     */
    private void shareSelected() {
        List<VideoBean> selectedItems = getSelectedItems();
        if (selectedItems.size() == 0) {
            ToastUtils.show(StringResolver.getInstance().getText(372));
        } else {
            List<Song> songsToShare = new ArrayList<>();
            for (VideoBean bean : selectedItems) {
                songsToShare.add(new Song(bean.title, "", "", "", bean.ytbid));
            }
            DialogUtil.show(getActivity(), songsToShare, 2);
        }
    }

    /**
     * sourceType is stored in the arguments under EXTRA_POSITION, where onViewCreated and
     * onActivityCreated read it back.
     */
    public static SelectableListFragment newInstance(int sourceType) {
        Bundle args = new Bundle();
        args.putInt(MyMusicFragment.EXTRA_POSITION, sourceType);
        SelectableListFragment fragment = new SelectableListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies the new flag to every item. When selecting all, the count is the list size; when
     * clearing, it rescans, which gives 0 and hides the label.
     */
    private void toggleSelectAll() {
        allSelected = !allSelected;
        for (VideoBean bean : videoList) {
            bean.isSelect = allSelected;
        }
        updateSelectAllState();
        if (allSelected) {
            updateSelectedCount(videoList.size());
        } else {
            updateSelectedCount(getSelectedItems().size());
        }
        adapter.notifyDataSetChanged();
    }

    protected void updateTexts() {
        actionButton.setMyImageDrawable(251);
        labelText.setText(StringResolver.getInstance().getText(137));
        hintText.setText(StringResolver.getInstance().getText(661));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.sa_aLR2);
        shareLayout = (LinearLayout) view.findViewById(R.id.rl_anS2);
        deleteLayout = (LinearLayout) view.findViewById(R.id.sp_aoX7);
        titleText = (TextView) view.findViewById(R.id.sp_asY7);
        selectedCountText = (TextView) view.findViewById(R.id.iv_aof3);
        selectAllLayout = (LinearLayout) view.findViewById(R.id.ll_aiT7);
        selectAllText = (TextView) view.findViewById(R.id.sa_aNM8);
        hintText = (TextView) view.findViewById(R.id.iv_aCl5);
        labelText = (TextView) view.findViewById(R.id.sp_ano0);
        selectAllButton = (IconView) view.findViewById(R.id.btn_aNB8);
        actionButton = (IconView) view.findViewById(R.id.rl_aGh5);
        // Read here, before loadVideos, because the load filter depends on it.
        sourceType = getArguments().getInt(MyMusicFragment.EXTRA_POSITION, 0);
        setupViews();
        updateTexts();
        loadVideos();
    }

    /**
     * The positive button starts the server delete, and the negative button only closes the
     * dialog. Button colours are set after show() because AlertDialog creates its buttons only
     * once it is shown.
     */
    public void showDeleteConfirm(List<VideoBean> selectedItems) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(StringResolver.getInstance().getText(664))
                .setMessage(StringResolver.getInstance().getText(644))
                .setPositiveButton(StringResolver.getInstance().getText(598), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // selectedItems is the list taken when delete was clicked; it is not
                        // rebuilt on confirm.
                        deleteItems(SelectableListFragment.this, selectedItems);
                    }
                })
                .setNegativeButton(StringResolver.getInstance().getText(589), null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }



    /**
     * Used by loadVideos and RemoveItemsRunnable to notify the adapter after videoList changes.
     */
    static VideoSelectAdapter getAdapter(SelectableListFragment fragment) {
        return fragment.adapter;
    }

    static int getSourceType(SelectableListFragment fragment) {
        return fragment.sourceType;
    }

    static void deleteItems(SelectableListFragment fragment, List list) {
        fragment.deleteOnServer(list);
    }

    /**
     * The loading dialog stays up until DeleteCallback or RemoveItemsRunnable dismisses it. Each
     * selected VideoBean becomes a VideoIdBean with its id as a string, its type and its ytbid,
     * and the list is posted with the current uid. videoList is untouched until the server answers
     * with status 200.
     */
    private void deleteOnServer(List<VideoBean> selectedItems) {
        LoadingDialog2 loadingDialog = new LoadingDialog2(getActivity());
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        ArrayList<VideoIdBean> items = new ArrayList<>();
        for (VideoBean video : selectedItems) {
            VideoIdBean item = new VideoIdBean();
            item.id = String.valueOf(video.id);
            item.video_type = video.video_type;
            item.ytbid = video.ytbid;
            items.add(item);
        }
        MusicRepository.postPlayHistory(UserSyncHelper.getCurrentUid(), items,
                new DeleteCallback(this, selectedItems, loadingDialog));
    }

    /**
     * Used by RemoveItemsRunnable to hide the count label after a delete.
     */
    static void setSelectedCount(SelectableListFragment fragment, int count) {
        fragment.updateSelectedCount(count);
    }

    static void refreshHeader(SelectableListFragment fragment) {
        fragment.updateHeader();
    }
}
