/*
 * Shows the connection progress of a device being added as a list of steps. The close icon
 * finishes the whole activity. updateSteps forwards new steps to the list adapter once initViews
 * has created it; calls made before that are dropped.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ConnectingStep;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.ConnectingProgressListAdapter;

import java.util.List;

public class FragmentWaitingConnect extends AddProgressBaseFragment {
    private ImageView mImageTitleLeft;
    private RecyclerView mListConnectingProgress;
    private ConnectingProgressListAdapter mConnectingProgressListAdapter;

    /**
     * Unlike the manual-input page, it takes no arguments bundle; only progress type and callback
     * are set.
     */
    public static IAddProgressFragment newFragment(String progressType, IAddProgress.FragmentCallback callback) {
        FragmentWaitingConnect fragment = new FragmentWaitingConnect();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_activity_add_andlink3_device;
    }

    /**
     * Empty because there are no arguments to read; all content arrives through updateSteps.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        mImageTitleLeft = view.findViewById(R.id.image_title_left);
        if (mImageTitleLeft != null) {
            // The close icon replaces the layout's default title-left image.
            mImageTitleLeft.setImageResource(R.drawable.nav_icon_closed_black_nor);
        }
        mImageTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mListConnectingProgress = view.findViewById(R.id.list_connecting_progress);
        mConnectingProgressListAdapter = new ConnectingProgressListAdapter(getActivity());
        mListConnectingProgress.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListConnectingProgress.setAdapter(mConnectingProgressListAdapter);
    }

    /**
     * Steps are replaced through the adapter's update method. The null check skips calls that
     * arrive before the list exists.
     */
    public void updateSteps(@NonNull List<ConnectingStep> steps) {
        if (mConnectingProgressListAdapter != null) {
            mConnectingProgressListAdapter.update(steps);
        }
    }
}
