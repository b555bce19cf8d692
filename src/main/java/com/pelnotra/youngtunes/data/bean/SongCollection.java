/*
 * Stores a list of LocalSongBean as one LiteOrm row in table SongCollection. The database assigns
 * the long id by auto-increment when the row is inserted.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;
import java.util.List;

@Table("SongCollection")
public class SongCollection implements Serializable {
    /**
     * Defaults to 0 in Java; its real value comes from the database's auto-increment.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private List<LocalSongBean> songs;

    public List<LocalSongBean> getSongs() {
        return songs;
    }

    public void setSongs(List<LocalSongBean> songs) {
        this.songs = songs;
    }
}
