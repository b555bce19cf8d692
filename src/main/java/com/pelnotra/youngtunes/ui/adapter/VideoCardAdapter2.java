/*
 * Renders one section's video cards in either a compact or a full-width layout, chosen by the
 * section config. updateData replaces the beans, records the config, sets the layout flag, and
 * stamps each bean with the play link and action type that the click handler later passes to
 * CardActionDialog. onCreateViewHolder and CardHolder read the layout flag, so it must be set
 * before holders are created. bindCard fills text, images and badges and installs the click
 * handler, and recycled holders have their player view detached.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.VideoListBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.VideoCardBean;
import com.pelnotra.youngtunes.ui.dialogs.CardActionDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.CardCallback;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int screenWidth;

    private List<VideoListBean.DataBeanX.DataBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private FragmentActivity activity;
    /**
     * Set only in updateData and read when a holder is inflated and sized, so changing it does not
     * resize holders that already exist.
     */
    private boolean compact = false;
    /**
     * Read when a card is clicked rather than when it is bound, so a click uses the config from
     * the latest updateData call.
     */
    private SectionBean config;
    private CardCallback callback;

    /**
     * activity must be a FragmentActivity, otherwise the cast throws ClassCastException. Its
     * support fragment manager is needed to show CardActionDialog.
     */
    public VideoCardAdapter2(Activity activity, CardCallback callback) {
        this.activity = (FragmentActivity) activity;
        this.callback = callback;

        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * Returns the live backing list. Changes made through it are not followed by any notify call
     * here.
     */
    public List<VideoListBean.DataBeanX.DataBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * config must not be null, because its fields are read unconditionally. A null list keeps the
     * current items but still replaces the config and notifies.
     */
    public void updateData(List<VideoListBean.DataBeanX.DataBean> list, SectionBean config) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
        this.config = config;

        // k1 selects the card layout: "1" for the compact half-width card, "0" for the full-width card
        if (TextUtils.equals(config.k1, "0")) {
            compact = false;
        } else if (TextUtils.equals(config.k1, "1")) {
            compact = true;
        }

        // The stamping loop runs only when the list is non-empty and both k6 and k8 are non-empty.
        // Otherwise beans keep whatever gIPlayLink and gIActionType they already had.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(config.k6) || TextUtils.isEmpty(config.k8)) {
        } else {
            String k6 = config.k6;
            String k8 = config.k8;
            // pick the play link: link when k6 is enabled, otherwise link2 when k8 is enabled
            for (int i = 0; i < list.size(); i++) {
                // Example: k6 "0", k8 "1", link "a" and link2 "b" give action type 2 with "b". k6
                // "1" with an empty link falls through to the k8 check. If neither applies, the
                // bean gets type 0 and an empty link.
                String fromLink2 = "";
                int actionType = 0;
                String link = list.get(i).getLink();
                String link2 = list.get(i).getLink2();
                if (TextUtils.equals(k6, String.valueOf(1)) && !TextUtils.isEmpty(link)) {
                    actionType = 1;
                    fromLink2 = link;
                }
                else if (TextUtils.equals(k8, String.valueOf(1)) && !TextUtils.isEmpty(link2)) {
                    actionType = 2;
                    fromLink2 = link2;
                }
                // The beans in list are the same objects that items holds, so bindCard sees these
                // fields.
                list.get(i).gIPlayLink = fromLink2;
                list.get(i).gIActionType = actionType;
            }
        }
        // Notifies even when list is null, so rows rebind with the new config.
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once and sizes the root by the compact flag current at creation
     * time.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        public StyledPlayerView playerView;

        public CardView card;

        public RelativeLayout playerContainer;

        public ProgressBar progressBar;

        RelativeLayout root;
        View divider;
        IconView logoImage;
        IconView coverImage;
        LinearLayout badgeFirst;
        IconView iconView;
        TextView labelText;
        LinearLayout badgeSecond;
        IconView imageIcon;
        TextView labelText2;
        TextView ctitleText;
        IconView iconLeft;
        TextView titleText;
        LinearLayout extraContainer;
        View mvBadge;
        IconView coverImageSmall;
        RelativeLayout mvContainer;
        IconView iconRight;
        IconView logoImageSmall;

        public CardHolder(View v) {
            super(v);

            root = v.findViewById(R.id.ll_aIn1);
            divider = v.findViewById(R.id.ll_apt5);
            logoImage = v.findViewById(R.id.ll_anP9);
            coverImage = v.findViewById(R.id.ll_aQu8);
            badgeFirst = v.findViewById(R.id.iv_ahz8);
            iconView = v.findViewById(R.id.ll_aAA8);
            labelText = v.findViewById(R.id.btn_akc4);
            badgeSecond = v.findViewById(R.id.ll_asE2);
            imageIcon = v.findViewById(R.id.sa_aPa4);
            labelText2 = v.findViewById(R.id.ll_afO1);
            ctitleText = v.findViewById(R.id.sa_aqE4);
            iconLeft = v.findViewById(R.id.rv_aSU5);
            titleText = v.findViewById(R.id.sp_ajl7);
            extraContainer = v.findViewById(R.id.rv_aDF9);
            mvBadge = v.findViewById(R.id.iv_aRX5);
            coverImageSmall = v.findViewById(R.id.sa_asi2);
            mvContainer = v.findViewById(R.id.btn_aCw4);
            iconRight = v.findViewById(R.id.rv_apJ6);
            logoImageSmall = v.findViewById(R.id.rv_ata1);
            playerView = v.findViewById(R.id.fl_aew6);
            card = v.findViewById(R.id.sa_aSu8);
            playerContainer = v.findViewById(R.id.fl_ake7);
            progressBar = v.findViewById(R.id.sp_ahU8);

            ViewGroup.LayoutParams params = root.getLayoutParams();
            // On a 1080 px screen, compact cards are 540 px plus the pixel size of 10 dp, and full
            // cards are 1080 px minus the pixel size of 45 dp. The sum is truncated to int.
            if (compact) {
                params.width = (int) (screenWidth / 2 + DeviceInfo2.dpToPx(activity, 10.0F));
            } else {
                params.width = (int) (screenWidth - DeviceInfo2.dpToPx(activity, 45.0F));
            }
            root.setLayoutParams(params);

            // These labels and icons do not depend on the item, so they are set once per holder
            // instead of on every bind.
            labelText.setText(StringResolver.getInstance().getText(1434));
            labelText2.setText(StringResolver.getInstance().getText(1844));

            imageIcon.setMyImageDrawable(652);

            iconRight.setMyImageDrawable(693);
            logoImageSmall.setMyImageDrawable(565);

        }
    }

    private void bindCard(CardHolder holder, int position) {
        VideoListBean.DataBeanX.DataBean item = items.get(position);
        // The divider is hidden only above the first card.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The mv views are reset first because a reused holder may still show them from an earlier
        // item. Only the cover branch below can turn them back on.
        holder.mvBadge.setVisibility(View.GONE);
        holder.mvContainer.setVisibility(View.GONE);


        holder.ctitleText.setText(item.getCtitle());
        holder.titleText.setText(item.getTitle());

        ImageLoader.load(activity, holder.iconLeft, item.logo, 0);

        // Image precedence: a non-empty gif wins, then a non-empty cover, and the logo is shown in
        // logoImage only when neither is present.
        if (!TextUtils.isEmpty(item.gif)) {
            holder.logoImage.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.VISIBLE);
            ImageLoader.loadGif(activity, holder.coverImage, item.gif, R.drawable.shipcircuitmcro);
        } else if (!TextUtils.isEmpty(item.getCover())) {
            holder.logoImage.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.VISIBLE);
            ImageLoader.load(activity, holder.coverImage, item.getCover(), R.drawable.shipcircuitmcro);

            if (TextUtils.equals(item.getMv(), StringResolver.resolve("", ""))) {
                holder.mvBadge.setVisibility(View.GONE);
                holder.mvContainer.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.getMv(), StringResolver.resolve("", ""))) {
                holder.mvBadge.setVisibility(View.VISIBLE);
                holder.mvContainer.setVisibility(View.VISIBLE);
                ImageLoader.load(activity, holder.coverImage, item.getCover(), R.drawable.shipcircuitmcro);
                ImageLoader.load(activity, holder.coverImageSmall, item.getCover(), R.drawable.shipcircuitmcro);
            }
        } else {
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.coverImage.setVisibility(View.GONE);
            ImageLoader.load(activity, holder.logoImage, item.logo, 0);
        }

        // If the type matches neither branch, both badge rows keep the visibility left by the
        // holder's previous binding.
        if (TextUtils.equals(item.getType(), StringResolver.resolve("", ""))) {
            ViewUtils.animateIcon(holder.iconView);
            holder.badgeFirst.setVisibility(View.VISIBLE);
            holder.badgeSecond.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getType(), StringResolver.resolve("", ""))) {
            holder.badgeFirst.setVisibility(View.GONE);
            holder.badgeSecond.setVisibility(View.VISIBLE);
        }

        // Each bind hides the player container and shows the static card, so a reused holder never
        // starts with a player visible.
        holder.playerContainer.setVisibility(View.GONE);
        holder.card.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The external listener runs on every accepted click, before and regardless of
                // whether the dialog is shown.
                if (listener != null) {
                    listener.onItemClick(item);
                }

                // The dialog payload combines the section's shared texts, icons and flags from
                // config with this item's id, type, section id and title.
                VideoCardBean cardBean = new VideoCardBean();
                cardBean.bgcovers = config.bgcovers;
                cardBean.icon1 = config.icon1;
                cardBean.link1 = config.link1;
                cardBean.text1 = config.text1;
                cardBean.text2 = config.text2;
                cardBean.text3 = config.text3;
                cardBean.text4 = config.text4;
                cardBean.app_name = config.app_name;
                if (item != null) {
                    cardBean.cId = item.getId();
                    cardBean.type = item.getType();
                    cardBean.tab_id = item.getSs_id();
                    cardBean.repaly_name = item.getTitle();
                    cardBean.guide_type = 1;
                }
                cardBean.desc = config.desc;
                cardBean.text12 = config.text12;
                cardBean.text6 = config.text6;
                cardBean.bttext1 = config.bttext1;
                cardBean.text7 = config.text7;
                cardBean.text8 = config.text8;
                cardBean.k5 = config.k5;
                cardBean.k3 = config.k3;
                cardBean.text9 = config.text9;
                cardBean.text10 = config.text10;
                cardBean.text11 = config.text11;
                cardBean.bttext2 = config.bttext2;
                cardBean.k4 = config.k4;
                cardBean.bttext3 = config.bttext3;
                cardBean.k6 = config.k6;
                cardBean.btt4 = config.btt4;
                cardBean.d1 = config.d1;
                cardBean.text17 = config.text17;
                cardBean.text18 = config.text18;
                cardBean.text19 = config.text19;
                cardBean.text20 = config.text20;
                cardBean.text21 = config.text21;
                cardBean.text22 = config.text22;
                cardBean.text23 = config.text23;
                cardBean.text24 = config.text24;
                cardBean.text25 = config.text25;
                cardBean.tglink = config.tglink;
                cardBean.h_event = config.h_event;
                cardBean.ctxt = config.ctxt;
                cardBean.wgif = config.wgif;
                cardBean.ibtn = config.ibtn;
                cardBean.cbtn = config.cbtn;
                cardBean.icon2 = config.icon2;
                cardBean.k9 = config.k9;
                cardBean.ibtn1 = config.ibtn1;
                cardBean.cbtn1 = config.cbtn1;
                cardBean.ztext = config.ztext;

                // An empty mv is passed to the dialog as "0".
                String cardBtn = item.getMv();
                if (TextUtils.isEmpty(item.getMv())) {
                    cardBtn = "0";
                }
                // Any exception while building or showing the dialog is caught and dropped. The
                // callback comes after show, so in that case it does not run either.
                try {
                    if (TextUtils.equals(item.getOlpc(), StringResolver.resolve("", ""))) {
                        // Shown only when the item's olpc equals the resolved value. The dialog
                        // also receives the play link and action type stamped in updateData and is
                        // added under the fragment tag "1".
                        CardActionDialog.newInstance(activity, item.getCover(), item.getTitle(), item.logo, cardBtn, item.gIPlayLink, item.getPg(), cardBean, item.gIActionType).show(activity.getSupportFragmentManager(), "1");
                        if (callback != null) {
                            callback.onCardAction();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof CardHolder) {
            CardHolder cardHolder = (CardHolder) holder;
            // Detaching the player keeps a player from staying bound to a view that will be reused
            // for another item.
            cardHolder.playerView.setPlayer(null);
        }
    }

    /**
     * Passing null clears the listener, since each click checks for null before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CardHolder) {
            bindCard((CardHolder) viewHolder, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The inflater is created on first use. The layout depends on compact at the moment the
        // holder is made, because getItemViewType always returns the default type.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view;
        if (compact) {
            view = inflater.inflate(R.layout.kindshft, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.testrespectntnd, viewGroup, false);
        }
        return new CardHolder(view);
    }

    private OnItemClickListener listener;

    /**
     * Called with the clicked bean after the fast-click check and before any dialog is built.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoListBean.DataBeanX.DataBean item);
    }
}
