/*
 * Shows a video-cloud home screen with a one-image banner above a paged device list that supports
 * pull-to-refresh and load-more. The list data lives in a view model shared with the host
 * activity. Refresh and load-more gestures call into that view model, and its deviceList LiveData
 * decides both how the refresh layout finishes and whether the adapter replaces or appends rows.
 * Tapping a device stores it in VideoCloudActivity.deviceLiveData2 before starting the operation
 * screen, so that screen can read the chosen device from there.
 */
package cn.dorvonor.sme.assistant.videocloud.main.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity
import cn.dorvonor.sme.assistant.config.Config
import cn.dorvonor.sme.assistant.databinding.FragmentVideoCloudHomeBinding
import cn.dorvonor.sme.assistant.databinding.ItemVideoCloudHomeDeviceBinding
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.BannerTaskBean
import cn.dorvonor.sme.assistant.utils.CommonUtils
import cn.dorvonor.sme.assistant.videocloud.main.VideoCloudActivity
import cn.dorvonor.sme.assistant.videocloud.operation.VideoCloudOperationActivity
import com.belvilor.http.protocol.device.NodeListBean
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.adapter.addProvider

class VideoCloudHomeFragment : Fragment() {

    private lateinit var binding: FragmentVideoCloudHomeBinding
    /**
     * Scoped to the host activity, so pageIndex, pageCount and the cached pages outlive this
     * fragment's view.
     */
    private val viewModel: VideoCloudHomeViewModel by activityViewModels()

    /**
     * 初始化设备列表适配器
     */
    private val adapter = SmartAdapter<ItemVideoCloudHomeDeviceBinding, NodeListBean>()
        .addProvider { holder, data, _ ->
            holder.binding.tvDeviceName.text = data?.payload?.deviceName ?: ""
            // The status badge shows only when the payload status is exactly 2; a null item or
            // payload hides it.
            holder.binding.tvDeviceStatus.isVisible = data?.payload?.status == 2
        }
        .setOnClickListener { _, item, _, _ ->
            VideoCloudActivity.deviceLiveData2.value = item     //把点击项传到中介数据deviceLiveData2
            startActivity(Intent(requireActivity(), VideoCloudOperationActivity::class.java))    //启动VideoCloudOperationActivity操作
        }

    /**
     * 初始化轮播图
     */
    private fun initBanner() {
        val bannerTaskBeans = ArrayList<BannerTaskBean>()
        val bannerTaskBean1 = BannerTaskBean()
        // An empty imgUrl makes onBindView fall back to the local imgResId below.
        bannerTaskBean1.imgUrl = ""
        bannerTaskBean1.imgResId = R.mipmap.video_cloud_banner1
        bannerTaskBean1.webUrl = Config.apiBaseUrl + "/mobile/ct_ability/kitchen_bright_stove_bright"
        bannerTaskBeans.add(bannerTaskBean1)

        val imageAdapter = object : BannerImageAdapter<BannerTaskBean>(bannerTaskBeans) {
            override fun onBindView(holder: BannerImageHolder?, data: BannerTaskBean, position: Int, size: Int) {
                // A null holder skips binding for that page.
                val imageView = holder?.imageView ?: return
                // Loads the remote imgUrl when it is non-empty, otherwise the bundled resource.
                Glide.with(imageView.context)
                    .load(if (TextUtils.isEmpty(data.imgUrl)) data.imgResId else data.imgUrl)
                    .into(imageView)
            }
        }

        // A banner tap opens that item's webUrl in the in-app web page.
        imageAdapter.setOnBannerListener { data, _ ->
            BaseWebActivity.start(activity, data.webUrl)
        }
        // The lifecycle observer ties banner autoplay to this fragment; pages turn every 2000 ms,
        // with 10 dp rounded corners.
        binding.bannerTask.addBannerLifecycleObserver(this)
            .setAdapter(imageAdapter)
            .setLoopTime(2000)
            .setBannerRound(CommonUtils.dp(10))
            .setIndicator(CircleIndicator(context))
    }

    /**
     * 加载设备列表
     */
    private fun initDeviceList() {
        // Load-more is not offered while the rows do not fill the screen, and the list stays
        // scrollable and touchable during refresh and loading.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableScrollContentWhenRefreshed(true)
        binding.refreshLayout.setDisableContentWhenRefresh(false)
        binding.refreshLayout.setDisableContentWhenLoading(false)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears a previous no-more-data state, so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false)
                viewModel.refresh(viewLifecycleOwner);
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.getDeviceList(viewLifecycleOwner)
            }
        })

        binding.rvDevice.adapter = adapter

        viewModel.deviceList.observe(viewLifecycleOwner, {
            // A null value is treated as a failed request; any non-null list counts as success.
            binding.refreshLayout.finishLoadMore(it != null)

            if (viewModel.pageIndex == 0) {//页码==0（第一页）时刷新
                binding.refreshLayout.finishRefresh(it != null)
            } else {//其它页码时加载更多
                binding.refreshLayout.finishLoadMore(it != null)
            }

            // Once the last page is reached, for example pageIndex 3 with pageCount 3, the footer
            // switches to no more data.
            if (viewModel.pageIndex >= viewModel.pageCount)
                binding.refreshLayout.finishLoadMoreWithNoMoreData() //加载完成,没有更多

            if (it != null) {
                // Page 0 replaces all rows and later pages append; on a null value the rows stay
                // as they were.
                if (viewModel.pageIndex == 0) adapter.refresh(it)
                else adapter.add(it)
            }
        })
        // A fragment kept on the back stack comes back with its rows, and initData posts every
        // cached page again, so the rows are cleared first.
        adapter.remove()
        viewModel.initData(viewLifecycleOwner)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentVideoCloudHomeBinding.inflate(inflater, container, false)
        initBanner()
        // The banner is built at once, while the device list is wired up from the fragment's
        // lifecycle scope once it is at least CREATED.
        lifecycleScope.launchWhenCreated {
            initDeviceList()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
