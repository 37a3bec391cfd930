/*
 * Holds session state as LiveData: organization, user, first-layer branches, the breadcrumb path
 * of branches, the selected branch, inspection cameras and starred cameras. release posts null to
 * each of them, so observers must accept null values.
 */
package com.evrerel.universalapp.smarthome.village.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.evrerel.universalapp.smarthome.village.domain.Org
import com.evrerel.universalapp.smarthome.village.domain.RootBranches
import com.evrerel.universalapp.smarthome.village.domain.User
import com.v2.nhe.model.CameraInfo

class LoginVM(application: Application) : AndroidViewModel(application) {

    //os筛选节点的组织信息
    val orgData = MutableLiveData<Org>()
    // 用户信息
    val userData = MutableLiveData<User>()

    //os筛选的第一层节点信息
    val branches = MutableLiveData<List<RootBranches>>()
    //城市节点选择，层级树
    val branchBreadCrumbs = MutableLiveData<List<RootBranches>>()
    //行政节点选择，当前选中的节点
    val selectedBranch = MutableLiveData<RootBranches>()
    //巡检筛选的摄像机信息
    val cameras = MutableLiveData<List<CameraInfo>>()
    //收藏的摄像机信息
    val stars = MutableLiveData<List<CameraInfo>>()

    /**
     * postValue applies each null later on the main thread, so old values remain readable until
     * then and a newer post to the same field replaces a pending one.
     */
    fun release() {
        orgData.postValue(null)
        userData.postValue(null)
        branches.postValue(null)
        branchBreadCrumbs.postValue(null)
        selectedBranch.postValue(null)
        cameras.postValue(null)
        stars.postValue(null)
    }
}
