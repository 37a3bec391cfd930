package com.evrerel.universalapp.smarthome.village.presenter

import com.v2.nhe.model.CameraInfo

interface CameraListView {
    /**
     * The data list must not be null.
     */
    fun refreshData(data: List<CameraInfo>)
    fun showLoadingView(text: String? = "")
    fun hideLoadingView()
    fun showEmptyView()
    fun showToast(text: String?)
}
