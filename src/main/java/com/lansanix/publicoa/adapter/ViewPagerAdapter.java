/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry, in list order.
 */
package com.lansanix.publicoa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以Fragment为页面的ViewPager适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment is not yet in the
     * FragmentManager and reuses the stored one afterwards, so replacing an entry in the list does
     * not change a page that already exists.
     */
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
