package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityPracticeFastCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeFastResp;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the practices of a practice group ("group_id") from the practice picker. Save tells the
 * picker to reload its practices.
 */
public class CreateFastPracticeActivity extends BaseActivity {
    private ActivityPracticeFastCreateBinding binding;
    private PracticeFastGroupAdapter practiceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPracticeFastCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("新建做法");
        practiceAdapter = new PracticeFastGroupAdapter(R.layout.item_group_pratice);
        binding.rvPracticeGroup.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPracticeGroup.setAdapter(practiceAdapter);
        binding.btnSave.setOnClickListener(v -> {
            PracticeDataEvent event = new PracticeDataEvent();
            event.setType("practice");
            EventBus.getDefault().post(event);
            finish();
        });
        String groupId = getIntent().getStringExtra("group_id");
        if (!TextUtils.isEmpty(groupId)) {
            RxUtils.applySchedulers(ServiceManager.getService().getPracticeFastList(groupId))
                    .compose(bindToLifecycle())
                    .subscribe(new RxObserver<PracticeFastResp>(true) {
                        @Override
                        public void onSuccess(PracticeFastResp resp) {
                            if (resp.getList() != null) {
                                practiceAdapter.setList(resp.getList().getList());
                            }
                        }
                    });
        }
    }
}
