/*
 * Keeps process-wide app state in one lazily created singleton: a generic key-to-object store,
 * video download beans keyed by their download tag id, DownloadTask objects keyed by a string id,
 * cached SearchPoint records per search word, and the current search word. Callers reach it
 * through getInstance, the only synchronized method, so the maps themselves are plain HashMaps
 * with no locking. The getters hand out the live maps, so changes made through them are seen by
 * every other caller.
 */
package com.pelnotra.youngtunes.data;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.downservice.DownloadTask;

import java.util.HashMap;
import java.util.Map;

public class DataHolder {

	private Map<String, Object> data = new HashMap<String, Object>();
	Map<Long, DownloadBean> downVideoMap = new HashMap<>();
	Map<String, SearchPoint> searchPointMap = new HashMap<>();
	private String searchWord = "";
	Map<String,DownloadTask> taskDownMap = new HashMap<>();

	private DataHolder() {

	}

	private static DataHolder instance;

	/**
	 * Synchronized so that two threads racing on the first call still end up sharing a single
	 * instance.
	 */
	public static synchronized DataHolder getInstance() {
		if (instance == null) {
			instance = new DataHolder();
		}

		return instance;
	}

	/**
	 * Both branches return exactly what get returned, so the result is null both for an absent key
	 * and for a key saved with a null value.
	 */
	public Object retrieve(String key) {
		Object obj = data.get(key);
		if (obj == null) {
			return null;
		} else {
			return obj;
		}
	}

	public void save(String key, Object value) {
		data.put(key, value);
	}

	public void remove(String key) {
		data.remove(key);
	}

	/**
	 * 视频下载
	 */
	public void addDownMap(DownloadBean downloadBean) {
		// A bean whose downTagId is already present replaces the earlier entry, and a null bean
		// throws NullPointerException when its id is read.
		downVideoMap.put(downloadBean.downTagId, downloadBean);
	}

	public void addTaskDownMap(String key){
		// Always stores a new DownloadTask, discarding any task already held under the same key.
		taskDownMap.put(key,new DownloadTask());
	}

	/**
	 * 获取视频下载队列
	 */
	public Map<Long, DownloadBean> getDownVideoBeanMap() {
		return downVideoMap;
	}

	public Map<String,DownloadTask> getTaskDownMap(){
		return taskDownMap;
	}

	/**
	 * The long is autoboxed to Long, so it matches the keys stored by addDownMap.
	 */
	public void removeMap(long downId) {
		downVideoMap.remove(downId);
	}

	public void removeTaskDownMap(String taskId){
		taskDownMap.remove(taskId);
	}
	public int getTaskDownSize(){
		return taskDownMap.size();
	}

	/**
	 * Lookup-or-create: the first call for a word builds a SearchPoint carrying that word and
	 * caches it, and later calls return the same object so counter changes accumulate; calling
	 * with "a" twice yields one shared object.
	 */
	public SearchPoint getSearchPoint(String word) {
		SearchPoint searchPoint = searchPointMap.get(word);
		if (searchPoint == null) {
			searchPoint = new SearchPoint();
			searchPoint.setWord(word);
			searchPointMap.put(word, searchPoint);
		}
		return searchPoint;
	}


	public void putSearchPoint(SearchPoint searchPoint) {
		// Keyed by the point's own word, so it replaces whatever point is cached for that word.
		searchPointMap.put(searchPoint.getWord(), searchPoint);
	}

	public Map<String, SearchPoint> getSearchPointMap() {
		return searchPointMap;
	}


	public void removeSearchPointMap(String word) {
		searchPointMap.remove(word);
	}


	public String getSearchWord() {
		return searchWord;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}


}
