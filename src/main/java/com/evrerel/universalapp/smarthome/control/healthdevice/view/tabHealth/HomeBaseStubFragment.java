/*
 * Delays building a fragment's real content until the fragment is first selected. onCreateView
 * inflates a holder layout once and reuses it. When the fragment is selected, inflateLayout swaps
 * the holder's ViewStub for the subclass layout, calls the one-argument onViewCreated hook and
 * applies any stored title. hasInflateVs keeps this to one run, and a selection made before the
 * view exists is replayed in onCreateView.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.Logger2;

public abstract class HomeBaseStubFragment extends com.evrerel.universalapp.BaseStubFragment {
    private static final Logger2 LOGGER = Logger2.getLogger(HomeBaseStubFragment.class.getSimpleName());

    private boolean hasInflateVs = false;
    private boolean isCurrentSelected = false; // 选择状态
    private String mTitleName = null;

    public View mRootView;

    /**
     * 返回该fragment的追踪名称，子类可重写
     */
    public String getFragmentTraceName() {
        return getClass().getName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the cached root view, so the stub and its content are never inflated twice.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_home_stub_layout, container, false);
        if (isCurrentSelected) {
            // 说明在onCreateView之前就已经选择了fragment
            onSelectChange(true);
        }
        return mRootView;
    }

    @Override
    public void onSelectChange(boolean isSelected) {
        super.onSelectChange(isSelected);
        isCurrentSelected = isSelected;
        if (isSelected) {
            inflateLayout();
        }
    }

    public boolean isCurrentSelected() {
        return isCurrentSelected;
    }

    public void inflateLayout() {
        // Needs the root view and runs only once. A selection that comes before onCreateView is
        // handled later by the replay there.
        if (mRootView != null && !hasInflateVs) {
            ViewStub vs = (ViewStub) mRootView.findViewById(R.id.home_vs);

            if (vs != null) {
                vs.setLayoutResource(getFragmentContentLayout());
                vs.inflate();

                hasInflateVs = true;
            } else {
                // Without the stub there is no content, so onViewCreated and the title are
                // skipped.
                return;
            }
            onViewCreated(mRootView);
            if (!TextUtils.isEmpty(mTitleName)) {
                onSetTitleName(mTitleName);
            }
        }
    }

    public abstract int getFragmentContentLayout();

    public abstract void onViewCreated(View rootView);

    /**
     * Before inflation the title is only stored, and inflateLayout applies it after onViewCreated.
     */
    public void setTitleName(String titleName) {
        mTitleName = titleName;
        if (hasInflateVs) {
            onSetTitleName(mTitleName);
        }
    }

    public void onSetTitleName(String titleName) {
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
