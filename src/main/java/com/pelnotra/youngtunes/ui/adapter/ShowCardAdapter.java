/*
 * A RecyclerView adapter for a two-column grid of show cards, each with a cover image, a title and
 * an episode text. setItems stores the list together with four context strings (only pageId and
 * sourceName are read in this file), and every card's tap handler reads them when tapped. A tap
 * passes a fast-click guard, reports a module click and then opens the episode detail page. Each
 * card is half the screen width less 12 dp, with a 170:94 width-to-height ratio.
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
import com.pelnotra.youngtunes.data.bean.HomeDataBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private String fromPage;
    private String pageId;
    private String sourceName;
    private String sectionName;
    private String extraInfo;

    private List<HomeDataBean.DataBeanX.DataBean> items = new ArrayList<>();
    private final int itemWidth;

    public ShowCardAdapter(Activity activity, String fromPage) {
        this.activity = activity;
        this.fromPage = fromPage;
        this.itemWidth = DeviceInfo2.getScreenWidth(activity);
    }

    /**
     * These strings are shared by every card's tap handler and read at tap time, so a later
     * setItems call changes them for all cards.
     */
    public void setItems(List<HomeDataBean.DataBeanX.DataBean> items, String pageId, String sourceName, String sectionName, String extraInfo) {
        this.pageId = pageId;
        this.sourceName = sourceName;
        this.sectionName = sectionName;
        this.extraInfo = extraInfo;
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item's id is parsed as the view type; an empty id gives 0, and an id such as "123" gives
     * 123. A non-numeric id makes parseInt throw. onCreateViewHolder ignores the type, so every
     * type gets the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.size() > 0) {
            if (!TextUtils.isEmpty(items.get(position).getId())) {
                String viewType = items.get(position).getId();
                return Integer.parseInt(viewType);
            } else {
                return 0;
            }
        }
        // Reached only when the list is empty.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only creates CardViewHolder, so this check always passes for holders
        // from this adapter.
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            bindItem(cardViewHolder, position);
        }
    }

    private void bindItem(CardViewHolder holder, final int position) {

        final HomeDataBean.DataBeanX.DataBean item = items.get(position);

        holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.titleText.setText(item.getTitle());

        holder.subtitleText.setText(item.getSs_eps());

        ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, item.getCover(), R.drawable.thenrecursivespll);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid repeat tap returns before both the report and the navigation.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                EventReporter.reportModuleClick(fromPage, "6",
                        item.getId(),
                        item.getTitle(),
                        "14",
                        pageId,
                        sourceName,
                        pageId);
                // The detail page gets sourceName, the item's ss_id and the item's id as its three
                // id arguments, and pageId in the title position.
                UIHelper.openEpisodeDetail(activity,
                        sourceName,
                        item.getSs_id(),
                        item.getId(),
                        9,
                        2,
                        pageId,
                        4, "", "", false);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.pathprecedenlk, parent, false);
        return new CardViewHolder(view);
    }


    private class CardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView coverImage;

        TextView badgeText;
        TextView titleText;
        TextView subtitleText;
        LinearLayout infoLayout;
        LinearLayout footerLayout;
        IconView playButton;

        public CardViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            coverImage = (ImageView) itemView.findViewById(R.id.fl_atu5);
            badgeText = (TextView) itemView.findViewById(R.id.sp_ael2);
            titleText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            subtitleText = (TextView) itemView.findViewById(R.id.fl_asr9);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_aIn1);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.rv_aKq3);

            playButton = (IconView) itemView.findViewById(R.id.rl_aPM2);
            playButton.setMyImageDrawable(194);

            // 两列卡片，宽高比 170:94
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            // On a 1080 px screen where dp2px turns 12 dp into 36 px, the width is 540 - 36 = 504
            // and the height is 504 * 94 / 170 = 278.
            lp.width = itemWidth / 2 - AppContext.dp2px(activity, 12.0F);
            lp.height = lp.width * 94 / 170;
            container.setLayoutParams(lp);
        }
    }

}
