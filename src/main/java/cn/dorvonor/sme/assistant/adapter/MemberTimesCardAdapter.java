/*
 * Binds each times/month card row, showing its title, remaining times, unit and expiry date. The
 * recharge button opens a TimesCardChangeDialog for that card. When the dialog confirms, the
 * adapter notifies its own onClickListener if one is set, shows a toast and dismisses the dialog.
 * The FragmentManager given to the constructor is what hosts those dialogs.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberTimesCardBean;
import cn.dorvonor.sme.assistant.dialog.TimesCardChangeDialog;
import cn.dorvonor.sme.assistant.utils.DateUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MemberTimesCardAdapter extends BaseQuickAdapter<MemberTimesCardBean.TimesCardBean, BaseViewHolder> implements LoadMoreModule {

    private onClickListener onClickListener;
    /**
     * Kept from the constructor and used to show a dialog each time a recharge button is tapped.
     */
    private FragmentManager fragmentManager;

    public MemberTimesCardAdapter(FragmentManager fragmentManager) {
        super(R.layout.item_list_member_time_card);
        this.fragmentManager = fragmentManager;
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder holder, MemberTimesCardBean.TimesCardBean bean) {
        holder.setText(R.id.item_list_title, bean.getTitle());
        holder.setText(R.id.item_num, bean.getRetainTimes());
        holder.setText(R.id.item_unit, bean.getUnit());
        // Appending "000" to the text scales the expire time by 1000 before formatting. For
        // example, 1700000000 becomes "1700000000000".
        holder.setText(R.id.item_list_time, "截止日期：" + DateUtils.formatTimestamp(bean.getExpireTime() + "000"));
        holder.getView(R.id.item_list_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created per tap and shown before its confirm listener is
                // attached, so the listener must be set while the dialog is still open.
                TimesCardChangeDialog dialog = new TimesCardChangeDialog(bean);
                dialog.show(fragmentManager, "TimesCardChangeDialog");
                dialog.onClickListener(new TimesCardChangeDialog.onClickListener() {
                    @Override
                    public void onConfirm() {
                        // The outer listener is optional. Without it, confirming still shows the
                        // toast and closes the dialog.
                        if (MemberTimesCardAdapter.this.onClickListener != null) {
                            MemberTimesCardAdapter.this.onClickListener.onSuccess();
                        }
                        ToastUtil.showShort("操作成功");
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    public void onClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Fires after the dialog confirms, which lets the host reload the card list.
     */
    public interface onClickListener {
        void onSuccess();
    }
}
