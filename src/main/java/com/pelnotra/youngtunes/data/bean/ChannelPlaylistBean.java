/*
 * LiteOrm table channelplaylistbean storing a playlist's id, url, title and channel id, with a
 * setter for each and a getter only for the row id.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

@Table("channelplaylistbean")
public class ChannelPlaylistBean implements Serializable {
    public String playlistId;
    public String url;
    public String title;
    public String channelId;
    /**
     * With AUTO_INCREMENT the database assigns this key on insert, so it is left unset when a new
     * row is built; as an int it starts at 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    public int getId() {
        return id;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
