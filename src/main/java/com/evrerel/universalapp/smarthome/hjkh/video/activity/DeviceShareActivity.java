/*
 * Lists the members a device is shared with, and lets the user invite more by picking a contact or
 * entering a phone number. onCreate builds the RecyclerView and adapter in initView, then initData
 * reads the device ID and hands loading to DeviceSharePresenter. The presenter reports back
 * through the ShareListView callbacks: updateSharedList for rows, plus the toast and loading
 * methods. Without a device ID the screen finishes. A "refresh" result from an invitation screen
 * reloads the member list and, one second later, refetches the shared device list through
 * ShareDeviceManager.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.DeviceSharePresenter;
import com.evrerel.universalapp.smarthome.lock.view.ShareListView;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.DeviceShareAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.base.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.itemdecoration.DeviceShareItemDecoration;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;

import java.util.List;

/**
 * 摄像头/门锁的分享界面
 */
public class DeviceShareActivity extends BaseActivity implements ShareListView {
    /**
     * Request code that links the READ_CONTACTS request in requestPermission to
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_READ_CONTRACTS_PERMISSION = 16;
    private static Logger2 Logger = Logger2.forTag("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * Layouts for the header, title and member rows, passed to DeviceShareAdapter in this order.
     */
    private int[] layoutIds = new int[]{R.layout.hekanhu_item_device_share_header, R.layout.hekanhu_item_device_share_title,
            R.layout.hekanhu_item_device_share_member};
    private RecyclerView ryList;
    private DeviceShareAdapter shareAdapter;
    /**
     * Still null when the adapter is built. Rows arrive later through updateSharedList.
     */
    private List<DeviceShareItemBase> displayList;
    private String deviceId;
    /**
     * Created only when a device ID is present. onDestroy releases it if it is non-null.
     */
    private DeviceSharePresenter sharePresenter;

    /**
     * Hint overlay and its dismiss button. The more icon and the button show and hide them
     * together.
     */
    private View viewHint;
    private Button btnKnowIt;

    /**
     * The extra key written here must match the key initData reads.
     */
    public static void launchActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceShareActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_device_share);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData finished the screen without a device ID.
        if (sharePresenter != null) {
            sharePresenter.release();
        }
    }


    private void initData() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        // An empty or missing ID finishes the screen instead of starting a query.
        if (!TextUtils.isEmpty(deviceId)) {
            sharePresenter = new DeviceSharePresenter(this, this, deviceId);
            sharePresenter.loadShareUsers();
        } else {
            finish();
        }
        // Contact invites go through the READ_CONTACTS check first. Phone invites open
        // FamilyInvitationActivity through launchActivityForResult.
        shareAdapter.setShareClickListener(new DeviceShareAdapter.ShareClickListener() {
            @Override
            public void onContactClick() {
                checkHasPermission();
            }

            @Override
            public void onPhoneClick() {
                FamilyInvitationActivity.launchActivityForResult(DeviceShareActivity.this, deviceId);

            }
        });
        shareAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, BaseHolder holder, int position) {
                // The adapter position goes straight to the presenter. Long clicks return false,
                // so they are not consumed.
                sharePresenter.onMemberClicked(position);
            }

            @Override
            public boolean onItemLongClick(View v, BaseHolder holder, int position) {
                return false;
            }
        });

    }


    private void initView() {
        initTitle(getString(R.string.hekanhu_invite_family_share));
        viewHint=findViewById(R.id.view_hint);
        btnKnowIt= (Button) findViewById(R.id.btn_know_it);
        ryList =  findViewById(R.id.ry_device_share);
        ryList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new DeviceShareItemDecoration(this, R.dimen.hekanhu_size_0dp,
                R.dimen.hardware_size_1dp, R.dimen.hardware_size_30dp);
        ryList.addItemDecoration(itemDecoration);
        // initView runs before initData, so the adapter exists when initData attaches its
        // listeners.
        shareAdapter = new DeviceShareAdapter(this, displayList, layoutIds);
        ryList.setAdapter(shareAdapter);
        // iv_more comes from BaseActivity's title bar. Here it reveals the hint overlay.
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHint.setVisibility(View.VISIBLE);
                btnKnowIt.setVisibility(View.VISIBLE);
            }
        });
        btnKnowIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHint.setVisibility(View.GONE);
                btnKnowIt.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void updateSharedList(List<DeviceShareItemBase> displayList) {
        if (shareAdapter != null) {
            shareAdapter.setData(displayList);
        }

    }

    @Override
    public void showToastError(Throwable throwable) {
        showRequestErrorToast(throwable);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoadingView(String msg) {
        showLoading(msg);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * When READ_CONTACTS is already held, the contact picker opens at once. Otherwise the system
     * prompt is shown, and a grant only logs, so the user must tap the contact option again to
     * open the picker.
     */
    private void checkHasPermission() {
        if (PermissionUtils.hasPermissions(this, android.Manifest.permission.READ_CONTACTS)) {
            SelectContactsActivity.launchActivityForResult(this, deviceId);
        } else {
            requestPermission();
        }
    }

    // 需要有读通讯录权限
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTRACTS_PERMISSION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from both invitation screens. Only RESULT_OK with "extra_result" equal
        // to "refresh" triggers the reloads.
        if (resultCode == RESULT_OK) {
            String resultStr = data.getStringExtra("extra_result");
            if (!TextUtils.isEmpty(resultStr) && "refresh".equals(resultStr)) {
                if(sharePresenter != null){
                    sharePresenter.loadShareUsers();
                    // Reloads members now. After 1000 ms it refetches shared devices under the
                    // "espapi/cloud/json/share" observer tag, and the success callback ignores the
                    // returned list.
                    AppExecutors.scheduleDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/share").build();
                            ShareDeviceManager.getInstance().fetchShareDevices().compose(new RxLifecycleTransformer.LifecycleBinderBuilder().setActivityEvent(null).build())
                                    .subscribe(new ResponseObserver<List<SmDeviceShareEntity>>(tag)
                                    {
                                        @Override
                                        public void onSuccess(List<SmDeviceShareEntity> entities, String msg)
                                        {
                                        }});
                        }
                    },1000);

                }
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_READ_CONTRACTS_PERMISSION:
                // A grant only logs. A denial, or an empty result array such as a cancelled prompt
                // produces, shows a single-button dialog about the contacts permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.info("有读取联系人权限");
                } else {
                    Logger.info("无读取联系人权限");
                    CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_contact_permission),
                            R.string.hekanhu_common_confirm, null).show();
                }
                break;
        }
    }

    /**
     * 提示无权限弹框
     */
    private void showNoPermissionDialog() {

        // Two-button dialog whose second button opens the app's notification settings page. It
        // passes the package and uid under the "app_package" and "app_uid" extras, and the package
        // again under the "android.provider.extra.APP_PACKAGE" key.
        CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_open_contacts_permission),
                "确定", "前往设置", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);

                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());

                startActivity(intent);

            }
        }).show();
    }

}
