package com.evrerel.universalapp.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

/**
 * The gateway (home router) module as the SDK's screens reach it. The SDK has no native router
 * pages: a router's main page is the platform's H5 router page.
 */
public class GatewayModuleInterface {

    /** Platform path of a router's main page; routerId and extended follow as query values. */
    public static final String ROUTER_MAIN_PATH = "/digitalhome/routerMain/?sid=${JSESSIONID}";

    private static GatewayModuleInterface instance;

    /** The home gateways this phone knows (each with the user it is bound to). */
    private final List<GateWayModel> localGateways = new ArrayList<>();

    public static synchronized GatewayModuleInterface getInstance() {
        if (instance == null) {
            instance = new GatewayModuleInterface();
        }
        return instance;
    }

    /**
     * Opens the router's main page; an activity gets the page's result under requestCode (the
     * router list reloads on it).
     */
    public void startRouterMainActivityForResult(Context context, String routerId, boolean extended, int requestCode) {
        if (context == null) {
            return;
        }
        String url = ShareUtil.buildUrl(ROUTER_MAIN_PATH) + "&routerId=" + Uri.encode(routerId) + "&extended=" + extended;
        Intent intent = new Intent(context, IndexWebViewActivity.class);
        intent.putExtra("url", url);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public List<GateWayModel> getLocalGatewayList() {
        return new ArrayList<>(localGateways);
    }
}
