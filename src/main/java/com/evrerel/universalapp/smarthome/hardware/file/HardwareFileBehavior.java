/*
 * Resolves where hardware-related files are stored. getFilePath joins the parent directory to the
 * subclass's getFileName. The parent is the "hardware" storage directory from StorageUtil, or the
 * app's internal files directory when that lookup returns null. getUserPrefix builds an
 * account-based prefix from UserInfo2 that subclasses can use in their names.
 */
package com.evrerel.universalapp.smarthome.hardware.file;

import android.text.TextUtils;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.StorageUtil;

import java.io.File;

public abstract class HardwareFileBehavior<T> implements FileNameProvider<T> {

    /**
     * Static and mutable, so changing it moves the directory for every subclass.
     */
    public static String hardwareDirName = "hardware";

    public String getFilePath() {
        String parentPath = getParentDirectory();
        Logger2.getLogger("HardwareFileBehavior").log("parentPath:"+parentPath+":fileName:"+getFileName());
        return parentPath + File.separator + getFileName();
    }

    // Account and pass id joined by "_", or empty when there is no account.
    public String getUserPrefix() {
        String passId = UserInfo2.getInstance().getAccount();
        String uerToken = UserInfo2.getInstance().getPassId();
        String result = "";
        // Only the account is checked for emptiness; the pass id is joined as it is.
        if (!TextUtils.isEmpty(passId)){
            result = passId + "_" + uerToken ;
        }
        return result;
    }

    public String getParentDirectory() {
        File file = StorageUtil.getStorageDir(AppContextHolder.getInstance().getAppContext(), hardwareDirName);
        if (file != null) {
            return file.getAbsolutePath();
        }
        // Fallback when StorageUtil gives no directory, so a path is still returned.
        return AppContextHolder.getInstance().getAppContext().getFilesDir().getAbsolutePath();
    }

}
