/*
 * A RecyclerView adapter for a single-choice row of filter tags, each sized from the screen width.
 * Binding gives the selected tag its own text colour and background. A tap first passes a
 * fast-click guard, then clears every tag's selection, marks the tapped tag, redraws the whole row
 * and passes the tag to the listener. getItems hands back the adapter's own list, so the caller
 * sees these selection flags directly.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.FilterItemBean;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class SelectableTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once in the constructor and used by each holder to size its
     * tag.
     */
    private final int itemWidth;
    
    private List<FilterItemBean> items = new ArrayList<>();
    private OnTagSelectedListener listener;
    
    public SelectableTagAdapter(Context context) {
        this.context = context;
        this.itemWidth = DeviceInfo2.getScreenWidth(context);
    }
    
    /**
     * Returns the live internal list, not a copy, so changes made through it show up on the next
     * bind.
     */
    public List<FilterItemBean> getItems() {
        return items;
    }
    
    /**
     * A null argument is ignored and the previous tags are kept; a non-null list replaces them,
     * with no refresh triggered here.
     */
    public void setItems(List<FilterItemBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }
    
    public void setListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // The default implementation returns 0, so every position uses the same view type and
        // layout.
        return super.getItemViewType(position);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            bindTag(tagViewHolder, position);
        }
    }
    
    private void bindTag(TagViewHolder holder, final int position) {
        final FilterItemBean item = items.get(position);
        
        holder.tagText.setText(item.title);
       
        if (item.isselect) {
            holder.tagText.setTextColor(context.getResources().getColor( R.color.fl_aLw));
            holder.tagText.setBackground(context.getResources().getDrawable( R.drawable.varyarchiveprnt));
        } else {
            holder.tagText.setTextColor(context.getResources().getColor( R.color.btn_aIR));
            holder.tagText.setBackground(context.getResources().getDrawable( R.drawable.tonetopc));
        }
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                
                // Clearing every flag before setting the tapped one leaves exactly one tag
                // selected after each tap.
                for (FilterItemBean item1 : items) {
                    item1.isselect = false;
                }
                
                item.isselect = true;
                // The whole row is redrawn because the tag that lost its selection could be at any
                // position.
                notifyDataSetChanged();
                
                if (listener != null) {
                    listener.onTagSelected(item);
                }
            }
        });
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null context.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        
        View view = inflater.inflate(R.layout.mathspecificnpck, parent, false);
        return new TagViewHolder(view);
    }
    
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    private class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        View divider;
        
        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.btn_aPt7);
            divider = itemView.findViewById(R.id.btn_acB0);
            // The divider is hidden in every tag cell.
            divider.setVisibility(View.GONE);
            
            // Each tag is 30% of the screen width and one third of that high; on a 1080 px screen
            // that is 1080 * 3 / 10 = 324 by 324 / 3 = 108.
            int itemW = itemWidth * 3 / 10;
            int itemH = itemW / 3;
            ViewGroup.LayoutParams lp = tagText.getLayoutParams();
            lp.width = itemW;
            lp.height = itemH;
            tagText.setLayoutParams(lp);
        }
    }
    
    public interface OnTagSelectedListener {
        void onTagSelected(FilterItemBean tag);
    }
}
