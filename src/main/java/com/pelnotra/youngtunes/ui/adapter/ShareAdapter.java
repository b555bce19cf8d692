/*
 * Binds share targets into the rows of a BaseRecyclerAdapter, showing each target's link text and
 * icon, and reports row taps to an optional listener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.share.ShareInfo;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;

import java.util.List;

public class ShareAdapter extends BaseRecyclerAdapter<ShareInfo> {

    OnItemClickListener<ShareInfo> listener;

    public ShareAdapter(Context context, List<ShareInfo> list) {
        super(context, R.layout.wishobsoletescond, list);
    }

    @Override
    public void convert(RecyclerHolder holder, ShareInfo item,  int position) {
        holder.setText(R.id.sp_asf7,item.getLink());
        ImageView imageView = (ImageView) holder.getView(R.id.rl_aNK7);
        // getPriority is used as a drawable resource id here, so it must hold one.
        imageView.setImageResource(item.getPriority());
        holder.setOnClickListener(R.id.ll_and4, new View.OnClickListener()  {
            public void onClick ( View view ) {
                // The position is captured at bind time, and the listener is read at click time,
                // so a listener set after binding still receives taps.
                if ( listener != null ) {
                    listener.onItemClick3(position, item, view);
                }
            }
        });
    }

    public void setItemClickListener ( OnItemClickListener<ShareInfo> listener ) {
        this.listener = listener;
    }

}
