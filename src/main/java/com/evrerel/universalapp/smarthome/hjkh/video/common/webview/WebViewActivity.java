/*
 * Hosts a single WebViewFragment in a container layout and, on first creation, copies the
 * launching intent's extras into the fragment's arguments. The fragment is added under the tag
 * "tag", and the same tag is how permission results are later routed to it. On destroy, sound wave
 * playback started through SoundWaveUtils is torn down.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.BaseWebViewActivity;
import com.evrerel.universalapp.smarthome.util.StatusBarUtil2;
import com.galsania.sdlib.SoundWaveUtils;

public class WebViewActivity extends BaseWebViewActivity {

    /**
     * Paints the status bar white and sets the system UI flags through the helper; onCreate calls
     * it before the early return, so it also runs when the activity is restored.
     */
    public void initStatusBar(){
        StatusBarUtil2.setStatusBarColor2(this, Color.parseColor("#ffffff"));
        StatusBarUtil2.setSystemUiFlags(this, false, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hekanhu_layout_fragment_container);
        initStatusBar();
        // On a restore the fragment manager brings back the earlier fragment with its arguments,
        // so adding a new one here would stack a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }

        Fragment fragment =  new WebViewFragment();
        Bundle args = new Bundle();
        // Missing extras take the defaults given: false for title_fixed and is_add_device, true
        // for display_toolbar, 0 for res_id, and null for the string keys.
        args.putString("title", getIntent().getStringExtra("title"));
        args.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
        args.putString("url", getIntent().getStringExtra("url"));
        args.putInt("res_id", getIntent().getIntExtra("res_id", 0));
        args.putString("content_name", getIntent().getStringExtra("content_name"));
        args.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", true));
        args.putString("data", getIntent().getStringExtra("data"));
        args.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
        args.putBoolean("is_add_device", getIntent().getBooleanExtra("is_add_device", false));
        args.putString("urlBindJump", getIntent().getStringExtra("urlBindJump"));

        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_fragment_container, fragment, "tag").commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, whether or not the page already stopped playback through
        // stopSoundWave.
        SoundWaveUtils.destroyPlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Looks the fragment up by the tag used in onCreate; if none is attached, the result is
        // not forwarded.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag");
        if (null != fragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
