/*
 * Binds each BoxInfo to a row by showing its product name and setting the row's checkbox from the
 * item's select flag.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.BoxManageResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BoxSettingAdapter  extends BaseQuickAdapter<BoxManageResp.BoxInfo, BaseViewHolder> {

    /**
     * The layout passed in must contain the tv_name and checkbox views that convert looks up.
     */
    public BoxSettingAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * The checkbox is set on every bind, in both directions, so its state comes only from the item
     * and never from the reused view.
     */
    @Override
    public void convert(@NotNull BaseViewHolder holder, BoxManageResp.BoxInfo boxInfo) {
        holder.setText(R.id.tv_name, boxInfo.getProduct_name());
        // recycled views must also be unchecked
        ((CheckBox)holder.getView(R.id.checkbox)).setChecked(boxInfo.select);
    }

}
