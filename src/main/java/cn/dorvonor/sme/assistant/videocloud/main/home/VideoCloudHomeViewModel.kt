/*
 * Loads the device list page by page, where each page is one top-level node. refresh fetches the
 * top-level nodes into deviceTreeList, then getDeviceList requests the current node's children and
 * goes down through child nodes until a result whose first node has type "2" arrives. That batch
 * is added to cache and posted to deviceList. curIndex is the shared page cursor, and each public
 * getDeviceList call loads the page it points to. On deviceList, null means a failure or no more
 * pages, and an empty list means an empty top-level node. initData reposts the cache instead of
 * requesting again.
 */
package cn.dorvonor.sme.assistant.videocloud.main.home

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

class VideoCloudHomeViewModel : ViewModel() {
    /**
     * Index into deviceTreeList of the top-level node to load next, exposed as pageIndex.
     */
    private var curIndex :Int = 0
    private val deviceTreeList = ArrayList<NodeListBean>()
    /**
     * Every device batch loaded since the last refresh, so initData can repost them without a
     * request.
     */
    private val cache = ArrayList<NodeListBean>()
    val deviceList: MediatorLiveData<MutableList<NodeListBean>> by lazy { MediatorLiveData<MutableList<NodeListBean>>() }
    fun initData(viewLifecycleOwner: LifecycleOwner){
        // Empties the already-posted list object in place before either branch replaces it.
        deviceList.value?.clear()
        if(cache.isEmpty()){
            refresh(viewLifecycleOwner)
        }else{
            deviceList.value = ArrayList(cache)
        }
    }

    fun refresh(viewLifecycleOwner: LifecycleOwner){
        // Resetting the cursor and both lists first makes paging restart at node 0.
        curIndex = 0
        deviceTreeList.clear()
        cache.clear()
        val treeApi =  DeviceTtreeApi().setType(2)
        EasyHttp.post(viewLifecycleOwner).api(treeApi).request(object : OnHttpListener<DeviceTree?> {
            override fun onSucceed(result: DeviceTree?) {
                if(result!=null && result.code==0){
                    deviceTreeList.addAll(result.nodeList)
                    // With an empty node list no further request runs and null is posted, as
                    // there are no pages.
                    if(result.nodeList.size>0){
                        getDeviceList(viewLifecycleOwner)
                    }else{
                        deviceList.value = null
                    }
                }else{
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

    fun getDeviceList(viewLifecycleOwner:LifecycleOwner){
        // Past the last top-level node nothing is requested: with 3 nodes, a call at curIndex 3
        // posts null.
        if (curIndex >= deviceTreeList.size){
            deviceList.value =  null
            return
        }
        val id = deviceTreeList[curIndex].id
        getDeviceList(viewLifecycleOwner,id,true)
    }

    /**
     * top: the request of a top-level node, one page; its children's requests are not.
     * page: the index of the top-level node that the request belongs to.
     */
    private fun getDeviceList(viewLifecycleOwner:LifecycleOwner,parentId:String,top:Boolean = false,page:Int = curIndex){
        val treeApi =  DeviceTtreeApi().setType(1).setParentId(parentId)
        EasyHttp.post(viewLifecycleOwner).api(treeApi).request(object : OnHttpListener<DeviceTree?> {
            override fun onSucceed(result: DeviceTree?) {
                GsonUtil.toJson4(result)
                if(result!=null && result.code==0){
                    // Only the first node's type decides whether the whole result counts as a
                    // device batch.
                    if(result.nodeList.isNotEmpty() && result.nodeList[0].type == "2"){
                        cache.addAll(result.nodeList)
                        deviceList.value = result.nodeList
                        // curIndex advances past a top-level node at its first device batch, or when it holds nothing to load.
                        if (curIndex == page) curIndex++
                    }else{
                        result.nodeList.forEach{
                            if (it.type == "1"){
                                // Passing page keeps nested results tied to the originating
                                // top-level node, and top is left false.
                                getDeviceList(viewLifecycleOwner, it.id, page = page)
                            }
                        }
                        if (top && result.nodeList.none { it.type == "1" }){
                            // A top-level node with nothing to load ends the refresh or load-more like a device batch.
                            deviceList.value = ArrayList()
                            curIndex++
                            getDeviceList(viewLifecycleOwner)
                        }
                    }
                }else{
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
     * One page per top-level node from the last refresh.
     */
    val pageCount: Int
        get() = deviceTreeList.size

    val pageIndex: Int
        get() = curIndex
}
