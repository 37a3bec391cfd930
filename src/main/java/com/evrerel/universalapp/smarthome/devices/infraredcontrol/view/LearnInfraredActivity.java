/*
 * Hosts the learning flow for one function of one device, started for result with "device.id" and
 * "function" extras. An InfraredLearnPresenter is built from those extras and drives the screen
 * through the ForResultView callbacks. It can show or hide the loading dialog, swap fragments into
 * fl_learn_infrared, and call finishForResult to report RESULT_OK to the caller. Every finish,
 * whether from the back button or from finishForResult, also calls the presenter's finish.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.AcPageView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.InfraredLearnPresenter;

public class LearnInfraredActivity extends ZBaseActivity implements ForResultView {
    /**
     * Matched in InfraredLearnListActivity.onActivityResult to recognise this screen's result.
     */
    public static int REQUEST_CODE_LEARN_INFRARED = 0xeb2a;
    private ImageView mExit;
    private String mDeviceId;
    private String mFunction;

    private AcPageView mPresenter;

    public static void showActivityForResult(Activity context, String id, String function) {
        Intent intent = new Intent(context, LearnInfraredActivity.class);
        intent.putExtra("device.id", id);
        intent.putExtra("function", function);
        context.startActivityForResult(intent, REQUEST_CODE_LEARN_INFRARED);
    }


    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void finish() {
        super.finish();
        if (mPresenter != null) {
            mPresenter.finish();
        }
    }

    @Override
    public void finishForResult() {
        // The result has to be set before finish so that the caller receives RESULT_OK rather than
        // the default cancel.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString("device.id");
        mFunction = extras.getString("function");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_learn_infrared;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // Built first, from the extras stored by getBundleExtras, so those must be read before
        // this method runs.
        mPresenter = new InfraredLearnPresenter(mFunction, mDeviceId, this);

        mExit = findViewById(R.id.image_title_back);
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void switchSection(Fragment fragment) {
        // A null fragment is ignored; otherwise replace removes whatever fragment currently fills
        // the container. commitAllowingStateLoss lets the swap go through even after state has
        // been saved, at the cost that the change may be lost on restore.
        if (null != fragment) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_learn_infrared, fragment);
            transaction.commitAllowingStateLoss();
        }

    }


}
