// Stand-in for the SD and zdk cameras' native media library (the library behind MediaNative): cameras' TF cards, P2P links, players (their sound on or off), captures and recordings, intercom and bit rate.
package com.galsania.avlib.basemedia;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.event.eventcode.EventCode;
import com.galsania.avlib.stub.DeviceTFCard;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The SD cameras' native media library as a camera and a player would answer it: a camera reports
 * its TF card (DeviceTFCard) and lists the recordings on it, takes a P2P link when it has a card and
 * streams the card file chosen over it, opens its intercom (hearing the phone's audio while it is open)
 * and streams at the bit rate it is asked for; a player starts playing the address it is handed (its
 * data flowing), turns its sound off and on when asked, saves its picture when asked for a capture,
 * and records what it plays into the file named, written as an MP4 when the recording is switched
 * off. Its requests are MediaXml's, its answers the headers the library's callbacks read.
 */
@Implements(MediaNative.class)
public class ShadowMediaNative {

    /** The addresses the players were asked to play, in order; a card file as "fileName@offset ms". */
    public static final List<String> PLAYED = new CopyOnWriteArrayList<>();

    /** The card file each camera was asked to open. */
    private static final Map<String, String> CHOSEN = new ConcurrentHashMap<>();

    /** Each camera's open intercom (its id) and the bytes of the phone's audio it heard while open. */
    private static final Map<String, Integer> INTERCOMS = new ConcurrentHashMap<>();

    /** The bit rate (0 high, 1 standard, 2 smooth) each camera was asked to stream at. */
    private static final Map<String, Integer> BIT_RATES = new ConcurrentHashMap<>();

    /** The file each player records into. */
    private static final Map<String, String> RECORDING = new ConcurrentHashMap<>();

    /** The address each player plays, and the players whose sound is off. */
    private static final Map<String, String> PLAYING = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> MUTED = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        PLAYED.clear();
        CHOSEN.clear();
        INTERCOMS.clear();
        BIT_RATES.clear();
        RECORDING.clear();
        PLAYING.clear();
        MUTED.clear();
    }

    /** The bytes of the phone's audio the camera's open intercom heard; null while it is closed. */
    public static Integer heard(String deviceId) {
        return INTERCOMS.get(deviceId);
    }

    /** The bit rate the camera was last asked for; null if none. */
    public static Integer bitRate(String deviceId) {
        return BIT_RATES.get(deviceId);
    }

    /** Whether the player that plays the address has its sound off. */
    public static boolean soundOff(String url) {
        return PLAYING.entrySet().stream().anyMatch(player -> player.getValue().equals(url) && MUTED.getOrDefault(player.getKey(), false));
    }

    @Implementation
    protected static long MuteCtr(String user, int userLen) {
        MUTED.put(value(user, "playerId"), Boolean.parseBoolean(value(user, "isMute")));
        return 0;
    }

    @Implementation
    protected static long IntercomEnable(String user, int userLen) {
        if (Boolean.parseBoolean(value(user, "isOn"))) {
            INTERCOMS.putIfAbsent(value(user, "targetId"), 0);
        } else {
            INTERCOMS.remove(value(user, "targetId"));
        }
        return 0;
    }

    /** The phone's audio reaches each camera whose intercom is open. */
    @Implementation
    protected static long InputAudioData(String user, int userLen, byte[] audio, int length) {
        INTERCOMS.replaceAll((deviceId, bytes) -> bytes + length);
        return 0;
    }

    @Implementation
    protected static long jclink_mobile_changeResolution(String user, int userLen) {
        BIT_RATES.put(value(user, "deviceId"), Integer.parseInt(value(user, "resolution")));
        return 0;
    }

    @Implementation
    protected static long jclink_mobile_get_tfcard_info(String user, int userLen) {
        String deviceId = value(user, "deviceId");
        DeviceTFCard.Card card = DeviceTFCard.card(deviceId);
        MediaNative.TFCardInfoCallback(header(tag("device_id", deviceId)
                + tag("sdexist", card == null ? 0 : card.state)
                + tag("sdfreesize", card == null ? 0 : card.freeMb)
                + tag("sdtotalsize", card == null ? 0 : card.totalMb)
                + tag("earlyfilename", card == null || card.recordings.isEmpty() ? "" : card.recordings.get(0).fileName)), 0, 0, 0);
        return 0;
    }

    @Implementation
    protected static long jclink_mobile_searchRemoteFile_I(String user, int userLen) {
        String deviceId = value(user, "deviceId");
        String page = value(user, "page");
        StringBuilder files = new StringBuilder();
        for (DeviceTFCard.Recording recording : DeviceTFCard.recordings(deviceId, Long.parseLong(value(user, "startTimeSpan")),
                Long.parseLong(value(user, "endTimeSpan")), Integer.parseInt(page), Integer.parseInt(value(user, "pageNum")))) {
            files.append("<remoteFile>").append(tag("fileName", recording.fileName)).append(tag("channel", 0))
                    .append(tag("recordType", value(user, "fileType"))).append(tag("startTime", recording.startTime))
                    .append(tag("endTime", recording.endTime)).append(tag("page", page))
                    .append(tag("length", recording.endTime - recording.startTime)).append("</remoteFile>");
        }
        event(tag("device_id", deviceId) + tag("event", EventCode.E_EVENT_CODE_MSG_REMOTEFILE_SEARCH_SUCCESS)
                + "<remoteFileList>" + files + "</remoteFileList>");
        return 0;
    }

    /** A camera with a card takes the link (established, 0x2003); any other refuses it (no handle). */
    @Implementation
    protected static long jclink_mobile_link(String user, int userLen) {
        String deviceId = value(user, "deviceId");
        if (DeviceTFCard.card(deviceId) == null) {
            return 0;
        }
        event(tag("device_id", deviceId) + tag("event", EventCode.E_EVENT_CODE_MSG_UDT_CONNECT_SUCCESS));
        return 1;
    }

    @Implementation
    protected static long jclink_mobile_remoteFileRequest(String user, int userLen) {
        CHOSEN.put(value(user, "deviceId"), value(user, "fileAbsPath"));
        return 0;
    }

    /** The chosen file moved to an offset (command 7) plays from there. */
    @Implementation
    protected static long jclink_mobile_remoteFileCtrlRequest(String user, int userLen) {
        if ("7".equals(value(user, "playCtrlCmd"))) {
            PLAYED.add(CHOSEN.get(value(user, "deviceId")) + "@" + value(user, "playCtrlCmdValue"));
        }
        return 0;
    }

    /** A stream of the camera for a player (its id the deviceCode): its data flows (0x3006). */
    @Implementation
    protected static long jclink_mobile_add_stream(String user, int userLen) {
        event(tag("device_id", value(user, "deviceId")) + tag("play_id", value(user, "deviceCode"))
                + tag("event", EventCode.E_EVENT_CODE_MSG_P2P_CANCEL_WAIT_DATA));
        return 1;
    }

    @Implementation
    protected static long Play(String user, int userLen) {
        PLAYED.add(value(user, "url"));
        PLAYING.put(value(user, "playerId"), value(user, "url"));
        event(tag("play_id", value(user, "playerId")) + tag("event", EventCode.E_EVENT_CODE_CANCEL_WAIT_DATA));
        return 0;
    }

    @Implementation
    protected static long PlayControl(String user, int userLen) {
        if (user.contains("<playRecordOnOff>")) {
            String player = value(user, "playerId");
            if ("1".equals(value(user, "recordSwitch"))) {
                RECORDING.put(player, value(user, "fileNamePath"));
                return 0;
            }
            String path = RECORDING.remove(player);
            if (path == null) {
                return -1;
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                // an MP4's file-type box
                out.write(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            } catch (IOException e) {
                return -1;
            }
            event(tag("play_id", player) + tag("event", EventCode.E_EVENT_CODE_RECORD_FINISHED));
        } else if (user.contains("<playVideoCapture>")) {
            Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(value(user, "fileName"))) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                event(tag("play_id", value(user, "playerId")) + tag("event", EventCode.E_EVENT_CODE_PLAY_CAPTURE_FAILED));
                return 0;
            }
            event(tag("play_id", value(user, "playerId")) + tag("event", EventCode.E_EVENT_CODE_PLAY_CAPTURE_SUCCEED));
        }
        return 0;
    }

    private static void event(String fields) {
        MediaNative.EventCallBack(header(fields), EventCallBack.USER_DATA_P2P, "", 0, 0, 0);
    }

    private static String header(String fields) {
        return "<header>" + fields + "</header>";
    }

    private static String tag(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    /** The parameter of a MediaXml request. */
    private static String value(String request, String name) {
        int start = request.indexOf("<" + name + ">") + name.length() + 2;
        return request.substring(start, request.indexOf("</" + name + ">", start))
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
