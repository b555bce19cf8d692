/*
 * Shows search results as cards with a cover, a title, a rating, date or episode text and optional
 * badges, and opens a detail screen on tap. setData replaces the list and stores a mode that the
 * click handler reads later. It does not notify the adapter, so the caller must refresh the view.
 * onCreateViewHolder inflates and sizes each holder from the screen width read in the constructor.
 * onBindViewHolder hands each position to bindSearchItem, which branches on data_type: 1, 4 and
 * all others for display, and 1, 4, 3 and all others for navigation.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter8 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ActionListener itemListener;
    /**
     * The screen width is read once in the constructor and reused by every holder.
     */
    private final int screenWidth;
    private LayoutInflater inflater;
    /**
     * The adapter's own list, whose contents setData replaces. The caller's list is copied in, not
     * kept.
     */
    private List<SearchAllBean.SearceAllSearchMovieDetail> items = new ArrayList<>();
    private Context context;
    /**
     * When the mode is 8 or 9, the click handler rewrites the item's dub field before notifying
     * itemListener.
     */
    private int mode;
    private String label;

    public SearchResultAdapter8(Context context) {
        this.context = context;
        screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    private class SearchResultViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverContainer;
        ImageView cover;
        TextView qualityText, dateText, infoText, rateText, titleText, moreText, boardText;
        LinearLayout infoLayout, dateLayout;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            coverContainer = itemView.findViewById(R.id.iv_aqX5);
            cover = itemView.findViewById(R.id.fl_atu5);
            qualityText = itemView.findViewById(R.id.fl_aiM2);
            dateText = itemView.findViewById(R.id.sp_aLt3);
            infoText = itemView.findViewById(R.id.fl_asr9);
            rateText = itemView.findViewById(R.id.sp_ael2);
            titleText = itemView.findViewById(R.id.sp_ajl7);
            infoLayout = itemView.findViewById(R.id.ll_aIn1);
            dateLayout = itemView.findViewById(R.id.rv_aKq3);
            moreText = itemView.findViewById(R.id.rv_aPQ4);
            boardText = itemView.findViewById(R.id.fl_afw3);
            moreText.setText(StringResolver.getInstance().getString(568));
            // The cover is a third of (screenWidth - 120) px, with a height-to-width ratio of
            // 268:182. On a 1080px screen, the width is 320 and the height is 320 * 268 / 182 =
            // 471. Multiplying before dividing keeps integer precision.
            int coverWidth = (screenWidth - 120) / 3;
            ViewGroup.LayoutParams layoutParams = coverContainer.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = (coverWidth * 268) / 182;
            coverContainer.setLayoutParams(layoutParams);
            // The info block matches the cover's width, so the text wraps under it, and its height
            // follows its content.
            ViewGroup.LayoutParams layoutParams1 = infoLayout.getLayoutParams();
            layoutParams1.width = coverWidth;
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(layoutParams1);
        }
    }

    private void bindSearchItem(SearchResultViewHolder viewHolder, int position) {
        SearchAllBean.SearceAllSearchMovieDetail item = items.get(position);
        // The board badge is shown only when the board text is non-empty, and hidden otherwise so
        // reused holders drop old badges.
        if (!TextUtils.isEmpty(item.board)) {
            viewHolder.boardText.setVisibility(View.VISIBLE);
            viewHolder.boardText.setText(item.board);
        } else {
            viewHolder.boardText.setVisibility(View.GONE);
        }
        viewHolder.qualityText.setText(StringResolver.resolveString("", ""));
        if (TextUtils.equals(item.quality, StringResolver.resolveString("", ""))) {
            viewHolder.qualityText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.qualityText.setVisibility(View.GONE);
        }
        // dateText is made visible on every bind. The branches below change only its text and
        // style.
        viewHolder.dateText.setVisibility(View.VISIBLE);
        viewHolder.rateText.setText(item.rate);
        viewHolder.titleText.setText(item.title);
        ImageLoader.loadCoverImage(AppContext.getContext(), viewHolder.cover, item.cover, R.drawable.makecommandgnor);
        // Type 1 shows the publish date. Type 4 also shows the quality badge with resolved string
        // 736. Any other type shows the episode text.
        if (item.data_type == 1) {
            viewHolder.dateText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setText(item.pub_date);
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
        } else if (item.data_type == 4) {
            viewHolder.dateText.setText(item.pub_date);
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.qualityText.setVisibility(View.VISIBLE);
            viewHolder.qualityText.setText(StringResolver.getInstance().getString(736));
        } else {
            // Both paths set the color and typeface, so a reused holder never keeps bold text from
            // a flagged item. A non-empty new_flag adds resolved string 444 in front of ss_eps.
            if (TextUtils.isEmpty(item.new_flag)) {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.btn_aIR));
                viewHolder.dateText.setTypeface(Typeface.DEFAULT);
                viewHolder.dateText.setText(item.ss_eps);
            } else {
                viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.iv_aRQ));
                viewHolder.dateText.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.dateText.setText(StringResolver.getInstance().getString(444) + "" + item.ss_eps);
            }
        }
        // The listener runs before navigation, and navigation happens even when no listener is
        // set. Each data_type branch calls a different openMovieDetail overload with its own fixed
        // arguments.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    if (mode == 9) {
                        item.dub = StringResolver.resolveString("", "");
                    } else if (mode == 8) {
                        item.dub = StringResolver.resolveString("", "");
                    }
                    itemListener.onItemSelected(item, position);
                }
                if (item.data_type == 1) {
                    UIHelper.openMovieDetail(context, item.id, item.title, 1, 4, "", "", false);
                } else if (item.data_type == 4) {
                    UIHelper.openMovieDetail(context, item.id, item.title);
                } else if (item.data_type == 3) {
                    UIHelper.openMovieDetail(context, item.id, "", "", 4, 2, item.title, 3, "", "", false);
                } else {
                    UIHelper.openMovieDetail(context, item.id, "", "", 4, 1, item.title, 2, "", "", false);
                }
            }
        });
    }

    /**
     * A null list is ignored, which leaves both the mode and the items unchanged.
     */
    public void setData(List<SearchAllBean.SearceAllSearchMovieDetail> results, int mode) {
        if (results != null) {
            this.mode = mode;
            items.clear();
            items.addAll(results);
        }
    }

    public void setItemListener(ActionListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Only holders made by onCreateViewHolder are bound. Any other holder type is skipped.
        if (holder instanceof SearchResultViewHolder) {
            bindSearchItem((SearchResultViewHolder) holder, i);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater is created on first use and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.eachlyot, viewGroup, false);
        return new SearchResultViewHolder(view);
    }
}
