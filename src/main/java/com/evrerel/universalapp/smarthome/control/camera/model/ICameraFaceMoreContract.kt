/*
 * Defines the view and presenter contract for a screen that loads and deletes camera face image
 * groups. The presenter exposes getImageData and deleteImageData, while the view receives results
 * through updateImageData, inProgress and deleteImageFinish. It also receives loading, error,
 * empty and toast states, plus lifecycle transformers for binding reactive streams.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import androidx.annotation.NonNull
import com.evrerel.universalapp.base.view.LoadingView
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.annotations.CheckReturnValue

interface ICameraFaceMoreContract {

    interface View : LoadingView {

        @CheckReturnValue
        override fun <T, R> bindUntilEvent2(@NonNull event: R): LifecycleTransformer<T>

        @CheckReturnValue
        override fun <T> bindToLifecycle(): LifecycleTransformer<T>

        fun showException(msg: String)

        fun showError(msg: String, listener: android.view.View.OnClickListener)

        fun showEmpty(msg: String, resId: Int, listener: android.view.View.OnClickListener)

        override fun showLoading(msg: String)

        fun updateImageData(models:MutableList<CameraFaceImageGroupModel>?)

        /**
         * Both counts are floats, so the view can compute a fraction directly, such as 3f / 10f =
         * 0.3.
         */
        fun inProgress(num: Float, totalNum: Float)

        fun deleteImageFinish(isSuccess: Boolean)

        fun showTargetView()

        override fun hideLoading()

        override fun hideProgress()

        override fun showMsgToast(resId: Int)

        override fun showMsgToast(msg: String)

        override fun showNetError(listener: android.view.View.OnClickListener)

        override fun showProgress(msg: String)
    }

    interface Presenter {
        fun getImageData()

        /**
         * All picture ids travel in one string rather than a list.
         */
        fun deleteImageData(picIds: String)
    }

}
