/*
 * Draws top-level rows of the dish-selection category tree, where the response bean itself serves
 * as the node. Its categoryName fills tv_name. isSelect picks a white background with blue text,
 * and otherwise a light grey background with grey text.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SelectFirstProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Item type 0 lets the node adapter send top-level rows to this provider.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cate_manage;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode data) {
        SelectDishResp.CateListBean entity = (SelectDishResp.CateListBean) data;
        holder.setText(R.id.tv_name, entity.categoryName);
        if (entity.isSelect) {
            ((LinearLayout) holder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_3B96FF));
        } else {
            ((LinearLayout) holder.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.col_F7F7F7));
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
        }

        // The arrow is hidden for level-1 nodes and for nodes without children, so a level-0 node
        // with three children shows it. Because || stops early, getChildNode() is read only when
        // the level is not 1, and in that case it must not return null.
        holder.setGone(R.id.iv_arrow, entity.getNodeLevel() == 1 || entity.getChildNode().size() == 0);
    }

}
