/*
 * Lists menu products in a RecyclerView and keeps a shared cart list, productDataParamsList, in
 * step with taps on each row. onBindViewHolder looks at a product's SKUs, practice and feeding
 * groups, package group and weigh flag. From these it decides whether the row adds straight to the
 * cart or opens FoodComboDialog or SizeSpecificationDialog, which get the same cart list. Quick
 * adds go through addSelectProduct, which builds a cart line and merges it with an equal line
 * found by isHeavyGoods; the minus button takes one unit back off. After each change the adapter
 * updates the product's select number, redraws, and posts a MessageEvent on the default EventBus
 * so other screens can refresh counts.
 */
package cn.dorvonor.sme.assistant.page.order.adapter;

import android.content.Context;
import android.icu.math.BigDecimal;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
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
import cn.dorvonor.sme.assistant.page.order.dialog.SizeSpecificationDialog;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.singleclick.SingleClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ProductAdapter extends BaseRecyclerAdapter<ProductInfo> {
    /**
     * Used only to show the choice dialogs opened from a row.
     */
    private FragmentManager manager;
    /**
     * Cart lines held by reference, shared with the caller and with every dialog this adapter
     * opens; add and minus actions change this list in place.
     */
    private List<ProductDataParams> productDataParamsList;
    /**
     * Taken from the parent in getViewHolder, so it is set before the first bind uses it to load
     * images.
     */
    private Context mContext;

    public ProductAdapter(FragmentManager manager, List<ProductDataParams> productDataParams) {
        this.manager = manager;
        this.productDataParamsList = productDataParams;
    }

    /**
     * Tells subscribers that the cart count for this product changed; the event carries the
     * category id and SPU id so a listener can find what to refresh. Each caller invokes it after
     * the cart list has been changed.
     */
    private void postUpdateEvent(ProductInfo item) {
        MessageEvent orderFreshEvent = new MessageEvent();
        orderFreshEvent.setType(MessageEvent.REFRESH_PRODUCT_NUMBER);
        orderFreshEvent.setCateId(item.getCateId());
        orderFreshEvent.setProductId(item.getId());
        EventBus.getDefault().post(orderFreshEvent);
    }

    /**
     * Builds a cart line for item from the first SKU, the first practice of the first practice
     * group and the first feeding of the first feeding group, as the three flags select, then
     * merges it into productDataParamsList. Each flag set to true needs that first element to
     * exist. Every price string used must parse as a double, or Double.parseDouble throws before
     * the list is touched.
     */
    public void addSelectProduct(ProductInfo item, boolean needSizeDialog, boolean hasPractice, boolean hasFeed) {
        // 先计算出价格
        ProductDataParams productDataParams = new ProductDataParams();
        // These lists start empty rather than null even when nothing is chosen, so isListEqual
        // compares against empty lists.
        List<FeedingParam> feedingParam = new ArrayList<>();
        List<PractiseParam> practiseParam = new ArrayList<>();
        productDataParams.setSpuId(item.getId());
        // The SPU price is stored, and initPrice below sums the SKU (or, without one, the SPU),
        // practice and feeding prices. For example, sku "12.00" + practice "1.50" + feeding "2.00"
        // gives 15.50.
        productDataParams.setPrice(item.getPrice());
        productDataParams.setProductName(item.getProductName());
        // New lines start as neither packaged nor waiting.
        productDataParams.setIsPackaged(0);
        productDataParams.setIsWaiting(0);
        // 加上规格的价格
        double initPrice = 0.0f;

        // The caller passes true here when the product has exactly one SKU; the line then records
        // that SKU and is priced from it instead of from the SPU price.
        if (needSizeDialog) {
            ProductInfo.Sku sku = item.getSku().get(0);
            productDataParams.setSkuId(sku.getId());
            productDataParams.setSkuPrice(sku.getPrice());
            initPrice += Double.parseDouble(sku.getPrice());
        } else {
            initPrice += Double.parseDouble(item.getPrice());
        }
        if (hasPractice) {
            Practise practise = item.getPractiseGroup().get(0).getPractise().get(0);
            PractiseParam p = new PractiseParam();
            p.setPrice(practise.getPrice());
            p.setPractiseName(practise.getPractiseName());
            p.setSpuPractiseId(practise.getId());
            p.setSpuPractiseGroupId(practise.getProductSpuPractiseGroupId());
            practiseParam.add(p);
            initPrice += Double.parseDouble(practise.getPrice());
        }
        if (hasFeed) {
            Feeding feeding = item.getFeedingGroup().get(0).getFeeding().get(0);
            FeedingParam feedingParams1 = new FeedingParam();
            feedingParams1.setNum(1);
            feedingParams1.setPrice(feeding.getPrice());
            feedingParams1.setSpuFeedingGroupId(feeding.getProductSpuFeedingGroupId());
            feedingParams1.setSpuFeedingId(feeding.getId());
            feedingParams1.setFeedingName(feeding.getFeedingName());
            feedingParam.add(feedingParams1);
            initPrice += Double.parseDouble(feeding.getPrice());
        }

        // Locale.US keeps a dot as the decimal separator, so 15.5 becomes "15.50" whatever the
        // device locale is.
        productDataParams.setPriceTotal(String.format(Locale.US, "%.2f", initPrice));
        productDataParams.setShareRate("0.0");
        productDataParams.setPractise(practiseParam);
        productDataParams.setFeeding(feedingParam);
        productDataParams.setCateId(item.getCateId());
        // The picture is the product's image URL, or the first entry of its image list when that
        // URL is empty; if both are empty it stays empty. onBindViewHolder picks the row image the
        // same way.
        String url = item.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            List<String> disHomePictures = item.getImageList();
            if (!disHomePictures.isEmpty()) {
                url = disHomePictures.get(0);
            }
        }
        productDataParams.setUrl(url);
        //检查之前是否有相同
        boolean isSame = false;
        // A line with the same SPU, SKU, feeding and practice is merged instead of duplicated. Its
        // count goes up by one and its total is recomputed, so a unit of 15.50 at count 3 gives
        // "46.50".
        for (int i = 0; i < productDataParamsList.size(); i++) {
            ProductDataParams old = productDataParamsList.get(i);
            if (isHeavyGoods(old, productDataParams)) {
                isSame = true;
                // 添加购物车
                float count = old.getCount() + 1;
                old.setCount(count);
                old.setPriceTotal(new BigDecimal(initPrice).multiply(new BigDecimal(old.getCount())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                // In this branch the new line is not added to the list; it only takes over the
                // merged total.
                productDataParams.setPriceTotal(old.getPriceTotal());
                break;
            }
        }
        // When no equal line exists, the new one joins the cart with count 1 and the single-unit
        // total computed above.
        if (!isSame) {
            productDataParams.setCount(1f);
            productDataParamsList.add(productDataParams);
        }
    }

    @Override
    public int getLayout(int viewType) {
        return R.layout.item_product_content;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View view) {
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    /**
     * Compares two lists as unordered collections and treats null and empty alike. The same
     * object, or one null and the other empty, gives true; otherwise the sizes must match and l1
     * must contain every element of l2. For example [a, b] and [b, a] count as equal, while [a]
     * and [b] do not. Element equality is whatever equals the param classes define.
     */
    public boolean isListEqual(List<?> l1, List<?> l2) {
        if (l1 == l2) {
            return true;
        }
        if (l1 == null && l2 != null && l2.size() == 0) {
            return true;
        }
        if (l2 == null && l1 != null && l1.size() == 0) {
            return true;
        }
        if (l1.size() != l2.size()) return false;
        return l1.containsAll(l2);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // mList comes from BaseRecyclerAdapter, and position indexes it directly.
        ProductInfo item = mList.get(position);
        viewHolder.recommendName.setText(StringUtils.defaultIfEmpty(item.getRecommendTypeText()));
        viewHolder.name.setText(StringUtils.defaultIfEmpty(item.getProductName()));
        String url = item.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            List<String> disHomePictures = item.getImageList();
            if (!disHomePictures.isEmpty()) {
                url = disHomePictures.get(0);
            }
        }
        GlideUtils.loadRoundedCornersImage(mContext, url, viewHolder.image, 5, true, true, true, true);
        // The status label shows only when status is not 1. Status 1 sets "on shelf" text that
        // stays hidden, 2 shows off shelf and 3 sold out; other values keep whatever text a
        // recycled view already had.
        viewHolder.sellOutText.setVisibility(item.getStatus() != 1 ? View.VISIBLE : View.GONE);
        if (item.getStatus() == 1) {
            viewHolder.sellOutText.setText("上架");
        } else if (item.getStatus() == 2) {
            viewHolder.sellOutText.setText("下架");
        } else if (item.getStatus() == 3) {
            viewHolder.sellOutText.setText("售罄");
        }
        // The row shows the raw SPU price through String.valueOf, without the two-decimal
        // formatting used for cart totals.
        viewHolder.money.setText(String.valueOf(item.getPrice()));
        // A unit name shows as a suffix such as "/bowl"; otherwise the text is cleared so a
        // recycled row does not keep the previous product's unit.
        if (item.getUnitName() != null && !item.getUnitName().isEmpty()) {
            viewHolder.unit.setText("/" + item.getUnitName());
        } else {
            viewHolder.unit.setText("");
        }
        List<ProductInfo.Sku> skus = item.getSku();
        List<PractiseGroup> practiseGroups = item.getPractiseGroup();
        List<FeedingGroup> feedingGroups = item.getFeedingGroup();
        // hasFeed is true when the first feeding group has at least one feeding, and also when
        // that first group is itself null; a null or empty group list gives false. hasPractice
        // below follows the same rules for practice groups.
        boolean hasFeed = false;
        if (feedingGroups != null && feedingGroups.size() >= 1) {
            if (feedingGroups.get(0) != null) {
                List<Feeding> feeding = feedingGroups.get(0).getFeeding();
                if (feeding == null || feeding.size() < 1) {
                    hasFeed = false;
                } else {
                    hasFeed = true;
                }
            } else {
                hasFeed = true;
            }
        } else {
            hasFeed = false;
        }
        boolean hasPractice = false;
        if (practiseGroups != null && practiseGroups.size() >= 1) {
            if (practiseGroups.get(0) != null) {
                List<Practise> practise = practiseGroups.get(0).getPractise();
                if (practise == null || practise.size() < 1) {
                    hasPractice = false;
                } else {
                    hasPractice = true;
                }
            } else {
                hasPractice = true;
            }
        } else {
            hasPractice = false;
        }
        // A non-empty package group marks a combo product, which opens FoodComboDialog instead of
        // the size dialog.
        boolean hasPackage = StringUtils.isNotEmpty(item.getPackageGroup());
        // 多规格、加料、做法、套餐或称重商品需要弹窗选择
        boolean needSizeFlag = false;
        // A choice dialog is needed when there are two or more SKUs, when there is at most one SKU
        // but any feeding, practice or package option, or when the product is weighed (isWeigh 1).
        // Only a product with at most one SKU, none of those options and no weighing gets the
        // quick add and minus buttons.
        if (skus == null || skus.isEmpty()
                || skus.size() == 1) {
            if (!hasFeed && !hasPractice && !hasPackage) {
                // 不需要规格弹窗
                needSizeFlag = false;
            } else {
                needSizeFlag = true;
            }
        } else {
            needSizeFlag = true;
        }
        if (!needSizeFlag && item.getIsWeigh() == 1) {
            needSizeFlag = true;
        }
        // Dialog rows hide the quick add and minus controls and show the cart quantity as a badge
        // instead, but only for on-shelf products with a positive select number.
        if (needSizeFlag) {
            viewHolder.addButton.setVisibility(View.GONE);
            //此时要显示购物车数量
            viewHolder.subButton.setVisibility(View.GONE);
            viewHolder.number.setVisibility(View.GONE);
            viewHolder.pointText.setVisibility((item.getSelectNumber() > 0 && item.getStatus() == 1) ? View.VISIBLE : View.GONE);
            String selectNum = String.valueOf(item.getSelectNumber());
            viewHolder.pointText.setText(StringUtils.trimTrailingZeros(selectNum));
            // Views are recycled, so a listener set by the quick-add branch on an earlier bind is
            // dropped here.
            viewHolder.addButton.setOnClickListener(null);
            viewHolder.chosenButton.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
            viewHolder.chosenButton.setOnClickListener(v -> {
                // 套餐商品弹出套餐选择，否则弹出规格选择
                if (hasPackage) {
                    // Both dialogs get the product and the same cart list reference that this
                    // adapter edits.
                    FoodComboDialog dialog = new FoodComboDialog(item, productDataParamsList);
                    dialog.show(manager);
                } else {
                    SizeSpecificationDialog dialog = new SizeSpecificationDialog(item, productDataParamsList);
                    dialog.show(manager, "size");
                }

            });
        } else {
            // Quick-add rows show the add button only for status 1, and its listener checks the
            // groups more strictly than the bind-time flags do.
            viewHolder.addButton.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // Here a SKU, practice or feeding is used only when its list has exactly one
                    // entry. A practice or feeding group list can be skipped when it is null,
                    // empty, or one group holding exactly one option. Any other shape, such as one
                    // group with an empty option list, falls back to the size dialog.
                    boolean hasSku = skus != null && skus.size() == 1;
                    boolean hasPractice = false;
                    boolean hasFeed = false;
                    if (practiseGroups != null && practiseGroups.size() == 1
                            && practiseGroups.get(0) != null
                            && practiseGroups.get(0).getPractise() != null
                            && practiseGroups.get(0).getPractise().size() == 1) {
                        hasPractice = true;
                    }
                    if (feedingGroups != null && feedingGroups.size() == 1
                            && feedingGroups.get(0) != null
                            && feedingGroups.get(0).getFeeding() != null
                            && feedingGroups.get(0).getFeeding().size() == 1) {
                        hasFeed = true;
                    }
                    // 跳过规格直接添加到购物车中
                    if ((practiseGroups == null || practiseGroups.isEmpty() || hasPractice)
                            && (feedingGroups == null || feedingGroups.isEmpty() || hasFeed)
                    ) {
                        // The select number is raised and the list redrawn, then the cart line is
                        // added or merged, and only then is the event posted, so listeners read
                        // the updated cart.
                        float selectNumber = item.getSelectNumber();
                        item.setSelectNumber(selectNumber + 1);
                        notifyDataSetChanged();
                        addSelectProduct(item, hasSku, hasPractice, hasFeed);
                        postUpdateEvent(item);
                    } else {
                        // 有规格直接弹出
                        SizeSpecificationDialog dialog = new SizeSpecificationDialog(item, productDataParamsList);
                        dialog.show(manager, "size");
                    }
                }
            });
            // Quick-add rows hide the choose button and drop its leftover listener. The minus
            // button and count show only for an on-shelf product with a positive select number.
            viewHolder.chosenButton.setVisibility(View.GONE);
            viewHolder.chosenButton.setOnClickListener(null);
            viewHolder.subButton.setVisibility((item.getSelectNumber() > 0 && item.getStatus() == 1) ? View.VISIBLE : View.GONE);
            viewHolder.number.setVisibility((item.getSelectNumber() > 0 && item.getStatus() == 1) ? View.VISIBLE : View.GONE);
            String selectNum = String.valueOf(item.getSelectNumber());
            viewHolder.number.setText(StringUtils.trimTrailingZeros(selectNum));
            viewHolder.pointText.setVisibility(View.GONE);
        }

        // The minus listener is set on every row, but the button is visible only on quick-add
        // rows.
        viewHolder.subButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Scans the whole cart for lines with this SPU id. hasMulSameSpu1 ends true when
                // two or more lines match, and deleteIndex holds the last match. With a single
                // match that line is reduced; with several, the toast asks the user to remove the
                // item from the selected list instead.
                boolean hasMulSameSpu1 = false;
                ProductDataParams deleteParm = null;
                int i = 0;
                int deleteIndex = 0;
                for (i = 0; i < productDataParamsList.size(); i++) {
                    ProductDataParams parm = productDataParamsList.get(i);
                    // 查找到是否存在 多个与 item中相同spu 的弹窗选择的购物车
                    if (item.getId().equals(parm.getSpuId())) {
                        hasMulSameSpu1 = deleteParm != null;
                        deleteParm = parm;
                        deleteIndex = i;
                    }
                }
                // 多规格属性商品只能在已点删除哦
                if (hasMulSameSpu1) {
                    ToastUtil.showShort("多规格属性商品只能在已点删除哦");
                } else {
                    float currentNumber = item.getSelectNumber();
                    // The select number never drops below 0, so a product at 0 stays at 0.
                    item.setSelectNumber(Math.max(currentNumber - 1, 0));
                    notifyDataSetChanged();
                    deleteParm = productDataParamsList.get(deleteIndex);
                    for (i = 0; i < productDataParamsList.size(); i++) {
                        ProductDataParams old = productDataParamsList.get(i);
                        // Takes one unit off the first cart line that isHeavyGoods finds equal to
                        // the chosen one.
                        if (isHeavyGoods(old, deleteParm)) {
                            // 减少购物车
                            float oldCount = old.getCount();
                            old.setCount(oldCount - 1);
                            // The total is scaled to the new count, so 36.00 at count 3 gives
                            // "24.00" at count 2.
                            old.setPriceTotal(new BigDecimal(old.getPriceTotal()).multiply(new BigDecimal(old.getCount())).divide(new BigDecimal(oldCount), 2, BigDecimal.ROUND_HALF_UP).toString());
                            deleteParm.setPriceTotal(old.getPriceTotal());
                            break;
                        }
                    }
                    // A line whose count reaches 0 or less leaves the cart; the event is still
                    // posted so listeners see the removal.
                    if (deleteParm.getCount() <= 0) {
                        productDataParamsList.remove(deleteParm);
                    }
                    postUpdateEvent(item);
                }
            }
        });

    }

    /**
     * Two cart lines are the same purchase when spuId and skuId match and their feeding and
     * practice lists hold equal elements in any order.
     */
    public boolean isHeavyGoods(ProductDataParams old, ProductDataParams p) {
        return TextUtils.equals(old.getSpuId(), p.getSpuId())
                && old.getSkuId() == p.getSkuId()
                && isListEqual(old.getFeeding(), p.getFeeding())
                && isListEqual(old.getPractise(), p.getPractise());
    }

    /**
     * Caches the views of one item_product_content row so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        /**
         * Status label, shown only when the product is not on shelf.
         */
        public TextView sellOutText;
        public TextView recommendName;
        public TextView money;
        public TextView unit;
        public TextView number;
        /**
         * Quantity badge used on rows that need a dialog, in place of number.
         */
        public TextView pointText;
        public ImageView subButton;
        public ImageView addButton;
        /**
         * Opens the combo or size dialog on rows that need a choice.
         */
        public Button chosenButton;
        public LinearLayout addLayout;

        public ViewHolder(View view) {
            super(view);
            addLayout = view.findViewById(R.id.ll_add);

            image = view.findViewById(R.id.iv_image);
            subButton = view.findViewById(R.id.iv_sub);
            addButton = view.findViewById(R.id.iv_add);
            name = view.findViewById(R.id.tv_name);
            recommendName = view.findViewById(R.id.tv_recommend_name);
            number = view.findViewById(R.id.tv_number);
            money = view.findViewById(R.id.tv_money);
            unit = view.findViewById(R.id.tv_unit);
            chosenButton = view.findViewById(R.id.btn_chosen);
            sellOutText = view.findViewById(R.id.tv_sell_out);
            pointText = view.findViewById(R.id.text_point);
        }
    }
}
