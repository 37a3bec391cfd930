/*
 * Shows FoodEntity rows whose selected state is read from each item's foodCount when the row
 * binds. It supports multi-select with a limit on distinct items, and single-select that can
 * forbid deselection. With isAllowRepeat set to 1, add and subtract buttons change the count. The
 * inherited mSelectedMap, keyed by position, tracks which items are chosen: setList rebuilds it
 * from the counts, and the click handlers update it alongside each count change before notifying
 * mFoodSelectListener.
 */
package cn.dorvonor.sme.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.FoodEntity;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 商品选择列表
 */
public class FoodSimpleSelectAdapter extends AbsFoodSelectAdapter {


    //    多选
    public static final int TYPE_MULTI = 0;
    //    单选
    public static final int TYPE_SINGLE = 1;
    /**
     * When single mode is on as well, a selected item cannot be deselected by tapping it, so one
     * choice stays in place once made.
     */
    private boolean mustSelect = false;
    /**
     * Only the two-argument constructor changes this; the other constructors keep multi-select.
     */
    private int mSelectType = TYPE_MULTI;
    private Integer isAllowRepeat = 0;

    public FoodSimpleSelectAdapter(int maxSelectCount, int sortType, String title) {
        super(R.layout.item_food_simple_select, maxSelectCount, sortType, title);
    }


    /**
     * isAllowRepeat stays 0 here, so the add and subtract buttons remain hidden.
     */
    public FoodSimpleSelectAdapter(int mSelectType, boolean mustSelect) {
        super(R.layout.item_food_simple_select);
        this.mSelectType = mSelectType;
        this.mustSelect = mustSelect;
    }

    public FoodSimpleSelectAdapter(int maxSelectCount, int sortType, Integer isAllowRepeat, String title) {
        super(R.layout.item_food_simple_select, maxSelectCount, sortType, title);
        this.isAllowRepeat = isAllowRepeat;
    }

    /**
     * isSelected is the state captured at bind (count > 0) and is not read again at click time.
     */
    private void itemClick(FoodEntity item, int itemPosition,boolean isSelected) {
        if (isSelected) {
            if (mSelectType == TYPE_SINGLE && mustSelect) {
                return;
            }
            mSelectedMap.remove(itemPosition);
            item.setFoodCount(0);
            notifyItemChanged(itemPosition);
            if (mFoodSelectListener != null)
                mFoodSelectListener.unSelected(item, itemPosition);
        } else {
            if (mSelectType == TYPE_SINGLE) {
                // Single mode clears every count and the whole map first. notifyDataSetChanged is
                // used because every item's count is reset.
                if (mSelectedMap.size() > 0) {
                    List<FoodEntity> data = getData();
                    // Read before the map is cleared. When the map holds one entry, as single-mode
                    // taps leave it, this is the previous choice.
                    int previousPosition = mSelectedMap.keySet().iterator().next();
                    for (FoodEntity foodEntity : data) {
                        foodEntity.setFoodCount(0);
                    }
                    mSelectedMap.clear();
                    mSelectedMap.put(itemPosition, true);
                    notifyDataSetChanged();
                    // The bounds check skips a stale key beyond the list. unSelected fires after
                    // the map already holds the new position.
                    if (mFoodSelectListener != null && previousPosition < data.size())
                        mFoodSelectListener.unSelected(data.get(previousPosition), previousPosition);
                }
            } else {
                // The multi-select limit counts distinct items. For example, with max 2 and two
                // chosen, a third tap shows the toast.
                if (maxSelectCount > 0 && mSelectedMap.size() >= maxSelectCount) {
                    ToastUtil.showShort(String.format(Locale.CHINA, "此%s最多选择%d项！", title, maxSelectCount));
                    return;
                }
            }
            // In single mode this repeats the earlier put, which is harmless. In both modes it
            // starts the new item at count 1.
            mSelectedMap.put(itemPosition, true);
            item.setFoodCount(1);
            notifyItemChanged(itemPosition);
            if (mFoodSelectListener != null)
                mFoodSelectListener.selected(item, itemPosition);
        }
    }

    /**
     * Rebuilds mSelectedMap from each item's foodCount, keyed by list index. The map is cleared
     * first, so only indices 0 to size-1 remain.
     */
    @Override
    public void setList(@Nullable Collection<? extends FoodEntity> list) {
        mSelectedMap.clear();
        if (list != null) {
            int i = 0;
            for (FoodEntity item : list) {
                if (item.getFoodCount() > 0) {
                    mSelectedMap.put(i, true);
                } else {
                    mSelectedMap.remove(i);
                }
                i++;
            }
        }
        // The map is rebuilt before the list is handed to the superclass, so limit checks made
        // from the new rows see matching keys.
        super.setList(list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FoodEntity item) {
        helper.setText(R.id.text_name, item.getFoodName());
        helper.setText(R.id.text_price, String.format("¥%s", item.getFoodPrice().toString()));
        // The price is hidden when isShowPrice is false.
        helper.setGone(R.id.text_price, !item.isShowPrice());
        int itemPosition = getItemPosition(item);
        int foodCount = item.getFoodCount();
        // Selection comes from the count, not from the map.
        boolean isSelected = foodCount > 0;
        helper.getView(R.id.ll_root).setBackgroundResource(isSelected ? R.drawable.bg_corner_hollow_yellow : R.drawable.shape_rect_gray_light);
        helper.getView(R.id.text_name).setOnClickListener(v -> itemClick(item, itemPosition,isSelected));
        helper.getView(R.id.text_price).setOnClickListener(v -> itemClick(item, itemPosition,isSelected));
        helper.getView(R.id.ib_sub).setVisibility(isAllowRepeat == 1 && foodCount > 0 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ib_add).setVisibility(isAllowRepeat == 1 ? View.VISIBLE : View.GONE);
        TextView textSum = helper.getView(R.id.text_point);
        textSum.setText(String.valueOf(item.getFoodCount()));
        textSum.setVisibility(isAllowRepeat != 1 || foodCount <= 0 ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ib_add).setOnClickListener(v -> {
            int foodCount1 = item.getFoodCount();
            // The limit only stops adding a new item (count 0). With max 2 and two chosen, an
            // already chosen item can still go from 1 to 2, but an unchosen one is refused.
            if (maxSelectCount > 0 && mSelectedMap.size() >= maxSelectCount && foodCount1 == 0) {
                ToastUtil.showShort(String.format(Locale.CHINA, "此%s最多选择%d项！", title, maxSelectCount));
                return;
            }
            if (foodCount1 == 0) {
                mSelectedMap.put(itemPosition, true);
            }
            item.setFoodCount(foodCount1 + 1);
            notifyItemChanged(itemPosition);
            if (mFoodSelectListener != null)
                mFoodSelectListener.selected(item, itemPosition);
        });
        // Decrementing never goes below 0. At 0 the key is removed, yet the listener still
        // receives selected, not unSelected.
        helper.getView(R.id.ib_sub).setOnClickListener(v -> {
            int foodCount12 = item.getFoodCount();
            if (foodCount12 > 0) {
                foodCount12 -= 1;
                item.setFoodCount(foodCount12);
                if (foodCount12 == 0) {
                    mSelectedMap.remove(itemPosition);
                }
                notifyItemChanged(itemPosition);
                if (mFoodSelectListener != null)
                    mFoodSelectListener.selected(item, itemPosition);
            }
        });
    }
}
