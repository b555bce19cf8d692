/*
 * Binds each local track to a row showing its name, a one-line summary of file size, type and
 * modification date, the folder it sits in, and a cover bitmap looked up by file path. Both
 * clickable areas of a row report to the same OnItemClickListener with position, item and the
 * clicked view, so the listener tells them apart by the view.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.DateFormatter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.List;
import java.util.Map;

/**
 * 本地音乐列表
 */
public class LocalMusicAdapter3 extends BaseRecyclerAdapter<LocalMusic> {

    /**
     * Optional map from local file path to cover bitmap. When it is unset or has no entry for a
     * path, rows fall back to a built-in icon.
     */
    private Map<String,Bitmap> bitmapCache;
    OnItemClickListener<LocalMusic> listener;

    public LocalMusicAdapter3(Context context, List<LocalMusic> list) {
        super(context, R.layout.bellindustrydnot, list);
    }

    @Override
    public void convert(RecyclerHolder holder, final LocalMusic item, final int position) {
        if (item != null) {

            String title = "" + item.getName();
            holder.setText(R.id.sp_ajl7, "" + title);
            long size = item.getFileSize();
            long time = item.getLastModify();
            String localPath = item.getLocalPath();
            String fileSize = FileUtils.formatFileSize(context, size);
            String fileUpdate = DateFormatter.formatDate(time);
            // The type label is fixed, whatever the file's real format.
            String fileType = "MP3";
            String format = StringResolver.getInstance().getString(320);
            // The fetched format string is filled in the order size, type, date.
            String info = TextFormatter.format(format, fileSize, fileType, fileUpdate);
            // Keeps the parent folder, meaning everything before the last slash. localPath must be
            // non-null and contain a slash, or this line throws.
            String path = localPath.substring(0, localPath.lastIndexOf("/"));

            holder.setText(R.id.sa_aak6, info);
            // Drops everything up to the first "/0", so only the path below it shows; for example,
            // /storage/emulated/0/Music becomes /Music. When "/0" occurs several times, only the
            // text between the first and second match is kept.
            if (!TextUtils.isEmpty(path) && path.contains("/0")) {
                String[] parts = path.split("/0");
                if (parts.length > 1) {
                    path = parts[1];
                }
            }
            holder.setText(R.id.btn_apu9, path);

            IconView itemCover = (IconView) holder.getView(R.id.sp_aIo3);
            // The cache is read at bind time, so a bitmap added to the map later appears only when
            // the row is rebound.
            if (bitmapCache != null && bitmapCache.get(item.getLocalPath()) != null) {
                itemCover.setImageBitmap(bitmapCache.get(item.getLocalPath()));
            } else {
                itemCover.setMyImageDrawable(443);
            }

        }

        // Click listeners are set even when item is null, in which case the callback receives a
        // null item.
        holder.setOnClickListener(R.id.ll_aeX7, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick3(position,item,view);
                }
            }
        });

        holder.setOnClickListener(R.id.sp_aGT6, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick3(position,item,view);
                }
            }
        });


    }

    public void setListener(OnItemClickListener<LocalMusic> listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's map by reference, and lookups use the exact local path as the key.
     */
    public void setBitmapCache(Map<String, Bitmap> bitmapCache) {
        this.bitmapCache = bitmapCache;
    }
}
