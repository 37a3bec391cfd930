/*
 * Base for paged list fragments that use a SmartRefreshLayout for pull-to-refresh and a
 * BaseQuickAdapter load-more module. onCreateView gets the binding from findLayoutId, then calls
 * initialize and then loadData. Subclasses fetch page mPage and pass each result to setLoadMore.
 * Pulling to refresh resets mPage to 1, and load-more increments it. setLoadMore replaces or
 * appends the adapter's data, then turns load-more on or off depending on whether a full page of
 * mLoadCount items came back.
 */
package cn.dorvonor.sme.assistant.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment
    implements OnLoadMoreListener {

    public int mPage = 1;
    public int mLoadCount = 10;
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mRefreshLayout;

    public int emptyType = 1;

    public boolean enableEmptyView = true;

    public boolean enableFooterView = true;

    public T binding;

    public void initRecyclerView() {
        // Searches the host activity's view tree rather than the binding, so it finds the view
        // only if that id is already in the activity's hierarchy.
        mRecyclerView = this.getActivity().findViewById(R.id.mRecyclerView);
    }

    public void initRefreshLayout() {
        mRefreshLayout = this.getActivity().findViewById(R.id.mRefreshLayout);
        if (mRefreshLayout != null) {
            //开启下拉刷新
            mRefreshLayout.setEnableRefresh(true);
            //关闭自带的上拉加载更多
            mRefreshLayout.setEnableLoadMore(false);
            //关闭自动加载
            mRefreshLayout.setEnableAutoLoadMore(false);
            //加载过程中禁止操作内容
            mRefreshLayout.setDisableContentWhenLoading(true);
            //刷新过程中禁止操作内容
            mRefreshLayout.setDisableContentWhenRefresh(true);

            // A pull resets paging to page 1 and reloads through onRefresh.
            mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Unchecked cast: findLayoutId must return an instance of T.
        binding= (T) findLayoutId();
        // The binding must exist before initialize, and initialize runs before the first loadData
        // so the views and refresh layout are set up in time.
        initialize();
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onLoadMore() {
        mPage++;
        loadData();
    }

    public void onRefresh() {
        mPage = 1;
        this.loadData();
    }

    private void setFooterView(BaseQuickAdapter adapter) {
        if (enableFooterView) {
            adapter.setFooterView(
                View.inflate(this.getActivity(), R.layout.footer_no_more_load, null));
        }
    }

    public void setEmptyView(BaseQuickAdapter adapter) {
        if (enableEmptyView) {
            View emptyView1 = (emptyType != 1)
                ? LayoutInflater.from(this.getActivity())
                .inflate(R.layout.item_empty1, mRecyclerView, false)
                : LayoutInflater.from(this.getActivity())
                    .inflate(R.layout.item_empty1, mRecyclerView, false);
            adapter.
                setEmptyView(emptyView1);
        }
    }

    public void setLoadMore(BaseQuickAdapter adapter, List<?> datas) {
        setLoadMore(adapter, datas, emptyType);
    }

    /**
     * datas must not be null on any page, because the page-size check below calls isEmpty on it.
     */
    public void setLoadMore(BaseQuickAdapter adapter, List<?> datas, int emptyType) {
        this.emptyType = emptyType;
        if (mRefreshLayout != null) {
            // A delay of 0 ends the refresh animation at once.
            mRefreshLayout.finishRefresh(0);
        }
        // Page 1 replaces the adapter's whole data set; later pages append non-empty results.
        if (mPage == 1) {
            adapter.setNewInstance(datas);
            if (datas.isEmpty()) {
                setEmptyView(adapter);
            }
        } else {
            if (datas != null && !datas.isEmpty())
                adapter.addData(datas);
        }
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(this);
        // Example with mLoadCount 10: a page of 7 items ends loading and adds the "no more" footer
        // if the adapter holds any data; a page of 10 keeps auto load-more on.
        if (datas.isEmpty() || datas.size() < mLoadCount) {
            //不是首页加载没有数据则显示说见底
            loadMoreModule.setEnableLoadMore(false);

            // Passing true hides the module's own end view, leaving the custom footer as the only
            // end marker.
            loadMoreModule.loadMoreEnd(true);
            if(adapter.getData().size()>0){
                setFooterView(adapter);
            }
        } else {
            // Removes any "no more" footer left from an earlier last page, for example after a
            // refresh brings back a full page.
            adapter.removeAllFooterView();
            loadMoreModule.setEnableLoadMore(true);
            loadMoreModule.setAutoLoadMore(true);
            loadMoreModule.loadMoreComplete();
        }
    }

    public abstract ViewBinding findLayoutId();

    public abstract void loadData();

    public abstract void initialize();

}
