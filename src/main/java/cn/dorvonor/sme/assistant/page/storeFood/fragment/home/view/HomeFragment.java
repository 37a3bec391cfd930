/*
 * Builds the store home screen: a shop selector, a business summary, shortcut buttons, a
 * payment-onboarding banner, four grids of operation tiles and an image carousel. onCreateView
 * gets HomeViewModel and inflates the binding. It then runs init, which wires click handlers and
 * creates the four grid adapters, and only after that initViewModel, which requests data, so the
 * LiveData callbacks find the adapters in place. Grid data arrives through resultLiveLabelData and
 * dealData splits it by group type across the adapters; onItemClickListener routes tile taps by
 * title. The fragment is registered with EventBus from init until onDestroyView; a HomeLabelEvent
 * reloads the grid data, and each onResume refreshes the business summary.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.OperationUseAdapter2;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.bean.PaymentStatusBean;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.FragmentHomeBinding;
import cn.dorvonor.sme.assistant.dialog.SelectedShopDialog;
import cn.dorvonor.sme.assistant.event.HomeLabelEvent;
import cn.dorvonor.sme.assistant.videocloud.VideoCloudLoginActivity;
import cn.dorvonor.sme.assistant.net.DataBuriedPointKt;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.login.reqDto.LoginRep;
import cn.dorvonor.sme.assistant.page.order.activity.OrderActivity;
import cn.dorvonor.sme.assistant.page.order.activity.ProductListActivity;
import cn.dorvonor.sme.assistant.page.storeFood.bean.BusinessSurvey;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HomeBean;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.BannerTaskBean;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.model.HomeViewModel;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DishHomeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.MoreFoodActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.HairpinActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberRechargeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.money.PayCodeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.money.ScanReceiveMoneyActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs.StaffsManagerActivity;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.DataHolder;
import cn.dorvonor.sme.assistant.utils.DisplayUtil;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.hejiaqin.HeJiaQinLogin2Activity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Created through getInstance; the binding field is valid only between onCreateView and
 * onDestroyView, where it is set back to null.
 */
public class HomeFragment extends Fragment {
    private FragmentHomeBinding binding;
    private HomeViewModel homeViewModel;
    /**
     * Stays null until queryPaymentStatus succeeds with both state and intoIsShow present; while
     * it is null, tapping llPayforIncoming does nothing.
     */
    private PaymentStatusBean paymentStatusBean;
    /**
     * The four grid adapters are created in init and filled by dealData, so dealData must not run
     * before init.
     */
    private OperationUseAdapter2 marketAdapter;
    private OperationUseAdapter2 toolAdapter;
    private OperationUseAdapter2 recommendAdapter;
    private OperationUseAdapter2 ctAdapter;
    /**
     * Read once, when the fragment object is constructed, from DataHolder under "shopList"; a null
     * or empty list hides the dropdown arrow and disables the shop selector.
     */
    private List<LoginRep.ShopList> mShopLists = (List<LoginRep.ShopList>) DataHolder.getInstance().get("shopList");

    /**
     * The group's type picks the target adapter, and a group whose list is empty is skipped,
     * leaving that adapter's current tiles in place. The market and tool grids keep only entries
     * with isShow set and cap at 11 tiles, while the recommended grid caps at 8. Each of these
     * three always ends with a synthesized "更多" tile. Any other type goes to ctAdapter unfiltered
     * and gets no "更多" tile. Type and list must be non-null, since switching on a null String
     * throws NullPointerException.
     */
    private void dealData(List<HomeBean.CmccGdlistBean> cmccGdlist) {
        final int MARKET_MAX_SIZE = 11;
        final int TOOL_MAX_SIZE = 11;
        final int RECOMMENDED_MAX_SIZE = 7;

        // Groups are handled in order, so if two groups share a type, the later group's tiles
        // replace the earlier one's.
        for (int i = 0; i < cmccGdlist.size(); i++) {
            String type = cmccGdlist.get(i).type;
            List<HomeBean.CmccGdlistBean.ListBean> list = cmccGdlist.get(i).list;
            if (list.isEmpty()) {
                continue;
            }

            switch (type) {
                case "market": {
                    ArrayList<HomeBean.CmccGdlistBean.ListBean> filteredList = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        HomeBean.CmccGdlistBean.ListBean listBean = list.get(j);
                        // Hidden entries are dropped before counting, so the cap applies to
                        // visible entries only.
                        if (listBean.isShow) {
                            filteredList.add(listBean);
                        }
                    }

                    // Example: 14 visible entries keep the first 10 plus "更多", giving 11 tiles.
                    // Exactly 11 visible entries are cut the same way; 10 or fewer take the else branch.
                    if (filteredList.size() >= MARKET_MAX_SIZE) {
                        // subList is a view of filteredList, so adding "更多" to it inserts at index
                        // 10 of the backing list, and the adapter receives the resulting
                        // 11-element view.
                        List<HomeBean.CmccGdlistBean.ListBean> subList = filteredList.subList(0, 10);
                        HomeBean.CmccGdlistBean.ListBean more = new HomeBean.CmccGdlistBean.ListBean();
                        // The "更多" title matches no case in onItemClickListener, so tapping this
                        // tile reaches the default branch and opens MoreFoodActivity.
                        more.title = "更多";
                        more.isShow = false;
                        subList.add(more);
                        marketAdapter.setNewInstance(subList);
                    } else {
                        // Below the cap every visible entry is kept and "更多" is appended; for
                        // example, 4 visible entries give 5 tiles, and a group with no visible
                        // entries shows "更多" alone.
                        HomeBean.CmccGdlistBean.ListBean more = new HomeBean.CmccGdlistBean.ListBean();
                        more.title = "更多";
                        more.isShow = false;
                        filteredList.add(more);
                        marketAdapter.setNewInstance(filteredList);
                    }

                    break;
                }
                case "tool": {
                    ArrayList<HomeBean.CmccGdlistBean.ListBean> filteredList = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        HomeBean.CmccGdlistBean.ListBean listBean = list.get(j);
                        if (listBean.isShow) {
                            filteredList.add(listBean);
                        }
                    }

                    // Same rule as the market grid: 11 or more visible entries become the first
                    // 10 plus "更多".
                    if (filteredList.size() >= TOOL_MAX_SIZE) {
                        List<HomeBean.CmccGdlistBean.ListBean> subList = filteredList.subList(0, 10);
                        HomeBean.CmccGdlistBean.ListBean more = new HomeBean.CmccGdlistBean.ListBean();
                        more.title = "更多";
                        more.isShow = false;
                        subList.add(more);
                        toolAdapter.setNewInstance(subList);
                    } else {
                        HomeBean.CmccGdlistBean.ListBean more = new HomeBean.CmccGdlistBean.ListBean();
                        more.title = "更多";
                        more.isShow = false;
                        filteredList.add(more);
                        toolAdapter.setNewInstance(filteredList);
                    }

                    Gson gson = new Gson();
                    String message = "dealData: " + gson.toJson(toolAdapter.getData());

                    break;
                }
                case "recommended": {
                    ArrayList<HomeBean.CmccGdlistBean.ListBean> filteredList = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        HomeBean.CmccGdlistBean.ListBean listBean = list.get(j);
                        if (listBean.isShow) {
                            filteredList.add(listBean);
                        }
                    }

                    // Here the test is strictly greater: 7 visible entries stay as 7 plus "更多",
                    // giving 8 tiles, and 9 visible entries keep the first 7 plus "更多", also 8
                    // tiles.
                    if (filteredList.size() > RECOMMENDED_MAX_SIZE) {
                        List<HomeBean.CmccGdlistBean.ListBean> subList = filteredList.subList(0, 7);
                        HomeBean.CmccGdlistBean.ListBean more = new HomeBean.CmccGdlistBean.ListBean();
                        more.title = "更多";
                        more.isShow = false;
                        subList.add(more);
                        recommendAdapter.setNewInstance(subList);
                    } else {
                        HomeBean.CmccGdlistBean.ListBean more = new HomeBean.CmccGdlistBean.ListBean();
                        more.title = "更多";
                        more.isShow = false;
                        filteredList.add(more);
                        recommendAdapter.setNewInstance(filteredList);
                    }

                    break;
                }
                default:
                    // Entries reach ctAdapter exactly as received, including any whose isShow is
                    // false.
                    ctAdapter.setNewInstance(list);
                    break;
            }
        }

    }

    /**
     * Needs binding, so it is called only from onCreateView after inflation; its EventBus
     * registration is paired with the unregister in onDestroyView.
     */
    private void init() {
        EventBus.getDefault().register(this);
        // The arrow's visibility and the selector's clickability come from the same null-or-empty
        // test, which the click handler repeats before opening the dialog.
        binding.ivDownIcon.setVisibility(mShopLists == null || mShopLists.isEmpty() ? View.GONE : View.VISIBLE);
        binding.llSelectShop.setClickable(!(mShopLists == null || mShopLists.isEmpty()));

        // Tapping today's count opens the same trade page as llOrder, but records no tracking
        // event.
        binding.tvTodayCount.setOnClickListener(view ->
                BaseWebActivity.start(getActivity(), Config.tradeUrl));
        binding.llTakeout.setOnClickListener(view -> {
            BaseWebActivity.start(getActivity(), Config.takeOutTradeUrl);
            DataBuriedPointKt.trackTwoLevels("首页", "外卖");
        });

        binding.llOrder.setOnClickListener(view -> {
            BaseWebActivity.start(getActivity(), Config.tradeUrl);
            DataBuriedPointKt.trackTwoLevels("首页", "门店订单");
        });
        binding.llPay.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ScanReceiveMoneyActivity.class));
            DataBuriedPointKt.trackTwoLevels("首页", "扫码收款");
        });
        binding.llCollection.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), PayCodeActivity.class));
            DataBuriedPointKt.trackTwoLevels("首页", "收款码");
        });
        binding.llSelectShop.setOnClickListener(view -> {
            if (mShopLists != null && (!mShopLists.isEmpty())) {
                // After a shop is picked, the callback recreates the host activity, which builds a
                // new fragment instance, so mShopLists and the SP title are read again.
                SelectedShopDialog.create()
                        .callBack(() -> requireActivity().recreate())
                        .toXPopup(binding.ivSelectShop)
                        .show();
            }
        });

        binding.llPayforIncoming.setOnClickListener(v -> {
            // Until queryPaymentStatus has succeeded, or if its state is null, the tap does
            // nothing.
            if (paymentStatusBean == null || paymentStatusBean.getState() == null) {
                return;
            }

            // States 1, 2 and 4 open the home token page only when getIntoIsShow is 1, and state 5
            // opens the WeChat authorization page only while getHasWechatSign is not 1. Both URLs
            // carry the current token and the state; for example, state 2 ends in "&state=2". Any
            // other state opens nothing.
            if (paymentStatusBean.getState() == 1
                    || paymentStatusBean.getState() == 2
                    || paymentStatusBean.getState() == 4) {
                if (paymentStatusBean.getIntoIsShow() == 1) {
                    String webUrl = Config.homeTokenUrl + SP.getToken() + "&state=" + paymentStatusBean.getState();
                    BaseWebActivity.start(getActivity(), webUrl);
                }
            } else if (paymentStatusBean.getState() == 5) {
                if (paymentStatusBean.getHasWechatSign() != 1) {
                    String webUrl = Config.wechatAuthUrl + SP.getToken() + "&state=" + paymentStatusBean.getState();
                    BaseWebActivity.start(getActivity(), webUrl);
                }
            }


            // Recorded for every non-null state, even when no page was opened.
            DataBuriedPointKt.trackTwoLevels("首页", "支付进件");
        });

        // Each grid adapter is passed to onItemClickListener, so taps in all four grids share the
        // same title-based routing.
        marketAdapter = new OperationUseAdapter2();
        marketAdapter.isMore = true;
        binding.mRecyclerView1.setAdapter(marketAdapter);
        onItemClickListener(marketAdapter);

        toolAdapter = new OperationUseAdapter2();
        toolAdapter.isMore = true;
        binding.mRecyclerView2.setAdapter(toolAdapter);
        onItemClickListener(toolAdapter);
        // The header title comes from SP under KEY_TITLE and is empty when nothing is stored.
        String mTitle = SP.getInstance().getString(SP.KEY_TITLE, "");
        binding.tvTitle.setText(mTitle);

        recommendAdapter = new OperationUseAdapter2();
        recommendAdapter.isMore = true;
        binding.mRecyclerView3.setAdapter(recommendAdapter);
        onItemClickListener(recommendAdapter);

        // ctAdapter is built with a Style whose size is 64dp converted to pixels for the current
        // screen by DisplayUtil.dip2px.
        ctAdapter = new OperationUseAdapter2(new OperationUseAdapter2.Style(
                DisplayUtil.dip2px(requireContext(), 64.0F)));
        recommendAdapter.isMore = true;
        binding.mRecyclerView4.setAdapter(ctAdapter);
        onItemClickListener(ctAdapter);


        initBanner();
    }


    /**
     * Builds three fixed carousel entries, each pairing a remote image with a web page from
     * Config. Their order matters, because the click handler names tracking events by position.
     */
    private void initBanner() {
        List<BannerTaskBean> mDataList = new ArrayList<>();

        BannerTaskBean bannerTwoBean = new BannerTaskBean();
        bannerTwoBean.setImgUrl("https://images.example/" +
                "cmcc%2Fstatic%2Fimages%2FphoneBillActive%2Ftradingbanner0928.png");
        bannerTwoBean.setWebUrl(Config.chargeActivityUrl);


        BannerTaskBean bannerThereBean = new BannerTaskBean();
        bannerThereBean.setImgUrl("https://images.example/" +
                "cmcc%2Fstatic%2Fimages%2FphoneBillActive%2Fbanner0628-1.png");
        // The drawable is only a fallback: onBindView uses it only when the image URL is empty,
        // and each of the three entries here has a URL.
        bannerThereBean.setImgResId(R.drawable.bg_charge_introduction);
        bannerThereBean.setWebUrl(Config.introductionUrl);

        BannerTaskBean bannerFourBean = new BannerTaskBean();
        bannerFourBean.setImgUrl("https://images.example/" +
                "cmcc%2Fstatic%2Fimages%2FphoneBillActive%2FExperiencebanner0928.png");
        bannerFourBean.setImgResId(R.drawable.bg_charge_introduction);
        bannerFourBean.setWebUrl(Config.qdhd1Url);

        mDataList.add(bannerTwoBean);
        mDataList.add(bannerThereBean);
        mDataList.add(bannerFourBean);

        //设置轮播数据和Adapter
        BannerAdapter bannerAdapter = new BannerImageAdapter<BannerTaskBean>(mDataList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerTaskBean data, int position, int size) {
                // Glide loads the image URL when it is non-empty and otherwise the resource id, so
                // an entry with neither set has nothing to load.
                ImageView imageView = holder.imageView;
                Glide.with(imageView.getContext())
                        .load(TextUtils.isEmpty(data.getImgUrl()) ? data.getImgResId() : data.getImgUrl())
                        .into(imageView);
            }
        };
        // Position 0 is tracked as "活动-交易有礼", position 1 as "云闪付活动" and any later position as
        // "体验有礼", matching the order in which the entries were added; reordering mDataList needs a
        // matching change here.
        bannerAdapter.setOnBannerListener((OnBannerListener<BannerTaskBean>) (bannerTaskBean1, position) -> {
            BaseWebActivity.start(getActivity(), bannerTaskBean1.getWebUrl());
            String bannerName = position == 0 ? "活动-交易有礼" : position == 1 ? "云闪付活动" : "体验有礼";
            DataBuriedPointKt.trackThreeLevels("首页", "广告轮播图", bannerName);
        });

        // addBannerLifecycleObserver ties the carousel's looping to this fragment's lifecycle. The
        // carousel advances every 2000 ms, uses rounded corners of 10dp converted by
        // CommonUtils.dp2px, and shows a circle indicator.
        binding.bannerTask.addBannerLifecycleObserver(this)
                .setAdapter(bannerAdapter)
                //轮播时间
                .setLoopTime(2000)
                //圆角
                .setBannerRound(CommonUtils.dp2px(10))
                //小圆点
                .setIndicator(new CircleIndicator(getContext()));

    }

    /**
     * The grid request is sent before the observer is attached; LiveData still delivers the value
     * when it arrives, or right away if one is already held. Observing with getViewLifecycleOwner
     * stops delivery once the view is destroyed and avoids stacking observers when the view is
     * recreated.
     */
    private void initViewModel() {
        homeViewModel.getSFHome();
        homeViewModel.resultLiveLabelData.observe(getViewLifecycleOwner(), new Observer<List<HomeBean.CmccGdlistBean>>() {
            @Override
            public void onChanged(List<HomeBean.CmccGdlistBean> cmccGdlistBeans) {
                dealData(cmccGdlistBeans);
            }
        });

        // This observer receives the data requested by getBusinessSurvey2 in onResume; it expects
        // yesterday and today to be present in every value.
        homeViewModel.getBusinessSurveyData2().observe(getViewLifecycleOwner(), new Observer<BusinessSurvey>() {
            @Override
            public void onChanged(BusinessSurvey data) {
                binding.tvYesterdayAmount.setText(data.yesterday.getAmount());
                binding.tvYesterdayCount.setText(data.yesterday.getCount());
                binding.tvTodayAmount.setText(data.today.getAmount());
                binding.tvTodayCount.setText(data.today.getCount());
            }
        });

        // Payment status is fetched straight from the API service rather than through the
        // ViewModel, and the subscription is not bound to the view lifecycle, so onSuccess can run
        // after the view is gone.
        RxUtils.switchThread(ServiceManager.getApiService().queryPaymentStatus())
                .subscribe(new RxObserver<PaymentStatusBean>() {
                    @Override
                    public void onSuccess(PaymentStatusBean data) {
                        // When the response arrives after onDestroyView has cleared binding,
                        // returning here keeps the callback from touching a destroyed view.
                        if (binding == null) {
                            return;
                        }
                        // A response missing state or intoIsShow leaves paymentStatusBean
                        // untouched, so the banner's tap handler keeps its previous behaviour.
                        if (data.getState() == null || data.getIntoIsShow() == null) {
                            return;
                        }
                        paymentStatusBean = data;

                        // These conditions match the tap handler's: states 1, 2 and 4 with
                        // intoIsShow 1 show the server's button text with a tint and text colour
                        // per state, and hide llQuickPayment. State 5 without a WeChat sign shows
                        // fixed text instead. Any other combination leaves both views as the
                        // layout set them.
                        if ((paymentStatusBean.getState() == 1
                                || paymentStatusBean.getState() == 2
                                || paymentStatusBean.getState() == 4)
                                && paymentStatusBean.getIntoIsShow() == 1
                        ) {
                            if (paymentStatusBean.getState() == 1) {
                                binding.llPayforIncoming.setBackgroundTintList(ContextCompat.getColorStateList(
                                        requireContext(), R.color.clo_ffeded
                                ));
                                binding.tvPayforIncoming.setTextColor(Color.parseColor("#fb4b4b"));
                            } else if (paymentStatusBean.getState() == 2) {
                                binding.llPayforIncoming.setBackgroundTintList(ContextCompat.getColorStateList(
                                        requireContext(), R.color.clo_fff6f0
                                ));
                                binding.tvPayforIncoming.setTextColor(Color.parseColor("#ea9518"));
                            } else if (paymentStatusBean.getState() == 4) {
                                binding.llPayforIncoming.setBackgroundTintList(ContextCompat.getColorStateList(
                                        requireContext(), R.color.clo_4ea1ff
                                ));
                                binding.tvPayforIncoming.setTextColor(Color.WHITE);
                            }
                            binding.llQuickPayment.setVisibility(View.GONE);
                            binding.llPayforIncoming.setVisibility(View.VISIBLE);
                            binding.tvPayforIncoming.setText(paymentStatusBean.getBtnText());
                        } else if (paymentStatusBean.getState() == 5
                                && paymentStatusBean.getHasWechatSign() != 1) {
                            // For state 5, the message and colours are fixed here rather than
                            // taken from getBtnText.
                            binding.llPayforIncoming.setVisibility(View.VISIBLE);
                            binding.llQuickPayment.setVisibility(View.GONE);
                            binding.tvPayforIncoming.setText("未完成微信认证商户无法使用微信收款");
                            binding.tvPayforIncoming.setTextColor(Color.parseColor("#A44147"));
                            binding.llPayforIncoming.setBackgroundTintList(ContextCompat.getColorStateList(
                                    requireContext(), R.color.clo_ffeded
                            ));
                        }
                    }
                });
    }

    /**
     * Order matters here: the ViewModel must exist before initViewModel, the binding before init,
     * and init before initViewModel, so that dealData's adapters exist when data arrives.
     * ViewModelProvider(this) scopes the ViewModel to the fragment, so it outlives a recreated
     * view.
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        init();
        initViewModel();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding lets late callbacks, such as the payment status response, detect that
        // the view is gone.
        binding = null;
        // Unregistering here pairs with the register call in init, so each view creation and
        // destruction registers and unregisters once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so the summary is
        // refreshed whenever the screen returns; the result reaches the observer set up in
        // initViewModel.
        homeViewModel.getBusinessSurvey2();
    }

    /**
     * Returns a new instance on each call, with no arguments bundle.
     */
    public static Fragment getInstance() {
        return new HomeFragment();
    }

    /**
     * The title is read from the adapter's current data at tap time, so the position always
     * matches what is on screen. Titles with no case, including the synthesized "更多", open
     * MoreFoodActivity. The title must be non-null, because switching on a null String throws
     * NullPointerException.
     */
    private void onItemClickListener(OperationUseAdapter2 adapter) {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            String title = adapter.getData().get(position).title;
            switch (title) {
                // Both titles open the same page and record the same tracking name, "和彩云".
                case "和彩云":
                case "移动云盘":
                    BaseWebActivity.start(requireActivity(), Config.apiBaseUrl + "/mobile/ct_ability/cmcc_yun");
                    DataBuriedPointKt.trackTwoLevels("首页", "和彩云");
                    break;
                case "点餐":
                    // tableOrderingPayment is read from the cached shop mall setting at tap time:
                    // a value of 1 opens ProductListActivity with the value passed as an extra,
                    // and any other value opens OrderActivity.
                    int tableOrderingPayment = MMKVUtils.getShopMallSetting().tableOrderingPayment;
                    if (tableOrderingPayment == 1) {
                        Intent intent =  new Intent(getContext(), ProductListActivity.class);
                        intent.putExtra("tableOrderingPayment",tableOrderingPayment);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), OrderActivity.class));
                    }
                    DataBuriedPointKt.trackTwoLevels("首页", "点餐");
                    break;
                case "流水":
                    // A fixed "1" is appended directly to waterBillUrl before the page opens.
                    String orderUrl = Config.waterBillUrl + "1";
                    BaseWebActivity.start(getActivity(), orderUrl);
                    DataBuriedPointKt.trackTwoLevels("首页", "流水");
                    break;
                case "充值":
                    MemberRechargeActivity.open(requireContext());
                    DataBuriedPointKt.trackTwoLevels("首页", "充值");
                    break;
                case "送券":
                    BaseWebActivity.start(getActivity(), Config.sendDiscountUrl);
                    DataBuriedPointKt.trackTwoLevels("首页", "送券");
                    break;
                case "营销推广":
                    // Opens a page under apiBaseUrl with a fixed path and records no tracking
                    // event, unlike most neighbouring cases.
                    BaseWebActivity.start(requireContext(), Config.apiBaseUrl + "/mobile/ct_ability/marketing_promotion");
                    break;
                case "移动看店":
                    BaseWebActivity.start(requireActivity(), Config.apiBaseUrl + "/mobile/ct_ability/high_definition_monitoring");
                    break;
                case "视频彩铃":
                    BaseWebActivity.start(requireActivity(), Config.apiBaseUrl + "/mobile/ct_ability/enterprise_video");
                    DataBuriedPointKt.trackTwoLevels("首页", "视频彩铃");
                    break;
                case "短信关怀":
                    BaseWebActivity.start(requireActivity(), Config.apiBaseUrl + "/mobile/ct_ability/mass_text_messaging");
                    DataBuriedPointKt.trackTwoLevels("首页", "短信关怀");
                    break;
                case "智慧名片":
                    // Shows a toast and records tracking without opening any screen.
                    ToastUtil.showShort("敬请期待");
                    DataBuriedPointKt.trackTwoLevels("首页", "智慧名片");

                    break;
                case "消费红包":
                    ToastUtil.showShort("敬请期待");
                    DataBuriedPointKt.trackTwoLevels("首页", "消费红包");
                    break;
                case "监控传感":
                    BaseWebActivity.start(requireContext(), Config.apiBaseUrl + "/mobile/ct_ability/monitoring_control_sensing");
                    break;
                case "网络组网":
                    BaseWebActivity.start(requireContext(), Config.apiBaseUrl + "/mobile/ct_ability/network_networking");
                    break;
                case "和彩印":
                    BaseWebActivity.start(requireActivity(), Config.apiBaseUrl + "/mobile/ct_ability/caller_color_printing");
                    DataBuriedPointKt.trackTwoLevels("首页", "和彩印");
                    break;
                case "视频云":
                    startActivity(new Intent(requireContext(), VideoCloudLoginActivity.class));
                    DataBuriedPointKt.trackTwoLevels("首页", "视频云");
                    break;
                case "明厨亮灶":
                    // Opens the same activity as "视频云" but records no tracking event.
                    startActivity(new Intent(requireContext(), VideoCloudLoginActivity.class));
                    break;
                case "发送短信":
                    // The token is read when the tile is tapped, so the URL always carries the
                    // current one.
                    BaseWebActivity.start(requireContext(), Config.apiBaseUrl + "/mobile/memberSms/memberList?token=" + SP.getToken());
                    break;
                case "菜品管理":
                    startActivity(new Intent(getContext(), DishHomeActivity.class));
                    DataBuriedPointKt.trackTwoLevels("首页", "菜品管理");
                    break;
                case "线上商城":
                    BaseWebActivity.start(getActivity(), Config.buildOnlineStoreUrl());
                    DataBuriedPointKt.trackTwoLevels("首页", "线上商城");
                    break;
                case "结算统计":
                    BaseWebActivity.start(getActivity(), Config.settlementUrl);
                    DataBuriedPointKt.trackTwoLevels("首页", "结算统计");
                    break;
                case "充值设置":
                    BaseWebActivity.start(getActivity(), Config.rechargeSettingListUrl);
                    DataBuriedPointKt.trackTwoLevels("首页", "充值设置");
                    break;
                case "卡券管理":
                    BaseWebActivity.start(getActivity(), Config.couponListUrl);
                    DataBuriedPointKt.trackTwoLevels("首页", "卡券管理");
                    break;
                case "卡券核销":
                    BaseWebActivity.start(requireContext(), Config.verificationOrdinaryUrl);
                    DataBuriedPointKt.trackTwoLevels("首页", "卡券核销");
                    break;
                case "员工管理":
                    startActivity(new Intent(getActivity(), StaffsManagerActivity.class));
                    DataBuriedPointKt.trackTwoLevels("首页", "员工管理");
                    break;
                case "经营报表":
                    BaseWebActivity.start(getActivity(), Config.buildBusinessReportUrl());
                    DataBuriedPointKt.trackTwoLevels("首页", "经营报表");
                    break;
                case "发卡":
                    HairpinActivity.open(requireContext());
                    DataBuriedPointKt.trackTwoLevels("首页", "发卡");
                    break;
                case "工作交班":
                    BaseWebActivity.start(getActivity(), Config.passWorkUrl);
                    DataBuriedPointKt.trackTwoLevels("首页", "工作交班");
                    break;
                case "员工收款码":
                    BaseWebActivity.start(getActivity(), Config.staffQrCodeUrl);
                    DataBuriedPointKt.trackTwoLevels("首页", "员工收款码");
                    break;
                case "661工作网":
                    BaseWebActivity.start(requireActivity(), Config.apiBaseUrl + "/mobile/ct_ability/working_network661");
                    break;
                case "排队叫号":
                    ToastUtil.showShort("敬请期待");
                    break;
                case "云端办公":
                    BaseWebActivity.start(requireContext(), Config.apiBaseUrl + "/mobile/ct_ability/cloud_office");
                    break;
                case "店铺WIFI":
                    BaseWebActivity.start(requireActivity(), Config.apiBaseUrl + "/mobile/ct_ability/enterprise_network_group");
                    DataBuriedPointKt.trackTwoLevels("首页", "店铺WIFI");
                    break;
                case "点餐二维码":
                    ToastUtil.showShort("敬请期待");
                    break;
                case "和家亲":
                    startActivity(new Intent(requireContext(), HeJiaQinLogin2Activity.class));
                    break;
                case "IPTV电视":
                    // This page uses a fixed absolute URL instead of one built from Config.
                    BaseWebActivity.start(requireActivity(), "https://wap.carrier.example/ui_new/v2022/017/index.html");
                    break;
                default:
                    // Every title with no case lands here, including the "更多" tile that dealData
                    // adds to each capped grid.
                    startActivity(new Intent(getContext(), MoreFoodActivity.class));
                    break;
            }
        });
    }

    /**
     * EventBus delivers this on the main thread, and only while the fragment is registered, from
     * init to onDestroyView. The reload result reaches dealData through the resultLiveLabelData
     * observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    public void onHomeLabelEvent(HomeLabelEvent event) {
        homeViewModel.getSFHome();
    }
}
