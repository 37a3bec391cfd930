// Stand-in for the QR scanning screen of the zxing scanner module (zxing.activity, not in the tree or a registry): there is no camera here, so a decoded code comes from the caller of onDecoded (what the camera would give).
package zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    /** broadcast that carries a decoded code back to the screen that opened the scanner */
    public static final String ACTION = "com.android.zxing.action";
    public static final String EXTRA_CODE = "zxing_code";
    public static final String EXTRA_ACTIVITY_NAME = "activity_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);
    }

    /**
     * A code was read: it goes back to the opener (by the activity_name it gave) as a broadcast
     * inside this app and as this screen's result, and the scanner closes.
     */
    public void onDecoded(String code) {
        String opener = getIntent().getStringExtra(EXTRA_ACTIVITY_NAME);
        Intent broadcast = new Intent(ACTION)
                .setPackage(getPackageName())
                .putExtra(EXTRA_CODE, code)
                .putExtra(EXTRA_ACTIVITY_NAME, opener);
        sendBroadcast(broadcast);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, code));
        finish();
    }
}
