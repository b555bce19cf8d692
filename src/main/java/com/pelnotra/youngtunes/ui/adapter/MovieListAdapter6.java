/*
 * Turns a list of watch-history entries into rows of a RecyclerView laid out by a
 * StaggeredGridLayoutManager, picking one of three row layouts from each entry's dataType: history
 * cards, a full-width nested "you may also like" grid, and a full-width footer. The caller fills
 * the list with setItems and switches select mode, and binding reads both. In select mode a card
 * tap flips the entry's isSelect flag and redraws that card; otherwise the tap reports an event
 * and opens a detail screen chosen by videofrom. A per-card menu deletes the entry through
 * MovieDataManager and drops it from the list.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieDataBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.ShowHistoryBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.popwindow.DropdownPopup;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HistoryUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter6 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created lazily from the activity on the first onCreateViewHolder call and reused for later
     * rows.
     */
    private LayoutInflater inflater;

    /**
     * setItems copies into this same list object, so the reference handed out by getItemList stays
     * live across replacements and menu deletions.
     */
    private List<HistoryItemBean> items = new ArrayList<>();
    private Activity activity;
    private String source;
    /**
     * Read once in the constructor; MovieViewHolder uses it to size every cover.
     */
    private final int screenWidth;
    /**
     * Controls the selection overlay and what a card tap does; setSelectMode only stores it, so
     * visible rows change only after the caller triggers a rebind.
     */
    private boolean selectMode;
    /**
     * Optional; when null the card click handler skips the callback.
     */
    private OnSelectionListener listener;

    public MovieListAdapter6(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
        this.screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // viewType is the entry's dataType from getItemViewType: 0 is a history card, 1 the
        // recommendation grid, 2 the footer.
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.safeversionnvnt, parent, false);
                return new MovieViewHolder(view);
            }
            case 1: {
                View view = inflater.inflate(R.layout.corelrn, parent, false);
                // The cast needs the parent RecyclerView to use a StaggeredGridLayoutManager;
                // setFullSpan makes this row stretch across all columns instead of taking one.
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                params.setFullSpan(true);
                view.setLayoutParams(params);
                return new RecommendViewHolder(view);
            }
            case 2: {
                View view = inflater.inflate(R.layout.wiseextractsngl, parent, false);
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                params.setFullSpan(true);
                view.setLayoutParams(params);
                return new FooterViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // On an empty list the base class returns its default type, which RecyclerView defines as
        // 0.
        if (items.size() > 0) {
            HistoryItemBean data = items.get(position);
            return data.dataType;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * 获取数据源列表
     */
    public List<HistoryItemBean> getItemList() {
        return items;
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 替换列表数据
     */
    public void setItems(List<HistoryItemBean> itemList) {
        // Clearing and refilling keeps the same list instance; no notify call happens here, so the
        // caller must refresh the view afterwards.
        this.items.clear();
        this.items.addAll(itemList);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders match neither branch because their icons and text are fixed in the
        // FooterViewHolder constructor.
        if (holder instanceof MovieViewHolder)
            bindMovieItem((MovieViewHolder) holder, position);
        else if (holder instanceof RecommendViewHolder)
            bindRecommendItem((RecommendViewHolder) holder, position);
    }

    /**
     * 绑定影片项信息
     */
    private void bindMovieItem(MovieViewHolder holder, final int position) {
        final HistoryItemBean data = items.get(position);
        holder.titleText.setText(data.title);
        ImageLoader.loadImage(AppContext.getContext(),
                holder.coverImage, data.postUrl, R.drawable.poolsubscriptss);
        // The badge is hidden first so a recycled card does not keep an old badge; it is shown
        // again only when s_quality matches the decoded value or videofrom is 3.
        holder.qualityText.setVisibility(View.GONE);
        if (TextUtils.equals(data.s_quality, StringDecoder.decode("", ""))) {
            holder.qualityText.setText(StringDecoder.decode("", ""));
            holder.qualityText.setVisibility(View.VISIBLE);
        } else if (data.videofrom == 3) {
            holder.qualityText.setText(StringDecoder.decode("", ""));
            holder.qualityText.setVisibility(View.VISIBLE);
        }

        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(2);
        try {
            // Progress is a whole percent: playProgress 450 of totalPlayProgress 1500 gives 0.3,
            // so 30; the cast truncates, so 0.299 gives 29. Results under 3, a zero total and any
            // exception all show 3, so some progress is always drawn.
            if (data.totalPlayProgress != 0) {
                float percent = (float) data.playProgress / data.totalPlayProgress;
                int playProgress = (int) (percent * 100);
                holder.progressBar.setProgress(Math.max(playProgress, 3));
            } else {
                holder.progressBar.setProgress(3);
            }
        } catch (Exception e) {
            holder.progressBar.setProgress(3);
        }

        if (data.videofrom == 2) {
            // For videofrom 2, an s_update that is non-empty and not "0" shows the status label:
            // "1", "2" and "3" each pick a label, and "3" also writes the episode line with
            // s_ss_eps.
            if(!TextUtils.isEmpty(data.s_update)&&!TextUtils.equals(data.s_update,"0")){
                holder.statusText.setVisibility(View.VISIBLE);
                holder.episodeText.setText("");
                if(TextUtils.equals(data.s_update,"1")){
                    holder.statusText.setText(StringDecoder.getInstance().getString(1332));
                }else if(TextUtils.equals(data.s_update,"2")){
                    holder.statusText.setText(StringDecoder.getInstance().getString(1328));
                }else if(TextUtils.equals(data.s_update,"3")){
                    holder.episodeText.setText(StringDecoder.getInstance().getString(1330)+" "+data.s_ss_eps);
                    holder.statusText.setText(StringDecoder.getInstance().getString(1329));
                }
            }else{
                // With no update flag, the episode line is built as "season episode": sName loses
                // a decoded substring, eName is cut at its first ':' and loses one too, and the
                // two are joined by a space. If either name is empty, or an exception occurs, num
                // stays "" and the line is blank.
                holder.statusText.setVisibility(View.GONE);
                String sQuality = "";
                String eQuality = "";
                String num = "";
                try {
                    if (TextUtils.isEmpty(data.sName) || TextUtils.isEmpty(data.eName)) {
                        num = "";
                    } else {
                        sQuality = data.sName.replace(StringDecoder.decode("", ""), "");
                        eQuality = data.eName.split(":")[0].replace(StringDecoder.decode("", ""), "");
                        if (!TextUtils.isEmpty(sQuality) && sQuality.length() == 2) {
                            sQuality = sQuality.replace("", "");
                        }
                        if (!TextUtils.isEmpty(eQuality) && eQuality.length() == 2) {
                            eQuality = eQuality.replace("", "");
                        }
                        num = sQuality + " " + eQuality;
                    }
                } catch (Exception e) {
                }
                holder.episodeText.setText(num);
            }
        } else {
            // Other sources show a label plus s_quality when s_update is "1" or "2"; any other
            // value writes an empty string so recycled text is cleared.
            holder.statusText.setVisibility(View.GONE);
            if (TextUtils.equals(data.s_update, "1")) {
                holder.episodeText.setText(StringDecoder.getInstance().getString(1330) + " " + data.s_quality);
            } else if (TextUtils.equals(data.s_update, "2")) {
                holder.episodeText.setText(StringDecoder.getInstance().getString(1333) + " " + data.s_quality);
            } else {
                holder.episodeText.setText("");
            }
        }
        // Overlay visibility follows selectMode at bind time, so every card bound after a mode
        // change shows or hides it.
        if (selectMode) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }
        // The selected and unselected drawable ids are chosen from the entry's own isSelect flag,
        // which card taps flip in select mode.
        if(data.isSelect){
            holder.selectIcon.setMyImageDrawable(485);
        }else{
            holder.selectIcon.setMyImageDrawable(352);
        }
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last event field is "1" when s_update marks an update (non-empty and not
                // "0"), else "0"; the menu reports event type "4" and a normal card tap reports
                // "1".
                String tag = "0";
                if(!TextUtils.isEmpty(data.s_update)&&!TextUtils.equals(data.s_update,"0")){
                    tag="1";
                }
                EventReporter.reportEvent("4", source, "" + data.videofrom, data.movieId, data.getTitle(),tag);
                showMoreMenu(data, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectMode){
                    // Only this row is rebound, which redraws its icon from the flipped flag.
                    data.isSelect = !data.isSelect;
                    notifyItemChanged(position);
                }else{
                    String tag = "0";
                    if(!TextUtils.isEmpty(data.s_update)&&!TextUtils.equals(data.s_update,"0")){
                        tag="1";
                    }
                    EventReporter.reportEvent("1", source, "" + data.videofrom, data.movieId, data.getTitle(),tag);
                    // videofrom 0 opens the movie detail screen, 2 the long form of the video
                    // detail screen, 3 the short form; any other value only reports the event.
                    if (data.videofrom == 0) {
                        UIHelper.openMovieDetail(activity, data.movieId, data.title, 1,6,"","",false);
                    } else if (data.videofrom == 2) {
                        UIHelper.openVideoDetail(activity, data.movieId, "", "", 6,data.videofrom,data.title,3,"","",false);
                    } else if (data.videofrom == 3) {
                        UIHelper.openVideoDetail(activity, data.movieId + "", data.getTitle());
                    }
                }
                // Runs after both branches, passing the current mode, so the listener hears about
                // toggles and ordinary opens alike.
                if(listener!=null){
                    listener.onSelectionChanged(selectMode);
                }
            }
        });
    }

    /**
     * 绑定你可能喜欢
     */
    private void bindRecommendItem(RecommendViewHolder recommendHolder, final int position) {
        // The nested adapter gets this entry's youMayAlsoLike list and redraws in full on each
        // bind.
        final HistoryItemBean data = items.get(position);
        List<MovieDataBean.DataBeanX.DataBean.Movies20Bean> movies20Beans = data.youMayAlsoLike;
        recommendHolder.adapter.setData(movies20Beans);
        recommendHolder.adapter.notifyDataSetChanged();
    }

    /**
     * 弹出菜单，可删除该条记录
     */
    private void showMoreMenu(HistoryItemBean data, int position) {
        // The popup is shown before its views are looked up; one view only dismisses it, the other
        // deletes the entry.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.textstff, null);
        DropdownPopup popupView = new DropdownPopup(inflate, null);
        popupView.showPopup();
        TextView title = inflate.findViewById(R.id.rv_adk9);
        inflate.findViewById(R.id.ll_and4).setOnClickListener(view -> {
            popupView.dismissPopup();
        });
        title.setText(data.getTitle());
        ((TextView) inflate.findViewById(R.id.iv_aCl5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<HistoryItemBean> mAddMovies = new ArrayList<>();
                    ArrayList<HistoryItemBean> mAddTvShows = new ArrayList<>();
                    // Movies (videofrom 0) go to the delete call as-is; every other source is
                    // first turned into a history record by HistoryUtils.toHistoryRecord, so one
                    // of the two lists passed is always empty.
                    if (data.videofrom == 0) {
                        mAddMovies.add(data);
                    } else {
                        mAddTvShows.add(HistoryUtils.toHistoryRecord(data));
                    }
                    MovieDataManager.getInstance().deletePlayAndCueItems(mAddMovies, mAddTvShows);
                    // Removal is by object rather than index, and the popup is dismissed whether
                    // or not an exception was thrown.
                    if (items != null) items.remove(data);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    popupView.dismissPopup();
                } catch (Exception e) {
                    popupView.dismissPopup();
                }
            }
        });
    }

    /**
     * Views of one history card, found once per holder; the cover size is fixed here rather than
     * in bind.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverLayout;
        ImageView coverImage;
        ProgressBar progressBar;
        TextView qualityText;
        TextView infoText;
        TextView titleText;
        IconView moreButton;
        TextView statusText;
        TextView episodeText;
        RelativeLayout selectLayout;
        IconView selectIcon;

        public MovieViewHolder(View itemView) {
            super(itemView);
            qualityText = (TextView) itemView.findViewById(R.id.fl_aiM2);
            statusText = (TextView) itemView.findViewById(R.id.fl_abP6);
            progressBar = (ProgressBar) itemView.findViewById(R.id.rl_aDM1);
            coverLayout = (RelativeLayout) itemView.findViewById(R.id.iv_aqX5);
            coverImage = (ImageView) itemView.findViewById(R.id.fl_atu5);
            infoText = (TextView) itemView.findViewById(R.id.sp_ael2);
            titleText = (TextView) itemView.findViewById(R.id.sp_ajl7);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.sp_asF2);
            selectIcon = (IconView) itemView.findViewById(R.id.btn_acl5);
            // A starting icon only; bindMovieItem sets the real one from isSelect.
            selectIcon.setMyImageDrawable(485);
            episodeText =  itemView.findViewById(R.id.fl_asr9);
            moreButton =  itemView.findViewById(R.id.rl_aKC7);
            moreButton.setMyImageDrawable(481);

            // 每行三个封面，高宽比 268:182
            int coverWidth = (screenWidth - 64) / 3;
            // With screenWidth 1080, coverWidth is (1080 - 64) / 3 = 338 and height is 338 * 268 /
            // 182 = 497 by integer division.
            ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
            params.width = coverWidth;
            params.height = coverWidth * 268 / 182;
            coverLayout.setLayoutParams(params);
        }
    }

    private class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieAdapter adapter;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.sa_aLR2);
            // The nested grid has two vertical columns; its adapter is made once per holder and
            // only gets new data in bindRecommendItem.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MovieAdapter(activity, source);
            recyclerView.setAdapter(adapter);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        IconView leftIcon;
        TextView labelText;
        TextView hintText;
        IconView rightIcon;

        /**
         * Footer content does not depend on the data: both icons and both strings are set here and
         * never changed in bind.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.btn_aBn5);
            hintText = (TextView) itemView.findViewById(R.id.iv_aJg9);
            leftIcon = itemView.findViewById(R.id.sa_aFa1);
            rightIcon = itemView.findViewById(R.id.ll_aFf3);
            rightIcon.setMyImageDrawable(482);
            leftIcon.setMyImageDrawable(487);
            labelText.setText(StringDecoder.getInstance().getString(1372));
            hintText.setText(StringDecoder.getInstance().getString(1371));
        }

    }

    /**
     * Called from every card tap with the adapter's current selectMode, whether the tap toggled a
     * selection or opened a detail screen.
     */
    public interface OnSelectionListener{
        /**
         * @param selectMode false 普通模式
         */
        void onSelectionChanged(boolean selectMode);
    }
}
