/*
 * Base activity that asks for storage-write and phone-state permissions when created and reports
 * each pause and resume to TraceSDK. Subclasses get this lifecycle tracing by calling super.
 */
package cmcc.ueprob.test;

import android.app.Activity;
import android.os.Bundle;

import com.cmcc.tracesdk.client.TraceSDK;
import com.cmcc.tracesdk.utils.PermUtil;

public class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request codes 0 and 1 let the two permission results be told apart.
        PermUtil.requestPerm(this, "android.permission.WRITE_EXTERNAL_STORAGE", 0);
        PermUtil.requestPerm(this, "android.permission.READ_PHONE_STATE", 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        TraceSDK.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TraceSDK.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
