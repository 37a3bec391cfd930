/*
 * Provides the shared behaviour for fragments that list a village's cameras. A subclass supplies
 * the layout and decides what happens to a row after its star is removed. This base class wires
 * the RecyclerView to a lazily built adapter whose callbacks open camera screens, toggle stars,
 * rename a camera or open its settings. In onViewCreated it may show a loading message, then
 * creates the presenter with itself as the view, sets up the list and checks storage permissions,
 * in that order. The presenter reports back through the CameraListView overrides, and star and
 * rename calls run in lifecycleScope coroutines that change an item only when the presenter
 * reports success.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.BaseStubFragment
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity
import com.evrerel.universalapp.smarthome.view.EditTextDialog
import com.evrerel.universalapp.smarthome.village.adapter.VillageCameraListAdapter
import com.evrerel.universalapp.smarthome.village.domain.checkVideoPermission
import com.evrerel.universalapp.smarthome.village.presenter.CameraListView
import com.evrerel.universalapp.smarthome.village.presenter.VillageCameraListPresenter
import com.evrerel.universalapp.smarthome.village.vm.LoginVMHolder
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.PermissionUtils
import com.evrerel.universalapp.util.ToastUtil2
import com.evrerel.universalapp.widget.popup.PopupBuilder
import com.evrerel.universalapp.xpopup.enums.PopupPosition
import com.v2.nhe.model.CameraInfo
import kotlinx.coroutines.launch

abstract class VillageCameraListBaseFragment : BaseStubFragment(), CameraListView {
    private val myLogger = Logger2.getLogger(VillageCameraListBaseFragment::class.java.simpleName)
    /**
     * Holds the last list built by refreshData. It stays null until the first refresh.
     */
    var filterSortList: List<CameraInfo>? = null

    /**
     * Checks read and write external storage together and, when they are not held, asks for both
     * on the main thread with a title and explanation taken from string resources.
     */
    private fun checkPermission() {
        val hasP = PermissionUtils.hasPermissions(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (!hasP) {
            PermissionUtils.requestPermissionsOnMainThread(
                context,
                getString(R.string.common_save_permission_tip_title),
                getString(R.string.common_save_permission_tip_content),
                PermissionUtils.PermissionResultCallback { grantedList, granted ->
                    // the result is not needed here
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * The adapter is created on first access, which initView triggers when it attaches it to the
     * RecyclerView. Each callback gets the tapped CameraInfo and, where listed, its adapter
     * position.
     */
    val adapter: VillageCameraListAdapter by lazy {
        VillageCameraListAdapter(
            itemOnClick = { cameraInfo ->
                val camera_type: String =
                    SDIotManager.getInstance().getConfigValue(cameraInfo.cameraModelAlias, 1) // DEVICE_SD
                val type = camera_type.toInt()
                if (checkVideoPermission(requireContext())) {
                    // The type comes from the config value looked up by the camera's model alias,
                    // parsed as an Int. The live screen opens only when checkVideoPermission
                    // returns true.
                    CameraControlActivity.launch(
                        context,
                        type,
                        cameraInfo.srcId,
                        0,
                        true
                    )
                }
            },
            starOnClick = { cameraInfo, itemIndex ->
                lifecycleScope.launch {
                    // A starId of zero or less marks an unstarred camera, so this tap stars it.
                    // Otherwise the tap removes the existing star. If the presenter is null or
                    // deviceStar returns null, the item is left as it was.
                    if (cameraInfo.starId <= 0) {
                        presenter?.deviceStar(
                            cameraInfo.cameraId
                        )?.let {
                            // Keeping the returned id lets a later tap find the star to delete.
                            cameraInfo.starId = it
                            adapter.notifyItemChanged(itemIndex)
                        }
                    } else {
                        if (presenter?.deleteStar(cameraInfo.starId) == true) {
                            // Resetting the id to 0 makes the item read as unstarred. deleteStar
                            // then lets the subclass either refresh the row or drop it.
                            cameraInfo.starId = 0
                            deleteStar(cameraInfo, itemIndex)
                        }
                    }
                }
            },
            moreOnClick = { cameraInfo, view, itemIndex ->
                val bubbleAttachPopupView = VillageBubbleAttachPopup(
                    requireContext(),
                    { this.reName(cameraInfo, itemIndex) },
                    {
                        // When the fragment has no activity, the settings screen is not opened.
                        activity?.let {
                            VillageCameraSettingActivity.start(
                                it,
                                cameraInfo
                            )
                        }
                    })

                PopupBuilder(context)
                    .hasShadowBg(true)
                    .atView(view)
                    .isRequestFocus(false)
                    .asCustom(
                        bubbleAttachPopupView
                            .setArrowWidth(requireContext().dip(13f))
                            .setArrowHeight(requireContext().dip(7f))
                            .setDefaultShowV(PopupPosition.Top, requireContext().dip(28f))
                            .setArrowOffset(requireContext().dip(-14f))
                            .setBubbleBgColor(Color.parseColor("#666666"))
                    ).show()
            },
            cloudOnClick = { cameraInfo ->
                val camera_type: String =
                    SDIotManager.getInstance().getConfigValue(cameraInfo.cameraModelAlias, 1) // DEVICE_SD
                val type = camera_type.toInt()
                if (checkVideoPermission(requireContext())) {
                    // Opens playback with the same type lookup and permission gate as a tap on the
                    // item.
                    CameraControlActivity.launchPlayBack(
                        context,
                        type,
                        cameraInfo.srcId,
                        0L,
                        0,
                        true
                    )
                }
            },
            unusualOnClick = { cameraInfo ->
                if (checkVideoPermission(requireContext())) {
                    // Here the config lookup runs only after the permission check passes.
                    val camera_type: String =
                        SDIotManager.getInstance().getConfigValue(
                            cameraInfo.cameraModelAlias,
                            1
                        ) // DEVICE_SD
                    CameraControlActivity.launchNotice(
                        context, camera_type.toInt(), cameraInfo.srcId, 0, true
                    )
                }

            }

        )
    }
    /**
     * The presenter is assigned in onViewCreated. Before that it is null, so the callbacks' safe
     * calls skip the request.
     */
    var presenter: VillageCameraListPresenter? = null

    /**
     * Called after a star is deleted, with the item and its adapter position.
     */
    abstract fun deleteStar(cameraInfo: CameraInfo, position: Int)

    /**
     * The returned view must contain camera_rv and empty_view, because initView, showEmptyView and
     * refreshData look both up by id.
     */
    abstract fun inflater(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The loading message appears only when the arguments carry showLoading set to true.
            if (it.getBoolean("showLoading")) {
                showLoading("正在加载数据")
            }
        }
        // The presenter is created before initView and checkPermission run, so list callbacks
        // fired after this point can reach it.
        presenter = VillageCameraListPresenter(this)
        initView()
        checkPermission()
    }

    open fun initView() {

        this.requireView().findViewById<RecyclerView>(R.id.camera_rv).apply {
            layoutManager = LinearLayoutManager(this@VillageCameraListBaseFragment.context)
            // Converts 8 dp to the spacing used by the item decoration.
            val off = context.dip(8f)
            addItemDecoration(VillageCameraItemDecoration(off))
            adapter = this@VillageCameraListBaseFragment.adapter
        }

    }

    override fun hideLoadingView() {
        hideLoading()
    }

    override fun showLoadingView(msg: String?) {
        showLoading(msg)
    }

    /**
     * Empty hook that subclasses may override.
     */
    open fun hideErrorView() {

    }

    override fun showToast(msg: String?) {
        msg?.let {
            ToastUtil2.showShortToast(context, it)
        }
    }

    /**
     * Shows the empty message in place of the list.
     */
    override fun showEmptyView() {
        this.requireView().findViewById<TextView>(R.id.empty_view).apply {
            visibility = View.VISIBLE
        }
        this.requireView().findViewById<RecyclerView>(R.id.camera_rv).apply {
            visibility = View.GONE
        }
    }

    override fun refreshData(cameras: List<CameraInfo>) {
        this.requireView().findViewById<RecyclerView>(R.id.camera_rv).apply {
            visibility = View.VISIBLE
        }

        this.requireView().findViewById<TextView>(R.id.empty_view).apply {
            visibility = View.GONE
        }
        // Keeps only items with deviceType 0 and puts relay-online cameras first, because true
        // sorts above false in descending order. For example, types 0, 1, 0 with only the third
        // online give a two-item list with the third camera first. The sort is stable, so ties
        // keep their input order.
        filterSortList = cameras.filter {
            it.deviceType == 0// 只显示摄像机
        }.sortedByDescending { it.isRelayOnline } //找出摄像机并且按照在线 倒序

        // For an empty result, the visibility set just above is reversed and the adapter keeps its
        // previous data.
        if (filterSortList!!.isEmpty()) {
            showEmptyView()
        } else {
            adapter.setData(filterSortList)
        }

        // The list is posted to the shared login view model field that matches the concrete
        // subclass. Other subclasses publish nothing.
        if (this is VillageCameraListFragment) {
            LoginVMHolder.getLoginVM().apply {
                this.cameras.postValue(filterSortList)
            }
        } else if (this is VillageStarListFragment) {
            LoginVMHolder.getLoginVM().apply {
                stars.postValue(filterSortList)
            }
        }
    }

    internal fun reName(cameraInfo: CameraInfo?, position: Int) {
        // A null camera opens no dialog.
        if (cameraInfo == null) return
        // The dialog is prefilled with the camera's current name.
        val dialog = EditTextDialog(
            requireContext(),
            requireContext().getString(R.string.hekanhu_camera_name),
            cameraInfo.name,
            "",
            30,
            false
        )
        dialog.setYesButton(
            requireContext().resources.getString(R.string.hardware_add_device_success_sure),
            EditTextDialog.OnYesClickListener { name ->
                lifecycleScope.launch {
                    // The local name is changed and the dialog is closed only when reName
                    // reports success; on failure the dialog stays open with the typed text.
                    if (presenter?.reName(cameraInfo.cameraId, name) == true) {
                        cameraInfo.name = name
                        adapter.notifyItemChanged(position)
                        dialog.dismiss()
                    }
                }
            })
        // The cancel listener is empty, so cancelling leaves both the name and the list unchanged.
        dialog.setNoButton(
            requireContext().resources.getString(R.string.hardware_add_device_success_cancle),
            EditTextDialog.OnNoClickListener {
            })
        dialog.show()
    }
}
