/*
 * Static entry points for the app's shared dialogs. Many alias methods open the same
 * add-to-playlist dialog, whose result can be passed on to a PlayerHelperCallback. The download
 * helpers queue songs through SongListUtil and notify a callback, and the input and confirm
 * helpers adapt each dialog's own listener to a simple callback. Each show method builds its
 * dialog and shows it at once; where it has a return type, it returns the dialog so the caller can
 * dismiss it later.
 */
package com.pelnotra.youngtunes.util;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.InputDialog2;
import com.pelnotra.youngtunes.ui.popwindow.AddToPlaylistDialog2;

import java.util.List;

/**
 * Shows the app's shared dialogs: add songs to a playlist, rename input, confirm prompts, downloads.
 */
public class DialogUtil {

    /**
     * Both hooks default to no-ops, so a caller overrides only the one it needs; the playlist
     * dialog fires both, in order.
     */
    public interface PlayerHelperCallback {
        default void onFinished() {
        }

        default void onComplete() {
        }
    }

    public interface InputCallback {
        void onConfirm(String text);
    }

    public interface InputListener extends InputCallback {
    }

    public interface DownloadCallback {
        void onStart();
    }

    public static AddToPlaylistDialog2 showAddToPlaylist(Context context, List<Song> songs, int source) {
        return showAddToPlaylist(context, songs, source, null);
    }

    /**
     * Without a callback the dialog's own result listener is left unset.
     */
    public static AddToPlaylistDialog2 showAddToPlaylist(Context context, List<Song> songs, int source,
                                                         final PlayerHelperCallback callback) {
        AddToPlaylistDialog2 dialog = new AddToPlaylistDialog2(context, songs, source);
        if (callback != null) {
            dialog.setCallback(new AddToPlaylistDialog2.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    // Fires on any result, whether success is true or false, with onFinished first
                    // and then onComplete.
                    callback.onFinished();
                    callback.onComplete();
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /**
     * This and the following alias methods all open the same add-to-playlist dialog with the given
     * songs and source, without a callback unless one is passed.
     */
    public static void show(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void showAddToPlaylistDialog(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void showAddToQueue(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void openSongDialog(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void showSongDialog(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void showSongDialog(Context context, List<Song> songs, int source, PlayerHelperCallback callback) {
        showAddToPlaylist(context, songs, source, callback);
    }

    public static void showPlaylistChooser(Context context, List<Song> songs, int source, PlayerHelperCallback callback) {
        showAddToPlaylist(context, songs, source, callback);
    }

    public static void showSongList(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void showSongListDialog(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void showSongMenu(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void showSongPicker(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    public static void showSongsDialog(Context context, List<Song> songs, int source) {
        showAddToPlaylist(context, songs, source);
    }

    /** Queues the songs as audio downloads, then tells the caller. */
    public static void downloadSongs(Context context, List<Song> songs, int source, PlayerHelperCallback callback) {
        // The source argument is not used here. The callback fires right after the songs are
        // handed to SongListUtil, not when the downloads finish.
        SongListUtil.downloadSongs(context, songs, "");
        if (callback != null) {
            callback.onFinished();
        }
    }

    public static void showDownloadDialog(Context context, List<Song> songs, int source, DownloadCallback callback) {
        if (callback != null) {
            // Here, unlike downloadSongs, the caller is told before the songs are queued, and the
            // source is likewise unused.
            callback.onStart();
        }
        SongListUtil.downloadSongs(context, songs, "");
    }

    public static InputDialog2 showInputDialog(Context context, String title, String text, String confirmText,
                                               String cancelText, final InputCallback callback) {
        // A null callback is allowed; the confirmed input is simply dropped. The dialog's
        // secondary action is ignored.
        InputDialog2 dialog = new InputDialog2(context, title, text, new InputDialog2.OnInputListener() {
            @Override
            public void onConfirm(String input) {
                if (callback != null) {
                    callback.onConfirm(input);
                }
            }

            @Override
            public void onSecondaryAction(String input) {
            }
        });
        // The text argument goes to the dialog as its initial content; confirmText and cancelText
        // are not passed on.
        dialog.show();
        return dialog;
    }

    /** Confirm prompt; the caller's listeners decide whether the dialog closes. */
    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           final View.OnClickListener onConfirm, final View.OnClickListener onCancel) {
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, "");
        dialog.setConfirmText(confirmText);
        // ConfirmDialog's listener is bridged to two View click listeners, either of which may be
        // null.
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (onConfirm != null) {
                    // The listeners receive a null view, so they must not rely on their View
                    // argument.
                    onConfirm.onClick(null);
                }
            }

            @Override
            public void onCancel() {
                if (onCancel != null) {
                    onCancel.onClick(null);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static Dialog showDownloadAllDialog(Context context, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        // The download-all prompt reuses the confirm dialog with empty title, message and confirm
        // text.
        return showConfirmDialog(context, "", "", "", onConfirm, onCancel);
    }

    /**
     * Both span helpers forward unchanged to SpanUtils.
     */
    public static SpannableString createColoredSpan(int color, String text, String word) {
        return SpanUtils.buildColoredSpan(color, text, word);
    }

    public static SpannableString highlightKeywords(int color, String text, String[] words) {
        return SpanUtils.highlightWords(color, text, words);
    }
}
