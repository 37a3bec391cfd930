/*
 * Binds a category node in a node-tree adapter. It writes the category name and colours the text
 * by the node's select flag. The row background is set to white and the arrow is hidden.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SelectSecondProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Nodes whose item type is 1 are routed to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_new;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        // The cast assumes every node of view type 1 is a CateListBean. Any other node type would
        // throw ClassCastException.
        SelectDishResp.CateListBean entity = (SelectDishResp.CateListBean) item;
        helper.setText(R.id.tv_name, entity.categoryName);
        helper.getView(R.id.iv_arrow).setVisibility(View.GONE);
        // Both branches set a colour because recycled rows keep the previous colour. Selected rows
        // get the highlight colour and the rest get grey.
        if (entity.isSelect) {
            helper.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.color_3B96FF));
        } else {
            helper.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.col_666666));
        }
        LinearLayout linearLayout = helper.getView(R.id.ll_content);
        // The background is reset on every bind so recycled rows always show white.
        linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }
}
