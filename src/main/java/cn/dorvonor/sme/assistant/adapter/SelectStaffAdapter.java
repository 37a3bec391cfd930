/*
 * Renders a list of staff as a single-choice list where tapping a name selects it, keeping the
 * choice as one adapter position. convert compares each row's position with the stored one to set
 * the checkbox, the text colour and the name background. Its click handler calls
 * setSelectedPosition, which redraws the old and new rows. The first row starts selected; with the
 * boolean constructor given false, tapping the selected row again clears the choice to -1.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectStaffAdapter extends BaseQuickAdapter<StaffsBean, BaseViewHolder> {
    /**
     * Position of the selected row: 0 selects the first row until changed, and -1 means nothing is
     * selected.
     */
    private int mPosition = 0;
    private boolean mustSelect = true;

    public SelectStaffAdapter(){
        super(R.layout.item_select_staff);
    }

    /**
     * Both rows are refreshed so the old one loses its highlight and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = mPosition;
        mPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(mPosition);
    }

    public int getSelectedPosition(){
        return mPosition;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StaffsBean item) {
        // The position is looked up on each bind and captured by the click handler below.
        int p=getItemPosition(item);
        ((CheckBox) helper.getView(R.id.checkbox)).setChecked(mPosition==p);

        TextView textView = helper.getView(R.id.text_name);

        helper.setTextColorRes(R.id.text_name,mPosition==p?R.color.white:R.color.col_666666);
        textView.setBackgroundResource(mPosition==p?R.drawable.shape_rect_solid_blue:R.drawable.shape_rect_blue);
        helper.setText(R.id.text_name, item.getRealname());

        // Tapping another row selects it; tapping the selected row deselects it only when
        // mustSelect is false.
        helper.getView(R.id.text_name).setOnClickListener(view->{
            if (mPosition != p) {
                setSelectedPosition(p);
            } else {
                if (!mustSelect) {
                    setSelectedPosition(-1);
                }
            }
        });
    }

    public SelectStaffAdapter(boolean isMustSelect){
        super(R.layout.item_select_staff);
        mustSelect = isMustSelect;
    }
}
