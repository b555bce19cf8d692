/*
 * RecyclerView adapter that shows history items as fixed-size cards with a cover, rate, title and
 * a play-progress label, and either opens an item or toggles its selection. The caller fills the
 * list through setCues and sets the mode through setSelectMode; neither call notifies the
 * RecyclerView, so the caller must refresh it afterwards. onCreateViewHolder inflates a card, and
 * CueViewHolder sizes it from the screen width read in the constructor. onBindViewHolder passes
 * each CueViewHolder to bindItem, which fills the views and installs a click handler. That handler
 * flips isSelect in select mode or opens the video detail screen otherwise, then reports the
 * current mode to the SelectionListener.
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
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for {@link HistoryItemBean} items with an optional selection mode.
 */
public class CueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setCues copies into it, and getCues returns this same live list, so
     * edits made through getCues change what is bound on the next refresh.
     */
    private List<HistoryItemBean> cues = new ArrayList<>();
    private boolean selectMode;
    private SelectionListener listener;
    private Activity activity;
    /**
     * Screen width, read once at construction; every CueViewHolder derives its card size from this
     * value.
     */
    private final int width;

    public CueListAdapter(Activity movieDetailActivity) {
        this.activity = movieDetailActivity;
        this.width = DeviceInfo2.getScreenWidth(this.activity);
    }

    /**
     * Called after every item click, in both modes, with the adapter's selectMode at that moment.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean selectMode);
    }

    /**
     * Fills one card from cues.get(position) and sets its click handler; the handler captures both
     * the bean and the bind-time position.
     */
    private void bindItem(final CueViewHolder cueItem, final int position) {
        final HistoryItemBean cueItem2 = cues.get(position);
        cueItem.rateView.setText(cueItem2.rate);
        cueItem.nameView.setText(cueItem2.title);
        ImageLoader.loadImage(AppContext.getContext(), cueItem.coverImage, cueItem2.postUrl, R.drawable.poolsubscriptss);
        // Percent formatting with at most two fraction digits, e.g. 1000 of 3000 gives 0.3333 and
        // formats as about 33.33% (symbol placement follows the default locale).
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);
        // Fallback label used when totalPlayProgress is 0, which also keeps the division below
        // from running with a zero divisor.
        String playProgressString = StringDecoder.getInstance().getString(743) + " 0.01%";
        if (cueItem2.totalPlayProgress != 0) {
            float playProgress = (float) cueItem2.playProgress / (float) cueItem2.totalPlayProgress;
            playProgressString = StringDecoder.getInstance().getString(743) + " " + percentFormat.format(playProgress);
        }
        try {
            // Only for videofrom 2 with both sName and eName present: the label gains a first line
            // of the two names, and eName keeps only the text before its first ':'. Any exception
            // here is dropped and the plain progress label is used.
            if (cueItem2.videofrom == 2 && !TextUtils.isEmpty(cueItem2.sName) && !TextUtils.isEmpty(cueItem2.eName)) {
                String sName = cueItem2.sName.replace(StringDecoder.decode("", ""), "");
                String eName = cueItem2.eName.split(":")[0].replace(StringDecoder.decode("", ""), "");
                if (!TextUtils.isEmpty(sName) && sName.length()==2) {
                    sName = sName.replace("", "");
                }
                if (!TextUtils.isEmpty(eName) && eName.length()==2) {
                    eName = eName.replace("", "");
                }
                playProgressString = sName + " "+ eName + "\n" + playProgressString;
            }
        } catch (Exception ex) {

        }
        cueItem.actionView.setText(playProgressString);
        // Always hidden on bind, whatever the mode or selection state.
        cueItem.selectBackground.setVisibility(View.GONE);
        if (selectMode) {
            cueItem.checkLayout.setVisibility(View.VISIBLE);
        } else {
            cueItem.checkLayout.setVisibility(View.GONE);
        }
        // The toggle icon follows the bean's own isSelect flag, so selection survives rebinding
        // and recycling.
        if (cueItem2.isSelect) {
            cueItem.checkToggle.setMyImageDrawable(272);
        } else {
            cueItem.checkToggle.setMyImageDrawable(352);
        }
        cueItem.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (selectMode) {
                    // Flips the flag on the bean stored in cues, so getCues reflects the
                    // selection; notifyItemChanged rebinds only that card to update its icon.
                    cueItem2.isSelect ^= true;
                    notifyItemChanged(position);
                } else {
                    // Both branches open the same screen and differ only in the eighth argument, 3
                    // for videofrom 2 and 2 otherwise.
                    if (cueItem2.videofrom == 2) {
                        UIHelper.openVideoDetail(getActivity(CueListAdapter.this), cueItem2.movieId, "",
                                "", 6
                                , cueItem2.videofrom, cueItem2.title, 3, "", "",
                                false);

                    } else {
                        UIHelper.openVideoDetail(getActivity(CueListAdapter.this), cueItem2.movieId, "",
                                "", 6
                                , cueItem2.videofrom, cueItem2.title, 2, "", "",
                                false);
                    }
                }
                // The listener is told after both a selection toggle and an open, so it can
                // recount selections or update its own UI.
                if (getListener(CueListAdapter.this) != null) {
                    getListener(CueListAdapter.this).onSelectionChanged(selectMode);
                }
            }
        });
    }

    static SelectionListener getListener(CueListAdapter cueListAdapter) {
        return cueListAdapter.listener;
    }

    static Activity getActivity(CueListAdapter cueListAdapter) {
        return cueListAdapter.activity;
    }

    static boolean isSelectMode(CueListAdapter cueListAdapter) {
        return cueListAdapter.selectMode;
    }

    public List<HistoryItemBean> getCues() {
        return this.cues;
    }

    public void setListener(SelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    /**
     * Replaces the contents of the existing list rather than the reference; passing null makes
     * ArrayList.addAll throw.
     */
    public void setCues(final List<HistoryItemBean> movies) {
        this.cues.clear();
        this.cues.addAll(movies);
    }

    @Override
    public int getItemCount() {
        return this.cues.size();
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    /**
     * Only stores the flag; check layouts change on the next bind, so the caller must trigger a
     * refresh.
     */
    public void setSelectMode(final boolean selectMode) {
        this.selectMode = selectMode;
    }

    static int getWidth(CueListAdapter cueListAdapter) {
        return cueListAdapter.width;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof CueViewHolder) {
            bindItem((CueViewHolder) viewHolder, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewgroup, final int i) {
        // The inflater is created lazily on the first holder and reused for all later ones.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.safeversionnvnt, viewgroup, false);
        return new CueViewHolder(view);
    }

    /**
     * Looks up the card's views once and sets the cover and info block to the same computed column
     * width.
     */
    private class CueViewHolder extends RecyclerView.ViewHolder {
        TextView actionView;
        RelativeLayout coverLayout;
        LinearLayout infoLayout;
        ImageView coverImage;
        TextView rateView;
        TextView nameView;
        RelativeLayout checkLayout;
        IconView checkToggle;
        View selectBackground;

        public CueViewHolder(final View itemView) {
            super(itemView);
            this.coverLayout = itemView.findViewById(R.id.iv_aqX5);
            this.actionView = itemView.findViewById(R.id.fl_asr9);
            this.coverImage = itemView.findViewById(R.id.fl_atu5);
            this.rateView = itemView.findViewById(R.id.sp_ael2);
            this.nameView = itemView.findViewById(R.id.sp_ajl7);
            this.selectBackground = itemView.findViewById(R.id.rv_aKq3);
            this.infoLayout = itemView.findViewById(R.id.ll_aIn1);
            this.checkLayout = itemView.findViewById(R.id.sp_asF2);

            this.checkToggle = itemView.findViewById(R.id.btn_acl5);
            // Initial icon only; bindItem replaces it on every bind according to isSelect.
            this.checkToggle.setMyImageDrawable(272);
            // Three columns: screen width minus 64px of spacing, split evenly
            int width = (CueListAdapter.getWidth(CueListAdapter.this) - 64) / 3;
            ViewGroup.LayoutParams layoutParams = this.coverLayout.getLayoutParams();
            layoutParams.width = width;
            // Cover height keeps a 182:268 width-to-height ratio; on a 1080px screen the width is
            // (1080-64)/3 = 338 and the height 338*268/182 = 497 after integer division.
            layoutParams.height = width * 268 / 182;
            this.coverLayout.setLayoutParams(layoutParams);
            layoutParams = this.infoLayout.getLayoutParams();
            layoutParams.width = width;
            // The info block shares the cover's width but takes its height from its content.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.infoLayout.setLayoutParams(layoutParams);
        }
    }
}
