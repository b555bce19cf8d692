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

    /** The cover art embedded in an audio file, or null when it has none. */
    public static Bitmap loadCover(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] art = retriever.getEmbeddedPicture();
            return art == null ? null : android.graphics.BitmapFactory.decodeByteArray(art, 0, art.length);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A copy of {@code source} with {@code text} drawn at (x, y) dp. */
    public static Bitmap addWatermark(String text, Bitmap source, int x, int y, android.content.Context context) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        float density = context.getResources().getDisplayMetrics().density;
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setTextSize(14 * density);
        canvas.drawText(text == null ? "" : text, x * density, y * density, paint);
        return out;
    }

    /** Writes the bitmap as a PNG into the app's cache and returns the file's uri; null if it can't be written. */
    public static android.net.Uri saveToUri(android.content.Context context, Bitmap bitmap) {
        java.io.File file = new java.io.File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return android.net.Uri.fromFile(file);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
