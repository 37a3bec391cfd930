/*
 * Lists table blocks under an area, with each checkbox showing the block's isCheck flag, in one of
 * two modes chosen at construction. Mode 1 shows the checkbox and reports taps by layout position
 * to an OnCheckListener. Mode 2 shows the block's QR code number, and any other value applies
 * neither. The adapter never changes isCheck itself, so the listener's owner updates the data and
 * refreshes the row.
 */
package cn.dorvonor.sme.assistant.adapter.ordering;

import android.view.View;
import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.order.bean.BlockInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 描述   : 区域选择下的区域菜台
 */
public class AreaMealTableAdapter extends BaseQuickAdapter<BlockInfo, BaseViewHolder> {

    private OnCheckListener mOnCheckListener ;

    /**
     * 1 selects the checkbox view and 2 the QR code number view.
     */
    private int selectType ;

    public AreaMealTableAdapter(int selectType) {
        super(R.layout.item_area_meal_table);
        this.selectType = selectType ;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BlockInfo bean) {
        helper.setText(R.id.tv_title, bean.getBlockName()) ;


        ((CheckBox)helper.getView(R.id.cb_check)).setChecked(bean.isCheck);

        switch (selectType) {
            case 1:
                setDownloadView(helper ,bean) ;
                break ;
            case 2:
                setBindView(helper ,bean) ;
                break ;
        }
    }


    private void setBindView(BaseViewHolder holder, BlockInfo bean) {
        holder.getView(R.id.tv_qrcode_number).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_qrcode_number ,bean.getQrcodeNumber()) ;

    }

    private void setDownloadView(BaseViewHolder helper, BlockInfo bean) {

        helper.getView(R.id.cb_check).setVisibility(View.VISIBLE);

        // Reports the holder's current layout position at tap time rather than a position captured
        // at bind; taps made before a listener is set are ignored.
        helper.getView(R.id.cb_check).setOnClickListener(v ->{
            if (mOnCheckListener != null)mOnCheckListener.onCheck(helper.getLayoutPosition());
        }) ;


    }




    public interface OnCheckListener {
        void onCheck(int position) ;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.mOnCheckListener = onCheckListener;
    }

}
