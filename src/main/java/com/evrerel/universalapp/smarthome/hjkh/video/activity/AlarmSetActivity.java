/*
 * Hosts the alarm-detection settings screen for one device. It reads a detection type, a device id
 * and a message-service flag from the launching Intent, which showActivity builds, then adds the
 * matching settings fragment to the container and sets the title. When an AlarmTypeFragment is
 * visible, the save button wraps that fragment's JSON under the detection type key and posts it
 * through AlarmConfigService. On success it hides the save button and pops the back stack. The
 * back button behaves differently depending on which fragment is visible, and pending requests are
 * held in a CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AlarmTypeFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.CryAlarmFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.FamilyAlarmFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.MoveAlarmFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.StrangerAlarmFragment;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AlarmSetActivity extends BaseActivity {
  /**
   * Logs whether the alarm config request succeeded or failed.
   */
  private static com.evrerel.universalapp.util.Logger2 Logger = com.evrerel.universalapp.util.Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
  /**
   * These four values serve two purposes: they are the DETECTION_TYPE extra, and they become the
   * top-level key of the JSON body that the save button sends.
   */
  public static final String STRANGER_TYPE = "StrangerDetection";
  public static final String MOVE_TYPE = "MoveDetection";
  public static final String FAMILY_TYPE = "GroupMemberDetect";
  public static final String CRY_TYPE = "CryVoiceDetect";


  /**
   * Intent extra keys; showActivity writes them and initData reads them, so both must use the same
   * constants.
   */
  public static final String DETECTION_TYPE = "detection_type";
  public static final String DEVICE_ID = "device_id";
  public static final String HAS_MSG_SERVICE = "has_msg_service";

  public ImageView iv_back;


  public TextView tv_title;

  public TextView tv_save;

  public RelativeLayout container;

  public FragmentManager fragmentManager;


  public String fromType;
  public String deviceId;
  private boolean hasMsgService = false;

  /**
   * Collects the subscriptions made by saveConfig; it is created in initData and disposed in
   * onDestroy.
   */
  private CompositeDisposable mDisposable;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hekanhu_activity_alarm_set);
    // initView must run first, because initData uses fragmentManager and tv_title, which initView
    // assigns.
    initView();
    initData();
  }

  private void initData() {
    mDisposable = new CompositeDisposable();

    fromType = getIntent().getStringExtra(DETECTION_TYPE);
    deviceId = getIntent().getStringExtra(DEVICE_ID);
    hasMsgService = getIntent().getBooleanExtra(HAS_MSG_SERVICE, false);
    // An empty title makes setTitile pick the title from fromType.
    setTitile("");
    if (fragmentManager.findFragmentById(R.id.container) != null) {
      // A fragment restored with the activity already fills the container.
      return;
    }
    // A type outside the four constants matches no case, so no fragment is added and the container
    // stays empty.
    switch (fromType) {
      case STRANGER_TYPE:
        fragmentManager.beginTransaction().add(R.id.container, StrangerAlarmFragment.newInstance(deviceId, hasMsgService)).commit();
        break;
      case MOVE_TYPE:
        fragmentManager.beginTransaction().add(R.id.container, MoveAlarmFragment.newInstance(deviceId, hasMsgService)).commit();
        break;
      case FAMILY_TYPE:
        fragmentManager.beginTransaction().add(R.id.container, FamilyAlarmFragment.newInstance(deviceId, hasMsgService)).commit();
        break;
      case CRY_TYPE:
        fragmentManager.beginTransaction().add(R.id.container, CryAlarmFragment.newInstance(deviceId, hasMsgService)).commit();
        break;
    }
  }

  private void initView() {
    iv_back = findViewById(R.id.iv_back);
    tv_title = findViewById(R.id.tv_title);
    tv_save = findViewById(R.id.tv_save);
    container = findViewById(R.id.container);
    fragmentManager = getSupportFragmentManager();


    // The back arrow goes through onBackPressed, so it follows the same fragment-dependent rules
    // as the system back key.
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    tv_save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Saving depends on the fragment returned by getVisibleFragment; any other fragment makes
        // this click do nothing.
        Fragment fragment = getVisibleFragment(fragmentManager);
        if (fragment instanceof AlarmTypeFragment) {
          try {
            showLoading("");
            JSONObject jsonObject = new JSONObject();
            final AlarmTypeFragment alarmTypeFragment = (AlarmTypeFragment) fragment;
            // For example, with fromType MoveDetection the body becomes {"MoveDetection": <the
            // fragment's object>}.
            jsonObject.put(fromType, alarmTypeFragment.getJsonObject());
            // needBack is true, so a successful save hides this button and returns from the type
            // screen.
            saveConfig(jsonObject,true) ;
          } catch (Exception e) {
            // Closes the loading indicator opened above when building the JSON throws, because no
            // request was sent to close it.
            hideLoading();
            e.printStackTrace();
          }
        }else if(fragment instanceof CryAlarmFragment){
          final CryAlarmFragment cryAlarmFragment = (CryAlarmFragment) fragment;
          // The cry fragment saves its own settings, so no request is sent from here.
          cryAlarmFragment.setCryMusicClock();
        }
      }
    });
  }

  private void setTitile(String title) {
    // A non-empty title overrides the per-type default.
    if (!TextUtils.isEmpty(title)) {
      tv_title.setText(title);
      return;
    }
    switch (fromType) {
      case STRANGER_TYPE:
        tv_title.setText("陌生人侦测");
        break;
      case MOVE_TYPE:
        tv_title.setText("移动侦测");
        break;
      case FAMILY_TYPE:
        tv_title.setText("家人回家侦测");
        break;
      case CRY_TYPE:
        tv_title.setText("哭声侦测");
        break;
    }
  }


  @Override
  public void onDestroy() {
    // Disposing cancels any pending request so its callbacks do not touch views after the activity
    // is gone.
    mDisposable.dispose();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    Fragment fragment = getVisibleFragment(fragmentManager);
    //从选择类型界面返回到设置界面
    if (fragment instanceof AlarmTypeFragment) {
      // The save button is hidden before returning from the type screen to the settings screen.
      setSaveVisibility(false);
      fragmentManager.popBackStack();
    }
    //哭声设置界面,如果存在保存按钮,返回时警告
    else if (fragment instanceof CryAlarmFragment
        && tv_save.getVisibility()== View.VISIBLE) {
      // The confirm listener finishes the activity and discards the unsaved cry settings.
      CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_sure_to_abandon_modification), "取消", "确定", null, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      }).show();
    }
    //其他直接返回界面
    else {
      finish();
    }
  }



  /**
   * 跳转界面
   * @param context
   * @param detectionType 界面类型
   * @param deviceId
   * @param hasMsgService
   */
  public static void showActivity(Context context,
                                  String detectionType, String deviceId, Boolean hasMsgService) {
    // The three extras set here are the only inputs that initData reads.
    Intent intent = new Intent(context, AlarmSetActivity.class);
    intent.putExtra(DETECTION_TYPE, detectionType);
    intent.putExtra(DEVICE_ID, deviceId);
    intent.putExtra(HAS_MSG_SERVICE, hasMsgService);
    context.startActivity(intent);
  }


  /**
   * 提交设置的修改信息
   * @param jsonObject
   */
  public void saveConfig(JSONObject jsonObject,final   boolean needBack) {
    // The JSON is sent as a UTF-8 application/json request body.
    final RequestBody batterBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

    // The request runs on the io scheduler and delivers results on the main thread, so the
    // callbacks can update views.
    mDisposable.add(ApiClient.create().createService(AlarmConfigService.class)
        .setAlarmConfig(deviceId, batterBody)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<InnerBaseResult>() {
          @Override
          public void onNext(InnerBaseResult innerBaseResult) {
            hideLoading();
            // A code of 0 counts as success; any other code shows the request-error toast and
            // leaves the screen unchanged.
            if (innerBaseResult.getCode() == 0) {
              Logger.info("setAlarmConfig success");
              // Only saves that come from the type screen ask to go back.
              if(needBack){
                tv_save.setVisibility(View.GONE);
                fragmentManager.popBackStack();
              }


            } else {
              showToast(getString(R.string.hekanhu_request_error));
              Logger.d("setAlarmConfig fail");
            }
          }

          @Override
          public void onError(Throwable e) {
            // Every response path closes the loading indicator opened by the save click.
            hideLoading();
            Logger.d("setAlarmConfig fail:" + e.toString());
            showRequestErrorToast(e);
          }

          @Override
          public void onComplete() {

          }
        }));
  }

  /**
   * 控制是否显示保存按钮
   */
  public void setSaveVisibility(boolean visible) {
    // GONE also removes the button from the layout instead of just hiding it.
    tv_save.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
