package com.v4.nhe.user.cas;

import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v4.nhe.user.cas.model.VIoTLoginResult;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;
import com.v4.nhe.user.cas.model.VIoTRegisterResult;

import org.json.JSONObject;

/**
 * Account calls against the account server. Every method is asynchronous and returns nothing, and
 * the outcome arrives through the listener. CasApiImpl leaves null arguments out of the request
 * body, and it also leaves out empty strings for optional fields.
 */
public interface ICasApi {

    /**
     * 获取第三方绑定账号列表
     *
     * @param listener 回调结果
     */
    void queryThirdAccountList(final OnResultListener<VIoTQueryThirdAccountResult> listener);

    /**
     * 第三方账号解绑
     *
     * @param loginType         第三方登录类型  weixin,  //微信  QQ,  //腾讯QQ  sina_weibo,  //新浪微博  apple  //苹果
     * @param thirdUniqueKey    第三方唯一键
     * @param listener          解绑回调方法
     */
    void unbindAccountByThird(String loginType,String thirdUniqueKey,final OnResultListener<NHEBaseModel> listener);

    /**
     * 重置密码
     *
     * @param account       账号名称
     * @param accountType   账号类型 email =邮箱, mobile =手机
     * @param accountExtra  账号后缀，国家代码等，完整的手机号为手机还拼接它的国际电话区号，例如，+86
     * @param password      新的密码
     * @param checkCode     六位验证码
     * @param listener      回调结果
     */
    void resetPhonePassword(String account, String accountType, String accountExtra, String password, String checkCode,final OnResultListener<NHEBaseModel> listener);

    /**
     * 绑定第三方账号
     *
     * @param loginType          第三方登陆类型 weixin,  //微信  QQ,  //腾讯QQ  sina_weibo,  //新浪微博  //apple  //苹果
     * @param thirdUniqueKey     第三方唯一键
     * @param thirdAccess_token  第三方凭证 微信为jscode
     * @param checkData          绑定的账号密码
     * @param needGetInfo        是否获取第三方用户数据，需要=1, 不需要=0
     * @param listener           回调结果
     */
    void bindAccountByThird(String loginType, String thirdUniqueKey, String thirdAccess_token, JSONObject checkData , int needGetInfo,final OnResultListener<NHEBaseModel> listener);

    /**
     * 校验验证码
     *
     * @param account      账号名称
     * @param accountType  账号类型
     * @param accountExtra 账号后缀，国家代码等，完整的手机号为手机还拼接它的国际电话区号，例如，+86
     * @param codeType     验证码类型 1, //注册 2, //重置密码 3, //重置Email
     * @param checkCode    6位数验证码
     * @param listener     回调结果
     */
    void checkCodeWithUserName(String account, String accountType, String accountExtra , int codeType, String checkCode, final OnResultListener<NHEBaseModel> listener);

    /**
     * Pages device login records. pageSize and pageNum are sent as numbers unchanged, with no
     * range check.
     */
    void getDeviceLoginDetails(long pageSize, long pageNum,final OnResultListener<UserLoginLogResult> listener);

    /**
     * Uses the same paging body as getDeviceLoginDetails, but against a different endpoint.
     */
    void getLoginDetails(long pageSize, long pageNum,final OnResultListener<UserLoginLogResult> listener);
    /**
     * 获取验证码
     *
     * @param account      邮箱 或 手机号
     * @param accountType  mobile | email
     * @param accountExtra 手机号必传, 格式为 +86
     * @param codeType     1注册 2忘记密码  3,重置邮箱
     * @param loc          loc注册时必传
     * @param listener     回调接口。
     */
    void getValidateCode(String account, String accountType,
                         String accountExtra, int codeType, String loc,
                         OnResultListener<NHEBaseModel> listener);

    /**
     * 第三方登录
     *
     * @param loginType         第三方登录类型  weixin,  //微信  QQ,  //腾讯QQ  sina_weibo,  //新浪微博  apple  //苹果
     * @param data              登陆获取到的凭证
     * @param userDevice        第三方登录在该设备上添加的新设备信息
     * @param listener          结果回调
     */
    void loginByThird(String loginType, String data, String userDevice, final OnResultListener<ThirdPartLoginResult> listener);

    /**
     * 用户登录
     *
     * @param account      账号 （账号或邮箱）
     * @param accountType  email, mobile
     * @param accountExtra 账号后缀，国家代码等，完整的手机号为手机还拼接它的国际电话区号，例如，+86
     * @param deviceId     用户设备ID
     * @param password     登录密码 ( 密文 )
     * @param flowInfo     请求唯一码，便于服务器定位问题
     * @param loc          用户登录所在国家代码，如 CN 中国，US 美国
     * @param listener     网络请求返回体
     */
    void login(String account, String accountType,
               String accountExtra, String deviceId,
               String password, String flowInfo,
               String loc, OnResultListener<VIoTLoginResult> listener);

    /**
     * Signs in with an existing token. CasApiImpl passes the token to the request separately, not
     * inside the JSON body.
     */
    void loginWithToken(String token, final OnResultListener<VIoTLoginResult> listener);

    /**
     * Both passwords are required and are sent without any check on length or equality.
     */
    void modifyUserPassword(String newPassword, String oldPassword,
                            OnResultListener<NHEBaseModel> listener);

    /**
     * 用户注册
     * @param account 账号 （账号或邮箱）
     * @param accountType email, mobile
     * @param accountExtra 账号后缀，国家代码等，完整的手机号为手机还拼接它的国际电话区号，例如，+86
     * @param deviceId 用户设备ID
     * @param password 登录密码 ( 密文 )
     * @param codeType 验证码类型 1, //注册 2, //重置密码 3, //重置Email
     * @param checkCode 6位数验证码
     * @param flowInfo 请求码，便于服务器定位问题
     * @param loc 用户注册所在国家代码，如 CN 中国，US 美国
     * @param listener Http 请求回调
     */
    void userRegister(String account, String accountType,
                      String accountExtra, String deviceId,
                      String password, int codeType,
                      String checkCode, String flowInfo,
                      String loc,OnResultListener<VIoTRegisterResult> listener);
}
