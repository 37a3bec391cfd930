/*
 * Shows the connection steps of the add-device flow as a list. Each call to addNewStep marks all
 * earlier steps with status 2 and then appends the new one. Steps can arrive before the view
 * exists: they are kept in the list and pushed to the adapter when initData runs. newFragment
 * builds the page with its progress type and callback, and the title back button closes the whole
 * activity.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ConnectingStep;
import com.evrerel.universalapp.smarthome.guide.andlink.presenter.ConnectingProgressListAdapter;

import java.util.List;
import java.util.Vector;

/**
 * @apiNote 显示连接设备的 Fragment
 */
public class FragmentConnecting extends AddProgressBaseFragment {

    private RecyclerView mListConnectingProgress;
    private ConnectingProgressListAdapter mConnectingProgressListAdapter;

    private List<ConnectingStep> mConnectingSteps;
    /**
     * The list is created lazily as a Vector, whose single methods are synchronized.
     */
    private List<ConnectingStep> getSteps() {
        if (mConnectingSteps == null) {
            mConnectingSteps = new Vector<>();
        }
        return mConnectingSteps;
    }
    public void addNewStep(ConnectingStep step) {
        if (step != null) {
            // 之前的步骤都标记为已完成
            for (ConnectingStep item : getSteps()) {
                // For example, if A and B are shown and C is added, A and B are both set to 2,
                // while C keeps the status it came with.
                item.setStepStatus(2);
            }
            getSteps().add(step);
            // Before initViews has run, this does nothing to the screen, and the step waits in the
            // list.
            updateSteps();
        }
    }
    private void updateSteps() {
        // The adapter exists only after initViews. Steps added earlier are pushed from
        // initData.
        if (mConnectingProgressListAdapter != null) {
            mConnectingProgressListAdapter.update(getSteps());
        }
    }

    /**
     * Fragments must be made here so that the checks in onCreateView find the progress type and
     * callback set.
     */
    public static IAddProgressFragment newFragment(String progressType,
                                                   IAddProgress.FragmentCallback callback) {
        AddProgressBaseFragment fragment = new FragmentConnecting();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_add_progress_connecting;
    }

    @Override
    public void initViews(View view) {
        // The title back button closes the whole activity rather than going back one page.
        view.findViewById(R.id.image_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mListConnectingProgress = (RecyclerView) view.findViewById(R.id.list_connecting_progress);
        // The adapter exists only from this point on; updateSteps checks for it before pushing.
        mConnectingProgressListAdapter = new ConnectingProgressListAdapter(getContext());

        mListConnectingProgress.setLayoutManager(new LinearLayoutManager(getContext()));
        mListConnectingProgress.setAdapter(mConnectingProgressListAdapter);
    }

    @Override
    public void initData() {
        updateSteps();
    }
}
