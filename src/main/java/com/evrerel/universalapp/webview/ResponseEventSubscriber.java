/*
 * Receives StringResponseEvent posts from an EventBus and ensures each has a status, filling in a
 * generic error status when none is set. init keeps one shared instance, created only on the first
 * call.
 */
package com.evrerel.universalapp.webview;

import com.evrerel.universalapp.base.http2extension.ErrorMap;
import com.evrerel.universalapp.base.http2extension.HttpResponse;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResponseEventSubscriber implements ResponseListener {

    public static Logger2 logger = Logger2.getLogger(ResponseEventSubscriber.class.getSimpleName());
    public static ResponseListener instance;
    public RequestTag requestTag;
    public UserInfo2 loginModel;
    public EventBus eventBus;

    public ResponseEventSubscriber(UserInfo2 loginInfo, RequestTag requestTag, EventBus eventBus) {
        this.requestTag = requestTag;
        this.loginModel = loginInfo;
        this.eventBus = eventBus;
    }

    public static void init(UserInfo2 loginInfo, RequestTag requestTag, EventBus eventBus) {
        // Later calls are ignored even with different arguments, so the first login info, tag and
        // bus stay in use.
        if (instance == null) {
            instance = new ResponseEventSubscriber(loginInfo, requestTag, eventBus);
        }
    }

    public RequestExtra handleResponse(HttpResponse event) {
        RequestExtra tag = event.getTag();
        // A missing status becomes an "error" status whose message comes from ErrorMap, so code
        // reading the event afterwards finds a status; the tag is returned unchanged.
        if(event.getStatus() == null){
            event.setStatus(new HttpStatus("error", ErrorMap.getInstance().getMessage("error", "")));
        }
        return tag;
    }

    @Override
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onEvent(StringResponseEvent event) {
        handleResponse(event);
    }
}
