/*
 * Base fragment for camera setting pages. It reads the camera's source id and function list from
 * its arguments, resolves the CameraInfo through SDIotManager, and closes the host activity if
 * either is missing. When both are present it calls initViews and then initData, so subclasses can
 * rely on the public fields being set before their own setup runs.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBackFragmentInterface;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

public abstract class CameraBaseSettingFragment extends ZBaseFragment2 implements CameraBackFragmentInterface {
    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private Activity activity;

    public CameraInfo mCameraInfo;
    public String mSrcId;
    public String mFunctions;

    public abstract void initViews(View view);
    public abstract void initData();

    @Override
    public void initViewsAndEvents(View view) {
        Bundle bundle = getArguments();
        // These argument keys are the same ones the preference activity's launch intent uses.
        mSrcId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");
        if (TextUtils.isEmpty(mSrcId)) {

            getActivity().finish();
            return;
        }
        logger.info("mSrcId == "+mSrcId);
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
        if (mCameraInfo == null) {

            getActivity().finish();
            return;
        }
        // The id is replaced with the one held by the resolved CameraInfo before subclasses read
        // it.
        mSrcId = mCameraInfo.getSrcId();
        // Views are set up before data loading, so initData can fill widgets created in initViews.
        initViews(view);
        initData();
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    /**
     * Returns the attached activity, or the application context while detached.
     */
    public Context getFragmentContext(){
        return activity==null?CommonResource.getInstance().getAppContext():activity;
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
