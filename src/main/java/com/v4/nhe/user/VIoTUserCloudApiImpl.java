/*
 * Implements the user-account operations by forwarding each call to an account request object or
 * an OAuth object, both built over one shared DNS instance, and turning each asynchronous callback
 * into a call to the caller's listener, either onResult or onError. Success is judged per call:
 * code 0 for most requests, failflag 0 for the EsdRequestResult requests, and code 200 for login
 * logs and third-party login. A null response from the account layer is reported as NHEError
 * 100002 "result is null". The login paths write the session into the VIoTUserInfoCenter singleton
 * on success and call loginError on failure, and isLoggedIn and logout read and clear that same
 * shared state. Third-party login retries once when the first reply is unusable, then may refresh
 * the access token through OAuth before reporting.
 */
package com.v4.nhe.user;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.impl.account.Account;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCaptchaResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.clhttpclient.api.protocol.account.IAccount;
import com.bradevio.v4.http.api.impl.auth.OAuthImpl;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHERefreshTokenResult;
import com.bradevio.v4.http.api.protocol.auth.IOAuth;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;

import java.security.InvalidParameterException;

import org.json.JSONObject;

public class VIoTUserCloudApiImpl implements IVIoTUser {
    private static final String TAG = "VIoTCloudApiUserImpl";
    /**
     * Account request object that every account call in this class goes through; it is
     * package-private, not private like mOAuth.
     */
    IAccount mAccount;
    /**
     * OAuth client; the only method that uses it is refreshToken, which renews the access token
     * after a third-party login.
     */
    private IOAuth mOAuth;

    /**
     * Both clients are built from the same IDns instance created here, so each new object gets its
     * own DNS instance shared by its two clients.
     */
    public VIoTUserCloudApiImpl() {
        IDns dns = Dns.createInstance();
        mAccount = Account.createRequest(dns);
        mOAuth = new OAuthImpl(dns);
    }

    @Override
    public void loginWithAccount(String account, String psw, String sitId,
            String loginType, final OnResultListener<CloudLoginResult> listener) {
        // The null check throws synchronously, before any request is sent; without it a null
        // listener would only fail later, inside the callback on the first onResult or onError.
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        // The login type stays -1 when loginType is empty or null, or when it is not a number: "3"
        // gives 3, while "abc" throws inside valueOf, is logged, and leaves -1.
        int type = -1;
        if (!TextUtils.isEmpty(loginType)) {
            try {
                type = Integer.valueOf(loginType);
            } catch (Exception e) {
                CLLog.d(TAG, String.format("loginWithAccount exception, error = %s", e.getMessage()));
            }
        }

        // The third argument to login is fixed at -1, and the parsed type is passed fourth.
        mAccount.login(account, psw, -1, type,
                new CLCallback<CloudLoginResult>() {

                    @Override
                    public void onResponse(CloudLoginResult result) {
                        // A null result, a non-zero code and code 0 are the three outcomes, and
                        // each one ends in exactly one listener call.
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The session is stored before onResult, so the listener already
                                // sees the token, short token, the account name and password as
                                // the caller typed them, the unified id and the uid in the info
                                // center.
                                VIoTUserInfoCenter.getInstance()
                                        .setUserInfo(result.getToken(), result.getShortToken(), account,
                                                result.getUnifiedId(), psw, result.getUid());
                                listener.onResult(result);
                            } else {
                                // loginError runs before onError, so the info center's state is
                                // updated before the caller hears of the failure; the error
                                // carries the server's code and message unchanged.
                                VIoTUserInfoCenter.getInstance().loginError();
                                NHEError error = new NHEError(
                                        result.getCode(), result.getError());
                                listener.onError(error);
                            }
                        } else {
                            // A missing response is treated like a failed login: the info center
                            // is told through loginError, then the fixed code 100002 is reported.
                            VIoTUserInfoCenter.getInstance().loginError();
                            NHEError error = new NHEError(
                                    100002, "result is null");
                            listener.onError(error);
                        }
                    }

                });
    }

    @Override
    public void loginWithToken(final String token,
            final OnResultListener<CloudLoginResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // This login overload takes the token, an empty string and null; it is not the
        // account/password overload used above.
        mAccount.login(token, "", null,
                new CLCallback<CloudLoginResult>() {

                    @Override
                    public void onResponse(CloudLoginResult result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The caller's token is stored instead of one from the result, the
                                // username comes from the server's result, and the password is
                                // stored as an empty string because none is known on this path.
                                VIoTUserInfoCenter.getInstance()
                                        .setUserInfo(token, result.getShortToken(),
                                                result.getUsername(), result.getUnifiedId(), "",
                                                result.getUid());
                                listener.onResult(result);
                            } else {
                                VIoTUserInfoCenter.getInstance().loginError();
                                NHEError error = new NHEError(
                                        result.getCode(), result.getError());
                                listener.onError(error);
                            }
                        } else {
                            VIoTUserInfoCenter.getInstance().loginError();
                            NHEError error = new NHEError(
                                    100002, "result is null");
                            listener.onError(error);
                        }
                    }

                });
    }

    @Override
    public void resetPhonePassword(String phoneNumber, String countryCode, String smsCode,
            String password, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Only the phone number, SMS code and new password are forwarded, with -1 as the fourth
        // argument; on success the listener receives a fresh, empty NHEBaseModel, so only the
        // success or failure itself carries meaning.
        mAccount.resetPasswordByMobile(phoneNumber, smsCode, password, -1,
                new CLCallback<CloudRequestResult>() {
                    @Override
                    public void onResponse(CloudRequestResult esdRequestResult) {
                        NHEBaseModel model = new NHEBaseModel();
                        if (esdRequestResult != null) {
                            if (esdRequestResult.getCode() == 0) {
                                listener.onResult(model);
                            } else {
                                NHEError error = new NHEError(esdRequestResult.getCode(),
                                        esdRequestResult.getError());
                                listener.onError(error);
                            }
                        } else {
                            NHEError error = new NHEError(100002, "result is null");
                            listener.onError(error);
                        }
                    }
                });
    }

    @Override
    public void forgotEmailPassword(String email, String password,
            final OnResultListener<EsdRequestResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The email and new password go to forgotPwd; its EsdRequestResult signals failure through
        // failflag and failmsg instead of code and error.
        mAccount.forgotPwd(email, password, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult esdRequestResult) {
                if (esdRequestResult != null) {
                    // Any non-zero failflag becomes the error code, with failmsg as its message;
                    // failflag 0 passes the whole result to onResult.
                    if (esdRequestResult.getFailflag() != 0) {
                        NHEError error = new NHEError(esdRequestResult.getFailflag(),
                                esdRequestResult.getFailmsg());
                        listener.onError(error);
                    } else {
                        listener.onResult(esdRequestResult);
                    }
                } else {
                    NHEError error = new NHEError(100002, "result is null");
                    listener.onError(error);
                }
            }

        });
    }

    @Override
    public boolean isLoggedIn() {
        // The answer comes only from the shared info center, which the login methods fill and
        // logout clears; no request is made.
        return VIoTUserInfoCenter.getInstance().isLoggedIn();
    }

    @Override
    public void logout() {
        // Logging out only clears the locally stored user info; no server request is sent.
        VIoTUserInfoCenter.getInstance().clearUserInfo();
    }

    @Override
    public void getValidateCode(String account, String mobileArea, int type, String signCode,
            final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        // getAuthCode receives the account, the type, -1 and an empty string; on code 0 the
        // listener gets an empty NHEBaseModel.
        mAccount.getAuthCode(account, type, -1, "", new CLCallback<GetCaptchaResult>() {
            @Override
            public void onResponse(GetCaptchaResult getCaptchaResult) {
                NHEBaseModel model = new NHEBaseModel();
                if (getCaptchaResult != null) {
                    if (getCaptchaResult.getCode() == 0) {
                        listener.onResult(model);
                    } else {
                        NHEError error = new NHEError(getCaptchaResult.getCode(),
                                getCaptchaResult.getError());
                        listener.onError(error);
                    }
                } else {
                    NHEError error = new NHEError(100002, "result is null");
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void checkCodeWithUserName(String userName, String siteId, int type,
            String validateCode, String signCode,
            final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // verifyAuthCode receives the user name, the code to check, the type and -1; code 0 means
        // the code was accepted and yields an empty model.
        mAccount.verifyAuthCode(userName, validateCode, type, -1,
                new CLCallback<CloudRequestResult>() {
                    @Override
                    public void onResponse(CloudRequestResult cloudRequestResult) {
                        NHEBaseModel model = new NHEBaseModel();
                        if (cloudRequestResult != null) {
                            if (cloudRequestResult.getCode() == 0) {
                                listener.onResult(model);
                            } else {
                                NHEError error = new NHEError(cloudRequestResult.getCode(),
                                        cloudRequestResult.getError());
                                listener.onError(error);
                            }
                        } else {
                            NHEError error = new NHEError(100002, "result is null");
                            listener.onError(error);
                        }

                    }
                });
    }

    @Override
    public void loginByThird(String openid, String uid, JSONObject extras, final
            OnResultListener<ThirdPartLoginResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mAccount.loginByThird(openid, uid, extras, new CLCallback<ThirdPartLoginResult>() {
            @Override
            public void onResponse(final ThirdPartLoginResult thirdPartLoginResult) {
                // needReLogin starts true, so a null first response also triggers the retry.
                boolean needReLogin = true;
                if (thirdPartLoginResult != null) {
                    // The first reply counts as usable only when the code is 200 and data is
                    // present; for example code 200 with null data, or code 500 with data, both
                    // lead to a second attempt.
                    needReLogin = !(thirdPartLoginResult.getCode() == 200
                            && thirdPartLoginResult.getData() != null);
                }

                // retry the third-party login once when the first attempt gives no usable data
                if (needReLogin) {

                    // The retry sends the same openid, uid and extras; its response is final, and
                    // no further attempt is made whatever it contains.
                    mAccount.loginByThird(openid, uid, extras, new CLCallback<ThirdPartLoginResult>() {
                        @Override
                        public void onResponse(final ThirdPartLoginResult thirdPartLoginResult) {
                            if (thirdPartLoginResult != null) {
                                if (thirdPartLoginResult.getCode() == 200) {
                                    CloudLoginResult result = thirdPartLoginResult.getData();
                                    if (result != null) {
                                        // On the retry, a code-200 reply with data stores the
                                        // session, taking the mobile number as the user name and
                                        // an empty password.
                                        VIoTUserInfoCenter.getInstance()
                                                .setUserInfo(result.getToken(),
                                                        result.getShortToken(),
                                                        result.getMobile(), result.getUnifiedId(),
                                                        "", result.getUid());
                                        // The refresh token is stored by a separate call, because
                                        // setUserInfo does not take one.
                                        VIoTUserInfoCenter.getInstance().setRefToken(thirdPartLoginResult.getData().getRefreshToken());
                                        // The listener is not called here; refreshToken always
                                        // ends with onResult, after any token refresh.
                                        refreshToken(thirdPartLoginResult, listener);
                                    } else {
                                        VIoTUserInfoCenter.getInstance().loginError();
                                        // A code-200 reply without data counts as a login error,
                                        // yet it reaches the caller through onResult, not onError,
                                        // so callers must check getData themselves.
                                        listener.onResult(thirdPartLoginResult);
                                    }
                                } else {
                                    // Any other code from the retry is reported through onError
                                    // with the reply's code and msg.
                                    VIoTUserInfoCenter.getInstance().loginError();
                                    NHEError error = new NHEError(thirdPartLoginResult.getCode(),
                                            thirdPartLoginResult.getMsg());
                                    listener.onError(error);
                                }
                            } else {
                                VIoTUserInfoCenter.getInstance().loginError();
                                NHEError error = new NHEError(100002, "result is null");
                                listener.onError(error);
                            }
                        }
                    });
                } else {
                    // This branch runs only when the first reply had code 200 and non-null data,
                    // so thirdPartLoginResult and its data are both present here.
                    CloudLoginResult result = thirdPartLoginResult.getData();
                    if (result != null) {
                        VIoTUserInfoCenter.getInstance()
                                .setUserInfo(result.getToken(),
                                        result.getShortToken(),
                                        result.getMobile(), result.getUnifiedId(),
                                        "", result.getUid());
                        // As on the retry path, the refresh token is stored after setUserInfo, and
                        // refreshToken then decides whether to renew before notifying the
                        // listener.
                        VIoTUserInfoCenter.getInstance().setRefToken(thirdPartLoginResult.getData().getRefreshToken());
                        refreshToken(thirdPartLoginResult, listener);
                    } else {
                        VIoTUserInfoCenter.getInstance().loginError();
                        listener.onResult(thirdPartLoginResult);
                    }
                }
            }
        });
    }

    /**
     * Calls getData() without a null check, so callers must pass a result whose data is present,
     * as both callers in loginByThird do. Whatever happens, the listener gets exactly one onResult
     * with the original third-party result, never onError.
     */
    final void refreshToken(final ThirdPartLoginResult thirdPartLoginResult,
            final OnResultListener<ThirdPartLoginResult> listener) {
        long expireTime = thirdPartLoginResult.getData().getExpireDate();
        String refreshToken = thirdPartLoginResult.getData().getRefreshToken();
        // A refresh is only considered when the expiry is positive and a refresh token exists; a
        // zero expiry or an empty token reports the result right away.
        if (expireTime > 0 && !TextUtils.isEmpty(refreshToken)) {
            long now = System.currentTimeMillis();
            // expireTime and now are subtracted as milliseconds. For example, with 600000 left
            // before expiry and an interval of 3600000, a refresh is requested; with an interval
            // of 300000 the result is reported without a refresh.
            if (expireTime - now < VIoTUserInfoCenter.getInstance().getRefreshTokenInterval()) {
                // The grant type is passed as the literal "refresh_token".
                mOAuth.refreshToken(refreshToken, "refresh_token",
                        new OnResultListener<NHERefreshTokenResult>() {
                            @Override
                            public void onResult(NHERefreshTokenResult result) {
                                // Only the access token is replaced in the info center; the stored
                                // refresh token and the result handed to the listener keep their
                                // original values.
                                NHERefreshTokenResult.BeanData data = result.getData();
                                if (data != null) {
                                    VIoTUserInfoCenter.getInstance()
                                            .setToken(data.getAccessToken());
                                }
                                listener.onResult(thirdPartLoginResult);

                            }

                            @Override
                            public void onError(NHEError nheError) {
                                // A failed refresh is not reported as an error: the session stored
                                // before the refresh stays in place and the login is still
                                // reported through onResult.
                                listener.onResult(thirdPartLoginResult);

                            }
                        });

            } else {
                // The token still has at least the refresh interval left, so no OAuth call is
                // made.
                listener.onResult(thirdPartLoginResult);
            }
        } else {
            listener.onResult(thirdPartLoginResult);
        }
    }

    @Override
    public void queryThirdAccountList(OnResultListener<VIoTQueryThirdAccountResult> onResultListener) {

    }

    @Override
    public void unbindAccountByThird(String idToken, String iss, OnResultListener<NHEBaseModel> onResultListener) {

    }

    @Override
    public void bindAccountByThird(String userName, String idToken, String iss, JSONObject json, int codeType, OnResultListener<NHEBaseModel> onResultListener) {

    }

    @Override
    public void modifyUserPassword(String userName, String oldPassword, String newPassword,
            final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // updatePwd receives the user name, old and new passwords, an empty string and -1; success
        // is failflag 0, like forgotEmailPassword, not a code check.
        mAccount.updatePwd(userName, oldPassword, newPassword, "", -1,
                new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult esdRequestResult) {
                        NHEBaseModel model = new NHEBaseModel();
                        if (esdRequestResult != null) {
                            // On failflag 0 the listener gets an empty model; any other value
                            // becomes the error code with failmsg as the message.
                            if (esdRequestResult.getFailflag() == 0) {
                                listener.onResult(model);
                            } else {
                                NHEError error = new NHEError(esdRequestResult.getFailflag(),
                                        esdRequestResult.getFailmsg());
                                listener.onError(error);
                            }
                        } else {
                            NHEError error = new NHEError(100002, "result is null");
                            listener.onError(error);
                        }
                    }
                });
    }

    @Override
    public void queryLoginDetail(long startTime, long endTime,
            final OnResultListener<UserLoginLogResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        // Success for the login log queries is code 200, not 0 as in the login and register calls,
        // and the whole log result is passed through.
        mAccount.getLoginDetails(startTime, endTime, new CLCallback<UserLoginLogResult>() {
            @Override
            public void onResponse(UserLoginLogResult userLoginLogResult) {
                if (userLoginLogResult != null) {
                    if (userLoginLogResult.getCode() == 200) {
                        listener.onResult(userLoginLogResult);
                    } else {
                        NHEError error = new NHEError(userLoginLogResult.getCode(),
                                userLoginLogResult.getError());
                        listener.onError(error);
                    }
                } else {
                    NHEError error = new NHEError(100002, "result is null");
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void queryMobileLoginDetail(long startTime, long endTime,
            final OnResultListener<UserLoginLogResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }

        // Same handling as queryLoginDetail, but it asks getDeviceLoginDetails for the same time
        // range.
        mAccount.getDeviceLoginDetails(startTime, endTime,
                new CLCallback<UserLoginLogResult>() {
                    @Override
                    public void onResponse(UserLoginLogResult userLoginLogResult) {
                        if (userLoginLogResult != null) {
                            if (userLoginLogResult.getCode() == 200) {
                                listener.onResult(userLoginLogResult);
                            } else {
                                NHEError error = new NHEError(userLoginLogResult.getCode(),
                                        userLoginLogResult.getError());
                                listener.onError(error);
                            }
                        } else {
                            NHEError error = new NHEError(100002, "result is null");
                            listener.onError(error);
                        }
                    }
                });
    }

    @Override
    public void registerAccountWithEmail(String account, String password, int language,
            String signCode, final OnResultListener<CloudRegisterResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Email registration passes null as the country code and 9 as the fourth argument, while
        // phone registration passes the country code and 2; the two register calls differ only in
        // these values.
        mAccount.register(account, password, null, 9, language, signCode,
                new CLCallback<CloudRegisterResult>() {
                    @Override
                    public void onResponse(CloudRegisterResult cloudRequestResult) {
                        if (cloudRequestResult != null) {
                            if (cloudRequestResult.getCode() == 0) {
                                listener.onResult(cloudRequestResult);
                            } else {
                                NHEError error = new NHEError(cloudRequestResult.getCode(),
                                        cloudRequestResult.getError());
                                listener.onError(error);
                            }
                        } else {
                            NHEError error = new NHEError(100002, "result is null");
                            listener.onError(error);
                        }
                    }
                });
    }

    @Override
    public void registerAccountWithPhone(String account, String password, String countryCode,
            int language, String signCode, int regSource,
            final OnResultListener<CloudRegisterResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // regSource is not passed to register; the country code, language and signCode are.
        mAccount.register(account, password, countryCode, 2, language, signCode,
                new CLCallback<CloudRegisterResult>() {
                    @Override
                    public void onResponse(CloudRegisterResult cloudRequestResult) {
                        if (cloudRequestResult != null) {
                            if (cloudRequestResult.getCode() == 0) {
                                listener.onResult(cloudRequestResult);
                            } else {
                                NHEError error = new NHEError(cloudRequestResult.getCode(),
                                        cloudRequestResult.getError());
                                listener.onError(error);
                            }
                        } else {
                            NHEError error = new NHEError(100002, "result is null");
                            listener.onError(error);
                        }
                    }
                });
    }

    @Override
    public void sendActiveAccountEmail(String email, String language,
            final OnResultListener<CloudRequestResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // On code 0 the listener gets the full CloudRequestResult, not an empty model as in the
        // password and code calls.
        mAccount.sendActivateEmail(email, language, new CLCallback<CloudRequestResult>() {
            @Override
            public void onResponse(CloudRequestResult cloudRequestResult) {
                if (cloudRequestResult != null) {
                    if (cloudRequestResult.getCode() == 0) {
                        listener.onResult(cloudRequestResult);
                    } else {
                        NHEError error = new NHEError(cloudRequestResult.getCode(),
                                cloudRequestResult.getError());
                        listener.onError(error);
                    }
                } else {
                    NHEError error = new NHEError(100002, "result is null");
                    listener.onError(error);
                }
            }
        });
    }
}
