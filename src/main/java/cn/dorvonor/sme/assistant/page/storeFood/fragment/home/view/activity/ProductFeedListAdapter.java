/*
 * Binds feed entries to rows showing a name and a checkbox, and takes the ticked state from each
 * entry's isSelect field on every bind. A tap does not change isSelect here. It only hands the
 * entry to the OnCheckBoxListener, which must be set before the first tap. A tick survives
 * rebinding only if that listener updates isSelect.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class ProductFeedListAdapter extends BaseQuickAdapter<FeedManageResp.FeedInfo.ListContent, BaseViewHolder> {


    public ProductFeedListAdapter(int layoutResId) {
        super(layoutResId);
    }


    private OnCheckBoxListener onCheckBoxListener;

    @Override
    public void convert(@NotNull BaseViewHolder holder, FeedManageResp.FeedInfo.ListContent listContent) {
        holder.setText(R.id.tv_name, listContent.name);
        CheckBox checkBox = holder.getView(R.id.checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckBoxListener.onCheck(listContent);
            }
        });
        // The checked state is set on every bind, so a recycled row never keeps the tick of the
        // entry it showed before.
        if (listContent.isSelect) {
            ((CheckBox) holder.getView(R.id.checkbox)).setChecked(true);
        } else {
            ((CheckBox) holder.getView(R.id.checkbox)).setChecked(false);
        }
    }

    public interface OnCheckBoxListener {
        void onCheck(FeedManageResp.FeedInfo.ListContent data);
    }

    public void setOnCheckBoxListener(OnCheckBoxListener onCheckBoxListener) {
        this.onCheckBoxListener = onCheckBoxListener;
    }
}
