/*
 * Shows a list of HistoryItem entries. Each row has a badge, a title, a fixed icon and a subtitle
 * in which matches of a pattern are styled. A click on any row goes to one optional listener
 * without passing row data.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.event.HistoryItem;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {
    private Context context;
    private List<HistoryItem> events;

    public EventListAdapter(Context context, List<HistoryItem> events) {
        this.context = context;
        this.events = events;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.careconvertchck, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        HistoryItem item = events.get(position);
        // The first row gets a different badge drawable from every later row.
        if (position == 0) {
            holder.badge.setMyImageDrawable(704);
        } else {
            holder.badge.setMyImageDrawable(705);
        }
        holder.titleView.setText(item.getTitle());
        holder.iconView.setImageResource(R.drawable.pastdecreasemtch);
        SpannableString content = new SpannableString(item.getSubtitle());
        // The pattern comes from StringResolver and is compiled again on each bind. Every match in
        // the subtitle gets a bold span and an opaque white color span covering exactly the
        // matched text.
        Pattern pattern = Pattern.compile(StringResolver.resolve("", ""));
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            content.setSpan(new StyleSpan(Typeface.BOLD),
                    matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                    matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.subtitleView.setText(content);
        // The listener field is read at click time, so setListener also applies to rows already
        // bound. With no listener set, clicks do nothing.
        holder.itemView.setOnClickListener(v -> {
            if(listener!= null){
                listener.onItemClick();
            }
        });
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // events must be non-null, and its size is the row count.
        return events.size();
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        IconView badge;
        TextView titleView;
        ImageView iconView;
        TextView subtitleView;

        EventViewHolder(View itemView) {
            super(itemView);
            badge = itemView.findViewById(R.id.fl_aoe8);
            titleView = itemView.findViewById(R.id.ll_aHy7);
            iconView = itemView.findViewById(R.id.btn_aeB5);
            subtitleView = itemView.findViewById(R.id.iv_aNg1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
