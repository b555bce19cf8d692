/*
 * Turns stream metadata into a queued download. fetchStreamInfo resolves the URL on an IO thread
 * and hands the result, on the main thread, to onStreamInfoLoaded. That method refills the shared
 * videoStreams and audioStreams lists and picks one stream by streamtype: 0 prefers audio, while 3
 * and 4 take video. It forces the stream's format to MP3 or MPEG-4, clears any earlier file at the
 * target path and passes the stream to DeviceUtil, then posts DOWNLOAD_ADDED. downloadAudio
 * follows the same steps from a direct URL. deleteExistingFiles and getExistingFilePath build the
 * target path by the same rule, so the two must change together.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.newplayer.YoutubeUrls;
import com.pelnotra.youngtunes.newplayer.util.InterruptionUtil;
import com.pelnotra.youngtunes.newplayer.util.StreamSelector;
import com.shapps.mintubeapp.utils.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class StreamDownloadManager {

    /**
     * volatile so that the double-checked getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile StreamDownloadManager instance;

    /**
     * Holds only the latest fetch's subscription; fetchStreamInfo disposes the previous one before
     * replacing it.
     */
    private Disposable disposable;

    /**
     * Replaced on every load; isAlreadySaved and downloadAudio also overwrite audioStreams, so
     * calls on the shared instance see whichever call ran last.
     */
    private ArrayList<VideoStream> videoStreams;
    private ArrayList<AudioStream> audioStreams;

    private StreamDownloadManager() {
    }

    /**
     * Picks whose format suffix names the file: the audio stream when isDownloadOnlyAudio is true,
     * else the video stream. If the chosen stream is null it returns false without touching the
     * disk. The suffix comes from MediaFormat.getSuffixById, so a stream forced to MP3 yields
     * "mp3".
     */
    private boolean deleteExistingFor(Context context, boolean isDownloadOnlyAudio, AudioStream audioSelectedItem, VideoStream videoSelectedItem, String musicTitle, String youtubeId) {
        if (isDownloadOnlyAudio) {
            if (audioSelectedItem != null) {
                return deleteExistingFiles(context, "" + musicTitle, youtubeId,
                        org.schabi.newpipe.extractor.MediaFormat.getSuffixById(audioSelectedItem.mediaFormat.id), true);
            }
        } else {
            //checking if file exists for selected video download type
            if (videoSelectedItem != null) {
                return deleteExistingFiles(context, "" + musicTitle, youtubeId,
                        org.schabi.newpipe.extractor.MediaFormat.getSuffixById(videoSelectedItem.mediaFormat.id), false);
            }
        }
        return false;
    }

    /**
     * Worked path: title "A/B: Live" with fileType "mp3" gives filename "AB Live.mp3" inside
     * folder "/AB Live_MP3_<resolver string 461>/" under the app media directory.
     */
    private boolean deleteExistingFiles(Context mContext, String musicTitle, String youtubeId, String fileType, boolean isDownloadOnlyAudio) {
        String filename = musicTitle + '.' + fileType;
        // The class matches backslash, slash, colon, asterisk, question mark, double quote,
        // dollar, angle brackets, pipe, hash and percent, and each match is removed rather than
        // replaced.
        Pattern pattern2 = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
        filename = pattern2.matcher(filename).replaceAll("");
        musicTitle = pattern2.matcher(musicTitle).replaceAll("");
        String fileTypeFolder = "";
        if (fileType != null) {
            // A null fileType still yields the folder label "MP4".
            fileTypeFolder = fileType.toUpperCase();
        } else {
            fileTypeFolder = "MP4";
        }
        String fileSubFolder = "";
        // A null id or the id "0" selects resolver string 607 instead of 461, so the same title
        // lands in a different folder in that case.
        if (youtubeId != null && !youtubeId.equals("0")) {
            fileSubFolder = "/" + musicTitle + "_" + fileTypeFolder + "_" + StringResolver.getInstance().getString(461) + "/";
        } else {
            fileSubFolder = "/" + musicTitle + "_" + fileTypeFolder + "_" + StringResolver.getInstance().getString(607) + "/";
        }
        // getExternalStoragePublicDirectory resolves this string against the external storage
        // root, and the slashes in fileSubFolder separate the parts.
        File saveLocation = Environment.getExternalStoragePublicDirectory(StoragePaths.getAppMediaDir(mContext) + fileSubFolder);
        File file1 = new File(saveLocation, filename);
        // The candidates are the final name, the name plus the temp folder name, and that name
        // plus a further download suffix.
        File file2 = new File(saveLocation, filename + StoragePaths.getTempFolderName());
        File file3 = new File(saveLocation, filename + StoragePaths.getTempFolderName() + ".oppodownload");
        boolean exists = file1.exists();
        boolean exists2 = file2.exists();
        // The first two candidates are deleted. The method returns false on every path, so
        // deleteExistingFor's callers go on to queue the download after the clearing.
        if (file1.exists() || file2.exists() || file3.exists()) { //万一文件还没来得及删除
            boolean deleteSucess = file1.delete();
            boolean deleteSucess2 = file2.delete();
            return false;
        }
        return false;
    }

    /**
     * Double-checked locking on the DeviceUtil class object, so this shares a monitor with any
     * other code that synchronizes on that class.
     */
    public static StreamDownloadManager getInstance() {
        if (instance == null) {
            synchronized (DeviceUtil.class) {
                if (instance == null) {
                    instance = new StreamDownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * The answer comes only from the stored DownloadBean rows: true on the first row whose youtube
     * id equals youtubeId, even when the file itself is gone. Before querying, it replaces
     * audioStreams with a one-element list built from the arguments.
     */
    public boolean isAlreadySaved(String youtubeId, String musicTitle, String oppoDownloadId) {
        audioStreams = new ArrayList<>();
        List<AudioStream> newAudioStreams = new ArrayList<>();
        Stream audioStream = new AudioStream.Builder().setId(oppoDownloadId).setContent(youtubeId, true).setMediaFormat(MediaFormat.MP3).
                setAverageBitrate(-1).build();
        // Format id 3 is set so that the loop below, which drops every stream whose format id is
        // not 3, keeps this one.
        audioStream.mediaFormat.id = 3;
        newAudioStreams.add((AudioStream) audioStream);
        audioStreams.addAll(newAudioStreams);
        for (int i = 0; i < audioStreams.size(); i++) {
            if (audioStreams.get(i).mediaFormat.id != 3) {
                audioStreams.remove(i);
                i--;
            }
        }

        //check if already downloaded
        ArrayList results = DbManager.getInstance().query(DownloadBean.class);
        for (int i = 0; i < results.size(); i++) {
            if (((DownloadBean) results.get(i)).getYoutubeId().equals(youtubeId)) {
                //already downloaded
                return true;
            }
        }
        return false;
    }


    /**
     * Uses the same path rule as deleteExistingFiles. It returns the final file's absolute path
     * when any of the three candidates exists, so a leftover temp file alone still returns the
     * final name's path. Otherwise it returns null.
     */
    public String getExistingFilePath(Context mContext, String musicTitle, String youtubeId, String fileType) {
        String filename = musicTitle + '.' + fileType;
        Pattern pattern2 = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#\\%]");
        filename = pattern2.matcher(filename).replaceAll("");
        musicTitle = pattern2.matcher(musicTitle).replaceAll("");
        String fileTypeFolder = "";
        if (fileType != null) {
            fileTypeFolder = fileType.toUpperCase();
        } else {
            fileTypeFolder = "MP4";
        }
        String fileSubFolder = "";
        if (youtubeId != null && !youtubeId.equals("0")) {
            fileSubFolder = "/" + musicTitle + "_" + fileTypeFolder + "_" + StringResolver.getInstance().getString(461) + "/";
        } else {
            fileSubFolder = "/" + musicTitle + "_" + fileTypeFolder + "_" + StringResolver.getInstance().getString(607) + "/";
        }
        File saveLocation = Environment.getExternalStoragePublicDirectory(StoragePaths.getAppMediaDir(mContext) + fileSubFolder);
        File file1 = new File(saveLocation, filename);
        File file2 = new File(saveLocation, filename + StoragePaths.getTempFolderName());
        File file3 = new File(saveLocation, filename + StoragePaths.getTempFolderName() + ".oppodownload");
        boolean exists = file1.exists();
        boolean exists2 = file2.exists();
        if (file1.exists() || file2.exists() || file3.exists()) {
            return file1.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Disposing stops a pending result from reaching onStreamInfoLoaded. It does nothing when no
     * fetch has been made.
     */
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void onStreamInfoLoaded(StreamInfo info, String musicTitile, int streamtype) {
        List<VideoStream> tmpsummary;
        // Exactly one video stream is used as it is. A null list or any other count goes through
        // StreamSelector, which works from both the regular and the video-only streams.
        if ((tmpsummary = info.getVideoStreams()) != null && info.getVideoStreams().size() == 1) {
            videoStreams = new ArrayList(info.getVideoStreams());
        } else {
            videoStreams = new ArrayList(StreamSelector.getVideoStreamsForPreference(App.getContext().getApplicationContext(), info.getVideoStreams(),
                    info.getVideoOnlyStreams(), false));
        }
        audioStreams = new ArrayList();
        if (info.getAudioStreams() != null) {
            audioStreams.addAll(info.getAudioStreams());
        }
        if (videoStreams != null) {
            // Stepping i back after each removal keeps the element that shifted into slot i from
            // being skipped. For example, with [A(video-only), B(video-only), C], removing A sets
            // i to -1, so B is checked next at index 0.
            for (int i = 0; i < videoStreams.size(); i++) {
                if (videoStreams.get(i).isVideoOnly) {
                    videoStreams.remove(i);
                    i--;
                }
            }
        }
        // source type 2 is kept, every other source counts as 1
        int type = 1;
        // With fromType 2, type becomes 2; with any other fromType, for example 5, type stays 1.
        if (info.fromType == 2) {
            type = info.fromType;
        } else {
            type = 1;
        }
        if (streamtype == 0) {
            if (audioStreams == null || audioStreams.size() <= 0) {
                // no audio stream, fall back to the default video stream
                if (videoStreams != null && videoStreams.size() > 0) {
                    // videoStreams only decides whether this fallback is tried; the stream itself
                    // is picked again from info by StreamSelector.
                    VideoStream selectedStream = StreamSelector.getDefaultVideoStream(info);
                    if (selectedStream != null) {
                        //force to mp4
                        selectedStream.mediaFormat = MediaFormat.MPEG_4;
                        // The format is forced before the path check, so the old file looked for
                        // carries the "mp4" suffix.
                        boolean durlicated = deleteExistingFor(AppContext.get(),
                                false,
                                null,
                                selectedStream,
                                musicTitile,
                                info.id);
                        if (!durlicated) {
                            // A second getDefaultVideoStream(info) result is passed, and the
                            // stream type is fixed at 4 here rather than taken from the caller.
                            DeviceUtil.getInstance(AppContext.get()).downloadVideo(AppContext.get(),
                                    "" + musicTitile,
                                    info.id,
                                    StreamSelector.getDefaultVideoStream(info), 4, type);
                        } else {
                            return;
                        }
                        //notify
                        EventBus.getInstance().post(PrefKeys.DOWNLOAD_ADDED);
                        return;
                    }
                }
                // Reached when there is no audio stream and the video fallback found no stream.
                EventReporter.reportDownloadError(info.id, musicTitile, "MP3", "1", "-----sortedStreamAudioList==null", 4);
                ToastUtils.show(AppContext.get(), StringResolver.getInstance().getString(39));
                return;
            }
            AudioStream selectAudioStream = StreamSelector.selectPreferredAudio(info);
            // When selectPreferredAudio returns null the method ends here silently, with no toast,
            // report or event.
            if (selectAudioStream != null) {
                //force to mp3
                selectAudioStream.mediaFormat = MediaFormat.MP3;
                boolean durlicated = deleteExistingFor(AppContext.get(),
                        true,
                        selectAudioStream,
                        null,
                        musicTitile,
                        info.id);
                if (!durlicated) {
                    DeviceUtil.getInstance(AppContext.get()).downloadAudio(AppContext.get(),
                            "" + musicTitile,
                            info.id,
                            selectAudioStream, type);
                } else {
                    return;
                }
                //notify
                EventBus.getInstance().post(PrefKeys.DOWNLOAD_ADDED);
                return;
            }
        } else if (streamtype == 3
                ||
                streamtype == 4
        ) {
            // Only lists with more than one video stream take this branch. A list of exactly one
            // goes to the else branch, which uses the same default selection after an emptiness
            // check.
            if (videoStreams != null && videoStreams.size() > 1) {
                //force to mp4
                VideoStream selectedStream = StreamSelector.getDefaultVideoStream(info);
                if (selectedStream != null) {
                    selectedStream.mediaFormat = MediaFormat.MPEG_4;
                    boolean durlicated = deleteExistingFor(AppContext.get(),
                            false,
                            null,
                            selectedStream,
                            musicTitile,
                            info.id);
                    if (!durlicated) {
                        DeviceUtil.getInstance(AppContext.get()).downloadVideo(AppContext.get(),
                                "" + musicTitile,
                                info.id,
                                selectedStream, streamtype, type);
                    } else {
                        return;
                    }
                    //notify
                    EventBus.getInstance().post(PrefKeys.DOWNLOAD_ADDED);
                    return;
                }
            } else {
                if (videoStreams == null || videoStreams.size() <= 0) {
                    ToastUtils.show(AppContext.get(), StringResolver.getInstance().getString(39));
                    EventReporter.reportDownloadError(info.id, musicTitile, "MP4", "1", "-----sortedStreamAudioList==null", 4);
                    return;
                }
                //force to mp4
                VideoStream selectedStream = StreamSelector.getDefaultVideoStream(info);
                if (selectedStream != null) {
                    selectedStream.mediaFormat = MediaFormat.MPEG_4;
                    boolean durlicated = deleteExistingFor(AppContext.get(),
                            false,
                            null,
                            selectedStream,
                            musicTitile,
                            info.id);
                    // Here the event is posted inside the if, with no early return, which has the
                    // same effect as the other branches.
                    if (!durlicated) {
                        DeviceUtil.getInstance(AppContext.get()).downloadVideo(AppContext.get(),
                                "" + musicTitile,
                                info.id,
                                StreamSelector.getDefaultVideoStream(info), streamtype, type);
                        //notify
                        EventBus.getInstance().post(PrefKeys.DOWNLOAD_ADDED);
                    }
                }
            }
        }
    }


    /**
     * Direct-URL path: audioUrl is wrapped in a one-element MP3 stream list that replaces
     * audioStreams. The file is named from musicTitile and youtubeId, and musicTitile2 is only
     * passed on to DeviceUtil.
     */
    public void downloadAudio(String audioUrl, String musicTitile, String musicTitile2, String youtubeId) {
        audioStreams = new ArrayList();
        List<AudioStream> newAudioStreams = new ArrayList<>();
        Stream audioStream = new AudioStream.Builder().setId(youtubeId).setContent(audioUrl, true).setMediaFormat(MediaFormat.MP3).
                setAverageBitrate(-1).build();
        audioStream.mediaFormat.id = 3;
        newAudioStreams.add((AudioStream) audioStream);
        audioStreams.addAll(newAudioStreams);
        for (int i = 0; i < audioStreams.size(); i++) {
            if (audioStreams.get(i).mediaFormat.id != 3) {
                audioStreams.remove(i);
                i--;
            }
        }
        // The toast below runs only when the format filter has emptied the list. A stream that is
        // built but then cleared still ends the method with no event.
        if (audioStreams != null && audioStreams.size() > 0) {
            AudioStream selectAudioStream = audioStreams.get(0);
            //force to mp3
            selectAudioStream.mediaFormat = MediaFormat.MP3;
            boolean durlicated = deleteExistingFor(AppContext.get(),
                    true,
                    selectAudioStream,
                    null,
                    musicTitile,
                    youtubeId);
            if (!durlicated) {
                DeviceUtil.getInstance(AppContext.get()).downloadAudioFromUrl(AppContext.get(),
                        "" + musicTitile,
                        musicTitile2,
                        selectAudioStream.getContent(), selectAudioStream);
            } else {
                return;
            }
            //notify
            EventBus.getInstance().post(PrefKeys.DOWNLOAD_ADDED);
            return;
        }
        ToastUtils.show(AppContext.get(), StringResolver.getInstance().getString(39));
    }

    /**
     * url is appended to YoutubeUrls.YOUTUBE_URL_PREFIX, so callers pass only the part after that
     * prefix. Starting a new fetch disposes the previous one, so only the latest request can
     * trigger a download.
     */
    public void fetchStreamInfo(String url, String musicTitle, int streamtype) {
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        this.disposable = InterruptionUtil.getStreamInfo(0, YoutubeUrls.YOUTUBE_URL_PREFIX + url, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StreamInfo>() {
            @Override
            public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                onStreamInfoLoaded(streamInfo, musicTitle, streamtype);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // "" + turns a null error message into the text "null" instead of throwing.
                ToastUtils.show(AppContext.get(), "" + throwable.getMessage());
            }
        });
    }
}
