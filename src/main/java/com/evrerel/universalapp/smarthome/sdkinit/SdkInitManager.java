/*
 * Sets up and tears down the media SDK used for video playback. initSdk configures logging and
 * server endpoints, starts SDK initialization with operateListener, and then starts
 * VideoPlayService. operateListener records the result in initState, and initWithCallback reads
 * that state to either succeed at once or report failure and schedule restartSdk. The P2P-only
 * path is separate: initP2POnly2 and release toggle the initialized flag, and release also clears
 * LinkManager and resets p2pOnly. One shared instance lives in a static field and is created on
 * the first getInstance call.
 */
package com.evrerel.universalapp.smarthome.sdkinit;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.adddevice.config.LinkManager;
import com.evrerel.universalapp.smarthome.hjkh.callback.InitCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.stack.ActivityStack;
import com.evrerel.universalapp.smarthome.hjkh.video.service.VideoPlayService;
import com.evrerel.universalapp.smarthome.util.ExpiredPreferenceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;

public class SdkInitManager {
    /**
     * Created by getInstance; the context passed on the creating call stays in use for later
     * callers, who get the same instance.
     */
    public static SdkInitManager instance;
    /**
     * P2P是否已初始化
     */
    public boolean initialized = false;

    /**
     * 是否仅仅初始化P2P功能
     */
    public boolean p2pOnly = false;

    public Context context;
    public static Logger2 log = Logger2.create(SdkInitManager.class.getName());

    /**
     * 0。没有初始化
     * 1。初始化成功
     * 2。初始化失败PERMISSION_ERROR
     * 3。初始化失败
     */
    public int initState = 0;

    /**
     * operateListener calls this on the next init result and then clears it, so it fires at most
     * once; initWithCallback calls its own argument instead of storing it here.
     */
    public InitCallback callback;

    public SdkInitManager(Context context) {
        this.context = context;
    }

    public static SdkInitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkInitManager.class) {
                instance = new SdkInitManager(context);
            }

        }

        return instance;
    }

    public void setP2pOnly(boolean p2pOnly) {
        this.p2pOnly = p2pOnly;
    }

    /**
     * Returns true only when initState is 1, after calling onSuccess. Any other state calls onFail
     * and starts an asynchronous restart; state 2 first asks the top activity for the phone-state
     * permission.
     */
    public boolean initWithCallback(InitCallback callback) {
        if (initState == 1) {
            callback.onSuccess();
        } else {
            if (initState == 2) {
                ActivityCompat.requestPermissions(ActivityStack.getTopActivity(), new String[]{"android.permission.READ_PHONE_STATE"}, 4371);
            }
            callback.onFail();
            restartSdk();
            return false;
        }
        return true;
    }

    public void initSdk() {
        boolean isDebug = false;
        // The null check guards the cast and unboxing; when the check fails, isDebug stays false.
        if (ExpiredPreferenceUtil.get(CommonResource.getInstance().getContext(), "key_sdk_debugable", false) != null) {
            isDebug = (boolean) ExpiredPreferenceUtil.get(CommonResource.getInstance().getContext(), "key_sdk_debugable", false);
        }

        // SDK logging is on if any one of the build debug flag, the version check or the stored
        // preference is true.
        MediaControl.getInstance().setIsShowLog(BaseConfig.isDebug() || SmartHomeDeviceUtil.isVersionMajorAtLeast99() || isDebug);
        // Replaces the default endpoints with the configured video, TURN and auth addresses;
        // "/test.cgi" is appended to the auth address.
        MediaControl.Server server = MediaControl.Server.DEFAULT.changeServer(
                Constant.VIDEO_SERVER_ADDRESS, Constant.SERVER_PORT, Constant.TURN_SERVER_ADDRESS,
                Constant.TURN_SEVER_PORT, Constant.AUT_SERVER_ADDRESS + "/test.cgi");

        // The outcome is reported through operateListener, which sets initState.
        MediaControl.getInstance().initialize(context, server, operateListener);

        // The play service is started right after initialize returns, without waiting for the init
        // result.
        startPlayService();
    }

    public void initP2POnly2(){
        if (!initialized) {
            MediaControl.getInstance().initP2POnly();
            initialized = true;
        }
    }

    public final void startPlayService() {
        final Intent intent = new Intent(context, VideoPlayService.class);
        context.startService(intent);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isP2pOnly() {
        return p2pOnly;
    }

    public OperateListener operateListener = new OperateListener() {
        @Override
        public void fail(long errorCode) {
            log.debug("init fail:" + errorCode);
            // Error code 771 maps to state 2, so the next initWithCallback requests the
            // phone-state permission; any other code gives state 3.
            initState = errorCode == 771L ? 2 : 3;
            if (callback != null) {
                callback.onFail();
                callback = null;
            }
        }

        @Override
        public void success() {
            log.debug("init success:");
            initState = 1;
            if (callback != null) {
                callback.onSuccess();
                callback = null;
            }
        }
    };

    public void restartSdk() {
        // Runs off the calling thread; the SDK is uninitialized before initSdk sets it up again.
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                uninitSdk();
                initSdk();
            }
        });

    }

    public void uninitSdk() {
        MediaControl.getInstance().unInitialize();
    }

    /**
     * Undoes initP2POnly2 only if it took effect, and also clears LinkManager; p2pOnly is reset in
     * every case.
     */
    public void release() {
        if (initialized) {
            MediaControl.getInstance().unInitP2P();
            LinkManager.getInstance().clearAll();
            initialized = false;
        }
        p2pOnly = false;
    }

}
