/*
 * Shows the details of one member a device is shared with and lets the user rename that member or
 * cancel the share. The member model and device id arrive as intent extras, are read in onCreate,
 * and fill the avatar, name, phone, last visit time and visit count. A rename opens
 * EditMemberNameActivity for a result, and the returned name is shown and kept for the next
 * rename. Cancelling asks for confirmation, then posts an unbind request through the cloud API. On
 * success it sets a "refresh" result for the caller and finishes.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SharedMemberDetailActivity extends BaseActivity {

    /**
     * Request code used by launchActivityForResult; the launching activity receives this code with
     * the "refresh" result in its own onActivityResult.
     */
    private static final int REQUEST_CODE_ACTIVITY_SHARE_MEMBER_DETAIL = 0x12;
    /**
     * Request code for the EditMemberNameActivity launch, matched in onActivityResult before the
     * returned name is read.
     */
    private static final int REQUEST_REFRESH_SHARE_USER_INFO = 0x1;

    private static Logger2 logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Holds the unbind request subscription; it is created in onCreate and disposed in onDestroy.
     */
    private CompositeDisposable mDisposable;
    private SharedMemberModel sharedMemberModel;
    /**
     * Name currently shown, which is also handed to the name editor; it starts as the model name
     * or the phone, and is replaced by each name that comes back.
     */
    private String memberName;
    private String deviceId;

    private RoundImageView rivAvatar;
    private TextView tvName, tvNumber, tvRecentTime, tvVisitTimes, tvCancelShare;
    private ImageView ivEditName;

    /**
     * Starts the screen without asking for a result, so the result set by sendMsgToPrevious
     * reaches no caller when this entry point is used.
     */
    public static void StartSharedMemberDetailActivity(Context context, SharedMemberModel sharedMemberModel, String deviceId) {
        Intent intent = new Intent(context, SharedMemberDetailActivity.class);
        intent.putExtra("extra_shared_member_model", sharedMemberModel);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Needs deviceId, sharedMemberModel and mDisposable from onCreate; it is called only from the
     * confirm button of the cancel-share dialog.
     */
    private void handleUnbindSharedDevice() {
        showLoading("");
        // The JSON body carries three keys: the device id, the current user taken from
        // BaseConfig.deviceToken, and the shared member identified by phone.
        Map<String, String> params = new ArrayMap<>();
        params.put("device_id", deviceId);
        params.put("user_id", BaseConfig.deviceToken);
        params.put("shared_user_id", sharedMemberModel.getPhone());
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

        // The request runs on the io scheduler and its callbacks run on the main thread so they
        // can touch views. It is added to mDisposable so that onDestroy cancels it.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .unbindShareDevice(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult request) {
                        hideLoading();
                        // Code 0 is the only success case. The result is set before finish() so
                        // that it is delivered to the activity that started this screen.
                        if (request.getCode() == 0) {
                            sendMsgToPrevious();
                            finish();
                        } else {
                            logger.info("取消分享失败" + request.getCode());
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        // The raw result is logged on both the success and the failure branch.
                        logger.info(request.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is also hidden on transport errors, so it does not
                        // stay on screen after a failed call.
                        hideLoading();
                        logger.error(e.getMessage());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public static void launchActivityForResult(BaseActivity activity, SharedMemberModel sharedMemberModel, String deviceId) {
        Intent intent = new Intent(activity, SharedMemberDetailActivity.class);
        intent.putExtra("extra_shared_member_model", sharedMemberModel);
        intent.putExtra("extra_device_id", deviceId);
        activity.startActivityForResult(intent, REQUEST_CODE_ACTIVITY_SHARE_MEMBER_DETAIL);
    }

    /**
     * Marks the caller's list for reload with RESULT_OK and the extra "extra_result" set to
     * "refresh"; it does not finish the activity itself.
     */
    private void sendMsgToPrevious() {
        Intent intent = new Intent();
        intent.putExtra("extra_result", "refresh");
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the rename screen updates the name; a cancelled rename leaves the
        // current name in place.
        if (requestCode == REQUEST_REFRESH_SHARE_USER_INFO && resultCode == RESULT_OK) {
            // Updating the field as well as the view means the next rename starts from the latest
            // name.
            memberName = data.getStringExtra("EXTRA_SHARE_USER_NAME");
            tvName.setText(memberName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_shared_member_detail);
        initTitle(getString(R.string.hekanhu_camera_share));

        Intent intent = getIntent();
        sharedMemberModel = intent.getParcelableExtra("extra_shared_member_model");
        deviceId = intent.getStringExtra("extra_device_id");
        // Created before any listener is attached, so the disposable exists before an unbind
        // request can be started.
        mDisposable = new CompositeDisposable();

        // A member with an empty name and phone "123" is shown and edited as "123".
        memberName = TextUtils.isEmpty(sharedMemberModel.getName()) ? sharedMemberModel.getPhone() : sharedMemberModel.getName();

        rivAvatar = findViewById(R.id.riv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvNumber = findViewById(R.id.tv_number);
        tvRecentTime = findViewById(R.id.tv_recent_time);
        tvVisitTimes = findViewById(R.id.tv_visit_time);
        tvCancelShare = findViewById(R.id.tv_cancel_share);
        ivEditName = findViewById(R.id.iv_edit_name);

        tvName.setText(memberName);
        // The default portrait is used both while the avatar loads and when loading fails.
        Glide.with(this).load(sharedMemberModel.getAvatar()).apply(new RequestOptions().placeholder(R.drawable.hekanhu_default_portrait).error(R.drawable.hekanhu_default_portrait)).into(rivAvatar);
        // With a visit count of 0 the recent-time field stays empty and the date is not formatted.
        tvRecentTime.setText(sharedMemberModel.getVisitTimes() > 0 ? TimeFormatUtil.formatSlashDateTime(sharedMemberModel.getDate()) : "");
        tvNumber.setText(sharedMemberModel.getPhone());
        tvVisitTimes.setText(String.valueOf(sharedMemberModel.getVisitTimes()));

        tvCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button has a listener, which starts the unbind; the cancel
                // button is given null.
                CommonDialogs.createCommonDialog(SharedMemberDetailActivity.this, getString(R.string.hekanhu_sure_to_cancel_share), getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleUnbindSharedDevice();
                    }
                }).show();
            }
        });

        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SharedMemberDetailActivity.this, EditMemberNameActivity.class);
                intent.putExtra("extra_origin", "family_member_edit_name");
                intent.putExtra("extra_shared_member_model", sharedMemberModel);
                intent.putExtra("extra_device_id", deviceId);
                // Passes the name currently shown, which may already be an edited one rather than
                // the model's.
                intent.putExtra("extra_member_name", memberName);
                startActivityForResult(intent, REQUEST_REFRESH_SHARE_USER_INFO);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate has created the disposable.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
