/*
 * Lists UnionInfo items by product_name, each with a delete icon. A tap on the icon passes the
 * item to the listener set through setOnDeleteListener; removing the row is left to the caller.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.UnionListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class EditUnitAdapter extends BaseQuickAdapter<UnionListResp.UnionInfo, BaseViewHolder> {

    public EditUnitAdapter(int layoutReposourceId) {
        super(layoutReposourceId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, UnionListResp.UnionInfo item) {
        helper.setText(R.id.tv_name, item.product_name);
        helper.getView(R.id.iv_delete).setOnClickListener(v -> {
            // The null check lets rows be shown and tapped before any listener is registered.
            if (onDeleteListener != null) {
                onDeleteListener.onClickDelete(item);
            }
        });
    }

    public interface onDeleteListener {
        void onClickDelete(UnionListResp.UnionInfo unionListInfo);
    }

    public EditUnitAdapter.onDeleteListener onDeleteListener;

    public void setOnDeleteListener(onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
