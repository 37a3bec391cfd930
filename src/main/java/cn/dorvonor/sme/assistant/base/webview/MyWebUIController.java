package cn.dorvonor.sme.assistant.base.webview;

import android.webkit.WebView;

import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.just.agentweb.AbsAgentWebUIController;

/**
 * The web host's reaction to a page that cannot load: AgentWeb shows its error view and the user
 * is told why.
 */
public class MyWebUIController extends AbsAgentWebUIController {
    @Override
    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        super.onMainFrameError(view, errorCode, description, failingUrl);
        ToastUtil.showShort("网页无法打开：" + description);
    }
}
