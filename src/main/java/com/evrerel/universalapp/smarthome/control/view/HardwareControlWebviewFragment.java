/*
 * Web view screen for controlling a hardware device, built on BaseWebViewFragment. It supplies a
 * lazily created toolbar whose optional "more" button opens AboutSensorActivity for the device,
 * and that activity's result can rename the title or close the host activity. The fragment
 * registers its web view with the router's web view module while its view exists, and passes QR
 * scan events from EventBus on only when the page's scanQRCode bridge handler is waiting for that
 * value.
 */
package com.evrerel.universalapp.smarthome.control.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.bridge2.ScanQRCodeHandler;
import com.evrerel.universalapp.index.bridge.model.TextValue;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.index.toolbar.ToolBarView;
import com.evrerel.universalapp.login.model.PersonalInfo;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HardwareControlWebviewFragment extends BaseWebViewFragment {


    /**
     * Request code for AboutSensorActivity, matched in onActivityResult.
     */
    public static final int REQUEST_ABOUT_SENSOR = 8888;
    private ToolBarView toolBarCallBack;


    @Override
    public ToolBarView getToolBarCallBack() {
        // Created on first use; the constructor reads the fragment arguments, so this must not run
        // before arguments are set.
        if (toolBarCallBack == null) {
            toolBarCallBack = new ToolBarCallBackImpl();
        }
        return toolBarCallBack;
    }


    @Override
    public void initUrlProcesses(List<PlaceholderReplacer> processes) {
        processes.add(ActionRouter.getInstance().getWebViewModule().createBridgeHandler(getContext(), PersonalInfo.getInstance().getAccount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent skips all handling, including the title update, but still reaches
        // super.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_ABOUT_SENSOR:
                    // A missing name extra gives null, which TextView shows as empty text.
                    String newName = data.getStringExtra("new.name");
                    updateTitleName(newName);
                    String deleteSensor = data.getStringExtra("delete");
                    // Finishes the host activity only when the "delete" extra equals the literal
                    // "delete".
                    if (null != deleteSensor && deleteSensor.equals("delete")) {
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateTitleName(String newName) {
        // Going through getToolBarCallBack guarantees the toolbar object exists, but getTitleView
        // still needs inflateView to have run.
        ToolBarView toolBarCallBack = getToolBarCallBack();
        TextView titleView = toolBarCallBack.getTitleView();
        if (titleView != null) {
            titleView.setText(newName);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registering here and unregistering in onDestroyView keeps the module from holding this
        // web view after its view is gone.
        if (ActionRouter.getInstance() != null && ActionRouter.getInstance().getWebViewModule() != null) {
            ActionRouter.getInstance().getWebViewModule().addWebView(webView);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ActionRouter.getInstance() != null && ActionRouter.getInstance().getWebViewModule() != null) {
            ActionRouter.getInstance().getWebViewModule().removeWebView(webView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextValue value) {
        if (webView == null) {
            return;
        }
        // Events are acted on only when the bridge handler registered as scanQRCode is a
        // ScanQRCodeHandler with a pending callback for this exact value.
        BridgeHandler handler = webView.findHandler("scanQRCode");
        if (handler == null || !(handler instanceof ScanQRCodeHandler)) {
            return;
        }

        ScanQRCodeHandler scanQRCodeHandler = (ScanQRCodeHandler) handler;
        if (scanQRCodeHandler.hasPendingCallback(value.getValue())) {
            AppContextHolder.getInstance().handleScanResult(this, 4, value.getValue());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateJsBridge(BridgeWebView bridgeWebView) {
    }

    public class ToolBarCallBackImpl implements ToolBarView {
        public View toolBarView;
        public int resId;
        public String deviceId;

        public ToolBarCallBackImpl() {
            // resId 0, the default, tells setupActions to leave both toolbar actions as the layout
            // defines them.
            resId = HardwareControlWebviewFragment.this.getArguments().getInt("res_id", 0);
            deviceId = getArguments().getString("hardware_device_id");
        }

        @Override
        public View inflateView(ViewGroup container) {
            // With attachToRoot true, inflate returns the container, so toolBarView is the
            // container and later findViewById calls search inside it; getActionViews and the
            // other getters need this call to have run first.
            toolBarView = LayoutInflater.from(container.getContext()).inflate(R.layout.hardware_title_bar_index_web_view_common, container, true);
            setupActions();
            return toolBarView;
        }

        @Override
        public List<View> getActionViews() {
            List<View> views = new ArrayList<>();
            TextView tvAction1 = toolBarView.findViewById(R.id.tv_toolbar_action1);
            TextView tvAction2 = toolBarView.findViewById(R.id.tv_toolbar_action2);
            views.add(tvAction1);
            views.add(tvAction2);
            return views;
        }

        @Override
        public TextView getTitleView() {
            return (TextView) toolBarView.findViewById(R.id.tvBarTitle);
        }

        @Override
        public View getCloseView() {
            return toolBarView.findViewById(R.id.tvClose);
        }

        @Override
        public View getBackView() {
            return toolBarView.findViewById(R.id.ivBack);
        }

        // Shows the "more" action opening the sensor details page when that icon is requested.
        public final void setupActions() {
            // Any non-zero resId hides action 2; action 1 appears only for the more icon and is
            // hidden for any other value.
            if (resId != 0) {
                TextView tvAction1 = toolBarView.findViewById(R.id.tv_toolbar_action1);
                TextView tvAction2 = toolBarView.findViewById(R.id.tv_toolbar_action2);
                tvAction2.setVisibility(View.GONE);
                if (resId == R.drawable.nav_icon_more_black_nor) {
                    tvAction1.setVisibility(View.VISIBLE);
                    // Clearing the text leaves only the left drawable visible.
                    tvAction1.setText("");
                    tvAction1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_icon_more_black_nor, 0, 0, 0);
                    tvAction1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AboutSensorActivity.class);
                            intent.putExtra("device.id", deviceId);
                            // Started from the fragment so the result returns to this fragment's
                            // onActivityResult with REQUEST_ABOUT_SENSOR.
                            startActivityForResult(intent, REQUEST_ABOUT_SENSOR);
                        }
                    });
                } else {
                    tvAction1.setVisibility(View.GONE);
                }
            }
        }
    }

}
