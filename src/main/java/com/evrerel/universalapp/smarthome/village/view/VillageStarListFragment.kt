/*
 * Fragment showing starred cameras that asks the presenter for them again each time it resumes or
 * becomes the selected page. Deleting a star edits the adapter's list in place, switches to the
 * empty view when nothing is left, and posts the list to the shared LoginVM stars LiveData so
 * other observers see the same set.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.village.vm.LoginVMHolder
import com.evrerel.universalapp.util.Logger2
import com.v2.nhe.model.CameraInfo
import kotlinx.coroutines.launch

class VillageStarListFragment : VillageCameraListBaseFragment() {

    private val myLogger = Logger2.getLogger(VillageStarListFragment::class.java.simpleName)

    companion object {
        // The flag is stored under the "showLoading" argument key; this class itself never reads
        // it back.
        fun newInstance(showLoading: Boolean): VillageStarListFragment {
            val fragment = VillageStarListFragment()
            val bundle = Bundle()
            bundle.putBoolean("showLoading", showLoading)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun inflater(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.village_star_list_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs in a coroutine bound to the fragment lifecycle, so it is cancelled on
        // destroy; a null presenter skips it.
        lifecycleScope.launch {
            presenter?.getStarCameras()
        }
    }

    override fun onSelectChange(currentShow: Boolean) {
        super.onSelectChange(currentShow)
        myLogger.log("onSelectChange..." + currentShow)
        // Only becoming visible triggers a refetch; being hidden does nothing beyond the base
        // handling.
        if (currentShow) {
            lifecycleScope.launch {
                presenter?.getStarCameras()
            }
        }
    }

    override fun deleteStar(cameraInfo: CameraInfo, position: Int) {
        // This is the adapter's own list, so removing from it changes what the adapter shows, and
        // that same list object is what gets posted below.
        var stars = adapter.data
        // A camera not in the list leaves the view untouched, yet the list is still posted;
        // removing the last one shows the empty view instead of refreshing.
        if (stars.remove(cameraInfo)) {
            if (stars.size == 0) {
                showEmptyView()
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        val loginVM = LoginVMHolder.getLoginVM()
        // postValue hands the list to the main thread later, so observers get it after this method
        // returns.
        loginVM.stars.postValue(stars)
    }
}
