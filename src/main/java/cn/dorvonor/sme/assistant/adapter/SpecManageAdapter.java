/*
 * Binds spec records into rows that show the spec name, a dish count and a default tag, and passes
 * delete taps to a listener set through setOnDeleteListener. The listener has to be set before any
 * delete icon is tapped, because the click handler calls it directly.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.SpecManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

 /*@Description 规格管理
 */
public class SpecManageAdapter extends BaseQuickAdapter<SpecManageResp.ListBean, BaseViewHolder> implements LoadMoreModule {

    public SpecManageAdapter() {
        super(R.layout.item_spec_manage);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder helper, SpecManageResp.ListBean item) {
        helper.setText(R.id.tv_title, item.specName);
        // For example, specNum 3 shows "3个菜品".
        helper.setText(R.id.tv_dish_num, item.specNum + "个菜品");
        helper.getView(R.id.iv_del).setOnClickListener(v -> onDeleteListener.onDelete(item));
        // The default tag shows only when is_default equals 1; any other value hides it and frees
        // its space.
        helper.getView(R.id.tv_default).setVisibility(item.is_default == 1 ? View.VISIBLE : View.GONE);
    }
    /**
     * Read by every row's delete click at tap time, so setting a new listener applies to all rows
     * at once.
     */
    public SpecManageAdapter.onDeleteListener onDeleteListener;

    public void setOnDeleteListener(SpecManageAdapter.onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface onDeleteListener {

        void onDelete(SpecManageResp.ListBean item);
    }
}
