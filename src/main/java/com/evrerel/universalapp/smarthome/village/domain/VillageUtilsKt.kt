/*
 * Two helpers for village screens: one allows video viewing only with manage permission and
 * otherwise shows a single-button notice, the other opens the channel index page only in one named
 * environment.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.content.Context
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.BaseConfig
import com.evrerel.universalapp.base.http2.HttpConfig2
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.router.ActionRouter


/**
 * 检查可视小区 视频查看权限
 */
fun checkVideoPermission(context: Context): Boolean {
    return if (VillageManager.getInstance().hasManagePermission()) {
        true
    } else {
        // The confirm button does nothing, so what follows a refusal is left to the caller via the
        // false result.
        CommonDialogs.createSingleButtonDialog(
            context,
            "您不具备视频查看权限，请至PC端申请视频查看权限",
            R.string.hekanhu_common_confirm,
            NoopListener
        ).show()
        false
    }

}

/**
 * 如果是指定渠道，打开渠道首页地址
 */
fun openChannelHomePage(context: Context) {
    // The environment name is matched ignoring case; in any other environment nothing is opened.
    if ("xianshang".equals(HttpConfig2.envName, ignoreCase = true)) {
        ActionRouter.instance.openUrl(
            context,
            BaseConfig.getChannelIndexUrl()
        )
    }
}
