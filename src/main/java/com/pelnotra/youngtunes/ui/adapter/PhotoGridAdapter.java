/*
 * Holds a list of photo entries and builds each row in code as an ImageView that fills the width
 * and crops its content to the tile. Binding only stores the entry on the view's tag, where other
 * code can read it. This class loads no image. The constructor's other values are kept in final
 * fields.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.data.bean.PhotoListBean;
import com.pelnotra.youngtunes.ui.dialogs.ChannelInfoBean;

import java.util.ArrayList;
import java.util.List;

/** The photo grid of one category tab: one square tile a photo. */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

    private final Activity activity;
    private final FragmentManager fragmentManager;
    /**
     * Inside onBindViewHolder this field is hidden by the parameter of the same name, so that
     * method always uses the adapter position.
     */
    private final int position;
    private final String subCategory;
    private final String category;
    private final String title;
    private final ChannelInfoBean filterBean;
    private List<PhotoListBean.Data> items = new ArrayList<>();

    public PhotoGridAdapter(Activity activity, FragmentManager fragmentManager, int position, String subCategory,
                            String category, String title, ChannelInfoBean filterBean) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.position = position;
        this.subCategory = subCategory;
        this.category = category;
        this.title = title;
        this.filterBean = filterBean;
    }

    public void setItems(List<PhotoListBean.Data> items) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show at the
        // next refresh. Null becomes an empty list, so getItemCount never sees null.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        // The tile height is half the parent's width: with a parent 1080 px wide each tile is 540
        // px tall. Before the parent is laid out its width is 0, and the height falls back to
        // WRAP_CONTENT.
        int side = parent.getWidth() > 0 ? parent.getWidth() / 2 : ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // Replaced on every bind, so a recycled tile always carries the entry of its current
        // position.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
