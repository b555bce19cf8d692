/*
 * Shows cover images from one list of TrackBean in a RecyclerView, where the integer layout mode
 * sets how many list entries each row holds: two in mode 1, four in mode 3 and one in modes 2 and
 * 4. onBindViewHolder first sets which parts of the shared row layout are visible for the mode,
 * then loads covers and attaches click listeners, and both map a row position to list indices with
 * the same modulo arithmetic. A cover tap opens a VideoAdDialog, through showPlaylistDialog in
 * mode 1 (which also fills the dialog's list from a request reply) or through showChoiceDialog
 * otherwise. Each tap also moves the section type to the head of a stored JSON history and reports
 * an event. The row count comes from computeItemCount, which divides the list size by the covers
 * per row.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PlaylistBean2;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.data.bean.TrackListData;
import com.pelnotra.youngtunes.data.bean.TrackListResponse;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.dialogs.PlaylistDialog2;
import com.pelnotra.youngtunes.ui.dialogs.VideoAdDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.view.TypeNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import json.JsonUtils;

/**
 * The constructor stores the caller's list reference as is, so later changes to that list show up
 * at the next bind without any notify call from this class.
 */
public class CardGridAdapter extends RecyclerView.Adapter<CardGridAdapter.CardViewHolder> {

    private Context context;

    /**
     * Valid values are 1 to 4; any other value makes computeItemCount return 0 and leaves every
     * view as the layout inflated it.
     */
    private int layoutMode;

    /**
     * May be null, in which case computeItemCount reports no rows and onBindViewHolder stops after
     * setting visibility.
     */
    private List<TrackBean> items;

    /**
     * Read only inside the click handlers and dialog builders: type feeds the history and the
     * event choice, cadata and cldata are passed to the dialogs.
     */
    private SectionBean section;

    public CardGridAdapter(Context context, int layoutMode, List<TrackBean> items, SectionBean section) {
        this.items = items;
        this.section = section;
        this.context = context;
        this.layoutMode = layoutMode;
    }

    /**
     * Caches every view of the row once; the four IconViews get setMyImageDrawable(421) here at
     * creation, not on each bind.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        CardView cardView;

        Space spacer;

        ConstraintLayout labelLayout;

        ImageView coverLeft;

        ImageView coverRight;

        ImageView coverTop;

        ImageView coverTopRight;

        ImageView coverBottomLeft;

        ImageView coverBottomRight;

        IconView primaryView;

        IconView secondaryView;

        IconView tertiaryView;

        IconView quaternaryView;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rv_ack2);
            cardView = itemView.findViewById(R.id.iv_aqM4);
            spacer = itemView.findViewById(R.id.ll_akn6);
            coverLeft = itemView.findViewById(R.id.sa_aoD5);
            coverRight = itemView.findViewById(R.id.rl_aJB7);
            labelLayout = itemView.findViewById(R.id.iv_afX8);
            coverTop = itemView.findViewById(R.id.rv_agu7);
            coverTopRight = itemView.findViewById(R.id.ll_aOC7);
            coverBottomLeft = itemView.findViewById(R.id.rl_arF9);
            coverBottomRight = itemView.findViewById(R.id.btn_aOe2);
            primaryView = itemView.findViewById(R.id.rv_aFo9);
            secondaryView = itemView.findViewById(R.id.rl_aFo8);
            tertiaryView = itemView.findViewById(R.id.btn_aFo2);
            quaternaryView = itemView.findViewById(R.id.btn_aFN5);
            primaryView.setMyImageDrawable(421);
            secondaryView.setMyImageDrawable(421);
            tertiaryView.setMyImageDrawable(421);
            quaternaryView.setMyImageDrawable(421);
        }
    }

    /**
     * Every mode uses the same inflated layout and viewType is ignored; the per-mode look is set
     * later by applyItemVisibility.
     */
    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.findconceptdgt, parent, false);
        return new CardViewHolder(itemView);
    }

    /**
     * Visibility is applied before the null check, so a row's views are shaped for the mode even
     * when there is no data to load.
     */
    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        applyItemVisibility(layoutMode, holder);
        if (items == null) {
            return;
        }
        bindCovers(layoutMode, holder, position, items);
        bindClickListeners(holder, layoutMode, items);
    }

    /**
     * Padding is reset to 4dp on every bind because modes 2 and 4 zero it and holders are
     * recycled; at density 2.0, for example, dpToPx gives 8 px per side. Mode 3 hides container
     * and shows labelLayout, leaving cardView and spacer as they were.
     */
    private void applyItemVisibility(int mode, CardViewHolder holder) {
        // 默认内边距 4dp
        holder.container.setPadding(dpToPx(context, 4), dpToPx(context, 4), dpToPx(context, 4), dpToPx(context, 4));

        switch (mode) {
            case 1:
                holder.container.setVisibility(View.VISIBLE);
                holder.cardView.setVisibility(View.VISIBLE);
                holder.spacer.setVisibility(View.VISIBLE);
                holder.labelLayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.container.setVisibility(View.VISIBLE);
                holder.container.setPadding(0, 0, 0, 0);
                holder.cardView.setVisibility(View.GONE);
                holder.spacer.setVisibility(View.GONE);
                holder.labelLayout.setVisibility(View.GONE);
                break;
            case 3:
                holder.container.setVisibility(View.GONE);
                holder.labelLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.container.setVisibility(View.VISIBLE);
                holder.container.setPadding(0, 0, 0, 0);
                holder.cardView.setVisibility(View.GONE);
                holder.spacer.setVisibility(View.GONE);
                holder.labelLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Row p reads entries 2p and 2p+1 in mode 1, 4p to 4p+3 in mode 3, and p in modes 2 and 4; the
     * modulo wraps an index past the end back to the start. With ten entries in mode 3 there are
     * two rows, row 1 reads entries 4 to 7, and entries 8 and 9 are never shown. An empty list
     * gives a count of 0, so no bind reaches the modulo.
     */
    private void bindCovers(int mode, CardViewHolder holder, int position, List<TrackBean> datas) {

        switch (mode) {
            case 1:
                int leftIndex = (position * 2) % datas.size();
                int rightIndex = (position * 2 + 1) % datas.size();
                TrackBean leftData = datas.get(leftIndex);
                TrackBean rightData = datas.get(rightIndex);
                ImageLoader.loadImage(context, holder.coverLeft,
                        leftData.getCover(), R.drawable.poolsubscriptss);
                ImageLoader.loadImage(context, holder.coverRight,
                        rightData.getCover(), R.drawable.poolsubscriptss);
                break;
            case 2:
                // Modes 2 and 4 draw their single cover into coverRight, the same view mode 1 uses
                // for its right cover.
                TrackBean data = datas.get(position % datas.size());
                ImageLoader.loadImage(context, holder.coverRight,
                        data.getCover(), R.drawable.poolsubscriptss);
                break;
            case 3:
                int startIndex = position * 4;
                TrackBean t1 = datas.get(startIndex % datas.size());
                TrackBean t2 = datas.get((startIndex + 1) % datas.size());
                TrackBean t3 = datas.get((startIndex + 2) % datas.size());
                TrackBean t4 = datas.get((startIndex + 3) % datas.size());

                ImageLoader.loadImage(context, holder.coverTop,
                        t1.getCover(), R.drawable.poolsubscriptss);
                ImageLoader.loadImage(context, holder.coverTopRight,
                        t2.getCover(), R.drawable.poolsubscriptss);
                ImageLoader.loadImage(context, holder.coverBottomLeft,
                        t3.getCover(), R.drawable.poolsubscriptss);
                ImageLoader.loadImage(context, holder.coverBottomRight,
                        t4.getCover(), R.drawable.poolsubscriptss);
                break;
            case 4:
                TrackBean d = datas.get(position % datas.size());
                ImageLoader.loadImage(context, holder.coverRight,
                        d.getCover(), R.drawable.poolsubscriptss);
                break;
        }
    }

    /**
     * Listeners go on all six covers whatever the mode. Each one works out its index from
     * getLayoutPosition at click time rather than from the bind-time position, so it follows the
     * row if it moves. It uses the same formulas as bindCovers, which opens the entry whose cover
     * was drawn in that view.
     */
    private void bindClickListeners(CardViewHolder holder, int mode, List<TrackBean> datas) {

        holder.coverLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickGuard.isFastClick reports as too soon is dropped before any
                // dialog, history or event work.
                if (ClickGuard.isFastClick()) return;
                int groupIndex = holder.getLayoutPosition() * 2;
                TrackBean clickedData = datas.get(groupIndex % datas.size());
                showActionDialog(mode, datas, clickedData, section);

                // The history key is the section type as text; the event code is "3" when that
                // text equals the decoded constant and "1" otherwise.
                saveSearchHistory(String.valueOf(section.type));
                if (TextUtils.equals(String.valueOf(section.type), StringDecoder.decode("", ""))) {
                    reportEvent("3");
                } else {
                    reportEvent("1");
                }
            }
        });

        holder.coverRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                int groupIndex;
                // Only mode 1 puts a second cover in this view, at 2p+1; in modes 2 and 4 it shows
                // entry p, matching bindCovers.
                if (mode == 1) {
                    groupIndex = holder.getLayoutPosition() * 2 + 1;
                } else {
                    groupIndex = holder.getLayoutPosition();
                }
                TrackBean clickedData = datas.get(groupIndex % datas.size());
                showActionDialog(mode, datas, clickedData, section);

                saveSearchHistory(String.valueOf(section.type));
                if (TextUtils.equals(String.valueOf(section.type), StringDecoder.decode("", ""))) {
                    reportEvent("3");
                } else {
                    reportEvent("1");
                }
            }
        });

        holder.coverTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                int groupIndex = holder.getLayoutPosition() * 4;
                TrackBean clickedData = datas.get(groupIndex % datas.size());
                showActionDialog(mode, datas, clickedData, section);

                saveSearchHistory(String.valueOf(section.type));
                // The four-cover grid always reports code "2", unlike the two-cover views, which
                // pick between "1" and "3".
                reportEvent("2");
            }
        });

        holder.coverTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                int groupIndex = holder.getLayoutPosition() * 4 + 1;
                TrackBean clickedData = datas.get(groupIndex % datas.size());
                showActionDialog(mode, datas, clickedData, section);

                saveSearchHistory(String.valueOf(section.type));
                reportEvent("2");
            }
        });

        holder.coverBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                int groupIndex = holder.getLayoutPosition() * 4 + 2;
                TrackBean clickedData = datas.get(groupIndex % datas.size());
                showActionDialog(mode, datas, clickedData, section);

                saveSearchHistory(String.valueOf(section.type));
                reportEvent("2");
            }
        });

        holder.coverBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                int groupIndex = holder.getLayoutPosition() * 4 + 3;
                TrackBean clickedData = datas.get(groupIndex % datas.size());
                showActionDialog(mode, datas, clickedData, section);

                saveSearchHistory(String.valueOf(section.type));
                reportEvent("2");
            }
        });
    }

    /**
     * Mode 1 goes to showPlaylistDialog with only the tapped track; other modes pass a new copy of
     * the list and cadata, with a null cadata replaced by an empty list so showChoiceDialog can
     * test it for size.
     */
    private void showActionDialog(int mode, List<TrackBean> datas, TrackBean d, SectionBean section) {

        if (mode == 1) {
            showPlaylistDialog(d);
        } else {
            List<PlaylistBean2> cadata = section.cadata;

            if (cadata == null) {
                cadata = new ArrayList<PlaylistBean2>();
            }

            showChoiceDialog(new ArrayList<>(datas), d, mode, section, cadata);
        }
    }

    /**
     * randomAction is 0 or 1 and picks that entry of the playlist list. With a single playlist a
     * draw of 1 is out of range and falls back to entry 0. With an empty or null list cbean stays
     * null. The mode maps to actionType as 1 and 2 to 0, 3 to 1, 4 to 2.
     */
    private void showChoiceDialog(List<TrackBean> poseBeanList, TrackBean d, int layoutMode, SectionBean section, List<PlaylistBean2> list) {

        Random random = new Random();
        int randomAction = random.nextInt(2);

        // 根据 layoutMode 确定对话框的布局类型
        int actionType = 0;  // 默认为 0
        if (layoutMode == 1 || layoutMode == 2) {
            actionType = 0;
        } else if (layoutMode == 3) {
            actionType = 1;
        } else if (layoutMode == 4) {
            actionType = 2;
        }

        // 获取 PlaylistBean2
        PlaylistBean2 cbean = null;
        if (list != null && !list.isEmpty()) {
            if (randomAction < list.size()) {
                cbean = list.get(randomAction);  // 随机选择一个 PlaylistBean2
            } else {
                cbean = list.get(0);  // 如果随机索引超出范围，默认取第一个
            }
        }

        VideoAdDialog dialog = new VideoAdDialog(
                context,                     // 当前的 Context
                "4",
                poseBeanList,  // 要显示的数据列表
                d,     // 点击的 TrackBean
                section.cldata,
                cbean,                          // 随机选出的 PlaylistBean2
                "",
                actionType,
                layoutMode,
                new VideoAdDialog.DialogActionListener() {
                    // A second dialog opens only when the chosen playlist has at least one entry;
                    // its first entry is cast to TrackBean and passed along with the action the
                    // first dialog returned.
                    @Override
                    public void onItemSelected(TrackBean clickedData, PlaylistBean2 cbean, int action) {
                        if (cbean != null && cbean.getList() != null && !cbean.getList().isEmpty()) {
                            // 获取 trackList 中的第一个 TrackBean
                            TrackBean trackBean = (TrackBean) cbean.getList().get(0);
                            PlaylistDialog2 dialog = new PlaylistDialog2(
                                    context,
                                    "8",
                                    trackBean,  // 使用从 cbean 中获取的 TrackBean
                                    cbean,
                                    action
                            );
                            dialog.show();
                        }
                    }

                    // Closing needs no extra work here; the listener method is left empty.
                    @Override
                    public void onCloseClicked() {
                    }
                }
        );

        dialog.show();
    }

    /**
     * Reached only from showActionDialog in mode 1, so actionType stays 0 here. The dialog is
     * shown at once with an empty track list that the request callback fills later.
     */
    private void showPlaylistDialog(TrackBean d) {

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("", ""), d.getId());

        Random random = new Random();
        int randomAction = random.nextInt(2);

        // 根据 layoutMode 确定对话框的布局类型
        int actionType = 0;  // 默认为 0
        if (layoutMode == 3) {
            actionType = 1;
        } else if (layoutMode == 4) {
            actionType = 2;
        }

        List<TrackBean> arrayList = new ArrayList<>();

        // 获取 PlaylistBean2
        PlaylistBean2 cbean = null;
        // Any exception while choosing a playlist is ignored and cbean stays null, so the dialog
        // still opens without one.
        try {
            if (section != null && section.cadata != null && !section.cadata.isEmpty()) {
                if (randomAction < section.cadata.size()) {
                    cbean = section.cadata.get(randomAction);  // 随机选择一个 PlaylistBean2
                } else {
                    cbean = section.cadata.get(0);  // 如果随机索引超出范围，默认取第一个
                }
            }
        } catch (Exception e) {
        }

        VideoAdDialog dialog = new VideoAdDialog(
                context,                     // 当前的 Context
                "4",
                arrayList,  // 要显示的数据列表，请求返回后填充
                d,     // 点击的 TrackBean
                section.cldata,
                cbean,                          // 随机选出的 PlaylistBean2
                "",
                actionType,
                layoutMode,
                new VideoAdDialog.DialogActionListener() {
                    @Override
                    public void onItemSelected(TrackBean clickedData, PlaylistBean2 cbean, int action) {
                        // Same rule as in showChoiceDialog, with the cast and dialog creation
                        // wrapped so a failure just skips the second dialog.
                        if (cbean != null && cbean.getList() != null && !cbean.getList().isEmpty()) {
                            // 获取 trackList 中的第一个 TrackBean
                            try {
                                TrackBean trackBean = (TrackBean) cbean.getList().get(0);
                                PlaylistDialog2 dialog = new PlaylistDialog2(
                                        context,
                                        "8",
                                        trackBean,  // 使用从 cbean 中获取的 TrackBean
                                        cbean,
                                        action
                                );
                                dialog.show();
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onCloseClicked() {
                    }
                }
        );

        // Only this path asks the dialog for a grid layout; showChoiceDialog leaves it as set by
        // the constructor.
        dialog.setGridLayout(true);
        dialog.show();

        // The request is keyed by the tapped track's id and runs after show, so the dialog is
        // already visible when the reply arrives.
        ApiRequests.postStringSingle(d.getId(), new ResultCallback() {
            @Override
            public void onSuccess(int what, String data) {
            }

            @Override
            public void onFailure(int what, String msg) {
                // The message is parsed as TrackListResponse; a null response, data or list stops
                // without touching the dialog. A parse error is swallowed and leaves the dialog's
                // list empty.
                try {
                    TrackListResponse bean = JsonUtils.fromJson(msg, TrackListResponse.class);
                    if (bean == null) {
                        return;
                    }

                    TrackListData data = bean.data;
                    if (data == null) {
                        return;
                    }

                    List<TrackBean> list = data.list;

                    if (list == null) {
                        return;
                    }

                    // Entries are appended to the same list object handed to the dialog, then
                    // refreshAdapter is called so the dialog redraws with them.
                    arrayList.addAll(list);

                    if (dialog != null) {
                        dialog.refreshAdapter();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * An empty keyword is not saved. A keyword equal to the decoded constant is stored as
     * TypeNames.getTypeName(1) instead.
     */
    private void saveSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (StringDecoder.decode("", "").equals(keyword)) {
            keyword = TypeNames.getTypeName(1);
        }

        // 读取已有历史
        String json = PrefsHelper.getString(AppConstants.textLowerS5, "[]");
        List<String> list = null;

        try {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        // 去重
        int index = -1;
        // Removing the first equal entry before inserting keeps the newest use at index 0. For
        // example ["a","b","c"] with "b" becomes ["b","a","c"], and a new "d" becomes
        // ["d","a","b","c"].
        for (int i = 0; i < list.size(); i++) {
            if (keyword.equals(list.get(i))) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            list.remove(index);
        }

        // 插入到头部
        list.add(0, keyword);

        // 保存
        String newJson = JsonUtils.toJson(list);
        PrefsHelper.putString(AppConstants.textLowerS5, newJson);
    }

    /**
     * All arguments are fixed except the page code; callers pass "1" or "3" for the two-cover
     * views and "2" for the four-cover grid.
     */
    private void reportEvent(String page) {
        EventReporter.reportFiveSwapped("6", "6", "", "", page);
    }


    /**
     * Adding 0.5 before the int cast rounds a positive result to the nearest pixel; 4dp at density
     * 2.625 gives 10.5 + 0.5 = 11.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density; // 当前设备的密度比例
        return (int) (dp * density + 0.5f); // 转换并四舍五入
    }

    @Override
    public int getItemCount() {
        return computeItemCount();
    }

    /**
     * Integer division drops a remainder that cannot fill a row: seven entries give three rows in
     * mode 1 (entry 6 unused) and one row in mode 3 (entries 4 to 6 unused).
     */
    public int computeItemCount() {
        if (items == null) {
            return 0;
        }

        switch (layoutMode) {
            case 1:
                return items.size() / 2; // 每两个框一个项

            case 2:
                return items.size(); // 每个数据一个项

            case 3:
                return items.size() / 4; // 每四个框一个项

            case 4:
                return items.size(); // 每个数据一个项

            default:
                return 0; // 如果模式无效，返回0
        }
    }

    /**
     * Indexes the raw list, not rows, so in modes 1 and 3 the entry at index p is not necessarily
     * the first cover of row p; it returns null when items is null or the index is past the end.
     */
    public TrackBean getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        }

        return null;
    }
}
