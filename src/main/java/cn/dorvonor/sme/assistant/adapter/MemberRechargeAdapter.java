/*
 * Binds each stored-value package row and reports taps to the host through ClickListener. A
 * package whose baseCash is the custom-amount marker shows only its title. Fixed packages show
 * "充X元", the gift amount and, when coupons come with them, a coupon count. The host must call
 * setClickListener before any row can be tapped.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberRechargeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 储值详情列表
 */
public class MemberRechargeAdapter extends BaseQuickAdapter<MemberRechargeBean.MemberRechargeListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * onClick calls this listener with no null check, so setClickListener has to run before the
     * user can tap a row.
     */
    private ClickListener clickListener;

    public MemberRechargeAdapter() {
        super(R.layout.item_list_member_recharge);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder holder, MemberRechargeBean.MemberRechargeListBean bean) {
        TextView titleView = holder.getView(R.id.item_list_title);

        TextView describeView = holder.getView(R.id.item_list_describe);

        TextView tipsView = holder.getView(R.id.item_list_tips);

        // The custom-amount entry hides both the gift line and the coupon tip and shows baseCash
        // text as its title. Setting GONE here also matters for recycled rows that were showing a
        // fixed package before.
        if (bean.baseCash.equalsIgnoreCase("自定义金额")) {
            describeView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            titleView.setText(bean.baseCash);
        } else {
            describeView.setVisibility(View.VISIBLE);
            titleView.setText("充" + bean.baseCash + "元");

            // A count of 3 renders as "另送3张优惠券", with "3张" in the blue font color. Zero or a
            // negative count hides the tip.
            int couponCount = bean.getCouponCount();
            if (couponCount > 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(Html.fromHtml(String.format("另送<font color='#1c93ff'>%s张</font>优惠券", couponCount)));
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }

        // The gift text is set in both branches, even when the view is hidden, so a gift of "20"
        // always reads "赠20元".
        describeView.setText("赠" + bean.giftCash + "元");
        holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(bean);
            }
        });
    }


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(MemberRechargeBean.MemberRechargeListBean bean);

    }
}
