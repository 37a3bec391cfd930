/*
 * Shows a list of cameras, one row each, with the camera's name, online logo, star state and five
 * click callbacks. For online cameras a row first loads the snapshot file saved for that camera,
 * then asks the device for a fresh thumbnail on an IO thread. It asks only when the file is
 * missing or the fetch time stored in preferences is more than ten seconds old. Fetched bytes are
 * saved, the time is recorded, and the image is reloaded only if the row still shows the same
 * camera. setData replaces the whole list.
 */
package com.evrerel.universalapp.smarthome.village.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.util.PreferenceStore
import com.evrerel.universalapp.util.Logger2
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.model.CameraInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

/**
 * Row clicks call these callbacks; the position passed is the one captured when the row was last
 * bound.
 */
class VillageCameraListAdapter(
        var itemOnClick: (voucherBean: CameraInfo) -> Unit,
        var starOnClick: (voucherBean: CameraInfo, pos: Int) -> Unit,
        var moreOnClick: (voucherBean: CameraInfo, v: View, pos: Int) -> Unit,
        var cloudOnClick: (voucherBean: CameraInfo) -> Unit,
        var unusualOnClick: (voucherBean: CameraInfo) -> Unit
) : RecyclerView.Adapter<VillageCameraListAdapter.ViewHolder>() {

    private val myLogger = Logger2.getLogger(this.javaClass.simpleName)

    private val mList = ArrayList<CameraInfo>()
    /**
     * Exposes the backing list itself, so edits made through it change what is shown but notify
     * the RecyclerView only if the caller does.
     */
    val data: MutableList<CameraInfo>
        get() = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.village_camera_list_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * A null list is ignored and the current rows stay; a non-null list replaces every row and
     * redraws the whole list.
     */
    fun setData(list: List<CameraInfo>?) {
        list?.apply {
            mList.clear()
            mList.addAll(this)
            notifyDataSetChanged()
        }
    }

    /**
     * Inner, so each holder reads the adapter's list, logger and callbacks directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * SD截图间隔-毫秒
         */
        private val snapshotInterval: Long = 10000
        /**
         * Maps cameraDeviceId to the time in milliseconds of the last thumbnail fetch.
         */
        private val sdSnapshotSp: PreferenceStore = PreferenceStore(CommonResource.getInstance().context, "key_snapshot_time_sd")
        var name: TextView = itemView.findViewById(R.id.name)
        var more: ImageView = itemView.findViewById(R.id.more)
        var logo: ImageView = itemView.findViewById(R.id.logo)
        var pic: RoundImageView = itemView.findViewById(R.id.pic_background)
        var star: ImageView = itemView.findViewById(R.id.star)
        var cloud: View = itemView.findViewById(R.id.cloud)
        var unusual: View = itemView.findViewById(R.id.unusual)
        var play: View = itemView.findViewById(R.id.play)
        var offline: View = itemView.findViewById(R.id.offline)
        /**
         * Holders are recycled, so this records which camera the row currently shows; the async
         * fetch result compares against it.
         */
        private var boundSrcId: Any? = null

        /**
         * The device call runs on the IO scheduler and the result arrives on the main thread.
         * sdpath is the fallback used when no saved path is returned. Null bytes go to onError,
         * which only prints the trace and leaves the image as it is.
         */
        private fun getSDSnapShot(sdpath: String?, info: CameraInfo, pic: ImageView) {
            Observable.create<ByteArray> { e ->
                val bytes = CLXDeviceSession(info).getThumbnail(0, 0)
                if (bytes != null) {
                    myLogger.log("getSDSnapShot ${info.srcId} bytes:${bytes.size}")
                    e.onNext(bytes)
                } else {
                    e.onError(Exception("Thumbnail bytes == null"))
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableObserver<ByteArray>() {
                        override fun onComplete() {

                        }

                        override fun onNext(bitmap: ByteArray) {
                            myLogger.log("getSDSnapShot:${info.srcId}")
                            SDIotManager.getInstance().saveSnapshotBytes(info.srcId, bitmap)
                            // The time is written even if the row has moved on. For example, a
                            // fetch at t=1000 means a bind at t=8000 (7000 elapsed, not over
                            // 10000) skips fetching, while a bind at t=12000 (11000 elapsed)
                            // fetches again.
                            sdSnapshotSp.put(info.cameraDeviceId, System.currentTimeMillis())
                            // Saving and timestamping come before this check, so a late result is
                            // kept for the camera but not drawn into a row now showing another
                            // camera.
                            if (boundSrcId != info.srcId) return
                            val path = SDIotManager.getInstance().getSnapshotPath(info.srcId)
                            myLogger.log("getSDSnapShot path:$path")
                            pic.tag = path ?: sdpath
                            setSnapShot(pic)
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
        }

        /**
         * Loads the path held in the view's tag; both Glide caches are skipped so each load reads
         * the current file instead of an earlier copy.
         */
        private fun setSnapShot(pic: ImageView?) {
            pic?.apply {
                val context: Context? = this.context
                if (null != context) {
                    // Glide refuses to start a load for a destroyed Activity, so the row is left
                    // unchanged in that case.
                    if (context is Activity && context.isDestroyed) {
                        return
                    }
                    Glide.with(context)
                            .asBitmap().load(this.tag as? String ?: "")
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.village_bg_camera_default)
                            .error(R.drawable.village_bg_camera_default)
                            .into(this)
                }
            }
        }

        /**
         * Listeners are set again on every bind so they capture this row's current camera and
         * position.
         */
        fun bind(position: Int) {
            val itemData = mList[position]
            boundSrcId = itemData.srcId
            name.text = itemData.name

            logo.setImageResource(if (itemData.isRelayOnline) R.drawable.hekanhu_ic_camera_mini else R.drawable.hekanhu_icon_standby_camera)
            // Any starId above zero shows the filled star; zero or less shows the outline.
            star.setImageResource(if (itemData.starId > 0) R.drawable.village_icon_shoucang_pre else R.drawable.village_icon_shoucang_nm)
            star.setOnClickListener {
                starOnClick(itemData, position)
            }
            more.setOnClickListener {
                moreOnClick(itemData, it, position)
            }
            itemView.setOnClickListener {
                itemOnClick(itemData)
            }

            cloud.setOnClickListener {
                cloudOnClick(itemData)
            }

            unusual.setOnClickListener {
                unusualOnClick(itemData)
            }

            if (itemData.isRelayOnline) {
                offline.visibility = View.GONE
                play.visibility = View.VISIBLE
                //加载截图
                val file = File(SDIotManager.getInstance().getSnapshotPath(itemData.srcId))
                // The tag is cleared when there is no file, so the recycled view does not reload
                // the previous camera's path.
                pic.tag = if (file.exists()) file.absolutePath else null
                setSnapShot(pic)
                // A missing file always triggers a fetch; an existing file is refreshed only when
                // stale.
                if (!file.exists()) {
                    getSDSnapShot(null, itemData, pic)
                } else {
                    //读取SP
                    val sdSnapshot = sdSnapshotSp.get(itemData.cameraDeviceId, 0L) as Long
                    myLogger.log("sdSnapshot:${sdSnapshot}")
                    if (System.currentTimeMillis() - sdSnapshot > snapshotInterval) {
                        getSDSnapShot(file.absolutePath, itemData, pic)
                    }
                }
            } else {
                offline.visibility = View.VISIBLE
                play.visibility = View.GONE
                // Offline rows clear the image path and never fetch a thumbnail.
                pic.tag = null
                setSnapShot(pic)
            }
        }
    }
}
