/*
 * Wraps each SmApi call in the same way. It builds the JSON request body, often filling passId
 * from UserInfo2, and sends it through the shared client from SmApiHolder. It then attaches
 * onErrorReturn, so network or parsing errors arrive as a normal CommonHttpResult with code
 * "failed" instead of an onError signal. Callers must therefore check the result code rather than
 * rely on error callbacks. JSON building errors are only printed, so the request still goes out
 * with whatever fields were set before the failure.
 */
package com.evrerel.universalapp.smarthome.http;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.http.model.IndexModel;
import com.evrerel.universalapp.smarthome.http.model.WeChatBindEntity;
import com.evrerel.universalapp.smarthome.http.model.WeChatQRCodeEntity;
import com.evrerel.universalapp.smarthome.model.HardwareModel;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmRequestHelper {

    /**
     * 获取房间列表
     */
    public static Observable<CommonHttpResult<List<PlaceDataModel>>> getPlaceList(List<String> placeIdList) {
        JSONObject object = new JSONObject();
        // Each list element becomes a JSON array entry; e.g. ["p1","p2"] gives
        // {"placeIdList":["p1","p2"]}.
        JSONArray array = new JSONArray(placeIdList);
        try {
            object.put("placeIdList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The application/json media type tells the server to parse the body as JSON; every POST
        // helper in this class uses the same pattern.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // passId comes from the logged-in user singleton rather than a parameter, unlike
        // getBannerContentList and getDeviceContentList.
        return SmApiHolder.getApi().getPlaceList(UserInfo2.getInstance().getPassId(), requestBody)
                .onErrorReturn(new Function<Throwable, CommonHttpResult<List<PlaceDataModel>>>() {
            @Override
            public CommonHttpResult<List<PlaceDataModel>> apply(Throwable throwable) throws Exception {
                // Fallback for any upstream error: code "failed" and null data, with no message
                // set, so subscribers receive one normal emission instead of an error.
                CommonHttpResult<List<PlaceDataModel>> result = new CommonHttpResult<List<PlaceDataModel>>();
                result.setCode("failed");
                result.setData(null);
                return result;

            }
        });
    }

    /**
     * 获取首页banner
     */
    public static Observable<CommonHttpResult<List<BannerItem>>> getBannerContentList(String passId, String tabId, String channelId) {
        // This is a GET request, so tabId and channelId travel as query parameters and no body is
        // built.
        return SmApiHolder.getApi().getBannerContentList(passId, tabId, channelId)
                .onErrorReturn(new Function<Throwable, CommonHttpResult<List<BannerItem>>>() {
                    @Override
                    public CommonHttpResult<List<BannerItem>> apply(@NonNull Throwable throwable) throws Exception {
                        CommonHttpResult<List<BannerItem>> result = new CommonHttpResult<List<BannerItem>>();
                        // Unlike the place and frame fallbacks, this one also sets message "fail";
                        // data stays at its default.
                        result.setCode("failed");
                        result.setMessage("fail");
                        return result;

                    }
                });
    }

    /**
     * 获取页面content
     */
    public static Observable<CommonHttpResult<HardwareModel>> getDeviceContentList(String passId,String mainCategoryId,String subCategoryId,String deviceTypeId) {

        JSONObject object = new JSONObject();
        try {
            // org.json drops a key when it is put with a null value, so a null category or type id
            // is simply absent from the body.
            object.put("mainCategoryId",  mainCategoryId);
            object.put("subCategoryId", subCategoryId);
            object.put("deviceTypeId", deviceTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        return SmApiHolder.getApi().getDeviceContentList(passId, requestBody)
                .onErrorReturn(new Function<Throwable, CommonHttpResult<HardwareModel>>() {
                    @Override
                    public CommonHttpResult<HardwareModel> apply(@NonNull Throwable throwable) throws Exception {
                        CommonHttpResult<HardwareModel> result = new CommonHttpResult<HardwareModel>();
                        result.setCode("failed");
                        result.setMessage("fail");
                        return result;

                    }
                });
    }

    /**
     * 获取index接口
     */
    public static Observable<CommonHttpResult<List<IndexModel>>> getFrameList(String tabId,String frameVersion) {
        // passId is read at call time and fixed into the request, so this Observable keeps
        // targeting that passId even if the user changes later.
        String passId = UserInfo2.getInstance().getPassId();
        JSONObject object = new JSONObject();
        try {
            // Body example: tabId "t1" and frameVersion "3" give
            // {"frameVersion":"3","tabId":"t1"}.
            object.put("frameVersion", frameVersion);
            object.put("tabId", tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        return SmApiHolder.getApi().getFrameList(passId, requestBody)
                .onErrorReturn(new Function<Throwable, CommonHttpResult<List<IndexModel>>>() {
            @Override
            public CommonHttpResult<List<IndexModel>> apply(Throwable throwable) throws Exception {
                // Same failure shape as getPlaceList: code "failed", data null, message left
                // unset.
                CommonHttpResult<List<IndexModel>> result = new CommonHttpResult<List<IndexModel>>();
                result.setCode("failed");
                result.setData(null);
                return result;
            }
        });
    }

    /**
     * 查询微信openid是否跟passId绑定
     */
    public static Observable<CommonHttpResult<WeChatBindEntity>> checkWeChatBind() {
        JSONObject object = new JSONObject();
        try {
            // This endpoint receives passId in the body rather than the path; the catch takes any
            // Exception but only prints the trace.
            object.put("passId", UserInfo2.getInstance().getPassId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        return SmApiHolder.getApi().checkWeChatBind(requestBody)
                .onErrorReturn(new Function<Throwable, CommonHttpResult<WeChatBindEntity>>() {
                    @Override
                    public CommonHttpResult<WeChatBindEntity> apply(@NonNull Throwable throwable) throws Exception {
                        CommonHttpResult<WeChatBindEntity> result = new CommonHttpResult<WeChatBindEntity>();
                        result.setCode("failed");
                        result.setMessage("fail");
                        return result;

                    }
                });
    }
    /**
     * 小程序二维码参数获取接口
     */
    public static Observable<CommonHttpResult<WeChatQRCodeEntity>> createWeChatQRCode(String param,Integer expire) {
        JSONObject object = new JSONObject();
        try {
            // A null expire is dropped from the body by org.json, so the key is omitted rather
            // than sent as null.
            object.put("expire", expire);
            object.put("param", param);
            object.put("passId", UserInfo2.getInstance().getPassId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        return SmApiHolder.getApi().createWeChatQRCode(requestBody)
                .onErrorReturn(new Function<Throwable, CommonHttpResult<WeChatQRCodeEntity>>() {
                    @Override
                    public CommonHttpResult<WeChatQRCodeEntity> apply(@NonNull Throwable throwable) throws Exception {
                        // Failure fallback; callers can tell it apart from success only by the
                        // code and message fields.
                        CommonHttpResult<WeChatQRCodeEntity> result = new CommonHttpResult<WeChatQRCodeEntity>();
                        result.setCode("failed");
                        result.setMessage("fail");
                        return result;

                    }
                });
    }

}
