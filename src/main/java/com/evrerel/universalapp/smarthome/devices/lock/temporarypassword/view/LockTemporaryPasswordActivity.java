/*
 * Lists a lock's temporary passwords and lets the user add more. The device id, device type and
 * config come in as extras; the device type picks a presenter from the factory, and the presenter
 * is started and stopped with the activity. The presenter sends lists back through updateUI, which
 * fills the adapter and counts the usable passwords for the title and the add button. New
 * passwords are made in the detail screen, started for a result; the returned password is passed
 * to the presenter only when the config asks for immediate SMS sending. initViewsAndEvents reads
 * the fields that getBundleExtras fills.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter.LockTemporaryPasswordListAdapter;
import com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.StickyHeaderDecoration;
import com.evrerel.universalapp.smarthome.lock.temporarypassword.factory.TemporaryPasswordParser;
import com.evrerel.universalapp.smarthome.lock.temporarypassword.factory.TemporaryPasswordPresenterFactory;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.List;

/**
 * 门锁临时密码 列表
 */
public class LockTemporaryPasswordActivity extends ZBaseActivity implements TemporaryPasswordListView, View.OnClickListener {

    /**
     * 添加密码的请求码
     */
    private static final int ADD_PASSWORD_REQUEST_CODE = 1716;

    /**
     * 添加密码的EXTRA KEY
     */
    public static final String ADD_PASSWORD_RESULT = "add.result";

    /**
     * 设备ID的EXTRA KEY
     */
    private static final String EXTRA_KEY_DEVICE_ID = "device.id";


    /**
     * 设备类型
     */
    private static final String EXTRA_KEY_DEVICE_TYPE_ID = "device.type.id";

    /**
     * 配置的EXTRA KEY
     */
    private static final String EXTRA_KEY_CONFIG = "lock.temporary.password.config";


    /**
     * 列表
     */
    private RecyclerView mListTemporaryPassword;

    /**
     * 列表的Adapter
     */
    private LockTemporaryPasswordListAdapter mPasswordListAdapter;

    /**
     * 头部
     */
    private TextView mTextTitle;

    /**
     * 添加按钮
     */
    private ImageView mImageAdd;

    /**
     * 设备ID
     */
    private String mDeviceId;

    /**
     * 设备类型
     */
    private int mDeviceTypeId;

    /**
     * 配置
     */
    private LockTemporaryPasswordConfig mConfig;

    /**
     * 悬浮Sticky Header
     */
    private StickyHeaderDecoration mHeaderDecoration;

    /**
     * 展示Presenter
     */
    private TemporaryPasswordPresenter mPresenter;


    /**
     * 添加密码
     */
    private void addPassword() {
        // The answer comes back in onActivityResult and is matched by this request code.
        LockTemporaryPasswordDetailActivity.startActivityForResult(this, ADD_PASSWORD_REQUEST_CODE, mDeviceId, mDeviceTypeId, getConfig());
    }

    /**
     * 获取配置
     *
     * @return
     */
    private LockTemporaryPasswordConfig getConfig() {
        // A missing or null config extra falls back to the default; once initViewsAndEvents has
        // called this, mConfig is never null again.
        if (mConfig == null) {
            // 如果没有指定配置，使用默认配置
            mConfig = LockTemporaryPasswordConfig.newDefault();
        }
        return mConfig;
    }

    /**
     * 显示页面
     *
     * @param context
     * @param deviceId
     * @param deviceTypeId
     * @param config
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId, LockTemporaryPasswordConfig config) {
        Intent intent = new Intent(context, LockTemporaryPasswordActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_KEY_DEVICE_TYPE_ID, deviceTypeId);
        // The config is read back with getSerializable in getBundleExtras under the same key.
        intent.putExtra(EXTRA_KEY_CONFIG, config);
        context.startActivity(intent);
    }

    /**
     * 更新标题中的数目和添加按钮的状态
     *
     * @param count 数量
     */
    private void updateTitleAndAddButton(int count) {
        // 更新标题中的数目和添加按钮
        mTextTitle.setText(String.format(getString(R.string.hardware_lock_temporary_password_title), count, getConfig().getMaxTemporaryPasswordSets()));
        // The title shows "count of max". With a maximum of 5, a count of 4 keeps the button fully
        // visible and active, and a count of 5 fades it.
        if (count < getConfig().getMaxTemporaryPasswordSets()) {
            mImageAdd.setAlpha(1f);
            // The activity's onClick sends this tap to addPassword.
            mImageAdd.setOnClickListener(this);
        } else {
            mImageAdd.setAlpha(0.3f);
            // At the limit the button stays clickable, but a tap shows the limit message instead
            // of opening the add screen.
            mImageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil2.showInfo(String.format(getString(R.string.hardware_lock_temporary_password_max_tip), getConfig().getMaxTemporaryPasswordSets()));
                }
            });
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString(EXTRA_KEY_DEVICE_ID);
        mDeviceTypeId = extras.getInt(EXTRA_KEY_DEVICE_TYPE_ID);
        // This may be null; getConfig then substitutes the default.
        mConfig = (LockTemporaryPasswordConfig) extras.getSerializable(EXTRA_KEY_CONFIG);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_temporary_password_default;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getLoadingTargetView() {
        // No view is given for a loading overlay.
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // The presenter receives this activity as its view, so its updates come back through
        // updateUI.
        mPresenter = TemporaryPasswordPresenterFactory.createTemporaryPasswordView(mDeviceTypeId, mDeviceId, getConfig(), this);
        findViewById(R.id.view_title).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        mTextTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mImageAdd = (ImageView) findViewById(R.id.image_view_common_title_bar_add);
        // 更新临时密码的标题
        updateTitleAndAddButton(0);
        // 显示临时密码列表
        mListTemporaryPassword = (RecyclerView) findViewById(R.id.list_temporary_password);
        mListTemporaryPassword.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the presenter and config as well as the context; its add row calls
        // addPassword, the same path as the title button.
        mPasswordListAdapter = new LockTemporaryPasswordListAdapter(this, mPresenter,getConfig());
        mPasswordListAdapter.setPasswordItemAction(new LockTemporaryPasswordListAdapter.PasswordItemAction() {
            @Override
            public void onAddClick() {
                addPassword();
            }
        });
        mListTemporaryPassword.setAdapter(mPasswordListAdapter);
        // The decoration draws pinned section headers using data from the same adapter.
        mHeaderDecoration = new StickyHeaderDecoration(mPasswordListAdapter);
        mListTemporaryPassword.addItemDecoration(mHeaderDecoration);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check passes after initViewsAndEvents, because getConfig has assigned mConfig by
        // then.
        if (mConfig != null){
            // When sending is not immediate, the password returned by the detail screen is not
            // used here.
            if (mConfig.isSendSmsImmediately()){//云锁 发送短信 才会出现临时密码删除
                if (mPresenter != null) {
                    if (ADD_PASSWORD_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
                        if (data != null && data.hasExtra(ADD_PASSWORD_RESULT)) {
                            // The password comes back as a serialized extra under
                            // ADD_PASSWORD_RESULT.
                            LockTemporaryPassword password = (LockTemporaryPassword) data.getSerializableExtra(ADD_PASSWORD_RESULT);
                            mPresenter.sendPassword(password);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_common_title_bar_back:
                finish();
                break;
            case R.id.image_view_common_title_bar_add:
                addPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard covers the case where initViewsAndEvents has not yet created the presenter.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void updateUI(List<LockTemporaryPassword> passwordList) {
        // The adapter shows every password, but only the usable ones count toward the limit.
        mPasswordListAdapter.updateDate(passwordList);
        int count = 0;
        for (LockTemporaryPassword password : passwordList) {
            // Example: three passwords with one not usable gives a count of 2, so the title shows
            // 2 and adding stays open while 2 is below the maximum.
            if (TemporaryPasswordParser.isAvailable(password)) {
                ++count;
            }
        }
        updateTitleAndAddButton(count);
    }

}
