/*
 * Supplies a list of fragments and page titles to a pager; update swaps both at once and forces
 * every page to be rebuilt. getItemPosition always answers POSITION_NONE, and getItemId derives
 * each page's id from its fragment instance. So after update, the pager drops the old pages and
 * adds the new fragments, instead of reusing fragments filed under the same position.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.app.FragmentManager;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;

import com.evrerel.universalapp.smarthome.hjkh.view.BaseControlFragment;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

public class CameraAlbumPageAdapter<T extends BaseControlFragment> extends FragmentPagerAdapter {
    private List<T> mFragments;
    private String[] mTitles;
    private Logger2 myLogger = Logger2.getLogger(CameraAlbumPageAdapter.class.getSimpleName());

    public CameraAlbumPageAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments !=null? mFragments.size():0;
    }

    @Override
    public T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An empty or null list, or an out-of-range position, gives id 0 instead of throwing.
        if (mFragments == null || mFragments.isEmpty() || position < 0 || position >= mFragments.size()) {
            return 0;
        }
        return mFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = mTitles[position];
        // Titles longer than five characters are cut; e.g. "Playback" gives "Playb..." while
        // "Video" is kept whole. mTitles needs an entry for every page position.
        return title.length() <=5 ? title : (title.substring(0,5)+"...");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        myLogger.debug("instantiateItem ");
        return super.instantiateItem(container, position);
    }

    /**
     * Pass at least as many titles as fragments, since getPageTitle indexes the titles by page
     * position.
     */
    public void update(List<T> fragments, String[] titles) {
        mTitles = titles;
        this.mFragments = fragments;
        notifyDataSetChanged();
    }
}
