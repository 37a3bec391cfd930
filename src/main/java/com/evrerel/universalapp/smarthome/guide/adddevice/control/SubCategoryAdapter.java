/*
 * Feeds a three-column grid in the add-device screen with the subcategories of one category. Each
 * subcategory becomes a full-width title row followed by one cell per device type.
 * updateSubCategory builds the flattened row list and swaps it in on the main thread. When a
 * specific subcategory was requested through AddDeviceMainActivity's static ids, it also scrolls
 * there once. Taps on a device cell go to the listener set with setClickAction, using the device
 * type that onBindViewHolder stores as the cell's tag.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.AddDeviceMainListItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Columns per grid row; getSpanSize returns this value for full-width rows.
     */
    public static final int SPAN_COUNT = 3;

    /**
     * Index in the flattened list of the requested subcategory's first row. It is found while
     * building the rows and used as the scroll target.
     */
    private int mSpecificSubCategoryPosition;

    private Context mContext;
    private LayoutInflater mInflater;
    private OnDeviceTypeClickListener mClickAction;

    private RecyclerView mSubView;

    public SubCategoryAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private List<AddDeviceMainListItemWrapper> mData;

    /**
     * Created lazily so count and lookup work before any data arrives; an empty list yields zero
     * items.
     */
    private List<AddDeviceMainListItemWrapper> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    /**
     * Positions past the end map to the last row, e.g. position 7 with 5 rows returns row 4. The
     * result is null only when the list is empty.
     */
    private AddDeviceMainListItemWrapper getItem(int position) {
        // position 有可能超过列表 size() - 1，修正保护代码
        if (getItemCount() > 0) {
            if (position >= getItemCount()) {
                position = getItemCount() - 1;
            }
            return getData().get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // position 有可能超过列表 size() - 1，修正保护代码
        if (getItemCount() > 0) {
            if (position >= getItemCount()) {
                position = getItemCount() - 1;
            }
            return getData().get(position).getItemType();
        }

        return -1;
    }

    /**
     * Device type cells (type 9) take one of the SPAN_COUNT columns, and every other row, titles
     * included, takes all three. Types therefore flow three per row under their title; e.g. a
     * title with four types gives a full row, then rows of 3 and 1 cells.
     */
    public int getSpanSize(int position) {
        int type = getItemViewType(position);
        int spanSize;
        if (type == 9) {
            spanSize = 1;
        } else {
            spanSize = SPAN_COUNT;
        }
        return spanSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AddDeviceMainListItemWrapper listItemWrapper = getItem(position);
        if (listItemWrapper != null) {
            //  针对不同的viewholder 做不同处理
            if (viewHolder instanceof SubCategoryTitleViewHolder) {

                // Title rows carry a String and device rows a SmartHomeDeviceType, and the casts
                // rely on the item types set in updateSubCategory. The divider is hidden only on
                // row 0.
                String title = (String) listItemWrapper.getContent();
                ((SubCategoryTitleViewHolder) viewHolder).title.setText(title);
                ((SubCategoryTitleViewHolder) viewHolder).divider
                        .setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            } else if (viewHolder instanceof DeviceTypeViewHolder) {
                SmartHomeDeviceType deviceType = (SmartHomeDeviceType) listItemWrapper.getContent();

                SmartHomeIcons.loadTemplateThumb(((DeviceTypeViewHolder) viewHolder).icon,
                        String.valueOf(deviceType.getId()));
                ((DeviceTypeViewHolder) viewHolder).name.setText(deviceType.getName());
                // The click listener created in onCreateViewHolder reads this tag. It is set on
                // every bind so it follows the holder as it is recycled.
                viewHolder.itemView.setTag(deviceType);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Type 8 is the title row and type 9 the device type cell, matching the types written by
        // updateSubCategory.
        switch (viewType) {
            case 8:
                View view = mInflater.inflate(R.layout.hardware_list_item_sub_category_title, parent, false);
                viewHolder = new SubCategoryTitleViewHolder(view);

                break;

            case 9:
                final View itemView = mInflater.inflate(R.layout.hardware_list_item_device_type_grid, parent, false);
                viewHolder = new DeviceTypeViewHolder(itemView);
                // The listener is attached once per created view and reads the tag at click time,
                // so it reports whichever type was bound last.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickAction != null) {
                            mClickAction.onDeviceTypeClick((SmartHomeDeviceType) itemView.getTag());
                        }

                    }
                });
                break;
            default:
                break;
        }

        return viewHolder;
    }

    public class SubCategoryTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View divider;

        public SubCategoryTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.hardware_text_sub_category_title);
            divider = itemView.findViewById(R.id.hardware_divider);
        }
    }

    public class DeviceTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public DeviceTypeViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.hardware_image_device_type_icon);
            name = (TextView) itemView.findViewById(R.id.hardware_text_device_type_name);
        }
    }

    public void updateSubCategory(SmartHomeDeviceCategory category) {
        // A null category, or one without subcategories, leaves the current rows unchanged.
        if (category == null || category.getSubCategoryList() == null || category.getSubCategoryList().size() <= 0) {
            return;
        }

        final List<AddDeviceMainListItemWrapper> items = new ArrayList<>();
        List<SmartHomeDeviceCategory> subCategoryList = new ArrayList<>(category.getSubCategoryList());
        if (subCategoryList.size() > 0) {
            // i counts the rows added so far, so at a match it equals the index of that
            // subcategory's first row. E.g. if subcategory A adds a title and 2 types in rows 0 to
            // 2 and B matches, i is 3, B's title row.
            int i = 0;
            for (SmartHomeDeviceCategory subCategory : subCategoryList) {
                String subCategoryId = subCategory.getCategoryId();
                if (!TextUtils.isEmpty(AddDeviceMainActivity.SPECIFIC_SUB_CATEGORY_ID)
                        && TextUtils.isEmpty(AddDeviceMainActivity.SPECIFIC_MAIN_CATEGORY_ID)
                        && AddDeviceMainActivity.SPECIFIC_SUB_CATEGORY_ID.equals(subCategoryId)) {
                    mSpecificSubCategoryPosition = i;
                }
                // A subcategory with id "-14" gets no title row; its device types follow directly.
                if (!"-14".equals(subCategoryId)) {
                    items.add(new AddDeviceMainListItemWrapper(8,
                            subCategory.getCategoryName()));
                    i++;
                }
                // The device type list is iterated without a null check, so each subcategory must
                // supply a list.
                for (SmartHomeDeviceType deviceType : subCategory.getDeviceTypeList()) {
                    items.add(new AddDeviceMainListItemWrapper(9, deviceType));
                    i++;
                }
            }
        }
        // Without a context nothing is shown. Rows are built here and applied on the main thread,
        // so the adapter's list only changes where RecyclerView reads it.
        if (mContext != null) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    getData().clear();
                    getData().addAll(items);
                    notifyDataSetChanged();
                    // The scroll needs setListView to have been called first. Clearing
                    // SPECIFIC_SUB_CATEGORY_ID afterwards makes the jump happen only on the first
                    // update. When SPECIFIC_MAIN_CATEGORY_ID is set, neither the position search
                    // nor the scroll applies.
                    if (!TextUtils.isEmpty(AddDeviceMainActivity.SPECIFIC_SUB_CATEGORY_ID)
                            && TextUtils.isEmpty(AddDeviceMainActivity.SPECIFIC_MAIN_CATEGORY_ID)) {
                        mSubView.smoothScrollToPosition(mSpecificSubCategoryPosition);
                        AddDeviceMainActivity.SPECIFIC_SUB_CATEGORY_ID = "";
                    }
                }
            });
        }

    }

    /**
     * Without a listener, cell taps are ignored.
     */
    public void setClickAction(OnDeviceTypeClickListener clickAction) {
        mClickAction = clickAction;
    }

    public void setListView(RecyclerView listView) {
        mSubView = listView;
    }

    public interface OnDeviceTypeClickListener {
        void onDeviceTypeClick(SmartHomeDeviceType deviceType);
    }
}
