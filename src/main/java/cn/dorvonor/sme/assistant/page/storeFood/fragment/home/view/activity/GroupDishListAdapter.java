/*
 * Lists the dishes of a practice group by product name, each with a delete button that passes its
 * dish to an optional onDeleteListener.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeGroupListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class GroupDishListAdapter extends BaseQuickAdapter<PracticeGroupListResp.GroupListDishBean, BaseViewHolder> {
    /**
     * May be left null; delete taps are then ignored.
     */
    public onDeleteListener onDeleteListener;

    /**
     * The row layout is chosen by the caller, but it must contain tv_name and iv_delete.
     */
    public GroupDishListAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    public void convert(@NotNull BaseViewHolder holder, PracticeGroupListResp.GroupListDishBean groupListDishBean) {
        holder.setText(R.id.tv_name,groupListDishBean.product_name);
        // A new listener is set on every bind, so a recycled row always reports the dish it
        // currently shows.
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteListener != null) {
                    onDeleteListener.onClickDelete(groupListDishBean);
                }
            }
        });
    }
    
    public void setOnDeleteListener(onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface onDeleteListener {
        void onClickDelete(PracticeGroupListResp.GroupListDishBean groupListDishBean);
    }
}
