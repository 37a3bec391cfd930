/*
 * Test screen that initializes the SDK, then wires each button to one SDK feature. Most buttons
 * open an SDK screen through a VIEW intent whose URI is preUrl plus a route path. The others call
 * SdkSmartGuide or LoginManager directly. Login results and bind-device broadcasts are reported
 * with toasts. The local receiver is registered at the end of onCreate and unregistered in
 * onDestroy, so both calls must stay paired on the same localBroadcastManager and localReceiver.
 */
package cn.dorvonor.sme.assistant.hejiaqin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.LoginManager;
import com.evrerel.universalapp.sdk.SDKConfiguration;
import com.evrerel.universalapp.sdk.SdkSmartGuide;

public class ZtSdkWithDeviceTestActivity extends AppCompatActivity {
  private EditText editText;
  private Button loginButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Debug text is built but not output
    new StringBuilder().append("onCreate: ").append(MyDeviceActivity.class);
    // The SDK is initialized before any click handler is installed, so no handler can reach
    // SdkSmartGuide or LoginManager before initialization.
    initHeJiaQin();
    preUrl = getPackageName() + "://hejiaqinsdk";
    new StringBuilder().append("包版本：").append(SdkSmartGuide.getCurrentAarVersionCode());

    setContentView(R.layout.activity_sdk_device_main);
    editText = (EditText) findViewById(R.id.edit_phone);
    editText.requestFocus();
    loginButton = (Button) findViewById(R.id.bt_login);
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String username = "13000000000";
        String token = "YOUR_LOGIN_TOKEN";
        // The login result arrives through the callback: onFailed shows the message the SDK
        // supplies in a long toast, and onSuccess shows "Success".
        LoginManager.getInstance().login(username, token, new LoginCallback() {
          @Override
          public void onFailed(String code, String message) {
            Toast.makeText(ZtSdkWithDeviceTestActivity.this, message, Toast.LENGTH_LONG).show();
          }

          @Override
          public void onSuccess() {
            Toast.makeText(ZtSdkWithDeviceTestActivity.this, "Success", Toast.LENGTH_LONG).show();
          }
        });

      }
    });

    findViewById(R.id.bt_gateway_home).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYNetwork");
      }
    });

    findViewById(R.id.bt_gateway_signal).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYWifiStrengthDetect");
      }
    });

    findViewById(R.id.bt_gateway_speed).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Java does not expand ${token}, so launchHYWebView receives this text exactly as written.
        String url = "http://home.example:8017/gdOrderAPP/index.html#/?token=${token}";
        SdkSmartGuide.launchHYWebView(ZtSdkWithDeviceTestActivity.this, url);
      }
    });

    findViewById(R.id.bt_smart_1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // One click does two things: it starts the device-home screen, then issues a device
        // request. Navigation does not wait for the request.
        startActivityByUri(preUrl + "/HYSmartDeviceHome");

        SdkSmartGuide.requestDevices(new SmCallBackListener() {
          @Override
          public void onSuccess(String id, Object data) {

          }

          @Override
          public void onFailure(String id, Object data) {

          }
        });
      }
    });

    findViewById(R.id.bt_smart_2).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYAddDevices");
      }
    });

    findViewById(R.id.bt_smart_3).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/pushToHYMall");
      }
    });

    findViewById(R.id.bt_smart_4).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Route parameters are passed as a query string on the URI, so the target screen reads
        // deviceType and deviceId from the intent data.
        startActivityByUri(preUrl + "/HYControlDevice?deviceType=XXX&deviceId=XXX");
      }
    });

    findViewById(R.id.bt_smart_5).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYBindDevice?deviceType=829004");
      }
    });

    findViewById(R.id.bt_smart_6).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/pushToHYMallProductDetail?productId=XXX");
      }
    });

    findViewById(R.id.bt_smart_7).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Ends the SDK session directly, without an intent; nothing is shown to the user
        // afterwards.
        LoginManager.getInstance().sdkLogout();
      }
    });

    findViewById(R.id.bt_smart_8).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYApGroup");
      }
    });

    findViewById(R.id.bt_smart_9).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYHEJIAGUHUA");
      }
    });

    findViewById(R.id.bt_smart_10).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Query-style string whose target names the same route that the bt_smart_5 button opens by
        // URI.
        String param = "target=HYBindDevice&deviceType=XXX&deviceId=XXX&productId=XXX";
        SdkSmartGuide.launchHYPushNotification(ZtSdkWithDeviceTestActivity.this, param);
      }
    });

    findViewById(R.id.bt_smart_11).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String eventsUrl;
        // The constant comes first in the comparison, so a null BUILD_TYPE falls through to the
        // else branch instead of throwing.
        if ("release_xianshang".equals(SDKConfiguration.BUILD_TYPE)) { //正式线上
          eventsUrl = "https://video.hjq.komect.com/hjgh/hjghappactive/cmcc?mfgId=cmcc&userId=cmcc_user&appType=cmcc&phone=${phoneNum}";
        } else {
          eventsUrl = "https://devhjgh.komect.com:30443/hjgh/hjghappactive/cmcc?mfgId=cmcc&userId=cmcc_user&appType=cmcc&phone=${phoneNum}";
        }
        SdkSmartGuide.launchHYWebView(ZtSdkWithDeviceTestActivity.this, eventsUrl);
      }
    });
    findViewById(R.id.bt_smart_12).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SdkSmartGuide.launchHYBindDeviceWithUrl(ZtSdkWithDeviceTestActivity.this, "");
      }
    });

    findViewById(R.id.bt_smart_13).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SdkSmartGuide.launchHYBindDeviceWithCmei(ZtSdkWithDeviceTestActivity.this, "11000108");
      }
    });


    //扫描附近设备
    findViewById(R.id.bt_scan_nearby_device).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYScanNearbyDevice");
      }
    });

    findViewById(R.id.bt_scan_device).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYScanDevice");
      }
    });

    //我的小区
    findViewById(R.id.bt_my_village).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityByUri(preUrl + "/HYMyVillage");
      }
    });

    //本地广播
    localBroadcastManager = LocalBroadcastManager.getInstance(this);
    intentFilter = new IntentFilter();
    intentFilter.addAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
    localReceiver = new LocalReceiver();
    localBroadcastManager.registerReceiver(localReceiver, intentFilter);


  }

  /**
   * Held as fields so that onDestroy can unregister the exact receiver instance registered in
   * onCreate.
   */
  private IntentFilter intentFilter;
  private LocalReceiver localReceiver;
  private String preUrl;
  private LocalBroadcastManager localBroadcastManager;

  /**
   * Non-static inner class with a private constructor, so only this activity creates it.
   */
  public class LocalReceiver extends BroadcastReceiver {
    private LocalReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

      // Checking for null first prevents a NullPointerException from equals on an action-less
      // intent.
      if (intent.getAction() != null) {
        if (intent.getAction().equals("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED")) {
          String deviceID = intent.getStringExtra("device.id");
          // A missing type extra yields 0. A missing device.id yields null, which the toast prints
          // as "null".
          int deviceTypeID = intent.getIntExtra("device.type.id", 0);
          Toast.makeText(context, "收到本地广播deviceID:" + deviceID + ",deviceTypeID:" + deviceTypeID, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering here pairs with the registration at the end of onCreate; skipping it would
    // leave the receiver holding this destroyed activity.
    localBroadcastManager.unregisterReceiver(localReceiver);

  }

  /**
   * Builds an ACTION_VIEW intent for the parsed URI; Android picks the activity whose intent
   * filter matches the scheme, host and path. If none matches, startActivity throws
   * ActivityNotFoundException. setFlags replaces all flags with FLAG_ACTIVITY_NEW_TASK.
   */
  public void startActivityByUri(String url) {
    Uri uri = Uri.parse(url);
    Intent data = new Intent();
    data.setAction(Intent.ACTION_VIEW);
    data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    data.setData(uri);
    startActivity(data);
  }

  private void initHeJiaQin() {
    // Initialization is given the Application object, not this activity, so it is tied to the
    // process rather than to this screen's lifecycle.
    SDKApplication.init(getApplication());
  }


  /**
   * Only delegates to the superclass; nothing is started here.
   */
  @Override
  public void onStart() {
    super.onStart();
  }


  /**
   * Only delegates to the superclass; the broadcast receiver stays registered until onDestroy.
   */
  @Override
  public void onStop() {
    super.onStop();

  }
}
