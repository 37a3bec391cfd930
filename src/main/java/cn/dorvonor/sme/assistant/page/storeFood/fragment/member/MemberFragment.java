/*
 * Builds the member home screen: it reads an asset JSON file, keeps two item lists picked by their
 * section titles, and shows each in its own RecyclerView whose item clicks open a screen or web
 * page chosen by the item's type string and record a tracking event. Three views of the layout
 * share the fragment's onClick, which opens two web pages or the member search screen.
 * onCreateView must call initData before init, because init reads the lists initData fills. A scan
 * broadcast receiver, once registered through initScanReceiver, unregisters itself after its first
 * broadcast or in onDestroy.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.FragmentMemberBinding;
import cn.dorvonor.sme.assistant.net.DataBuriedPointKt;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.bean.MarketManger;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.adapter.MarketAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.HairpinActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberRechargeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberSearchActivity;
import cn.dorvonor.sme.assistant.utils.JsonUtil;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import java.util.List;

/**
 * 会员首页
 */
public class MemberFragment extends Fragment implements View.OnClickListener {

    /**
     * The filter and receiver are created together in initScanReceiver; a null mZxingReceiver
     * means no receiver is currently registered by this fragment.
     */
    private IntentFilter mZxingFilter;
    private ZxingReceiver mZxingReceiver;
    /**
     * Both lists are filled by initData and stay null when the asset has no section with the
     * matching title.
     */
    private List<MarketManger.ListBean> smartList;
    private List<MarketManger.ListBean> recordList;
    private FragmentMemberBinding binding;


    /**
     * The title comes from preferences under SP.KEY_TITLE, with the supplied default used when the
     * key is missing.
     */
    private void init(View inflate) {
        String nullToEmpty = SP.getInstance().getString(SP.KEY_TITLE, "");
        TextView memberCenter = inflate.findViewById(R.id.tv_title);
        memberCenter.setText(nullToEmpty);

        //智慧管理
        BaseRecyclerAdapter managementAdapter = new MarketAdapter();
        // Items are added only when StringUtils.isNotEmpty accepts the list; otherwise the adapter
        // is set with no rows.
        if (StringUtils.isNotEmpty(smartList)) {
            managementAdapter.addList(smartList);
        }
        binding.rvSmartManagement.setAdapter(managementAdapter);
        // The click position indexes smartList directly, so rows must stay in smartList order; a
        // type matching none of the four strings does nothing.
        managementAdapter.setOnItemClickListener((position, view) -> {
            String type = smartList.get(position).getType();
            if ("recharge".equals(type)) {
                MemberRechargeActivity.open(requireContext());
                DataBuriedPointKt.trackTwoLevels("会员", "充值");
            } else if ("sendCard".equals(type)) {
                HairpinActivity.open(requireContext());
                DataBuriedPointKt.trackTwoLevels("会员", "发卡");
            } else if ("memberCardManage".equals(type)) {
                MemberManagerActivity.open(requireContext());
                DataBuriedPointKt.trackTwoLevels("会员", "会员卡管理");
            } else if ("allMember".equals(type)) {
                // Passes 1 to the search screen, the same argument the search bar click uses in
                // onClick.
                MemberSearchActivity.open(requireContext(), 1);
                DataBuriedPointKt.trackTwoLevels("会员", "全部会员");
            }
        });

        //核销记录
        BaseRecyclerAdapter verificationAdapter = new MarketAdapter();
        if (StringUtils.isNotEmpty(recordList)) {
            verificationAdapter.addList(recordList);
        }
        binding.rvVerificationRecord.setAdapter(verificationAdapter);
        // Only the "timesCardRecord" type is handled; other record items do nothing when tapped.
        verificationAdapter.setOnItemClickListener((position, view) -> {
            String type = recordList.get(position).getType();
            if ("timesCardRecord".equals(type)) {
                BaseWebActivity.start(requireContext(), Config.cardRecordListUrl);
                DataBuriedPointKt.trackTwoLevels("会员", "核销次月卡");
            }
        });
    }

    private void initData() {
        // The asset is read and parsed each time the view is created, so the lists always reflect
        // the bundled file.
        List<MarketManger> marketMangers = JsonUtil.parseMarketMangerList(JsonUtil.readAssetFile(getContext(), "SFMemberIcon.json"));

        for (int i = 0; i < marketMangers.size(); i++) {
            MarketManger mangers = marketMangers.get(i);
            // Two separate checks rather than else-if; if several sections share a title, the last
            // one in the file wins.
            if ("智慧管理".equals(mangers.getTitle())) {
                smartList = mangers.getList();
            }
            if ("核销记录".equals(mangers.getTitle())) {
                recordList = mangers.getList();
            }
        }
    }

    private void initScanReceiver() {
        // The receiver and filter are created only once and then reused for every later
        // registration.
        if (mZxingReceiver == null) {
            mZxingReceiver = new ZxingReceiver();
            mZxingFilter = new IntentFilter("com.android.zxing.action");
        }
        requireContext().registerReceiver(mZxingReceiver, mZxingFilter);
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Resource ids are not constant in every build setup, hence the lint suppression on this
        // switch.
        switch (v.getId()) {
            case R.id.ll_member_zxing:
                BaseWebActivity.start(requireContext(), Config.verificationOrdinaryUrl);
                DataBuriedPointKt.trackTwoLevels("会员", "核销普通券");
                break;
            case R.id.ll_member_write_off:
                BaseWebActivity.start(requireContext(), Config.verificationNextMonthUrl);
                DataBuriedPointKt.trackTwoLevels("会员", "核销次月卡");
                break;
            case R.id.et_member_search:
                MemberSearchActivity.open(requireContext(), 1);
                break;
        }
    }


    /**
     * A non-static inner class so it can reach the fragment's mZxingReceiver field and
     * requireContext().
     */
    public class ZxingReceiver extends BroadcastReceiver {
        private ZxingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The scan text and the sending screen's name are both read from the broadcast extras.
            String result = intent.getStringExtra("zxing_code");
            String running_name = intent.getStringExtra("activity_name");

            if (running_name.equalsIgnoreCase("MemberFragment")) {
            }

            // Unregistering after one broadcast means each registration handles a single scan;
            // clearing the field lets initScanReceiver register a fresh receiver next time.
            if (mZxingReceiver != null) {
                requireContext().unregisterReceiver(mZxingReceiver);
                mZxingReceiver = null;
            }

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container with attachToRoot false, so parent layout params apply
        // while the fragment framework does the attaching.
        binding = FragmentMemberBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();
        // initData has to run before init, which builds both adapters from smartList and
        // recordList.
        initData();
        init(root);

        binding.etMemberSearch.setOnClickListener(this);
        binding.llMemberZxing.setOnClickListener(this);
        binding.llMemberWriteOff.setOnClickListener(this);
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when the receiver already removed itself, since
        // unregistering an unregistered receiver throws IllegalArgumentException.
        if (mZxingReceiver != null) {
            requireContext().unregisterReceiver(mZxingReceiver);
            mZxingReceiver = null;
        }
    }


    public static Fragment getInstance() {
        // Returns a new instance each call with no arguments set.
        return new MemberFragment();
    }
}
