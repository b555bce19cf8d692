/*
 * Shows a list of episodes from a ReplayBean and passes the user's choice to the hosting activity.
 * newInstance packs the bean, selected id, title and subtitle into the arguments. onCreate reads
 * them back and takes ep_list from the first data entry of type 1. onViewCreated binds the views
 * and setupRecycler fills the adapter. Afterwards, selectEpisode moves the highlight and scrolls
 * to it.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseFragment;
import com.pelnotra.youngtunes.data.bean.ReplayBean;
import com.pelnotra.youngtunes.data.bean.ReplayBean.ReplayDDTO.ReplayListDTO;
import com.pelnotra.youngtunes.ui.adapter.ReplayListAdapter2;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.List;

public class ReplayListFragment extends BaseFragment {
    /**
     * The argument keys are resolved once, when the class loads. newInstance and onCreate read the
     * same fields, so writer and reader always agree on the keys.
     */
    public static String ARG_BEAN = StringResolver.resolve("", "");
    public static String ARG_SELECTED_ID = StringResolver.resolve("", "");
    public static String ARG_TITLE = StringResolver.resolve("", "");
    public static String ARG_SUBTITLE = StringResolver.resolve("", "");
    TextView titleView;
    RecyclerView recyclerView;

    private ReplayBean replayBean;
    private ReplayListener listener;
    private String selectedId;
    private String title;
    private ReplayListAdapter2 adapter;
    private List<ReplayListDTO> episodes;
    private String subtitle = "";

    /**
     * If anything fails while building the arguments, a fragment with no arguments is returned.
     * Its fields then keep their defaults and the list stays empty.
     */
    public static ReplayListFragment newInstance(ReplayBean replayBean, String selectedId, String title, String subtitle) {
        try {
            Bundle args = new Bundle();
            args.putSerializable(ARG_BEAN, replayBean);
            args.putString(ARG_SELECTED_ID, selectedId);
            args.putString(ARG_TITLE, title);
            args.putString(ARG_SUBTITLE, subtitle);
            ReplayListFragment fragment = new ReplayListFragment();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            return new ReplayListFragment();
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReplayListAdapter2(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ReplayListAdapter2.ReplaySelectListener() {
            @Override
            public void onReplaySelected(ReplayListDTO bean) {
                if (listener != null) {
                    listener.onReplaySelected(bean);
                }
            }
        });
        // The adapter gets data only when episodes is non-null and non-empty.
        if (episodes != null && episodes.size() > 0) {
            adapter.setData(episodes, selectedId, subtitle);
        }

        titleView.setText(title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coredescendshold;
    }

    @Override
    protected void initData() {

    }

    /**
     *  重写 onCreate，读取 Arguments 参数, 将 ReplayBean 中的 episodes 列表提取到 episodes 变量
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                replayBean = (ReplayBean) getArguments().getSerializable(ARG_BEAN);
                selectedId = getArguments().getString(ARG_SELECTED_ID);
                title = getArguments().getString(ARG_TITLE);
                subtitle = getArguments().getString(ARG_SUBTITLE);
                // Only the first data entry with type 1 supplies the episodes. If there is none,
                // episodes stays null.
                if (replayBean != null && replayBean.data != null && replayBean.data.size() > 0) {
                    for (ReplayBean.ReplayDDTO sBean : replayBean.data) {
                        if (sBean.type == 1) {
                            episodes = sBean.ep_list;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement ReplayListener. Otherwise this cast throws
        // ClassCastException.
        listener = (ReplayListener) getActivity();
    }

    @Override
    public void onViewCreated(View convertView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(convertView, savedInstanceState);
        titleView = convertView.findViewById(R.id.sp_ajl7);
        recyclerView = convertView.findViewById(R.id.sa_aLR2);
        // The back button calls onBackClick, which passes the press on to the activity.
        convertView.findViewById(R.id.sa_aSi8).setOnClickListener(this::onBackClick);
        setupRecycler();
    }

    public void onBackClick(View view) {
        if (view.getId() == R.id.sa_aSi8) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    public interface ReplayListener {
        public void onReplaySelected(ReplayListDTO selectedBean);
    }

    /**
     * 标记选中的剧集，并将列表滚动到该剧集位置
     */
    public void selectEpisode(String id) {
        // The id is kept even before the view exists. The adapter receives it there only through
        // setData in setupRecycler, and only when there are episodes.
        selectedId = id;
        if (adapter != null) {
            adapter.setSelectedId(id);
            adapter.notifyDataSetChanged();
            // Scrolling puts the matching episode's row at the top, with offset 0. The surrounding
            // try absorbs a null episodes list or layout manager.
            try {
                for (int index = 0; index < episodes.size(); index++) {
                    ReplayListDTO episode = episodes.get(index);
                    if (TextUtils.equals(id, episode.id)) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                        break;
                    }

                }
            } catch (Exception ignored) {
            }
        }
    }
}
