/*
 * Binds each consumption-record row: payment text and icon, a module label, time, amount and a
 * colored pay status. The row is filled in by convert from one MemberConsumeBean.TradeListBean.
 * Tapping the row serializes that bean to JSON and opens it in BaseWebActivity at
 * Config.waterBillUrl. The adapter keeps no state of its own between rows.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.bean.MemberConsumeBean;
import cn.dorvonor.sme.assistant.config.Config;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

/**
 * 消费列表
 */
public class MemberConsumeAdapter extends BaseQuickAdapter<MemberConsumeBean.TradeListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Each row is inflated from item_list_member_consume. The view ids used in convert must exist
     * in that layout.
     */
    public MemberConsumeAdapter() {
        super(R.layout.item_list_member_consume);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder holder, MemberConsumeBean.TradeListBean bean) {
        // The icon is picked by substring match on payTypeText, in branch order, so a text that
        // matches two branches gets the first one's icon. When no branch matches, the view is
        // cleared and shows no icon.
        holder.setText(R.id.item_list_name, bean.payTypeText);

        TextView titleView = holder.getView(R.id.item_list_title);
        ImageView iconView = holder.getView(R.id.item_list_icon);
        if (bean.payTypeText.contains("会员钱包")) {
            Glide.with(getContext()).load(R.mipmap.icon_consume_vip).into(iconView);
        } else if (bean.payTypeText.contains("现金支付")) {
            Glide.with(getContext()).load(R.mipmap.icon_consume_money).into(iconView);
        } else if (bean.payTypeText.contains("微信") || bean.payTypeText.contains("wx")) {
            Glide.with(getContext()).load(R.mipmap.icon_consume_wx).into(iconView);
        } else if (bean.payTypeText.contains("银")) {
            Glide.with(getContext()).load(R.mipmap.icon_consume_card).into(iconView);
        } else {
            Glide.with(getContext()).clear(iconView);
        }
        // Maps the module key to a fixed Chinese label, and any key not listed falls to "其他".
        // bean.module must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (bean.module) {
            case "eatIn":
                titleView.setText("店内");
                break;
            case "become_member":
                titleView.setText("成为会员");
                break;
            case "recharge":
                titleView.setText("充值");
                break;
            case "selfTake":
                titleView.setText("自取");
                break;
            case "pay":
                titleView.setText("收银");
                break;
            case "gas":
                titleView.setText("加油收银");
                break;
            case "times_card":
                titleView.setText("次/月卡");
                break;
            case "reserve_order":
                titleView.setText("预约");
                break;
            case "payment_card":
                titleView.setText("付费卡券");
                break;
            case "takeOut":
                titleView.setText("外送");
                break;
            default:
                titleView.setText("其他");
                break;
        }
        holder.setText(R.id.item_list_time, bean.createTime);
        // The amount is joined to the "¥" sign as it is, with no formatting, so "12.5" shows as
        // "¥12.5".
        holder.setText(R.id.item_list_number, "¥" + bean.incomeAmount);

        TextView typeView = holder.getView(R.id.item_list_type);
        // Only a status equal to "支付成功" (case ignored) gets the first color. Every other status,
        // including an empty one, gets the second color. The status text itself is shown either
        // way.
        if (bean.payStatusText.equalsIgnoreCase("支付成功")) {
            typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.colors_1dd491));
        } else {
            typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.clo_4c49d1));
        }
        typeView.setText(bean.payStatusText);

        // The listener is set again on every bind, so a recycled row always opens the bean it
        // currently shows.
        holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole bean is sent as JSON with the tag "TradeListBean", which lets the web
                // page read all of its fields rather than only the ones shown in the row.
                String jsonString = new Gson().toJson(bean);
                BaseWebActivity.open(getContext(), Config.waterBillUrl, jsonString, "TradeListBean");
            }
        });
    }
}
