package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PlaylistBean;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.List;

public class PlaylistCardAdapter2 extends BaseMultiItemQuickAdapter<PlaylistBean, BaseViewHolder> {
    private Context context;

    public PlaylistCardAdapter2(Context context, List<PlaylistBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.baseseamlessrtn);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaylistBean item) {
        helper.setText(R.id.iv_akk8, item.getName())
                .setText(R.id.rv_aqG1, item.play_cnts);
        ImageView iv_cover = ((ImageView) helper.getView(R.id.rv_asN6));
        ImageLoader.load(context, iv_cover, item.getCover());
    }
}
