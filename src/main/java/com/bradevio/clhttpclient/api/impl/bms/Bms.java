/*
 * Builds JSON request bodies for a service that manages branches and cameras, and sends each one
 * through the inherited requestAsync to the domain returned by the IDns resolver's getBMSDomain.
 * Instances come only from createRequest, which wraps the private constructor. Each public method
 * fills its path from one of the constant templates. It adds optional fields only when the
 * argument is non-empty or non-negative, and passes the caller's CLCallback straight to
 * requestAsync. Login alone wraps the callback: it parses the response into BMSLoginResult and, on
 * a zero result code, writes the user name and token into the shared AccountInfo held by
 * CloudManager before calling back.
 */
package com.bradevio.clhttpclient.api.impl.bms;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.AccountInfo;
import com.bradevio.clhttpclient.api.model.BMSBaseResponse;
import com.bradevio.clhttpclient.api.model.BMSCameraResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchResult;
import com.bradevio.clhttpclient.api.model.bms.BMSDeviceListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSPreLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSStarResult;
import com.bradevio.clhttpclient.api.model.bms.BMSVerifyCheckResult;
import com.bradevio.clhttpclient.api.protocol.bms.IBms;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.httpclient.http.RestfulType;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.MD5Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bms extends BaseRequestWrapper implements IBms {

    /**
     * Tag for the single log line written by processLoginResult.
     */
    private static final String TAG = "Bms";

    /**
     * 用户登录
     */
    private final static String URL_LOGIN = "/api/v1/users/sessions";

    /**
     * 获取验证码
     */
    private final static String URL_BMS_VERIFY_CODE = "/ms/v1/verifycodes";

    /**
     * 检查验证码是否存在
     */
    private final static String URL_CHECK_VERIFY = "/ms/v1/verifycodes/exists";

    /**
     * 用户预登录
     */
    private final static String URL_PRE_LOGIN = "/ms/v1/users/sessions/pre";

    /**
     * 重置密码
     */
    private final static String URL_RESET_PWD = "/ms/v1/users/pwd";

    /**
     * 修改密码
     */
    private final static String URL_MODIFY_PWD = "/api/v1/users/%s/pwd";

    /**
     * 查询分店下摄像机列表
     */
    private final static String URL_CAMERA_LIST = "/api/v1/branches/%s/cameras";

    /**
     * 设备批量查询
     */
    private final static String URL_CAMERA_INFO = "/api/v1/cameras";

    /**
     * 查询当前机构
     */
    private final static String URL_CURRENT_BRANCH = "/api/v1/branches/%s";

    /**
     * 设置摄像机名称
     */
    private final static String URL_MODIFY_NAME = "/api/v1/cameras/%s/name";

    /**
     * 解除分享关系
     */
    private final static String URL_CANCEL_DEVICE = "/api/v1/cameras/%s";

    /**
     * 根据机构id/名称搜索机构
     */
    private final static String URL_SEARCH_BRANCH = "/api/v1/branches";

    /**
     * 机构下子机构
     */
    private final static String URL_BRANCH_CHILDREN = "/api/v1/branches/%s/children";

    /**
     * 收藏摄像机
     */
    private final static String URL_STAR_CAMERA = "/api/v1/star/cameras";

    /**
     * 取消收藏摄像机
     */
    private final static String URL_UN_STAR_CAMERA = "/api/v1/star/cameras/%s";

    /**
     * 收藏摄像机列表
     */
    private final static String URL_STAR_LIST = "/api/v1/star/cameras";

    /**
     * 订阅
     */
    private final static String URL_SUBSCRIPTION = "/api/v1/subscriptions";

    /**
     * Private so that callers go through createRequest. The resolver is kept in the inherited mDns
     * field, and each request asks it for the domain at the moment the request is sent.
     */
    private Bms(IDns dns) {
        mDns = dns;
    }

    /**
     * Returns a new instance on every call, with nothing cached, so each caller gets its own
     * wrapper around the resolver it passed.
     */
    public static IBms createRequest(@NonNull IDns dns) {
        return new Bms(dns);
    }

    /**
     * Builds the session body. The username is always sent. The MD5 of the password and the verify
     * code are sent only when non-empty, orgId only when positive and orgType only when zero or
     * above, so callers pass 0 or -1 to leave those out. The fixed flags ask the server to also
     * return org, virtual user and root branch data.
     */
    @Override
    public void industryLogin(String username, String password, String verifyCode, String orgName, int orgId, int orgType, String version, final CLCallback<BMSLoginResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username); // 用户名
            if (!TextUtils.isEmpty(password)) {
                jsonObject.put("pwd", MD5Utils.md5(password));
            }
            if (!TextUtils.isEmpty(verifyCode)) {
                jsonObject.put("verifyCode", verifyCode);
            }

            if (!TextUtils.isEmpty(orgName)) {
                jsonObject.put("orgName", orgName);
            }

            if (orgId > 0) {
                jsonObject.put("orgId", orgId);
            }

            if (orgType >= 0) {
                jsonObject.put("orgType", orgType);
            }

            JSONObject clientObject = new JSONObject();
            clientObject.put("clientType", "app");
            clientObject.put("clientVersion", version);
            // Model and SDK level are joined with no separator, e.g. model "Pixel 6" at level 33
            // gives "Pixel 633".
            clientObject.put("systemVersion", android.os.Build.MODEL + android.os.Build.VERSION.SDK_INT);
            jsonObject.put("clientInfo", clientObject);
            jsonObject.put("returnOrg", true);
            jsonObject.put("returnVirtualUser", true);
            jsonObject.put("returnRootBranches", true);

        } catch (Exception e) {
            // A failing put is only printed. The request below still goes out with whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
        requestAsync(mDns.getBMSDomain(), URL_LOGIN, jsonObject.toString(), RestfulType.POST, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                // A null response is passed on as null, so callers must tell this case apart from
                // a non-null result carrying a failure code.
                if (response == null) {
                    if (callback != null) {
                        callback.onResponse(null);
                    }

                    return;
                }

                // Starts as an empty result, so once a response exists the callback always gets a
                // non-null object. It stays empty when the SDK code is non-zero, when the message
                // is empty, or when parsing throws before the assignment.
                BMSLoginResult result = new BMSLoginResult();
                try {
                    if (response.getSdkCode() == 0) {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            // 成功
                            result = GsonUtils.gsonToModel(response.getMessage(), BMSLoginResult.class);

                            // Account state is updated before the callback below runs, so the
                            // caller can read the new token from CloudManager inside onResponse.
                            // The password argument is passed as given, not the MD5 value sent in
                            // the body.
                            processLoginResult(result, username, password, "");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    /**
     * Sends an empty body with DELETE on the same path that login POSTs to. The callback goes
     * directly to requestAsync, and nothing in this class clears the AccountInfo written at login.
     */
    @Override
    public void industryLogout(CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();

        requestAsync(mDns.getBMSDomain(), URL_LOGIN, jsonObject.toString(), RestfulType.DELETE, callback);
    }

    /**
     * Phone and email are each optional, and either or both may be sent. The type is left out when
     * negative.
     */
    @Override
    public void industryGetVerifyCode(String phone, String email, int type, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(phone)) {
                jsonObject.put("phone", phone);
            }
            if (!TextUtils.isEmpty(email)) {
                jsonObject.put("email", email);
            }
            if (type >= 0) {
                jsonObject.put("type", type); // 类型
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getBMSDomain(), URL_BMS_VERIFY_CODE, jsonObject.toString(), RestfulType.POST, callback);
    }


    /**
     * Unlike the request for a code, type and code are always put here, even when the type is
     * negative.
     */
    @Override
    public void industryCheckVerifyCode(String phone, String email, int type, String verifyCode, CLCallback<BMSVerifyCheckResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(phone)) {
                jsonObject.put("phone", phone); // 电话号码
            }
            if (!TextUtils.isEmpty(email)) {
                jsonObject.put("email", email); // 邮箱
            }
            jsonObject.put("type", type); // 类型
            jsonObject.put("code", verifyCode); // 验证码
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getBMSDomain(), URL_CHECK_VERIFY, jsonObject.toString(), RestfulType.POST, callback);
    }

    /**
     * Hashes the password the same way login does. Each string field stays out when its argument
     * is empty, and orgType stays out when negative.
     */
    @Override
    public void industryPreLogin(String username, String password, String orgUid, int orgType, CLCallback<BMSPreLoginResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username); // 用户名

            if (!TextUtils.isEmpty(password)) {
                jsonObject.put("pwd", MD5Utils.md5(password));
            }
            if (!TextUtils.isEmpty(orgUid)) {
                jsonObject.put("verifyCode", orgUid);
            }
            if (orgType >= 0) {
                jsonObject.put("orgType", orgType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_PRE_LOGIN, jsonObject.toString(), RestfulType.POST, callback);
    }

    /**
     * Sends the MD5 under "password", while login and pre-login use "pwd". The user is identified
     * by username and verify code in the body rather than by an id in the path.
     */
    @Override
    public void industryResetPwd(String username, String password, String verifyCode, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username); // 用户名

            if (!TextUtils.isEmpty(password)) {
                jsonObject.put("password", MD5Utils.md5(password));
            }

            if (!TextUtils.isEmpty(verifyCode)) {
                jsonObject.put("verifyCode", verifyCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getBMSDomain(), URL_RESET_PWD, jsonObject.toString(), RestfulType.PUT, callback);
    }

    /**
     * Both passwords are hashed with no emptiness check, unlike the other methods. userId fills
     * the %s in the path, e.g. "17" gives /api/v1/users/17/pwd.
     */
    @Override
    public void industryModifyPwd(String userId, String password, String oldPwd, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", MD5Utils.md5(password));

            jsonObject.put("oldPassword", MD5Utils.md5(oldPwd));

        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), String.format(URL_MODIFY_PWD, userId), jsonObject.toString(), RestfulType.PUT, callback);
    }

    /**
     * Each list is added only when it is non-null and non-empty, so with all three empty the body
     * is just {}. Each added list is first serialised by Gson into JSON text and stored under its
     * key as a string value.
     */
    @Override
    public void industryCameraInfo(List<String> macList, List<String> serialNoList, List<String> shareUidList, CLCallback<BMSCameraResult> callback) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (macList != null && macList.size() > 0) {
                String json = new Gson().toJson(macList);
                jsonObject.put("macs", json);
            }

            if (serialNoList != null && serialNoList.size() > 0) {
                String json = new Gson().toJson(serialNoList);
                jsonObject.put("serialNos", json);
            }

            if (shareUidList != null && shareUidList.size() > 0) {
                String json = new Gson().toJson(shareUidList);
                jsonObject.put("shareIds", json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_CAMERA_INFO, jsonObject.toString(), RestfulType.GET, callback);
    }

    /**
     * branchId fills the path placeholder and is also put in the body handed to requestAsync with
     * the GET type.
     */
    @Override
    public void industryCurrentBranch(String branchId, CLCallback<BMSBranchResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("branchId", branchId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), String.format(URL_CURRENT_BRANCH, branchId), jsonObject.toString(), RestfulType.GET, callback);
    }

    /**
     * Same shape as industryCurrentBranch, but the branch id fills the cameras path of that
     * branch.
     */
    @Override
    public void industryDeviceList(String branchId, CLCallback<BMSDeviceListResult> callback) {
        
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("branchId", branchId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), String.format(URL_CAMERA_LIST, branchId), jsonObject.toString(), RestfulType.GET, callback);
    }

    /**
     * The int id is formatted through %s, e.g. 42 gives /api/v1/cameras/42/name. The new name is
     * the only body field.
     */
    @Override
    public void industryModifyDeviceName(int deviceId, String nickName, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getBMSDomain(), String.format(URL_MODIFY_NAME, deviceId), jsonObject.toString(), RestfulType.PUT, callback);
    }

    /**
     * Ends the share with DELETE on the camera's own path and an empty body.
     */
    @Override
    public void industryCancelShareDevice(int deviceId, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();

        requestAsync(mDns.getBMSDomain(), String.format(URL_CANCEL_DEVICE, deviceId), jsonObject.toString(), RestfulType.DELETE, callback);
    }

    /**
     * rootBranchId and returnTree are always sent. The name is sent only when non-empty and the
     * tag only when zero or above, so -1 searches without a tag.
     */
    @Override
    public void industrySearchBranch(String branchId, String name, int tag, boolean returnTree, CLCallback<BMSBranchListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rootBranchId", branchId); // 需要查询的机构的rootBranchId

            if (!TextUtils.isEmpty(name)) {
                jsonObject.put("name", name); // 机构名称
            }

            if (tag >= 0) {
                jsonObject.put("tag", tag); // 标签
            }

            jsonObject.put("returnTree", returnTree);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_SEARCH_BRANCH, jsonObject.toString(), RestfulType.GET, callback);
    }

    /**
     * The parent id fills the children path and is repeated in the body.
     */
    @Override
    public void industryBranchChildren(String branchId, CLCallback<BMSBranchListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("branchId", branchId); // 父机构id
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), String.format(URL_BRANCH_CHILDREN, branchId), jsonObject.toString(), RestfulType.GET, callback);
    }

    /**
     * Starring sends the camera id in the body, while unstarring puts it in the path. Starring and
     * the star list share one path and are told apart by POST versus GET.
     */
    @Override
    public void industryStarCamera(int deviceId, CLCallback<BMSStarResult> callback) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("cameraId", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_STAR_CAMERA, jsonObject.toString(), RestfulType.POST, callback);
    }

    /**
     * Removes the star with DELETE, with the id in the path and an empty body.
     */
    @Override
    public void industryUnStarCamera(int deviceId, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();

        requestAsync(mDns.getBMSDomain(), String.format(URL_UN_STAR_CAMERA, deviceId), jsonObject.toString(), RestfulType.DELETE, callback);
    }


    /**
     * The user id goes only in the body, because this path has no placeholder.
     */
    @Override
    public void industryStarList(int userId, CLCallback<BMSDeviceListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId); // 用户id
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getBMSDomain(), URL_STAR_LIST, jsonObject.toString(), RestfulType.GET, callback);
    }

    /**
     * cameraArray is nested as a real JSON array, unlike the Gson text strings stored by
     * industryCameraInfo. The locale and zone id are sent as given.
     */
    @Override
    public void industrySubscription(JSONArray cameraArray, String language, String timeZone, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cameraIds", cameraArray); // 摄像机集合
            jsonObject.put("locale", language); // 语言
            jsonObject.put("zoneId", timeZone); // 时区ID
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_SUBSCRIPTION, jsonObject.toString(), RestfulType.POST, callback);
    }

    /**
     * Only a zero result code with non-null data changes account state; any other result is only
     * logged. The same username string fills user name, phone number and account. The token is
     * copied only when the user object is present, so without it the token already in AccountInfo
     * stays.
     */
    private void processLoginResult(BMSLoginResult result, String username, String password, String orgUid) {
        if (result == null){
            return;
        }

        // Logs the account name with the server code and message for every parsed result,
        // successful or not.
        CLLog.d(TAG, String.format("loginT account=[%s], result code=[%s], error=[%s]", username, result.getCode(), result.getMsg()));
        if (result.getCode() == 0) {
            AccountInfo accountInfo = CloudManager.getInstance().getAccountInfo();

            if (result.getData() != null) {
                accountInfo.setUserName(username);
                accountInfo.setPhoneNumber(username);
                accountInfo.setAccount(username);
                accountInfo.setPassword(password);
                if (result.getData().getUser() != null) {
                    accountInfo.setToken(result.getData().getUser().getToken());
                }
            }
        }
    }

}
