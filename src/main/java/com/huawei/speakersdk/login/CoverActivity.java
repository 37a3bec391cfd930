package com.huawei.speakersdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen SpeakerSdkApi.startLogin opens over the binding page: it leads on to the login guide.
 */
public class CoverActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
