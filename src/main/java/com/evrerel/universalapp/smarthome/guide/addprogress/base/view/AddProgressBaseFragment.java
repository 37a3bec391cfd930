/*
 * Base for each page of the add-device flow. It holds a progress type and a callback, which the
 * factory methods set before the page is attached. onCreateView builds nothing and finishes the
 * host activity if either one is missing. Otherwise it inflates the subclass layout, runs
 * initViews and then initData, and tells the callback the page is ready. Start, stop and detach
 * are reported to the callback with the progress type, so the presenter can tell pages apart.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.util.Logger2;

public abstract class AddProgressBaseFragment extends BackHandledFragment implements
        IAddProgressFragment {
    private static final Logger2 MY_LOGGER = Logger2.getLogger(AddProgressBaseFragment.class.getSimpleName());

    /**
     * These are plain fields, not fragment arguments, so an instance created by the system without
     * the factory starts with both empty.
     */
    public String mProgressType;
    public IAddProgress.FragmentCallback mCallback;

    public void setProgressType(String progressType) {
        mProgressType = progressType;
    }

    @Override
    public String getProgressType() {
        return mProgressType;
    }

    public void setFragmentCallback(IAddProgress.FragmentCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onBackPressed() {
        // The default only logs; subclasses override this to react to the back press the activity
        // forwards.
        MY_LOGGER.debug("base onBackPressed() called.");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // TextUtils.isEmpty rejects both null and "", so either one stops the page and its
        // activity.
        if (TextUtils.isEmpty(getProgressType())) {
            MY_LOGGER.warn("progress type should not be empty.");
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }

        if (mCallback == null) {
            MY_LOGGER.warn("mCallback should not be empty.");
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }

        View view = inflater.inflate(getLayoutRes(), container, false);

        // Views are set up before initData so the data can fill them, and the callback comes last
        // so the presenter only sees a page that is ready.
        initViews(view);
        initData();
        mCallback.onFragmentInitData(getProgressType());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCallback != null) {
            mCallback.fragmentOnStart(getProgressType());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCallback != null) {
            mCallback.fragmentOnStop(getProgressType());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            mCallback.fragmentOnDetach(getProgressType());
        }
    }

    public abstract int getLayoutRes();

    public abstract void initViews(View view);

    public abstract void initData();

    /**
     * The default is an empty page name; subclasses may return their own.
     */
    public String getTracePageName(){
        return "";
    }


}
