/*
 * Drives a camera purpose tag settings screen. Each public method starts a coroutine in
 * viewModelScope, switches to Dispatchers.IO and calls a suspend method on SmCameraPurposeManager
 * with the camera serial number. Exceptions from the manager are caught and turned into a Result
 * with code 500 and the exception message, or, in setAllData, are logged. getTagModelList drives
 * loadingLiveData and purposeTagModelLiveData, addCameraTag reports its message on addTagLiveData,
 * and setAllData applies add, update and delete batches in order and then posts an EmptyEvent. All
 * LiveData writes use postValue, since most happen on an IO thread.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.control.camera.event.EmptyEvent
import com.evrerel.universalapp.smarthome.control.camera.manager.SmCameraPurposeManager
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeAddTagInfoModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeDeleteTagInfoModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeUpdateTagInfoModel
import com.evrerel.universalapp.util.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class CameraPurposeSettingViewModel : YBaseViewModel() {

    private var logger = Logger2.getLogger(CameraPurposeSettingViewModel::class.java.simpleName)
    private var mPurposeManager = SmCameraPurposeManager()
    /**
     * Holds the latest tag list from getTagModelList, posted only when the request returns code 0
     * and non-null data.
     */
    val purposeTagModelLiveData = MutableLiveData<List<CameraPurposeTagModel>>()
    /**
     * Receives the msg of each addCameraTag Result, whatever its code, so observers see both
     * success and error messages.
     */
    val addTagLiveData = MutableLiveData<String>()
    /**
     * True while getTagModelList has a request in flight, false once it ends, whether it succeeded
     * or not.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    fun addCameraTag(sn: String, tagList: MutableList<CameraPurposeAddTagInfoModel>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var result: Result<out Any?>? = null
                try {
                    result = mPurposeManager.addCameraTagSuspend(sn, tagList)
                } catch (e: Exception) {
                    // A thrown exception becomes code 500, so the code check below treats it as a
                    // failure and the message still reaches addTagLiveData.
                    result = Result()
                    result.code = 500
                    result.msg = "error : ${e.message}"
                }
                if (result != null && result!!.code == 0) {
                    val data = result!!.data
                }
                // An empty string is posted when there is no Result, so every call gives observers
                // a value.
                addTagLiveData.postValue(result?.msg ?: "")
            }

        }
    }

    fun deleteCameraTag(sn: String, tagList: MutableList<CameraPurposeDeleteTagInfoModel>) {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var result: Result<out Any?>? = null
                try {
                    // The manager takes tag ids as one comma-joined string, e.g. tags with ids 3
                    // and 7 are sent as "3,7"; an empty list gives "".
                    result = mPurposeManager.deleteCameraTagSuspend(sn, tagList.map { it.tagId }
                        .toList()
                        .joinToString(separator = ","))
                } catch (e: Exception) {
                    result = Result()
                    result.code = 500
                    result.msg = "error : ${e.message}"
                }

                if (result != null && result!!.code == 0) {
                    val data = result!!.data
                }
            }
        }

    }

    fun getTagModelList(sn: String) {
        // Queued before the coroutine starts, so the loading state is set even before the IO work
        // begins.
        loadingLiveData.postValue(true)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var result: Result<out Any?>? = null
                try {
                    result = mPurposeManager.getCameraTagListSuspend(sn)
                } catch (e: Exception) {
                    result = Result()
                    result.code = 500
                    result.msg = "error : ${e.message}"
                }
                // Cleared before the result is checked, so loading ends on success, on a non-zero
                // code and on an exception alike.
                loadingLiveData.postValue(false)
                if (result != null && result!!.code == 0) {
                    // The data is cast to a tag list and only posted when it is non-null; a null
                    // payload leaves the previous list in place.
                    if ((result!!.data as MutableList<CameraPurposeTagModel>?) != null) {
                        purposeTagModelLiveData.postValue(result!!.data!! as MutableList<CameraPurposeTagModel>?)
                    }
                }
                logger.debug("getTagModelList result == ${result?.code} -> ${result?.msg}")
            }

        }
    }


    /**
     * Saves all edits for one camera: add, then update, then delete, each step skipped when its
     * list is empty. Each async is awaited at once, so the requests run one after another, never
     * in parallel. An exception in one step is only logged and does not stop the later steps.
     */
    fun setAllData(
        sn: String,
        addTagList: MutableList<CameraPurposeAddTagInfoModel>,
        updateTagList: MutableList<CameraPurposeUpdateTagInfoModel>,
        deleteTagIdList: MutableList<CameraPurposeDeleteTagInfoModel>
    ) {
        logger.debug("addTagList => $addTagList, updateTagList => $updateTagList, deleteTagIdList => $deleteTagIdList")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    if (addTagList.size != 0) {
                        val addRequest = async {
                            try {
                                mPurposeManager?.addCameraTagSuspend(sn, addTagList)
                            } catch (e: Exception) {
                                logger.debug("setAllData addCameraTagSuspend error : ${e.message}")
                            }
                        }
                        addRequest.await()
                    }


                    if (updateTagList.size != 0) {
                        val updateRequest = async {
                            try {
                                mPurposeManager?.updateCameraTagSuspend(sn, updateTagList)
                            } catch (e: Exception) {
                                logger.debug("setAllData updateCameraTagSuspend error : ${e.message}")
                            }
                        }
                        updateRequest.await()
                    }

                    if (deleteTagIdList.size != 0) {
                        val deleteRequest = async {
                            try {
                                // Tag ids are joined with commas here as in deleteCameraTag, e.g.
                                // ids 4 and 9 become "4,9".
                                mPurposeManager?.deleteCameraTagSuspend(sn,
                                    deleteTagIdList.map { it.tagId }
                                        .toList()
                                        .joinToString(separator = ","))
                            } catch (e: Exception) {
                                logger.debug("setAllData deleteCameraTagSuspend error : ${e.message}")
                            }
                        }
                        deleteRequest.await()
                    }

                    logger.debug("setAllData run end")
                } catch (e: Exception) {
                    logger.error("setAllData error: ${e.message}")
                }
            }

            // Posted on the viewModelScope dispatcher after the IO block returns, whatever
            // happened in the three steps, so listeners learn only that saving finished.
            EventBus.getDefault().post(EmptyEvent())

        }


    }


    fun updateCameraTag(sn: String, tagList: MutableList<CameraPurposeUpdateTagInfoModel>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var result: Result<out Any?>? = null
                try {
                    // Exceptions become a code 500 Result, the same as in addCameraTag, so a
                    // failed update does not crash the coroutine.
                    result = mPurposeManager.updateCameraTagSuspend(sn, tagList)
                } catch (e: Exception) {
                    result = Result()
                    result.code = 500
                    result.msg = "error : ${e.message}"
                }
                if (result != null && result!!.code == 0) {
                    val data = result!!.data
                }
            }
        }
    }
}
