/*
 * Shows a grid of links, each with its name and an icon picked from the COVERS table by the item's
 * cover index. A tap reports a count event for the source given at construction, with the cover
 * index plus one, and then tries to open the item's url with an ACTION_VIEW intent.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.GridItemBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;

import java.util.ArrayList;
import java.util.List;

/** Grid of partner links (ChooserDialog): cover icon and name; a tap opens the link. */
public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by GridItemBean.cover; each value is passed as is to IconView.setMyImageDrawable.
     */
    private static final int[] COVERS = {276, 178, 314, 385, 211, 117, 245, 558};

    private final List<GridItemBean> items = new ArrayList<>();
    private final Context context;
    private final String source;

    public GridAdapter(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    public void setData(List<GridItemBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deskrrow, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GridItemBean item = items.get(position);
        GridViewHolder viewHolder = (GridViewHolder) holder;
        viewHolder.titleText.setText(item.name);
        // Only indices 0 to 7 pick an icon; any other value leaves the icon untouched.
        if (item.cover >= 0 && item.cover < COVERS.length) {
            viewHolder.cover.setMyImageDrawable(COVERS[item.cover]);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event number is one-based: cover 0 is reported as 1 and cover 7 as 8, and
                // out-of-range covers are reported too.
                EventReporter.reportCountEvent(source, item.cover + 1);
                // Any exception from parsing the url or starting the activity, such as no app
                // handling the link, is caught and dropped, so the tap then does nothing beyond
                // the report.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
                } catch (Exception e) {
                }
            }
        });
    }

    private static class GridViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        IconView cover;

        GridViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.btn_aPt7);
            cover = view.findViewById(R.id.fl_aEC5);
        }
    }
}
