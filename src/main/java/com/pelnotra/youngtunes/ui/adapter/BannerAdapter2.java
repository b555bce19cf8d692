/*
 * Feeds a horizontally recycled banner strip that appears endless. A non-empty list of image URLs
 * reports Integer.MAX_VALUE rows, and each bound position is folded back onto the list by modulo.
 * setItems copies URLs into the adapter's own list and refreshes. onCreateViewHolder inflates a
 * row holding one IconView, and bindItem loads the image into it and wires the row tap to a single
 * no-argument listener, so a listener cannot tell which banner was tapped.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Owned by the adapter and refilled by setItems; getItems hands out this same list, so outside
     * edits change what binds without a refresh.
     */
    private List<String> items = new ArrayList<>();
    private BannerClickListener listener;
    private Context context;
    private final int width;
    private LayoutInflater inflater;

    public BannerAdapter2(Context context){
        this.context = context;
        width = DeviceInfo2.getScreenWidth(context);
    }

    private void bindItem(@NonNull BannerViewHolder holder, final int p) {
        // The list repeats endlessly, so the position wraps around the items.
        final int itempos = p % items.size();
        // With three URLs, position 7 gives 7 % 3 = 1, so the second URL is shown.
        final String item = items.get(itempos);
        ImageLoader.displayImage(context,holder.imageView,item, R.drawable.makecommandgnor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still fires; with
                // none set the tap does nothing.
                if(listener != null){
                    listener.click();
                }
            }
        });
    }

    public List<String> getItems(){
        return items;
    }

    public void setClickListener(BannerClickListener listener){
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        // A null list leaves the current items in place, yet the refresh below still runs.
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero rows, which also keeps bindItem from taking a modulo by zero;
        // otherwise the count is so large that scrolling never reaches an end.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BannerViewHolder) {
            bindItem((BannerViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given, and caches the inflater for
        // later rows.
        if(context == null){
            context = parent.getContext();
        }
        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.softexpungedvc,parent,false);
        return new BannerViewHolder(view);
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder{
        IconView imageView;
        public BannerViewHolder(View view){
            super(view);
            imageView = (IconView)view.findViewById(R.id.ll_anP9);
        }
    }


    public interface BannerClickListener{
        void click();
    }
}
