/*
 * Shows three alarm settings of a lock: an emergency phone number and the values from
 * getCoerciveFinger and getCoerciveCode. They are loaded through a LockApi request for the current
 * account and the device id from the intent. Until data arrives each row carries a loading-dot
 * drawable; updateUI removes it, fills in the text and shows the row icons. The data is refetched
 * on every onResume and each row opens an editing screen, so edits show up on return.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ForceUnlockAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.UnlockType;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ForceUnlockAlarmActivity extends BaseActivity implements View.OnClickListener {

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.hgcc.jty");
    private TextView tvNum;
    private TextView tvThumb;
    private TextView tvPwd;
    private RelativeLayout rlEmergencyNum;
    private RelativeLayout rlForceThumb;
    private RelativeLayout rlForcePwd;
    private String macId;
    private CompositeDisposable mDisposable;
    private ImageView ivNum;
    private ImageView ivThumb;
    private ImageView ivPwd;
    /**
     * Placeholder drawable shared by all three rows until the first successful response.
     */
    private Drawable offlineDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_force_unlock_alarm);
        // initView must run first, because the lines below use the views and the offlineDrawable
        // it assigns.
        initView();
        mDisposable = new CompositeDisposable();
        // Device id read under the key that showActivity writes; it goes to the request and to
        // every editing screen.
        macId = getIntent().getStringExtra("extra_device_id");

        tvNum.setCompoundDrawables(null, null, offlineDrawable, null);
        tvThumb.setCompoundDrawables(null, null, offlineDrawable, null);
        tvPwd.setCompoundDrawables(null, null, offlineDrawable, null);
    }

    private void initView() {
        initTitle(getString(R.string.hekanhu_lock_force_unlock_alarm));

        offlineDrawable = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here from the drawable's minimum size.
        offlineDrawable.setBounds(0, 0, offlineDrawable.getMinimumWidth(), offlineDrawable.getMinimumHeight());

        rlEmergencyNum = (RelativeLayout) findViewById(R.id.rl_emergency_num);
        tvNum = (TextView) findViewById(R.id.tv_num);
        ivNum = (ImageView) findViewById(R.id.iv_num);
        rlForceThumb = (RelativeLayout) findViewById(R.id.rl_force_thumb);
        tvThumb = (TextView) findViewById(R.id.tv_thumb);
        ivThumb = (ImageView) findViewById(R.id.iv_thumb);
        rlForcePwd = (RelativeLayout) findViewById(R.id.rl_force_pwd);
        tvPwd = (TextView) findViewById(R.id.tv_pwd);
        ivPwd = (ImageView) findViewById(R.id.iv_pwd);

        rlForcePwd.setOnClickListener(this);
        rlForceThumb.setOnClickListener(this);
        rlEmergencyNum.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getForceUnlockAlarmInfo();
    }

    private void getForceUnlockAlarmInfo() {
        // Skips the request if the container does not exist yet; in the normal lifecycle onCreate,
        // which creates it, runs before onResume.
        if (null == mDisposable) {
            return;
        }
        // Asks for the settings of this account and device on the IO scheduler and handles the
        // answer on the main thread.
        mDisposable.add(ApiClient.create().createService(LockApi.class).getCoerciveWarningDetail(UserInfo2.getInstance().getAccount(), macId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<ForceUnlockAlarmModel>>() {

                    @Override
                    public void onNext(Result<ForceUnlockAlarmModel> result) {
                        // Needs both code 0 and non-null data; otherwise the rows keep their
                        // placeholders and a request-error toast appears.
                        if (0 == result.getCode() && null != result.getData()) {
                            ForceUnlockAlarmModel forceUnlockAlarmModel = result.getData();
                            updateUI(forceUnlockAlarmModel);
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Clears the placeholders before filling the rows. The two coercion values go through
     * String.valueOf, so a numeric value such as 2 shows as "2".
     */
    private void updateUI(ForceUnlockAlarmModel forceUnlockAlarmModel) {

        tvNum.setCompoundDrawables(null, null, null, null);
        tvPwd.setCompoundDrawables(null, null, null, null);
        tvThumb.setCompoundDrawables(null, null, null, null);

        tvNum.setText(forceUnlockAlarmModel.getEmergencyPhone());
        ivNum.setVisibility(View.VISIBLE);
        tvThumb.setText(String.valueOf(forceUnlockAlarmModel.getCoerciveFinger()));
        ivThumb.setVisibility(View.VISIBLE);
        tvPwd.setText(String.valueOf(forceUnlockAlarmModel.getCoerciveCode()));
        ivPwd.setVisibility(View.VISIBLE);
    }

    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, ForceUnlockAlarmActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_emergency_num:
                // Passes the number currently shown, which before the first load is whatever the
                // layout holds.
                EditLockEmergencyNumActivity.showActivity(this, macId, tvNum.getText().toString());
                break;
            case R.id.rl_force_thumb:
                // Both coercion rows open the same configuration screen and differ only in the
                // UnlockType they pass.
                ForceUnlockConfigActivity.showActivity(this, macId, UnlockType.Fingerprint);
                break;
            case R.id.rl_force_pwd:
                ForceUnlockConfigActivity.showActivity(this, macId, UnlockType.Password);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any request still running, so its callback never reaches the destroyed
        // views.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }
}
