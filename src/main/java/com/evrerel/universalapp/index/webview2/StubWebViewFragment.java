/*
 * A web-view fragment that waits to inflate its real pull-to-refresh web layout until the page is
 * first selected. onCreateView inflates only a container holding a ViewStub. inflateLayout swaps
 * the stub for the real layout once both the root view exists and the fragment is selected,
 * whichever of those happens last. After inflation, the loading indicator, refresh layout and web
 * view are wired up. Pulling to refresh reloads the page, and reaching full progress ends the
 * refresh and hides the loader. Selection changes send viewDidAppear or viewDidDisappear to the
 * page, and the page can switch pull-to-refresh on or off through the hideRefreshHeader bridge
 * handler.
 */
package com.evrerel.universalapp.index.webview2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.RefreshHeaderView;
import com.evrerel.universalapp.index.toolbar.ToolBarView;
import com.evrerel.universalapp.index.webview.bridge.HideRefreshHeaderHandler;
import com.github.lzyzsd.js.BridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class StubWebViewFragment extends TestWebViewFragment implements HideRefreshHeaderHandler.EnableListener {

    /**
     * Remembers a selection that arrives before the view exists, so onCreateView can inflate the
     * real layout at once.
     */
    private boolean isCurrentSelected = false;
    public View mRootView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Ensures the stub is inflated only once; after ViewStub.inflate the stub is gone from the
     * hierarchy anyway.
     */
    private boolean hasInflate = false;
    private View mLoadingView;
    private ImageView mLoadingImageView;
    private boolean isPaused = false;

    private void inflateLayout() {
        if (!hasInflate && mRootView != null) {
            ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.home_vs);
            if (viewStub != null) {
                viewStub.setLayoutResource(R.layout.pull_refresh_web_view);
                viewStub.inflate();
                // Calls the private one-argument overload, not the Fragment lifecycle method. The
                // views it looks up exist only after the stub has been inflated.
                onViewCreated(mRootView);
                hasInflate = true;
            }
        }
    }

    /**
     * showLoading, hideLoading and updateProgress dereference the views set here, so they rely on
     * this having run.
     */
    private void onViewCreated(View view) {
        mLoadingView = view.findViewById(R.id.layout_progress);
        mLoadingImageView = mLoadingView.findViewById(R.id.iv_loading);
        initView(view);
        mRefreshLayout = view
                .findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        mRefreshLayout.setNestedScrollingEnabled(false);
        mRefreshLayout.setHeaderTriggerRate(0.6f);
        RefreshHeaderView headerView = new RefreshHeaderView(getContext());
        mRefreshLayout.setRefreshHeader(headerView);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh gesture reloads the page; updateProgress ends the refresh when
                // loading reaches full progress.
                reload();
            }
        });
    }

    @Override
    public void enable(boolean enabled) {
        // Ignores bridge calls that arrive once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mRefreshLayout != null) {
            if (enabled) {
                mRefreshLayout.setReboundDuration(250);
                mRefreshLayout.setEnableRefresh(true);
            } else {
                // A 1 ms rebound and finishRefresh(0) collapse any visible header right away
                // before refresh is disabled; enabling restores a 250 ms rebound.
                mRefreshLayout.setReboundDuration(1);
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.setEnableRefresh(false);
            }
        }
    }

    @Override
    public ToolBarView getToolBarCallBack() {
        return null;
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
        Glide.with(mLoadingImageView).clear(mLoadingImageView);
        super.hideLoading();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the cached root view when the view is recreated, so the already inflated web
        // layout is kept and not built again.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_home_stub_layout, container, false);
        if (isCurrentSelected) {
            inflateLayout();
        }
        return mRootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onSelectChange(boolean isPresent) {
        super.onSelectChange(isPresent);
        isCurrentSelected = isPresent;
        if (isPresent) {
            inflateLayout();
            // Page lifecycle events are sent only while the fragment is resumed, only when
            // shouldCallbackLifecycle allows it, and only once a web view exists.
            if (!isPaused && shouldCallbackLifecycle() && webView != null) {
                webView.callHandler("viewDidAppear", "", null);
            }
        } else {
            if (!isPaused && shouldCallbackLifecycle() && webView != null) {
                webView.callHandler("viewDidDisappear", "", null);
            }
        }

    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showLoading(String message) {
        mLoadingView.setVisibility(View.VISIBLE);
        // Reloads the animated loading resource each time without disk caching, and uses the same
        // static drawable as both placeholder and error image.
        Glide.with(mLoadingImageView.getContext()).load(R.raw.index_loading).placeholder(R.drawable.common_icon_zhengzaijiazai).error(R.drawable.common_icon_zhengzaijiazai).diskCacheStrategy(DiskCacheStrategy.NONE).into(mLoadingImageView);
    }

    @Override
    public void updateJsBridge(BridgeWebView bridgeWebView) {
        super.updateJsBridge(bridgeWebView);
        // The handler is added after the superclass's handlers. The fragment implements
        // HideRefreshHeaderHandler.EnableListener, so the handler can reach enable through it.
        bridgeWebView.registerHandler("hideRefreshHeader", new HideRefreshHeaderHandler(this, this));
    }

    @Override
    public void updateProgress(int progress) {
        // Only the final value 100 is acted on; other progress values are ignored, and the
        // superclass version is not called.
        if (progress == 100) {
            mRefreshLayout.finishRefresh();
            hideLoading();
        }
    }
}
