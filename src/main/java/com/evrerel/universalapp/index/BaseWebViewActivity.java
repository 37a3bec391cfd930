/*
 * Hosts web view fragments and lets a web view fragment handle the back press before the default
 * behaviour runs. Activity results go straight to the superclass.
 */
package com.evrerel.universalapp.index;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;

import java.util.List;

/**
 * Base of single web view container activity
 */

public class BaseWebViewActivity extends BaseFragmentActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean isHandleByWvContainer = false;
        if (fragments != null) {
            BaseWebViewFragment fragment = null;
            // The loop overwrites on each match, so when several web view fragments are attached,
            // only the last one in the list is asked.
            for (Fragment fg : fragments) {
                if (fg instanceof BaseWebViewFragment) {
                    fragment = (BaseWebViewFragment) fg;
                }
            }

            if (fragment != null) {
                isHandleByWvContainer = fragment.onBackPress();
            }
        }
        // The activity falls back to normal back handling only when no web view fragment exists or
        // its onBackPress returns false.
        if (!isHandleByWvContainer) {
            super.onBackPressed();
        }
    }
}
