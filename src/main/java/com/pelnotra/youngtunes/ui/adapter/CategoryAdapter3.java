/*
 * Shows a list of notification items as rows with an image and a description. Tapping a row with a
 * non-empty id opens series detail when the type is "2" and movie detail otherwise, then reports
 * an indexed event. The list is held by reference, may be null, and is replaced by setItems, which
 * redraws every row.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.NotificationItem;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

public class CategoryAdapter3 extends RecyclerView.Adapter<CategoryAdapter3.CategoryHolder>{


    /**
     * Assigned directly by the constructor and setItems without copying, so changes the caller
     * makes to the list show up on the next bind.
     */
    private List<NotificationItem> items;

    public CategoryAdapter3(List<NotificationItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restcrry, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        // Declared final so the click listener below reads the item this row was bound to, not
        // whatever the position holds later.
        final NotificationItem item = items.get(position);

        ImageLoader.setImageRes(holder.secondaryImage, item.getImageResId());

        holder.label.setText(item.getDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = item.getMtvid();
                String title = item.getDescription();
                String type = item.getMtvType();
                // A null or empty id makes the tap do nothing: no navigation and no event report.
                if(id!= null) {
                    if (!id.isEmpty()) {

                        // type "2" is a series episode, anything else a single video
                        if(TextUtils.equals(type,"2")){
                            UIHelper.openSeriesDetail(holder.itemView.getContext(), id, item.getSsId(), item.getEps_id(), 67, 1, title,2,"","",false);
                        } else {
                            UIHelper.openMovieDetail(holder.itemView.getContext(), id, title, 1, 67, "", "", false);

                        }

                        // Reported only after one of the detail screens has been opened, so taps
                        // with a missing id are never counted.
                        EventReporter.reportIndexedEvent(1, id, title);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to index into it.
        if(items == null) return 0;
        return items.size();
    }

    public void setItems(List<NotificationItem> items) {
        this.items = items;
        // Redraws every row, because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {

        IconView primaryImage, secondaryImage;

        TextView label;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            primaryImage = itemView.findViewById(R.id.ll_aAl1);
            secondaryImage = itemView.findViewById(R.id.rl_aab4);
            label = itemView.findViewById(R.id.rv_aah1);
        }
    }

}
