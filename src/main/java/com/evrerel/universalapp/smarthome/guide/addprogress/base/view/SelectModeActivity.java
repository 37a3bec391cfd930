/*
 * Lets the user choose how to connect a device and opens the matching guide screen. startActivity
 * packs the add-device data set and guide page into the intent. getBundleExtras reads them and
 * finishes when the data set or its guide model is missing. initViewsAndEvents builds the list
 * from the page's guide tips and maps each tapped item's type to a guide activity, passing the
 * data set along. This screen does not finish itself after launching one, so it stays beneath it.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.ApSdkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.adapter.SelectAdapter;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view.ScanGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.GuidePage;

public class SelectModeActivity extends ZBaseActivity {
    private RecyclerView mListConnectionModes;
    private TextView mTitleTv;
    private AddDeviceDataSet mDataSet;
    private GuidePage mGuidePage;

    /**
     * The "data.set" and "guide.page" keys must match those read in getBundleExtras. The data set
     * travels as a Parcelable and the page as a Serializable.
     */
    public static void startActivity(Activity activity, AddDeviceDataSet dataSet, GuidePage guidePage) {
        Intent intent = new Intent(activity, SelectModeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        bundle.putSerializable("guide.page", guidePage);
        intent.putExtras(bundle);
        activity.startActivity(intent);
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
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_select_connection_mode;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDataSet = extras.getParcelable("data.set");
        mGuidePage = (GuidePage) extras.getSerializable("guide.page");
        if ((mDataSet == null) || (mDataSet.guideModel == null)) {
            finish();
        }
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.hardware_image_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListConnectionModes = findViewById(R.id.hardware_list_connection_modes);
        mTitleTv = findViewById(R.id.hardware_text_title);
        // The page title replaces the layout's title only when it is non-empty.
        if ((mGuidePage != null) && (!TextUtils.isEmpty(mGuidePage.getTitle()))) {
            mTitleTv.setText(mGuidePage.getTitle());
        }

        // Without a guide page there are no modes to list, so the screen closes before building
        // the adapter.
        if (mGuidePage == null) {
            finish();
            return;
        }
        SelectAdapter adapter = new SelectAdapter(this, mGuidePage.getGuideTipList(), new SelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Only types 5, 20 and 21 open a screen; a tap on any other type does nothing.
                switch (type) {
                    case 5:
                        //AP配网
                        ApSdkGuideActivity.startActivity(SelectModeActivity.this, mDataSet);
                        break;
                    case 20:
                        //二维码配网
                        QRCodeGuideActivity.startActivity(SelectModeActivity.this, mDataSet);
                        break;
                    case 21:
                        //扫码配网
                        ScanGuideActivity.startActivity(SelectModeActivity.this, mDataSet);
                        break;
                    default:
                        break;
                }
            }
        });
        mListConnectionModes.setLayoutManager(new LinearLayoutManager(this));
        mListConnectionModes.setAdapter(adapter);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

}
