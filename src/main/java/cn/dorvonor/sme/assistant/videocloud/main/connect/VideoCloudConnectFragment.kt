/*
 * Shows a device tree one level at a time, with a row of path segments above a list of the current
 * level's nodes. Tapping a directory node (type "1") adds a checked segment for it and loads its
 * children. Tapping any other node publishes it through VideoCloudActivity.deviceLiveData2 and
 * opens VideoCloudOperationActivity. Checking an earlier segment removes the segments after it and
 * reloads that level. Both adapters are lazy fields of the fragment, so they and their data
 * outlive a recreated view, which is why initData seeds the root segment only when the path is
 * empty.
 */
package cn.dorvonor.sme.assistant.videocloud.main.connect

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.belvilor.utils.ErrorCodeManager
import cn.dorvonor.sme.assistant.databinding.FragmentVideoCloudConnectBinding
import cn.dorvonor.sme.assistant.databinding.ItemVideoCloudConnectDeviceInfoBinding
import cn.dorvonor.sme.assistant.databinding.ItemVideoCloudConnectDevicePathBinding
import cn.dorvonor.sme.assistant.utils.ToastUtil
import cn.dorvonor.sme.assistant.videocloud.bean.DeviceTitleEntity
import cn.dorvonor.sme.assistant.videocloud.main.VideoCloudActivity
import cn.dorvonor.sme.assistant.videocloud.operation.VideoCloudOperationActivity

import com.belvilor.http.BelvilorApi
import com.belvilor.http.protocol.device.DeviceTree
import com.belvilor.http.protocol.device.NodeListBean
import com.bumptech.glide.Glide
import com.hjq.http.listener.OnHttpListener

import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.CheckImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.SmartDataImpl
import pw.cynoria.smartadapter.provider.SmartProvider

class VideoCloudConnectFragment : Fragment() {

    /**
     * Replaced on every onCreateView; the click handler reads this field when it runs, so it
     * always scrolls the current view's path list.
     */
    lateinit var binding: FragmentVideoCloudConnectBinding

    private val viewModel by viewModels<VideoCloudConnectViewModel>()
    /**
     * Path segments, one per level opened; only one can be checked at a time, and each segment's
     * parentId is the level it reloads.
     */
    private val titleAdapter: SmartAdapter<ItemVideoCloudConnectDevicePathBinding, DeviceTitleEntity> by lazy {
        val dataImpl = SmartDataImpl<ItemVideoCloudConnectDevicePathBinding, DeviceTitleEntity>()
        val adapter = SmartAdapter<ItemVideoCloudConnectDevicePathBinding, DeviceTitleEntity>(
            AdapterImpl(), dataImpl, ClickImpl(), CheckImpl(dataImpl)
        )
        adapter.proxy.addProvider(object :
            SmartProvider<ItemVideoCloudConnectDevicePathBinding, DeviceTitleEntity>(adapter) {
            override fun bind(
                holder: SmartHolder<ItemVideoCloudConnectDevicePathBinding>,
                data: DeviceTitleEntity?,
                position: Int
            ) {
                val tvName = holder.binding.tvName
                // Set here when a row is bound and again in the check listener, so a row that is
                // already on screen restyles as soon as it is checked.
                val check = adapter.isCheck(position)
                tvName.text = data?.name ?: ""
                tvName.setBackgroundResource(if (check) R.drawable.radius_20_5daaff else R.drawable.radius_20_5daaff_stroke)
                tvName.setTextColor(if (check) Color.WHITE else resources.getColor(R.color.color_5daaff))
            }
        })
        adapter.setMaxCheckCount(1)
            .setOnCheckListener { holder, entity, position, _, view ->
                if (entity == null) return@setOnCheckListener
                if (holder == null) return@setOnCheckListener
                val tvName = holder.binding.tvName
                val check = isCheck(entity)
                tvName.setBackgroundResource(if (check) R.drawable.radius_20_5daaff else R.drawable.radius_20_5daaff_stroke)
                tvName.setTextColor(if (check) Color.WHITE else resources.getColor(R.color.color_5daaff))
                // Selecting an earlier path segment drops the segments after it and reloads that level
                if (check) {
                    val size = datas.size
                    // Example: with segments [root, A, B] (size 3), checking position 0 runs
                    // remove(1, 2) to drop A and B, then reloads root's level; checking B, the
                    // last one, changes nothing.
                    if (position != size - 1) {
                        // If the listener gets no view, neither the removal nor the reload
                        // happens.
                        view?.postDelayed({
                            remove(position + 1, size - position - 1)
                            getDeviceList(entity.parentId)
                        }, 100)
                    }
                }
            }
    }
    val deviceAdapter: SmartAdapter<ItemVideoCloudConnectDeviceInfoBinding, NodeListBean> by lazy {
        val dataImpl = SmartDataImpl<ItemVideoCloudConnectDeviceInfoBinding, NodeListBean>()
        val adapter = SmartAdapter<ItemVideoCloudConnectDeviceInfoBinding, NodeListBean>(
            AdapterImpl(), dataImpl, ClickImpl(), CheckImpl(dataImpl)
        )
        adapter.proxy.addProvider(object :
            SmartProvider<ItemVideoCloudConnectDeviceInfoBinding, NodeListBean>(adapter) {
            override fun bind(
                holder: SmartHolder<ItemVideoCloudConnectDeviceInfoBinding>,
                data: NodeListBean?,
                position: Int
            ) {
                data?.run {
                    holder.binding.apply {
                        // Hides the divider only on the last row.
                        viewLine.isGone = position == adapter.datas.size - 1
                        // Directory nodes show their label; other nodes show payload.deviceName,
                        // which can be null.
                        tvName.text = if (type == "1") label else payload?.deviceName
                        Glide.with(requireContext())
                            .load(if (type == "1") R.mipmap.ic_video_cloud_connect_dir else R.mipmap.ic_video_cloud_device_type2)
                            .into(ivIcon)
                    }
                }
            }
        })
        adapter.setOnClickListener { _, data, _, _ ->
            data?.apply {
                if (type == "1") {
                    // Stores the node's id so that checking this segment later reloads this node's
                    // children through entity.parentId.
                    titleAdapter.add(DeviceTitleEntity(id, label))
                    // Checks the segment just added: with only the root segment present, size
                    // becomes 2 and index 1 is checked.
                    titleAdapter.setCheck(titleAdapter.datas.size - 1)
                    binding.rvPath.scrollToPosition(titleAdapter.datas.size - 1)
                    getDeviceList(id)
                } else {
                    // Sets the LiveData before starting the activity so the new screen can read
                    // the chosen node.
                    VideoCloudActivity.deviceLiveData2.value = data
                    startActivity(Intent(requireActivity(), VideoCloudOperationActivity::class.java))
                }
            }
        }
    }

    /**
     * Requests the children of parentId, with the request bound to the view lifecycle, and
     * replaces the device list only when code is 0 and nodeList is not null. Any other result
     * shows a toast or an error message and leaves the list as it was, even though the path may
     * already show the new segment.
     */
    private fun getDeviceList(parentId: String) {
        BelvilorApi.getInstance().getDeviceTree(
            viewLifecycleOwner,
            parentId,
            null,
            object : OnHttpListener<DeviceTree> {
                override fun onSucceed(deviceTree: DeviceTree) {
                    if (deviceTree.code == 0) {
                        deviceTree.nodeList?.run {
                            deviceAdapter.refresh(this)
                        } ?: let {
                            ToastUtil.showShort("请求失败")
                        }
                    } else {
                        ErrorCodeManager.showErrorMessage(
                            deviceTree.code.toString(),
                            deviceTree.message
                        )
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtil.showShort("请求失败")
                }
            })
    }

    /**
     * On a recreated view the path is not empty, so no request is made and both lists keep their
     * earlier data.
     */
    private fun initData() {
        if (titleAdapter.datas.size == 0) {
            titleAdapter.add(DeviceTitleEntity("", "全部"))
            getDeviceList("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each new view gets the same adapter instances, so the path and device list carry over.
        binding = FragmentVideoCloudConnectBinding.inflate(inflater, container, false)
        binding.rvPath.adapter = titleAdapter
        binding.rvDevice.adapter = deviceAdapter
        initData()
        return binding.root
    }
}
