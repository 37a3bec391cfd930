/*
 * Binds each points-record row: shop name, time, from-type text and the point change. The icon and
 * the color of the number depend on whether the record type text marks an outgoing entry. Each row
 * is set up independently by convert from one PointListBean.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberPointBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 积分列表
 */
public class MemberPointAdapter extends BaseQuickAdapter<MemberPointBean.PointListBean, BaseViewHolder> implements LoadMoreModule {

    public MemberPointAdapter() {
        super(R.layout.item_list_member_point);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder holder, MemberPointBean.PointListBean bean) {
        holder.setText(R.id.item_list_title, bean.shopName);
        holder.setText(R.id.item_list_time, bean.createTime);
        // pointRecord is shown as given, so any sign or unit must already be in the string.
        holder.setText(R.id.item_list_number, bean.pointRecord);

        holder.setText(R.id.item_from_type, bean.fromTypeText);
        TextView numberView = holder.getView(R.id.item_list_number);
        ImageView iconView = holder.getView(R.id.item_list_icon);
        // Only recordTypeText equal to "支出" (case ignored) is treated as a deduction, with the
        // reduce icon and dark text. Any other value, including unknown types, gets the add icon
        // and red text.
        if (bean.recordTypeText.equalsIgnoreCase("支出")) {
            Glide.with(getContext()).load(R.mipmap.icon_point_reduce).into(iconView);
            numberView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            Glide.with(getContext()).load(R.mipmap.icon_point_add).into(iconView);
            numberView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff0000));
        }
        numberView.setText(bean.pointRecord);
    }
}
