/*
 * Shows hot search tags, requested through ApiRequests, in a flow layout and passes taps on them
 * to a listener supplied by the host. onViewCreated binds the four views and fills their fixed
 * texts. onActivityCreated then calls loadTags, whose callback turns the reply into tag beans and
 * installs a SuggestionAdapter on the tag layout, with this fragment as its click listener. Each
 * tap reports an event, is forwarded to the listener set through setOnTagClickListener, and then
 * reports a second event.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HotTagResponseBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.SearchTagAdapter;
import com.pelnotra.youngtunes.ui.adapter.SuggestionAdapter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HotTagFragment extends SubscriptionFragment3 implements SuggestionAdapter.OnItemClickListener {

    TagFlowLayout tagLayout;
    TextView tagTitleView;
    TextView refreshButton;
    TextView hintView;

    private SearchTagAdapter searchTagAdapter;
    ArrayList<String> tagList;
    /**
     * Set by the host through setOnTagClickListener and null until then; onTagClick calls it on
     * every tap.
     */
    private SuggestionAdapter.OnItemClickListener tagClickListener;

    private void loadTags() {
        // The request takes no parameters, and the two callbacks use the reply text differently:
        // onSuccess only shows it as a toast, while onFailure parses it as hot-tag JSON.
        ApiRequests.postNoParamsIds(new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                showToast(message);
            }

            @Override
            public void onFailure(int code, String message) {
                // If the text does not parse or has no data list, the method returns without
                // setting an adapter, so no tags appear.
                HotTagResponseBean tagBean = json.JsonUtils.fromJson(message, HotTagResponseBean.class);
                if (tagBean == null || tagBean.data == null) {
                    return;
                }

                List<HotTagResponseBean.DataBean> suggestionData = tagBean.data;
                if (suggestionData != null) {
                    SuggestionAdapter mAdapter = new SuggestionAdapter(suggestionData, getContext());
                    // Registering this fragment, not the outer listener, lets onTagClick report
                    // events around each forwarded tap.
                    mAdapter.setOnTagClickListener(HotTagFragment.this);
                    // tagLayout is bound in onViewCreated, which runs before onActivityCreated
                    // starts this request.
                    tagLayout.setAdapter(mAdapter);
                }
            }
        });
    }

    private void showToast(String textContent) {
        // No toast is shown when the fragment has no context or the text is null or empty.
        if (getContext() != null && !TextUtils.isEmpty(textContent)) {
            ToastUtils.show(getContext(), textContent + "");
        }
    }

    public static HotTagFragment newInstance() {
        Bundle args = new Bundle();

        // The arguments bundle is empty, and nothing in this class reads from it.
        HotTagFragment fragment = new HotTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTagClick(String tagName) {
        // Any exception from reporting or forwarding is caught and dropped. If no listener has
        // been set, the forward throws, the second report is skipped and the tap has no further
        // effect.
        try {
            com.pelnotra.youngtunes.util.EventReporter.ignoreEventPair("2", "" + tagName);
            tagClickListener.onTagClick(tagName);
            com.pelnotra.youngtunes.util.EventReporter.ignoreEventTriple("4", "", "");
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yearcombineoftn;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTags();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tagLayout = (TagFlowLayout) view.findViewById(R.id.ll_aGi2);
        tagTitleView = (TextView) view.findViewById(R.id.rv_agX8);
        refreshButton = (TextView) view.findViewById(R.id.rl_adz3);
        hintView = (TextView) view.findViewById(R.id.sp_afk1);

        // Must run after the views above are bound, because it calls setText on them directly.
        bindTexts();
    }

    public void setOnTagClickListener(SuggestionAdapter.OnItemClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    protected void bindTexts() {
        // The texts come from StringResolver by numeric key, not from Android string resources.
        refreshButton.setText(StringResolver.getInstance().getString(359));
        hintView.setText(StringResolver.getInstance().getString(284));
        tagTitleView.setText(StringResolver.getInstance().getString(424));
    }
}
