package cn.dorvonor.sme.assistant.base.webview;

import android.webkit.JavascriptInterface;

import cn.dorvonor.sme.assistant.event.MarketCardRollManageEvent;
import cn.dorvonor.sme.assistant.event.MemberCardWriteOffEvent;
import cn.dorvonor.sme.assistant.event.MemberDetailEvent;
import cn.dorvonor.sme.assistant.view.jsWebView.ResponseHandler;
import cn.dorvonor.sme.assistant.view.jsWebView.WebViewJsBridge;

import org.greenrobot.eventbus.EventBus;

/**
 * The "Android" object of the merchant H5 pages. callNative asks the host for something the page
 * waits on (its answer goes to the page's callback handler); the other calls tell the app to crop
 * a picture, open a member's details or close after a card write-off.
 */
public class JsBridge implements WebViewJsBridge.JsBridgeApi {
    /** What the host does for a callNative request. */
    public interface JsMethodListener {
        void onMethod(String method, ResponseHandler<String> response);
    }

    private JsMethodListener jsMethodListener;
    private WebViewJsBridge bridge;

    public void setJsMethodListener(JsMethodListener listener) {
        this.jsMethodListener = listener;
    }

    @Override
    public void attach(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    /** The page asks for method; the answer calls the page's handler named callback. */
    @JavascriptInterface
    public void callNative(String method, String callback) {
        if (jsMethodListener != null) {
            jsMethodListener.onMethod(method, data -> {
                if (bridge != null && callback != null && !callback.isEmpty()) {
                    bridge.callHandler(callback, data);
                }
            });
        }
    }

    /** Pick a picture and crop it; the result reaches the page's getCroppedPicture handler. */
    @JavascriptInterface
    public void cropPicture() {
        EventBus.getDefault().post(new MarketCardRollManageEvent());
    }

    @JavascriptInterface
    public void openMemberDetail(String memberId) {
        MemberDetailEvent event = new MemberDetailEvent();
        event.memberId = memberId;
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void memberCardWriteOff() {
        EventBus.getDefault().post(new MemberCardWriteOffEvent());
    }
}
