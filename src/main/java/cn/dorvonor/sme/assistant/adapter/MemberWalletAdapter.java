/*
 * Binds each wallet-detail row: source text, time, shop name and a signed amount. The amount is
 * baseCash plus gitfCash, summed with android.icu BigDecimal. The icon, sign and color depend on
 * whether the source is a member purchase.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.icu.math.BigDecimal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberWalletBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 钱包明细列表
 */
public class MemberWalletAdapter extends BaseQuickAdapter<MemberWalletBean.WalletListBean, BaseViewHolder> implements LoadMoreModule {

    public MemberWalletAdapter() {
        super(R.layout.item_list_member_wallet);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder holder, MemberWalletBean.WalletListBean bean) {
        ImageView iconView = holder.getView(R.id.item_list_icon);
        holder.setText(R.id.item_list_title, bean.fromTypeText);
        holder.setText(R.id.item_list_time, bean.createTime);

        holder.setText(R.id.item_list_content, bean.shopName);
        TextView numberView = holder.getView(R.id.item_list_number);
        // Only fromTypeText equal to "会员消费" (case ignored) is shown as money going out. Every
        // other source is shown as money coming in.
        if (bean.fromTypeText.equalsIgnoreCase("会员消费")) {
            Glide.with(getContext()).load(R.mipmap.icon_wallet_reduce).into(iconView);
            // Both fields are parsed as decimal strings and added without floating-point rounding.
            // For example, "100" and "20.50" give "-¥120.50". Each must be numeric text, since the
            // BigDecimal String constructor throws NumberFormatException otherwise.
            numberView.setText("-¥" + new BigDecimal(bean.baseCash).add(new BigDecimal(bean.gitfCash)));
            numberView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            Glide.with(getContext()).load(R.mipmap.icon_wallet_add).into(iconView);
            // Same sum as the debit branch, shown with a plus sign and red text.
            numberView.setText("+¥" + new BigDecimal(bean.baseCash).add(new BigDecimal(bean.gitfCash)));
            numberView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff0000));
        }
    }
}
