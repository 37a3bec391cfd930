/*
 * Hosts a single TestWebViewFragment in a fragment container, builds its arguments from the
 * launching Intent's extras, and forwards permission results to it. The fragment is added under
 * the tag "tag", and onRequestPermissionsResult looks it up by that same tag, so the two must stay
 * in step.
 */
package com.evrerel.universalapp.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.BaseWebViewActivity;
import com.evrerel.universalapp.index.webview2.TestWebViewFragment;

/**
 * 嵌入Index-Module的H5页面Activity
 */

public class IndexWebViewActivity extends BaseWebViewActivity {
    public static final String HIDE_TITLE_PARAM = "__hide_navigation__=1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // On recreation the fragment manager restores the fragment already added, so adding
        // another here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Fragment webViewFragment = new TestWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", getIntent().getStringExtra("title"));
        // Defaults when extras are absent: title_fixed false, res_id 0, decoder true,
        // display_toolbar true.
        bundle.putBoolean("title_fixed", getIntent().getBooleanExtra("title_fixed", false));
        String url = getIntent().getStringExtra("url");
        bundle.putString("url", url);
        bundle.putInt("res_id", getIntent().getIntExtra("res_id", 0));
        bundle.putString("content_name", getIntent().getStringExtra("content_name"));
        bundle.putBoolean("decoder", getIntent().getBooleanExtra("decoder", true));
        boolean displayToolBar = getIntent().getBooleanExtra("display_toolbar", true);
        // The URL flag overrides the extra, e.g. a url ending in ?id=7&__hide_navigation__=1 hides
        // the toolbar even when display_toolbar was passed as true.
        if(url != null && url.contains(HIDE_TITLE_PARAM)) {
            // 支持url参数配置，url中包含HIDE_TITLE_PARAM参数时，不显示标题栏
            displayToolBar = false;
        }
        bundle.putBoolean("display_toolbar", displayToolBar);
        bundle.putString("disclaimer_key", getIntent().getStringExtra("disclaimer_key"));
        bundle.putString("data", getIntent().getStringExtra("data"));
        bundle.putString("hardware_device_id", getIntent().getStringExtra("hardware_device_id"));
        bundle.putString("extra_share_info", getIntent().getStringExtra("extra_share_info"));
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_fragment_container, webViewFragment, "tag").commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Found by the tag used in onCreate; if no such fragment exists, only the activity's own
        // handling in super runs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
