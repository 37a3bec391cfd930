/*
 * Runs a check step in an add-device guide that decides whether the phone's current Wi-Fi belongs
 * to a gateway bound to the signed-in user. On each resume the screen enters a testing state and
 * the locally cached gateway list is read. If the user owns any gateway in that list, the
 * AndlinkManager is asked which gateway it can see, and that id is matched against the list on the
 * main thread. An owned match advances the guide through the fragment callback; otherwise the
 * screen shows a warning, and the next button leads either to Wi-Fi settings or to a
 * gateway-binding web page. mHasCmccGateway and isGatewayOwner carry that decision to the button
 * handler, and mIsStop makes late results after onStop do nothing.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.request.RequestSender;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressRuntimeException;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseFragment;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkManager;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import java.util.List;
import java.util.Map;

public class FragmentQuickAndlinkCheck extends AddProgressBaseFragment {
    private static final Logger2 MY_LOGGER = Logger2.getLogger(FragmentQuickAndlinkCheck.class.getSimpleName());
    private TextView mTitle;
    private ImageView mBack;
    private ImageView mClose;
    private TextView mTextConfirmWifi;
    private ImageView mImageWifiConnectionStatus;
    private TextView mTextWifiConnectionStatus;
    private Button mButtonNext;
    private TextView mConnectTip;
    private String mDeviceTypeId;
    private String mDeviceTypeName;
    /**
     * True from onStop until the next onStart; both listener callbacks check it and skip reporting
     * and all UI work while it is set.
     */
    private boolean mIsStop = false;
    /**
     * Formatted into the hardware_unconnected_gateway message shown by
     * changeUIAccordingToWifiConnectionStatus.
     */
    private String mCurrentGatewaySsid = "unknown ssid";
    /**
     * True once the cached list holds a gateway whose user id equals the signed-in passId; while
     * false, the next button opens the binding web page instead of Wi-Fi settings.
     */
    private boolean mHasCmccGateway = false;
    /**
     * Set true only when the id reported by the manager matches a cached gateway owned by the
     * user; reset to false at the start of every online check.
     */
    private boolean isGatewayOwner = false;
    private AndlinkManager mAndlinkManager;
    private GatewayModuleInterface mGatewayInterface;
    private Dialog mDialog;
    private View mNoGatewaytip;
    private TextView mPhone;
    private LinearLayout mUpdatingLayout;
    /**
     * Last gateway id taken from an is.gateway.available result, written on the main thread.
     */
    public String currentGatewayId;

    /**
     * The progress type and callback are set on the instance, while the device type id and name go
     * into the arguments bundle under the keys that initData reads back.
     */
    public static IAddProgressFragment newFragment(String progressType,
                                                   IAddProgress.FragmentCallback fragmentCallback,
                                                   String deviceTypeId,
                                                   String deviceTypeName) {
        FragmentQuickAndlinkCheck fragment = new FragmentQuickAndlinkCheck();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(fragmentCallback);
        Bundle bundle = new Bundle();
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putString("device.type.name", deviceTypeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_guide_check_wifi;
    }

    @Override
    public void initData() {
        // With no arguments bundle nothing is read and the title stays unset; an empty type id is
        // treated as a programming error and throws.
        if (getArguments() != null) {
            mDeviceTypeId = getArguments().getString("device.type.id");
            mDeviceTypeName = getArguments().getString("device.type.name");
            if (TextUtils.isEmpty(mDeviceTypeId)) {
                throw new AddProgressRuntimeException("mDeviceTypeId should not be empty.");
            }
            // mTitle is assigned only in initViews, so initViews must run before this.
            mTitle.setText(mDeviceTypeName);
        }
    }

    @Override
    public void initViews(View view) {
        // Without the gateway module the host activity is finished, since the gateway checks below
        // depend on it.
        mGatewayInterface = GatewayModuleInterface.getInstance();
        if (mGatewayInterface == null) {
            MY_LOGGER.error("mGatewayInterface为空");
            getActivity().finish();
        }
        mTitle = view.findViewById(R.id.text_view_common_title_bar_title);
        mBack = view.findViewById(R.id.image_view_common_title_bar_back);
        mClose = view.findViewById(R.id.image_view_common_title_bar_close);
        mTextConfirmWifi = view.findViewById(R.id.text_confirm_wifi_connection);
        mImageWifiConnectionStatus = view.findViewById(R.id.image_wifi_connection_status);
        mTextWifiConnectionStatus = view.findViewById(R.id.text_wifi_connection_status);
        mButtonNext = view.findViewById(R.id.button_next);
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two flags pick one of three outcomes: the owner moves to the next step, a
                // user with a gateway who is on another Wi-Fi goes to Wi-Fi settings, and a user
                // with no gateway goes to the binding page.
                if (mHasCmccGateway) {
                    if (isGatewayOwner) {
                        updateThenNeed();
                    } else {
                        try {
                            // The explicit system settings component is tried first, then the
                            // generic ACTION_WIFI_SETTINGS intent, and a toast is shown if neither
                            // can be started.
                            Intent intent = new Intent();
                            intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                            startActivity(intent);
                        } catch (Exception exception) {
                            try {
                                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            } catch (Exception e) {
                                ToastUtil2.showInfo(getString(R.string.hardware_wifi_open));
                                e.printStackTrace();
                            }
                        }
                    }
                } else { // no own gateway: open the web page for binding one
                    Router.getInstance().builderForClass(IndexWebViewActivity.class)
                            .putString("url", ShareUtil.buildUrl("/digitalhome/networkHall/?userId=${passId}&sid=${JSESSIONID}&mobile=${phoneNum}&channelId=${channelId}&provCode=${provCode}&isNewZt=1")).navigate(getActivity());
                    // Finishing after navigation means leaving the web page does not return to
                    // this step.
                    getActivity().finish();
                }
            }
        });
        mConnectTip = view.findViewById(R.id.tv_connect_tip);
        mNoGatewaytip = view.findViewById(R.id.view_no_gateway_and_phone);
        mPhone = view.findViewById(R.id.tv_phone);
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getActivity());
            }
        });
        mUpdatingLayout = view.findViewById(R.id.rl_updating);
        // Back is hidden, so the only way out is close, which finishes the whole activity.
        mBack.setVisibility(View.GONE);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running the check on every resume re-evaluates the gateway after the user returns
        // from Wi-Fi settings or a call.
        onCheck();
        getGateways();
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStop = true;
    }

    /**
     * Reached when the online check fails or the reported gateway is not the user's. Owners
     * advance at once; for anyone else the button is re-enabled with the set-Wi-Fi label, and
     * because mHasCmccGateway stays true, a click opens Wi-Fi settings.
     */
    private void changeUIAccordingToWifiConnectionStatus() {
        switchNextButtonEnable(true);
        if (isGatewayOwner) {
            MY_LOGGER.info("当前网关中获取的ID为" + currentGatewayId);
            onCheck();
            mImageWifiConnectionStatus.setImageDrawable(
                    getResources().getDrawable(R.drawable.hardware_gateway_icon_success_nor));
            updateThenNeed();
        } else {
            mConnectTip.setVisibility(View.INVISIBLE);
            mNoGatewaytip.setVisibility(View.INVISIBLE);
            mImageWifiConnectionStatus.setVisibility(View.VISIBLE);
            mTextWifiConnectionStatus.setVisibility(View.VISIBLE);
            mImageWifiConnectionStatus.setImageDrawable(
                    getResources().getDrawable(R.drawable.hardware_gateway_icon_caveat_nor));
            mTextWifiConnectionStatus.setText(String.format(
                    getString(R.string.hardware_unconnected_gateway), mCurrentGatewaySsid));
            mButtonNext.setText(getString(R.string.hardware_goto_set_wifi));
        }
    }

    /**
     * A null or empty list leads to the no-gateway state. A list with no entry owned by passId
     * leads to the not-owner state. Otherwise the whole list is handed to the online check.
     * Example: two cached gateways, one whose userId equals passId, so the flag turns true and
     * checkGatewayOnline starts.
     */
    private void getGateways() {
        mHasCmccGateway = false;
        List<GateWayModel> gateWayModels = GatewayModuleInterface.getInstance().getLocalGatewayList();
        MY_LOGGER.info("devlog addsmartgateway onEvent: ");
        if (gateWayModels != null && gateWayModels.size() > 0) {
            boolean find = false;
            String userId = UserInfo2.getInstance().getPassId();
            for (GateWayModel gateWayModel : gateWayModels) {
                if (userId.equals(gateWayModel.getUserId())) {
                    find = true;
                    break;
                }
            }
            if (find) {
                MY_LOGGER.info("devlog no gateway");
                mHasCmccGateway = true;
                startAndlinkAndRegister(gateWayModels);
            } else {
                onNotGatewayOwner();
            }
        } else {
            onGetGatewayListFailed();
        }
    }

    /**
     * Puts the screen into the testing state: the status icon and text are hidden and the button
     * is disabled until a result arrives.
     */
    private void onCheck() {
        mNoGatewaytip.setVisibility(View.VISIBLE);
        mTextConfirmWifi.setText(getString(R.string.hardware_confirm_mobile_phone_connect_cmcc_gateway));
        mTextWifiConnectionStatus.setVisibility(View.INVISIBLE);
        mImageWifiConnectionStatus.setVisibility(View.INVISIBLE);
        mButtonNext.setText(getString(R.string.hardware_testing));
        mNoGatewaytip.setVisibility(View.INVISIBLE);
        switchNextButtonEnable(false);
    }

    private void onGetGatewayListFailed() {
        setBindGatewaySituation(R.string.hardware_no_cmcc_gateway);
    }

    private void onNotGatewayOwner() {
        setBindGatewaySituation(R.string.hardware_check_andlink_not_gateway_owner);
    }

    /**
     * statusId is a string resource for the status line. Clearing mHasCmccGateway here routes the
     * next click to the binding page, and the button is re-enabled with the bind label.
     */
    private void setBindGatewaySituation(int statusId) {
        mHasCmccGateway = false;
        mTextWifiConnectionStatus.setVisibility(View.VISIBLE);
        mImageWifiConnectionStatus.setVisibility(View.VISIBLE);
        mUpdatingLayout.setVisibility(View.GONE);
        mTextConfirmWifi.setText(R.string.hardware_make_sure_connect_cmcc_gateway);
        mTextWifiConnectionStatus.setText(statusId);
        mNoGatewaytip.setVisibility(View.VISIBLE);
        mButtonNext.setVisibility(View.VISIBLE);
        mButtonNext.setText(R.string.hardware_bind_cmcc_gateway);
        switchNextButtonEnable(true);
    }

    /**
     * Reuses the rename dialog layout as a full-width bottom sheet, with its delete item
     * relabelled as the call entry and its title and divider hidden.
     */
    private void showDialog(final Context context) {
        mDialog = new Dialog(getActivity(), R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_rename_dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        lp.width = displayMetrics.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);
        TextView tvDialogTitle = mDialog.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setVisibility(View.INVISIBLE);
        mDialog.findViewById(R.id.view_dialog_line).setVisibility(View.INVISIBLE);
        TextView deleteDevice = mDialog.findViewById(R.id.dialog_device_delete);
        deleteDevice.setText(getString(R.string.hardware_call_10086));
        deleteDevice.setTextColor(Color.parseColor("#30c0b1"));
        TextView cancelDevice = mDialog.findViewById(R.id.dialog_device_cancel);
        deleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE permission the click does nothing and the dialog stays open;
                // no permission is requested here.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:10086"));
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });
        cancelDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * A disabled button is also dimmed to 30% alpha; enabling restores full opacity.
     */
    private void switchNextButtonEnable(boolean enable) {
        if (enable) {
            mButtonNext.setEnabled(true);
            mButtonNext.setAlpha(1.0f);
        } else {
            mButtonNext.setEnabled(false);
            mButtonNext.setAlpha(0.3f);
        }
    }

    public void setAndlinkMamager(AndlinkManager andlinkMamager) {
        mAndlinkManager = andlinkMamager;
    }

    /**
     * mAndlinkManager must have been set through setAndlinkMamager before this runs. The flags are
     * set before the async check, so a click during the check goes to Wi-Fi settings rather than
     * the binding page.
     */
    public void startAndlinkAndRegister(final List<GateWayModel> gateWayModels) {
        mHasCmccGateway = true;
        isGatewayOwner = false;
        mAndlinkManager.checkGatewayOnline(new IResultListener() {
            @Override
            public void onSuccess(String s, final Map<String, String> data) {
                if (!mIsStop) {
                    MY_LOGGER.info("devlog checkGateway success ");
                    // Every success result is reported through RequestSender with its data map as
                    // JSON, but only the is.gateway.available key goes on to change the UI.
                    RequestSender.send("from andlink:" + s, "success", JSON.toJSONString(data));
                    if ("is.gateway.available".equals(s)) {
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                String currentGatewayId = data.get("gateway.id");
                                isGatewayOwner = false;
                                FragmentQuickAndlinkCheck.this.currentGatewayId = currentGatewayId;
                                MY_LOGGER.info("当前wifi的网关id" + FragmentQuickAndlinkCheck.this.currentGatewayId);
                                String userId = UserInfo2.getInstance().getPassId();
                                // The first cached entry whose did equals the reported id decides
                                // the result, and the loop stops there. Example: the reported id
                                // is A and the first entry has did A with another user's id, so
                                // isGatewayOwner stays false and the warning is shown.
                                for (GateWayModel gateWayModel : gateWayModels) {
                                    MY_LOGGER.info("网关列表中获取的ID为" + gateWayModel.getDid());
                                    if (currentGatewayId.equals(gateWayModel.getDid())) {
                                        if (userId.equals(gateWayModel.getUserId())) {
                                            MY_LOGGER.info("是用户自己绑定的" + gateWayModel.getDid());
                                            isGatewayOwner = true;
                                        }
                                        break;
                                    }
                                }
                                if (isGatewayOwner) {
                                    updateThenNeed();
                                } else {
                                    MY_LOGGER.info("devlog getgatewaylist not mine");
                                    changeUIAccordingToWifiConnectionStatus();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onProgress(String s, Map<String, String> map) {

            }

            // Any failure key is reported and then shows the same warning state as a gateway that
            // is not the user's.
            @Override
            public void onFailed(String s, final Map<String, String> map) {
                if (!mIsStop) {
                    MY_LOGGER.info("devlog checkGateway failed ");
                    RequestSender.send("devlog from andlink:" + s, "failed", JSON.toJSONString(map));
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            changeUIAccordingToWifiConnectionStatus();
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands control to the next fragment of the guide through mCallback, tagged with this
     * fragment's progress type.
     */
    private void updateThenNeed() {
        mCallback.onFragmentNext(getProgressType());
    }
}
