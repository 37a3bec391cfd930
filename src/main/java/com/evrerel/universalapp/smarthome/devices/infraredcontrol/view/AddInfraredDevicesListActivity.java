/*
 * Lets the user pick a brand for an infrared device type. BrandListPresenter loads the brands for
 * the type id, and the list comes back through settingListData into a three-column grid. Tapping
 * the search bar swaps the grid for a search area, which filters on every keystroke; cancel or
 * back swap the grid back in. Picking a brand opens PublicInfraredDirectConnectGuideActivity with
 * the type, brand and device ids. A result code of 16235 from later screens closes this one.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.AddInfraredDeviceMainRecyclerAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.AddInfraredDeviceSearchResultRecyclerAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.AddInfraredGridSpacingItemDecoration;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.Brand;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.BrandListPresenter;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AddInfraredDevicesListActivity extends ZBaseActivity implements BrandListView {
    private static final String TAG = AddInfraredDevicesListActivity.class.getSimpleName();

    /**
     * The same key is written in startAddDevicesListActivity and read back in initData through
     * getIntent.
     */
    private static final String INTENT_DEVICE_TYPE_ID = "deviceTypeId";

    private TextView mTopTitleTv;

    private RecyclerView mListDeviceBrandsRv;

    private RecyclerView mListSearchResultRv;

    private AddInfraredDeviceMainRecyclerAdapter mDeviceBrandsListAdapter;
    private AddInfraredDeviceSearchResultRecyclerAdapter mSearchResultAdapter;

    private TextView mButtonCancelSearchTv;
    private EditText mInputSearchEd;

    private LinearLayout mTabLl;
    private LinearLayout mAreaSearchDeviceLl;
    private int tvBottom;

    private InputMethodManager mInputManager;

    private int mDeviceTypeId;

    private BrandListPresenter mAddDevicsListPresenter;
    private String mDeviceType;
    private String mParentDeviceId;
    private String mDeviceId;

    private TextView mTitleTv;
    private ImageView mViewBackIm;

    /**
     * 打开设备品牌列表页面
     * @param deviceTypeName 设备类型名称
     * @param deviceId 设备Id
     */
    public static void startAddDevicesListActivity(Context context, String deviceTypeName, int deviceTypeId, String parentId, String deviceId) {
        // deviceTypeId is read in initData, while the three string extras are read in
        // getBundleExtras; the keys on both sides must match.
        Intent intent = new Intent(context, AddInfraredDevicesListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("devicetype.name", deviceTypeName);
        bundle.putInt(INTENT_DEVICE_TYPE_ID, deviceTypeId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("parent_deviceId", parentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void getBundleExtras(Bundle extras) {
        // With no extras all three strings stay null, and initTitle then formats a null type name
        // into the title.
        if (extras != null) {
            mParentDeviceId = extras.getString("parent_deviceId");
            mDeviceType = extras.getString("devicetype.name");
            mDeviceId = extras.getString("deviceId");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_infrared_deivce_list;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // initView must run first, because initData sets listeners on the views that initView
        // looks up.
        initView();
        initData();
    }


    /**
     * 取消搜索设备
     */
    private void cancelSearch() {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise. Clearing the text fires onTextChanged, so an existing search adapter is
        // searched again with "".
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInputSearchEd.setText("");
                    mAreaSearchDeviceLl.setVisibility(View.GONE);
                    mListDeviceBrandsRv.setVisibility(View.VISIBLE);
                    hideSoftInput(mInputSearchEd);
                }
            });


        }
    }

    /**
     * 初始化数据与监听
     */
    private void initData() {

        // A missing extra gives 0, which matches neither title case below, so the title set in
        // initTitle stays.
        mDeviceTypeId = getIntent().getIntExtra(INTENT_DEVICE_TYPE_ID, 0);

        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mButtonCancelSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });

        mViewBackIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTabLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search adapter is built on the first tap and then kept. It works on a copy
                // of the brand list as it stood at that moment, so later changes to the main list
                // do not reach it.
                if (null == mSearchResultAdapter) {
                    List<Brand> mList = new ArrayList<>();
                    mList.addAll(mDeviceBrandsListAdapter.getBrandList());
                    mSearchResultAdapter = new AddInfraredDeviceSearchResultRecyclerAdapter(
                            AddInfraredDevicesListActivity.this,
                            mList);

                    mListSearchResultRv.setLayoutManager(new LinearLayoutManager(AddInfraredDevicesListActivity.this));
                    mListSearchResultRv.setAdapter(mSearchResultAdapter);

                    mSearchResultAdapter.setOnItemClickListener(new AddInfraredDeviceSearchResultRecyclerAdapter.OnSearchItemClickListener() {
                        @Override
                        public void onSearchItemClick(Brand brand) {
                            PublicInfraredDirectConnectGuideActivity.startPublicDirectConnectActivityForResult(
                                    AddInfraredDevicesListActivity.this, mDeviceTypeId,
                                    brand.getBrandid(), brand.getBrand(), mParentDeviceId, mDeviceId);
                            // Unlike a pick from the grid, a pick from the search results also
                            // finishes this screen at once.
                            finish();
                        }
                    });
                    // Registered only once, together with the adapter, so each edit to the box
                    // runs search with the whole current text.
                    mInputSearchEd.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            mSearchResultAdapter.search(s.toString());
                        }
                    });
                    mSearchResultAdapter.search("");
                }
                // Every tap, first or not, hides the grid, shows the search area and focuses the
                // box with the keyboard raised.
                mListDeviceBrandsRv.setVisibility(View.GONE);
                mAreaSearchDeviceLl.setVisibility(View.VISIBLE);
                showSoftInput(mInputSearchEd);
            }
        });


        mDeviceBrandsListAdapter = new AddInfraredDeviceMainRecyclerAdapter(this);
        mDeviceBrandsListAdapter.setListener(new AddInfraredDeviceMainRecyclerAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(Brand brand) {
                // A null brand is ignored, so nothing is launched.
                if (brand != null) {
                    PublicInfraredDirectConnectGuideActivity.startPublicDirectConnectActivityForResult(AddInfraredDevicesListActivity.this,
                            mDeviceTypeId, brand.getBrandid(), brand.getBrand(), mParentDeviceId, mDeviceId);
                }
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // A type-1 item takes 1 of the 3 spans, so three fit in a row. Any other type returns 3
        // and fills the row alone.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mDeviceBrandsListAdapter.getItemViewType(position);
                if (type == 1) {
                    return 1;
                }
                return 3;
            }
        });

        mListDeviceBrandsRv.setLayoutManager(manager);

        //加入间隔线
        mListDeviceBrandsRv.addItemDecoration(new AddInfraredGridSpacingItemDecoration(3,
                DensityUtil.dp2px(this, 15),
                DensityUtil.dp2px(this, 12), true, new AddInfraredGridSpacingItemDecoration.SpanFullWidthChecker() {
            @Override
            public boolean isFullWidth(int position) {
                int type = mDeviceBrandsListAdapter.getItemViewType(position);
                if (type == 1) {
                    return true;
                }
                return false;
            }
        }));
        mListDeviceBrandsRv.setAdapter(mDeviceBrandsListAdapter);

        // The activity, which implements BrandListView, is handed to the presenter.
        // settingListData, showLoading and dismissLoading are the view methods it implements for
        // the presenter.
        mAddDevicsListPresenter = new BrandListPresenter(this, this);
        mAddDevicsListPresenter.loadBrandList(mDeviceTypeId);

        // This runs after initTitle, so types 1 and 3 overwrite the formatted title; any other id
        // keeps the title that names the device type.
        switch (mDeviceTypeId) {
            case 1:
                mTopTitleTv.setText(getResources().getString(R.string.hardware_select_tv_brand));
                break;
            case 3:
                mTopTitleTv.setText(getResources().getString(R.string.hardware_select_air_condition_brand));
                break;
        }

    }

    private void initTitle() {
        mViewBackIm = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        findViewById(R.id.image_view_common_title_bar_more).setVisibility(View.GONE);
        mTopTitleTv = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        // mDeviceType comes from getBundleExtras, so the extras must be read before the views are
        // set up, or the title is formatted with null.
        mTopTitleTv.setText(getString(R.string.hardware_choose_brand, mDeviceType));
    }

    /**
     * 初始化view
     */
    private void initView() {

        mAreaSearchDeviceLl = (LinearLayout) findViewById(R.id.area_search_device);
        mButtonCancelSearchTv = (TextView) findViewById(R.id.button_cancel_search);
        mInputSearchEd = (EditText) findViewById(R.id.input_search);
        mListSearchResultRv = (RecyclerView) findViewById(R.id.list_search_result);

        mListDeviceBrandsRv = (RecyclerView) findViewById(R.id.hardware_add_infrared_rv);
        mTabLl = (LinearLayout) findViewById(R.id.linear_search);

        initTitle();
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(final EditText editText) {
        // This uses mInputManager, which is set in initData, so it works only once initData has
        // run.
        mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    private void showSoftInput(final EditText editText) {
        // Focus is requested first, and the show call is posted to the view's queue so it runs
        // after the focus change is handled; showSoftInput on an unfocused view may have no
        // effect.
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(editText, 0);
            }
        });
    }


    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A first back press only leaves search mode; the screen finishes on a back press made
        // while the grid is showing.
        if (mAreaSearchDeviceLl.getVisibility() == View.VISIBLE) {
            cancelSearch();
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void settingListData(BrandList brandList) {
        // Only the grid adapter gets the new list; a search adapter built earlier keeps its own
        // copy.
        mDeviceBrandsListAdapter.setDatas(brandList);
        mDeviceBrandsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, whatever the request, and only 16235 closes this screen; any
        // other code leaves it open.
        switch (resultCode) {
            case 16235:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
