/*
 * Pager adapter that returns fragments from a fixed list by position and takes tab titles from a
 * parallel array. Titles longer than five characters are shortened.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter;

import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.evrerel.universalapp.base.view.BaseFragment3;

import java.util.List;

/**
 * 描述 媒体页 fragment 适配器
 *
 */


public class HeMuLocalMediaPageAdapter<T extends BaseFragment3> extends FragmentPagerAdapter {

    private List<T> mFragments;
    private String[] mTitles;

    /**
     * titles must have at least as many entries as fragments, since getPageTitle indexes it with
     * the same positions.
     */
    public HeMuLocalMediaPageAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = mTitles[position];
        if (title.length() <= 5) {//不超过5个字时直接返回原标题
            return title;
        } else {//超过5个字时截取前5个字并加上...
            // For example, an 8-character title becomes its characters 0 to 4 plus "...", which is
            // also 8 characters long.
            return title.substring(0, 5) + "...";
        }
    }
}
