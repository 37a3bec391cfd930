/*
 * Gives camera fragments a fixed life cycle: the host activity must implement ICameraBindListener,
 * the product info and data passed through setArgs are read back in onCreate, and onCreateView
 * inflates the subclass layout and runs its setup hooks. Camera events bound during view creation
 * are unbound in onDestroyView, so each view lifetime binds and unbinds once.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.base.ICameraBindListener;

import java.io.Serializable;

/**
 * 合目摄像头基类fragment
 */
public abstract class BasicCameraFragment<T extends Serializable, D extends Serializable> extends BackHandledFragment {

    public ICameraBindListener bindListener;
    public T args;
    public D data;

    public abstract void findViews(View view);

    public abstract void setViews();

    public abstract void bindUserOperateEvent(View view);

    public abstract void bindCameraEvent();

    public abstract void unBindCameraEvent();

    public abstract int getContentLayoutId();

    public String getTracePageName() {
        return "";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both onAttach overloads enforce the same rule, so a host without ICameraBindListener
        // fails at attach time rather than on first use.
        if (activity instanceof ICameraBindListener) {
            bindListener = (ICameraBindListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement ICameraBindListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ICameraBindListener) {
            bindListener = (ICameraBindListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ICameraBindListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys match those written by setArgs; because the casts are unchecked, a stored
            // value of another Serializable type throws ClassCastException only where args or data
            // is used.
            args = (T) bundle.getSerializable("key_product_info");
            data = (D) bundle.getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(getContentLayoutId(), container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBindCameraEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public T getArgs() {
        return args;
    }

    /**
     * Must run before the fragment is added, since onCreate reads these arguments; a null args
     * stores nothing, so data alone is never passed.
     */
    public void setArgs(T args, D data) {
        if (args == null) {
            return;
        }

        Bundle b = new Bundle();
        b.putSerializable("key_product_info", args);
        b.putSerializable("data", data);
        setArguments(b);
    }

    public void initViews(View v) {
        if (v == null) {
            return;
        }

        // Order matters to subclasses: views are found before they are filled, and user and camera
        // listeners are attached last.
        findViews(v);
        setViews();
        bindUserOperateEvent(v);
        bindCameraEvent();
    }


}
