/*
 * Collects incoming SMS through two paths, a broadcast receiver for SMS_RECEIVED and a content
 * observer on the SMS provider. Each message is turned into a NotificationMessage built by
 * AncsAppType.SMS and handed to the subscriber through publish. publish also caches non-null
 * messages by id in a bounded SparseArray, so getAppMessage can look them up later. subscribe
 * keeps the application context, passes this source to DefaultNotificationListenerService and
 * disables that service's component.
 */
package com.calrovia.android.ble.core.ancs.handler;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.SparseArray;

import com.calrovia.android.ble.core.ancs.apptype.AncsAppType;
import com.calrovia.android.ble.core.ancs.model.NotificationMessage;
import com.calrovia.android.ble.core.ancs.util.SmsUriChecker;
import com.calrovia.android.ble.core.application.service.DefaultNotificationListenerService;
import com.calrovia.android.ble.core.util.PermissionUtils;

import io.reactivex.functions.Consumer;

/**
 * 短信通知
 */
public class SmsSource implements MessageSource<NotificationMessage> {

    private SmsReceiver smsReceiver;
    private SmsObserver smsObserver;
    private Consumer<NotificationMessage> callback;
    private Context context;

    /**
     * 缓存通知的消息,后续可以查询
     */
    private SparseArray<NotificationMessage> messages = new SparseArray<>();

    private static final int MESSAGE_CACHE_SIZE = 300;

    public SmsSource() {
        smsReceiver = new SmsReceiver();
        // Each new source reloads the shared registry from preferences through init.
        MessageTypeRegistry.init();
    }

    //禁用通知监听服务组件
    private void disableListenerService(Context context) {
        try {
            final PackageManager pm = context.getPackageManager();
            // DONT_KILL_APP keeps the running process alive while the component state changes.
            // Failures are only printed.
            pm.setComponentEnabledSetting(
                    new ComponentName(context.getPackageName(), DefaultNotificationListenerService.class.getName()),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void subscribe(Context context, Consumer<NotificationMessage> callback) {
        this.callback = callback;
        // The receiver and observer are registered on the application context, and unsubscribe
        // unregisters them through that same context.
        this.context = context.getApplicationContext();
        DefaultNotificationListenerService.setProvider(this);
        disableListenerService(this.context);
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Only broadcasters holding the BROADCAST_SMS permission can deliver to this receiver.
        this.context.registerReceiver(smsReceiver, filter, "android.permission.BROADCAST_SMS", null);
        if (smsObserver == null) {
            smsObserver = new SmsObserver(this.context);
        }
        try {
            // The observer is registered only when READ_SMS is granted, with descendants included
            // so that per-message uris reach onChange. Without that permission only the receiver
            // path runs.
            if (PermissionUtils.checkPermission(context, "android.permission.READ_SMS")) {
                this.context.getContentResolver().registerContentObserver(Telephony.Sms.CONTENT_URI, true, smsObserver);
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void unsubscribe() {
        if (this.context == null) {
            return;
        }
        this.callback = null;
        try {
            this.context.unregisterReceiver(smsReceiver);
            this.context.getContentResolver().unregisterContentObserver(smsObserver);
        } catch (Exception exception) {
        }

    }

    @Override
    public void publish(NotificationMessage response) {
        // A null result from either path skips the cache but is still passed to the callback.
        if (response != null) {
            cacheMessage(response);
        }
        if (callback != null) {
            try {
                callback.accept(response);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void cacheMessage(NotificationMessage msg) {
        //缓存
        messages.put(msg.getId(), msg);
        //清理
        if (messages.size() > MESSAGE_CACHE_SIZE) {
            // SparseArray keeps its keys sorted, so removeAt(0) drops the smallest id rather than
            // the oldest insert. With ids 1 to 300 cached, a repeated id 5 only replaces an entry,
            // but a new id 400 makes 301 entries and id 1 is removed.
            messages.removeAt(0);
        }
    }

    /**
     * 查询consume存储的消息
     *
     * @param id 消息id
     * @return 消息
     */
    public NotificationMessage getAppMessage(int id) {
        return messages.get(id);
    }

    public class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationMessage message = parseMessage(intent);
            publish(message);
        }

        private NotificationMessage parseMessage(Intent intent) {
            Bundle bundle = intent.getExtras();
            // pdus holds the raw parts of one delivery. When it is empty the loop never runs and
            // null is returned.
            Object[] pdus = (Object[]) bundle.get("pdus");
            String messageBody = "";
            String currentAddress = null;
            NotificationMessage result = null;
            for (Object pdu : pdus) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                String address = smsMessage.getOriginatingAddress();
                // Parts are joined only while they share the first part's address. A part from
                // another sender is left out of the body.
                if (currentAddress != null) {
                    //同一个联系人才合并
                    if (currentAddress.equals(address)) {
                        messageBody = messageBody + smsMessage.getMessageBody();
                    }
                } else {
                    messageBody = smsMessage.getMessageBody();
                    currentAddress = address;
                }
                // The message is rebuilt after every part, using that part's address and the body
                // so far, so the returned message carries the last part's address. The unread
                // count is 0 on this path.
                result = AncsAppType.SMS.createAppMessage(address, messageBody, 0);

            }
            return result;
        }
    }

    public class SmsObserver extends ContentObserver {

        /**
         * Hold the last emitted message so that repeated onChange calls for the same row do not
         * publish it twice.
         */
        private String lastBody = "", lastAddress = "";
        private long lastDate = 0;
        public boolean isEnableSmsObserver = false;
        private Context context;

        public SmsObserver(Context context) {
            // new Handler() binds to the looper of the thread that creates the observer, which is
            // the thread running subscribe, and onChange is delivered there.
            super(new Handler());
            this.context = context;
        }

        private int countUnreadSms(Context context) {
            // Defaults to 1 when the provider returns no cursor. Type 1 with read 0 selects unread
            // inbox rows.
            int unreadSmsCount = 1;
            Cursor cursor = context.getContentResolver().query(
                    Uri.parse("content://sms"), null, "type = 1 and read = 0", null, null);
            if (cursor != null) {
                unreadSmsCount = cursor.getCount();
                cursor.close();
            }
            return unreadSmsCount;
        }

        public NotificationMessage makeMessage(Context context, Uri uri) {
            if (!SmsUriChecker.checkSmsUriFormat(uri)) {
                return null;
            }
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{Telephony.Sms.TYPE, Telephony.Sms.BODY, Telephony.Sms.ADDRESS, Telephony.Sms.PERSON, Telephony.Sms.DATE, Telephony.Sms.READ}, null, null, "date DESC");
                if (cursor == null) {
                    return null;
                }
                // A uri that matches more than one row is ignored, so only a single message row
                // goes on.
                if (cursor.getCount() > 1) {
                    cursor.close();
                    return null;
                }
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String sender = cursor.getString(cursor.getColumnIndex(Telephony.Sms.ADDRESS));
                    String person = cursor.getString(cursor.getColumnIndex(Telephony.Sms.PERSON));
                    String smsBody = cursor.getString(cursor.getColumnIndex(Telephony.Sms.BODY));
                    int type = cursor.getInt(cursor.getColumnIndex(Telephony.Sms.TYPE));
                    long date = cursor.getLong(cursor.getColumnIndex(Telephony.Sms.DATE));
                    int read = cursor.getInt(cursor.getColumnIndex(Telephony.Sms.READ));
                    // Only unread inbox messages are reported. Sent or already-read rows fall
                    // through to return null.
                    if (type == Telephony.Sms.MESSAGE_TYPE_INBOX
                            && read == 0) {
                        // The same body, sender and date as the last emitted message means the
                        // same row is being reported again, so nothing is returned.
                        if (lastBody != null && lastBody.equals(smsBody) && lastAddress != null && lastAddress.equals(sender) && lastDate == date) {
                            cursor.close();
                            return null;
                        }
                        lastBody = smsBody;
                        lastAddress = sender;
                        lastDate = date;
                        int unreadSmsCount = countUnreadSms(context);
                        isEnableSmsObserver = true;
                        cursor.close();
                        return AncsAppType.SMS.createAppMessage(sender, smsBody, unreadSmsCount);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor on the exception path, where the explicit closes above were
                // skipped.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            NotificationMessage message = this.makeMessage(this.context, uri);
            SmsSource.this.publish(message);
        }
    }
}
