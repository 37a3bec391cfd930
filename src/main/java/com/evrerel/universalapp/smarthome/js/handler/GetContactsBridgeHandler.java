/*
 * Returns the device's phone contacts to the page as a JSON array of name and phone objects.
 * handler first makes sure READ_CONTACTS is granted, requesting it if needed, and only then runs
 * queryContacts. A denial shows a toast and answers with null. queryContacts reads names and
 * numbers from the contacts provider's phone rows and skips rows without a number. It answers null
 * rather than an empty array when nothing is found.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.github.lzyzsd.js.CallBackFunction;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class GetContactsBridgeHandler extends BaseJsHandler {

    private JsHostContext bridge;
    /**
     * Columns requested from the phone-number rows. A contact with several numbers has one row per
     * number, so it appears once per number in the result.
     */
    private static final String[] PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};


    /**
     * Gson serializes this by field name into {"name":...,"phone":...}. Gson leaves out null
     * fields by default, so a row without a display name yields only a phone key.
     */
    private class PhoneInfo implements Serializable {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }


    public GetContactsBridgeHandler(JsHostContext mContext) {
        super(mContext);
        this.bridge = mContext;
    }

    @Override
    public String getApiName() {
        return "getContacts";
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (!PermissionUtils.hasPermissions(bridge.getActivity(), Manifest.permission.READ_CONTACTS)) {
            // The permission result arrives asynchronously, and the page callback is held until
            // then and answered from grantedState.
            PermissionUtils.requestPermissions(bridge.getActivity(), new PermissionUtils.PermissionResultCallback() {
                @Override
                public void grantedState(List<String> deniedPermissions, boolean granted) {
                    if (granted)       //运行时权限全部申请成功
                    {
                        queryContacts(function);
                    } else {
                        ToastUtil2.showInfo(bridge.getActivity().getString(R.string.hardware_check_permission_contacts));
                        // null is also the reply for an empty contact list, so the page gets the
                        // same answer for denial and for no contacts.
                        function.onCallBack(null);
                    }
                }
            }, Manifest.permission.READ_CONTACTS);
        } else {
            queryContacts(function);
        }
    }

    private void queryContacts(CallBackFunction function)
    {
        JSONArray jsonArray = new JSONArray();
        ContentResolver cr = bridge.getActivity().getContentResolver();
        // No selection or sort order is given, so every phone row is returned in the provider's
        // default order.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {

                // getColumnIndex finds the column because NUMBER is part of PROJECTION.
                String number = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));

                if (TextUtils.isEmpty(number)) continue;
                String name = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                PhoneInfo info = new PhoneInfo();
                info.setName(name);
                info.setPhone(number);
                // Goes through Gson text and back into a fastjson object so the entry can be added
                // to the fastjson JSONArray.
                String inS = new Gson().toJson(info);
                //添加
                jsonArray.add(JSON.parseObject(inS));
            }
            // Closed only after the loop has read every row.
            cursor.close();
        }
        // An empty array is never sent; zero entries turn into a null reply.
        if (jsonArray.size() == 0)
            function.onCallBack(null);
        else
            function.onCallBack(jsonArray.toJSONString());
    }



    @Override
    public void release() {

    }
}
