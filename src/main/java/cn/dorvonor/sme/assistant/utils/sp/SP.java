package cn.dorvonor.sme.assistant.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.bean.param.SelectShopLoginParam;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's key-value settings and login state, in one SharedPreferences file. Keys that the
 * screens name differently but that hold the same value share one stored key (the shop name, the
 * head image, the real name, the user type).
 */
public class SP {
    public static final String FILE_NAME = "sme_assistant_sp";

    public static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    public static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN";
    public static final String KEY_USERNAME = "KEY_USERNAME";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_CELLPHONE = "KEY_CELLPHONE";
    public static final String KEY_PASSWORD = "KEY_PASSWORD";
    public static final String KEY_SHOP_ID = "KEY_SHOP_ID";
    public static final String KEY_LOGIN_PARAM = "KEY_LOGIN_PARAM";

    public static final String KEY_SHOP_NAME = "KEY_SHOP_NAME";
    public static final String KEY_TITLE = KEY_SHOP_NAME;
    public static final String titleKey = KEY_SHOP_NAME;
    public static final String SHOP_NAME = KEY_SHOP_NAME;
    public static final String SHOP_NAME_KEY = KEY_SHOP_NAME;

    public static final String KEY_HEAD_IMG = "KEY_HEAD_IMG";
    public static final String KEY_HEAD_IMG_URL = KEY_HEAD_IMG;
    public static final String SP_HEAD_IMG_USER = KEY_HEAD_IMG;
    public static final String KEY_AVATAR = KEY_HEAD_IMG;
    public static final String KEY_USER_ICON = KEY_HEAD_IMG;

    public static final String KEY_REAL_NAME = "KEY_REAL_NAME";
    public static final String KEY_NAME = KEY_REAL_NAME;
    public static final String KEY_USER_NAME = KEY_REAL_NAME;

    public static final String KEY_USER_TYPE = "KEY_USER_TYPE";
    public static final String ACCOUNT_TYPE_KEY = KEY_USER_TYPE;

    public static final String KEY_MERCHANT_ID = "KEY_MERCHANT_ID";
    /** the "mId" that member pages send is the merchant id */
    public static final String KEY_MEMBER_ID = KEY_MERCHANT_ID;

    public static final String KEY_LOGIN_FAIL_COUNT = "KEY_LOGIN_FAIL_COUNT";
    public static final String KEY_REMEMBER_PASSWORD = "KEY_REMEMBER_PASSWORD";
    public static final String KEY_LAST_UPDATE_CHECK_TIME = "KEY_LAST_UPDATE_CHECK_TIME";

    public static final String PAYMENT_MODE_KEY = "PAYMENT_MODE_KEY";
    public static final String VOICE_PROMPT = "VOICE_PROMPT";
    public static final String VOICE_TIPS = "VOICE_TIPS";
    public static final String VOICE_TIPS_VALUE = "VOICE_TIPS_VALUE";
    public static final String GAS_VOICE_TIPS = "GAS_VOICE_TIPS";
    public static final String INPUT_VOICE = "INPUT_VOICE";
    public static final String GOODS_WRITE_OFF = "GOODS_WRITE_OFF";
    public static final String AUTO_CHOSE_EMP = "AUTO_CHOSE_EMP";
    public static final String PAY_FAIL = "PAY_FAIL";

    private static final String KEY_CIPHER = "KEY_CIPHER";
    private static volatile SP instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SP(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The settings of the running application (made again if the application is new). */
    public static SP getInstance() {
        Context app = BaseApplication.getAppContext();
        if (instance == null || instance.context != app) {
            synchronized (SP.class) {
                if (instance == null || instance.context != app) {
                    instance = new SP(app);
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** The value as text, "" when absent. */
    public String get(String key) {
        Object value = prefs.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Stores the value under its own type. */
    @SuppressWarnings("unchecked")
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** The stored value, of whatever type it was stored with, or null. */
    public Object getValue(String key) {
        return prefs.getAll().get(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public static String getAccessToken() {
        return getInstance().getString(KEY_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String token) {
        getInstance().putString(KEY_ACCESS_TOKEN, token);
    }

    /** The access token as the H5 pages take it. */
    public static String getToken() {
        return getAccessToken();
    }

    public static String getRefreshToken() {
        return getInstance().getString(KEY_REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(String token) {
        getInstance().putString(KEY_REFRESH_TOKEN, token);
    }

    public static String getShopId() {
        return getInstance().getString(KEY_SHOP_ID, "");
    }

    public static void setShopId(Object shopId) {
        getInstance().putString(KEY_SHOP_ID, shopId == null ? "" : String.valueOf(shopId));
    }

    public static String getUsername() {
        return getInstance().getString(KEY_USERNAME, "");
    }

    public static void setUsername(String username) {
        getInstance().putString(KEY_USERNAME, username);
    }

    public static String getNickname() {
        return getInstance().getString(KEY_REAL_NAME, "");
    }

    public static String getUserId() {
        return getInstance().getString(KEY_USER_ID, "");
    }

    public static void setUserId(Object userId) {
        getInstance().putString(KEY_USER_ID, userId == null ? "" : String.valueOf(userId));
    }

    /** The merchant user behind the login: the logged-in user's id. */
    public static String getMerchantUserId() {
        return getUserId();
    }

    public static String getPhone() {
        return getInstance().getString(KEY_CELLPHONE, "");
    }

    public static String getMobile() {
        return getPhone();
    }

    public static void setCellphone(String cellphone) {
        getInstance().putString(KEY_CELLPHONE, cellphone);
    }

    /** Kept encrypted. */
    public static String getPassword() {
        return decrypt(getInstance().getString(KEY_PASSWORD, null));
    }

    public static void setPassword(String password) {
        getInstance().putString(KEY_PASSWORD, encrypt(password));
    }

    /** The parameters of the last store login, to log in to another store of the account. */
    public static SelectShopLoginParam getLoginParam() {
        String json = decrypt(getInstance().getString(KEY_LOGIN_PARAM, null));
        return json == null || json.isEmpty() ? new SelectShopLoginParam() : JSON.parseObject(json, SelectShopLoginParam.class);
    }

    public static void setLoginParam(SelectShopLoginParam param) {
        getInstance().putString(KEY_LOGIN_PARAM, encrypt(JSON.toJSONString(param)));
    }

    private SecretKeySpec cipherKey() {
        String stored = prefs.getString(KEY_CIPHER, null);
        if (stored == null) {
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            stored = Base64.encodeToString(raw, Base64.NO_WRAP);
            prefs.edit().putString(KEY_CIPHER, stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }

    /** AES with a key made on this device; null stays null. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getInstance().cipherKey(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses encrypt; null stays null, and text this device did not encrypt gives null. */
    public static String decrypt(String sealed) {
        if (sealed == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(sealed, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getInstance().cipherKey(), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
