/*
 * Backs a list of Playlist rows. getView fills each row's title, song count, cover and favorite
 * marker, and attaches a popup menu whose rename and delete items act on that row. Each menu
 * action branches on UserSyncHelper.isLoggedIn(). When logged in, it sends a request through
 * ApiRequests and shows a LoadingDialog2, which RenameCallback or ApplyCallback and their Runnable
 * tasks close. When logged out, it edits the local DbManager tables directly and announces the
 * change through EventBus and ActionHelper.send. The mode field picks which menu is inflated and
 * which server call a delete leads to.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.RedPointBean;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.dialogs.InputDialog2;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.shapps.mintubeapp.utils.EventBus;

import com.pelnotra.youngtunes.util.ToastUtils;
import tracking.ActionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumAdapter extends BaseAdapter {
    /**
     * Compared against mode in getView and showDeleteDialog, and passed on to ApplyCallback, whose
     * tasks call removeFavoriteSong for MODE_LOCAL and removeFavoriteVideo for MODE_ONLINE.
     */
    public static int MODE_LOCAL = 0;
    public static int MODE_ONLINE = 1;

    private final Context context;
    private List<Playlist> items = new ArrayList<>();
    /**
     * Maps a playlist name that occurs on more than one item to a list; getView appends that
     * list's size to the title. Entries are only ever put, never removed, so a name stays grouped
     * until the adapter is rebuilt.
     */
    private Map<String, List<Playlist>> groupedItems = new HashMap<>();
    private LayoutInflater inflater;
    private boolean multiSelect = false;
    /**
     * Stays -1 with the one-argument constructor; then getView inflates no menu, so the popup
     * opens empty, and a logged-in delete reaches neither server branch.
     */
    private int mode = -1;// 0===local;1===online
    /**
     * Added to in getView for each row with a null albumId, each time that row is bound, so a row
     * redrawn several times is counted several times.
     */
    private int totalSongs = 0;


    /**
     * Starts with an empty list and mode -1; fill it later with setItems or setItemsWithMode.
     */
    public AlbumAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, so addItem and setItemsWithMode later change that
     * same list. Names are compared with equals, so every item's name must be non-null here,
     * unlike in setItemsWithMode.
     */
    public AlbumAdapter(Context context, int mode, List<Playlist> items) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
        // Record names that occur more than once in the list
        for (int pos = 0; pos < items.size(); pos++) {
            // Checks every pair (pos, pos1) with pos1 > pos. For each equal pair it stores a fresh
            // one-element list holding items[pos] under that name, replacing any earlier entry.
            // Example: names A, B, A give only A -> [first A], so both A rows read A(1) and B
            // reads B.
            for (int pos1 = items.size() - 1; pos1 > pos; pos1--) {
                List<Playlist> list = new ArrayList<>();
                if (items.get(pos).name.equals(items.get(pos1).name)) {
                    list.add(items.get(pos));
                    groupedItems.put(items.get(pos).name, list);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Null-guarded because setItems accepts any list, including null.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up and cached in a ViewHolder only when no recycled view is passed;
        // otherwise the holder saved with setTag is reused, so every view below must be set again
        // for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yearcircuitngt, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.songCount = (TextView) convertView.findViewById(R.id.rv_aEs6);
            holder.menuButton = (ImageView) convertView.findViewById(R.id.sp_aGt5);
            holder.cover = (ImageView) convertView.findViewById(R.id.rv_aSB8);
            holder.favoriteButton = (TextView) convertView.findViewById(R.id.btn_aow3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The count suffix is added only when groupedItems has a non-empty list for this name; the
        // shown code never stores an empty list, so the inner else is not reached through it.
        if (groupedItems.get(items.get(position).name) != null) {
            if (groupedItems.get(items.get(position).name).size() > 0) {
                holder.title.setText(items.get(position).name + "(" + groupedItems.get(items.get(position).name).size() + ")");
            } else {
                holder.title.setText(items.get(position).name);
            }
        } else {
            holder.title.setText(items.get(position).name);
        }
        // A count below 1 hides the view; otherwise the count is inserted into a format string
        // from StringResolver through TextFormatter.
        if (items.get(position).numOfSongs < 1) {
            holder.songCount.setVisibility(View.GONE);
        } else {
            holder.songCount.setVisibility(View.VISIBLE);
            holder.songCount.setText(TextFormatter.format(StringResolver.getInstance().getString(403), items.get(position).numOfSongs + ""));
        }

        // String concatenation turns a null albumId or name into the text "null", so both
        // arguments passed here are non-null.
        bindFavoriteState(items.get(position).albumId + "", items.get(position).name + "", holder.favoriteButton);

        // A new listener is set on each bind so that the captured position matches the row the
        // recycled view now shows.
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows with a null albumId report menu use to EventReporter.
                if (items.get(position).albumId == null) {
                    EventReporter.logPlaylistMenuOpened();
                }
                PopupMenu popup = new PopupMenu(context, v, Gravity.TOP);
                // Local mode retitles both the iv_age5 (rename) and rv_akY8 (delete) items; online
                // mode looks up and retitles only rv_akY8.
                if (mode == AlbumAdapter.MODE_LOCAL) {
                    popup.inflate(R.menu.bootfilenamendnt);
                    MenuItem mItem = popup.getMenu().findItem(R.id.iv_age5);
                    MenuItem mItem1 = popup.getMenu().findItem(R.id.rv_akY8);
                    mItem.setTitle(StringResolver.getInstance().getString(535));
                    mItem1.setTitle(StringResolver.getInstance().getString(661));
                } else if (mode == AlbumAdapter.MODE_ONLINE) {
                    popup.inflate(R.menu.pooladequateprss);
                    MenuItem mItem1 = popup.getMenu().findItem(R.id.rv_akY8);
                    mItem1.setTitle(StringResolver.getInstance().getString(661));
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // For rows with a null albumId, the action is logged as "1" for rename and
                        // "2" for delete before it runs.
                        if (items.get(position).albumId == null) {
                            if (item.getItemId() == R.id.iv_age5) {
                                EventReporter.logPlaylistMenuAction("1");
                                EventReporter.logPlaylistRenameClicked();
                            } else if (item.getItemId() == R.id.rv_akY8) {
                                EventReporter.logPlaylistMenuAction("2");
                            }

                        }
                        if (item.getItemId() == R.id.iv_age5) {
                            // The input dialog opens prefilled with the row's current name.
                            Dialog dialog = new InputDialog2(context, StringResolver.getInstance().getString(535), items.get(position).name + "", new InputDialog2.OnInputListener() {
                                @Override
                                public void onSecondaryAction(String text) {
                                }

                                @Override
                                public void onConfirm(String text) {
                                    // Trimmed input that is empty shows a toast, and input equal
                                    // to the old name returns quietly; in both cases no request or
                                    // database write is made.
                                    text = text.trim();
                                    String oldName = items.get(position).name;
                                    if (TextUtils.isEmpty(text)) {
                                        ToastUtils.show(StringResolver.resolve("", ""));
                                        return;
                                    }
                                    if (text.equals(oldName)) {
                                        return;
                                    }
                                    // Logged in, the rename goes to the server keyed by albumId.
                                    // Logged out, the local PlaylistEntity with the row's id is
                                    // renamed; Long.valueOf throws if that id is not numeric.
                                    if (UserSyncHelper.isLoggedIn()) {
                                        String albumId = items.get(position).albumId;
                                        renameAlbum(albumId, text);
                                    } else {
                                        LocalPlayList localPlayList = new LocalPlayList();
                                        localPlayList.setName(text);
                                        localPlayList.setId(Long.valueOf(items.get(position).id));
                                        applyPlaylistName(localPlayList);
                                    }
                                }
                            });
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        } else if (item.getItemId() == R.id.rv_akY8) {
                            // Logged in, the albumId is parsed as the id; a null or non-numeric
                            // albumId throws, is caught, and no dialog opens. Logged out, the
                            // local id is parsed with no catch.
                            if (UserSyncHelper.isLoggedIn()) {
                                try {
                                    int realPosition = Integer.parseInt(items.get(position).albumId);
                                    showDeleteDialog(realPosition);
                                } catch (Exception e) {
                                }
                            } else {
                                final int id = Integer.parseInt(items.get(position).id);
                                showDeleteDialog(id);
                            }
                        }
                        // Every menu click is reported as handled.
                        return true;
                    }
                });
                popup.show();
            }
        });
        // Rows with a null albumId must have a non-null songs list, or this line throws.
        if (items.get(position).albumId == null) {
            totalSongs += items.get(position).songs.size();
        }
        // The cover is loaded on every bind, including for recycled views.
        ImageLoader.display(context, holder.cover, items.get(position).cover);
        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated and stored as the view's tag.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView songCount;
        public ImageView menuButton;
        public ImageView cover;
        public TextView favoriteButton;
    }

    /**
     * Appends to the current list, which may be the caller's own list from the constructor or
     * setItems.
     */
    public void addItem(Playlist pl) {
        items.add(pl);
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean isMulti) {
        multiSelect = isMulti;
    }

    /**
     * Replaces the list reference but leaves groupedItems as it was, so titles keep counts built
     * from an earlier list.
     */
    public void setItems(List<Playlist> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Copies the items into the existing list, sets mode, and adds duplicate-name groups as the
     * constructor does but skips null names. It neither clears groupedItems nor calls
     * notifyDataSetChanged, so the rows update only when something else notifies the adapter.
     */
    public void setItemsWithMode(int mode, List<Playlist> items) {
        this.items.clear();
        this.items.addAll(items);
        this.mode = mode;
        for (int pos = 0; pos < items.size(); pos++) {
            for (int pos1 = items.size() - 1; pos1 > pos; pos1--) {
                List<Playlist> list = new ArrayList<>();
                if (items.get(pos).name != null && items.get(pos1).name != null) {
                    if (items.get(pos).name.equals(items.get(pos1).name)) {
                        list.add(items.get(pos));
                        groupedItems.put(items.get(pos).name, list);
                    }
                }
            }
        }

    }

    /**
     * Asks DataManager for the red-point state, with the playlist id, the name as the point name
     * and net set to false. The query runs on an IO thread, and the result shows the favorite
     * marker only when it is true. Errors and completion are ignored, which leaves the marker as
     * the previous bind set it.
     */
    private void bindFavoriteState(String id, String localId, TextView favorite) {
        RedPointBean pointBean = new RedPointBean();
        pointBean.setPlaylistId(id);
        pointBean.setPointName(localId);
        pointBean.setNet(false);
        DataManager.getInstance()
                .getRedPointState(pointBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean isFavorite) {
                        if (favorite != null) {
                            favorite.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /**
     * Read by showDeleteDialog's listeners when they are clicked, not when they are built, so it
     * refers to the confirm dialog shown most recently.
     */
    Dialog dialog;

    /**
     * id is the parsed albumId when logged in, or the parsed local row id when logged out; the
     * listeners capture it as position.
     */
    private void showDeleteDialog(int id) {
        final int position = id;
        dialog = DialogUtil.showConfirmDialog(context,
                StringResolver.getInstance().getString(132),
                StringResolver.getInstance().getString(589),
                StringResolver.getInstance().getString(597),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in delete is sent to the server through addToPlaylist with the
                        // current mode. The confirm dialog closes at once, and the loading dialog
                        // shows the request's progress.
                        if (UserSyncHelper.isLoggedIn()) {
                            if (mode == MODE_LOCAL) {
                                addToPlaylist("" + position, MODE_LOCAL);
                            } else if (mode == MODE_ONLINE) {
                                addToPlaylist("" + position, MODE_ONLINE);
                            }
                            dialog.dismiss();
                        } else {
                            // Logged out, the first PlaylistEntity matching the id is deleted
                            // through DataManager.deleteGenreAndSongRefs on an IO thread, and the
                            // dialog is dismissed when that completes or fails. If no entity is
                            // found, that step and the PlaylistSong cleanup are skipped.
                            ArrayList<PlaylistEntity> entities = DbManager.get().query(QueryBuilder.create(PlaylistEntity.class).whereIn(StringResolver.resolve("", ""), position));
                            if (entities != null) {
                                if (entities.size() > 0) {
                                    PlaylistEntity playlistEntity = entities.get(0);
                                    DataManager.getInstance().deleteGenreAndSongRefs(playlistEntity)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<List<PlaylistEntity>>() {
                                                @Override
                                                public void onCompleted() {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onNext(List<PlaylistEntity> localPlayLists) {
                                                    EventBus.getDefault().post(StringResolver.resolve("", ""));
                                                    ActionHelper.send(CommonConstants.adPartnerUrl);
                                                }
                                            });

                                    // Matching PlaylistSong rows are deleted one by one by their
                                    // own id, synchronously, while the entity deletion above may
                                    // still be running.
                                    ArrayList<PlaylistSong> playlistSongs = DbManager.get().query(QueryBuilder.create(PlaylistSong.class).whereIn(StringResolver.resolve("", ""), position));
                                    if (playlistSongs != null) {
                                        if (playlistSongs.size() > 0) {
                                            for (PlaylistSong playlistSong : playlistSongs) {
                                                DbManager.get().delete(WhereBuilder.create(PlaylistSong.class).andEquals(StringResolver.resolve("", ""), playlistSong.id));
                                            }
                                        }
                                    }

                                }

                            }
                            // Matching Playlist rows are deleted whether or not a PlaylistEntity
                            // was found. For each row, the preference key AppConstants.textUpperC
                            // + albumId is set to false; a null albumId makes the key end in
                            // "null".
                            ArrayList<Playlist> playlists = DbManager.get().query(QueryBuilder.create(Playlist.class).whereIn(StringResolver.resolve("", ""), position));
                            if (playlists != null) {
                                if (playlists.size() > 0) {
                                    for (Playlist playlist : playlists) {
                                        if (playlist != null) {
                                            DbManager.get().delete(WhereBuilder.create(Playlist.class).andEquals(StringResolver.resolve("", ""), playlist.id));
                                            PrefsUtil.putValue(context, AppConstants.textUpperC + playlist.albumId, false);
                                        }
                                    }
                                }
                            }
                            // These run right after the synchronous deletes, before the async
                            // entity deletion reports back; its onNext posts the same event and
                            // sends the same URL again, and its callbacks dismiss the dialog
                            // again.
                            EventBus.getDefault().post(StringResolver.resolve("", ""));
                            ActionHelper.send(CommonConstants.adPartnerUrl);
                            dialog.dismiss();
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Finds the PlaylistEntity whose id equals the LocalPlayList id, sets its new name and saves
     * it through DataManager.updateGenre on an IO thread. On success, a PlaylistChangedEvent
     * carrying null is posted. No match leaves the database unchanged with no message, and errors
     * are ignored.
     */
    private void applyPlaylistName(LocalPlayList localPlayList) {
        ArrayList<PlaylistEntity> entities = DbManager.get().query(QueryBuilder.create(PlaylistEntity.class).whereIn(StringResolver.resolve("", ""), localPlayList.getId().intValue()));
        if (entities != null) {
            if (entities.size() > 0) {
                PlaylistEntity playlistEntity = entities.get(0);
                playlistEntity.setName(localPlayList.getName());
                DataManager.getInstance().updateGenre(playlistEntity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PlaylistEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(PlaylistEntity localPlayLists) {
                                EventBus.getDefault().post((new PlaylistChangedEvent(null)));
                                ActionHelper.send(CommonConstants.adPartnerUrl);
                            }
                        });

            }

        }
    }


    /**
     * Package-private so the callback and task classes can close the loading dialog; a null or
     * already closed dialog is left alone.
     */
    void dismissLoadingDialog(LoadingDialog2 dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows a loading dialog, then posts the stored token and id through
     * ApiRequests.postKeyValuePair. ApplyCallback receives the adapter, mode and dialog so its
     * task can choose the call by mode and close the dialog afterwards.
     */
    private void addToPlaylist(String id, int mode) {
        LoadingDialog2 dialog1 = new LoadingDialog2(context);
        dialog1.setMessage(AppContext.getString(R.string.text_loading));
        dialog1.show();
        String token = PrefsHelper.getString(App.getContext(), AppConstants.textUpperM1, "");
        ApiRequests.postKeyValuePair(token, id, new ApplyCallback(this,mode,token,id, dialog1));
    }

    /**
     * Same pattern as addToPlaylist, but posts the token, album id and new name, and hands them to
     * RenameCallback.
     */
    private void renameAlbum(String id, String text) {
        LoadingDialog2 dialog1 = new LoadingDialog2(context);
        dialog1.setMessage(AppContext.getString(R.string.text_loading));
        dialog1.show();
        String token = PrefsHelper.getString(App.getContext(), AppConstants.textUpperM1, "");
        ApiRequests.postThreeStringValues(token, id, text, new RenameCallback(this,token, id, text, dialog1));
    }
}
