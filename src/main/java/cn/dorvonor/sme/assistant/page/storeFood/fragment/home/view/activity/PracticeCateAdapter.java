/*
 * Binds each practice group to a row that shows only its groupName in tv_name, using the layout id
 * given to the constructor; it adds no click handling of its own.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class PracticeCateAdapter extends BaseQuickAdapter<PracticeManageResp.ListBean, BaseViewHolder> {
    @Override
    public void convert(@NotNull BaseViewHolder helper, PracticeManageResp.ListBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.groupName);
    }

    public PracticeCateAdapter(int layoutResId) {
        super(layoutResId);
    }
}
