/*
 * Persists login, user and shop beans in one MMKV store opened lazily under FOOD_MMKV_ID, with one
 * key per bean. Manager, UserInfo and UserNameAndPassword pass their sensitive string fields
 * through SP.encrypt when saved and SP.decrypt when read; the other beans are stored and read
 * unchanged. Those three save methods encrypt a copy made by Gson, so the caller's object keeps
 * plain values. A getter returns null when its key holds nothing.
 */
package cn.dorvonor.sme.assistant.utils;

import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.bean.Manager;
import cn.dorvonor.sme.assistant.bean.MerchantInfo;
import cn.dorvonor.sme.assistant.bean.ShopInfo;
import cn.dorvonor.sme.assistant.bean.UserInfo;
import cn.dorvonor.sme.assistant.bean.UserNameAndPassword;
import cn.dorvonor.sme.assistant.bean.userSetting;
import cn.dorvonor.sme.assistant.page.login.reqDto.LoginRep;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MMKVUtils {

  /**
   * Each key names one stored entry; changing a value leaves data saved under the old key
   * unreachable.
   */
  public static final String MANAGER_INFO_KEY = "MANAGER_INFORMATION";
  public static final String USERNAME_PASSWORD_KEY = "USERNAME_PASSWORD";
  public static final String USER_KEY = "KEY_USER";
  public static final String INVOICE_SETTING_KEY = "KEY_InvoieSetting"; // 发票配置信息KEY
  /**
   * Store ID given to MMKV.mmkvWithID; every key in this class lives in this one store.
   */
  public static final String FOOD_MMKV_ID = "ID_MMKV_FOOD";

  public static final String HUABEI_KEY = "KEY_HUABEI";
  public static final String MERCHANT_KEY = "KEY_MERCHANT";
  //用户设置
  public static final String SETTING_KEY = "KEY_SEETING";
  //商城信息
  public static final String SHOP_KEY = "KEY_SHOP";
  public static final String SHOP_MALL_SETTING_KEY = "KEY_SHOPMALLSETTING";
  //现金收款配置
  public static final String CASH_PAY_FLAG_KEY = "KEY_CASH_PAY_FLAG";
  /**
   * Only username and account are decrypted; the other fields come back as stored.
   */
  public static Manager getManager() {
    Manager manager = getMmkv().decodeParcelable(MANAGER_INFO_KEY, Manager.class);
    if (manager != null) {
      manager.setUsername(SP.decrypt(manager.getUsername()));
      manager.setAccount(SP.decrypt(manager.getAccount()));
    }
    return manager;
  }

  /**
   * These five fields match the ones saveUserInfo encrypts; adding a field to only one side would
   * pass a plain value through SP.decrypt or leave ciphertext in the result.
   */
  public static UserInfo getUserInfo() {
    UserInfo user = getMmkv().decodeParcelable(USER_KEY, UserInfo.class);
    if (user != null) {
      user.setUsername(SP.decrypt(user.getUsername()));
      user.setPassword(SP.decrypt(user.getPassword()));
      user.setAccessToken(SP.decrypt(user.getAccessToken()));
      user.setRefreshToken(SP.decrypt(user.getRefreshToken()));
      user.setCellphone(SP.decrypt(user.getCellphone()));
    }
    return user;
  }

  public static MMKV mmkv;

  /**
   * Opens the store on the first call and caches it in mmkv for every later accessor; MMKV's
   * library initialization must already have run.
   */
  public static MMKV getMmkv() {
    if (mmkv == null) {
      mmkv = MMKV.mmkvWithID(
          FOOD_MMKV_ID);
    }
    return mmkv;
  }

  public static Set<String> getHuabei() {
    return getMmkv().decodeStringSet(HUABEI_KEY);
  }

  public static InvoieSetting getInvoiceSetting() {
    return getMmkv().decodeParcelable(INVOICE_SETTING_KEY, InvoieSetting.class);
  }


  /**
   * The shop id is encrypted as well, alongside the name and password.
   */
  public static UserNameAndPassword getUserNameAndPassword() {
    UserNameAndPassword usernameAndPassword = getMmkv().decodeParcelable(USERNAME_PASSWORD_KEY, UserNameAndPassword.class);
    if (null != usernameAndPassword) {
      usernameAndPassword.setUserName(SP.decrypt(usernameAndPassword.getUserName()));
      usernameAndPassword.setPassWord(SP.decrypt(usernameAndPassword.getPassWord()));
      usernameAndPassword.setShopId(SP.decrypt(usernameAndPassword.getShopId()));
    }
    return usernameAndPassword;
  }
  public static userSetting getUserSetting() {
    return getMmkv().decodeParcelable(SETTING_KEY, userSetting.class);
  }

  public static MerchantInfo getMerchantInfo() {
    return getMmkv().decodeParcelable(MERCHANT_KEY, MerchantInfo.class);
  }

  public static ShopInfo getShopInfo() {
    return getMmkv().decodeParcelable(SHOP_KEY, ShopInfo.class);
  }
  /**
   * A null manager returns without writing, so the previously stored value stays.
   */
  public static void saveManager(Manager manager) {
    if (manager == null) {
      return;
    }
    Gson gson = new Gson();
    // The Gson round trip makes a separate copy, because encrypting manager itself would leave
    // ciphertext in the caller's object; only fields Gson serializes survive the copy.
    Manager localManager = gson.fromJson(gson.toJson(manager), Manager.class);
    localManager.setUsername(SP.encrypt(manager.getUsername()));
    localManager.setAccount(SP.encrypt(manager.getAccount()));
    getMmkv().encode(MANAGER_INFO_KEY, localManager);
  }

  public static void saveUserInfo(UserInfo user) {
    if (user == null) {
      return;
    }
    Gson gson = new Gson();
    UserInfo localUser = gson.fromJson(gson.toJson(user), UserInfo.class);
    localUser.setUsername(SP.encrypt(user.getUsername()));
    localUser.setPassword(SP.encrypt(user.getPassword()));
    localUser.setAccessToken(SP.encrypt(user.getAccessToken()));
    localUser.setRefreshToken(SP.encrypt(user.getRefreshToken()));
    localUser.setCellphone(SP.encrypt(user.getCellphone()));
    getMmkv().encode(USER_KEY, localUser);
  }

  /**
   * Unlike saveManager and saveUserInfo there is no null check, so a null argument ends in
   * NullPointerException.
   */
  public static void saveUserNameAndPassword(UserNameAndPassword usernameAndPassword) {
    Gson gson = new Gson();
    UserNameAndPassword localUsernameAndPassword = gson.fromJson(gson.toJson(usernameAndPassword), UserNameAndPassword.class);
    localUsernameAndPassword.setUserName(SP.encrypt(usernameAndPassword.getUserName()));
    localUsernameAndPassword.setPassWord(SP.encrypt(usernameAndPassword.getPassWord()));
    localUsernameAndPassword.setShopId(SP.encrypt(usernameAndPassword.getShopId()));
    getMmkv().encode(USERNAME_PASSWORD_KEY, localUsernameAndPassword);
  }
  /**
   * This method and the save methods after it store the object as given, with no field encryption,
   * replacing any earlier value under the key.
   */
  public static void saveHuabei(Set<String> huabeiset) {
    getMmkv().encode(HUABEI_KEY, huabeiset);
  }

  public static void saveInvoiceSetting(InvoieSetting invoieSetting) {
    getMmkv().encode(INVOICE_SETTING_KEY, invoieSetting);
  }
  public static void saveMerchantInfo(MerchantInfo invoieSetting) {
    getMmkv().encode(MERCHANT_KEY, invoieSetting);
  }
  public static void saveUserSetting(userSetting userSetting) {
    getMmkv().encode(SETTING_KEY, userSetting);
  }

  public static void saveShopInfo(ShopInfo shopInfo) {
    getMmkv().encode(SHOP_KEY, shopInfo);
  }
  /**
   * Returns null when nothing was saved under SHOP_MALL_SETTING_KEY.
   */
  public static LoginRep.ShopMallSettingBean getShopMallSetting() {
    return getMmkv().decodeParcelable(SHOP_MALL_SETTING_KEY, LoginRep.ShopMallSettingBean.class);

  }

  public static void saveShopMallSetting(LoginRep.ShopMallSettingBean shopMallSetting) {
    getMmkv().encode(SHOP_MALL_SETTING_KEY, shopMallSetting);
  }
}
