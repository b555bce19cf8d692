/*
 * Stored as a row of the PlaylistUrlBean table with an auto-increment id, linking a playlist id to
 * a title and a url.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("PlaylistUrlBean")
public class PlaylistUrlBean implements Serializable {
    /**
     * Has only a getter; the ORM assigns it by auto-increment, and it reads 0 on a new object.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    private String playlistId;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
