/*
 * Lists replay entries as titles, colouring the one whose id matches the selected id and telling a
 * listener when another entry is tapped. setData replaces the list and sets the selected id and
 * category id together. bindItem shortens titles for category "103" and colours each row by
 * selection. A tap on an unselected row calls the listener first, then records the new id and
 * rebinds every row so the old highlight clears.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ReplayBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;

import java.util.ArrayList;
import java.util.List;

public class ReplayListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ReplayBean.ReplayDDTO.ReplayListDTO> items = new ArrayList<>();
    /**
     * selectedId is compared with TextUtils.equals, so a null value matches only an item whose id
     * is also null. categoryId only decides whether titles are shortened.
     */
    private String selectedId, categoryId;
    private ReplaySelectListener listener;

    public ReplayListAdapter2(Activity activity) {
        this.activity = activity;
    }

    /*******   数据管理   *******/
    public void setSelectedId(String id) {
        // Changes which row is highlighted but does not redraw; the caller has to notify the
        // adapter.
        this.selectedId = id;
    }
    public void setData(List<ReplayBean.ReplayDDTO.ReplayListDTO> data, String id, String categoryId) {
        // Null data leaves the items and both ids untouched. An empty list clears the items and
        // still updates both ids. No refresh is triggered.
        if(data != null) {
            items.clear();
            items.addAll(data);
            this.selectedId = id;
            this.categoryId = categoryId;
        }
    }

    /*******   事件监听   *******/
    public void setListener(ReplaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, so all rows use ReplayHolder.
        return super.getItemViewType(position);
    }

    /*******   ITEM显示   *******/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReplayHolder) {
            bindItem((ReplayHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View item = inflater.inflate(R.layout.varysbst, parent, false);
        return new ReplayHolder(item);
    }

    private class ReplayHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        IconView selectedMark;
        TextView title;
        public ReplayHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rv_aIp8);
            title = itemView.findViewById(R.id.fl_aHW8);
            selectedMark = itemView.findViewById(R.id.btn_apZ5);
        }
    }

    private void bindItem(ReplayHolder holder, int position) {
        ReplayBean.ReplayDDTO.ReplayListDTO item = items.get(position);
        String title = item.title;
        // For category "103", a title containing a hyphen is shortened. A title starting with
        // "ufc" in any case keeps its second segment when there are at least three, so "UFC
        // 300-Main Card-Replay" becomes "Main Card". Any other title keeps its first segment when
        // there are at least two, so "Team A vs B-Highlights" becomes "Team A vs B". Because split
        // drops trailing empty strings, "ABC-" yields one part and keeps its full title.
        if ("103".equals(categoryId) && item.title.contains("-")) {
            if (item.title.toLowerCase().startsWith("ufc")) {
                String[] split = item.title.split("-");
                if (split.length > 2) {
                    title = split[1];
                }
            } else {
                String[] split = item.title.split("-");
                if (split.length > 1) {
                    title = split[0];
                }
            }
        }
        holder.title.setText(title);
        // The mark is hidden on every row; selection shows only through the title colour set
        // below.
        holder.selectedMark.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(selectedId, item.id)) {
            holder.title.setTextColor(AppContext.getColor(R.color.fl_aJw));
        } else {
            holder.title.setTextColor(AppContext.getColor(R.color.rv_aga));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Tapping the row that is already selected does nothing, so the listener is not
                // called twice for the same entry.
                if (TextUtils.equals(selectedId, item.id)) {
                    return;
                }

                if (listener != null) {
                    // The listener runs before selectedId changes, so the highlight moves only
                    // after the callback returns.
                    listener.onReplaySelected(item);
                }

                selectedId = item.id;
                // The previously selected row's position is not tracked, so every row is rebound
                // to clear its colour.
                notifyDataSetChanged();
            }
        });
    }

    /*******  选择回调接口   *******/
    public interface ReplaySelectListener {
        void onReplaySelected(ReplayBean.ReplayDDTO.ReplayListDTO item);
    }
}
