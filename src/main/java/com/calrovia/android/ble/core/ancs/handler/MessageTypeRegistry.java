/*
 * Keeps a process-wide set of MessageType entries, each pairing a package name with a numeric app
 * id and an enabled flag, and writes each change into a JSON array stored in DevicePreferences.
 * init must run first: it loads the stored array or, if there is none, seeds it from every
 * AncsAppType. Until then the public queries return null and the setters do nothing. Registration
 * reuses an entry matched by package name, ignoring case, or else gives a new one the lowest free
 * app id.
 */
package com.calrovia.android.ble.core.ancs.handler;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.ancs.apptype.AncsAppType;
import com.calrovia.android.ble.core.ancs.model.MessageType;
import com.calrovia.android.ble.core.util.DevicePreferences;
import com.calrovia.android.ble.core.util.LogUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息类型注册
 */
public class MessageTypeRegistry {

    private static final String MESSAGE_TYPES_KEY = "message_types";
    /**
     * Shared by all static methods. init replaces it, while registration and enable changes alter
     * entries in place and then write each one back through saveMessageType.
     */
    private static Set<MessageType> messageTypes = new HashSet<>();
    /**
     * Set only by init. The public methods check it, so calls made before init return null or do
     * nothing rather than reading an unloaded set.
     */
    private static boolean ready = false;

    private static void registerBuiltin(AncsAppType appType) {
        MessageType messageType = appType.createMessageType();
        messageTypes.add(messageType);
        saveMessageType(messageType);
    }

    //查找第一个未被占用的appId，没有则返回-1
    private static int nextFreeAppId() {
        // Tries ids in ascending order from 0xc toward 0xfffc and takes the first one no entry
        // uses. Each candidate costs a pass over the set, and -1 comes back when every id in the
        // range is taken.
        return Stream.range(0xc, 0xfffc).filter((Integer i) -> isAppIdFree(i))
                .findFirst().orElse(-1);
    }

    /**
     * 初始化
     */
    public static void init() {
        messageTypes = loadMessageTypes();
        // loadMessageTypes returns an immutable empty set when nothing is stored, so a new HashSet
        // is needed before the built-ins can be added to it.
        if (messageTypes == null || messageTypes.isEmpty()) {
            messageTypes = new HashSet<>();
            Stream.of(AncsAppType.values())
                    .forEach((AncsAppType appType) -> registerBuiltin(appType));
        }
        ready = true;
    }

    /**
     * 查询消息类型
     *
     * @param packageName 包名称
     * @return 消息类型
     */
    public static MessageType queryMessageType(String packageName) {
        if (TextUtils.isEmpty(packageName) || !ready) {
            return null;
        }
        return Stream.of(messageTypes).filter((MessageType mt) -> matchPackage(packageName, mt))
                .findFirst().orElse(null);
    }

    /**
     * 注册消息类型
     *
     * @param packageName 包名称
     * @return 消息类型
     */
    public static MessageType registerMessageType(String packageName) {
        if (TextUtils.isEmpty(packageName) || !ready) {
            return null;
        }
        // An existing entry is returned unchanged, so registering the same package again keeps its
        // app id and enabled flag.
        MessageType existed = queryMessageType(packageName);

        MessageType messageType = null;
        if (existed == null) {
            messageType = createMessageType(packageName);
            messageTypes.add(messageType);
            saveMessageType(messageType);
        } else {
            messageType = existed;
        }
        return messageType;
    }

    /**
     * 设置消息类型为可用或者不可用
     *
     * @param appId  应用id
     * @param enable true 可用，false 不可用
     */
    public static void setMessageTypeEnable(int appId, boolean enable) {
        if (!ready) {
            return;
        }
        MessageType mt = queryMessageType(appId);
        // Saves only when the flag actually changes, which avoids rewriting the whole stored
        // array.
        if (mt != null && mt.isEnable() != enable) {
            mt.setEnable(enable);
            saveMessageType(mt);
        }
    }

    /**
     * 查询消息类型
     *
     * @param appId 应用id
     * @return 消息类型
     */
    public static MessageType queryMessageType(int appId) {
        if (!ready) {
            return null;
        }
        return Stream.of(messageTypes).filter((MessageType mt) -> matchAppId(appId, mt)).findFirst()
                .orElse(null);
    }

    //判断包名是否相同
    private static boolean matchPackage(String packageName, MessageType mt) {
        return packageName.equalsIgnoreCase(mt.getPackageName());
    }

    //判断appid是否一样
    private static boolean matchAppId(int appId, MessageType mt) {
        return appId == mt.getAppId();
    }

    //创建消息类型
    private static MessageType createMessageType(String packageName) {
        MessageType messageType = new MessageType();
        messageType.setAppId(nextFreeAppId());
        messageType.setPackageName(packageName);
        // New registrations start disabled and must be switched on through setMessageTypeEnable.
        messageType.setEnable(false);
        return messageType;
    }

    //按包名设置消息类型为可用或者不可用
    public static void setMessageTypeEnable(String packageName, boolean enable) {
        if (!ready) {
            return;
        }
        MessageType mt = queryMessageType(packageName);
        if (mt != null && mt.isEnable() != enable) {
            mt.setEnable(enable);
            saveMessageType(mt);
        }
    }

    //加载消息类型
    private static Set<MessageType> loadMessageTypes() {
        String messageTypes = DevicePreferences.getString(MESSAGE_TYPES_KEY);
        if (TextUtils.isEmpty(messageTypes)) {
            return Collections.emptySet();
        }
        Set<MessageType> messageTypeSet = new HashSet<>();
        // A parse failure is logged, and the entries read before it are still returned. A damaged
        // array therefore yields a partial set rather than none.
        try {
            JSONArray jsonArray = new JSONArray(messageTypes);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                MessageType messageType = MessageType.parseFromJsonObject(jsonObj);
                messageTypeSet.add(messageType);
            }
        } catch (Exception e) {
            LogUtils.e(e, "parse json fail");
        }
        return messageTypeSet;

    }

    //保存消息类型
    private static void saveMessageType(MessageType msgType) {
        if (msgType == null) {
            return;
        }
        // Reads the stored array again on every save instead of serializing the in-memory set.
        String messageTypes = DevicePreferences.getString(MESSAGE_TYPES_KEY, "[]");
        try {
            JSONArray jsonArray = new JSONArray(messageTypes);
            boolean hasSameType = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                MessageType messageType = MessageType.parseFromJsonObject(jsonObj);
                // Stored entries that MessageType.equals matches are overwritten in place. If none
                // matches, the entry is appended, so an enable change updates a stored entry
                // instead of adding another.
                if (messageType.equals(msgType)) {
                    jsonArray.put(i, msgType.toJsonObject());
                    hasSameType = true;
                }
            }
            if (!hasSameType) {
                jsonArray.put(msgType.toJsonObject());
            }
            // The whole array is written back as one string. If an exception occurs, nothing is
            // stored and preferences keep their previous content.
            DevicePreferences.putString(MESSAGE_TYPES_KEY, jsonArray.toString());
        } catch (Exception e) {
            LogUtils.e("parse json fail");
        }
    }

    //判断appId是否未被占用
    private static boolean isAppIdFree(Integer appId) {
        return Stream.of(messageTypes).filter((MessageType mt) -> matchAppIdBoxed(appId, mt))
                .findFirst().orElse(null) == null;
    }

    //判断appid是否一样
    private static boolean matchAppIdBoxed(Integer appId, MessageType mt) {
        return appId.intValue() == mt.getAppId();
    }

}
