/*
 * Shows the family-member alarm settings for one device. The device id arrives as an intent extra,
 * and a list backed by an adapter is filled from a cloud request; tapping a member opens that
 * member's time configuration for the same device. The list is fetched on every onResume rather
 * than once in onCreate, so changes made in the member-setting or time-config screens appear when
 * the user returns. Requests are held in one CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigResult;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.AlarmFamilyMemberAdapter;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 成员报警页面
 */
public class FamilyMemberAlarmActivity extends BaseActivity {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private RecyclerView rcy_family_member;
    private ImageView ivBack;
    private ImageView ivAddMember;
    private String deviceId;
    /**
     * Collects the in-flight cloud requests so onDestroy can cancel them. It is created with the
     * activity and never recreated, so it must not be disposed before onDestroy: a disposed
     * CompositeDisposable disposes anything added later at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AlarmFamilyMemberAdapter adapterV2;
    private TextView tvTitle;
    /**
     * Holds the last list the server returned; it stays null until the first successful response
     * that carries data.
     */
    private List<FamilyAlarmConfigEntity> familyAlarmConfigs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_family_member_alarm);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rcy_family_member = (RecyclerView) findViewById(R.id.rcy_family_member);
        ivAddMember = (ImageView) findViewById(R.id.iv_add_member);

        tvTitle.setText(getString(R.string.hekanhu_detection_member));
        initData();
    }

    private void initData() {
        // Read here, before onResume first runs, so getFamilyAlarmConfig and the member click
        // handler both see the device id; the key must match the one written by showActivity.
        deviceId = getIntent().getStringExtra("extra_device_id");
        adapterV2 = new AlarmFamilyMemberAdapter();
        rcy_family_member.setAdapter(adapterV2);

        rcy_family_member.setLayoutManager(new LinearLayoutManager(this));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberSettingActivity.StartMemberSettingActivity(FamilyMemberAlarmActivity.this);
            }
        });

        adapterV2.setOnUserClickListener(new AlarmFamilyMemberAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(FamilyAlarmConfigEntity entity) {
                // Passes the tapped entity together with this screen's deviceId, so the
                // time-config screen works on the same device.
                FamilyAlarmTimeConfigActivity.showActivity(FamilyMemberAlarmActivity.this, entity, deviceId);
            }
        });

    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void getFamilyAlarmConfig() {
        // Queries by the phone number in BaseConfig and the device id. The call runs on the IO
        // scheduler and the result is delivered on the main thread, where the adapter may be
        // updated.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getFamilyDetection(BaseConfig.phoneNumber, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FamilyAlarmConfigResult>() {
                    @Override
                    public void onNext(FamilyAlarmConfigResult result) {
                        // Only code 0 replaces the list; any other code leaves the current rows in
                        // place and just logs the server message.
                        if (result.getCode() == 0) {
                            familyAlarmConfigs = result.getData();
                            // A success with null data returns early, so the list keeps its old
                            // rows and the message is not logged.
                            if (familyAlarmConfigs == null) {
                                return;
                            }
                            adapterV2.setConfigModelList(familyAlarmConfigs);
                        }
                        Logger.info(result.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.getMessage());
                        // Network failures leave the list unchanged and are reported to the user
                        // as a toast.
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onResume() {
        // Refetches each time the screen comes to the foreground, including the first show after
        // onCreate.
        getFamilyAlarmConfig();
        super.onResume();
    }

    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FamilyMemberAlarmActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }
}
