/*
 * Pairs a group name with a list of SongBean, both private and exposed only through getters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SongGroupBean implements Serializable {
    private String name;
    private List<SongBean> songList;

    public String getName() {
        return name;
    }

    public List<SongBean> getSongList() {
        return songList;
    }
}
