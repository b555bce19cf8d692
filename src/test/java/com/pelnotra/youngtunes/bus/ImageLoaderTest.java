/*
 * Checks ImageLoader under Robolectric. A PNG written to the cache directory must end up as the
 * ImageView's drawable at its own 8 by 6 size. An empty URL must leave a drawable in the view as
 * soon as loadImage returns.
 */
package com.pelnotra.youngtunes.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnotra.youngtunes.util.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * Polls up to 100 times, 50 ms apart, which is about 5 seconds in all. Each round idles the
     * main looper so a result posted back from a load can be applied. Returns null if no drawable
     * arrives in time.
     */
    private static Drawable waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void putsLocalFileIntoImageView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "cover.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        // Gives the view the same 8 by 6 size as the bitmap; the assertions below expect the
        // drawable at exactly that size.
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 6));

        ImageLoader.loadFileImage(activity, view, file);

        Drawable drawable = waitForImage(view);
        assertNotNull(drawable);
        assertEquals(8, drawable.getIntrinsicWidth());
        assertEquals(6, drawable.getIntrinsicHeight());
    }

    @Test
    public void emptyUrlShowsPlaceholder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);

        // There is no waiting here: with an empty URL the drawable is expected to be set by the
        // time the call returns.
        ImageLoader.loadImage(activity, view, "", android.R.drawable.ic_menu_gallery);

        assertNotNull(view.getDrawable());
    }
}
