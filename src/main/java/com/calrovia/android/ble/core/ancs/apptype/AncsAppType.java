/*
 * Lists the apps whose notifications are forwarded, each with a numeric app id; every constant
 * except SMS also overrides getPackName. Each constant builds a MessageType for registration and a
 * NotificationMessage whose type comes from a MessageTypeRegistry lookup. Constants override only
 * the steps that differ, such as turning an SMS sender into a contact name or recomputing the
 * title and unread count for WECHAT.
 */
package com.calrovia.android.ble.core.ancs.apptype;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.ancs.handler.MessageTypeRegistry;
import com.calrovia.android.ble.core.ancs.model.MessageType;
import com.calrovia.android.ble.core.ancs.model.NotificationMessage;
import com.calrovia.android.ble.core.ancs.util.ContactNameResolver;
import com.calrovia.android.ble.core.ancs.util.WechatUtils;

public enum AncsAppType {
    SMS(0) {
        // Only SMS, WECHAT and QQ enable the created type here; the other constants keep whatever
        // a new MessageType starts with.
        @Override
        public MessageType createMessageType() {
            MessageType messageType = super.createMessageType();
            messageType.setEnable(true);
            return messageType;
        }

        @Override
        public NotificationMessage createAppMessage(String title, String context, int unReadCount) {
            // The incoming title is passed to the resolver as a phone number, and the returned
            // contact name replaces it before the message is built.
            title = ContactNameResolver.getContactNameByNumber(title);
            return super.createAppMessage(title, context, unReadCount);
        }

        @Override
        public MessageType findMessageType() {
            return MessageTypeRegistry.queryMessageType(appId);
        }
    },
    WECHAT(1) {
        @Override
        public MessageType createMessageType() {
            MessageType messageType = super.createMessageType();
            messageType.setEnable(true);
            return messageType;
        }

        @Override
        public NotificationMessage createAppMessage(String title, String context, int unReadCount) {
            // The title and the unread count are both derived from the content text, so the
            // unReadCount argument is ignored for this app.
            String titleNew = WechatUtils.getWechatContentTitle(title, context);
            int unReadCountNew = WechatUtils.getNewWechatCount(context);
            return super.createAppMessage(titleNew, context, unReadCountNew);
        }

        @Override
        public String getPackName() {
            return "com.tencent.mm";
        }
    },
    QQ(2) {
        @Override
        public MessageType createMessageType() {
            MessageType messageType = super.createMessageType();
            messageType.setEnable(true);
            return messageType;
        }

        @Override
        public String getPackName() {
            return "com.tencent.mobileqq";
        }
    },
    FACEBOOK(7) {
        @Override
        public String getPackName() {
            return "com.facebook.katana";
        }
    },
    TWITTER(8) {
        @Override
        public String getPackName() {
            return "com.twitter.android";
        }
    },
    LINE(9) {
        @Override
        public String getPackName() {
            return "jp.naver.line.android";
        }
    },
    GMAIL(10) {
        @Override
        public String getPackName() {
            return "com.google.android.gm";
        }
    },
    WHATSAPP(11) {
        @Override
        public String getPackName() {
            return "com.whatsapp";
        }
    },
    SE_WELLNESS(0xfffd) {
        @Override
        public String getPackName() {
            return "com.sewellness.android";
        }
    },
    KAKAO(0xfffe) {
        @Override
        public String getPackName() {
            return "com.kakao.talk";
        }
    },
    CALROVIA_APP(0xffff) {
        @Override
        public String getPackName() {
            return "gz.calrovia.weidong";
        }
    };

    /**
     * Set once per constant from its constructor argument; createMessageType stores it and
     * isDefaultMessageType matches against it.
     */
    public int appId;

    /**
     * The message's type is whatever findMessageType returns, and SMS overrides that lookup, so
     * the registry entry found depends on the constant.
     */
    public NotificationMessage createAppMessage(String title, String context, int unReadCount) {
        NotificationMessage message = new NotificationMessage();
        message.setMessageType(findMessageType());
        message.setTitle(title);
        message.setContent(context);
        message.setUnreadCount(unReadCount);
        return message;
    }

    public MessageType createMessageType() {
        MessageType messageType = new MessageType();
        messageType.setAppId(appId);
        messageType.setPackageName(getPackName());
        return messageType;
    }

    AncsAppType(int appId) {
        this.appId = appId;
    }

    private static boolean matchesAppId(int appId, AncsAppType type) {
        return appId == type.appId;
    }

    /**
     * True when any constant has this id: 0xfffd matches SE_WELLNESS and gives true, while 3
     * matches no constant and gives false. The stream stops at the first match.
     */
    public static boolean isDefaultMessageType(int appId) {
        return Stream.of(values()).filter(type -> matchesAppId(appId, type)).findFirst().orElse(null) != null;
    }

    /**
     * The default lookup is by package name; only SMS overrides it.
     */
    public MessageType findMessageType() {
        return MessageTypeRegistry.queryMessageType(getPackName());
    }

    public int getAppId() {
        return appId;
    }

    public String getPackName() {
        return "";
    }
}
