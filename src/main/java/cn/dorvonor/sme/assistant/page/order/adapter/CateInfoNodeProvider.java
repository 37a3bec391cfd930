/*
 * Draws a top-level category row (view type 0) for CateListAdapter's tree. convert colours the row
 * by its select flag and shows the side line only on a selected top-level row. It adds the node's
 * selected count to its children's counts for the badge, and hides the arrow on second-level or
 * childless nodes.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.CateInfo;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CateInfoNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must match the 0 that CateListAdapter.getItemType returns for level-0 nodes.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cate;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        CateInfo cateInfo = (CateInfo) baseNode;
        if (cateInfo.isSelect()) {
            // A selected row has a white background and dark text. An unselected row has a grey
            // background and lighter text.
            baseViewHolder.setBackgroundColor(
                    R.id.ll_content, getContext().getResources().getColor(R.color.white));
            baseViewHolder.setTextColor(
                    R.id.tv_name, getContext().getResources().getColor(R.color.col_333333));
        } else {
            baseViewHolder.setBackgroundColor(
                    R.id.ll_content, getContext().getResources().getColor(R.color.col_F7F7F7));
            baseViewHolder.setTextColor(
                    R.id.tv_name, getContext().getResources().getColor(R.color.col_666666));
        }
        baseViewHolder.setVisible(
                R.id.v_line, cateInfo.getNodeLevel() == 0 && cateInfo.isSelect());

        // The badge total is the node's own count plus each child's. For example 2 + 1.5 + 0 gives
        // 3.5, which String.valueOf turns into "3.5" before the trailing-zero trim.
        float sum = cateInfo.getSelectNumber();
        List<CateInfo> childrenList = cateInfo.getChild();
        if (childrenList != null && childrenList.size() > 0) {
            for (CateInfo info : childrenList) {
                sum += info.getSelectNumber();
            }
        }
        // The badge is removed entirely when nothing is selected in this category or under it.
        baseViewHolder.setGone(R.id.tv_badge, sum == 0);
        baseViewHolder.setText(R.id.tv_name, cateInfo.getCategoryName());
        baseViewHolder.setText(R.id.tv_badge, StringUtils.trimTrailingZeros(String.valueOf(sum)));
        // The children used for the arrow come from getChildNode, while the badge sum above uses
        // getChild.
        baseViewHolder.setGone(R.id.img_arrow, cateInfo.getNodeLevel() == 1
                || cateInfo.getChildNode().size() == 0);
    }
}
