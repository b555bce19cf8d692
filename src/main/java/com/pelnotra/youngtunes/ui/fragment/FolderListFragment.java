/*
 * Shows a list of folders in a RecyclerView whose contents come from a FolderPresenter.
 * onViewCreated finds the list and calls initRecyclerView, which attaches an adapter over an empty
 * list. initData asks the presenter to load folders, and the presenter answers through
 * showFolders, which swaps the adapter data. A matching String posted on the default EventBus
 * triggers initData again. Item clicks branch on which child view was tapped: one opens the
 * folder's playlist, the other shows a folder dialog described by a PageSourceBean.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PageSourceBean;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.mvp.other.MvpFragment;
import com.pelnotra.youngtunes.mvp.presenters.FolderPresenter;
import com.pelnotra.youngtunes.ui.adapter.FolderAdapter;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import views.FolderView;

public class FolderListFragment extends MvpFragment<FolderPresenter> implements FolderView, OnItemClickListener<Folder> {


    @Override
    public void showLoading() {

    }
    @Override
    public void hideLoading() {

    }

    @Override
    public void showFolders(List<Folder> folders) {
        // A null list is ignored, so the adapter keeps whatever it showed before.
        if (folders != null) {
            folderAdapter.setData(folders);
        }
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            presenter.loadFolders();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.nestrespecthyphn;
    }

    RecyclerView recyclerView;
    FolderAdapter folderAdapter;
    /**
     * Backing list handed to the adapter at creation; later results reach the adapter through
     * setData, not through this field.
     */
    List<Folder> folders;

    String pageName = "";
    /**
     * Starts at 1 and becomes 2 in onActivityCreated when a non-empty page name argument is
     * present; sent both to click reports and to the dialog's PageSourceBean.
     */
    int sourceType = 1;

    private void initRecyclerView() {
        // Skips list setup when the host activity is missing or already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        folders = new ArrayList<>();
        folderAdapter = new FolderAdapter(activity, folders);
        folderAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(folderAdapter);
    }

    public static FolderListFragment newInstance() {
        // An empty bundle keeps getArguments non-null, but the page name lookup then returns null,
        // isEmpty treats null as empty, and sourceType stays 1.
        Bundle args = new Bundle();
        FolderListFragment fragment = new FolderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FolderListFragment newInstance(Bundle bundle) {
        FolderListFragment fragment = new FolderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // greenrobot EventBus rejects a second registration of the same subscriber, so the check
        // keeps a repeated onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getArguments() != null) {
            pageName = getArguments().getString(StringResolver.decode("", ""));
        }
        if (!TextUtils.isEmpty(pageName)) {
            sourceType = 2;
        }
    }

    /**
     * Receives every String posted to the default bus; only the one that matches causes a reload.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals(StringResolver.decode("", ""))) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the bus no longer holds this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.sa_ars1);
        initRecyclerView();
    }

    /**
     * Empty override without a call to super, so visibility hint changes have no effect here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void initViews() {

    }

    @Override
    protected FolderPresenter createPresenter() {
        return new FolderPresenter(activity, this);
    }

    @Override
    public void onItemClick3(int position, Folder folder, View view) {
        // The adapter reports clicks from more than one child view of a row, so the clicked view's
        // id decides the action.
        int viewId = view.getId();
        if (viewId == R.id.ll_aeX7) {
            // The click is reported with sourceType and the folder name before the playlist opens.
            EventReporter.reportItemClick(sourceType, 3, 1, 5, folder.getName());
            if(presenter!=null){
                presenter.openFolderPlaylist(folder, 108);
            }
        } else if (viewId == R.id.sp_aGT6) {
            // The dialog path checks for a null folder before it reads the name into the bean.
            if(presenter!=null && folder!=null){
                PageSourceBean bean = new PageSourceBean();
                bean.source = sourceType;
                bean.pagetype = 3;
                bean.cardtype = 5;
                bean.name = folder.getName();
                presenter.showFolderDialogWithBean(bean, folder, 108);
            }
        }
    }
}
