/*
 * Feeds a fragment pager from a caller-supplied list of fragments, returning the fragment at each
 * position by index. The list is kept as passed, not copied, and a null list yields zero pages.
 */
package com.evrerel.universalapp.smarthome.control.nas.adapter;

import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.evrerel.universalapp.base.view.BaseFragment3;

import java.util.List;

/**
 * Fragment适配器
 *
 */
public class FragmentsAdapter extends FragmentPagerAdapter {

    private List<BaseFragment3> mFragments;

    public FragmentsAdapter(FragmentManager fm, List<BaseFragment3> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public BaseFragment3 getItem(int position) {
        return mFragments.get(position);
    }
}
