/*
 * Shows a bottom sheet where the user picks a spec, practise options and feeding options for one
 * package item, and keeps a live total price. The bean and a type travel in the fragment arguments
 * and are read in onCreate. onCreateView then builds one FoodView row and adapter per non-empty
 * group, collected in mFoodAdapters. Adapter callbacks, the quantity view and the weight field all
 * call calculatePrice, which rebuilds the name, total and parameter lists from the adapters.
 * confirm checks each group's minimum, recomputes, writes the selections into the bean, notifies
 * the listener and dismisses.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.adapter.AbsFoodSelectAdapter;
import cn.dorvonor.sme.assistant.adapter.FoodSelectAdapter;
import cn.dorvonor.sme.assistant.adapter.FoodSimpleSelectAdapter;
import cn.dorvonor.sme.assistant.bean.FoodEntity;
import cn.dorvonor.sme.assistant.databinding.DialogRuleSelectBinding;
import cn.dorvonor.sme.assistant.page.order.bean.PackageSkuListBean;
import cn.dorvonor.sme.assistant.page.order.bean.form.FeedingParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.PractiseParam;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.ListUtilsKt;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.FoodView;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Registered as the select listener of each adapter it creates, so any selection change re-runs
 * calculatePrice.
 */
public class RuleSelectDialog extends BaseBottomDialog implements AbsFoodSelectAdapter.FoodSelectListener {

    private DialogRuleSelectBinding binding;
    private PackageSkuListBean.SpuBean mSpuBean;
    private PackageSkuListBean mPackageSkuListBean;
    private boolean addFeedingPrice; // 是否加喂养价格
    private boolean addPracticePrice; // 是否加实操价格
    private int mType;

    /**
     * Holds one adapter per row added to llContent, in creation order: SKU, then practise groups,
     * then feeding groups. That order is also the order of names in the rule text.
     */
    private List<AbsFoodSelectAdapter> mFoodAdapters = new ArrayList<>();

    /**
     * Recomputed from zero on every calculatePrice call, so repeated calls never accumulate.
     */
    private BigDecimal mTotalPrice = new BigDecimal("0");
    private StringBuilder mFoodName = new StringBuilder();
    private boolean isWeightFood;

    /**
     * Like feedingParamList, this is replaced with a fresh list on each calculatePrice run;
     * confirm copies the last result into the bean.
     */
    private List<FeedingParam> feedingParamList = new ArrayList<>();
    private List<PractiseParam> practiseParamList = new ArrayList<>();

    /**
     * Stores the bean and type in the arguments rather than in fields, so the no-argument
     * constructor can rebuild the dialog. The keys must match those read in onCreate.
     */
    public RuleSelectDialog(final PackageSkuListBean skuListBean, final int type) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable("skuListBean", skuListBean);
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public RuleSelectDialog() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the dialog
        // must be created through the two-argument constructor.
        this.mPackageSkuListBean = (PackageSkuListBean) requireArguments().getSerializable("skuListBean");
        this.mSpuBean = mPackageSkuListBean.getSpu();
        // Only an is_weigh value of exactly 1 turns on the weight row and the weight surcharge in
        // calculatePrice.
        this.isWeightFood = mSpuBean.getIs_weigh() == 1;
        this.addFeedingPrice = mPackageSkuListBean.isAddFeedingPriceFlag();
        this.addPracticePrice = mPackageSkuListBean.isAddPractiseFlag();
        this.mType = requireArguments().getInt("type");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // initView must run before the explicit calculatePrice call, because its setText("1")
        // fills textWeightResult, which calculatePrice parses as a BigDecimal when isWeightFood.
        // The three init calls fix the row order shown in llContent.
        binding = DialogRuleSelectBinding.inflate(inflater, container, false);
        initView();
        initSku();
        initPractise();
        initFeeding();
        calculatePrice();
        initListeners();
        return binding.getRoot();
    }

    /**
     * Walks every adapter's selected items. It appends each name plus "/" and prices each item as
     * unit price × count (a count of 0 becomes 1) × the bean's num. Feeding and practise items
     * only reach the total when their flag is set. SKU items (type 0) add only their name, never a
     * price.
     */
    private void calculatePrice() {
        mFoodName = new StringBuilder();
        mTotalPrice = new BigDecimal("0");
        feedingParamList = new ArrayList<>();
        practiseParamList = new ArrayList<>();
        for (final AbsFoodSelectAdapter adapter : mFoodAdapters) {
            final List<FoodEntity> selectedItems = adapter.getSelectedItems();
            for (final FoodEntity foodEntity : selectedItems) {
                mFoodName.append(foodEntity.getFoodName()).append("/");
                // Items without a stored count still count once, so a selected practise option
                // priced 3.00 with bean num 2 gives 6.00.
                final int count = foodEntity.getFoodCount() > 0 ? foodEntity.getFoodCount() : 1;
                final BigDecimal price = foodEntity.getFoodPrice()
                        .multiply(new BigDecimal(count)
                                .multiply(new BigDecimal(mPackageSkuListBean.getNum())));
                // Type 1 is set for feeding entities in initFeeding and type 2 for practise
                // entities in initPractise. Only feeding params record a count.
                if (foodEntity.getType() == 1) {
                    FeedingParam param = new FeedingParam();
                    param.setPrice(foodEntity.getFoodPrice().toString());
                    param.setSpuFeedingGroupId(foodEntity.getGroupId());
                    param.setSpuFeedingId(foodEntity.getId());
                    param.setFeedingName(foodEntity.getFoodName());
                    param.setNum(count);
                    feedingParamList.add(param);
                    if (addFeedingPrice) {
                        mTotalPrice = mTotalPrice.add(price);
                    }
                } else if (foodEntity.getType() == 2) {
                    PractiseParam param = new PractiseParam();
                    param.setPrice(foodEntity.getFoodPrice().toString());
                    param.setSpuPractiseId(foodEntity.getId());
                    param.setSpuPractiseGroupId(foodEntity.getGroupId());
                    param.setPractiseName(foodEntity.getFoodName());
                    practiseParamList.add(param);
                    if (addPracticePrice) {
                        mTotalPrice = mTotalPrice.add(price);
                    }
                }
            }
        }
        // Each append ends with "/", so the last character is always a slash when any item was
        // selected. With no selection lastIndexOf returns -1 and nothing is removed.
        final int index = mFoodName.lastIndexOf("/");
        if (index > 0) {
            mFoodName.deleteCharAt(mFoodName.length() - 1);
        }

        final int num = binding.numView.getNumValue();

        binding.textTotalName.setText(mFoodName.toString());
        binding.textTotalName.setVisibility(mFoodName.length() == 0 ? View.GONE : View.VISIBLE);
        // Example: a feeding priced 2.50 with count 2 and bean num 1 gives 5.00; a quantity of 3
        // makes it 15.00. Rounding half-up to 2 places happens only after this multiplication.
        mTotalPrice = mTotalPrice.multiply(new BigDecimal(num)).setScale(2,
                BigDecimal.ROUND_HALF_UP);

        // The weight amount is added after the quantity multiplication, so it is not scaled by the
        // quantity. Continuing the example, a weight result of 12.34 gives 27.34.
        if (isWeightFood) {
            final BigDecimal weight = mTotalPrice.add(
                    new BigDecimal(CommonUtils.getText(binding.textWeightResult)));
            mTotalPrice = weight;
        }

        binding.tvTotalPrice.setText(String.format("¥%s", mTotalPrice.toString()));

    }

    /**
     * The minimum is checked per adapter, and the first group short of its minimum shows a toast
     * and aborts without touching the bean. A negative min disables the check.
     */
    private void confirm() {
        for (final AbsFoodSelectAdapter adapter : mFoodAdapters) {
            final List<FoodEntity> selectedItems = adapter.getSelectedItems();
            final int min = adapter.getMinSelectCount();
            if (min >= 0 && min > selectedItems.size()) {
                ToastUtil.showShort(String.format(Locale.CHINA, "%s最少选%d项", adapter.getTitle(), min));
                return;
            }
        }
        // Recomputes so the parameter lists and rule text match the current selections before they
        // are written into the bean.
        calculatePrice();
        mPackageSkuListBean.setFeedingParamList(feedingParamList);
        mPackageSkuListBean.setPractiseParamList(practiseParamList);
        mPackageSkuListBean.setRuleText(mFoodName.toString());

        if (mConfirmClickListener != null) {
            mConfirmClickListener.onConfirm(mPackageSkuListBean);
        }
        dismiss();
    }

    private void initListeners() {
        binding.btnChosen.setOnClickListener(l -> confirm());
        binding.textClose.setOnClickListener(l -> dismiss());
        // Changing the quantity rescales the total through a full recompute rather than an
        // incremental update.
        binding.numView.setNumChangeListener(num -> calculatePrice());
    }

    /**
     * Each non-empty feeding group becomes one row. Previously chosen feedings from the bean's
     * FeedingParamList are restored as selected positions and counts, so that list must not be
     * null.
     */
    private void initFeeding() {
        final List<PackageSkuListBean.SpuBean.FeedingGroupBean> groups = mSpuBean.getFeedingGroup();
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            final PackageSkuListBean.SpuBean.FeedingGroupBean group = groups.get(i);
            final List<PackageSkuListBean.Feeding> feedingList = group.getFeeding();
            if (feedingList == null || feedingList.isEmpty()) {
                continue;
            }

            // Maps each feeding to a type 1 entity. The price string must be a valid BigDecimal or
            // the constructor throws NumberFormatException.
            final List<FoodEntity> list = feedingList.stream().map(feeding -> {
                FoodEntity entity = new FoodEntity();
                entity.setFoodName(feeding.getFeeding_name());
                entity.setFoodPrice(new BigDecimal(feeding.getPrice()));
                entity.setGroupId(feeding.getProduct_spu_feeding_group_id());
                entity.setType(1);
                entity.setId(feeding.getId());
                // Restores the count saved for the same feeding id. Items not saved before start
                // at 0, which calculatePrice treats as 1.
                FeedingParam param = ListUtilsKt.findFirst(mPackageSkuListBean.getFeedingParamList(),
                        p -> p.getSpuFeedingId() == feeding.getId());
                entity.setFoodCount(param == null ? 0 : param.getNum());
                return entity;
            }).collect(Collectors.toList());

            // The first feeding's is_default_recommend picks the adapter for the whole group: 2
            // selects FoodSelectAdapter, any other value FoodSimpleSelectAdapter.
            final PackageSkuListBean.Feeding feeding = feedingList.get(0);
            final int force = feeding.getIs_default_recommend();
            // The adapter gets max only while it is below the item count, otherwise -1. With 4
            // items, max 2 passes 2 and max 4 passes -1. The subtitle still uses the raw max.
            final int max = group.getMax_num();
            final int min = group.getMin_num();

            // 如果max >= size，max传-1
            final int newMax = max < list.size() ? max : -1;

            final String title = StringUtils.defaultIfEmpty(group.getGroup_name());
            final AbsFoodSelectAdapter selectAdapter;
            if (force == 2) {
                selectAdapter = new FoodSelectAdapter(newMax, min, title,
                        group.getIs_allow_repeat());
            } else {
                selectAdapter = new FoodSimpleSelectAdapter(newMax, min,
                        group.getIs_allow_repeat(), title);
            }
            final FoodView foodView = new FoodView(getContext());
            foodView.setTitle(title).setSubTitle(getSubTitle(list.size(), max, min))
                    .setAdapter(selectAdapter);
            selectAdapter.setList(list);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            binding.llContent.addView(foodView, -1, -2);
            mFoodAdapters.add(selectAdapter);

            // 回显
            final List<Integer> feedingParamIdList = mPackageSkuListBean.getFeedingParamList().stream()
                    .map(FeedingParam::getSpuFeedingId).collect(Collectors.toList());

            // Positions are indexes into this group's feeding list, matched by feeding id against
            // the ids saved in the bean.
            final List<Integer> currentGroupSelectedPositionList = new ArrayList<>();
            for (int k = 0; k < feedingList.size(); k++) {
                final PackageSkuListBean.Feeding feeding1 = feedingList.get(
                        k);
                if (feedingParamIdList.contains(feeding1.getId())) {
                    currentGroupSelectedPositionList.add(k);
                }
            }

            selectAdapter.setSelectedPositions(currentGroupSelectedPositionList);

            // The listener is attached after positions are restored; the explicit calculatePrice
            // in onCreateView then prices the restored selections.
            selectAdapter.setFoodSelectListener(this);

        }
    }

    /**
     * Mirrors initFeeding for practise groups, with type 2 entities, no count restore and an
     * adapter without the repeat flag. The bean's PractiseParamList must not be null for the
     * restore step.
     */
    private void initPractise() {
        final List<PackageSkuListBean.SpuBean.PractiseGroupBean> groups = mSpuBean.getPractiseGroup();
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            final PackageSkuListBean.SpuBean.PractiseGroupBean group = groups.get(i);
            final List<PackageSkuListBean.SpuBean.PractiseGroupBean.PractiseBean> practiseList = group.getPractise();
            if (practiseList == null || practiseList.isEmpty()) {
                continue;
            }

            final List<FoodEntity> list = practiseList.stream().map(practise -> {
                FoodEntity entity = new FoodEntity();
                entity.setFoodName(practise.getPractise_name());
                entity.setFoodPrice(new BigDecimal(practise.getPrice()));
                entity.setGroupId(practise.getProduct_spu_practise_group_id());
                entity.setType(2);
                entity.setId(practise.getId());
                return entity;
            }).collect(Collectors.toList());

            // Same limit rule as feeding: max is passed only while it is below the option count,
            // else -1.
            final int max = group.getMax_num();
            final int min = group.getMin_num();

            // 如果max >= size，max传-1
            final int newMax = max < list.size() ? max : -1;

            final String title = group.getGroup_name();
            final AbsFoodSelectAdapter selectAdapter;
            selectAdapter = new FoodSimpleSelectAdapter(newMax, min, title);

            final FoodView foodView = new FoodView(getContext());
            foodView.setTitle(title).setSubTitle(getSubTitle(list.size(), max, min))
                    .setAdapter(selectAdapter);
            selectAdapter.setList(list);
            binding.llContent.addView(foodView);
            mFoodAdapters.add(selectAdapter);

            // 回显
            final List<Integer> practiseParamIdList = mPackageSkuListBean.getPractiseParamList().stream()
                    .map(PractiseParam::getSpuPractiseId).collect(Collectors.toList());

            final List<Integer> currentGroupSelectedPositionList = new ArrayList<>();
            for (int k = 0; k < practiseList.size(); k++) {
                final PackageSkuListBean.SpuBean.PractiseGroupBean.PractiseBean practiseBean = practiseList.get(
                        k);
                // A restored practise option is also marked on its source bean with a local select
                // count of 1.
                if (practiseParamIdList.contains(practiseBean.getId())) {
                    currentGroupSelectedPositionList.add(k);
                    practiseBean.setLocalSelectCount(1);
                }
            }

            selectAdapter.setSelectedPositions(currentGroupSelectedPositionList);

            selectAdapter.setFoodSelectListener(this);
        }
    }

    /**
     * Maps each SKU to a type 0 entity whose price is hidden and never added to the total. Entries
     * with is_default_choose equal to 1 become the initial selection.
     */
    private void initSku() {
        final List<PackageSkuListBean.SkuBean> skuList = mSpuBean.getSku();
        if (skuList == null || skuList.isEmpty()) {
            return;
        }
        List<FoodEntity> list = skuList.stream().map(sku -> {
            final FoodEntity entity = new FoodEntity();
            entity.setFoodName(sku.getSpec_string());
            entity.setFoodPrice(new BigDecimal(sku.getPrice()));
            entity.setShowPrice(false); //sku默认不显示价格
            entity.setType(0);
            entity.setId(sku.getId());
            return entity;
        }).collect(Collectors.toList());

        // 假如只有一个规格，不展示SKU区域
        if (list.size() == 1) {
            // With a single spec no row and no adapter are created, so its name never enters the
            // rule text.
            return;
        }

        final FoodView foodView = new FoodView(getContext());
        // The row is hidden later, but its adapter is still added to mFoodAdapters. Its selected
        // spec name therefore leads the rule text, and its minimum is still checked in confirm.
        final AbsFoodSelectAdapter selectAdapter = new FoodSimpleSelectAdapter(1, true);
        foodView.setTitle("规格").setAdapter(selectAdapter);
        selectAdapter.setList(list);
        // 规格项布局
        binding.llContent.addView(foodView, -1, -2);
        mFoodAdapters.add(selectAdapter);

        final List<Integer> currentGroupSelectedPositionList = new ArrayList<>();
        for (int i = 0; i < skuList.size(); i++) {
            if (skuList.get(i).getIs_default_choose() == 1) {
                currentGroupSelectedPositionList.add(i);
            }
        }
        selectAdapter.setSelectedPositions(currentGroupSelectedPositionList);
        // The listener is attached only after the default positions are set.
        selectAdapter.setFoodSelectListener(this);
        // sku默认不显示
        foodView.setVisibility(View.GONE);
    }

    private void initView() {
        final String imgUrl = mSpuBean.getImage_url();
        final List<String> imageList = mSpuBean.getImage_list();
        // Prefers the first entry of image_list and falls back to image_url when that list is null
        // or empty.
        final String url = imageList != null && imageList.size() > 0 ? imageList.get(0) : imgUrl;
        Glide.with(binding.imgFood)
                .load(url).into(binding.imgFood);
        binding.textTitle.setText(mSpuBean.getProductName());
        // The weight row is shown only for weighed items; the unit label shows the SPU price.
        binding.llWeight.setVisibility(isWeightFood ? View.VISIBLE : View.GONE);
        binding.textWeightUnit.setText(String.format("%s元", mSpuBean.getPrice()));

        binding.editWeight.setFilters(new InputFilter[]{new MoneyInputFilter(2, 100.0)});
        binding.editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the text when more than two digits follow the point: "1.234" has length 5
                // and the point at index 1, so the character at index 3 is removed, giving "1.24".
                // A point at index 0 skips this check.
                StringBuilder input = new StringBuilder(s.toString());
                // 需限制小数点后仅输入2位，则需另加判断
                int index = input.indexOf(".");
                int limit = 2;//两位
                if (index > 0) {
                    if (input.length() - index > (limit + 1)) {
                        s.delete(input.length() - 2,
                                input.length() - 1);
                    }
                }

                // An empty field is priced as weight 1, so clearing the input does not make
                // BigDecimal throw on an empty string.
                String priceStr = s.toString();
                if (priceStr.isEmpty()) {
                    priceStr = "1";
                }

                // Weight price is the SPU unit price × weight, rounded half-up to 2 places: a unit
                // price of 12.50 and weight 0.5 give 6.25.
                final BigDecimal decimal = new BigDecimal(mSpuBean.getPrice()).multiply(
                                new BigDecimal(priceStr))
                        .setScale(2, BigDecimal.ROUND_HALF_UP);
                binding.textWeightResult.setText(decimal.toString());
                // Each edit recomputes the total, including the first one fired by the seed value
                // below.
                calculatePrice();
            }
        });

        // Seeds the field so the watcher fires once and textWeightResult holds a number before
        // calculatePrice first parses it.
        binding.editWeight.setText("1");
    }

    /**
     * Builds the group hint from the raw limits. With min 1, max 3 and 5 items it shows both the
     * required and maximum counts. With min 2 and max 2 it shows only the required count, since
     * max must exceed min. With min 0, max 2 and 5 items it shows only the maximum. Otherwise it
     * returns an empty string.
     */
    private String getSubTitle(int size, int max, int min) {
        if (min > 0) {
            if (max < size && max > min) {
                return String.format(Locale.CHINA, "(必选%d项，最多可选%d项)", min, max);
            }
            return String.format(Locale.CHINA, "(必选%d项)", min);
        }
        if (max > 0 && max < size) {
            return String.format(Locale.CHINA, "(最多选%d项)", max);
        }
        return "";
    }

    /**
     * The arguments are not needed, because the total is rebuilt from every adapter's current
     * selection.
     */
    @Override
    public void selected(final FoodEntity foodEntity, final int position) {
        calculatePrice();
    }

    /**
     * Deselection likewise triggers a full recompute, so removed items drop out of the name, the
     * total and the parameter lists.
     */
    @Override
    public void unSelected(final FoodEntity foodEntity, final int position) {
        calculatePrice();
    }
}
