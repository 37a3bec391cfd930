/*
 * Shows the store's function entries in four grids: a combined grid, plus one grid each for the
 * market, tool and recommended groups. initData reads the cached home data JSON stored under
 * "HOME_BEAN", keeps only the visible entries and hands the four lists to their adapters, so
 * onCreate must create the adapters before it runs. The combined grid shows its first four entries
 * until the toggle in click expands it. A HomeLabelEvent on the main thread rebuilds everything,
 * and a tap in any grid is dispatched by the entry's title to a screen, a web page or a
 * placeholder toast.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.OperationUseAdapter2;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityMoreFoodBinding;
import cn.dorvonor.sme.assistant.event.HomeLabelEvent;
import cn.dorvonor.sme.assistant.videocloud.VideoCloudLoginActivity;
import cn.dorvonor.sme.assistant.net.DataBuriedPointKt;
import cn.dorvonor.sme.assistant.page.order.activity.OrderActivity;
import cn.dorvonor.sme.assistant.page.order.activity.ProductListActivity;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HomeBean;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.HairpinActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberRechargeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs.StaffsCodeManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs.StaffsManagerActivity;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.hejiaqin.HeJiaQinLogin2Activity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部功能
 */
public class MoreFoodActivity extends BaseActivity {

    private ActivityMoreFoodBinding binding;
    /**
     * One adapter per grid. allAdapter may hold a subList view of allList instead of allList
     * itself.
     */
    private OperationUseAdapter2 allAdapter, marketAdapter, toolAdapter, recommendedAdapter;
    /**
     * These lists are handed to the adapters, and initData clears and refills them on every
     * rebuild. In allList, market entries come first, then tool entries, then recommended entries.
     */
    public List<HomeBean.CmccGdlistBean.ListBean> allList = new ArrayList<>();
    public List<HomeBean.CmccGdlistBean.ListBean> marketList = new ArrayList<>();
    public List<HomeBean.CmccGdlistBean.ListBean> toolList = new ArrayList<>();
    public List<HomeBean.CmccGdlistBean.ListBean> recommendedList = new ArrayList<>();
    /**
     * Records whether the combined grid is expanded. It survives rebuilds, so initData applies the
     * same truncation again.
     */
    private boolean isOpen = false;

    /**
     * Rebuilds all four lists from scratch. Clearing them first keeps a repeated rebuild from
     * duplicating entries.
     */
    private void initData() {
        allList.clear();
        marketList.clear();
        toolList.clear();
        recommendedList.clear();
        // The data comes only from the snapshot stored under "HOME_BEAN". Changes made elsewhere
        // appear here only after that snapshot is rewritten and initData runs again.
        String homeBeanStr = SP.getInstance().getString("HOME_BEAN", "");
        HomeBean mData = new Gson().fromJson(homeBeanStr, HomeBean.class);
        List<HomeBean.CmccGdlistBean> cmccGdlist = mData.cmccGdlist;
        for (int i = 0; i < cmccGdlist.size(); i++) {
            String type = cmccGdlist.get(i).type;
            List<HomeBean.CmccGdlistBean.ListBean> itemList = cmccGdlist.get(i).list;
            // Groups whose item list is empty are skipped before the type switch. A group whose
            // type is not one of the three known values falls to the default branch and is
            // ignored.
            if (!itemList.isEmpty()) {
                switch (type) {
                    case "market":
                        for (int index = 0; index < itemList.size(); index++) {
                            HomeBean.CmccGdlistBean.ListBean item = itemList.get(index);
                            // Only entries flagged isShow are kept. A hidden entry appears neither
                            // in its section nor in the combined grid.
                            if (item.isShow) {
                                marketList.add(item);
                            }
                        }
                        break;
                    case "tool":
                        for (int index = 0; index < itemList.size(); index++) {
                            HomeBean.CmccGdlistBean.ListBean item = itemList.get(index);
                            if (item.isShow) {
                                toolList.add(item);
                            }
                        }
                        break;
                    case "recommended":
                        for (int index = 0; index < itemList.size(); index++) {
                            HomeBean.CmccGdlistBean.ListBean item = itemList.get(index);
                            if (item.isShow) {
                                recommendedList.add(item);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // allList is built after the loop, so its order is set by group kind, not by the order of
        // groups in the JSON. For example, groups [tool: A, B] and [market: C] give C, A, B.
        allList.addAll(marketList);
        allList.addAll(toolList);
        allList.addAll(recommendedList);
        // When collapsed, only the first min(4, size) entries are shown: 10 entries give 4, and 3
        // entries give all 3. subList returns a view backed by allList, not a copy.
        allAdapter.setNewInstance(isOpen ? allList : allList.subList(0, Math.min(4, allList.size())));
        // The section adapters receive the same list objects that initData clears, so a later
        // rebuild refills these lists in place.
        marketAdapter.setNewInstance(marketList);
        toolAdapter.setNewInstance(toolList);
        recommendedAdapter.setNewInstance(recommendedList);
    }

    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_more_food_edit1:
                LabelActivity.open(this, "market");
                break;
            case R.id.ll_more_food_edit2:
                LabelActivity.open(this, "tool");
                break;
            case R.id.ll_more_food_edit3:
                LabelActivity.open(this, "recommended");
                break;
            case R.id.tv_more_food_more://更多展开收起
                // The assignment inside the condition flips isOpen first, and the new value picks
                // the branch. From collapsed (false), a tap makes it true and shows the full list.
                if (isOpen = !isOpen) {
                    allAdapter.setNewInstance(allList);
                    binding.tvMoreFoodMore.setText("点击收起");
                } else {
                    allAdapter.setNewInstance(allList.subList(0, Math.min(4, allList.size())));
                    binding.tvMoreFoodMore.setText("点击展开更多");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoreFoodBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        initToolbar("全部功能");

        // The adapters are created and bound before initData runs, because initData calls
        // setNewInstance on all four of them.
        allAdapter = new OperationUseAdapter2();
        binding.mRecyclerView1.setAdapter(allAdapter);
        // Every grid gets the same title-based tap dispatcher.
        onItemClickListener(allAdapter);
        marketAdapter = new OperationUseAdapter2();
        binding.mRecyclerView2.setAdapter(marketAdapter);
        onItemClickListener(marketAdapter);
        toolAdapter = new OperationUseAdapter2();
        binding.mRecyclerView3.setAdapter(toolAdapter);
        onItemClickListener(toolAdapter);
        recommendedAdapter = new OperationUseAdapter2();
        binding.mRecyclerView4.setAdapter(recommendedAdapter);
        onItemClickListener(recommendedAdapter);

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    public void onHomeLabelEvent(HomeLabelEvent event) {
        // Rebuilds from the stored snapshot each time a HomeLabelEvent arrives. isOpen is not
        // reset, so the combined grid keeps its expanded or collapsed state.
        initData();

        // Each adapter is told to redraw after initData has handed it its lists.
        allAdapter.notifyDataSetChanged();
        marketAdapter.notifyDataSetChanged();
        toolAdapter.notifyDataSetChanged();
        recommendedAdapter.notifyDataSetChanged();
    }

    /**
     * Installs the tap handler on one grid. The entry is read from that adapter's current data at
     * the tapped position, so in the collapsed combined grid the position indexes the four-entry
     * sublist.
     */
    private void onItemClickListener(OperationUseAdapter2 adapter) {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            HomeBean.CmccGdlistBean.ListBean item = adapter.getData().get(position);
            StringBuilder append = new StringBuilder().append("item.title-----").append(item.title);
            // Dispatch is by the displayed title string. A title that differs from every case
            // falls through to the default branch.
            switch (item.title) {
                case "发卡":
                    HairpinActivity.open(this);
                    break;
                case "充值":
                    MemberRechargeActivity.open(this);
                    break;
                case "卡券管理":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.couponListUrl);
                    break;
                case "卡券核销": {
                    BaseWebActivity.start(MoreFoodActivity.this, Config.verificationOrdinaryUrl);
                }
                break;
                case "点餐": {
                    // The mall setting's tableOrderingPayment picks the ordering screen. A value
                    // of 1 opens ProductListActivity and passes the value along as an extra; any
                    // other value opens OrderActivity.
                    int mall = MMKVUtils.getShopMallSetting().tableOrderingPayment;
                    if (mall == 1) {
                        Intent productIntent = new Intent(MoreFoodActivity.this, ProductListActivity.class);
                        productIntent.putExtra("tableOrderingPayment", mall);
                        startActivity(productIntent);
                    } else {
                        Intent intent = new Intent(MoreFoodActivity.this, OrderActivity.class);
                        startActivity(intent);
                    }
                }
                break;
                case "智慧名片":
                    ToastUtil.showShort("敬请期待");
                    break;
                case "流水":
                    // The literal "1" is appended directly to waterBillUrl.
                    BaseWebActivity.start(MoreFoodActivity.this, Config.waterBillUrl + "1");
                    break;
                case "员工收款码":
                    startActivity(new Intent(MoreFoodActivity.this, StaffsCodeManagerActivity.class));
                    break;
                case "员工管理":
                    startActivity(new Intent(MoreFoodActivity.this, StaffsManagerActivity.class));
                    break;
                case "送券":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.sendDiscountUrl);
                    break;
                case "和家亲":
                    startActivity(new Intent(MoreFoodActivity.this, HeJiaQinLogin2Activity.class));
                    // These two entries also record a two-level tracking event after starting
                    // their screen.
                    DataBuriedPointKt.trackTwoLevels("首页", "和家亲");
                    break;
                case "视频云":
                    startActivity(new Intent(MoreFoodActivity.this, VideoCloudLoginActivity.class));
                    DataBuriedPointKt.trackTwoLevels("首页", "视频云");
                    break;
                case "和彩印":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/caller_color_printing");
                    break;
                // Both titles open the same page.
                case "和彩云":
                case "移动云盘":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/cmcc_yun");
                    break;
                case "菜品管理":
                    startActivity(new Intent(MoreFoodActivity.this, DishHomeActivity.class));
                    break;
                case "明厨亮灶":
                    startActivity(new Intent(MoreFoodActivity.this, VideoCloudLoginActivity.class));
                    break;
                case "工作交班":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.passWorkUrl);
                    break;
                case "排队叫号":
                    ToastUtil.showShort("敬请期待");
                    break;
                case "安防监控":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/monitoring");
                    break;
                case "发送短信":
                    // The stored token is appended to this page's address as a query parameter.
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/memberSms/memberList?token=" + SP.getToken());
                    break;
                case "消费红包":
                    ToastUtil.showShort("敬请期待");
                    break;
                case "线上商城":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.buildOnlineStoreUrl());
                    break;
                case "结算统计":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.settlementUrl);
                    break;
                case "经营报表":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.buildBusinessReportUrl());
                    break;
                case "店铺WIFI":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/enterprise_network_group");
                    break;
                case "高速上网":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/free_internet");
                    break;
                case "短信关怀":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/mass_text_messaging");
                    break;
                case "获客引流":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/drainage");
                    break;
                case "IPTV电视":
                    BaseWebActivity.start(MoreFoodActivity.this, "https://wap.gd.10086.cn/ui_new/v2022/017/index.html");
                    break;
                case "视频彩铃":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/enterprise_video");
                    break;
                case "移动看店":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/high_definition_monitoring");
                    break;
                case "661工作网":
                    BaseWebActivity.start(MoreFoodActivity.this, Config.apiBaseUrl + "/mobile/ct_ability/working_network661");
                    break;
                case "点餐二维码": {
                    ToastUtil.showShort("敬请期待");
                }
                break;
                case "充值设置": {
                    BaseWebActivity.start(MoreFoodActivity.this, Config.rechargeSettingListUrl);
                }
                break;
                default:
                    // Any title without its own case opens a new MoreFoodActivity.
                    startActivity(new Intent(MoreFoodActivity.this, MoreFoodActivity.class));
                    break;
            }
        });
    }
}
