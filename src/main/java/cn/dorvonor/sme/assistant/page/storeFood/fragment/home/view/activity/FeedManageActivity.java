/*
 * Lists the feed groups fetched from the server and lets the user delete a group after confirming,
 * open a sort screen with the current list, or open the create screen. `initData` replaces the
 * adapter's whole list on each call. It runs once in `onCreate`, again after a delete succeeds,
 * and again on three EventBus events. Those events only arrive between registration in `onCreate`
 * and unregistration in `onDestroy`. `initRv` must run before `initData` and before any button
 * click, because both use `feedAdapter`.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityManageFeedBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedManageActivity extends BaseActivity {

    private ActivityManageFeedBinding binding;
    private FeedAdapter feedAdapter;

    /**
     * Wires the two toolbar-style buttons. Both listeners read `feedAdapter` only when clicked, so
     * by then the adapter already exists.
     */
    private void initClick() {
        binding.btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedManageActivity.this, ClassifySortActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("type", "FeedSort");
                // The cast passes the adapter's current rows to the sort screen as a single
                // `ArrayList` extra, alongside the "FeedSort" type tag.
                intent.putExtra("data", (ArrayList<FeedManageResp.FeedInfo>)feedAdapter.getData());
                startActivity(intent);
            }
        });

        binding.btnFeedCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedManageActivity.this, CreateFeedGroupActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the full group list again and, on success, swaps it into the adapter as a whole
     * rather than merging. A delete or an event therefore always ends with a fresh server copy.
     */
    private void initData() {
        RxUtils.applySchedulers(ServiceManager.getInstance().getFeedGroupList())
            .subscribe(new RxObserver<FeedManageResp>(true) {
                @Override
                public void onSuccess(FeedManageResp data) {
                    ArrayList<FeedManageResp.FeedInfo> infoArrayList = data.list;
                    // The adapter is created in `initRv`. It is only null if a response arrives
                    // before that method has run.
                    if (feedAdapter != null) {
                        feedAdapter.setList(infoArrayList);
                    }
                }
            });
    }

    /**
     * Creates the adapter and sets up deletion as a chain: a delete click opens a confirmation
     * dialog, confirming sends `deleGroup` with the item's id, and success reloads the list.
     */
    private void initRv() {
        feedAdapter = new FeedAdapter(R.layout.item_feed);
        binding.rvFeed.setAdapter(feedAdapter);
        feedAdapter.setOnDeleteListener(new FeedAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(FeedManageResp.FeedInfo feedInfo) {
                CommonDialog dialog = new CommonDialog(FeedManageActivity.this);
                dialog.setMessage("确定删除");
                dialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure() {
                        RxUtils.applySchedulers(ServiceManager.getInstance().deleGroup(feedInfo.id))
                            .subscribe(new RxObserver<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // Reloads from the server instead of removing the row locally,
                                    // so the list shows the server's state after the delete.
                                    initData();
                                }
                            });
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageFeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("加料管理");
        // `initRv` comes before `initData` so the fetched list has an adapter to land in.
        initRv();
        initData();
        initClick();

        // Registered after the first load. Unregistering in `onDestroy` stops events from
        // reloading data for a destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus picks a handler by parameter type. The two overloads of `onFeedDataEvent` therefore
     * receive different events, and all three handlers simply reload. `MAIN` mode keeps the
     * adapter update on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedDataEvent(FeedDataEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedDataEvent(PracticeDataEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedDelEvent(DelFeedEvent event) {
        initData();
    }

}
