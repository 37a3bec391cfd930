/*
 * Loads a camera's face images for the view and deletes images by id through a FaceManager built
 * on the same view. getImageData shows progress, fetches the list for serialNumber, sorts it
 * newest first and splits it into day groups before handing it to the view. deleteImageData
 * reports only success or failure. The view hears back only through subscriber callbacks, which
 * run only when FaceManager returns a non-null observable.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter

import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageGroupModel
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceMoreContract
import com.evrerel.universalapp.smarthome.hjkh.base.Result
import com.evrerel.universalapp.smarthome.hjkh.data.TotalResult
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager
import com.evrerel.universalapp.util.Logger2
import io.reactivex.observers.DisposableObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date

class CameraFaceMorePresenter(private val view: ICameraFaceMoreContract.View,
                              private val serialNumber: String) : ICameraFaceMoreContract.Presenter {

    private val logger = Logger2.getLogger(CameraFaceMorePresenter::class.java.simpleName)

    private val faceManager: FaceManager = FaceManager(view)

    /**
     * picIds goes as the last argument after two nulls; any emitted item counts as success, any
     * error counts as failure, and completion adds nothing.
     */
    override fun deleteImageData(picIds: String) {
        faceManager.updateFaceRemark(serialNumber, null, null, picIds)
                ?.subscribe(object : DisposableObserver<Result<*>>() {
                    override fun onNext(result: Result<*>) {
                        view.deleteImageFinish(true)
                    }

                    override fun onError(e: Throwable) {
                        view.deleteImageFinish(false)
                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun getImageData() {
        logger.debug("#getImageData ==${this.serialNumber}")
        view.showProgress("")
        faceManager.getFaceImageList(
                this.serialNumber,
                null,
                null,
                null,
                Integer.MAX_VALUE
        )?.subscribe(object : DisposableObserver<TotalResult<List<CameraFaceImageModel>>>() {
            // An error and a null data field both reach the view as null, and progress is hidden
            // on both paths.
            override fun onError(e: Throwable) {
                view.hideProgress()
                view.updateImageData(null)
            }

            override fun onNext(listResult: TotalResult<List<CameraFaceImageModel>>) {
                view.hideProgress()
                if (listResult.data != null) {
                    view.updateImageData(groupImageList(listResult.data).toMutableList())
                } else {
                    view.updateImageData(null)
                }
            }

            override fun onComplete() {
            }
        })
    }

    // Sorts the images newest first and groups them by how many days ago they were taken
    private fun groupImageList(imageList: List<CameraFaceImageModel>): List<CameraFaceImageGroupModel> {
        // Collections.sort reorders the given list in place, so the list held by the result is
        // reordered too.
        Collections.sort(imageList, FaceImageDateComparator)

        // One timestamp is read, so every item's day count is measured against the same instant.
        val currentTimeMills = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        var groupIndex = 0
        val groupList = arrayListOf<CameraFaceImageGroupModel>()
        var itemBuffer = arrayListOf<CameraFaceImageModel>()
        // Example with day counts 0, 0, 2: the first two items fill group 0, which closes when the
        // next count is 2; groupIndex becomes 1, then jumps to 2 at the third item, and a final
        // group 2 is closed at the end.
        for ((i, item) in imageList.withIndex()) {
            val itemDays = daysBetween(Date(item.time), Date(currentTimeMills))
            if (itemDays > groupIndex) {
                groupIndex = itemDays
            }
            if (itemDays == groupIndex) {
                itemBuffer.add(item)
            }
            // A group closes when the next item's day count differs or when this is the last item;
            // the group's date string comes from the last item added.
            if (i + 1 < imageList.size) {
                val nextItem = imageList[i + 1]
                val nextItemDays = daysBetween(Date(nextItem.time), Date(currentTimeMills))
                if (nextItemDays != groupIndex) {
                    groupList.add(CameraFaceImageGroupModel(groupIndex, dateFormat.format(Date(item.time)), itemBuffer))
                    itemBuffer = arrayListOf()
                    groupIndex++
                }
            } else {
                groupList.add(CameraFaceImageGroupModel(groupIndex, dateFormat.format(Date(item.time)), itemBuffer))
                itemBuffer = arrayListOf()
            }
        }
        return groupList
    }

    // 比较两个时间相差天数
    fun daysBetween(date1: Date, date2: Date): Int {
        val beginCalendar = Calendar.getInstance()
        beginCalendar.time = date1
        val endCalendar = Calendar.getInstance()
        endCalendar.time = date2
        val mills = endCalendar.time.time - beginCalendar.time.time
        var extraDays = 0
        // 86,400,000 ms fits in Int; the division truncates partial days.
        val days = (mills / (1000 * 60 * 60 * 24)).toInt()
        endCalendar.add(Calendar.DATE, -days)
        endCalendar.add(Calendar.DATE, -1)
        // Calendar.DATE is the day of the month, so this checks whether date1 falls one day before
        // date2 minus the whole days.
        if (beginCalendar.get(Calendar.DATE) == endCalendar.get(Calendar.DATE)) {
            extraDays++
        }
        return days + extraDays
    }
}
