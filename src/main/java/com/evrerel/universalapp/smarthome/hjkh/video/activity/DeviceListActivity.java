/*
 * Hosts the device list screen. It picks a list type from the launch intent, checks the login
 * state, and reacts to bind-success events posted over EventBus. onCreate registers the activity
 * with the default EventBus. onDestroy unregisters it, disposes pending requests, and releases
 * videoLibrary when it is non-null. When a StringEvent arrives carrying a device ID,
 * checkBackGroundPermission may show a settings dialog, and getBindSuccessGuide fetches channel
 * config and shows an image dialog for each entry whose state is 1. The "sp_name_app" preferences
 * hold the user token and a one-time flag for the permission dialog.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.MiscApi;
import com.evrerel.universalapp.smarthome.event.model.StringEvent;
import com.evrerel.universalapp.smarthome.camera.video.helper.VoiceDeviceChecker;
import com.evrerel.universalapp.smarthome.camera.video.helper.VoiceFileHelper;
import com.evrerel.universalapp.smarthome.camera.video.helper.VoiceSettingsHelper;
import com.evrerel.universalapp.smarthome.sdkinit.SdkInitManager;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareWindowModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareWindowResult;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.LoginStateManager;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeviceListActivity extends BaseActivity {

  private static Logger2 Logger = Logger2.forTag("DeviceListActivity");
  /**
   * Video SDK handle. releaseVideoLib uses it only when it is non-null.
   */
  private SdkInitManager videoLibrary;
  private Fragment deviceListFragment;

  /**
   * Values for the "device.type" extra. type starts as the camera list.
   */
  public static int TYPE_CAMERA_LIST = 0;
  public static int TYPE_CATEYE_DOORBELL_LIST = 1;
  private int type = TYPE_CAMERA_LIST;


  /**
   * Store for "sp_name_app". checkBackGroundPermission reads and writes the "key_show_permission"
   * flag through it.
   */
  private PreferenceStore sharedPreferencesHelper;
  private CompositeDisposable compositeDisposable;
  /**
   * Sends no type extra and no data URI, so onCreate uses TYPE_CAMERA_LIST.
   */
  public static void showActivity(Context context){
    context.startActivity(new Intent(context, DeviceListActivity.class));
  }

  public static void showActivity(Context context,int type) {
    Intent intent = new Intent(context, DeviceListActivity.class);
    intent.putExtra("device.type", type);
    context.startActivity(intent);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as the
   * application context.
   */
  public static void showActivityWithFlag(Context context,int type) {
    Intent intent = new Intent(context, DeviceListActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("device.type", type);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hekanhu_activity_device_list);
    // The extra decides the type unless the launch carries a URI whose path is exactly
    // "/doorbell". That forces TYPE_CATEYE_DOORBELL_LIST. A URI with no path segments leaves the
    // extra's value.
    type = getIntent().getIntExtra("device.type", TYPE_CAMERA_LIST);
    Uri data = getIntent().getData();
    if (data != null && data.getPathSegments() != null && data.getPathSegments().size() > 0) {
      String dataPath = data.getPath();
      if ("/doorbell".equals(dataPath)) {
        type = TYPE_CATEYE_DOORBELL_LIST;
      }
    }
    // Created before EventBus registration, so an event delivered after registering can add its
    // request.
    compositeDisposable = new CompositeDisposable();
    sharedPreferencesHelper = new PreferenceStore(this,"sp_name_app");
    // Paired with the unregister in onDestroy. EventBus keeps a reference to this subscriber until
    // then.
    EventBus.getDefault().register(this);
    checkLoginStatus();
    ActionRouter.getInstance().reportEvent("2537");
    // Initialises StorageDirs with the name "videodemo" and this context. initFileUri later reads
    // the module directory from the same singleton.
    StorageDirs.getInstance().initDirs("videodemo", this);

  }

  private void checkLoginStatus() {
    int loginStatus = LoginStateManager.getInstance().getLoginStatus();
    // status 0 needs no action, 1 is logged in, anything else needs a login
    switch (loginStatus) {
      case 0:
        break;
      case 1:
        // Reads the same "sp_name_app" store as sharedPreferencesHelper, but through the
        // application context. It falls back to "" when the token key is missing.
        String userToken =
                (String) new PreferenceStore(CommonResource.getInstance().getContext(), "sp_name_app").get("key_user_token",
                        "");
        AccountInfo2.getInstance().setUserId(userToken);
        initFragment();
        break;
      default:
        handleLogin();
        break;
    }
  }

  private void initFragment() {
  }

  /**
   * Collects account fields from UserInfo2, this phone's device ID and the literal "ANDROID" into
   * a map, then builds a JSONObject from it.
   */
  private void handleLogin() {
    Map<String, String> registerData = new ArrayMap<>();
    registerData.put("phone", UserInfo2.getInstance().getAccount());
    registerData.put("avatar", UserInfo2.getInstance().getUserName());
    registerData.put("username", UserInfo2.getInstance().getPhoneNumber());
    registerData.put("deviceType", "ANDROID");
    registerData.put("deviceId", CommonUtil.getDeviceId(this));
    registerData.put("passId", UserInfo2.getInstance().getPassId());
    new JSONObject(registerData);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposal happens before unregistering, so no guide request outlives the screen, and the SDK
    // is released last.
    compositeDisposable.dispose();
    EventBus.getDefault().unregister(this);
    releaseVideoLib();
  }

  /**
   * Main-thread subscriber for ConnectEvent. It takes no action.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveConnect(ConnectEvent connectEvent) {
  }

  /**
   * Runs on the main thread for every posted StringEvent, and treats its message as the bound
   * device ID. The permission check runs even when the ID is empty, but the guide request needs a
   * non-empty ID.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBindSuccessEvent(StringEvent event) {
    String macId = event.getMessage();
    Logger.info("receive bindSuccessEvent macId:" + macId);
    checkBackGroundPermission();
    if (!TextUtils.isEmpty(macId)) {
      getBindSuccessGuide(macId);
    }
  }

  /**
   * Acts only on handsets that match one of the two VoiceDeviceChecker checks. On the first call
   * the "key_show_permission" flag, which defaults to true, is set to false and a single-button
   * dialog is used. Later calls get the notice dialog instead. Both confirm actions open settings
   * through VoiceSettingsHelper.
   */
  private void checkBackGroundPermission(){
    if((VoiceDeviceChecker.isXiaomi() || VoiceDeviceChecker.isVivo())){
      Logger.info("小米和vivo手机需要校验是否弹窗");
      Dialog dialog ;
      if ((Boolean) sharedPreferencesHelper.get("key_show_permission", true)) {
        sharedPreferencesHelper.put("key_show_permission", false);
        dialog = CommonDialogs.createSingleButtonDialog(this, getString(R.string.hekanhu_background_permission),
                R.string.hekanhu_set_permission, new CommonDialogs.OnConfirmListener() {
                  @Override
                  public void onConfirm() {
                    VoiceSettingsHelper.getInstance().openSettings();
                  }
                });
      }else{
        dialog = CommonDialogs.createNoticeDialogRes(this, R.string.hekanhu_background_permission, R.string.hekanhu_set_permission, new CommonDialogs.OnConfirmListener() {

          @Override
          public void onConfirm() {
            VoiceSettingsHelper.getInstance().openSettings();
          }

        });
      }
      dialog.show();
    }
  }

  /**
   * Requests channel config for the current account and the bound device. The loader is hidden on
   * success and on error.
   */
  private void getBindSuccessGuide(String macId) {
    showLoading("");
    compositeDisposable.add(ApiClient.create().createService(MiscApi.class)
            .getCameraChannelInfo(UserInfo2.getInstance().getAccount(),macId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<ShareWindowResult>() {
              @Override
              public void onNext(ShareWindowResult shareWindowResult) {
                hideLoading();
                // Only code 0 is acted on. Any other code ends after hiding the loader.
                if (shareWindowResult.getCode() == 0) {
                  List<ShareWindowModel> shareWindowModels = shareWindowResult.getChannelConfig();
                  if (shareWindowModels != null && shareWindowModels.size() > 0) {
                    // Iterates from the last entry to the first and shows a separate dialog for
                    // each entry with state 1. For example, states [1, 0, 1] show dialogs for
                    // index 2, then index 0.
                    for (int i = shareWindowModels.size() - 1; i >= 0; i--) {
                      ShareWindowModel model = shareWindowModels.get(i);
                      if (model != null && model.getState()==1) {
                        // This listener does nothing, so tapping the image only dismisses, through
                        // getShareDialog's handler.
                        Dialog dialog = getShareDialog(DeviceListActivity.this, model, new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                          }
                        });
                        dialog.show();
                      }
                    }
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                hideLoading();
                Logger.error("shareWindowResult error : " + e.getMessage());
              }

              @Override
              public void onComplete() {
              }
            }));
  }

  /**
   * Builds a cancelable dialog and loads model.getImage() into its image view with Glide. Tapping
   * the image calls clickListener when it is non-null and then dismisses; the close icon only
   * dismisses. The caller is responsible for showing the dialog.
   */
  private Dialog getShareDialog(final Activity activity, ShareWindowModel model, final View.OnClickListener clickListener) {

    final Dialog dialog = new Dialog(activity, R.style.HkhTheme_CustomDialog);

    LayoutInflater inflater = LayoutInflater.from(activity);
    View shareView = inflater.inflate(R.layout.hekanhu_dialog_popupwindow, null);
    dialog.setContentView(shareView);
    ImageView ivImage = shareView.findViewById(R.id.iv_image);
    ImageView ivClose = shareView.findViewById(R.id.iv_close);
    Glide.with(activity).load(model.getImage()).into(ivImage);
    ivImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (clickListener != null) {
          clickListener.onClick(view);
        }
        dialog.dismiss();
      }
    });
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.setCancelable(true);
    return dialog;
  }


  private void initFileUri() {
    // Passes the absolute path of the StorageDirs module directory, which onCreate set up, to
    // VoiceFileHelper along with this context.
    VoiceFileHelper.init(StorageDirs.getInstance().getModuleDir().getAbsolutePath(), this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onBackPressed() {
    // Back finishes this screen directly.
    finish();
  }

  public void releaseVideoLib() {
    // The null check lets this run when no SDK handle was ever assigned.
    if (videoLibrary != null) {
      videoLibrary.uninitSdk();
    }
  }

}
