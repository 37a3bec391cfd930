/*
 * Shows the consume-envelope screen: two entry rows and a button that open other screens, plus a
 * two-tab area that swaps a log fragment and a statistics fragment in one container. onCreate
 * builds the view, then calls initView, which must run before any tab click because it fills the
 * fragment list that showVerification reads. Each tab fragment is looked up by tag first, so it is
 * added once and after that only shown or hidden.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityEnvelopComsumeBinding;
import cn.dorvonor.sme.assistant.page.order.activity.ProductListActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishManageActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.VerificationLogFragment;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.VerificationStatisticsFragment;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MallQrcodeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.model.ConsumeEnvelopeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description ：消费红包
 */
public class ConsumeEnvelopeActivity extends BaseActivity {

    /**
     * Tags for the two tabs, also used as fragment-manager tags. showVerification finds a tag's
     * index with Arrays.binarySearch, so the array must stay in ascending order and match the
     * order of mVerificationFragmentlist; "log" sorts before "statistics", giving 0 and 1.
     */
    public static final String[] VERIFICATION_TAG = {"log", "statistics"};

    private ActivityEnvelopComsumeBinding binding;
    private ConsumeEnvelopeModel consumeEnvelopeModel;
    /**
     * Fresh fragment instances in the same order as VERIFICATION_TAG; an entry is added to the
     * manager only when its tag is not found there.
     */
    private List<Fragment> mVerificationFragmentlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEnvelopComsumeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        consumeEnvelopeModel = new ViewModelProvider(this).get(ConsumeEnvelopeModel.class);
        initToolbar("消费红包");
        initView();
        iniClick();
    }


    /**
     * Hides every fragment registered under a VERIFICATION_TAG tag except the one to show. Only
     * fragments already added are touched, and each hide is committed in its own transaction.
     */
    private void hiddenOtherFragment(Fragment needShowFragment) {
        for (String tag : VERIFICATION_TAG) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment != needShowFragment && fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
        }
    }

    private void iniClick() {
        binding.llConsumeShop.setOnClickListener(view -> {
            startActivity(new Intent(this, DishManageActivity.class));
        });
        binding.llMallQrcode.setOnClickListener(view -> {
            startActivity(new Intent(this, MallQrcodeActivity.class));
        });
    }


    private void initView() {
        mVerificationFragmentlist = new ArrayList<>(2);
        mVerificationFragmentlist.add(VerificationLogFragment.newInstance());
        mVerificationFragmentlist.add(VerificationStatisticsFragment.newInstance());
        // 核销记录
        binding.textVerificationLog.setOnClickListener(view -> showVerification(VERIFICATION_TAG[0]));
        // 核销统计
        binding.textVerificationStatistics.setOnClickListener(view -> showVerification(VERIFICATION_TAG[1]));
        // Opens the log tab at start. If the manager already holds a fragment under that tag, for
        // example one restored during super.onCreate, that fragment is shown and the list instance
        // is not added.
        showVerification(VERIFICATION_TAG[0]);

        binding.btnVerification.setOnClickListener(view -> startActivity(new Intent(this, ProductListActivity.class).putExtra("KEY_TITLE", "消费红包商品")));
    }

    private void showVerification(String show) {
        // The argument must be one of VERIFICATION_TAG; any other string gives a negative position
        // here and leaves neither tab selected.
        int position = Arrays.binarySearch(VERIFICATION_TAG, show);
        binding.textVerificationLog.setSelected(TextUtils.equals(show, VERIFICATION_TAG[0]));
        binding.textVerificationStatistics.setSelected(TextUtils.equals(show, VERIFICATION_TAG[1]));

        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(show);
        if (fragment != null) {
            // Tapping the tab that is already visible hides nothing, because that fragment equals
            // needShowFragment.
            hiddenOtherFragment(fragment);
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();
        } else {
            // On the first visit to a tab, the fragment is added under its tag, so later visits
            // take the show branch instead of adding a second copy.
            Fragment showFragment = (mVerificationFragmentlist.get(position));
            hiddenOtherFragment(showFragment);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_verification_content, showFragment, show)
                    .commit();
        }
    }

}
