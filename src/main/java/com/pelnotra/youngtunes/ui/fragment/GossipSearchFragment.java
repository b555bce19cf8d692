/*
 * Shows search suggestions for text typed in another view: the fragment is itself a text watcher,
 * so each non-empty edit sends a suggestion request through DataRepository, and an emptied field
 * clears the list. On a successful response the gossip results fill a RecyclerView, with the typed
 * keyword added as the first row. The results list and adapter only exist after onViewCreated has
 * run initRecycler, so responses or clears that arrive earlier change nothing. Row clicks pass
 * through this fragment to whatever listener was given to setItemClickListener.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.SuggestionBean;
import com.pelnotra.youngtunes.data.event.ApiCallback3;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.adapter.ResultListAdapter;
import com.pelnotra.youngtunes.ui.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GossipSearchFragment extends BaseFragment implements SimpleTextWatcher, OnItemClickListener<SuggestionBean.GossipBean.ResultsBean> {

    RecyclerView recyclerView;
    List<SuggestionBean.GossipBean.ResultsBean> results;
    ResultListAdapter adapter;
    OnItemClickListener<SuggestionBean.GossipBean.ResultsBean> itemClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initRecycler() {
        // findViewById can return null, and the fragment may already be detached. In either case
        // results and adapter stay null, and the null checks in the callbacks rely on that.
        if (recyclerView == null || !isAdded()) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        results = new ArrayList<>(10);
        adapter = new ResultListAdapter(getActivity(), results);
        // Makes this fragment the click target, so onItemClick3 can pass clicks on to
        // itemClickListener.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    public static GossipSearchFragment newInstance() {
        return new GossipSearchFragment();
    }

    //查询keyword的相关搜索建议

    private void searchGossip(String keyword) {
        // The anonymous callback captures keyword, so the inserted first row holds the text that
        // started this request.
        DataRepository.searchSuggestions(keyword, new ApiCallback3<SuggestionBean>() {
            @Override
            public void onFailure(Call<SuggestionBean> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<SuggestionBean> call, Response<SuggestionBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    SuggestionBean data = response.body();
                    if (results != null && data != null && data.getGossip() != null) {
                        List<SuggestionBean.GossipBean.ResultsBean> gossips = data.getGossip().getResults();
                        // An empty or missing result list leaves the previous suggestions on
                        // screen.
                        if (gossips != null && gossips.size() > 0) {
                            // Adds a row holding only the keyword at index 0 of the response list
                            // itself. For keyword "x" and results [a, b], the list becomes [x, a,
                            // b].
                            SuggestionBean.GossipBean.ResultsBean first = new SuggestionBean.GossipBean.ResultsBean();
                            first.setKey(keyword);
                            gossips.add(0, first);
                            results.clear();
                            results.addAll(gossips);
                            if (adapter != null) {
                                adapter.setData(gossips);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.itemintroducerndom;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.iv_aKg6);
        initRecycler();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Empties the shown list when the fragment leaves its activity. The null check covers a
        // detach that happens before the view was created.
        if (results != null && adapter != null) {
            results.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text, even only spaces, sends a request. Only a fully empty field clears
        // the list, and it does so without a network call.
        if (s.toString().length() > 0) {
            searchGossip(s.toString());
        } else {
            if (results != null && adapter != null) {
                results.clear();
                adapter.setData(results);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick3(int position, SuggestionBean.GossipBean.ResultsBean item, View view) {
        // Clicks are dropped when no listener has been set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick3(position, item, view);
        }
    }

    public void setItemClickListener(OnItemClickListener<SuggestionBean.GossipBean.ResultsBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
