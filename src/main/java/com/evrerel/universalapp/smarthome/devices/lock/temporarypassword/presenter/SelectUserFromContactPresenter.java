/*
 * Loads the phone's contacts so a lock user can be picked from them. loadContact checks the
 * contacts permission and, when the view has an activity, probes the phone table on an IO thread
 * for a phonebook_label column. If it finds one, it switches the shared PROJECTION's sort column
 * before starting the loader on the main thread. onLoadFinished keeps only entries whose number
 * passes CommonUtil's phone check and derives a sort letter for each. Entries whose letter is "#"
 * are moved to the end, and the list is handed to the view; without permission or on a loader
 * error the view receives null.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactLoader;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactModel2;
import com.evrerel.universalapp.smarthome.util.PinyinUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectUserFromContactPresenter implements
        ContactLoader, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Static and changeable: index 2 may be overwritten with phonebook_label, and that change
     * stays for every later instance. onLoadFinished reads the sort key by position 2, so the
     * column order must stay the same.
     */
    private static final String[] PROJECTION = {
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
    };

    private static String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS};

    /**
     * Request code sent with the permission request, so the activity's result callback can tell
     * this request apart from others.
     */
    public static final int REQUEST_CONTACTS = 1;

    private ContactListView mView;

    public SelectUserFromContactPresenter(ContactListView tView) {
        this.mView = tView;
    }

    @Override
    public void loadContact(final LoaderManager loaderManager) {
        // Without READ_CONTACTS the loader is never started and the view is told there is no data.
        if (PermissionUtils.isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            // With no view or activity the column probe is skipped, and the loader starts with
            // PROJECTION as it currently stands.
            if (mView != null && mView.getMyActivity() != null) {
                // 若联系人表提供 phonebook_label 列，则用其代替 sort_key 作为排序列
                Observable.just("").subscribeOn(Schedulers.io()).map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        Cursor cursor = null;
                        try {
                            // A null projection returns every column. Only a non-empty table is
                            // inspected, so an empty phone table leaves PROJECTION unchanged.
                            cursor = mView.getMyActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                            if (null != cursor && cursor.moveToNext()) {
                                String[] columnNames = cursor.getColumnNames();
                                if (columnNames != null) {
                                    for (String columnName : columnNames) {
                                        if ("phonebook_label".equals(columnName)) {
                                            PROJECTION[2] = "phonebook_label";
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any query failure is swallowed here, leaving the sort column as it
                            // was so the loader still runs.
                            e.printStackTrace();
                        } finally {
                            if (null != cursor) {
                                cursor.close();
                            }
                        }
                        return "";
                    }
                }).onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // With loader id 0, LoaderManager reuses an existing loader with that id
                        // instead of creating another, so repeated calls do not query twice.
                        loaderManager.initLoader(0, null, SelectUserFromContactPresenter.this);
                    }
                });
            } else {
                loaderManager.initLoader(0, null, this);
            }

        } else {
            if (mView != null) {
                mView.setDatas(null);

            }
        }
    }

    public void onAttach() {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Rows are always ordered by SORT_KEY_PRIMARY, even when PROJECTION[2] has been switched
        // to phonebook_label. The loader's error field is checked in onLoadFinished.
        return new CursorLoaderGraceful(
                mView.getMyActivity(),
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
    }

    public void onDetach() {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor or a loader error gives the view a null list instead of an empty one.
        if (data == null || ((CursorLoaderGraceful) loader).error != null) {
            if (mView != null) {
                mView.setDatas(null);
            }
            return;
        }

        List<ContactModel2> list = new ArrayList<>();
        List<ContactModel2> listNameJing = new ArrayList<>();
        String phoneNum;
        String sortKey;
        String sortLetters;

        UserInfo2.getInstance().getPassId();
        try {
            if (data.moveToFirst()) {
                do {
                    ContactModel2 model = new ContactModel2();
                    ContactEntity contactEntity = new ContactEntity();

                    String number = data.getString(data
                            .getColumnIndex(PROJECTION[1]));

                    // Inside a do-while, continue jumps to the moveToNext condition, so skipped
                    // rows still advance the cursor.
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    // The number is normalized first and then validated, and rows failing
                    // CommonUtil.isPhoneNumber are dropped.
                    phoneNum = CommonUtil.normalizePhoneNumber(number);

                    if (!CommonUtil.isPhoneNumber(phoneNum)) {
                        continue;
                    }
                    String name = data.getString(data
                            .getColumnIndex(PROJECTION[0]));
                    String firstLetter;

                    // Position 2 is whichever column PROJECTION[2] names, either the sort key or
                    // phonebook_label.
                    sortKey = data.getString(2);

                    if (!TextUtils.isEmpty(sortKey)) {
                        // 取排序键的首字符，汉字转为拼音
                        firstLetter = sortKey.substring(0, 1);
                        if (PinyinUtil.containsChinese(firstLetter)) {
                            firstLetter = PinyinUtil.toPinyin(firstLetter);
                        }
                    } else {
                        // 若没有排序键，就取联系人名称转拼音
                        firstLetter = PinyinUtil.toPinyin(name);
                    }
                    // The entry's group letter is whatever PinyinUtil.getSortLetter returns; a "#"
                    // result puts it in the trailing group below.
                    sortLetters = PinyinUtil.getSortLetter(firstLetter);

                    contactEntity.setUsername(name);

                    contactEntity.setMobile(phoneNum);
                    contactEntity.setSortLetters(sortLetters);

                    model.setContact(contactEntity);


                    // Entries whose letter is "#" are held apart and appended after the loop, so
                    // they end up last while the others keep the cursor order.
                    if ("#".equals(sortLetters)) {
                        listNameJing.add(model);
                    } else {
                        list.add(model);
                    }


                } while (data.moveToNext());

                list.addAll(listNameJing);

            }
        } catch (Exception e) {
            // An exception during the scan still lets the rows collected so far reach the view,
            // but the "#" group is not appended in that case.
            e.printStackTrace();
        }

        mView.setDatas(list);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void onStart() {

    }

    /**
     * 请求通讯录权限
     *
     */
    public void requestContactsPermissions(Activity activity) {
        // The dialog is requested only when the permission is not already granted, and the answer
        // arrives in the activity's callback under REQUEST_CONTACTS.
        int permissionState = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, PERMISSIONS_CONTACT,
                    REQUEST_CONTACTS);

        }
    }
}
