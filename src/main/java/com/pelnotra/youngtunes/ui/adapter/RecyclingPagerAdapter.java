/*
 * Recycles ViewPager page views. A destroyed page's holder goes into a pool, and instantiateItem
 * takes from that pool before asking the subclass to create a new holder. Subclasses supply
 * createItem and prepareItem, plus isReusable, which the base class does not call. prepareItem
 * runs each time a holder is placed, after its position is set, so it must fully rebind the view.
 * Holders move between the recycled and active lists, so each holder is in one of them at a time.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<RecyclingPagerAdapter.PageHolder> recycledViews;
    private final List<RecyclingPagerAdapter.PageHolder> activeViews;

    public RecyclingPagerAdapter() {
        this.recycledViews = new LinkedList();
        this.activeViews = new LinkedList();
    }

    public abstract RecyclingPagerAdapter.PageHolder createItem(int position);

    public abstract void prepareItem(RecyclingPagerAdapter.PageHolder holder);

    public abstract boolean isReusable(RecyclingPagerAdapter.PageHolder holder);

    public Object instantiateItem(ViewGroup container, int position) {
        RecyclingPagerAdapter.PageHolder holder;
        // Takes the first pooled holder whatever position it last showed. createItem is called
        // only when the pool is empty, so its position argument matters only for new holders.
        if (!this.recycledViews.isEmpty()) {
            holder = this.recycledViews.remove(0);
        } else {
            holder = this.createItem(position);
        }

        // The position is set before prepareItem so the subclass can read it through getPosition.
        RecyclingPagerAdapter.PageHolder.setPosition(holder, position);
        this.prepareItem(holder);
        container.addView(holder.view);
        this.activeViews.add(holder);
        // The holder itself is the key object ViewPager passes back to isViewFromObject and
        // destroyItem.
        return holder;
    }

    public boolean isViewFromObject(View view, Object o) {
        return view == ((RecyclingPagerAdapter.PageHolder)o).view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        RecyclingPagerAdapter.PageHolder holder = (RecyclingPagerAdapter.PageHolder)object;
        container.removeView(holder.view);
        this.activeViews.remove(holder);
        this.recycledViews.add(holder);
    }

    /**
     * Returns the live list, which changes as pages are instantiated and destroyed.
     */
    public List<RecyclingPagerAdapter.PageHolder> getActiveViews() {
        return this.activeViews;
    }

    public static class PageHolder {
        public View view;
        private int position;

        public PageHolder(View view) {
            this.view = view;
        }

        public int getPosition() {
            return this.position;
        }

        /**
         * Static and package-private, so only code in this package can change a holder's position.
         */
        static void setPosition(RecyclingPagerAdapter.PageHolder holder, int position) {
            holder.position = position;
        }
    }
}
