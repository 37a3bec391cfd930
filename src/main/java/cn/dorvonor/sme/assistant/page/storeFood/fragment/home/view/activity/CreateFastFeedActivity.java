package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityFeedFastCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.AddFeedingResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingGroupInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds feedings to a feed group straight from the feed picker ("group_id"): lists the group's
 * feedings and opens the feeding editor for new ones. Save tells the picker to reload its feeds.
 */
public class CreateFastFeedActivity extends BaseActivity {
    private ActivityFeedFastCreateBinding binding;
    private FeedGroupAdapter feedGroupAdapter;
    private String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedFastCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("新建加料");
        groupId = getIntent().getStringExtra("group_id");
        feedGroupAdapter = new FeedGroupAdapter(R.layout.item_feed_group);
        binding.rvFeed.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFeed.setAdapter(feedGroupAdapter);
        binding.btnCreateFeed.setOnClickListener(v -> startActivity(new Intent(this, CreateFeedActivity.class)
                .putExtra("group_id", groupId)
                .putExtra("groupName", binding.etGroupName.getText().toString())));
        binding.btnSave.setOnClickListener(v -> {
            PracticeDataEvent event = new PracticeDataEvent();
            event.setType("feed");
            EventBus.getDefault().post(event);
            finish();
        });
        EventBus.getDefault().register(this);
        loadFeedings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadFeedings() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        RxUtils.applySchedulers(ServiceManager.getService().getFeedingList(groupId))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<FeedingGroupInfoResp>(true) {
                    @Override
                    public void onSuccess(FeedingGroupInfoResp resp) {
                        feedGroupAdapter.setList(resp.getList());
                        if (resp.getList() != null && !resp.getList().isEmpty()) {
                            FeedingInfoResp first = resp.getList().get(0);
                            binding.etGroupName.setText(first.group_name);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFeedingResp(AddFeedingResp resp) {
        loadFeedings();
    }
}
