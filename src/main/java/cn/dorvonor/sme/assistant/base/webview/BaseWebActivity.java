/*
 * Shows a web page in an AgentWeb view placed in the layout's content frame, and connects it to
 * native features through a JS bridge object registered as "Android". Any JS call on that object
 * stores its response handler and opens the scanner; onReceiveBarcode later answers that handler.
 * On every layout pass the page is sent the API host and, depending on the launch extras, detail
 * data or a tab index. Image picking has two paths. The page's file chooser returns picked files
 * directly. A MarketCardRollManageEvent opens a single-image pick and then a crop, whose result
 * reaches the page as a base64 data URL. onCreate must run initWebView before initWebJsBridge,
 * because the bridge wraps the WebView that initWebView creates.
 */
package cn.dorvonor.sme.assistant.base.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityBaseWebBinding;
import cn.dorvonor.sme.assistant.dialog.LoadingDialog;
import cn.dorvonor.sme.assistant.event.MarketCardRollManageEvent;
import cn.dorvonor.sme.assistant.event.MemberCardWriteOffEvent;
import cn.dorvonor.sme.assistant.event.MemberDetailEvent;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberDetailActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.util.getPathUtil;
import cn.dorvonor.sme.assistant.utils.AndroidBug5497WorkaroundUtils;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.CropUtils;
import cn.dorvonor.sme.assistant.utils.DoubleUtils;
import cn.dorvonor.sme.assistant.utils.GlideEngine;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.SoftKeyboardStateHelper;
import cn.dorvonor.sme.assistant.utils.StatusBarUtil;
import cn.dorvonor.sme.assistant.view.jsWebView.ResponseHandler;
import cn.dorvonor.sme.assistant.view.jsWebView.WebViewJsBridge;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWebActivity extends AbsScanActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String openType = "";
    private ActivityBaseWebBinding binding;
    private AgentWeb mAgentWeb;
    private WebViewJsBridge mWebViewJsBridge;
    /**
     * Holds the handler of the most recent JS request. A newer request overwrites it and it is
     * never cleared, so the scan result always goes to the last requester.
     */
    private ResponseHandler<String> mCallback;
    private String mTitle;
    private String mUrl;
    private WebView mWebView;
    /**
     * JSON-like payload from the launching screen, forwarded to the page along with openType.
     */
    private String item;
    /**
     * 0 unless the caller used open(context, url, index); only the value 3 has an effect.
     */
    private int index;

    private void checkPermission(Runnable runnable) {
        checkPermission(runnable, null);
    }

    /**
     * Requests only WRITE_EXTERNAL_STORAGE. The one-argument overload passes null for denied, so a
     * refusal there runs nothing.
     */
    private void checkPermission(Runnable runnable, Runnable denied) {
        new RxPermissionsUtil.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setContext(this)
                .setCallback(runnable)
                .setDeniedCallback(denied)
                .show2();
    }

    private void initWebJsBridge() {
        mWebViewJsBridge = WebViewJsBridge.newInstance(mWebView);
        JsBridge object = new JsBridge();
        // The method name is ignored, so every call on the bridge object opens the scanner. The
        // scanner is started on the UI thread because the bridge invokes this listener off it.
        object.setJsMethodListener((method, response) -> {
        mCallback = response;
        runOnUiThread(() -> {
            openZxing(BaseWebActivity.this);
        });
        });
        mWebViewJsBridge.addJsBridgeApiObject(object, "Android");

        // The listener stays attached, so it fires on every layout pass, for example when the
        // keyboard opens. The host and any detail or tab handlers are therefore sent to the page
        // repeatedly, not once.
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = mWebView.getHeight();
                CommonUtils.px2dp(getApplicationContext(), height);
                mWebViewJsBridge.callHandler("getRequestHost", Config.apiBaseUrl);

                // Runs only when open(context, url, item, openType) supplied a non-empty item.
                // openType chooses which page handler receives it: "CardListBean" goes to
                // discountDetail and "TradeListBean" goes to getWaterBillDetail, with case
                // ignored.
                if (!TextUtils.isEmpty(item) && openType.equalsIgnoreCase("CardListBean")) {
                    mWebViewJsBridge.callHandler("discountDetail", item);
                }
                if (!TextUtils.isEmpty(item) && openType.equalsIgnoreCase("TradeListBean")) {
                    mWebViewJsBridge.callHandler("getWaterBillDetail", item);
                }
                if (index == 3) {
                    mWebViewJsBridge.callHandler("waterBillTab", "{\"tabIndex\":3}");
                }
            }
        });

    }

    private void initWebView() {
        //创建一个加载弹窗
        LoadingDialog loadDialog = new LoadingDialog(this);
        loadDialog.show();
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(binding.flContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).closeIndicator()
                .setMainFrameErrorView(R.layout.view_web_empty, R.id.text_content)
                .setAgentWebUIController(new MyWebUIController())
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        super.onReceivedTitle(webView, title);
                        // A title passed as an extra wins over the page's own title. When the page
                        // title contains "网页无法打开", the activity title is set to the loading text.
                        Objects.requireNonNull(getSupportActionBar()).setTitle(TextUtils.isEmpty(BaseWebActivity.this.mTitle) ? title : BaseWebActivity.this.mTitle);
                        if (title.contains("网页无法打开"))
                            setWebTitle(getResources().getString(R.string.loading_name));
                    }

                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        // On denial the page receives null, so its file input is released.
                        checkPermission(() -> {
                            openGallery(filePathCallback);
                        }, () -> filePathCallback.onReceiveValue(null));
                        // Returning true hands the callback to this activity, which must call
                        // onReceiveValue once: with the picks, or with null on cancel or denial.
                        return true;
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        super.onPageFinished(webView, url);
                        loadDialog.dismiss();
                    }
                }).createAgentWeb().ready().go(mUrl);
        // Must be read after go(), because initWebJsBridge and the lifecycle methods depend on
        // this WebView.
        mWebView = mAgentWeb.getWebCreator().getWebView();
    }

    /**
     * Carries item and openType but no title, so the toolbar uses the page title.
     */
    public static void open(Context context, String url, String item, String openType) {
        context.startActivity(new Intent(context, BaseWebActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra("item", item)
                .putExtra("openType", openType));
    }

    private void openGallery(ValueCallback<Uri[]> filePathCallback) {
        PictureSelector.create(BaseWebActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())
                .isPreviewImage(true)
                .isDisplayCamera(false)
                .setPreviewInterceptListener((context, selectedData, camera, range, resultCamera, firstDataPath, callback, adapterCamera, selectData) -> {
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The array is sized to the number of picks, so toArray fills it in place.
                        // Two picked images give an array of two file URIs in pick order.
                        Uri[] uris = new Uri[result.size()];
                        result.stream().map(result1 -> {
                            String path = result1.getRealPath();
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            return Uri.fromFile(file);
                        }).collect(Collectors.toList()).toArray(uris);
                        filePathCallback.onReceiveValue(uris);

                    }

                    @Override
                    public void onCancel() {
                        filePathCallback.onReceiveValue(null);
                    }
                });

    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful crop started by the single-image openGallery. The crop
        // output is turned into a file path, read as base64, and sent to the page as a JPEG data
        // URL.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {// 图片剪切
            String path = getPathUtil.getPathFromUri(this, UCrop.getOutput(data));
            String fileBase64_path = "data:image/jpg;base64," + CommonUtils.toBase64(path);
            getCroppedPicture(fileBase64_path);
        }
    }

    @Override
    public void onBackPressed() {
        // AgentWeb.back() moves back in the web history and returns true when it could. Only when
        // there is no earlier page does the activity itself handle back.
        if (!mAgentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityBaseWebBinding.inflate(getLayoutInflater());
        // Attached to android.R.id.content, which exists even before setContentView places the
        // binding root inside it.
        AndroidBug5497WorkaroundUtils.attach(findViewById(android.R.id.content));
        setContentView(binding.getRoot());
        this.mUrl = getIntent().getStringExtra(KEY_URL);
        // Registered here and unregistered in onDestroy, so the three @Subscribe handlers act only
        // while this activity exists.
        EventBus.getDefault().register(this);
        item = getIntent().getStringExtra("item");
        openType = getIntent().getStringExtra("openType");
        index = getIntent().getIntExtra("index", 0);
        this.mTitle = getIntent().getStringExtra(KEY_TITLE);
        // Until a title arrives the toolbar shows the loading text. onReceivedTitle later replaces
        // it unless an explicit title was passed.
        initToolbar(TextUtils.isEmpty(this.mTitle) ? getResources().getString(R.string.loading_name) : this.mTitle);
        initWebView();
        initWebJsBridge();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Raw pixels, the same unit as keyboardHeight, so the value sent to the page compares
        // pixels with pixels.
        int screenHeight = dm.heightPixels;
        new SoftKeyboardStateHelper(getWindow().peekDecorView()).setKeyboardListener(new SoftKeyboardStateHelper.onSoftKeyboard() {
            @Override
            public void onKeyboardStateChanged(int keyboardHeight, boolean isShow) {
                // Only an opening keyboard is reported; closing sends nothing to the page.
                if (isShow) {
                    showKeyboard(DoubleUtils.divide((double) keyboardHeight, (double) screenHeight));
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // The web view is torn down before the activity's own destruction.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // AgentWeb gets the key first. For example, it can consume back to navigate web history;
        // otherwise the default handling runs.
        return mAgentWeb.handleKeyEvent(keyCode, keyEvent) || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        // Pages whose URL contains the online store token path are not paused, so the WebView
        // keeps running while the activity is in the background. A null URL is still paused.
        if (mUrl == null || !mUrl.contains("static/onlinestore/#/?token=")) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onReceiveBarcode(String resultString) {
        // Does nothing when no JS request has been made yet.
        if (this.mCallback != null) this.mCallback.onResponse(resultString);
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.applyTransparentMargin(this, null);
    }

    /**
     * Index 3 makes the layout listener send the page a waterBillTab request for tab 3.
     */
    public static void open(Context context, String url, int index) {
        context.startActivity(new Intent(context, BaseWebActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra("index", index));
    }

    public void setWebTitle(String title) {
        setTitle(title);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Picks exactly one image and passes it to CropUtils.startCrop. The cropped result comes back
     * through onActivityResult with UCrop.REQUEST_CROP. Cancelling does nothing, so the page gets
     * no reply.
     */
    private void openGallery() {
        PictureSelector.create(BaseWebActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())
                .isDisplayCamera(false)
                .setPreviewInterceptListener((context, selectedData, camera, range, resultCamera, firstDataPath, callback, adapterCamera, selectData) -> {
                })
                .isPreviewImage(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        // Safe to read index 0 only because single-selection mode returns exactly
                        // one item on success.
                        String path = result.get(0).getRealPath();
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        Uri uri = Uri.fromFile(file);
                        CropUtils.startCrop(BaseWebActivity.this, uri);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void getCroppedPicture(String res) {
        // Receives the data URL built in onActivityResult, in the form "data:image/jpg;base64,..."
        // followed by the encoded file.
        mWebViewJsBridge.callHandler("getCroppedPicture", res);
    }

    /**
     * Runs on the main thread so the permission prompt and the gallery can show. Storage
     * permission is requested first, and the gallery opens only if it is granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n"})
    public void onMarketCardRollManageEvent(MarketCardRollManageEvent event) {
        checkPermission(() -> {
            openGallery();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n"})
    public void onMemberCardWriteOffEvent(MemberCardWriteOffEvent event) {
        // Closes this page when the event arrives; there is no further checking.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n"})
    public void onMemberDetailEvent(MemberDetailEvent event) {
        // Opens member details on top of this page using the id carried by the event.
        MemberDetailActivity.open(this, event.memberId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showKeyboard(double keyboardPlace) {
        mWebViewJsBridge.callHandler("showKeyboard", keyboardPlace);
    }
}
