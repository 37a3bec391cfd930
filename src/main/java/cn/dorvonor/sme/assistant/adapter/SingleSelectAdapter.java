/*
 * Shows items that expose getName as a single-choice list with checkboxes, keeping the choice as
 * one adapter position. convert checks the box when the row's position equals the stored one, and
 * wires the row's check area to setSelectedPosition, which refreshes the old and new rows. The
 * first row starts selected; passing false to the boolean constructor lets a second tap on the
 * selected row clear it to -1.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.ISelectData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SingleSelectAdapter<T extends ISelectData >  extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Selected row position: 0 at start, -1 when nothing is selected.
     */
    private int mPosition = 0;
    private boolean mustSelect = true;

    public SingleSelectAdapter(){
        super(R.layout.item_select);
    }

    /**
     * Refreshing both positions lets the previous row uncheck and the new row check.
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
    public void convert(@NonNull BaseViewHolder helper, T item) {
        helper.setText(R.id.text_name, item.getName());
        int p=getItemPosition(item);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setChecked(mPosition==p);

        // Taps land on the fl_check container rather than the checkbox itself; a tap on the
        // current row clears the choice only when mustSelect is false.
        helper.getView(R.id.fl_check).setOnClickListener(view->{
            if (mPosition != p) {
                setSelectedPosition(p);
            } else {
                if (!mustSelect) {
                    setSelectedPosition(-1);
                }
            }
        });
    }

    public SingleSelectAdapter(boolean isMustSelect){
        super(R.layout.item_select);
        mustSelect = isMustSelect;
    }
}
