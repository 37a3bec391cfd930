/*
 * Binds box entries to list rows, showing each entry's name and count, and sends taps on a row's
 * delete icon to a listener set from outside.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.BoxManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BoxAdapter extends BaseQuickAdapter<BoxManageResp.BoxInfo, BaseViewHolder> {

    public onDeleteListener onDeleteListener;

    public BoxAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnDeleteListener(BoxAdapter.onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BoxManageResp.BoxInfo item) {
        helper.setText(R.id.tv_title, item.getProduct_name());
        // Appends a fixed suffix to the count, e.g. union_number 3 gives "3个菜品".
        helper.setText(R.id.tv_num, item.getUnion_number() + "个菜品");
        // Runs on every bind and replaces the view's earlier listener, so a recycled row reports
        // the item it now shows.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnDeleteListener to have been called before the icon is tapped; the
                // adapter deletes nothing itself.
                onDeleteListener.onClickDelete(item);
            }
        });
    }

    public interface onDeleteListener {
        void onClickDelete(BoxManageResp.BoxInfo item);
    }
}
