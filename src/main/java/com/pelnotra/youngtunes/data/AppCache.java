/*
 * Process-wide in-memory registry held by a lazily created singleton. It holds download beans
 * keyed by their downTagId, one DownloadTask per download key, LocalMovieStore sessions keyed by
 * their own key, free-form attributes, and a current path string. Nothing is written to storage.
 * Several methods are aliases: add, put, getTracker, getUserKey and three of the four size
 * counters call or mirror other members.
 */
package com.pelnotra.youngtunes.data;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.downservice.DownloadTask;

import java.util.HashMap;
import java.util.Map;

public class AppCache {
    /**
     * Created on the first getInstance call and never reset, so every map lives as long as the
     * process.
     */
    private static AppCache instance;
    Map<Long, DownloadBean> downloadBeans = new HashMap();
    /**
     * Its size is what all four count methods return.
     */
    Map<String, DownloadTask> downloaders = new HashMap();
    /**
     * Starts empty rather than null; getCurrentPath and getUserKey both read it.
     */
    private String CurrentPath = "";
    private Map<String, Object> attributes;
    Map<String, LocalMovieStore> sessions = new HashMap();

    private AppCache() {
        this.attributes = new HashMap();
    }

    /**
     * The lock guards only the creation of the instance, so racing first calls still get a single
     * AppCache.
     */
    public static synchronized AppCache getInstance() {
        if (instance == null) {
            instance = new AppCache();
        }
        return instance;
    }

    public void removeSession(String key) {
        this.sessions.remove(key);
    }

    public void putDownloadBean(DownloadBean bean) {
        // Keys the bean by downTagId passed through Long.valueOf, the same key form
        // removeDownloadBean builds; a bean with an existing id replaces the older one.
        this.downloadBeans.put(Long.valueOf(bean.downTagId), bean);
    }

    public void removeDownloader(String path) {
        this.downloaders.remove(path);
    }

    public void addDownloader(String path) {
        // put overwrites, so adding keys a, b, a leaves two tasks, and the second a gets a fresh
        // DownloadTask.
        this.downloaders.put(path, new DownloadTask());
    }

    public Map<Long, DownloadBean> getDownloadBeans() {
        // Returns the live map, not a copy, so a caller's edits change the cache.
        return this.downloadBeans;
    }

    public LocalMovieStore getOrCreateSession(String key) {
        LocalMovieStore sessionObject = this.sessions.get(key);
        // The first call for a key creates the store, stamps the key on it and saves it; later
        // calls return that same object until removeSession.
        if (sessionObject == null) {
            sessionObject = new LocalMovieStore();
            sessionObject.setKey(key);
            this.sessions.put(key, sessionObject);
        }
        return sessionObject;
    }

    public String getCurrentPath() {
        return this.CurrentPath;
    }

    public void removeAttribute(String key) {
        this.attributes.remove(key);
    }

    public Object getAttribute(String key) {
        // Returns null both when the key is absent and when null was stored under it.
        Object object = this.attributes.get(key);
        if (object != null) {
            return object;
        }
        return null;
    }

    public void putSession(LocalMovieStore sessionObject) {
        // The map key is read from the object, so the key should be set first; a session with the
        // same key is replaced.
        this.sessions.put(sessionObject.getKey(), sessionObject);
    }

    public Map<String, LocalMovieStore> getSessions() {
        return this.sessions;
    }

    public Map<String, DownloadTask> getDownLoaders() {
        return this.downloaders;
    }

    public void setAttribute(String key, Object value) {
        this.attributes.put(key, value);
    }

    public void removeDownloadBean(long downloadBeanId) {
        this.downloadBeans.remove(Long.valueOf(downloadBeanId));
    }

    public void setCurrentPath(String path) {
        this.CurrentPath = path;
    }

    public int getDownloadersSize() {
        // Each of the four counters returns downloaders.size(), so they always agree.
        return this.downloaders.size();
    }

    /** Running downloads, for the badge; callers also name it getDownloadCount() and getTaskCount(). */
    public int getDownloaderCount() {
        return this.downloaders.size();
    }

    public int getDownloadCount() {
        return this.downloaders.size();
    }

    public int getTaskCount() {
        return this.downloaders.size();
    }

    /** Starts tracking a download under its key (a YouTube id). */
    public void add(String key) {
        addDownloader(key);
    }

    public void put(String key, Object value) {
        setAttribute(key, value);
    }

    /** The session of the given key, made on first use. */
    public LocalMovieStore getTracker(String key) {
        return getOrCreateSession(key);
    }

    /** The key of the current session. */
    public String getUserKey() {
        // Reads the same field as getCurrentPath, so setCurrentPath changes both.
        return this.CurrentPath;
    }
}
