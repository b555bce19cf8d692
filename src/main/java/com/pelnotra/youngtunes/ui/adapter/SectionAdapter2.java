/*
 * Builds a sectioned screen from a list of DownloadItemBean entries, where each entry's type field
 * (0 to 4) picks the view type and so the holder and layout. Types 1 to 4 each host a nested
 * RecyclerView with its own adapter, which the bind methods fill from the entry's dlData, MData,
 * historyData or collectData. Every holder implements Refreshable and is recorded in a map keyed
 * by view type. The constructor subscribes to the EventBus so that a text-changed event re-runs
 * refresh on those holders. setItems replaces the data without notifying, and updateDownloadData
 * patches the first download record and pushes it to the header's nested list.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.MoviesBean;
import com.pelnotra.youngtunes.data.bean.DownloadItemBean;
import com.pelnotra.youngtunes.data.bean.MediaItemBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.ui.activity.HomeActivity;
import com.pelnotra.youngtunes.ui.activity.HistoryActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ActionListener;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.shapps.mintubeapp.utils.EventBus;

import callback.Refreshable;
import json.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Adapter for a list of sections; each item type (0 to 4) gets its own holder.
 */
public class SectionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for item type 0.
     */
    private class SideHolder extends RecyclerView.ViewHolder implements Refreshable {
        IconView icon;
        TextView title;
        TextView badge;
        TextView desc;
        RelativeLayout favoriteContainer;
        RelativeLayout historyContainer;

        public SideHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.btn_abO5);
            icon.setMyImageDrawable(344);
            favoriteContainer = itemView.findViewById(R.id.ll_aei6);
            historyContainer = itemView.findViewById(R.id.sp_aLb2);
            title = itemView.findViewById(R.id.iv_adG2);
            badge = itemView.findViewById(R.id.iv_aor9);
            desc = itemView.findViewById(R.id.sa_alt4);
            // refresh runs after every view lookup so the texts are filled at creation; any
            // exception it meets is swallowed.
            refresh();
            // The badge follows the SHOW_NEW_BADGE preference, which defaults to false;
            // bindSideHolder repeats this check on each bind so a cleared preference hides the
            // badge.
            if (PrefsHelper.getBoolean(AppContext.getContext(), AppConstants.SHOW_NEW_BADGE, false)) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }

        @Override
        public void refresh() {
            // Exceptions from StringResolver are swallowed, so a failed lookup leaves the previous
            // texts in place.
            try {
                title.setText(StringResolver.getInstance().getString(101));
                desc.setText(StringResolver.getInstance().getString(758));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holder for item type 1: the download entries.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder implements Refreshable {
        TextView version;
        TextView continueText;
        RecyclerView recyclerView;
        TextView MoreText;
        DownloadAdapter downloadAdapter;

        public HeaderHolder(View itemView) {
            super(itemView);
            version = itemView.findViewById(R.id.fl_aag8);
            continueText = itemView.findViewById(R.id.sp_aOW3);
            recyclerView = itemView.findViewById(R.id.iv_ane2);
            MoreText = itemView.findViewById(R.id.rv_acn8);
            // The version name is set once here; refresh does not touch it, so a text-changed
            // event leaves it as it was.
            version.setText(AppInfoHelper.getVersionName(App.getContext()));
            // The nested list takes no focus, has a fixed size, its own view pool and no nested
            // scrolling, so touches scroll the outer list.
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setFocusable(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // Holders are inner classes, so they read the adapter's context field for their layout
            // managers and nested adapters.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            downloadAdapter = new DownloadAdapter(context);
            recyclerView.setAdapter(downloadAdapter);
            refresh();
        }

        @Override
        public void refresh() {
            try {
                continueText.setText(StringResolver.getInstance().getString(14));
                MoreText.setText(StringResolver.getInstance().getString(754));
            } catch (Exception e) {
                System.out.println();
            }
        }
    }

    /**
     * Holder for item type 2: a horizontal list of movies.
     */
    private class ListHolder extends RecyclerView.ViewHolder implements Refreshable {
        TextView continueText;
        RecyclerView recyclerView;
        MovieListAdapter3 listAdapter;

        public ListHolder(View itemView) {
            super(itemView);
            continueText = itemView.findViewById(R.id.rv_aDk1);
            recyclerView = itemView.findViewById(R.id.iv_ane2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            listAdapter = new MovieListAdapter3(context);
            recyclerView.setAdapter(listAdapter);
            refresh();
        }

        @Override
        public void refresh() {
            try {
                continueText.setText(StringResolver.getInstance().getString(755));
                // The null check matters only when refresh is called before the nested adapter
                // exists; the constructor assigns listAdapter before calling refresh.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Holder for item type 3: the history list.
     */
    private class CardHolder extends RecyclerView.ViewHolder implements Refreshable {
        TextView sthSavedV;
        TextView registerV;
        CardView create;
        FrameLayout card;
        RecyclerView recyclerView;
        HistoryAdapter historyAdapter;
        TextView cusHd;
        LinearLayout cusTa;
        ImageView cusFrame;

        public CardHolder(View itemView) {
            super(itemView);
            // Types 3 and 4 inflate the same layout, and both hide this view and show cusFrame.
            itemView.findViewById(R.id.ll_aFf3).setVisibility(View.GONE);
            cusHd = itemView.findViewById(R.id.sa_asu4);
            registerV = itemView.findViewById(R.id.btn_aOu3);
            card = itemView.findViewById(R.id.fl_asy5);
            create = itemView.findViewById(R.id.ll_aAW9);
            sthSavedV = itemView.findViewById(R.id.sp_ajl7);
            cusTa = itemView.findViewById(R.id.sa_aPX7);
            cusFrame = itemView.findViewById(R.id.sa_abs8);
            cusFrame.setVisibility(View.VISIBLE);
            // refresh runs before the nested list is set up because it only sets the three texts.
            refresh();
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            historyAdapter = new HistoryAdapter(context);
            recyclerView.setAdapter(historyAdapter);
        }

        @Override
        public void refresh() {
            try {
                registerV.setText(StringResolver.getInstance().getString(907));
                cusHd.setText(StringResolver.getInstance().getString(899));
                sthSavedV.setText(StringResolver.getInstance().getString(101));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holder for item type 4: the collection list.
     */
    private class FeatureHolder extends RecyclerView.ViewHolder implements Refreshable {
        TextView continueText;
        LinearLayout cusTa;
        ImageView cusFrame;
        RecyclerView recyclerView;
        FavoritesAdapter favoritesAdapter;

        public FeatureHolder(View itemView) {
            super(itemView);
            // Uses the same ids as CardHolder, with continueText on the view CardHolder calls
            // sthSavedV and a FavoritesAdapter in place of the history adapter.
            itemView.findViewById(R.id.ll_aFf3).setVisibility(View.GONE);
            continueText = itemView.findViewById(R.id.sp_ajl7);
            cusTa = itemView.findViewById(R.id.sa_aPX7);
            cusFrame = itemView.findViewById(R.id.sa_abs8);
            cusFrame.setVisibility(View.VISIBLE);
            recyclerView = itemView.findViewById(R.id.sa_aLR2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            favoritesAdapter = new FavoritesAdapter(context);
            recyclerView.setAdapter(favoritesAdapter);
            refresh();
        }

        @Override
        public void refresh() {
            try {
                continueText.setText(StringResolver.getInstance().getString(758));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Listener handed to the movie list adapter.
     */
    public interface SectionListener {
        void onItemSelected(MediaItemBean jewelVO, int itemType);

        void onRefresh();
    }

    /**
     * These fields point at the most recently created holder of each kind; updateDownloadData
     * reaches the download list through headerHolder.
     */
    private HeaderHolder headerHolder;
    private SideHolder sideHolder;
    private ListHolder listHolder;
    private Context context;
    private List<DownloadItemBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private SectionListener listener;
    private int sortOrder;
    private final int pageSize;
    /**
     * Passed to the download adapter's setHideBadge each time the header section is bound.
     */
    private boolean expanded = false;
    /**
     * Keyed by view type, so creating a second holder of the same type replaces the earlier entry,
     * and only the latest holder per type is refreshed.
     */
    Map<Integer, Refreshable> holders = new HashMap<>();

    public void setListener(SectionListener listener) {
        this.listener = listener;
    }

    public SectionAdapter2(Context context) {
        this.context = context;
        // pageSize holds the screen width reported by DeviceInfo2 for this context.
        this.pageSize = DeviceInfo2.getScreenWidth(context);
        // The event subscription is made as soon as the adapter is built, before any holder
        // exists; events that arrive then find an empty map.
        loadData();
    }

    public void setSortOrder(int order) {
        this.sortOrder = order;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void loadData() {
        // Events are observed on the main thread, since refresh writes to views; null events are
        // ignored, and only one whose toString equals EVENT_TEXT_CHANGED triggers a refresh.
        EventBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o == null) {
                    return;
                }
                String dl = o.toString();
                if (TextUtils.equals(dl, AppConstants.EVENT_TEXT_CHANGED)) {
                    notifyHolders();
                }
            }

        }).subscribe(EventBus.defaultSubscriber());
    }

    /**
     * Refreshes the texts of every holder created so far.
     */
    private void notifyHolders() {
        // The try wraps the whole loop, so an exception from one holder's refresh ends the loop
        // and the holders after it are not refreshed in that pass.
        try {
            if (!holders.isEmpty()) {
                for (int position : holders.keySet()) {
                    Refreshable holder = holders.get(position);
                    if (holder == null) {
                        continue;
                    }
                    holder.refresh();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entry's own type field, so an entry with type 2 is shown by a
        // ListHolder.
        if (items != null && items.size() > 0) {
            DownloadItemBean item = items.get(position);
            return item.type;
        }
        // Falls back to the default type 0 when the list is empty.
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use from the adapter's context rather than the
        // parent's.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder viewHolder = null;

        // Each case inflates its layout, builds the holder, keeps it in the matching field where
        // there is one, and records it in holders under its view type for later refreshes.
        switch (viewType) {
            case 0:
                View layoutView = inflater.inflate(R.layout.sideconformrdrw, parent, false);
                sideHolder = new SideHolder(layoutView);
                viewHolder = sideHolder;
                holders.put(viewType, sideHolder);
                break;

            case 1:

                layoutView = inflater.inflate(R.layout.fallbfor, parent, false);
                headerHolder = new HeaderHolder(layoutView);
                viewHolder = headerHolder;
                holders.put(viewType, headerHolder);
                break;

            case 2:


                layoutView = inflater.inflate(R.layout.rulethroughmng, parent, false);
                listHolder = new ListHolder(layoutView);
                viewHolder = listHolder;
                holders.put(viewType, listHolder);
                break;
            case 3:

                layoutView = inflater.inflate(R.layout.mathresidentvl, parent, false);
                CardHolder cardHolder = new CardHolder(layoutView);
                viewHolder = cardHolder;
                holders.put(viewType, cardHolder);
                break;

            case 4:
                // Type 4 reuses type 3's layout; FeatureHolder wires the same ids to the favorites
                // list.
                layoutView = inflater.inflate(R.layout.mathresidentvl, parent, false);
                FeatureHolder featureHolder = new FeatureHolder(layoutView);
                viewHolder = featureHolder;
                holders.put(viewType, featureHolder);
                break;
        }


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the view type the holder was created for.
        if (holder instanceof SideHolder) {
            bindSideHolder((SideHolder) holder, position);
        } else if (holder instanceof HeaderHolder) {
            bindHeaderHolder((HeaderHolder) holder, position);
        } else if (holder instanceof ListHolder) {
            bindListHolder((ListHolder) holder, position);
        } else if (holder instanceof CardHolder) {
            bindCardHolder((CardHolder) holder, position);
        } else if (holder instanceof FeatureHolder) {
            bindFeatureHolder((FeatureHolder) holder, position);
        }
    }


    private void bindSideHolder(final SideHolder viewHolder, final int position) {
        if (PrefsHelper.getBoolean(AppContext.getContext(), AppConstants.SHOW_NEW_BADGE, false)) {
            viewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badge.setVisibility(View.GONE);
        }
        // Tapping the favorites area opens the favorites list; both tap areas report an event
        // before acting.
        viewHolder.favoriteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportLogTypeEvent(1);
                UIHelper.openFavList(context, 2);
            }
        });
        viewHolder.historyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportLogTypeEvent(2);
                // The history tap clears the badge preference before opening history, and the
                // following notifyDataSetChanged rebinds this holder so bindSideHolder hides the
                // badge.
                PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.SHOW_NEW_BADGE, false);
                HistoryActivity.startActivity(context);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the download entries, or the placeholder text when there are none.
     */
    private void bindHeaderHolder(final HeaderHolder viewHolder, final int position) {
        DownloadItemBean item = items.get(position);
        List<DownloadBean> listItem = item.dlData;
        if (listItem != null && listItem.size() > 0) {
            viewHolder.MoreText.setVisibility(View.GONE);
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            viewHolder.downloadAdapter.setItems(toDownloadRows(listItem));
            viewHolder.downloadAdapter.setHideBadge(expanded);
            viewHolder.downloadAdapter.notifyDataSetChanged();
        } else {
            viewHolder.MoreText.setVisibility(View.VISIBLE);
            viewHolder.recyclerView.setVisibility(View.GONE);
        }
        viewHolder.MoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MoreText acts only when the adapter's context is a HomeActivity, switching that
                // activity's viewPager to its first page.
                if (context instanceof HomeActivity) {
                    EventReporter.reportLogTypeEvent(6);

                    ((HomeActivity) context).viewPager.setCurrentItem(0);
                }
            }
        });


    }

    private void bindListHolder(final ListHolder viewHolder, final int position) {
        DownloadItemBean item = items.get(position);
        // list20 is captured by the select listener below, so taps read the list given at this
        // bind.
        List<MoviesBean.DataBeanX.DataBean.Movies20Bean> list20 = item.MData;
        viewHolder.listAdapter.setMovies(list20);
        viewHolder.listAdapter.setSelectListener(new ActionListener() {
            @Override
            public void onAction(Object picked, int position) {
                // The listener's position parameter shadows the bind position, and positions at or
                // beyond list20's size are ignored.
                if (listener != null && position < list20.size()) {
                    // A MediaItemBean is built from the picked movie's id, title and m_type_2, and
                    // reported with item.type, which is 2 here because that type produced a
                    // ListHolder.
                    MediaItemBean mediaItem = new MediaItemBean();
                    mediaItem.id = list20.get(position).getId();
                    mediaItem.title = list20.get(position).getTitle();
                    mediaItem.m_type_2 = list20.get(position).getM_type_2();
                    listener.onItemSelected(mediaItem, item.type);
                }
            }
        });
        viewHolder.listAdapter.notifyDataSetChanged();
    }


    private void bindCardHolder(final CardHolder viewHolder, final int position) {
        // The card shows only when no user is logged in and AdBrandManager reports paid mode;
        // otherwise it is hidden.
        if (!UserSyncHelper.isLoggedIn() && AdBrandManager.getInstance().isModePaid()) {
            viewHolder.card.setVisibility(View.VISIBLE);
        } else {
            viewHolder.card.setVisibility(View.GONE);
        }
        DownloadItemBean item = items.get(position);
        // In this section cusTa opens the favorites list, the same action as the side section's
        // favorites area, and cusFrame forwards its taps to cusTa.
        viewHolder.cusTa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportLogTypeEvent(1);
                UIHelper.openFavList(context, 2);
            }
        });
        viewHolder.historyAdapter.setItems(item.historyData);
        viewHolder.historyAdapter.notifyDataSetChanged();
        viewHolder.cusFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.cusTa.performClick();

            }
        });

    }


    private void bindFeatureHolder(final FeatureHolder viewHolder, final int position) {
        DownloadItemBean item = items.get(position);
        // In this section cusTa does what the side section's history tap does: it clears the badge
        // preference, opens history and rebinds every section.
        viewHolder.cusTa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportLogTypeEvent(2);
                PrefsHelper.putBoolean(AppContext.getContext(), AppConstants.SHOW_NEW_BADGE, false);
                HistoryActivity.startActivity(context);
                notifyDataSetChanged();
            }
        });

        // Each bind hands the entry's collectData to the nested favorites adapter and redraws it
        // whole.
        viewHolder.favoritesAdapter.setItems(item.collectData);
        viewHolder.favoritesAdapter.notifyDataSetChanged();

    }

    public void setItems(List<DownloadItemBean> newItems) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not reach it; no notify call is made here, so the caller must trigger a redraw, and a
        // null argument makes addAll throw.
        this.items.clear();
        this.items.addAll(newItems);
    }

    /**
     * Replaces the data of the first download entry and refreshes it.
     *
     * @param resource the new data
     */
    /** The download list's rows: one flat record for each stored download. */
    private static List<DownloadItemBean> toDownloadRows(List<DownloadBean> records) {
        // Wraps each DownloadBean in a new DownloadItemBean through setData, keeping input order;
        // an empty input gives an empty list.
        List<DownloadItemBean> rows = new ArrayList<>();
        for (DownloadBean record : records) {
            DownloadItemBean row = new DownloadItemBean();
            row.setData(record);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Every type-1 entry with a non-empty dlData is patched in place, and the rows are rebuilt
     * from its whole list. For example, with four records, four rows are rebuilt, but only row 0
     * is redrawn.
     */
    public void updateDownloadData(DownloadBean resource) {
        try {
            if (items != null && items.size() > 0) {
                for (DownloadItemBean item : items) {
                    int type = item.type;
                    if (type == 1) {
                        List<DownloadBean> list = item.dlData;
                        if (list != null && list.size() > 0) {
                            // Only the first record receives the new resource; the other records
                            // are left as they were.
                            item.dlData.get(0).setData(resource);
                            final List<DownloadItemBean> rows = toDownloadRows(list);
                            // If no header holder has been created yet, only the entry data
                            // changes, and bindHeaderHolder shows it the next time that section is
                            // bound.
                            if (headerHolder != null && headerHolder.downloadAdapter != null) {
                                // The data changes on the calling thread, while the nested adapter
                                // update is posted through ThreadUtils.runOnUiThread.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        headerHolder.downloadAdapter.setItems(rows);
                                        headerHolder.downloadAdapter.notifyItemChanged(0);
                                    }
                                });
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
        }

    }


}
