/*
 * Plain mutable holder for one file's name, path, size and change time. No database mapping is
 * shown for it, and every field can be changed after construction through its setter.
 */
package com.pelnotra.youngtunes.localplayer;

/**
 * A music file on the device as listed by the cover picker (name, path, size, time of change).
 */
public class Music {
    private String name;
    private String path;
    private long size;
    private long lastModified;

    public Music() {
    }

    /**
     * Stores the four values as given, with no checks; size and lastModified keep whatever units
     * the caller passes.
     */
    public Music(String name, String path, long size, long lastModified) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
