/*
 * Handles the reply to the history request that FeedLoadAction posts, and updates the owning
 * activity through its package-level static helpers. onSuccess only stops the refresh and
 * load-more indicators, hides the loading view and shows the empty button. onFailure does the list
 * work: it parses the body as a CategoryListBean and appends movies_info to the feed as type-6
 * items, or shows the empty state.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.view.View;

import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;

import json.JsonUtils;

import java.util.List;

class FeedLoadCallback implements ResultCallback {

    final FeedLoadAction action;

    FeedLoadCallback(final FeedLoadAction loadAction) {
        action = loadAction;
    }

    @Override
    public void onSuccess(int code, String s) {
        action.activity.loadingView.setVisibility(View.GONE);
        SearchableListActivity.finishRefreshUi(action.activity);
        SearchableListActivity.finishLoadMoreUi(action.activity);
        if (action.activity.emptyButton != null) {
            action.activity.emptyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int code, String s) {
        SearchableListActivity.finishRefreshUi(action.activity);
        SearchableListActivity.finishLoadMoreUi(action.activity);
        // Page 1 replaces the feed, so old sections are dropped before new ones are appended; on
        // later pages the existing sections stay.
        if (SearchableListActivity.getPage(this.action.activity) == 1) {
            SearchableListActivity.getFeedItems(this.action.activity).clear();
        }

        action.activity.loadingView.setVisibility(View.GONE);
        CategoryListBean homeBean = JsonUtils.fromJson(s, CategoryListBean.class);
        // An unparsable body or missing data hides the list and shows the empty button, leaving
        // the feed cleared if this was page 1.
        if (homeBean == null || homeBean.getData() == null) {
            action.activity.resultList.setVisibility(View.GONE);
            action.activity.emptyButton.setVisibility(View.VISIBLE);
            return;
        }

        List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> movieList = homeBean.getData().getMovies_info();
        // An empty list on a later page changes nothing, so the loaded items stay visible.
        if (movieList != null && movieList.size() > 0) {
            SearchableListActivity.appendItemsFrom(this.action.activity, movieList, 6, this.action.flag);
        } else if (SearchableListActivity.getPage(action.activity) == 1) {
            action.activity.resultList.setVisibility(View.GONE);
            action.activity.emptyButton.setVisibility(View.VISIBLE);
        }
    }
}
