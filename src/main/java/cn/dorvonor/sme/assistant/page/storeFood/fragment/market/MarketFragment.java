/*
 * Marketing tab with the store name, a verification-code box with scan and confirm, marketing
 * entries loaded from a bundled JSON asset, and a list of frequently used coupons. onCreateView
 * creates the view model and binding, then initData loads the asset and starts observing coupons,
 * then init wires the views and adapters. Typed codes and codes from the scanner both go to
 * doVerificationCode, which calls the consume service and clears the box on success. The coupon
 * list is requested again on every resume.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AbsScanFragment;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.FragmentMarketBinding;
import cn.dorvonor.sme.assistant.net.DataBuriedPointKt;
import cn.dorvonor.sme.assistant.net.retrofit.HttpObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.bean.MarketManger;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.ConsumeCodeParam;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.adapter.MarketAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.RspCouponBean;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.JsonUtil;
import cn.dorvonor.sme.assistant.utils.PasswordFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * Describe: MarketFragment
 */
public class MarketFragment extends AbsScanFragment {

    /**
     * Returns a new instance on each call, with no arguments attached.
     */
    public static Fragment getInstance() {
        return new MarketFragment();
    }

    private FragmentMarketBinding binding;
    private MarketFragmentModel marketFragmentModel;
    private FrequentlyAdapter frequentlyAdapter;
    /**
     * Entries parsed from the asset. The click handler indexes this list by position, so it must
     * stay in the order handed to the adapter.
     */
    private List<MarketManger.ListBean> marketMangerList;
    private List<RspCouponBean.CardListBean> cardList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to this fragment. It is created before initData, which already calls it.
        marketFragmentModel = new ViewModelProvider(this).get(MarketFragmentModel.class);
        binding = FragmentMarketBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRoot();
        // initData runs first, so marketMangerList is filled by the time init builds the marketing
        // adapter.
        initData();
        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes coupons each time the fragment resumes. initData also requests once, so the
        // first display sends two requests.
        marketFragmentModel.getReqCouponList();
    }

    private void init(View rootView) {
        // The store name saved under SP.titleKey, or an empty string when none was saved.
        String store_name = SP.getInstance().getString(SP.titleKey, "");
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(store_name);
        binding.imgScanVerification.setOnClickListener(view -> openZxing());
        binding.editVerificationCode.setFilters(new InputFilter[]{new PasswordFilter()});
        binding.btnCheckConfirm.setOnClickListener(view -> {
            String code = CommonUtils.getTextString(binding.editVerificationCode);
            // Empty input only shows a prompt and sends no request.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort("请输入核销码");
                return;
            }
            doVerificationCode(code);
        });

        BaseRecyclerAdapter marketAdapter = new MarketAdapter();
        // If the asset yields no entries, the adapter starts empty.
        if (StringUtils.isNotEmpty(marketMangerList)) {
            marketAdapter.addList(marketMangerList);
        }
        binding.rvMarketManager.setAdapter(marketAdapter);
        marketAdapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Dispatch goes by the entry's title text, so asset titles must match these case
                // labels exactly. An unmatched title does nothing.
                String MarketText = marketMangerList.get(position).getTitle();
                switch (MarketText) {
                    // This entry only shows a coming-soon toast, but the tap is still tracked.
                    case "消费红包":
                        ToastUtil.showShort("敬请期待");
                        DataBuriedPointKt.trackTwoLevels("营销", "消费红包");
                        break;
                    case "送券":
                        // Each working entry opens its web page, then records a tracking event
                        // under the marketing category.
                        BaseWebActivity.start(getActivity(), Config.sendDiscountUrl);
                        DataBuriedPointKt.trackTwoLevels("营销", "送券");
                        break;
                    case "卡券管理":
                        BaseWebActivity.start(getActivity(), Config.couponListUrl);
                        DataBuriedPointKt.trackTwoLevels("营销", "卡券管理");
                        break;
                    case "核销记录":
                        BaseWebActivity.start(getActivity(), Config.recordListUrl);
                        DataBuriedPointKt.trackTwoLevels("营销", "核销记录");
                        break;
                    default:
                        break;
                }
            }
        });

        // 常用券
        frequentlyAdapter = new FrequentlyAdapter(R.layout.item_frequently);
        binding.rvFrequentlyCoupons.setAdapter(frequentlyAdapter);
        // Row taps do nothing here; the give area inside each row is handled in FrequentlyAdapter.
        frequentlyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
    }

    private void initData() {
        String readAssetFile = JsonUtil.readAssetFile(getContext(), "SFMarketingIcon.json");
        // getList is read on the result without a null check, so the asset has to parse into a
        // MarketManger.
        MarketManger marketManged = JsonUtil.fromJson2(readAssetFile, MarketManger.class);

        marketMangerList = marketManged.getList();
        // The request starts before the observer is attached. The observer still receives the
        // latest posted value once it is active.
        marketFragmentModel.getReqCouponList();
        // Bound to the view lifecycle, so observation stops when the view is destroyed and starts
        // again with each new view.
        marketFragmentModel.getCouponList().observe(getViewLifecycleOwner(), rspCouponBean -> {
            cardList = rspCouponBean.getCardList();
            // Guard needed because this observer is registered before init creates
            // frequentlyAdapter.
            if (StringUtils.isNotEmpty(frequentlyAdapter)) {
                frequentlyAdapter.setList(cardList);
            }
        });
    }

    private void doVerificationCode(String code) {
        // "wx" is sent with every code, whether typed or scanned.
        ConsumeCodeParam consumeCodeParam = new ConsumeCodeParam(code, "wx");
        // bindToLifecycle ties the request to the fragment's lifecycle, so the callback is dropped
        // once the fragment goes away.
        RxUtils.applySchedulers(ServiceManager.getService().consumeCode(consumeCodeParam))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        ToastUtil.show("卡券核销成功", Toast.LENGTH_LONG);
                        // The box is cleared only on success, so a rejected code stays visible for
                        // correction.
                        binding.editVerificationCode.setText("");
                    }
                });
    }

    /**
     * Scanned codes skip the empty check used for typed input and go straight to the service. The
     * parameter is marked nullable.
     */
    @Override
    public void onReceivedCode(@Nullable String code) {
        doVerificationCode(code);
    }


}
