/*
 * Adapts the HTTP client's EventInfo model to the EventInfo base. The constructor passes the
 * integer event type as a string, so the base class parses it, and fixes the channel id at 2. Most
 * getters delegate to the wrapped model. getThumbnailNewPath builds the thumbnail URL from
 * downloadServer, the product key and a token.
 */
package com.v2.nhe.model;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.List;

public class TimelineEventInfo extends EventInfo {

    /**
     * Placeholders in order: server, client id, token, event id, index and size.
     */
    private static final String PARAMS_FORMATTER_EVENT_URL_GATEWAY = "%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s_%s&size=%s";
    private com.bradevio.clhttpclient.api.model.EventInfo eventInfo;

    public TimelineEventInfo(com.bradevio.clhttpclient.api.model.EventInfo event, String downServer) {
        // For example, event type 13 becomes "13", which the base class maps to PIR.
        super(String.valueOf(event.getEventType()), downServer, 2);
        eventInfo = event;
    }

    private String signature(String time) {
        return CoreServiceManager.getInstance().signatureWithMD5V1(SuperSDK.getProductSecret(), time);
    }

    @Override
    public long getStartTime() {
        return eventInfo.getStartTime();
    }

    @Override
    public long getEndTime() {
        return eventInfo.getEndTime();
    }

    @Override
    public String getName() {
        return eventInfo.getName();
    }

    @Override
    public String getEventId() {
        return String.valueOf(eventInfo.getEventId());
    }

    public com.bradevio.clhttpclient.api.model.EventInfo getEventInfo() {
        return eventInfo;
    }

    @Override
    public String getExt() {
        return eventInfo.getExt();
    }

    @Override
    public int getPackageType() {
        return eventInfo.getPackageType();
    }

    @Override
    public List<String> getPeopleIds() {
        return eventInfo.getPeopleIds();
    }

    @Override
    public String getPersonIds() {
        return eventInfo.getPersonIds();
    }

    @Override
    public int getThumbnailCount() {
        // Always 0, whatever the wrapped event holds.
        return 0;
    }

    public String getStatus() {
        return eventInfo.getStatus();
    }

    public int getTimelineEventInfoEventType() {
        return eventInfo.getEventType();
    }

    public String getThumbnailPath(String cameraKey, String relayServer, int thumbnails) {
        // The thumbnails argument is passed through as the URL index.
        return getThumbnailNewPath(cameraKey, relayServer, thumbnails);
    }

    /**
     * Uses relayServer as the token when it is non-empty, otherwise the user token. For example,
     * index 0 gives
     * "<server>/lecam/v1/event/thumbnail?client_id=<key>&token=<token>&event_id=<id>_0&size=640x360".
     */
    public String getThumbnailNewPath(String cameraKey, String relayServer, int index) {
        return String.format(PARAMS_FORMATTER_EVENT_URL_GATEWAY, this.downloadServer, SuperSDK.getProductKey(),
                TextUtils.isEmpty(relayServer) ? VIoTUserInfoCenter.getInstance().getToken() : relayServer, getEventInfo().getEventId(), index,
                "640x360");
    }
}
