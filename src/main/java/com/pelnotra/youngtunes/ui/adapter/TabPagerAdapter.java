/*
 * Backs a tabbed pager with a list of fragments and a matching list of tab titles. Both lists are
 * kept by reference, and setTitles swaps in a new title list and asks the pager to refresh.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    List<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> data, List<String> titles) {
        super(fm);
        fragments = data;
        this.titles = titles;
    }

    public void setTitles(List<String> list)
    {
        titles = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return null == fragments ? null : fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Uses the fragment's hash code as its id, so each fragment instance keeps the same id
        // wherever it sits in the list.
        return getItem(position).hashCode();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives empty tab labels.
        return null == titles ? "" : titles.get(position);
    }
}
