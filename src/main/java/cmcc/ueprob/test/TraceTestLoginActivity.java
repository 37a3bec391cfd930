package cmcc.ueprob.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cmcc.tracesdk.client.TraceSDK;
import com.v2.nhe.R;

public class TraceTestLoginActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "TraceTestLoginActivity";
	
	public EditText nameInput = null;
	public Button loginButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace_test_login);
		
		initViews();
	}
	
	public final void initViews() {
		
		setTitle(getString(R.string.loginPageTitle).toString());
		
		nameInput = (EditText)findViewById(R.id.name_input);
		
		loginButton = (Button)findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
	}
	
	public final void login() {
		String loginName = "";
		if(nameInput != null && nameInput.getText() != null) {
			loginName = nameInput.getText().toString();
		}
		
		TraceSDK.onUserID(this, loginName);
		
		Intent intent = new Intent(this, TraceTestMainActivity.class);
		intent.putExtra("loginName", loginName);
		startActivity(intent);
		
		finish();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.login_button:
			login();
			break;

		default:
			break;
		}
		
	}
	
}
