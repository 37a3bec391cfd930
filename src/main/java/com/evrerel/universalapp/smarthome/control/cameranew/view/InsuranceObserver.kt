/*
 * Handles the camera insurance query. When an order exists but is unfinished, it fetches a fixed
 * banner. If the banner has an image, it builds a picture-text dialog and stores it in
 * activity.mTipDialog. The dialog's confirm button opens a clause dialog whose agree button routes
 * to the order url. Its checkbox saves or clears a per-account, per-device timestamp in shared
 * preferences. Errors and completion are ignored.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.view

import android.text.TextUtils
import android.view.View
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.listener.SmCallBackListener
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.devicelist.DeviceRecommendManager
import com.evrerel.universalapp.devicelist.model.BannerItem
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.base.router.Router
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.data.CameraInsuranceModel
import io.reactivex.observers.DisposableObserver

class InsuranceObserver(val activity: CameraControlActivity) : DisposableObserver<Result<CameraInsuranceModel>>() {
    override fun onNext(result: Result<CameraInsuranceModel>) {
        val data = result.data
        // Null data, or any other pair of flag values, shows nothing.
        if (data != null && data.hasInsuranceOrder == 1 && data.isFinished == 0) {  //有投保订单但未完成
            //请求弹窗banner
            DeviceRecommendManager.getInstance().getBannerById(11026L, object : SmCallBackListener<Any?> {
                // If the banner request fails, no dialog is built and no timestamp is stored.
                override fun onFailure(message: String, errorMessage: Any?) {
                }

                override fun onSuccess(message: String, listDataEntity: Any?) {
                    val bannerItem = listDataEntity as BannerItem
                    // The success payload is cast to BannerItem. An empty or null imgUrl skips
                    // both the dialog and the timestamp write below.
                    if (!TextUtils.isEmpty(bannerItem.imgUrl)) {
                        // The dialog is kept in mTipDialog so the nested clause buttons and the
                        // cancel listener can all dismiss this same picture dialog.
                        activity.mTipDialog = CommonDialogs.createPicTextDialog(activity, bannerItem.imgUrl, bannerItem.title, activity.resources.getColor(R.color.black_80_transparent), bannerItem.subtitle, activity.resources.getColor(R.color.black_50_transparent), activity.getString(R.string.hardware_anfang_get_immediately), View.OnClickListener {
                            CommonDialogs.createClauseDialog(activity,
                                activity.getString(R.string.hardware_anfang_statement),
                                R.drawable.hardware_icon_baoxian_45,
                                activity.getString(R.string.hardware_anfang_statement2),
                                activity.getString(R.string.hardware_anfang_statement4_for_camera), activity.getString(R.string.btn_refuse), activity.getString(R.string.hardware_hemu_save_to_cloud_agree), View.OnClickListener //拒绝
                                {
                                    // Refusing only dismisses the picture dialog; it does not
                                    // navigate.
                                    activity.mTipDialog?.dismiss()
                                }, View.OnClickListener { //同意
                                    // data is captured from onNext. The order url is opened before
                                    // the picture dialog is dismissed.
                                    Router.getInstance().builderForUri(data.url).navigate(activity)
                                    activity.mTipDialog?.dismiss()
                                }, true, true)
                        }, View.OnClickListener { activity.mTipDialog?.dismiss() },
                            object : CommonDialogs.OnCheckChangedListener {
                                override fun onCheckChanged(isChecked: Boolean) {
                                    //选中，存入账号+设备id+时间
                                    if (isChecked) {
                                        // The key joins the account and deviceId, e.g. account "a"
                                        // with device 7 gives "a_anfang_insurance_7". It is
                                        // written with commit, which is synchronous, while removal
                                        // uses apply.
                                        CommonResource.getInstance().sharedPreferences.edit()
                                            .putLong("${PersonalInfo.getInstance().getAccount()}_anfang_insurance_${activity.deviceId}", System.currentTimeMillis()).commit()
                                    } else {
                                        // Only removes an existing key, so unchecking without a
                                        // prior check writes nothing.
                                        if (CommonResource.getInstance().sharedPreferences.contains("${PersonalInfo.getInstance().getAccount()}_anfang_insurance_${activity.deviceId}")) {
                                            CommonResource.getInstance().sharedPreferences.edit()
                                                .remove("${PersonalInfo.getInstance().getAccount()}_anfang_insurance_${activity.deviceId}").apply()
                                        }
                                    }
                                }
                            })
                        // This key differs from the checkbox key. It is written as soon as the
                        // dialog is built, whatever the checkbox state.
                        CommonResource.getInstance().sharedPreferences.edit().putLong("sp_tag_insurance_info_time" + activity.deviceId, System.currentTimeMillis()).commit() //存储banner展示时间戳
                    }
                }
            })
        }
    }

    /**
     * A failed query shows no dialog and stores nothing.
     */
    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

}
