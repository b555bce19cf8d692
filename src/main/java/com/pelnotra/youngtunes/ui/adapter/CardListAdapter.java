/*
 * Binds a list of cards, each with a title, one image picked from gif, cover or logo, and a
 * type-dependent tag or footer section, and turns a tap into a guide flow configured by a
 * SectionBean. setItems copies the caller's items into the adapter's own list and stores the
 * section, which the tap handler later reads to build a GuideBean; the tapped item's fields are
 * added to it. Every row uses one layout and one holder type, and each holder fixes its root width
 * from the screen width read in the constructor. onCreateViewHolder fills in the context and
 * inflater on first use, and onBindViewHolder passes each CardViewHolder to bindCardItem.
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
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.data.bean.MovieListBean.DataBeanX.DataBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.ui.activity.GuideActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.ui.dialogs.GuideImageDialog;
import com.pelnotra.youngtunes.util.GuideHelper;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter
        extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, image loading and starting the guide screens; it is replaced by the
     * parent's context only when the constructor received null.
     */
    private Context context;
    /**
     * Created on the first onCreateViewHolder call and reused for every later row.
     */
    private LayoutInflater inflater;

    /** 点击跳转配置 */
    private SectionBean header;

    /** 卡片列表数据 */
    private List<DataBean> items = new ArrayList<>();

    /**
     * Optional; when set, it is told about the tapped card before the adapter runs its own guide
     * handling.
     */
    private CardClickListener clickListener;

    /** 屏幕宽度 */
    private final int screenWidth;

    /**
     * Receives the bound card on each tap; the adapter still builds and opens the guide
     * afterwards, whatever the listener does.
     */
    public interface CardClickListener {
        void onItemClick(DataBean item);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it reach the rows
     * only after the caller notifies the adapter.
     */
    public List<DataBean> getItems() {
        return items;
    }

    /**
     * The screen width is read once here, and every holder sizes its root from this value.
     */
    public CardListAdapter(Context context) {
        this.context = context;
        this.screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    /**
     * 设置列表数据
     */
    public void setItems(List<DataBean> items,
                         SectionBean headerData) {
        // A null list keeps the current items, but the header is still replaced and the whole list
        // redrawn.
        if (items != null) {
            // Copying into the adapter's own list means later changes to the caller's list do not
            // reach the adapter.
            this.items.clear();
            this.items.addAll(items);
        }
        this.header = headerData;
        notifyDataSetChanged();
    }

    /**
     * 获取item总数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取ViewType
     */
    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so all positions share one view type and onCreateViewHolder
        // never looks at viewType.
        return super.getItemViewType(position);
    }

    public void setClickListener(CardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 绑定普通item数据
     */
    private void bindCardItem(CardViewHolder holder, int position) {

        final HomeDataBean.DataBeanX.DataBean item = items.get(position);
        // The first card hides its divider and every later card shows it; both branches are needed
        // because a holder can be rebound at a different position.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.titleText.setText(item.getTitle());

        // Image priority: a gif beats a cover, and a cover beats the logo; gif and cover draw into
        // secondaryImage and the logo into primaryImage, with each branch hiding the other view.
        if (!TextUtils.isEmpty(item.gif)) {
            holder.primaryImage.setVisibility(View.GONE);
            holder.secondaryImage.setVisibility(View.VISIBLE);
            ImageLoader
                    .loadGif(context,
                            holder.secondaryImage, item.gif,
                            R.drawable.shipcircuitmcro);
        } else if (!TextUtils.isEmpty(item.getCover())) {
            holder.primaryImage.setVisibility(View.GONE);
            holder.secondaryImage.setVisibility(View.VISIBLE);
            ImageLoader
                    .loadImage(context,
                            holder.secondaryImage, item.getCover(),
                            R.drawable.shipcircuitmcro);

            // The mv value picks the overlay: the first value from StringDecoder.decode hides the
            // overlay and button layout, the second shows both and also loads the cover into
            // badgeImage, and any other value leaves both views as they were.
            if (TextUtils.equals(item.getMv(),
                    StringDecoder
                            .decode("",""))) {
                holder.overlay.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.getMv(),
                    StringDecoder
                            .decode("",""))) {
                holder.overlay.setVisibility(View.VISIBLE);
                holder.buttonLayout
                        .setVisibility(View.VISIBLE);
                ImageLoader
                        .loadImage(context,
                                holder.secondaryImage,
                                item.getCover(),
                                R.drawable.shipcircuitmcro);
                ImageLoader
                        .loadImage(context,
                                holder.badgeImage, item.getCover(),
                                R.drawable.shipcircuitmcro);
            }
        } else {
            holder.primaryImage.setVisibility(View.VISIBLE);
            holder.secondaryImage.setVisibility(View.GONE);
            // Placeholder 0 is passed for the logo, unlike the drawable used for the gif and cover
            // paths.
            ImageLoader
                    .loadImage(context,
                            holder.primaryImage, item.logo, 0);
        }

        // The type value picks the lower section: the first matching value animates thirdImage and
        // shows the tag layout, plus the info layout with the name only when a name is present;
        // the second shows the footer and hides the tag and info layouts.
        if (TextUtils.equals(item.getType(),
                StringDecoder
                        .decode("",""))) {

            ViewUtils.animateIcon(holder.thirdImage);

            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getName())) {
                holder.nameText
                        .setText(item.getName());
                holder.infoLayout
                        .setVisibility(View.VISIBLE);
            } else {
                holder.infoLayout.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getType(),
                StringDecoder
                        .decode("",""))) {
            holder.tagLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);
        }

        // A new listener is installed on each bind so the tap acts on the item bound at this
        // position.
        holder.itemView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(item);
                        }

                        // The guide bean takes its display fields from the header stored by
                        // setItems, so a header must have been supplied before any card is tapped;
                        // the item's id, type, ss_id and title and guide_type 1 are added on top.
                        GuideBean bean =
                                new GuideBean();
                        bean.bgcovers =
                                header.bgcovers;
                        bean.icon1 = header.icon1;
                        bean.link1 = header.link1;
                        bean.text1 = header.text1;
                        bean.text2 = header.text2;
                        bean.text3 = header.text3;
                        bean.text4 = header.text4;
                        bean.app_name =
                                header.app_name;
                        if (item != null) {
                            bean.cId = item.getId();
                            bean.type = item.getType();
                            bean.tab_id =
                                    item.getSs_id();
                            bean.repaly_name = item.getTitle();
                            bean.guide_type = 1;
                        }
                        // Routing by header.s3 and header.s2: s3 "1" opens GuideImageDialog with
                        // s3img; s3 "0" with s2 "0" calls GuideHelper.showGuide; s3 "0" with any
                        // other s2 starts GuideActivity with "2" and 1; any other s3 starts
                        // nothing after the listener call.
                        if (TextUtils.equals(header.s3, "1")) {
                            GuideImageDialog dialog12 =
                                    new GuideImageDialog(context, header.s3img, bean);
                            dialog12.show();
                        } else if (TextUtils.equals(header.s3, "0")) {
                            if (TextUtils.equals(
                                    header.s2, "0")) {
                                GuideHelper.showGuide(context, bean);
                            } else {
                                GuideActivity
                                        .start(context, bean, "2", 1);
                            }
                        }

                    }
                });
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        // Only CardViewHolder instances are bound, which is the only kind onCreateViewHolder
        // creates.
        if (holder instanceof CardViewHolder) {
            bindCardItem((CardViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given, before the inflater is built
        // from it.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's root parameters be resolved.
        View v =
                inflater.inflate(R.layout.partthousandlyot, parent,
                        false);
        return new CardViewHolder(v);

    }

    /**
     * 普通卡片item ViewHolder
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;

        View divider;

        IconView primaryImage;

        IconView secondaryImage;

        LinearLayout tagLayout;

        IconView thirdImage;

        TextView headerText;

        LinearLayout footerLayout;

        IconView sideImage;

        TextView footerText;

        TextView titleText;

        TextView nameText;

        LinearLayout infoLayout;

        View overlay;

        IconView badgeImage;

        RelativeLayout buttonLayout;

        /**
         * Looks up every child view once per holder, so binding does no lookups; the header and
         * footer texts and the side icon do not depend on the item, so they are set here once.
         */
        public CardViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view
                    .findViewById(R.id.ll_aIn1);
            divider = (View) view
                    .findViewById(R.id.ll_apt5);
            primaryImage =
                    (IconView) view.findViewById(R.id.ll_anP9);
            secondaryImage =
                    (IconView) view.findViewById(R.id.ll_aQu8);
            tagLayout =
                    (LinearLayout) view.findViewById(R.id.iv_ahz8);
            thirdImage =
                    (IconView) view.findViewById(R.id.ll_aAA8);
            headerText =
                    (TextView) view.findViewById(R.id.btn_akc4);
            footerLayout =
                    (LinearLayout) view.findViewById(R.id.ll_asE2);
            sideImage =
                    (IconView) view.findViewById(R.id.sa_aPa4);
            footerText =
                    (TextView) view.findViewById(R.id.ll_afO1);

            titleText = (TextView) view
                    .findViewById(R.id.sp_ajl7);
            nameText =
                    (TextView) view.findViewById(R.id.rl_alu5);
            infoLayout =
                    (LinearLayout) view.findViewById(R.id.rv_aDF9);

            overlay = (View) view
                    .findViewById(R.id.iv_aRX5);

            badgeImage =
                    (IconView) view.findViewById(R.id.sa_asi2);
            buttonLayout =
                    (RelativeLayout) view.findViewById(R.id.btn_aCw4);

            // Root width is the screen width minus the pixels DeviceInfo2.dpToPx returns for 45dp;
            // if that returns 135, a 1080-pixel screen gives 945.
            ViewGroup.LayoutParams lp =
                    root.getLayoutParams();
            lp.width = (int) (screenWidth - DeviceInfo2
                    .dpToPx(context, 45.0F));
            root.setLayoutParams(lp);

            headerText.setText(
                    StringDecoder.instance().get(1434));
            footerText.setText(
                    StringDecoder.instance().get(1844));
            sideImage.setMyImageDrawable(652);

        }
    }
}
