package com.evrerel.universalapp.smarthome.hjkh.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import com.evrerel.universalapp.smarthome.util.PinyinUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone book: one entry per phone number, with its name and pinyin.
 */
public class ContactModel {
    private final Context context;

    public ContactModel(Context context) {
        this.context = context;
    }

    /**
     * An empty list when the phone book can't be read (no permission).
     */
    public List<ContactBaseInfo> queryContactPhoneNumber() {
        List<ContactBaseInfo> list = new ArrayList<>();
        String[] cols = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                cols, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ContactBaseInfo info = new ContactBaseInfo();
                info.setContactName(cursor.getString(0));
                info.setContactPhone(PinyinUtil.normalizePhoneNumber(cursor.getString(1)));
                PinyinUtil.fillPinyinInfo(info);
                list.add(info);
            }
        } catch (SecurityException e) {
            return list;
        }
        return list;
    }
}
