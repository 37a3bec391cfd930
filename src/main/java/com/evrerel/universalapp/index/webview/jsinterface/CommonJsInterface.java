package com.evrerel.universalapp.index.webview.jsinterface;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.webkit.JavascriptInterface;

import com.evrerel.universalapp.index.model.ToolBarItemSize;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonJsInterface {

    public static final Logger2 logger = Logger2.forTag(CommonJsInterface.class.getSimpleName());

    public Context context;

    public String contactsResult;

    public CommonJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public int fetchVersion() {
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        int version = 0;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @JavascriptInterface
    public void closeWebView() {
        if (context != null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    @JavascriptInterface
    @TargetApi(5)
    public String getContacts() {
        PermissionUtils.requestPermissions(context, new PermissionUtils.PermissionResultCallback() {
            @Override
            public void grantedState(List<String> grantedPermissions, boolean isGranted) {
                if (isGranted) {
                    logger.info("getContacts granted");
                    JSONObject result = new JSONObject();
                    try {
                        result.put("isRefuse", "1");
                        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds
                                .Phone.CONTENT_URI, null, null, null, "display_name");
                        JSONArray contacts = new JSONArray();
                        logger.info("getContacts query data");
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds
                                    .Phone.DISPLAY_NAME));
                            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds
                                    .Phone.NUMBER));
                            JSONObject contactObj = new JSONObject();
                            contactObj.put("name", name);
                            contactObj.put("mobile", phone);
                            contacts.put(contactObj);
                        }
                        cursor.close();
                        result.put("contactInfo", contacts);
                        logger.info("getContacts result object:" + result.toString());
                        contactsResult = result.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        contactsResult = "";
                    }
                }
            }
        }, Manifest.permission.READ_CONTACTS);
        return contactsResult;
    }

    @JavascriptInterface
    public void takePhoto(int toolbar_id, int ordinal) {
        EventBus.getDefault().post(new ToolBarItemSize(toolbar_id, ordinal));
    }

    @JavascriptInterface
    public String getLatitude() {
        return String.valueOf(UserInfo2.getInstance().getLatitude());
    }

    @JavascriptInterface
    public String getLongitude() {
        return String.valueOf(UserInfo2.getInstance().getLongitude());
    }

    @JavascriptInterface
    public String getCity() {
        return UserInfo2.getInstance().getLoginName();
    }

    @JavascriptInterface
    public String getProvince() {
        return UserInfo2.getInstance().getProvince();
    }
}
