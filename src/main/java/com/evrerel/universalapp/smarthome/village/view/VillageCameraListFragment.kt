/*
 * Shows the cameras of the branch selected in the shared login view model, with a header holding
 * the branch name and an online/total count. It refreshes on resume, when its tab becomes shown
 * and when the selected branch changes, each time asking the presenter to load cameras for that
 * branch id. Tapping the header opens the organization list activity.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.village.vm.LoginVMHolder
import com.evrerel.universalapp.util.Logger2
import com.v2.nhe.model.CameraInfo
import kotlinx.coroutines.launch

class VillageCameraListFragment : VillageCameraListBaseFragment() {

    companion object {

        fun newInstance(isShowLoading: Boolean): VillageCameraListFragment {
            val fragment = VillageCameraListFragment()
            val bundle = Bundle()
            // The flag goes into the arguments bundle, which the framework keeps across fragment
            // recreation.
            bundle.putBoolean("showLoading", isShowLoading)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val myLogger = Logger2.getLogger(VillageCameraListFragment::class.java.simpleName)

    private fun registerObserver() {
        LoginVMHolder.getLoginVM().selectedBranch?.observe(viewLifecycleOwner, Observer {
            isFirst = false
            refresh()
        })
    }

    override fun deleteStar(cameraInfo: CameraInfo, position: Int) {
        // Only rebinds the row at position, and nothing is removed here.
        adapter.notifyItemChanged(position)
    }

    override fun inflater(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.village_camera_list_fragment, container, false)
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<TextView>(R.id.organization_name).setOnClickListener {
            startActivity(Intent(context,VillageOrgListActivity::class.java))
        }
    }
    /**
     * Set in onViewCreated so the first onResume after view creation skips refresh; the branch
     * observer clears it, after which each resume refreshes.
     */
    private var isFirst = false

    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            refresh()
        }
    }

    override fun onSelectChange(currentShow: Boolean) {
        super.onSelectChange(currentShow)
        myLogger.log("onSelectChange..." + currentShow)
        if (currentShow) {
            refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        registerObserver()
    }

    private var branchName:String? = null
    override fun refresh() {
        super.refresh()
        val rootBranch = LoginVMHolder.getLoginVM().selectedBranch?.value
        // The name is cached so refreshData can rebuild the header with counts.
        branchName = rootBranch?.name
        var id = rootBranch?.id
        requireView().findViewById<TextView>(R.id.organization_name).text = branchName.toString()
        lifecycleScope.launch {
            // With no selected branch id, no cameras are requested.
            id?.let {
                presenter?.getCameras(
                    it
                )
            }
        }
    }

    override fun refreshData(cameras: List<CameraInfo>) {
        super.refreshData(cameras)
        var onLineCount =
            this.filterSortList?.count { it.isRelayOnline }
        requireView().findViewById<TextView>(R.id.organization_name).text =
        branchName + " (" + onLineCount + "/" + (this.filterSortList?.size ?: 0) + ")"
    }
}
