/*
 * Shows an unbind questionnaire as a single-choice list and submits the chosen option. start
 * passes the serial number, the device type id and the option list as intent extras, and
 * initViewsAndEvents reads them back. Tapping an option marks only that option as selected, stores
 * its id and enables the commit button. Commit sends the account, serial number and option id
 * through FaceManager, closes the screen when a result arrives and shows a toast on error. The
 * close button only finishes the activity.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraQuestionnaireAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraQuesModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

/**
 * 解绑时问卷调查
 */
public class CameraUnbindDeviceQuestionnaireActivity extends ZBaseActivity implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvCommit;
    private RecyclerView rvContent;
    private String serializeNumber;
    private String deviceTypeId;
    /**
     * Stays 0 until an option is tapped. Commit sends only when it is greater than 0, so an option
     * whose id is 0 or less is never submitted.
     */
    private int optionId;
    private List<CameraQuesModel.DataBean.OptionBean> data;
    /**
     * Extra keys shared between start and initViewsAndEvents.
     */
    public static String M_SERIALIZE_NUMBER = "mSerializeNumber";
    public static String CAMERA_QUES = "cameraQues";

    /**
     * The list is cast to Serializable for the intent, so a list type that does not implement it
     * throws a ClassCastException here.
     */
    public static void start(Context context, String serializeNumber, String deviceTypeId, List<CameraQuesModel.DataBean.OptionBean> data) {
        Intent intent = new Intent(context, CameraUnbindDeviceQuestionnaireActivity.class);
        intent.putExtra(M_SERIALIZE_NUMBER, serializeNumber);
        intent.putExtra("intent_key_devicetype_id", deviceTypeId);
        intent.putExtra(CAMERA_QUES, (Serializable) data);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Left empty because the extras are read from getIntent in initViewsAndEvents.
     */
    @Override
    public void getBundleExtras(Bundle mBundle) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_camera_unbind_questionnaire;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void initViewsAndEvents() {
        serializeNumber = getIntent().getStringExtra(M_SERIALIZE_NUMBER);
        deviceTypeId = getIntent().getStringExtra("intent_key_devicetype_id");
        data = (List<CameraQuesModel.DataBean.OptionBean>) getIntent().getSerializableExtra(CAMERA_QUES);

        ivClose = findViewById(R.id.iv_close);
        rvContent = findViewById(R.id.rv_que_content);
        tvCommit = findViewById(R.id.tv_commit);
        ivClose.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        // Commit stays disabled and dimmed to 40% opacity until an option is chosen.
        tvCommit.setEnabled(false);
        tvCommit.setAlpha(0.4f);

        CameraQuestionnaireAdapter adapter = new CameraQuestionnaireAdapter(data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClick(new CameraQuestionnaireAdapter.OnQuestionnaireItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Keeps exactly one option selected. For example, tapping position 1 of three
                // options sets 1 to true and sets 0 and 2 to false.
                for (int i = 0; i < data.size(); i++) {
                    CameraQuesModel.DataBean.OptionBean optionBean = data.get(i);
                    if (i == position) {
                        optionBean.setSelect(true);
                    } else {
                        optionBean.setSelect(false);
                    }
                }
                optionId = data.get(position).getOptionId();
                tvCommit.setEnabled(true);
                tvCommit.setAlpha(1f);
                // A full refresh redraws the previously selected row as unselected along with the
                // new one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            finish();

        } else if (i == R.id.tv_commit) {
            if (optionId > 0) {
                FaceManager faceManager = new FaceManager(this);
                faceManager.submitUnbindQuestion(UserInfo2.getInstance().getAccount(), serializeNumber, optionId)
                        .subscribe(new Observer<Result>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Result result) {
                                // Any emitted result counts as success, whatever its content: the
                                // toast is shown and the screen closes.
                                ToastUtil2.showToastRes(R.string.hardware_camera_ques_commit_success);
                                CameraUnbindDeviceQuestionnaireActivity.this.finish();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // On error the screen stays open with the option still chosen, so
                                // commit can be tapped again.
                                ToastUtil2.showInfoToastRes(R.string.hardware_camera_ques_commit_failed);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        }
    }
}
