/*
 * Stored as a row of the PlaylistEntity table, with an id the ORM assigns by auto-increment, plus
 * a name, a cover, a song count and a last-modified time that the caller sets.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("PlaylistEntity")
public class PlaylistEntity implements Serializable {
    private String cover;
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    private long lastModify;
    public String name;
    public int songNumber;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSongNumber() {
        return songNumber;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Stores whatever time value the caller passes, with no check.
     */
    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored as given; nothing here checks it against any list of songs.
     */
    public void setSongNumber(int songNumber) {
        this.songNumber = songNumber;
    }
}
