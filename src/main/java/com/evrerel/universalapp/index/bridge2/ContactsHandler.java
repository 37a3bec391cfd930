/*
 * Answers the getContacts bridge call with the device's phone contacts as a JSON array of name and
 * phone objects. The handler first checks the fragment's signature state, then checks the
 * READ_CONTACTS permission, requesting it when missing, and only then starts loadContacts.
 * loadContacts reads the contacts provider on the io scheduler and hands the JSON string to the
 * callback on the main thread. Each subscription is kept in a CompositeDisposable, which release
 * disposes so pending reads stop delivering to the page.
 */
package com.evrerel.universalapp.index.bridge2;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取联系人
 *
 */

public class ContactsHandler extends BaseJsHandler implements BridgeHandler {

    public static final Logger2 logger = Logger2.getLogger(ContactsHandler.class.getSimpleName());

    /**
     * Holds every loadContacts subscription. Once the composite is disposed, RxJava disposes
     * anything added to it later, so this instance cannot deliver contacts after release.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public ContactsHandler(JsHostContext hostContext) {
        super(hostContext);
    }

    @Override
    public String getApiName() {
        return "getContacts";
    }

    @Override
    public void release() {
        try {
            // The guard skips dispose when release is called a second time.
            if (!disposables.isDisposed()) disposables.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Projection for the query: display name, number and sort key. The sort key column also orders
     * the rows.
     */
    public static final String[] contactColumns = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};

    public final void loadContacts(final CallBackFunction callback) {
        // The seed value is discarded; it only starts the chain so that the map step runs on the
        // io scheduler.
        Observable<String> observable = Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
                        try {
                            // The Phone table has one row per phone number, so a contact with two
                            // numbers yields two entries with the same name. Any exception here is
                            // printed and the array built so far is returned, so JavaScript gets a
                            // partial or empty list rather than an error.
                            Cursor phones = CommonResource.getInstance().getContext().getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactColumns, null, null,
                                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

                            if (phones != null) {
                                while (phones.moveToNext()) {
                                    String number = phones.getString(phones.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // Rows without a number are skipped, so the result can hold
                                    // fewer entries than the cursor has rows.
                                    if (TextUtils.isEmpty(number)) continue;
                                    String name = phones.getString(phones.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                                    JSONObject object = new com.alibaba.fastjson.JSONObject();
                                    object.put("name", name);
                                    object.put("phone", number);

                                    array.add(object);
                                }
                                phones.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With no rows or a null cursor the result is "[]".
                        String res = array.toJSONString();

                        return res;
                    }
                });
        Disposable disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onCallBack(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error that reaches the subscriber is answered with an empty string
                        // rather than an empty array.
                        callback.onCallBack("");
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void handler(String data, final CallBackFunction callback) {
        Map<String, String> event = new HashMap<>();
        event.put("apiName", "getContacts");

        // The signature check applies only when the host's fragment is a BaseWebViewFragment; a
        // null host skips the check.
        if (host!= null && host.getFragment() instanceof BaseWebViewFragment && !((BaseWebViewFragment)host.getFragment()).isCheckSignatureSuccess()) {
            logger.d("getContacts : checkSignatureSuccess failed.");
            if (callback != null) {
                callback.onCallBack("authority fail");
            }
            return;
        }


        // Without a callback there is nobody to receive the contacts, so neither the permission
        // prompt nor the query runs.
        if (callback == null) return;
        // 判断权限
        if (PermissionUtils.hasPermissions(host.getActivity(), Manifest.permission.READ_CONTACTS)) {
            loadContacts(callback);
        } else {
            // 请求权限
            PermissionUtils.requestPermissions(host.getActivity(), new PermissionUtils.PermissionResultCallback() {
                @Override
                public void grantedState(List<String> deniedPermission, boolean granted) {
                    // The permission is read again here instead of using the granted flag, so the
                    // decision rests on the activity's current permission state.
                    if (PermissionUtils.hasPermissions(host.getActivity(), Manifest.permission.READ_CONTACTS)) {
                        loadContacts(callback);
                    } else {
                        // The refusal is posted to the main thread, the same thread on which
                        // loadContacts delivers its result.
                        AppExecutors.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCallBack("");
                            }
                        });
                    }
                }
            }, Manifest.permission.READ_CONTACTS);

        }

    }
}
