/*
 * Shows the bind-failure screen with a close control and a retry button. With a presenter set,
 * both send a stat event with the presenter's report params; close then calls finishActivity and
 * retry calls showError with type 8. When there is no presenter, each of these paths finishes the
 * host activity instead, and onCreateView does the same.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.AndlinkPresenterView;
import com.evrerel.universalapp.smarthome.util.StatReportUtil;

public class SectionConnectFailed extends AddAndlink3DeviceBaseSection {


    /**
     * newSection injects the presenter. A section built without one closes its host as soon as its
     * view is created.
     */
    public static SectionConnectFailed newSection(AndlinkPresenterView presenter) {
        SectionConnectFailed section = new SectionConnectFailed();
        section.setPresenter(presenter);
        return section;
    }

    @Override
    public int getSectionType() {
        return 8;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hardware_fragment_add_device_siren_connect_device_failed2, container, false);

        View view = rootView.findViewById(R.id.view_top_finish);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭时，上报日志
                // Closing finishes through the presenter when one is set. Otherwise it finishes
                // the host activity directly, if still attached.
                AndlinkPresenterView presenter = getPresenter();
                if (presenter != null) {
                    StatReportUtil.send("Hardware_Device_BindFailure_Close", presenter.getReportParams());
                    presenter.finishActivity();
                } else {
                    // getActivity returns null once the fragment is detached, so the finish is
                    // skipped rather than throwing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        // Retry and close differ only in the stat event and the presenter call; their fallback
        // without a presenter is the same.
        View buttonRetry = rootView.findViewById(R.id.button_retry);
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重试时，上报日志
                // Retry hands control back to the presenter with type 8. Without a presenter the
                // host activity is finished.
                AndlinkPresenterView presenter = getPresenter();
                if (presenter != null) {
                    StatReportUtil.send("Hardware_Device_BindFailure_Retry", presenter.getReportParams());
                    presenter.showError(getSectionType());
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        // The presenter is checked again at view creation. Without one, the host activity is
        // finished at once, though the inflated view is still returned.
        if (getPresenter() != null) {
            getPresenter().getPresenter();
        }else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        return rootView;
    }
}
