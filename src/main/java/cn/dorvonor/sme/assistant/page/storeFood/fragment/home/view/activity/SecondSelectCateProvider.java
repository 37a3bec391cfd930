/*
 * Draws second-level rows of the dish-selection category tree with the category_name text and no
 * arrow. A tap does not carry the category. It posts a FirstCateEvent whose type is "empty" on the
 * default EventBus, and the subscriber decides what that means.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.FirstCateEvent;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SecondSelectCateProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // This shares item type 2 with SecondCateProvider, so the two can only be registered in
        // different node adapters.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_new;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode data) {
        SecondSelectCateNode entity = (SecondSelectCateNode) data;
        holder.setText(R.id.tv_name, entity.getCateInfo().category_name);
        holder.getView(R.id.iv_arrow).setVisibility(View.GONE);
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        SecondSelectCateNode node = (SecondSelectCateNode) data;
        node.getCateInfo();
        FirstCateEvent event = new FirstCateEvent();
        event.setType("empty");
        EventBus.getDefault().post(event);
    }
}
