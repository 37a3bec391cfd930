/*
 * Shows the SDK's smart-home devices in a pull-to-refresh list and opens device pages or the
 * add-device screen through view intents. The adapter is built when the fragment object is
 * constructed: HomeDeviceProvider draws each row, and a click handler opens the tapped device by
 * its id. onCreateView inflates the views and wires up the refresh layout and the add button.
 * Every onResume starts an automatic refresh, and its listener calls requestDevices. The SDK
 * callback stops the refresh and load-more indicators on the UI thread and, on success, replaces
 * the adapter's rows.
 */
package cn.dorvonor.sme.assistant.hejiaqin.main.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.dorvonor.sme.assistant.databinding.FragmentHejiaqinHomeBinding
import cn.dorvonor.sme.assistant.databinding.ItemHejiaqinHomeDeviceBinding
import com.evrerel.universalapp.base.listener.SmCallBackListener
import com.evrerel.universalapp.sdk.SdkSmartGuide
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.CheckImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.SmartDataImpl

class HeJiaQinHomeFragment : Fragment() {
    private lateinit var binding: FragmentHejiaqinHomeBinding
    /**
     * The data implementation is shared by the adapter and its check handler, so both work on the
     * same row list.
     */
    private val adapter: SmartAdapter<ItemHejiaqinHomeDeviceBinding, SmartHomeDevice> = run {
        val impl = SmartDataImpl<ItemHejiaqinHomeDeviceBinding, SmartHomeDevice>()
        val adapter1 = SmartAdapter<ItemHejiaqinHomeDeviceBinding, SmartHomeDevice>(
            AdapterImpl(),
            impl,
            ClickImpl(),
            CheckImpl(impl)
        )
        adapter1.proxy.addProvider(HomeDeviceProvider(adapter1, this))
        adapter1.setOnClickListener { holder, device, position, view ->
            val uri: Uri = Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=${device!!.id}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    private fun initDeviceList() {
        // Load-more is not triggered while the rows do not yet fill the list.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableScrollContentWhenRefreshed(true)
        binding.refreshLayout.setDisableContentWhenRefresh(false)
        binding.refreshLayout.setDisableContentWhenLoading(false)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        // A pull-down refresh and a load-more both make the same full request; there is no page
        // index, so each reply replaces the whole list rather than appending to it.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears any earlier no-more-data state so that load-more can fire again after the
                // refresh.
                refreshLayout.setNoMoreData(false)
                requestDevices()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestDevices()
            }
        })
        binding.rvDevice.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHejiaqinHomeBinding.inflate(inflater, container, false)

        binding.rvDevice.adapter = adapter
        binding.llAddDevice.setOnClickListener {

            // The add-device link uses the app's own package name as its scheme, for example
            // "<package>://hejiaqinsdk/HYAddDevices".
            val uri = "${requireActivity().packageName}://hejiaqinsdk"

            startActivityByUri("$uri/HYAddDevices")

        }
        initDeviceList()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Triggers onRefresh each time the fragment resumes, so the list is reloaded after
        // returning from a device or add-device screen.
        binding.refreshLayout.autoRefresh()
    }

    fun startActivityByUri(uriStr: String?) {
        val uri = Uri.parse(uriStr)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // The new-task flag starts the target in a task of its own.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = uri
        startActivity(intent)
    }

    private fun initBanner() {
    }

    /**
     * Requests the whole device list from the SDK; the result arrives through the listener below.
     */
    private fun requestDevices() {
        SdkSmartGuide.requestDevices(object : SmCallBackListener<ArrayList<SmartHomeDevice>> {
            override fun onSuccess(success: String?, deviceList: ArrayList<SmartHomeDevice>?) {
                // message is built but not logged
                "onSuccess: $deviceList"
                // Views are only touched on the UI thread. Nothing runs if the fragment has
                // already left its activity when the callback arrives.
                activity?.runOnUiThread {
                    // Both indicators are stopped, because either a refresh or a load-more may
                    // have started this request.
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    // A null list clears the rows instead of leaving the old ones.
                    adapter.refresh(deviceList ?: ArrayList())
                }
            }

            override fun onFailure(code: String?, msg: ArrayList<SmartHomeDevice>?) {
                activity?.runOnUiThread {
                    // On failure only the loading indicators stop; the rows already shown stay.
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
