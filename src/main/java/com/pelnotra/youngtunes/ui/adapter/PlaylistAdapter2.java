/*
 * Lists local playlists with their name and song count. Each row has a menu to rename or delete
 * the playlist; the menu is hidden for the playlist whose name equals one resolved string. Menu
 * clicks pass through nested listener classes that each keep a reference to the one that created
 * them. They end in DataManager calls that run on the io scheduler and report back on the main
 * thread. Rename replaces the adapter's data with the list DataManager returns. Delete opens a
 * confirm dialog kept in the dialog field and removes the row when the call emits. Row taps go to
 * the listener set with setListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.localplayer.LocalMusic;
import com.pelnotra.youngtunes.localplayer.LocalPlayList;
import com.pelnotra.youngtunes.ui.dialogs.InputDialog2;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter.RecyclerHolder;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaylistAdapter2 extends BaseRecyclerAdapter<LocalPlayList> {

    /**
     * Set with setListener; row taps do nothing while it is null.
     */
    OnItemClickListener<LocalPlayList> listener;

    public PlaylistAdapter2(Context context, List<LocalPlayList> list) {
        super(context, R.layout.savelanguagemotf, list);
    }

    /**
     * Captures the playlist and the position of the row at bind time; the rename and delete paths
     * below both read them from here.
     */
    class PlaylistMenuClickListener implements View.OnClickListener {

        final LocalPlayList playlist;
        final int position;
        final PlaylistAdapter2 adapter;

        PlaylistMenuClickListener(final PlaylistAdapter2 adapter, final LocalPlayList playlist, final int position) {
            this.adapter = adapter;
            this.playlist = playlist;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            EventReporter.reportIgnoredInt(3);
            // The popup is anchored to the tapped button and aligned to its bottom end.
            PopupMenu popupMenu = new PopupMenu(adapter.context, view, Gravity.BOTTOM | Gravity.END);
            popupMenu.inflate(R.menu.juststt);

            MenuItem menuRename = popupMenu.getMenu().findItem(R.id.iv_age5);
            MenuItem menuDelete = popupMenu.getMenu().findItem(R.id.rv_akY8);

            // Menu titles are replaced at run time with resolved strings, so the menu resource's
            // own titles are not shown.
            menuRename.setTitle(StringResolver.getInstance().getString(535));
            menuDelete.setTitle(StringResolver.getInstance().getString(661));
            popupMenu.setOnMenuItemClickListener(new PlaylistMenuItemListener(this));
            popupMenu.show();
        }

        class PlaylistMenuItemListener implements PopupMenu.OnMenuItemClickListener {

            final PlaylistMenuClickListener clickListener;

            PlaylistMenuItemListener(final PlaylistMenuClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Rename opens an input dialog filled in with the current name; a confirmed entry
                // goes to RenameCallback.
                if (itemId == R.id.iv_age5) {
                    Dialog dialog = new InputDialog2(clickListener.adapter.context, StringResolver.getInstance().getString(535), clickListener.playlist.getName() + "", new RenameCallback(this));
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else if (itemId == R.id.rv_akY8) {
                    PlaylistMenuClickListener click = clickListener;
                    // Delete only opens the confirm dialog; nothing is removed until the user
                    // confirms.
                    click.adapter.showDeleteDialog(click.position, click.playlist.getId());
                }
                // Returning true marks every menu click as handled.
                return true;
            }

            class RenameCallback implements InputDialog2.OnInputListener {

                final PlaylistMenuItemListener menuListener;

                RenameCallback(final PlaylistMenuItemListener menuListener) {
                    this.menuListener = menuListener;
                }

                @Override
                public void onSecondaryAction(String text) {

                }

                @Override
                public void onConfirm(String name) {
                    // The bean's name is changed here, before persisting, and updatePlaylistName
                    // reads the new name back from the bean.
                    menuListener.clickListener.playlist.setName(name);
                    PlaylistMenuClickListener click = menuListener.clickListener;
                    click.adapter.updatePlaylistName(click.playlist, click.position);
                }
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
    /**
     * Holds the confirm dialog from the latest showDeleteDialog call; the cancel button and
     * DeleteSubscriber dismiss it.
     */
    Dialog dialog;

    @Override
    public void convert(RecyclerHolder holder, LocalPlayList item, int position) {
        // Concatenating with "" turns a null name into the text "null" instead of failing.
        holder.setText(R.id.title, item.getName() + "");
        final List<LocalMusic> localMusics = item.getLocalMusics();

        // A null song list counts as "0"; the count is put into a resolved template by
        // TextFormatter.
        holder.setText(R.id.rv_aEs6, TextFormatter.format(StringResolver.getInstance().getString(574), ((localMusics == null ? "0" : localMusics.size()) + "")));

        // The playlist matching this resolved name gets no menu button, so it cannot be renamed or
        // deleted from here.
        if (item.getName().equals(StringResolver.getInstance().getString(385))) {
            holder.getView(R.id.sp_aGt5).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.sp_aGt5).setVisibility(View.VISIBLE);
        }

        // A new listener is made on every bind, so it always holds the row's current item and
        // position.
        holder.setOnClickListener(R.id.sp_aGt5, new PlaylistMenuClickListener(this, item, position));

        holder.setOnClickListener(R.id.rl_afA5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick3(position, item, v);
                }
            }
        });
    }

    public void setListener(OnItemClickListener<LocalPlayList> listener) {
        this.listener = listener;
    }

    /**
     * Confirm-button handler for the delete dialog; it keeps the playlist id and the row position
     * captured when the dialog was opened.
     */
    class DeleteClickListener implements View.OnClickListener {

        final long id;
        final int position;
        final PlaylistAdapter2 adapter;

        DeleteClickListener(final PlaylistAdapter2 adapter, final long id, final int position) {
            this.adapter = adapter;
            this.id = id;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The delete runs on the io scheduler and its results arrive on the main thread, where
            // the adapter can be changed.
            DataManager.getInstance().deleteLocalPlaylist(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteSubscriber(this));
        }

        class DeleteSubscriber extends Subscriber<List<LocalPlayList>> {

            final DeleteClickListener clickListener;

            DeleteSubscriber(final DeleteClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onNext(List<LocalPlayList> localPlayLists) {
                DeleteClickListener click = clickListener;
                // Removes the row at the position captured when the dialog was opened; the
                // returned list is not used.
                click.adapter.removeItem(position);
            }

            @Override
            public void onCompleted() {
                // The dialog is dismissed on completion and on error alike, so it closes whether
                // or not the delete worked.
                clickListener.adapter.dialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                clickListener.adapter.dialog.dismiss();
            }
        }
    }

    private void showDeleteDialog(int position, long id) {
        // Each call replaces the dialog field, so only the latest dialog is dismissed by the
        // buttons.
        dialog = DialogUtil.showConfirmDialog(context, StringResolver.getInstance().getString(132), StringResolver.getInstance().getString(589), StringResolver.getInstance().getString(597), new DeleteClickListener(this, id, position),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
    }

    private void updatePlaylistName(LocalPlayList item, int position) {
        // The new name is persisted off the main thread. On success the whole data list is
        // replaced by the returned list, but only the renamed position is redrawn.
        DataManager.getInstance().renamePlaylist(item.getId(), item.getName() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalPlayList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LocalPlayList> localPlayList) {
                        data.clear();
                        data.addAll(localPlayList);
                        notifyItemChanged(position);
                    }
                });
    }
}
