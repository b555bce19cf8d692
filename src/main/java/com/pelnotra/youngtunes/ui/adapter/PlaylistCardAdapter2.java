/*
 * Binds video items into cards through BaseQuickAdapter, setting each card's name, play-count text
 * and cover image from the item. LoadMoreModule lets the list load further pages at its end.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.VideoBean;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class PlaylistCardAdapter2 extends BaseQuickAdapter<VideoBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public PlaylistCardAdapter2(Context context, List<VideoBean> data) {
        super(R.layout.baseseamlessrtn, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        helper.setText(R.id.iv_akk8, item.name)
                .setText(R.id.rv_aqG1, item.play_cnts);
        ImageView iv_cover = ((ImageView) helper.getView(R.id.rv_asN6));
        // The cover is loaded through the context given to the constructor, with no placeholder
        // image.
        ImageLoader.load(context, iv_cover, item.cover);
    }
}
