/*
 * Shows a camera's face pictures as groups with sticky headers in a two-column grid, and lets the
 * user select pictures or whole groups and delete them through the presenter. The camera's source
 * id comes in through start(), and getBundleExtras resolves it to a CameraInfo or finishes the
 * activity. initViewsAndEvents builds the adapter and presenter from that CameraInfo and requests
 * the images, and the presenter answers through updateImageData and deleteImageFinish.
 * mSelectedList is shared state that mirrors the isChecked flags on the models in mData, and each
 * check change pushes it back to the adapter and the bottom bar.
 */
package com.evrerel.universalapp.smarthome.control.camera.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.base.view.ZBaseActivity
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFacePictureAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageGroupModel
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceMoreContract
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFaceMorePresenter
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.util.ViewUtils
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedChildSpaceItemDecoration
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager
import com.v2.nhe.model.CameraInfo
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.StickyHeaderLayout

class CameraFaceMoreActivity : ZBaseActivity(), CameraFacePictureAdapter.OnFacePictureClickListener, ICameraFaceMoreContract.View {
    /**
     * These view properties call findViewById on every read and assert non-null, so reading one
     * before the content view is set, or with a missing id, throws.
     */
    private val sticky_header: StickyHeaderLayout get() = findViewById<StickyHeaderLayout>(R.id.sticky_header)!!
    private val more_face_rv: RecyclerView get() = findViewById<RecyclerView>(R.id.more_face_rv)!!
    private val face_empty: View get() = findViewById<View>(R.id.face_empty)!!
    private val rl_control: View get() = findViewById<View>(R.id.rl_control)!!
    private val tv_amount: TextView get() = findViewById<TextView>(R.id.tv_amount)!!
    private val iv_delete: ImageView get() = findViewById<ImageView>(R.id.iv_delete)!!
    /**
     * 数据适配器
     */
    private var mAdapter: CameraFacePictureAdapter? = null
    /**
     * 摄像头实体类
     */
    private var mCameraInfo: CameraInfo? = null

    private var logger = Logger2.getLogger(CameraFaceMoreActivity::class.java.simpleName)

    /**
     * Holds the checked pictures without duplicates, in the order they were checked; it is cleared
     * when edit mode is left and after a successful delete.
     */
    private val mSelectedList: MutableList<CameraFaceImageModel> = ArrayList()
    /**
     * RecyclerView数据
     */
    private var mData: List<CameraFaceImageGroupModel>? = ArrayList()

    /**
     * Set from the intent extra and used only to look up the camera.
     */
    private var mSrcId = ""

    private var mPresenter: ICameraFaceMoreContract.Presenter? = null

    /**
     * With a selection, this enables the delete icon and shows the count with the number coloured;
     * otherwise it disables the icon and shows the plain prompt. For 3 selected pictures, the span
     * covers the first "3" in the formatted text, so a format string that already holds that digit
     * earlier colours the wrong character.
     */
    private fun dealDeleteBottomControlView() {
        if (mSelectedList?.isNotEmpty() == true) {
            ViewUtils.setViewEnabledWithAlpha(iv_delete, true)
            val amount = mSelectedList.size
            val text = String.format(getString(R.string.hardware_sd_face_manager_choose_item), amount)
            // If the number is not found, indexOf gives -1 and setSpan throws, so the catch falls
            // back to the uncoloured text.
            try {
                val builder = SpannableStringBuilder(text)
                builder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color1)),
                        text.indexOf("" + amount.toString(), ignoreCase = false),
                        text.indexOf("" + amount.toString(), ignoreCase = false) + ("" + amount.toString()).length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_amount.text = builder
            } catch (e: Exception) {
                tv_amount.text = text
            }
        } else {
            ViewUtils.setViewEnabledWithAlpha(iv_delete, false)
            tv_amount.setText(R.string.hardware_select_item)
        }
    }

    private fun deleteSelectedList() {
        // Joins picture ids with commas, for example "a" and "b" become "a b " and then "a,b"; an
        // empty selection yields an empty string.
        val stringBuilder = StringBuilder()
        mSelectedList.forEach {
            stringBuilder.append(it.picId + " ")
        }
        val picIds = stringBuilder.toString().trim { it <= ' ' }.replace(" ", ",")
        logger.debug("picIds:$picIds")
        mPresenter?.deleteImageData(picIds)
    }

    companion object {
        /**
         * 启动Activity
         *
         * @param context
         * @param srcId
         */
        fun start(context: Context, srcId: String) {
            // The extra key must match the one read back in getBundleExtras.
            val intent = Intent()
            intent.setClass(context, CameraFaceMoreActivity::class.java)
            intent.putExtra("intent_key_src_id", srcId)
            context.startActivity(intent)
        }
    }

    override fun onChildClick(v: View?, groupPosition: Int, childPosition: Int) {
    }

    /**
     * The positions index straight into mData, so they must come from the data last given to the
     * adapter. The selection list and the child's flag are both updated, and the group counts as
     * checked only when all its children are. For example, 3 of 4 checked leaves the header
     * unchecked, and checking the fourth sets it.
     */
    override fun onChildChecked(v: View?, checked: Boolean, groupPosition: Int, childPosition: Int) {
        if (mData?.isNotEmpty() == true) {
            // 先取出当前单个条目模型的parent,然后将Header状态重置
            val parent = mData!![groupPosition]
            val childModel = parent.cameraFaceImageModels[childPosition]
            val contains = mSelectedList.contains(childModel)
            if (checked) {
                if (!contains) {
                    mSelectedList.add(childModel)
                }
            } else {
                if (contains) {
                    mSelectedList.remove(childModel)
                }
            }
            childModel.isChecked = checked

            var mCount = 0
            for (m in parent.cameraFaceImageModels) {
                if (m.isChecked) {
                    mCount++
                }
            }
            // 判断所有的Child是否全部被选中
            parent.isChecked = (mCount == parent.cameraFaceImageModels.size)
            // 重置Header状态
            mAdapter?.setHeaderAndChildCheckStatus(mSelectedList)
            dealDeleteBottomControlView()
        }
    }

    /**
     * Applies the header state to every child of the group and adds or removes each child in
     * mSelectedList without creating duplicates.
     */
    override fun onHeaderChecked(v: View?, checked: Boolean, position: Int) {
        if (mData?.isNotEmpty() == true) {
            val parentModel = mData!![position]
            parentModel.isChecked = checked
            for (model in parentModel.cameraFaceImageModels) {
                model.isChecked = checked
                val contains = mSelectedList.contains(model)
                if (checked) {
                    if (!contains) {
                        mSelectedList.add(model)
                    }
                } else {
                    if (contains) {
                        mSelectedList.remove(model)
                    }
                }
            }
            mAdapter?.setHeaderAndChildCheckStatus(mSelectedList)
            dealDeleteBottomControlView()
        }
    }

    /**
     * Does nothing until initViewsAndEvents has created the adapter. A null or empty list shows
     * the empty view and disables the right title button, while mData keeps its earlier value.
     */
    override fun updateImageData(b: MutableList<CameraFaceImageGroupModel>?) {
        logger.debug("#updateImageData size == ${b?.size} == mAdapter == $mAdapter")
        val adapter = mAdapter ?: return
        if (b?.isEmpty() != false) {
            sticky_header.visibility = View.GONE
            face_empty.visibility = View.VISIBLE
            rl_control.visibility = View.GONE
            setRightTextView(false, getString(R.string.hardware_choose), null)
            findViewById<TextView>(R.id.text_title_right)!!.isEnabled = (false)
            findViewById<TextView>(R.id.text_title_right)!!.alpha = (0.5f)
        } else {
            adapter.setData(b)
            mData = b
            sticky_header.visibility = View.VISIBLE
            face_empty.visibility = View.GONE
            // The right title button toggles edit mode by comparing its current label with the
            // "choose" string, ignoring case.
            setRightTextView(true, getString(R.string.hardware_choose), View.OnClickListener { view ->
                val text = (view as TextView).text.toString()
                if (getString(R.string.hardware_choose).equals(text, ignoreCase = true)) {
                    view.setText(R.string.cancel)
                    mAdapter?.setEditStatus(true)
                    rl_control.visibility = View.VISIBLE
                    // Refreshes the count and the delete icon state when the bottom bar appears.
                    dealDeleteBottomControlView()
                } else {
                    view.setText(R.string.hardware_choose)
                    mAdapter?.setEditStatus(false)
                    // Leaving edit mode empties the selection, but the isChecked flags already set
                    // on the models are left unchanged.
                    mSelectedList.clear()
                    rl_control.visibility = View.GONE
                }
            })
            ViewUtils.setViewEnabledWithAlpha(findViewById<View>(R.id.text_title_right)!!, true)
        }
    }

    /**
     * On success, the selection and edit mode are reset before the reload, so the fresh data
     * arrives in normal mode; a toast reports either result.
     */
    override fun deleteImageFinish(isSuccess: Boolean) {
        if (isSuccess) {
            mSelectedList.clear()
            mAdapter?.setEditStatus(false)
            rl_control.visibility = View.GONE
            mPresenter?.getImageData()
        }
        showMsgToast(getString(if(isSuccess) R.string.hardware_sd_delete_success else R.string.hardware_sd_delete_failed))
    }

    override fun getBundleExtras(extras: Bundle?) {
        // Finishes when the extra is missing or names no known camera, so later code can rely on
        // mCameraInfo being set.
        if (null == extras || null == extras["intent_key_src_id"]) {
            finish()
            return
        }

        mSrcId = extras["intent_key_src_id"] as String
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId)
        if (null == mCameraInfo) {
            finish()
            return
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_activity_camera_face_more
    }

    /**
     * Depends on getBundleExtras having set mCameraInfo, since the presenter is built from its
     * serial number.
     */
    override fun initViewsAndEvents() {
        // 标题
        setToolbarTitle(getString(R.string.hardware_sd_more_camera_face))
        setRightImageView(0, null)


        mAdapter = CameraFacePictureAdapter(this, 1)
        // Two columns; the layout manager also needs the adapter to tell header rows from child
        // rows.
        val manager = GroupedGridLayoutManager(this, 2, mAdapter!!)
        more_face_rv.itemAnimator = DefaultItemAnimator()
        more_face_rv.layoutManager = manager
        more_face_rv.addItemDecoration(
                GroupedChildSpaceItemDecoration(DensityUtil.dp2px(this, 1f)))
        // 将支持StickyHeaders所必须的参数传递进去
        more_face_rv.adapter = mAdapter
        mAdapter?.setOnFacePictureClick(this)
        // 是否支持Sticky
        sticky_header.setSticky(true)

        iv_delete.setOnClickListener {
            // The confirm text shows the selection size at tap time, and only the confirm action
            // runs the delete.
            CommonDialogs.showBottomDialog(this, null, getString(R.string.hardware_cancel), getString(R.string.hardware_hemu_screenshot_delete_count).format(mSelectedList.size), null, View.OnClickListener {
                deleteSelectedList()
            }, 1)
        }
        mPresenter = CameraFaceMorePresenter(this, mCameraInfo!!.serialNumber)
        // The result comes back through updateImageData.
        mPresenter!!.getImageData()
    }

    /**
     * This screen passes false for both translucency flags and null for the loading target view to
     * ZBaseActivity.
     */
    override fun isApplyKitKatTranslucency(): Boolean {
        return false
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }
}
