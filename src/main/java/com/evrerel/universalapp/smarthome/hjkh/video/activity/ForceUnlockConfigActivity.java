/*
 * Shows a lock's users who can be marked for forced (coercive) unlock, for fingerprint or password
 * credentials, and lets the user toggle each one. The caller passes a device id and an UnlockType
 * through showActivity. onCreate binds the views, then initData reads those extras, maps the type
 * to a request code, sets the title and empty-state hint, and loads the list. Tapping a member
 * sends a status toggle through setForceUnlock, and on success the list is reloaded with the same
 * code. Requests run on the IO scheduler, deliver on the main thread, and are held in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.UnlockType;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.ForceUnlockMemberAdapter;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @description 强制解锁配置页面
 */
public class ForceUnlockConfigActivity extends BaseActivity {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.hgcc.jty");
    /**
     * Bundle key under which showActivity stores the UnlockType and initData reads it back.
     */
    private static final String CONFIG_TYPE = "config_type";
    private String macId;
    private ImageView ivEmptyHint;
    private TextView tvEmptyHint;
    private LinearLayout llNoData;

    private RecyclerView rvMembers;
    /**
     * Request code sent to the lock API: "2" for fingerprint and "1" for password. initData sets
     * it from unlockType.
     */
    private String configType;
    private UnlockType unlockType;
    private ForceUnlockMemberAdapter adapter;

    private CompositeDisposable mDisposable;


    /**
     * The device id goes in as a string extra and the UnlockType as a Serializable in a Bundle
     * under CONFIG_TYPE, so initData can cast it back.
     */
    public static void showActivity(Context context, String deviceId, UnlockType configType) {
        Intent intent = new Intent(context, ForceUnlockConfigActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIG_TYPE, configType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_force_unlock_config);
        // Views must be bound before initData, because initData writes the empty-state image and
        // text and attaches the adapter to the list.
        initView();
        initData();
    }

    private void initData() {
        unlockType = (UnlockType) getIntent().getExtras().get(CONFIG_TYPE);
        macId = getIntent().getStringExtra("extra_device_id");
        // Created before any request is made; getForceUnlockAlarmInfo returns without a request
        // while this is still null.
        mDisposable = new CompositeDisposable();


        adapter = new ForceUnlockMemberAdapter();
        // The listener reads the configType field at tap time, so it sees the value assigned in
        // the branch below even though it is registered first.
        adapter.setOnUserClickListener(new ForceUnlockMemberAdapter.UserClickListener() {
            @Override
            public void onUserClick(ForceUnlockMemberModel member) {
                setForceUnlock(member,configType);
            }
        });

        // Only Fingerprint and Password set a title, a code and a hint. For example, Fingerprint
        // gives code "2", so the first list request and every later toggle send "2".
        if (unlockType.equals(UnlockType.Fingerprint)) {
            initTitle(getString(R.string.hekanhu_lock_force_thumb));
            configType = "2";
            ivEmptyHint.setImageResource(R.drawable.hekanhu_lock_default_no_finger);
            tvEmptyHint.setText(getString(R.string.hekanhu_lock_no_finger_hint));
        } else if (unlockType.equals(UnlockType.Password)) {
            initTitle(getString(R.string.hekanhu_lock_force_pwd));
            configType = "1";
            ivEmptyHint.setImageResource(R.drawable.hekanhu_lock_default_no_pwd);
            tvEmptyHint.setText(getString(R.string.hekanhu_lock_no_pwd_hint));
        }
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        rvMembers.setAdapter(adapter);
        getForceUnlockAlarmInfo(configType);
    }

    private void initView() {
        rvMembers = findViewById(R.id.rv_member);
        llNoData = findViewById(R.id.ll_no_data);
        tvEmptyHint = findViewById(R.id.tv_hint);
        ivEmptyHint = findViewById(R.id.iv_hint);
    }


    /**
     * Fetches the account's coercive-user list for this device and credential type. A result code
     * of 0 with non-null data fills the adapter; any other code, or null data, shows a toast
     * instead.
     */
    private void getForceUnlockAlarmInfo(String configType) {
        if (mDisposable == null) {
            return;
        }
        mDisposable.add(ApiClient.create().createService(LockApi.class)
                .getCoerciveUserList(UserInfo2.getInstance().getAccount(), macId, configType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<List<ForceUnlockMemberModel>>>() {
                    @Override
                    public void onNext(Result<List<ForceUnlockMemberModel>> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            List<ForceUnlockMemberModel> data = result.getData();
                            // An empty list (size 0) still counts as success: the no-data hint is
                            // shown and the adapter is given the empty list.
                            llNoData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                            adapter.setForceUnlockMembers(data);
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Flips one member's coercive flag by sending the inverse of its current value. For example,
     * getIsCoercive 1 sends 0, and any other value sends 1.
     */
    private void setForceUnlock(ForceUnlockMemberModel member,String type) {
        showLoading("");
        int setCmd = member.getIsCoercive() == 1 ? 0 : 1;
        mDisposable.add(ApiClient.create().createService(LockApi.class)
                .setCoerciveStatus(UserInfo2.getInstance().getAccount(), macId, member.getUserNumber(),type, setCmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // Loading is hidden on both the success and the error paths, so the
                        // indicator is taken down whichever way the request ends.
                        hideLoading();
                        if (result.getCode() == 0) {
                            // Reloads the whole list rather than patching the row, so the page
                            // shows the server's state after the change.
                            getForceUnlockAlarmInfo(type);
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.debug(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.getMessage());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending list and toggle requests, so their callbacks do not touch
        // views after the page is destroyed.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
