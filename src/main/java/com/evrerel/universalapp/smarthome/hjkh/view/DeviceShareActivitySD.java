/*
 * Shows the members a camera has been shared with, and lets the owner add a share through a web
 * page or revoke one. onCreate builds the list first, then resolves the device id and camera and
 * creates the presenter. The presenter reports back through the ShareListView methods at the
 * bottom, and updateSharedList feeds the adapter. Adapter clicks either open the share-protocol
 * web page or raise a confirmation dialog. Confirming calls the cancel API, then updates the local
 * count, list and organization flag. A share-device fetch is scheduled one second after each
 * revoke and after each onResume reload.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.BaseObserver;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.base.LifecycleComposer;
import com.evrerel.universalapp.smarthome.callback.WeakClickListener;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareDeviceInfoSD;
import com.evrerel.universalapp.smarthome.hjkh.data.SmDeviceShareEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.DeviceShareAdapterSD;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.itemdecoration.DeviceShareItemDecoration;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.SharedMemberListPresenter;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.v2.nhe.model.CameraInfo;

import java.util.List;

public class DeviceShareActivitySD extends BaseActivity implements ShareListView {
    /**
     * Request code for the READ_CONTACTS permission; onRequestPermissionsResult reacts only to
     * this code.
     */
    public static final int REQUEST_READ_CONTRACTS_PERMISSION = 0x10;
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.hjkh");
    private RecyclerView ryList;
    private DeviceShareAdapterSD shareAdapter;
    /**
     * True while the loaded list holds an organization share. While it is true, tapping the
     * contact entry only shows a toast.
     */
    private boolean isOrganization = false;

    /**
     * No value is assigned here before it reaches the adapter's constructor, so the adapter starts
     * with null and gets its rows later through setData.
     */
    private List<DeviceShareItemBase> displayList;
    private SharedMemberListPresenter sharePresenter;
    private CameraInfo cameraInfo;
    private String deviceId;
    private Dialog quitConfigDlg;
    // the dialog holds its OK listener only weakly; the page keeps it alive while the dialog is up
    private View.OnClickListener quitConfirmListener;

    /**
     * Item layouts handed to the adapter in this order: header, title, member row.
     */
    private int[] layoutIds = new int[] {R.layout.hekanhu_item_device_sd_share_header,
            R.layout.hekanhu_item_device_share_title,
            R.layout.hekanhu_item_device_share_member_sd};

    /**
     * 帮助提示区域
     */
    private View viewHint;
    private Button btnKnowIt;

    /**
     * Posts to the main thread so the adapter is touched on the UI thread, whichever thread calls
     * this.
     */
    private void checkIsEmpty() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                shareAdapter.isDataEmpty();
            }
        });
    }

    /**
     * The target is the share-protocol address with the two values appended unencoded: url "x" and
     * macId "d1" give "...?url=x&macId=d1". The result goes through UrlBuilder.buildBaseUrl and
     * opens in the web view. With no network only a toast is shown.
     */
    private void goToShareProtocol(String url, String macId) {
        if (NetworkManager.getInstance().isConnected()) {
            Router.getInstance().builderForClass(IndexWebViewActivity.class)
                    .putString("url", UrlBuilder.buildBaseUrl(this,Constant.getShareProtocolUrl() + "?url=" + url + "&macId=" + macId))
                    .navigate(this);
        } else {
            showToast(getString(R.string.hekanhu_network_error));
        }
    }

    /**
     * Must run after initView, because shareAdapter is created there and receives its click
     * listener below.
     */
    private void initData() {
        // launchActivity's extra, or the deviceId of the share link
        deviceId = getIntent().getData() != null ? getIntent().getData().getQueryParameter("deviceId") : getIntent().getStringExtra("extra_device_id");
        // Looks the camera up by source id first and falls back to getCameraInfo, so either id
        // form resolves.
        cameraInfo = SDIotManager.getInstance().findCameraBySrcId(deviceId);
        if (cameraInfo == null) {
            cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
        }
        // finish() does not return early: the click listener below is still registered, and
        // sharePresenter stays null, which onResume and onActivityResult check for.
        if (TextUtils.isEmpty(deviceId) || cameraInfo == null) {
            finish();
        } else {
            sharePresenter = new SharedMemberListPresenter(this, this, deviceId);
        }

        shareAdapter.setShareClickListener(new DeviceShareAdapterSD.ShareClickListener() {
            @Override
            public void onContactClick() {
                // An existing organization share blocks opening the organization share page.
                if (isOrganization) {
                    ToastUtil2.showInfoRes(R.string.hekanhu_organization_not_click);
                } else {
                    goToShareProtocol(Constant.URI_ORG_SHARE, deviceId);
                }
            }

            @Override
            public void onArrowClick(int position, ShareDeviceInfoSD shareInfo) {
                ShareDeviceInfo shareDeviceInfo = shareInfo.getShareDeviceInfo();
                // showConfirmDlg silently ignores rows whose device id or share id is empty.
                showConfirmDlg(position, shareDeviceInfo.getDeviceid(), shareDeviceInfo.getShareid(), shareInfo);
            }

            @Override
            public void onPhoneClick() {
                // At most five shares: a count of 5 shows the limit toast, while 4 still opens the
                // contact share page.
                if (sharePresenter.getSharedCount() >= 5) {
                    showToast(getString(R.string.hekanhu_device_has_reach_max_share_number));
                } else {
                    goToShareProtocol(Constant.URI_FAMILY_SHARE_WITH_CONTACT, deviceId);
                }
            }
        });
    }

    private void initView() {
        initTitle(getString(R.string.hekanhu_camera_share));
        viewHint = findViewById(R.id.view_hint);
        btnKnowIt = findViewById(R.id.btn_know_it);

        ryList = findViewById(R.id.ry_device_share);
        ryList.setLayoutManager(new LinearLayoutManager(this));
        // The three dimension resources size the gaps and dividers drawn between list rows.
        DeviceShareItemDecoration itemDecoration = new DeviceShareItemDecoration(this,
                R.dimen.hekanhu_size_10dp,
                R.dimen.hekanhu_size_1dp,
                R.dimen.hekanhu_size_15dp);
        ryList.addItemDecoration(itemDecoration);
        shareAdapter = new DeviceShareAdapterSD(this, displayList, layoutIds);
        ryList.setAdapter(shareAdapter);

        // 显示帮助提示区域
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHint.setVisibility(View.VISIBLE);
                btnKnowIt.setVisibility(View.VISIBLE);
            }
        });
        btnKnowIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHint.setVisibility(View.GONE);
                btnKnowIt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The id travels as the "extra_device_id" extra that initData reads when the intent has no
     * data.
     */
    public static void launchActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceShareActivitySD.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Runs only after the user confirms in the dialog. Every change to the list happens inside the
     * asynchronous callback, so the row stays until the server answers.
     */
    private void onQuitConfirmed(final int position, String deviceId, String shareId, final ShareDeviceInfoSD shareInfo) {
        SDIotManager.getInstance().cancelDeviceShareBatchCall(deviceId, shareId, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult s) {
                // A null result or a nonzero fail flag counts as failure: a toast is shown and
                // nothing local changes.
                if (s == null || s.getFailflag() != 0) {
                    ToastUtil2.showFailToastRes(DeviceShareActivitySD.this, R.string.hekanhu_share_quit_failed, 0);
                    return;
                }

                // Only member shares count toward the limit of five. The count is clamped at zero,
                // so a count of 0 goes to -1 and is stored as 0.
                if (!shareInfo.isOrganization()) {
                    int oldCount = sharePresenter.getSharedCount();
                    oldCount--;
                    if (oldCount <= 0) {
                        oldCount = 0;
                    }
                    sharePresenter.setSharedCount(oldCount);
                }
                // The row is removed by the position captured when the dialog opened, then the
                // whole list is redrawn and the empty state rechecked.
                shareAdapter.removeItem(position);
                shareAdapter.notifyDataSetChanged();
                checkIsEmpty();

                // After the organization share is revoked, the contact entry becomes tappable
                // again.
                if (shareInfo.isOrganization()) {
                    isOrganization = false;
                }

                // 延迟刷新共享设备列表
                AppExecutors.scheduleDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The response is ignored in onSuccess; only issuing the fetch matters. It
                        // runs one second after the revoke.
                        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/share").build();
                        ShareDeviceManager.getInstance()
                                .fetchShareDevices()
                                .compose(new LifecycleComposer.ComposerBuilder().setView(null).build())
                                .subscribe(new BaseObserver<List<SmDeviceShareEntity>>(tag) {

                                    @Override
                                    public void onSuccess(List<SmDeviceShareEntity> response, String message) {
                                    }
                                });
                    }
                }, 1000);
            }
        });
    }

    /**
     * Reloads members only when the returning page reports RESULT_OK with an "extra_result" of
     * "refresh".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("extra_result");
            if (!TextUtils.isEmpty(result) && "refresh".equals(result)) {
                if (sharePresenter != null) {
                    sharePresenter.loadSharedMembers(cameraInfo.getSrcId());
                }
            }
        }
    }

    /**
     * The order of initView, then initData, is required; see initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_device_share);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Disposing the presenter ends its pending member loads along with the page.
        super.onDestroy();
        if (sharePresenter != null) {
            sharePresenter.dispose();
        }
    }

    /**
     * An empty grantResults array counts as a denial, and a denial shows a single-button
     * explanation dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTRACTS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("有读取联系人权限");
            } else {
                Logger.debug("无读取联系人权限");
                Dialog dialog = CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_contact_permission), R.string.hekanhu_common_confirm, null);
                dialog.show();
            }
        }
    }

    /**
     * Reloads the member list each time the page becomes visible, the first time included, because
     * onResume follows onCreate. The share-device fetch comes one second later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sharePresenter != null && cameraInfo != null) {
            sharePresenter.loadSharedMembers(cameraInfo.getSrcId());
            AppExecutors.scheduleDelayed(new Runnable() {
                @Override
                public void run() {
                    ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/share").build();
                    ShareDeviceManager.getInstance()
                            .fetchShareDevices()
                            .compose(new LifecycleComposer.ComposerBuilder().setView(null).build())
                            .subscribe(new BaseObserver<List<SmDeviceShareEntity>>(tag) {

                                @Override
                                public void onSuccess(List<SmDeviceShareEntity> response, String message) {
                                }
                            });
                }
            }, 1000);
        }
    }

    /**
     * Asks for READ_CONTACTS under REQUEST_READ_CONTRACTS_PERMISSION so the result reaches
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        ActivityCompat.requestPermissions(this, permissions, REQUEST_READ_CONTRACTS_PERMISSION);
    }

    /**
     * 弹出提示框
     */
    private void showConfirmDlg(int position, String deviceId, String shareId, ShareDeviceInfoSD shareInfo) {
        // Both ids must be non-empty; otherwise no dialog opens and nothing is revoked.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(shareId)) {
            return;
        }
        // The cancel button has no listener and only closes the dialog. The OK listener is also
        // saved in quitConfirmListener.
        quitConfigDlg = CommonDialogs.createMultiLineConfirmDialog(this,
                getResources().getString(R.string.hekanhu_share_quit_dlg_title), "",
                "", "", "",
                getString(R.string.hardware_cancel), getString(R.string.hekanhu_share_quit_dlg_ok),
                R.color.text_color4, R.color.hekanhu_color_red,
                null, new WeakClickListener(quitConfirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuitConfirmed(position, deviceId, shareId, shareInfo);
                        // Dismissing right after starting the call is fine, because
                        // onQuitConfirmed only issues an asynchronous request.
                        quitConfigDlg.dismiss();
                    }
                }));
        quitConfigDlg.show();

    }

    /**
     * The second button opens the system app-notification settings page. The package name goes
     * under both the older "app_package"/"app_uid" keys and the platform's EXTRA_APP_PACKAGE key,
     * so different Android versions find it.
     */
    private void showNoPermissionDialog() {
        CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_open_contacts_permission), "确定", "前往设置", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到应用的通知设置
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Each of the ShareListView callbacks here forwards straight to the matching BaseActivity
     * helper.
     */
    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showLoadingView(String msg) {
        showLoading(msg);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showToastError(Throwable e) {
        showRequestErrorToast(e);
    }

    /**
     * Does nothing while the adapter is null. The new rows reach the adapter on the main thread,
     * but the flag is recomputed at once on the calling thread.
     */
    @Override
    public void updateSharedList(final List<DeviceShareItemBase> shareInfos) {
        if (shareAdapter != null) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    shareAdapter.setData(shareInfos);
                }
            });
            // isOrganization is recomputed here from the loaded list; it also goes back to false
            // when an organization share is quit in onQuitConfirmed. It decides whether tapping the
            // organization entry is blocked.
            isOrganization = false;
            // Any single organization item is enough to set the flag; a list with none leaves it
            // false.
            for (DeviceShareItemBase item : shareInfos) {
                if (item.isOrganization()) {
                    isOrganization = true;
                }
            }
        }
    }
}
