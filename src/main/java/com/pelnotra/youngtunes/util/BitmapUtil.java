package com.pelnotra.youngtunes.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

/** Bitmaps from media files. */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /** A local media file's cover (its embedded picture, else a frame), scaled to width x height; null if it has none. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] art = retriever.getEmbeddedPicture();
            Bitmap bitmap = art != null ? BitmapFactory.decodeByteArray(art, 0, art.length) : retriever.getFrameAtTime();
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
