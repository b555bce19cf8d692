/*
 * Shows track covers three to a row from one flat list, where the layout type picks which group of
 * views is shown and which image views get the covers. Row r covers items 3r, 3r+1 and 3r+2, and
 * every tap works out its track from the row's current layout position. A tap opens a
 * VideoAdDialog, and for layout type 1 that dialog starts with an empty list that a request fills
 * later. currentHolder holds the last bound row, which playFirst and playAlternate read, so both
 * need at least one bind first. Each tap also sends an event through report.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PlaylistBean2;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.TrackBean;
import com.pelnotra.youngtunes.data.bean.TrackListResponse;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.dialogs.PlaylistDialog2;
import com.pelnotra.youngtunes.ui.dialogs.VideoAdDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CoverGridAdapter extends RecyclerView.Adapter<CoverGridAdapter.CoverGridViewHolder> {

    private Context context;
    private List<TrackBean> items;
    private SectionBean section;
    private int layoutType;
    /**
     * Last holder passed to onBindViewHolder, so with several rows on screen it is whichever was
     * bound most recently. It stays null until the first bind.
     */
    private CoverGridViewHolder currentHolder;

    public CoverGridAdapter(Context context, int layoutType, List<TrackBean> items, SectionBean section) {
        this.items = items;
        this.section = section;
        this.context = context;
        this.layoutType = layoutType;
    }

    @NonNull
    @Override
    public CoverGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever the view type, and updateVisibility then
        // picks the variant by showing or hiding its view groups.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fullcompactxpnd, parent, false);
        return new CoverGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoverGridViewHolder holder, int position) {
        // Stored so that playFirst and playAlternate have a row to resolve items against.
        currentHolder = holder;
        updateVisibility(holder, layoutType);
        bindCovers(holder, layoutType, items);
        bindClickListeners(holder, layoutType, items, section);
    }

    @Override
    public int getItemCount() {
        return computeRowCount(layoutType, items);
    }

    /**
     * Integer division drops a trailing one or two items, so 10 items give 3 rows and item 9 is
     * never shown. Null items, or any cell type outside 1 to 4, give 0 rows.
     */
    private int computeRowCount(int cellType, List<TrackBean> items) {
        if (items == null) return 0;
        if (cellType == 1
                || cellType == 2
                || cellType == 3
                || cellType == 4) {
            return items.size() / 3;
        }
        return 0;
    }

    /**
     * Types 1, 2 and 4 show the card with the cover images and control bar, and type 3 shows the
     * root layout with the button images. Any other type leaves visibility as inflated, though
     * such types have no rows anyway.
     */
    private void updateVisibility(CoverGridViewHolder holder, int cellType) {
        switch (cellType) {
            case 1:
            case 2:
            case 4:
                holder.controlBar.setVisibility(View.VISIBLE);
                holder.rootLayout.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.controlBar.setVisibility(View.GONE);
                holder.rootLayout.setVisibility(View.VISIBLE);
                holder.cardView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Row 2 loads items 6, 7 and 8. Because the row count is size / 3, index 3r + 2 is at most
     * size - 1. The covers go into whichever image views updateVisibility made visible: the cover
     * views for types 1, 2 and 4, and the button views for type 3.
     */
    private void bindCovers(CoverGridViewHolder holder, int cellType, List<TrackBean> items) {
        if (items == null) return;

        switch (cellType) {
            case 1:
            case 2: {
                int currentInfoPosition = holder.getLayoutPosition() * 3;
                TrackBean leftItem = items.get(currentInfoPosition);
                TrackBean centerItem = items.get(currentInfoPosition + 1);
                TrackBean rightItem = items.get(currentInfoPosition + 2);
                ImageLoader.loadCover(context, holder.leftCover, leftItem.getCover(), R.drawable.makecommandgnor);
                ImageLoader.loadCover(context, holder.centerCover, centerItem.getCover(), R.drawable.makecommandgnor);
                ImageLoader.loadCover(context, holder.rightCover, rightItem.getCover(), R.drawable.makecommandgnor);
                break;
            }
            case 3: {
                int currentInfoPosition = holder.getLayoutPosition() * 3;
                TrackBean leftItem = items.get(currentInfoPosition);
                TrackBean centerItem = items.get(currentInfoPosition + 1);
                TrackBean rightItem = items.get(currentInfoPosition + 2);
                ImageLoader.loadCover(context, holder.leftButton, leftItem.getCover(), R.drawable.makecommandgnor);
                ImageLoader.loadCover(context, holder.centerButton, centerItem.getCover(), R.drawable.makecommandgnor);
                ImageLoader.loadCover(context, holder.rightButton, rightItem.getCover(), R.drawable.makecommandgnor);
                break;
            }
            case 4: {
                int currentInfoPosition = holder.getLayoutPosition() * 3;
                TrackBean leftItem = items.get(currentInfoPosition);
                TrackBean centerItem = items.get(currentInfoPosition + 1);
                TrackBean rightItem = items.get(currentInfoPosition + 2);
                ImageLoader.loadCover(context, holder.leftCover, leftItem.getCover(), R.drawable.makecommandgnor);
                ImageLoader.loadCover(context, holder.centerCover, centerItem.getCover(), R.drawable.makecommandgnor);
                ImageLoader.loadCover(context, holder.rightCover, rightItem.getCover(), R.drawable.makecommandgnor);
                break;
            }
        }
    }

    /**
     * Listeners are set again on every bind. Each one reads holder.getLayoutPosition() at click
     * time, so it follows the row if its position has changed since binding. Button and root taps
     * report "2", while cover taps report by section type.
     */
    private void bindClickListeners(CoverGridViewHolder holder, int cellType, List<TrackBean> items, SectionBean section) {
        holder.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the lookup or the dialog is caught and dropped, so a failed
                // left-button tap does nothing.
                try {
                    int currentInfoPosition = holder.getLayoutPosition() * 3;
                    TrackBean trackBean = items.get(currentInfoPosition);
                    showSelectDialog(cellType, items, trackBean, section);
                    report("2");
                } catch (Exception e) {

                }
            }
        });
        holder.centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentInfoPosition = holder.getLayoutPosition() * 3 + 1;
                TrackBean trackBean = items.get(currentInfoPosition);
                showSelectDialog(cellType, items, trackBean, section);
                report("2");
            }
        });
        holder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentInfoPosition = holder.getLayoutPosition() * 3 + 2;
                TrackBean trackBean = items.get(currentInfoPosition);
                showSelectDialog(cellType, items, trackBean, section);
                report("2");
            }
        });
        holder.leftCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentInfoPosition = holder.getLayoutPosition() * 3;
                TrackBean trackBean = items.get(currentInfoPosition);
                showSelectDialog(cellType, items, trackBean, section);
                // When the section type, as a string, equals the decoded value, the tap reports
                // "3", otherwise it reports "1".
                if (TextUtils.equals(String.valueOf(section.type), StringDecoder.decode("", "")))
                    report("3");
                else
                    report("1");
            }
        });
        holder.centerCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 1 the index is the raw layout position, so row 2 gives item 2. Other
                // types use position * 3 + 1, so row 2 gives item 7.
                int currentInfoPosition = cellType == 1 ? holder.getLayoutPosition() : holder.getLayoutPosition() * 3 + 1;
                TrackBean trackBean = items.get(currentInfoPosition);
                showSelectDialog(cellType, items, trackBean, section);
                // This is sent before the section-type report below, so each tap sends two events.
                report("1");
                if (TextUtils.equals(String.valueOf(section.type), StringDecoder.decode("", "")))
                    report("3");
                else
                    report("1");
            }
        });
        holder.rightCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same indexing rule as the centre cover, with offset 2: for row 2, type 1 gives
                // item 2 and other types give item 8.
                int currentInfoPosition = cellType == 1 ? holder.getLayoutPosition() : holder.getLayoutPosition() * 3 + 2;
                TrackBean trackBean = items.get(currentInfoPosition);
                showSelectDialog(cellType, items, trackBean, section);
                report("1");
                if (TextUtils.equals(String.valueOf(section.type), StringDecoder.decode("", "")))
                    report("3");
                else
                    report("1");
            }
        });
        // Only visible for type 3, and it opens the first track of the row.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentInfoPosition = holder.getLayoutPosition() * 3;
                TrackBean trackBean = items.get(currentInfoPosition);
                showSelectDialog(cellType, items, trackBean, section);
                report("2");
            }
        });
    }

    /**
     * Type 1 goes to showDialogAndLoad with only the tapped track. Other types pass a new
     * ArrayList copy of items, so the dialog's list is separate from the adapter's.
     */
    private void showSelectDialog(int cellType, List<TrackBean> items, TrackBean item, SectionBean section) {
        if (cellType == 1) {
            showDialogAndLoad(cellType, item, section);
        } else {
            List<PlaylistBean2> cadata;
            if (section.cadata == null) {
                cadata = new ArrayList<PlaylistBean2>();
            } else
                cadata = section.cadata;
            showDialog(new ArrayList<>(items), item, cellType, section, cadata);
        }
    }

    /**
     * Uses the centre item of currentHolder's row, so row 1 gives item 4, or item 1 for type 1.
     * The events match a centre-cover tap.
     */
    public void playFirst(int cellType, List<TrackBean> items, SectionBean section) {
        int currentInfoPosition = cellType == 1 ? currentHolder.getLayoutPosition() : 1 + currentHolder.getLayoutPosition() * 3;
        TrackBean trackBean = items.get(currentInfoPosition);
        showSelectDialog(cellType, items, trackBean, section);
        report("1");
        if (TextUtils.equals(String.valueOf(section.type), StringDecoder.decode("", "")))
            report("3");
        else
            report("1");

    }

    /**
     * Uses the left item of currentHolder's row, like a left-button tap. Exceptions are caught and
     * dropped, including when no row has been bound yet.
     */
    public void playAlternate(int cellType, List<TrackBean> items, SectionBean section) {
        try {
            int currentInfoPosition = currentHolder.getLayoutPosition() * 3;
            TrackBean trackBean = items.get(currentInfoPosition);
            showSelectDialog(cellType, items, trackBean, section);
            report("2");
        } catch (Exception e) {

        }
    }

    private void showDialog(List<TrackBean> items, TrackBean trackBean, int cellType, SectionBean section, List<PlaylistBean2> cadata) {
        // Cell types 1 and 2 use media type 0, 3 uses 1 and 4 uses 2
        int mediaType = 0;
        switch (cellType) {
            case 1:
            case 2:
                break;
            case 3: {
                mediaType = 1;
                break;
            }
            case 4: {
                mediaType = 2;
                break;
            }
        }
        // nextInt(2) yields 0 or 1. With two or more entries one of the first two is picked at
        // random, and with exactly one entry, index 1 falls back to entry 0.
        int randomBannerPos = new Random().nextInt(2);
        PlaylistBean2 playlist = null;
        // The playlist stays null when cadata is null or empty.
        if (section.cadata != null && !section.cadata.isEmpty())
            playlist = (randomBannerPos >= 0 && randomBannerPos < section.cadata.size()) ? section.cadata.get(randomBannerPos) : section.cadata.get(0);
        new VideoAdDialog(context, "4", items, trackBean, section.cldata, playlist, "", mediaType, cellType, new VideoAdDialog.DialogActionListener() {
            @Override
            public void onCloseClicked() {
            }

            @Override
            public void onItemSelected(TrackBean movData, PlaylistBean2 playData, int playIndex) {
                // A second dialog opens on the chosen playlist's first entry only when that
                // playlist has a non-empty list.
                if (playData != null && playData.getList() != null && !playData.getList().isEmpty()) {
                    PlaylistDialog2 bottomDialog = new PlaylistDialog2(context, "8", (TrackBean) playData.getList().get(0), playData, playIndex);
                    bottomDialog.show();
                }
            }
        }).show();
    }

    /**
     * Returns without showing anything when the section is null or its cadata is null or empty.
     */
    private void showDialogAndLoad(int cellType, TrackBean source, SectionBean section2) {
        if (section2 == null) return;

        List<PlaylistBean2> cadata = section2.cadata;
        if (cadata == null || cadata.isEmpty()) return;

        // As in showDialog, this yields 0 or 1, and the ternary below falls back to entry 0 when
        // cadata has a single entry.
        int bannerPos = new Random().nextInt(2);

        int mediaType = 0;
        switch (cellType) {
            case 3:
                mediaType = 1;
                break;
            case 4:
                mediaType = 2;
                break;
        }

        // This list instance is handed to the dialog and filled later by the callback. The
        // callback must append to this same reference, because a new list would never reach the
        // dialog.
        List<TrackBean> displayedItems = new ArrayList<>();
        PlaylistBean2 playlist = (bannerPos >= 0 && bannerPos < section2.cadata.size())
                ? section2.cadata.get(bannerPos)
                : section2.cadata.get(0);

        VideoAdDialog dialog = new VideoAdDialog(
                context, "4", displayedItems, source,
                section2.cldata, playlist, "",
                mediaType, cellType,
                new VideoAdDialog.DialogActionListener() {
                    @Override
                    public void onCloseClicked() {
                    }

                    @Override
                    public void onItemSelected(TrackBean track, PlaylistBean2 pl, int playlistIdx) {
                        if (pl != null && pl.getList() != null && !pl.getList().isEmpty()) {
                            new PlaylistDialog2(context, "8", (TrackBean) pl.getList().get(0), pl, playlistIdx).show();
                        }
                    }
                }
        );
        // Grid mode is set before show() so the dialog opens in that layout.
        dialog.setGridLayout(true);
        dialog.show();

        // The dialog opens empty and is filled once the related items arrive
        ApiRequests.postStringSingle(source.getId(), new ResultCallback() {
            @Override
            public void onSuccess(int orderId, String s) {
            }

            @Override
            public void onFailure(int orderId, String s) {
                try {
                    // The string is parsed as a TrackListResponse. Entries are appended only when
                    // data.list is present and non-empty, and refreshAdapter then redraws the
                    // already open dialog.
                    TrackListResponse bean = JsonUtils.fromJson(s, TrackListResponse.class);
                    if (bean != null && bean.data != null
                            && bean.data.list != null && !bean.data.list.isEmpty()) {
                        displayedItems.addAll(bean.data.list);
                        VideoAdDialog dlg = dialog;
                        if (dlg != null) {
                            dlg.refreshAdapter();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Only the status varies between events, and the other four arguments are fixed.
     */
    private void report(String status) {
        EventReporter.reportFiveSwapped("6", "6", "", "", status);
    }

    /**
     * Gives callers outside the adapter the same count that getItemCount returns.
     */
    public int getRowCount() {
        return computeRowCount(layoutType, items);
    }

    /**
     * Finds every view once per inflated row. The three banner icons get their drawable here at
     * creation and are not changed per bind.
     */
    static class CoverGridViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        LinearLayout controlBar;
        CardView cardView;
        ImageView leftCover;
        ImageView centerCover;
        ImageView rightCover;
        ImageView leftButton;
        ImageView centerButton;
        ImageView rightButton;
        IconView leftBanner;
        IconView rightBanner;
        IconView footerBanner;

        public CoverGridViewHolder(@NonNull View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rv_akI5);
            controlBar = view.findViewById(R.id.rv_alI3);
            cardView = view.findViewById(R.id.sa_aAp3);
            leftCover = view.findViewById(R.id.sa_aaM5);
            centerCover = view.findViewById(R.id.iv_aaa9);
            rightCover = view.findViewById(R.id.sp_aas3);
            leftButton = view.findViewById(R.id.btn_aqj9);
            centerButton = view.findViewById(R.id.sa_aSX8);
            rightButton = view.findViewById(R.id.btn_aAF6);
            leftBanner = view.findViewById(R.id.ll_aPk0);
            rightBanner = view.findViewById(R.id.rl_aPK9);
            footerBanner = view.findViewById(R.id.sa_aAE1);
            leftBanner.setMyImageDrawable(421);
            rightBanner.setMyImageDrawable(421);
            footerBanner.setMyImageDrawable(421);
        }
    }
}
