/*
 * Shows a bottom sheet where the user picks a product's spec, cooking options and add-ons, or
 * enters a weight, and then adds the result to an order list. The product and the target list
 * arrive through the fragment arguments. onCreateView builds one selector view and adapter per
 * option group inside the content container, and registers this dialog as each adapter's selection
 * listener. Every selection change, counter change or weight edit calls calculatePrice, which
 * rebuilds the combined label and the total from all adapters. On confirm, selectProduct checks
 * each group's limits, turns the selections into a ProductDataParams, merges it into an equal
 * entry or appends it, posts a refresh event and dismisses.
 */
package cn.dorvonor.sme.assistant.page.order.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvonor.sme.assistant.adapter.AbsFoodSelectAdapter;
import cn.dorvonor.sme.assistant.adapter.FoodSelectAdapter;
import cn.dorvonor.sme.assistant.adapter.FoodSimpleSelectAdapter;
import cn.dorvonor.sme.assistant.bean.FoodEntity;
import cn.dorvonor.sme.assistant.databinding.DialogSizeSpecificationBinding;
import cn.dorvonor.sme.assistant.page.order.bean.Feeding;
import cn.dorvonor.sme.assistant.page.order.bean.FeedingGroup;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.Practise;
import cn.dorvonor.sme.assistant.page.order.bean.PractiseGroup;
import cn.dorvonor.sme.assistant.page.order.bean.ProductInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.FeedingParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.PractiseParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.FoodView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class SizeSpecificationDialog extends BaseBottomDialog implements AbsFoodSelectAdapter.FoodSelectListener {

    /**
     * View binding set in onCreateView; every init and calculation method dereferences it, so none
     * of them may run before inflation.
     */
    private DialogSizeSpecificationBinding binding;

    private ProductInfo productInfo;

    /**
     * Holds one adapter per displayed option group, in display order; calculatePrice and
     * selectProduct walk this list to read the current selections.
     */
    private List<AbsFoodSelectAdapter> mFoodAdapters = new ArrayList<>();

    /**
     * Running total and slash-joined label of the current selection; each calculatePrice call
     * rebuilds both from scratch, and selectProduct reads them as they stand, so they must reflect
     * the latest change.
     */
    private BigDecimal mTotalPrice = new BigDecimal("0");
    private StringBuilder mFoodName = new StringBuilder();

    /**
     * Order lines that the confirmed product is merged into or appended to.
     */
    private List<ProductDataParams> productDataParamsList;

    /**
     * True only when the product's isWeigh flag equals 1; it swaps the counter for the weight
     * field and changes how the price is summed.
     */
    private boolean isWeightFood;

    /**
     * Packs both inputs into the fragment arguments rather than fields, so that an instance the
     * system re-creates can read them again in onCreate; the list is cast because the Bundle
     * stores it as a Serializable.
     */
    public SizeSpecificationDialog(ProductInfo productInfo, List<ProductDataParams> productDataParamsList) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("productInfo", productInfo);
        arguments.putSerializable("productDataParamsList", (Serializable) productDataParamsList);
        setArguments(arguments);
    }

    /** For the system, which re-creates the dialog from its arguments. */
    public SizeSpecificationDialog() {
    }

    /**
     * Reads the inputs back from the arguments. A null isWeigh counts as not weighed, and the null
     * check before unboxing avoids a NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productInfo = (ProductInfo) requireArguments().getSerializable("productInfo");
        productDataParamsList = (List<ProductDataParams>) requireArguments().getSerializable("productDataParamsList");
        isWeightFood = productInfo.getIsWeigh() != null && productInfo.getIsWeigh() == 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogSizeSpecificationBinding.inflate(inflater, container, false);
        // initView runs first because it installs the weight watcher and primes the weight field;
        // the option groups are then added in the order spec, cooking options, add-ons.
        initView();
        initSku();
        initPractise();
        initFeeding();
        // Recalculates after all adapters are registered; the calculation fired inside initView
        // ran with no adapters, so default selections would be missing from the first total
        // without this call.
        calculatePrice();
        initListeners();
        return binding.getRoot();
    }

    /**
     * Builds the group hint from the raw limits. Min 2 and max 3 gives "(必选2项，最多可选3项)", min 1 and
     * max 0 gives "(必选1项)", min 0 and max 2 gives "(最多选2项)", and an empty string results when
     * neither limit is positive.
     */
    private String getSubTitle(int total, int maxSelect, int minSelect) {
        String subTitle = "";
        if (minSelect > 0) {
            if (maxSelect > 0) {
                subTitle = String.format(Locale.CHINA, "(必选%d项，最多可选%d项)", minSelect, maxSelect);
            } else {
                subTitle = String.format(Locale.CHINA, "(必选%d项)", minSelect);
            }
        } else {
            if (maxSelect > 0) {
                subTitle = String.format(Locale.CHINA, "(最多选%d项)", maxSelect);
            }
        }
        return subTitle;
    }

    private void initSku() {
        List<ProductInfo.Sku> sku = this.productInfo.getSku();
        if (sku == null || sku.isEmpty()) {
            return;
        }
        // Maps each SKU to a type-0 entity that carries the SKU id, with its price hidden; only
        // the SKU flagged as default starts with count 1.
        List<FoodEntity> foodList = sku.stream().map(bean -> {
            FoodEntity entity = new FoodEntity();
            entity.setId(bean.getId());//设置skuId
            entity.setFoodName(bean.getSpecString());
            entity.setFoodPrice(new BigDecimal(bean.getPrice()));
            entity.setShowPrice(false);//Sku不展示单价
            entity.setType(0);
            entity.setFoodCount(bean.getIsDefaultChoose() == 1 ? 1 : 0);//默认选中的项数量置为1
            return entity;
        }).collect(Collectors.toList());
        // With a single SKU, no spec selector is shown and no adapter is registered; selectProduct
        // then falls back to the first SKU's id.
        if(foodList.size() == 1) return;
        FoodView foodView = new FoodView(getContext());
        FoodSimpleSelectAdapter foodAdapter = new FoodSimpleSelectAdapter(1, true);
        foodView.setTitle("规格").setSubTitle("必选").setAdapter(foodAdapter);
        foodAdapter.setList(foodList);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height.
        binding.llContent.addView(foodView, -1, -2);
        mFoodAdapters.add(foodAdapter);
        foodAdapter.setFoodSelectListener(this);
        // Preselects the first SKU whose price equals the product price under compareTo, so "10"
        // matches "10.00"; if no price matches, position 0 is selected and its count is left as
        // mapped.
        int defalutPos = 0;
        for (int i = 0; i < foodList.size(); i++) {
            FoodEntity entity = foodList.get(i);
            if(entity.getFoodPrice().compareTo(new BigDecimal(productInfo.getPrice())) == 0){
                entity.setFoodCount(1);
                defalutPos = i;
                break;
            }
        }
        foodAdapter.setSelectedPosition(defalutPos);
    }

    private void initPractise() {
        List<PractiseGroup> practiseGroup = this.productInfo.getPractiseGroup();
        if (practiseGroup == null || practiseGroup.isEmpty()) {
            return;
        }
        for (int index = 0; index < practiseGroup.size(); index++) {
            PractiseGroup groupBean = practiseGroup.get(index);
            List<Practise> practise = groupBean.getPractise();
            if (practise == null || practise.isEmpty()) {
                continue;
            }
            // Each cooking option becomes a type-2 entity keyed by its own id and its group id;
            // options whose default-recommend value is 1 start with count 1.
            List<FoodEntity> foodList = practise.stream().map(bean -> {
                FoodEntity entity = new FoodEntity();
                entity.setFoodName(bean.getPractiseName());
                entity.setFoodPrice(new BigDecimal(bean.getPrice()));
                entity.setGroupId(bean.getProductSpuPractiseGroupId());
                entity.setType(2);
                entity.setId(bean.getId());
                entity.setFoodCount(bean.getIsDefaultRecommend() == 1 ? 1 : 0);//默认选中的项数量置为1
                return entity;
            }).collect(Collectors.toList());
            int maxSelectCount = groupBean.getMaxNum();
            int minSelectCount = groupBean.getMinNum();
            // A max that is not below the option count is passed as -1; for example, max 3 with 3
            // options becomes -1, while the subtitle still shows the raw max of 3.
            FoodSimpleSelectAdapter foodAdapter = new FoodSimpleSelectAdapter(maxSelectCount < foodList.size() ? maxSelectCount : -1
                    , minSelectCount, groupBean.getGroupName());
            FoodView foodView = new FoodView(getContext());
            foodView.setTitle(groupBean.getGroupName())
                    .setSubTitle(getSubTitle(foodList.size(), maxSelectCount, minSelectCount))
                    .setAdapter(foodAdapter);
            foodAdapter.setList(foodList);
            binding.llContent.addView(foodView);
            mFoodAdapters.add(foodAdapter);
            foodAdapter.setFoodSelectListener(this);
        }
    }

    private void initFeeding() {
        List<FeedingGroup> feedingGroup = this.productInfo.getFeedingGroup();
        if (feedingGroup == null || feedingGroup.isEmpty()) {
            return;
        }
        for (int index = 0; index < feedingGroup.size(); index++) {
            FeedingGroup groupBean = feedingGroup.get(index);
            List<Feeding> feeding = groupBean.getFeeding();
            if (feeding == null || feeding.isEmpty()) {
                continue;
            }
            // Add-ons become type-1 entities; only a default-recommend value of 1 starts an item
            // at count 1.
            List<FoodEntity> foodList = feeding.stream().map(bean -> {
                FoodEntity entity = new FoodEntity();
                entity.setFoodName(bean.getFeedingName());
                entity.setFoodPrice(new BigDecimal(bean.getPrice()));
                entity.setGroupId(bean.getProductSpuFeedingGroupId());
                entity.setType(1);
                entity.setId(bean.getId());
                entity.setFoodCount(bean.getIsDefaultRecommend() == 1 ? 1 : 0);//默认选中的项数量置为1
                return entity;
            }).collect(Collectors.toList());
            // The first add-on's default-recommend value chooses the adapter kind for the whole
            // group: 2 selects FoodSelectAdapter and any other value selects
            // FoodSimpleSelectAdapter.
            int selectType = feeding.get(0).getIsDefaultRecommend();
            int maxSelectCount = groupBean.getMaxNum();
            int minSelectCount = groupBean.getMinNum();
            String title= StringUtils.defaultIfEmpty(groupBean.getGroupName());
            AbsFoodSelectAdapter foodAdapter;
            if (selectType == 2) {
                // The two constructors take the title and the allow-repeat flag in opposite order,
                // so keep each argument order when editing either branch.
                foodAdapter = new FoodSelectAdapter(maxSelectCount < foodList.size() ? maxSelectCount : -1
                        , minSelectCount, title, groupBean.getIsAllowRepeat());
            } else {
                foodAdapter = new FoodSimpleSelectAdapter(maxSelectCount < foodList.size() ? maxSelectCount : -1
                        , minSelectCount, groupBean.getIsAllowRepeat(), title);
            }
            FoodView foodView = new FoodView(getContext());
            foodView.setTitle(title)
                    .setSubTitle(getSubTitle(foodList.size(), maxSelectCount, minSelectCount))
                    .setAdapter(foodAdapter);
            foodAdapter.setList(foodList);
            binding.llContent.addView(foodView, -1, -2);
            mFoodAdapters.add(foodAdapter);
            foodAdapter.setFoodSelectListener(this);
        }
    }

    private void initView() {
        // Falls back to the first gallery image when imageUrl is empty; selectProduct repeats the
        // same fallback for the order line.
        String url = productInfo.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            List<String> imageList = productInfo.getImageList();
            if (!imageList.isEmpty()) {
                url = imageList.get(0);
            }
        }
        Glide.with(binding.imgFood).load(url).into(binding.imgFood);
        binding.textTitle.setText(productInfo.getProductName());
        //处理称重商品的数量输入
        binding.numView.setVisibility(isWeightFood ? View.GONE : View.VISIBLE);
        binding.llWeight.setVisibility(isWeightFood ? View.VISIBLE : View.GONE);
        // Shows the unit price beside the weight field; the weight field is shown and the counter
        // hidden only for weighed products.
        binding.textWeightUnit.setText(String.format("%s元", productInfo.getPrice()));
        binding.editWeight.setFilters(new InputFilter[]{new MoneyInputFilter(2,100.0)});
        binding.editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If more than two characters follow a decimal point, this deletes the
                // second-to-last character. For example, "1.234" has its point at index 1 and
                // length 5, so delete(3,4) leaves "1.24". Editing s here re-enters
                // afterTextChanged, which then recomputes with the shortened text.
                StringBuilder b = new StringBuilder(s.toString());
                int index = b.indexOf(".");
                if(index > 0 && b.length() - index > 3){
                    s.delete(b.length() - 2,b.length() - 1);
                }
                String weight = s.toString();
                // An empty field is priced as weight 1 for the preview. For example, unit price
                // 12.5 times weight 0.35 is 4.375, shown as 4.38 after HALF_UP rounding to two
                // places; calculatePrice then reads this shown value.
                if(weight.isEmpty()){
                    weight = "1";
                }
                BigDecimal result = new BigDecimal(productInfo.getPrice()).multiply(
                        new BigDecimal(weight)).setScale(2, RoundingMode.HALF_UP);
                binding.textWeightResult.setText(result.toString());
                calculatePrice();
            }
        });
        // Setting the initial weight fires the watcher, so textWeightResult holds a number before
        // calculatePrice parses it as a BigDecimal for weighed products.
        binding.editWeight.setText("1");
    }

    private void initListeners() {
        binding.btnChosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectProduct();
            }
        });
        binding.textClose.setOnClickListener(v -> dismiss());
        // Counter changes only trigger re-pricing; calculatePrice reads the counter value itself.
        binding.numView.setNumChangeListener(value ->calculatePrice());
    }

    private void calculatePrice() {
        //最终选择的商品描述
        mFoodName = new StringBuilder();
        mTotalPrice = new BigDecimal("0");
        for (AbsFoodSelectAdapter mFoodAdapter : mFoodAdapters) {
            List<FoodEntity> selectedItems = mFoodAdapter.getSelectedItems();
            for (FoodEntity selectedItem : selectedItems) {
                mFoodName.append(selectedItem.getFoodName()).append("/");
                BigDecimal price = selectedItem.getFoodPrice();
                if (selectedItem.getFoodCount() > 0) {
                    BigDecimal add = price.multiply(new BigDecimal(String.valueOf(selectedItem.getFoodCount())));
                    mTotalPrice = mTotalPrice.add(add);
                } else {
                    mTotalPrice = mTotalPrice.add(price);
                }
            }
        }
        // Strips the trailing separator, turning "A/B/" into "A/B"; an empty label contains no "/"
        // and is left alone.
        if (mFoodName.lastIndexOf("/") > 0) {
            mFoodName.deleteCharAt(mFoodName.length() - 1);
        }
        int num = binding.numView.getNumValue();
        binding.textTotalName.setText(mFoodName.toString());
        binding.textTotalName.setVisibility(mFoodName.length() == 0 ? View.GONE : View.VISIBLE);
        // Weighed products add the previewed weight price; for other products, the product price
        // is added only when getSkuList has exactly one entry.
        if (isWeightFood) {
            mTotalPrice = mTotalPrice.add(new BigDecimal(CommonUtils.getText(binding.textWeightResult)));
        } else {
            //单规格用原价
            if (productInfo != null && productInfo.getSkuList() != null && productInfo.getSkuList().size() == 1) {
                mTotalPrice = mTotalPrice.add(new BigDecimal(productInfo.getPrice()));
            }
        }
        // Multiplies the sum by the counter value and rounds to two places; for example, 6.00 plus
        // a base of 20 gives 26.00, and a count of 2 gives 52.00.
        mTotalPrice = mTotalPrice.multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP);
        binding.tvTotalPrice.setText(String.format("¥%s", mTotalPrice.toString()));
    }


    //商品确认
    private void selectProduct() {
        //称重商品的数量不能低于1
        if (productInfo.getIsWeigh() != null && productInfo.getIsWeigh() == 1
                && (TextUtils.isEmpty(binding.editWeight.getText().toString())
                || Float.parseFloat(binding.editWeight.getText().toString()) < 1)) {
            // Weighed products need a non-empty weight of at least 1 before the order line is
            // built.
            ToastUtil.show("该菜品起售数量为1,请重新输入数量!");
            return;
        }
        // Builds the order line from the product, with the packaging and waiting flags set to 0.
        ProductDataParams params = new ProductDataParams();
        params.setSpuId(productInfo.getId());
        params.setPrice(productInfo.getPrice());
        params.setProductName(productInfo.getProductName());
        params.setIsPackaged(0);
        params.setIsWaiting(0);
        params.setIsWeigh(productInfo.getIsWeigh());
        String url = productInfo.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            List<String> imageList = productInfo.getImageList();
            if (!imageList.isEmpty()) {
                url = imageList.get(0);
            }
        }
        params.setUrl(url);
        List<PractiseParam> selectPractiseList = new ArrayList<>();
        List<FeedingParam> selectFeedingList = new ArrayList<>();
        // Each group must hold between its min and max selections wherever those limits are
        // positive; the first group that fails aborts the confirm with a message naming it.
        for (AbsFoodSelectAdapter foodAdapter : mFoodAdapters) {
            List<FoodEntity> selectedItems = foodAdapter.getSelectedItems();
            int minCount = foodAdapter.getMinSelectCount();
            if (minCount > 0 && minCount > selectedItems.size()) {
                ToastUtil.show(String.format(Locale.CHINA, "%s最少选%d项", foodAdapter.getTitle(), minCount));
                return;
            }
            int maxCount = foodAdapter.getMaxSelectCount();
            if (maxCount > 0 && maxCount < selectedItems.size()) {
                ToastUtil.show(String.format(Locale.CHINA, "%s最多选%d项", foodAdapter.getTitle(), maxCount));
                return;
            }
            for (FoodEntity selectedItem : selectedItems) {
                // Dispatches on the type values set in the init methods: 0 sets the SKU, 1 adds an
                // add-on entry whose count is at least 1, and 2 adds a cooking option.
                if (selectedItem.getType() == 0) {
                    params.setSkuId(selectedItem.getId());
                    params.setSkuPrice(selectedItem.getFoodPrice().toString());
                } else if (selectedItem.getType() == 1) {
                    FeedingParam fp = new FeedingParam();
                    fp.setNum(selectedItem.getFoodCount() > 0 ? selectedItem.getFoodCount() : 1);
                    fp.setPrice(selectedItem.getFoodPrice().toString());
                    fp.setSpuFeedingGroupId(selectedItem.getGroupId());
                    fp.setSpuFeedingId(selectedItem.getId());
                    selectFeedingList.add(fp);
                } else if (selectedItem.getType() == 2) {
                    PractiseParam pp = new PractiseParam();
                    pp.setPrice(selectedItem.getFoodPrice().toString());
                    pp.setSpuPractiseId(selectedItem.getId());
                    pp.setSpuPractiseGroupId(selectedItem.getGroupId());
                    selectPractiseList.add(pp);
                }
            }
        }
        // Uses the total from the most recent calculatePrice call.
        params.setPriceTotal(mTotalPrice.setScale(2, RoundingMode.HALF_UP).toString());
        params.setShareRate("0.0");
        params.setPractise(selectPractiseList);
        params.setFeeding(selectFeedingList);
        //放入 cateId
        params.setCateId(productInfo.getCateId());
        //单规格使用默认的规格id
        if (params.getSkuId() == 0) {
            List<ProductInfo.Sku> sku = this.productInfo.getSku();
            if (sku != null && sku.size() > 0) {
                params.setSkuId(sku.get(0).getId());
            }
        }
        // The quantity is the typed weight for weighed products and the counter value for all
        // others.
        params.setCount(isWeightFood ? Float.parseFloat(binding.editWeight.getText().toString()) : binding.numView.getNumValue());
        boolean repeat = false;
        // An existing line equal to the new one absorbs it by adding counts and totals; for
        // example, 2 plus 1 gives 3, and 40.00 plus 20.00 gives 60.00. Only a newly appended line
        // gets the label text.
        for (int i = 0; i < productDataParamsList.size(); i++) {
            ProductDataParams productDataParams = productDataParamsList.get(i);
            if (productDataParams.equals(params)) {
                repeat = true;
                productDataParams.setCount(productDataParams.getCount() + params.getCount());//数量累加
                BigDecimal priceTotal = new BigDecimal(productDataParams.getPriceTotal());
                priceTotal = priceTotal.add(mTotalPrice).setScale(2, RoundingMode.HALF_UP);
                productDataParams.setPriceTotal(priceTotal.toString());//价格累加
                break;
            }
        }
        if (!repeat) {
            params.setShowSizeText(mFoodName.toString());
            productDataParamsList.add(params);
        }
        // Posts a product-count refresh carrying this product's id and category, then closes the
        // dialog.
        MessageEvent event = new MessageEvent();
        event.setType(MessageEvent.REFRESH_PRODUCT_NUMBER);
        event.setCateId(productInfo.getCateId());
        event.setProductId(productInfo.getId());
        event.setTotalDes(params.getShowSizeText());
        EventBus.getDefault().post(event);
        dismiss();
    }

    @Override
    public void selected(FoodEntity entity, int adapterPos) {
        calculatePrice();
    }

    @Override
    public void unSelected(FoodEntity entity, int adapterPos) {
        calculatePrice();
    }
}
