/*
 * Shows one product's details (image banner, name, price, introduction) and lets the user add it
 * to, or remove it from, a list of selected order entries that is fetched from DataHolder and
 * changed in place. A product with at most one sku and at most one practise and feeding option
 * goes straight into the list. Other products open a size or combo dialog that receives the same
 * list. After each change a MessageEvent is posted on EventBus, and this activity is itself
 * registered, so its own handler recounts the list and redraws the product counter, the badge, the
 * total and the order button. Other events can clear the list, toggle the bottom sheet of selected
 * items or change the product's stock status, and the order button serializes the list to JSON and
 * opens OrderDetailActivity with the context received in the starting intent.
 */
package cn.dorvonor.sme.assistant.page.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityProductInfoBinding;
import cn.dorvonor.sme.assistant.page.order.adapter.ProductBannerAdapter;
import cn.dorvonor.sme.assistant.page.order.adapter.SelectProductAdapter;
import cn.dorvonor.sme.assistant.page.order.bean.Feeding;
import cn.dorvonor.sme.assistant.page.order.bean.FeedingGroup;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.Practise;
import cn.dorvonor.sme.assistant.page.order.bean.PractiseGroup;
import cn.dorvonor.sme.assistant.page.order.bean.ProductInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.FeedingParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.PractiseParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;
import cn.dorvonor.sme.assistant.page.order.dialog.FoodComboDialog;
import cn.dorvonor.sme.assistant.page.order.dialog.OutOfStockDialog;
import cn.dorvonor.sme.assistant.page.order.dialog.SizeSpecificationDialog;
import cn.dorvonor.sme.assistant.utils.BigDecimalUtil;
import cn.dorvonor.sme.assistant.utils.DataHolder;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.singleclick.SingleClick;

import com.alibaba.fastjson.JSON;
import com.leaf.library.StatusBarUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductInfoActivity extends BaseActivity {
    private ActivityProductInfoBinding binding;
    private SelectProductAdapter selectProductAdapter;
    /**
     * Selected entries, one per distinct spu, sku, practise and feeding combination, each with its
     * own count and priceTotal; the same reference is handed to the adapter and to the dialogs.
     */
    private List<ProductDataParams> productData;
    /**
     * Product shown here, read from the "info" extra; its selectNumber and status are rewritten as
     * counts are recomputed and events arrive.
     */
    private ProductInfo productInfo = null;
    private String shopId = null; //当前门店id
    private String blockName = null;//门店名称
    private String blockOpenId = null;
    private String orderId = null; //订单id
    private String areaId = null; //区域id
    private String areaBlockId = null;

    private int peopleCount = 0; //用餐桌人数
    private int memberInfoId = 0; //会员户头id

    /**
     * Sum of priceTotal over all entries, written by both refresh methods and checked against the
     * order limit in order().
     */
    private double money = 0;
    /**
     * Amount from the "OrderAmount" extra, added to money for the limit check and forwarded
     * unchanged to the next screen.
     */
    private double orderAmount = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProductInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        View toolbar = findViewById(R.id.toolbar);
        StatusBarUtil.setGradientColor(this, toolbar);
        StatusBarUtil.setPaddingTop(this, toolbar);
        // It is registered before any UI is built and unregistered in onDestroy. Because this
        // instance also posts REFRESH_PRODUCT_NUMBER events, its own handler runs after each of
        // its changes.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The cast expects the "info" extra to hold a ProductInfo; the banner, labels and every
        // handler below dereference productInfo, so the extra must be present.
        productInfo = (ProductInfo) intent.getSerializableExtra("info");
        blockName = intent.getStringExtra("blockName");
        shopId = intent.getStringExtra("shopId");
        areaBlockId = intent.getStringExtra("areaBlockId");

        // Missing int and double extras fall back to 0.
        peopleCount = intent.getIntExtra("peopleCount", 0);
        memberInfoId = intent.getIntExtra("memberInfoId", 0);
        blockOpenId = intent.getStringExtra("blockOpenId");
        orderId = intent.getStringExtra("orderId");
        areaId = intent.getStringExtra("areaId");
        orderAmount = intent.getDoubleExtra("OrderAmount", 0);

        // The unchecked cast expects a List of ProductDataParams under the "productData" key; the
        // rest of the activity reads and mutates it directly, so it must be present.
        productData = (List<ProductDataParams>) DataHolder.getInstance().getWeak("productData");

        // The prefix is added only when the name doesn't already contain it, so "A1" becomes
        // "店内下单-A1" while "店内下单-A1" is kept as is; without a name a fixed title is used.
        if (StringUtils.isNotEmpty(blockName)) {
            binding.llTop.tvTitle.setText((blockName.contains("店内下单-") ? "" : "店内下单-") + blockName);
        } else {
            binding.llTop.tvTitle.setText("店内下单-先付后吃");
        }

        // Banner pages come from the product's image list; the page click listener is empty, so
        // tapping a page does nothing.
        binding.advBanner.setAutoPlay(true).setRoundCorner(2)
                .setAdapter(new ProductBannerAdapter()).setScrollDuration(200).setIndicatorSlideMode(2)
                .setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_3)).setIndicatorGravity(0)
                .setIndicatorStyle(2)
                .setIndicatorSliderRadius(getResources().getDimensionPixelOffset(R.dimen.dp_3))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_12))
                .setOnPageClickListener(position -> {
                })
                .create(productInfo.getImageList());
        binding.tvName.setText(StringUtils.defaultIfEmpty(productInfo.getProductName()));
        // Both price labels show the same product price, concatenated after a yuan sign without
        // number formatting.
        binding.tvPrice.setText("¥" + productInfo.getPrice());
        binding.tvRegularPrice.setText("¥" + productInfo.getPrice());
        binding.tvContent.setText(StringUtils.defaultIfEmpty(productInfo.getIntroduce()));
        binding.btnOutOfStock.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The dialog is told whether the status is currently 3, the value for which
                // initView labels this button 菜品置满 rather than 菜品沽清.
                new OutOfStockDialog(productInfo.getCateId(), productInfo.getId(), productInfo.getStatus() == 3)
                        .show(getSupportFragmentManager(), "outOfStock");
            }
        });
        // The adapter must exist before any handler calls notifyDataSetChanged on it. initView
        // then wires the add controls, and refreshSelectNumber recounts this product in the shared
        // list, replacing the selectNumber that arrived with the intent.
        initSelectProductView();
        initView();
        refreshSelectNumber(productInfo.getCateId(), productInfo.getId());
        // This only attaches the order button listener; the button's enabled state has already
        // been set by refreshSelectNumber.
        order();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the finished activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so every branch may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Also reached through this activity's own postEvent and postUpdateEvent calls.
        if (messageEvent.getType() == MessageEvent.REFRESH_PRODUCT_NUMBER) { //更新已选商品数量
            refreshSelectNumber(messageEvent.getCateId(), messageEvent.getProductId());
        } else if (messageEvent.getType() == MessageEvent.SELECT_REFRESH_PRODUCT_NUMBER) {
            refreshSelectNumber2(messageEvent.getCateId(), messageEvent.getProductId(), messageEvent.getCacheData());
        } else if (messageEvent.getType() == MessageEvent.HIDE_SELECT_PRODUCT_LIST) { //底部已选栏展开/收起
            showOrHide();
        } else if (messageEvent.getType() == 3) {
            productData.clear();
            selectProductAdapter.notifyDataSetChanged();
            refreshSelectNumber("", "");
            if (binding.rlContent.getVisibility() != View.GONE) {
                Animation showAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
                binding.rlContent.startAnimation(showAnim);
                binding.rlContent.setVisibility(View.GONE);
                AlphaAnimation showBg = new AlphaAnimation(1.0f, 0.0f);
                showBg.setDuration(300);
                binding.vBg.setAnimation(showBg);
            }
            finish();
        } else if (messageEvent.getType() == MessageEvent.RELOAD_PRODUCT_STATUS) { //菜品沽清 & 菜品置满
            // Only an event for this very product is handled, and getProductId() must be non-null
            // here.
            if (messageEvent.getProductId().equals(productInfo.getId())) {
                productInfo.setStatus(messageEvent.getStatus());
                ProductDataParams tmp = null;
                // An entry is removed only when the new status is 3. Only the first entry with
                // this spu is removed, even if several sku or option variants are in the list.
                if (productInfo.getStatus() == 3) {
                    for (ProductDataParams p : productData) {
                        if (p.getSpuId().equals(productInfo.getId())) {
                            tmp = p;
                            break;
                        }
                    }
                }
                if (tmp != null) {
                    productData.remove(tmp);
                }
                selectProductAdapter.notifyDataSetChanged();
                // Once the list is empty the sheet is hidden so it doesn't stay open over nothing.
                if (productData.isEmpty() && binding.rlContent.getVisibility() != View.GONE) {
                    Animation showAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
                    binding.rlContent.startAnimation(showAnim);
                    binding.rlContent.setVisibility(View.GONE);
                    AlphaAnimation showBg = new AlphaAnimation(1.0f, 0.0f);
                    showBg.setDuration(300);
                    binding.vBg.setAnimation(showBg);
                }
                // The recount runs before initView, because initView reads the selectNumber it
                // writes. initView then relabels the stock button and decides again which add
                // controls the new status allows.
                refreshSelectNumber(messageEvent.getCateId(), messageEvent.getProductId());
                initView();
            }
        }
    }

    private void initSelectProductView() {
        // Tapping the dimmed background toggles the sheet through showOrHide.
        binding.vBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHide();
            }
        });
        // The cart icon toggles the sheet only when something is selected; an empty list gives a
        // toast instead.
        binding.rlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productData.isEmpty()) {
                    ToastUtil.showLong("请选择商品");
                } else {
                    showOrHide();
                }
            }
        });
        binding.tvClean.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The event is posted before clearing and carries the list object itself as cache
                // data; its category and product ids come from a new, empty ProductDataParams.
                postEvent(new ProductDataParams(), productData);
                productData.clear();
                selectProductAdapter.notifyDataSetChanged();
                // 已选商品数量刷新
                refreshSelectNumber("", "");
                // showOrHide is a toggle, so this closes the sheet when it is open and would open
                // it otherwise.
                showOrHide();
            }
        });
        // The adapter is bound to the same list reference that the handlers mutate, and each
        // handler calls notifyDataSetChanged after changing it.
        selectProductAdapter = new SelectProductAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvProductList.setLayoutManager(manager);
        binding.rvProductList.setAdapter(selectProductAdapter);
        selectProductAdapter.setList(productData);
    }

    /**
     * Rebuilds the add and remove controls from status and options. It runs from onCreate and
     * again after a status change; each setOnClickListener call replaces the earlier listener
     * rather than adding another.
     */
    private void initView() {
        if (productInfo.getStatus() == 3) {
            binding.btnOutOfStock.setText("菜品置满");
        } else {
            binding.btnOutOfStock.setText("菜品沽清");
        }

        List<ProductInfo.Sku> skuList = productInfo.getSku();
        List<PractiseGroup> practiseGroupList = productInfo.getPractiseGroup();
        List<FeedingGroup> feedingGroupList = productInfo.getFeedingGroup();

        // An option set counts as a single choice when there are no groups, or exactly one group
        // that is null or holds exactly one item. For example, one feeding group with two feedings
        // makes this false, which forces the chooser button.
        boolean feedingSingleChoice = feedingGroupList == null || feedingGroupList.isEmpty();
        if (feedingGroupList != null && feedingGroupList.size() == 1) {
            FeedingGroup feedingGroup = feedingGroupList.get(0);
            if (feedingGroup != null) {
                List<Feeding> feedingList = feedingGroup.getFeeding();
                if (feedingList != null && feedingList.size() == 1) {
                    feedingSingleChoice = true;
                }
            } else {
                feedingSingleChoice = true;
            }
        }
        // Same rule, applied to the practise groups.
        boolean practiseSingleChoice = practiseGroupList == null || practiseGroupList.isEmpty();
        if (practiseGroupList != null && practiseGroupList.size() == 1) {
            PractiseGroup practiseGroup = practiseGroupList.get(0);
            if (practiseGroup != null) {
                List<Practise> practiseList = practiseGroup.getPractise();
                if (practiseList != null && practiseList.size() == 1) {
                    practiseSingleChoice = true;
                }
            } else {
                practiseSingleChoice = true;
            }
        }
        // Any non-empty package group string marks a combo product, which always goes through the
        // chooser.
        boolean packageGroupGE2 = StringUtils.isNotEmpty(productInfo.getPackageGroup());
        // The direct + button is used only when there is at most one sku, both option sets are
        // single choices and there is no package group, and it is shown only for status 1.
        if ((skuList == null || skuList.isEmpty() || skuList.size() == 1)
                && feedingSingleChoice && practiseSingleChoice && !packageGroupGE2) {
            binding.ivAdd.setVisibility(productInfo.getStatus() == 1 ? View.VISIBLE : View.GONE);
            binding.ivAdd.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // The click checks the options again, but here a single group that is null
                    // counts as not single. With a practise list of [null], the + button is shown,
                    // yet the click falls through to the size dialog.
                    boolean skuSingle = skuList != null && skuList.size() == 1;
                    boolean practiseSingle = false;
                    if (practiseGroupList != null && practiseGroupList.size() == 1) {
                        PractiseGroup practiseGroup = practiseGroupList.get(0);
                        if (practiseGroup != null) {
                            List<Practise> practiseList = practiseGroup.getPractise();
                            if (practiseList != null && practiseList.size() == 1) {
                                practiseSingle = true;
                            }
                        }
                    }
                    boolean feedingSingle = false;
                    if (feedingGroupList != null && feedingGroupList.size() == 1) {
                        FeedingGroup feedingGroup = feedingGroupList.get(0);
                        if (feedingGroup != null) {
                            List<Feeding> feedingList = feedingGroup.getFeeding();
                            if (feedingList != null && feedingList.size() == 1) {
                                feedingSingle = true;
                            }
                        }
                    }

                    if ((practiseGroupList == null || practiseGroupList.isEmpty() || practiseSingle) &&
                            (feedingGroupList == null || feedingGroupList.isEmpty() || feedingSingle)) {
                        // The increment is provisional: postUpdateEvent below reaches this
                        // activity's own handler, which recounts the list and overwrites
                        // selectNumber.
                        float selectNumber = productInfo.getSelectNumber();
                        productInfo.setSelectNumber(selectNumber + 1);
                        addSelectProduct(productInfo, skuSingle, practiseSingle, feedingSingle);
                        postUpdateEvent(productInfo);
                    } else {
                        SizeSpecificationDialog dialog = new SizeSpecificationDialog(productInfo, productData);
                        dialog.show(getSupportFragmentManager(), "size");
                    }
                }
            });
            // The chooser button is hidden and its listener cleared, so only one add path stays
            // active.
            binding.btnChosen.setVisibility(View.GONE);
            binding.btnChosen.setOnClickListener(null);
        } else {
            // Products with options use the chooser button instead of +, shown only when status is
            // 1.
            binding.ivAdd.setVisibility(View.GONE);
            binding.ivAdd.setOnClickListener(null);
            binding.btnChosen.setVisibility(productInfo.getStatus() == 1 ? View.VISIBLE : View.GONE);
            binding.btnChosen.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // Combo products open FoodComboDialog; all others open the size dialog with
                    // the shared list.
                    if (!packageGroupGE2) {
                        SizeSpecificationDialog dialog = new SizeSpecificationDialog(productInfo, productData);
                        dialog.show(getSupportFragmentManager(), "size");
                    } else {
                        FoodComboDialog dialog = new FoodComboDialog(productInfo, productData);
                        dialog.show(getSupportFragmentManager());
                    }
                }
            });
        }
        // pcs
        binding.ivSub.setVisibility(productInfo.getSelectNumber() > 0 && productInfo.getStatus() == 1 ? View.VISIBLE : View.GONE);
        // The counter and minus button need a count above zero and status 1. String.valueOf prints
        // the float with a decimal part, for example 2.0f as "2.0", before trimming.
        binding.tvNumber.setVisibility(productInfo.getSelectNumber() > 0 && productInfo.getStatus() == 1 ? View.VISIBLE : View.GONE);
        binding.tvNumber.setText(StringUtils.trimTrailingZeros(String.valueOf(productInfo.getSelectNumber())));
        binding.tvCount.setText(StringUtils.trimTrailingZeros(String.valueOf(productInfo.getSelectNumber())));
        // kg -- 菜品称重 isWeigh == 1
        if (productInfo.getIsWeigh() != null && productInfo.getIsWeigh() == 1) {
            // Weighed products override the choice made above: + and − are hidden, and the chooser
            // button, whose listener is replaced here, always opens the size dialog.
            binding.ivAdd.setVisibility(View.GONE);
            binding.ivSub.setVisibility(View.GONE);
            binding.btnChosen.setVisibility(productInfo.getStatus() == 1 ? View.VISIBLE : View.GONE);
            binding.btnChosen.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    SizeSpecificationDialog dialog = new SizeSpecificationDialog(productInfo, productData);
                    dialog.show(getSupportFragmentManager(), "size");
                }
            });
        }
        // The minus button only acts when this product has a single entry in the list; with two or
        // more variants the user is told to delete them from the selected list instead.
        binding.ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                int count = 0;
                int position = 0;
                // The scan keeps the index of the last match; with exactly one match, that is the
                // entry to decrement.
                for (int i = 0; i < productData.size(); i++) {
                    ProductDataParams param = productData.get(i);
                    if (productInfo.getId().equals(param.getSpuId())) {
                        count++;
                        position = i;
                    }
                }
                if (count > 1) {
                    ToastUtil.showLong("多规格属性商品只能在已点删除哦");
                } else {
                    // selectNumber is clamped at zero, and like the increment it is overwritten by
                    // the recount triggered below.
                    float selectNumber = productInfo.getSelectNumber();
                    productInfo.setSelectNumber(Math.max(selectNumber - 1, 0));
                    ProductDataParams p = productData.get(position);
                    float oldCount = p.getCount();
                    p.setCount(oldCount - 1);
                    // The total is scaled to the new count, rounded half-up to 2 decimals. For
                    // example, total "37.50" at count 3 becomes "25.00" at count 2.
                    p.setPriceTotal(new BigDecimal(p.getPriceTotal()).multiply(new BigDecimal(p.getCount())).divide(new BigDecimal(oldCount), 2, RoundingMode.HALF_UP).toString());
                    // An entry whose count drops to zero or below is removed, so no empty rows
                    // stay in the list.
                    if (p.getCount() <= 0) {
                        productData.remove(p);
                    }
                    // Posted without cache data, so this activity's handler runs
                    // refreshSelectNumber for this product.
                    postUpdateEvent(productInfo);
                }
            }
        });
    }

    /**
     * Posts a count refresh naming the entry's category and spu, with the given list attached as
     * cache data.
     */
    private void postEvent(ProductDataParams pdp, List<ProductDataParams> cacheData) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(MessageEvent.REFRESH_PRODUCT_NUMBER);
        messageEvent.setCateId(pdp.getCateId());
        messageEvent.setProductId(pdp.getSpuId());
        messageEvent.setCacheData(cacheData);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Posts a count refresh for the given product without cache data; this activity handles it
     * through refreshSelectNumber.
     */
    private void postUpdateEvent(ProductInfo productInfo) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(MessageEvent.REFRESH_PRODUCT_NUMBER);
        messageEvent.setCateId(productInfo.getCateId());
        messageEvent.setProductId(productInfo.getId());
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Recounts the whole list. The product counter sums only entries whose category and spu both
     * equal the given ids, while the badge sums every entry, and weighed entries count as 1 each
     * whatever their count. For example, this product at count 2 with "46.00" plus a weighed item
     * at 0.5 with "15.00" gives counter 2, badge 3 and ¥61.00. Empty ids, as passed after
     * clearing, match nothing.
     */
    private void refreshSelectNumber(String cateId, String productId) {
        float curCateNum = 0;
        float curNum = 0;
        double totalMoney = 0;
        boolean isWeigh = false;
        for (ProductDataParams p : productData) {
            isWeigh = false;
            if (p.getIsWeigh() != null && p.getIsWeigh() == 1) {
                isWeigh = true;
            }
            if (cateId != null && cateId.equals(p.getCateId()) && productId != null && productId.equals(p.getSpuId())) {
                curCateNum = BigDecimalUtil.add2(new BigDecimal(String.valueOf(curCateNum)), new BigDecimal(String.valueOf(isWeigh ? 1 : p.getCount()))).floatValue();
            }
            // priceTotal must be a parseable number; totals are summed as doubles and only rounded
            // when formatted.
            totalMoney += Double.parseDouble(p.getPriceTotal());
            curNum = BigDecimalUtil.add2(new BigDecimal(String.valueOf(curNum)), new BigDecimal(String.valueOf(isWeigh ? 1 : p.getCount()))).floatValue();
        }
        // selectNumber takes the sum matched for the passed ids.
        productInfo.setSelectNumber(curCateNum);
        // For weighed products the minus button is left as initView set it, hidden.
        if (productInfo.getIsWeigh() == null || productInfo.getIsWeigh() != 1) {
            binding.ivSub.setVisibility(productInfo.getSelectNumber() > 0 ? View.VISIBLE : View.GONE);
        }
        binding.tvNumber.setText(StringUtils.trimTrailingZeros(String.valueOf(curCateNum)));
        binding.tvCount.setText(StringUtils.trimTrailingZeros(String.valueOf(curCateNum)));
        binding.tvNumber.setVisibility(productInfo.getSelectNumber() > 0 ? View.VISIBLE : View.GONE);
        binding.tvTotal.setVisibility(curNum > 0 ? View.VISIBLE : View.GONE);
        binding.tvBadge.setVisibility(curNum > 0 ? View.VISIBLE : View.GONE);
        // The badge truncates to an int, so 2.5 shows as "2".
        binding.tvBadge.setText(StringUtils.trimTrailingZeros(String.valueOf((int) curNum)));
        // When changeBtnOrderStatus receives false it replaces this text with a placeholder, so
        // this call has to come first.
        binding.tvMoney.setText(String.format("¥%.2f", totalMoney));
        money = totalMoney;
        //修改合计标签 和 下单按钮状态
        changeBtnOrderStatus(curNum > 0 ? true : false);
    }

    /**
     * Works like refreshSelectNumber, but it matches the product by spu alone, also sums per
     * category and doesn't write selectNumber. If either id is null the loop stops at once, so all
     * sums stay zero and the bar shows its empty state.
     */
    private void refreshSelectNumber2(String cateId, String productId, List<ProductDataParams> cacheData) {
        float curCateNum = 0; //当前分类菜品的卡槽数
        float curProdNum = 0; //当前菜品的卡槽数
        float curNum = 0;  //所有菜品的数量
        double totalMoney = 0;
        float curCount;
        boolean isWeigh;

        for (int i = 0; i < productData.size(); i++) {
            ProductDataParams p = productData.get(i);
            if (cateId == null || productId == null) {
                break;
            }
            isWeigh = false;
            if (p.getIsWeigh() != null && p.getIsWeigh() == 1) {
                isWeigh = true;

            }

            if (p.getCateId().equals(cateId)) {
                curCateNum = BigDecimalUtil.add2(new BigDecimal(String.valueOf(curCateNum)), new BigDecimal(String.valueOf(isWeigh ? 1 : p.getCount()))).floatValue();
            }
            if (p.getSpuId().equals(productId)) {
                curProdNum = BigDecimalUtil.add2(new BigDecimal(String.valueOf(curProdNum)), new BigDecimal(String.valueOf(isWeigh ? 1 : p.getCount()))).floatValue();
            }
            // A weighed entry adds 1 to the overall count; any other entry adds its own count.
            curCount = 1;
            if (!isWeigh) {
                curCount = p.getCount();
            }
            curNum = BigDecimalUtil.add2(new BigDecimal(String.valueOf(curNum)), new BigDecimal(String.valueOf(curCount))).floatValue();
            totalMoney += Double.parseDouble(p.getPriceTotal());
		}

        //设置底部已选栏角标 、总金额
        binding.tvBadge.setVisibility(curNum > 0 ? View.VISIBLE : View.GONE);
        binding.tvTotal.setVisibility(curNum > 0 ? View.VISIBLE : View.GONE);
        binding.tvBadge.setText(StringUtils.trimTrailingZeros(String.valueOf((int) curNum)));
        binding.tvMoney.setText(String.format("¥%.2f", totalMoney));
        money = totalMoney;

        // For non-weighed products the counter and minus button follow this product's summed
        // count, with no status check.
        if (productInfo.getIsWeigh() == null || productInfo.getIsWeigh() != 1) {
            // 根据该商品的总和来设置是否展示数量以及减
            binding.ivSub.setVisibility(curProdNum > 0 ? View.VISIBLE : View.GONE);
            binding.tvNumber.setVisibility(curProdNum > 0 ? View.VISIBLE : View.GONE);
        }
        binding.tvNumber.setText(StringUtils.trimTrailingZeros(String.valueOf(curProdNum)));
        binding.tvCount.setText(StringUtils.trimTrailingZeros(String.valueOf(curProdNum)));
        //修改合计标签 和 下单按钮状态
        changeBtnOrderStatus(curNum > 0 ? true : false);
    }

    /**
     * Toggles the selected-items sheet: a visible sheet slides out and is hidden, a hidden one
     * slides in. The background only gets a 300 ms fade and its visibility isn't changed here. The
     * adapter is refreshed first so an opening sheet shows the current list.
     */
    private void showOrHide() {
        selectProductAdapter.notifyDataSetChanged();
        if (binding.rlContent.getVisibility() != View.GONE) {
            Animation showAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
            binding.rlContent.startAnimation(showAnim);
            binding.rlContent.setVisibility(View.GONE);
            AlphaAnimation showBg = new AlphaAnimation(1.0f, 0.0f);
            showBg.setDuration(300);
            binding.vBg.setAnimation(showBg);
        } else {
            AlphaAnimation showBg = new AlphaAnimation(0.0f, 1.0f);
            showBg.setDuration(300);
            binding.vBg.setAnimation(showBg);
            Animation showAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_enter);
            binding.rlContent.startAnimation(showAnim);
            binding.rlContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one unit of the product; each single sku, practise or feeding is taken as the first
     * item of the first group, so callers pass true only where that item exists. An entry with the
     * same spu, sku and option lists gets its count raised by one; otherwise a new entry with
     * count 1 is appended.
     */
    public void addSelectProduct(ProductInfo productInfo, boolean skuSingle, boolean practiseSingle, boolean feedingSingle) {
        boolean isNewData = true;
        ProductDataParams pdp = new ProductDataParams();
        pdp.setSpuId(productInfo.getId());
        pdp.setPrice(productInfo.getPrice());
        pdp.setProductName(productInfo.getProductName());
        // New entries start as neither packaged nor waiting, with share rate "0.0".
        pdp.setIsPackaged(0);
        pdp.setIsWaiting(0);
        // 菜品属性
        List<PractiseParam> practiseParamList = new ArrayList<>();
        List<FeedingParam> feedingParamList = new ArrayList<>();

        BigDecimal totalPrice = BigDecimal.ZERO;
        // Without a single sku, skuId and skuPrice stay unset and the product price is used
        // instead.
        if (skuSingle) {
            ProductInfo.Sku sku = productInfo.getSku().get(0);
            pdp.setSkuId(sku.getId());
            pdp.setSkuPrice(sku.getPrice());
            // The unit total is the sum of the sku (or product price without sku), practise and
            // feeding prices. For example, sku 18 + practise 2 + feeding 3 gives "23.00", and
            // "46.00" once merged to count 2.
            totalPrice = totalPrice.add(new BigDecimal(sku.getPrice()));
        } else {
            totalPrice = totalPrice.add(new BigDecimal(productInfo.getPrice()));
        }
        if (practiseSingle) {
            Practise practise = productInfo.getPractiseGroup().get(0).getPractise().get(0);
            PractiseParam param = new PractiseParam();
            param.setPrice(practise.getPrice());
            param.setSpuPractiseId(practise.getId());
            param.setSpuPractiseGroupId(practise.getProductSpuPractiseGroupId());
            practiseParamList.add(param);
            totalPrice = totalPrice.add(new BigDecimal(practise.getPrice()));
        }
        if (feedingSingle) {
            Feeding feeding = productInfo.getFeedingGroup().get(0).getFeeding().get(0);
            FeedingParam param = new FeedingParam();
            // A single feeding is always added with quantity 1.
            param.setNum(1);
            param.setPrice(feeding.getPrice());
            param.setSpuFeedingGroupId(feeding.getProductSpuFeedingGroupId());
            param.setSpuFeedingId(feeding.getId());
            param.setFeedingName(feeding.getFeedingName());
            feedingParamList.add(param);
            totalPrice = totalPrice.add(new BigDecimal(feeding.getPrice()));

        }
        // The new entry's total is its unit total rounded half-up to 2 decimals.
        pdp.setPriceTotal(totalPrice.setScale(2, RoundingMode.HALF_UP).toString());
        pdp.setShareRate("0.0");
        pdp.setPractise(practiseParamList);
        pdp.setFeeding(feedingParamList);
        pdp.setCateId(productInfo.getCateId());
        String url = productInfo.getImageUrl();
        // Without an image url the first banner image is used, so getImageList() must then be
        // non-null.
        if (TextUtils.isEmpty(url)) {
            List<String> imageList = productInfo.getImageList();
            if (!imageList.isEmpty()) {
                url = imageList.get(0);
            }
        }
        pdp.setUrl(url);
        // Only the first matching entry is merged. Its total is recomputed as unit total times the
        // new count rather than added to, so rounding doesn't build up, and pdp is then dropped
        // apart from taking over that total.
        for (int i = 0; i < productData.size(); i++) {
            ProductDataParams item = productData.get(i);
            if (isHeavyGoods(item, pdp)) {
                isNewData = false;
                float count = item.getCount() + 1;

                item.setCount(count);
                item.setPriceTotal(totalPrice.multiply(BigDecimal.valueOf(item.getCount())).setScale(2, RoundingMode.HALF_UP).toString());
                pdp.setPriceTotal(item.getPriceTotal());
                break;
            }
        }

        if (isNewData) {
            pdp.setCount(1);
            productData.add(pdp);
        }
    }

    /**
     * 修改合计标签 和 下 单按钮状态
     */
    public void changeBtnOrderStatus(boolean isBtnEnable) {
        // The enabled state restores the blue button and highlighted total. The disabled state
        // overwrites the money text with a placeholder, so callers set the amount before calling
        // this.
        if (isBtnEnable) {
            binding.btnOrder.setEnabled(true);
            // 设置下单按钮状态
            binding.btnOrder.setBackgroundResource(R.drawable.btn_selector_blue_2);
            binding.btnOrder.setText("下单");
            // 设置合计标签的状态
            binding.ivIcon.setImageResource(R.mipmap.menu_icon);
            binding.tvMoney.setTextColor(getResources().getColor(R.color.col_FF7A1B));
            binding.tvMoney.setTextSize(18);
        } else {
            binding.btnOrder.setText("待下单");
            // 设置合计标签的状态
            binding.ivIcon.setImageResource(R.mipmap.menu_icon_unselect);
            binding.tvMoney.setTextColor(getResources().getColor(R.color.colors_d8d8d8));
            binding.tvMoney.setText("暂未选购菜品");
            binding.tvMoney.setTextSize(14);
            binding.btnOrder.setEnabled(false);
            binding.btnOrder.setBackgroundResource(R.drawable.bg_corner_gray);
        }
    }

    /**
     * 两个组里的元素是否相等， 不考虑顺序
     */
    public boolean isListEqual(List<?> fedList, List<?> fedList1) {
        // The same reference, including both null, is equal, and null counts as equal to an empty
        // list. Otherwise the sizes must match and every element of the second list must be found
        // in the first, compared with the elements' equals.
        if (fedList == fedList1) {
            return true;
        }
        if ((fedList == null && fedList1 != null && fedList1.size() == 0) || (fedList1 == null && fedList != null && fedList.size() == 0)) {
            return true;
        }
        if (fedList.size() != fedList1.size()) {
            return false;
        }
        if (!fedList.containsAll(fedList1)) {
            return false;
        }

        return true;
    }

    private void order() {
        binding.btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit covers the current selection plus the amount already on the order. For
                // example, 200 selected with 999,900 existing gives 1,000,100 and is refused,
                // while exactly 1,000,000 passes.
                if (money + orderAmount > 1000000) {
                    ToastUtil.showShort("金额不得超过100万");
                    return;
                }
                Intent intent = new Intent(ProductInfoActivity.this, OrderDetailActivity.class);
                // The selected list goes over as a fastjson string rather than as objects; the
                // other extras pass on the context from the starting intent, with type fixed at 1.
                intent.putExtra("productData", JSON.toJSONString(productData));
                intent.putExtra("areaBlockId", areaBlockId);
                intent.putExtra("blockOpenId", blockOpenId);
                intent.putExtra("peopleCount", peopleCount);
                intent.putExtra("memberInfoId", memberInfoId);
                intent.putExtra("blockName", blockName);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", 1);
                intent.putExtra("areaId", areaId);
                intent.putExtra("OrderAmount", orderAmount);
                startActivity(intent);
            }
        });
    }

    /**
     * Two entries are merged when their spuId, skuId, feeding and practise match, ignoring the order
     * within the lists.
     */
    public boolean isHeavyGoods(ProductDataParams self, ProductDataParams other) {
        return Objects.equals(self.getSpuId(), other.getSpuId()) &&
                self.getSkuId() == other.getSkuId() &&
                isListEqual(self.getFeeding(), other.getFeeding()) &&
                isListEqual(self.getPractise(), other.getPractise());

    }
}
