/*
 * Shows the activity_receipt_voice_broadcast layout and nothing more: no data is loaded and no
 * handlers are set.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;

public class ReceiptVoiceBroadcastActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_voice_broadcast);
    }
}
