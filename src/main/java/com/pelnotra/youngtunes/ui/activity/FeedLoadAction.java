/*
 * Takes the history query built in SearchableListActivity.fetchPage, on the main thread. It
 * serializes the query's map to JSON and posts it with the activity's current page and page size.
 * FeedLoadCallback handles the reply.
 */
package com.pelnotra.youngtunes.ui.activity;

import com.pelnotra.youngtunes.data.bean.HistoryQueryBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;

import json.JsonUtils;

import rx.functions.Action1;

class FeedLoadAction implements Action1<HistoryQueryBean> {

    /**
     * Owning activity and keyboard flag. FeedLoadCallback reads both when it handles the reply.
     */
    final SearchableListActivity activity;
    final boolean flag;

    FeedLoadAction(final SearchableListActivity activity, final boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void call(HistoryQueryBean mb) {
        String hashMap = JsonUtils.toJson(mb.getHashMap());
        ApiRequests.postStringIntPair(hashMap, SearchableListActivity.getPage(this.activity), SearchableListActivity.getPageSize(this.activity), new FeedLoadCallback(this));
    }
}
