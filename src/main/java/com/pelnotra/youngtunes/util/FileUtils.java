package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import json.ThreadUtils;

/**
 * Files: delete, move, list, read and write text, sizes as text, music and movie files on the
 * device, tags of a music file. FileUtil and FileTools are the same helper under the names
 * their callers use.
 */
public class FileUtils {

    private static final String[] AUDIO_EXTENSIONS = {"mp3", "m4a", "aac", "wav", "flac", "ogg", "wma", "amr", "opus"};
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "mkv", "webm", "3gp", "avi", "mov", "ts", "m3u8"};

    protected FileUtils() {
    }

    // ── delete / move ─────────────────────────────────────────────────

    /** Deletes a file or a folder with all it holds; true when nothing is left at the path. */
    public static boolean deleteDirectory(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursive(new File(path));
    }

    public static boolean deleteDir(String path) {
        return deleteDirectory(path);
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Deletes the folder when it holds nothing. */
    public static boolean deleteIfEmpty(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File dir = new File(path);
        String[] children = dir.list();
        return dir.isDirectory() && (children == null || children.length == 0) && dir.delete();
    }

    private static boolean deleteRecursive(File file) {
        if (!file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        return file.delete();
    }

    /** Moves a folder (rename, or copy and delete across file systems). */
    public static boolean moveDirectory(String from, String to) {
        File src = new File(from);
        File dst = new File(to);
        if (!src.exists()) return false;
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        if (src.renameTo(dst)) return true;
        try {
            copyRecursive(src, dst);
        } catch (IOException e) {
            return false;
        }
        return deleteRecursive(src);
    }

    private static void copyRecursive(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            dst.mkdirs();
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) copyRecursive(child, new File(dst, child.getName()));
            }
        } else {
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                copy(in, out);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    // ── text ──────────────────────────────────────────────────────────

    /** The file's text, or "" when it can't be read. */
    public static String readText(File file) {
        if (file == null || !file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes the text to the file at path (on the calling thread). */
    public static void writeText(String text, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Told the text stored in the file once it is written ("" when writing failed). */
    public interface DownloadListener {
        void onResult(String text);
    }

    /**
     * Writes the text to dir/name off the main thread, then hands the stored text to the listener
     * on the main thread.
     */
    public static void writeText(final String text, final String dir, final String name, final DownloadListener listener) {
        ThreadUtils.runInBackground(() -> {
            File file = new File(dir, name);
            String stored = "";
            try {
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
                }
                stored = readText(file);
            } catch (IOException e) {
                stored = "";
            }
            final String result = stored;
            if (listener != null) ThreadUtils.runOnUiThread(() -> listener.onResult(result));
        });
    }

    public static void downloadFile(String text, String dir, String name, DownloadListener listener) {
        writeText(text, dir, name, listener);
    }

    // ── sizes and names ───────────────────────────────────────────────

    public static String formatFileSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static String formatSize(Context context, long bytes) {
        return formatFileSize(context, bytes);
    }

    /** A name with the characters file systems refuse replaced, trimmed. */
    public static String sanitizeName(String name) {
        if (name == null) return "";
        return name.replaceAll("[\\\\/:*?\"<>|\\n\\r\\t]", "_").trim();
    }

    public static String sanitize(String name) {
        return sanitizeName(name);
    }

    public static String cleanName(String name) {
        return sanitizeName(name);
    }

    public static String cleanFileName(String name) {
        return sanitizeName(name);
    }

    /** The file's name without its folder and extension. */
    public static String getDisplayName(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The name of the folder at the path (the last part of it). */
    public static String getFolderName(String path) {
        if (TextUtils.isEmpty(path)) return "";
        return new File(path).getName();
    }

    // ── music and movie files ─────────────────────────────────────────

    private static boolean hasExtension(File file, String[] extensions) {
        String name = file.getName().toLowerCase(Locale.US);
        for (String ext : extensions) {
            if (name.endsWith("." + ext)) return true;
        }
        return false;
    }

    private static void collect(File dir, String[] extensions, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, extensions, out);
            else if (hasExtension(child, extensions)) out.add(child);
        }
    }

    /** The files (not folders) directly in the folder. */
    public static List<File> listFiles(String path) {
        List<File> files = new ArrayList<>();
        if (TextUtils.isEmpty(path)) return files;
        File[] children = new File(path).listFiles();
        if (children == null) return files;
        for (File child : children) {
            if (child.isFile()) files.add(child);
        }
        return files;
    }

    /** The number of music files directly in the folder. */
    public static int countSongs(String path) {
        int count = 0;
        for (File file : listFiles(path)) {
            if (hasExtension(file, AUDIO_EXTENSIONS)) count++;
        }
        return count;
    }

    public static int getSongCount(String path) {
        return countSongs(path);
    }

    /** The music files the app downloaded (its downloads folder, as StoragePaths.getAppMediaDir names it). */
    public static List<File> getMediaFiles(Context context) {
        List<File> files = new ArrayList<>();
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) collect(dir, AUDIO_EXTENSIONS, files);
        return files;
    }

    /** The movie files the app downloaded (its movies folder, as StoragePaths.getPreferredMoviesDir names it). */
    public static List<File> getMovieFiles(Context context) {
        List<File> files = new ArrayList<>();
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES);
        if (dir != null) collect(dir, VIDEO_EXTENSIONS, files);
        return files;
    }

    /** The album tag of a music file ("" when it has none). */
    public static String getAlbumName(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            return album == null ? "" : album;
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // released
            }
        }
    }

    /** The cover embedded in a music file, scaled down by the sample size; null when it has none. */
    public static Bitmap getCoverBitmap(String path, int sampleSize) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture == null) return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, sampleSize);
            return BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // released
            }
        }
    }

    /** Saves the picture as a JPEG in the app's pictures folder; its path, or "" when it failed. */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        if (bitmap == null) return "";
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        File file = new File(dir, sanitizeName(name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /** Unpacks the zip into the folder; deletes the zip afterwards when asked. */
    public static boolean unzipTo(String zipPath, String dir, boolean deleteZip) throws IOException {
        File target = new File(dir);
        target.mkdirs();
        String base = target.getCanonicalPath() + File.separator;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    if (out.getParentFile() != null) out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(zin, os);
                    }
                }
            }
        }
        if (deleteZip) new File(zipPath).delete();
        return true;
    }

    // ── lists ─────────────────────────────────────────────────────────

    /** A shuffled copy. */
    public static <T> List<T> shuffle(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.shuffle(copy);
        return copy;
    }

    /** A reversed copy (newest first). */
    public static <T> List<T> reverse(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    // ── the device's music library ────────────────────────────────────

    /** One music file the media scanner knows. */
    public static class TrackInfo {
        private final String path;
        private final String title;
        private final String artist;
        private final String album;
        private final long duration;
        private final String size;

        public TrackInfo(String path, String title, String artist, String album, long duration, String size) {
            this.path = path;
            this.title = title;
            this.artist = artist;
            this.album = album;
            this.duration = duration;
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getAlbum() {
            return album;
        }

        /** Milliseconds. */
        public long getDuration() {
            return duration;
        }

        /** The size as text (e.g. 3.2 MB). */
        public String getSize() {
            return size;
        }
    }

    /** The music files the media scanner has found on the device (empty when it can't be asked). */
    @SuppressWarnings("deprecation")
    public static ArrayList<TrackInfo> getScannedTracks(Context context) {
        ArrayList<TrackInfo> tracks = new ArrayList<>();
        String[] columns = {
                android.provider.MediaStore.Audio.Media.DATA,
                android.provider.MediaStore.Audio.Media.TITLE,
                android.provider.MediaStore.Audio.Media.ARTIST,
                android.provider.MediaStore.Audio.Media.ALBUM,
                android.provider.MediaStore.Audio.Media.DURATION,
                android.provider.MediaStore.Audio.Media.SIZE};
        try (android.database.Cursor c = context.getContentResolver().query(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                android.provider.MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            if (c == null) return tracks;
            while (c.moveToNext()) {
                tracks.add(new TrackInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getLong(4), formatFileSize(context, c.getLong(5))));
            }
        } catch (RuntimeException e) {
            return tracks;
        }
        return tracks;
    }

    /** Opens a downloaded media file in an app that plays it. */
    public static void openFile(android.app.Activity activity, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(UriHelper.getUriForFile(activity, new File(path)), mimeType != null ? mimeType : "*/*");
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
        }
    }
}
