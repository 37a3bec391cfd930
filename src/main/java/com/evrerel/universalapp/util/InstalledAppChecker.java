/*
 * Reports whether a package is installed by scanning the package manager's list, and shows a
 * one-time notice per user before the first scan.
 */
package com.evrerel.universalapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;

import java.util.List;

public class InstalledAppChecker {

  @SuppressLint("ApplySharedPref")
  public static boolean hasInstalledApp(Context context, String packageName) {
    // The flag key is the current user's pass id plus a fixed suffix, so each user sees the notice
    // once.
    String toastGot = CommonResource.getInstance().getPreferences().getString(UserInfo2.getInstance().getPassId() + "_installed_app_get_toast_apk_utils_2", "");
    if (TextUtils.isEmpty(toastGot)) {
      //每个用户首次读取已安装应用列表时的提示
      ToastUtil2.showInfoRes(R.string.common_installed_app_get_toast);
      // commit() writes synchronously, so the flag is stored before the scan starts; the lint
      // warning for this is suppressed above.
      CommonResource.getInstance().getPreferences().edit().putString(UserInfo2.getInstance().getPassId() + "_installed_app_get_toast_apk_utils_2", "Y").commit();
    }

    PackageManager pManager = context.getPackageManager();
    List<PackageInfo> appList = pManager.getInstalledPackages(0);
    for (int i = 0; i < appList.size(); i++) {
      PackageInfo temp = appList.get(i);
      // Linear scan over every installed package; an exact name match returns at once.
      if (temp.packageName.equals(packageName)) {
        return true;
      }
    }
    return false;
  }
}
