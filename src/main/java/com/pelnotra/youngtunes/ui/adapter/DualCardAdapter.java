/*
 * Renders a RecyclerView in which each row shows one slice of two track lists side by side, and
 * each side uses one of four layout modes. The row count is the smaller of the two sides' counts:
 * mode 1 takes one track per row and modes 2 to 4 take two. For each row, onBindViewHolder sets
 * each side's view visibility, loads its covers, logo and "name-desc" title, then attaches click
 * listeners. Each listener records the section type in a stored history, opens a VideoAdDialog and
 * reports an event. Mode 1 clicks open a dialog that can gain tracks from an asynchronous request,
 * while other modes open a dialog over a copy of that side's list.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.view.TypeNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import json.JsonUtils;

/**
 * 左边type1-type4,右边type1-type4
 */
public class DualCardAdapter extends RecyclerView.Adapter<DualCardAdapter.PairViewHolder> {
    /**
     * Track lists for the two sides: leftBeans fill the leftCover views and rightBeans fill the
     * rightCover views. A null list counts as zero rows, which makes the whole adapter show no
     * rows.
     */
    private List<TrackBean> leftBeans;
    private List<TrackBean> rightBeans;
    /**
     * Sections supply the logo, name, desc, type and playlist data for the dialogs.
     * onBindViewHolder reads both without a null check, so both must be non-null.
     */
    private SectionBean leftSection;
    private SectionBean rightSection;
    private Context context;
    /**
     * Per-side layout modes 1 to 4 decide visibility, which cover views get images and how many
     * tracks a row uses. Any other value gives that side zero rows.
     */
    private int leftMode;
    private int rightMode;

    public DualCardAdapter(Context context, int leftMode, int rightMode,
                           List<TrackBean> leftBeans, List<TrackBean> rightBeans,
                           SectionBean leftSection,
                           SectionBean rightSection) {
        // The lists are stored by reference, so later changes to them show up on the next bind.
        this.leftBeans = leftBeans;
        this.rightBeans = rightBeans;
        this.leftSection = leftSection;
        this.rightSection = rightSection;
        this.context = context;
        this.leftMode = leftMode;
        this.rightMode = rightMode;
    }

    /**
     * Loads covers into the rightCover views from the given list for the holder's row. Mode 1 puts
     * the track at the row index into rightCoverB. Modes 2 and 4 put tracks 2*row and 2*row+1 into
     * A and B, and mode 3 puts the same pair into C and D. For example, row 3 in mode 2 uses
     * tracks 6 and 7. getTotalCount keeps these indices in range.
     */
    private void bindLeftCovers(PairViewHolder holder, int mode, List<TrackBean> list) {
        if (list == null) return;
        if (mode == 1) {
            TrackBean item = list.get(holder.getLayoutPosition());
            ImageLoader.loadImage(context, holder.rightCoverB,
                    item.getCover(), R.drawable.makecommandgnor);
        } else if (mode == 2 || mode == 4) {
            int pos = holder.getLayoutPosition() * 2;
            TrackBean itemA = list.get(pos);
            TrackBean itemB = list.get(pos + 1);
            ImageLoader.loadImage(context, holder.rightCoverA,
                    itemA.getCover(), R.drawable.makecommandgnor);
            ImageLoader.loadImage(context, holder.rightCoverB,
                    itemB.getCover(), R.drawable.makecommandgnor);
        } else if (mode == 3) {
            int pos = holder.getLayoutPosition() * 2;
            TrackBean itemA = list.get(pos);
            TrackBean itemB = list.get(pos + 1);
            ImageLoader.loadImage(context, holder.rightCoverC,
                    itemA.getCover(), R.drawable.makecommandgnor);
            ImageLoader.loadImage(context, holder.rightCoverD,
                    itemB.getCover(), R.drawable.makecommandgnor);
        }
    }

    /**
     * Same index rules as bindLeftCovers but writing to the leftCover views. onBindViewHolder
     * calls it with leftMode and leftBeans.
     */
    private void bindRightCovers(PairViewHolder holder, int mode, List<TrackBean> list) {
        if (list == null) {
            return;
        }
        if (mode == 1) {
            TrackBean item = list.get(holder.getLayoutPosition());
            ImageLoader.loadImage(context, holder.leftCoverB,
                    item.getCover(), R.drawable.makecommandgnor);
        } else if (mode == 2 || mode == 4) {
            int pos = holder.getLayoutPosition() * 2;
            TrackBean itemA = list.get(pos);
            TrackBean itemB = list.get(pos + 1);
            ImageLoader.loadImage(context, holder.leftCoverA,
                    itemA.getCover(), R.drawable.makecommandgnor);
            ImageLoader.loadImage(context, holder.leftCoverB,
                    itemB.getCover(), R.drawable.makecommandgnor);
        } else if (mode == 3) {
            int pos = holder.getLayoutPosition() * 2;
            TrackBean itemA = list.get(pos);
            TrackBean itemB = list.get(pos + 1);
            ImageLoader.loadImage(context, holder.leftCoverC,
                    itemA.getCover(), R.drawable.makecommandgnor);
            ImageLoader.loadImage(context, holder.leftCoverD,
                    itemB.getCover(), R.drawable.makecommandgnor);
        }
    }

    /**
     * Mode 1 goes to the single-track dialog. Every other mode goes to the list dialog with a
     * fresh ArrayList of the side's tracks. A null cadata becomes an empty list, and
     * showListDialog then returns without showing anything. On that branch section must be
     * non-null.
     */
    private void handleItemClick(int mode, List<TrackBean> beans, TrackBean track, SectionBean section) {
        if (mode == 1 || mode == 1) {
            showSongDialog(mode, track, section);
        } else {
            List<PlaylistBean2> playlists = section.cadata;
            if (playlists == null) {
                playlists = new ArrayList<>();
            }
            showListDialog(new ArrayList<>(beans), track, mode, section, playlists);
        }
    }

    private void showSongDialog(int mode, TrackBean track, SectionBean section) {
        if (section == null) {
            return;
        }
        List<PlaylistBean2> playlists = section.cadata;
        if (playlists == null || playlists.isEmpty()) {
            return;
        }
        Random random = new Random();
        int i = random.nextInt(2);
        // Mode 3 maps to adType 1, mode 4 to adType 2, and any other mode to 0.
        int adType = 0;
        if (mode == 3) {
            adType = 1;
        } else if (mode == 4) {
            adType = 2;
        }
        // Starts empty and is passed to the dialog. The request callback below appends to this
        // same list and then calls refreshAdapter.
        List<TrackBean> extraBeans = new ArrayList<>();
        PlaylistBean2 playlistBean = null;
        // nextInt(2) yields 0 or 1. With a single playlist, 1 is out of range, so the else branch
        // falls back to index 0.
        if (i >= 0 && i < section.cadata.size()) {
            playlistBean = section.cadata.get(i);
        } else {
            playlistBean = section.cadata.get(0);
        }
        VideoAdDialog dialog = new VideoAdDialog(
                context,
                "4",
                extraBeans,
                track,
                section.cldata,
                playlistBean, "",
                adType,
                mode,
                new VideoAdDialog.DialogActionListener() {
                    @Override
                    public void onCloseClicked() {
                    }

                    @Override
                    public void onItemSelected(TrackBean bean, PlaylistBean2 playlist, int pos) {
                        // Opens a PlaylistDialog2 on the first entry of the chosen playlist with
                        // the selected position. A null or empty playlist does nothing.
                        if (playlist != null && playlist.getList() != null && !playlist.getList().isEmpty()) {
                            PlaylistDialog2 dialog = new PlaylistDialog2(context, "8",
                                    (TrackBean) playlist.getList().get(0), playlist, pos);
                            dialog.show();
                        }
                    }
                });
        // Only this single-track path switches the dialog to grid layout before showing it.
        dialog.setGridLayout(true);
        dialog.show();
        // 异步加载更多歌曲，加载完成后刷新弹窗
        ApiRequests.postStringSingle(track.getId(), new ResultCallback() {
            @Override
            public void onSuccess(int httpCode, String response) {
            }

            // Extra tracks are added only from this branch. The returned text is parsed as a
            // TrackListResponse, a non-empty data.list is appended, and the dialog is refreshed.
            // Parse errors are swallowed, so the dialog keeps what it already shows.
            @Override
            public void onFailure(int httpCode, String errorMsg) {
                try {
                    TrackListResponse bean = JsonUtils.fromJson(errorMsg, TrackListResponse.class);
                    if (bean != null
                            && bean.data != null
                            && bean.data.list != null
                            && !bean.data.list.isEmpty()) {
                        extraBeans.addAll(bean.data.list);
                        if (dialog != null) {
                            dialog.refreshAdapter();
                        }
                    }
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Rows one side can fill: mode 1 gives one row per track, and modes 2 to 4 give one row per
     * pair using integer division. For example, 5 tracks give 2 rows and the fifth track is never
     * shown. A null list or unknown mode gives 0.
     */
    private int countItems(int mode, List<TrackBean> beans) {
        if (beans == null) {
            return 0;
        }
        switch (mode) {
            case 1:
                return beans.size();
            case 2:
            case 3:
                return beans.size() / 2;
            case 4:
                return beans.size() / 2;
            default:
                return 0;
        }
    }

    /**
     * Keeps a most-recent-first JSON array of strings in preferences under
     * AppConstants.textLowerS5. An empty value is ignored. A value equal to the StringResolver
     * result is first replaced by TypeNames.getTypeName(1).
     */
    private void saveSearchHistory(String typeStr) {
        if (TextUtils.isEmpty(typeStr)) {
            return;
        }
        if (StringResolver.resolve("", "").equals(typeStr)) {
            typeStr = TypeNames.getTypeName(1);
        }
        String json = PrefsHelper.getString(AppConstants.textLowerS5, "[]");
        ArrayList<String> keywords = null;
        // Unreadable JSON, or a null parse result, leaves keywords null, and the history then
        // restarts as an empty list.
        try {
            keywords = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception ignore) {
        }
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        int position = -1;
        for (int i = 0; i < keywords.size(); i++) {
            String item = keywords.get(i);
            if (typeStr.equals(item)) {
                position = i;
                break;
            }
        }
        // Removing the earlier copy before inserting at the front keeps entries unique. For
        // example, stored ["7","3","5"] with "3" saved becomes ["3","7","5"].
        if (position != -1) {
            keywords.remove(position);
        }
        keywords.add(0, typeStr);
        PrefsHelper.putString(AppConstants.textLowerS5, JsonUtils.toJson(keywords));
    }

    /**
     * Every call sends the same four leading arguments; only eventType varies, and callers pass
     * "1", "2" or "3".
     */
    private void logEvent(String eventType) {
        EventReporter.reportFiveSwapped("6", "6", "", "", eventType);
    }

    /**
     * Shows the dialog for modes other than 1 over the given tracks, picking a playlist the same
     * way as showSongDialog. It returns without a dialog when there are no playlists and, unlike
     * the single-track path, requests no further tracks.
     */
    private void showListDialog(List<TrackBean> beans, TrackBean track, int mode, SectionBean section,
                                List<PlaylistBean2> playlists) {
        if (playlists == null || playlists.isEmpty()) return;
        int adType = 0;
        if (mode == 3) {
            adType = 1;
        } else if (mode == 4) {
            adType = 2;
        }
        Random random = new Random();
        int i = random.nextInt(2);
        PlaylistBean2 bean = null;
        if (i >= 0 && i < playlists.size()) {
            bean = playlists.get(i);
        } else {
            bean = playlists.get(0);
        }
        VideoAdDialog dialog = new VideoAdDialog(
                context,
                "4",
                beans,
                track,
                section.cldata,
                bean, "",
                adType,
                mode,
                new VideoAdDialog.DialogActionListener() {
                    @Override
                    public void onCloseClicked() {
                    }

                    @Override
                    public void onItemSelected(TrackBean bean, PlaylistBean2 playlist, int pos) {
                        if (playlist != null && playlist.getList() != null && !playlist.getList().isEmpty()) {
                            PlaylistDialog2 dialog = new PlaylistDialog2(context, "8",
                                    (TrackBean) playlist.getList().get(0), playlist, pos);
                            dialog.show();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Attaches handlers to the rightCover views and secondaryContainer; onBindViewHolder passes
     * rightMode, rightBeans and rightSection. Each handler reads getLayoutPosition at click time,
     * so the index follows the row the holder currently shows. It then saves the section type to
     * history, opens a dialog and reports an event.
     */
    private void bindLeftClickListeners(PairViewHolder holder, int mode, List<TrackBean> beans, SectionBean section) {
        holder.rightCoverC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getLayoutPosition() * 2;
                TrackBean track = beans.get(index);
                saveSearchHistory(String.valueOf(section.type));
                handleItemClick(mode, beans, track, section);
                logEvent("2");
            }
        });
        // D takes the second track of the pair; for example, row 1 gives index 3, the same track
        // bindLeftCovers loads into rightCoverD in mode 3.
        holder.rightCoverD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getLayoutPosition() * 2 + 1;
                TrackBean track = beans.get(index);
                saveSearchHistory(String.valueOf(section.type));
                handleItemClick(mode, beans, track, section);
                logEvent("2");
            }
        });
        holder.rightCoverA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getLayoutPosition() * 2;
                TrackBean track = beans.get(index);
                saveSearchHistory(String.valueOf(section.type));
                handleItemClick(mode, beans, track, section);
                // Reports event "3" when the section type string equals the StringResolver result,
                // otherwise "1".
                if (TextUtils.equals(String.valueOf(section.type), StringResolver.resolve("", ""))) {
                    logEvent("3");
                } else {
                    logEvent("1");
                }
            }
        });
        holder.rightCoverB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 1 a row holds one track, so B uses the row index itself. Otherwise B is
                // the second of the pair, so row 2 gives index 5.
                int index = mode == 1 ? holder.getLayoutPosition() : holder.getLayoutPosition() * 2 + 1;
                saveSearchHistory(String.valueOf(section.type));
                TrackBean track = beans.get(index);
                handleItemClick(mode, beans, track, section);
                logEvent("1");
                if (TextUtils.equals(String.valueOf(section.type), StringResolver.resolve("", ""))) {
                    logEvent("3");
                } else {
                    logEvent("1");
                }
            }
        });
        holder.secondaryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getLayoutPosition() * 2;
                TrackBean track = beans.get(index);
                saveSearchHistory(String.valueOf(section.type));
                handleItemClick(mode, beans, track, section);
                logEvent("2");
            }
        });
    }

    /**
     * Same handlers for the leftCover views and primaryContainer, bound with leftMode, leftBeans
     * and leftSection.
     */
    private void bindRightClickListeners(PairViewHolder holder, int mode, List<TrackBean> beans, SectionBean section) {
        holder.leftCoverC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getLayoutPosition() * 2;
                TrackBean track = beans.get(index);
                saveSearchHistory(String.valueOf(section.type));
                handleItemClick(mode, beans, track, section);
                logEvent("2");
            }
        });
        holder.leftCoverD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getLayoutPosition() * 2 + 1;
                TrackBean track = beans.get(index);
                saveSearchHistory(String.valueOf(section.type));
                handleItemClick(mode, beans, track, section);
                logEvent("2");
            }
        });
        holder.leftCoverA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getLayoutPosition() * 2;
                TrackBean track = beans.get(index);
                saveSearchHistory(String.valueOf(section.type));
                handleItemClick(mode, beans, track, section);
                if (TextUtils.equals(String.valueOf(section.type), StringResolver.resolve("", ""))) {
                    logEvent("3");
                } else {
                    logEvent("1");
                }
            }
        });
        holder.leftCoverB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mode == 1 ? holder.getLayoutPosition() : holder.getLayoutPosition() * 2 + 1;
                saveSearchHistory(String.valueOf(section.type));
                TrackBean track = beans.get(index);
                handleItemClick(mode, beans, track, section);
                if (TextUtils.equals(String.valueOf(section.type), StringResolver.resolve("", ""))) {
                    logEvent("3");
                } else {
                    logEvent("1");
                }
            }
        });
        holder.primaryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getLayoutPosition() * 2;
                TrackBean track = beans.get(index);
                saveSearchHistory(String.valueOf(section.type));
                handleItemClick(mode, beans, track, section);
                logEvent("2");
            }
        });
    }

    /**
     * Mode 1 shows only primaryGroup, modes 2 and 4 show primaryGroup and primaryCard, and mode 3
     * shows only primaryContainer. Any other mode changes nothing, so a recycled row keeps its
     * previous visibility.
     */
    private void updatePrimaryVisibility(PairViewHolder holder, int mode) {
        switch (mode) {
            case 1:
                holder.primaryGroup.setVisibility(View.VISIBLE);
                holder.primaryContainer.setVisibility(View.GONE);
                holder.primaryCard.setVisibility(View.GONE);
                break;
            case 2:
                holder.primaryGroup.setVisibility(View.VISIBLE);
                holder.primaryContainer.setVisibility(View.GONE);
                holder.primaryCard.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.primaryGroup.setVisibility(View.GONE);
                holder.primaryContainer.setVisibility(View.VISIBLE);
                holder.primaryCard.setVisibility(View.GONE);
                break;
            case 4:
                holder.primaryGroup.setVisibility(View.VISIBLE);
                holder.primaryContainer.setVisibility(View.GONE);
                holder.primaryCard.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same mapping as updatePrimaryVisibility for the secondary views, driven by rightMode.
     */
    private void updateSecondaryVisibility(PairViewHolder holder, int mode) {
        switch (mode) {
            case 1:
                holder.secondaryGroup.setVisibility(View.VISIBLE);
                holder.secondaryContainer.setVisibility(View.GONE);
                holder.secondaryCard.setVisibility(View.GONE);
                break;
            case 2:
                holder.secondaryGroup.setVisibility(View.VISIBLE);
                holder.secondaryContainer.setVisibility(View.GONE);
                holder.secondaryCard.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.secondaryGroup.setVisibility(View.GONE);
                holder.secondaryContainer.setVisibility(View.VISIBLE);
                holder.secondaryCard.setVisibility(View.GONE);
                break;
            case 4:
                holder.secondaryGroup.setVisibility(View.VISIBLE);
                holder.secondaryContainer.setVisibility(View.GONE);
                holder.secondaryCard.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return getTotalCount();
    }

    /**
     * Rows stop when either side runs out. For example, left mode 1 with 3 tracks and right mode 2
     * with 8 tracks give min(3, 4) = 3 rows, which keeps every index used in binding and clicks
     * valid on both sides.
     */
    public int getTotalCount(){
        return Math.min(
                countItems(leftMode, leftBeans),
                countItems(rightMode, rightBeans)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull PairViewHolder holder, int position) {
        // The left side's mode drives the primary views and the right side's mode drives the
        // secondary views.
        updatePrimaryVisibility(holder, leftMode);
        updateSecondaryVisibility(holder, rightMode);

        // bindRightCovers fills the leftCover views from leftBeans, and bindLeftCovers below fills
        // the rightCover views from rightBeans.
        bindRightCovers(holder, leftMode, leftBeans);
        String logo = TextUtils.isEmpty(leftSection.logo) ? "" : leftSection.logo;
        ImageLoader.loadImage(context, holder.leftLogo, logo, R.drawable.makecommandgnor);
        String title = TextUtils.isEmpty(leftSection.name) ? "" : leftSection.name;
        // Missing parts become empty strings, so the dash always appears: name "Pop" with no desc
        // shows "Pop-".
        title = title + "-" + (TextUtils.isEmpty(leftSection.desc) ? "" : leftSection.desc);
        holder.leftTitle.setText(title);
        bindLeftCovers(holder, rightMode, rightBeans);
        logo = TextUtils.isEmpty(rightSection.logo) ? "" : rightSection.logo;
        ImageLoader.loadImage(context, holder.rightLogo, logo, R.drawable.makecommandgnor);
        title = TextUtils.isEmpty(rightSection.name) ? "" : rightSection.name;
        title = title + "-" + (TextUtils.isEmpty(rightSection.desc) ? "" : rightSection.desc);
        holder.rightTitle.setText(title);

        // Listeners are set again on every bind, replacing those set for whatever row the holder
        // showed before.
        bindRightClickListeners(holder, leftMode, leftBeans, leftSection);
        bindLeftClickListeners(holder, rightMode, rightBeans, rightSection);
    }


    @NonNull
    @Override
    public PairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout regardless of viewType.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.nullvariousntnd, parent, false);
        return new PairViewHolder(v);
    }


    /**
     * Holds one row's views. The primary views and leftCover, leftLogo and leftTitle show the
     * left-side data, while the secondary views and rightCover, rightLogo and rightTitle show the
     * right-side data.
     */
    static class PairViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout primaryContainer;
        LinearLayout primaryGroup;
        CardView primaryCard;
        ImageView leftCoverA, leftCoverB, leftCoverC, leftCoverD, leftLogo;
        TextView leftTitle;

        ConstraintLayout secondaryContainer;
        LinearLayout secondaryGroup;
        CardView secondaryCard;
        ImageView rightCoverA, rightCoverB, rightCoverC, rightCoverD, rightLogo;
        TextView rightTitle;

        IconView badgeA, badgeB, badgeC, badgeD;
        LinearLayout leftFooter, rightFooter;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);
            primaryContainer = itemView.findViewById(R.id.fl_aCf6);
            primaryGroup = itemView.findViewById(R.id.sa_akx3);
            primaryCard = itemView.findViewById(R.id.rl_aRm4);
            leftCoverA = itemView.findViewById(R.id.sp_aBE2);
            leftCoverB = itemView.findViewById(R.id.sa_apy7);
            leftCoverC = itemView.findViewById(R.id.sa_aQN4);
            leftCoverD = itemView.findViewById(R.id.ll_aDF7);
            leftLogo = itemView.findViewById(R.id.fl_aiY7);
            leftTitle = itemView.findViewById(R.id.iv_aqc7);
            secondaryContainer = itemView.findViewById(R.id.rv_akI5);
            secondaryGroup = itemView.findViewById(R.id.rv_alI3);
            secondaryCard = itemView.findViewById(R.id.sa_aAp3);
            rightCoverA = itemView.findViewById(R.id.sa_aKq8);
            rightCoverB = itemView.findViewById(R.id.ll_aQo9);
            rightCoverC = itemView.findViewById(R.id.btn_aqj9);
            rightCoverD = itemView.findViewById(R.id.sa_aSX8);
            rightLogo = itemView.findViewById(R.id.sa_agf4);
            rightTitle = itemView.findViewById(R.id.rl_anR4);

            badgeA = itemView.findViewById(R.id.rl_aoq8);
            badgeB = itemView.findViewById(R.id.rl_aoq2);
            badgeC = itemView.findViewById(R.id.ll_aPk0);
            badgeD = itemView.findViewById(R.id.rl_aPK9);

            leftFooter = itemView.findViewById(R.id.sp_agQ1);
            rightFooter = itemView.findViewById(R.id.rv_aFg2);

            // All four badges get the same drawable id once, at creation, and binding never
            // changes them.
            badgeA.setMyImageDrawable(421);
            badgeB.setMyImageDrawable(421);
            badgeC.setMyImageDrawable(421);
            badgeD.setMyImageDrawable(421);
        }
    }

}
