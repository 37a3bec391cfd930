/*
 * Stress screen that fires a burst of 100 TraceSDK events from one button press. onCreate wires
 * the click listener to the burst button. The click disables the button, logs one button_click
 * event, then loops BURST_COUNT times, sending a BurstEvent and writing a log line on each pass.
 * onResume resets the status text to a string resource followed by the count, 100.
 */
package cmcc.ueprob.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;

import com.cmcc.tracesdk.client.TraceSDK;
import com.cmcc.tracesdk.log.SDKLogger;

public class BurstEventActivity extends BaseActivity {
    public static final int BURST_COUNT = 100;
    public static final String TAG = "BurstEventActivity";
    public Button button = null;
    public Context context;
    public View.OnClickListener clickListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burst_event);
        this.context = this;
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BurstEventActivity.this.button = (Button) BurstEventActivity.this.findViewById(R.id.burst_button);
                // Only onCreate enables the button again, so each activity instance bursts once.
                BurstEventActivity.this.button.setEnabled(false);
                String s = BurstEventActivity.this.button.getText().toString();
                TraceSDK.onEvent(BurstEventActivity.this.context, "button_click", s, 1);
                TextView textView = (TextView) BurstEventActivity.this.findViewById(R.id.burst_text);
                String m = BurstEventActivity.this.getString(2131427380).toString();
                textView.setText(m + BurstEventActivity.BURST_COUNT);
                for (int i = 0; i < BurstEventActivity.BURST_COUNT; i++) {
                    // Labels run from Index0 to Index99, each with value 1. The loop runs on the
                    // UI thread, so only the last status, 100 Event Bursted!!!, is drawn.
                    TraceSDK.onEvent(BurstEventActivity.this.context, "BurstEvent", "Index" + i, 1);
                    String status = (i + 1) + " Event Bursted!!!";
                    SDKLogger.w("BurstEventActivity", "TraceBurstEvent:" + i);
                    textView.setText(status);
                }
            }
        };
        this.button = (Button) findViewById(R.id.burst_button);
        this.button.setOnClickListener(this.clickListener);
        this.button.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView textView = (TextView) findViewById(R.id.burst_text);
        String s = getString(2131427380).toString();
        textView.setText(s + BURST_COUNT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
