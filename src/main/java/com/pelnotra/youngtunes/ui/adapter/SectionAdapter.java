/*
 * Builds a vertical list of content sections in which each SectionBean's type picks a row: a
 * horizontal banner strip, a section title with a "more" link, or a grid or horizontal list of
 * movies, with optional header and footer views around them. getItemCount and getItemViewType
 * reserve a slot for the header and the footer when they are set, and onBindViewHolder shifts the
 * adapter position back to an index into items before passing it to a per-row bind method. Each
 * nested row holder owns a child adapter; binding gives it the section's featureData and routes
 * its clicks to the listeners set here and, for banner clicks and "more" taps, to the EventBus.
 * setItems does not notify, so callers must refresh the adapter after calling it.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.ImageUrlBean;
import com.pelnotra.youngtunes.data.bean.MovieFeedBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.event.CommentSelectEvent;
import com.pelnotra.youngtunes.data.event.MovieClickEvent;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and footer view types are kept apart from the small numbers that onCreateViewHolder
     * maps to section rows.
     */
    public static final int TYPE_HEADER = 101;
    public static final int TYPE_FOOTER = 111;

    public interface OnImageClickListener {
        void onImageClick(ImageUrlBean imageurls, int position, ImageView thumnailView);
    }

    /**
     * Receives a copy of the tapped title section, built in bindTitleHolder, not the bound item
     * itself.
     */
    public interface OnMoreClickListener{
        void onMoreClick(SectionBean m);
    }

    private FragmentActivity activity;
    private LayoutInflater inflater;

    private String title;
    private String subtitle;
    private MovieGridAdapter2.MovieClickListener featureListener;
    private BannerAdapter.BannerClickListener movieClickListener;
    private OnMoreClickListener moreClickListener;
    /**
     * Owned by the adapter: setItems copies elements in, so later changes to the caller's list do
     * not reach this one.
     */
    private List<SectionBean> items = new ArrayList<>();
    private OnImageClickListener imageClickListener;

    /**
     * Gates only the CommentSelectEvent from "more" taps; banner clicks post MovieClickEvent
     * whatever this is set to.
     */
    private boolean postEvents = true;

    /**
     * When non-null, header takes position 0 and footer takes the last position, each adding one
     * to the count.
     */
    private View header;
    private View footer;

    public View getFooterView() {
        return footer;
    }

    public View getHeaderView() {
        return header;
    }

    public void setItems(List<SectionBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        // Adds one slot per attached view, e.g. 5 items with both header and footer give 7
        // positions.
        if (header == null && footer == null) {
            return items.size();
        } else if (header != null && footer == null) {
            return items.size() + 1;
        } else if (header == null && footer != null) {
            return items.size() + 1;
        } else {
            return items.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Header and footer positions are checked first; for the rest, one is subtracted exactly
        // when a header exists, e.g. with a header, position 3 reads items.get(2).type.
        if (position == 0 && header != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && footer != null) {
            return TYPE_FOOTER;
        } else if (items.size() > 0 && header != null && footer != null) {
            return items.get(position - 1).type;
        } else if (items.size() > 0 && footer != null) {
            return items.get(position).type;
        } else if (items.size() > 0 && header != null) {
            return items.get(position - 1).type;
        } else if (items.size() > 0) {
            return items.get(position).type;
        }
        // Reached only when items is empty and the position is neither header nor footer; the base
        // adapter then returns 0.
        return super.getItemViewType(position);
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void addFooter(View view) {
        this.footer = view;
        // getItemCount already includes the new footer here, so the inserted position is the last
        // one.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addHeader(View view) {
        this.header = view;
        // Inserting at 0 shifts every item position down by one.
        notifyItemInserted(0);
    }

    public SectionAdapter(FragmentActivity activity, String title, String subtitle) {
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Lets a caller turn off CommentSelectEvent posting; the other constructors keep the default
     * of true.
     */
    public SectionAdapter(FragmentActivity activity, boolean postEvents) {
        this.activity = activity;
        this.postEvents = postEvents;
    }

    public SectionAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    // 设置特色Banner点击事件
    public void setMovieClickListener(BannerAdapter.BannerClickListener movieClickListener) {
        this.movieClickListener = movieClickListener;
    }

    // 设置专辑的点击事件
    public void setFeatureListener(MovieGridAdapter2.MovieClickListener featureListener) {
        this.featureListener = featureListener;
    }

    public void setMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Converts the adapter position to an items index: only a header shifts it, e.g. position
        // 1 with a header becomes index 0, while a footer sits after the items and needs no shift.
        if (header == null && footer == null) {
            i = i - 0;
        }
        else if (header != null && footer == null) {
            i = i - 1;
        }
        else if (header == null && footer != null) {
            i = i - 0;
        }
        else {
            i = i - 1;
        }

        // HeaderHolder matches none of these branches, since header and footer views arrive ready
        // and need no binding.
        if (viewHolder instanceof FeatureHolder) {
            bindFeatureHolder((FeatureHolder) viewHolder, i);
        } else if (viewHolder instanceof TitleHolder) {
            bindTitleHolder((TitleHolder) viewHolder, i);
        } else if (viewHolder instanceof SectionHolder) {
            bindSectionHolder((SectionHolder) viewHolder, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Created once on the first call and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        // Type 0 is a movie section, 3 a title row and 5 a banner strip; header and footer wrap
        // the views supplied through addHeader and addFooter.
        switch (viewType) {
            case 0:
                View popItem = inflater.inflate(R.layout.corelrn, viewGroup, false);
                return new SectionHolder(popItem);
            case 1:
                break;
            case 2:
                break;
            case 3:

                View titleLayout = inflater.inflate(R.layout.warerefreshlv, viewGroup, false);
                return new TitleHolder(titleLayout);
            case 5:
                View featureItem = inflater.inflate(R.layout.zeroenhanceschm, viewGroup, false);
                return new FeatureHolder(featureItem);
            case TYPE_HEADER:
                return new HeaderHolder(header);
            // Header and footer reuse the same single View each time a holder is created for them.
            case TYPE_FOOTER:
                return new HeaderHolder(footer);
        }
        return null;
    }

    /**
     * Each bind replaces the child's data and click listener; the listener forwards to
     * movieClickListener when one is set and posts a MovieClickEvent even when none is set.
     */
    private void bindFeatureHolder(FeatureHolder holder, int position) {
        SectionBean featureData = items.get(position);
        holder.adapter.setData(featureData.featureData);
        holder.adapter.notifyDataSetChanged();
        holder.adapter.setMovieClickListener(new BannerAdapter.BannerClickListener() {
            @Override
            public void onMovieClick(MovieFeedBean.DataBeanX.DataBean.Movies20Bean movie) {
                if (movieClickListener != null) {
                    movieClickListener.onMovieClick(movie);
                }

                // 当点击特色数据时，发送事件
                EventBus.getInstance().post(new MovieClickEvent(movie));
            }
        });
    }

    private void bindSectionHolder(SectionHolder holder, int i) {
        SectionBean featureData = items.get(i);
        // A display_type of "2" gives a single horizontal row; any other value gives a
        // three-column grid. The layout manager is replaced on every bind because recycled holders
        // may have shown the other kind.
        boolean isHorizontal = TextUtils.equals("2", featureData.display_type);
        if (isHorizontal) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        holder.adapter.setData(featureData.featureData, false, featureData.secdisplayname, featureData.mlist_id, featureData.videoType, featureData.data_type, isHorizontal, featureData.secname, featureData.moreTitle, null);

        // With no featureListener, a recycled holder keeps whatever listener its child adapter was
        // given earlier.
        if (featureListener != null) {
            holder.adapter.setClickListener(featureListener);
        }

        holder.adapter.notifyDataSetChanged();
    }

    private void bindTitleHolder(TitleHolder holder, int i) {
        final SectionBean section = items.get(i);
        holder.titleView.setText(section.secdisplayname);

        // Only the label is hidden when moreTitle is empty; moreLayout keeps its click listener
        // either way.
        if (TextUtils.isEmpty(section.moreTitle)) {
            holder.moreView.setVisibility(View.GONE);
        } else {
            holder.moreView.setVisibility(View.VISIBLE);
        }
        holder.moreView.setText(section.moreTitle);

        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sections whose videoType equals the string from StringResolver.resolve ignore
                // the tap entirely.
                String s = StringResolver.resolve("", "");
                if (!TextUtils.equals(section.videoType, s)) {
                    // A fresh SectionBean goes to receivers; moreTitle is not copied into it.
                    SectionBean newSection = new SectionBean();
                    newSection.display_type = section.display_type;
                    newSection.data_type = section.data_type;
                    newSection.featureData = section.featureData;
                    newSection.type = section.type;
                    newSection.secname = section.secname;
                    newSection.secdisplayname = section.secdisplayname;
                    newSection.mlist_id = section.mlist_id;
                    newSection.videoType = section.videoType;

                    if (moreClickListener != null) {
                        moreClickListener.onMoreClick(newSection);
                    }

                    if (postEvents) {
                        // 传递专辑数据
                        EventBus.getInstance().post(new CommentSelectEvent(newSection));
                    }
                }
            }
        });
    }


    /**
     * Wraps the header or footer view with no extra state.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each holder creates its own BannerAdapter on a horizontal list, with nested scrolling off so
     * the outer list handles vertical scrolling.
     */
    private class FeatureHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        BannerAdapter adapter;

        FeatureHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new BannerAdapter(activity);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The "more" text set at creation is a default that bindTitleHolder overwrites with
     * section.moreTitle.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView moreView;
        RelativeLayout moreLayout;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.sp_ajl7);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.sa_aPX7);
            moreView = (TextView) itemView.findViewById(R.id.sa_abs8);
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(StringResolver.getInstance().getString(238));
        }
    }

    /**
     * The layout manager is left unset here and chosen in bindSectionHolder from the section's
     * display_type.
     */
    private class SectionHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        MovieGridAdapter2 adapter;

        SectionHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.sa_aLR2);
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new MovieGridAdapter2(activity);
            recyclerView.setAdapter(adapter);
        }
    }
}
