/*
 * Loads a device tree over HTTP one top-level node (a page) at a time and publishes the devices it
 * finds through deviceList. refresh fetches the top-level nodes into deviceTreeList and then calls
 * getDeviceList for page curIndex. The private overload requests child nodes and descends into
 * type "1" nodes until it reaches a level of type "2" device nodes. pending counts the requests
 * still open for the current page, and curIndex moves on once that count reaches zero. Each device
 * level is also added to cache, so initData can republish it without network calls. A null
 * deviceList value marks a failure, no result or no further pages.
 */
package cn.dorvonor.sme.assistant.hejiaqin.main.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import cn.dorvonor.sme.assistant.utils.ToastUtil
import com.belvilor.http.protocol.device.DeviceTree
import com.belvilor.http.protocol.device.DeviceTtreeApi
import com.belvilor.http.protocol.device.NodeListBean
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.evrerel.universalapp.util.GsonUtil

class HeJiaQinHomeViewModel : ViewModel() {
    /**
     * Top-level nodes; each one is a page walked by getDeviceList.
     */
    private val deviceTreeList by lazy { ArrayList<NodeListBean>() }


    /**
     * Every device node received since the last refresh, across all pages.
     */
    private val cache by lazy { ArrayList<NodeListBean>() }

    /**
     * Index into deviceTreeList of the page being loaded.
     */
    private var curIndex = 0

    /**
     * Requests for the current page that have not yet replied.
     */
    private var pending = 0

    val deviceList by lazy { MediatorLiveData<MutableList<NodeListBean>?>() }

    fun initData(viewLifecycleOwner: LifecycleOwner) {
        // Empties the current list in place before it is refilled or replaced.
        deviceList.value?.apply {
            clear()
        }
        if (cache.isEmpty()) {
            refresh(viewLifecycleOwner)
        } else {
            // Publishes a copy, so changes to the published list do not alter the cache.
            deviceList.value = ArrayList(cache)
        }
    }

    fun refresh(viewLifecycleOwner: LifecycleOwner) {
        // Resets all paging state, so a refresh always starts again from the first page.
        curIndex = 0
        deviceTreeList.clear()
        cache.clear()

        EasyHttp.post(viewLifecycleOwner)
            .api(DeviceTtreeApi().setType(2))
            .request(object : OnHttpListener<DeviceTree?> {
                override fun onSucceed(result: DeviceTree?) {
                    // Only code 0 counts as success. With an empty node list, nothing is posted to
                    // deviceList.
                    if (result != null && result.code == 0) {
                        result.apply {
                            deviceTreeList.addAll(nodeList)
                            if (nodeList.size > 0) {
                                getDeviceList(viewLifecycleOwner)
                            }
                        }
                    } else {
                        deviceList.value = null
                        ToastUtil.showShort("没有找到设备")
                    }
                }

                override fun onFail(e: Exception?) {
                    deviceList.value = null
                    ToastUtil.showShort("设备列表获取失败！请检查网络")
                }
            })


    }

    fun getDeviceList(viewLifecycleOwner: LifecycleOwner) {
        // Past the last page, null is posted to signal that no more data is available.
        if (curIndex >= deviceTreeList.size) {
            deviceList.value = null
            return
        }
        // The page root's own request is the first pending one.
        pending = 1
        getDeviceList(viewLifecycleOwner, deviceTreeList[curIndex].id)
    }


    private fun getDeviceList(viewLifecycleOwner: LifecycleOwner, parentId: String) {
        EasyHttp.post(viewLifecycleOwner)
            .api(DeviceTtreeApi().setType(1).setParentId(parentId))
            .request(object : OnHttpListener<DeviceTree?> {
                override fun onSucceed(result: DeviceTree?) {
                    // message is built but not logged
                    "onSucceed: ${GsonUtil.toJson4(result)}"
                    if (result != null && result.code == 0) {
                        result.apply {
                            // If the first node is type "2", this level holds devices: they are
                            // published, and curIndex advances once every reply of the page is in.
                            // Otherwise each type "1" child is requested in turn, and each reply is
                            // handled by this same callback.
                            if (nodeList.isNotEmpty() && nodeList[0].type == "2") {
                                cache.addAll(nodeList)
                                pending--
                                deviceList.value = nodeList
                                if (pending == 0) curIndex++
                            } else {
                                nodeList.forEach {
                                    if (it.type == "1") {
                                        // Each child request is counted before it is sent. For
                                        // example, a root with two type "1" children goes 1 → 3 →
                                        // 2, and the two device replies bring the count to 1 and
                                        // then 0.
                                        pending++
                                        getDeviceList(viewLifecycleOwner, it.id)
                                    }
                                }
                                pending--
                                if (pending == 0) {
                                    // A branch with no type "1" children and no devices posts an
                                    // empty list and ends the page if nothing else is pending.
                                    deviceList.value = ArrayList()
                                    curIndex++
                                }
                            }
                        }
                    } else {
                        deviceList.value = null
                        ToastUtil.showShort("没有找到设备")
                    }
                }

                override fun onFail(e: Exception?) {
                    deviceList.value = null
                    ToastUtil.showShort("设备列表获取失败！请检查网络")
                }
            })
    }

    /**
     * pageCount and pageIndex let a caller check whether pages remain.
     */
    val pageCount: Int
        get() = deviceTreeList.size

    val pageIndex: Int
        get() = curIndex

}
