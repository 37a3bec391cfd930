/*
 * Load-more adapter for cash card rows inflated from item_list_member_cash_card. Its convert binds
 * nothing, so each row shows only what the layout itself defines.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberCashCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MemberCashCardAdapter extends BaseQuickAdapter<MemberCashCardBean.CashCardBean, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * Only the layout is supplied; the data comes through the base adapter.
     */
    public MemberCashCardAdapter() {
        super(R.layout.item_list_member_cash_card);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder helper, MemberCashCardBean.CashCardBean item) {
    }
}
