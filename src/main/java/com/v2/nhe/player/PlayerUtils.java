/*
 * Builds the URLs a player opens for live view and recorded playback of a camera. When a
 * CLStreamSession is given, the URL comes from SessionDef using the session handle: the new-P2P
 * form when isViaNewP2P is true and the live form otherwise, with the V4 methods calling the V4
 * SessionDef formatters. Without a session, formatPlaybackUrl builds a cloud section URL through
 * formatVrsPlayerUrl. formatPlaybackUrlV4 instead builds a signed URL through the six-argument
 * formatPlayUrl, which picks a template by PLAYBACK_TYPE and appends an MD5 signature. An empty
 * token falls back to the one held by VIoTUserInfoCenter.
 */
package com.v2.nhe.player;

import android.text.TextUtils;

import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.MD5Utils;

public class PlayerUtils {

    private static final String TAG = "PlayerUtils";

    private static final long Channel_Qvga = 1; //画质1
    private static final long Channel_720p = 2; //画质2

    /**
     * Query string used only as the signed input when the playback type is null or TYPE_NORMAL; it
     * is never itself placed in the returned URL.
     */
    private static final String PARAMS_FORMATTER_SECTION_PLAYING_URL = "channel_id=%s&client_id=%s&device_id=%s&token=%s";

    /**
     * Cloud section download template filled by formatVrsPlayerUrl; its placeholders in order are
     * host, token, cloudDid, product secret, client id (the product key) and device id.
     */
    private static final String PARAMS_FORMATTER_SECTION_URL = "ipcamera://%s/timeline/section/download?token=%s&cloudDid=%s"
            + "&secretKey=%s&clientId=%s&deviceId=%s";

    /**
     * Signed input for AI, FAST and KEY playback without a share id; its event_type=0 matches the
     * value written into the highlight templates.
     */
    private static final String PARAMS_FORMATTER_EVENT_PLAYING_URL = "channel_id=%s&client_id=%s&device_id=%s&event_type=0&token=%s";

    /**
     * Same fields with share_id appended last; signed when a share id is given together with a
     * non-normal playback type.
     */
    private static final String PARAMS_FORMATTER_EVENT_PLAYING_URL_WITH_SHAREID =
            "channel_id=%s&client_id=%s&device_id=%s&event_type=0&token=%s&share_id=%s";

    /**
     * Returns an empty string for a null session; otherwise the result depends only on the session
     * handle and whether the session runs over the new P2P path.
     */
    public static String formatPlayUrl(String host, CLStreamSession streamSession) {
        String url = "";
        if (streamSession == null) {
            CLLog.d(TAG, "formatPlayUrl streamSession is null");
            return url;
        }

        boolean viaNewP2P = streamSession.isViaNewP2P();
        final String handle = streamSession.getHandleS();
        if (viaNewP2P) {
            url = SessionDef.formatNewP2PUrl(handle);
        } else {
            url = SessionDef.formatPlayLiveUrl(handle);
        }
        CLLog.d(TAG, String.format("formatPlayUrl, url:%s.", url));
        return url;
    }

    /**
     * Builds a signed cloud playback URL in four steps: an empty token falls back to the stored
     * user token, the channel defaults to Channel_720p, one query string is formatted as the
     * signed input, and the final template is filled and closed with its MD5 signature.
     */
    public static String formatPlayUrl(String host, String deviceId, String shareId, String token,
                                       String channelId, PLAYBACK_TYPE playbackType) {

        if (TextUtils.isEmpty(token)) {
            token = VIoTUserInfoCenter.getInstance().getToken();
        }

        // Stays 2 when channelId is null, is not a number (the NumberFormatException is swallowed)
        // or is not above zero; for example both "0" and "abc" give channel 2.
        long channel = Channel_720p;
        try {
            int ch = Integer.valueOf(channelId);
            if (!TextUtils.isEmpty(channelId) && ch > 0) {
                channel = Long.valueOf(channelId + 2);
            }
        } catch (Exception e) {
        }
        // Both branches insert the same channel, product key, device id and token; the share id
        // variant only adds share_id at the end.
        String playingParamStrWithoutSign;
        if (!TextUtils.isEmpty(shareId)) {
            playingParamStrWithoutSign = String.format(
                    PARAMS_FORMATTER_EVENT_PLAYING_URL_WITH_SHAREID,
                    channel,
                    SuperSDK.getProductKey(),
                    deviceId,
                    token,
                    shareId);
        } else {
            playingParamStrWithoutSign = String.format(
                    PARAMS_FORMATTER_EVENT_PLAYING_URL,
                    channel,
                    SuperSDK.getProductKey(),
                    deviceId,
                    token);
        }
        String tempParam = playingParamStrWithoutSign;
        // Chooses what gets signed: the event string for AI, FAST or KEY, and the section string
        // when playbackType is null or TYPE_NORMAL. For example, TYPE_FAST with share id s signs
        // channel_id, client_id, device_id, event_type=0, token and share_id=s.
        if (null != playbackType && playbackType != PLAYBACK_TYPE.TYPE_NORMAL) {
            tempParam = playingParamStrWithoutSign;
        } else {
            tempParam = String.format(
                    PARAMS_FORMATTER_SECTION_PLAYING_URL,
                    channel,
                    SuperSDK.getProductKey(),
                    deviceId,
                    token);
        }

        // Arguments follow the template placeholders in order: host, client_id, token, device_id,
        // channel_id, then share_id when present for AI, FAST or KEY, then sig. The sig is the MD5
        // of the product secret, "&" and the signed string.
        String playUrl;
        // The share id template is used only when there is both a share id and a highlight type. A
        // share id with TYPE_NORMAL or null falls through to the plain section template, so
        // share_id then appears in neither the URL nor the signed input.
        if (!TextUtils.isEmpty(shareId) && null != playbackType && playbackType != PLAYBACK_TYPE.TYPE_NORMAL) {
            playUrl = String.format(
                    getSectionDownloadUrlWithShareId(playbackType),
                    host,
                    SuperSDK.getProductKey(),
                    token,
                    deviceId,
                    channel,
                    shareId,
                    MD5Utils.md5(SuperSDK.getProductSecret() + "&" + tempParam));
        } else {
            // Covers a highlight type without a share id, signed over the event string, and the
            // normal section download, signed over the section string.
            playUrl = String.format(
                    getSectionDownloadUrl(playbackType),
                    host,
                    SuperSDK.getProductKey(),
                    token,
                    deviceId,
                    channel,
                    MD5Utils.md5(SuperSDK.getProductSecret() + "&" + tempParam));
        }
        return playUrl;
    }

    /**
     * Same branching as the two-argument formatPlayUrl, but through the V4 SessionDef formatters;
     * a null session gives an empty string.
     */
    public static String formatPlayUrlV4(String host, CLStreamSession streamSession) {
        String url = "";
        if (streamSession == null) {
            CLLog.d(TAG, "formatPlayUrl streamSession is null");
            return url;
        }

        boolean viaNewP2P = streamSession.isViaNewP2P();
        final String handle = streamSession.getHandleS();
        if (viaNewP2P) {
            url = SessionDef.formatNewP2PUrlV4(handle);
        } else {
            url = SessionDef.formatPlayLiveUrlV4(handle);
        }
        CLLog.d(TAG, String.format("formatPlayUrl, url:%s.", url));
        return url;
    }

    /**
     * Uses the session handle whenever there is a session. Only a null session falls back to
     * formatVrsPlayerUrl, with liveUrl as the host, so token, cloudDid and did matter only in that
     * case.
     */
    public static String formatPlaybackUrl(String did, String token, int cloudDid, CLStreamSession streamSession, String
            liveUrl, String clientId, PLAYBACK_TYPE playbackType) {
        String url = "";
        if (streamSession == null) {
            CLLog.e(TAG, "formatPlaybackUrl streamSession is null");
            url = formatVrsPlayerUrl(liveUrl, token, cloudDid, did);
        } else if (streamSession.isViaNewP2P()) {
            CLLog.e(TAG, "formatPlaybackUrl streamSession isViaNewP2P");
            url = SessionDef.formatNewP2PUrl(streamSession.getHandleS());

        } else {
            CLLog.e(TAG, "formatPlaybackUrl streamSession is play sdCard");
            url = SessionDef.formatPlayLiveUrl(streamSession.getHandleS());
        }
        // the url built without a session carries the token and product secret
        CLLog.d(TAG, String.format("formatPlaybackUrl, url:%s.", streamSession != null ? url : "<redacted>"));
        return url;
    }

    /**
     * With no session, liveUrl becomes the host, did the device id and prm the share id of the
     * signed formatPlayUrl call, so a non-empty prm with a highlight type yields the share id
     * template.
     */
    public static String formatPlaybackUrlV4(String did, String token, String prm, CLStreamSession streamSession, String
            liveUrl, String clientId, PLAYBACK_TYPE playbackType) {
        String url = "";
        if (streamSession == null) {
            CLLog.e(TAG, "formatPlaybackUrl streamSession is null");
            url = formatPlayUrl(liveUrl, did, prm, token, clientId, playbackType);
        } else if (streamSession.isViaNewP2P()) {
            CLLog.e(TAG, "formatPlaybackUrl streamSession isViaNewP2P");
            url = SessionDef.formatNewP2PUrlV4(streamSession.getHandleS());

        } else {
            CLLog.e(TAG, "formatPlaybackUrl streamSession is play sdCard");
            url = SessionDef.formatPlayLiveUrlV4(streamSession.getHandleS());
        }
        // the url built without a session carries the token
        CLLog.d(TAG, String.format("formatPlaybackUrl, url:%s.", streamSession != null ? url : "<redacted>"));
        return url;
    }


    /**
     * Takes the product key and secret from VIoTConfigCenter rather than SuperSDK; an empty token
     * is replaced by the stored user token before formatting.
     */
    public static String formatVrsPlayerUrl(String liveUrl, String token, int cloudDid, String did) {
        if (TextUtils.isEmpty(token)) {
            token = VIoTUserInfoCenter.getInstance().getToken();
        }
        String appkey = VIoTConfigCenter.getInstance().getProductKey();
        String secret = VIoTConfigCenter.getInstance().getProductSecret();
        return String.format(PARAMS_FORMATTER_SECTION_URL, liveUrl, token, cloudDid, secret, appkey, did);
    }

    /**
     * Maps the playback type to a template with six placeholders, the last being sig. TYPE_AI
     * gives highlights mode=2, TYPE_FAST mode=0 and TYPE_KEY mode=1; null, TYPE_NORMAL or any
     * other value gives the v6 section download.
     */
    private static String getSectionDownloadUrl(PLAYBACK_TYPE playbackType) {
        String sectionDownloadUrl = "ipcamera://%s/lecam/v6/section/download?client_id=%s&token=%s&device_id=%s&channel_id=%s&sig=%s";
        if (playbackType == PLAYBACK_TYPE.TYPE_AI) {
            sectionDownloadUrl = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=2&sig=%s";
        } else if (playbackType == PLAYBACK_TYPE.TYPE_FAST) {
            sectionDownloadUrl = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=0&sig=%s";
        } else if (playbackType == PLAYBACK_TYPE.TYPE_KEY) {
            sectionDownloadUrl = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=1&sig=%s";
        }
        return sectionDownloadUrl;
    }

    /**
     * Same mapping, but the three highlight templates add a share_id placeholder before sig and so
     * take seven arguments; the fallback section template keeps six.
     */
    private static String getSectionDownloadUrlWithShareId(PLAYBACK_TYPE playbackType) {
        String sectionDownloadUrl =
                "ipcamera://%s/lecam/v6/section/download?client_id=%s&token=%s&device_id=%s&channel_id=%s&sig=%s";
        if (playbackType == PLAYBACK_TYPE.TYPE_AI) {
            sectionDownloadUrl =
                    "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=2&share_id=%s&sig=%s";
        } else if (playbackType == PLAYBACK_TYPE.TYPE_FAST) {
            sectionDownloadUrl =
                    "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=0&share_id=%s&sig=%s";
        } else if (playbackType == PLAYBACK_TYPE.TYPE_KEY) {
            sectionDownloadUrl =
                    "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=1&share_id=%s&sig=%s";
        }
        return sectionDownloadUrl;
    }
}
