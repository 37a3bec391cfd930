/*
 * Gives process-wide access to camera lookups, the camera settings screen and a
 * management-permission check. It keeps no state of its own: each call reads the current cameras,
 * stars, user and branch values from the view model that LoginVMHolder returns, so results are
 * null until those values load.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.app.Activity
import com.evrerel.universalapp.smarthome.village.view.VillageCameraSettingActivity
import com.evrerel.universalapp.smarthome.village.vm.LoginVMHolder
import com.v2.nhe.model.CameraInfo

class VillageManager private constructor() {
    companion object {
        /**
         * SYNCHRONIZED mode means one instance is built even if several threads call getInstance
         * at once.
         */
        private val instance: Lazy<VillageManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VillageManager() }

        fun getInstance(): VillageManager {
            return instance.value
        }
    }

    fun findCameraBySrcId(srcId: String): CameraInfo? {
        val cameras = LoginVMHolder.getLoginVM().cameras.value
        // Cameras are searched before stars, so a srcId present in both resolves to the cameras
        // entry.
        val camera = cameras?.firstOrNull { it.srcId == srcId }
        if (camera != null) {
            return camera
        }
        return LoginVMHolder.getLoginVM().stars.value?.firstOrNull { it.srcId == srcId }
    }

    fun openCameraSettings(activity: Activity, srcId: String) {
        // Only cameras are searched, so a srcId found only in stars opens nothing.
        LoginVMHolder.getLoginVM().cameras.value?.firstOrNull { it.srcId == srcId }?.let {
            VillageCameraSettingActivity.start(activity, it)
        }
    }

    // False only when grayscale authority is on, the user has an admin or video role,
    // the branch status is neither 0 nor 2, and the role needs auth or the branch has expired.
    fun hasManagePermission(): Boolean {
        val vm = LoginVMHolder.getLoginVM()
        val userData = vm.userData.value

        // Only the first branch counts; with no branch, isSpecial is false and permission is
        // granted.
        val branch = vm.branches?.value?.firstOrNull()

        val isSpecial = branch?.grayscaleInfo?.biz_authority ?: false

        val role = userData?.role?.name

        val isAdminRole = role == RoleName.Admin_branch.value || role == RoleName.Admin.value ||
            role == RoleName.Admin_Normal.value
        val isVideoRole = role == RoleName.Admin_Video.value || role == RoleName.User.value
        val isNeedAuth =
            role == RoleName.Admin_Video.value || role == RoleName.Admin_branch.value

        val isExpired = branch?.status == 2 || branch?.status == 0
        val isAuthExpired = branch?.expireStatus == 1

        // Example: grayscale on, status 1, expireStatus 0; role Admin gives true, but role
        // Admin_branch needs auth and gives false.
        return !isSpecial || (!isAdminRole && !isVideoRole) || isExpired || (!isNeedAuth && !isAuthExpired)
    }

    /**
     * Read on each access with no caching.
     */
    val cameras: List<CameraInfo>?
        get() = LoginVMHolder.getLoginVM().cameras.value
    val stars: List<CameraInfo>?
        get() = LoginVMHolder.getLoginVM().stars.value
}
