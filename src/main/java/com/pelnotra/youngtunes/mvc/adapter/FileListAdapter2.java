/*
 * Shows a RecyclerView list of downloaded files, one row per DownloadBean in the list given to the
 * constructor. Each row gets a selection icon chosen from the bean's isSelect flag. When the file
 * at the bean's address exists on disk, the row also gets a thumbnail, a display name, and a line
 * of size, extension label and modification time. Taps on a row's container go to the caller's
 * OnItemClickListener with the row's position. The adapter itself never writes isSelect, so the
 * caller owns selection state.
 */
package com.pelnotra.youngtunes.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.mvc.helper.FileHelper;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.io.File;
import java.util.List;

/**
 * function :文件列表适配器
 */

public class FileListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. Row count and binding read it directly, so a caller that
     * changes it must also send RecyclerView change notifications.
     */
    private List<DownloadBean> files;

    private OnItemClickListener listener;

    /**
     * May be null from the constructor; onCreateViewHolder then takes the parent view's context.
     */
    private Context context;

    /**
     * Created on the first onCreateViewHolder call and reused for every later row.
     */
    private LayoutInflater inflater;

    public FileListAdapter2(Context context, List<DownloadBean> files, OnItemClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        DownloadBean temp = files.get(position);
        // The selection icon is set before the existence check, so it is updated even for rows
        // whose file is gone.
        if (temp.isSelect) {
            viewHolder.selectIcon.setMyImageDrawable(272);
        } else {
            viewHolder.selectIcon.setMyImageDrawable(352);
        }
        File file = new File(temp.getAddress());
        // A missing file resets the thumbnail and clears both texts; otherwise a recycled holder
        // would keep the previous row's content.
        if (!file.exists()) {
            viewHolder.thumbnail.setImageResource(R.drawable.poolsubscriptss);
            viewHolder.infoText.setText("");
            viewHolder.nameText.setText("");
            return;
        }
        String path = FileHelper.getParentPath(file);
        // The thumbnail is looked up from the file's parent directory path, with the same
        // placeholder as the fallback.
        ImageLoader.loadThumbnail(viewHolder.thumbnail, path, R.drawable.poolsubscriptss);
        String fileName = FileHelper.getDisplayFileName(temp, file);
        viewHolder.infoText.setText(fileName);

        String fileSize = FileHelper.formatFileSize(file);
        String type = FileHelper.getFileExtensionLabel(file);
        String date = FileHelper.formatLastModifiedTime(file);
        // String 320 from StringResolver is the pattern, filled with size, type and date in that
        // order.
        String info = TextFormatter.format(StringResolver.getInstance().getString(320), fileSize, type, date);
        viewHolder.nameText.setText(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.kilomagneticpc, parent, false);
        return new FileViewHolder(view);
    }

    private class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private IconView selectIcon;

        private ImageView thumbnail;

        private TextView infoText;

        private TextView nameText;

        private LinearLayout container;

        public FileViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.sa_alo7);
            thumbnail = (ImageView) itemView.findViewById(R.id.ll_aIU0);
            infoText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            nameText = (TextView) itemView.findViewById(R.id.sa_aak6);
            selectIcon = (IconView) itemView.findViewById(R.id.ll_ang0);
            bindClick();
        }

        private void bindClick() {
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the container is registered, so this one case handles every click.
            // getLayoutPosition gives the row's position at tap time, which can differ from the
            // position it was bound at.
            switch (v.getId()) {
                case R.id.sa_alo7:
                    listener.onItemClick(v, getLayoutPosition());
                    break;
            }
        }
    }

    public interface OnItemClickListener {

        /**
         * 点击回调
         */
        void onItemClick(View v, int position);
    }

}
