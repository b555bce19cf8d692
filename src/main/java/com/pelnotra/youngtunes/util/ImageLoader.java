/*
 * Puts images into views and fetches them without a view, all through Glide. Every view-taking
 * method ends in the private into(), which gets a RequestManager from glide(), clears the view
 * (and shows any placeholder) when the model is null or blank text, and otherwise loads with
 * optional transform options. glide() gives null when there is no context or the activity is
 * finishing or destroyed, and then nothing is loaded and the view is left as it is. The view-less
 * methods either warm Glide's cache or hand over a decoded bitmap through a callback. Blur is the
 * transformation that loadBlurred applies.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pelnotra.youngtunes.base.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import callback.ImageLoadCallback;

/**
 * Puts images (a URL, file, resource id or bitmap) into views through Glide. The many names are the
 * ones the screens call; a placeholder of 0 means none.
 */
public final class ImageLoader {
    /**
     * Radius in pixels handed to RoundedCorners by loadRounded; it is not scaled by screen
     * density.
     */
    private static final int CORNER_RADIUS_PX = 16;

    /** Gets a loaded image as a bitmap. */
    public interface LoadCallback {
        /**
         * Called with the decoded bitmap once Glide delivers it.
         */
        void onLoaded(Bitmap bitmap);

        /**
         * Does nothing by default, so callers may ignore failure; it is called when no request can
         * start (no context, closing activity, empty model) or when Glide fails.
         */
        default void onFail() {
        }
    }

    /**
     * Only static helpers; no instances.
     */
    private ImageLoader() {
    }

    // ---- into a view ----

    public static void loadImage(Context context, ImageView view, Object model) {
        into(context, view, model, 0, null);
    }

    public static void loadImage(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    /**
     * A null context makes glide() use the view's own context.
     */
    public static void loadImage(ImageView view, Object model, int placeholder) {
        into(null, view, model, placeholder, null);
    }

    /**
     * True gives a circle crop; false gives a plain load.
     */
    public static void loadImage(Context context, ImageView view, Object model, boolean circle) {
        loadImageOption(context, view, model, circle);
    }

    public static void load(ImageView view, Object model) {
        into(null, view, model, 0, null);
    }

    public static void load(Context context, ImageView view, Object model) {
        into(context, view, model, 0, null);
    }

    public static void load(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadCover(Context context, ImageView view, Object model) {
        into(context, view, model, 0, null);
    }

    public static void loadCover(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadWithPlaceholder(ImageView view, Object model, int placeholder) {
        into(null, view, model, placeholder, null);
    }

    public static void loadWithPlaceholder(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void displayImage(ImageView view, Object model) {
        into(null, view, model, 0, null);
    }

    public static void displayImage(Context context, ImageView view, Object model) {
        into(context, view, model, 0, null);
    }

    public static void displayImage(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void display(Context context, ImageView view, Object model) {
        into(context, view, model, 0, null);
    }

    public static void display(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void displayWithPlaceholder(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void displayThumbnail(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    /** Animated GIFs play; other images show as stills. */
    public static void loadGif(Context context, ImageView view, Object model, int placeholder) {
        // No asGif() is needed, because Glide's plain drawable load decodes an animated GIF into a
        // playing drawable on its own.
        into(context, view, model, placeholder, null);
    }

    public static void loadUrl(Context context, ImageView view, Object model) {
        into(context, view, model, 0, null);
    }

    public static void loadUrl(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadUrlWithPlaceholder(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadResource(Context context, ImageView view, int resId) {
        // The int is boxed to an Integer, which Glide reads as a resource id; isEmpty() only looks
        // at null and blank text, so every resId reaches Glide.
        into(context, view, resId, 0, null);
    }

    public static void setImageRes(ImageView view, Object model) {
        into(null, view, model, 0, null);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadCoverImage(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadWithContext(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadWithActivity(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadInto(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadImageSimple(Context context, ImageView view, Object model) {
        into(context, view, model, 0, null);
    }

    public static void loadIcon(ImageView view, Object model) {
        into(null, view, model, 0, null);
    }

    public static void loadThumbnail(ImageView view, Object model, int placeholder) {
        into(null, view, model, placeholder, null);
    }

    public static void loadFileImage(Context context, ImageView view, File file) {
        into(context, view, file, 0, null);
    }

    public static void loadBitmap(Context context, ImageView view, Bitmap bitmap, int placeholder) {
        // A null bitmap counts as empty, so the view is cleared and only the placeholder, if any,
        // is shown.
        into(context, view, bitmap, placeholder, null);
    }

    public static void loadBackground(Context context, ImageView view, Object model) {
        into(context, view, model, 0, null);
    }

    public static void loadBackground(Context context, ImageView view, Object model, int placeholder) {
        into(context, view, model, placeholder, null);
    }

    public static void loadRounded(Context context, ImageView view, Object model, int placeholder) {
        // The rounded-corner transform is passed as the options that into() then adds the
        // placeholder to.
        into(context, view, model, placeholder,
                RequestOptions.bitmapTransform(new RoundedCorners(CORNER_RADIUS_PX)));
    }

    public static void loadIntoCircle(Context context, ImageView view, Object model, int placeholder) {
        // Crops the image to a circle inside the view's bounds.
        into(context, view, model, placeholder, RequestOptions.circleCropTransform());
    }

    public static void loadImageOption(Context context, ImageView view, Object model, boolean circle) {
        // With circle false the options are null, so into() starts from fresh default options.
        into(context, view, model, 0, circle ? RequestOptions.circleCropTransform() : null);
    }

    public static void loadBlurred(Context context, ImageView view, Bitmap bitmap) {
        // Blurred images get no placeholder, so the view stays empty until the blur is ready.
        into(context, view, bitmap, 0, RequestOptions.bitmapTransform(new Blur()));
    }

    // ---- without a view ----

    /** Fetches an image into Glide's cache so that a later load shows at once. */
    public static void preload(Object model) {
        // Takes its context from App, so this works where no screen or view is at hand.
        RequestManager glide = glide(App.getContext(), null);
        // Silently does nothing when no request can be made or the model is null or blank.
        if (glide != null && !isEmpty(model)) {
            // Fetches into Glide's caches without any target, so no view is touched.
            glide.load(model).preload();
        }
    }

    public static void preload(Context context, Object model, final ImageLoadCallback callback) {
        RequestManager glide = glide(context, null);
        if (glide == null || isEmpty(model)) {
            // Failure is reported at once when the request cannot even start, so the caller always
            // hears back.
            callback.onFailed();
            return;
        }
        glide.load(model).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Drawable> target, boolean isFirst) {
                callback.onFailed();
                // Returning false lets Glide carry on with its normal handling; the listener only
                // observes.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource source, boolean isFirst) {
                callback.onSuccess();
                return false;
            }
        }).preload();
    }

    public static void load(Context context, Object model, LoadCallback callback) {
        // Same as loadBitmap; kept as a second name.
        loadBitmap(context, model, callback);
    }

    public static void loadBitmap(Context context, Object model, final LoadCallback callback) {
        RequestManager glide = glide(context, null);
        if (glide == null || isEmpty(model)) {
            callback.onFail();
            return;
        }
        // A CustomTarget built with no size asks Glide for the image at its original size.
        glide.asBitmap().load(model).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFail();
            }

            // Nothing is kept after onLoaded, so there is nothing to let go when Glide clears the
            // target.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    // ----

    private static void into(Context context, ImageView view, Object model, int placeholder, RequestOptions options) {
        // Without a view there is nothing to load into.
        if (view == null) {
            return;
        }
        // Null means no usable context or a closing activity; the view keeps whatever it shows.
        RequestManager glide = glide(context, view);
        if (glide == null) {
            return;
        }
        if (isEmpty(model)) {
            // Clearing cancels any earlier load still pending on this view, so an old image cannot
            // land after it; for example a model of "  " clears the view and shows only the
            // placeholder.
            glide.clear(view);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        // Caller options (a circle, rounded-corner or blur transform) are kept and the placeholder
        // is added on top.
        RequestOptions request = options != null ? options : new RequestOptions();
        if (placeholder != 0) {
            // The same drawable serves as placeholder and error image, so a failed load also ends
            // on it; the result is reassigned because these calls return the options to use.
            request = request.placeholder(placeholder).error(placeholder);
        }
        glide.load(model).apply(request).into(view);
    }

    /** Glide for the given context (or the view's), or null when its activity is gone. */
    private static RequestManager glide(Context context, ImageView view) {
        // An explicit context wins; otherwise the view's context is used.
        Context ctx = context != null ? context : view != null ? view.getContext() : null;
        if (ctx == null) {
            return null;
        }
        // Glide.with rejects a destroyed activity with an exception, and a finishing one is
        // skipped as well, so no load starts for a screen that is closing.
        if (ctx instanceof Activity && (((Activity) ctx).isFinishing() || ((Activity) ctx).isDestroyed())) {
            return null;
        }
        return Glide.with(ctx);
    }

    /**
     * Only null and text made of nothing but whitespace count as empty; for example " " is empty,
     * while any non-null File, Integer or Bitmap is not.
     */
    private static boolean isEmpty(Object model) {
        return model == null || (model instanceof CharSequence && ((CharSequence) model).toString().trim().isEmpty());
    }

    /** A soft blur: the image is shrunk and drawn back at full size with filtering. */
    private static final class Blur extends BitmapTransformation {
        /**
         * Both sides are divided by this before scaling back, e.g. a 400x240 crop becomes 50x30
         * and is then stretched back to 400x240.
         */
        private static final int FACTOR = 8;
        private static final byte[] ID = "com.pelnotra.youngtunes.util.ImageLoader.Blur".getBytes(StandardCharsets.UTF_8);

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping to the requested size first makes the blur work on exactly what the view
            // will show.
            Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            // Max with 1 keeps each side at least one pixel for images narrower or shorter than 8
            // pixels, since a bitmap cannot have a zero side.
            int w = Math.max(1, cropped.getWidth() / FACTOR);
            int h = Math.max(1, cropped.getHeight() / FACTOR);
            Bitmap small = Bitmap.createScaledBitmap(cropped, w, h, true);
            // Scaling up with filtering smooths the lost detail, and that smoothing is what gives
            // the blur.
            return Bitmap.createScaledBitmap(small, cropped.getWidth(), cropped.getHeight(), true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // These bytes go into Glide's disk cache key, so blurred results are cached apart from
            // the plain image.
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // Blur has no settings, so any two instances count as equal, and with hashCode this
            // lets Glide reuse cached results across instances.
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return Blur.class.hashCode();
        }
    }
}
