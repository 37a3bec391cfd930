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
		setContentView(cn.dorvonor.sme.assistant.R.id.RIGHT);
		
		initViews();
	}
	
	public final void initViews() {
		
		setTitle(getString(R.string.loginPageTitle).toString());
		
		nameInput = (EditText)findViewById(R.dimen.abc_seekbar_track_progress_height_material);
		
		loginButton = (Button)findViewById(R.dimen.abc_dialog_padding_material);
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
		case R.dimen.abc_dialog_padding_material:
			login();
			break;

		default:
			break;
		}
		
	}
	
}
