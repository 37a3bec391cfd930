/*
 * Adapts a client-library section record for one device to SectionInfo. Start time, end time and
 * id pass straight through, and vrsServer is taken from the record at construction. It also builds
 * a signed thumbnail URL: getThumbnailPath hands off to getThumbnailNewPath, which puts the same
 * six values into a JSON object and into a query string. It signs the JSON with the product secret
 * and appends the query and the sign to the inherited downloadServer.
 */
package com.v2.nhe.model;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONObject;

public class TimelineSectionInfo extends SectionInfo {
    private static final String PARAMS_FORMATTER_SECTION_URL = "channel_id=%s&client_id=%s&device_id=%s&size=%s&timestamp=%s&token=%s";
    private static final String THUMBNAIL_SIZE = "320x180";

    private com.bradevio.clhttpclient.api.model.SectionInfo sectionInfo;

    public TimelineSectionInfo(com.bradevio.clhttpclient.api.model.SectionInfo sectionInfo, String deviceId){
        super(deviceId,2L);
        this.sectionInfo = sectionInfo;
        vrsServer = this.sectionInfo.getVrsServer();
    }

    /**
     * Signs the given text with the product secret through the core service's MD5 routine.
     */
    private String signature(String jsonStr) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(SuperSDK.getProductSecret(), jsonStr);
    }

    @Override
    public String getC_Key() {
        return "";
    }

    @Override
    public long getEndTime() {
        return sectionInfo.getEndTime();
    }

    @Override
    public String getSectionId() {
        return String.valueOf(sectionInfo.getSectionId());
    }

    @Override
    public long getStartTime() {
        return sectionInfo.getStartTime();
    }

    public String getThumbnailNewPath(long timestamp, String proxy ,String userToken){
        JSONObject jsonObject = new JSONObject();

        try {
            // A null or empty userToken falls back to the token held by the user info center. The
            // query string below makes the same choice, so the JSON and the URL carry the same
            // token.
            jsonObject.put("token",TextUtils.isEmpty(userToken) ? VIoTUserInfoCenter.getInstance().getToken() : userToken);
            jsonObject.put("client_id", SuperSDK.getProductKey());
            jsonObject.put("channel_id", 2l);
            jsonObject.put("device_id", proxy);
            jsonObject.put("timestamp", String.valueOf(timestamp));
            jsonObject.put("size","640x360");
        } catch (Exception e) {
        }
        String paramsStr = String.format(
                PARAMS_FORMATTER_SECTION_URL,
                2l,
                SuperSDK.getProductKey(),
                proxy,
                "640x360",
                String.valueOf(timestamp),
                TextUtils.isEmpty(userToken) ? VIoTUserInfoCenter.getInstance().getToken() : userToken);

        // The sign covers the JSON text, not the query string it is appended to.
        return downloadServer + "/v1/section/thumbnail?" + paramsStr + "&sign=" + signature(jsonObject.toString());
    }

    public String getThumbnailPath(long timestamp, String proxy, String userToken) {
        return getThumbnailNewPath(timestamp,proxy,userToken);
    }
}
