/*
 * Keeps an ordered song list with a cursor, playingIndex, that marks the current song, and is
 * stored as a table row keyed by an id the caller assigns. The add and remove methods move
 * playingIndex so it stays on the same song after the list shifts, and they keep numOfSongs equal
 * to the list size. prepare brings the cursor into range before playback. getCurrentSong, last and
 * next then read or move it, and each returns null when the cursor lies outside the list. A
 * playingIndex of -1 means no song is chosen.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table("Playlist")
public class Playlist implements Serializable {
    /**
     * The ORM does not generate this key, so it must be set before the row is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
    public String albumId;
    public String name;
    public String cover;
    public Date createdAt;
    public Date updatedAt;
    public boolean favorite;
    public boolean isChecked;
    /**
     * Cached count that the add, remove and prepare methods reset to songs.size().
     */
    public int numOfSongs;
    /**
     * -1 means no current song; getCurrentSong returns null for any index outside 0..size-1.
     */
    public int playingIndex = -1;
    public PlayMode playMode = PlayMode.LIST;
    /**
     * Starts as an empty list, but it is public and may be set to null, so each method checks it
     * before use.
     */
    public List<Song> songs = new ArrayList<>();

    public Playlist() {
    }

    /**
     * Starts with one song. playingIndex stays -1 until prepare, next or getCurrentSongNew sets
     * it.
     */
    public Playlist(Song song) {
        songs.add(song);
        numOfSongs = 1;
    }

    /**
     * Appends at the end: index songs.size() clamps to itself, so the cursor is never shifted by
     * this call.
     */
    public void addSong(Song song) {
        addSong(song, songs.size());
    }

    public void addSong(Song song, int index) {
        if (song == null) {
            return;
        }
        if (songs == null) {
            songs = new ArrayList<>();
        }
        // Clamps the position into 0..size, so -3 becomes 0, and 99 on a 5-song list becomes 5,
        // which appends.
        index = Math.max(0, Math.min(index, songs.size()));
        songs.add(index, song);
        // Keeps the cursor on the same song. With playingIndex 2 and an insert at 1 into 4 songs,
        // the list grows to 5 and playingIndex becomes 3. An insert after the cursor, or a cursor
        // of -1, leaves it unchanged.
        if (playingIndex >= index && playingIndex < songs.size() - 1 && songs.size() > 1) {
            playingIndex++;
        }
        numOfSongs = songs.size();
    }

    /**
     * Inserts the whole list at one clamped position and keeps its order; null or empty input
     * changes nothing.
     */
    public void addSong(List<Song> list, int index) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (songs == null) {
            songs = new ArrayList<>();
        }
        index = Math.max(0, Math.min(index, songs.size()));
        songs.addAll(index, list);
        // Shifts the cursor by the number of songs inserted when it sat at or after the insert
        // point: playingIndex 2 with 3 songs inserted at 1 gives 5. The size check skips the shift
        // when the list was empty before.
        if (playingIndex >= index && songs.size() > list.size()) {
            playingIndex += list.size();
        }
        numOfSongs = songs.size();
    }

    /**
     * Removes only the first match; a null song or a null list is ignored.
     */
    public void removeSong(Song song) {
        if (songs == null || song == null) {
            return;
        }
        // First looks for an equal object through indexOf, then, if none matches, for the first
        // song with the same youtube_id.
        int index = songs.indexOf(song);
        if (index < 0 && song.youtube_id != null) {
            for (int i = 0; i < songs.size(); i++) {
                if (song.youtube_id.equals(songs.get(i).youtube_id)) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) {
            return;
        }
        songs.remove(index);
        // Keeps the cursor on its song when an earlier one is removed, and pulls it back when it
        // falls off the end: removing index 4 of 5 while playing 4 leaves 4 songs and playingIndex
        // 3. Removing the current song in the middle leaves the index as is, so the following song
        // becomes current. Removing the only song gives -1.
        if (index < playingIndex || playingIndex >= songs.size()) {
            playingIndex--;
        }
        numOfSongs = songs.size();
    }

    /** Puts the play position on the first song when none is chosen yet. */
    public void prepare() {
        if (songs == null || songs.isEmpty()) {
            playingIndex = -1;
        } else if (playingIndex < 0 || playingIndex >= songs.size()) {
            playingIndex = 0;
        }
        // Resyncs the count, because songs is a public field and may change without going through
        // the add and remove methods.
        numOfSongs = songs == null ? 0 : songs.size();
    }

    /**
     * Returns null instead of throwing when the list is null, or the cursor is -1 or past the end.
     */
    public Song getCurrentSong() {
        if (songs == null || playingIndex < 0 || playingIndex >= songs.size()) {
            return null;
        }
        return songs.get(playingIndex);
    }

    /** The song with this YouTube id (made the current one), else the current song. */
    public Song getCurrentSongNew(String youtubeId) {
        // A null id or no match leaves the cursor alone and falls back to getCurrentSong; when ids
        // repeat, the first match wins.
        if (songs != null && youtubeId != null) {
            for (int i = 0; i < songs.size(); i++) {
                if (youtubeId.equals(songs.get(i).youtube_id)) {
                    // Moves the cursor as a side effect, so later next and last calls continue
                    // from this song.
                    playingIndex = i;
                    return songs.get(i);
                }
            }
        }
        return getCurrentSong();
    }

    /**
     * True only when the cursor is on an index from 1 to size-1, so the first song or an unset
     * cursor has no previous song.
     */
    public boolean hasLast() {
        return songs != null && playingIndex > 0 && playingIndex <= songs.size() - 1;
    }

    /**
     * Steps back one when it can. On the first song it stays put and returns that same song, not
     * null.
     */
    public Song last() {
        if (hasLast()) {
            playingIndex--;
        }
        return getCurrentSong();
    }

    /** fromComplete: asked when a song ended (the list mode then stops at the end). */
    public boolean hasNext(boolean fromComplete) {
        // True when playingIndex + 1 is a valid index, so an unset cursor of -1 on a non-empty
        // list has a next song, index 0.
        return songs != null && playingIndex + 1 < songs.size();
    }

    /**
     * Advances one step. On the last song it stays put and returns that song again; callers can
     * call hasNext first to tell the cases apart.
     */
    public Song next() {
        if (hasNext(false)) {
            playingIndex++;
        }
        return getCurrentSong();
    }
}
