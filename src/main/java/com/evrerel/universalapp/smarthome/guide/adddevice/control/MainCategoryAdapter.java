/*
 * Shows a flat list of device categories, one text row each, and keeps one row selected. The
 * selected index starts at 0, changes on a row tap or through updateCurrentSelectedItem, and
 * decides which row is drawn highlighted. updateMainCategoryList replaces the list, then on the
 * main thread refreshes the rows. It may also select and scroll to the category whose id is held
 * in AddDeviceMainActivity.SPECIFIC_MAIN_CATEGORY_ID. A tap, or a selection by that id while a
 * list view is set, calls the registered OnCategoryClickListener, which can then read the new
 * choice from getCurrentSelectedMainCategory.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备类别列表数据Adapter
 *
 */
public class MainCategoryAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<SmartHomeDeviceCategory> mDeviceCategoryList; //该类别下的硬件设备类别列表数据

    private OnCategoryClickListener mClickAction;

    /**
     * Index into the category list of the highlighted row; it starts at 0, so the first category
     * counts as selected until something changes it.
     */
    private int mCurrentSelectedItem;
    /**
     * Used only to scroll to a category chosen by id in updateMainCategoryList; if it is never
     * set, that selection is made without scrolling or telling the listener.
     */
    private RecyclerView mMainView;

    public MainCategoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the list lazily, so every reader gets a non-null list even before any data arrives.
     */
    private List<SmartHomeDeviceCategory> getDeviceCategoryList() {
        if (mDeviceCategoryList == null) {
            mDeviceCategoryList = new ArrayList<>();
        }

        return mDeviceCategoryList;
    }

    /**
     * Returns null instead of throwing for a position outside the list, and onBindViewHolder then
     * leaves that row unbound.
     */
    private SmartHomeDeviceCategory getItem(int position) {
        if (position >= 0 && position < getDeviceCategoryList().size()) {
            return getDeviceCategoryList().get(position);
        }
        return null;
    }

    /**
     * Returns null for an empty list; otherwise returns the entry at the stored selected index.
     */
    public SmartHomeDeviceCategory getCurrentSelectedMainCategory(){
        if(getDeviceCategoryList().size() == 0){
            return null;
        }
        return getDeviceCategoryList().get(mCurrentSelectedItem);
    }

    @Override
    public int getItemCount() {
        return getDeviceCategoryList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SmartHomeDeviceCategory category = getItem(position);
        if (category != null) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            viewHolder.categoryName.setText(category.getCategoryName());

            // Example: with the selected index at 2, row 2 gets the brand colour and the highlight
            // drawable, and every other row gets the plain text colour and background.
            if (position == mCurrentSelectedItem) {
                viewHolder.categoryName.setTextColor(mContext.getResources().getColor(R.color.brand_color1));
                viewHolder.categoryName.setBackground(mContext.getResources().getDrawable(R.drawable.hardware_list_item_bg_main_category));
            } else {
                viewHolder.categoryName.setTextColor(mContext.getResources().getColor(R.color.text_color3));
                viewHolder.categoryName.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color1));
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured when this row was bound becomes the selection; the
                    // redraw is posted to the main thread so all rows are rebound with the new
                    // highlight.
                    mCurrentSelectedItem = position;
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });

                    // The listener runs right away, before the posted redraw has run.
                    if (mClickAction != null) {
                        mClickAction.onCategorySelected();
                    }

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hardware_list_item_main_category,
                parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(itemView);

        return holder;
    }

    public void setClickAction(OnCategoryClickListener clickAction) {
        mClickAction = clickAction;
    }

    public void setListView(RecyclerView listView) {
        mMainView = listView;
    }

    /**
     * Stores the index even without a context, but posts a redraw only when a context is present.
     */
    public void updateCurrentSelectedItem(int position) {
        mCurrentSelectedItem = position;
        if (mContext == null) {
            return;
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A null or empty list is ignored, so the previous categories stay shown; otherwise the
     * contents are replaced on the calling thread and the redraw is posted to the main thread.
     */
    public synchronized void updateMainCategoryList(List<SmartHomeDeviceCategory> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        getDeviceCategoryList().clear();
        getDeviceCategoryList().addAll(list);
        if (mContext == null) {
            return;
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                // With no requested id, the current selection index is kept as it is.
                if (TextUtils.isEmpty(AddDeviceMainActivity.SPECIFIC_MAIN_CATEGORY_ID)) {
                    return;
                }
                // select and scroll to the requested category, if it is in the list
                int i = 0;
                for (SmartHomeDeviceCategory item : getDeviceCategoryList()) {
                    if (AddDeviceMainActivity.SPECIFIC_MAIN_CATEGORY_ID.equals(item.getCategoryId())) {
                        mCurrentSelectedItem = i;
                        // The requested id is cleared and the listener told only when a list view
                        // is there to scroll; without one the index still changes but the id stays
                        // set for a later update.
                        if (mMainView != null) {
                            mMainView.smoothScrollToPosition(i);
                            AddDeviceMainActivity.SPECIFIC_MAIN_CATEGORY_ID = "";
                            if (mClickAction != null) {
                                mClickAction.onCategorySelected();
                            }
                        }
                        return;
                    }
                    i++;
                }
            }
        });
    }

    public interface OnCategoryClickListener {
        void onCategorySelected();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.text_main_category_name);
        }
    }

}
