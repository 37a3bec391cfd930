/*
 * Lists the voice messages stored for one device, split into ongoing and overdue groups. The
 * groups are shown by two RecyclerViews that share one VoiceMsgModel. onResume fetches the list
 * every time the page becomes visible, so returning from CreateVoiceMsgActivity reloads it; a
 * successful delete also reloads it. A per-account flag in VideoSettingsStore controls a hint
 * view, and the flag is cleared once a non-empty list arrives or the hint is tapped. The
 * server-reported total, kept in listSize, limits creation to fewer than 15 messages. Every
 * request joins mDisposable, which onDestroy cancels.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.remind.net.api.RemindApi;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.VoiceMsgModel;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.VoiceMsgAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.VoiceMsgTimeAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.RemindMsgModelMapper;
import com.evrerel.universalapp.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 留言列表页面
 */
public class VoiceMsgListActivity extends BaseActivity implements View.OnClickListener {
    private static Logger LOGGER = Logger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private ImageView ivCreateMsg;
    private RecyclerView rvMsg;
    private RecyclerView rvMsgTime;
    private View viewHint;
    private RelativeLayout rlNoData;
    /**
     * Device id from the "extra_device_id" extra; if it is empty, every refresh returns without a
     * request.
     */
    private String macId;
    private VideoSettingsStore sharedPreferencesManager;
    /**
     * One instance is reused across refreshes and handed to both adapters, so the two lists always
     * read the same data.
     */
    private VoiceMsgModel voiceMsgModel;
    private VoiceMsgAdapter voiceMsgAdapter;
    private VoiceMsgTimeAdapter voiceMsgTimeAdapter;
    private CompositeDisposable mDisposable;
    private RemindMsgModelMapper remindMsgModelMapper;
    /**
     * Taken from the server total rather than from the two group sizes; it stays 0 until the first
     * successful refresh.
     */
    private int listSize;//列表数量

    /**
     * Deletes by the message id, then reloads the whole list instead of removing the row locally.
     * This way both adapters and listSize come from the server again.
     */
    private void handleDeleteRemindMsg(ReminderMsgModel model) {
        // show loading dialog
        showLoading("");

        Map<String, Object> params = new ArrayMap<>();
        params.put("remindId", model.getId());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        mDisposable.add(ApiClient.create()
                .createService(RemindApi.class)
                .deleteRemind(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            LOGGER.info("delete voice msg successful");
                            handleRefreshMsg(macId);
                        } else {
                            // A nonzero code is only logged; the user gets no toast and the list
                            // is not reloaded.
                            LOGGER.error("delete voice msg failed" + result.getCode() + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();

                        LOGGER.error(e.getMessage());

                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The flag is stored per account. When messages exist, handleRefreshMsg clears it just before
     * calling here, so the hint can show only while the account's lists are empty and the hint was
     * never tapped.
     */
    private void handleEnterUI() {
        if(sharedPreferencesManager.isVoiceMsg(UserInfo2.getInstance().getAccount())) {
            viewHint.setVisibility(View.VISIBLE);
        } else {
            viewHint.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ivCreateMsg = findViewById(R.id.iv_create_msg);
        rvMsg = findViewById(R.id.rv_msg);
        rvMsgTime = findViewById(R.id.rv_msg_time);
        viewHint = findViewById(R.id.view_hint);
        rlNoData = findViewById(R.id.rl_no_data);
        initTitle(getString(R.string.hekanhu_voice_msg));
        ivCreateMsg.setOnClickListener(this);
        viewHint.setOnClickListener(this);
        rvMsg.setAdapter(voiceMsgAdapter);
        rvMsgTime.setAdapter(voiceMsgTimeAdapter);
    }

    /**
     * The null check rebuilds the store if it has not been set. An empty macId returns before any
     * request, leaving the lists and listSize as they were.
     */
    private void handleRefreshMsg(String macId) {
        if (sharedPreferencesManager == null) {
            sharedPreferencesManager = new VideoSettingsStore(VoiceMsgListActivity.this);
        }
        if(TextUtils.isEmpty(macId)){
            return;
        }
        mDisposable.add(ApiClient.create()
                .createService(RemindApi.class)
                .getRemindList(macId, BaseConfig.deviceToken, "leaveMessage")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RemindListResult>() {
                    @Override
                    public void onNext(RemindListResult voiceMsgListResult) {
                        if (voiceMsgListResult.getCode() == 0) {
                            // For example, a total of 3 with 2 ongoing and 1 overdue messages sets
                            // listSize to 3, regardless of how the groups split.
                            listSize = voiceMsgListResult.getTotal();
                            int onGoingMsgListSize = voiceMsgListResult.getOnGoingRemindList().size();
                            int overDueRemindListSize = voiceMsgListResult.getOverDueRemindList().size();
                            // If either group has items, both groups are mapped and set, so an
                            // empty group replaces stale rows too. Only when both are empty are
                            // the adapters cleared and the no-data view shown.
                            if (onGoingMsgListSize > 0 || overDueRemindListSize > 0) {
                                voiceMsgModel.setOnGoingVoiceMsg(remindMsgModelMapper.transform(voiceMsgListResult.getOnGoingRemindList()));
                                voiceMsgModel.setOverDueVoiceMsg(remindMsgModelMapper.transform(voiceMsgListResult.getOverDueRemindList()));
                                // Clearing the flag here makes the handleEnterUI call below hide
                                // the hint.
                                sharedPreferencesManager
                                        .setVoiceMsg(UserInfo2.getInstance().getAccount(), false);
                                voiceMsgAdapter.setVoiceMsgModel(voiceMsgModel);
                                voiceMsgTimeAdapter.setVoiceMsgModel(voiceMsgModel);
                                rlNoData.setVisibility(View.GONE);
                            } else {
                                rlNoData.setVisibility(View.VISIBLE);
                                voiceMsgTimeAdapter.clear();
                                voiceMsgAdapter.clear();
                            }
                            handleEnterUI();
                        } else {
                            // A nonzero code leaves the previous list, listSize and the hint as
                            // they were.
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.error(e.getMessage());
                        // Refresh failures use the network-error toast helper, while the delete
                        // path uses showRequestErrorToast.
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public static void showActivity(Context context, String macId) {
        Intent intent = new Intent(context, VoiceMsgListActivity.class);
        intent.putExtra("extra_device_id", macId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_create_msg:
                // With a total of 14, the create screen opens and receives 14; at 15 or more, only
                // the limit toast shows. The count is only as fresh as the last successful
                // refresh.
                if(listSize < 15) {
                    CreateVoiceMsgActivity.showActivity(this, false, macId, listSize);
                } else {
                    showToast(getString(R.string.hekanhu_reach_max_voice_msg_num));
                }
                break;
            case R.id.view_hint:
                // Stores the flag as false for the current account, so the hint stays hidden on
                // later visits as well.
                sharedPreferencesManager.setVoiceMsg(UserInfo2.getInstance().getAccount(), false);
                viewHint.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_voice_msg_list);
        sharedPreferencesManager = new VideoSettingsStore(this);
        macId = getIntent().getStringExtra("extra_device_id");
        mDisposable = new CompositeDisposable();
        voiceMsgModel = new VoiceMsgModel();
        voiceMsgAdapter = new VoiceMsgAdapter();
        voiceMsgTimeAdapter = new VoiceMsgTimeAdapter();
        remindMsgModelMapper = new RemindMsgModelMapper();
        initView();
        // A tap opens the editor for that message; a long press asks for confirmation and then
        // deletes it, and its isOn argument is not used.
        voiceMsgAdapter.setOnUserActionListener(new VoiceMsgAdapter.OnUserActionListener() {
            @Override
            public void onItemClick(ReminderMsgModel model) {
                CreateVoiceMsgActivity.showActivity(VoiceMsgListActivity.this, model, macId);
            }

            @Override
            public void onItemLongClick(boolean isOn, ReminderMsgModel model) {
                CommonDialogs.createCommonDialog(VoiceMsgListActivity.this,
                        getString(R.string.hekanhu_confirm_to_delete_this_voice_msg),
                        getString(R.string.hekanhu_common_cancel),
                        getString(R.string.hekanhu_common_confirm),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleDeleteRemindMsg(model);
                            }
                        }
                ).show();
            }
        });
        // The layout managers are attached after initView has set the adapters; both must be
        // present before either list can show rows.
        rvMsgTime.setLayoutManager(new LinearLayoutManager(this));
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so messages created or
        // edited on another screen appear when the user comes back.
        handleRefreshMsg(macId);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending list or delete request, so its callbacks do not touch views
        // of a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }



}
