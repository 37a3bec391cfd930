/*
 * Looks up the contact display name for a phone number through the contacts provider. The
 * one-argument form uses the application-wide context and returns the number itself when no name
 * is found, while the two-argument form returns an empty string in that case.
 */
package com.calrovia.android.ble.core.ancs.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.util.LogUtils;

/**
 * 手机联系人名字获取
 */
public class ContactNameResolver {

    public static String getContactNameByNumber(String contactNumber) {
        String contactName = getContactNameByNumber(ApplicationContext.context, contactNumber);
        if (contactName == null || contactName.length() == 0) {
            contactName = contactNumber;
        }
        return contactName;
    }

    /**
     * 根据电话和上下文获取联系人
     */
    public static String getContactNameByNumber(Context context, String contactNumber) {
        // 获取ContentResolver 对象
        ContentResolver cr = context.getContentResolver();
        // 你要查询的内容
        final String[] projection = {
                ContactsContract.Contacts._ID,// 联系人ID
                ContactsContract.Contacts.DISPLAY_NAME// 联系人名字
        };
        Cursor cursor = null;
        try {
            // 通过ContentResolver对象查询联系人
            cursor = cr.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber)),
                    projection, null, null, null);
        } catch (Exception e) {
            // 查询失败时改用旧接口再试一次
            e.printStackTrace();
            try {
                cursor = cr.query(Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(contactNumber)),
                        projection, null, null, null);
            } catch (Exception e1) {
                //如果还没有，就算了
                LogUtils.e(e1, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
        // Stays empty when both queries failed or matched no row; otherwise column 1 of the first
        // row, DISPLAY_NAME in the projection, is used.
        String contactName = "";
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst() == true) {
                contactName = cursor.getString(1);
            }
            // 关闭cursor
            cursor.close();
        }
        return contactName;
    }
}
