/*
 * Bridge handler that asks AccessTokenRepository about the page data and reports to JavaScript
 * whether access is granted, as the string "authority success" or "authority fail".
 */
package com.evrerel.universalapp.index.bridge2;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.index.webview2.AccessTokenRepository;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 认证权限检查handler
 *
 */

public class AuthorityCheckHandler implements BridgeHandler {

    @Override
    public void handler(String data, final CallBackFunction callback) {
        // The query runs on the io scheduler and the result is observed on the main thread, so the
        // callback into the web view is made from the UI thread.
        AccessTokenRepository.queryUrlList(null, data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonHttpResult<List<String>>>() {
                    @Override
                    public void accept(@NonNull CommonHttpResult<List<String>> listCommonHttpResult) throws Exception {
                        // Only a result code of "401" counts as failure. Any other code, a null
                        // one included, is reported as success.
                        if ("401".equals(listCommonHttpResult.getCode())) {
                            if (callback == null) return;
                            callback.onCallBack("authority fail");
                        } else {
                            if (callback == null) return;
                            callback.onCallBack("authority success");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network or mapping error gets the same "authority fail" answer as a
                        // 401.
                        if (callback == null) return;
                        callback.onCallBack("authority fail");
                    }
                });
    }
}
