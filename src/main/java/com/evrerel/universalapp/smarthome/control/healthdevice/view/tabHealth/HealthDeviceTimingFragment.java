/*
 * Shows and edits the timing tasks of one device inside the health tab page. onCreate reads the
 * device id, type id and type name from the host's bundle. The view is built later, when the base
 * class inflates the content layout and calls onViewCreated. initView then creates the adapter and
 * a TimingPresenter that pushes lists into updateData. Adding or editing opens
 * HealthDeviceAddTimerStartActivity with request code 11, and a RESULT_OK for that code reloads
 * the list. Long-pressing an item deletes it on the server and reloads on success.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.healthhistory.TimingDataView;
import com.evrerel.universalapp.smarthome.control.healthhistory.TimingPresenter;
import com.evrerel.universalapp.smarthome.control.healthdevice.adapter.PublicDeviceTimingListAdapter;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.timing.HealthDeviceAddTimerStartActivity;
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class HealthDeviceTimingFragment extends HealthBaseStubFragment implements TimingDataView, View.OnClickListener {

    private TimingPresenter mPresenter;
    private PublicDeviceTimingListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private String mDeviceId;   //设备IDSM
    private int mDeviceTypeId;  //设备类型
    private String mDeviceType; //设备类型名字

    private ImageView ivBack;
    private ImageView ivAdd;
    private TextView title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the device fields are ready when initView builds the
        // presenter and intents.
        setDeviceInfo();
    }

    @Override
    public void onDestroy() {
        // Cancels a timing request still in flight. The presenter exists only once the view does.
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        super.onDestroy();
    }

    @Override
    public int getFragmentContentLayout() {
        Logger2.getLogger("").info("getFragmentContentLayout: ");
        return R.layout.hardware_activity_public_health_timing_list;
    }

    @Override
    public void onViewCreated(View rootView) {
        Logger2.getLogger("").info("onViewCreated: --->");
        findViews(rootView);
        initView();
    }


    private void findViews(View view) {
        ivBack = (ImageView) view.findViewById(R.id.image_view_common_title_bar_back);
        ivAdd = (ImageView) view.findViewById(R.id.image_view_common_title_bar_add);
        title = (TextView) view.findViewById(R.id.text_view_common_title_bar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcl_timing);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ivBack.setOnClickListener(HealthDeviceTimingFragment.this);
        ivAdd.setOnClickListener(HealthDeviceTimingFragment.this);
        mAdapter = new PublicDeviceTimingListAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        title.setText(getContext().getString(R.string.hardware_device_tab_alarm));
        // The presenter is bound to this fragment as its TimingDataView. onStart begins the first
        // load, whose result arrives in updateData.
        mPresenter = new TimingPresenter(mDeviceId, this);
        mPresenter.onStart();
        mAdapter.setOnDeviceClickListener(new PublicDeviceTimingListAdapter.OnDeviceClickListener() {
            @Override
            public void onAddTimingClicked() {  //添加定时任务
                Intent intent = new Intent(getActivity(), HealthDeviceAddTimerStartActivity.class);
                intent.putExtra("device.id", mDeviceId);
                intent.putExtra("device.type.id", mDeviceTypeId);
                intent.putExtra("device.type", mDeviceType);
                // Request code 11 is the code the host activity forwards back to this fragment.
                startActivityForResult(intent, 11);
            }

            @Override
            public void onItemClicked(SmTimingEntity entity) {
                //编辑定时任务
                Intent intent = new Intent(getActivity(), HealthDeviceAddTimerStartActivity.class);
                // The edit intent carries only the entity and the "edit" marker, with no device
                // ids.
                intent.putExtra("type", "edit");
                intent.putExtra("emergencyInfo", entity);
                startActivityForResult(intent, 11);

            }

            @Override
            public void onItemLongClicked(final SmTimingEntity timingEntity) {
                //删除定时任务
                CommonDialogs.showBottomDialog(getContext(),
                    getContext().getString(R.string.hardware_delete_tinging_tip),
                    getContext().getString(R.string.hardware_add_device_success_cancle),
                    getContext().getString(R.string.delete),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/timeTask").build();
                            // Results are observed on the main thread, so the reload and the
                            // failure toast run on the UI thread.
                            SmTimingManager.getInstance().removeTiming(timingEntity.getId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                                        @Override
                                        public void onSuccess(SmBaseEntity data, String msg) {
                                            // Reloads the list from the presenter so the deleted
                                            // task disappears.
                                            mPresenter.loadTimingList();
                                        }

                                        @Override
                                        public void onFailed(int errorCode, String msg) {
                                            super.onFailed(errorCode, msg);
                                            ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_delete_tinging_tip_failed, 0);
                                        }
                                    });
                        }
                    }, 1);
            }
        });
    }

    @Override
    public void updateData(List<SmTimingEntity> timingEntities) {
        // Replaces the adapter's data and redraws the whole list.
        mAdapter.setData(timingEntities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_common_title_bar_back:
                // Back closes the host activity, not only this tab.
                getActivity().finish();
                break;
            case R.id.image_view_common_title_bar_add:
                //手动添加定时策略
                Intent intent = new Intent(getActivity(), HealthDeviceAddTimerStartActivity.class);
                intent.putExtra("device.id", mDeviceId);
                intent.putExtra("device.type.id", mDeviceTypeId);
                intent.putExtra("device.type", mDeviceType);
                startActivityForResult(intent, 11);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only request code 11 with RESULT_OK triggers a reload, which covers both adding
                // and editing. Other codes and a cancelled screen leave the list as it is.
                if (requestCode == 11) {
                    mPresenter.loadTimingList();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置设备信息
     */
    private void setDeviceInfo() {
        // The type id falls back to -1 when the bundle lacks it.
        Bundle bundle = super.getHealthBundleInfo();
        mDeviceId = bundle.getString("device.id");
        mDeviceTypeId = bundle.getInt("device.type.id", -1);
        mDeviceType = bundle.getString("device.type");
    }
}
