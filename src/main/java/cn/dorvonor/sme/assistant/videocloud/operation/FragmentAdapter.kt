/*
 * Serves ViewPager2 pages from a caller-supplied list of fragments, where page i shows list item i
 * and the page count is the list size.
 */
package cn.dorvonor.sme.assistant.videocloud.operation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentAdapter(fragment: FragmentActivity, private val datas: List<Fragment>) :
        FragmentStateAdapter(fragment) {

    /**
     * Hands back the stored instance rather than a new fragment; a position outside the list
     * throws.
     */
    override fun createFragment(position: Int): Fragment {
        return datas[position]
    }

    override fun getItemCount(): Int {
        return datas.size
    }
}
