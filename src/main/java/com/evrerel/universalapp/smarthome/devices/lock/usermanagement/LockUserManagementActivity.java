/*
 * Screen that lists the users of one lock and lets the user rename them. The device id travels in
 * an intent extra that startActivity writes and getBundleExtras reads. It is then handed to the
 * presenter created in initViewsAndEvents. The presenter polls between onStart and onStop and
 * pushes results back through the LockUserView methods, which forward to the adapter. Tapping a
 * row opens a bottom dialog whose confirm action sends the new nickname to the presenter.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;

import java.util.List;

/**
 * 门锁用户管理页面
 */
public class LockUserManagementActivity extends ZBaseActivity implements LockUserView {

    /**
     * startActivity and getBundleExtras must use this same key for the id to arrive.
     */
    private static final String EXTRA_KEY_DEVICE_ID = "device.id";

    private LockUserListAdapter mAdapter;
    private LockUserPresenter mPresenter;
    private String mDeviceId;

    /**
     * 启动该页面入口
     * @param context Context
     * @param deviceId 门锁设备ID
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LockUserManagementActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The presenter built in initViewsAndEvents captures whatever mDeviceId holds at that
        // moment, so it has to be set before then.
        mDeviceId = extras.getString(EXTRA_KEY_DEVICE_ID);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lock_user_management;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // mPresenter stays null until this runs; onStart, onStop and the dialog callback all check
        // for that.
        mPresenter = new LockUserManagementPresenter(this, mDeviceId);

        // 页面标题
        TextView titleView= (TextView) findViewById(R.id.text_title_title);
        titleView.setText(R.string.hardware_lock_user_management_title);
        // 返回键
        findViewById(R.id.image_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE hides the more button but keeps its space in the title bar, unlike GONE.
        findViewById(R.id.image_title_more).setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = findViewById(R.id.list_lock_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 列表初始化
        mAdapter = new LockUserListAdapter(this);
        // Each tap builds a new edit dialog, prefilled with the tapped user's current nickname.
        mAdapter.setOnClickAction(new LockUserListAdapter.OnClickAction() {
            @Override
            public void onItemClick(final LockUser lockUser) {
                // 用户昵称编辑弹窗
                Dialog dialog = SmarthomeDialogs.showEditBarCodeDialog(LockUserManagementActivity.this,
                        getString(R.string.hardware_lock_user_alter_nickname_dialog_title),
                        getString(R.string.hardware_lock_user_alter_nickname_input_hint),
                        lockUser.getNickname(),
                        getString(R.string.hardware_confirm),
                        null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            // The new nickname is read as a String from the clicked view's tag.
                            // The list row changes only after the presenter's request succeeds.
                            mPresenter.alterNickname(lockUser, (String)v.getTag());
                        }
                    }
                });

                // Dialog底部弹出，宽度占满屏幕
                Window window = dialog.getWindow();
                // Bottom gravity, zero decor padding and a MATCH_PARENT width make the dialog a
                // full-width sheet at the bottom; all of this is set before show().
                window.setGravity(Gravity.BOTTOM);
                View view = window.getDecorView();
                view.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The width and height edits on lp take effect only once they are written back
                // with setAttributes.
                window.setAttributes(lp);

                dialog.show();
            }
        });
        recyclerView.setAdapter(mAdapter);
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
    public void onStart() {
        super.onStart();

        if (mPresenter != null) {
            // Polling starts on each onStart and stops in onStop, so the list refreshes only while
            // the screen is visible.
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

    // interface from LockUserView
    @Override
    public void updateData(List<LockUser> lockUserList) {
        // mAdapter is created in initViewsAndEvents; updates that arrive before then are dropped.
        if (mAdapter != null) {
            mAdapter.updateData(lockUserList);
        }
    }

    // interface from LockUserView
    @Override
    public void updateNewNickname(LockUser newLockUser) {
        if (mAdapter != null) {
            mAdapter.updateNewNickname(newLockUser);
        }
    }
}
