/*
 * A web-view fragment that adds a configurable toolbar and puts a token placeholder replacer into
 * the URL processing chain. It registers its web view with the shared WebViewManager while its
 * view exists. The toolbar chooses at most one action button from the fragment arguments: a
 * resource id, which the content name can override, selects preview, share, customer-service,
 * order, device-more or device-bind behaviour. The fragment also listens on EventBus for TextValue
 * events and opens the scanner when the page's scanQRCode handler is waiting on that value.
 */
package com.evrerel.universalapp.index.webview2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.bridge2.ScanQRCodeHandler;
import com.evrerel.universalapp.index.bridge.model.TextValue;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.index.toolbar.ToolBarView;
import com.evrerel.universalapp.index.webview.WebViewUtils;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TraceUtil;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.evrerel.universalapp.webview.TokenFetcher;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestWebViewFragment extends BaseWebViewFragment {

    private static Logger2 LOGGER = Logger2.getLogger(TestWebViewFragment.class.getSimpleName());

    @Override
    public ToolBarView getToolBarCallBack() {
        return new ToolBarImpl();
    }

    @Override
    public void initUrlProcesses(List<PlaceholderReplacer> defaultList) {
        // The pass id is read when this method runs, so the replacer keeps the user that was
        // logged in at that moment.
        defaultList.add(new TokenFetcher(getContext(), CommonResource.getInstance().getResource(), UserInfo2.getInstance().getPassId()));
    }

    /**
     * The instance initializer reads getArguments(), so a ToolBarImpl can only be created once
     * arguments are set. Its view getters work only after inflateView has run.
     */
    public class ToolBarImpl implements ToolBarView {
        public int resId;
        public String deviceId;
        public String contentName;
        public View toolBarView;
        public View parentView;


        {
            // Runs on every construction, which means on every getToolBarCallBack call.
            contentName = getArguments().getString("content_name");

            resId = getArguments().getInt("res_id", 0);
            deviceId = getArguments().getString("hardware_device_id");

            // The content name overrides res_id. If a name contains both substrings, the later
            // check wins; for example "shangcheng_kuandaizhuanqu" ends with the bill icon.
            if (contentName != null && contentName.contains("kuandaizhuanqu")) {
                resId = R.drawable.slide_icon_kefu_nor;
            }

            if (contentName != null && contentName.contains("shangcheng")) {
                resId = R.drawable.nav_icon_bill_black_nor;
            }
        }


        @Override
        public View getBackView() {
            return toolBarView.findViewById(R.id.ivBack);
        }

        @Override
        public View getCloseView() {
            return toolBarView.findViewById(R.id.tvClose);
        }

        @Override
        public View inflateView(ViewGroup viewParent) {
            parentView = viewParent;
            // Because attachToRoot is true, inflate returns viewParent itself rather than the
            // toolbar's own root. Lookups still find the toolbar's children through it.
            toolBarView = LayoutInflater.from(viewParent.getContext()).inflate(R.layout.title_bar_index_web_view_common, viewParent, true);
            // Runs right after inflation, because setupActions looks up views through toolBarView.
            setupActions();
            return toolBarView;
        }

        @Override
        public List<View> getActionViews() {
            // Always returns two entries, in action1, action2 order.
            List<View> list = new ArrayList<>();
            list.add(toolBarView.findViewById(R.id.tv_toolbar_action1));
            list.add(toolBarView.findViewById(R.id.tv_toolbar_action2));
            return list;
        }

        @Override
        public TextView getTitleView() {
            return (TextView) toolBarView.findViewById(R.id.tvBarTitle);
        }

        /**
         * Shows the view and makes a click open IndexWebViewActivity with the given title and url
         * extras, using a right-to-left slide transition.
         */
        public final void bindOpenPage(final String url, final String title, final View view) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), IndexWebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
                }
            });
        }


        public final void setupActions() {
            // A resId of 0 leaves both action views as the layout defines them.
            if (resId != 0) {

                final TextView action1 = (TextView) toolBarView.findViewById(R.id.tv_toolbar_action1);
                TextView action2 = (TextView) toolBarView.findViewById(R.id.tv_toolbar_action2);
                // Once an action is configured, action2 is always hidden and only action1 is used.
                action2.setVisibility(View.GONE);
                // resId is matched against both string ids and drawable ids: string ids give text
                // buttons and drawable ids give icon-only buttons.
                if (resId == R.string.index_preview) {
                    action1.setVisibility(View.VISIBLE);
                    action1.setText(R.string.index_preview);

                    action1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TraceUtil.trace(view.getContext(), "TimeStory_Postcard_Generate");
                            // Asks the page to build a preview; when the page answers, the whole
                            // toolbar container passed to inflateView is hidden.
                            webView.callHandler("postcard_preview", "", new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    parentView.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                } else if (resId == R.drawable.nav_icon_share_black_nor) {
                    action1.setVisibility(View.VISIBLE);
                    action1.setText("");
                    action1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_icon_share_black_nor, 0, 0, 0);
                    action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LOGGER.d("wifi_icon_share_nor");
                            TraceUtil.trace(webView.getContext(), "TimeStory_Postcard_Share");
                            // Captures the web view as a bitmap at 0.85 scale and passes it to the
                            // share presenter.
                            captureScreenPresenter.shareImage(WebViewUtils.captureBitmap(webView, 0.85d));
                        }
                    });
                } else if (resId == R.drawable.slide_icon_kefu_nor) {
                    action1.setVisibility(View.VISIBLE);
                    action1.setText("");
                    action1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.slide_icon_kefu_nor, 0, 0, 0);
                    bindOpenPage(BaseConfig.getChannelIndexUrl(), getResources().getString(R.string.customer_server), action1);
                } else if (resId == R.drawable.nav_icon_bill_black_nor) {
                    action1.setVisibility(View.VISIBLE);
                    action1.setText("");
                    action1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_icon_bill_black_nor, 0, 0, 0);
                    bindOpenPage(BaseConfig.getDomainUrl(), getResources().getString(R.string.order_server), action1);
                } else if (resId == R.drawable.nav_icon_more_black_nor) {
                    action1.setVisibility(View.VISIBLE);
                    action1.setText("");
                    action1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_icon_more_black_nor, 0, 0, 0);
                    action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // deviceId comes from the hardware_device_id argument and may be null.
                            AppContextHolder.getInstance().openDeviceMore(getContext(), deviceId);
                        }
                    });
                } else if (resId == R.string.hardware_bind) {
                    action1.setVisibility(View.VISIBLE);
                    action1.setText(R.string.hardware_bind);
                    action1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // deviceId is parsed when clicked; a missing or non-numeric value
                            // throws NumberFormatException at that point.
                            AppContextHolder.getInstance().bindDevice(getActivity(), Integer.parseInt(deviceId));
                        }
                    });
                } else {
                    // Any other resId hides action1, so no toolbar action is shown.
                    action1.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * An empty override, so this class registers no bridge handlers here, and
     * StubWebViewFragment's super call adds none either.
     */
    @Override
    public void updateJsBridge(BridgeWebView webView) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The web view is registered after super.onCreateView has run. A subclass that replaces
        // onCreateView without calling super skips this registration.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (WebViewManager.getInstance() != null) {
            WebViewManager.getInstance().addWebView(webView);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (WebViewManager.getInstance() != null) {
            // If webView is null at this point, the manager pops its most recently added view
            // instead.
            WebViewManager.getInstance().removeWebView(webView);
        }
    }

    /**
     * EventBus delivers this on the main thread, because it may open an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextValue event) {
        if (webView != null) {
            BridgeHandler bridgeHandler = webView.findHandler("scanQRCode");
            if (bridgeHandler instanceof ScanQRCodeHandler) {
                // The scanner opens only when the page's scanQRCode handler is a ScanQRCodeHandler
                // with a callback pending for this value.
                if (((ScanQRCodeHandler) bridgeHandler).hasPendingCallback(event.getValue())) {
                    AppContextHolder.getInstance().openScanner(this, 4, event.getValue());
                }
            }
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
}
