/*
 * Hosts a bridge-enabled web view inside a fragment and drives its whole page life. initView
 * builds the title bar, the error view, the web view clients and the JavaScript bridge, then posts
 * preLoadUrl to run after layout. preLoadUrl reads the "url" argument, may URL-decode it, and
 * hands it to processData. There the first matching PlaceholderReplacer rewrites the URL
 * asynchronously and feeds the result back into processData through CallbackHolder. Once no
 * replacer matches, an access-token query starts in the background and the page loads by GET, or
 * by POST when a "data" argument is present. Page, progress and error callbacks from ViewClient
 * and ChromeClient drive WebProgressController, the title and the close button, while activity
 * results, permission results and EventBus events reach bridge handlers that are looked up by name
 * on the web view.
 */
package com.evrerel.universalapp.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.BaseStubFragment;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.HejiaqinRouteUrls;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.GradientProgressView;
import com.evrerel.universalapp.base.view.TouchBlockLayout;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.HandlerRegistry;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.bridge2.AuthorityCheckHandler;
import com.evrerel.universalapp.index.bridge2.CloseJsSdkHandler;
import com.evrerel.universalapp.index.bridge2.CloseWebViewHandler;
import com.evrerel.universalapp.index.bridge2.ContactsHandler;
import com.evrerel.universalapp.index.bridge.handler.GetFreeFlowInfoHandler;
import com.evrerel.universalapp.index.bridge.handler.GetFreeFlowInfoWithArrayHandler;
import com.evrerel.universalapp.index.bridge2.HideNavBarLineHandler;
import com.evrerel.universalapp.index.bridge2.HideTabbarHandler;
import com.evrerel.universalapp.index.bridge2.IsAppInstalledHandler;
import com.evrerel.universalapp.index.bridge2.ModeSwitchHandler;
import com.evrerel.universalapp.index.bridge2.NativeStorageHandler;
import com.evrerel.universalapp.index.bridge2.OpenUrlHandler;
import com.evrerel.universalapp.index.bridge2.PermissionSettingsHandler;
import com.evrerel.universalapp.index.bridge2.RefreshWebViewHandler;
import com.evrerel.universalapp.index.bridge2.SaveImgHandler;
import com.evrerel.universalapp.index.bridge2.ScanQRCodeHandler;
import com.evrerel.universalapp.index.bridge2.SetToolbarTitleHandler;
import com.evrerel.universalapp.index.bridge2.ToolbarBridgeHandler;
import com.evrerel.universalapp.index.bridge2.UnsupportedCallHandler;
import com.evrerel.universalapp.index.bridge.handler.VideoNotificationHandler;
import com.evrerel.universalapp.index.bridge.model.IntRangeValue;
import com.evrerel.universalapp.index.bridge.model.IntValue;
import com.evrerel.universalapp.index.bridge.model.StringHolder;
import com.evrerel.universalapp.index.bridge.processor.AppVersionReplacer;
import com.evrerel.universalapp.index.bridge.processor.ChannelIdReplacer;
import com.evrerel.universalapp.index.bridge.processor.DistrictReplacer;
import com.evrerel.universalapp.index.bridge.processor.FileChooserHelper;
import com.evrerel.universalapp.index.bridge.processor.PassIdReplacer;
import com.evrerel.universalapp.index.bridge.processor.PhoneNumReplacer;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.index.bridge.processor.ProvCodeReplacer;
import com.evrerel.universalapp.index.bridge.processor.ProvinceCityReplacer;
import com.evrerel.universalapp.index.bridge.processor.RedirectReplacer;
import com.evrerel.universalapp.index.bridge.processor.SessionIdReplacer;
import com.evrerel.universalapp.index.bridge.processor.ShareImageHelper;
import com.evrerel.universalapp.index.bridge.processor.WebProgressController;
import com.evrerel.universalapp.index.webview.WebViewUtils;
import com.evrerel.universalapp.index.host.TitleLengthFilter;
import com.evrerel.universalapp.index.host.WebProgressListener;
import com.evrerel.universalapp.index.host.WebStateListener;
import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.index.model.ToolBarItemSize;
import com.evrerel.universalapp.index.toolbar.ToolBarView;
import com.evrerel.universalapp.index.toolbar.ToolBarViewImpl;
import com.evrerel.universalapp.index.webview2.AccessTokenRepository;
import com.evrerel.universalapp.index.webview2.NativeUrlParser;
import com.evrerel.universalapp.index.webview.bridge.CameraBridgeHandler;
import com.evrerel.universalapp.index.webview.bridge.OpenPhotosHandler;
import com.evrerel.universalapp.index.webview.bridge.RecordAudioHandler;
import com.evrerel.universalapp.index.webview.bridge.ResultListener;
import com.evrerel.universalapp.index.webview.bridge.ViewLifeBridgeHandler;
import com.evrerel.universalapp.index.webview.jsinterface.GoActivityInterface;
import com.evrerel.universalapp.index.webview.jsinterface.CommonJsInterface;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.TraceUtil;
import com.evrerel.universalapp.webview.BaseWebViewClient;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.BridgeUtil;
import com.github.lzyzsd.js.BridgeWebChromeClient;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.BridgeWebViewClient;
import com.github.lzyzsd.js.CustomWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must implement initUrlProcesses and updateJsBridge, and may override
 * getToolBarCallBack, getWebViewUrlStatePresenter and interceptFragmentBackPressed; the fragment
 * implements the three host interfaces so bridge handlers and helpers can call back into it.
 */
public abstract class BaseWebViewFragment extends BaseStubFragment implements WebViewCallback, WebProgressListener,
        WebStateListener {

    private static final Logger2 LOGGER = Logger2.getLogger(BaseWebViewFragment.class.getSimpleName());

    /**
     * Query parameter checked by checkFinishWhenBack on URLs opened through openUrl; the exact
     * value "yes" makes this fragment finish its activity the next time it resumes.
     */
    private static final String CONTROL_FINISH_WHEN_BACK = "backtorootVc";
    private static final String CONTROL_FINISH_WHEN_BACK_YES = "yes";

    /**
     * local js file loaded to webView
     */
    public static final String LOCAL_JS_FILE_NAME = "hyJsScriptLocalFile.js";

    /**
     * native internal url scheme to open
     */
    private static final String INNER_URL_SCHEMA = "cmcc";

    /**
     * camera request code
     */
    private static final int CAMERA_REQUEST_CODE = 3;

    /**
     * scanQrCode result callback
     */
    private static final int SCAN_QR_CODE_REQUEST_CODE = 4;

    /**
     * pick photo activity request code
     */
    private static final int SELECT_PHOTO_REQUEST_CODE = 5;

    /**
     * Passed to PermissionSettingsHandler when the "openSettingView" handler is registered.
     */
    public static final int OPEN_PERMISSION_SETTING_CODE = 6;

    /**
     * signature check failed message sent to js
     */
    public static final String CHECK_SIGNATURE_FAILED = "authority fail";

    /**
     * signature check success message sent to js
     */
    public static final String CHECK_SIGNATURE_SUCCESS = "authority success";
    /**
     * Matched both in onRequestPermissionsResult and in onActivityResult, where the intent must
     * also carry the REQUEST_PERMISSIONS action; both routes end in
     * handleRecordAudioPermissionResult.
     */
    public static final int PERMISSIONS_REQUEST_CODE_RECORD_AUDIO = 101;
    /**
     * Public, non-final arrays of permission names; any code that reads them shares the same array
     * objects.
     */
    public static String[] PERMISSIONS_RECORD_AUDIO = {
            "android.permission.RECORD_AUDIO"
    };

    public static String[] PERMISSIONS_RECORD_AUDIO_AND_WRITE_STORAGE = {
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static String[] PERMISSIONS_WRITE_EXTERNAL_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * web container instance
     */
    public CustomWebView webView;
    /**
     * Drawn only while the title container is visible; otherwise updateProgress uses the loading
     * indicator instead.
     */
    private GradientProgressView progressBar;
    /**
     * updateProgress reads this container's visibility without a null check, so initTitleBar must
     * run before any progress callback arrives.
     */
    private ViewGroup mTitleContainer;
    /**
     * Holds the retry layout, which updateErrorView inflates into it once and then only shows or
     * hides.
     */
    private ViewGroup errorContainer;
    /**
     * Taken from the "title" argument; when titleFixedEnable is set, setTitle shows this text in
     * place of every page title.
     */
    private String contentTitle;
    /**
     * Its visibility is recalculated by updateClose after each history change, page finish and
     * load error.
     */
    private View closeView;
    /**
     * Retry button; once set, updateErrorView reuses it and does not inflate the layout again.
     */
    private View errorView;

    /**
     * Non-null only while a full-screen view from onShowCustomView is on screen; while set, any
     * further full-screen request is refused at once.
     */
    private View customView;

    /**
     * Created on first full-screen request and reused; attached to the window's decor view only
     * while full-screen is active.
     */
    private ViewGroup videoContainer;

    /**
     * Stored when full-screen starts and told through onCustomViewHidden when it ends.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * file selection
     */
    private FileChooserHelper fileChoosePresenter;

    /**
     * capture screen
     */
    public ShareImageHelper captureScreenPresenter;

    /**
     * progress
     */
    private WebProgressController progressPresenter;


    /**
     * url processor chain
     */
    private List<PlaceholderReplacer> processers;

    /**
     * Handlers that also implement ResultListener; updateVerificationUrl passes each of them the
     * page URL when the bridge initialises and when a page finishes.
     */
    private List<ResultListener> getInfomationHandlers = new ArrayList<>();

    /**
     * Registered by apiName in initJsBridge, resumed in onResume and released in onDestroy.
     */
    private List<BaseJsHandler> businessBridgeHandlers = new ArrayList<>();

    /**
     * toolbar call back model
     */
    private ToolBarView toolBarCallBack;

    /**
     * progress dialog
     */
    private DialogFragment progressDialog;

    /**
     * Created at construction, so it posts to the looper of the thread that built the fragment;
     * its queue is cleared in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Replaced in initView by the "data" argument, which may be null; loadUrl uses POST only when
     * this is non-empty.
     */
    private String postData = "";

    /**
     * Set as soon as a load is issued; after that preLoadUrl reloads instead of re-running the
     * replacer chain, and reload clears it again when the history holds no page.
     */
    private boolean hasProcessedUrl;
    /**
     * Disposed before every new access-token query and in onDestroyView, so only the most recent
     * query can report a result.
     */
    private Disposable checkSignatureDisposable;
    private String shareInfo;
    /**
     * The latest CallbackHolder; installing a new one makes every earlier holder stale, so only
     * the newest replacement result is used.
     */
    private PlaceholderReplacer.Callback2 callback;
    /**
     * whether the title stays fixed to the initial title
     */
    private boolean titleFixedEnable;
    /**
     * Once set it is never cleared, so every later onResume finishes the activity.
     */
    private boolean shouldControlBack = false;
    /**
     * True between onResume and onPause; ToolBarItemSize events start the camera only while it is
     * true.
     */
    private boolean isForeground = false;
    /**
     * Set by the first retry tap so further taps start no more loads; cleared when a page starts
     * and when the error view is shown again.
     */
    private boolean shouldBlockRetryButton = false;

    /**
     * whether show close button always
     */
    public boolean alwaysShowCloseBtn = true;

    /**
     * authority url status flag
     */
    private boolean checkSignatureSuccess = true;

    /**
     * Only ever sets shouldControlBack, never clears it; a URL that cannot be parsed is logged and
     * ignored.
     */
    private void checkFinishWhenBack(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String value = uri.getQueryParameter(CONTROL_FINISH_WHEN_BACK);
            if (CONTROL_FINISH_WHEN_BACK_YES.equals(value)) {
                shouldControlBack = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts null and already-disposed values, so it can be called before any query has started.
     */
    private void dispose(Disposable disposable) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Finds the recorder by its bridge name; does nothing once the web view is gone or when the
     * name is bound to another handler type.
     */
    private void handleRecordAudioPermissionResult() {
        if (webView == null) {
            return;
        }
        BridgeHandler bridgeHandler = webView.findHandler("recordAudio");
        if (bridgeHandler instanceof RecordAudioHandler) {
            ((RecordAudioHandler) bridgeHandler).startRecording(getActivity());
        }
    }

    /**
     * Posting to the container defers both the first page load and the dialog until the view is
     * attached; getArguments must be non-null here.
     */
    private void initDisclaimerDialog(View rootView) {
        String disclaimer = getArguments().getString("disclaimer_key");
        rootView.findViewById(R.id.webView_container).post(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished between posting and running, in which case
                // nothing is loaded.
                if (isActivityFinish()) {
                    return;
                }
                // The first load starts here rather than in initView, so a subclass's initView
                // work is done before the page is requested.
                preLoadUrl();
                // The dialog appears over the loading page only when the "disclaimer_key" argument
                // is non-empty; it is closed only by its OK button.
                if (!TextUtils.isEmpty(disclaimer) && getContext() != null) {
                    final Dialog dialog = new Dialog(getContext(), R.style.dialog_noframe);
                    dialog.setContentView(R.layout.index_dialog_disclaimer);
                    TextView dialogMsg = dialog.findViewById(R.id.dialog_msg);
                    dialogMsg.setText(disclaimer);
                    TextView dialogOk = dialog.findViewById(R.id.dialog_ok_btn);
                    dialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }


    /**
     * init error view
     *
     * @param rootView
     */
    private void initErrorView(View rootView) {
        // The error layout lives inside the content container, which is shown or hidden as a
        // whole.
        errorContainer = rootView.findViewById(R.id.webView_content_container);
        // The "1000000" value keeps the container hidden while inflating the layout and returns
        // the retry button.
        errorView = updateErrorView(errorContainer, "1000000");
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap only shows a toast, and the block flag stays
                // unchanged.
                if (!getNetWorkState()) {
                    ToastUtil2.showToastResAt(getContext(), R.string.no_network_connect_none);
                    return;
                }
                // Ignores repeat taps until the next page start or error view clears the flag.
                if (shouldBlockRetryButton) {
                    LOGGER.debug("initErrorView --> shouldBlockRetryButton = true .");
                    return;
                }
                shouldBlockRetryButton = true;
                // Undoes the webView.onPause done by showErrorView before the page is requested
                // again.
                webView.onResume();
                // Reloads when a load has already been issued, or runs the replacer chain from the
                // start when none has.
                preLoadUrl();
            }
        });
    }

    /**
     * initialize javascript bridge
     *
     * @param callback
     */
    private void initJsBridge(final ToolBarView callback) {
        //添加调用原生中java代码的接口
        businessBridgeHandlers.clear();
        // Clearing both lists keeps a second call from adding the handlers twice to the lifecycle
        // and result lists.
        getInfomationHandlers.clear();
        // These two objects become global JavaScript objects named "goActivity" and "localObj" in
        // every page loaded into this view.
        webView.addJavascriptInterface(new GoActivityInterface(getContext()), "goActivity");
        webView.addJavascriptInterface(new CommonJsInterface(getActivity()), "localObj");

        // Answers page calls to names that have no registered handler.
        webView.setDefaultHandler(new UnsupportedCallHandler());
        webView.registerHandler("setToolbarItems", new ToolbarBridgeHandler(callback, this, webView));
        webView.registerHandler("setToolbarTitle", new SetToolbarTitleHandler(callback, this));
        webView.registerHandler("closeWebView", new CloseWebViewHandler(getActivity(), this));
        webView.registerHandler("openUrl", new OpenUrlHandler(this));
        // A different OpenUrlHandler class, from another package, serves "openUrlWithParam".
        webView.registerHandler("openUrlWithParam", new com.evrerel.universalapp.index.webview.bridge.OpenUrlHandler(this));
        webView.registerHandler("isAppInstalled", new IsAppInstalledHandler(getContext(), this));
        webView.registerHandler("refreshWebView", new RefreshWebViewHandler(webView, this));
        webView.registerHandler("openPhotos", new OpenPhotosHandler(this, getActivity(), this));
        webView.registerHandler("getFreeFlowInfo", new GetFreeFlowInfoHandler(webView));
        webView.registerHandler("getFreeFlowInfoWithArray", new GetFreeFlowInfoWithArrayHandler(webView));
        webView.registerHandler("closeJSSDK", new CloseJsSdkHandler(this));
        webView.registerHandler("nativeStorage", new NativeStorageHandler(this));
        webView.registerHandler("videoNotification", new VideoNotificationHandler());
        webView.registerHandler("viewLifeCallback", new ViewLifeBridgeHandler(this));
        webView.registerHandler("videoFullOrientation", new ModeSwitchHandler());

        //登录授权
        webView.registerHandler("'accessTokenValidate'", new AuthorityCheckHandler());
        webView.registerHandler("accessTokenValidate", new AuthorityCheckHandler());

        //保存图片
        webView.registerHandler("saveImg", new SaveImgHandler(this, getActivity()));

        //进入权限页面
        webView.registerHandler("openSettingView", new PermissionSettingsHandler(getActivity(), OPEN_PERMISSION_SETTING_CODE));

        // The subclass hook runs after the built-in names above are registered and before the
        // host-context handlers below.
        updateJsBridge(webView);

        // One context shared by every handler built below, carrying the web view, the activity and
        // this fragment.
        JsHostContext hostContext = new JsHostContext(webView, getActivity(), this);

        RecordAudioHandler recordAudioHandler = new RecordAudioHandler(hostContext);
        // Besides its bridge registration in the loop below, the recorder is also a JavaScript
        // object named "recordAudio".
        webView.addJavascriptInterface(recordAudioHandler, "recordAudio");
        businessBridgeHandlers.add(recordAudioHandler);
        businessBridgeHandlers.add(new ScanQRCodeHandler(hostContext));
        businessBridgeHandlers.add(new CameraBridgeHandler(hostContext));
        businessBridgeHandlers.add(new HideTabbarHandler(hostContext));
        businessBridgeHandlers.add(new ContactsHandler(hostContext));
        // The nav-bar-line handler is added only when the title bar layout holds the bottom-line
        // view.
        if (mTitleContainer != null) {
            View bottomLine = mTitleContainer.findViewById(R.id.view_title_bar_bottom_line);
            if (bottomLine != null) {
                businessBridgeHandlers.add(new HideNavBarLineHandler(hostContext, bottomLine));
            }
        }
        // 收集SDK版本的桥接
        List<BaseJsHandler> methodHandlers = HandlerRegistry.getInstance().collectHandlers(hostContext);
        businessBridgeHandlers.addAll(methodHandlers);
        for (BaseJsHandler handler : businessBridgeHandlers) {
            // Entries skipped here stay in businessBridgeHandlers and still receive onResume and
            // release calls.
            if (handler == null) {
                continue;
            }
            String apiName = handler.getApiName();
            if (TextUtils.isEmpty(apiName)) {
                continue;
            }
            webView.registerHandler(apiName, handler);
            // Handlers that also listen for results are collected here so updateVerificationUrl
            // can reach them.
            if (handler instanceof ResultListener) {
                getInfomationHandlers.add((ResultListener) handler);
            }
        }

    }

    /**
     * whether web view can go back
     *
     * @return
     */
    private boolean isWebViewCanGoBack() {
        // Returns false once the view has been destroyed, so back handling then falls through to
        // finishing or to the host.
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    /**
     * initialize title bar
     *
     * @param rootView
     * @param callback
     */
    private void initTitleBar(View rootView, ToolBarView callback) {
        // "display_toolbar" defaults to true; false hides the bar even when the toolbar inflates a
        // view.
        boolean displayToolbar = getArguments().getBoolean("display_toolbar", true);
        this.mTitleContainer = rootView.findViewById(R.id.layout_webview_titlebar);
        if (callback != null) {
            View view = callback.inflateView(mTitleContainer);
            // With the bar hidden, a loading indicator stands in for the progress bar, and
            // updateProgress hides it at 100.
            if (view == null || !displayToolbar) {
                mTitleContainer.setVisibility(View.GONE);
                showLoading(getString(R.string.loading));
            } else {
                mTitleContainer.setVisibility(View.VISIBLE);
                TextView titleTextView = callback.getTitleView();
                if (titleTextView != null) {
                    titleTextView.setSingleLine(true);
                    // TextView applies input filters in setText, so every title set later is
                    // limited by TitleLengthFilter.
                    titleTextView.setFilters(new InputFilter[]{
                            new TitleLengthFilter()
                    });
                }
                View backView = callback.getBackView();
                if (backView != null) {
                    backView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The back arrow follows the same rules as the hardware back key: step
                            // back through history first, otherwise finish.
                            onBackPress();
                        }
                    });
                }
                closeView = callback.getCloseView();
                if (closeView != null) {
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close finishes the activity whatever the history, with a
                            // left-to-right exit animation.
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.enter_left_to_right_less, R.anim.exit_left_to_right);
                        }
                    });
                }
            }
        } else {
            // With no toolbar at all, the loading indicator is used in place of the progress bar.
            showLoading(getString(R.string.loading));
            mTitleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Web view initialization
     */
    private void initWebView() {
        // Settings are applied first, then the download listener, the bridge hook and the two
        // clients, each built from this fragment.
        WebViewUtils.configureWebView(webView);
        webView.setDownloadListener(new DownloadHandler());
        webView.setIBridgeWebView(new BridgeWebViewHook());
        webView.setWebViewClient(new ViewClient(webView));
        webView.setWebChromeClient(new ChromeClient());
    }

    /**
     * load url
     *
     * @param url
     */
    private void loadUrl(String url) {
        // Both the URL and any POST body are written to the debug log.
        LOGGER.debug("loadUrl -> url : " + url);
        LOGGER.debug("loadUrl -> postData : " + postData);
        // Without a connection no request is made and hasProcessedUrl stays false, so the next
        // preLoadUrl runs the replacer chain again; the progress controller still gets onPageStart
        // for the URL.
        if (!getNetWorkState()) {
            progressPresenter.onPageStart(url);
            LOGGER.debug("loadUrl -> no network");
            return;
        }
        // Set before the request so any later preLoadUrl reloads instead of re-processing the URL.
        hasProcessedUrl = true;
        // TextUtils.isEmpty also covers a null postData when the "data" argument is missing.
        if (TextUtils.isEmpty(postData)) {
            if (webView != null)
                webView.loadUrl(url);
        } else {
            if (webView != null) {
                // The body is encoded with the platform's default charset.
                webView.postUrl(url, postData.getBytes());
            }
        }
    }

    /**
     * preload url, determine whether url need to process
     */
    private void preLoadUrl() {
        // getArguments must be non-null; the URL is read again on every call, so a reload after
        // empty history starts from the original argument.
        String url = getArguments().getString("url");
        boolean decoder = getArguments().getBoolean("decoder", true);
        // "decoder" defaults to true; URLDecoder turns %XX escapes into characters and '+' into a
        // space, so "a%3Db+c" becomes "a=b c".
        if (decoder) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                // A failed decode, including a null URL, is only logged and the URL is used as it
                // was.
                e.printStackTrace();
            }
        }
        // Once a load has been issued, a second call, such as a retry tap, reloads the current
        // page and does not re-run the replacers.
        if (hasProcessedUrl) {
            LOGGER.debug("preLoadUrl --> hasProcessedUrl");
            reload();
        } else {
            LOGGER.debug("preLoadUrl --> hasProcessedUrl !!!!!!!");
            processData(url);
        }
    }

    /**
     * process url, determines whether need to add other messages into url
     *
     * @param url
     */
    private void processData(String url) {
        // Formatting runs again on each pass, including passes re-entered from CallbackHolder with
        // a rewritten URL.
        url = ShareUtil.formatUrl(url);
        // The chain is built once per fragment; initUrlProcesses receives the list after the nine
        // built-in replacers are added and may append or reorder.
        if (processers == null) {
            processers = new ArrayList<>();
            UserInfo2 user = UserInfo2.getInstance();

            processers.add(new PassIdReplacer(user));
            processers.add(new DistrictReplacer(user));
            processers.add(new PhoneNumReplacer(user));
            processers.add(new RedirectReplacer(getContext()));
            processers.add(new SessionIdReplacer());
            processers.add(new ProvinceCityReplacer(user));
            processers.add(new AppVersionReplacer());
            processers.add(new ChannelIdReplacer());
            processers.add(new ProvCodeReplacer(user));
            initUrlProcesses(processers);
        }
        // First match wins and the method returns; the replacer reports through the holder, whose
        // onSuccess calls processData again, so the chain runs until no replacer matches. For
        // example, a URL that PassIdReplacer matches is rewritten, re-checked from the first
        // replacer, and only then loaded.
        for (PlaceholderReplacer processer : processers) {
            if (processer.matches(url)) {
                // Each new holder replaces the stored one, which makes earlier holders stale and
                // drops their late results.
                callback = new CallbackHolder(this);
                processer.replace(url, callback);
                return;
            }
        }

        final String originalUrl = url;
        // Cancels any query still running for a previous URL.
        dispose(checkSignatureDisposable);
        // The query runs on an I/O thread and its result is handled on the main thread.
        checkSignatureDisposable = AccessTokenRepository.queryUrlList(originalUrl, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommonHttpResult<List<String>>>() {
            @Override
            public void accept(@NonNull CommonHttpResult<List<String>> listCommonHttpResult) throws Exception {
                String result = "";
                // Only the code "401" marks the check failed; every other code counts as a pass.
                if ("401".equals(listCommonHttpResult.getCode())) {
                    //本地js环境注入失败，不能使用openUrl等jsbridge
                    checkSignatureSuccess = false;
                    result = CHECK_SIGNATURE_FAILED;
                } else {
                    checkSignatureSuccess = true;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("url", originalUrl);//查询落地URL
                    //可以使用openUrl等jsbridge
                    result = CHECK_SIGNATURE_SUCCESS;
                }
                // Read from the field at callback time, so a result that arrives after onDestroy
                // has cleared the view is dropped.
                BridgeWebView webView = BaseWebViewFragment.this.webView;
                if (null != webView) {
                    // Tells the page's "accessTokenResultCallback" handler which of the two result
                    // strings applies.
                    webView.callHandler("accessTokenResultCallback", result, null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // On a request error the flag keeps its previous value, which starts as true.
                LOGGER.error("processData --> queryUrlList error: " + throwable.getMessage());
            }
        });
        // The page loads right away and does not wait for the query, so checkSignatureSuccess can
        // change after the page has started.
        loadUrl(url);
    }

    private void setTitle(String title) {
        LOGGER.debug("setTitle --> " + title);
        if (title == null) {
            return;
        }

        if (toolBarCallBack != null && !title.startsWith("http")
                && !title.startsWith("pay")) {
            // With a fixed title every accepted page title is replaced by contentTitle, or by ""
            // when that argument was missing.
            if (titleFixedEnable) {
                title = contentTitle;
                if (title == null) {
                    title = "";
                }
            }
            TextView titleTextView = toolBarCallBack.getTitleView();
            if (titleTextView != null) {
                titleTextView.setText(title);
            }
        }
    }


    /**
     * trace when user press back button for a reference of later statistic.
     */
    private void traceBackPress() {
        // Called only when back leaves the page; logs the current title and URL under the
        // "Return_Button" event.
        if (webView == null || getActivity() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String title = webView.getTitle();
        params.put("title", title);
        String url = webView.getUrl();
        params.put("url", url);
        TraceUtil.traceWithParams(CommonResource.getInstance().getApplicationContext(), "Return_Button", params);
    }

    /**
     * whether to show close-button
     */
    private void updateClose() {
        if (webView == null) {
            return;
        }
        // canGoBackOrForward(-1) asks whether one step back exists; with alwaysShowCloseBtn at its
        // default of true the button stays visible either way.
        boolean canBack = webView.canGoBackOrForward(-1);
        if (closeView != null) {
            closeView.setVisibility((canBack || alwaysShowCloseBtn) ? View.VISIBLE : View.GONE);
        }
    }

    private void updateVerificationUrl(String url) {
        // One try around the whole loop means an exception in any listener stops the listeners
        // after it.
        if (getInfomationHandlers != null && getInfomationHandlers.size() > 0) {
            try {
                for (ResultListener infomationHandler : getInfomationHandlers) {
                    infomationHandler.onResult(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * can go back
     */
    public final void canGoback() {
        if (webView != null) {
            webView.canGoBack();
        }
    }

    @Override
    public final void clearWebView() {
        if (webView != null) {
            // Replaces the document body with an empty string by running script in the page.
            webView.loadUrl("javascript:" + "document.body.innerHTML=\"\";");
        }
    }

    /**
     * dismiss progress dialog
     */
    public void dismissProgress() {
        // Cleared after dismissal so the next showProgress can create a new dialog.
        if (null != progressDialog) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Returns null before the view exists or when the layout lacks the container.
     */
    public FrameLayout getAdditionalContainer() {
        if (getView() != null) {
            return getView().findViewById(R.id.addtion_container);
        }
        return null;
    }

    /**
     * get net work state
     *
     * @return
     */
    @Override
    public final boolean getNetWorkState() {
        // With no context the method reports a connection, so loads are not blocked.
        Context context = getContext();
        if (null == context) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return !(activeNetwork == null || !activeNetwork.isConnected());
    }

    /**
     * Builds a new toolbar each call; initView calls it once and keeps the result in
     * toolBarCallBack.
     */
    public ToolBarView getToolBarCallBack() {
        return new ToolBarViewImpl();
    }

    /**
     * get web view instance
     *
     * @return webView
     */
    public CustomWebView getWebView() {
        return webView;
    }

    /**
     * Default has no presenter; every ViewClient hook checks for null before delegating to one.
     */
    public BaseWebViewClient getWebViewUrlStatePresenter() {
        return null;
    }

    /**
     * hidden web view
     */
    @Override
    public final void hidden() {
        // An empty title passes setTitle's checks and clears the title text, or shows contentTitle
        // when the title is fixed.
        setTitle("");
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }


    /**
     * url initialize processer
     *
     * @param processers
     */
    public abstract void initUrlProcesses(List<PlaceholderReplacer> processers);

    /**
     * initialize view
     *
     * @param rootView
     */
    public void initView(View rootView) {
        // Order matters: helpers and arguments first, the title bar before anything that can
        // report progress, web view clients before the bridge, and the posted disclaimer step last
        // because it starts the load.
        if (rootView == null) {
            return;
        }
        fileChoosePresenter = new FileChooserHelper(this, getActivity());
        captureScreenPresenter = new ShareImageHelper(this);
        progressPresenter = new WebProgressController(this);
        contentTitle = getArguments().getString("title");

        titleFixedEnable = getArguments().getBoolean("title_fixed", false);
        // May be null when the "data" argument is absent; loadUrl treats null like empty.
        postData = getArguments().getString("data");
        shareInfo = getArguments().getString("extra_share_info");
        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.pb_progress);

        toolBarCallBack = getToolBarCallBack();
        initTitleBar(rootView, toolBarCallBack);
        initErrorView(rootView);
        initWebView();
        initJsBridge(toolBarCallBack);
        initDisclaimerDialog(rootView);
        // The starting title goes through setTitle, so the fixed-title and "http"/"pay" rules
        // apply to it too.
        String title = contentTitle == null ? "" : contentTitle;
        setTitle(title);
        // Checking first avoids EventBus rejecting a second registration when initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Whether the fragment's external back press is handed to the web view.
     *
     * @return true to let the web view handle the back press.
     */
    public boolean interceptFragmentBackPressed() {
        // Subclasses return false to let the host handle every external back press.
        return true;
    }

    /**
     * Also true once the fragment has been detached from its activity.
     */
    public boolean isActivityFinish() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public boolean isCheckSignatureSuccess() {
        return checkSignatureSuccess;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tried in this order and the first match wins, so a file chooser request
        // code equal to one of the fixed codes would reach that fixed branch instead.
        if (requestCode == PERMISSIONS_REQUEST_CODE_RECORD_AUDIO && data != null && "android.content.pm.action.REQUEST_PERMISSIONS".equalsIgnoreCase(data.getAction())) {
            handleRecordAudioPermissionResult();
        } else if (requestCode == SELECT_PHOTO_REQUEST_CODE) {
            if (webView == null) {
                return;
            }
            BridgeHandler bridgeHandler = webView.findHandler("openPhotos");
            if (bridgeHandler instanceof OpenPhotosHandler) {
                ((OpenPhotosHandler) bridgeHandler).onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == SCAN_QR_CODE_REQUEST_CODE) {
            // The scan result and callback id come as intent extras; a missing extra reaches the
            // handler as null.
            if (data == null) {
                return;
            }
            if (this.webView == null) {
                return;
            }
            String result = data.getStringExtra("onlyScanQrCodeResult");
            String paramCallbackId = data.getStringExtra("paramCallbackId");
            BridgeHandler bridgeHandler = this.webView.findHandler("scanQRCode");
            if (bridgeHandler instanceof ScanQRCodeHandler) {
                ((ScanQRCodeHandler) bridgeHandler)
                        .onScanResult(result, paramCallbackId);
            }
        } else if (fileChoosePresenter != null && requestCode == fileChoosePresenter.getRequestCode()) {
            // The file chooser helper receives the raw request and result codes and the returned
            // data.
            fileChoosePresenter.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (webView == null) {
                return;
            }
            // The camera branch calls takePhoto without looking at resultCode.
            BridgeHandler bridgeHandler = webView.findHandler("openCamera");
            if (bridgeHandler instanceof CameraBridgeHandler) {
                ((CameraBridgeHandler) bridgeHandler).takePhoto(getActivity());
            }
        }
    }

    @Override
    public boolean onBackPress() {
        // Always consumes the event: steps back through history when possible, otherwise records
        // the trace and finishes the activity.
        if (isWebViewCanGoBack()) {
            webView.goBack();
            return true;
        }
        traceBackPress();
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView;
        try {
            // enableSlowWholeDocumentDraw must run before any WebView is created, which inflating
            // the layout does; a failure in either step shows a toast and finishes.
            WebView.enableSlowWholeDocumentDraw();
            rootView = inflater.inflate(R.layout.base_index_web_view, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showToastResAt(getContext(), R.string.webview_no_provider);
            getActivity().finish();
            // On this path initView never runs, so webView and the helpers stay null, which the
            // null checks elsewhere rely on.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The URL is read before the view is destroyed and posted as a StringHolder even when it
        // is null.
        super.onDestroy();
        String url = null;
        if (webView != null) {
            url = webView.getUrl();
            // release runs before destroy, and both only while the view still exists.
            webView.release();
            webView.destroy();
        }
        EventBus.getDefault().post(new StringHolder(url));

        if (handler != null) {
            // Drops every pending message and runnable posted to the fragment's handler.
            handler.removeCallbacksAndMessages(null);
        }

        for (BaseJsHandler handler : businessBridgeHandlers) {
            if (handler == null) {
                continue;
            }
            handler.release();
        }
        // Cleared last so callbacks arriving after destruction see null and return early.
        webView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration made in initView, which runs when each
        // view is created.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A token query still in flight is dropped along with the view.
        dispose(checkSignatureDisposable);
    }

    /**
     * Starts the camera only when the camera handler is waiting for the callback id in getValue;
     * getFirst is used as width and getSecond as height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntRangeValue eventObj) {
        if (webView == null) {
            return;
        }
        if (eventObj == null) {
            return;
        }
        BridgeHandler bridgeHandler = webView.findHandler("openCamera");
        if (bridgeHandler instanceof CameraBridgeHandler) {
            CameraBridgeHandler cameraBridgeHandler = (CameraBridgeHandler) bridgeHandler;
            if (cameraBridgeHandler.hasPendingCallback(eventObj.getValue())) {
                int height = eventObj.getSecond();
                int width = eventObj.getFirst();
                cameraBridgeHandler.startCamera(this, CAMERA_REQUEST_CODE, eventObj.getValue(), height, width);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValue eventObj) {
        // Only a getValue2 of 1 has an effect: it asks the recorder to check its pending timeout.
        int value = eventObj.getValue2();
        if (value == 1) {
            if (webView == null) {
                return;
            }
            BridgeHandler bridgeHandler = webView.findHandler("recordAudio");
            if (bridgeHandler != null) {
                if (bridgeHandler instanceof RecordAudioHandler) {
                    RecordAudioHandler recordHandler = (RecordAudioHandler) bridgeHandler;
                    recordHandler.checkPendingTimeout();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolBarItemSize eventObj) {
        // Only the fragment in the foreground reacts, so fragments further back do not open the
        // camera too; the event's label serves as the callback id.
        if (isForeground && webView != null) {
            BridgeHandler bridgeHandler = webView.findHandler("openCamera");
            if (bridgeHandler instanceof CameraBridgeHandler) {
                CameraBridgeHandler cameraBridgeHandler = (CameraBridgeHandler) bridgeHandler;
                int height = eventObj.getHeight();
                int width = eventObj.getWidth();
                cameraBridgeHandler.startCamera(this, CAMERA_REQUEST_CODE, eventObj.getLabel(), height, width);
            }
        }
    }

    /**
     * handle event when network state change event was bus-posted
     *
     * @param eventObj
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent eventObj) {
        // Every network change reaches the progress controller; the NETWORK_NO branch itself only
        // logs when no connection remains.
        if (progressPresenter != null) {
            progressPresenter.onNetworkStateChanged(eventObj.getState());
        }
        if (eventObj.getState() == NetWorkChangeEvent.NETWORK_NO) {
            if (getNetWorkState()) {
                return;
            }
            LOGGER.debug("network disable");
        }
    }

    /**
     * the fragment's external back button has been pressed.
     *
     * @return true if the event is consumed.
     */
    public boolean onFragmentBackPressed() {
        // Returns false, so the host handles the press, when interception is off or the page has
        // no history; otherwise it steps back and consumes it.
        if (!interceptFragmentBackPressed()) {
            return false;
        }
        if (isWebViewCanGoBack()) {
            return onBackPress();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the web view and the progress controller before the page is told it
            // disappeared.
            webView.onPause();
        }
        if (progressPresenter != null) {
            progressPresenter.onPause();
        }
        // The page hears "viewDidDisappear" only when its viewLifeCallback handler reports
        // isVisible.
        if (shouldCallbackLifecycle()) {
            webView.callHandler("viewDidDisappear", "", null);
        }
        isForeground = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions,
                                           @androidx.annotation.NonNull int[] grantResults) {
        // The grant results are not checked here; the recorder is started with the current
        // activity either way.
        if (requestCode == PERMISSIONS_REQUEST_CODE_RECORD_AUDIO) {
            handleRecordAudioPermissionResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by an earlier openUrl with backtorootVc=yes; finishing here skips every resume step
        // below.
        if (shouldControlBack) {
            getActivity().finish();
            return;
        }
        if (webView != null) {
            webView.onResume();
        }
        if (progressPresenter != null) {
            progressPresenter.onResume();
        }
        if (shouldCallbackLifecycle()) {
            // The page hears "viewDidAppear" under the same condition used in onPause.
            webView.callHandler("viewDidAppear", "", null);
        }
        // Every collected handler is resumed, including entries the bridge loop skipped.
        for (BaseJsHandler handler : businessBridgeHandlers) {
            handler.onResume();
        }
        isForeground = true;
    }

    /**
     * open new web view window
     *
     * @param url
     * @param intent
     */
    public void openNewWebViewWindow(String url, Intent intent) {
        // A parsed native target is opened directly; otherwise the in-app web view route is opened
        // with the URL as the "url" extra; any failure, such as no matching activity, is only
        // logged.
        if (intent == null) {
            intent = new Intent();
        }
        try {
            String targetUrl = NativeUrlParser.parseTargetUrl(url);
            if (!TextUtils.isEmpty(targetUrl)) {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(targetUrl));
            } else {
                intent.setData(Uri.parse(HejiaqinRouteUrls.webviewUrl));
                intent.putExtra("url", url);
            }
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * open url method, used only by javascript open-url calling
     *
     * @param url
     */
    @Override
    public final void openUrl(String url) {
        // Delegates with no intent, so the system-browser option never applies on this path.
        openUrl(url, null);
    }

    @Override
    public final void openUrl(String url, Intent intent) {
        // Three cases: a URL starting with INNER_URL_SCHEMA opens as an ACTION_VIEW intent; a web
        // URL opens in the system browser when the intent asks for it, or otherwise in a new
        // in-app window; anything else is only logged.
        String urlSh = ShareUtil.formatUrl(url);
        // The prefix match is case-sensitive.
        if (urlSh.startsWith(INNER_URL_SCHEMA)) {
            try {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(urlSh));
                startActivity(intent);
                return;
            } catch (Exception e) {
                // If the internal URL cannot be started, the error is logged and nothing else is
                // opened.
                e.printStackTrace();
                LOGGER.error("registerHandler --> openUrl --> url parse error.");
            }
        } else if (ShareUtil.isWebUrl(urlSh)) {
            try {
                if (intent != null) {
                    // "openUrlWithSystem" only matters when a caller passes an intent; it defaults
                    // to false.
                    if (intent.getBooleanExtra("openUrlWithSystem", false)) {
                        //use system browser to open url
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(urlSh));
                        startActivity(intent);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkFinishWhenBack(urlSh);
            openNewWebViewWindow(urlSh, intent);
            return;
        } else {
            LOGGER.error("registerHandler --> openUrl --> url is unsupport.");
        }
    }

    /**
     * Reload url
     * If there is no url in the page stack,
     * the url from the parameter is loaded when the webview is recreated
     */
    public final void reload() {
        // Reloads the current history entry; when the view holds no page, it clears
        // hasProcessedUrl and runs the full pipeline again from the arguments.
        if (isActivityFinish()) {
            return;
        }
        if (webView == null) {
            return;
        }
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        String webViewUrl = webView.getUrl();

        WebHistoryItem itemAtIndex = null;
        // getCurrentIndex is -1 when the list has no current entry, and then no item is fetched.
        int currentIndex = backForwardList.getCurrentIndex();
        if (currentIndex != -1) {
            itemAtIndex = backForwardList.getItemAtIndex(currentIndex);
        }

        // Rebuilds from the arguments only when there is no current item URL and either the
        // history is empty or the view reports no URL.
        if ((itemAtIndex == null || itemAtIndex.getUrl() == null)
                && (backForwardList.getSize() == 0
                || webViewUrl == null)) {
            hasProcessedUrl = false;
            preLoadUrl();
        } else {
            webView.reload();
        }

    }

    /**
     * False when the view is gone or "viewLifeCallback" is bound to another handler type.
     */
    public boolean shouldCallbackLifecycle() {
        if (webView == null) {
            return false;
        }
        BridgeHandler bridgeHandler = webView.findHandler("viewLifeCallback");
        if (!(bridgeHandler instanceof ViewLifeBridgeHandler)) {
            return false;
        }

        return ((ViewLifeBridgeHandler) bridgeHandler).isVisible();
    }

    /**
     * show/hide error view
     *
     * @param isErrorView
     */
    @Override
    public final void showErrorView(boolean isErrorView, boolean clearContent) {
        // Does nothing once the activity is finishing or the view has been destroyed.
        if (isActivityFinish()) {
            return;
        }

        if (webView == null) {
            return;
        }

        if (isErrorView) {
            // Pausing before stopping keeps the hidden page from running while the error is shown.
            webView.onPause();
            stopLoadingAndClear(clearContent);
            // Re-arms the retry button so the first tap on the new error view is accepted.
            shouldBlockRetryButton = false;
            updateErrorView(errorContainer, "error");
            webView.setVisibility(View.GONE);
        } else {
            // Showing the page again resumes the view paused above and hides the error container.
            webView.onResume();
            updateErrorView(errorContainer, "1000000");
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show progress dialog
     */
    public void showProgress(String tips) {
        // One dialog at a time, shown only while the fragment is resumed so the fragment
        // transaction can commit.
        if (progressDialog != null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        // A null tip shows the generic processing dialog; any other text shows a tip dialog with
        // it.
        progressDialog = tips == null ? CommonDialogs.createProcessingFragment(true) : CommonDialogs.createTipFragment(true, tips);
        progressDialog.show(getChildFragmentManager(), "progress_dialog");
    }

    @Override
    public final void showShareImageDialog(Bitmap shareImage) {

    }

    public final void stopLoadingAndClear(boolean shouldClearContent) {
        if (webView == null) {
            return;
        }
        // Stopping always happens; clearing both blanks the DOM and the view only when asked.
        webView.stopLoading();
        if (shouldClearContent) {
            clearWebView();
            webView.clearView();
        }
    }

    /**
     * Inflates the error layout only while errorView is unset, which makes initErrorView's call
     * the one that creates it; the string "1000000" hides the container and any other value shows
     * it.
     */
    public View updateErrorView(ViewGroup errorContainer, String error) {
        View retryView = errorView;
        if (retryView == null) {
            View view = LayoutInflater.from(errorContainer.getContext())
                    .inflate(R.layout.common_page_error_layout, errorContainer, true);
            errorContainer.setVisibility(View.GONE);
            retryView = view.findViewById(R.id.tv_retry);
        }
        if ("1000000".equals(error)) {
            errorContainer.setVisibility(View.GONE);
        } else {
            errorContainer.setVisibility(View.VISIBLE);
        }
        return retryView;
    }

    /**
     * Update js bridge
     */
    @Deprecated
    public abstract void updateJsBridge(BridgeWebView webView);

    /**
     * use value to update progress bar
     *
     * @param value
     */
    @Override
    public void updateProgress(int value) {
        // For example, a bar left at its maximum and a new value of 30 restarts from 0 and
        // animates to 30; a bar at 60 and a value of 20 snaps to 20 first; a value of 100 hides
        // the bar.
        if (isActivityFinish()) {
            return;
        }

        // With the title bar hidden the progress bar is never used; only 100 matters, to hide the
        // loading indicator.
        if (mTitleContainer.getVisibility() == View.GONE) {
            if (value == 100) {
                hideLoading();
            }
            return;
        }

        if (value > 0 && value < 100) {
            if (progressBar.getProgress() == progressBar.getMax()) {
                progressBar.setProgress(0);
            }
            if (progressBar.getProgress() > value) {
                progressBar.setProgress(value);
            }
            progressBar.setVisibility(View.VISIBLE);
        } else if (value >= 100) {
            progressBar.setVisibility(View.GONE);
        }
        // Animates to the value in every case, including 0 and 100.
        progressBar.animateToProgress(value, true);
    }

    /**
     * update title
     *
     * @param title
     */
    public final void updateTitle(String title) {
        // Skipped while the activity is finishing; otherwise the rules of setTitle apply.
        if (isActivityFinish()) {
            return;
        }
        setTitle(title);
    }

    /**
     * Hooks into the js bridge initialization of the web view
     */
    public class BridgeWebViewHook extends BridgeWebView.IBridgeWebView {

        @Override
        public void loadBeforeInitJsBridge(BridgeWebView webView) {
            // Hands the view's current URL to every ResultListener handler before the bridge
            // script is set up.
            super.loadBeforeInitJsBridge(webView);
            LOGGER.debug("chromium --------->>>>> loadBeforeInitJsBridge: url: " + webView.getUrl());
            updateVerificationUrl(webView.getUrl());
        }

        @Override
        public void loadLocalJsFile(BridgeWebView webView) {
            // Runs the bundled script named by LOCAL_JS_FILE_NAME in the page.
            BridgeUtil.webViewLoadLocalJs(webView, LOCAL_JS_FILE_NAME);
        }
    }

    /**
     * This class represents the download handler for web-view;
     * it hands the download url to an external viewer
     */
    public class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {

            // Only the URL is used; the browser-supplied user agent, disposition, MIME type and
            // length are ignored, and the URL goes to an ACTION_VIEW intent.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // The intent is started only while the activity is alive; a failed start is logged.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LOGGER.error("IndexDownLoadListener -> activity is detach.");
            }
        }
    }

    /**
     * Full screen feature add
     */
    public class ChromeClient extends BridgeWebChromeClient {

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Console output from the page is forwarded only in debug builds.
            if (BaseConfig.isDebug()) {
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (BaseConfig.isDebug()) {
                return super.onConsoleMessage(consoleMessage);
            } else {
                // Returning true marks the message as handled, so release builds do not log it.
                return true;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback
                callback) {
            // A page that passed the signature check shares the app's location, for this request only
            callback.invoke(origin, checkSignatureSuccess, false);
            LOGGER.debug("onGeolocationPermissionsShowPrompt -> origin = " + origin);
        }

        @Override
        public void onHideCustomView() {

            // Ends full-screen: clears customView first so a repeated call returns early, notifies
            // the stored callback, detaches the container and restores portrait and normal window
            // flags.
            Activity activity = getActivity();

            if (null == activity || null == customView) {
                return;
            }
            customView = null;
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (videoContainer != null) {
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);
                ViewParent parent = videoContainer.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                    group.removeView(videoContainer);
                } else {
                    // A container with no parent is removed from the decor view in case it is
                    // still attached there.
                    group = (ViewGroup) activity.getWindow().getDecorView();
                    if (null != group) {
                        group.removeView(videoContainer);
                    }
                }
            }
            // Portrait is forced whatever orientation the activity had before full-screen.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            // Clears the fullscreen bit set in onShowCustomView, then removes the no-limits layout
            // flag.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressPresenter != null) {
                // Each progress value from the page goes to the controller, which reports back
                // through updateProgress.
                progressPresenter.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LOGGER.debug("onReceivedTitle --> " + title);
            // Page titles take the same route as every other title, so its filters apply.
            BaseWebViewFragment.this.setTitle(title);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback
                callback) {
            // The requested orientation is dropped; the orientation comes from the
            // "videoFullOrientation" handler instead.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second request while full-screen is showing, or a null view, is refused at once by
            // telling the callback the view is hidden.
            if (customView != null || view == null) {
                callback.onCustomViewHidden();
                return;
            }
            Activity activity = getActivity();
            if (null == activity) {
                return;
            }
            // 0 equals ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so video goes landscape unless
            // ModeSwitchHandler supplies another mode.
            int orientation = 0;
            if (webView != null) {
                BridgeHandler bridgeHandler = webView.findHandler("videoFullOrientation");
                if (bridgeHandler instanceof ModeSwitchHandler) {
                    ModeSwitchHandler handler = (ModeSwitchHandler) bridgeHandler;
                    orientation = handler.getMode();
                }
            }

            customViewCallback = callback;
            customView = view;
            if (videoContainer == null) {
                videoContainer = new TouchBlockLayout(activity);
            } else {
                // The reused container is detached from any old parent, because adding a view that
                // already has a parent throws.
                ViewParent parent = videoContainer.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(videoContainer);
                }
            }
            videoContainer.setVisibility(View.VISIBLE);
            // Covers the whole window by adding the container to the decor view at full size, then
            // places the video view inside it.
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
            group.addView(videoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoContainer.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(orientation);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
                fileChooserParams) {
            if (fileChoosePresenter != null) {
                // The helper decides the return value and owns the file callback; without a helper
                // the method still returns true.
                return fileChoosePresenter.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return true;
        }

        // 扩展浏览器上传文件
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String
                capture) {
            if (fileChoosePresenter != null) {
                // Older-style upload request; ignored when no helper exists.
                fileChoosePresenter.openFileChooser(uploadMsg, acceptType, capture);
            }
        }
    }

    /**
     * Receives results from a PlaceholderReplacer; the weak reference keeps the fragment
     * collectable while a replacement is pending.
     */
    public static class CallbackHolder implements PlaceholderReplacer.Callback2 {

        public WeakReference<BaseWebViewFragment> fragmentRef;

        public CallbackHolder(BaseWebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public final boolean isStale() {
            BaseWebViewFragment fragment = fragmentRef.get();
            // Stale when the fragment is gone or detached, when a newer holder has replaced this
            // one, or when the activity is missing or finishing.
            return fragment == null
                    || fragment.isDetached()
                    || fragment.callback == null
                    || !fragment.callback.equals(this)
                    || fragment.getActivity() == null
                    || fragment.getActivity().isFinishing();
        }

        @Override
        public void onFail(String message) {
            // The local strong reference keeps the fragment alive for the rest of the call once
            // isStale has passed.
            BaseWebViewFragment fragment = fragmentRef.get();
            if (isStale()) {
                LOGGER.debug("onFail --> this is not the target call back");
                return;
            }

            if (fragment.getActivity() != null) {
                // The failure message is shown as a toast and nothing is loaded.
                ToastUtil2.showShortToast(fragment.getActivity(), message);
            }
        }

        @Override
        public void onSuccess(String url) {
            BaseWebViewFragment fragment = fragmentRef.get();
            if (isStale()) {
                LOGGER.debug("onSuccess --> this is not the target call back");
                return;
            }
            // Feeds the rewritten URL back into the chain, which may match another replacer or go
            // on to load.
            fragment.processData(url);
        }
    }

    public class ViewClient extends BridgeWebViewClient {

        public ViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Debug-only dump of the view's URLs, title, progress and last hit test; any exception is
         * logged.
         */
        private void printMeta(String fromMethod, WebView webView) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("\n origin url = " + webView.getOriginalUrl());
                builder.append("\n title = " + webView.getTitle());
                builder.append("\n url = " + webView.getUrl());
                builder.append("\n process = " + webView.getProgress());

                WebView.HitTestResult hitTestResult = webView.getHitTestResult();

                if (hitTestResult != null) {
                    builder.append("\nresult type = " + hitTestResult.getType() + " , extra : " + hitTestResult.getExtra());
                }
                LOGGER.debug(fromMethod + " -> printMeta : " + builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Each history change re-evaluates whether the close button is needed.
            updateClose();
        }

        /**
         * @param view
         * @param url
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An empty URL falls back to the original URL when informing result listeners.
            updateVerificationUrl(TextUtils.isEmpty(url) ? view.getOriginalUrl() : url);
            // After logging, the script below calls the page's setWebViewFlag only when it is
            // defined as a function, and swallows any error inside the page.
            printMeta("onPageFinished", view);
            //添加设置webview标签
            view.loadUrl("javascript:try{if(typeof(eval('setWebViewFlag'))==\"function\"){setWebViewFlag();}}catch(e){}");
            LOGGER.debug("onPageFinished --> url = " + url);

            if (progressPresenter != null && BaseWebViewFragment.this.webView != null) {
                // The controller gets both the finished URL and the original URL of the view.
                progressPresenter.onPageFinish(url, BaseWebViewFragment.this.webView.getOriginalUrl());
            }
            if (getWebViewUrlStatePresenter() != null) {
                getWebViewUrlStatePresenter().onPageFinished(view, url);
            }
            // The title is read again from the view, then the close button is updated.
            setTitle(view.getTitle());
            updateClose();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LOGGER.debug("onPageStarted --> " + url);
            // Any new page start re-arms the retry button.
            shouldBlockRetryButton = false;
            if (progressPresenter != null) {
                progressPresenter.onPageStart(url);
            }
            if (getWebViewUrlStatePresenter() != null) {
                getWebViewUrlStatePresenter().onPageStarted(view, url);
            }
        }

        /**
         * Handles load errors reported through the legacy callback.
         *
         * @param view
         * @param errorCode
         * @param description
         * @param failingUrl
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the close button when there is no history, blanks the page, and hands the
            // failing URL and error code to the progress controller.
            LOGGER.error("onReceivedError --> old Version" + failingUrl);
            updateClose();
            clearWebView();
            if (progressPresenter != null) {
                progressPresenter.onPageError(failingUrl, errorCode);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load; the error type is only logged.
            handler.cancel();
            try {
                LOGGER.debug("onReceivedSslError --> " + error.getPrimaryError());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The subclass presenter may answer first; a null response falls through to the bridge
            // client.
            BaseWebViewClient client = getWebViewUrlStatePresenter();

            if (client != null) {
                WebResourceResponse resourceResponse = client.shouldInterceptRequest(view, request);
                if (resourceResponse != null) {
                    return resourceResponse;
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            BaseWebViewClient client = getWebViewUrlStatePresenter();

            if (client != null) {
                // The legacy string variant asks the presenter through shouldInterceptUrl.
                WebResourceResponse resourceResponse = client.shouldInterceptUrl(view, url);
                if (resourceResponse != null) {
                    return resourceResponse;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Give application a chance to handle the url itself:
         * web urls load in place, other schemes are handed to external apps.
         *
         * @param webView
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Decides in order: the bridge client, then the subclass presenter, then the custom
            // scheme, then URLs that ShareUtil.isWebUrl accepts, which load in place; ignored URLs
            // are dropped and anything else goes to an ACTION_VIEW intent.
            LOGGER.info("shouldOverrideUrlLoading --> " + url);
            boolean result = super.shouldOverrideUrlLoading(webView, url);
            if (result) {
                return true;
            }

            BaseWebViewClient client = getWebViewUrlStatePresenter();
            if (client != null && client.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }
            // launch shanpao:// scheme urls in an external app
            if (url != null && url.startsWith("shanpao://")) {
                // The URL is parsed as an intent URI and started only when an activity resolves
                // it; true is returned either way, so the web view never loads it, and a parse
                // failure falls through to the checks below.
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName info = intent.resolveActivity(getContext().getApplicationContext().getPackageManager());
                    if (info != null) {
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String newUrl = ShareUtil.formatUrl(url);
            if (ShareUtil.isWebUrl(newUrl)) {
                // Returning false lets the web view load the URL itself.
                return false;
            } else if (ShareUtil.isIgnoredUrl(newUrl)) {
                return true;
            }
            // A failed external launch is logged, and true is still returned so the web view does
            // not try to load the URL.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(newUrl));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

    }
}
