/*
 * Play order choices; LIST is the only constant and is Playlist's default.
 */
package com.pelnotra.youngtunes.data.bean;

public enum PlayMode {
    LIST;
}
