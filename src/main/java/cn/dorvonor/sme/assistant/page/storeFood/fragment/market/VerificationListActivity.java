/*
 * Shows the title and price of one statistics entry and, below them, a VerificationLogFragment
 * limited to that entry's date. open() puts the entry on the intent as JSON, and onCreate parses
 * it before initView reads it.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market;

import android.content.Intent;
import android.os.Bundle;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.databinding.ActivityVerificationListBinding;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationStatistics;

import com.google.gson.Gson;

/**
 * 核销列表
 */
public class VerificationListActivity extends BaseActivity {

    public static final String KEY_VERIFICATION_STATISTICS = "KEY_VERIFICATION_STATISTICS";

    /**
     * Parsed from the intent in onCreate. It must be set before initView, which reads its price,
     * title and date.
     */
    public VerificationStatistics verificationStatistics;

    private ActivityVerificationListBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerificationListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        verificationStatistics = new Gson().fromJson(getIntent().getStringExtra(KEY_VERIFICATION_STATISTICS), VerificationStatistics.class);
        initToolbar("核销明细");
        initView();
    }

    private void initView() {

        binding.textPrice.setText(verificationStatistics.getPrice());
        binding.textName.setText(verificationStatistics.getTitle());

        // The entry's date is handed to the fragment, which sends it with each page request so
        // only logs for that date are listed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_verification_content, VerificationLogFragment.newInstance(verificationStatistics.getDate()))
                .commit();
    }

    public static void open(VerificationStatistics verificationStatistics) {
        Intent intent = new Intent(BaseApplication.getInstance().getTopActivity(), VerificationListActivity.class);
        intent.putExtra(KEY_VERIFICATION_STATISTICS, new Gson().toJson(verificationStatistics));
        BaseApplication.getInstance().getTopActivity().startActivity(intent);
    }

}
