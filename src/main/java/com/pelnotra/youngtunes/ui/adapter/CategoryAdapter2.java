/*
 * Shows a vertical list of category rows, each with a title, the name of the category's first
 * sub-item, and one picture. The picture is the category's animated image if it has one, otherwise
 * the first sub-item's image, otherwise the category logo. setData replaces the categories and
 * stores a SectionBean. A row tap first tells the CategoryClickListener, then copies the section's
 * fields into a new GuideBean and, depending on the section's s3 and s2 flags, opens a dialog, a
 * helper or an activity. Every row is a CategoryHolder, and its container width comes from the
 * screen width read once in the constructor.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CategoryListBean;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.ui.activity.GuideActivity;
import com.pelnotra.youngtunes.ui.dialogs.GuideImageDialog;
import com.pelnotra.youngtunes.util.GuideHelper;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter owns this list and copies caller data into it, so a caller's list can change
     * later without touching what is shown.
     */
    private List<CategoryListBean.DataBeanX.DataBean> categories =new ArrayList<>();
    private LayoutInflater inflater;
    private CategoryClickListener clickListener;
    private SectionBean headerData;

    private final int screenWidth;


    public interface CategoryClickListener {
        void onCategoryClick(CategoryListBean.DataBeanX.DataBean category);
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that edits it must notify the
     * adapter itself.
     */
    public List<CategoryListBean.DataBeanX.DataBean> getCategories() {
        return categories;
    }

    /**
     * A null list keeps the current categories, but headerDatas is still stored, even when null,
     * and all rows are rebound. Call this before any row can be tapped, because the click handler
     * reads the stored section's fields.
     */
    public void setData(List<CategoryListBean.DataBeanX.DataBean> list,SectionBean headerDatas) {
        if (list != null) {
            categories.clear();
            categories.addAll(list);
        }
        this.headerData = headerDatas;
        notifyDataSetChanged();
    }

    public CategoryAdapter2(Context context) {
        this.context = context;

        // Read once here; every holder created later sizes its container from this value.
        screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, which gives 0 for every position, so onCreateViewHolder only ever
        // has one kind of row to build.
        return super.getItemViewType(position);
    }

    public void setClickListener(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryHolder){
            bindCategory((CategoryHolder) holder,position);
        }

    }

    private void bindCategory(CategoryHolder holder, int position) {
        CategoryListBean.DataBeanX.DataBean bean = categories.get(position);

        // The first row has no divider, so the list does not start with a separator line.
        if (position==0){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(bean.getTitle());
        // The sub-item container is shown only when the category has at least one sub-item, and
        // its subtitle is taken from the first one.
        if (bean.list!=null&&bean.list.size()>0){
            holder.subtitleView.setText(bean.list.get(0).getName());
            holder.listContainer.setVisibility(View.VISIBLE);
        }else {
            holder.listContainer.setVisibility(View.GONE);
        }

        // Picture priority: a non-empty gif is loaded into gifImage first. Failing that, the first
        // sub-item's img is also loaded into gifImage. Only when neither exists does the logo show
        // in logoImage. Each branch sets both views' visibility, so a recycled row never shows two
        // pictures.
        if (!TextUtils.isEmpty(bean.gif)) {
            holder.logoImage.setVisibility(View.GONE);
            holder.gifImage.setVisibility(View.VISIBLE);
            ImageLoader.loadGif(context, holder.gifImage, bean.gif, R.drawable.shipcircuitmcro);
        } else {
            if (bean.list!=null&&bean.list.size()>0&&!TextUtils.isEmpty(bean.list.get(0).img)) {
                holder.logoImage.setVisibility(View.GONE);
                holder.gifImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, holder.gifImage, bean.list.get(0).img, R.drawable.shipcircuitmcro);

            } else {
                holder.logoImage.setVisibility(View.VISIBLE);
                holder.gifImage.setVisibility(View.GONE);
                ImageLoader.loadImage(context, holder.logoImage, bean.logo, 0);
            }
        }
        ViewUtils.animateIcon(holder.iconImage);
        // bean is captured per bind, so a tap reports the category bound at this position when the
        // row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCategoryClick(bean);
                }
                // A fresh GuideBean is built on every tap from the stored section. guide_type is
                // always 1, and cId identifies the tapped category.
                GuideBean newBean = new GuideBean();
                newBean.bgcovers = headerData.bgcovers;
                newBean.icon1 = headerData.icon1;
                newBean.link1 = headerData.link1;
                newBean.text1 = headerData.text1;
                newBean.text2 = headerData.text2;
                newBean.text3 = headerData.text3;
                newBean.text4 = headerData.text4;
                newBean.app_name = headerData.app_name;
                newBean.guide_type = 1;
                if(bean!=null){
                    newBean.cId = bean.getId();
                }
                // If s3 is "1", an image dialog opens with s3img. If s3 is "0", s2 picks the
                // route: "0" goes to GuideHelper, and any other value starts GuideActivity. Any
                // other s3, including null, only informs the listener.
                if (TextUtils.equals(headerData.s3, "1")){
                    GuideImageDialog dialog = new GuideImageDialog(context, headerData.s3img, newBean);
                    dialog.show();
                } else if (TextUtils.equals(headerData.s3, "0")) {
                    if (TextUtils.equals(headerData.s2, "0")){
                        GuideHelper.showGuide(context, newBean);
                    }else {
                        GuideActivity.start(context, newBean, "2", 1);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given. The inflater is created once and
        // then reused for every row.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.pathreflectvry, parent, false);
        return new CategoryHolder(view);

    }


        /**
         * Each holder sets its container width to the screen width minus 45 dp, converted by
         * dpToPx. For example, if 45 dp comes to 135 px, a 1080 px screen gives 945 px. The action
         * text is the same for every row, so it is set once here instead of on each bind.
         */
        private class CategoryHolder  extends  RecyclerView.ViewHolder{
            RelativeLayout container;
            View divider;
            IconView logoImage;
            IconView gifImage;
            IconView iconImage;
            TextView actionText;
            TextView titleView;
            TextView subtitleView;
            LinearLayout listContainer;
            public CategoryHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_aIn1);
                divider = itemView.findViewById(R.id.ll_apt5);
                logoImage = itemView.findViewById(R.id.ll_anP9);
                gifImage = itemView.findViewById(R.id.ll_aQu8);
                iconImage = itemView.findViewById(R.id.ll_aAA8);
                actionText = itemView.findViewById(R.id.btn_akc4);
                titleView = itemView.findViewById(R.id.sp_ajl7);
                subtitleView = itemView.findViewById(R.id.rl_alu5);
                listContainer = itemView.findViewById(R.id.rv_aDF9);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = (int) (screenWidth - DeviceInfo2.dpToPx(context, 45.0F));
                container.setLayoutParams(params);

                actionText.setText(StringDecoder.getInstance().getString(1434));

            }

        }

}
