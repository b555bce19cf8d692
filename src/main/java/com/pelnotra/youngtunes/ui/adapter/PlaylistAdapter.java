/*
 * Binds each LocalPlayList to one row of R.layout.hangcontactsrs through the BaseRecyclerAdapter
 * convert callback. Each row shows the playlist name, a formatted song count and a cover image.
 * Taps on R.id.ll_and4 are forwarded to an optional listener, and setList swaps the backing list
 * wholesale and redraws every row.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.List;

public class PlaylistAdapter extends BaseRecyclerAdapter<LocalPlayList> {
    /**
     * Optional; while it is null, row taps do nothing.
     */
    OnItemClickListener<LocalPlayList> listener;

    public PlaylistAdapter(Context context, final List<LocalPlayList> datas) {
        super(context, R.layout.hangcontactsrs, datas);
    }

    @Override
    public void convert(RecyclerHolder holder, final LocalPlayList item, final int position) {
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.setText(R.id.title, "" + item.getName());

        // The song count is turned into a String and substituted into the template string 574 by
        // TextFormatter.
        holder.setText(R.id.rv_aEs6, TextFormatter.format(StringResolver.getInstance().getString(574), item.getSongNumber() + ""));
        ImageView iv = (ImageView) holder.getView(R.id.rv_aSB8);

        ImageLoader.loadCover(context, iv, item.cover, R.drawable.poolsubscriptss);


        holder.setOnClickListener(R.id.ll_and4, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onItemClick3(position, item, view);
                }
            }
        });
    }

    public void setList(List<LocalPlayList> list) {
        // Assigns the caller's list reference rather than copying it, so later edits to that list
        // show on the next redraw.
        data = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<LocalPlayList> listener) {
        this.listener = listener;
    }
}
