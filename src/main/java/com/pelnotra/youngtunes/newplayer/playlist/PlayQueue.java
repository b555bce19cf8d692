package com.pelnotra.youngtunes.newplayer.playlist;

import com.pelnotra.youngtunes.newplayer.playlist.events.ErrorEvent;
import com.pelnotra.youngtunes.newplayer.playlist.events.QueueEvent;
import com.pelnotra.youngtunes.newplayer.playlist.events.SelectEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

/** The items the player plays in order, the index of the one playing, and the events telling its views of changes. */
public abstract class PlayQueue implements Serializable {

    private final List<PlaylistItem> streams;
    private List<PlaylistItem> backup;
    private int queueIndex;

    private transient PublishSubject<QueueEvent> eventBroadcast;

    public PlayQueue(int index, List<PlaylistItem> startWith) {
        streams = new ArrayList<>();
        if (startWith != null) {
            streams.addAll(startWith);
        }
        queueIndex = index;
    }

    /** Loads more items, where the queue has more pages. */
    public abstract void fetch();

    /** True when the queue has no more items to fetch. */
    public abstract boolean isComplete();

    public int getIndex() {
        return queueIndex;
    }

    /** Selects an item; an index past the end wraps to the start. */
    public synchronized void setIndex(int index) {
        int oldIndex = queueIndex;
        int newIndex = index;
        if (newIndex < 0) newIndex = 0;
        if (newIndex >= streams.size()) newIndex = streams.isEmpty() ? 0 : newIndex % streams.size();
        queueIndex = newIndex;
        broadcast(new SelectEvent(oldIndex, newIndex));
    }

    public PlaylistItem getItem() {
        return getItem(queueIndex);
    }

    public PlaylistItem getItem(int index) {
        if (index < 0 || index >= streams.size()) return null;
        return streams.get(index);
    }

    public List<PlaylistItem> getStreams() {
        return Collections.unmodifiableList(streams);
    }

    public int size() {
        return streams.size();
    }

    public boolean isEmpty() {
        return streams.isEmpty();
    }

    public boolean isShuffled() {
        return backup != null;
    }

    /** Shuffles the items, keeping the one playing first. */
    public synchronized void shuffle() {
        if (backup == null) {
            backup = new ArrayList<>(streams);
        }
        PlaylistItem current = getItem();
        Collections.shuffle(streams);
        if (current != null) {
            streams.remove(current);
            streams.add(0, current);
        }
        int oldIndex = queueIndex;
        queueIndex = 0;
        broadcast(new SelectEvent(oldIndex, 0));
    }

    /** Marks the item playing as failed; a skippable error moves on to the next item. */
    public synchronized void error(boolean skippable) {
        int errorIndex = queueIndex;
        if (skippable) {
            queueIndex = streams.isEmpty() ? 0 : (queueIndex + 1) % streams.size();
        }
        broadcast(new ErrorEvent(errorIndex, queueIndex, skippable));
    }

    /** The queue's change events (select, error). */
    public Flowable<QueueEvent> getBroadcastReceiver() {
        return events().toFlowable(BackpressureStrategy.BUFFER);
    }

    private synchronized PublishSubject<QueueEvent> events() {
        if (eventBroadcast == null) {
            eventBroadcast = PublishSubject.create();
        }
        return eventBroadcast;
    }

    private void broadcast(QueueEvent event) {
        events().onNext(event);
    }
}
