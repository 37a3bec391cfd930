/*
 * Shows a fixed instruction screen for adding this router and takes no data of its own. The title
 * is blanked, and the back arrow and the acknowledge button share one listener that closes the
 * activity.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.hyrouter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;

public class AddHyRouterIF3Activity extends ZBaseActivity {

    private View.OnClickListener mOnClickListener;

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_hy_router_if3;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        TextView title1 = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        // Cleared here rather than left with the layout's text.
        title1.setText("");
        // Held in a field and reused for both views, so either tap just finishes the screen, the
        // same as the system back key.
        mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };

        View back = findViewById(R.id.image_view_common_title_bar_back);
        back.setOnClickListener(mOnClickListener);

        View button = findViewById(R.id.button_i_know);
        button.setOnClickListener(mOnClickListener);
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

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
