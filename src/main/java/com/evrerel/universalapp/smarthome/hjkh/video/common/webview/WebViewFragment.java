/*
 * Shows a web page in a bridge-enabled WebView and exposes native actions to it: updateJsBridge
 * binds each JavaScript handler name to a handler object that acts on the hosting activity, the
 * context or this fragment. Back handling depends on cannotBack, which starts false and is set
 * only through the setCannotBack handler. The inner WebViewToolBar supplies the title bar views.
 * When the is_add_device argument is true, it turns the first action slot into a home button that
 * launches a view intent and closes the screen.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.index.toolbar.ToolBarView;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.AddDeviceBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.AppEventBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.CloseWebViewBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.DeviceNameBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.GoToAppBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.JumpToNativeBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.SendSoundWaveBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.SetCannotBackBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.StopSoundWaveBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.UploadLogBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.WebToNativeBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.WifiListBridgeHandler;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler.WifiNameBridgeHandler;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.github.lzyzsd.js.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

public class WebViewFragment extends BaseWebViewFragment {

    private ToolBarView mToolBarCallBack;
    /**
     * Once true, back presses close the activity instead of walking the web history; no code in
     * this class resets it.
     */
    private boolean cannotBack = false;

    /**
     * Returns the stored toolbar when one is set; otherwise each call builds a new WebViewToolBar.
     */
    @Override
    public ToolBarView getToolBarCallBack() {
        return mToolBarCallBack == null ? new WebViewToolBar() : mToolBarCallBack;
    }

    /**
     * Adds no placeholder replacers, so the list is left as it was passed in.
     */
    @Override
    public void initUrlProcesses(List<PlaceholderReplacer> replacerList) {

    }

    /**
     * Every path returns true, so the press is always consumed. cannotBack is checked first so a
     * locked page cannot be left by stepping back through history. Otherwise the WebView goes back
     * one page if it can, and the activity finishes only when there is no history.
     */
    @Override
    public boolean onBackPress() {
        if (cannotBack) {
            if (getActivity() != null){
                getActivity().finish();
            }
            return true;
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (getActivity() != null){
            getActivity().finish();
        }
        return true;
    }

    public void setCannotBackTrue(){
        cannotBack = true;
    }

    /**
     * The string passed to each registerHandler is the name the page uses to call in. getActivity
     * and getContext are read once here, so each handler keeps the activity or context that was
     * attached at registration.
     */
    @Override
    public void updateJsBridge(BridgeWebView bridgeWebView) {
        bridgeWebView.registerHandler("setCannotBack", new SetCannotBackBridgeHandler(WebViewFragment.this));
        bridgeWebView.registerHandler("closeWebVC", new CloseWebViewBridgeHandler(getActivity()));
        bridgeWebView.registerHandler("fetchSdDeviceNameDicWithSerialNumbers", new DeviceNameBridgeHandler(getActivity()));
        bridgeWebView.registerHandler("uploadLog", new UploadLogBridgeHandler(getContext()));
        bridgeWebView.registerHandler("simulateBrowser", new GoToAppBridgeHandler(getActivity()));
        // The listener reports only the event type, together with BaseConfig.deviceToken and a
        // duration of 0; the deviceId it receives is not passed on.
        bridgeWebView.registerHandler("recordEvent", new AppEventBridgeHandler(new AppEventBridgeHandler.AppEventListener() {
            @Override
            public void onEvent(String type, String deviceId) {
                AppStatisticReporter.reportDuration(type , BaseConfig.deviceToken, 0);
            }
        }));

        bridgeWebView.registerHandler("addDevice", new AddDeviceBridgeHandler(new AddDeviceBridgeHandler.AddDeviceListener() {

            @Override
            public void onAddDevice() {
                // getContext is read when the page calls addDevice, not at registration.
                SmartHomeModuleInterface.getInstance().startHJKHSelectDeviceNewActivity(getContext());
            }
        }));

        bridgeWebView.registerHandler("getWifiNameList", new WifiListBridgeHandler(getActivity()));
        bridgeWebView.registerHandler("jumpToNative", new JumpToNativeBridgeHandler(getActivity()));
        bridgeWebView.registerHandler("webToNative", new WebToNativeBridgeHandler(getActivity()));
        bridgeWebView.registerHandler("sendSoundWave", new SendSoundWaveBridgeHandler(getActivity()));
        bridgeWebView.registerHandler("getWifiName", new WifiNameBridgeHandler(getActivity()));
        bridgeWebView.registerHandler("stopSoundWave", new StopSoundWaveBridgeHandler());
    }


    /**
     * inflateView must run before any getter, because every getter searches view, which is null
     * until then.
     */
    public class WebViewToolBar implements ToolBarView {
        public View view;

        @Override
        public View getCloseView() {
            return view.findViewById(R.id.tvClose);
        }

        @Override
        public View inflateView(ViewGroup container) {
            // With attachToRoot true, inflate returns container itself, so view is the container
            // and the findViewById calls search the whole container rather than only the inflated
            // title bar.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.title_bar_index_web_view, container, true);
            setupAddDeviceButton();
            return view;
        }

        @Override
        public List<View> getActionViews() {
            List<View> actions = new ArrayList<>();
            actions.add(view.findViewById(R.id.tv_toolbar_action1));
            actions.add(view.findViewById(R.id.tv_toolbar_action2));
            return actions;
        }

        @Override
        public TextView getTitleView() {
            return (TextView) view.findViewById(R.id.tvBarTitle);
        }

        @Override
        public View getBackView() {
            return view.findViewById(R.id.ivBack);
        }

        /**
         * Needs the arguments set by WebViewActivity, and needs the first action slot to be an
         * ImageView for the cast to hold. When is_add_device is false, the slot is left as the
         * layout defines it.
         */
        public final void setupAddDeviceButton() {
            Bundle args = getArguments();
            if (args.getBoolean("is_add_device")) {
                ImageView ivway = (ImageView) view.findViewById(R.id.tv_toolbar_action1);
                ivway.setVisibility(View.VISIBLE);
                ivway.setImageResource(R.drawable.hekanhu_ic_home);
                final String urlBindJump = getArguments().getString("urlBindJump");
                ivway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // An empty or null urlBindJump falls back to the fixed URI, so the button
                        // always fires a view intent; the activity then finishes and this screen
                        // closes.
                        intent.setData(Uri.parse(TextUtils.isEmpty(urlBindJump) ?
                                "cmcc://digitalhome/hejiakanhu" : urlBindJump));
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });
            }
        }
    }
}
