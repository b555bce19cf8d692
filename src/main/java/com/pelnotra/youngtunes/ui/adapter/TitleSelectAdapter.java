/*
 * Shows a row of filter titles whose selected state lives in the FilterItemBean objects
 * themselves. Tapping a title clears isselect on every bean, marks the tapped one, redraws all
 * rows, and then passes that bean to the listener. getItems returns the same list the adapter
 * uses, so callers see the current selection. Each title cell's width is a quarter of the screen
 * width minus 64 px, and its height is a third of that width.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.FilterItemBean;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class TitleSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<FilterItemBean> items = new ArrayList<>();
    private OnTitleSelectListener listener;
    private final int screenWidth;

    public TitleSelectAdapter(Context context) {
        this.context = context;
        screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<FilterItemBean> getItems() {
        return items;
    }

    /**
     * A null list is ignored. The caller has to notify the adapter after a replacement.
     */
    public void replaceItems(List<FilterItemBean> dataList) {
        if(dataList != null) {
            items.clear();
            items.addAll(dataList);
        }
    }

    public void setOnTitleSelectListener(OnTitleSelectListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleSelectAdapter.TitleItemViewHolder) {
            bindTitleHolder((TitleSelectAdapter.TitleItemViewHolder) holder, position);
        }
    }

    private void bindTitleHolder(TitleSelectAdapter.TitleItemViewHolder holder, int position) {
        FilterItemBean bean = items.get(position);
        holder.titleText.setText(bean.title);
        // The color comes from the bean's flag on every bind, so recycled rows always show the
        // current selection.
        if (bean.isselect) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.fl_aLw));
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.btn_aIR));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isRapidClick()) return;

                // Clears every bean first so that only the tapped one stays selected.
                // notifyDataSetChanged then recolors all rows.
                for (Object item : getItemList(TitleSelectAdapter.this)) {
                    ((FilterItemBean) item).isselect = false;
                }
                bean.isselect = true;
                notifyDataSetChanged();
                // The listener runs after the flags are updated, so reading getItems inside the
                // callback sees the new selection.
                if (getListener(TitleSelectAdapter.this) != null) {
                    getListener(TitleSelectAdapter.this).onTitleSelected(bean);
                }
            }
        });

        // Only the last row hides its divider.
        if (items.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter holds none.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder viewHolder = null;
        View view = inflater.inflate(R.layout.mathspecificnpck, parent, false);
        viewHolder = new TitleSelectAdapter.TitleItemViewHolder(view);
        return viewHolder;
    }

    public interface OnTitleSelectListener{
        void onTitleSelected(FilterItemBean item);
    }

    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class TitleItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View divider;
        LinearLayout container;

        public TitleItemViewHolder(View view) {
            super(view);
            titleText = ((TextView) view.findViewById(R.id.btn_aPt7));
            divider = view.findViewById(R.id.btn_acB0);
            container = ((LinearLayout) view.findViewById(R.id.sp_aRD2));
            // For a 1080 px screen, the width is (1080 - 64) / 4 = 254 px and the height is 254 /
            // 3 = 84 px.
            int layoutWidth = (getScreenWidth(TitleSelectAdapter.this) - 64) / 4;
            ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutWidth / 3;
            titleText.setLayoutParams(layoutParams);
        }
    }

    static List getItemList(TitleSelectAdapter adapter) {
        return adapter.items;
    }

    static OnTitleSelectListener getListener(TitleSelectAdapter adapter) {
        return adapter.listener;
    }

    static int getScreenWidth(TitleSelectAdapter adapter) {
        return adapter.screenWidth;
    }
}
