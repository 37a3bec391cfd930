/*
 * Draws and handles taps on second-level category rows in a node-based list. convert takes the row
 * name from the SecondCateNode's bean and hides the expand arrow. It then uses isFirst() and
 * isSelect() to choose blue or grey text on a white background. onClick turns the tapped
 * category's id into a FirstCateEvent and posts it on the default EventBus, so the event's
 * subscriber handles the choice.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.FirstCateEvent;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.TotalListData;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SecondCateProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // The node adapter uses this value to look up the provider. Rows it draws must report item
        // type 2, and no other provider in the same adapter may use 2.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_new;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        // The cast assumes only SecondCateNode items carry type 2. Any other node with this type
        // throws ClassCastException here.
        SecondCateNode secondCateNode = (SecondCateNode) item;
        helper.setText(R.id.tv_name, secondCateNode.getCateInfo().getCategoryName());
        // These rows have no children to expand, so the arrow in the shared item_category_new
        // layout is hidden.
        helper.getView(R.id.iv_arrow).setVisibility(View.GONE);

        // isFirst() returns a String, and only its emptiness and whether it equals "first" matter
        // below. For example, "first" with isSelect() true gives blue text, and "" with isSelect()
        // false gives grey.
        String type = secondCateNode.getCateInfo().isFirst();

        // With an empty type, the row is coloured by isSelect alone. "first" also colours the
        // row by isSelect. Any other value always gets the plain white and grey style.
        if (StringUtils.isNotEmpty(type)) {
            if ("first".equals(type)) {
                // In the "first" case the selected and unselected states are both styled here.
                if (((SecondCateNode) item).getCateInfo().isSelect()) {
                    ((LinearLayout) helper.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    ((TextView) helper.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_3B96FF));
                } else {
                    ((LinearLayout) helper.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    ((TextView) helper.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
                }
            } else {
                ((LinearLayout) helper.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
            }
        } else {
            if (((SecondCateNode) item).getCateInfo().isSelect()) {
                ((LinearLayout) helper.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.color_3B96FF));
            } else {
                ((LinearLayout) helper.getView(R.id.ll_content)).setBackgroundColor(getContext().getResources().getColor(R.color.white));
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(getContext().getResources().getColor(R.color.col_666666));
            }
        }

    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        SecondCateNode node = (SecondCateNode) data;
        TotalListData.CateListBean.ChildBean entity = node.getCateInfo();
        FirstCateEvent event = new FirstCateEvent();
        // The id is sent as decimal text in the name field, so id 15 is posted as "15" and the
        // receiver has to read it back as a number.
        event.setName(String.valueOf(entity.getId()));
        EventBus.getDefault().post(event);
    }

}
