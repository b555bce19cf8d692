/*
 * Static helpers that work out sizes, dates, display names and format labels for files on disk,
 * choose the now-playing indicator image from whether the player or radio service is running, and
 * open playlist or artist screens through explicit intents. getDirectorySize walks a folder tree
 * and adds up getFileLength for each non-directory entry. The name and extension helpers all cut
 * strings at the last match of a separator string. The class keeps no state, so its methods can be
 * called in any order.
 */
package com.pelnotra.youngtunes.mvc.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.mvc.activity.Bv9zActivity;
import com.pelnotra.youngtunes.mvc.activity.ModulePlaylistActivity;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioService;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.DateFormatter;

import java.io.File;
import java.io.FileInputStream;

public class FileHelper {

    /**
     * Get the size of a file.
     *
     * @param file The file
     * @return The size of the specified file, or 0 if it does not exist or cannot be read
     */
    public static long getFileLength(File file) {
        // A missing file returns 0 before any stream is opened, so callers cannot tell it from an
        // empty file.
        if (!file.exists()) { //检查文件是否存在
            return 0;
        }

        long size = 0;
        FileInputStream fis = null;     //获取文件输入流对象
        try {
            // Paths that contain the marker string are measured with File.length. Any other file
            // is opened and measured with available, which gives the bytes readable without
            // blocking as an int. An exception in either branch is printed and leaves size at 0.
            if (file.getAbsolutePath().contains(StringResolver.resolve("", ""))) {
                size = file.length();
            } else {
                fis = new FileInputStream(file);
                size = fis.available();
            }
        } catch (Exception e) {        //发生异常
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the stream opened in the else branch is released even
            // when available throws. fis stays null in the File.length branch, so nothing is
            // closed there.
            try {
                if (fis != null) {
                    fis.close();
                }   //关闭输入流
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return size;
    }

    /**
     * Adds up sizes recursively, using getFileLength for every non-directory entry; for example, a
     * folder holding a 100-byte file and a subfolder with a 50-byte file gives 150.
     */
    public static long getDirectorySize(File file) {
        File[] fileList = file.listFiles();  //获取目录下的文件
        // listFiles returns null for a plain file or an unreadable directory, which counts as 0
        // bytes.
        if (fileList == null) {
            return 0;
        }
        long size = 0;
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getDirectorySize(fileList[i]);//如果目录下还有目录就递归调用直到是文件
            } else {
                size = size + getFileLength(fileList[i]);
            }
        }

        return size; //返回值单位为字节byte
    }

    public static String formatLastModifiedTime(File file) {
        // Both date helpers pass File.lastModified, in milliseconds, to DateFormatter; a missing
        // file gives 0, the epoch.
        return DateFormatter.formatTime(file.lastModified());
    }

    public static String formatLastModifiedDate(File file) {
        return DateFormatter.formatDate(file.lastModified());
    }

    // Display name for a downloaded file.
    public static String getDisplayFileName(DownloadBean bean, File file) {
        String name = bean.getFileName();
        // The bean's own name is used first; only an empty or null one falls back to the file's
        // name, which is then trimmed below.
        if (TextUtils.isEmpty(bean.getFileName())) {
            String fileNameSrc = file.getName();
            name = fileNameSrc;
            if (fileNameSrc.contains(StringResolver.resolve("", ""))) {
                // Keeps the text starting four characters past the start of the marker, so a
                // marker at index 10 keeps index 14 onward. The length check keeps the full name
                // when nothing follows.
                int start = fileNameSrc.indexOf(StringResolver.resolve("", "")) + 4;
                if (fileNameSrc.length() > start) {
                    name = fileNameSrc.substring(start, fileNameSrc.length());
                }
            }
        }
        // Whichever name was chosen, everything from the last match of the separator onward is
        // dropped; with no match the name is returned whole.
        int lastIndexOfSeparator = name.lastIndexOf("");

        if (lastIndexOfSeparator != -1) {
            name = name.substring(0, lastIndexOfSeparator);
        }

        return name;
    }

    public static String formatFileSize(File file) {
        // Uses File.length directly rather than getFileLength, so a missing file is formatted as 0
        // through FileUtils.formatSize with the application context.
        long size = file.length();
        return FileUtils.formatSize(App.getContext(), size);
    }

    public static String getParentPath(File file) {
        // Appends a fixed resolved suffix to the parent directory path.
        return file.getParent() + StringResolver.resolve("", "");
    }

    public static String getFileExtensionLabel(File file) {
        // With no separator match lastIndexOf gives -1, so the substring starts at 0 and the whole
        // uppercased name becomes the label.
        int lastIndexOfSeparator = file.getName().lastIndexOf("");
        String ext = file.getName().substring(lastIndexOfSeparator + 1, file.getName().length()).toUpperCase();
        // One extension, compared without regard to case, is shown under a different label taken
        // from the string resources.
        if (ext.equalsIgnoreCase(StringResolver.getInstance().getString(640))) {
            ext = StringResolver.getInstance().getString(666);
        }

        return ext;
    }

    public static String getAudioFormat(File file) {
        int lastIndexOfSeparator = file.getName().lastIndexOf("");
        String ext = file.getName().substring(lastIndexOfSeparator + 1, file.getName().length()).toUpperCase();
        String format = "";
        // The first matching extension is returned unchanged, the second maps to a fixed format
        // name, and every other extension falls through to a default format name.
        if (StringResolver.resolve("", "").equalsIgnoreCase(ext)) {
            format = ext;
        } else if (StringResolver.resolve("", "").equalsIgnoreCase(ext)) {
            format = StringResolver.resolve("", "");
        } else {
            format = StringResolver.resolve("", "");
        }
        return format;
    }

    public static String getYoutubeIdBase(DownloadBean bean) {
        String yoId = bean.getYoutubeId();
        if (!TextUtils.isEmpty(yoId)) {
            // Drops the last three characters; a non-empty ID must have at least three or
            // substring throws. A null or empty ID gives an empty string.
            return yoId.substring(0, yoId.length() - 3);
        }
        return "";
    }

    public static void setPlayingIndicator(ImageView view) {
        // Either the music player service or the radio service running counts as playing.
        if (ServiceUtil.isServiceRunning(App.getContext(), PlayerService2.class.getName())
                || ServiceUtil.isServiceRunning(App.getContext(), RadioService.class.getName())) {
            view.setImageResource(R.drawable.modeservicevowl);
            // The cast requires the playing drawable to be an AnimationDrawable; start is called
            // after it is set on the view so the frames animate there.
            AnimationDrawable vol = (AnimationDrawable) view.getDrawable();
            vol.start();
        } else {
            view.setImageResource(R.drawable.softpredictnpck);
        }
    }

    /**
     * The song list, album, playlist and folder openers all start ModulePlaylistActivity with
     * their argument as EXTRA_MODULE, and only the parameter name differs. No intent flags are
     * added, so context must be one that can start an activity directly.
     */
    public static void openSongListActivity(Context context, String moduleKey) {
        Intent intent = new Intent(context, ModulePlaylistActivity.class);
        intent.putExtra(ModulePlaylistActivity.EXTRA_MODULE, moduleKey);
        context.startActivity(intent);
    }

    public static void openAlbumActivity(Context context, String album) {
        Intent intent = null;
        intent = new Intent(context, ModulePlaylistActivity.class);
        intent.putExtra(ModulePlaylistActivity.EXTRA_MODULE, album);
        context.startActivity(intent);
    }

    public static void openPlaylistActivity(Context context, String playlistName) {
        Intent intent = new Intent(context, ModulePlaylistActivity.class);
        intent.putExtra(ModulePlaylistActivity.EXTRA_MODULE, playlistName);
        context.startActivity(intent);
    }

    public static void openArtistActivity(Context context, String artistJSON) {
        // Artists go to Bv9zActivity instead, and the argument is passed on as a raw JSON string
        // under EXTRA_BEAN_JSON.
        Intent intent = new Intent(context, Bv9zActivity.class);
        intent.putExtra(Bv9zActivity.EXTRA_BEAN_JSON, artistJSON);
        context.startActivity(intent);
    }

    public static void openFolderActivity(Context context, String folderName) {
        Intent intent = new Intent(context, ModulePlaylistActivity.class);
        intent.putExtra(ModulePlaylistActivity.EXTRA_MODULE, folderName);
        context.startActivity(intent);
    }


}
