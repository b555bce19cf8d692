/*
 * Lists downloaded entries in a RecyclerView, each row showing a selection icon, the file name and
 * a preview image. Binding picks one of two icon codes from the entry's isSelect flag and turns
 * its address into a local path. When a file exists there, the preview is loaded from the value
 * FileHelper.getParentPath returns for it; otherwise the default drawable is shown. Taps on a
 * row's root layout go to the listener with the row's layout position.
 */
package com.pelnotra.youngtunes.mvc.adapter;

import android.content.Context;
import android.net.Uri;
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

import java.io.File;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show only after the matching
     * notify call.
     */
    private List<DownloadBean> items;
    /**
     * Called without a null check on every row tap, so the constructor needs a non-null listener.
     */
    private OnItemClickListener listener;

    public FileListAdapter(Context context, List<DownloadBean> items, OnItemClickListener listener) {
        this.context = context;

        this.items = items;

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder holder = (FileViewHolder) viewHolder;

        DownloadBean bean = items.get(position);
        if (bean.isSelect) {
            holder.checkImage.setMyImageDrawable(272);
        } else {
            holder.checkImage.setMyImageDrawable(352);
        }

        // 名称
        holder.name.setText(bean.getFileName());
        // 显示预览图
        String filePath = Uri.parse(bean.getAddress()).getPath();
        File videoFile = new File(filePath);
        if (videoFile.exists()) {
            String scheme = FileHelper.getParentPath(videoFile);

            // 加载预览图
            ImageLoader.loadWithPlaceholder(holder.image, scheme, R.drawable.poolsubscriptss);
        } else {
            // 文件不存在时显示默认图
            holder.image.setImageResource(R.drawable.poolsubscriptss);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor's context may be null; the first created row then takes the parent's
        // context, and the inflater is built once and reused.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.unitmistakewrong, parent, false);
        return new FileViewHolder(view);
    }

    private class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout root;
        private ImageView image;
        private TextView name;
        private IconView checkImage;

        public FileViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.sa_alo7);
            image = itemView.findViewById(R.id.ll_aIU0);
            name = itemView.findViewById(R.id.sp_ajl7);

            checkImage = itemView.findViewById(R.id.ll_ang0);

            bindClick();
        }

        private void bindClick() {
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the root layout has this listener, so the check passes for row taps;
            // getLayoutPosition gives the row's current position in the laid-out list.
            if (v.getId() == R.id.sa_alo7) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
