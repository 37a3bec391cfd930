package com.evrerel.universalapp.smarthome.hjkh.data;

import android.content.Context;

/**
 * Addresses of the camera platform (video, relay, auth and file servers), set per env by
 * SDKInitializer, and the host app's cloud-storage status.
 */
public class Constant {

    public static String SERVER_ADDRESS = "";
    public static String VIDEO_SERVER_ADDRESS = "";
    public static String TURN_SERVER_ADDRESS = "";
    public static String AUT_SERVER_ADDRESS = "";
    public static String OSS_FILE_SERVER_ADDRESS = "";
    /** Where the platform serves the pages of shared media (videos and pictures shared from the album). */
    public static String SERVER_SHARE_ADDRESS = "";
    /** Ports of the video server and the relay (turn) server. */
    public static int SERVER_PORT = 4755;
    public static int TURN_SEVER_PORT = 3478;
    public static String DEVICE_ID_DECODE_SUFFIX = "";
    public static boolean IS_XIANSHANG_ENV = true;
    /** SERVER_ADDRESS + "/reactApp/sdkLogin". */
    public static String VALIDATE_URL = "";
    /** SDKCloudStatus.getStatus() of the host app. */
    public static int CLOUD_STATUS;
    /** When the last sound wave finished playing (ms); the bind wait counts from it. */
    public static long SOUND_WAVE_FINISH_TIME;
    /** How long a lock's temporary password stays valid, in seconds. */
    public static final long LOCK_TEMP_PSW_VALID_PERIOD = 10 * 60;
    /** Where the camera pages keep their files (face pictures...): the app's files dir, set by setFilePath. */
    public static String FILE_PATH = "";

    /** The platform's app event report address; HeaderInterceptor signs the requests sent to it. */
    public static String getAppEventUrl() {
        return SERVER_ADDRESS + "/camera/hjkhApp/appEvent";
    }

    /** The platform's page that opens cloud storage for a camera (its mac id is added by the caller). */
    public static String getOpenCloudUrl() {
        return SERVER_ADDRESS + "/camera/hjkhApp/openCloudPage";
    }
    /** Where the share agreement page sends the user after agreeing: sharing with an organization. */
    public static final String URI_ORG_SHARE = "hejiaqin://smarthome/orgShare";
    /** Where the share agreement page sends the user after agreeing: sharing with a family contact. */
    public static final String URI_FAMILY_SHARE_WITH_CONTACT = "hejiaqin://smarthome/familyShareWithContact";

    /** The platform's device sharing agreement page (the caller adds the next url and the mac id). */
    public static String getShareProtocolUrl() {
        return SERVER_ADDRESS + "/camera/hjkhApp/shareProtocol";
    }

    /** The platform's privacy statement for security (AnFang) services. */
    public static String getAnFangPrivacyStatementUrl() {
        return SERVER_ADDRESS + "/camera/hjkhApp/anFangPrivacyStatement";
    }

    /** The platform's page of a camera whose cloud storage is already open (its mac id is added by the caller). */
    public static String getOpenedCloudUrl() {
        return SERVER_ADDRESS + "/camera/hjkhApp/openedCloudPage";
    }

    /** The platform's page shown in playback when the camera has no TF card. */
    public static String getNoTFCardUrl() {
        return SERVER_ADDRESS + "/camera/hjkhApp/noTFCardPage";
    }

    /** The platform's camera lab page (experimental camera functions). */
    public static String getCameraLabUrl() {
        return SERVER_ADDRESS + "/camera/hjkhApp/cameraLab";
    }

    /** Sets FILE_PATH to the app's files dir. */
    public static void setFilePath(Context context) {
        FILE_PATH = context.getFilesDir().getAbsolutePath();
    }
}
