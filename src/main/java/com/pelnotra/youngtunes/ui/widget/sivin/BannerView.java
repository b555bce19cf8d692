/*
 * Builds its own view tree in code: a full-size ViewPager, with a bottom bar holding the title on
 * the left and one dot per page on the right. Pages come from the ItemBinderAdapter through the
 * inner Pages adapter. Each page change runs showPage, which rebinds the title, highlights the
 * current dot and tells the listener. Auto-turning is a self-reposting Runnable guarded by the
 * playing flag, which startPlay and stopPlay set.
 */
package com.pelnotra.youngtunes.ui.widget.sivin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.youngtunes.R;

/**
 * Banner that pages through the items of an {@link ItemBinderAdapter}, turning to the next page by itself
 * while playing, with a title line and one point per page.
 */
public class BannerView extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000;

    private final ViewPager pager;
    private final TextView titleView;
    private final LinearLayout points;
    private ItemBinderAdapter<?> adapter;
    private OnBannerItemChangeListener onBannerItemChangeListener;
    private boolean playing;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain keeps going only while playing and there are at least two pages; once a
            // check fails it is not reposted, and only startPlay starts it again.
            if (playing && adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the last page back to the first: with 3 pages, page 2 goes to
                // (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
                postDelayed(this, TURN_DELAY_MS);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Width 0 with weight 1 gives the title all the width the points leave, keeping the points
        // at the right end.
        bottom.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        points = new LinearLayout(context);
        bottom.addView(points);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public void setBannerAdapter(ItemBinderAdapter<?> bannerAdapter) {
        adapter = bannerAdapter;
        pager.setAdapter(new Pages<>(bannerAdapter));
        points.removeAllViews();
        // 6 dp in pixels: at density 2 each dot is 12 px square, with 6 px side margins and 12 px
        // above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < bannerAdapter.getCount(); i++) {
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            point.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            points.addView(point, params);
        }
        if (bannerAdapter.getCount() > 0) {
            // Page 0 is shown here so the title and dots match the first page right away; with no
            // pages there is nothing to bind.
            showPage(0);
        }
    }

    /** Shows or hides the page points (a View visibility). */
    public void setPointStatus(int visibility) {
        points.setVisibility(visibility);
    }

    public void setOnBannerItemChangeListener(OnBannerItemChangeListener listener) {
        onBannerItemChangeListener = listener;
    }

    /** Starts turning the pages by themselves. */
    public void startPlay() {
        playing = true;
        // Dropping any pending post first keeps repeated startPlay calls from stacking several
        // chains that would turn pages faster.
        removeCallbacks(turnRunnable);
        postDelayed(turnRunnable, TURN_DELAY_MS);
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(turnRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending post is removed and playing keeps its value, so after a re-attach pages
        // turn again only once startPlay is called.
        removeCallbacks(turnRunnable);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unchecked")
    private void showPage(int position) {
        ((ItemBinderAdapter<Object>) adapter).bindTextView(titleView, adapter.getItem(position));
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
        if (onBannerItemChangeListener != null) {
            onBannerItemChangeListener.onItemChanged(position);
        }
    }

    private static class Pages<T> extends PagerAdapter {
        private final ItemBinderAdapter<T> items;

        Pages(ItemBinderAdapter<T> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a view matches a key
            // only when they are the same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.widgets_banner_page, container, false);
            items.bindView(page, items.getItem(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnBannerItemChangeListener {
        void onItemChanged(int index);
    }
}
