/*
 * Wraps the enterprise camera service behind listener-based methods, using the BMS, SMB and device
 * request interfaces that are fetched once when the single shared instance is built. Login is a
 * two-step chain: a pre-login returns organisations, then a login with the first organisation's
 * name stores the tokens it receives in VIoTUserInfoCenter and VIoTIndustryCenter. Later queries
 * read the virtual token back from VIoTIndustryCenter to fetch shared-device details. The two
 * camera-list queries get star or branch rows and then, on a ThreadManager worker, merge them
 * either with the full device list by MAC (enterprise mode) or with SMB share records fetched in
 * batches of MAX_SIZE. Each method that takes a listener rejects null before sending anything, and
 * reports failures as NHEError codes 100002 or 100003.
 */
package com.v4.nhe.component;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BMSBaseResponse;
import com.bradevio.clhttpclient.api.model.BMSCameraResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchResult;
import com.bradevio.clhttpclient.api.model.bms.BMSDeviceListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSPreLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSStarResult;
import com.bradevio.clhttpclient.api.model.bms.BMSVerifyCheckResult;
import com.bradevio.clhttpclient.api.model.bms.BeanCamera;
import com.bradevio.clhttpclient.api.protocol.bms.IBms;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTIndustryCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;
import com.v2.proxy.nhe.CLInvocationHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance serves the whole process, so the enterprise flag and the three request interfaces
 * it holds are shared by every caller of getInstance.
 */
public class VIoTIndustryManager {
    private static final String TAG = "VIoTIndustryManager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object,
     * so a thread that skips the lock never sees a half-built manager.
     */
    private static volatile VIoTIndustryManager manager;
    private IBms mBms;
    private ISmb mSmb;
    private IDevice iDevice;
    /**
     * Largest number of share ids sent in one SMB lookup; for example 120 ids go out as three
     * requests of 50, 50 and 20 ids.
     */
    private static final int MAX_SIZE = 50;
    /**
     * Read by both camera-list queries while they run on a worker; when true, a star or branch row
     * without a share id switches that query to the device-list path instead of the SMB share
     * lookup.
     */
    private boolean isEnterprise = false;

    /**
     * Private so getInstance is the only way in; the three interfaces are resolved once here and
     * reused by every later request.
     */
    private VIoTIndustryManager() {
        mBms = CLInvocationHandler.getBms();
        mSmb = CLInvocationHandler.getSmb();
        iDevice = CLInvocationHandler.getDevices();
    }

    /**
     * The first check avoids locking once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from each building their own manager.
     */
    public static VIoTIndustryManager getInstance() {
        if (manager == null) {
            synchronized (VIoTIndustryManager.class) {
                if (manager == null) {
                    manager = new VIoTIndustryManager();
                }
            }
        }
        return manager;
    }

    /**
     * Only forwards to VIoTIndustryCenter; both login methods write the same field, so a value set
     * here is replaced by the next successful login.
     */
    @Deprecated
    public void setIndustryToken(String token) {
        VIoTIndustryCenter.getInstance().setIndustryToken(token);
    }

    /**
     * Forwards to VIoTIndustryCenter; the virtual token stored there is what the share-device
     * lookups and CameraInfo tokens read later, and a successful login overwrites it.
     */
    @Deprecated
    public void setVirtualToken(String token) {
        VIoTIndustryCenter.getInstance().setVirtualToken(token);
    }

    /**
     * Returns whatever VIoTIndustryCenter holds, whether it came from a login or from the
     * deprecated setter.
     */
    @Deprecated
    public String getIndustryToken() {
        return VIoTIndustryCenter.getInstance().getIndustryToken();
    }

    /**
     * Returns the virtual token currently held by VIoTIndustryCenter.
     */
    @Deprecated
    public String getVirtualToken() {
        return VIoTIndustryCenter.getInstance().getVirtualToken();
    }


    /**
     * 通过VerifyCode进行登录
     *
     * @param mobile
     * @param verifyCode
     * @param clientType
     * @param deviceId
     * @param onResultListener
     */
    public void industryLoginWithVerificationCode(String mobile, String verifyCode, int clientType, String deviceId, final OnResultListener<BMSLoginResult> onResultListener) {
        // Throws IllegalArgumentException before any request, so a null listener never reaches a
        // callback; mobile must also be non-null because trim is called on it.
        assertListener(onResultListener);
        // First step: the pre-login sends the trimmed mobile with an empty password and the
        // verification code, and returns the organisations the account belongs to.
        mBms.industryPreLogin(mobile.trim(), "", verifyCode, 1, new CLCallback<BMSPreLoginResult>() {
            @Override
            public void onResponse(BMSPreLoginResult response) {
                // A response with data but no organisations, or a null first organisation, ends
                // with error 100002 and no login request.
                if (response != null && response.data != null) {
                    List<BMSPreLoginResult.BeanOrg> data = response.getData();
                    if (data != null && data.size() > 0) {
                        BMSPreLoginResult.BeanOrg org = data.get(0);
                        if (org != null) {
                            // Second step, nested in the first callback so it only runs after a
                            // usable organisation exists; only the first organisation's name is
                            // sent, and the same code is reused.
                            mBms.industryLogin(mobile.trim(), "", verifyCode, org.getOrgName(), -1, clientType, deviceId, new CLCallback<BMSLoginResult>() {
                                @Override
                                public void onResponse(BMSLoginResult response) {
                                    if (response != null && response.getData() != null) {
                                        BMSLoginResult.BeanData data = response.getData();
                                        BMSLoginResult.BeanOrg org = data.getOrg();
                                        BMSLoginResult.BeanUser user = data.getUser();
                                        // Success needs the organisation, the user and at least
                                        // one virtual user entry; only entry 0 supplies the
                                        // virtual token, short token and uid.
                                        if (org != null && user != null && org.getVirtualUserVOList() != null && org.getVirtualUserVOList().size() != 0) {
                                            String virtualToken = org.getVirtualUserVOList().get(0).getToken();
                                            String shortToken = org.getVirtualUserVOList().get(0).getShortToken();
                                            String uid = org.getVirtualUserVOList().get(0).getUid();
                                            String industryToken = user.getToken();
                                            CLLog.d(TAG, "industryLoginWithVerificationCode virtualToken and industryToken received");
                                            // Long.valueOf requires uid to be a decimal number,
                                            // otherwise NumberFormatException is thrown inside
                                            // this callback; the account details are stored before
                                            // the tokens and before the listener hears of success.
                                            VIoTUserInfoCenter.getInstance().setUserInfo(industryToken, shortToken, user.getUsername(), "xxxx", "", Long.valueOf(uid));
                                            // Storing both tokens before onResult means a listener
                                            // that starts a camera query right away already finds
                                            // the virtual token in VIoTIndustryCenter.
                                            VIoTIndustryCenter.getInstance().setIndustryToken(industryToken);
                                            VIoTIndustryCenter.getInstance().setVirtualToken(virtualToken);
                                            // The return keeps a successful login from also
                                            // falling through to the error at the end of this
                                            // callback.
                                            onResultListener.onResult(response);
                                            return;
                                        }
                                    }
                                    // Reached when any required piece of the login response is
                                    // missing; the server's own code and message are not forwarded
                                    // here.
                                    onResultListener.onError(new NHEError(100002, "response error"));
                                }
                            });
                        } else {
                            onResultListener.onError(new NHEError(100002, "miss org response"));
                        }
                    } else {
                        onResultListener.onError(new NHEError(100002, "miss org response"));
                    }
                } else {
                    // Without data, a non-null pre-login response still carries the server's code
                    // and message, and these are forwarded; only a null response gets the generic
                    // 100002.
                    if (response != null) {
                        onResultListener.onError(new NHEError(response.getCode(), response.getMsg()));
                    } else {
                        onResultListener.onError(new NHEError(100002, "miss org response"));
                    }
                }
            }
        });
    }

    /**
     * 通过密码进行登录
     *
     * @param mobile
     * @param password
     * @param clientType
     * @param deviceId
     * @param onResultListener
     */
    public void industryLoginWithPassword(String mobile, String password, int clientType, String deviceId, final OnResultListener<BMSLoginResult> onResultListener) {
        // mobile and password must both be non-null, because each is trimmed before the pre-login
        // and again before the login.
        assertListener(onResultListener);
        // Same two-step chain as the verification-code login, but the trimmed password is sent and
        // the verification code is left empty.
        mBms.industryPreLogin(mobile.trim(), password.trim(), "", 1, new CLCallback<BMSPreLoginResult>() {
            @Override
            public void onResponse(BMSPreLoginResult response) {
                if (response != null && response.data != null) {
                    List<BMSPreLoginResult.BeanOrg> data = response.getData();
                    if (data != null && data.size() > 0) {
                        BMSPreLoginResult.BeanOrg org = data.get(0);
                        if (org != null) {
                            // The password is trimmed again here, so surrounding spaces never
                            // reach the login request.
                            mBms.industryLogin(mobile.trim(), password.trim(), "", org.getOrgName(), -1, clientType, deviceId, new CLCallback<BMSLoginResult>() {
                                @Override
                                public void onResponse(BMSLoginResult response) {
                                    if (response != null && response.getData() != null) {
                                        BMSLoginResult.BeanData data = response.getData();
                                        BMSLoginResult.BeanOrg org = data.getOrg();
                                        BMSLoginResult.BeanUser user = data.getUser();
                                        if (org != null && user != null && org.getVirtualUserVOList() != null && org.getVirtualUserVOList().size() != 0) {
                                            String virtualToken = org.getVirtualUserVOList().get(0).getToken();
                                            String shortToken = org.getVirtualUserVOList().get(0).getShortToken();
                                            String uid = org.getVirtualUserVOList().get(0).getUid();
                                            String industryToken = user.getToken();
                                            CLLog.d(TAG, "industryLoginWithPassword virtualToken and industryToken received");
                                            // The stored account details follow the same order as
                                            // the verification-code path: details first, then
                                            // tokens, then onResult.
                                            VIoTUserInfoCenter.getInstance().setUserInfo(industryToken, shortToken, user.getUsername(), "xxxx", "", Long.valueOf(uid));
                                            VIoTIndustryCenter.getInstance().setIndustryToken(industryToken);
                                            VIoTIndustryCenter.getInstance().setVirtualToken(virtualToken);
                                            onResultListener.onResult(response);
                                            return;
                                        }
                                    }
                                    onResultListener.onError(new NHEError(100002, "response error"));
                                }
                            });
                        } else {
                            onResultListener.onError(new NHEError(100002, "miss org response"));
                        }
                    } else {
                        // Unlike the verification-code path, an empty organisation list here
                        // forwards the pre-login's own code and message instead of 100002.
                        onResultListener.onError(new NHEError(response.getCode(), response.getMsg()));
                    }
                } else {
                    if (response != null) {
                        onResultListener.onError(new NHEError(response.getCode(), response.getMsg()));
                    } else {
                        onResultListener.onError(new NHEError(100002, "miss org response"));
                    }
                }
            }
        });
    }

    /**
     * industry发送验证码
     *
     * @param mobile
     * @param countryCode
     * @param type
     * @param onResultListener
     */
    public void industrySendVerificationCode(String mobile, String countryCode, int type, final OnResultListener<BMSBaseResponse> onResultListener) {
        // Rejects a null listener before the request is sent.
        assertListener(onResultListener);
        // Any non-null response is handed to onResult whatever its code, so the caller must check
        // the code itself to learn whether a code was sent.
        mBms.industryGetVerifyCode(mobile, countryCode, type, new CLCallback<BMSBaseResponse>() {
            @Override
            public void onResponse(BMSBaseResponse response) {
                if (response != null) {
                    onResultListener.onResult(response);
                    return;
                }
                onResultListener.onError(new NHEError(100002, "response error"));
            }
        });
    }

    /**
     * industry检查验证码
     *
     * @param mobile
     * @param countryCode
     * @param type
     * @param verifyCode
     * @param onResultListener
     */
    public void industryCheckVerificationCode(String mobile, String countryCode, int type, String verifyCode, final OnResultListener<BMSVerifyCheckResult> onResultListener) {
        assertListener(onResultListener);
        // The arguments are passed unchanged; no trimming is done, unlike the login methods.
        mBms.industryCheckVerifyCode(mobile, countryCode, type, verifyCode, new CLCallback<BMSVerifyCheckResult>() {
            @Override
            public void onResponse(BMSVerifyCheckResult response) {
                // Only codes 0 and 200 count as success; any other server code is replaced by
                // 100002, so the server's reason is lost to the caller.
                if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                    onResultListener.onResult(response);
                    return;
                }
                onResultListener.onError(new NHEError(100002, "response error"));
            }
        });
    }

    /**
     * Resets the password with the mobile, new password and code passed unchanged; the result
     * follows the same 0-or-200 rule as the other account calls.
     */
    public void industryResetPassword(String mobile, String newPassword, String verifyCode, final OnResultListener<BMSBaseResponse> onResultListener) {
        assertListener(onResultListener);
        mBms.industryResetPwd(mobile, newPassword, verifyCode, new CLCallback<BMSBaseResponse>() {
            @Override
            public void onResponse(BMSBaseResponse response) {
                if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                    onResultListener.onResult(response);
                    return;
                }
                onResultListener.onError(new NHEError(100002, "response error"));
            }
        });
    }

    /**
     * industry修改密码
     *
     * @param oldPwd
     * @param newPwd
     * @param onResultListener
     */
    public void industryModifyPassword(String oldPwd, String newPwd, final OnResultListener<BMSBaseResponse> onResultListener) {
        assertListener(onResultListener);
        // The user id is read from CloudManager's current account info, so a signed-in account
        // must exist before this is called.
        String userId = CloudManager.getInstance().getAccountInfo().getUserId();
        // The old and new passwords are sent unchanged; success again needs code 0 or 200.
        mBms.industryModifyPwd(userId, oldPwd, newPwd, new CLCallback<BMSBaseResponse>() {
            @Override
            public void onResponse(BMSBaseResponse response) {
                if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                    onResultListener.onResult(response);
                    return;
                }
                onResultListener.onError(new NHEError(100002, "response error"));
            }
        });
    }


    /**
     * 添加摄像机关注
     *
     * @param cameraId
     * @param onResultListener
     */
    public void industryFocusDevice(int cameraId, final OnResultListener<BMSStarResult> onResultListener) {
        // Stars a camera by its camera id; the returned BMSStarResult is passed on only when the
        // code is 0 or 200.
        assertListener(onResultListener);
        mBms.industryStarCamera(cameraId, new CLCallback<BMSStarResult>() {
            @Override
            public void onResponse(BMSStarResult bmsStarResult) {
                if (bmsStarResult != null && (bmsStarResult.getCode() == 0 || bmsStarResult.getCode() == 200)) {
                    onResultListener.onResult(bmsStarResult);
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * 取消摄像机关注 根据starId 取消摄像机关注
     */
    public void industryCancelFocusDevice(int starId, final OnResultListener<BMSBaseResponse> onResultListener) {
        // Takes the star id from an earlier star or list result, not the camera id, which is why
        // the focused list copies star ids onto each CameraInfo.
        assertListener(onResultListener);
        mBms.industryUnStarCamera(starId, new CLCallback<BMSBaseResponse>() {
            @Override
            public void onResponse(BMSBaseResponse cameraResult) {
                if (cameraResult != null && (cameraResult.getCode() == 0 || cameraResult.getCode() == 200)) {
                    onResultListener.onResult(cameraResult);
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * 修改摄像机名称
     *
     * @param cameraId   必选自定义摄像机id
     * @param deviceName 必选摄像机名称
     * @param onResultListener
     */
    public void industryModifyDeviceName(int cameraId, String deviceName, final OnResultListener<BMSBaseResponse> onResultListener) {
        // The camera id and new name are passed unchanged; 0 or 200 is success, anything else
        // becomes 100002.
        assertListener(onResultListener);
        mBms.industryModifyDeviceName(cameraId, deviceName, new CLCallback<BMSBaseResponse>() {
            @Override
            public void onResponse(BMSBaseResponse cameraResult) {
                if (cameraResult != null && (cameraResult.getCode() == 0 || cameraResult.getCode() == 200)) {
                    onResultListener.onResult(cameraResult);
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * 查询关注摄像机
     *
     * @param onResultListener
     */
    public void industryQueryFocusedDeviceList(final OnResultListener<List<CameraInfo>> onResultListener) {
        // Rejects a null listener before the user id is read or any request is made.
        assertListener(onResultListener);
        // 先获取摄像机列表
        String userId = CloudManager.getInstance().getAccountInfo().getUserId();
        // Integer.valueOf requires the account's user id to be a decimal number within int range,
        // otherwise it throws before the request is sent.
        mBms.industryStarList(Integer.valueOf(userId), new CLCallback<BMSDeviceListResult>() {
            @Override
            public void onResponse(final BMSDeviceListResult bmsDeviceListResult) {
                if (bmsDeviceListResult != null) {
                    int code = bmsDeviceListResult.getCode();
                    // Any of the four token codes stops here with error 100003, so the caller can
                    // tell an expired login apart from other failures.
                    if (code == CODE.TOKEN_INVALID_16007 || code == CODE.TOKEN_INVALID_45006 || code == CODE.TOKEN_INVALID_45019 || code == CODE.TOKEN_INVALID_34102) {
                        onResultListener.onError(new NHEError(100003, "token invalid"));
                        return;
                    }
                }


                // A null response or one without data falls through to onResult(null) at the end,
                // not to an error, so callers of this method must handle a null list.
                if (bmsDeviceListResult != null && bmsDeviceListResult.getData() != null) {
                    // An empty or null star list is delivered as null, not as an empty list.
                    if (bmsDeviceListResult.getData().getResultList() == null || bmsDeviceListResult.getData().getResultList().size() == 0) {
                        onResultListener.onResult(null);
                    } else {
                        // The SMB lookups below are synchronous network calls, so the merge runs
                        // on a ThreadManager worker and the listener is called from there or from
                        // the device-list callback.
                        ThreadManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<CameraInfo> cameraInfoList = new ArrayList<CameraInfo>();
                                JSONArray jsonArray = new JSONArray();
                                boolean queryEsdDeviceList = false;
                                // First pass collects share ids in row order; in enterprise mode
                                // the first row without a share id ends the pass and selects the
                                // device-list path, while outside it such rows are simply skipped
                                // here.
                                for (BeanCamera resultResult : bmsDeviceListResult.getData().getResultList()) {
                                    if (!TextUtils.isEmpty(resultResult.getShareId())) {
                                        jsonArray.put(resultResult.getShareId());
                                    } else {
                                        if (isEnterprise()) {
                                            queryEsdDeviceList = true;
                                            break;
                                        }
                                    }
                                }
                                if (queryEsdDeviceList) {
                                    // Enterprise path: the whole device list is fetched and a
                                    // device is kept only when its source id equals a starred
                                    // row's MAC; the star id is set to 1 and the name comes from
                                    // the row.
                                    iDevice.getDeviceList(new CLCallback<GetDeviceListResult>() {
                                        @Override
                                        public void onResponse(GetDeviceListResult getDeviceListResult) {
                                            // A failed flag, null result or missing list still
                                            // ends in onResult, with an empty list rather than an
                                            // error.
                                            if (getDeviceListResult != null && getDeviceListResult.getFailflag() == 0 && getDeviceListResult.getDevicelist() != null) {
                                                ArrayList<GetDeviceListResult.EsdDeviceInfo> deviceList = getDeviceListResult.getDevicelist();
                                                for (GetDeviceListResult.EsdDeviceInfo esdDeviceInfo : deviceList) {
                                                    CameraInfo cameraInfo = new CameraInfo(esdDeviceInfo);
                                                    for (BeanCamera resultResult : bmsDeviceListResult.getData().getResultList()) {
                                                        if (cameraInfo.getSrcId().equals(resultResult.getMac())) {
                                                            cameraInfo.setStarId(1);
                                                            cameraInfo.setName(resultResult.getCameraName());
                                                            cameraInfo.setToken(VIoTIndustryCenter.getInstance().getVirtualToken());
                                                            cameraInfoList.add(cameraInfo);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            onResultListener.onResult(cameraInfoList);
                                        }
                                    });
                                } else {
                                    SmbGetShareDeviceInfo smbGetShareDeviceInfo = new SmbGetShareDeviceInfo();
                                    smbGetShareDeviceInfo.setData(new ArrayList<SmbGetShareDeviceInfo.DeviceData>());
                                    // Batching example: with 120 ids, j takes 0, 50 and 100; the k
                                    // < length guard stops the last batch at index 119, giving 20
                                    // ids.
                                    if (jsonArray.length() > MAX_SIZE) {
                                        for (int j = 0; j < jsonArray.length(); j = j + MAX_SIZE) {
                                            JSONArray subJsonArray = new JSONArray();
                                            for (int k = j; k < j + MAX_SIZE; k++) {
                                                if (k < jsonArray.length()) {
                                                    try {
                                                        subJsonArray.put(jsonArray.getString(k));
                                                    } catch (JSONException e) {
                                                        // A failing element is only logged and left out of
                                                        // its batch; the other ids in the batch are still
                                                        // sent.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            // Each batch is a blocking request; a null result or
                                            // null data is skipped, so the records from the other
                                            // batches are still merged.
                                            SmbGetShareDeviceInfo resultSync = mSmb.smbGetSharedDeviceListGbSync(VIoTIndustryCenter.getInstance().getVirtualToken(), subJsonArray.toString());
                                            if (resultSync != null && resultSync.getData() != null) smbGetShareDeviceInfo.getData().addAll(resultSync.getData());
                                        }
                                    } else if (jsonArray.length() > 0){
                                        SmbGetShareDeviceInfo resultSync = mSmb.smbGetSharedDeviceListGbSync(VIoTIndustryCenter.getInstance().getVirtualToken(), jsonArray.toString());
                                        if (resultSync != null && resultSync.getData() != null) smbGetShareDeviceInfo.getData().addAll(resultSync.getData());
                                    }
                                    // Second pass: every starred row becomes a CameraInfo, and
                                    // rows with no matching SMB record are still returned,
                                    // carrying only the parseGb values and their star id.
                                    for (BeanCamera resultResult : bmsDeviceListResult.getData().getResultList()) {
                                        CameraInfo cameraInfo = CameraInfo.parseGb(resultResult);
                                        if (smbGetShareDeviceInfo != null && smbGetShareDeviceInfo.getData() != null && smbGetShareDeviceInfo.getData().size() > 0) {
                                            // The loop has no break, so if several share records
                                            // carry the same device id, the later ones overwrite
                                            // the fields set by earlier ones.
                                            for (int i = 0; i < smbGetShareDeviceInfo.getData().size(); i++) {
                                                SmbGetShareDeviceInfo.DeviceData data = smbGetShareDeviceInfo.getData().get(i);
                                                // Rows and share records are joined on the row's MAC
                                                // equalling the record's device id; TextUtils.equals
                                                // treats two nulls as equal.
                                                if (data != null && TextUtils.equals(data.getDeviceId(), resultResult.getMac())) {
                                                    cameraInfo.setShareId(resultResult.getShareId());
                                                    // The token and the fixed feature flags are set only
                                                    // for rows with a share id; a row matched without
                                                    // one still gets the status and name fields below.
                                                    if (!TextUtils.isEmpty(resultResult.getShareId())) {
                                                        cameraInfo.setToken(VIoTIndustryCenter.getInstance().getVirtualToken());
                                                        cameraInfo.setShareState(3);
                                                        cameraInfo.setPrivView(3);
                                                        cameraInfo.setSupportTimeOSD(true);
                                                        cameraInfo.setTimeOSDFeature(true);
                                                        cameraInfo.setServiceDays(30);
                                                        cameraInfo.setSupportFullDuplexTalk(true);
                                                        cameraInfo.setSupportMotionDetection(true);
                                                        cameraInfo.setSupportSoundDetection(true);
                                                        cameraInfo.setSupportSdcard(true);
                                                    }

                                                    cameraInfo.setCameraModelAlias(data.getDeviceType());
                                                    // The record's comment is parsed into the CameraInfo
                                                    // before the source id and name are set, so those
                                                    // two values come from this record and the row
                                                    // whatever the comment holds.
                                                    CameraInfo.parseComment(cameraInfo, data.getComment());
                                                    cameraInfo.setSrcId(data.getDeviceId());
                                                    // The name from the star row wins; the shared
                                                    // device's own name is used only when the row's name
                                                    // is empty.
                                                    if (!TextUtils.isEmpty(resultResult.getCameraName())) {
                                                        cameraInfo.setName(resultResult.getCameraName());
                                                    } else {
                                                        cameraInfo.setName(data.getDeviceName());
                                                    }
                                                    // getStatus turns the status text into an int, for
                                                    // example OffBySchedule into 3; empty or unknown
                                                    // text gives -1.
                                                    cameraInfo.setDeviceStatus(getStatus(data.getDeviceStatus()));
                                                    cameraInfo.setOnlineStatus(data.getOnlineStatus());
                                                    // Online only when the status is the word available,
                                                    // compared without case; any other text, or null,
                                                    // gives false.
                                                    cameraInfo.setOnline("available".equalsIgnoreCase(data.getOnlineStatus()));
                                                    cameraInfo.setServiceStatus(data.getHasService());
                                                    cameraInfo.setSerialNumber(data.getSerialNumber());
                                                }
                                            }
                                        }
                                        // Set after the merge so every row carries its own star
                                        // id, which industryCancelFocusDevice needs.
                                        cameraInfo.setStarId(resultResult.getStarId());
                                        cameraInfoList.add(cameraInfo);
                                    }
                                    onResultListener.onResult(cameraInfoList);
                                }
                            }
                        });
                    }
                } else {
                    onResultListener.onResult(null);
                }
            }
        });
    }

    public void industryCameraInfo(List<String> deviceIdList, List<String> sysCodeList, List<String> shareIdList, final OnResultListener<BMSCameraResult.BMSCameraInfo> onResultListener) {
        // Rejects a null listener before the camera info request is sent.
        assertListener(onResultListener);
        // The three id lists are passed unchanged; only the first camera in the result is used,
        // and any others are dropped.
        mBms.industryCameraInfo(deviceIdList, sysCodeList, shareIdList, new CLCallback<BMSCameraResult>() {
            @Override
            public void onResponse(BMSCameraResult bmsCameraResult) {
                if (bmsCameraResult != null) {
                    final BMSCameraResult.BeanData data = bmsCameraResult.getData();
                    if (data != null && data.getResultList() != null && data.getResultList().size() > 0) {
                        final BMSCameraResult.BMSCameraInfo bmsCameraInfo = data.getResultList().get(0);
                        JSONArray jsonArray = new JSONArray();
                        // The first camera's share id is looked up through the asynchronous SMB
                        // call, so no worker thread is needed here.
                        jsonArray.put(bmsCameraInfo.getShareId());
                        mSmb.smbGetSharedDeviceListGb(VIoTIndustryCenter.getInstance().getVirtualToken(), jsonArray.toString(), new CLCallback<SmbGetShareDeviceInfo>() {
                            @Override
                            public void onResponse(SmbGetShareDeviceInfo smbGetShareDeviceInfo) {
                                if (smbGetShareDeviceInfo != null && smbGetShareDeviceInfo.getData() != null && smbGetShareDeviceInfo.getData().size() > 0) {
                                    SmbGetShareDeviceInfo.DeviceData data = smbGetShareDeviceInfo.getData().get(0);
                                    // Only the comment of the first share record is copied onto
                                    // the camera info before it is delivered; an empty share
                                    // lookup ends in 100002.
                                    bmsCameraInfo.setComment(data.getComment());
                                    onResultListener.onResult(bmsCameraInfo);
                                } else {
                                    onResultListener.onError(new NHEError(100002, "response error"));
                                }
                            }
                        });
                    } else {
                        onResultListener.onError(new NHEError(100002, "response error"));
                    }
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * 查询分支摄像机列表原始数据
     *
     * @param parentId
     * @param onResultListener
     */
    public void industryDeviceListOriginal(String parentId, final OnResultListener<BMSDeviceListResult> onResultListener) {
        // Rejects a null listener before the branch device list request is sent.
        assertListener(onResultListener);
        mBms.industryDeviceList(parentId, new CLCallback<BMSDeviceListResult>() {
            @Override
            public void onResponse(BMSDeviceListResult bmsDeviceListResult) {
                // Returns the raw result for any code other than the four token codes, including
                // other error codes, so the caller must check the code itself.
                if (bmsDeviceListResult != null) {
                    int code = bmsDeviceListResult.getCode();
                    if (code == CODE.TOKEN_INVALID_16007 || code == CODE.TOKEN_INVALID_45006 || code == CODE.TOKEN_INVALID_45019 || code == CODE.TOKEN_INVALID_34102) {
                        onResultListener.onError(new NHEError(100003, "token invalid"));
                    } else {
                        onResultListener.onResult(bmsDeviceListResult);
                    }
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * Compares without case, so on, ON and On all give 1; the result is stored through
     * setDeviceStatus by both camera-list queries.
     */
    private int getStatus(String deviceStatus) {
        if (TextUtils.isEmpty(deviceStatus)) return -1;
        if (deviceStatus.equalsIgnoreCase("Off")) {
            return 0;
        } else if (deviceStatus.equalsIgnoreCase("On")) {
            return 1;
        } else if (deviceStatus.equalsIgnoreCase("Auto")) {
            return 2;
        } else if (deviceStatus.equalsIgnoreCase("OffBySchedule")) {
            return 3;
        } else if (deviceStatus.equalsIgnoreCase("OffByManual")) {
            return 4;
        } else if (deviceStatus.equalsIgnoreCase("OffByUpdate")) {
            return 5;
        } else {
            return -1;
        }
    }

    /**
     * 查询当前分支
     *
     * @param id
     * @param onResultListener
     */
    public void industryQueryBranchInfo(String id, final OnResultListener<BMSBranchResult> onResultListener) {
        // Rejects a null listener before the branch request is sent.
        assertListener(onResultListener);
        // The id is passed unchanged; only codes 0 and 200 reach onResult.
        mBms.industryCurrentBranch(id, new CLCallback<BMSBranchResult>() {
            @Override
            public void onResponse(BMSBranchResult bmsBranchResult) {
                if (bmsBranchResult != null && (bmsBranchResult.getCode() == 0 || bmsBranchResult.getCode() == 200)) {
                    onResultListener.onResult(bmsBranchResult);
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * 查询分支摄像机列表
     *
     * @param parentId
     * @param onResultListener
     */
    public void industryQueryDeviceListByBranch(String parentId, final OnResultListener<List<CameraInfo>> onResultListener) {
        // Rejects a null listener before the branch device list request is sent.
        assertListener(onResultListener);
        mBms.industryDeviceList(parentId, new CLCallback<BMSDeviceListResult>() {
            @Override
            public void onResponse(final BMSDeviceListResult bmsDeviceListResult) {
                if (bmsDeviceListResult != null) {
                    int code = bmsDeviceListResult.getCode();
                    if (code == CODE.TOKEN_INVALID_16007 || code == CODE.TOKEN_INVALID_45006 || code == CODE.TOKEN_INVALID_45019 || code == CODE.TOKEN_INVALID_34102) {
                        onResultListener.onError(new NHEError(100003, "token invalid"));
                        return;
                    }
                }

                // A null response, or one without data or result list, that is not a token error
                // is reported as error 100002.
                if (bmsDeviceListResult != null && bmsDeviceListResult.getData() != null && bmsDeviceListResult.getData().getResultList() != null) {

                    // Runs on a ThreadManager worker because the SMB lookups below block; an empty
                    // result list still gets here and ends in an empty list.
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            List<CameraInfo> cameraInfoList = new ArrayList<CameraInfo>();
                            SmbGetShareDeviceInfo smbGetShareDeviceInfo = new SmbGetShareDeviceInfo();
                            smbGetShareDeviceInfo.setData(new ArrayList<SmbGetShareDeviceInfo.DeviceData>());

                            JSONArray jsonArray = new JSONArray();
                            boolean queryEsdDeviceList = false;
                            // Same first pass as the focused query: share ids are collected, and
                            // in enterprise mode the first row without one switches to the
                            // device-list path.
                            for (BeanCamera resultResult : bmsDeviceListResult.getData().getResultList()) {
                                if (!TextUtils.isEmpty(resultResult.getShareId())) {
                                    jsonArray.put(resultResult.getShareId());
                                } else {
                                    if (isEnterprise()) {
                                        queryEsdDeviceList = true;
                                        break;
                                    }
                                }
                            }
                            if (queryEsdDeviceList) {
                                // Enterprise path: a device is returned only if some branch row's
                                // MAC equals its source id, and it takes that row's star id rather
                                // than a fixed value.
                                iDevice.getDeviceList(new CLCallback<GetDeviceListResult>() {
                                    @Override
                                    public void onResponse(GetDeviceListResult getDeviceListResult) {
                                        // Here a failed or empty device list gives error 100002,
                                        // while the focused query returns an empty list in the
                                        // same case.
                                        if (getDeviceListResult != null && getDeviceListResult.getFailflag() == 0 && getDeviceListResult.getDevicelist() != null) {
                                            ArrayList<GetDeviceListResult.EsdDeviceInfo> deviceList = getDeviceListResult.getDevicelist();
                                            // Builds its own list inside the callback, which is
                                            // what this path delivers.
                                            List<CameraInfo> cameraInfoList = new ArrayList<CameraInfo>();
                                            for (GetDeviceListResult.EsdDeviceInfo esdDeviceInfo : deviceList) {
                                                CameraInfo cameraInfo = new CameraInfo(esdDeviceInfo);
                                                boolean isStar = false;
                                                for (BeanCamera resultResult : bmsDeviceListResult.getData().getResultList()) {
                                                    if (cameraInfo.getSrcId().equals(resultResult.getMac())) {
                                                        isStar = true;
                                                        cameraInfo.setStarId(resultResult.getStarId());
                                                        break;
                                                    }
                                                }
                                                if (isStar) {
                                                    cameraInfo.setToken(VIoTIndustryCenter.getInstance().getVirtualToken());
                                                    cameraInfoList.add(cameraInfo);
                                                }
                                            }
                                            onResultListener.onResult(cameraInfoList);
                                        } else {
                                            onResultListener.onError(new NHEError(100002, "response error"));
                                        }
                                    }
                                });
                            } else {
                                // Batching follows the same 50-id steps as the focused query,
                                // adding each batch's records to the holder made at the start of
                                // run.
                                if (jsonArray.length() > MAX_SIZE) {
                                    for (int j = 0; j < jsonArray.length(); j = j + MAX_SIZE) {
                                        JSONArray subJsonArray = new JSONArray();
                                        for (int k = j; k < j + MAX_SIZE; k++) {
                                            if (k < jsonArray.length()) {
                                                try {
                                                    subJsonArray.put(jsonArray.getString(k));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        SmbGetShareDeviceInfo resultSync = mSmb.smbGetSharedDeviceListGbSync(VIoTIndustryCenter.getInstance().getVirtualToken(), subJsonArray.toString());
                                        if (resultSync != null && resultSync.getData() != null) smbGetShareDeviceInfo.getData().addAll(resultSync.getData());
                                    }
                                } else {
                                    // With 50 ids or fewer, including none, one request is made
                                    // and its result replaces the holder, so a null result leaves
                                    // every row unmerged through the null check below.
                                    smbGetShareDeviceInfo = mSmb.smbGetSharedDeviceListGbSync(VIoTIndustryCenter.getInstance().getVirtualToken(), jsonArray.toString());
                                }
                                // Every branch row is returned, matched or not, in the order the
                                // server listed them.
                                for (BeanCamera resultResult : bmsDeviceListResult.getData().getResultList()) {
                                    CameraInfo cameraInfo = CameraInfo.parseGb(resultResult);
                                    if (smbGetShareDeviceInfo != null && smbGetShareDeviceInfo.getData() != null && smbGetShareDeviceInfo.getData().size() > 0) {
                                        for (int i = 0; i < smbGetShareDeviceInfo.getData().size(); i++) {
                                            SmbGetShareDeviceInfo.DeviceData data = smbGetShareDeviceInfo.getData().get(i);
                                            // The break at the end of this block means only the
                                            // first share record with the row's MAC is merged.
                                            if (data != null && TextUtils.equals(data.getDeviceId(), resultResult.getMac())) {
                                                cameraInfo.setShareId(resultResult.getShareId());
                                                // The fixed flags differ from the focused query: new
                                                // P2P support is set, but the time OSD flags and the
                                                // token are not set in this path.
                                                if (!TextUtils.isEmpty(resultResult.getShareId())) {
                                                    cameraInfo.setShareState(3);
                                                    cameraInfo.setPrivView(3);
                                                    cameraInfo.setServiceDays(30);
                                                    cameraInfo.setSupportFullDuplexTalk(true);
                                                    cameraInfo.setSupportMotionDetection(true);
                                                    cameraInfo.setSupportSoundDetection(true);
                                                    cameraInfo.setSupportSdcard(true);
                                                    cameraInfo.setSupportNewP2P(true);
                                                }
                                                // The comment is parsed first, so the source id,
                                                // name and status set next come from this record and
                                                // the row.
                                                CameraInfo.parseComment(cameraInfo, data.getComment());
                                                cameraInfo.setSrcId(data.getDeviceId());
                                                if (!TextUtils.isEmpty(resultResult.getCameraName())) {
                                                    cameraInfo.setName(resultResult.getCameraName());
                                                } else {
                                                    cameraInfo.setName(data.getDeviceName());
                                                }
                                                // The same status and online rules as the focused
                                                // query apply: text status through getStatus, and
                                                // online only for available.
                                                cameraInfo.setDeviceStatus(getStatus(data.getDeviceStatus()));
                                                cameraInfo.setOnlineStatus(data.getOnlineStatus());
                                                cameraInfo.setOnline("available".equalsIgnoreCase(data.getOnlineStatus()));
                                                cameraInfo.setServiceStatus(data.getHasService());
                                                cameraInfo.setSerialNumber(data.getSerialNumber());
                                                cameraInfo.setCameraModelAlias(data.getDeviceType());
                                                // Live control support is set for every matched row,
                                                // whether or not it has a share id.
                                                cameraInfo.setSupportLiveCtrl(true);
                                                break;
                                            }
                                        }
                                    }
                                    cameraInfoList.add(cameraInfo);
                                }
                                onResultListener.onResult(cameraInfoList);
                            }
                        }
                    });
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * 根据名称或id查询分支
     *
     * @param branchName
     * @param groupId
     * @param pageNum
     * @param autoFill
     * @param onResultListener
     */
    public void industrySearchBranchByNameOrID(String branchName, String groupId, int pageNum, boolean autoFill, final OnResultListener<BMSBranchListResult> onResultListener) {
        // Rejects a null listener before the search request is sent.
        assertListener(onResultListener);
        // The page number and autoFill flag are passed unchanged; only codes 0 and 200 count as
        // success.
        mBms.industrySearchBranch(branchName, groupId, pageNum, autoFill, new CLCallback<BMSBranchListResult>() {
            @Override
            public void onResponse(BMSBranchListResult bmsBranchListResult) {
                if (bmsBranchListResult != null && (bmsBranchListResult.getCode() == 0 || bmsBranchListResult.getCode() == 200)) {
                    onResultListener.onResult(bmsBranchListResult);
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * 查询子分支列表
     *
     * @param parentId
     * @param onResultListener
     */
    public void industryQuerySubBranchesList(String parentId, final OnResultListener<BMSBranchListResult> onResultListener) {
        // Rejects a null listener before the sub-branch request is sent.
        assertListener(onResultListener);
        mBms.industryBranchChildren(parentId, new CLCallback<BMSBranchListResult>() {
            @Override
            public void onResponse(BMSBranchListResult bmsBranchListResult) {
                if (bmsBranchListResult != null) {
                    int code = bmsBranchListResult.getCode();
                    // Sorts the result three ways: a token code gives 100003, 0 or 200 gives the
                    // result, and any other code gives 100002.
                    if (code == CODE.TOKEN_INVALID_16007 || code == CODE.TOKEN_INVALID_45006 || code == CODE.TOKEN_INVALID_45019 || code == CODE.TOKEN_INVALID_34102) {
                        onResultListener.onError(new NHEError(100003, "token invalid"));
                    } else if (code == 0 || code == 200) {
                        onResultListener.onResult(bmsBranchListResult);
                    } else {
                        onResultListener.onError(new NHEError(100002, "response error"));
                    }
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * 退登录
     *
     * @param onResultListener
     */
    public void industryLogout(final OnResultListener<BMSBaseResponse> onResultListener) {
        // Rejects a null listener before the logout request is sent.
        assertListener(onResultListener);
        // Only sends the logout request; the tokens held in VIoTIndustryCenter and
        // VIoTUserInfoCenter are not changed here.
        mBms.industryLogout(new CLCallback<BMSBaseResponse>() {
            @Override
            public void onResponse(BMSBaseResponse result) {
                if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                    onResultListener.onResult(result);
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * Read by both camera-list queries on their worker thread, when the row scan runs.
     */
    public boolean isEnterprise() {
        return isEnterprise;
    }

    /**
     * Has to be set before a camera-list query starts its row scan for that query to take the
     * device-list path.
     */
    public void setEnterprise(boolean enterprise) {
        isEnterprise = enterprise;
    }

    public void industryCancelShareDevice(int shareId, final OnResultListener<BMSBaseResponse> onResultListener) {
        // Rejects a null listener before the cancel-share request is sent.
        assertListener(onResultListener);
        // The share id is passed unchanged; codes 0 and 200 succeed, and any other result gives
        // 100002.
        mBms.industryCancelShareDevice(shareId, new CLCallback<BMSBaseResponse>() {
            @Override
            public void onResponse(BMSBaseResponse bmsBaseResponse) {
                if (bmsBaseResponse != null && (bmsBaseResponse.getCode() == 0 || bmsBaseResponse.getCode() == 200)) {
                    onResultListener.onResult(bmsBaseResponse);
                } else {
                    onResultListener.onError(new NHEError(100002, "response error"));
                }
            }
        });
    }

    /**
     * Called first in each listener-taking method, so the error is raised in the caller's thread
     * before any request is queued.
     */
    private void assertListener(OnResultListener onResultListener) {
        if (onResultListener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }
    }

    /**
     * Server codes that the star list, both branch device lists and the sub-branch list all report
     * to the listener as error 100003 instead of their normal handling.
     */
    public static class CODE {
        public static final int TOKEN_INVALID_16007 = 16007;
        public static final int TOKEN_INVALID_45006 = 45006;
        public static final int TOKEN_INVALID_45019 = 45019;
        public static final int TOKEN_INVALID_34102 = 34102;
    }
}
