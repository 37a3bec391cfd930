/*
 * Binds one category child row in a node-based list. When the CateInfo is selected, the row's name
 * is drawn in the highlight colour. A badge shows the selected quantity only when it is above
 * zero. The owning node adapter sends nodes here by matching item view type 1.
 */
package cn.dorvonor.sme.assistant.page.order.adapter

import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.page.order.bean.CateInfo
import cn.dorvonor.sme.assistant.utils.StringUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CateSecondNodeProvider: BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_cate_child

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws ClassCastException if a node of any other type reaches this provider.
        val bean = item as CateInfo
        if (bean.isSelect) {
            helper.setTextColor(R.id.tv_name,context.resources.getColor(R.color.color_fb9c0c))
        } else {
            helper.setTextColor(R.id.tv_name,context.resources.getColor(R.color.col_666666))
        }
        helper.setGone(R.id.tv_badge,bean.selectNumber <= 0f)
        helper.setText(R.id.tv_name,bean.categoryName)
        helper.setText(R.id.tv_badge,StringUtils.trimTrailingZeros(bean.selectNumber.toString()))
    }
}
