package com.pelnotra.youngtunes.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.DisplayUtils;

import java.util.List;
import java.util.Map;

public class LocalMusicGridAdapter extends BaseRecyclerAdapter<LocalMusic> {

    private int itemWidth;
    private OnItemClickListener<LocalMusic> itemListener;

    private Map<String,Bitmap> bitmaps;
    public LocalMusicGridAdapter(Context context, List<LocalMusic> data) {
        super(context, R.layout.flowcomprisehght, data);
        // three columns across the screen minus 44dp of spacing
        itemWidth = (AppUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context,44)) / 3;
    }

    @Override
    public void convert(RecyclerHolder holder, final LocalMusic item, final int position) {
        if(item==null){
            return;
        }
        TextView tvTitle = (TextView) holder.getView(R.id.sp_ajl7);

        holder.setText(R.id.sp_ajl7,""+item.getName());
        IconView ivImg = (IconView)holder.getView(R.id.sp_aIo3);
        if(bitmaps!=null&&bitmaps.get(item.getLocalPath())!=null){
            ivImg.setImageBitmap(bitmaps.get(item.getLocalPath()));
        } else {
            ivImg.setImageResource(R.drawable.poolsubscriptss);

        }


        ViewGroup.LayoutParams params = ivImg.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        ivImg.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = tvTitle.getLayoutParams();
        params2.width = itemWidth;
        params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvTitle.setLayoutParams(params2);

        holder.setOnClickListener(R.id.ll_aeX7,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                MusicPlayerService.currentTitle=item.getName();
                MusicPlayerService.currentPath=item.getLocalPath();
                MusicPlayerService.currentIndex=position;

                PlayerActivity.launch(context, MusicPlayerService.currentPath,MusicPlayerService.currentTitle );
            }
        });
    }


    public void setItemListener(OnItemClickListener<LocalMusic> itemListener) {
        this.itemListener = itemListener;
    }

    public void setBitmaps(Map<String, Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

}
