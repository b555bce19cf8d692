/*
 * Lists the episodes of a replay as buttons laid out two to a row, highlighting the one whose id
 * equals the selected id. setData copies the episodes in, records the section info and the
 * selected id, and refreshes. bindItem then styles each row from that state and forwards taps,
 * filtered through ClickGuard, to a ReplayClickListener. Row width is fixed when a holder is
 * created, from the screen width read once in the constructor.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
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
import com.pelnotra.youngtunes.data.bean.ReplaySectionBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class ReplayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter and refilled by setData; getItems returns this same list.
     */
    private List<ReplayBean.ReplayDDTO.ReplayListDTO> items = new ArrayList<>();
    private ReplayClickListener listener;
    private Context context;
    private final int width;
    private LayoutInflater inflater;
    private ReplaySectionBean replayInfo;
    /**
     * Compared with each item id through TextUtils.equals, so a null selected id matches only
     * items whose id is also null.
     */
    private String selectedId;

    public ReplayListAdapter(Context context){
        this.context = context;
        width = DeviceInfo2.getScreenWidth(context);
    }

    private void bindItem(@NonNull ReplayViewHolder holder, final int p) {
        final ReplayBean.ReplayDDTO.ReplayListDTO item = items.get(p);
        // vp 1 shows the toggle icon and 0 hides it; any other value leaves whatever visibility
        // the recycled view already had.
        if(item.vp == 1){
            holder.toggleView.setVisibility(View.VISIBLE);
        }else if(item.vp == 0){
            holder.toggleView.setVisibility(View.GONE);
        }
        holder.title.setText(item.ep_name);
        // Selected rows get the highlighted background and text color, and all others are reset to
        // the plain pair, because views are recycled between rows.
        if(TextUtils.equals(selectedId,item.id)){
            holder.container.setBackgroundResource(R.drawable.looprpt);
            holder.title.setTextColor(AppContext.getColor(R.color.fl_aJw));
        }else {
            holder.container.setBackgroundResource(R.drawable.upontraversechnk);
            holder.title.setTextColor(AppContext.getColor(R.color.rv_aga));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickGuard counts as too fast are dropped before the listener is
                // consulted.
                if(!ClickGuard.isFastClick()) {
                    if (listener != null) {
                        listener.onReplaySelected(item);
                    }
                }
            }
        });
    }

    public List<ReplayBean.ReplayDDTO.ReplayListDTO> getItems(){
        return items;
    }

    public void setData(List<ReplayBean.ReplayDDTO.ReplayListDTO> items,ReplaySectionBean info,String selectedId) {
        // A null list keeps the current episodes, while the info and selected id are still
        // replaced and the list refreshed.
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
        }
        replayInfo = info;
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public void setClickListener(ReplayClickListener listener){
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
        if(holder instanceof ReplayViewHolder) {
            bindItem((ReplayViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context has to be set before the holder is built, since ReplayViewHolder uses it to
        // convert dp to pixels.
        if(context == null){
            context = parent.getContext();
        }
        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.leftexplicitwr,parent,false);
        return new ReplayViewHolder(view);
    }

    private class ReplayViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        IconView toggleView;
        TextView title;
        public ReplayViewHolder(View view){
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.ll_aIn1);
            toggleView = (IconView) view.findViewById(R.id.btn_apZ5);
            title = (TextView) view.findViewById(R.id.fl_aHW8);
            // Two items per row: half the screen width minus 40dp of spacing.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // Worked example: on a 1080-pixel screen where dpToPx returns 120 for 40dp, the width
            // is 1080 / 2 - 120 = 420 pixels; the halving is integer division, so an odd width
            // drops its remainder.
            layoutParams.width = (int) ((width / 2) - (DeviceInfo2.dpToPx(context,40.0F)));
            container.setLayoutParams(layoutParams);
        }
    }


    public interface ReplayClickListener {
        void onReplaySelected(ReplayBean.ReplayDDTO.ReplayListDTO item);
    }
}
