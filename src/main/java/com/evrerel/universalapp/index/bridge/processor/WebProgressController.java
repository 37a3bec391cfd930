/*
 * Drives a page's loading progress bar and error view from WebView events, filling gaps with
 * simulated progress. onPageStart, onProgressChanged, onPageError and onPageFinish update shared
 * state (stage, progress, error bits, loaded flag, URLs), and a ProgressHandler runs the delayed
 * ticks, the 30-second timeout and the error checks. pageStage counts page starts from 0 to 1 to
 * 2; a finish without errors also sets it to 2, and showError moves it from 1 to 2. Ticks and
 * timeouts are only scheduled while it is below 2. resetState and cancelPendingMessages remove all
 * four message types, so nothing stays queued after a reset.
 */
package com.evrerel.universalapp.index.bridge.processor;

import android.os.Handler;
import android.os.Message;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;

public class WebProgressController {


    private static Logger2 LOGGER = Logger2.getLogger(WebProgressController.class.getSimpleName());
    /**
     * 加载错误
     */
    private static final int ERROR_PAGE_LOAD = 1 << 0;

    /**
     * 安全错误
     */
    private static final int ERROR_AUTHORIZED = 1 << 31;

    private static final int MSG_WHAT_PROGRESS_TICK = 49;

    private static final int MSG_WHAT_TIME_OUT = 50;

    private static final int MSG_WHAT_SHOW_ERROR = 51;

    private static final int MSG_WHAT_AUTH_ERROR = 52;

    /**
     * 事件处理
     */
    private static class ProgressHandler extends Handler {

        /**
         * Weak so that messages still queued do not keep the controller alive; once it is
         * collected, handleMessage drops them.
         */
        private WeakReference<WebProgressController> controllerRef;

        /**
         * The implicit no-argument Handler constructor binds to the calling thread's Looper, so
         * the controller must be created on a thread that has one.
         */
        private ProgressHandler(WebProgressController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebProgressController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                // Simulated progress slows as it rises: from 0, ten 500 ms ticks of 4 reach 40,
                // ten of 3 reach 70, five of 2 reach 80 and ten of 1 reach 90, about 17.5 seconds
                // in all; values of 90 or more are left unchanged.
                case MSG_WHAT_PROGRESS_TICK:
                    if (controller.progress < 40) {
                        controller.progress += 4;
                    } else if (controller.progress < 70) {
                        controller.progress += 3;
                    } else if (controller.progress < 80) {
                        controller.progress += 2;
                    } else if (controller.progress < 90) {
                        controller.progress += 1;
                    }
                    LOGGER.debug("updateProgress --> handler = " + controller.progress);
                    controller.webView.updateProgress(controller.progress);
                    // At 90 or above the tick chain stops; a 100 seen before onPageFinish queues a
                    // check that shows the error 2 seconds later.
                    if (controller.progress >= 90) {
                        if (controller.progress == 100 && !controller.loaded) {
                            removeMessages(MSG_WHAT_AUTH_ERROR);
                            sendEmptyMessageDelayed(MSG_WHAT_AUTH_ERROR, 2 * 1000);
                        }
                        return;
                    }
                    break;
                case MSG_WHAT_TIME_OUT:
                    controller.setErrorFlag(false);
                    controller.webView.updateProgress(100);
                    controller.resetState();
                    controller.showError();
                    LOGGER.debug("TIMEOUT --> handler = " + controller.progress);
                    return;
                // Queued by onProgressChanged; if 3 seconds pass with no newer report and progress
                // is below 90, simulated ticks resume through the break below.
                case MSG_WHAT_SHOW_ERROR:
                    if (controller.progress >= 90) {
                        return;
                    }
                    break;
                // Shows the error, then resets; it falls through to default and returns, so no
                // tick is scheduled.
                case MSG_WHAT_AUTH_ERROR:
                    controller.showError();
                    controller.resetState();
                default:
                    return;
            }
            controller.scheduleProgressTick();
        }
    }

    private WebViewCallback webView;

    private ProgressHandler handler;

    private int pageStage = 0;

    private int progress;

    private int errorFlags = 0;

    private String currentUrl;

    /**
     * True between a finished or reset load and the next accepted onPageStart; while true,
     * onProgressChanged ignores reports.
     */
    private boolean loaded = false;

    private String finishedUrl;

    public WebProgressController(WebViewCallback webView) {
        this.webView = webView;
        handler = new ProgressHandler(this);
    }

    public void onPageStart(String url) {
        // Repeated starts for the URL already loading are ignored; once loaded is set, any URL,
        // even the same one, starts a new cycle.
        if (loaded || !url.equals(currentUrl)) {
            LOGGER.debug("onPageStart --> url = " + url);
            if (pageStage == 0) {
                pageStage = 1;
            } else if (pageStage == 1) {
                pageStage = 2;
            }
            resetErrorFlags();
            resetState();
            loaded = false;
            finishedUrl = null;
            currentUrl = url;
            webView.showErrorView(false, false);
            startTimeout();
        }
    }

    public void onVerticalScroll(int scrollY) {
    }

    public void onPageError(String url, int errorCode) {
        LOGGER.debug("onPageError --> url = " + url);
        if (url == null) {
            return;
        }
        LOGGER.debug("onPageError --> main page error -->  " + url);
        // setErrorFlag(true) sets the ERROR_AUTHORIZED bit, so a later showError passes
        // isSecureError as true.
        setErrorFlag(true);
        // Before stage 2 the WebView is hidden and simulated ticks continue, leaving a timeout
        // still queued from startTimeout to show the error; from stage 2 the error view shows at
        // once.
        if (pageStage < 2) {
            webView.hidden();
            scheduleProgressTick();
        } else {
            resetState();
            showError();
        }
    }

    public void onPageFinish(String url, String title) {
        if (!loaded || !url.equals(finishedUrl)) {
            LOGGER.debug("onPageFinish --> url = " + url);
            currentUrl = null;
            finishedUrl = url;
            loaded = true;
            // Before stage 2 a finish with errors only clears the WebView and cancels nothing, so
            // the error flags and any queued timeout bring up the error view later.
            if (pageStage < 2 && hasErrorFlags()) {
                webView.clearWebView();
                return;
            } else {
                webView.updateProgress(100);
                resetState();
                webView.showErrorView(hasErrorFlags(), false);
                resetErrorFlags();
                pageStage = 2;
            }
        }
    }

    private void setErrorFlag(boolean isSecure) {
        // 安全错误只追加标志；否则只保留安全错误标志并记为加载错误
        errorFlags = isSecure ? errorFlags | ERROR_AUTHORIZED : (errorFlags & ERROR_AUTHORIZED) | ERROR_PAGE_LOAD;
    }

    private void scheduleProgressTick() {
        handler.removeMessages(MSG_WHAT_PROGRESS_TICK);
        if (pageStage < 2) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_PROGRESS_TICK, 500);
        }
    }

    public void onProgressChanged(int progress) {
        if (loaded) {
            return;
        }
        if (!webView.getNetWorkState()) {
            return;
        }
        // Reports below the current value, simulated or real, are dropped so a report cannot move
        // the bar back.
        if (progress < this.progress) {
            return;
        }
        LOGGER.debug("onPageProgressChange --> progress = " + progress + " , lastProgress = " + this.progress);
        // Real progress stops the simulated ticks; the 3-second check restarts them if reports
        // stop arriving.
        handler.removeMessages(MSG_WHAT_PROGRESS_TICK);
        handler.removeMessages(MSG_WHAT_SHOW_ERROR);
        if (pageStage < 2) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_ERROR, 3 * 1000);
        }
        this.progress = progress;
        webView.updateProgress(progress);
    }

    private void resetErrorFlags() {
        errorFlags = 0;
    }

    private void cancelPendingMessages() {
        handler.removeMessages(MSG_WHAT_AUTH_ERROR);
        handler.removeMessages(MSG_WHAT_PROGRESS_TICK);
        handler.removeMessages(MSG_WHAT_TIME_OUT);
        handler.removeMessages(MSG_WHAT_SHOW_ERROR);
    }

    private boolean hasErrorFlags() {
        return errorFlags != 0;
    }

    private boolean isSecureError() {
        return (errorFlags & ERROR_AUTHORIZED) != 0;
    }

    private void showError() {
        if (pageStage == 1) {
            pageStage = 2;
        }
        webView.showErrorView(true, isSecureError());
    }

    public void onDetach() {
        cancelPendingMessages();
    }

    public void retryLoad() {
        resetErrorFlags();
        startTimeout();
    }

    public void resetState() {
        currentUrl = null;
        loaded = true;
        progress = 0;
        cancelPendingMessages();
    }

    private void startTimeout() {
        scheduleProgressTick();
        if (pageStage < 2) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_TIME_OUT, 30 * 1000);
        }
    }



    /** While the page is hidden no tick, timeout or error check runs. */
    public void onPause() {
        cancelPendingMessages();
    }

    /** A load still under way when the page comes back restarts its ticks and timeout. */
    public void onResume() {
        if (!loaded && currentUrl != null) {
            startTimeout();
        }
    }

    /** Losing the network while a page loads ends the load with the error view. */
    public void onNetworkStateChanged(int state) {
        if (state == NetWorkChangeEvent.NETWORK_NO && !loaded && currentUrl != null && !webView.getNetWorkState()) {
            setErrorFlag(false);
            webView.updateProgress(100);
            resetState();
            showError();
        }
    }

}
