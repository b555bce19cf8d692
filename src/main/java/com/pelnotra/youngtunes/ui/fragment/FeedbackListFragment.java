/*
 * Reads the feedback rows that the database query returns when the view is created and shows them
 * in a vertical list, in the reverse of the order the query gave them. An empty-state label shows
 * when there are no rows. The list is built once per view, so rows stored later appear only when
 * the view is created again.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.FeedbackBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The feedback sent from this device (PageType.FEEDBACK_LIST), newest first. */
public class FeedbackListFragment extends BaseFragment {

    /**
     * Both views are looked up in onViewCreated, so they are null before it runs.
     */
    RecyclerView feedbackList;
    TextView emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_list_page;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedbackList = view.findViewById(R.id.feedback_list);
        emptyView = view.findViewById(R.id.feedback_empty);
        feedbackList.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<FeedbackBean> items = new ArrayList<>();
        // The query may return null; its rows are copied into a fresh list, so an empty result
        // still gives a usable empty adapter and the reversal below changes only the copy.
        ArrayList<FeedbackBean> stored = DbManager.getInstance().query(FeedbackBean.class);
        if (stored != null) {
            items.addAll(stored);
        }
        // Reversal puts the last row returned by the query at the top; for example rows A, B, C
        // show as C, B, A.
        Collections.reverse(items);
        // The label is shown only for an empty list and hidden otherwise.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        feedbackList.setAdapter(new BaseRecyclerAdapter<FeedbackBean>(getActivity(), R.layout.feedback_list_item, items) {
            // Each row binds content and create_time directly into its two text views.
            @Override
            public void convert(RecyclerHolder holder, FeedbackBean item, int position) {
                ((TextView) holder.itemView.findViewById(R.id.feedback_content)).setText(item.content);
                ((TextView) holder.itemView.findViewById(R.id.feedback_time)).setText(item.create_time);
            }
        });
    }
}
