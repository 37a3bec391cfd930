/*
 * Shows a checkbox list of ISelectData items and tracks which ones are chosen. The selection is
 * kept as a map from adapter position to true. Tapping a row's check area toggles that position,
 * and the setter methods add positions in bulk. getSelectedItems maps positions back to items, so
 * the selection only holds while the data list keeps its order.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.ISelectData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 使用时需要对泛型类统一创建实现了ISelectData的抽象类
 * */
public class MultiSelectAdapter<T extends ISelectData> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Only selected positions are stored, always with true. Deselecting removes the key rather
     * than storing false.
     */
    private final Map<Integer, Boolean> mSelectedMap=new HashMap<>();


    public MultiSelectAdapter() {
        super(R.layout.item_select);
    }

    /**
     * Walks the data in list order, so the result follows that order, not the order of selection.
     * A stored position beyond the list size is skipped.
     */
    public List<T> getSelectedItems(){
        Set<Integer> postions = mSelectedMap.keySet();
        List<T> data = new ArrayList<>();
        List<T> oldData = getData();
        for(int i = 0;i<oldData.size();i++){
            if(postions.contains(i)){
                data.add(oldData.get(i));
            }
            }
        return data;
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position){
        mSelectedMap.put(position,true);
        notifyDataSetChanged();
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPositions(List<Integer> positions){
        // A null or empty list adds nothing, but the list is still redrawn.
        if(positions!=null&&positions.size()>0){
            for (Integer postion : positions) {
                mSelectedMap.put(postion,true);

            }
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the map's live key view, so it changes as the selection changes later.
     */
    public Set<Integer> getSelectedPosition() {
        return mSelectedMap.keySet();
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, T item) {
        // The position comes from the item, not from the holder, and it is the key used in
        // mSelectedMap.
        int position = getItemPosition(item);
        holder.setText(R.id.text_name, item.getName());
        CheckBox checkBox = holder.getView(R.id.checkbox);
        Boolean checked = mSelectedMap.get(position);
        // A missing key means not selected, so the Boolean is checked for null before unboxing.
        checkBox.setChecked(checked != null && checked);
        holder.getView(R.id.fl_check).setOnClickListener(v -> {
            // Decides from the checkbox as it was last bound. notifyItemChanged then rebinds this
            // row, so the checkbox redraws from the map.
            if (checkBox.isChecked()) {
                // 之前是选中状态，现在改为不选中
                mSelectedMap.remove(position);
            } else {
                mSelectedMap.put(position, true);
            }
            notifyItemChanged(position);//通知数据刷新
        });
    }
}
