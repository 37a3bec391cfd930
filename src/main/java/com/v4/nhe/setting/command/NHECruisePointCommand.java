/*
 * Converts the cruise-point setting, which is a list of pan/tilt points plus a pst number, between
 * the Profile bean and a nested JSON string. getJson builds
 * {"points":{"point":[...]},"support":...,"pst":n}; getCanaryFromXml and saveXml2Canary use it to
 * read the bean and to send it with IData.saveCanary. saveCanary2Xml parses that same shape back
 * into a CruisePoint and saves it with ISettings.saveSettingByPath. The JSON point fields id, pan
 * and tilt map one-to-one onto Point.
 */
package com.v4.nhe.setting.command;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.CruisePoint;
import com.bradevio.settings.bean.Point;
import com.bradevio.settings.bean.Points;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;
import com.v4.nhe.setting.ICanaryConvert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NHECruisePointCommand implements ICanaryConvert{
    /**
     * A null bean gives the empty string. Points and the support/pst pair are written in separate
     * try blocks, so a failure while writing points still lets support and pst through. For
     * example, one point with id 1, pan 10 and tilt 5, and pst "1500", give
     * {"points":{"point":[{"id":1,"pan":10,"tilt":5}]},"support":...,"pst":1500}.
     */
    private String getJson(CruisePoint cruisePoint) {

        if (cruisePoint == null) {
            return "";
        }

        String support = cruisePoint.getSupport();
        Points points = cruisePoint.getPoints();
        String pst = cruisePoint.getPst();


        JSONObject jsonCruisePoint = new JSONObject();
        JSONArray arrayPoint = new JSONArray();
        JSONObject jsonPoints = new JSONObject();
        // "points" is omitted entirely when the bean has no Points object or an empty point list,
        // and saveCanary2Xml accepts JSON without it.
        if (points != null) {
            if (points.getPoint()!=null && points.getPoint().size() > 0) {
                try {
                    List<Point> pointList = points.getPoint();
                    // Points are written in list order, and the array keeps that order, so the
                    // positions read back in saveCanary2Xml match.
                    for (Point point : pointList) {
                        JSONObject jsonPoint = new JSONObject();
                        jsonPoint.put("id", point.getId());
                        jsonPoint.put("pan", point.getPan());
                        jsonPoint.put("tilt", point.getTilt());
                        arrayPoint.put(jsonPoint);
                    }
                    jsonPoints.put("point", arrayPoint);
                    jsonCruisePoint.put("points", jsonPoints);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        try {
            // support is put before pst, so a bad pst still leaves support in the output.
            jsonCruisePoint.put("support", support);
            // pst must hold a decimal long, for example "1500" becomes 1500. A null or non-numeric
            // pst throws NumberFormatException, which is caught here and leaves pst out.
            jsonCruisePoint.put("pst", Long.valueOf(pst));

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        return jsonCruisePoint.toString();
    }

    @Override
    public String getCanaryFromXml(Profile profile) {
        // profile and its general section must be non-null; only the cruise-point bean may be
        // missing.
        CruisePoint cruisePoint = profile.getGeneral().getCruisePoint();
        return getJson(cruisePoint);
    }

    @Override
    public void saveCanary2Xml(String cameraId, String region, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> callback) {

        ISettings settings = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();

        try {
            // Anything that is not a JSON object, including the empty string made for a missing
            // bean, throws here, and nothing is saved.
            JSONObject canary = new JSONObject(value);
            JSONObject cruisePoints = canary.optJSONObject("points");
            // "points" is left out of the canary when there are no points
            JSONArray points = cruisePoints != null ? cruisePoints.optJSONArray("point") : null;
            // optString returns "" when "pst" is absent, and the number 1500 written by getJson
            // comes back as the string "1500".
            String pst = canary.optString("pst");

            List<Point> pointList = new ArrayList<>();
            // isPointEmpty becomes true only when the array holds at least one entry. Only then is
            // a Points object attached, so an absent or empty array saves a CruisePoint that
            // carries pst alone.
            boolean isPointEmpty = false;
            if (points != null) {
                if (points.length() > 0) {
                    isPointEmpty = true;
                    for (int ii = 0; ii < points.length(); ii++) {
                        // Each entry must be a JSON object, or getJSONObject throws and the whole
                        // save is skipped. A missing id, pan or tilt becomes 0.
                        JSONObject jsonPoint = points.getJSONObject(ii);
                        Point point = new Point();
                        point.setId(jsonPoint.optInt("id"));
                        point.setPan(jsonPoint.optInt("pan"));
                        point.setTilt(jsonPoint.optInt("tilt"));
                        pointList.add(point);
                    }
                }
            }

            // "support" from the JSON is not copied into the saved bean.
            CruisePoint param = new CruisePoint();
            param.setPst(pst);
            if (isPointEmpty) {
                Points tmpPoints = new Points();
                tmpPoints.setPoint(pointList);
                param.setPoints(tmpPoints);
            }


            // The region's shared token is set on the settings object before the save is issued.
            settings.setShareToken(SharedTokenManager.getSharedToken(region));
            settings.saveSettingByPath(cameraId, -1, "profile/general/cruisePoint", param, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult response) {
                    if (callback != null)
                        callback.onResponse(response);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveXml2Canary(String cameraId, String token, Object attributeModel, final CLCallback<EsdRequestResult> callback) {
        // attributeModel must be a CruisePoint or null, or the cast throws before the lock is
        // taken.
        CruisePoint cruisePoint = (CruisePoint) attributeModel;
        String canary = getJson(cruisePoint);

        IData data = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> list = new ArrayList<>();
        // The shared AttributeId_Default carries this save's id and value only while its lock is
        // held; saveCanary copies them into the request before it returns, and the default gets its
        // own id and value back.
        SettingAttributeModel updateSetting = SettingAttributeModel.AttributeId_Default;
        synchronized (SettingAttributeModel.AttributeId_Default) {
            int defaultId = updateSetting.getId();
            String defaultValue = updateSetting.getValue();
            updateSetting.setId(SettingAttributeModel.AttributeId_CruisePoint.getId());
            updateSetting.setValue(canary);
            list.add(updateSetting);
            data.saveCanary(token, cameraId, list, new OnResultListener<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel result) {

                    if (result != null){
                        EsdRequestResult request = new EsdRequestResult();

                        // The device's message and code are copied as they are into failmsg and
                        // failflag, so the caller reads failflag for the outcome.
                        request.setFailmsg(result.getMsg());
                        request.setFailflag(result.getCode());
                        callback.onResponse(request);
                    }
                }

                @Override
                public void onError(NHEError error) {
                    EsdRequestResult request = new EsdRequestResult();

                    request.setFailmsg(error.getMessage());
                    request.setFailflag(error.getErrorCode());
                    callback.onResponse(request);
                }
            });
            // The default's own id and value are put back under the same lock once saveCanary has
            // returned.
            updateSetting.setId(defaultId);
            updateSetting.setValue(defaultValue);
        }
    }
}
