/*
 * Hosts a single HardwareControlWebviewFragment: onCreate copies the launch intent's web page
 * extras into the fragment's arguments and adds it under the tag "tag", and permission results
 * reaching the activity are passed on to that fragment.
 */
package com.evrerel.universalapp.smarthome.control.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.BaseWebViewActivity;

public class HardwareControlWebviewActivity extends BaseWebViewActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_layout_fragment_container);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Fragment f = new HardwareControlWebviewFragment();
        Bundle arguments = new Bundle();
        // Missing extras take these defaults: title_fixed false, res_id 0, decoder true,
        // display_toolbar true; string extras stay null.
        arguments.putString("title", getIntent().getStringExtra("title"));
        arguments.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
        arguments.putString("url", getIntent().getStringExtra("url"));
        arguments.putInt("res_id", getIntent().getIntExtra("res_id", 0));
        arguments.putString("content_name", getIntent().getStringExtra("content_name"));
        arguments.putBoolean("decoder", getIntent().getBooleanExtra("decoder", true));
        arguments.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", true));
        arguments.putString("data", getIntent().getStringExtra("data"));
        arguments.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
        f.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_fragment_container, f, "tag").commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The lookup uses the same tag given at add time; if no fragment is attached, the result
        // stops here.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
