/*
 * Keeps its own copy of the queue, a current index and a playing flag, and draws a view tree built
 * entirely in code. A tap on previous or next moves the index, redraws the title and uploader, and
 * reports onCoverChanged and then onMusicChanged. The player-driven refreshNext and
 * refreshPrevious move the index the same way but report only onCoverChanged. The play button only
 * forwards to onPlayPause; its icon changes when the player later calls onPlaybackStarted,
 * onPlaybackStopped, showPlaying or showPaused.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's now-playing panel: the queue's current item (title, uploader), previous / play-pause /
 * next buttons and the progress. Moving to another item of the queue is told to the
 * {@link PlayInfoListener} (which plays it); the play button asks it to play or pause.
 */
public class MusicControlView extends LinearLayout {

    /** Which way the shown item moved. */
    public enum MusicChangedStatus {
        NEXT, LAST
    }

    public interface PlayInfoListener {
        /** The shown item moved to {@link #getCurrentIndex()}. */
        void onMusicChanged(MusicChangedStatus status);

        /** The play button was pressed. */
        default void onPlayPause() {
        }

        /** The shown item's title and uploader changed. */
        default void onCoverChanged(String title, String uploader) {
        }

        /** The shown item is the one at this url. */
        default void onItemInfoChanged(String url) {
        }
    }

    /**
     * Filled by setStreams with the caller's items, so later changes to the caller's own list do
     * not show here.
     */
    private final List<PlaylistItem> streams = new ArrayList<>();
    /**
     * Can point past the end when setStreams gets a shorter list together with an out-of-range
     * index, because that index is then ignored. refreshCurrent and move check the range before
     * use; getCurrentIndex does not.
     */
    private int currentIndex;
    /**
     * Set only by onPlaybackStarted and onPlaybackStopped; showPlaying and showPaused swap the
     * icon without touching it.
     */
    private boolean playing;
    private PlayInfoListener listener;

    private final TextView titleView;
    private final TextView uploaderView;
    private final TextView queueView;
    private final ProgressBar progressBar;
    private final ProgressBar bufferingView;
    private final ImageView previousButton;
    private final ImageView playButton;
    private final ImageView nextButton;

    public MusicControlView(Context context) {
        this(context, null);
    }

    public MusicControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        uploaderView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        previousButton = new ImageView(context);
        playButton = new ImageView(context);
        nextButton = new ImageView(context);
        // Sits next to the play button in the same row and starts hidden; showBuffering shows it
        // in the play button's place.
        bufferingView = new ProgressBar(context);
        bufferingView.setVisibility(GONE);
        previousButton.setImageResource(android.R.drawable.ic_media_previous);
        nextButton.setImageResource(android.R.drawable.ic_media_next);
        buttons.addView(previousButton);
        buttons.addView(playButton);
        buttons.addView(bufferingView);
        buttons.addView(nextButton);
        queueView = new TextView(context);
        queueView.setVisibility(GONE);
        addView(titleView);
        addView(uploaderView);
        addView(progressBar);
        addView(buttons);
        addView(queueView);
        // Before any playback report, the button offers play.
        showPlayButton();
        previousButton.setOnClickListener(v -> move(MusicChangedStatus.LAST));
        nextButton.setOnClickListener(v -> move(MusicChangedStatus.NEXT));
        playButton.setOnClickListener(v -> togglePlayback());
    }

    public void setPlayInfoListener(PlayInfoListener listener) {
        this.listener = listener;
    }

    public PlayInfoListener getPlayInfoListener() {
        return listener;
    }

    /** Shows the queue's items, the one at index being current. */
    public void setStreams(List<PlaylistItem> items, int index) {
        // Cleared first, so a null list leaves an empty queue.
        streams.clear();
        if (items != null) {
            streams.addAll(items);
        }
        // An index outside the new list is ignored and the old index is kept; the queue text is
        // rebuilt either way.
        setCurrentIndex(index);
        fillQueue();
    }

    public void setCurrentItem(PlaylistItem item) {
        if (item == null) {
            return;
        }
        // indexOf compares with equals. An item that is not in the queue still has its title and
        // uploader shown, but the index stays where it was.
        int index = streams.indexOf(item);
        if (index >= 0) {
            currentIndex = index;
        }
        titleView.setText(item.getTitle());
        uploaderView.setText(item.getUploader());
        // Reports the url only; onCoverChanged is not called on this path.
        if (listener != null) {
            listener.onItemInfoChanged(item.getUrl());
        }
    }

    public void setCurrentIndex(int index) {
        // With three items, indexes 0 to 2 are taken; 3 or -1 returns with nothing redrawn.
        if (index < 0 || index >= streams.size()) {
            return;
        }
        currentIndex = index;
        refreshCurrent();
    }

    public void setSelection(int index) {
        setCurrentIndex(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void refreshCurrent() {
        if (currentIndex >= 0 && currentIndex < streams.size()) {
            PlaylistItem item = streams.get(currentIndex);
            titleView.setText(item.getTitle());
            uploaderView.setText(item.getUploader());
            if (listener != null) {
                listener.onCoverChanged(item.getTitle(), item.getUploader());
            }
        }
    }

    /** Shows the next item (the player moved on). */
    public void refreshNext() {
        // At the last item the index stays: with three items and index 2 it stays 2, and the same
        // item is redrawn. onMusicChanged is not called here.
        if (currentIndex + 1 < streams.size()) {
            currentIndex++;
        }
        refreshCurrent();
    }

    /** Shows the previous item (the player moved back). */
    public void refreshPrevious() {
        if (currentIndex > 0) {
            currentIndex--;
        }
        refreshCurrent();
    }

    /** The queue's order changed: shows it anew. */
    public void updateShuffle() {
        fillQueue();
        refreshCurrent();
    }

    /** The repeat mode changed: shows the current item anew. */
    public void updateRepeat() {
        refreshCurrent();
    }

    /** Shows or hides the list of the queue's titles. */
    public void showQueue() {
        // Each call flips the visibility.
        queueView.setVisibility(queueView.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void togglePlayback() {
        if (listener != null) {
            listener.onPlayPause();
        }
    }

    public void setProgress(int position, int duration) {
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max, and negative values become 0. Duration 180000 and position 5000 give a bar about 3%
        // filled.
        progressBar.setMax(Math.max(duration, 0));
        progressBar.setProgress(Math.max(position, 0));
    }

    public void onPlaybackStarted() {
        playing = true;
        showPauseButton();
    }

    public void onPlaybackStopped() {
        playing = false;
        showPlayButton();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void showBuffering() {
        bufferingView.setVisibility(VISIBLE);
        // The play button is hidden, so it cannot be tapped while buffering.
        playButton.setVisibility(GONE);
    }

    public void showPlaying() {
        bufferingView.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        showPauseButton();
    }

    public void showPaused() {
        bufferingView.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        showPlayButton();
    }

    private void showPlayButton() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    private void showPauseButton() {
        playButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void move(MusicChangedStatus status) {
        // At index 0 a previous tap gives -1 and returns with no redraw and no callback; a next
        // tap at the last index does the same.
        int index = status == MusicChangedStatus.NEXT ? currentIndex + 1 : currentIndex - 1;
        if (index < 0 || index >= streams.size()) {
            return;
        }
        currentIndex = index;
        // The view is redrawn before the listener runs, so onMusicChanged already sees the new
        // getCurrentIndex.
        refreshCurrent();
        if (listener != null) {
            listener.onMusicChanged(status);
        }
    }

    private void fillQueue() {
        List<String> titles = new ArrayList<>();
        for (PlaylistItem item : streams) {
            titles.add(item.getTitle());
        }
        // One title per line; an empty queue gives empty text.
        queueView.setText(TextUtils.join("\n", titles));
    }
}
