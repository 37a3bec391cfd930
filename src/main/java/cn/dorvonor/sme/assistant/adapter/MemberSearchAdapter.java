/*
 * Binds each member search result: nickname, masked phone, balance and points, and avatar. Tapping
 * the card reports the member through ClickListener. An eye toggle switches that row between the
 * masked and the full phone number. The toggle state lives only in the view's selected flag and is
 * reset to masked on every bind.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.cardview.widget.CardView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.MemberSearchBean;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public class MemberSearchAdapter extends BaseQuickAdapter<MemberSearchBean.MemberListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The card's onClick calls this listener with no null check, so it must be set before rows can
     * be tapped.
     */
    private ClickListener clickListener;

    public MemberSearchAdapter() {
        super(R.layout.item_list_member_search);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder holder, MemberSearchBean.MemberListBean bean) {

        ShapeableImageView iconView = holder.getView(R.id.item_list_icon);
        CardView cardLayout = holder.getView(R.id.layout);

        holder.setText(R.id.item_list_title, bean.nickname);
        // The phone number starts masked through StringUtils.maskPhone.
        holder.setText(R.id.item_list_phone, StringUtils.maskPhone(bean.cellphone));
        // Recycled rows keep the selected state of the previous member, so it is cleared here to
        // match the masked number set just above.
        holder.getView(R.id.iv_is_show_phone).setSelected(false);
        // Balance and points are joined as raw strings, for example "余额¥50   积分 120".
        holder.setText(R.id.item_list_content, "余额¥" + bean.remainAmount + "   积分 " + bean.remainPoint);

        GlideUtils.loadImage(getContext(), bean.headImg, iconView);

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(bean);
            }
        });
        // Each tap flips the toggle and then reads the new state. Selected shows bean.cellphone in
        // full, and unselected masks it again. The toggle affects only this row and is lost when
        // the row is rebound.
        holder.getView(R.id.iv_is_show_phone).setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            boolean selected = v.isSelected();
            String cellphone = bean.cellphone;
            holder.setText(R.id.item_list_phone, !selected ? StringUtils.maskPhone(cellphone) : cellphone);
        });
    }


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(MemberSearchBean.MemberListBean bean);
    }
}
