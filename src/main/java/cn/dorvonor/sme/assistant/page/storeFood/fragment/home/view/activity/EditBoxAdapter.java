/*
 * Binds each UnionListInfo to a row with a title, a quantity counter and a delete icon, keeping
 * the item's number string in step with the counter. convert sets the title, wires the minus, plus
 * and delete clicks, then fills the counter from the stored number. The minus and plus handlers
 * start from the counter text rather than the model, so what is on screen is the base for each
 * step. Deletion is only reported to the registered onDeleteListener; the row stays until the
 * caller changes the data.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.api.BoxInfoResp;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EditBoxAdapter extends BaseQuickAdapter<BoxInfoResp.UnionListInfo, BaseViewHolder> {
    public EditBoxAdapter(int layoutReposourceId) {
        super(layoutReposourceId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BoxInfoResp.UnionListInfo unionListInfo1) {
        baseViewHolder.setText(R.id.tv_title, unionListInfo1.product_name);
        baseViewHolder.getView(R.id.tv_num).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        baseViewHolder.getView(R.id.iv_reduce).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing relies on the counter holding an integer, which the end of convert puts
                // there, either from number or as "1".
                TextView tvNum = baseViewHolder.getView(R.id.tv_num);
                String num = tvNum.getText().toString();
                int number = Integer.parseInt(num);
                // Floor of 1: "2" becomes "1", while a tap at "1" changes neither the view nor the
                // model.
                if (number>1){
                    number = number-1;
                    baseViewHolder.setText(R.id.tv_num,number+"");
                    unionListInfo1.number=String.valueOf(number);
                }
            }
        });
        baseViewHolder.getView(R.id.iv_add).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvNum = baseViewHolder.getView(R.id.tv_num);
                String num = tvNum.getText().toString();
                int number = Integer.parseInt(num);
                // No upper bound: "5" becomes "6" in both the view and number.
                number = number+1;
                baseViewHolder.setText(R.id.tv_num,number+"");
                unionListInfo1.number=String.valueOf(number);
            }
        });
        baseViewHolder.getView(R.id.iv_delete).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteListener.onClickDelete(unionListInfo1);
            }
        });
        // An empty number shows "1" without writing it back, so number stays empty until the first
        // plus or minus tap.
        String number = unionListInfo1.number;
        if (TextUtils.isEmpty(number)){
            baseViewHolder.setText(R.id.tv_num,"1");
        }else {
            baseViewHolder.setText(R.id.tv_num,number);
        }
    }
    //删除接口
    public interface onDeleteListener{
        void onClickDelete(BoxInfoResp.UnionListInfo unionListInfo);
    }

    public onDeleteListener onDeleteListener;

    public void setOnDeleteListener(EditBoxAdapter.onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
