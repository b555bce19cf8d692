/*
 * Lays out a page of replay sections in a RecyclerView whose rows are chosen by each
 * ReplaySectionBean's type: 0 is a title row, 1 is a horizontal list backed by its own
 * ReplayListAdapter, and 2 is a card filled from the ChannelInfoBean header. The owner supplies
 * sections through setItems and shared context through setInfo and setPartId. The bind methods
 * read that state, so a type-2 row needs setInfo to have supplied a header first. Taps on replay
 * items and on "more" go back to the ReplyItemClickListener with the section's position. The card
 * builds a GuideBean and passes it to ViewUtils.openGuide.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.ReplayBean;
import com.pelnotra.youngtunes.data.bean.ReplaySectionBean;
import com.pelnotra.youngtunes.ui.activity.ReplayPlayerActivity;
import com.pelnotra.youngtunes.data.bean.ChannelInfoBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private final int screenWidth;
    private String tabId;
    private String replyName;
    private String cId;
    private String partId;
    private ChannelInfoBean header;
    private List<ReplaySectionBean> items = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Optional; each callback checks it for null, so without one the replay and "more" taps do
     * nothing.
     */
    private ReplyItemClickListener listener;

    public void setListener(ReplyItemClickListener listener) {
        this.listener = listener;
    }

    public ReplyAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    /**
     * The sections are copied into the adapter's own list, so later adds or removals on the passed
     * list do not change it. No notify method is called here.
     */
    public void setItems(List<ReplaySectionBean> items) {
        this.items.clear();
        this.items.addAll(items);

    }

    /**
     * Stores the context read by bindCard, which dereferences header on every bind of a type-2
     * row.
     */
    public void setInfo(String cId, String replyName, String tabId, ChannelInfoBean header) {
        this.cId = cId;
        this.replyName = replyName;
        this.tabId = tabId;
        this.header = header;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The section's type is used as is, and onCreateViewHolder builds holders only for 0, 1
        // and 2.
        if (items.size() > 0) {
            return items.get(position).type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so each bind method receives the holder that was created
        // for its section type.
        if (holder instanceof TitleViewHolder) {
            bindTitle((TitleViewHolder) holder, position);
        } else if (holder instanceof HorizontalListViewHolder) {
            bindReplyList((HorizontalListViewHolder) holder, position);
        } else if (holder instanceof CardViewHolder) {
            bindCard((CardViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.cropredefinefloppy, parent, false);
                // Inflating with the parent makes the RecyclerView's layout manager supply these
                // params, so the cast assumes a StaggeredGridLayoutManager; under any other layout
                // manager it throws a ClassCastException. setFullSpan makes the row cross every
                // column.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
                // The holder gets type 1, so its container takes side margins and a top margin of
                // 0.
                holder = new TitleViewHolder(itemView, 1);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.makeoccpy, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams1 = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams1.setFullSpan(true);
                itemView.setLayoutParams(layoutParams1);
                holder = new HorizontalListViewHolder(itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.ideacombinefloppy, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams2 = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams2.setFullSpan(true);
                itemView.setLayoutParams(layoutParams2);
                holder = new CardViewHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * Nothing here depends on the position, so every row of this type shows the same header.
     */
    private void bindCard(CardViewHolder holder) {
        holder.titleView.setText(header.getT1());
        holder.subtitleView.setText(header.getT2());
        ImageLoader.loadIcon(holder.leftIcon, header.getIcon());
        holder.countView.setText(header.getN());
        holder.rightIcon.setMyImageDrawable(656);
        // The click reports to the activity only when it is a ReplayPlayerActivity. It then copies
        // header fields and the stored context into a new GuideBean before opening the guide.
        holder.clickArea.setOnClickListener(v -> {
            if (activity instanceof ReplayPlayerActivity) {
                ReplayPlayerActivity replayActivity = (ReplayPlayerActivity) activity;
                replayActivity.reportClick(159);
            }
            GuideBean model = new GuideBean();
            model.icon1 = header.getIcon();
            model.link1 = header.getKlink();
            model.app_name = header.getApk();
            model.cId = cId;
            model.type = 2 + "";
            model.repaly_name = replyName;
            model.tab_id = tabId;
            model.partid = partId;
            model.guide_type = 3;
            model.text2 = header.getN();
            ViewUtils.openGuide(activity, model);
        });
    }

    private void bindReplyList(HorizontalListViewHolder holder, int position) {
        ReplaySectionBean model = items.get(position);
        List<ReplayBean.ReplayDDTO.ReplayListDTO> mReplayListData = model.mReplayListData;
        // The nested adapter is reused across binds, and each bind replaces its data and click
        // listener with this section's.
        holder.adapter.setData(mReplayListData, model, partId);
        // The listener captures this bind's position and passes it to onReplyClick as the parent
        // position, together with the tapped item.
        holder.adapter.setClickListener(new ReplayListAdapter.ReplayClickListener() {
            @Override
            public void onReplaySelected(ReplayBean.ReplayDDTO.ReplayListDTO model) {
                if (listener != null) {
                    listener.onReplyClick(model, position);
                }
            }
        });
        try {
            // Scrolls the nested list to the first item whose id equals partId; TextUtils.equals
            // also counts two nulls as equal. Any exception here, such as one from a null list, is
            // caught so that binding still finishes.
            for (int i = 0; i < mReplayListData.size(); i++) {
                ReplayBean.ReplayDDTO.ReplayListDTO replayListDTO = mReplayListData.get(i);
                if (TextUtils.equals(partId, replayListDTO.id)) {
                    //滚动到指定的item
                    holder.recyclerView.scrollToPosition(i);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    private void bindTitle(TitleViewHolder holder, int position) {
        ReplaySectionBean model = items.get(position);
        // An open_mode of 1 hides the label, and any other value shows it.
        if (model.open_mode == 1) {
            holder.label.setVisibility(View.GONE);
        } else {
            holder.label.setVisibility(View.VISIBLE);
        }
        holder.label.setText(model.secdisplayname);
        // String concatenation turns a null moreTitle into the text "null >".
        holder.moreView.setText(model.moreTitle + " >");
        if (!TextUtils.isEmpty(model.moreTitle)) {
            holder.moreView.setVisibility(View.VISIBLE);
        }

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is forwarded only for open_mode 1, the same mode that hides the label.
                // Other modes ignore it.
                if (model.open_mode == 1) {
                    if (listener != null) {
                        listener.onMoreClick(model, position);
                    }
                }
            }
        });
    }


    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView subTitle;

        TextView moreView;
        TextView label;
        RelativeLayout container;

        public TitleViewHolder(View itemView, int type) {
            super(itemView);
            label = itemView.findViewById(R.id.sp_ajl7);
            container = itemView.findViewById(R.id.sa_aPX7);
            moreView = itemView.findViewById(R.id.sa_abs8);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // The integer division runs before the multiply, so the margin grows in steps of 25 px
            // per full 1000 px of width: a 1080 px screen gives 25 * 1 = 25, and a 720 px screen
            // gives 0.
            int defaultMargin = 25 * (screenWidth / 1000);
            if (type == 0) {
                layoutParams.setMargins(defaultMargin, defaultMargin - 20, defaultMargin, 0);
            } else {
                layoutParams.setMargins(defaultMargin, 0, defaultMargin, 0);
            }
            container.setLayoutParams(layoutParams);
        }
    }


    private class HorizontalListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        LinearLayout container;
        ReplayListAdapter adapter;

        public HorizontalListViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            container = itemView.findViewById(R.id.rv_aIp8);
            // Each holder owns one ReplayListAdapter and one horizontal LinearLayoutManager, set
            // once here and refilled on every bind.
            adapter = new ReplayListAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            int defaultMargin = 25 * (screenWidth / 1000);
            // The side margins follow the same 25-per-1000 rule as the title row. The top margin
            // is 10 dp converted to pixels and truncated to int.
            layoutParams.setMargins(defaultMargin, ((int) DeviceInfo2.dpToPx(getActivity(), 10)), defaultMargin, 0);
            container.setLayoutParams(layoutParams);
        }
    }

    private class CardViewHolder extends RecyclerView.ViewHolder {
        LinearLayout coverContainer;

        IconView leftIcon;
        TextView titleView;
        TextView subtitleView;

        TextView countView;
        IconView rightIcon;

        LinearLayout clickArea;

        public CardViewHolder(View itemView) {
            super(itemView);
            coverContainer = itemView.findViewById(R.id.iv_aDU3);
            titleView = itemView.findViewById(R.id.rv_aig5);
            subtitleView = itemView.findViewById(R.id.ll_aif5);
            leftIcon = itemView.findViewById(R.id.ll_ahO9);
            countView = itemView.findViewById(R.id.iv_aOS3);
            rightIcon = itemView.findViewById(R.id.sp_aSz0);
            clickArea = itemView.findViewById(R.id.sa_aKo9);
            // Uses the same margins as the horizontal list row.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coverContainer.getLayoutParams();
            int defaultMargin = 25 * (screenWidth / 1000);
            layoutParams.setMargins(defaultMargin, ((int) DeviceInfo2.dpToPx(getActivity(), 10)), defaultMargin, 0);
            coverContainer.setLayoutParams(layoutParams);
        }
    }


    private Activity getActivity() {
        return activity;
    }

    /**
     * Implemented by the owner; parentPosition and position are the section's adapter position at
     * the time the row was bound.
     */
    public interface ReplyItemClickListener {
        void onReplyClick(ReplayBean.ReplayDDTO.ReplayListDTO model, int parentPosition);

        void onMoreClick(ReplaySectionBean model, int position);
    }
}
