/*
 * Hosts a HardwareInteceptWebviewFragment inside a fragment container. It copies the caller's
 * intent extras into the fragment's arguments and forwards runtime-permission results to that
 * fragment, which it looks up by the tag "tag".
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.BaseWebViewActivity;

public class HardwareInteceptWebviewActivity extends BaseWebViewActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_layout_fragment_container);
        // After recreation the fragment manager restores the fragment it already holds, so
        // returning here keeps a second copy from being added on top.
        if (savedInstanceState != null) {
            return;
        }

        // make a fragment
        Fragment inteceptWebviewFragment = new HardwareInteceptWebviewFragment();

        // get args
        Bundle args = new Bundle();
        // Missing extras fall back to these defaults: null strings, title_fixed false, res_id 0,
        // and decoder and display_toolbar true.
        args.putString("title", getIntent().getStringExtra("title"));
        args.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
        args.putString("url", getIntent().getStringExtra("url"));
        args.putInt("res_id", getIntent().getIntExtra("res_id", 0));
        args.putString("content_name", getIntent().getStringExtra("content_name"));
        args.putBoolean("decoder", getIntent().getBooleanExtra("decoder", true));
        args.putBoolean("display_toolbar", getIntent().getBooleanExtra("display_toolbar", true));
        args.putString("data", getIntent().getStringExtra("data"));
        args.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));

        // attach args to fragment
        inteceptWebviewFragment.setArguments(args);

        // add fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout_fragment_container, inteceptWebviewFragment, "tag").commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment is found by the same "tag" used when it was added, so both strings must
        // change together. If the lookup finds nothing, the result is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
