/*
 * Shows instalment options and keeps one selected row by position in mPosition, which starts at -1
 * for none. Tapping an unselected row calls setSelectedPosition. That call redraws the previous
 * and the new row so their selected state is bound again.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.DividePayBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DividePayAdapter extends BaseQuickAdapter<DividePayBean, BaseViewHolder> {

    public DividePayAdapter() {
        super(R.layout.item_divide_pay);
    }

    private int mPosition = -1;

    public void setSelectedPosition(int position) {
        int oldPosition = mPosition;
        mPosition = position;
        // The old row is refreshed first, then the new one, so the highlight moves in one step.
        notifyItemChanged(oldPosition);
        notifyItemChanged(mPosition);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DividePayBean dividePayBean) {
        // The position is looked up from the bean on each bind, so the click lambda and the
        // selection test use the row's current index.
        int position = getItemPosition(dividePayBean);
        TextView textMoney = baseViewHolder.getView(R.id.text_money);
        TextView textDes = baseViewHolder.getView(R.id.text_money_des);
        FrameLayout frameLayout = baseViewHolder.getView(R.id.fl_divide);
        // Money and instalment count fill the two templates: money 100 and num 3 read ¥100/期 and
        // 分3期(含手续费).
        textMoney.setText(String.format("¥%s/期", dividePayBean.getMoney()));
        textDes.setText(String.format("分%s期(含手续费)", dividePayBean.getNum()));
        final boolean isSelected = mPosition == position;
        textMoney.setSelected(isSelected);
        textDes.setSelected(isSelected);
        frameLayout.setSelected(isSelected);
        frameLayout.setOnClickListener((View v) -> {
            if (mPosition != position) {
                setSelectedPosition(position);
            }
        });
    }

    public int getSelectedPosition() {
        return mPosition;
    }
}
