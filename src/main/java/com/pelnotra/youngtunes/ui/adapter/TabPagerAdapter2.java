/*
 * Feeds a pager a fixed list of fragments and a matching array of tab titles, both held by
 * reference. A null fragment list gives zero pages, and a null title array gives empty titles.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter2 extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments;
    /**
     * The array needs at least as many entries as there are fragments, because getPageTitle reads
     * it by page position.
     */
    String[] titles;

    public TabPagerAdapter2(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The null check returns null, but getCount reports zero pages in that case.
        return this.fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles == null ? "" : titles[position];
    }

    // Pages are never destroyed, so their fragments stay alive.
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
