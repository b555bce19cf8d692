/*
 * Holds a playlist id, a point name and a net flag, each stored through its own setter with no
 * checks.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlaylistPointBean implements Serializable {
    private boolean net;
    private String playlistId;
    private String pointName;

    public void setNet(boolean net) {
        this.net = net;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
