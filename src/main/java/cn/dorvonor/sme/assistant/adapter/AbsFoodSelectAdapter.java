/*
 * Base list adapter for FoodEntity rows that records selected positions in mSelectedMap and
 * reports changes to an optional FoodSelectListener. The two constructors differ only in whether
 * the selection limits and title are given. Without them, both limits are -1 and the title is
 * empty. The limits are stored and exposed through getters but are not checked here.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.annotation.SuppressLint;

import cn.dorvonor.sme.assistant.bean.FoodEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbsFoodSelectAdapter extends BaseQuickAdapter<FoodEntity, BaseViewHolder> {

    /**
     * 记录选中的Item
     */
    public final Map<Integer, Boolean> mSelectedMap = new HashMap<>();

    public FoodSelectListener mFoodSelectListener;

    /**
     * 可选择的最大数量
     */
    public int maxSelectCount;

    /**
     * 可选择的最小数量
     */
    public int minSelectCount;

    public String title;

    public AbsFoodSelectAdapter(int layoutResId) {
        super(layoutResId);
        maxSelectCount = -1;
        minSelectCount = -1;
        title = "";
    }

    public AbsFoodSelectAdapter(int layoutResId, int maxSelect, int minSelect, String title) {
        super(layoutResId);
        maxSelectCount = maxSelect;
        minSelectCount = minSelect;
        this.title = title;
    }

    /**
     * 获取所有被选中的Item
     *
     * @return 被选中的Item集合
     */
    public List<FoodEntity> getSelectedItems() {
        // Rebuilds the selected list in data order from the map keys, and keys past the data size
        // are dropped.
        Set<Integer> selectedSet = mSelectedMap.keySet();
        List<FoodEntity> skuList = new ArrayList<>();
        List<FoodEntity> allSku = getData();
        for (int i = 0; i < allSku.size(); i++) {
            if (selectedSet.contains(i)) {
                skuList.add(allSku.get(i));
            }
        }
        return skuList;
    }

    public Set<Integer> getSelectedPosition() {
        // Returns the map's live key view, so later selection changes show through it.
        return mSelectedMap.keySet();
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 设置选中的Item
     *
     * @param position 索引
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        // Only an upper bound is checked: with 4 items, position 4 returns early and position 3 is
        // marked.
        if (getData().size() - 1 < position) {
            return;
        }

        mSelectedMap.put(position, true);
        notifyDataSetChanged();

        // The listener receives the item and its position after the list has been refreshed.
        if (null != mFoodSelectListener) {
            FoodEntity foodEntity = getData().get(position);
            mFoodSelectListener.selected(foodEntity, position);
        }
    }

    /**
     * 设置选中的Item
     *
     * @param positions 索引集合
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPositions(List<Integer> positions) {
        if (null != positions && positions.size() > 0) {
            for (Integer position : positions) {
                if (getData().size() - 1 < position) {
                    continue;
                }
                mSelectedMap.put(position, true);
            }
        }
        notifyDataSetChanged();
        if (null != mFoodSelectListener) {
            // After a bulk change the listener receives a null item and position 0 rather than
            // each marked row, so implementations must accept a null item.
            mFoodSelectListener.selected(null, 0);
        }
    }

    public interface FoodSelectListener {
        void selected(FoodEntity item, int position);

        void unSelected(FoodEntity item, int position);
    }

    public void setFoodSelectListener(FoodSelectListener foodSelectListener) {
        mFoodSelectListener = foodSelectListener;
    }

}
