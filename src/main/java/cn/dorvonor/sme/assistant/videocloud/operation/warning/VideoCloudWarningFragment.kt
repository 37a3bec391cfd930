/*
 * Shows a pull-to-refresh list in a SmartRefreshLayout whose rows bind nothing and whose data is
 * always an empty list. onCreateView inflates the binding, attaches the adapter built at field
 * initialisation, then calls initRefresh to configure the refresh layout and start an automatic
 * refresh. Both refresh and load-more wait 2000 ms before passing an empty list to the adapter.
 * Refresh also installs an empty-state provider first. binding must be assigned before initRefresh
 * runs, since every listener reads it.
 */
package cn.dorvonor.sme.assistant.videocloud.operation.warning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.dorvonor.sme.assistant.databinding.FragmentVideoCloudWarningBinding
import cn.dorvonor.sme.assistant.databinding.ItemVideoClodeEmptyBinding
import cn.dorvonor.sme.assistant.databinding.ItemVideoCloudHomeDeviceBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.entity.EMPTY
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.CheckImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.SmartDataImpl
import pw.cynoria.smartadapter.provider.BaseProvider
import pw.cynoria.smartadapter.provider.SmartProvider

class VideoCloudWarningFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentVideoCloudWarningBinding
    /**
     * One SmartDataImpl instance is passed both as the data layer and to CheckImpl, so check
     * handling works on the same store the adapter shows.
     */
    val adapter: SmartAdapter<ItemVideoCloudHomeDeviceBinding, String> =
        SmartDataImpl<ItemVideoCloudHomeDeviceBinding, String>().let { dataImpl ->
            SmartAdapter(AdapterImpl(), dataImpl, ClickImpl(), CheckImpl(dataImpl))
        }.apply {
            // Inside apply, this is the adapter itself, which the provider is registered against;
            // bind is empty, so rows keep their layout defaults.
            proxy.addProvider(object : SmartProvider<ItemVideoCloudHomeDeviceBinding, String>(this) {
                override fun bind(
                    holder: SmartHolder<ItemVideoCloudHomeDeviceBinding>,
                    data: String?,
                    position: Int
                ) {
                    // 列表项暂无需要绑定的内容
                }
            })
        }

    private fun initRefresh() {
        // Load-more is not offered while the list is shorter than the screen, so an empty list can
        // only be pulled down.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableScrollContentWhenRefreshed(true)
        // Content stays touchable while the header or footer animates.
        binding.refreshLayout.setDisableContentWhenRefresh(false)
        binding.refreshLayout.setDisableContentWhenLoading(false)
        binding.refreshLayout.autoRefresh()
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Data is applied 2000 ms after the gesture, so the footer stays visible at least
                // that long.
                binding.refreshLayout.postDelayed({
                    loadMoreData()
                }, 2000)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clears a previous no-more-data state so load-more can fire again after a
                // refresh.
                refreshLayout.setNoMoreData(false)
                binding.refreshLayout.postDelayed({ refreshData() }, 2000)
            }

            /** 刷新数据 */
            private fun VideoCloudWarningFragment.refreshData() {
                // Ends the header animation before the data is handed over.
                binding.refreshLayout.finishRefresh()
                // A new empty-state provider is created on every refresh.
                adapter.setEmptyProvider(object :
                    BaseProvider<RecyclerView.Adapter<*>, SmartHolder<ItemVideoClodeEmptyBinding>, ItemVideoClodeEmptyBinding, EMPTY>(
                        adapter
                    ) {
                    // Lets the empty view span every column if the list uses a grid or staggered
                    // layout.
                    override fun isFullSpan(): Boolean = true

                    override fun bind(
                        holder: SmartHolder<ItemVideoClodeEmptyBinding>,
                        data: EMPTY?,
                        position: Int
                    ) {
                        // 空视图无需绑定数据
                    }
                }, EMPTY)
                val data = ArrayList<String>()
                adapter.refresh(data)
            }

            /** 加载更多 */
            private fun VideoCloudWarningFragment.loadMoreData() {
                // Uses the same refresh call as a pull refresh, with an empty list, then ends the
                // footer animation.
                adapter.refresh(ArrayList())
                binding.refreshLayout.finishLoadMore()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentVideoCloudWarningBinding.inflate(inflater, container, false)
        // The adapter is attached before initRefresh starts the first refresh, so the first data
        // lands in an adapter that is already connected.
        binding.rvVideo.adapter = adapter
        initRefresh()
        return binding.root
    }
}
