/*
 * Pages through a fragment array given by setData. getCount is 0 until then, and getItem assumes
 * the array is set. Returning POSITION_NONE makes each notifyDataSetChanged rebuild all pages. The
 * empty save and restore mean page state is not kept across recreation.
 */
package com.evrerel.universalapp.smarthome.village.adapter

import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evrerel.universalapp.BaseStubFragment

class FragmentContainerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private var mFragments: Array<BaseStubFragment>? = null

    override fun getItem(position: Int): BaseStubFragment {
        return mFragments!![position]
    }

    override fun getCount(): Int {
        return mFragments?.size ?: 0
    }

    fun setData(fragments: Array<BaseStubFragment>?) {
        mFragments = fragments
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing when the array is missing or pos is out of range.
     */
    fun getFragment(pos: Int): BaseStubFragment? {
        if (mFragments == null || pos < 0 || pos >= mFragments!!.size) return null
        return mFragments!!.get(pos)
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    override fun saveState(): Parcelable? {
        return null
    }


}
