/*
 * Uploads log.txt from the app's log directory through LogManager, passing the page's payload to
 * it as an integer.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.adddevice.config.LogManager;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.io.File;

public class UploadLogBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger("UploadLogBridgeHandler");
    public Context context;

    public UploadLogBridgeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("receive UploadLogBridgeHandler:" + data);
        try {
            if (!TextUtils.isEmpty(data)){
                String path = StorageDirs.getInstance().getLogDir() + File.separator + "log.txt";
                // data must be a plain decimal integer such as "42". A value like "abc" makes
                // parseInt throw, the catch reduces that to a stack trace, and nothing is
                // uploaded. No reply is sent in any case.
                LogManager.getInstance(context).uploadLogFile(path, false, Integer.parseInt(data));
            }else {
                logger.debug("feedBack Id is null");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
