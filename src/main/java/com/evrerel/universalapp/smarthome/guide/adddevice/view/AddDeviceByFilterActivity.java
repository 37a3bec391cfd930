/*
 * Shows the device types that match a filter taken from the launching URI: a brand ID, a brand
 * name, or a main and sub category pair, optionally narrowed by a device-type category.
 * initViewsAndEvents reads and URL-decodes the query parameters, binds the views, and then calls
 * initUIData, which sets the title, installs a fresh adapter and sends one query to
 * DeviceTypeCache with this activity as the listener. A non-empty result fills the adapter. An
 * empty result or a failure shows a bottom dialog offering cancel or a forced resync, and a
 * successful resync runs initUIData again. The static startActivity helpers build the launching
 * URI.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceByFilterRecyclerAdapter;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.devicedata.DeviceDataSource;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.AppExecutors;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description 按品牌或分类筛选设备类型的添加设备界面
 */

public class AddDeviceByFilterActivity extends ZBaseActivity implements OnRequestDataListener<List<SmartHomeDeviceType>> {
    private ImageView mButtonBack;
    private RecyclerView mListDeviceTypes;
    private TextView mTextTitle;

    private String mBrandName;
    private String mBrandId;
    private String mDeviceTypeCategory;
    private String mMainCategoryId;
    private String mSubCategoryId;
    private String mTitleName;

    private AddDeviceByFilterRecyclerAdapter mAdapter;
    private DialogFragment loadingDlg;

    /**
     * 创建进度框
     * @param cancelable
     * @param message
     * @return
     */
    public static DialogFragment createProcessDialog(boolean cancelable, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("tip_text", message);

        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.setArguments(bundle);
        dialog.setCancelable(cancelable);

        return dialog;
    }

    /**
     * 解码
     * @param url
     * @return
     */
    private String decodeUTF8(String url) {
        // Null or empty input becomes "", so absent query parameters end up as empty strings,
        // which the TextUtils.isEmpty checks in initUIData treat as missing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // When decoding throws, for example on a malformed sequence such as "%G1", the undecoded
        // text is returned.
        return url;
    }

    /**
     * 重新获取网络数据
     */
    private void getInternetDataAgain() {
        showLoading(getResources().getString(R.string.hardware_refreshing_devicetypes));
        // This forces a fresh sync before querying again. On success the original filter is
        // re-queried, and that result arrives in this activity's onSuccess or onFailed.
        DeviceTypeCache.getInstance().syncDeviceData(true, true, UserInfo2.getInstance().getOperator(), new OnRequestDataListener<Object>() {
            @Override
            public void onFailed(String errorMsg) {
                // A failed resync shows the same retry dialog again, so the user can retry any
                // number of times or cancel.
                hideLoading();
                showFailedDialog();
            }

            @Override
            public void onSuccess(Object objDeviceTypes) {
                // The callback thread is not assumed to be the main thread, and initUIData touches
                // views, so the call is posted to the main thread. It rebuilds the adapter and
                // sends the original filter query again.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        initUIData();
                    }
                });
                hideLoading();
            }
        });
    }

    /**
     * 实例化UI
     */
    private void initUI() {
        mTextTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mButtonBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mListDeviceTypes = (RecyclerView) findViewById(R.id.list_device_types);

    }

    /**
     * UI数据加载
     */
    private void initUIData() {
        DeviceDataSource dataSource = DeviceTypeCache.getInstance();

        // Title priority is brand name first, then the explicit title, then
        // dataSource.getBrandIdByName(mBrandId).
        String uiTitle;
        if (!TextUtils.isEmpty(mBrandName)) {
            uiTitle = mBrandName;
        } else if (!TextUtils.isEmpty(mTitleName)) {
            uiTitle = mTitleName;
        } else {
            uiTitle = dataSource.getBrandIdByName(mBrandId);
        }
        mTextTitle.setText(uiTitle);

        // A new adapter is created on every call, so a retry replaces the previous list instead of
        // adding to it.
        mAdapter = new AddDeviceByFilterRecyclerAdapter(this);

        mAdapter.setBrandId(mBrandId);
        mListDeviceTypes.setLayoutManager(new LinearLayoutManager(this));
        mListDeviceTypes.setAdapter(mAdapter);

        //根据品牌ID、品牌名称或分类查询设备类型
        if (!TextUtils.isEmpty(mBrandId)) {
            if (TextUtils.isEmpty(mDeviceTypeCategory))
                dataSource.requestDeviceTypesByBrandCategory(UserInfo2.getInstance().getOperator(), mBrandId, this);
            else
                dataSource.requestDeviceTypesByCategoryModel(UserInfo2.getInstance().getOperator(), mBrandId, mDeviceTypeCategory, this);
        } else if (!TextUtils.isEmpty(mBrandName)) {
            if (TextUtils.isEmpty(mDeviceTypeCategory))
                dataSource.requestDeviceTypesByBrand(UserInfo2.getInstance().getOperator(), mBrandName,
                        this);
            else
                dataSource.requestDeviceTypesByModel(UserInfo2.getInstance().getOperator(), mBrandName, mDeviceTypeCategory, this);
        } else if (!TextUtils.isEmpty(mMainCategoryId) && !TextUtils.isEmpty(mSubCategoryId)) {
            dataSource.requestDeviceTypesByBrandModel(UserInfo2.getInstance().getOperator(), mMainCategoryId, mSubCategoryId, this);
        }
    }


    /**
     * 事件集中处理
     */
    private void setupListener() {
        // 返回
        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 展现刷新失败对话框
     */
    private void showFailedDialog() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog while the activity is finishing, so that nothing is shown on a
                // closing window.
                if (isFinishing()) {
                    return;
                }
                CommonDialogs.createBottomChoiceDialog(AddDeviceByFilterActivity.this,
                        getResources().getString(R.string.hardware_refreshing_failed_tip),
                        getResources().getString(R.string.hardware_cancel), getResources().getString(R.string.hardware_refreshing_again),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getInternetDataAgain();
                            }
                        }, 3, false);
            }
        });
    }

    /**
     * 通过品牌ID绑定设备入口
     * @param context
     * @param brandId String 厂商品牌ID
     * @param title String 标题文字
     */
    public static void startActivity(Context context, String brandId, String title) {
        Map<String, String> map = new HashMap<>();
        // These keys match the query parameters that initViewsAndEvents reads back.
        map.put("brandId", brandId);
        map.put("add.device.title", title);
        startActivity(context, map);
    }

    public static void startActivity(Context context,Map<String, String> map){
        // Values are appended as given, without encoding, and a trailing "&" is left in place. For
        // example, {brandId=12, add.device.title=Lamps} yields
        // "?brandId=12&add.device.title=Lamps&", in HashMap iteration order. A null or empty map
        // adds no query.
        String params = "";
        if(map != null && map.size() > 0){
            params += "?";
            Set<Map.Entry<String, String>> sets = map.entrySet();
            for(Map.Entry<String, String> entry : sets){
                String key = entry.getKey();
                String value = entry.getValue();
                params = params + key + "=" + value + "&";
            }
        }

        Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.URI_ADD_DEVICE_BY_BRAND_ID + params));
        context.startActivity(intent);
    }

    /**
     * 通过主分类ID、子分类ID绑定设备入口
     * @param context
     * @param title String 标题文字
     * @param mainCategoryId String 主分类ID
     * @param subCategoryId String 子分类ID
     */
    public static void startActivityByFilterCategory(Context context, String title, String mainCategoryId, String subCategoryId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.URI_ADD_DEVICE_BY_BRAND_ID
                + "?mainCategoryId=" + mainCategoryId
                + "&subCategoryId=" + subCategoryId
                + "&add.device.title=" + title));
        // Unlike the map-based startActivity, this adds FLAG_ACTIVITY_NEW_TASK, so callers may
        // pass a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_device_by_filter;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void hideLoading() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. Clearing loadingDlg lets the next showLoading build a
                // new dialog that carries the new message.
                if (loadingDlg != null && getFragmentManager() != null) {
                    loadingDlg.dismissAllowingStateLoss();
                    loadingDlg = null;
                }

            }
        });
    }

    @Override
    public void initViewsAndEvents() {
        Uri uri = getIntent().getData();
        if(uri != null){
            // Parameters are read only when the URI has at least one path segment. Otherwise every
            // filter field stays null, and initUIData sends no query and sets the title from
            // getBrandIdByName(null).
            if(uri.getPathSegments() != null && uri.getPathSegments().size() > 0){
                mBrandName = decodeUTF8(uri.getQueryParameter("brandName"));
                mBrandId = decodeUTF8(uri.getQueryParameter("brandId"));
                mDeviceTypeCategory = decodeUTF8(uri.getQueryParameter("deviceType"));
                mMainCategoryId = decodeUTF8(uri.getQueryParameter("mainCategoryId"));
                mSubCategoryId = decodeUTF8(uri.getQueryParameter("subCategoryId"));
                mTitleName = decodeUTF8(uri.getQueryParameter("add.device.title"));
            }
        }

        // Views must be found first, because setupListener and initUIData both use them.
        initUI();
        setupListener();

        initUIData();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK goes on to the request-code check; cancelled or any other result codes
        // are ignored.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                return;
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        // When a child screen started with request code 17381 returns OK, this screen closes as
        // well.
        if (requestCode == 17381) {
            finish();
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        showFailedDialog();
    }

    @Override
    public void onSuccess(List<SmartHomeDeviceType> obj) {
        // A null or empty result is handled like a failure and offers a resync.
        if (obj != null && obj.size() > 0) {
            // mAdapter was set in initUIData before the query was sent, so it exists when this
            // callback runs.
            mAdapter.updateData(obj);
        } else {
            showFailedDialog();
        }
    }

    /**
     * 显示加载框
     * @param message String 文字
     */
    @Override
    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        // The dialog is reused while loadingDlg is non-null, so a later call keeps the first
        // message until hideLoading clears it.
        if (loadingDlg == null) {
            loadingDlg = createProcessDialog(true, message);
        }
        // Does nothing when the dialog is already on screen.
        if (loadingDlg != null && loadingDlg.getDialog() != null && loadingDlg.getDialog().isShowing()) {
            return;
        }
        try {
            // Removes any earlier fragment tagged "loading" before showing the dialog. Exceptions
            // from the fragment manager, for example after state has been saved, mean the dialog
            // is simply not shown.
            Fragment old = getFragmentManager().findFragmentByTag("loading");
            if (old != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(old);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
            if (!loadingDlg.isAdded()) {
                loadingDlg.show(getFragmentManager(), "loading");
            }
        } catch (Exception e) {
            // do nothing
        }
    }
}
