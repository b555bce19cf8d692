package com.pelnotra.youngtunes.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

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

public class LocalMusicAdapter extends BaseRecyclerAdapter<LocalMusic> {

    private int itemWidth;
    private OnItemClickListener<LocalMusic> itemListener;

    private Map<String,Bitmap> bitmaps;
    public LocalMusicAdapter(Context context, List<LocalMusic> data) {
        super(context, R.layout.lessoverlayndx, data);
        itemWidth = (AppUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context,44)) / 3;
    }

    @Override
    public void convert(RecyclerHolder holder, final LocalMusic item, final int position) {
        if(item==null){
            return;
        }
        TextView tvTitle = (TextView) holder.getView(R.id.sp_ajl7);

        holder.setText(R.id.sp_ajl7,""+item.getName());
        AppCompatImageView ivImg = (IconView)holder.getView(R.id.sp_aIo3);
        if(bitmaps!=null&&bitmaps.get(item.getLocalPath())!=null){
            ivImg.setImageBitmap(bitmaps.get(item.getLocalPath()));
        } else {
            ivImg.setImageResource(R.drawable.poolsubscriptss);

        }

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
