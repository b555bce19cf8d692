/*
 * A PagerAdapter that repeats its topic list 1000 times so a ViewPager can be swiped for a long
 * way in either direction, mapping each page position back to a topic with a modulo. Each page is
 * a new centre-cropped ImageView showing the cover of the topic's first data item, loaded through
 * ImageLoader with a placeholder drawable. setImgUrlsAndBindViewPager replaces the topics and
 * calls notifyDataSetChanged, and POSITION_NONE makes the pager rebuild every page.
 */
package com.pelnotra.youngtunes.view.card;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.PlaylistCategoryBean;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The pages of an overlay pager: one cover a topic, cycling through the topics. */
public class SimpleOverlayAdapter extends PagerAdapter {
    /**
     * How many times the topic list is repeated in the page count.
     */
    private static final int LOOPS = 1000;

    private final Activity activity;
    private final String pageName;
    private final List<PlaylistCategoryBean.DataBeanX> items = new ArrayList<>();

    public SimpleOverlayAdapter(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    /** Takes the topics and keeps offscreenLimit pages on each side of the pager. */
    public void setImgUrlsAndBindViewPager(ViewPager viewPager, List<PlaylistCategoryBean.DataBeanX> topics, int offscreenLimit) {
        items.clear();
        if (topics != null) {
            items.addAll(topics);
        }
        viewPager.setOffscreenPageLimit(offscreenLimit);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero or one topic is not repeated; three topics give 3000 pages.
        return items.size() <= 1 ? items.size() : items.size() * LOOPS;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the pager to drop every existing page on notifyDataSetChanged, so no page keeps an
        // old cover.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Position 2501 with three topics shows topic 2, because 2501 % 3 = 2.
        PlaylistCategoryBean.DataBeanX topic = items.get(position % items.size());
        String cover = null;
        // A topic without data passes a null cover to ImageLoader.
        if (topic.getData() != null && !topic.getData().isEmpty()) {
            // The cast requires the first element to be a MovieListBean.DataBeanX.DataBean; any
            // other type throws ClassCastException.
            cover = ((MovieListBean.DataBeanX.DataBean) topic.getData().get(0)).getCover();
        }
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(activity, image, cover, R.drawable.makecommandgnor);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The ImageView itself is the page key, which matches the identity test in
        // isViewFromObject and the removal in destroyItem.
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
