/*
 * Binds practise child items to rows showing a name and a checkbox, and takes the ticked state
 * from isSelect() on every bind. A tap does not change the item here. It only passes the item to
 * the OnCheckBoxListener, which must be set before the first tap. A tick lasts past the next
 * rebind only if that listener changes what isSelect() returns.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class ProductPracticeListAdapter extends BaseQuickAdapter<PracticeManageResp.ListBean.ChildBean, BaseViewHolder> {


    public ProductPracticeListAdapter(int layoutResId) {
        super(layoutResId);
    }


    private OnCheckBoxListener onCheckBoxListener;

    @Override
    public void convert(@NotNull BaseViewHolder holder, PracticeManageResp.ListBean.ChildBean childBean) {
        holder.setText(R.id.tv_name, childBean.name);
        CheckBox checkBox = holder.getView(R.id.checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckBoxListener.onCheck(childBean);
            }
        });
        // Setting the checked state on every bind stops a recycled row from keeping the previous
        // item's tick.
        if (childBean.isSelect()) {
            ((CheckBox) holder.getView(R.id.checkbox)).setChecked(true);
        } else {
            ((CheckBox) holder.getView(R.id.checkbox)).setChecked(false);
        }
    }

    public interface OnCheckBoxListener {
        void onCheck(PracticeManageResp.ListBean.ChildBean data);
    }

    public void setOnCheckBoxListener(OnCheckBoxListener onCheckBoxListener) {
        this.onCheckBoxListener = onCheckBoxListener;
    }
}
