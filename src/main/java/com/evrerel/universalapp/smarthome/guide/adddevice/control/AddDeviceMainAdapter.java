/*
 * Builds the add-device screen as one flat RecyclerView list: a function-buttons row and a
 * divider, then a titled section of discovered IoT devices when there are any, and last one tall
 * row that holds the category and brand pickers. updateSelfDiscoveredDeviceList copies the device
 * list and calls updateDataList, which rebuilds mData in DISPLAY_SEQUENCE order and posts
 * notifyDataSetChanged to the main thread. Until that first call mData is empty and the list shows
 * nothing. updateDeviceCategoryList and updateDeviceBrandList only feed the three nested adapters,
 * which are created once and shared by the select row. Button and device-row clicks go to the
 * OnAddDeviceClickListener, and scroll listeners on the inner lists keep two flags that report
 * whether those lists are at their top.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.stickyrecycler.ItemSource;
import com.evrerel.universalapp.base.view.stickyrecycler.ZSideBar;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.AddDeviceMainListItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.smarthome.util.StatReportUtil;
import com.evrerel.universalapp.smarthome.view.flexibleadapter.common.SmoothScrollGridLayoutManager;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemSource {

    private static final Logger2 MY_LOGGER = Logger2.getLogger(AddDeviceMainAdapter.class.getSimpleName());

    /**
     * Order of the sections in mData. updateDataList turns function buttons into a buttons row
     * plus a divider and the select entry into one row. Any other type becomes a title, its items
     * and a divider, but only when its list in mDataMap is non-empty.
     */
    private static final int[] DISPLAY_SEQUENCE = new int[]{
            ItemType.TYPE_FUNCTION_BUTTONS,
            ItemType.TYPE_IOT_DEVICE,
            ItemType.TYPE_SELECT_CATEGORY_OR_BRAND,
    };

    private static final String TAG_SELECT_MODE_BY_CATEGORY = "byCategory";
    private static final String TAG_SELECT_MODE_BY_BRAND = "byBrand";

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Flat list that backs getItemCount and getItem. It is cleared and refilled as a whole on each
     * updateDataList call.
     */
    private List<AddDeviceMainListItemWrapper> mData;

    /**
     * Wrapped items per section type, created lazily in updateDataList. Only TYPE_IOT_DEVICE is
     * ever put into it.
     */
    private Map<Integer, List<AddDeviceMainListItemWrapper>> mDataMap;

    /**
     * Holds the list last passed to updateSelfDiscoveredDeviceList. Its size is the count shown in
     * the device section title.
     */
    private List<IotDevice> mIotDeviceList;

    /**
     * The three nested adapters are created once in the constructor. The select row's inner lists
     * are attached to these same instances, so category and brand data pushed in before the row is
     * bound are kept.
     */
    private MainCategoryAdapter mMainCategoryAdapter;
    private SubCategoryAdapter mSubCategoryAdapter;
    private OrderByBrandAdapter mBrandAdapter;

    /**
     * Radio button id last passed to switchTab. It stays 0 until the select row is first bound or
     * its tab changes.
     */
    private int mCurrentSelectedTab;

    /**
     * Column count of the outer grid. getSpanSize returns it for every position, so each item
     * takes a full row.
     */
    public static final int SPAN_COUNT = 4;

    /**
     * Both flags start true and are rewritten by the inner lists' scroll listeners. Callers read
     * them through isCategoryScrollToTop and isBrandScrollToTop.
     */
    private boolean mIsCategoryScrollToTop;
    private boolean mIsBrandScrollToTop;

    public AddDeviceMainAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        mIotDeviceList = new ArrayList<>();
        mMainCategoryAdapter = new MainCategoryAdapter(mContext);
        mSubCategoryAdapter = new SubCategoryAdapter(mContext);
        mBrandAdapter = new OrderByBrandAdapter(mContext);
        mIsCategoryScrollToTop = true;
        mIsBrandScrollToTop = true;
    }

    /**
     * Positions at or past the end give null, which lets onBindViewHolder probe position + 1
     * safely. Only the upper bound is checked, so position must not be negative.
     */
    @Override
    public AddDeviceMainListItemWrapper getItem(int position) {
        if (mData != null && position < mData.size()) {
            return mData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A missing item gives -1, which matches no case in onCreateViewHolder's switch.
     */
    @Override
    public int getItemViewType(int position) {
        AddDeviceMainListItemWrapper item = getItem(position);
        if (item != null) {
            return item.getItemType();
        } else {
            return -1;//invalid ViewType
        }
    }

    /**
     * Always returns SPAN_COUNT (4), whatever the view type is.
     */
    public int getSpanSize(int position) {
        getItemViewType(position);
        // every item fills the whole row
        return SPAN_COUNT;
    }

    public boolean isBrandScrollToTop() {
        return mIsBrandScrollToTop;
    }

    public boolean isCategoryScrollToTop() {
        return mIsCategoryScrollToTop;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AddDeviceMainListItemWrapper item = getItem(position);
        // Holders are told apart by class. Divider and function-button rows need no binding,
        // because their look and listeners are fixed in onCreateViewHolder.
        if (holder instanceof DividerHolder) {

        } else if (holder instanceof TitleHolder) {
            // Title content is the formatted string that getTitle made in updateDataList.
            String titleString = (String) item.getContent();
            ((TitleHolder) holder).titleText.setText(titleString);
        } else if (holder instanceof IotDeviceHolder) {
            // A device row is last when nothing follows it or the next item is another type. For
            // example, the final device is followed by the section's closing divider.
            AddDeviceMainListItemWrapper nextItem = getItem(position + 1);
            boolean isLastItem = nextItem == null || nextItem.getItemType() != ItemType
                    .TYPE_IOT_DEVICE;
            IotDevice deviceItem = (IotDevice) item.getContent();
            String deviceTypeId = deviceItem.getDeviceTypeId();

            IotDeviceHolder iotDeviceHolder = (IotDeviceHolder) holder;
            SmartHomeIcons.loadTemplateThumb(iotDeviceHolder
                    .deviceIcon, deviceTypeId);

            String deviceTypeName = "";
            try {
                // The type id is parsed as an int to look up its name in the cache. A null or
                // non-numeric id throws, and the exception is caught, so the type name stays
                // empty.
                SmartHomeDeviceType type = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(deviceTypeId));
                if (type != null) {
                    deviceTypeName = type.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty or null description falls back to the localized "unknown" string.
            String desc = ((IotDevice.IDeviceInfo) deviceItem.getIotObject()).getDesc();
            String summary = "";
            if (!TextUtils.isEmpty(desc)) {
                summary = desc;
            } else {
                summary = mContext.getString(R.string
                        .hardware_iot_device_info_unknown);
            }

            iotDeviceHolder.deviceTypeName.setText(deviceTypeName);
            iotDeviceHolder.deviceInfo.setText(summary);

            RelativeLayout.LayoutParams addButtonParams = (RelativeLayout.LayoutParams)
                    iotDeviceHolder.addButton.getLayoutParams();
            // The right margin is the dimen resource, rounded to pixels, plus 10dp converted to
            // pixels. It is set on every bind, writing straight into the existing layout params.
            int addButtonMarginRight = Math.round(mContext.getResources().getDimension(R
                    .dimen.hardware_iot_device_list_item_margin_right))
                    + DensityUtil.dip2px(mContext, 10.0F);
            addButtonParams.rightMargin = addButtonMarginRight;


            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams)
                    iotDeviceHolder.divider.getLayoutParams();
            // The last device's divider runs from the left edge, and the other dividers are inset.
            // Both branches assign the margin because a recycled holder may still carry the other
            // value.
            if (isLastItem) {
                dividerParams.leftMargin = 0;
            } else {
                int dividerMarginLeft = Math.round(mContext.getResources()
                        .getDimension(R.dimen.hardware_list_item_iot_divider_margin_left));
                dividerParams.leftMargin = dividerMarginLeft;
            }

            // The click listener set in onCreateViewHolder reads this tag, so a click always
            // reports the device most recently bound to the row.
            iotDeviceHolder.itemView.setTag(deviceItem);
        } else if (holder instanceof FunctionButtonsHolder) {

        } else if (holder instanceof SelectDeviceHolder) {
            SelectDeviceHolder selectHolder = (SelectDeviceHolder) holder;
            // Sizes the select row to fill the screen below the status bar and the header. For
            // example, a 2000px screen with a 60px status bar and header dimens of 20+140+100
            // gives a header of round(257.5) = 258 and a row height of 1682.
            int screenHeight = DensityUtil.getScreenHeight(mContext);
            int statusBarHeight = DensityUtil.getStatusBarHeight(mContext);
            float deviation = 2.5f;

            int headerHeight = Math.round(mContext.getResources()
                    .getDimension(R.dimen.hardware_add_device_top_extra_space)
                    + mContext.getResources().getDimension(R.dimen.common_title_height)
                    + mContext.getResources()
                    .getDimension(R.dimen.hardware_add_device_search_input_height) - deviation);
            int listItemHeight = screenHeight - statusBarHeight - headerHeight;

            holder.itemView.getLayoutParams().height = listItemHeight;

            // The inner lists lose the tab strip and divider height, rounded with +0.5. With 120px
            // and 1px this gives round(121.5) = 122, leaving 1560px for each list.
            int heightOffset = Math.round(mContext.getResources().getDimension
                    (R.dimen.hardware_select_tab_height)
                    + mContext.getResources().getDimension
                    (R.dimen.hardware_divider_height) + 0.5f);
            listItemHeight -= heightOffset;

            selectHolder.mainCategoryList.getLayoutParams().height = listItemHeight;
            selectHolder.subCategoryList.getLayoutParams().height = listItemHeight;
            selectHolder.brandList.getLayoutParams().height = listItemHeight;
            // The visibility of each mode's lists is applied again from the radio group's checked
            // id on every bind, so a rebound row matches its checked tab.
            switchTab(selectHolder, selectHolder.selectModeGroup.getCheckedRadioButtonId());
        }
    }

    /**
     * Click, check and scroll listeners are attached once per holder here, not in
     * onBindViewHolder. Any viewType without a case leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ItemType.TYPE_FUNCTION_BUTTONS:
                View buttonsView = mInflater.inflate(R.layout
                        .hardware_list_item_function_buttons, viewGroup, false);
                holder = new FunctionButtonsHolder(buttonsView);
                FunctionButtonsHolder functionHolder = (FunctionButtonsHolder) holder;
                functionHolder.scanIotDevicesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks before setOnItemClickListener, or after it is set to null, do
                        // nothing.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onScanIotDevicesClick();
                        }
                    }
                });
                functionHolder.addGatewayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onAddGatewayClick();
                        }
                    }
                });
                functionHolder.scanCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onScanCodeClick();
                        }
                    }
                });
                break;
            case ItemType.TYPE_DIVIDER:
                View dividerView = mInflater.inflate(R.layout
                        .hardware_list_item_add_device_main_divider, viewGroup, false);
                holder = new DividerHolder(dividerView);
                break;
            case ItemType.TYPE_TITLE:
                View titleView = mInflater.inflate(R.layout
                        .hardware_list_item_add_device_main_title, viewGroup, false);
                holder = new TitleHolder(titleView);
                break;
            case ItemType.TYPE_IOT_DEVICE:
                final View iotDeviceView = mInflater.inflate(R.layout
                        .hardware_list_item_iot_device, viewGroup, false);
                holder = new IotDeviceHolder(iotDeviceView);
                iotDeviceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onIotDeviceClick((IotDevice) iotDeviceView.getTag
                                    ());
                        }
                    }
                });
                break;
            case ItemType.TYPE_SELECT_CATEGORY_OR_BRAND:
                View selectDeviceListView = mInflater.inflate(R.layout
                        .hardware_list_item_select_device, viewGroup, false);
                final SelectDeviceHolder selectHolder = new SelectDeviceHolder
                        (selectDeviceListView);
                // Changing the radio button calls switchTab, which swaps the visible lists and
                // records the tab id.
                selectHolder.selectModeGroup.setOnCheckedChangeListener(new RadioGroup
                        .OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switchTab(selectHolder, checkedId);
                    }
                });

                selectHolder.mainCategoryList.setDivider(null);
                selectHolder.mainCategoryList.setOnItemClickListener(new AdapterView
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long
                            id) {
                        // Selecting a main category marks it in the main adapter, sends a stat
                        // event with its categoryId and reloads the sub-category grid for that
                        // category. This order matters because updateSubCategoryList reads the
                        // newly selected item.
                        mMainCategoryAdapter.updateCurrentSelectedItem(position);

                        SmartHomeDeviceCategory mainCategory = mMainCategoryAdapter
                                .getCurrentSelectedMainCategory();
                        Map<String, String> map = new HashMap<>();
                        map.put("categoryId", mainCategory.getCategoryId());
                        StatReportUtil.send("Hardware_Device_Bind_Category", map);

                        updateSubCategoryList();
                    }
                });

                // The sub-category list is a 3-column grid whose span sizes come from
                // mSubCategoryAdapter. Header-style cells can therefore span more than one column.
                mSubCategoryAdapter.setListView(selectHolder.subCategoryList);
                selectHolder.subCategoryList.setAdapter(mSubCategoryAdapter);
                GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(mContext, 3);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return mSubCategoryAdapter.getSpanSize(position);
                    }
                });
                selectHolder.subCategoryList.setLayoutManager(layoutManager);
                selectHolder.subCategoryList.addOnScrollListener(new RecyclerView.OnScrollListener
                        () {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The cast holds because GridLayoutManager extends LinearLayoutManager.
                        // When no item is fully visible the position is RecyclerView.NO_POSITION
                        // (-1), so the flag becomes false.
                        LinearLayoutManager firstLayoutManager = (LinearLayoutManager)
                                recyclerView.getLayoutManager();
                        int firstVisiblePosition = firstLayoutManager
                                .findFirstCompletelyVisibleItemPosition();
                        mIsCategoryScrollToTop = firstVisiblePosition == 0;
                    }
                });

                selectHolder.brandList.setLayoutManager(new LinearLayoutManager(mContext));
                selectHolder.brandList.setAdapter(mBrandAdapter);
                selectHolder.brandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                                .getLayoutManager();
                        int firstVisiblePosition = layoutManager
                                .findFirstCompletelyVisibleItemPosition();
                        // Same rule as the category grid: the flag is true only while brand item 0
                        // is fully visible.
                        mIsBrandScrollToTop = firstVisiblePosition == 0;
                        MY_LOGGER.debug("mIsBrandScrollToTop: " + mIsBrandScrollToTop);
                    }
                });
                // The side bar is bound to the brand list it scrolls. Its hint view was linked in
                // the SelectDeviceHolder constructor.
                selectHolder.sideBar.setupWithRecycler(selectHolder.brandList);
                holder = selectHolder;
                break;
            default:
                break;
        }
        return holder;
    }

    public int getCurrentSelectedTab() {
        return mCurrentSelectedTab;
    }

    /**
     * By category shows the main and sub lists and hides the brand list and side bar. By brand
     * does the reverse. Any other id is recorded but changes no visibility.
     */
    private synchronized void switchTab(SelectDeviceHolder selectHolder, int tabId) {
        mCurrentSelectedTab = tabId;
        if (tabId == R.id.radiobutton_by_category) {
            selectHolder.mainCategoryList.setVisibility(View.VISIBLE);
            selectHolder.subCategoryList.setVisibility(View.VISIBLE);
            selectHolder.brandList.setVisibility(View.GONE);
            selectHolder.sideBar.setVisibility(View.GONE);
        } else if (tabId == R.id.radiobutton_by_brand) {
            selectHolder.mainCategoryList.setVisibility(View.GONE);
            selectHolder.subCategoryList.setVisibility(View.GONE);
            selectHolder.brandList.setVisibility(View.VISIBLE);
            selectHolder.sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the given devices, and null clears the list. The copy is then rebuilt into the device
     * section. Because the method is synchronized on the adapter, the copy and the rebuild cannot
     * interleave with another update.
     */
    public synchronized void updateSelfDiscoveredDeviceList(List<IotDevice> deviceList) {
        if (mIotDeviceList == null) {
            mIotDeviceList = new ArrayList<>();
        }
        mIotDeviceList.clear();
        if (deviceList != null) {
            mIotDeviceList.addAll(deviceList);
        }

        updateDataList(ItemType.TYPE_IOT_DEVICE);
    }

    /**
     * Refreshes the main categories, then refreshes the sub-categories for whatever the main
     * adapter now reports as selected. The outer mData is not touched.
     */
    public synchronized void updateDeviceCategoryList(List<SmartHomeDeviceCategory> categoryList) {
        mMainCategoryAdapter.updateMainCategoryList(categoryList);
        updateSubCategoryList();
    }

    /**
     * Only the nested brand adapter is updated. The outer list is not rebuilt.
     */
    public synchronized void updateDeviceBrandList(List<SmartHomeDeviceBrand> brandList) {
        mBrandAdapter.updateDeviceBrandList(brandList);
    }

    private void updateSubCategoryList() {
        SmartHomeDeviceCategory mainCategory = mMainCategoryAdapter
                .getCurrentSelectedMainCategory();
        mSubCategoryAdapter.updateSubCategory(mainCategory);
    }

    /**
     * Only the device section has a title, formatted with the device count. Any other type gets an
     * empty string.
     */
    private String getTitle(int type) {
        String result = "";
        if (type == ItemType.TYPE_IOT_DEVICE) {
            result = String.format(mContext.getString(R.string
                    .hardware_some_iot_devices_can_be_added), mIotDeviceList.size());
        }
        return result;
    }

    /**
     * Rebuilds mData from mDataMap. With two devices it becomes buttons, divider, title, device,
     * device, divider, select (7 items). With none it becomes buttons, divider, select (3 items).
     */
    private synchronized void updateDataList(int type) {
        if (mDataMap == null) {
            mDataMap = new HashMap<>();
        }
        // The old entry for this type is removed first, so a type that is not rebuilt below drops
        // out of the list.
        mDataMap.remove(type);

        if (type == ItemType.TYPE_IOT_DEVICE) {
            List<AddDeviceMainListItemWrapper> tempList
                    = new ArrayList<>();
            for (IotDevice device : mIotDeviceList) {
                AddDeviceMainListItemWrapper itemWrapper = new AddDeviceMainListItemWrapper(
                        ItemType.TYPE_IOT_DEVICE, device);
                tempList.add(itemWrapper);
            }
            mDataMap.put(ItemType.TYPE_IOT_DEVICE, tempList);
        }

        mData.clear();
        for (int type2 : DISPLAY_SEQUENCE) {
            if (type2 == ItemType.TYPE_FUNCTION_BUTTONS) {
                mData.add(new AddDeviceMainListItemWrapper(ItemType.TYPE_FUNCTION_BUTTONS, null));
                mData.add(new AddDeviceMainListItemWrapper(ItemType.TYPE_DIVIDER, null));
            } else if (type2 == ItemType.TYPE_SELECT_CATEGORY_OR_BRAND) {
                mData.add(new AddDeviceMainListItemWrapper(ItemType
                        .TYPE_SELECT_CATEGORY_OR_BRAND, null));
            } else {
                List<AddDeviceMainListItemWrapper> dataList = mDataMap.get(type2);
                if (dataList != null && dataList.size() > 0) {
                    mData.add(new AddDeviceMainListItemWrapper(ItemType.TYPE_TITLE, getTitle
                            (type2)));
                    mData.addAll(dataList);
                    mData.add(new AddDeviceMainListItemWrapper(ItemType.TYPE_DIVIDER, null));
                }
            }
        }

        // The refresh is posted through AppExecutors.postMain, so RecyclerView is notified on the
        // main thread whichever thread called the update.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private OnAddDeviceClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnAddDeviceClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * These values are used both as the wrapper's item type and as RecyclerView view types. They
     * must stay distinct and never equal -1, which getItemViewType returns for a missing item.
     */
    static class ItemType {
        public static final int TYPE_FUNCTION_BUTTONS = 6;
        public static final int TYPE_DIVIDER = 0;
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_IOT_DEVICE = 2;
        public static final int TYPE_SELECT_CATEGORY_OR_BRAND = 7;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TitleHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View itemView) {
            super(itemView);
        }
    }

    public class IotDeviceHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIcon;
        public TextView deviceTypeName;
        public TextView deviceInfo;
        public Button addButton;
        public View divider;

        public IotDeviceHolder(View itemView) {
            super(itemView);

            deviceIcon = (ImageView) itemView.findViewById(R.id.hardware_image_device_icon);
            deviceTypeName = (TextView) itemView.findViewById(R.id.hardware_text_device_type_name);
            deviceInfo = (TextView) itemView.findViewById(R.id.hardware_text_device_info);
            addButton = (Button) itemView.findViewById(R.id.hardware_button_add_iot_device);
            divider = itemView.findViewById(R.id.hardware_divider);
        }
    }

    public class FunctionButtonsHolder extends RecyclerView.ViewHolder {
        public View scanIotDevicesButton;
        public View addGatewayButton;
        public View scanCodeButton;

        public FunctionButtonsHolder(View itemView) {
            super(itemView);

            scanIotDevicesButton = itemView.findViewById(R.id.hardware_button_scan_iot_devices);
            addGatewayButton = itemView.findViewById(R.id.hardware_button_add_gateway);
            scanCodeButton = itemView.findViewById(R.id.hardware_button_add_device_by_scan_code);
        }
    }

    /**
     * Holds the category lists, the brand list with its alphabet side bar and the radio group that
     * picks between them.
     */
    public class SelectDeviceHolder extends RecyclerView.ViewHolder {
        public RadioGroup selectModeGroup;

        public ListView mainCategoryList;
        public RecyclerView subCategoryList;
        public RecyclerView brandList;
        public ZSideBar sideBar;
        public TextView sideBarHint;

        public SelectDeviceHolder(View itemView) {
            super(itemView);

            selectModeGroup = (RadioGroup) itemView.findViewById(R.id.radiogroup_select_mode);

            mainCategoryList = (ListView) itemView.findViewById(R.id.hardware_list_main_category);
            subCategoryList = (RecyclerView) itemView.findViewById(R.id.hardware_list_sub_category);
            brandList = (RecyclerView) itemView.findViewById(R.id.hardware_list_order_by_brand);
            sideBar = (ZSideBar) itemView.findViewById(R.id.hardware_list_sidebar);
            sideBarHint = (TextView) itemView.findViewById(R.id.hardware_list_sidebar_hint);

            sideBar.setTextView(sideBarHint);
        }
    }

    /**
     * Callbacks for the three function buttons and for a tap on a discovered device row.
     */
    public interface OnAddDeviceClickListener {
        void onScanIotDevicesClick();

        void onIotDeviceClick(IotDevice device);

        void onAddGatewayClick();

        void onScanCodeClick();
    }

}
