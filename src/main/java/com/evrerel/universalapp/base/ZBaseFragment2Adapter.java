/*
 * Supplies a caller-owned list of ZBaseFragment2 pages to a ViewPager through
 * FragmentStatePagerAdapter, which asks for pages by position and may destroy and restore
 * off-screen pages' state.
 */
package com.evrerel.universalapp.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evrerel.universalapp.base.view.ZBaseFragment2;

import java.util.ArrayList;
import java.util.List;

public class ZBaseFragment2Adapter extends FragmentStatePagerAdapter {
    /**
     * Replaced by the constructor argument, which is stored as given rather than copied. Edits the
     * caller makes to that list show up in getCount and getItem.
     */
    private List<ZBaseFragment2> fmList = new ArrayList<>();


    public ZBaseFragment2Adapter(@NonNull FragmentManager fm, int behavior, List<ZBaseFragment2> fmList) {
        super(fm, behavior);
        this.fmList = fmList;
    }

    public ZBaseFragment2Adapter(FragmentManager fm, List<ZBaseFragment2> fmList) {
        super(fm);
        this.fmList = fmList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never calls getItem on it.
        return fmList == null ? 0 : fmList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fmList.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only delegates to the superclass.
        super.setPrimaryItem(container, position, object);
    }
}
