/*
 * Fills rows for recommended playlists through the base adapter's convert callback, setting name,
 * tag, play count and cover. A tap on the tag reports an event and opens that tag's detail screen.
 * A tap on the row container is passed to the optional item listener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RecommendBean;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.List;

/**
 * 推荐歌单
 */
public class RecommendPlaylistAdapter extends BaseRecyclerAdapter<RecommendBean.RecommendPlaylistBean> {

    private OnItemClickListener<RecommendBean.RecommendPlaylistBean> listener;

    public RecommendPlaylistAdapter(Context context, List<RecommendBean.RecommendPlaylistBean> datas) {
        // The base adapter receives the row layout and the data list, then calls convert for each
        // bound row.
        super(context, R.layout.stayconsultmgc, datas);
    }

    public void setListener(OnItemClickListener<RecommendBean.RecommendPlaylistBean> listener) {
        this.listener = listener;
    }

    @Override
    public void convert(RecyclerHolder holder, final RecommendBean.RecommendPlaylistBean item, final int position) {

        // Each setText returns the holder, so the three labels are filled in one chain.
        holder.setText(R.id.iv_akk8,item.getName())
                .setText(R.id.rl_aDO9,item.getTag())
                .setText(R.id.rv_aqG1,item.getPlay_cnts());

        final ImageView cover = (ImageView) holder.getView(R.id.rv_asN6);
        ImageLoader.load(this.context, cover, item.getCover());

        //点击类别
        holder.getView(R.id.rl_aDO9)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The id is turned into a string by concatenation, and the event is sent
                        // before the tag screen opens.
                        EventReporter.reportOrderedEvent(1, 4, ""+item.getId());
                        UIHelper.openTagDetail(context, item.getTag(), item.getTag_id());
                    }
                });

        holder.setOnClickListener(R.id.ll_and4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, row taps are ignored. The position passed on is the one
                // captured at bind time.
                if (listener != null) {
                    listener.onItemClick3(position, item, v);
                }
            }
        });

    }
}
