/*
 * Implements the user account interface by sending each call to one of two clients built over one
 * shared IDns instance: an account client with callback results, where success is code 0 or
 * failflag 0, and a CAS client with listener results, where success is code 200. Most methods wrap
 * the caller's listener so that a non-success code arrives as an NHEError in onError. Others pass
 * the caller's listener straight through and leave code checking to the caller. The three login
 * methods also write the VIoTUserInfoCenter singleton, storing tokens and identity on success and
 * calling loginError on each failure path; isLoggedIn and logout read and clear that same state.
 * Each method that takes a listener throws InvalidParameterException when it is null, before any
 * request is made.
 */
package com.v4.nhe.user;

import com.bradevio.clhttpclient.api.impl.account.Account;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.clhttpclient.api.protocol.account.IAccount;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v4.nhe.user.cas.CasApiImpl;
import com.v4.nhe.user.cas.ICasApi;
import com.v4.nhe.user.cas.model.VIoTLoginResult;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;
import com.v4.nhe.user.cas.model.VIoTRegisterResult;

import java.security.InvalidParameterException;

import org.json.JSONObject;

public class VIoTUserCasApiImpl implements IVIoTUser {

    private static final String TAG = "VIoTUserCasApiImpl";
    /**
     * Account client used for email password recovery, email registration and activation mail; its
     * callbacks receive a possibly null result and have no separate error path.
     */
    private IAccount mAccount;
    /**
     * CAS client used by every other network call; its listeners have both onResult and onError,
     * and success is signalled by code 200.
     */
    private ICasApi mCasApi;

    /**
     * Both clients are created from the same IDns instance, so they share one resolver object.
     */
    public VIoTUserCasApiImpl() {
        IDns iDns = Dns.createInstance();
        mAccount = Account.createRequest(iDns);
        mCasApi = new CasApiImpl(iDns);
    }


    @Override
    public void bindAccountByThird(String userName, String idToken, String iss, JSONObject json, int codeType, final OnResultListener<NHEBaseModel> listener) {
        // Checking here, before the request is issued, makes a missing listener fail at the call
        // site instead of inside an asynchronous callback.
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Wraps the caller's listener so that a response with any code other than 200 becomes an
        // NHEError built from that code and message, while client errors pass through unchanged.
        mCasApi.bindAccountByThird(userName, idToken, iss, json, codeType, new OnResultListener<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                if (result.getCode() == 200) {
                    listener.onResult(result);
                } else {
                    NHEError error = new NHEError(result.getCode(), result.getMsg());
                    listener.onError(error);
                }
            }

            @Override
            public void onError(NHEError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void checkCodeWithUserName(String account, String countryCode, int codeType, String code, String text, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The client takes text before codeType and code, and the caller's listener is passed
        // through, so a non-200 result reaches onResult with its code intact.
        mCasApi.checkCodeWithUserName(account, countryCode, text, codeType, code, listener);
    }

    @Override
    public void forgotEmailPassword(String account, String password, final OnResultListener<EsdRequestResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The account client signals success with failflag 0; any other failflag becomes the
        // NHEError code, with failmsg as its message.
        mAccount.forgotPwd(account, password, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult esdRequestResult) {
                if (esdRequestResult != null) {
                    if (esdRequestResult.getFailflag() == 0) {
                        listener.onResult(esdRequestResult);
                    } else {
                        NHEError error = new NHEError(esdRequestResult.getFailflag(), esdRequestResult.getFailmsg());
                        listener.onError(error);
                    }
                } else {
                    // A null response becomes error 100002 with the message "result is null", the
                    // code this class uses in every null-payload case.
                    NHEError error = new NHEError(100002, "result is null");
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void getValidateCode(String account, String countryCode, int codeType, String code, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // An empty string fills the client's last text argument, and the listener is passed
        // through without code conversion.
        mCasApi.getValidateCode(account, countryCode, code, codeType, "", listener);
    }

    @Override
    public void loginByThird(String idToken, String iss, JSONObject params, final OnResultListener<ThirdPartLoginResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Only iss and the serialized params are sent, with an empty string as the third argument;
        // params must be non-null because toString is called before the request starts.
        mCasApi.loginByThird(iss, params.toString(), "", new OnResultListener<ThirdPartLoginResult>() {
            @Override
            public void onResult(ThirdPartLoginResult result) {
                // On 200 the session is stored from the response data with an empty country code;
                // a 200 without data is handled as a failed login with error 100002.
                if (result.getCode() == 200) {
                    CloudLoginResult data = result.getData();
                    if (data != null) {
                        VIoTUserInfoCenter.getInstance().setUserInfo(data.getToken(), data.getShortToken(),
                                data.getUsername(), data.getUnifiedId(), "", data.getUid());
                        listener.onResult(result);
                    } else {
                        VIoTUserInfoCenter.getInstance().loginError();
                        NHEError error = new NHEError(100002, "result is null");
                        listener.onError(error);
                    }
                } else {
                    // Any non-200 code first marks the login as failed; if the response still
                    // carries data it goes to onResult, otherwise the code and message become an
                    // NHEError.
                    VIoTUserInfoCenter.getInstance().loginError();
                    if (result.getData() != null) {
                        listener.onResult(result);
                    } else {
                        NHEError error = new NHEError(result.getCode(), result.getMsg());
                        listener.onError(error);
                    }
                }
            }

            @Override
            public void onError(NHEError error) {
                // Client errors also call loginError before the caller is notified, so session
                // state reflects the failure first.
                VIoTUserInfoCenter.getInstance().loginError();
                listener.onError(error);
            }
        });
    }

    @Override
    public void loginWithAccount(String username, String countryCode, String password, String code, final OnResultListener<CloudLoginResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The source id from SessionDef and the flow info from VIoTConfigCenter are read at call
        // time and sent with the credentials; an empty string fills the last text argument.
        mCasApi.login(username, password, code, SessionDef.getSelfSrcId(null), countryCode, VIoTConfigCenter.getInstance().getFlowInfo(), "", new OnResultListener<VIoTLoginResult>() {
            @Override
            public void onResult(VIoTLoginResult result) {
                if (result.getCode() == 200) {
                    CloudLoginResult cloudLoginResult = result.getData();
                    if (cloudLoginResult != null) {
                        // The stored username and country code are the ones the caller passed in,
                        // whereas the token and third-party logins store the username from the
                        // response and an empty country code.
                        VIoTUserInfoCenter.getInstance().setUserInfo(cloudLoginResult.getToken(), cloudLoginResult.getShortToken(),
                                username, cloudLoginResult.getUnifiedId(), countryCode, cloudLoginResult.getUid());
                        listener.onResult(cloudLoginResult);
                    } else {
                        VIoTUserInfoCenter.getInstance().loginError();
                        NHEError error = new NHEError(100002, "result is null");
                        listener.onError(error);
                    }
                } else {
                    // Every failure path here, whether a non-200 code, missing data or a client
                    // error, calls loginError before notifying the listener.
                    VIoTUserInfoCenter.getInstance().loginError();
                    NHEError error = new NHEError(result.getCode(), result.getMsg());
                    listener.onError(error);
                }
            }

            @Override
            public void onError(NHEError error) {
                VIoTUserInfoCenter.getInstance().loginError();
                listener.onError(error);
            }
        });
    }

    @Override
    public void loginWithToken(final String token, final OnResultListener<CloudLoginResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        mCasApi.loginWithToken(token, new OnResultListener<VIoTLoginResult>() {
            @Override
            public void onResult(VIoTLoginResult result) {
                if (result.getCode() == 200) {
                    CloudLoginResult data = result.getData();
                    // Missing data on a 200 response counts as a failed login and returns early,
                    // so setUserInfo is not reached with a null object.
                    if (data == null) {
                        VIoTUserInfoCenter.getInstance().loginError();
                        listener.onError(new NHEError(100002, "result is null"));
                        return;
                    }
                    // The token argument is stored rather than one from the response; the short
                    // token, username, unified id and uid come from data, and the country code is
                    // empty.
                    VIoTUserInfoCenter.getInstance().setUserInfo(token, data.getShortToken(), data.getUsername(), data.getUnifiedId(), "", data.getUid());
                    listener.onResult(data);
                } else {
                    VIoTUserInfoCenter.getInstance().loginError();
                    NHEError error = new NHEError(result.getCode(), result.getMsg());
                    listener.onError(error);
                }
            }

            @Override
            public void onError(NHEError error) {
                VIoTUserInfoCenter.getInstance().loginError();
                listener.onError(error);
            }
        });
    }

    @Override
    public void modifyUserPassword(String account, String oldPassword, String newPassword, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The caller's listener is passed through, so a non-200 result arrives in onResult with
        // its code unchanged.
        mCasApi.modifyUserPassword(oldPassword, newPassword, listener);
    }

    @Override
    public void queryLoginDetail(long startTime, long endTime, final OnResultListener<UserLoginLogResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The time range and the caller's listener go to the client unchanged; no code conversion
        // happens here.
        mCasApi.getLoginDetails(startTime, endTime, listener);
    }

    @Override
    public void queryMobileLoginDetail(long startTime, long endTime, final OnResultListener<UserLoginLogResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Same pass-through as queryLoginDetail, but against the device login history call.
        mCasApi.getDeviceLoginDetails(startTime, endTime, listener);
    }

    @Override
    public void queryThirdAccountList(final OnResultListener<VIoTQueryThirdAccountResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Same 200-or-error wrapping as bindAccountByThird.
        mCasApi.queryThirdAccountList(new OnResultListener<VIoTQueryThirdAccountResult>() {
            @Override
            public void onResult(VIoTQueryThirdAccountResult result) {
                if (result.getCode() == 200) {
                    listener.onResult(result);
                } else {
                    NHEError error = new NHEError(result.getCode(), result.getMsg());
                    listener.onError(error);
                }
            }

            @Override
            public void onError(NHEError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void registerAccountWithEmail(String email, String password, int source, String userId, final OnResultListener<CloudRegisterResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Email registration goes through the account client with null and a fixed 9 passed before
        // source and userId; success is code 0, and a failure's message comes from getError rather
        // than getMsg.
        mAccount.register(email, password, null, 9, source, userId, new CLCallback<CloudRegisterResult>() {
            @Override
            public void onResponse(CloudRegisterResult result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        listener.onResult(result);
                    } else {
                        NHEError error = new NHEError(result.getCode(), result.getError());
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
    public void registerAccountWithPhone(String account, String password, String countryCode, int verificationType, String method, int source, final OnResultListener<CloudRegisterResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Phone registration uses the CAS client with the fixed type string "mobile", an empty
        // third argument, the session source id and the flow info.
        mCasApi.userRegister(account, "mobile", "", SessionDef.getSelfSrcId(null), password, source, countryCode, VIoTConfigCenter.getInstance().getFlowInfo(), method, new OnResultListener<VIoTRegisterResult>() {
            @Override
            public void onResult(VIoTRegisterResult result) {
                if (result.getCode() == 200) {
                    // On 200 the listener receives only the data part, a CloudRegisterResult,
                    // rather than the VIoTRegisterResult wrapper.
                    listener.onResult(result.getData());
                } else {
                    NHEError error = new NHEError(result.getCode(), result.getMsg());
                    listener.onError(error);
                }
            }

            @Override
            public void onError(NHEError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void resetPhonePassword(String account, String countryCode, String password, String code, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // An empty string is placed between countryCode and password in the client call, and the
        // listener is passed through without code conversion.
        mCasApi.resetPhonePassword(account, countryCode, "", password, code, listener);
    }

    @Override
    public void sendActiveAccountEmail(String username, String host, final OnResultListener<CloudRequestResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Same code-0-or-error convention as registerAccountWithEmail, with error 100002 for a
        // null response.
        mAccount.sendActivateEmail(username, host, new CLCallback<CloudRequestResult>() {
            @Override
            public void onResponse(CloudRequestResult result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        listener.onResult(result);
                    } else {
                        NHEError error = new NHEError(result.getCode(), result.getError());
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
    public void unbindAccountByThird(String idToken, String iss, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Same 200-or-error wrapping as bindAccountByThird.
        mCasApi.unbindAccountByThird(idToken, iss, new OnResultListener<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                if (result.getCode() == 200) {
                    listener.onResult(result);
                } else {
                    NHEError error = new NHEError(result.getCode(), result.getMsg());
                    listener.onError(error);
                }
            }

            @Override
            public void onError(NHEError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        // Delegates to the VIoTUserInfoCenter singleton, so the answer follows state written by
        // the login callbacks and cleared by logout.
        return VIoTUserInfoCenter.getInstance().isLoggedIn();
    }

    @Override
    public void logout() {
        // Only local state is cleared; no request is sent.
        VIoTUserInfoCenter.getInstance().clearUserInfo();
    }
}
