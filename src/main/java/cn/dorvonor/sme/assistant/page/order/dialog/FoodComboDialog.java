/*
 * Lets the user assemble one combo product in a bottom dialog and adds the result to the caller's
 * order list. On view creation, each item's default feedings, practices and rule text are
 * prepared. Then one list view with an adapter is built per package group, and the price is
 * computed. The price is recomputed when an adapter reports a pick or unpick, when the quantity
 * changes, or when a flagged FoodComboEvent arrives over EventBus, so confirm reads mTotalPrice
 * and mFoodName without recomputing them. Confirm checks group counts and feeding and practice
 * limits, merges into or appends to the order list, posts a refresh event and closes.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import cn.dorvonor.sme.assistant.adapter.AbsFoodComboAdapter;
import cn.dorvonor.sme.assistant.adapter.FoodComboAdapter;
import cn.dorvonor.sme.assistant.adapter.FoodComboSelectAdapter;
import cn.dorvonor.sme.assistant.databinding.DialogFoodComboBinding;
import cn.dorvonor.sme.assistant.page.order.bean.FoodComboEvent;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.PackageGroupInfo;
import cn.dorvonor.sme.assistant.page.order.bean.PackageSkuListBean;
import cn.dorvonor.sme.assistant.page.order.bean.ProductInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.FeedingParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.PractiseParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.FoodComboView;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as every adapter's selection listener, so each pick or unpick in any group triggers a full
 * price recalculation.
 */
public class FoodComboDialog extends BaseBottomDialog implements AbsFoodComboAdapter.SkuSelectListener {

    /**
     * One adapter per package group, in display order; getSelectItems walks them in this order,
     * which fixes the order of names in mFoodName and of package products saved by confirm.
     */
    private final List<AbsFoodComboAdapter> mFoodAdapters = new ArrayList<>();
    private FragmentManager mSupportFragmentManager;
    private ProductInfo productInfo;
    private List<ProductDataParams> productDataParamsList;
    private DialogFoodComboBinding binding;
    /**
     * Last computed total, already multiplied by the quantity and rounded to two places; confirm
     * stores it as is.
     */
    private BigDecimal mTotalPrice = new BigDecimal("0");
    /**
     * Display text of the chosen items, rebuilt by calculatePrice and saved as the size text of a
     * newly added order line.
     */
    private StringBuilder mFoodName = new StringBuilder();

    /**
     * The product is deep-copied through a fastjson round trip, so the flags and parameter lists
     * that initData writes into its SKU beans are not written into the caller's object. The order
     * list gets no such copy, and it must be a Serializable implementation or the cast throws
     * ClassCastException.
     */
    public FoodComboDialog(ProductInfo info, List<ProductDataParams> productDataParamsList) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("productInfo", JSON.parseObject(JSON.toJSONString(info), ProductInfo.class));
        arguments.putSerializable("productDataParamsList", (Serializable) productDataParamsList);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public FoodComboDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than kept from the constructor, so a dialog re-created through the
        // no-argument constructor gets the same data.
        productInfo = (ProductInfo) requireArguments().getSerializable("productInfo");
        productDataParamsList = (List<ProductDataParams>) requireArguments().getSerializable("productDataParamsList");
    }

    /**
     * 计算总价：
     * 各子品的加料与做法加价之和（单规格时再加上套餐价格），乘以份数
     */
    private void calculatePrice() {
        // Both outputs are rebuilt from scratch on each call, so repeated calls never accumulate.
        mFoodName = new StringBuilder();
        mTotalPrice = new BigDecimal("0");
        // Fixed groups contribute all their items, and choice groups contribute only the picked
        // ones.
        List<PackageSkuListBean> selectItems = getSelectItems();

        for (PackageSkuListBean sku : selectItems) {
            PackageSkuListBean.SpuBean spu = sku.getSpu();
            // 拼接curPriceItem的名称
            mFoodName.append(spu.getProductName()).append(sku.getNum()).append("份").append(" ");

            // Flags are set by initData: extras are charged only when the product does not already
            // include them.
            boolean feedingPriceFlag = sku.isAddFeedingPriceFlag();
            boolean practisePriceFlag = sku.isAddPractiseFlag();
            if (feedingPriceFlag) { // 加料加价
                // A null price counts as 0, and a non-numeric one throws NumberFormatException.
                // Example: feedings priced "1.5" and null on an item with num 2 add 1.5 × 2 = 3.
                double sum = sku.getFeedingParamList().stream()
                        .mapToDouble(data -> data.getPrice() == null ? 0 : Double.parseDouble(data.getPrice()))
                        .sum();

                mTotalPrice = mTotalPrice.add(new BigDecimal(sum).multiply(new BigDecimal(sku.getNum())));
            }
            if (practisePriceFlag) { // 做法加价
                // Practice prices are summed the same way; one practice at "0.5" on that item adds
                // 0.5 × 2 = 1, giving 4.
                double sum = sku.getPractiseParamList().stream()
                        .mapToDouble(data -> data.getPrice() == null ? 0 : Double.parseDouble(data.getPrice()))
                        .sum();

                mTotalPrice = mTotalPrice.add(new BigDecimal(sum).multiply(new BigDecimal(sku.getNum())));
            }
        }
        // 如果存在，去掉末尾额为"/"
        if (mFoodName.lastIndexOf("/") > 0 ) {
            mFoodName.deleteCharAt(mFoodName.length()-1);
        }
        int count = binding.numView.getNumValue();
        // Only a product with a single SKU adds its own base price; with price "20" the example
        // reaches 24.
        if (productInfo.getSkuList().size() == 1) {
            mTotalPrice = mTotalPrice.add(new BigDecimal(productInfo.getPrice()));
        }
        // The quantity multiplies everything, extras included: 24 × 3 = 72, shown as ¥72.00 after
        // rounding.
        mTotalPrice = mTotalPrice.multiply(new BigDecimal(count));
        mTotalPrice = mTotalPrice.setScale(2, RoundingMode.HALF_UP);
        binding.tvTotalPrice.setText(String.format("¥%s", mTotalPrice.toString()));
    }

    /**
     * Stops at the first failed rule with a toast and leaves the dialog open; otherwise it records
     * one order line and closes.
     */
    private void confirm() {
        for (AbsFoodComboAdapter adapter : mFoodAdapters) {
            if (adapter instanceof FoodComboSelectAdapter) {
                List<PackageSkuListBean> items = adapter.getSelectedItems();
                // A choice group needs at least as many picks as the select count initList gave
                // it. For example, with select_num 2 and one pick, the toast shows and nothing is
                // saved.
                int minNum = ((FoodComboSelectAdapter) adapter).getMaxSelectCount();
                String title = ((FoodComboSelectAdapter) adapter).getTitle();

                if (items.size() < minNum) {
                    ToastUtil.showShort(String.format(Locale.CHINA, "%s请选择%d项", title, minNum));
                    return;
                }
            }
        }

        ProductDataParams data = new ProductDataParams();
        data.setSpuId(productInfo.getId());
        data.setPrice(productInfo.getPrice());
        data.setProductName(productInfo.getProductName());
        data.setIsPackaged(0);
        data.setIsWaiting(0);
        String imageUrl = productInfo.getImageUrl();
        // An empty or null main image URL falls back to the first gallery image.
        if (TextUtils.isEmpty(imageUrl)) {
            List<String> imageList = productInfo.getImageList();
            if (!imageList.isEmpty()) {
                imageUrl = imageList.get(0);
            }
        }
        data.setUrl(imageUrl);

        // Built from the same adapter state the price was computed from.
        List<PackageSkuListBean> packages = getSelectItems();

        for (PackageSkuListBean item : packages) {
            PackageSkuListBean.SpuBean spuItem = item.getSpu();
            // 检查加料必选
            for (PackageSkuListBean.SpuBean.FeedingGroupBean feedingGroupItem : spuItem.getFeedingGroup()) {
                List<PackageSkuListBean.Feeding> feedingsItem = feedingGroupItem.getFeeding();
                // 按加料组id分组，取出所有组id
                Set<Integer> feedingGroupIds = CollectionsKt.groupBy(feedingsItem,
                        (Function1<PackageSkuListBean.Feeding, Integer>) PackageSkuListBean.Feeding::getProduct_spu_feeding_group_id)
                        .keySet();
                // For each group id, counts the chosen feeding params that carry it and checks the
                // count against the group's min and max; a limit of 0 disables that side.
                for (Integer feedingItem : feedingGroupIds) {
                    int feedingCount = CollectionsKt.count(item.getFeedingParamList(),
                            (Function1<FeedingParam, Boolean>) data1 -> feedingItem.equals(data1.getSpuFeedingGroupId())
                    );
                    if (feedingGroupItem.getMin_num() > 0 && feedingGroupItem.getMin_num() > feedingCount) {
                        ToastUtil.showShort(item.getSpu().getProductName() + "需要选择做法");
                        return;
                    }
                    if (feedingGroupItem.getMax_num() > 0 && feedingGroupItem.getMax_num() < feedingCount) {
                        ToastUtil.showShort(String.format("%s最多选%d项", item.getSpu().getProductName(), feedingGroupItem.getMax_num()));
                        return;
                    }
                }
            }

            // 检查做法是否满足做法组 最小最大
            int minPractise = 0;
            int maxPractise = 0;
            // Practice limits are checked per practice group against the picks in that group.
            // A limit of 0 or less is not enforced.
            for (PackageSkuListBean.SpuBean.PractiseGroupBean practiseGroupItem : spuItem.getPractiseGroup()) {
                minPractise = practiseGroupItem.getMin_num();
                maxPractise = practiseGroupItem.getMax_num();
                // A pick belongs to this group when its group id equals the group id of any
                // practice option listed in the group.
                long practiseCount = item.getPractiseParamList().stream()
                        .filter(p -> practiseGroupItem.getPractise().stream()
                                .anyMatch(pr -> Objects.equals(pr.getProduct_spu_practise_group_id(), p.getSpuPractiseGroupId())))
                        .count();
                if (minPractise > 0 && minPractise > practiseCount) {
                    ToastUtil.showShort(item.getSpu().getProductName() + "需要选择做法");
                    return;
                }
                if (maxPractise > 0 && maxPractise < practiseCount) {
                    ToastUtil.showShort(item.getSpu().getProductName() + "最多选" + maxPractise + "项");
                    return;
                }
            }

        }

        // Every package product is marked chosen and carries its item's own feeding and practice
        // lists and portion count.
        data.setPackageProduct(
                packages.stream().map(selectedItem -> {
                    ProductDataParams.PackageProductParam param = new ProductDataParams.PackageProductParam();
                    param.setSkuId(selectedItem.getChild_sku_id());
                    param.setProductPackageSkuId(selectedItem.getPackage_sku_id());
                    param.setProductPackageId(selectedItem.getProduct_package_id());
                    param.setFeeding(selectedItem.getFeedingParamList());
                    param.setPractise(selectedItem.getPractiseParamList());
                    param.setNum(selectedItem.getNum());
                    param.setProduct_name(selectedItem.getSpu().getProductName());
                    param.setChoose(1);
                    return param;
                }).collect(Collectors.toList())
        );
        // The total from the last calculatePrice, which already includes the quantity.
        data.setPriceTotal(mTotalPrice.setScale(2, RoundingMode.HALF_UP).toString());
        // 分佣比例默认0
        data.setShareRate("0.0");
        data.setCateId(productInfo.getCateId());
        // Falls back to the product's first SKU. With an empty or missing SKU list the id stays unset.
        if (data.getSkuId() == 0) {
            List<ProductInfo.Sku> skuList = productInfo.getSku(); // 默认选择第一个
            if (skuList != null && skuList.size() > 0) {
                ProductInfo.Sku sku = skuList.get(0);
                data.setSkuId(sku.getId());
                data.setSkuSpecString(sku.getSpecString());
            }
        }
        data.setCount(binding.numView.getNumValue());

        // The first existing line equal to this one by ProductDataParams.equals absorbs it. For
        // example, count 1 with "24.00" plus count 3 with 72.00 becomes count 4 with "96.00". Only
        // a new line gets the size text.
        boolean find = false;
        for (int i = 0; i < productDataParamsList.size(); i++) {
            ProductDataParams temp = productDataParamsList.get(i);
            if (temp.equals(data)) {
                find = true;
                temp.setCount(temp.getCount() + data.getCount());
                temp.setPriceTotal(new BigDecimal(temp.getPriceTotal()).add(mTotalPrice).setScale(2, RoundingMode.HALF_UP).toString());
                break;
            }
        }
        if (!find) {
            data.setShowSizeText(mFoodName.toString());
            productDataParamsList.add(data);
        }
        // Subscribers are told which category and product to refresh the shown count for.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(MessageEvent.REFRESH_PRODUCT_NUMBER);
        messageEvent.setCateId(productInfo.getCateId());
        messageEvent.setProductId(productInfo.getId());
        EventBus.getDefault().post(messageEvent);
        dismiss();
    }

    /**
     * Indices of items whose is_default is 1, in list order; the result is empty when there are
     * none.
     */
    private List<Integer> getDefaultSelectPositions(List<PackageSkuListBean> list) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIs_default() == 1) {
                positions.add(i);
            }
        }
        return positions;
    }

    /**
     * A FoodComboAdapter group is fixed and contributes every item; any other adapter contributes
     * only its selected items.
     */
    private List<PackageSkuListBean> getSelectItems() {
        List<PackageSkuListBean> packages = new ArrayList<>();
        for (AbsFoodComboAdapter adapter : mFoodAdapters) {
            if (adapter instanceof FoodComboAdapter) {
                packages.addAll(((FoodComboAdapter) adapter).getData());
            } else {
                packages.addAll(adapter.getSelectedItems());
            }
        }
        return packages;
    }

    /**
     * Must run before initList and calculatePrice, because it gives each SKU the feeding and
     * practice lists that both read. It replaces any earlier lists and sets the price flags.
     */
    private void initData() {
        productInfo.getPackageGroup().forEach(group -> {
            group.getSkuList().forEach(itemData -> {
                // An include flag other than 1 means extras are charged on top of the price.
                itemData.setAddFeedingPriceFlag(productInfo.getIsIncludeFeed() != 1);
                itemData.setAddPractiseFlag(productInfo.getIsIncludePractice() != 1);
                List<FeedingParam> feedingParams = new ArrayList<>();
                List<PractiseParam> practiseParams = new ArrayList<>();
                itemData.setFeedingParamList(feedingParams);
                itemData.setPractiseParamList(practiseParams);

                // Collects the default spec, the recommended feedings and the recommended
                // practices, each followed by "/", for example "大份/加蛋/少辣/".
                StringBuilder ruleText = new StringBuilder("");

                PackageSkuListBean.SpuBean spu = itemData.getSpu();
                List<PackageSkuListBean.SpuBean.FeedingGroupBean> feedingGroup = spu.getFeedingGroup();
                // sku
                spu.getSku().forEach(skuItem -> {
                    if (skuItem.getIs_default_choose() == 1) {
                        ruleText.append(skuItem.getSpec_string());
                        ruleText.append('/');
                    }
                });

                // 加料 处理一个对象的多个组的加料
                feedingGroup.forEach(feedingGroupItem ->
                        feedingGroupItem.getFeeding().forEach(feedingItem -> {
                            if (feedingItem.getIs_default_recommend() == 1) {
                                // Recommended feedings start out chosen, with a quantity of 1.
                                FeedingParam feedingItemO = new FeedingParam();
                                feedingItemO.setPrice(feedingItem.getPrice());
                                feedingItemO.setSpuFeedingGroupId(feedingItem.getProduct_spu_feeding_group_id());
                                feedingItemO.setSpuFeedingId(feedingItem.getId());
                                feedingItemO.setFeedingName(feedingItem.getFeeding_name());
                                feedingItemO.setNum(1);
                                feedingParams.add(feedingItemO);
                                ruleText.append(feedingItem.getFeeding_name());
                                ruleText.append('/');
                            }
                        })
                );


                spu.getPractiseGroup().forEach(practiseGroupItem -> {
                    practiseGroupItem.getPractise().forEach(practiseItem -> {
                        if (practiseItem.getIs_default_recommend() == 1) {
                            // Recommended practices start out chosen; unlike feedings, no quantity
                            // is set.
                            PractiseParam practiseItemO = new PractiseParam();
                            practiseItemO.setPrice(practiseItem.getPrice());
                            practiseItemO.setPractiseName(practiseItem.getPractise_name());
                            practiseItemO.setSpuPractiseId(practiseItem.getId());
                            practiseItemO.setSpuPractiseGroupId(practiseItem.getProduct_spu_practise_group_id());
                            practiseParams.add(practiseItemO);
                            // 组合整体的规则文本
                            ruleText.append(practiseItem.getPractise_name());
                            ruleText.append('/');
                        }
                    });
                });

                // Drops the trailing "/", so the example becomes "大份/加蛋/少辣".
                if (ruleText.lastIndexOf("/") > 0 ) {
                    ruleText.deleteCharAt(ruleText.length()-1);
                }
                itemData.setRuleText(ruleText.toString());
            });
        });
    }

    /**
     * Builds one FoodComboView per package group, in group order, and keeps its adapter in
     * mFoodAdapters.
     */
    private void initList() {
        List<PackageGroupInfo> packageGroupInfoList = productInfo.getPackageGroup();

        for (PackageGroupInfo info : packageGroupInfoList) {
            List<PackageSkuListBean> children = info.getSkuList();

            FoodComboView itemView = new FoodComboView(getContext());
            itemView.setTitle(info.getPackage_group_name());
            AbsFoodComboAdapter adapter;
            // Type 2 is a choice group, whose subtitle shows options and required picks, for
            // example "(4选2)"; any other type is a fixed group.
            if (info.getType() == 2) {
                itemView.setSubTitle(String.format(Locale.CHINA, "(%d选%d)", children.size(), info.getSelect_num()));
                adapter = new FoodComboSelectAdapter(mSupportFragmentManager, info.getPackage_group_name(), info.getSelect_num());
                itemView.setAdapter(0, adapter);
            } else {
                adapter = new FoodComboAdapter(mSupportFragmentManager);
                itemView.setAdapter(1, adapter);
            }
            adapter.setNewInstance(children);
            adapter.setSkuSelectListener(this);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            binding.llContent.addView(itemView, -1, -2);
            mFoodAdapters.add(adapter);

            // 处理Default
            adapter.setSelectedPositions(getDefaultSelectPositions(children));
        }
    }

    private void initView() {
        binding.textTitle.setText(productInfo.getProductName());
        binding.btnChosen.setOnClickListener(View -> confirm());
        binding.textClose.setOnClickListener(view12 -> dismiss());
        // Every quantity change recalculates the total.
        binding.numView.setNumChangeListener(num -> calculatePrice());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogFoodComboBinding.inflate(inflater, container, false);

        // The adapters receive the activity's fragment manager, not the dialog's child manager.
        mSupportFragmentManager = getActivity().getSupportFragmentManager();

        // Order matters: the binding must exist first, and initData prepares the lists that
        // initList hands to the adapters and that calculatePrice reads.
        initView();
        initData();
        initList();

        calculatePrice();
        // Registered while the view exists and unregistered in onDestroyView, so events stop once
        // the view is destroyed.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rulePriceChange(FoodComboEvent event) {
        // Only events whose calculatePrice flag is 1 trigger a recalculation.
        if (event.getCalculatePrice() == 1) {
            calculatePrice();
        }
    }

    @Override
    public void selected(PackageSkuListBean selectItem, int position) {
        // Any pick in any group recomputes the whole total and name text.
        calculatePrice();
    }

    @Override
    public void unSelected(PackageSkuListBean unSelectedItem, int position) {
        // Unpicks recompute in the same way as picks.
        calculatePrice();
    }
}
