/*
 * Supplies a ViewPager with a fixed list of fragments in list order: position n gets the nth
 * fragment, and the page count is the list size, or zero for a null list.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList=new ArrayList<>();
    public ViewPagerFragmentAdapter(FragmentManager fm,List<Fragment> mList) {
        super(fm);
        // The caller's list replaces the empty default, so later changes to it show up in the
        // pager.
        this.mList=mList;
    }
    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }
    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }
}
