/*
 * Runs the add-device screen. It offers a main-category list with a three-column sub-category
 * grid, an alphabetical brand list with a side index, a search panel over both, and a list of
 * nearby IoT devices from a scan that starts in onStart and stops in onStop. The activity is the
 * view for a presenter created in onCreate. In onStart it asks that presenter either to fetch data
 * or only to refresh the UI, and updateDeviceCategoryList and updateDeviceBrandList load the
 * results into the adapters. Picking a device type, brand or discovered device opens another
 * activity. Loading, failure-dialog and toast callbacks hand their work to AppExecutors.postMain
 * before touching views.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.stickyrecycler.ZSideBar;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SelectionEquipmentTypeActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceMainPresenter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceOnItemClickAction;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceSearchResultRecyclerAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.MainCategoryAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.OrderByBrandAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.SubCategoryAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.IAddDeviceMain;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeActivity;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.smarthome.util.StatReportUtil;
import com.evrerel.universalapp.smarthome.view.flexibleadapter.common.SmoothScrollGridLayoutManager;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.TraceUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceMainActivity extends BaseFragmentActivity implements IAddDeviceMain.View, View.OnClickListener {
    private static final Logger2 MY_LOGGER = Logger2.getLogger(AddDeviceMainActivity.class.getSimpleName());
    /**
     * Static, so one value is shared by every instance. It is written only in onCreate, from
     * deep-link query parameters, and keeps its value after this activity finishes.
     */
    public static String SPECIFIC_MAIN_CATEGORY_ID;
    public static String SPECIFIC_SUB_CATEGORY_ID;
    /**
     * Public request code for callers that start this screen for a result. Leaving by back always
     * returns RESULT_OK.
     */
    public static final int REQUEST_CODE_START_FROM_TAB = 0x8094;
    private IAddDeviceMain.Presenter mPresenter;
    private MainCategoryAdapter mMainCategoryAdapter;
    private SubCategoryAdapter mSubCategoryAdapter;
    private OrderByBrandAdapter mBrandAdapter;
    /**
     * Inflated once in onCreate and re-added after the last device row on every list refresh.
     * Re-adding works because updateSelfDiscoveredDeviceList calls removeAllViews first, which
     * detaches it from its parent.
     */
    private View mDivider;
    private AddDeviceSearchResultRecyclerAdapter mSearchResultAdapter;

    private EditText mInputSearch;
    private View mAreaSearchDevice;

    private InputMethodManager mInputManager;

    private Dialog refreshDialog;
    private DialogFragment loadingDlg;
    /**
     * Header view built once and reused in the same way as mDivider. Its count text is rewritten
     * before each reuse.
     */
    private View mTextSelfDiscoveredDeviceListTitle;
    private LinearLayout mAnchorSelfDiscoveredDeviceList;
    /**
     * Task id returned by searchIotDevices. Each onStart overwrites it with a new scan, and onStop
     * passes it back to stop that scan.
     */
    private String mDeviceScannerTaskId;
    /**
     * When true, fresh scan results are kept in mNewIotDeviceList and announced by the sliding
     * flag view instead of replacing the visible list at once.
     */
    private boolean mIsListReachedBottom = false;
    private View mFlagViewFindDevice;
    private TextView mTextFindDevice;
    /**
     * Set when results are held back behind the flag, and cleared when the user taps the flag and
     * the held list is shown.
     */
    private boolean mIsNewIotDeviceNotRefresh = false;
    /**
     * Created lazily by getNewIotDeviceList. The same list is cleared and refilled for each
     * held-back scan result, so always read it through that getter.
     */
    private List<IotDevice> mNewIotDeviceList;

    /**
     * Starts this screen for a result with no intent flags. The caller's onActivityResult receives
     * requestCode, with RESULT_OK when the user leaves by back.
     */
    public static void showActivityWithNewTask(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddDeviceMainActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment overload sends the result to the fragment's own onActivityResult. SINGLE_TOP
     * reuses the instance if it is already at the top of the stack.
     */
    public static void showActivityForResult(Fragment fromFragment, int requestCode) {
        Intent intent = new Intent(fromFragment.getContext(), AddDeviceMainActivity.class);
        // setFlags replaces any existing flags. The Context new-task variant uses addFlags instead.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fromFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with no result. SINGLE_TOP avoids stacking a second copy when this screen is
     * already on top.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, AddDeviceMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets a non-Activity context, such as the application context, start this screen.
     */
    public static void showActivityWithNewTask(Context context) {
        Intent intent = new Intent(context, AddDeviceMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Makes the sub-category grid match the selected main category. It runs after a main-category
     * tap and after the main list is replaced. The null check covers calls made before onCreate
     * has built both adapters.
     */
    private void updateSubCategoryList() {
        if (mSubCategoryAdapter != null && mMainCategoryAdapter != null) {
            SmartHomeDeviceCategory mainCategory = mMainCategoryAdapter.getCurrentSelectedMainCategory();
            mSubCategoryAdapter.updateSubCategory(mainCategory);
        }
    }

    /**
     * The result is set before finish so that for-result callers see RESULT_OK. The title-bar back
     * arrow also ends up here.
     */
    @Override
    public void onBackPressed() {
        Logger2.getLogger("deng").d("ONBACK PREASS");
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Handles the two entry buttons. Each reports a stat event before it navigates.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.hardware_button_scan_iot_devices) {
            StatReportUtil.report("AddDevice_Auto");
            NearbyDevicesActivity.startActivity(this);
        } else if (i == R.id.hardware_button_add_device_by_scan_code) {
            StatReportUtil.report("AddDevice_ScanCodeBinding");
            // The three extras tell the scanner screen how to open and what to show.
            Intent intent = new Intent(getApplicationContext(), ScanQrCodeActivity.class);  //扫描界面。
            intent.putExtra("isScan", true);
            intent.putExtra("scanPageInitShowType", 1);
            intent.putExtra("isShowDeviceScan", true);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String decodeVal;
        // Query parameters are read only when the link has at least one path segment. A missing
        // parameter gives null, and decodeUTF8 hands that back unchanged because decoding it
        // throws and the catch returns the input.
        Uri uri = getIntent().getData();
        if (uri != null) {
            if (uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
                decodeVal = uri.getQueryParameter("mainCategoryId");
                SPECIFIC_MAIN_CATEGORY_ID = decodeUTF8(decodeVal);
                decodeVal = uri.getQueryParameter("subCategoryId");
                SPECIFIC_SUB_CATEGORY_ID = decodeUTF8(decodeVal);
            }
        }

        // user custom layout
        setContentView(R.layout.hardware_activity_add_device_main);

        // presenter
        mPresenter = new AddDeviceMainPresenter(this);
        new AddDeviceOnItemClickAction(this);

        // Generic setup
        TextView commonTitleBarTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        commonTitleBarTitle.setText(R.string.hardware_title_bar_add_device_main);
        View commonTitleBarBack = findViewById(R.id.image_view_common_title_bar_back);
        commonTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Add device by IOT SDK
        View addDeviceByIotSdk = findViewById(R.id.hardware_button_scan_iot_devices);
        addDeviceByIotSdk.setOnClickListener(this);

        // Add device by scanning device code
        View addDeviceByScanCode = findViewById(R.id.hardware_button_add_device_by_scan_code);
        addDeviceByScanCode.setOnClickListener(this);

        // got main category view and adapter
        RecyclerView mainCategory = (RecyclerView) findViewById(R.id.hardware_list_main_category);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mainCategory.setLayoutManager(manager);
        mMainCategoryAdapter = new MainCategoryAdapter(this);
        mMainCategoryAdapter.setListView(mainCategory);
        mainCategory.setAdapter(mMainCategoryAdapter);
        // On each selection, reports the chosen category id first and then rebuilds the
        // sub-category grid for it.
        mMainCategoryAdapter.setClickAction(new MainCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategorySelected() {
                SmartHomeDeviceCategory deviceCategory = mMainCategoryAdapter.getCurrentSelectedMainCategory();
                Map<String, String> params = new HashMap<>();
                params.put("categoryId", deviceCategory.getCategoryId());
                StatReportUtil.send("Hardware_Device_Bind_Category", params);
                updateSubCategoryList();
            }
        });

        // got sub category view and adapter
        RecyclerView subCategory = (RecyclerView) findViewById(R.id.hardware_list_sub_category);
        mSubCategoryAdapter = new SubCategoryAdapter(this);
        mSubCategoryAdapter.setListView(subCategory);
        mSubCategoryAdapter.setClickAction(new SubCategoryAdapter.OnDeviceTypeClickListener() {
            @Override
            public void onDeviceTypeClick(SmartHomeDeviceType deviceType) {
                AddDeviceControllerActivity.startWithType(AddDeviceMainActivity.this, deviceType);
            }
        });
        subCategory.setAdapter(mSubCategoryAdapter);
        // Three columns per row. The span lookup asks the adapter per position, so an item that
        // returns 3 fills a whole row and one that returns 1 takes a third.
        final GridLayoutManager grid_manager = new SmoothScrollGridLayoutManager(this, 3);
        grid_manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mSubCategoryAdapter.getSpanSize(position);
            }
        });
        subCategory.setLayoutManager(grid_manager);

        subCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager tempManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                tempManager.findFirstCompletelyVisibleItemPosition();
            }
        });

        // got brand view and adapter
        RecyclerView listOrderByBrand = (RecyclerView) findViewById(R.id.hardware_list_order_by_brand);
        // The hint TextView is handed to the sidebar here, and the sidebar is linked to the brand
        // list only after that list has its adapter and layout manager.
        final ZSideBar sidebar = (ZSideBar) findViewById(R.id.hardware_list_sidebar);
        final TextView text = (TextView) findViewById(R.id.hardware_list_sidebar_hint);
        sidebar.setTextView(text);
        mBrandAdapter = new OrderByBrandAdapter(this);
        mBrandAdapter.setClickAction(new OrderByBrandAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(SmartHomeDeviceBrand deviceBrand) {
                onDeviceBrandClicked(deviceBrand);
            }
        });
        listOrderByBrand.setLayoutManager(new LinearLayoutManager(this));
        listOrderByBrand.setAdapter(mBrandAdapter);
        listOrderByBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager tempManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                tempManager.findFirstCompletelyVisibleItemPosition();
            }
        });
        sidebar.setupWithRecycler(listOrderByBrand);

        // got select view group
        RadioGroup selectByList = (RadioGroup) findViewById(R.id.radiogroup_select_mode);
        // Category mode shows the two category lists and hides the brand list, its sidebar and the
        // hint. Brand mode shows the brand list and sidebar and leaves the hint's visibility
        // unchanged.
        selectByList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiobutton_by_category) {
                    mainCategory.setVisibility(View.VISIBLE);
                    subCategory.setVisibility(View.VISIBLE);
                    listOrderByBrand.setVisibility(View.GONE);
                    sidebar.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                } else if (checkedId == R.id.radiobutton_by_brand) {
                    mainCategory.setVisibility(View.GONE);
                    subCategory.setVisibility(View.GONE);
                    listOrderByBrand.setVisibility(View.VISIBLE);
                    sidebar.setVisibility(View.VISIBLE);
                }
            }
        });

        // iot device scanning
        mAnchorSelfDiscoveredDeviceList = (LinearLayout) findViewById(R.id.anchor_self_discovered_device_list);
        // Inflated with attachToRoot false so that updateSelfDiscoveredDeviceList decides when and
        // where they are added to the anchor.
        mTextSelfDiscoveredDeviceListTitle = LayoutInflater.from(this).inflate(R.layout.hardware_list_item_add_device_main_title, mAnchorSelfDiscoveredDeviceList, false);
        mDivider = LayoutInflater.from(this).inflate(R.layout.hardware_list_item_add_device_main_divider, mAnchorSelfDiscoveredDeviceList, false);

        // setup brand search panel
        View buttonSearch = findViewById(R.id.button_search);
        mAreaSearchDevice = findViewById(R.id.area_search_device);
        mInputSearch = (EditText) findViewById(R.id.input_search);
        // Opens the keyboard whenever the search box gains focus. This is also where mInputManager
        // is first created, through getInputManager.
        mInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getInputManager().showSoftInput(mInputSearch, 0);
                }
            }
        });

        // setup cancel button
        View buttonCancelSearch = findViewById(R.id.button_cancel_search);

        // setup result list
        final RecyclerView searchResultList = (RecyclerView) findViewById(R.id.list_search_result);

        // Does nothing while the presenter reports an empty device-type list. Only the first press
        // builds the adapter, its click listener and the text watcher, because they are guarded by
        // the adapter null check. Later presses only show the panel and focus the box, and never
        // stack a second watcher.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPresenter.isDeviceTypeListEmpty()) {
                    if (mSearchResultAdapter == null) {
                        mSearchResultAdapter = new AddDeviceSearchResultRecyclerAdapter(AddDeviceMainActivity.this);

                        // setup list view

                        searchResultList.setLayoutManager(new LinearLayoutManager(AddDeviceMainActivity.this));
                        searchResultList.setAdapter(mSearchResultAdapter);

                        // add listener
                        mSearchResultAdapter.setOnItemClickListener(new AddDeviceSearchResultRecyclerAdapter.SearchResultClickListener() {
                            @Override
                            public void onBrandSelected(SmartHomeDeviceBrand brandName) {
                                onDeviceBrandClicked(brandName);
                            }

                            @Override
                            public void onDeviceTypeSelected(SmartHomeDeviceType deviceType) {
                                AddDeviceControllerActivity.startWithType(AddDeviceMainActivity.this, deviceType);
                            }
                        });

                        // add text change listener
                        mInputSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Every edit reruns the search with the full current text, not
                                // just the changed part.
                                mSearchResultAdapter.search(s.toString());
                            }
                        });
                        // Runs the blank query once so the result list is filled before the user
                        // types.
                        mSearchResultAdapter.search("");
                    }

                    mAreaSearchDevice.setVisibility(View.VISIBLE);
                    // Focusing fires the focus listener, which shows the keyboard. If the box
                    // already has focus, no change event fires and the keyboard is not requested
                    // again.
                    mInputSearch.requestFocus();
                }
            }
        });

        buttonCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });

        //新发现设备相关
        mFlagViewFindDevice = findViewById(R.id.hardware_flag_view_find_device);
        mTextFindDevice = (TextView) findViewById(R.id.hardware_text_find_device);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with scanIotDevices in onStart, so a scan runs only while the screen is visible.
        SmartHomeModuleInterface.getInstance().stopSearchIotDevices(mDeviceScannerTaskId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * Returns without loading data or scanning when there is no presenter or when the
     * refresh-failure dialog is up, so coming back to the screen behind that dialog does not
     * refetch. Otherwise there are three cases. With no update yet, it calls updateData with a
     * listener that ignores the outcome. When data is already available, it only redraws. In any
     * other case, it calls updateData with no listener.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (null == mPresenter) {
            return;
        }
        if (refreshDialog != null && refreshDialog.isShowing()) {
            return;
        }
        if (mPresenter.isNotUpdateYet()) {
            mPresenter.updateData(new SmBaseListener<Object>() {
                @Override
                public void onFailure(int resultCode, Object result) {

                }

                @Override
                public void onSuccess(int resultCode, Object result) {

                }
            });
        } else if (mPresenter.hasAvailableData()) {
            // 若有数据则只更新UI，否则重新更新数据
            mPresenter.updateUIData();
        } else {
            mPresenter.updateData(null);
        }

        //扫描
        scanIotDevices();
    }

    /**
     * Decodes percent-escapes, for example "tv%20box" becomes "tv box", and a plus sign also
     * becomes a space. Any failure, including null input, returns the argument unchanged.
     */
    private String decodeUTF8(String val) {
        try {
            return URLDecoder.decode(val, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return val;
        }
    }

    /**
     * Looks up the system service only once and caches it in mInputManager.
     */
    private InputMethodManager getInputManager() {
        if (mInputManager == null) {
            mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        return mInputManager;
    }

    /**
     * Reads the field directly. It expects getInputManager to have created it already, which the
     * focus listener does when the search box first gains focus.
     */
    private void hideSoftInput(EditText editText) {
        mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void cancelSearch() {
        // Clearing the text fires afterTextChanged once the watcher exists, so the results go back
        // to the blank query before the panel is hidden.
        mInputSearch.setText("");
        hideSoftInput(mInputSearch);

        mAreaSearchDevice.setVisibility(View.GONE);
    }

    /**
     * Clears the list first so that devices from an earlier scan are not shown while the new scan
     * runs. Results are moved to the main thread before any view is touched.
     */
    private void scanIotDevices() {
        //先更新为空列表
        updateSelfDiscoveredDeviceList(null);

        mDeviceScannerTaskId = SmartHomeModuleInterface.getInstance().searchIotDevices(new ScanIotDevicesListener() {
            @Override
            public void onScanning(IotDevice device) {

            }

            @Override
            public void onResult(final List<IotDevice> devices) {

                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {

                        // In held-back mode a non-empty result only updates the flag, and an empty
                        // one changes nothing. In the normal mode every result, even an empty one,
                        // replaces the visible list.
                        if (mIsListReachedBottom) {
                            if (devices.size() > 0) {
                                mIsNewIotDeviceNotRefresh = true;

                                //添加末尾View的显示值，并执行动画，增加单击事件
                                getNewIotDeviceList().clear();
                                getNewIotDeviceList().addAll(devices);
                                mTextFindDevice.setText(String.format(getString(R.string.hardware_find_device), getNewIotDeviceList().size()));

                                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlagViewFindDevice.getLayoutParams();
                                // Animates the flag's right margin from the default margin
                                // dimension down to 0 over one second. Each frame writes the
                                // margin and calls requestLayout so the change shows.
                                ValueAnimator animator = ValueAnimator.ofInt(Math.round(getResources().getDimension(R.dimen.hardware_flag_view_find_device_default_margin)), 0);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        layoutParams.rightMargin = (Integer) animation.getAnimatedValue();
                                        mFlagViewFindDevice.requestLayout();
                                    }
                                });
                                animator.setDuration(1000);
                                animator.start();

                                // Tapping the flag resets its margin to the default, shows the
                                // held devices and leaves held-back mode. The listener is replaced
                                // each time a new result arrives.
                                mFlagViewFindDevice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        layoutParams.rightMargin = Math.round(getResources().getDimension(R.dimen.hardware_flag_view_find_device_default_margin));
                                        updateSelfDiscoveredDeviceList(getNewIotDeviceList());
                                        mIsNewIotDeviceNotRefresh = false;
                                    }
                                });
                            }
                        } else {
                            updateSelfDiscoveredDeviceList(devices);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }


    /**
     * A null or empty list leaves the anchor empty, with no title or divider. Otherwise the order
     * is the title with the count, then one row per device, then the shared divider.
     */
    private void updateSelfDiscoveredDeviceList(List<IotDevice> devices) {
        if (mAnchorSelfDiscoveredDeviceList == null) {
            return;
        }

        mAnchorSelfDiscoveredDeviceList.removeAllViews();
        if (devices == null || devices.size() == 0) {
            return;
        }

        if (mTextSelfDiscoveredDeviceListTitle != null) {
            TextView text = (TextView) mTextSelfDiscoveredDeviceListTitle.findViewById(R.id.title);
            text.setText(String.format(getString(R.string.hardware_some_iot_devices_can_be_added), devices.size()));
            mAnchorSelfDiscoveredDeviceList.addView(mTextSelfDiscoveredDeviceListTitle);
        }

        for (IotDevice device : devices) {
            // indexOf gives the first equal entry, so for three distinct devices the positions are
            // 1, 2 and 3 and only the third is marked last. With equal devices, each takes the
            // first one's position.
            int position = devices.indexOf(device) + 1;
            addIotDeviceUI(device, position == devices.size());
        }

        if (mDivider != null) {
            mAnchorSelfDiscoveredDeviceList.addView(mDivider);
        }
    }

    /**
     * Builds one device row from the layout and appends it to the anchor. Rows are added in call
     * order, so they follow the list order.
     */
    private void addIotDeviceUI(final IotDevice device, boolean isLast) {
        View view = LayoutInflater.from(this).inflate(R.layout.hardware_list_item_iot_device, mAnchorSelfDiscoveredDeviceList, false);

        final ImageView image = (ImageView) view.findViewById(R.id.hardware_image_device_icon);
        TextView typeName = (TextView) view.findViewById(R.id.hardware_text_device_type_name);
        TextView deviceInfo = (TextView) view.findViewById(R.id.hardware_text_device_info);
        Button addIotDeviceButton = (Button) view.findViewById(R.id.hardware_button_add_iot_device);
        View divider = view.findViewById(R.id.hardware_divider);

        String typeId = device.getDeviceTypeId();
        // The type id drives both the thumbnail and the name lookup below.
        SmartHomeIcons.loadTemplateThumb(image, typeId);

        String typeNameStr = "";

        try {
            // The type id is parsed as an int for the cache lookup. A non-numeric id throws and is
            // caught, and an id that is not cached gives null. In both cases the name stays empty.
            SmartHomeDeviceType type = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(typeId));
            if (type != null) {
                typeNameStr = type.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast expects the device's IoT object to implement IDeviceInfo. An empty description
        // shows the unknown-info string instead.
        String iotDeviceInfo = ((IotDevice.IDeviceInfo) device.getIotObject()).getDesc();

        typeName.setText(typeNameStr);
        if (TextUtils.isEmpty(iotDeviceInfo)) {
            deviceInfo.setText(R.string.hardware_iot_device_info_unknown);
        } else {
            deviceInfo.setText(iotDeviceInfo);
        }
        RelativeLayout.LayoutParams addIotDeviceButtonLayoutParams = (RelativeLayout.LayoutParams) addIotDeviceButton.getLayoutParams();
        // The right margin is the dimension plus 10 dp converted to pixels. At a density of 2, for
        // example, that adds 20 px.
        addIotDeviceButtonLayoutParams.rightMargin = Math.round(getResources().getDimension(R.dimen.hardware_iot_device_list_item_margin_right)) + DensityUtil.dip2px(this, 10.0F);

        RelativeLayout.LayoutParams dividerLayoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        // The last row's divider runs full width, and the other rows' dividers are indented by the
        // left-margin dimension.
        if (isLast) {
            dividerLayoutParams.leftMargin = 0;
        } else {
            dividerLayoutParams.leftMargin = Math.round(getResources().getDimension(R.dimen.hardware_list_item_iot_divider_margin_left));
        }

        // Traces the device type id, then opens the controller activity with the discovered device
        // itself rather than just its type.
        addIotDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Map<String, String> params = new HashMap<String, String>();
                String deviceTypeId = device.getDeviceTypeId();
                params.put("devicetypeid", deviceTypeId);
                TraceUtil.traceWithParams(AddDeviceMainActivity.this, "Hardware_Device_Bind_FindDevice", params);
                AddDeviceControllerActivity.startWithDevice(AddDeviceMainActivity.this, device);
            }

        });

        mAnchorSelfDiscoveredDeviceList.addView(view);
    }

    /**
     * 设备品牌被点击选择的时候使用。
     *
     * @param brandName 被点击的品牌
     */
    private void onDeviceBrandClicked(SmartHomeDeviceBrand brandName) {

        // Traces the brand id before any routing, so both branches below are counted.
        TraceUtil.traceWithAttr(this, "add_brandId", "brandId", brandName.getBrandId());

        // Compares the id as a string and calls equals on the literal, so a null brand id takes
        // the else branch instead of throwing. The matching brand goes to equipment-type selection
        // with a fixed type id, and every other brand goes to the filter screen with its id and
        // name.
        if ("49".equals(brandName.getBrandId())) {

            SelectionEquipmentTypeActivity.startSelectionEquipment(this, String.valueOf(21601));
        } else {
            AddDeviceByFilterActivity.startActivity(this, brandName.getBrandId(), brandName.getBrandName());
        }
    }

    /**
     * 显示刷新失败对话框
     */
    @Override
    public void showFailedDialog() {
        // Runs on the main thread and does nothing once the activity is finishing. The dialog and
        // its two listeners are built only on the first call. Later calls re-show that same dialog
        // if it is hidden.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (null == refreshDialog) {
                    View.OnClickListener leftBtnListener = new View.OnClickListener() {// 左侧按钮监听器

                        @Override
                        public void onClick(View v) {

                            // Cancel hides loading and finishes without setResult, so a for-result
                            // caller gets the default canceled result instead of RESULT_OK.
                            hideLoading();
                            finish();

                        }
                    };

                    View.OnClickListener rightBtnListener = new View.OnClickListener() {// 右侧按钮监听器

                        @Override
                        public void onClick(View v) {

                            hideLoading();
                            // Retry goes through getInternetDataAgain, which calls
                            // showFailedDialog again if the sync fails. The user can keep retrying
                            // until the sync succeeds or they cancel.
                            getInternetDataAgain();

                        }
                    };

                    refreshDialog = CommonDialogs.createBottomChoiceDialogCancelable(AddDeviceMainActivity.this,
                            getResources().getString(R.string.hardware_refreshing_failed_tip),
                            getResources().getString(R.string.hardware_cancel),
                            getResources().getString(R.string.hardware_refreshing_again),
                            leftBtnListener, rightBtnListener, 3, false, false);
                } else {
                    if (!refreshDialog.isShowing()) {
                        refreshDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 从网络尝试再次获取数据
     */
    private void getInternetDataAgain() {
        // The progress dialog is posted to the main thread, while the sync is started directly
        // from the calling thread. Success redraws through the presenter and hides the progress.
        // Failure hides it and brings back the failure dialog.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                showLoadingProgress(getResources().getString(R.string.hardware_refreshing_devicetypes));
            }
        });
        DeviceTypeCache.getInstance().syncDeviceData(true, true, UserInfo2.getInstance().getOperator(), new OnRequestDataListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mPresenter.updateUIData();
                hideLoadingProgress();
            }

            @Override
            public void onFailed(String errorMessage) {

                hideLoadingProgress();
                showFailedDialog();
            }
        });
    }

    @Override
    public void showLoading(String message) {
        // Delegates to the base class. showLoadingNew and hideLoadingNew route through it on the
        // main thread.
        super.showLoading(message);
    }

    /**
     * 展示动画和对话框，进度条
     */
    @Override
    public void showLoadingNew() {

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {

                showLoading(getResources().getString(R.string.hardware_getting_deviceTypes));
            }
        });


    }

    /**
     * 隐藏动画和对话框，进度条
     */
    @Override
    public void hideLoadingNew() {

        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }


    /**
     * 隐藏刷新失败对话框
     */
    @Override
    public void dismissDialog() {

        // Does nothing if the dialog was never created or the activity is finishing. The dialog
        // object is kept for reuse by showFailedDialog.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (null == refreshDialog) {
                    return;
                }

                if (refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                }
            }
        });
    }

    /**
     * Must run on the main thread. The text is used only when a new dialog is created, so a dialog
     * that is still held keeps its first text until hideLoadingProgress clears the field. It
     * returns early when the dialog is already showing.
     */
    public void showLoadingProgress(final String text) {
        if (isFinishing()) {
            return;
        }
        if (loadingDlg == null) {
            loadingDlg = createProcessDialog(true, text);
        }
        if (loadingDlg != null && loadingDlg.getDialog() != null && loadingDlg.getDialog().isShowing()) {
            return;
        }
        try {
            // Removes any leftover fragment tagged "loading" before showing again. Commits allow
            // state loss so this does not throw after state has been saved, and any other
            // exception is swallowed.
            android.app.Fragment loading_inscene = getFragmentManager().findFragmentByTag("loading");
            if (loading_inscene != null) {
                android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(loading_inscene);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
            if (!loadingDlg.isAdded()) {
                loadingDlg.show(getFragmentManager(), "loading");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses only when the dialog is attached to a fragment manager. It then clears the field
     * so the next showLoadingProgress builds a fresh dialog with the new text.
     */
    public void hideLoadingProgress() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDlg != null && loadingDlg.getFragmentManager() != null && getFragmentManager() != null) {
                    loadingDlg.dismissAllowingStateLoss();

                    loadingDlg = null;
                }
            }
        });
    }

    /**
     * Packs a fixed type code and the tip text into the arguments that CommonDialogFragment reads,
     * and applies the cancelable flag to the fragment.
     */
    public static DialogFragment createProcessDialog(boolean cancelable, String text) {
        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("tip_text", text);
        DialogFragment dlg = new CommonDialogFragment();
        dlg.setArguments(args);
        dlg.setCancelable(cancelable);
        return dlg;
    }


    @Override
    public void showToast(final int stringId) {
        // The resource id is captured and the toast is shown on the main thread, so callers need
        // not be on it.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.showInfoRes(stringId);
            }
        });
    }


    @Override
    public void updateDeviceBrandList(List<SmartHomeDeviceBrand> data) {
        // Replaces the brand list's data with the given list.
        mBrandAdapter.updateDeviceBrandList(data);
    }


    @Override
    public void updateDeviceCategoryList(List<SmartHomeDeviceCategory> mainCategoryList) {
        mMainCategoryAdapter.updateMainCategoryList(mainCategoryList);
        // Rebuilding the sub-category grid right after the main list is replaced keeps the grid
        // from showing sub-categories of a category that may no longer be selected.
        updateSubCategoryList();
    }

    /**
     * Creates the list on first use and returns the same instance afterwards, so the held-back
     * scan code and the flag's click listener share one list.
     */
    private List<IotDevice> getNewIotDeviceList() {
        if (mNewIotDeviceList == null) {
            mNewIotDeviceList = new ArrayList<>();
        }
        return mNewIotDeviceList;
    }
}
