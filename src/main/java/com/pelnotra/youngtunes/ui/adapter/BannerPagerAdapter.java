/*
 * Builds one cover page per queue entry up front, keeps the pages in a position-keyed SparseArray,
 * and hands those cached views to a ViewPager as it asks for positions. The page at the queue's
 * current index gets an endless 20-second rotation, either when the pager instantiates it or when
 * startRotation is called. The single rotationAnimator field always holds the animator created
 * most recently. A shared touch listener pauses that animator on press, resumes it on release and
 * forwards each event to the optional TouchListener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.util.ImageLoader;

/**
 * 播放器封面Banner适配器
 */

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private PlayQueue streams;
    /**
     * Cache of inflated pages keyed by queue position. It is filled once in the constructor, so
     * the page count stays as it was then even if the queue changes later.
     */
    SparseArray<View> views = new SparseArray<>();
    /**
     * Only one animator is tracked, and creating another rotation replaces this reference. The
     * touch listener always acts on whichever animator is current.
     */
    ObjectAnimator rotationAnimator;

    private TouchListener listener;

    public BannerPagerAdapter(Context context, PlayQueue streams) {
        this.context = context;
        this.streams = streams;
        // Pages are created eagerly here, so views is filled before the pager first calls
        // getCount.
        createPages();
    }

    private void createPages() {
        if (streams != null && streams.size() > 0 && streams.size() > 0) {
            for (int i = 0; i < streams.size(); i++) {
                // Inflated without a parent because the pager attaches the view later in
                // instantiateItem.
                View itemView = LayoutInflater.from(context).inflate(R.layout.portconnectblst, null, false);
                ImageView cover = itemView.findViewById(R.id.btn_aqU9);
                ImageView center = itemView.findViewById(R.id.fl_aqy9);

                PlaylistItem item = (PlaylistItem) streams.getStreams().get(i);
                // A null entry still gets a page, just with no thumbnail loaded.
                if (item != null) {
                    ImageLoader.displayThumbnail(context, cover, "" + item.getThumbnailUrl(), 0);
                }
                // Every page shares the one touch listener, so touching any page pauses and
                // resumes the current rotationAnimator, not necessarily the one for that page.
                itemView.setOnTouchListener(touchListener);
                views.put(i, itemView);
            }
        }
    }

    /**
     * Starts an endless turn of the cached page at index. An index at or beyond the cached page
     * count is ignored, and the field is simply reassigned to the new animator.
     */
    public void startRotation(int index) {
        if (views != null && views.size() > index) {
            View view = views.get(index);
            if (view != null) {
                rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
                // One full turn takes 20,000 ms, so the cover turns 18 degrees per second, and the
                // linear interpolator keeps that speed constant.
                rotationAnimator.setDuration(20 * 1000);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                if (rotationAnimator != null) {
                    rotationAnimator.start();
                }
            }
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // On press the animator is cancelled and its range is moved to start at the angle it
            // reached, so a later start resumes from there. For example, if it stops at 90
            // degrees, the range becomes 90 to 450.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (rotationAnimator != null && rotationAnimator.isRunning()) {
                    rotationAnimator.cancel();
                    float currentRotation = (float) rotationAnimator.getAnimatedValue();
                    float newRotation = currentRotation + 360;
                    rotationAnimator.setFloatValues(currentRotation, newRotation);
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // On release the animator restarts with whatever range it holds, which resumes
                // from the paused angle when a press has adjusted it.
                if (rotationAnimator != null) {
                    rotationAnimator.start();
                }
            }

            if (listener != null) {
                listener.handleTouch(event);
            }
            // Returning true consumes every event, so the page keeps receiving the rest of the
            // gesture.
            return true;
        }
    };



    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in views, so instantiateItem can re-add the same
        // instance later.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // The count comes from the cached pages, not from the live queue.
        return views == null ? 0 : views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view is attached only when the container is a ViewPager, although it is returned
        // either way.
        if (container instanceof ViewPager) {
            container.addView(view);
        }

        // Only the page for the queue's current index spins, using the same endless 20-second
        // settings as startRotation.
        if (streams.getIndex() == position && view != null) {
            rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
            rotationAnimator.setDuration(20 * 1000);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            if (rotationAnimator != null) {
                rotationAnimator.start();
            }
        }

        return view;
    }


    public interface TouchListener{
        void handleTouch(MotionEvent event);
    }


}
