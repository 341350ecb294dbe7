/*
 * Supplies a ViewPager with pages from a list of BaseFragment objects and matching tab titles.
 * Both lists are kept by reference, so changes the caller makes to them show up after
 * notifyDataSetChanged.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixrivik.gameleader.ui.base.BaseFragment;

import java.util.List;

public class DiscoverFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    private List<String> titles;

    public List<BaseFragment> getFragments() {
        return this.fragments;
    }

    public DiscoverFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every page as gone on each data change, so the pager
        // destroys all pages and rebuilds them from getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
