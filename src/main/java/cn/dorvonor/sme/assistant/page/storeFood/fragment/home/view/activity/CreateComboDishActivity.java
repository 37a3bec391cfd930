/*
 * Runs a form for creating or editing a set-meal product. In edit mode it loads an existing combo
 * and fills every field; on save it checks the inputs, builds a ProductComboSaveRequestParams,
 * uploads any local images first and then posts the combo. Combo groups come back from
 * MatchComboDishActivity, and the category from SelectCategoryActivity, as EventBus events. The
 * activity registers for these in onCreate and unregisters in onDestroy. Fields such as makingId,
 * recommendType, spuType, cateId, skuId, spuId and package_info are shared state: the load
 * callback, the picker dialogs and the events write them, and setPostParams reads them only when
 * it builds the request. The label and area pickers fetch their option lists from the server each
 * time they open.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.BasePickerBean;
import cn.dorvonor.sme.assistant.databinding.ActivityDishComboCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.bean.NoDataApiResult;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.GridImageAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductArea;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductComboSaveRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;
import cn.dorvonor.sme.assistant.utils.GlideEngine;
import cn.dorvonor.sme.assistant.utils.InputFilterMinMax;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.UploadFiles;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One activity handles both create and edit. The showType extra picks the mode, and the same
 * setPostParams and saveComboInfo path serves both.
 */
public class CreateComboDishActivity extends BaseActivity {
    private ActivityDishComboCreateBinding binding;

    private String spuTypeName;
    /**
     * The photo-source popup while it is on screen. closePopupWindow dismisses it and sets this to
     * null, so a second close does nothing.
     */
    private PopupWindow pop;
    /**
     * The image cap of 8. It is passed to the grid adapter as its maximum and to the album picker
     * as its maximum for one pick.
     */
    private int maxSelectNum = 8;
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;
    /**
     * Label options built from the label response. Each response rebuilds it, and it stays null
     * until the first label request succeeds.
     */
    private ArrayList<BasePickerBean> areasArray;
    private OptionsPickerView<String> mPickView;
    /**
     * Status id sent as status. The values 1, 2 and 3 go with the labels 上架, 下架 and 售罄, both in
     * the loader and in the status picker.
     */
    private int spuType = 1;
    private String recommendTypeName;
    /**
     * Label id sent as recommendType. The loaded combo sets it, the label picker overwrites it,
     * and save-and-add sets it back to null.
     */
    private String recommendType;
    /**
     * Holds the combo groups shown in rvDish. Its data is what setPostParams turns into
     * package_info, and it is also handed to MatchComboDishActivity for editing.
     */
    private DishComboAdapter dishComboAdapter;
    private ArrayList<ComboInfoResp.PackAgeBean> package_info;
    /**
     * Label id from the loaded combo. It is used only to find the matching label name when the
     * label list arrives, and the picker and the reset leave it unchanged.
     */
    private String recommend_type;
    /**
     * Counter behind tvBoxNum. The plus button raises it with no limit, and the minus button stops
     * at 1.
     */
    private int count;

    private int skuId;
    private int spuId;
    /**
     * Category id as a string. It comes from the cateId extra, from the loaded combo or from
     * CateDataEvent, and is posted in ProductDataEvent after a successful save. When it is empty,
     * setPostParams sends a literal fallback id.
     */
    private String cateId;
    private int unitId;
    private String unitIdName;
    /**
     * Production-area id. The loaded combo and the area picker set it; it labels tvArea and is
     * sent as makingId. It stays 0 until one of them sets it.
     */
    private int makingId;
    private String makingIdName;
    private String productInfoId;
    /**
     * Builds the binding, sets up the toolbar, loads the data, the views and the click handlers,
     * and only then registers for events. The combo load started in initData is answered in a
     * callback that uses gridImageAdapter and dishComboAdapter, which initClick and initUI create.
     * So that callback must run after onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDishComboCreateBinding.inflate(getLayoutInflater());
        // ADJUST_PAN keeps the window size and shifts the content so the focused field stays above
        // the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(binding.getRoot());
        initToolbar("添加套餐");
        initData();
        initUI();
        initClick();
        // Registration stays active while SelectCategoryActivity or MatchComboDishActivity is in
        // front, so onCateDataEvent and onMatchComboEvent still receive their results. onDestroy
        // removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Any showType other than ComboEdit leaves the activity in create mode, where only the
        // cateId extra is read.
        String stringExtra = getIntent().getStringExtra("showType");
        cateId = getIntent().getStringExtra("cateId");
        if ("ComboEdit".equals(stringExtra)) {
            initToolbar("编辑套餐");
            binding.tvCategoryName.setText("套餐");
            //请求当前菜品信息，并展示出来
            productInfoId = String.valueOf(getIntent().getIntExtra("productInfoId",0));
            getComboDishData(productInfoId);
        }
    }

    /**
     * Fills the form from one ComboInfoResp in a fixed order: images, name, stock settings,
     * status, switches, label, area, prices, sku ids, groups, include flags, minimum purchase and
     * delivery types.
     */
    private void getComboDishData(String productInfoId) {
        RxUtils.schedule(ServiceManager.getApi().getComboDishInfo("1", productInfoId).map(NoDataApiResult::asApiResult))
                .subscribe(new RxObserver<ComboInfoResp>() {
                    @Override
                    public void onSuccess(ComboInfoResp resp) {


                        // Each server image becomes a LocalMedia whose path is the image URL and
                        // whose id is the server id parsed as a long. setPostParams later sends
                        // that id back for images with an http(s) path. A non-numeric id makes
                        // Long.parseLong throw.
                        ArrayList<ComboInfoResp.OtherParmas.ImageBean> imageList = resp.getOtherParmas()
                                .getImageList();
                        for (int i = 0; i < imageList.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imageList.get(i)
                                    .getImg());
                            localMedia.setId(Long.parseLong(imageList.get(i)
                                    .getId()));
                            selectList.add(localMedia);
                        }

                        // setList followed by notifyDataSetChanged redraws the grid with the
                        // loaded images, and tvNum shows how many there are.
                        gridImageAdapter.setList(selectList);
                        gridImageAdapter.notifyDataSetChanged();
                        binding.tvNum.setText(selectList.size() + "");

                        ComboInfoResp.ComboSpuParamsBean spuParams = resp.getSpuParams();
                        binding.etDishName.setText(spuParams.getProduct_name());
                        int length = binding.etDishName.getText().length();
                        binding.tvInputLength.setText(length + "");
                        //是否自动补货
                        if (resp.getSpuParams()
                                .getSku() != null && resp.getSpuParams()
                                .getSku()
                                .size() > 0) {
                            ComboInfoResp.ComboSpuParamsBean.SkuInfo skuInfo = resp.getSpuParams()
                                    .getSku()
                                    .get(0);
                            // Flags arrive as strings. "1" checks the switch, any other non-empty
                            // value unchecks it, and an empty value leaves the switch as it was.
                            if (!TextUtils.isEmpty(skuInfo.getFull_day())) {
                                binding.switchAutoFill.setChecked(skuInfo.getFull_day()
                                        .equals("1") ? true : false);
                            }

                            if (!TextUtils.isEmpty(skuInfo.getStock())) {
                                binding.etStock.setText(skuInfo.getStock());
                            }

                            if (!TextUtils.isEmpty(skuInfo.getMax_stock())) {
                                binding.etMaxStock.setText(skuInfo.getMax_stock());
                            }
                        }

                        // Status "1", "2" or "3" sets spuType and its label. Any other value, or
                        // an empty one, keeps the default spuType of 1 and the current label.
                        if (!TextUtils.isEmpty(resp.getSpuParams()
                                .getStatus())) {
                            if (resp.getSpuParams()
                                    .getStatus()
                                    .equals("1")) {
                                spuType = 1;
                                binding.tvSpuStatus.setText("上架");
                            } else if (resp.getSpuParams()
                                    .getStatus()
                                    .equals("2")) {
                                spuType = 2;
                                binding.tvSpuStatus.setText("下架");
                            } else if (resp.getSpuParams()
                                    .getStatus()
                                    .equals("3")) {
                                spuType = 3;
                                binding.tvSpuStatus.setText("售罄");
                            }
                        }

                        if (!TextUtils.isEmpty(resp.getSpuParams()
                                .getIs_print())) {
                            // Same "1"-means-checked rule as the auto-fill switch. The print,
                            // price-change and discount switches are read back as "1" or "0" by
                            // setPostParams.
                            binding.switchPrint.setChecked(resp.getSpuParams()
                                    .getIs_print()
                                    .equals("1") ? true : false);
                        }

                        if (!TextUtils.isEmpty(resp.getSpuParams()
                                .getIs_allow_change_price())) {
                            binding.switchTempChangePrice.setChecked(resp.getSpuParams()
                                    .getIs_allow_change_price()
                                    .equals("1") ? true : false);
                        }

                        if (!TextUtils.isEmpty(resp.getSpuParams()
                                .getIs_allow_discount())) {
                            binding.switchHandleDiscount.setChecked(resp.getSpuParams()
                                    .getIs_allow_discount()
                                    .equals("1") ? true : false);
                        }

                        // recommend_type keeps the loaded id for looking up the label name, while
                        // recommendType is what gets sent. Here both start with the same value.
                        recommend_type = spuParams.getRecommend_type();
                        recommendType = recommend_type;
                        //获取菜品标签
                        if (StringUtils.isEmpty(areasArray)) {
                            RequestDishLable(false);
                        }
                        // Integer.parseInt throws on a null or non-numeric making_id, which ends
                        // onSuccess before the fields below are filled.
                        makingId = Integer.parseInt(spuParams.getMaking_id());
                        // The loaded category id replaces the one from the intent, so later saves
                        // and the ProductDataEvent use the combo's own category.
                        cateId=String.valueOf(spuParams.getProductCategoryId());
                        // The area response is matched against the makingId set just above to
                        // write the area name into tvArea.
                        getMakeList(false);
                        binding.etAmount.setText(spuParams.getPrice());
                        binding.etLineAmount.setText(spuParams.getLine_price());
                        // skuId and spuId are loaded only here, so they stay 0 for a new combo and
                        // are then sent as empty strings.
                        ArrayList<ComboInfoResp.ComboSpuParamsBean.SkuInfo> sku = spuParams.getSku();
                        if (sku != null && sku.size() > 0) {
                            skuId = Integer.parseInt(sku.get(0)
                                    .getId());
                            spuId = Integer.parseInt(sku.get(0)
                                    .getProduct_spu_id());

                            // Cost comes only from the first sku. Stock and total stock are
                            // written again from that same first sku.
                            String cost = sku.get(0)
                                    .getCost();

                            binding.etCostAmount.setText(cost);
                            binding.etStock.setText(sku.get(0)
                                    .getStock());
                            binding.etMaxStock.setText(sku.get(0)
                                    .getMax_stock());
                        }

                        // Kept until save-and-add clears the form. setPostParams uses it to recover
                        // item ids by name, and it stays null for a new combo.
                        package_info = resp.getPackage_info();
                        //展示套餐组
                        if (package_info.size() > 0) {
                            binding.llMatchDish.setVisibility(View.GONE);
                            binding.tvAddorEdit.setVisibility(View.VISIBLE);
                            binding.rvDish.setVisibility(View.VISIBLE);
                            dishComboAdapter.setList(package_info);
                        }

                        //设置做法和加料是否包含在套餐价格中
                        if ("1".equals(spuParams.getIs_include_practice())) {
                            binding.tvPracticeAddPrice.setText("包含在套餐价格中");
                        } else {
                            binding.tvPracticeAddPrice.setText("不包含");
                        }

                        if ("1".equals(spuParams.getIs_include_feed())) {
                            binding.tvFeedAddPrice.setText("包含在套餐价格中");
                        } else {
                            binding.tvFeedAddPrice.setText("不包含");
                        }

                        // The minimum purchase number is passed through
                        // StringUtils.trimTrailingZeros before it is shown in etSellPartNum.
                        String lowest_buy_number = spuParams.getLowest_buy_number();
                        String lowest_buy_number_old=StringUtils.trimTrailingZeros(lowest_buy_number);
                        binding.etSellPartNum.setText(lowest_buy_number_old);

                        ArrayList<String> send_type = spuParams.getSend_type();
                        // Each known delivery code checks its box. Unknown codes are ignored and
                        // no box is unchecked here. The codes are the same three that
                        // setPostParams sends: selfTake, takeOut and eatIn.
                        if (send_type != null && send_type.size() > 0) {
                            for (int i = 0; i < send_type.size(); i++) {
                                switch (send_type.get(i)) {
                                    case "takeOut":
                                        binding.cbExpress.setChecked(true);
                                        break;
                                    case "selfTake":
                                        binding.cbPickin.setChecked(true);
                                        break;
                                    case "eatIn":
                                        binding.cbStoreOrder.setChecked(true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                });
    }
    //获取出品区域
    private void getMakeList(boolean openPicker) {
        // With openPicker false, the area list only sets the label of the area whose id equals
        // makingId. With openPicker true, it opens the area picker.
        RxUtils.applySchedulers(ServiceManager.getApi().getMakeList("0")).compose(bindToLifecycle())
                .subscribe(new RxObserver<List<ProductArea>>(true) {
                    @Override
                    public void onSuccess(List<ProductArea> curAreaBean) {

                        // Every area is checked. If ids repeat, the last match's name is the one
                        // shown; if none matches, tvArea keeps its current text.
                        if (openPicker == false) {
                            for (int i = 0; i < curAreaBean.size(); i++) {
                                int id = curAreaBean.get(i)
                                        .getId();
                                String name = curAreaBean.get(i)
                                        .getName();
                                if (makingId == id) {
                                    binding.tvArea.setText(name);
                                }
                            }
                        } else {
                            showMakingDialog(binding.tvArea, curAreaBean);
                        }
                    }
                });
    }


    /**
     * Sets text colours, hints, filters and input types on the inputs, creates the group adapter,
     * attaches the length counter and the three amount watchers, and collapses the extra settings.
     */
    private void initUI() {
        /////////////////////基本信息设置///////////////////
        binding.etDishName.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etDishName, getResources().getColor(R.color.color_ffd3d3d3), "例如：四人套餐");
        // Each money field gets MoneyInputFilter(2, 999999.99) and decimal input. The watchers
        // below then trim what the filter lets through. Price, crossed-out price and cost share
        // the same setup.
        binding.etAmount.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        binding.etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.etAmount.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etAmount, getResources().getColor(R.color.color_ffd3d3d3), "请输入金额");

        binding.etLineAmount.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        binding.etLineAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.etLineAmount.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etLineAmount, getResources().getColor(R.color.color_ffd3d3d3), "请输入金额");


        binding.etCostAmount.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        binding.etCostAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.etCostAmount.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etCostAmount, getResources().getColor(R.color.color_ffd3d3d3), "请输入金额");

        binding.etDishDes.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etDishDes, getResources().getColor(R.color.color_ffd3d3d3), "请输入200字以内");
        // Minimum purchase takes plain number input limited by InputFilterMinMax(1.0, 99999.0). An
        // empty field is sent as "1" by setPostParams.
        binding.etSellPartNum.setFilters(new InputFilter[]{new InputFilterMinMax(1.0, 99999.0)});
        binding.etSellPartNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etSellPartNum.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etSellPartNum, getResources().getColor(R.color.color_ffd3d3d3), "请输入");
        StringUtils.setStyledHint(binding.etIncreaseSellNum, getResources().getColor(R.color.color_ffd3d3d3), "请输入");

        // The group adapter is created here, before any load response or MatchComboEvent can fill
        // it.
        dishComboAdapter = new DishComboAdapter(R.layout.item_combo_dish);
        binding.rvDish.setAdapter(dishComboAdapter);


        //显示已输入的字数
        binding.etDishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                int charNum = binding.etDishName.getText()
                        .toString()
                        .length();
                binding.tvInputLength.setText(charNum + "");
            }
        });

        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // More than two digits after the point cuts the text to two decimals. For "12.345"
                // the point is at index 2 and the length is 6, so 6-1-2 = 3 > 2; the text becomes
                // "12.34" and the cursor moves to the end.
                if (s.toString()
                        .contains(".")) {
                    if (s.length() - 1 - s.toString()
                            .indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0, s.toString()
                                        .indexOf(".") + 2 + 1);
                        binding.etAmount.setText(s);
                        binding.etAmount.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." with the cursor after it. substring(0) returns the
                // whole trimmed text, so this compares all of it with ".".
                if (s.toString()
                        .trim()
                        .substring(0)
                        .equals(".")) {
                    s = "0" + s;
                    binding.etAmount.setText(s);
                    binding.etAmount.setSelection(2);
                }

                // A leading zero not followed by a point collapses to "0": typing "05" gives "0".
                // setText here calls this watcher again with "0", which passes every check, so the
                // recursion stops after one level.
                if (s.toString()
                        .startsWith("0") && s.toString()
                        .trim()
                        .length() > 1) {
                    if (!s.toString()
                            .substring(1, 2)
                            .equals(".")) {
                        binding.etAmount.setText(s.subSequence(0, 1));
                        binding.etAmount.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The crossed-out price uses the same three rules as etAmount: at most two decimals, a
        // lone point becomes "0.", and a leading zero must be followed by a point.
        binding.etLineAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same two-decimal cut as for the price: "8.999" becomes "8.99".
                if (s.toString()
                        .contains(".")) {
                    if (s.length() - 1 - s.toString()
                            .indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0, s.toString()
                                        .indexOf(".") + 2 + 1);
                        binding.etLineAmount.setText(s);
                        binding.etLineAmount.setSelection(s.length());
                    }
                }
                if (s.toString()
                        .trim()
                        .substring(0)
                        .equals(".")) {
                    s = "0" + s;
                    binding.etLineAmount.setText(s);
                    binding.etLineAmount.setSelection(2);
                }

                if (s.toString()
                        .startsWith("0") && s.toString()
                        .trim()
                        .length() > 1) {
                    if (!s.toString()
                            .substring(1, 2)
                            .equals(".")) {
                        binding.etLineAmount.setText(s.subSequence(0, 1));
                        binding.etLineAmount.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The cost field uses the same three rules again, applied to etCostAmount.
        binding.etCostAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same two-decimal cut: "3.14159" becomes "3.14" and the cursor moves to the end.
                if (s.toString()
                        .contains(".")) {
                    if (s.length() - 1 - s.toString()
                            .indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0, s.toString()
                                        .indexOf(".") + 2 + 1);
                        binding.etCostAmount.setText(s);
                        binding.etCostAmount.setSelection(s.length());
                    }
                }
                if (s.toString()
                        .trim()
                        .substring(0)
                        .equals(".")) {
                    s = "0" + s;
                    binding.etCostAmount.setText(s);
                    binding.etCostAmount.setSelection(2);
                }

                if (s.toString()
                        .startsWith("0") && s.toString()
                        .trim()
                        .length() > 1) {
                    if (!s.toString()
                            .substring(1, 2)
                            .equals(".")) {
                        binding.etCostAmount.setText(s.subSequence(0, 1));
                        binding.etCostAmount.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The screen opens with the extra settings collapsed.
        setPartShow();
    }
    /**
     * Collapsed state: section hidden, arrow pointing down, blue text. The selected flag on
     * llMoreSettingButton is what the click handler reads to toggle, so this method and
     * setCompleteShow must keep that flag in step with the section's visibility.
     */
    private void setPartShow(){
        binding.llMoreSetting.setVisibility(View.GONE);
        binding.tvMoreSetting.setText("更多设置");
        binding.tvMoreSetting.setTextColor(getColor(R.color.color_5daaff));
        binding.ivMoreSetting.setRotation(0f);
        binding.ivMoreSetting.setColorFilter(getColor(R.color.color_5daaff));
        binding.llMoreSettingButton.setSelected(false);
    }

    /**
     * Expanded state: section shown, arrow turned 180 degrees, grey text, and the button marked
     * selected so the next click collapses it.
     */
    private void setCompleteShow(){
        binding.llMoreSetting.setVisibility(View.VISIBLE);
        binding.tvMoreSetting.setText("收起更多设置");
        binding.tvMoreSetting.setTextColor(getColor(R.color.gray_888));
        binding.ivMoreSetting.setRotation(180f);
        binding.ivMoreSetting.setColorFilter(getColor(R.color.gray_888));
        binding.llMoreSettingButton.setSelected(true);

    }

    /**
     * Wires every click on the form: group matching, more settings, the include pickers, the image
     * grid, category, label, area, status, the box counter and the two save buttons.
     */
    private void initClick() {
        binding.tvAddorEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the matcher with the current groups as the data extra. The edited groups
                // come back through onMatchComboEvent.
                Intent intent = new Intent(CreateComboDishActivity.this, MatchComboDishActivity.class);
                if (dishComboAdapter != null) {
                    // Casting to ArrayList lets the list go through the Serializable putExtra
                    // overload.
                    ArrayList<ComboInfoResp.PackAgeBean> data = (ArrayList<ComboInfoResp.PackAgeBean>) dishComboAdapter.getData();
                    intent.putExtra("data", data);
                }
                startActivity(intent);
            }
        });
        binding.llMoreSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's selected state records whether the section is expanded.
                if (view.isSelected()){
                    setPartShow();
                }else {
                    setCompleteShow();
                }
            }
        });

        //做法加价
        binding.llPracticeAddPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids 1 and 0 only feed the picker. The choice is kept as label text, and
                // setPostParams turns 包含在套餐价格中 into "1" and anything else into "0".
                ArrayList<BasePickerBean> basePickerBeans = new ArrayList<>();
                basePickerBeans.add(new BasePickerBean(1, "包含在套餐价格中"));
                basePickerBeans.add(new BasePickerBean(0, "不包含"));
                showPracticeAddPriceDialog(binding.tvPracticeAddPrice, basePickerBeans);
            }
        });


        //加料加价
        binding.llFeedAddPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two options as for practice, written into tvFeedAddPrice.
                ArrayList<BasePickerBean> basePickerBeans = new ArrayList<>();
                basePickerBeans.add(new BasePickerBean(1, "包含在套餐价格中"));
                basePickerBeans.add(new BasePickerBean(0, "不包含"));
                showFeedAddPriceDialog(binding.tvFeedAddPrice, basePickerBeans);
            }
        });
        binding.llMatchDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the empty state the matcher opens without a data extra.
                Intent intent = new Intent(CreateComboDishActivity.this, MatchComboDishActivity.class);
                startActivity(intent);
            }
        });

        //去选择图片
        GridLayoutManager manager = new GridLayoutManager(CreateComboDishActivity.this, 4, GridLayoutManager.VERTICAL, false);
        binding.rvPic.setLayoutManager(manager);
        gridImageAdapter = new GridImageAdapter(CreateComboDishActivity.this, onAddPicClickListener);
        gridImageAdapter.setOnDeleteClickListener(new GridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position) {

                // Removes the image from selectList, which the adapter shows, then reports the
                // removal and a range change so later tiles rebind with their new positions. tvNum
                // is updated to the new count.
                if (position != RecyclerView.NO_POSITION) {
                    // 确保position是有效的（即不是RecyclerView.NO_POSITION）
                    // 从数据源和界面同时移除项
                    selectList.remove(position);
                    gridImageAdapter.notifyItemRemoved(position);
                    // 如果需要，可以通知后续项的位置已更改
                    gridImageAdapter.notifyItemRangeChanged(position, selectList.size());
                    binding.tvNum.setText(selectList.size() + "");
                }

            }
        });
        // The grid adapter gets the same cap of 8 as the album picker.
        gridImageAdapter.setSelectMax(maxSelectNum);
        binding.rvPic.setAdapter(gridImageAdapter);

        //选择所属分类
        binding.llSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SelectCategoryActivity receives the current category name, and the choice comes
                // back through onCateDataEvent.
                Intent intent = new Intent(CreateComboDishActivity.this, SelectCategoryActivity.class);
                intent.putExtra("categoryName", binding.tvCategoryName.getText()
                        .toString());
                startActivity(intent);
            }
        });

        //标签选择
        binding.llLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true opens the label picker once the list loads. Each click fetches the list
                // again.
                RequestDishLable(true);
            }
        });



        //出品区域
        binding.llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true opens the area picker with a freshly fetched list instead of only labelling
                // tvArea.
                getMakeList(true);
            }
        });

        //菜品状态
        binding.llSpuStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids 1 to 3 are the status codes that the loader reads and that spuType
                // sends.
                ArrayList<BasePickerBean> status_arr = new ArrayList<>();
                status_arr.add(new BasePickerBean(1, "上架"));
                status_arr.add(new BasePickerBean(2, "下架"));
                status_arr.add(new BasePickerBean(3, "售罄"));
                showSpuTypeDialog(binding.tvSpuStatus, status_arr);
            }
        });

        //点击加号
        binding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count starts at 0, so the first plus shows 1.
                count++;
                binding.tvBoxNum.setText(String.valueOf(count));
            }
        });

        //点击减号
        binding.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 1. From the starting value 0, minus does nothing.
                if (count > 1) {
                    count--;
                    binding.tvBoxNum.setText(String.valueOf(count));
                }
            }
        });
        //保存
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "save" closes the screen on success, while "saveAndAdd" clears the form for
                // another combo.
                setPostParams("save");
            }
        });
        //保存并添加
        binding.btnSaveAndAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPostParams("saveAndAdd");
            }
        });
    }

    // 添加图片：先申请相机和存储权限，再弹出选择框
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // showPop runs only from the RxPermissionsUtil callback, so the source choice appears
            // after the camera and storage permission flow.
            new RxPermissionsUtil.Builder()
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setContext(CreateComboDishActivity.this)
                    .setCallback(() -> showPop()).show2();
        }
    };

    /**
     * Shows a bottom popup with album, camera and cancel. The album choice returns through
     * onActivityResult and the camera choice through its own callback; both append to selectList.
     */
    private void showPop() {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancer = bottomView.findViewById(R.id.cancer);
        // A full-width bar that is only as tall as its content.
        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, outside-touchable and focusable together let a tap outside close
        // the popup.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Dims the activity window to half alpha while the popup is open. The dismiss listener
        // restores full alpha however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Album, camera and cancel share this listener. Every tap ends in
                // closePopupWindow, so cancel only dismisses.
                int id = v.getId();
                if (id == R.id.tv_album) {
                    // Album picks come back through onActivityResult. The request code here and
                    // the case there must stay equal.
                    PictureSelector.create(CreateComboDishActivity.this)
                            .openGallery(PictureMimeType.getMimeType(""))
                            .isDisplayCamera(false)
                            .setPreviewInterceptListener((context, first, second, third, time, text, flag, mediaList, done) -> {
                            })
                            .setImageEngine(GlideEngine.getInstance()) // 图片加载引擎
                            .setMaxSelectNum(maxSelectNum)
                            .setImageSpanCount(4)
                            .setSelectionMode(SelectModeConfig.MULTIPLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST); // 请求码
                } else if (id == R.id.tv_camera) {
                    // Camera results arrive in this callback rather than in onActivityResult and
                    // are appended to selectList, which refreshes the grid and the count.
                    PictureSelector.create(CreateComboDishActivity.this)
                            .openCamera(PictureMimeType.getMimeType(""))
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    selectList.addAll(result);
                                    gridImageAdapter.setList(selectList);
                                    gridImageAdapter.notifyDataSetChanged();
                                    binding.tvNum.setText(selectList.size() + "");
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
                // Dismisses right after starting the album or camera, and on cancel.
                closePopupWindow();
            }
        };
        mAlbum.setOnClickListener(listener);
        mCamera.setOnClickListener(listener);
        mCancer.setOnClickListener(listener);
    }

    /**
     * Dismisses only a popup that is showing, then drops the reference so a repeated call does
     * nothing.
     */
    private void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * Receives album picks started with PictureConfig.CHOOSE_REQUEST.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with CHOOSE_REQUEST is handled. Picks are appended, so a second pick adds
        // to the images already present rather than replacing them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    ArrayList<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                    selectList.addAll(list);

                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    binding.tvNum.setText(selectList.size() + "");
                    break;
                default:
                    break;
            }
        }
    }

    //获取菜品（套餐）标签
    private void RequestDishLable(boolean edit) {
        // The label list arrives as a JSON object whose keys are numeric ids and whose values are
        // names.
        RxUtils.applySchedulers(ServiceManager.getApi().getLabelList()).compose(bindToLifecycle())
                .subscribe(new RxObserver<JSONObject>(true) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Rebuilt on each response. Keys are sorted as strings, so "10" sorts
                        // before "2" in the picker. Integer.parseInt throws on a non-numeric key.
                        areasArray = new ArrayList<>();
                        object.keySet()
                                .stream()
                                .sorted()
                                .forEach(key -> {
                                    String value = object.getString(key);
                                    areasArray.add(new BasePickerBean(Integer.parseInt(key), value));
                                });
                        // With edit false, an empty recommend_type ends the loop at once and
                        // tvDishLabel keeps its text.
                        if (edit == false) {
                            for (int i = 0; i < areasArray.size(); i++) {
                                if (StringUtils.isNotEmpty(recommend_type)) {
                                    // The stored label is matched by the id parsed from the key,
                                    // so the string sort order above does not matter.
                                    if (Integer.parseInt(recommend_type) == areasArray.get(i).getId()) {
                                        binding.tvDishLabel.setText(areasArray.get(i).getName());
                                    }
                                } else {
                                    break;
                                }
                            }
                        } else {
                            showLableDialog(binding.tvDishLabel, areasArray);
                        }
                    }
                });

    }
    /**
     * Runs on the main thread when the category choice is posted. The event id becomes cateId, and
     * its name becomes the label that setPostParams checks against 请选择.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCateDataEvent(CateDataEvent event) {
        Logger.d("onCateDataEvent:");
        String categoryName = event.getCategoryName();
        cateId=String.valueOf(event.getId());
        binding.tvCategoryName.setText(categoryName);
    }

    /**
     * Runs on the main thread with the groups chosen in the matcher. A non-empty list shows the
     * group list and the edit link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchComboEvent(MatchComboEvent event) {
        List<ComboInfoResp.PackAgeBean> matchComboGroupList = event.getMatchComboGroupList();
        if (matchComboGroupList.size() > 0) {
            binding.llMatchDish.setVisibility(View.GONE);
            binding.tvAddorEdit.setVisibility(View.VISIBLE);
            binding.rvDish.setVisibility(View.VISIBLE);
            dishComboAdapter.setList(matchComboGroupList);
        } else {
            binding.llMatchDish.setVisibility(View.VISIBLE);
            binding.rvDish.setVisibility(View.GONE);
            dishComboAdapter.setList(new ArrayList<>());
        }
    }

    /**
     * Posts the built request. Both branches show the server message, and a status of 1 counts as
     * success.
     */
    private void saveComboInfo(ProductComboSaveRequestParams productSaveRequestParams, String type) {
        RxUtils.applySchedulers(ServiceManager.getApi()
                .addPackageV2(productSaveRequestParams))
                .subscribe(new RxObserver<AddPackageResponse>(true) {
                    @Override
                    public void onSuccess(AddPackageResponse response) {
                        //首先要判断使用哪个按钮
                        if (type.equals("save")) {
                            ToastUtil.showShort(response.getMessage());
                            int status = response.getStatus();
                            // On success, posts ProductDataEvent carrying cateId and then closes
                            // the screen. Any other status keeps the screen open.
                            if (status == 1) {
                                ProductDataEvent productDataEvent = new ProductDataEvent();
                                productDataEvent.setCateId(cateId);
                                EventBus.getDefault()
                                        .post(productDataEvent);
                                finish();
                            }
                        } else {
                            ToastUtil.showShort(response.getMessage());
                            // A failed save-and-add leaves the form filled in.
                            if (response.getStatus() != 1) {
                                return;
                            }

                            //添加完之后，清空数据，刷新页面
                            skuId = 0;
                            spuId = 0;
                            package_info = null;
                            recommendType = null;
                            spuType = 1;
                            dishComboAdapter.setList(new ArrayList<>());
                            binding.llMatchDish.setVisibility(View.VISIBLE);
                            binding.rvDish.setVisibility(View.GONE);
                            selectList.clear();
                            gridImageAdapter.setList(selectList);
                            gridImageAdapter.notifyDataSetChanged();

                            // Puts the fields back to placeholders. tvCategoryName and tvArea
                            // return to 请选择, which setPostParams treats as not chosen.
                            binding.etDishName.setText("");
                            binding.etDishName.setHint("例如：东坡肉");
                            binding.tvCategoryName.setText("请选择");
                            binding.tvDishLabel.setText("请选择");
                            binding.tvArea.setText("请选择");
                            binding.etAmount.setText("");
                            binding.etAmount.setHint("请输入金额");
                            binding.etLineAmount.setText("");
                            binding.etLineAmount.setHint("请输入金额");
                            binding.etCostAmount.setText("");
                            binding.etCostAmount.setHint("请输入金额");
                            binding.switchAutoFill.setChecked(false);
                            binding.tvBoxNum.setText("1");
                            binding.switchPrint.setChecked(false);
                            binding.tvSpuStatus.setText("上架");
                            binding.switchTempChangePrice.setChecked(false);
                            binding.switchHandleDiscount.setChecked(false);
                            binding.etSellPartNum.setText("");
                            binding.etSellPartNum.setHint("请输入");
                            binding.etIncreaseSellNum.setText("");
                            binding.etIncreaseSellNum.setHint("请输入");
                        }
                    }
                });
    }

    //保存并添加,进行参数的封装，和保存套餐是一致的
    public void setPostParams(String type) {
        // Checks run in order, and the first failure shows a message and returns without sending:
        // name, category, area, price, price relations, groups, delivery types. The stock check
        // comes later.
        ProductComboSaveRequestParams productSaveRequestParams = new ProductComboSaveRequestParams();
        // Box id and box count are always sent as "0".
        productSaveRequestParams.setBox_id("0");
        productSaveRequestParams.setBox_num("0");

        if (TextUtils.isEmpty(binding.etDishName.getText()
                .toString())) {
            ToastUtil.showShort("请填写套餐名称");
            return;
        }

        String cateName = binding.tvCategoryName.getText()
                .toString();
        // Category and area are checked by their label text, so the 请选择 placeholder counts as
        // missing.
        if (TextUtils.isEmpty(cateName) || cateName.equals("请选择")) {
            ToastUtil.showShort("请填写套餐分类");
            return;
        }

        String areaName = binding.tvArea.getText()
                .toString();
        if (TextUtils.isEmpty(areaName) || areaName.equals("请选择")) {
            ToastUtil.showShort("请填写出品区域");
            return;
        }

        String price = binding.etAmount.getText()
                .toString();
        String lineAmountStr = binding.etLineAmount.getText()
                .toString();
        String costAmountStr = binding.etCostAmount.getText()
                .toString();
        //判断价格
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showShort("请输入价格");
            return;
        } else {
            // Prices compare as BigDecimal. A crossed-out price counts only above zero and must be
            // at least the price: price 30 with crossed-out 25 is rejected, and with crossed-out 0
            // it passes.
            if (!TextUtils.isEmpty(lineAmountStr) && new BigDecimal(lineAmountStr).compareTo(BigDecimal.ZERO) > 0 && new BigDecimal(price).compareTo(new BigDecimal(lineAmountStr)) > 0) {
                ToastUtil.showShort("划线价价格不能小于正常价格");
                return;
            }

            // Cost counts only above zero and must not exceed the price: price 30 with cost 35 is
            // rejected, and with cost 0 it passes.
            if (!TextUtils.isEmpty(costAmountStr) && new BigDecimal(costAmountStr).compareTo(BigDecimal.ZERO) > 0 && new BigDecimal(price).compareTo(new BigDecimal(costAmountStr)) < 0) {
                ToastUtil.showShort("成本价价格不能大于正常价格");
                return;
            }

        }

        // The adapter must hold at least one group.
        if (dishComboAdapter == null || dishComboAdapter.getData().size() <= 0) {
            ToastUtil.showShort("请添加套餐搭配");
            return;
        }

        //配送方式
        boolean pickin = binding.cbPickin.isChecked();//到店自提
        boolean express = binding.cbExpress.isChecked();//外卖快递
        boolean storeOrder = binding.cbStoreOrder.isChecked();//门店下单
        if (!pickin && !express && !storeOrder) {
            ToastUtil.showShort("请填写配送方式");
            return;
        }
        // Delivery codes are added in the fixed order selfTake, takeOut, eatIn. The loader maps
        // these same codes back to the check boxes.
        ArrayList<String> send_list = new ArrayList<>();
        if (pickin) {
            send_list.add("selfTake");
        }
        if (express) {
            send_list.add("takeOut");
        }
        if (storeOrder) {
            send_list.add("eatIn");
        }
        productSaveRequestParams.send_type = send_list;
        // Cost is sent as typed, even when empty.
        productSaveRequestParams.setCost(binding.etCostAmount.getText()
                .toString());
        if (binding.switchAutoFill.isChecked()) {
            productSaveRequestParams.setFull_day("1");
        } else {
            productSaveRequestParams.setFull_day("0");
        }
        // The increase step is always sent as "1".
        productSaveRequestParams.setIncrease_step_number("1");
        productSaveRequestParams.setIntroduce(binding.etDishDes.getText()
                .toString());
        if (binding.switchTempChangePrice.isChecked()) {
            productSaveRequestParams.setIs_allow_change_price("1");
        } else {
            productSaveRequestParams.setIs_allow_change_price("0");
        }
        if (binding.switchHandleDiscount.isChecked()) {
            productSaveRequestParams.setIs_allow_discount("1");
        } else {
            productSaveRequestParams.setIs_allow_discount("0");
        }

        String practice = binding.tvPracticeAddPrice.getText()
                .toString();
        // The include flags are read back from label text, so this literal must match the picker
        // option and the loader's text exactly.
        if ("包含在套餐价格中".equals(practice)) {
            productSaveRequestParams.setIs_include_practice("1");
        } else {
            productSaveRequestParams.setIs_include_practice("0");
        }

        String feed = binding.tvFeedAddPrice.getText()
                .toString();
        if ("包含在套餐价格中".equals(feed)) {
            productSaveRequestParams.setIs_include_feed("1");
        } else {
            productSaveRequestParams.setIs_include_feed("0");
        }

        productSaveRequestParams.setIs_only_in_package("0");
        if (binding.switchPrint.isChecked()) {
            productSaveRequestParams.setIs_print("1");
        } else {
            productSaveRequestParams.setIs_print("0");
        }
        productSaveRequestParams.setLine_price(binding.etLineAmount.getText()
                .toString());

        String stockStr = binding.etSellPartNum.getText()
                .toString();
        // An empty minimum purchase is sent as "1".
        if (TextUtils.isEmpty(stockStr)) {
            productSaveRequestParams.setLowest_buy_number("1");
        } else {
            productSaveRequestParams.setLowest_buy_number(stockStr);
        }
        // makingId and the tvArea label are set together by the area picker and by the load path.
        productSaveRequestParams.setMakingId(String.valueOf(makingId));
        String maxStock = binding.etMaxStock.getText()
                .toString();
        productSaveRequestParams.setMax_stock(maxStock);
        productSaveRequestParams.setPackage_box_set("0");

        ArrayList<ProductComboSaveRequestParams.PackageMatchInfo> packageMatchInfos = new ArrayList<>();
        List<ComboInfoResp.PackAgeBean> data = dishComboAdapter.getData();

        // Each adapter group becomes one PackageMatchInfo. Type "1" is a fixed group that picks
        // exactly one, with optional_type "0". Any other type is optional and copies optional_type
        // and the min and max pick counts from the group.
        for (int i = 0; i < data.size(); i++) {
            ArrayList<ProductComboSaveRequestParams.PackageContent> packageContents = new ArrayList<>();
            ProductComboSaveRequestParams.PackageMatchInfo packageMatchInfo = new ProductComboSaveRequestParams.PackageMatchInfo();
            ComboInfoResp.PackAgeBean packAgeBean = data.get(i);

            if ("1".equals(packAgeBean.getType())) {
                packageMatchInfo.setGroupingTypeText("固定分组");
                packageMatchInfo.setSelect_num("1");
                packageMatchInfo.setSelect_num_max("1");
                packageMatchInfo.setOptional_type("0");
            } else {
                packageMatchInfo.setGroupingTypeText("可选分组");
                packageMatchInfo.setOptional_type(packAgeBean.getOptional_type());
                packageMatchInfo.setSelect_num(packAgeBean.getSelect_num());
                packageMatchInfo.setSelect_num_max(packAgeBean.getSelect_num_max());
            }
            packageMatchInfo.setId(packAgeBean.getId());
            packageMatchInfo.setMerchant_id("2");
            packageMatchInfo.setPackage_group_name(packAgeBean.getPackage_group_name());
            packageMatchInfo.setProduct_spu_id(packAgeBean.getProduct_spu_id());
            packageMatchInfo.setRepeatability("0");
            packageMatchInfo.setShare_rate("0");
            packageMatchInfo.setShop_id(SP.getShopId() + "");
            packageMatchInfo.setType(packAgeBean.getType());

            // Each item of the group becomes a PackageContent. When StringUtils.isNotEmpty rejects
            // the item list, the group is sent with an empty list.
            List<ComboInfoResp.PackAgeBean.MultiSpuBean> list = packAgeBean.getList();
            if (StringUtils.isNotEmpty(list)) {
                for (int j = 0; j < list.size(); j++) {
                    ComboInfoResp.PackAgeBean.MultiSpuBean multiSpuBean = list.get(j);
                    ProductComboSaveRequestParams.PackageContent pac = new ProductComboSaveRequestParams.PackageContent();
                    pac.setAdd_price(multiSpuBean.getAdd_price());
                    pac.setCuisinePropertyValue("");
                    pac.setFood_prices("");
                    pac.setFood_ratio("");
                    pac.setIs_choose("false");
                    pac.setIs_default("false");
                    pac.setMerchant_id("2");
                    pac.setName(multiSpuBean.getProduct_spu_name());
                    pac.setNum(multiSpuBean.getNum());
                    pac.setPrice(multiSpuBean.getPrice());
                    pac.setProduct_package_id(packAgeBean.getId());
                    pac.setProduct_spu_name(multiSpuBean.getProduct_spu_name());
                    pac.setShare_money(multiSpuBean.getShare_money());
                    pac.setShare_rate(multiSpuBean.getShare_rate());
                    packageMatchInfo.setShop_id(SP.getShopId() + "");
                    pac.setSort("0");
                    pac.setSpec_string(multiSpuBean.getSpec_string());

                    //没有sku id时，按菜品名称从原套餐数据中取回各项id
                    if (TextUtils.isEmpty(multiSpuBean.getProduct_sku_id())) {
                        if (package_info != null) {//package_info为空则代表新建套餐
                            for (int k = 0; k < package_info.size(); k++) {
                                for (int m = 0; m < package_info.get(k)
                                        .getList()
                                        .size(); m++) {
                                    if (package_info.get(k)
                                            .getList()
                                            .get(m)
                                            .getProduct_spu_name()
                                            .equals(multiSpuBean.getProduct_spu_name())) {
                                        pac.setProduct_sku_id(package_info.get(k)
                                                .getList()
                                                .get(m)
                                                .getProduct_sku_id());
                                        pac.setChild_sku_id(package_info.get(k)
                                                .getList()
                                                .get(m)
                                                .getChild_sku_id());
                                        pac.setChild_spu_id(package_info.get(k)
                                                .getList()
                                                .get(m)
                                                .getChild_spu_id());
                                        pac.setProduct_spu_id(package_info.get(k)
                                                .getList()
                                                .get(m)
                                                .getProduct_spu_id());
                                        pac.setId(package_info.get(k)
                                                .getList()
                                                .get(m)
                                                .getId());
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // An item that already has a sku id sends its own id, spu ids and child
                        // ids unchanged.
                        pac.setId(multiSpuBean.getId());
                        pac.setProduct_spu_id(multiSpuBean.getProduct_spu_id());
                        pac.setChild_sku_id(multiSpuBean.getChild_sku_id());
                        pac.setChild_spu_id(multiSpuBean.getChild_spu_id());
                        pac.setProduct_sku_id(multiSpuBean.getProduct_sku_id());
                    }
                    packageContents.add(pac);
                }
            }

            packageMatchInfo.setList(packageContents);
            packageMatchInfos.add(packageMatchInfo);
        }
        productSaveRequestParams.setPackage_info(packageMatchInfos);
        // Package price setting is always sent as "1".
        productSaveRequestParams.setPackage_price_set("1");
        productSaveRequestParams.setPrice(price);
        // Without a category id, the literal fallback below is sent.
        if (!TextUtils.isEmpty(cateId)) {
            productSaveRequestParams.setProductCategoryId(cateId);
        } else {
            productSaveRequestParams.setProductCategoryId("96");
        }
        productSaveRequestParams.setProductName(binding.etDishName.getText()
                .toString());
        productSaveRequestParams.setRecommendTypeName(binding.tvDishLabel.getText()
                .toString());
        productSaveRequestParams.setRecommendType(recommendType);
        // A zero skuId or spuId marks a new combo and is sent as an empty string. Otherwise the
        // int id is passed.
        if (StringUtils.isNotEmpty(skuId) && skuId != 0) {
            productSaveRequestParams.setSkuId(skuId);
        } else {
            productSaveRequestParams.setSkuId("");
        }
        if (StringUtils.isNotEmpty(spuId) && spuId != 0) {
            productSaveRequestParams.setSpuId(spuId);
        } else {
            productSaveRequestParams.setSpuId("");
        }
        // spuType holds the id picked in the status dialog or loaded in edit mode. It starts at 1,
        // matching the default "上架" text.
        productSaveRequestParams.setStatus(String.valueOf(spuType));

        String stock = binding.etStock.getText()
                .toString();
        // When both stock fields are filled in, they are parsed as ints. Stock 30 with a total of
        // 20 is rejected. This check comes after most of the request is filled in, and returning
        // here just drops that request.
        if (!TextUtils.isEmpty(stock) && !TextUtils.isEmpty(maxStock)) {
            int max_stock = Integer.parseInt(maxStock);
            if (Integer.parseInt(stock) > max_stock) {
                ToastUtil.showShort("剩余库存不能大于总量");
                return;
            }
        }
        // Stock is sent as typed, even when empty.
        productSaveRequestParams.setStock(stock);

        productSaveRequestParams.setProductCategoryName(binding.tvCategoryName.getText()
                .toString());
        productSaveRequestParams.setMakingIdName(areaName);

        ArrayList<String> listD = new ArrayList<>();
        // imageList starts empty and is filled with Gson JSON strings: server images right away,
        // uploaded local images in the upload callback.
        productSaveRequestParams.setImageList(new ArrayList<>());

        //区分已上传的网络图片和需要上传的本地图片
        ArrayList<LocalMedia> imgNetPath = new ArrayList<>();
        ArrayList<String> imgParth = new ArrayList<>();

        // 检查selectList是否有图片，然后上传
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                String filePath = media.getRealPath();
                if (StringUtils.isEmpty(filePath)) {
                    filePath = media.getPath();
                }
                if (filePath.contains("http://") || filePath.contains("https://")) {
                    imgNetPath.add(selectList.get(i));
                } else {
                    imgParth.add(filePath);
                }
            }
        }

        //把网络图片和本地照片地址都存进去
        for (int i = 0; i < imgNetPath.size(); i++) {
            ProductSaveRequestParams.ImgListBean imgNetPath_old = new ProductSaveRequestParams.ImgListBean();
            LocalMedia localMedia = imgNetPath.get(i);
            imgNetPath_old.id = String.valueOf(localMedia.getId());
            imgNetPath_old.img = localMedia.getPath();
            imgNetPath_old.imgTmp = localMedia.getPath();

            Gson gson = new Gson();
            String imgNetPathJson = gson.toJson(imgNetPath_old);
            productSaveRequestParams.getImageList()
                    .add(imgNetPathJson);
        }

        // Local files are uploaded first in one multipart request. Each returned URL is added with
        // id "newImg" after the server images, and saving starts only from this success callback.
        if (imgParth.size() > 0) {
            MultipartBody requestBody = UploadFiles.createImageParts(imgParth);
            RxUtils.applySchedulers(ServiceManager.getApi()
                            .uploadImage2(requestBody))
                    .subscribe(new RxObserver<List<String>>(true) {
                        @Override
                        public void onSuccess(List<String> resp) {
                            for (int i = 0; i < resp.size(); i++) {
                                ProductSaveRequestParams.ImgListBean imgParth_old = new ProductSaveRequestParams.ImgListBean();
                                imgParth_old.id = "newImg";
                                imgParth_old.img = resp.get(i);
                                imgParth_old.imgTmp = resp.get(i);
                                Gson gson = new Gson();
                                String imgParthJson = gson.toJson(imgParth_old);
                                productSaveRequestParams.getImageList()
                                        .add(imgParthJson);
                            }
                            saveComboInfo(productSaveRequestParams, type);
                        }

                    });


        } else {
            // With no local files, the request is saved at once.
            saveComboInfo(productSaveRequestParams, type);
        }

    }

    /**
     * 选择菜品状态弹框
     */
    public void showSpuTypeDialog(TextView textView, List<BasePickerBean> options1Items) {
        // The confirm callback gets the chosen row index. The bean at that index sets spuType and
        // the label text.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(
                this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            BasePickerBean tx =
                    options1Items.get(options1);
            spuType = tx.getId();
            spuTypeName = tx.getName();
            textView.setText(spuTypeName);
        });
        pickerBuilder.setContentTextSize(16);
        pickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubCalSize(16).build();

        OptionsPickerView pickerView = pickerBuilder.build();
        // The picker opens only for a non-empty list, and nothing changes until the user confirms.
        if (options1Items != null && options1Items.size() > 0) {
            pickerView.setPicker(options1Items);
            pickerView.show();
        }
    }


    /**
     * 选择出品区域弹框
     */
    public void showMakingDialog(TextView textView, List<ProductArea> areas) {
        // The area picker sets makingId together with the tvArea text, keeping the label that
        // setPostParams checks and the id it sends in step.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(
                this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            ProductArea tx = areas.get(options1);
            makingId = tx.getId();
            makingIdName = tx.getName();
            textView.setText(makingIdName);
        });
        pickerBuilder.setContentTextSize(16);
        pickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubCalSize(16).build();

        OptionsPickerView pickerView = pickerBuilder.build();
        // Opens only when the area list is not empty.
        if (areas != null && areas.size() > 0) {
            pickerView.setPicker(areas);
            pickerView.show();
        }
    }

    /**
     * 做法加价选择弹框
     */
    public void showPracticeAddPriceDialog(TextView textView, List<BasePickerBean> areas) {
        // Writes only the label text. That text is the state setPostParams later reads for
        // is_include_practice.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(
                this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            BasePickerBean bean = areas.get(options1);
            textView.setText(bean.getPickerViewText());
        });
        pickerBuilder.setContentTextSize(16);
        pickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubCalSize(16).build();
        OptionsPickerView pickerView = pickerBuilder.build();
        if (areas != null && areas.size() > 0) {
            pickerView.setPicker(areas);
            pickerView.show();
        }
    }

    /**
     * 加料加价选择弹框
     */
    public void showFeedAddPriceDialog(TextView textView, List<BasePickerBean> areas) {
        // Writes only tvFeedAddPrice. setPostParams turns its text into is_include_feed.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(
                this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            BasePickerBean bean = areas.get(options1);
            textView.setText(bean.getPickerViewText());
        });
        pickerBuilder.setContentTextSize(16);
        pickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubCalSize(16).build();
        OptionsPickerView pickerView = pickerBuilder.build();
        if (areas != null && areas.size() > 0) {
            pickerView.setPicker(areas);
            pickerView.show();
        }
    }


    /**
     * 选择标签弹框
     */
    public void showLableDialog(TextView textView, List<BasePickerBean> lalbelList) {
        // Sets recommendType, which is sent, and the label text, which setPostParams reads as
        // recommendTypeName.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(
                this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            BasePickerBean tx =
                    lalbelList.get(options1);
            recommendType = String.valueOf(tx.getId());
            recommendTypeName = tx.getName();
            textView.setText(recommendTypeName);
        });
        pickerBuilder.setContentTextSize(16);
        pickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
        pickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        pickerBuilder.setSubCalSize(16).build();
        OptionsPickerView pickerView = pickerBuilder.build();
        // Opens only for a non-empty label list. Confirming overwrites any label id loaded in edit
        // mode.
        if (lalbelList != null && lalbelList.size() > 0) {
            pickerView.setPicker(lalbelList);
            pickerView.show();
        }
    }
}
