package cmcc.ueprob.test;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.test.utils.EventUtil;

import com.cmcc.tracesdk.client.TraceSDK;
import com.cmcc.tracesdk.log.SDKLogger;
import com.v2.nhe.R;

import java.util.ArrayList;
import java.util.List;

public class TraceTestMainActivity extends BaseActivity implements View.OnClickListener {
    public Context context = null;
    
	public TextView loginNameText = null;
	public Button lifeCycleButton = null;
	public Button simpleEventButton = null;
	public Button paramEventButton = null;
	public Button paramsEventButton = null;
	public Button extraParamsEventButton = null;
	public Button reportInstalledAppsButton = null;
	public Button flushButton = null;
	public Button exitButton = null;
	public Button doNothingButton = null;
	public Button clearUserIdButton = null;
	
	public Button hostLocationButton = null;
	public Button jsWebViewButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace_test_main);
		
		context = getApplicationContext();
		
		bindViews();
		
		SDKLogger.w("TraceTestMainActivity", "onCreate");
	}
	
	public final void bindViews() {
		
		setTitle(getString(R.string.mainPageTitle).toString());
		
		String loginName = getIntent().getExtras().getString("loginName");
		
		loginNameText = (TextView)findViewById(R.id.login_name_text);
		loginNameText.setText(getString(R.string.loginNamePattern, loginName));
		
		jsWebViewButton = (Button)findViewById(R.id.js_web_view_button);
		jsWebViewButton.setOnClickListener(this);
		
		lifeCycleButton = (Button)findViewById(R.id.life_cycle_button);
		lifeCycleButton.setOnClickListener(this);
		
		simpleEventButton = (Button)findViewById(R.id.simple_event_button);
		simpleEventButton.setOnClickListener(this);
		
		paramEventButton = (Button)findViewById(R.id.param_event_button);
		paramEventButton.setOnClickListener(this);
		
		paramsEventButton = (Button)findViewById(R.id.params_event_button);
		paramsEventButton.setOnClickListener(this);
		
		extraParamsEventButton = (Button)findViewById(R.id.extra_params_event_button);
		extraParamsEventButton.setOnClickListener(this);
		
		hostLocationButton = (Button)findViewById(R.id.host_location_button);
		hostLocationButton.setOnClickListener(this);
		
		reportInstalledAppsButton = (Button)findViewById(R.id.report_installed_apps_button);
		reportInstalledAppsButton.setOnClickListener(this);
		
		flushButton = (Button)findViewById(R.id.flush_button);
		flushButton.setOnClickListener(this);
		
		exitButton  = (Button)findViewById(R.id.exit_button);
		exitButton.setOnClickListener(this);
		
		doNothingButton = (Button)findViewById(R.id.do_nothing_button);
		doNothingButton.setOnClickListener(this);
		
		clearUserIdButton = (Button)findViewById(R.id.clear_user_id_button);
		clearUserIdButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.js_web_view_button:
			openJsWebView();
			break;
		case R.id.life_cycle_button:
			openLifeCycleActivity();
			break;
		case R.id.simple_event_button:
			trackSimpleEvent();
			break;
		case R.id.param_event_button:
			trackEventWithParam();
			break;
		case R.id.params_event_button:
			trackEventWithParams();
			break;
		case R.id.extra_params_event_button:
			trackEventWithExtraParams();
			break;
		case R.id.host_location_button:
			trackHostLocation();
			break;
		case R.id.flush_button:
			flushEvents();
			break;
		case R.id.report_installed_apps_button:
			reportInstalledPackages();
			break;
		case R.id.exit_button:
			exitApp();
			break;
		case R.id.do_nothing_button:
			doNothing();
			break;
		case R.id.clear_user_id_button:
			clearUserId();
			break;
		default:
			break;
		}
		
	}
	
	public final void trackButtonClick(String data) {
		TraceSDK.onEvent(context, "button_click", data, 1);
	}
	
	public final void clearUserId() {
		TraceSDK.onUserID(this, "");
	}
	
	public final void doNothing() {
	}
	
	public final void exitApp() {
		String eventString = exitButton.getText().toString();
		trackButtonClick(eventString);
		
		System.exit(0);
	}
	
	public final void reportInstalledPackages() {
		
	    PackageManager pm = getPackageManager();
		if(pm != null) {
		    List<PackageInfo> packages = pm.getInstalledPackages(0);
		    List<String> packageNameList = new ArrayList<String>();
		    for(int i = 0; i < packages.size(); i++) {
		        PackageInfo info = packages.get(i);
		        if(info != null) {
		            packageNameList.add(info.packageName);
		        }
		    }
		    TraceSDK.onEvent(this, packageNameList);
		}
	}
	
	public final void flushEvents() {
		flushButton = (Button)findViewById(R.id.flush_button);
		TraceSDK.flush(this);
	}
	
	public final void trackSimpleEvent() {
		TraceSDK.onEvent(this, EventUtil.generateEventId());
	}
	
	public final void trackEventWithParam() {
		TraceSDK.onEvent(this, EventUtil.generateEventId(), EventUtil.generateEventAttr());
	}
	
	public final void trackEventWithParams() {
		TraceSDK.onEvent(this, EventUtil.generateEventId(), EventUtil.generateEventAttr(), EventUtil.generateEventLabel());
	}
	
	public final void trackEventWithExtraParams() {
		TraceSDK.onEvent(this, EventUtil.generateEventId(), EventUtil.generateEventAttr(), EventUtil.generateEventLabel(), 1);
	}
	
	public final void trackHostLocation() {
	    TraceSDK.onEvent(this, "HostLocation", "");
	}
	
	public final void openLifeCycleActivity() {
		Intent intent = new Intent(this, LifeCycleActivity.class);
		startActivity(intent);
	}
	
	public final void openJsWebView() {
		Intent intent = new Intent(this, JsWebViewActivity.class);
		startActivity(intent);
		
	}
	
}
