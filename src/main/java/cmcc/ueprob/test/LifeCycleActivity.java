package cmcc.ueprob.test;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorvonor.sme.assistant.R;

public class LifeCycleActivity extends BaseActivity {
	public TextView contentText = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_cycle);
		contentText = (TextView)findViewById(R.id.content_text);

	}

	@Override
	public void onPause() {
		super.onPause();
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();

	}

}
