/*
 * Fills a RecyclerView with star cards, each showing a cover image and the item's star_name, sized
 * to a third of the screen width less 144 pixels. setStars copies the list and stores three module
 * strings. bindStarItem draws each card and sets a click handler that passes ClickGuard, reports
 * the tap only when fromPage is non-empty, and always opens the star detail screen with the item's
 * id, name and cover.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ModuleListBean;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned copy filled by setStars; no sentinel entry is ever added here.
     */
    private List<ModuleListBean.DataBeanX.DataBean.Movies20Bean> stars=new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private String  fromPage;
    private final int  screenWidth;
    /**
     * Set by setStars from its sources, id and name arguments.
     */
    private String sourceId,moduleId,moduleName;



    public StarAdapter(Activity activity,String fromPage) {
        this.activity = activity;
        this.fromPage=fromPage;
        this.screenWidth= DeviceInfo2.getScreenWidth(activity);
    }


    /**
     * The view type is the item's id parsed as an int, for example id "123" gives type 123. An
     * empty id gives 0, and an empty list falls back to the default. onCreateViewHolder ignores
     * the type, so every type inflates the same layout, but RecyclerView keeps a separate recycle
     * pool for each distinct value.
     */
    @Override
    public int getItemViewType(int position) {
        if (stars.size()>0){
            if (TextUtils.isEmpty(stars.get(position).getId())){
                return 0;
            }
            return Integer.parseInt(stars.get(position).getId());

        }else {
            return super.getItemViewType(position);
        }

    }

    /**
     * A null list returns at once and also leaves the three module strings unchanged; an empty
     * list clears the items. It does not notify the adapter, so the caller must refresh
     * afterwards.
     */
    public void setStars(List<ModuleListBean.DataBeanX.DataBean.Movies20Bean> stars,String sources,String id,String name) {
        if (stars==null) {
            return;
        }
        this.sourceId=sources;
        this.moduleId=id;
        this.moduleName=name;
        this.stars.clear();
        this.stars.addAll(stars);

    }


    @Override
    public int getItemCount() {
        return stars.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and reused for every later holder.
        if (inflater==null){
            inflater=LayoutInflater.from(activity);
        }
        View view= inflater.inflate(R.layout.beepaccuracymdm,parent,false);
        StarViewHolder viewHolder=new StarViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StarViewHolder) {
            bindStarItem((StarViewHolder) holder,position);
        }
    }

    /**
     * Sizes the cover and info area once, in the constructor, using the adapter's stored screen
     * width.
     */
    private class StarViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout coverContainer;
        ImageView coverImage;
        TextView nameText;
        LinearLayout infoLayout;

        public StarViewHolder(@NonNull View itemView) {
            super(itemView);
            coverContainer=(RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            coverImage = (ImageView)itemView.findViewById(R.id.fl_atu5);
            nameText = (TextView)itemView.findViewById(R.id.sp_ajl7);
            infoLayout = (LinearLayout)itemView.findViewById(R.id.ll_aIn1);

            // For a 1080-pixel screen the width is (1080 - 144) / 3 = 312 and the height is 312 *
            // 268 / 182 = 459. Integer division truncates, and multiplying first keeps the 182:268
            // cover shape.
            int width=(screenWidth-144)/3;
            ViewGroup.LayoutParams imglp=coverContainer.getLayoutParams();
            imglp.width=width;
            imglp.height=width*268/182;
            coverContainer.setLayoutParams(imglp);
            ViewGroup.LayoutParams layoutParams=infoLayout.getLayoutParams();
            layoutParams.width=width;
            // Unlike the movie grid, the name area wraps its content instead of matching the
            // parent's height.
            layoutParams.height= RelativeLayout.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(layoutParams);


        }
    }

    /**
     * The item is final so the click listener can read it after binding. Each bind replaces the
     * listener, so a recycled holder always opens the star now shown.
     */
    private void bindStarItem(StarViewHolder viewHolder,int position) {
        final ModuleListBean.DataBeanX.DataBean.Movies20Bean item=stars.get(position);
        viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.nameText.setText(item.getStar_name());
        ImageLoader.loadImage(AppContext.getContext(), viewHolder.coverImage, item.getCover(), R.drawable.makecommandgnor);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Reporting is skipped when fromPage is null or empty, but the detail screen still
                // opens.
                if (!TextUtils.isEmpty(fromPage)){
                    EventReporter.reportClick(fromPage,"6",item.getId(),item.getStar_name() ,"3","","","");
                }
                UIHelper.openStarDetail(activity, item.getId(), item.getStar_name(), item.getCover());
            }
        });

    }


}
