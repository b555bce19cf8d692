/*
 * Auto-plays one muted video card at a time in a RecyclerView, sharing a single ExoPlayer across
 * all cards. attach must come before play, because play returns early while the list is unset.
 * play then moves the player onto the card's player view, found by adapter position. currentView
 * and currentPosition record which card holds the player. onChildDetached clears them, while
 * onCardAction and ON_PAUSE only pause. The player is built on the first successful play and
 * released on ON_DESTROY.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;

/**
 * Plays the video card that is in view in a horizontal list, muted, with one player for the list: pauses when
 * the card leaves, when a card opens its dialog or when the screen pauses, and lets the player go with the screen.
 */
public class VideoAutoPlayer implements CardCallback, LifecycleEventObserver {
    private final Activity activity;
    private RecyclerView recyclerView;
    private ExoPlayer player;
    private StyledPlayerView currentView;
    /**
     * NO_POSITION while no card holds the player; onChildDetached compares against it.
     */
    private int currentPosition = RecyclerView.NO_POSITION;

    public VideoAutoPlayer(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Plays the card at the position with the item's link. */
    public void play(int position, MovieListBean.DataBeanX.DataBean item) {
        if (recyclerView == null || item == null) {
            return;
        }
        // The second link is used only when the first is null or empty. If both are empty, play
        // returns and whatever was playing keeps playing.
        String link = TextUtils.isEmpty(item.getLink()) ? item.getLink2() : item.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Null when no view is bound at that position, for example when the card is off screen, so
        // such a play does nothing.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        StyledPlayerView view = holder.itemView.findViewById(R.id.fl_aew6);
        if (view == null) {
            return;
        }
        // Built once and set to volume 0. Later plays reuse it, so at most one card plays at a
        // time.
        if (player == null) {
            player = new ExoPlayer.Builder(activity).build();
            player.setVolume(0f);
        }
        // Unhooks the previous card's view so it stops rendering the shared player.
        if (currentView != null && currentView != view) {
            currentView.setPlayer(null);
        }
        currentView = view;
        currentPosition = position;
        view.setPlayer(player);
        // Setting a new media item resets playback, so playing the same card again starts its
        // video from the beginning.
        player.setMediaItem(MediaItem.fromUri(link));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /** A card left the list: stop it if it is the one playing. */
    public void onChildDetached(int position, View view) {
        // A card matches either by position or by its view containing the current player view. A
        // detached card holding the player is therefore caught even when the position passed in
        // differs.
        if (position == currentPosition || (currentView != null && view != null
                && view.findViewById(R.id.fl_aew6) == currentView)) {
            pause();
            if (currentView != null) {
                currentView.setPlayer(null);
            }
            currentView = null;
            currentPosition = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void onCardAction() {
        pause();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed first, then the view is unhooked. The player is released and
            // nulled, so a later play would build a fresh one.
            owner.getLifecycle().removeObserver(this);
            if (currentView != null) {
                currentView.setPlayer(null);
            }
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
