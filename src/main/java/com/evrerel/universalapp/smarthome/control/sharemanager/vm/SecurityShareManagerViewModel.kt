/*
 * ViewModel for the share-manager screen that keeps one SecurityShareManagerModel and exposes its
 * fields through plain getters and setters. queryStoreByTag checks its input, then looks up a
 * store through SDIotManager. The request runs on the io scheduler and its results arrive on the
 * main thread. The outcome reaches the view only through LiveData: toast string ids, a reset
 * signal for the org id, a validation flag, and the store found by walking down first children.
 * queryStoreRoot fetches the store root and publishes it only when it has content. Both
 * subscriptions join one CompositeDisposable, which onCleared empties.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.vm

import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.YBaseViewModel
import com.evrerel.universalapp.smarthome.control.sharemanager.model.SecurityShareManagerModel
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult
import com.bradevio.clhttpclient.api.model.SMBStoreInfo
import com.bradevio.clhttpclient.api.model.SmbStoreRoot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class SecurityShareManagerViewModel: YBaseViewModel() {
    /**
     * Set once in init, so the getters below fall back to an empty string and the setters do
     * nothing only if it is ever unset.
     */
    private var ssmObservable = ObservableField<SecurityShareManagerModel>()
    private val disposables = CompositeDisposable()
    /**
     * Carries string resource ids, not text; the view resolves them into toast messages.
     */
    val toastLiveData = MutableLiveData<Int>()
    val storeInfoLiveData = MutableLiveData<SMBStoreInfo>()
    val storeRootLiveData = MutableLiveData<SmbStoreRoot>()
    /**
     * Only ever posted with an empty string, and only when the caller passed resetOrgId as true.
     */
    val resetOrgIdLiveData = MutableLiveData<String>()
    /**
     * Posted true when a store with no children is found, false on an empty reply or an error. An
     * empty child list posts nothing.
     */
    val validateOrgIdLiveData = MutableLiveData<Boolean>()

    init {
        ssmObservable.set(SecurityShareManagerModel())
    }

    override fun onCleared() {
        // Disposing before super.onCleared stops in-flight requests from posting to LiveData after
        // the screen is gone.
        disposables.clear()
        super.onCleared()
    }

    // Follows the first child of each level until a store without children is reached.
    private fun getSMBStoreName(smbStoreInfos: List<SMBStoreInfo>?) {
        // A null or empty level ends the walk without posting a store or a validation result.
        if (smbStoreInfos == null || smbStoreInfos.isEmpty()) {
            return
        }
        // Example: for [A(child=[B(child=null)]), C], the walk goes A then B and posts B; C is
        // never visited.
        if (smbStoreInfos[0].child == null) {
            storeInfoLiveData.postValue(smbStoreInfos[0])
            validateOrgIdLiveData.postValue(true)
        } else {
            getSMBStoreName(smbStoreInfos[0].child)
        }
    }

    fun getDeviceAddress(): String {
        return ssmObservable.get()?.deviceAddress ?: ""
    }

    fun setDeviceAddress(deviceAddress: String) {
        ssmObservable.get()?.deviceAddress = deviceAddress
    }

    fun getOrganizationId(): String {
        return ssmObservable.get()?.organizationId ?: ""
    }

    fun setOrganizationId(organizationId: String) {
        ssmObservable.get()?.organizationId = organizationId
    }

    fun getOrganizationName(): String {
        return ssmObservable.get()?.organizationName ?: ""
    }

    fun setOrganizationName(organizationName: String) {
        ssmObservable.get()?.organizationName = organizationName
    }

    fun getUserName(): String {
        return ssmObservable.get()?.userName ?: ""
    }

    fun setUserName(userName: String) {
        ssmObservable.get()?.userName = userName
    }

    /**
     * resetOrgId picks the message for a failed lookup and decides whether resetOrgIdLiveData is
     * signalled; it does not change the request itself.
     */
    public fun queryStoreByTag(orgId: String?, tag: String, resetOrgId: Boolean) {
        // This early return posts no validation result, unlike the failure paths inside the
        // observer.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(tag)) {
            if (resetOrgId) {
                resetOrgIdLiveData.postValue("")
                toastLiveData.postValue(R.string.hardware_qr_code_not_available)
            }else {
                toastLiveData.postValue(R.string.hekanhu_please_input_correct_identification)
            }
            return
        }
        val getStoreListResultObservable = SDIotManager.getInstance()
            .queryStoreByName2(orgId, "", "", tag)

        disposables.add(getStoreListResultObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<SMBGetStoreResult>() {
                override fun onComplete() {

                }

                override fun onNext(getStoreListResult: SMBGetStoreResult) {
                    // A reply counts as found only when data is present and storeName is
                    // non-empty; the search then continues in data's children.
                    if (getStoreListResult.data != null
                        && !TextUtils.isEmpty(getStoreListResult.data.storeName)
                    ) {
                        getSMBStoreName(getStoreListResult.data.child)
                    } else {
                        if (resetOrgId) {
                            toastLiveData.postValue(R.string.hardware_qr_code_not_available)
                            resetOrgIdLiveData.postValue("")
                        }else{
                            toastLiveData.postValue(R.string.hekanhu_please_input_correct_identification)
                        }
                        validateOrgIdLiveData.postValue(false)
                    }
                }

                override fun onError(e: Throwable) {
                    // Only this exact message is treated like "not found"; any other error shows
                    // the generic request-error toast.
                    if ("smbGetStoreResult is null" == e.message) {
                        if (resetOrgId) {
                            toastLiveData.postValue(R.string.hardware_qr_code_not_available)
                            resetOrgIdLiveData.postValue("")
                        }else{
                            toastLiveData.postValue(R.string.hekanhu_please_input_correct_identification)
                        }
                    } else {
                        toastLiveData.postValue(R.string.hekanhu_request_error)
                    }
                    validateOrgIdLiveData.postValue(false)
                }
            }))
    }

    fun queryStoreRoot() {
        val getStoreRootObservable = SDIotManager.getInstance().storeRoot2
        disposables.add(getStoreRootObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(1)
            .subscribeWith(object : DisposableObserver<SmbStoreRoot>() {
                override fun onComplete() {
                }

                override fun onNext(smbStoreRoot: SmbStoreRoot) {
                    // The root is published only when both data and extra are non-empty; otherwise
                    // nothing is posted and no toast appears.
                    if (smbStoreRoot.data != null && smbStoreRoot.data.size > 0) {
                        if (smbStoreRoot.extra != null && smbStoreRoot.extra.size > 0) {
                            storeRootLiveData.postValue(smbStoreRoot)
                        }
                    }
                }
                override fun onError(e: Throwable) {
                    toastLiveData.postValue(R.string.hekanhu_request_error)
                }
            }))
    }

}
