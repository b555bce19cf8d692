/*
 * Shows search results as rows of up to five songs in a RecyclerView, where each adapter position
 * is one list of song beans spread over five fixed slots in one inflated layout. The caller passes
 * in the rows through setItems, a map of downloaded ids through setDownloadedSongs and click
 * callbacks through setListener, and must notify the adapter itself after changing data. For each
 * slot, binding fills the text and cover and then shows one of three things: a status icon, a
 * pending progress bar or a circular progress ring. Which one it shows depends on two preferences,
 * the downloaded map and a database lookup of the stored download record. Tapping a thumbnail
 * stores that the download tip was shown and rebinds every row, so the badge disappears from every
 * slot at once.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.SearchAllBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.CircleProgressView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses a single view type: every position inflates the same five-slot layout, and the row's inner
 * list is spread by index, so index 0 fills slot 1 and index 4 fills slot 5.
 */
public class DiscMixtureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the last value given to setKeyword; it is null until that setter is called.
     */
    private String keyword;
    /**
     * Screen width read once from DeviceInfo2 when the adapter is built; the view holder reads the
     * width again on its own when it sizes each row.
     */
    private final int screenWidth;
    /**
     * May stay null; every click handler checks it first, so taps before setListener has been
     * called do nothing.
     */
    private DiscMixtureListener listener;
    /**
     * Supplies the context for inflating, preference reads and writes, image loading and the row
     * width lookup in the inner view holder.
     */
    private Activity activity;
    /**
     * Created on the first onCreateViewHolder call and reused for every later row.
     */
    private LayoutInflater inflater;


    /**
     * One inner list per adapter position. The outer list belongs to this adapter, while the inner
     * lists are the caller's own objects. Only inner indexes 0 to 4 are ever drawn.
     */
    private List<List<SearchAllBean.SearceAllSearchYoutubeBean>> items = new ArrayList<>();
    /**
     * Keyed by youtube_id; a non-null value for an item's id marks it as downloaded and skips the
     * database query. setDownloadedSongs replaces this whole reference, so it can become null.
     */
    private Map<String, DownloadBean> downloadedSongs = new HashMap<>();

    /**
     * Reads the screen width straight away, so the activity must be ready to report its display
     * metrics when the adapter is built.
     */
    public DiscMixtureAdapter(Activity activity) {
        this.activity = activity;
        this.screenWidth = com.pelnotra.youngtunes.util.DeviceInfo2.getScreenWidth(activity);
    }
    
    /**
     * Copies the caller's rows into the adapter's own outer list. A null argument is ignored and
     * leaves the current rows in place. It does not notify the RecyclerView, so the caller has to
     * call a notify method after it.
     */
    public void setItems(List<List<SearchAllBean.SearceAllSearchYoutubeBean>> items) {
        if (items != null) {
            // Clearing before adding replaces the rows instead of appending. For example, calling
            // it with three rows and then with two leaves two rows.
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * Keeps the caller's map object itself rather than a copy, so later changes to that map show
     * up on the next bind. Passing null turns off the map shortcut, and every item then goes
     * through queryDownload.
     */
    public void setDownloadedSongs(Map<String, DownloadBean> downloadedSongs) {
        this.downloadedSongs = downloadedSongs;
    }

    /**
     * Replaces any earlier listener. Passing null turns off all three click actions and also stops
     * the thumbnail tap from recording the tip.
     */
    public void setListener(DiscMixtureListener listener) {
        this.listener = listener;
    }

    /**
     * Counts rows, not songs: three rows holding five, five and two songs give a count of 3.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Defers to RecyclerView.Adapter, whose default gives 0 for every position, so
     * onCreateViewHolder always receives the same viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Binds only holders of this adapter's own type; any other holder is left unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DiscMixtureViewHolder) {
            bindRow((DiscMixtureViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use so that the constructor does not have to set it up.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        
        // Passing the parent with attachToRoot false gives the root view layout params from the
        // parent. The holder constructor depends on this, because it reads and changes those
        // params to set the row width.
        View v = inflater.inflate(R.layout.discmixturedlt, parent, false);
        return new DiscMixtureViewHolder(v);
    }

    // Looks up a stored download by id, trying the mp3 entry first and then the mp4 one.
    private DownloadBean queryDownload(String youtubeId) {
        // whereIn with a single value works as an equality match on youtube_id. The stored key is
        // the item id with "mp3" added. This runs on the thread that binds rows, and each call
        // makes up to two queries.
        ArrayList list = DbManager.getOrm()
                .query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", youtubeId + "mp3"));
        // A null or empty result falls through to the mp4 lookup. When more than one row matches,
        // the first one the ORM returns is used.
        if (list != null && list.size() > 0) {
            return (DownloadBean) list.get(0);
        }
        // Reached only when there is no mp3 record, so an id stored under both suffixes always
        // resolves to the mp3 entry.
        ArrayList videoList = DbManager.getOrm()
                .query(QueryBuilder.create(DownloadBean.class).whereIn("youtube_id", youtubeId + "mp4"));
        if (videoList != null && videoList.size() > 0) {
            return (DownloadBean) videoList.get(0);
        }
        // Null tells the bind methods that nothing is stored for this id in either form, and they
        // then show icon 400.
        return null;
    }

    /**
     * Fills one row's slots from the beans at that position. Binding order matters: each slot is
     * hidden first and shown only after its bean has been bound.
     */
    private void bindRow(DiscMixtureViewHolder holder, int position) {
        List<SearchAllBean.SearceAllSearchYoutubeBean> rowItems = items.get(position);

        // Holders are recycled, so a holder last bound to a full row would otherwise keep showing
        // stale slots 4 and 5 when it is reused for a row of three.
        holder.slot1ItemContainer.setVisibility(View.GONE);
        holder.slot2ItemContainer.setVisibility(View.GONE);
        holder.slot3ItemContainer.setVisibility(View.GONE);
        holder.slot4ItemContainer.setVisibility(View.GONE);
        holder.slot5ItemContainer.setVisibility(View.GONE);

        // With a row of three beans, slots 1 to 3 become visible and slots 4 and 5 stay gone. An
        // empty row leaves all five slots hidden.
        for (int i = 0; i < rowItems.size(); i++) {
            SearchAllBean.SearceAllSearchYoutubeBean item = rowItems.get(i);
            // There is no default case, so beans at index 5 and above are skipped without error.
            switch (i) {
                case 0:
                    bindFirstItem(holder, item);
                    holder.slot1ItemContainer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    bindSecondItem(holder, item);
                    holder.slot2ItemContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    bindThirdItem(holder, item);
                    holder.slot3ItemContainer.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    bindFourthItem(holder, item);
                    holder.slot4ItemContainer.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    bindFifthItem(holder, item);
                    holder.slot5ItemContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Binds the bean into slot 1. It sets the text and cover, picks the download status view, and
     * then attaches fresh click listeners that capture this bean.
     */
    private void bindFirstItem(DiscMixtureViewHolder holder, SearchAllBean.SearceAllSearchYoutubeBean item) {
        // Each text setter overwrites what a recycled holder last showed, so no old values are
        // left behind.
        holder.slot1Title.setText(item.description);
        holder.slot1Artist.setText(item.artist_name);
        holder.slot1Duration.setText(item.length_formated);
        // The raw browser_count is passed through CountFormatter together with the activity before
        // it is shown.
        holder.slot1PlayCount.setText(com.pelnotra.youngtunes.util.CountFormatter.format(activity, item.browser_count));

        // The placeholder drawable is passed along with the cover URL, which lets ImageLoader show
        // something until the cover loads.
        ImageLoader.loadImage(activity, holder.slot1Cover, item.cover, R.drawable.thenrecursivespll);

        // Both flags are read from preferences on every bind, so a change to either one takes
        // effect on the next rebind.
        boolean downloadEnabled = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_ENABLED, false);
        // The || short-circuits, so the unlocked flag is read only when the enabled flag is false.
        // Either flag alone turns on the download state views.
        boolean showDownloadState = downloadEnabled
                || (Boolean) com.pelnotra.youngtunes.util.PrefsUtil.get(activity, AppConstants.KEY_DOWNLOAD_UNLOCKED, Boolean.FALSE);
        // When download state is off, this GONE remains the final badge value. When it is on, the
        // tip check below overwrites it.
        holder.slot1Badge.setVisibility(showDownloadState ? View.VISIBLE : View.GONE);

        IconView statusIcon = holder.slot1StatusIcon;
        CircleProgressView progressRing = holder.slot1ProgressRing;
        View pendingProgress = holder.slot1PendingProgress;

        // After a thumbnail tap, this becomes true for every slot in every row, because the value
        // is a single shared preference.
        boolean tipShown = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, false);
        // In the end, the badge is shown only when download state is on and the tip has not been
        // shown. For example, enabled=true and tipShown=false shows it, and the first thumbnail
        // tap hides it.
        if (showDownloadState) {
            if (tipShown) {
                holder.slot1Badge.setVisibility(View.GONE);
            } else {
                holder.slot1Badge.setVisibility(View.VISIBLE);
            }

            // The map is checked first, so items it already knows skip the database lookup and
            // show icon 441.
            if (downloadedSongs != null && downloadedSongs.get(item.youtube_id) != null) {
                holder.slot1PendingProgress.setVisibility(View.GONE);
                progressRing.setVisibility(View.GONE);
                statusIcon.setMyImageDrawable(441);
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                // totalSize is used only by the ring check below, where a value of 0 or less keeps
                // the ring hidden.
                long totalSize = item.getTotalSize();
                // Returns the mp3 record if one exists, otherwise the mp4 record, otherwise null.
                DownloadBean downloadBean = queryDownload(item.youtube_id);

                if (downloadBean != null) {
                    // The checks run in a fixed priority: stored status 8, stored status 1, stored
                    // status 300, stored type 7, and only then the bean's own in-memory status and
                    // type. The first match decides what is shown.
                    if (downloadBean.getDownStatus() == 8) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (downloadBean.getDownStatus() == 1) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.VISIBLE);
                        statusIcon.setVisibility(View.GONE);
                    } else if (downloadBean.getDownStatus() == 300) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (downloadBean.type == 7) {
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (item.getDownStatus() == 8) {
                        statusIcon.setVisibility(View.VISIBLE);
                        pendingProgress.setVisibility(View.GONE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (item.getDownType() == 3) {
                        // Both conditions are needed. For example, status 2 with totalSize 0 falls
                        // to the pending bar instead of the ring.
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            statusIcon.setVisibility(View.GONE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.VISIBLE);
                            // Multiplies by 360 before dividing by 100, so a progress of 45 gives
                            // 16200 / 100 = 162 on the ring.
                            progressRing.setProgress(360 * item.getProgress() / 100);
                        } else if (item.getDownStatus() == 8) {
                            statusIcon.setVisibility(View.VISIBLE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setMyImageDrawable(441);
                        } else {
                            // Any other status under downType 3 shows the pending bar.
                            pendingProgress.setVisibility(View.VISIBLE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // Covers a stored record that matched none of the branches above; it shows
                        // the pending bar.
                        pendingProgress.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    // No stored record under either suffix: both progress views are hidden and
                    // icon 400 is shown.
                    pendingProgress.setVisibility(View.GONE);
                    progressRing.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setMyImageDrawable(400);
                }
            }
        } else {
            // Download state is off. A plain drawable is loaded through AppContext here, instead
            // of the setMyImageDrawable codes used in the branches above.
            pendingProgress.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageDrawable(com.pelnotra.youngtunes.util.AppContext.getDrawable(R.drawable.sizenavigaterng));
            progressRing.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind so that a recycled holder does not call back with
        // the bean it showed before. A tap here calls onItemPlay.
        holder.slot1MenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemPlay(item);
            }
        });

        // Tapping the slot container calls onItemClick with this slot's bean.
        holder.slot1ItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(item);
            }
        });

        // Thumbnail click also marks the download tip as shown
        holder.slot1ThumbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference write and the rebind both sit inside the null check, so with no
                // listener the tip is not recorded.
                if (listener != null) {
                    listener.onItemDismissed(item);
                    PrefsHelper.putBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, true);
                    // Rebinds every row rather than just this slot, because the tipShown flag
                    // changes the badge in all slots.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds the bean into slot 2 with the same order as slot 1: text and cover, download status
     * view, then listeners.
     */
    private void bindSecondItem(DiscMixtureViewHolder holder, SearchAllBean.SearceAllSearchYoutubeBean item) {
        holder.slot2Title.setText(item.description);
        holder.slot2Artist.setText(item.artist_name);
        holder.slot2Duration.setText(item.length_formated);
        holder.slot2PlayCount.setText(com.pelnotra.youngtunes.util.CountFormatter.format(activity, item.browser_count));

        // Uses the same placeholder as the other slots until the cover loads.
        ImageLoader.loadImage(activity, holder.slot2Cover, item.cover, R.drawable.thenrecursivespll);

        boolean downloadEnabled = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_ENABLED, false);
        // Same rule as the other slots: either preference flag turns on the download views.
        boolean showDownloadState = downloadEnabled
                || (Boolean) com.pelnotra.youngtunes.util.PrefsUtil.get(activity, AppConstants.KEY_DOWNLOAD_UNLOCKED, Boolean.FALSE);
        // This visibility is final only when download state is off; otherwise tipShown decides it
        // just below.
        holder.slot2Badge.setVisibility(showDownloadState ? View.VISIBLE : View.GONE);

        // The field is declared as AppCompatImageView. The view with this id must really be a
        // IconView, or this cast throws.
        IconView statusIcon = (IconView) holder.slot2StatusIcon;
        CircleProgressView progressRing = holder.slot2ProgressRing;
        View pendingProgress = holder.slot2PendingProgress;

        // Shared preference, so one thumbnail tap in any slot hides this badge after the rebind.
        boolean tipShown = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, false);
        if (showDownloadState) {
            if (tipShown) {
                holder.slot2Badge.setVisibility(View.GONE);
            } else {
                holder.slot2Badge.setVisibility(View.VISIBLE);
            }

            // A non-null entry in the map takes priority over the database and shows icon 441.
            if (downloadedSongs != null && downloadedSongs.get(item.youtube_id) != null) {
                holder.slot2PendingProgress.setVisibility(View.GONE);
                progressRing.setVisibility(View.GONE);
                statusIcon.setMyImageDrawable(441);
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                long totalSize = item.getTotalSize();
                // queryDownload tries the mp3 key first and then the mp4 key.
                DownloadBean downloadBean = queryDownload(item.youtube_id);

                if (downloadBean != null) {
                    // Checked in order: stored status 8 shows 441, status 1 shows the pending bar,
                    // status 300 shows 430, type 7 shows 430.
                    if (downloadBean.getDownStatus() == 8) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (downloadBean.getDownStatus() == 1) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.VISIBLE);
                        statusIcon.setVisibility(View.GONE);
                    } else if (downloadBean.getDownStatus() == 300) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setMyImageDrawable(430);
                    } else if (downloadBean.type == 7) {
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(430);
                    } else if (item.getDownStatus() == 8) {
                        statusIcon.setVisibility(View.VISIBLE);
                        pendingProgress.setVisibility(View.GONE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (item.getDownType() == 3) {
                        // The ring needs downType 3, status 2 and a positive totalSize. A progress
                        // of 100 gives 360, a full circle.
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            statusIcon.setVisibility(View.GONE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.VISIBLE);
                            progressRing.setProgress(360 * item.getProgress() / 100);
                        } else if (item.getDownStatus() == 8) {
                            statusIcon.setVisibility(View.VISIBLE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setMyImageDrawable(441);
                        } else {
                            pendingProgress.setVisibility(View.VISIBLE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // A stored record that matched no branch shows the pending bar.
                        pendingProgress.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    // With no stored record, icon 400 is shown and both progress views are hidden.
                    pendingProgress.setVisibility(View.GONE);
                    progressRing.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setMyImageDrawable(400);
                }
            }
        } else {
            // Download state is off: the badge keeps its GONE from above and the icon shows the
            // plain drawable.
            pendingProgress.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageDrawable(com.pelnotra.youngtunes.util.AppContext.getDrawable(R.drawable.sizenavigaterng));
            progressRing.setVisibility(View.GONE);
        }

        // A tap on the menu button calls onItemPlay, not onItemClick.
        holder.slot2MenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemPlay(item);
            }
        });

        holder.slot2ItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean captured at this bind, so it always matches what slot 2
                // currently shows.
                if (listener != null) listener.onItemClick(item);
            }
        });

        // Thumbnail click also marks the download tip as shown
        holder.slot2ThumbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order inside the guard: notify the listener, store the flag, then rebind
                // everything.
                if (listener != null) {
                    listener.onItemDismissed(item);
                    PrefsHelper.putBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds the bean into slot 3, following the same steps and status priority as the other slots.
     */
    private void bindThirdItem(DiscMixtureViewHolder holder, SearchAllBean.SearceAllSearchYoutubeBean item) {
        holder.slot3Title.setText(item.description);
        holder.slot3Artist.setText(item.artist_name);
        holder.slot3Duration.setText(item.length_formated);
        holder.slot3PlayCount.setText(com.pelnotra.youngtunes.util.CountFormatter.format(activity, item.browser_count));

        // Cover and placeholder are loaded the same way as in the other slots.
        ImageLoader.loadImage(activity, holder.slot3Cover, item.cover, R.drawable.thenrecursivespll);

        boolean downloadEnabled = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_ENABLED, false);
        // Either flag is enough; the second is read only when the first is false.
        boolean showDownloadState = downloadEnabled
                || (Boolean) com.pelnotra.youngtunes.util.PrefsUtil.get(activity, AppConstants.KEY_DOWNLOAD_UNLOCKED, Boolean.FALSE);
        holder.slot3Badge.setVisibility(showDownloadState ? View.VISIBLE : View.GONE);

        // The view with this id must be a IconView, or this cast throws.
        IconView statusIcon = (IconView) holder.slot3StatusIcon;
        CircleProgressView progressRing = holder.slot3ProgressRing;
        View pendingProgress = holder.slot3PendingProgress;

        // Combined with showDownloadState, the badge is visible only before the tip has been
        // recorded.
        boolean tipShown = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, false);
        if (showDownloadState) {
            if (tipShown) {
                holder.slot3Badge.setVisibility(View.GONE);
            } else {
                holder.slot3Badge.setVisibility(View.VISIBLE);
            }

            // Known downloads in the map skip queryDownload entirely.
            if (downloadedSongs != null && downloadedSongs.get(item.youtube_id) != null) {
                holder.slot3PendingProgress.setVisibility(View.GONE);
                progressRing.setVisibility(View.GONE);
                statusIcon.setMyImageDrawable(441);
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                long totalSize = item.getTotalSize();
                // A null result leads to icon 400 further down.
                DownloadBean downloadBean = queryDownload(item.youtube_id);

                if (downloadBean != null) {
                    // The stored record's status and type are checked before the bean's own state.
                    if (downloadBean.getDownStatus() == 8) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (downloadBean.getDownStatus() == 1) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.VISIBLE);
                        statusIcon.setVisibility(View.GONE);
                    } else if (downloadBean.getDownStatus() == 300) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        // Stored status 300 shows icon 430 in this slot.
                        statusIcon.setMyImageDrawable(430);
                    } else if (downloadBean.type == 7) {
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        // Type 7 is reached only when the stored status is not 8, 1 or 300.
                        statusIcon.setMyImageDrawable(430);
                    } else if (item.getDownStatus() == 8) {
                        statusIcon.setVisibility(View.VISIBLE);
                        pendingProgress.setVisibility(View.GONE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (item.getDownType() == 3) {
                        // For example, a progress of 25 with status 2 and a positive totalSize
                        // sets the ring to 9000 / 100 = 90.
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            statusIcon.setVisibility(View.GONE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.VISIBLE);
                            progressRing.setProgress(360 * item.getProgress() / 100);
                        } else if (item.getDownStatus() == 8) {
                            statusIcon.setVisibility(View.VISIBLE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setMyImageDrawable(441);
                        } else {
                            pendingProgress.setVisibility(View.VISIBLE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // Falls back to the pending bar when the record matched nothing above.
                        pendingProgress.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    pendingProgress.setVisibility(View.GONE);
                    progressRing.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setMyImageDrawable(400);
                }
            }
        } else {
            // Download state is off: the progress views are hidden and the plain drawable is
            // shown.
            pendingProgress.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageDrawable(com.pelnotra.youngtunes.util.AppContext.getDrawable(R.drawable.sizenavigaterng));
            progressRing.setVisibility(View.GONE);
        }

        // Tapping the menu button calls onItemPlay with this slot's bean.
        holder.slot3MenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemPlay(item);
            }
        });

        holder.slot3ItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(item);
            }
        });

        // Thumbnail click also marks the download tip as shown
        holder.slot3ThumbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the tap changes nothing, not even the tip flag.
                if (listener != null) {
                    listener.onItemDismissed(item);
                    PrefsHelper.putBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds the bean into slot 4 with the same steps as the other slots.
     */
    private void bindFourthItem(DiscMixtureViewHolder holder, SearchAllBean.SearceAllSearchYoutubeBean item) {
        holder.slot4Title.setText(item.description);
        holder.slot4Artist.setText(item.artist_name);
        holder.slot4Duration.setText(item.length_formated);
        // The count is formatted with the activity as context, like in every slot.
        holder.slot4PlayCount.setText(com.pelnotra.youngtunes.util.CountFormatter.format(activity, item.browser_count));

        ImageLoader.loadImage(activity, holder.slot4Cover, item.cover, R.drawable.thenrecursivespll);

        boolean downloadEnabled = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_ENABLED, false);
        // The unlocked flag, read through PrefsUtil, counts only when the enabled flag is false.
        boolean showDownloadState = downloadEnabled
                || (Boolean) com.pelnotra.youngtunes.util.PrefsUtil.get(activity, AppConstants.KEY_DOWNLOAD_UNLOCKED, Boolean.FALSE);
        holder.slot4Badge.setVisibility(showDownloadState ? View.VISIBLE : View.GONE);

        // The view with this id must be a IconView, or this cast throws.
        IconView statusIcon = (IconView) holder.slot4StatusIcon;
        CircleProgressView progressRing = holder.slot4ProgressRing;
        View pendingProgress = holder.slot4PendingProgress;

        // One tip flag is shared by all slots and rows.
        boolean tipShown = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, false);
        if (showDownloadState) {
            if (tipShown) {
                holder.slot4Badge.setVisibility(View.GONE);
            } else {
                holder.slot4Badge.setVisibility(View.VISIBLE);
            }

            // The map lookup runs first and avoids the database for known downloads.
            if (downloadedSongs != null && downloadedSongs.get(item.youtube_id) != null) {
                holder.slot4PendingProgress.setVisibility(View.GONE);
                progressRing.setVisibility(View.GONE);
                statusIcon.setMyImageDrawable(441);
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                long totalSize = item.getTotalSize();
                // Each bind that reaches this line can run up to two queries for this slot.
                DownloadBean downloadBean = queryDownload(item.youtube_id);

                if (downloadBean != null) {
                    // Stored status 8 shows icon 441, as a map hit does.
                    if (downloadBean.getDownStatus() == 8) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (downloadBean.getDownStatus() == 1) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.VISIBLE);
                        statusIcon.setVisibility(View.GONE);
                    } else if (downloadBean.getDownStatus() == 300) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        // Stored status 300 shows icon 430 here.
                        statusIcon.setMyImageDrawable(430);
                    } else if (downloadBean.type == 7) {
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(430);
                    } else if (item.getDownStatus() == 8) {
                        statusIcon.setVisibility(View.VISIBLE);
                        pendingProgress.setVisibility(View.GONE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (item.getDownType() == 3) {
                        // With status 2 and totalSize 0, the ring stays hidden and the pending bar
                        // shows instead.
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            statusIcon.setVisibility(View.GONE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.VISIBLE);
                            progressRing.setProgress(360 * item.getProgress() / 100);
                        } else if (item.getDownStatus() == 8) {
                            statusIcon.setVisibility(View.VISIBLE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setMyImageDrawable(441);
                        } else {
                            pendingProgress.setVisibility(View.VISIBLE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setVisibility(View.GONE);
                        }
                    } else {
                        pendingProgress.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    pendingProgress.setVisibility(View.GONE);
                    progressRing.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    // No record under either suffix shows icon 400.
                    statusIcon.setMyImageDrawable(400);
                }
            }
        } else {
            pendingProgress.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            // Download state is off, so no status code is looked up and the plain drawable is
            // used.
            statusIcon.setImageDrawable(com.pelnotra.youngtunes.util.AppContext.getDrawable(R.drawable.sizenavigaterng));
            progressRing.setVisibility(View.GONE);
        }

        // The menu button calls onItemPlay.
        holder.slot4MenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemPlay(item);
            }
        });

        holder.slot4ItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(item);
            }
        });

        // Thumbnail click also marks the download tip as shown
        holder.slot4ThumbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written only when a listener is set, and then every row is rebound.
                if (listener != null) {
                    listener.onItemDismissed(item);
                    PrefsHelper.putBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds the bean into slot 5, the last slot drawn. Beans after index 4 in a row never reach a
     * bind method.
     */
    private void bindFifthItem(DiscMixtureViewHolder holder, SearchAllBean.SearceAllSearchYoutubeBean item) {
        holder.slot5Title.setText(item.description);
        holder.slot5Artist.setText(item.artist_name);
        holder.slot5Duration.setText(item.length_formated);
        holder.slot5PlayCount.setText(com.pelnotra.youngtunes.util.CountFormatter.format(activity, item.browser_count));

        // Loads the cover with the same placeholder as the other slots.
        ImageLoader.loadImage(activity, holder.slot5Cover, item.cover, R.drawable.thenrecursivespll);

        boolean downloadEnabled = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_ENABLED, false);
        // Either flag turns on the download status views.
        boolean showDownloadState = downloadEnabled
                || (Boolean) com.pelnotra.youngtunes.util.PrefsUtil.get(activity, AppConstants.KEY_DOWNLOAD_UNLOCKED, Boolean.FALSE);
        holder.slot5Badge.setVisibility(showDownloadState ? View.VISIBLE : View.GONE);

        // The view with this id must be a IconView, or this cast throws.
        IconView statusIcon = (IconView) holder.slot5StatusIcon;
        CircleProgressView progressRing = holder.slot5ProgressRing;
        View pendingProgress = holder.slot5PendingProgress;

        // Read again on every bind, so the rebind after a thumbnail tap sees the new value.
        boolean tipShown = PrefsHelper.getBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, false);
        if (showDownloadState) {
            if (tipShown) {
                holder.slot5Badge.setVisibility(View.GONE);
            } else {
                holder.slot5Badge.setVisibility(View.VISIBLE);
            }

            // A map entry for this id shows 441 with no query.
            if (downloadedSongs != null && downloadedSongs.get(item.youtube_id) != null) {
                holder.slot5PendingProgress.setVisibility(View.GONE);
                progressRing.setVisibility(View.GONE);
                statusIcon.setMyImageDrawable(441);
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                long totalSize = item.getTotalSize();
                DownloadBean downloadBean = queryDownload(item.youtube_id);

                if (downloadBean != null) {
                    // The stored record is checked in this order: status 8, 1, 300, then type 7.
                    if (downloadBean.getDownStatus() == 8) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (downloadBean.getDownStatus() == 1) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.VISIBLE);
                        statusIcon.setVisibility(View.GONE);
                    } else if (downloadBean.getDownStatus() == 300) {
                        progressRing.setVisibility(View.GONE);
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setMyImageDrawable(430);
                    } else if (downloadBean.type == 7) {
                        pendingProgress.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(430);
                    } else if (item.getDownStatus() == 8) {
                        statusIcon.setVisibility(View.VISIBLE);
                        pendingProgress.setVisibility(View.GONE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setMyImageDrawable(441);
                    } else if (item.getDownType() == 3) {
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            statusIcon.setVisibility(View.GONE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.VISIBLE);
                            // For example, a progress of 60 gives 21600 / 100 = 216 on the ring.
                            progressRing.setProgress(360 * item.getProgress() / 100);
                        } else if (item.getDownStatus() == 8) {
                            statusIcon.setVisibility(View.VISIBLE);
                            pendingProgress.setVisibility(View.GONE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setMyImageDrawable(441);
                        } else {
                            pendingProgress.setVisibility(View.VISIBLE);
                            progressRing.setVisibility(View.GONE);
                            statusIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // A record that matched no branch shows the pending bar.
                        pendingProgress.setVisibility(View.VISIBLE);
                        progressRing.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    // Without a stored record, both progress views are hidden and icon 400 is
                    // shown.
                    pendingProgress.setVisibility(View.GONE);
                    progressRing.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setMyImageDrawable(400);
                }
            }
        } else {
            // Download state is off: the plain drawable is shown and both progress views are
            // hidden.
            pendingProgress.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageDrawable(com.pelnotra.youngtunes.util.AppContext.getDrawable(R.drawable.sizenavigaterng));
            progressRing.setVisibility(View.GONE);
        }

        // The menu button calls onItemPlay with this slot's bean.
        holder.slot5MenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemPlay(item);
            }
        });

        holder.slot5ItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this slot's bean to onItemClick.
                if (listener != null) listener.onItemClick(item);
            }
        });

        // Thumbnail click also marks the download tip as shown
        holder.slot5ThumbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the guard: the listener call, then the stored tip flag, then a full
                // rebind.
                if (listener != null) {
                    listener.onItemDismissed(item);
                    PrefsHelper.putBoolean(activity, AppConstants.KEY_DOWNLOAD_TIP_SHOWN, true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Callbacks that receive the bean of the tapped slot: the menu button triggers onItemPlay, the
     * slot container triggers onItemClick, and the thumbnail triggers onItemDismissed.
     */
    public interface DiscMixtureListener {
        void onRefresh();
        void onItemDismissed(SearchAllBean.SearceAllSearchYoutubeBean item);
        void onItemClick(SearchAllBean.SearceAllSearchYoutubeBean item);
        void onItemPlay(SearchAllBean.SearceAllSearchYoutubeBean item);
    }

    /**
     * Looks up all 65 slot views once, when the holder is created, so binding does no view
     * searches. As a non-static inner class, it reaches the adapter's activity when sizing the
     * row.
     */
    private class DiscMixtureViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each slot has the same thirteen fields; bindRow changes the container's visibility to
         * show or hide the whole slot.
         */
        LinearLayout slot1ItemContainer;
        ImageView slot1Cover;
        TextView slot1Duration;
        TextView slot1Title;
        TextView slot1PlayCount;
        TextView slot1Artist;
        /**
         * The action row field is filled in the constructor, but the bind methods never touch it.
         */
        LinearLayout slot1ActionRow;
        RelativeLayout slot1ThumbLayout;
        IconView slot1StatusIcon;
        ProgressBar slot1PendingProgress;
        CircleProgressView slot1ProgressRing;
        View slot1Badge;
        AppCompatImageView slot1MenuButton;

        LinearLayout slot2ItemContainer;
        ImageView slot2Cover;
        TextView slot2Duration;
        TextView slot2Title;
        TextView slot2PlayCount;
        TextView slot2Artist;
        LinearLayout slot2ActionRow;
        RelativeLayout slot2ThumbLayout;
        /**
         * Slots 2 to 5 declare the status icon as AppCompatImageView. The bind methods cast it
         * back to IconView.
         */
        AppCompatImageView slot2StatusIcon;
        ProgressBar slot2PendingProgress;
        CircleProgressView slot2ProgressRing;
        View slot2Badge;
        AppCompatImageView slot2MenuButton;

        LinearLayout slot3ItemContainer;
        ImageView slot3Cover;
        TextView slot3Duration;
        TextView slot3Title;
        TextView slot3PlayCount;
        TextView slot3Artist;
        LinearLayout slot3ActionRow;
        RelativeLayout slot3ThumbLayout;
        AppCompatImageView slot3StatusIcon;
        ProgressBar slot3PendingProgress;
        CircleProgressView slot3ProgressRing;
        View slot3Badge;
        AppCompatImageView slot3MenuButton;

        LinearLayout slot4ItemContainer;
        ImageView slot4Cover;
        TextView slot4Duration;
        TextView slot4Title;
        TextView slot4PlayCount;
        TextView slot4Artist;
        LinearLayout slot4ActionRow;
        RelativeLayout slot4ThumbLayout;
        AppCompatImageView slot4StatusIcon;
        ProgressBar slot4PendingProgress;
        CircleProgressView slot4ProgressRing;
        View slot4Badge;
        AppCompatImageView slot4MenuButton;

        LinearLayout slot5ItemContainer;
        ImageView slot5Cover;
        TextView slot5Duration;
        TextView slot5Title;
        TextView slot5PlayCount;
        TextView slot5Artist;
        LinearLayout slot5ActionRow;
        RelativeLayout slot5ThumbLayout;
        AppCompatImageView slot5StatusIcon;
        ProgressBar slot5PendingProgress;
        CircleProgressView slot5ProgressRing;
        View slot5Badge;
        AppCompatImageView slot5MenuButton;
        
        /**
         * Each findViewById result is assigned to a typed field. If the view at an id has a
         * different type, the assignment throws a ClassCastException while the holder is being
         * built.
         */
        public DiscMixtureViewHolder(@NonNull View itemView) {
            super(itemView);

            // The ids follow no naming pattern, so each slot's lookups must be kept together with
            // the matching field; the only link between a field and its view is this line.
            slot1ItemContainer = itemView.findViewById(R.id.btn_atj7);
            slot1Cover = itemView.findViewById(R.id.iv_aOW2);
            slot1Duration = itemView.findViewById(R.id.rl_aGL9);
            slot1Title = itemView.findViewById(R.id.btn_aSN4);
            slot1PlayCount = itemView.findViewById(R.id.fl_aJy1);
            slot1Artist = itemView.findViewById(R.id.sp_anG0);
            slot1ActionRow = itemView.findViewById(R.id.rv_aRU0);
            slot1ThumbLayout = itemView.findViewById(R.id.iv_acU5);
            slot1StatusIcon = itemView.findViewById(R.id.fl_acI1);
            slot1PendingProgress = itemView.findViewById(R.id.sp_alp7);
            slot1ProgressRing = itemView.findViewById(R.id.ll_abY4);
            slot1Badge = itemView.findViewById(R.id.ll_adR5);
            slot1MenuButton = itemView.findViewById(R.id.fl_adA0);

            slot2ItemContainer = itemView.findViewById(R.id.ll_atJ6);
            slot2Cover = itemView.findViewById(R.id.rl_adi4);
            slot2Duration = itemView.findViewById(R.id.ll_aGL1);
            slot2Title = itemView.findViewById(R.id.rv_apg9);
            slot2PlayCount = itemView.findViewById(R.id.iv_aTb3);
            slot2Artist = itemView.findViewById(R.id.ll_anI5);
            slot2ActionRow = itemView.findViewById(R.id.sp_aRw0);
            slot2ThumbLayout = itemView.findViewById(R.id.ll_aJY0);
            slot2StatusIcon = itemView.findViewById(R.id.iv_acI6);
            slot2PendingProgress = itemView.findViewById(R.id.fl_alQ0);
            slot2ProgressRing = itemView.findViewById(R.id.btn_abY9);
            slot2Badge = itemView.findViewById(R.id.iv_aQn5);
            slot2MenuButton = itemView.findViewById(R.id.sa_aCz0);

            slot3ItemContainer = itemView.findViewById(R.id.iv_atJ8);
            slot3Cover = itemView.findViewById(R.id.btn_aoY7);
            slot3Duration = itemView.findViewById(R.id.fl_aGl2);
            slot3Title = itemView.findViewById(R.id.iv_aph9);
            slot3PlayCount = itemView.findViewById(R.id.fl_aJx9);
            slot3Artist = itemView.findViewById(R.id.sp_aLD0);
            slot3ActionRow = itemView.findViewById(R.id.fl_aRw1);
            slot3ThumbLayout = itemView.findViewById(R.id.ll_act7);
            slot3StatusIcon = itemView.findViewById(R.id.ll_aIz5);
            slot3PendingProgress = itemView.findViewById(R.id.iv_aPX3);
            slot3ProgressRing = itemView.findViewById(R.id.rv_abz9);
            slot3Badge = itemView.findViewById(R.id.iv_adR8);
            slot3MenuButton = itemView.findViewById(R.id.sp_aCZ5);

            slot4ItemContainer = itemView.findViewById(R.id.fl_atk4);
            slot4Cover = itemView.findViewById(R.id.rv_adJ1);
            slot4Duration = itemView.findViewById(R.id.sa_aGn6);
            slot4Title = itemView.findViewById(R.id.sp_aSo9);
            slot4PlayCount = itemView.findViewById(R.id.iv_aQy4);
            slot4Artist = itemView.findViewById(R.id.rl_anG8);
            slot4ActionRow = itemView.findViewById(R.id.fl_aiH8);
            slot4ThumbLayout = itemView.findViewById(R.id.btn_act6);
            slot4StatusIcon = itemView.findViewById(R.id.fl_acg9);
            slot4PendingProgress = itemView.findViewById(R.id.rl_aln0);
            slot4ProgressRing = itemView.findViewById(R.id.iv_abx8);
            slot4Badge = itemView.findViewById(R.id.btn_adQ3);
            slot4MenuButton = itemView.findViewById(R.id.rv_aoF3);

            slot5ItemContainer = itemView.findViewById(R.id.rl_atk0);
            slot5Cover = itemView.findViewById(R.id.iv_aOE1);
            slot5Duration = itemView.findViewById(R.id.sp_aGM6);
            slot5Title = itemView.findViewById(R.id.rl_aSO8);
            slot5PlayCount = itemView.findViewById(R.id.ll_aJw6);
            slot5Artist = itemView.findViewById(R.id.rv_aLA4);
            slot5ActionRow = itemView.findViewById(R.id.ll_aRU4);
            slot5ThumbLayout = itemView.findViewById(R.id.rl_act4);
            slot5StatusIcon = itemView.findViewById(R.id.btn_ach8);
            slot5PendingProgress = itemView.findViewById(R.id.sp_alm9);
            slot5ProgressRing = itemView.findViewById(R.id.sp_abX5);
            slot5Badge = itemView.findViewById(R.id.fl_adq0);
            slot5MenuButton = itemView.findViewById(R.id.rv_adB4);

            // The width is read again here instead of using the adapter's screenWidth field, so
            // every new holder sees the current value from DeviceInfo2.
            int screenWidth = DeviceInfo2.getScreenWidth(DiscMixtureAdapter.this.activity);
            // Non-null only because onCreateViewHolder inflates with the parent. Inflating without
            // a parent would leave this null, and the next line would throw.
            final ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Makes each row 150 narrower than the reported screen width. For example, 1080
            // becomes 930.
            params.width = screenWidth - 150;
            // Setting the params again makes the new width take effect when the row is laid out.
            itemView.setLayoutParams(params);
        }
    }
}
