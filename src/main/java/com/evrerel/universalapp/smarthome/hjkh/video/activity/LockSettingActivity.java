/*
 * Shows the settings of one smart lock, chosen by the device id passed in the launching intent,
 * and fills in its name, id, model, signal, battery and firmware fields from server requests.
 * onCreate reads the id, looks up the bound device model and creates the shared
 * CompositeDisposable. Each onResume issues the lock-info, station-power and firmware requests,
 * and their observers either write values into the views or put a loading-dot icon beside the
 * field. A lock-info reply with code 3006 starts a 3-second poll of lock and firmware info, and a
 * successful lock-info reply stops it. onPause drops the poll and pending requests, and onDestroy
 * disposes both.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.LockCameraElectricEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.LockInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LockSettingActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Request code that onActivityResult accepts but takes no action for.
   */
  public static final int REQ_REFRESH_UI = 0x01;

  /**
   * Request code for the name-edit screen; its RESULT_OK data carries the new name under
   * "intent_device_name".
   */
  private static final int REQUEST_REFRESH_DEVICE_INFO = 0x11;
  private static Logger2 Logger = Logger2.getLogger("LockSettingActivityLogger");
  private RelativeLayout rlLockName;
  private TextView tvLockName;
  private TextView tvMacId;
  private TextView tvMacModel;
  private Button btnCopy;
  private TextView tvSignalIntensity;
  private TextView tvLockBattery;
  private TextView tvCameraBattery;
  private TextView tvFirmVersion;
  private RelativeLayout rlFirmVersion;
  private ImageView ivHasNewFirm;
  private RelativeLayout rlCatEyeBattery;
  /**
   * Holds every in-flight request. onPause clears it, so it can still take requests after
   * onResume. onDestroy disposes it, and after that RxJava disposes anything added at once.
   */
  private CompositeDisposable mDisposable;
  private String macId;
  private String macName;
  private BindedDeviceModel deviceModel;
  private FirmWare firmWare;
  /**
   * Set only by a successful firmware reply; when true, tapping the firmware row shows a toast
   * instead of opening the update screen.
   */
  private boolean isNewestVersion = false;
  /**
   * The current polling subscription, or null before the first poll; it is never reset to null
   * after being disposed.
   */
  private Disposable refreshDispose;

  /**
   * The id is put under "extra_device_id", the same key onCreate reads.
   */
  public static void showActivity(Context context, String macId) {
    Intent intent = new Intent(context, LockSettingActivity.class);
    intent.putExtra("extra_device_id", macId);
    context.startActivity(intent);
  }

  /**
   * 开始轮询设备信息的 API
   */
  private void beginRefreshData() {
    // Cancels first so that only one interval runs. Each polled 3006 reply calls this again, so
    // the old interval is dropped and the next tick comes 3 s after that reply.
    cancelRefreshData();
    // The first tick comes 3 s after subscribing, then every 3 s. Each tick reloads both lock info
    // and firmware info. Polling stops on a successful lock-info response, in onPause or in
    // onDestroy.
    refreshDispose = Observable.interval(3L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            Logger.debug("开始轮询设备信息");
            getLockInfo();
            getFirmInfo();
          }
        });
  }

  private void cancelRefreshData() {
    // Disposing an already disposed subscription does nothing, so this is harmless to call
    // repeatedly from onPause, onDestroy and successful replies.
    if (refreshDispose != null) {
      refreshDispose.dispose();
    }
  }

  private void getFirmInfo() {
    // Asks for firmware info with the region "cn". Code "0" fills the version field, "3006" marks
    // it offline, and any other code leaves the views unchanged apart from hiding the loading
    // indicator.
    mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
        .getFirmwareVersion(macId, "cn")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<FirmWareResult>() {
          @Override public void onNext(FirmWareResult firmWareResult) {
            Logger.debug("getFirmInfo:" + firmWareResult);
            if (firmWareResult.getCode().equals("0")) {
              Logger.debug(firmWareResult.toString());
              firmWare = firmWareResult.getData();
              tvFirmVersion.setText(firmWare.getCurrent_version());
              // Removes the loading dot that handleOfflineUI may have put there earlier.
              tvFirmVersion.setCompoundDrawables(null, null, null, null);
              // Status "2" is treated as up to date and hides the new-firmware icon; every other
              // status shows it.
              if (firmWare.getUpdate_status().equals("2")) {
                isNewestVersion = true;
                ivHasNewFirm.setVisibility(View.INVISIBLE);
              } else {
                ivHasNewFirm.setVisibility(View.VISIBLE);
                isNewestVersion = false;
              }
            } else if (firmWareResult.getCode().equals("3006")) {
              Logger.debug("获取固件信息失败：" + firmWareResult.getMessage());
              handleOfflineUI();
            }
            // Runs for every code, so the loading indicator is hidden even when the reply is
            // neither success nor offline.
            hideLoading();
          }

          @Override public void onError(Throwable e) {
            Logger.error(e.toString());
            hideLoading();
            showNetworkErrorToast(e);
            handleOfflineUI();
          }

          @Override public void onComplete() {

          }
        })
    );
  }

  /**
   * 获取锁和可视猫眼相关的电量信息
   */
  private void getLockCameraElectric() {
    // Returns without sending a request if the disposable container has not been created yet.
    if (mDisposable == null) {
      return;
    }
    mDisposable.add(ApiClient.create().createService(LockApi.class)
        .getStationPower(macId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Result<LockCameraElectricEntity>>() {
          @Override public void onNext(Result<LockCameraElectricEntity> result) {
            Logger.debug("getLockCameraElectric:" + result);
            // Only code 0 with data counts as success; any other reply shows the loading dot
            // beside the camera battery.
            if (result.getCode() == 0 && result.getData() != null) {
              LockCameraElectricEntity entity = result.getData();
              // "%s%%" appends a literal percent sign, so a value of 85 is shown as "85%".
              tvCameraBattery.setText(String.format("%s%%", entity.getElectricity_value()));
              tvCameraBattery.setCompoundDrawables(null, null, null, null);
            } else {
              handleNoCameraBatteryUI();
            }
          }

          @Override public void onError(Throwable e) {
            Logger.error(e.toString());
            handleNoCameraBatteryUI();
            showNetworkErrorToast(e);
          }

          @Override public void onComplete() {

          }
        }));

  }

  /**
   * 获取门锁相关基本信息
   */
  private void getLockInfo() {
    // Same guard as the battery request: no container, no request.
    if (mDisposable == null) {
      return;
    }
    mDisposable.add(ApiClient.create().createService(LockApi.class)
        .getLockInfo(macId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<Result<LockInfoEntity>>() {
          @Override public void onNext(Result<LockInfoEntity> result) {
            Logger.debug("getLockInfo:" + result);
            if (result.getCode() == 0 && result.getData() != null) {
              // A successful reply ends polling, because the lock is now online.
              cancelRefreshData();
              LockInfoEntity info = result.getData();
              String signalStr;
              // Signal is bucketed: 0–30 is weak, 31–60 is middle and above 60 is strong. For
              // example, 45 fails the first test and passes the second, giving "middle".
              if (info.getSignal_strength() <= 30) {
                signalStr = getString(R.string.hekanhu_lock_intensity_weak);
              } else if (info.getSignal_strength() <= 60) {
                signalStr = getString(R.string.hekanhu_lock_intensity_middle);
              } else {
                signalStr = getString(R.string.hekanhu_lock_intensity_strong);
              }

              tvSignalIntensity.setText(signalStr);
              tvSignalIntensity.setCompoundDrawables(null, null, null, null);
              tvLockBattery.setText(String.format("%s%%", String.valueOf(info.getElectric())));
              tvLockBattery.setCompoundDrawables(null, null, null, null);
            } else if (result.getCode() == 3006) {
              Logger.debug("门锁不在线，需要轮询信息直到上线");
              handleNoDataUI();
              beginRefreshData();
            }
          }

          @Override public void onError(Throwable e) {
            Logger.error(e.toString());
            handleNoDataUI();
            showNetworkErrorToast(e);
          }

          @Override public void onComplete() {

          }
        }));
  }

  private void handleNoCameraBatteryUI() {
    // setCompoundDrawables draws a drawable only within its own bounds, so the bounds must be set
    // to its size first, or the icon would not show.
    Drawable d = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    tvCameraBattery.setCompoundDrawables(null, null, d, null);
  }

  /**
   * 未获取到数据时的 UI 处理
   */
  private void handleNoDataUI() {
    // The one drawable instance is placed on both the signal and the lock-battery fields.
    Drawable d = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    tvSignalIntensity.setCompoundDrawables(null, null, d, null);
    tvLockBattery.setCompoundDrawables(null, null, d, null);
  }

  private void handleOfflineUI() {
    Drawable d = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    tvFirmVersion.setCompoundDrawables(null, null, d, null);
  }

  private void initView() {
    rlLockName = findViewById(R.id.rl_lock_name);
    tvLockName = findViewById(R.id.tv_lock_name);
    tvMacId = findViewById(R.id.tv_mac_id);
    tvMacModel = findViewById(R.id.tv_mac_model);
    btnCopy = findViewById(R.id.btn_copy);
    tvSignalIntensity = findViewById(R.id.tv_signal_intensity);
    tvLockBattery = findViewById(R.id.tv_lock_battery);
    tvCameraBattery = findViewById(R.id.tv_camera_battery);
    rlFirmVersion = findViewById(R.id.rl_firmware_version);
    tvFirmVersion = findViewById(R.id.tv_firmware_version);
    ivHasNewFirm = findViewById(R.id.iv_new_firm);
    rlCatEyeBattery = findViewById(R.id.rl_camera_battery);

    // The copy button copies this text, so the clipboard receives the device id shown here.
    tvMacId.setText(macId);
    initTitle(getString(R.string.hekanhu_device_setting));

    // The device model may be null when the id is not found. Name, model and camera-battery
    // visibility are then left at their layout defaults.
    if (this.deviceModel != null) {
      this.macName = deviceModel.getDeviceName();
      tvLockName.setText(deviceModel.getDeviceName());
      tvMacModel.setText(String.valueOf(deviceModel.getMacModel()));
      // The camera-battery row is hidden for the L6_Pro model. onResume still requests station
      // power for every model.
      rlCatEyeBattery.setVisibility(deviceModel.getMacModel().equals(MacModel.L6_Pro) ? View.GONE : View.VISIBLE);
    }

    rlLockName.setOnClickListener(this);
    btnCopy.setOnClickListener(this);
    rlFirmVersion.setOnClickListener(this);
  }

  private void refreshMacName(String name) {
    tvLockName.setText(name);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQ_REFRESH_UI) {
      // Nothing to refresh for this request.
    } else if (requestCode == REQUEST_REFRESH_DEVICE_INFO) {
      if (resultCode == Activity.RESULT_OK) {
        // macName is kept so that a later tap on the name row passes the updated name to the edit
        // screen.
        this.macName = data.getStringExtra("intent_device_name");
        refreshMacName(macName);
      }
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.rl_lock_name) {
      // 修改门锁名
      Intent intent = new Intent(this, EditDeviceNameActivity.class);
      // The edit screen is given the device id under "intent_device_id" and the current name under
      // "extra_device_name"; its answer arrives in onActivityResult.
      intent.putExtra("intent_device_id", macId);
      intent.putExtra("extra_device_name", macName);
      startActivityForResult(intent, REQUEST_REFRESH_DEVICE_INFO);
    } else if (id == R.id.btn_copy) {
      // 复制设备编号到剪切板中
      ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("", tvMacId.getText());
      if (clipboard != null) {
        clipboard.setPrimaryClip(clip);
      }
      showToast(getString(R.string.hekanhu_copy_success));
    } else if (id == R.id.rl_firmware_version) {
      // 更新固件
      if (firmWare == null) {
        return;
      }
      if (isNewestVersion) {
        showToast(getString(R.string.hekanhu_already_newest_version));
        return;
      }
      FirmwareVersionActivity.StartFirmwareVersionActivity(this, macId, firmWare);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hekanhu_activity_lock_setting);

    macId = getIntent().getStringExtra("extra_device_id");
    // Must run before initView, which reads deviceModel and macId.
    deviceModel = DeviceManager.getInstance().findDeviceInAll(macId);
    // Created here, before onResume, so the null guards in the request methods pass during normal
    // use.
    mDisposable = new CompositeDisposable();

    initView();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Disposing cancels all pending requests, so their observers no longer update views after
    // destruction.
    mDisposable.dispose();
    cancelRefreshData();
  }

  @Override public void onPause() {
    super.onPause();
    // Polling and pending requests are dropped while hidden; onResume requests everything again
    // and restarts polling if the lock is still offline.
    cancelRefreshData();
    // clear() cancels the requests but keeps the container usable, unlike the dispose() in
    // onDestroy.
    mDisposable.clear();
  }

  @Override public void onResume() {
    super.onResume();
    // 1. 获取门锁基本信息
    // 2. 获取门锁和猫眼相关电池信息
    // 3. 获取最新固件信息
    getLockInfo();
    getLockCameraElectric();
    getFirmInfo();
  }
}
