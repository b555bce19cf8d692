/*
 * Serializable record of one download, holding its URL, file name, target directory and progress
 * counters. DownloadQueue sends it to the download service as an Intent extra, and
 * DownloadManager2 uses it to build file paths. Both path getters branch the same way. When the
 * path or the name contains a resolved marker, the name is appended to the path directly.
 * Otherwise the youtubeId, minus its last three characters, is placed between the path and the
 * name.
 */
package com.pelnotra.youngtunes.downservice;

import com.pelnotra.youngtunes.util.StringResolver;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    public String url;
    public String name;
    public String path;
    /**
     * 视频还是音频
     */
    public boolean isAudio = false;
    public int type;
    public String youtubeId;
    public int progress;
    public long totalSize;
    public long loadingLength;
    /**
     * Status codes are set by callers; DownloadQueue stamps 300 before sending the task to the
     * service.
     */
    public int status;
    public long currentTime;
    public long speed;
    public String errorinfo;
    public String videoType;

    /**
     * Leaves every field at its default; DownloadQueue fills the fields directly after
     * construction.
     */
    public DownloadTask() {
    }

    // 获取临时文件路径
    public String getCashFilePath() {
        if (path.contains(StringResolver.resolve("", "")) ||
                name.contains(StringResolver.resolve("", ""))) {
            return path + "" + name;
        } else {
            if (path.contains(StringResolver.resolve("", ""))) {
                return path + "" + name;
            }
            // youtubeId must be non-null and at least three characters long, or substring throws;
            // for example, an id of length 10 keeps its first 7 characters.
            String videoId = youtubeId.substring(0, youtubeId.length() - 3);
            return path + "" + videoId + StringResolver.resolve("", "") + name;
        }
    }

    /**
     * 获取下载的路径
     */
    public String getDownloadFilePath() {
        // Same branches as getCashFilePath, with one more resolved suffix appended to every
        // result.
        if (path.contains(StringResolver.resolve("", "")) ||
                name.contains(StringResolver.resolve("", ""))) {
            return path + "" + name + StringResolver.resolve("", "");
        } else {
            if (path.contains(StringResolver.resolve("", ""))) {
                return path + "" + name + StringResolver.resolve("", "");
            }
            String videoId = youtubeId.substring(0, youtubeId.length() - 3);
            return path + "" + videoId + StringResolver.resolve("", "") + name + StringResolver.resolve("", "");
        }
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public DownloadTask(String name, String url, String path) {
        this.url = url;
        this.name = name;
        this.path = path;
    }
}
