/*
 * Loads village camera lists and runs rename, star and unstar requests for a CameraListView,
 * calling VillageRepo suspend methods and showing the response message as a toast when a request
 * fails. Rename, star and unstar show the loading view and then hide it, while the two list
 * loaders only hide it, so the caller shows it first. Loaded camera lists pass through
 * parseCameras. It fetches shared-device details from the Smb client on Dispatchers.Default and
 * merges them into CameraInfo objects for view.refreshData. A null or empty result list goes to
 * showEmptyView instead.
 */
package com.evrerel.universalapp.smarthome.village.presenter

import android.text.TextUtils
import com.evrerel.universalapp.smarthome.requestsign.CameraConverter
import com.evrerel.universalapp.smarthome.village.domain.Camera
import com.evrerel.universalapp.smarthome.village.domain.CameraList
import com.evrerel.universalapp.smarthome.village.domain.DeviceStarResp
import com.evrerel.universalapp.smarthome.village.domain.VillageRepo
import com.evrerel.universalapp.smarthome.village.domain.VirtualUserManager
import com.evrerel.universalapp.util.Logger2
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo
import com.v2.nhe.model.CameraInfo
import com.v2.proxy.nhe.CLInvocationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

class VillageCameraListPresenter(view: CameraListView) {
    private val logger = Logger2.getLogger(VillageCameraListPresenter::class.java.simpleName)
    private var view = view

    /**
     * Loading is hidden before the result is checked, so it is dismissed on both success and
     * failure; returns false after showing res.msg when the update fails.
     */
    suspend fun reName(shareId: Int,cameraName:String):Boolean {
        view.showLoadingView()
        val res = VillageRepo.getInstance().updateDeviceName(shareId,cameraName)
        view.hideLoadingView()
        if (!res.isSuccess) {
            view.showToast(res.msg)
            return false
        }
        return true
    }

    suspend fun deleteStar(starId:Int):Boolean{
        view.showLoadingView()
        val resp = VillageRepo.getInstance().deleteStar(starId)
        view.hideLoadingView()
        if (!resp.isSuccess) {
            view.showToast(resp.msg)
            return false
        }
        return true
    }

    /**
     * Hides the loading view without showing it. Null data or an empty resultList shows the empty
     * view, otherwise the parsed cameras replace the view's data.
     */
    suspend fun getCameras(deviceId:String){
        val res = VillageRepo.getInstance().getCameras(deviceId)
        view.hideLoadingView()
        if(!res.isSuccess){
            view.showToast(res.msg)
        }else{
            val cameraList = res.data as CameraList?
            val cameras = cameraList?.resultList
            if(cameras==null || cameras.isEmpty()){
                view.showEmptyView()
            }else{
                val cams = parseCameras(cameras)
                view.refreshData(cams)
            }
        }
    }

    /**
     * Gathers every non-empty shareId into a JSON array, queries shared-device info for those ids,
     * then converts each camera and overlays fields from the device entries whose deviceId equals
     * its mac.
     */
    suspend fun parseCameras(cameras: List<Camera>): List<CameraInfo> {
        return withContext(Dispatchers.Default){
            val json = JSONArray()
            for(camera in cameras){
                if(!TextUtils.isEmpty(camera.shareId)){
                    json.put(camera.shareId)
                }
            }
            //获取鉴权token
            val accessToken = VirtualUserManager.getInstance().token
            // Starts with an empty data list so results from each batch can be appended with
            // addAll.
            var smbDevices : SmbGetShareDeviceInfo?= SmbGetShareDeviceInfo()
            smbDevices?.data = mutableListOf()

            // query the shared devices in batches of MAX_CAMERA ids
            if(json.length()>MAX_CAMERA){
                // With 120 ids the batches start at 0, 50 and 100; the last inner loop runs i from
                // 100 to 149 but only puts i below 120, so it sends 20 ids.
                var start = 0
                while (start<json.length()){
                    var tmpArray = JSONArray()
                    for (i in start until start+MAX_CAMERA){
                        if(i<json.length()){
                            try {
                                tmpArray.put(json.getString(i))
                            }catch (e:JSONException){
                                e.printStackTrace()
                            }
                        }
                    }
                    // A blocking call, run on the Default dispatcher; a null response or null data
                    // adds nothing to the merged list.
                    val res : SmbGetShareDeviceInfo? = CLInvocationHandler.getSmb().smbGetSharedDeviceListGbSync(accessToken,tmpArray.toString())
                    res?.let {
                        if(it.data!=null)
                            smbDevices?.data?.addAll(it.data)
                    }
                    start += MAX_CAMERA
                }
            }else if(json.length()>0){
                // Between 1 and 50 ids go in one request; with no ids no request is made and
                // cameras keep only the converter's fields.
                val res : SmbGetShareDeviceInfo? = CLInvocationHandler.getSmb().smbGetSharedDeviceListGbSync(accessToken,json.toString())
                res?.let {
                    if(it.data!=null)
                        smbDevices?.data?.addAll(it.data)
                }
            }

            val cams = mutableListOf<CameraInfo>()

            for(camera: Camera in cameras){
                val cam = CameraConverter.toCameraInfo(camera)

                // Cameras the converter cannot map are dropped, so the result may be shorter than
                // the input.
                if(cam==null){
                    continue
                }

                if(smbDevices!=null && smbDevices.data!=null && smbDevices.data.size>0) {
                    // Every entry matching the camera's mac is applied in order, so a later match
                    // overwrites fields set by an earlier one.
                    for(i in 0 until smbDevices.data.size){
                        val smbDevice = smbDevices.data[i]
                        if(smbDevice==null)
                            continue
                        if(!TextUtils.equals(smbDevice.deviceId,camera.mac))
                            continue
                        // The shareId is copied even when empty, but the token and the fixed
                        // feature values are only set for a non-empty shareId.
                        cam.shareId = camera.shareId
                        if(!TextUtils.isEmpty(camera.shareId)){
                            cam.token = accessToken
                            cam.shareState = 4
                            cam.privView = 3
                            cam.setSupportTimeOSD(true)
                            cam.timeOSDFeature = true
                            cam.serviceDays = 30
                            cam.setSupportFullDuplexTalk(true)
                            cam.setSupportMotionDetection(true)
                            cam.setSupportSoundDetection(true)
                            cam.setSupportSdcard(true)
                        }
                        cam.cameraModelAlias = smbDevice.deviceType
                        val comment = smbDevice.comment
                        if(comment!=null){
                            CameraConverter.applyComment(cam,comment)
                        }
                        cam.srcId = smbDevice.deviceId
                        // The camera's own name wins; the shared device's name is used only when
                        // it is empty.
                        cam.name = if(!TextUtils.isEmpty(camera.cameraName)) camera.cameraName else smbDevice.deviceName
                        cam.deviceStatus = CameraConverter.parseStatus(smbDevice.deviceStatus)
                        cam.onlineStatus = smbDevice.onlineStatus
                        // Online only when the status equals "available", ignoring case.
                        cam.online = "available".equals(smbDevice.onlineStatus,true)
                        val hasService = smbDevice.hasService // 0:无服务，1：有服务
                        logger.debug("hasService $hasService cameraName ${cam.name}")
                        // hasService 0 maps to serviceStatusNew 4; any other value maps to 1.
                        cam.serviceStatusNew = if(hasService==0) 4 else 1
                    }
                }
                // Unmatched cameras are still added with only the converter's fields.
                cams.add(cam)
            }
            cams
        }
    }

    /**
     * Same flow as getCameras for the starred list; the caller must show the loading view first.
     */
    suspend fun getStarCameras(){
        val res = VillageRepo.getInstance().getStarCameras()
        view.hideLoadingView()

        if(!res.isSuccess){
            view.showToast(res.msg)
        }else{
            val cameraList = res.data as CameraList?
            val camList = cameraList?.resultList
            if(camList==null || camList.isEmpty()){
                view.showEmptyView()
            }else{
                val cameras = parseCameras(camList)
                view.refreshData(cameras)
            }
        }
    }

    /**
     * Returns the new star's id from DeviceStarResp, or null when the request fails or carries no
     * data.
     */
    suspend fun deviceStar(deviceId:Int):Int?{
        view.showLoadingView()
        val resp = VillageRepo.getInstance().deviceStar(deviceId)
        view.hideLoadingView()
        if (!resp.isSuccess) {
            view.showToast(resp.msg)
            return null
        }

        val deviceStarResp = resp.data as DeviceStarResp?
        return deviceStarResp?.id
    }

    companion object {
        /**
         * Upper bound on share ids sent in one shared-device request.
         */
        private const val MAX_CAMERA = 50
    }
}
