/*
 * Shows folders in a list, each row holding the folder's name and path, through
 * BaseRecyclerAdapter with one row layout. Two views in each row are made clickable, and both pass
 * the position, the folder and the tapped view to the same listener, which can tell them apart by
 * the view.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.Folder;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;

import java.util.List;

public class FolderAdapter extends BaseRecyclerAdapter<Folder> {

    OnItemClickListener<Folder> clickListener;

    public FolderAdapter(Context context, List<Folder> datas) {
        super(context, R.layout.turnmomnt, datas);

    }

    @Override
    public void convert(RecyclerHolder holder, final Folder folder,final  int position) {
        // Appending "" makes a null name show as the text "null" rather than fail.
        holder.setText(R.id.sp_ajl7, folder.getName() + "");
        holder.setOnClickListener(R.id.ll_aeX7, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored.
                if(clickListener != null)
                    clickListener.onItemClick3(position,folder,v);
            }
        });
        holder.setText(R.id.sa_aak6, folder.getPath() + "");
        holder.setOnClickListener(R.id.sp_aGT6, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null)
                    clickListener.onItemClick3(position,folder,v);
            }
        });
    }

    /**
     * Replaces any earlier listener; rows bound from then on use the new one.
     */
    public void setOnItemClickListener(OnItemClickListener<Folder> listener) {
        clickListener = listener;
    }
}
