/*
 * Screen listing routers, with a line counting all and connected routers, a help link and a
 * RecyclerView fed by RouterListPresenter. The presenter gets this activity as its RouterListView,
 * and loadRouters starts at the end of initViewsAndEvents. Results come back through updateData,
 * which recounts and refreshes the adapter. Activity results are forwarded to the presenter.
 */
package com.evrerel.universalapp.devicelist.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.adapter.HyRouterAdapter;
import com.evrerel.universalapp.devicelist.presenter.RouterListPresenter;
import com.evrerel.universalapp.smarthome.model.HyRouter;

import java.util.List;

public class HyRouterListActivity extends ZBaseActivity implements RouterListView {
    private HyRouterAdapter mListAdapter;
    private TextView mTextCount;
    private RouterListPresenter mPresenter;

    /**
     * Starts the screen with a plain intent; it needs no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HyRouterListActivity.class));
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_hy_router_list;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        ((TextView) findViewById(R.id.text_title_title)).setText(R.string.hardware_hy_router_list_title);
        mTextCount = (TextView) findViewById(R.id.text_hy_router_count);
        // Shows zero of zero until data arrives; this must follow finding mTextCount.
        updateCount(0, 0);
        findViewById(R.id.image_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.text_title_right);
        textView.setText("帮助");
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(getResources().getColor(R.color.text_color1));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help text opens a fixed support page through the app Router.
                Router.getInstance().builderForUri("https://support.example/h5/#/problemList").navigate(HyRouterListActivity.this);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_hy_router);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new HyRouterAdapter(this);
        recyclerView.setAdapter(mListAdapter);

        // Created after the adapter exists, because updateData writes into mListAdapter.
        mPresenter = new RouterListPresenter(this);
        mPresenter.loadRouters();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * The format string receives the total first and the online count second, e.g. 4 and 3.
     */
    private void updateCount(int all, int online) {
        mTextCount.setText(String.format(getString(R.string.hardware_hy_router_count), all, online));
    }

    @Override
    public void updateData(List<HyRouter> routers) {
        // A null list is ignored, keeping the previous count and rows.
        if (routers != null) {
            int count = 0;
            // Only connected routers are counted, e.g. 3 routers with 2 connected give
            // updateCount(3, 2).
            for (HyRouter router : routers) {
                if (router.isConnected()) {
                    count++;
                }
            }
            updateCount(routers.size(), count);
            mListAdapter.update(routers);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mPresenter is null until initViewsAndEvents runs, so a result arriving earlier is not
        // forwarded.
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
