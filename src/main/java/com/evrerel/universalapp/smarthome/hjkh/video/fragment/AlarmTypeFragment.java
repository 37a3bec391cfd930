/*
 * Shows the alarm notification channels of one device as rows the user can toggle, and gathers the
 * changes into a JSON object that the host reads back. newInstance stores the current settings
 * JSON and the device id in the arguments. onCreateView reads them back and asks the server which
 * notification methods the device supports for the logged-in account. When that request returns
 * code 0, initData builds one row for each supported channel, starting from the original JSON, and
 * the click listener writes each toggle into jsonObject1, which getJsonObject returns. The request
 * is held in compositeDisposable and disposed in onDestroyView.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragment;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmTypeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.NotifyMethodEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.NotifyMethodResponse;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmTypeSetAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview.BaseAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.base.BaseHolder;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlarmTypeFragment extends BaseFragment {


    private static com.evrerel.universalapp.util.Logger2 logger = com.evrerel.universalapp.util.Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * jsonObject holds the parsed original settings. jsonObject1 is recreated empty on each
     * initData call and receives only the keys of rows that were tapped, so a caller sees only
     * changed channels. It stays null until the first successful request.
     */
    public JSONObject jsonObject, jsonObject1;
    public RecyclerView rcy_alarm_type;
    public AlarmTypeSetAdapter adapter;
    public List<AlarmTypeModel> alarmTypeModelList = new ArrayList<>();
    /**
     * Runs parallel to alarmTypeModelList, so index i holds the JSON key of the row at position i
     * and the click handler can map a position to its key when some channels are hidden. Example:
     * with push unsupported, position 0 maps to sms.
     */
    private final List<String> alarmTypeKeys = new ArrayList<>();
    public String originJson = "";
    public String deviceId = "";
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public NotifyMethodEntity notifyMethod;

    /**
     * The call runs on an io thread and its result is handled on the main thread. Adding the
     * subscription to compositeDisposable lets onDestroyView stop callbacks. It must run after
     * onCreateView has created compositeDisposable and read deviceId.
     */
    private void getNotificationMethod(){

        compositeDisposable.add(ApiClient.create().createService(AlarmConfigService.class)
                .getNotifyMethod(UserInfo2.getInstance().getAccount(),deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<NotifyMethodResponse>() {
                    @Override
                    public void onNext(NotifyMethodResponse notifyMethodResponse) {
                        logger.info("getBindedDevice success:");
                        // Only code 0 counts as success. Any other code leaves the rows unbuilt
                        // and shows an error toast instead.
                        if (notifyMethodResponse.getCode()==0){
                            notifyMethod=notifyMethodResponse.getMethod();
                            initData();
                        }else {
                            ToastUtil2.showInfo(getString(R.string.hekanhu_request_error));
                        }
                        logger.info(notifyMethodResponse.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error toast appears only when the host is a BaseActivity; under any
                        // other host the failure is only logged.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showRequestErrorToast(e);
                        }
                        logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Clears both lists first, so a repeat call does not duplicate rows. Each row's starting state
     * comes from getBoolean on originJson, which throws if a supported channel's key is missing or
     * not boolean. The outer catch then only prints the stack trace and no adapter is set.
     */
    private void initData() {
        try {
            jsonObject = new JSONObject(originJson);
            jsonObject1 = new JSONObject();
            alarmTypeModelList.clear();
            alarmTypeKeys.clear();
            // Rows are added in the fixed order push, sms, phoneCall, skipping unsupported
            // channels. Each add is paired with its key, so both lists keep the same length.
            if (notifyMethod.isPush()) {
                alarmTypeModelList.add(new AlarmTypeModel("APP通知推送", jsonObject.getBoolean("push")));
                alarmTypeKeys.add("push");
            }
            if (notifyMethod.isSms()) {
                alarmTypeModelList.add(new AlarmTypeModel("短信通知推送", jsonObject.getBoolean("sms")));
                alarmTypeKeys.add("sms");
            }
            if (notifyMethod.isPhone()) {
                alarmTypeModelList.add(new AlarmTypeModel("电话通知推送", jsonObject.getBoolean("phoneCall")));
                alarmTypeKeys.add("phoneCall");
            }

            // Each call creates a new adapter over the same list and replaces any earlier one on
            // the RecyclerView.
            this.adapter = new AlarmTypeSetAdapter(getContext(), alarmTypeModelList, R.layout.hekanhu_item_alarm_set);
            rcy_alarm_type.setAdapter(adapter);
            rcy_alarm_type.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View v, BaseHolder baseHolder, int position) {

                    // The tap flips the model's selected flag and the check icon directly through
                    // the holder, so the adapter is not asked to rebind the row.
                    try {
                        ImageView iv_data_selected = (ImageView) baseHolder.getView(R.id.iv_data_selected);
                        if (alarmTypeModelList.get(position).isSelect()){
                            iv_data_selected.setVisibility(View.GONE);
                            alarmTypeModelList.get(position).setSelect(false);
                        }else{
                            iv_data_selected.setVisibility(View.VISIBLE);
                            alarmTypeModelList.get(position).setSelect(true);
                        }
                        // Writes the value after the toggle, keyed by the channel shown in the
                        // row: push, sms or phoneCall.
                        switch (alarmTypeKeys.get(position)) {
                            case "push":
                                jsonObject1.put("push", alarmTypeModelList.get(position).isSelect());
                                break;
                            case "sms":
                                jsonObject1.put("sms", alarmTypeModelList.get(position).isSelect());
                                break;
                            case "phoneCall":
                                jsonObject1.put("phoneCall", alarmTypeModelList.get(position).isSelect());
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean onItemLongClick(View v, BaseHolder baseHolder, int position) {
                    return false;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts the JSON under "json" and the device id under "extra_device_id", the two keys
     * onCreateView reads. The fragment needs these arguments, because onCreateView calls getString
     * on getArguments without a null check.
     */
    public static AlarmTypeFragment newInstance(String json,String deviceId) {
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("extra_device_id",deviceId);
        AlarmTypeFragment alarmTypeFragment = new AlarmTypeFragment();
        alarmTypeFragment.setArguments(args);
        return alarmTypeFragment;
    }

    /**
     * Holds only the channels toggled since the last initData, each with its latest value, or null
     * before the first successful request.
     */
    public JSONObject getJsonObject() {
        return jsonObject1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hekanhu_fragment_alarm_type, container, false);
        rcy_alarm_type = view.findViewById(R.id.rcy_alarm_type);
        // The container is created before the request, so getNotificationMethod can add its
        // subscription to it.
        compositeDisposable=new io.reactivex.disposables.CompositeDisposable();
        originJson = getArguments().getString("json");
        deviceId = getArguments().getString("extra_device_id");
        getNotificationMethod();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the pending request's callbacks, so initData does not run against the
        // RecyclerView of a destroyed view.
        compositeDisposable.dispose();
    }
}
