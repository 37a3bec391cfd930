/*
 * Binds coupon entries into list rows. Cash coupons show their reduce cost in yuan plus the coupon
 * text. Other coupons take amount and unit from the first two mobile coupon text entries. Every
 * row also shows title, type text and quantity. Tapping a row's give area serialises the whole
 * item with Gson and opens a web page with it.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market;

import android.view.View;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.RspCouponBean;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: FrequentlyAdapter
 * 常用券
 */
public class FrequentlyAdapter extends BaseQuickAdapter<RspCouponBean.CardListBean, BaseViewHolder> {
    /**
     * The given layout must contain every view id that convert looks up.
     */
    public FrequentlyAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, RspCouponBean.CardListBean item) {
        // 可用优惠券信息,优惠券需要计算
        if ("CASH".equals(item.cardType)) {
            ((TextView) holder.getView(R.id.tv_price)).setText(item.getReduceCost() + "");
            ((TextView) holder.getView(R.id.tv_unit)).setText("元");
            ((TextView) holder.getView(R.id.tv_couponText)).setText(item.getCouponText());
            ((TextView) holder.getView(R.id.tv_couponText)).setVisibility(View.VISIBLE);
        } else {
            // For other coupons the first entry is the amount and the second is the unit. With
            // fewer than two entries, price and unit are cleared.
            List<String> couponTextList = item.getMobileCouponText();
            // Example: entries ["5", "折"] give price "5.0" and unit "折". A first entry that is not
            // a number makes parseDouble throw NumberFormatException.
            if (StringUtils.isNotEmpty(couponTextList) && couponTextList.size() >= 2) {
                // Pattern "0.0" always shows one decimal: 8 becomes 8.0, and 7.25 becomes 7.2
                // under DecimalFormat's default HALF_EVEN rounding.
                DecimalFormat numFormat = new DecimalFormat("0.0");
                String couponStr = numFormat.format(Double.parseDouble(couponTextList.get(0)));

                ((TextView) holder.getView(R.id.tv_price)).setText(couponStr);
                ((TextView) holder.getView(R.id.tv_unit)).setText(couponTextList.get(1));
            } else {
                ((TextView) holder.getView(R.id.tv_price)).setText("");
                ((TextView) holder.getView(R.id.tv_unit)).setText("");
            }
            ((TextView) holder.getView(R.id.tv_couponText)).setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_content)).setText(item.getSystemTypeText());
        ((TextView) holder.getView(R.id.tv_num)).setText("仅限" + item.getTotalQuantity() + "份");

        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.getView(R.id.item_list_give).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                // The JSON of the full bean is passed to the web page together with the
                // "CardListBean" label.
                String string = gson.toJson(item);
                BaseWebActivity.open(getContext(), Config.sendDiscountDetailUrl, string, "CardListBean");
            }
        });
    }
}
