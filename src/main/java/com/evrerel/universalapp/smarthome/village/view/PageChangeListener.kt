/*
 * Keeps the tab header in step with the ViewPager: during a drag it restyles the entering and
 * leaving titles through the activity's tabOnScrolled and slides the indicator view, and on
 * selection it notifies fragments and saves the tab name. Scroll direction and the selected index
 * live in fields on the activity. Indicator positions are computed in Runnables posted to the
 * indicator view, so widths are read after layout.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evrerel.universalapp.R
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.util.DensityUtil

class PageChangeListener(val activity: VillageMainActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The sum rises when moving toward higher indexes, so comparing it with the previous
        // call's sum gives the direction; equal sums count as a left scroll.
        val positionOffsetSum = position + positionOffset
        val isLeftScroll = activity.mLastPositionOffsetSum <= positionOffsetSum
        activity.mLastPositionOffsetSum = positionOffsetSum

        // 当前位置的tab
        val needZoomInView = activity.findViewById<LinearLayout>(R.id.tab_layout).getChildAt(position)
        val titleView = needZoomInView.findViewById<TextView>(R.id.tab_tv)

        // 恢复原始大小
        if (positionOffset == 0f) {
            // Passing 1f gets past the throttle in tabOnScrolled; the neighbour index may be -1 or
            // past the end, and then only the current title is styled.
            activity.tabOnScrolled(position, if (isLeftScroll) position - 1 else position + 1, 1f)

            // 只有未选中的tab才需要改变大小和色值
            for (j in 0 until activity.findViewById<LinearLayout>(R.id.tab_layout).childCount) {
                if (j == position) {
                    continue
                }
                val enterTitleView =
                    activity.findViewById<LinearLayout>(R.id.tab_layout).getChildAt(j).getTag(R.id.tab_tv) as TextView
                // Unselected style; this also replaces the 16dp that the leaving title was just
                // given by tabOnScrolled.
                enterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                enterTitleView.getPaint().setFakeBoldText(false)
                enterTitleView.setTextColor(Color.parseColor("#CC000000"))
            }

            activity.findViewById<View>(R.id.selected_v).setTag(activity.findViewById<View>(R.id.selected_v).id, null)
            // 居中对齐指示器
            activity.findViewById<View>(R.id.selected_v).post(
                SelectedTitleAlignRunnable(
                    activity,
                    needZoomInView,
                    titleView
                )
            )
            return
        }
        // During a drag the pager reports the left page as position, so a left scroll enters
        // position + 1 and a right scroll enters position.
        val targetPosition = if (isLeftScroll) {
            position + 1
        } else {
            position
        }

        var leavePosition = if (isLeftScroll) {
            position
        } else {
            position + 1
        }

        // Progress of the entering title: dragging from page 0 toward 1 at positionOffset 0.3
        // gives 0.3, and dragging from 1 back toward 0 at the same positionOffset gives 0.7.
        val offset = if (isLeftScroll) {
            positionOffset
        } else {
            1 - positionOffset
        }

        // 只有与之前选中的tab相关时才更新界面
        if (targetPosition != activity.mCurrentShowIndex && leavePosition != activity.mCurrentShowIndex) {
            // Drags between two pages that both differ from the selected one leave the header
            // unchanged.
            return
        }

        if (activity.findViewById<View>(R.id.selected_v).getTag(activity.findViewById<View>(R.id.selected_v).id) != null) {
            leavePosition = activity.findViewById<View>(R.id.selected_v)
                .getTag(activity.findViewById<View>(R.id.selected_v).id) as Int
        }

        // 修改字体大小和色值
        activity.tabOnScrolled(targetPosition, leavePosition, offset)

        // 移动指示器
        activity.findViewById<View>(R.id.selected_v)
            .post(IndicatorOffsetRunnable(activity, needZoomInView, titleView, position, positionOffset))
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        if (activity.mCurrentShowIndex == position) {
            return
        }

        // Skips the initial -1, so the first selection only notifies the new fragment.
        if (activity.mCurrentShowIndex >= 0 && activity.mCurrentShowIndex < activity.pageAdapter.count) {
            activity.pageAdapter.getItem(activity.mCurrentShowIndex).onSelectChange(false)
        }

        activity.mCurrentShowIndex = position
        // The tab name is then saved under a key prefixed with passId, which initView reads back
        // to reopen that tab.
        activity.pageAdapter.getItem(position).onSelectChange(true)

        // 记录当前选中的tab名
        CommonResource.getInstance().preferences.edit()
            .putString("${PersonalInfo.getInstance().passId}villager_list_selected", activity.tabNames[position])
            .apply()
    }

    /**
     * Places the indicator between the title at position and the next one. Base x is the tab's
     * left edge plus half the title width, minus half the indicator width. The positionOffset term
     * adds half of both title widths plus 30dp. Example: left 0, title 100px, indicator 20px, next
     * title 80px, 30dp as 90px, offset 0.5: 0 + 50 - 10 + (50 + 40 + 90) × 0.5 = 130.
     */
    class IndicatorOffsetRunnable(private val activity: VillageMainActivity,
                                  private val tabView: View,
                                  private val titleView: TextView,
                                  private val position: Int,
                                  private val positionOffset: Float ) : Runnable{
        override fun run() {
            val x = tabView.left + titleView.width / 2f - activity.findViewById<View>(R.id.selected_v).width / 2f +
                    (activity.findViewById<LinearLayout>(R.id.tab_layout)
                        .getChildAt(position + 1)
                        .findViewById<View>(R.id.tab_tv)
                        .run {
                            // Inside this block, width is the next title's width, while titleView
                            // is still the current title.
                            titleView.width / 2f + width / 2f + DensityUtil.dp2px(activity, 30f)
                    } * positionOffset)

            activity.findViewById<View>(R.id.selected_v).translationX = x
        }
    }

    class SelectedTitleAlignRunnable(private val activity: VillageMainActivity,
                                     private val tabView: View,
                                     private val titleView: TextView) : Runnable {
        override fun run() {
            val x = tabView.left + titleView.width / 2f -
                activity.findViewById<View>(R.id.selected_v).width / 2f
            activity.findViewById<View>(R.id.selected_v).translationX = x
        }
    }

}
