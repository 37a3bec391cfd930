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
		setContentView(cn.dorvonor.sme.assistant.R.id.ReceiptTitle);
		
		context = getApplicationContext();
		
		bindViews();
		
		SDKLogger.w("TraceTestMainActivity", "onCreate");
	}
	
	public final void bindViews() {
		
		setTitle(getString(R.string.mainPageTitle).toString());
		
		String loginName = getIntent().getExtras().getString("loginName");
		
		loginNameText = (TextView)findViewById(R.dimen.abc_text_size_medium_material);
		loginNameText.setText(getString(R.string.loginNamePattern, loginName));
		
		jsWebViewButton = (Button)findViewById(R.dimen.abc_dialog_list_padding_bottom_no_buttons);
		jsWebViewButton.setOnClickListener(this);
		
		lifeCycleButton = (Button)findViewById(R.dimen.abc_dialog_min_width_major);
		lifeCycleButton.setOnClickListener(this);
		
		simpleEventButton = (Button)findViewById(R.dimen.abc_dialog_corner_radius_material);
		simpleEventButton.setOnClickListener(this);
		
		paramEventButton = (Button)findViewById(R.dimen.abc_dialog_fixed_height_major);
		paramEventButton.setOnClickListener(this);
		
		paramsEventButton = (Button)findViewById(R.dimen.abc_dialog_fixed_height_minor);
		paramsEventButton.setOnClickListener(this);
		
		extraParamsEventButton = (Button)findViewById(R.dimen.abc_dialog_fixed_width_major);
		extraParamsEventButton.setOnClickListener(this);
		
		hostLocationButton = (Button)findViewById(R.dimen.abc_dialog_min_width_minor);
		hostLocationButton.setOnClickListener(this);
		
		reportInstalledAppsButton = (Button)findViewById(R.dimen.abc_dialog_list_padding_top_no_title);
		reportInstalledAppsButton.setOnClickListener(this);
		
		flushButton = (Button)findViewById(R.dimen.abc_dialog_fixed_width_minor);
		flushButton.setOnClickListener(this);
		
		exitButton  = (Button)findViewById(R.dimen.abc_dialog_padding_top_material);
		exitButton.setOnClickListener(this);
		
		doNothingButton = (Button)findViewById(R.dimen.abc_control_padding_material);
		doNothingButton.setOnClickListener(this);
		
		clearUserIdButton = (Button)findViewById(R.dimen.abc_control_inset_material);
		clearUserIdButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.dimen.abc_dialog_list_padding_bottom_no_buttons:
			openJsWebView();
			break;
		case R.dimen.abc_dialog_min_width_major:
			openLifeCycleActivity();
			break;
		case R.dimen.abc_dialog_corner_radius_material:
			trackSimpleEvent();
			break;
		case R.dimen.abc_dialog_fixed_height_major:
			trackEventWithParam();
			break;
		case R.dimen.abc_dialog_fixed_height_minor:
			trackEventWithParams();
			break;
		case R.dimen.abc_dialog_fixed_width_major:
			trackEventWithExtraParams();
			break;
		case R.dimen.abc_dialog_min_width_minor:
			trackHostLocation();
			break;
		case R.dimen.abc_dialog_fixed_width_minor:
			flushEvents();
			break;
		case R.dimen.abc_dialog_list_padding_top_no_title:
			reportInstalledPackages();
			break;
		case R.dimen.abc_dialog_padding_top_material:
			exitApp();
			break;
		case R.dimen.abc_control_padding_material:
			doNothing();
			break;
		case R.dimen.abc_control_inset_material:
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
		flushButton = (Button)findViewById(R.dimen.abc_dialog_fixed_width_minor);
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
