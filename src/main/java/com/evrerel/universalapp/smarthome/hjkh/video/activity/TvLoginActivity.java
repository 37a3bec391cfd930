/*
 * Confirms a pending login identified by a code passed in the intent. showActivity stores the
 * code, initData reads it, and the login button sends it through MiscApi.confirmScanLogin on the
 * io scheduler. The result is handled on the main thread. Code 0 closes the page, while other
 * codes or errors keep it open with a toast. The subscription goes into baseDispose, inherited
 * from BaseActivity.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.MiscApi;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TvLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivClose;
    private Button btnLogin;
    private TextView tvCancelLogin;

    /**
     * Read from the "loginCode" extra; it is null if the caller left the extra out, and it is sent
     * unchanged.
     */
    private String loginCode;


    private void doTvLogin() {
        baseDispose.add(ApiClient.create()
                .createService(MiscApi.class)
                .confirmScanLogin(loginCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // Code 0 closes the page; 1017 gets its own message resource; any other
                        // code shows the server message after a fixed prefix. In every non-zero
                        // case the page stays open so the login can be retried.
                        if(result.getCode() == 0) {
                            finish();
                        } else if(result.getCode() == 1017) {
                            showToast(getString(R.string.hekanhu_error_user_lock));
                        } else {
                            showToast("登录失败：" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures only show a toast and leave the page open.
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void initData() {
        Intent intent = getIntent();
        loginCode = intent.getStringExtra("loginCode");
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        btnLogin = findViewById(R.id.btn_login);
        tvCancelLogin = findViewById(R.id.tv_cancel_login);

        ivClose.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvCancelLogin.setOnClickListener(this);
    }

    public static  void showActivity(Context context, String loginCode) {
        Intent intent = new Intent(context, TvLoginActivity.class);
        intent.putExtra("loginCode", loginCode);

        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // The close icon and the cancel text both just finish; the server is not told the login
        // was refused.
        if(v.getId() == R.id.iv_close || v.getId() == R.id.tv_cancel_login) {
            finish();
        } else if(v.getId() == R.id.btn_login) {
            doTvLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hekanhu_activity_tv_login);

        // The views and listeners are set first, and then loginCode is filled; no click can arrive
        // before onCreate returns, so the login request always sees the code.
        initView();
        initData();
    }
}
