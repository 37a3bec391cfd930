/*
 * Declares the client calls for an industry account service: signing in and out, browsing branches
 * and their devices, starring cameras, renaming devices, and handling passwords and verification
 * codes. Every method returns void and takes a CLCallback as its last parameter, so each result is
 * delivered through that callback rather than returned to the caller. The result type of each
 * callback shows which response model a call produces.
 */
package com.bradevio.clhttpclient.api.protocol.bms;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.BMSBaseResponse;
import com.bradevio.clhttpclient.api.model.BMSCameraResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchResult;
import com.bradevio.clhttpclient.api.model.bms.BMSDeviceListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSPreLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSStarResult;
import com.bradevio.clhttpclient.api.model.bms.BMSVerifyCheckResult;

import java.util.List;

import org.json.JSONArray;

public interface IBms extends IBaseConfig {
    void industryLogin(String countryCode, String account, String pw, String token, int accountType, int devType, String lang, CLCallback<BMSLoginResult> callback);

    void industryPreLogin(String countryCode, String account, String token, int accountType, CLCallback<BMSPreLoginResult> callback);

    void industryLogout(CLCallback<BMSBaseResponse> callback);

    void industryCurrentBranch(String orgId, CLCallback<BMSBranchResult> callback);

    void industrySearchBranch(String name, String accountId, int type, boolean selfBranch, CLCallback<BMSBranchListResult> callback);

    void industryBranchChildren(String id, CLCallback<BMSBranchListResult> callback);

    void industryDeviceList(String orgId, CLCallback<BMSDeviceListResult> callback);

    void industryStarList(int page, CLCallback<BMSDeviceListResult> callback);

    /**
     * Starring yields a BMSStarResult, while unstarring below yields only a BMSBaseResponse.
     */
    void industryStarCamera(int id, CLCallback<BMSStarResult> callback);

    void industryUnStarCamera(int id, CLCallback<BMSBaseResponse> callback);

    void industryModifyDeviceName(int id, String name, CLCallback<BMSBaseResponse> callback);

    void industryModifyPwd(String oldPw, String pw, String userId, CLCallback<BMSBaseResponse> callback);

    /**
     * Takes the same countryCode, account and type as industryGetVerifyCode, plus the code to
     * check.
     */
    void industryCheckVerifyCode(String countryCode, String account, int type, String code, CLCallback<BMSVerifyCheckResult> callback);

    /**
     * Takes three lists of strings; nothing in this interface says how their entries relate.
     */
    void industryCameraInfo(List<String> cameras, List<String> channels, List<String> authorities, CLCallback<BMSCameraResult> callback);

    void industryGetVerifyCode(String countryCode, String account, int type, CLCallback<BMSBaseResponse> callback);

    /**
     * Topics are passed as an org.json JSONArray rather than a Java List.
     */
    void industrySubscription(JSONArray topics, String clientId, String language, CLCallback<BMSBaseResponse> callback);

    void industryCancelShareDevice(int originDevId, CLCallback<BMSBaseResponse> callback);

    void industryResetPwd(String countryCode, String account, String pw, CLCallback<BMSBaseResponse> callback);
}
