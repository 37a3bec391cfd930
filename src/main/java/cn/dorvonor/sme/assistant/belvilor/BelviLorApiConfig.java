package cn.dorvonor.sme.assistant.belvilor;

import com.belvilor.http.protocol.Login.UserLogin;
import com.belvilor.http.protocol.record.RecordListBean;

/**
 * Keys for stored settings plus shared mutable state for the BelviLor screens. Renaming a *_KEY
 * string orphans any value already saved under the old key.
 */
public class BelviLorApiConfig {

    public static final String USER_NAME_KEY = "USER_NAME"; //用户名
    public static final String USER_PASSWORD_KEY = "USER_PASSWORD"; //用户密码
    public static final String IP_ADDRESS_KEY = "IP_ADDRESS"; //地址
    public static final String REMEMBER_PASSWORD_KEY = "REMEMBER_THE_PASSWORD";//保存密码标识

    /**
     * DispatchActivity takes the MD5 of this value as the AES-256 key for the stored password.
     * Changing it makes previously saved passwords undecryptable.
     */
    public static final String DECRYPT_SALT = "belvilor";//秘钥

    public static final String SERVER_ADDRESS = "203.0.113.88";
    public static final String SERVER_PORT = "10002";

    public static String lastIpAddress = "";
    public static String lastServerUrl = "";

    public static UserLogin loginInfo;
    public static RecordListBean recordList;

    public static final String PLATFORM_KEY = "PLATFORM";
    public static final String ALL_TYPE = "ALL";

    public static String currentUserName = "default";

}
