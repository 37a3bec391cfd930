/*
 * Runs a single form screen that creates or edits one dish and saves it to the server. initUI
 * reads the intent's showType, productId and cateId to pick the create, weighed or edit layout; in
 * edit mode getDishEditInfo fills the form and the spec rows, and initSku switches between the
 * single-spec and multi-spec layouts. Pickers and other screens change shared fields (ids, names,
 * box data, feeding and practice lists, spec rows, selectList), and results from other screens
 * arrive through EventBus subscribers. On save, setPostParams validates the form, builds a
 * ProductSaveRequestParams, uploads any local images first and then calls saveDishInfo. onCreate
 * runs initUI, then initEvent, then registers with EventBus, and the image adapter exists only
 * after initEvent.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.BasePickerBean;
import cn.dorvonor.sme.assistant.bean.param.UploadImgParam;
import cn.dorvonor.sme.assistant.databinding.ActivityDishCommonCreateBinding;
import cn.dorvonor.sme.assistant.dialog.OpenCameraDialog;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.GridImageAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.EditProduct;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductArea;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductUnit;
import cn.dorvonor.sme.assistant.utils.GlideEngine;
import cn.dorvonor.sme.assistant.utils.InputFilterMinMax;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.UploadFiles;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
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

public class CreateOrEditDishActivity extends BaseActivity {

    /**
     * Feeding groups for the dish. They are null until the edit response or a FeedSettingEvent
     * sets them. The ll_feed click replaces null with an empty list before it opens the settings
     * screen, and setPostParams copies each group into a new request bean.
     */
    private List<ProductSaveRequestParams.FeedingInfoBean> feedListBeans;
    /**
     * Practice groups for the dish. They follow the same life cycle as feedListBeans: set by the
     * edit response or by a FeedSettingEvent of type 1, and made non-null by the ll_doWay click
     * before use.
     */
    private List<ProductSaveRequestParams.PractiseBean> practicelistBeans;

    private ActivityDishCommonCreateBinding binding;
    /**
     * Read once from the intent in initUI. It is read again by the unit filter (only its emptiness
     * is checked), by the multi-spec button (in edit mode the button ignores the adapter rows) and
     * by the weighed branch in setPostParams.
     */
    private String showType;  //dishEdit  createDish  weight
    /**
     * The product params from the edit response, so they stay null when creating. RequestDishLable
     * uses them to find the current label name, and setPostParams reuses the first existing sku
     * from them when the dish is single-spec without boxes.
     */
    private EditProduct.MessageBean.ParamsBean params;
    /**
     * Holds the current spec rows. More than one row means multi-spec mode, both for initSku's
     * layout and for the spec list built in setPostParams.
     */
    private MultiSpeAdapter multiSpeAdapter;
    private GridImageAdapter gridImageAdapter;
    /**
     * Label options, rebuilt from scratch on every label request and null until the first response
     * arrives.
     */
    private ArrayList<BasePickerBean> areasArray;
    /**
     * Sale state id (1, 2 or 3) from the edit response or the status picker. It is 0 when nothing
     * has been chosen, and setPostParams turns 0 into 1 before sending it as status.
     */
    private int spuType;
    private String spuTypeName;
    /**
     * Unit id from the edit response or the unit picker, which parses it from the unit's string
     * id.
     */
    private int unitId;
    private String unitIdName;
    /**
     * Label id kept as a string. It becomes "" in the request when it is null or empty.
     */
    private String recommendType;
    private String recommendTypeName;
    /**
     * Production-area id from the edit response or the area picker. It is sent together with the
     * area text.
     */
    private int makingId;
    private String makingIdName;

    /**
     * Product id from the intent. When it is non-empty it is sent as spuid. saveDishInfo clears it
     * after saveAndAdd, so the next save carries no spuid.
     */
    private String productId;
    /**
     * Category id as a string. It comes from the intent, the edit response or a CateDataEvent, and
     * it is only sent when non-empty.
     */
    private String cateId;
    private String boxName;
    /**
     * Selected box id. It is set by initSku for a single spec and by BoxSelectEvent, and passed to
     * BoxSettingActivity as the current choice.
     */
    private String boxId;
    /**
     * Box count parsed from the single spec row. Zero means no box, which hides the box rows and
     * turns the switch off.
     */
    private int boxNum;
    /**
     * Sku id of the single spec being edited. It is 0 for a new dish and after saveAndAdd.
     */
    private int skuId;
    /**
     * Spec name of the single spec. The multi-spec button reuses it when it builds the one-row
     * list, falling back to "".
     */
    private String specName;

    /**
     * Image cap. The gallery is asked for at most maxSelectNum minus the images already held, and
     * the counter text shows size/8.
     */
    private final int maxSelectNum = 8;

    private final List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Box count shown in tvBoxNum. It starts at 1, tv_reduce never takes it below 1, and initSku
     * sets it to the spec's box count or to 1 when that count is 0.
     */
    private int count = 1;
    private String imgUrl;

    /**
     * Runs when the grid's add tile is tapped. It asks for camera and storage permission through
     * RxPermissionsUtil and passes showOpenCameraDialog as the callback that opens the
     * camera-or-gallery choice.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @SuppressLint("CheckResult")
        @Override
        public void onAddPicClick() {

            //动态申请打开相机 和本地相册权限
            new RxPermissionsUtil.Builder()
                    .setPermissionNames("相机", "SD卡访问")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setContext(CreateOrEditDishActivity.this)
                    .setCallback(() -> showOpenCameraDialog())
                    .show2();
        }
    };

    /**
     * Feeding and practice setting modes. They default to 2, are overwritten by the edit response
     * and are sent back unchanged in the request.
     */
    private int feedingSetType = 2;
    private int practiceSetType = 2;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};


    /**
     * Fetches the label map from the server and turns each key/value pair into a picker entry
     * whose id is the key parsed as an int. With whether false it only writes the label name that
     * matches params.recommendType into tvDishLabel. With whether true it opens the label picker,
     * or shows a toast when no labels exist.
     */
    private void RequestDishLable(boolean whether) {
        RxUtils.handleResult(ServiceManager.getApi().getLabelList())
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<JSONObject>(true) {
                    @Override
                    public void onSuccess(JSONObject message) {

                        areasArray = new ArrayList<>();
                        // Keys are sorted as strings, so ids "1", "10", "2" come out in that order
                        // rather than by number. A key that is not an integer makes
                        // Integer.parseInt throw inside the callback.
                        message.keySet().stream().sorted().forEach(key -> {
                            String value = message.getString(key);
                            areasArray.add(new BasePickerBean(Integer.parseInt(key), value));
                        });

                        // Edit-mode lookup. It stops at the first id equal to
                        // params.recommendType. With no params or no match, the label text is left
                        // as it was.
                        if (!whether) {
                            for (int i = 0; i < areasArray.size(); i++) {
                                BasePickerBean basePickerBean = areasArray.get(i);
                                if (params != null) {
                                    if (params.recommendType == basePickerBean.getId()) {
                                        binding.tvDishLabel.setText(basePickerBean.getName());
                                        break;
                                    }
                                }
                            }
                        } else {
                            // An empty label map leads to a toast asking the user to add dish
                            // labels instead of an empty picker.
                            if (areasArray != null && !areasArray.isEmpty()) {
                                showLableDialog(binding.tvDishLabel, areasArray);
                            } else {
                                ToastUtil.showShort("请新增菜品标签");
                            }
                        }
                    }
                });
    }

    /**
     * Loads one product for editing and copies it into the form, the image grid, the spec rows and
     * the feeding and practice lists. Nothing is requested when the id is empty.
     */
    private void getDishEditInfo(String id) {
        if (StringUtils.isNotEmpty(id)) {
            // The raw response is mapped through EditProduct::asApiResult before the schedulers
            // are applied, so the observer receives the MessageBean. bindToLifecycle ties the
            // request to this activity's lifecycle.
            RxUtils.applySchedulers(ServiceManager.getApi().editProductInfo(id).map(EditProduct::asApiResult))
                    .compose(bindToLifecycle())
                    .subscribe(new RxObserver<EditProduct.MessageBean>(true) {
                        @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
                        @Override
                        public void onSuccess(EditProduct.MessageBean data) {
                            EditProduct.MessageBean.OtherBean other = data.other;
                            params = data.params;
                            // Each of the three delivery keys only turns its checkbox on. Keys
                            // missing from sendType leave their box in its current state.
                            List<String> sendType = params.sendType;
                            if (sendType.contains("takeOut")) {
                                binding.cbExpress.setChecked(true);   //快递
                            }
                            if (sendType.contains("selfTake")) {
                                binding.cbPickin.setChecked(true);   //自提
                            }
                            if (sendType.contains("eatIn")) {
                                binding.cbStoreOrder.setChecked(true);
                            }

                            // Server images become LocalMedia entries holding the image URL as
                            // path and the server image id. setPostParams later treats URL paths
                            // as already uploaded and sends their id back.
                            List<EditProduct.ImageBean> imageList = other.imageList;
                            for (int i = 0; i < imageList.size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(imageList.get(i).img);
                                localMedia.setId(imageList.get(i).id);
                                selectList.add(localMedia);
                            }
                            gridImageAdapter.setList(selectList);
                            gridImageAdapter.notifyDataSetChanged();

                            // Counter text, e.g. 3 images gives "3/8".
                            binding.tvNum.setText(selectList.size() + "/" + maxSelectNum);
                            if (!TextUtils.isEmpty(params.productName)) {
                                binding.etDishName.setText(params.productName);
                                int length = binding.etDishName.getText().length();
                                binding.tvInputLength.setText("" + length);
                            }
                            binding.tvCategoryName.setText(params.category_name);   //菜品分类

                            int is_weigh = params.is_weigh;
                            binding.switchWeight.setChecked(1 == is_weigh);

                            unitIdName = params.unit;
                            unitId = params.unit_id;
                            // An empty unit name shows the "please select" placeholder, which
                            // setPostParams rejects as no unit chosen.
                            if (!TextUtils.isEmpty(unitIdName)) {    //单位
                                binding.tvUnit.setText(unitIdName);
                            } else {
                                binding.tvUnit.setText("请选择");
                            }
                            // The label id is kept as a string for the request. The label name is
                            // looked up only when StringUtils.isEmpty reports areasArray as not
                            // loaded, and RequestDishLable(false) then writes the matching name.
                            recommendType = String.valueOf(params.recommendType);
                            if (StringUtils.isEmpty(areasArray)) {
                                RequestDishLable(false);   //菜品标签
                            }

                            makingId = params.makingId;
                            makingIdName = params.making_name;
                            // An empty area name shows the placeholder, which setPostParams treats
                            // as no area chosen.
                            if (!TextUtils.isEmpty(makingIdName)) {   //区域
                                binding.tvArea.setText(makingIdName);
                            } else {
                                binding.tvArea.setText("请选择");
                            }
                            if (!TextUtils.isEmpty(params.introduce)) {
                                binding.etDishDes.setText(params.introduce);
                            }

                            // Turns each server sku into a MultiSpecBean row. box_num is stored as
                            // a string because initSku parses it back with Integer.parseInt.
                            // isSwitchBox is true when a box id is present, isAutoFull when
                            // full_day is 1, and minStock holds the sku's current stock.
                            List<EditProduct.MessageBean.ParamsBean.SpecArrBean.ListBean> list = params.specArr.list;
                            List<MultiSpecBean> multis = new ArrayList<>();
                            for (EditProduct.MessageBean.ParamsBean.SpecArrBean.ListBean listBean : list) {
                                MultiSpecBean multiSpecBean = new MultiSpecBean();
                                multiSpecBean.box_num = String.valueOf(listBean.sku.box_num);
                                multiSpecBean.maxStock = listBean.sku.max_stock;
                                multiSpecBean.minStock = listBean.sku.stock;
                                multiSpecBean.box_id = listBean.sku.box_id;
                                multiSpecBean.boxName = listBean.sku.box_name;
                                multiSpecBean.isSwitchBox = !TextUtils.isEmpty(multiSpecBean.box_id);
                                multiSpecBean.spec_string = listBean.sku.spec_string;

                                multiSpecBean.specId = String.valueOf(listBean.sku.spec_id);
                                multiSpecBean.skuId = listBean.sku.skuId;
                                multiSpecBean.isAutoFull = listBean.sku.full_day == 1;
                                multiSpecBean.price = listBean.sku.price;
                                multiSpecBean.costPrice = listBean.sku.cost;
                                multiSpecBean.linePrice = listBean.sku.line_price;
                                multis.add(multiSpecBean);
                            }
                            // Fills the spec adapter and picks the layout. One row fills the
                            // single-spec price, stock and box fields, and two or more rows switch
                            // to the multi-spec list.
                            initSku(multis);

                            EditProduct.MessageBean.SpuParamsBean spuParams = data.spuParams;   //菜品属性信息
                            practiceSetType = params.practice_set_type;     //做法设置方式
                            // Only the first group's name is shown here, while onFeedSettingEvent
                            // shows all names joined by commas. With groups "A" and "B", this
                            // shows "A" and a later event would show "A,B".
                            if (spuParams.practise_info.size() > 0) {       //做法
                                practicelistBeans = spuParams.practise_info;
                                String group_name = practicelistBeans.get(0).group_name;
                                binding.tvPractiseName.setText(group_name);
                            }
                            feedingSetType = params.feeding_set_type;        //加料设置方式
                            if (spuParams.feeding_info.size() > 0) {        //加料
                                feedListBeans = spuParams.feeding_info;
                                String group_name = feedListBeans.get(0).group_name;
                                binding.tvFeedGroup.setText(group_name);
                            }

                            // Category id is kept as a string so it can be sent as
                            // productCategoryId and posted back in ProductDataEvent.
                            cateId = String.valueOf(params.productCategoryId);   //分类id
                            int is_print = params.is_print;
                            binding.switchPrint.setChecked(1 == is_print);    //启动打印
                            // Maps the sale state id to its display name. Any value other than 1-3
                            // leaves spuTypeName unchanged, which is null on a first load.
                            spuType = params.spuType; //售卖状态
                            if (1 == spuType) {
                                spuTypeName = "上架";
                            } else if (2 == spuType) {
                                spuTypeName = "下架";
                            } else if (3 == spuType) {
                                spuTypeName = "售罄";
                            }
                            binding.tvSpuStatus.setText(spuTypeName);

                            int is_only_in_package = params.is_only_in_package;
                            binding.switchOnlyInPackage.setChecked(1 == is_only_in_package);       //套餐内可以单独售卖

                            int is_allow_change_price = params.is_allow_change_price;
                            binding.switchTempChangePrice.setChecked(1 == is_allow_change_price);    //支持临时改价

                            int is_allow_discount = params.is_allow_discount;
                            binding.switchHandleDiscount.setChecked(1 == is_allow_discount);            //支持手动打折

                            String lowest_buy_number = params.lowest_buy_number;
                            if (!TextUtils.isEmpty(lowest_buy_number)) {
                                // Strips the ".00" text, so "2.00" shows as "2" while "2.50" stays
                                // "2.50". The field's InputFilterMinMax does not run on setText.
                                binding.etSellPartNum.setText(lowest_buy_number.replace(".00", ""));   //起售份数
                            }

                            // The status text is set again from params.status, so the label shows
                            // status when it is 1-3. The spuType field used for saving still comes
                            // from params.spuType.
                            if (data.params.status == 1) {
                                binding.tvSpuStatus.setText("上架");
                            } else if (data.params.status == 2) {
                                binding.tvSpuStatus.setText("下架");
                            } else if (data.params.status == 3) {
                                binding.tvSpuStatus.setText("售罄");
                            }
                            binding.switchPrint.setChecked(data.params.is_print == 1);

                            binding.switchTempChangePrice.setChecked(data.params.is_allow_change_price == 1);

                            binding.switchHandleDiscount.setChecked(data.params.is_allow_discount == 1);
                        }
                    });
        }
    }

    @SuppressLint("SetTextI18n")
    private void initEvent() {
        // Opens the multi-spec screen with the adapter's current rows. The cast requires getData
        // to return an ArrayList, otherwise a ClassCastException is thrown.
        binding.tvAddorEdit.setOnClickListener(view -> {  //多规格设置

            Intent intent = new Intent(this, MultiSpecActivity.class);
            ArrayList<MultiSpecBean> list = (ArrayList<MultiSpecBean>) multiSpeAdapter.getData();
            intent.putParcelableArrayListExtra("data", list);
            startActivity(intent);
        });
        binding.switchWeight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Weighed dishes cannot have several specs, so the multi-spec button is hidden while
            // the switch is on. The listener only exists after initEvent, so state set earlier in
            // initUI does not reach it.
            if (isChecked) {  //称重商品不能设置多规格
                binding.btnMultiSpe.setVisibility(View.GONE);
            } else {
                binding.btnMultiSpe.setVisibility(View.VISIBLE);
            }
        });

        // The image adapter is created here, after initUI, so every later use of gridImageAdapter
        // depends on initEvent having run.
        gridImageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        gridImageAdapter.setSelectMax(maxSelectNum);
        binding.rvPic.setAdapter(gridImageAdapter);
        gridImageAdapter.setOnDeleteClickListener(adapterPosition -> {   // 删除图片的回调
            // -1 means the tapped item no longer has an adapter position. Otherwise the image is
            // removed from selectList, the removal and the shift of later items are announced, and
            // the counter is refreshed.
            if (adapterPosition != -1) {
                selectList.remove(adapterPosition);
                gridImageAdapter.notifyItemRemoved(adapterPosition);
                gridImageAdapter.notifyItemRangeChanged(adapterPosition, selectList.size());
                binding.tvNum.setText(selectList.size() + "/" + maxSelectNum);
            }
        });
        gridImageAdapter.setOnItemClickListener((position, view) -> {
            // Previews only when the tapped media's mime type maps to 1. The preview gets a copy
            // of selectList so that changes made in the preview screen cannot alter the list.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                if (PictureMimeType.getMimeType(pictureType) == 1) {
                    PictureSelector.create(CreateOrEditDishActivity.this).openPreview()
                            .setImageEngine(GlideEngine.getInstance())
                            .startActivityPreview(position, false, new ArrayList<>(selectList));
                }
            }
        });

        binding.switchUseBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The box count row and the box choice row are shown and hidden together with the
            // switch.
            if (isChecked) {
                binding.llBoxSetting.setVisibility(View.VISIBLE);
                binding.llBox.setVisibility(View.VISIBLE);
            } else {
                binding.llBox.setVisibility(View.GONE);
                binding.llBoxSetting.setVisibility(View.GONE);
            }
        });

        binding.llBoxSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current box id, or "" when none is chosen. The chosen box comes back
                // through onBoxSelectEvent, not through an activity result.
                Intent intent = new Intent(CreateOrEditDishActivity.this, BoxSettingActivity.class);
                intent.putExtra("boxId", TextUtils.isEmpty(boxId) ? "" : boxId);
                startActivity(intent);
            }
        });
    }

    /**
     * Applies a spec list to the form. With more than one row, the single-spec price, box and
     * settings rows are hidden and the multi-spec list is shown. With exactly one row, its values
     * are copied into the single-spec fields. With zero rows, the single-spec layout is shown and
     * no field is changed.
     */
    private void initSku(List<MultiSpecBean> list) {
        multiSpeAdapter.setList(list);
        binding.llSetting.setVisibility(list.size() > 1 ? View.GONE : View.VISIBLE);
        binding.llSignleSpe.setVisibility(list.size() > 1 ? View.GONE : View.VISIBLE);   //单规格购买内容
        binding.llContent.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);   // 多规格单列售卖内容
        binding.llBoxSetting.setVisibility(list.size() > 1 ? View.GONE : View.VISIBLE);
        binding.llBox.setVisibility(list.size() > 1 ? View.GONE : View.VISIBLE);
        binding.llSwitchUseBox.setVisibility(list.size() > 1 ? View.GONE : View.VISIBLE);
        if (list.size() == 1) {  //单规格数据
            MultiSpecBean multiSpecBean = list.get(0);
            boxName = multiSpecBean.boxName;
            // box_num must be an integer string, because an empty or null value makes parseInt
            // throw. For example "2" gives boxNum 2, count 2, visible box rows and the switch on,
            // while "0" gives count 1, hidden rows and the switch off.
            boxNum = Integer.parseInt(multiSpecBean.box_num);
            count = boxNum == 0 ? 1 : boxNum;
            boxId = multiSpecBean.box_id;
            skuId = multiSpecBean.skuId;
            // Visibility is set directly because setChecked below fires the switchUseBox listener
            // only when the checked state actually changes.
            binding.llBoxSetting.setVisibility(boxNum == 0 ? View.GONE : View.VISIBLE);   //单规格物流数据初始化
            binding.llBox.setVisibility(boxNum == 0 ? View.GONE : View.VISIBLE);
            binding.etAmount.setText(multiSpecBean.price);
            binding.etLineAmount.setText(multiSpecBean.linePrice);
            binding.etCostAmount.setText(multiSpecBean.costPrice);
            binding.etStock.setText(multiSpecBean.minStock);
            binding.etMaxStock.setText(multiSpecBean.maxStock);
            binding.switchUseBox.setChecked(boxNum == 0 ? false : true);   //启用餐盒
            binding.tvBoxNum.setText(String.valueOf(count));
            binding.switchAutoFill.setChecked(multiSpecBean.isAutoFull);
            binding.tvBoxName.setText(boxName);
            specName = multiSpecBean.spec_string;
        }
    }

    private void initUI() {
        // Launch extras. productId is only used in edit mode and for spuid, and cateId may be
        // overwritten later by the edit response or a category event.
        productId = getIntent().getStringExtra("productId");
        cateId = getIntent().getStringExtra("cateId");
        showType = getIntent().getStringExtra("showType");  //标识那种情况过来的

        // Chooses one of three setups. A null, empty or unknown showType skips all three, so no
        // toolbar title is set and the form stays in its default state.
        if (StringUtils.isNotEmpty(showType)) {
            if ("dishEdit".equals(showType)) {
                initToolbar("编辑菜品");
                setPartShow();
                binding.tvPractiseDes.setVisibility(View.GONE);
                binding.tvFeedDes.setVisibility(View.GONE);
                // An empty productId makes getDishEditInfo do nothing, leaving an empty edit form.
                getDishEditInfo(productId);
            }
            if ("createDish".equals(showType)) {
                initToolbar("新建普通菜");
                binding.btnMultiSpe.setVisibility(View.VISIBLE);   //多规格配置按钮
                binding.tvPractiseDes.setVisibility(View.VISIBLE);
                binding.tvFeedDes.setVisibility(View.VISIBLE);
                binding.tvPractiseName.setText("去设置");
                binding.tvFeedGroup.setText("去设置");
                setPartShow();
            }
            if ("weight".equals(showType)) {
                initToolbar("添加称重菜");
                // The button is hidden directly because switchWeight's listener is not registered
                // until initEvent runs, so checking the switch below does not hide it.
                binding.btnMultiSpe.setVisibility(View.GONE);   //多规格配置按钮
                binding.tvPractiseDes.setVisibility(View.VISIBLE);
                binding.tvFeedDes.setVisibility(View.VISIBLE);
                binding.tvPractiseName.setText("去设置");
                binding.tvFeedGroup.setText("去设置");
                binding.switchWeight.setChecked(true);
                setPartShow();
            }
        }

        binding.etAmount.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        binding.etLineAmount.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        binding.etCostAmount.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        // The minimum sale count is limited to 1-99999 and digits only, and it starts at "1" for a
        // new dish.
        binding.etSellPartNum.setFilters(new InputFilter[]{new InputFilterMinMax(1.0, 99999.0)});
        binding.etSellPartNum.setInputType(InputType.TYPE_CLASS_NUMBER);  //限制只能输入数字
        binding.etSellPartNum.setText("1");

        // The spec adapter is created here, before initEvent's listeners can read it and before
        // any edit response reaches initSku.
        multiSpeAdapter = new MultiSpeAdapter(R.layout.item_multi_spe);
        binding.rvSpeSetting.setAdapter(multiSpeAdapter);

        binding.etDishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the character counter next to the name field in step with every edit,
                // including programmatic setText calls.
                int length = binding.etDishName.getText().toString().length();
                binding.tvInputLength.setText("" + length);
            }
        });
        binding.etLineAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Normalizes the line price on every change. It cuts the text to two decimals
            // ("12.345" becomes "12.34"), turns a lone "." into "0.", and replaces a leading zero
            // followed by a digit with "0" ("05" becomes "0"). Each setText calls this method
            // again with the new text, and that call makes no further change because the new text
            // no longer matches any rule.
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().contains(".")) {
                    // The number of characters after the dot is length - 1 - index of the dot. For
                    // "1.234" that is 5 - 1 - 1 = 3, which is more than 2, so the text is cut at
                    // index 1 + 3 and becomes "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        binding.etLineAmount.setText(s);
                        binding.etLineAmount.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed text, so this only matches input that is
                // exactly "." and not a dot inside a number.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    binding.etLineAmount.setText(s);
                    binding.etLineAmount.setSelection(2);
                }

                // Keeps "0.5" because its second character is the dot. "0." produced by the rule
                // above also passes, since the dot sits at index 1.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        binding.etLineAmount.setText(s.subSequence(0, 1));
                        binding.etLineAmount.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etCostAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Applies the same three rules as the line price watcher to the cost field: at most
            // two decimals, "." becomes "0.", and a leading zero followed by a digit collapses to
            // "0".
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        binding.etCostAmount.setText(s);
                        binding.etCostAmount.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    binding.etCostAmount.setText(s);
                    binding.etCostAmount.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        binding.etCostAmount.setText(s.subSequence(0, 1));
                        binding.etCostAmount.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @SuppressLint("NonConstantResourceId")
    public void click(View v) {
        // Dispatches taps by view id. The cases below cover the selectors, the box counter, the
        // feeding and practice settings, and the two save buttons.
        switch (v.getId()) {
            case R.id.ll_select_category:     //选择菜品分类数据
                Intent intent = new Intent(this, SelectCategoryActivity.class);
                intent.putExtra("categoryName", binding.tvCategoryName.getText().toString());
                startActivity(intent);
                break;
            case R.id.ll_more_setting_button:     //点击收起更多设置
                // The button's selected state records whether more settings are expanded.
                // setCompleteShow sets it to true and setPartShow to false, so each tap flips the
                // panel.
                if (v.isSelected()) {
                    setPartShow();
                } else {
                    setCompleteShow();
                }
                break;
            case R.id.ll_label:              //菜品标签
                RequestDishLable(true);
                break;
            case R.id.ll_area:              //选择区域
                // Requests the production areas, passing "0", and shows the area picker. An empty
                // or null list produces a toast asking to add an area.
                RxUtils.handleResult(ServiceManager.getApi().getMakeList("0"))
                        .compose(bindToLifecycle())
                        .subscribe(new RxObserver<List<ProductArea>>(true) {
                            @Override
                            public void onSuccess(List<ProductArea> list) {
                                if (list != null && !list.isEmpty()) {
                                    showMakingDialog(binding.tvArea, list);
                                } else {
                                    ToastUtil.showShort("请新增出品区域");
                                }
                            }
                        });
                break;
            case R.id.ll_unit:                //选择单位
                RxUtils.handleResult(ServiceManager.getApi().getProductUnit())
                        .compose(bindToLifecycle())
                        .subscribe(new RxObserver<ProductUnit>(true) {
                            @Override
                            public void onSuccess(ProductUnit productUnitBean) {

                                // Keeps only units that fit the current weighing switch: unit_type
                                // 1 when the switch is off and 2 when it is on. If showType is
                                // empty no unit is kept, so the toast is shown. For example, with
                                // the switch off a list of types 1, 2, 1 yields two entries.
                                List<ProductUnit.ListDTO> list = new ArrayList<>();
                                for (int i = 0; i < productUnitBean.getList().size(); i++) {
                                    int unit_type = productUnitBean.getList().get(i).getUnit_type();
                                    if (StringUtils.isNotEmpty(showType)) {      //按钮类型 dishEdit  createDish  weight
                                        if (!binding.switchWeight.isChecked()) {   //添加计量单位
                                            if (unit_type == 1) {
                                                list.add(productUnitBean.getList().get(i));
                                            }
                                        } else {  //称重菜
                                            if (unit_type == 2) {
                                                list.add(productUnitBean.getList().get(i));
                                            }
                                        }
                                    }
                                }

                                if (list.isEmpty()) {
                                    ToastUtil.showShort("请新增单位");
                                } else {
                                    showUnitDialog(binding.tvUnit, list);
                                }
                            }
                        });
                break;
            case R.id.ll_spu_status:  //售卖状态
                // Sale states are fixed locally with ids 1-3, and the picker writes the chosen id
                // into spuType.
                ArrayList<BasePickerBean> arrayList = new ArrayList<>();
                arrayList.add(new BasePickerBean(1, "上架"));
                arrayList.add(new BasePickerBean(2, "下架"));
                arrayList.add(new BasePickerBean(3, "售罄"));
                showSpuTypeDialog(binding.tvSpuStatus, arrayList);
                break;
            case R.id.btn_multi_spe:      //多规格设置
                Intent multiSpecIntent = new Intent(this, MultiSpecActivity.class);
                // In edit mode the adapter rows are ignored and a single row is always built from
                // the form. In other modes the form is used only when there are zero or one rows,
                // and two or more rows are sent as they are.
                List<MultiSpecBean> data = "dishEdit".equals(showType) ? new ArrayList<>() : multiSpeAdapter.getData();
                if (data.size() <= 1) {
                    ArrayList<MultiSpecBean> oneBeans = new ArrayList<>();
                    MultiSpecBean singleSpecBean = new MultiSpecBean();

                    if (StringUtils.isNotEmpty(specName)) {
                        singleSpecBean.spec_string = specName;
                    } else {
                        singleSpecBean.spec_string = "";
                    }
                    singleSpecBean.price = binding.etAmount.getText().toString();
                    singleSpecBean.linePrice = binding.etLineAmount.getText().toString();
                    singleSpecBean.costPrice = binding.etCostAmount.getText().toString();
                    singleSpecBean.boxName = binding.tvBoxName.getText().toString();
                    singleSpecBean.box_id = boxId;
                    // The box count is "0" when boxes are off, matching how initSku reads a zero
                    // count as no box.
                    singleSpecBean.box_num = binding.switchUseBox.isChecked() ? binding.tvBoxNum.getText().toString() : "0";
                    singleSpecBean.isSwitchBox = binding.switchUseBox.isChecked();
                    singleSpecBean.minStock = binding.etStock.getText().toString();
                    singleSpecBean.maxStock = binding.etMaxStock.getText().toString();
                    singleSpecBean.isAutoFull = binding.switchAutoFill.isChecked();

                    oneBeans.add(singleSpecBean);
                    multiSpecIntent.putParcelableArrayListExtra("data", oneBeans);
                } else {
                    multiSpecIntent.putParcelableArrayListExtra("data", (ArrayList<MultiSpecBean>) data);
                }
                startActivity(multiSpecIntent);
                break;
            case R.id.tv_add:              //餐盒数加一
                // There is no upper limit, so each tap raises the count by one.
                int i = ++count;
                binding.tvBoxNum.setText(String.valueOf(i));
                break;
            case R.id.tv_reduce:             //餐盒数减一
                // The count never drops below 1. At 1 a tap leaves it at 1 and only refreshes the
                // text.
                if (count > 1) {
                    --count;
                }
                binding.tvBoxNum.setText(String.valueOf(count));
                break;
            case R.id.ll_feed:              //加料设置
                if (feedListBeans == null) {
                    feedListBeans = new ArrayList<>();
                }
                // Type 2 opens the feeding settings and type 1 the practice settings. Both lists
                // are passed either way, and the result returns through onFeedSettingEvent with
                // the same type.
                PracticeSettingActivity.open(this, 2, practicelistBeans, feedListBeans);
                break;
            case R.id.ll_doWay:              //做法设置
                if (practicelistBeans == null) {
                    practicelistBeans = new ArrayList<>();
                }
                PracticeSettingActivity.open(this, 1, practicelistBeans, feedListBeans);
                break;
            case R.id.btn_save:             //保存
                setPostParams("save");
                break;
            case R.id.btn_saveAndAdd:          //保存并继续添加
                setPostParams("saveAndAdd");
                break;
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast. It then
     * copies the form and the shared fields into a ProductSaveRequestParams, builds the spec list
     * and the image list, and saves. When local images exist they are uploaded first and the save
     * runs from that upload's success callback.
     */
    public void setPostParams(String type) {
        //菜品名称
        String dishName = binding.etDishName.getText().toString();
        if (TextUtils.isEmpty(dishName)) {
            ToastUtil.showShort("请填写菜品名称");
            return;
        }
        //菜品分类
        String categoryName = binding.tvCategoryName.getText().toString();
        // "请选择" is the placeholder text meaning nothing has been picked, so it counts as missing
        // for category, unit and area alike.
        if (TextUtils.isEmpty(categoryName) || categoryName.equals("请选择")) {
            ToastUtil.showShort("请填写菜品分类");
            return;
        }

        String unitName = binding.tvUnit.getText().toString();   //计量单位
        if (TextUtils.isEmpty(unitName) || unitName.equals("请选择")) {
            ToastUtil.showShort("请填写单位名称");
            return;
        }
        String area = binding.tvArea.getText().toString();       //出品区域
        if (TextUtils.isEmpty(area) || area.equals("请选择")) {
            ToastUtil.showShort("请填写出品区域");
            return;
        }
        boolean isSelfTaking = binding.cbPickin.isChecked();             //配送方式
        boolean isTakeOut = binding.cbExpress.isChecked();
        boolean eatIn = binding.cbStoreOrder.isChecked();

        // At least one of self pick-up, delivery and dine-in must be checked.
        if (!isSelfTaking && !isTakeOut && !eatIn) {
            ToastUtil.showShort("请填写配送方式");
            return;
        }
        String amount = binding.etAmount.getText().toString();
        String mPrice = binding.etLineAmount.getText().toString();  //划线价
        String cost = binding.etCostAmount.getText().toString();    //成本价
        // The price is required only while the single-spec row is visible. In multi-spec layout
        // each row carries its own price.
        if (TextUtils.isEmpty(amount) && binding.llSignleSpe.getVisibility() == View.VISIBLE) {
            ToastUtil.showShort("请输入价格");
            return;
        }
        // Compared only when both prices are present and the line price is above zero. For
        // example, price 20 with line price 18 is rejected, while line price 0 skips the check.
        if (!TextUtils.isEmpty(mPrice) && !TextUtils.isEmpty(amount) && new BigDecimal(mPrice).compareTo(BigDecimal.ZERO) > 0
                && new BigDecimal(amount).compareTo(new BigDecimal(mPrice)) > 0) {
            ToastUtil.showShort("划线价价格不能小于正常价格");
            return;
        }
        // Compared only when the cost is above zero. For example, price 20 with cost 25 is
        // rejected, while cost 20 passes because the prices are equal.
        if (!TextUtils.isEmpty(cost) && !TextUtils.isEmpty(amount) && new BigDecimal(cost).compareTo(BigDecimal.ZERO) > 0
                && new BigDecimal(amount).compareTo(new BigDecimal(cost)) < 0) {
            ToastUtil.showShort("成本价价格不能大于正常价格");
            return;
        }
        String partNum = binding.etSellPartNum.getText().toString();     //起售份数
        if (TextUtils.isEmpty(partNum)) {
            ToastUtil.showShort("请填写起售份数");
            return;
        }
        String selectedBoxName = binding.tvBoxName.getText().toString();
        // A box must be chosen only when the box switch is on.
        if (binding.switchUseBox.isChecked() && (TextUtils.isEmpty(selectedBoxName) || selectedBoxName.equals("请选择"))) {
            ToastUtil.showShort("请填写餐盒设置");
            return;
        }
        String desString = binding.etDishDes.getText().toString();     //菜品描述
        String sellNum = binding.etIncreaseSellNum.getText().toString();     //累加售量

        //提交菜品数据
        ProductSaveRequestParams productSaveRequestParams = new ProductSaveRequestParams();

        // The delivery keys are always added in the order selfTake, takeOut, eatIn, each only when
        // its checkbox is on.
        ArrayList<String> sendTypeList = new ArrayList<>();   //配送方式
        if (isSelfTaking) {
            sendTypeList.add("selfTake");
        }
        if (isTakeOut) {
            sendTypeList.add("takeOut");
        }
        if (eatIn) {
            sendTypeList.add("eatIn");
        }
        productSaveRequestParams.sendType = sendTypeList;

        boolean useBox = binding.switchUseBox.isChecked();         //是否使用餐盒
        if (useBox) {
            // box_name comes from the boxName field, which only initSku sets. BoxSelectEvent
            // updates boxId and the displayed box name text.
            productSaveRequestParams.box_id = boxId;
            productSaveRequestParams.box_name = boxName;
            // An empty count text sends 0. Otherwise the count text must parse as an int.
            productSaveRequestParams.box_num = TextUtils.isEmpty(binding.tvBoxNum.getText().toString()) ? 0 : Integer.parseInt(binding.tvBoxNum.getText().toString());  //餐盒数
        } else {
            // With boxes off the id is "0" and the name empty, and box_num keeps its default
            // value.
            productSaveRequestParams.box_id = "0";
            productSaveRequestParams.box_name = "";   //餐盒id
        }

        String cost1 = binding.etCostAmount.getText().toString().trim();
        if (!TextUtils.isEmpty(cost1)) {
            productSaveRequestParams.cost = cost1;  //成本价
        }

        productSaveRequestParams.feeding_set_type = feedingSetType;      //加料设置类型
        // These three values are sent as fixed constants whatever the form shows.
        productSaveRequestParams.full_day = 1;     //是否多规格全天售罄
        productSaveRequestParams.increase_step_number = 1;  //递增步长
        if (!TextUtils.isEmpty(desString)) {
            productSaveRequestParams.introduce = desString;   //菜品描述
        }
        if (binding.switchTempChangePrice.isChecked()) {
            productSaveRequestParams.is_allow_change_price = 1;   //支持临时改价    1是    0否
        } else {
            productSaveRequestParams.is_allow_change_price = 0;
        }
        if (binding.switchHandleDiscount.isChecked()) {
            productSaveRequestParams.is_allow_discount = 1;      //支持手动打折
        } else {
            productSaveRequestParams.is_allow_discount = 0;
        }
        productSaveRequestParams.is_allow_repeat = 0;
        if (binding.switchOnlyInPackage.isChecked()) {    //多规格是否套餐内可单独售卖
            productSaveRequestParams.is_only_in_package = 1;
        } else {
            productSaveRequestParams.is_only_in_package = 0;
        }
        if (binding.switchPrint.isChecked()) {
            productSaveRequestParams.is_print = 1;              //启动打印
        } else {
            productSaveRequestParams.is_print = 0;
        }
        if (binding.switchWeight.isChecked()) {   //是否是称重商品
            productSaveRequestParams.is_weigh = 1;
        } else {
            productSaveRequestParams.is_weigh = 0;
        }
        productSaveRequestParams.price = amount;    //正常价

        String lineAmount = binding.etLineAmount.getText().toString();
        if (!TextUtils.isEmpty(lineAmount)) {
            productSaveRequestParams.line_price = lineAmount;  //划线价
        }

        productSaveRequestParams.lowest_buy_number = partNum;   //起售份数
        productSaveRequestParams.makingId = this.makingId;      //区域id
        productSaveRequestParams.makingIdName = this.makingIdName;  //区域
        // Empty stock fields count as 0, and non-integer text such as "1.5" makes parseInt throw.
        String stock = binding.etMaxStock.getText().toString().trim();
        if (!TextUtils.isEmpty(stock)) {
            productSaveRequestParams.max_stock = Integer.parseInt(stock);    //总销售数量
        } else {
            productSaveRequestParams.max_stock = 0;
        }
        String miniStock = binding.etStock.getText().toString().trim();  //剩余库存
        if (!TextUtils.isEmpty(miniStock)) {
            productSaveRequestParams.stock = Integer.parseInt(miniStock);
        } else {
            productSaveRequestParams.stock = 0;
        }
        // Stock 10 with a maximum of 5 is rejected, while two empty fields give 0 and 0, which
        // passes. Nothing has been sent at this point, so returning here leaves no partial save.
        if (productSaveRequestParams.stock > productSaveRequestParams.max_stock) {
            ToastUtil.showShort("剩余库存不能大于总量");
            return;
        }
        productSaveRequestParams.moduleType = "";
        productSaveRequestParams.practice_set_type = practiceSetType;  //做法设置方式

        if (!TextUtils.isEmpty(cateId)) {    //分类id
            productSaveRequestParams.productCategoryId = cateId;
        }
        productSaveRequestParams.productName = dishName;     //菜品名称
        // This overwrites the makingIdName set from the field above with the text currently shown
        // in tvArea.
        productSaveRequestParams.makingIdName = area;   //区域名称
        productSaveRequestParams.productCategoryName = categoryName;   //分类名称

        productSaveRequestParams.recommendType = TextUtils.isEmpty(recommendType) ? "" : recommendType;  //菜品标签id
        productSaveRequestParams.recommendTypeName = recommendTypeName;
        productSaveRequestParams.spec_id = "";     //单规格类型时设置为空; 
        productSaveRequestParams.spec_string = "";   //单规格类型时设置为空; 
        productSaveRequestParams.skuId = skuId;
        // spuType in the request is always 1. The chosen sale state travels in status, where an
        // unchosen 0 becomes 1 and the field itself is updated too.
        productSaveRequestParams.spuType = 1;
        productSaveRequestParams.spuTypeName = spuTypeName;   //上下架状态
        if (!TextUtils.isEmpty(productId)) {
            productSaveRequestParams.spuid = productId;   //编辑时有菜品id
        }
        if (spuType == 0) {
            spuType = 1;
        }
        productSaveRequestParams.status = spuType;  //售卖状态
        productSaveRequestParams.unitIdName = unitName;
        productSaveRequestParams.unit_id = unitId;   //计量
        productSaveRequestParams.useBoxes = 1;
        productSaveRequestParams.version = 1;


        //--------------做法设置和加料设置

        ArrayList<ProductSaveRequestParams.FeedingInfoBean> feedingInfo = new ArrayList<>();   //加料
        ArrayList<ProductSaveRequestParams.PractiseBean> practiseInfo = new ArrayList<>();    //做法
        // Copies each feeding group and its items into new beans, so the request does not share
        // objects with feedListBeans. A null or empty list sends an empty feeding_info.
        if (StringUtils.isNotEmpty(feedListBeans)) {
            for (int i = 0; i < feedListBeans.size(); i++) {

                ProductSaveRequestParams.FeedingInfoBean feedDataBean = feedListBeans.get(i);
                ProductSaveRequestParams.FeedingInfoBean feedInfoBean = new ProductSaveRequestParams.FeedingInfoBean();
                feedInfoBean.group_name = feedDataBean.group_name;
                feedInfoBean.id = feedDataBean.id;
                feedInfoBean.is_allow_repeat = feedDataBean.is_allow_repeat;
                feedInfoBean.is_delete = feedDataBean.is_delete;
                feedInfoBean.max_num = feedDataBean.max_num;
                feedInfoBean.merchant_id = feedDataBean.merchant_id;
                feedInfoBean.min_num = feedDataBean.min_num;
                feedInfoBean.product_feeding_group_id = feedDataBean.product_feeding_group_id;
                feedInfoBean.product_spu_id = feedDataBean.product_spu_id;
                feedInfoBean.shop_id = feedDataBean.shop_id;

                ArrayList<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean> dataList = new ArrayList<>();
                List<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean> feedingInfoList = feedDataBean.list;
                if (feedingInfoList != null && feedingInfoList.size() > 0) {
                    for (int j = 0; j < feedingInfoList.size(); j++) {
                        ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean bean = new ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean();
                        ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean oldBean = feedingInfoList.get(j);
                        bean.feeding_name = oldBean.feeding_name;
                        bean.group_name = oldBean.group_name;
                        bean.id = oldBean.id;
                        bean.price = oldBean.price;
                        bean.product_feeding_group_id = oldBean.product_feeding_group_id;
                        bean.product_feeding_id = oldBean.product_feeding_id;
                        bean.product_spu_feeding_group_id = oldBean.product_spu_feeding_group_id;
                        bean.product_spu_id = oldBean.product_spu_id;

                        bean.is_default_recommend = oldBean.is_default_recommend;

                        dataList.add(bean);
                    }
                }
                feedInfoBean.list = dataList;   //加料数据
                feedingInfo.add(feedInfoBean);
            }
        }
        // Copies practice groups the same way. Each item's name field is sent as practise_name.
        if (practicelistBeans != null && practicelistBeans.size() > 0) {
            for (int i = 0; i < practicelistBeans.size(); i++) {
                ProductSaveRequestParams.PractiseBean practiseOldBean = practicelistBeans.get(i);
                ProductSaveRequestParams.PractiseBean practiseBean = new ProductSaveRequestParams.PractiseBean();
                practiseBean.group_name = practiseOldBean.group_name;
                practiseBean.id = practiseOldBean.id;
                practiseBean.is_delete = practiseOldBean.is_delete;
                practiseBean.max_num = practiseOldBean.max_num;
                practiseBean.merchant_id = practiseOldBean.merchant_id;
                practiseBean.min_num = practiseOldBean.min_num;
                practiseBean.product_practise_group_id = practiseOldBean.product_practise_group_id;
                practiseBean.product_spu_id = practiseOldBean.product_spu_id;
                practiseBean.shop_id = practiseOldBean.shop_id;
                ArrayList<ProductSaveRequestParams.PractiseBean.PractiseListBean> dataBeanPractiseList = new ArrayList<>();
                List<ProductSaveRequestParams.PractiseBean.PractiseListBean> oldPractiseList = practiseOldBean.getList();
                if (oldPractiseList != null && oldPractiseList.size() > 0) {
                    for (int j = 0; j < oldPractiseList.size(); j++) {
                        ProductSaveRequestParams.PractiseBean.PractiseListBean practiseListBean = new ProductSaveRequestParams.PractiseBean.PractiseListBean();
                        ProductSaveRequestParams.PractiseBean.PractiseListBean oldPracticeListBean = oldPractiseList.get(j);
                        practiseListBean.group_name = oldPracticeListBean.group_name;
                        practiseListBean.id = oldPracticeListBean.id;
                        practiseListBean.practise_name = oldPracticeListBean.name;
                        practiseListBean.price = oldPracticeListBean.price;
                        practiseListBean.product_practise_group_id = oldPracticeListBean.product_practise_group_id;
                        practiseListBean.product_practise_id = oldPracticeListBean.product_practise_id;
                        practiseListBean.product_spu_id = oldPracticeListBean.product_spu_id;
                        practiseListBean.product_spu_practise_group_id = oldPracticeListBean.product_spu_practise_group_id;

                        practiseListBean.is_default_recommend = oldPracticeListBean.is_default_recommend;

                        dataBeanPractiseList.add(practiseListBean);
                    }
                }

                practiseBean.setList(dataBeanPractiseList);
                practiseInfo.add(practiseBean);
            }
        }

        productSaveRequestParams.feeding_info = feedingInfo;   //加料数据
        productSaveRequestParams.practise_info = practiseInfo;   //做法数据


        //-------多规格
        ArrayList<ProductSaveRequestParams.SpecListBean> specList = new ArrayList<>();
        List<MultiSpecBean> list = multiSpeAdapter.getData();
        // With two or more rows, each row becomes one spec entry. Stock fields must be integer
        // strings here, while an empty box count is sent as 0 and a null skuId as 0.
        if (multiSpeAdapter.getData().size() > 1) {
            for (MultiSpecBean multiSpecBean : multiSpeAdapter.getData()) {
                ProductSaveRequestParams.SpecListBean specListBean = new ProductSaveRequestParams.SpecListBean();

                specListBean.stock = Integer.parseInt(multiSpecBean.minStock);   //剩余量
                specListBean.max_stock = Integer.parseInt(multiSpecBean.maxStock);
                specListBean.full_day = multiSpecBean.isAutoFull ? 1 : 0;    //是否自动售罄
                specListBean.box_id = multiSpecBean.box_id;
                specListBean.box_name = multiSpecBean.boxName;    //餐盒名称
                specListBean.box_num = Integer.parseInt(TextUtils.isEmpty(multiSpecBean.box_num) ? "0" : multiSpecBean.box_num);  //餐盒数量

                specListBean.price = multiSpecBean.price;
                specListBean.spec_id = multiSpecBean.specId; //规格id
                Integer skuId = multiSpecBean.skuId;
                specListBean.skuId = skuId == null ? 0 : skuId;  //sku_id
                specListBean.line_price = multiSpecBean.linePrice;  //划线价
                specListBean.cost = multiSpecBean.costPrice;  //成本价
                specListBean.spec_string = multiSpecBean.spec_string;    //规格名称
                specList.add(specListBean);
            }
        } else {
            ProductSaveRequestParams.SpecListBean specListBean = new ProductSaveRequestParams.SpecListBean();
            // Single spec with boxes on: every value is taken from the form, and the spec id and
            // spec name are sent empty.
            if (useBox) {     //使用餐盒
                specListBean.box_id = boxId;
                specListBean.box_name = boxName;    //餐盒名称
                specListBean.box_num = TextUtils.isEmpty(binding.tvBoxNum.getText().toString()) ? 0 : Integer.parseInt(binding.tvBoxNum.getText().toString());  //餐盒数量
                if (!TextUtils.isEmpty(cost1)) {
                    specListBean.cost = cost1;  //成本价
                }
                specListBean.full_day = binding.switchAutoFill.isChecked() ? 1 : 0;
                specListBean.is_default_choose = 0;
                if (!TextUtils.isEmpty(lineAmount)) {
                    specListBean.line_price = lineAmount;  //划线价
                }

                specListBean.price = amount;
                specListBean.sku = "";
                specListBean.skuId = skuId;
                specListBean.sku_barcode = 2;
                specListBean.spec_id = "";
                specListBean.spec_string = "";
                specListBean.stock = TextUtils.isEmpty(binding.etStock.getText().toString()) ? 0 : Integer.parseInt(binding.etStock.getText().toString());  //剩余量
                specListBean.max_stock = TextUtils.isEmpty(binding.etMaxStock.getText().toString()) ? 0 : Integer.parseInt(binding.etMaxStock.getText().toString());  //总量
                specList.add(specListBean);
            } else {      //未使用餐盒
                // Any exception in this block, for example parseInt on non-numeric stock, is
                // printed and no spec is added, so the fallback below adds one instead.
                try {
                    // Without existing spec data (a new dish) only weighed dishes get a spec here.
                    // A normal new dish without boxes falls through to the fallback entry.
                    if (params == null || params.specArr == null || params.specArr.list == null || params.specArr.list.size() <= 0) {
                        if ("weight".equals(showType)) {     //称重商品
                            specListBean.box_id = "0";
                            specListBean.box_name = "";    //餐盒名称
                            specListBean.box_num = 0;  //餐盒数量
                            specListBean.price = amount;
                            specListBean.sku = "";
                            specListBean.skuId = 0;
                            specListBean.sku_barcode = 2;
                            specListBean.spec_id = "";
                            specListBean.stock = TextUtils.isEmpty(binding.etStock.getText().toString()) ? 0 : Integer.parseInt(binding.etStock.getText().toString());   //剩余量
                            specListBean.max_stock = TextUtils.isEmpty(binding.etMaxStock.getText().toString()) ? 0 : Integer.parseInt(binding.etMaxStock.getText().toString());  //总量
                            if (!TextUtils.isEmpty(lineAmount)) {
                                specListBean.line_price = lineAmount;  //划线价
                            }
                            if (!TextUtils.isEmpty(cost1)) {
                                specListBean.cost = cost1;  //成本价
                            }
                            specList.add(specListBean);
                        }
                    } else {
                        // Edit case without boxes reuses the first existing sku's box id and name,
                        // full_day, default choice flag and sku id, sets the box count to 0, and
                        // sends the fee fields as zero.
                        List<EditProduct.MessageBean.ParamsBean.SpecArrBean.ListBean> list1 = params.specArr.list;
                        EditProduct.MessageBean.ParamsBean.SpecArrBean.ListBean listBean = list1.get(0);
                        EditProduct.MessageBean.ParamsBean.SpecArrBean.ListBean.SkuBean sku = listBean.sku;
                        specListBean.box_id = sku.box_id;
                        specListBean.box_name = sku.box_name;    //餐盒名称
                        specListBean.box_num = 0;  //餐盒数量
                        if (!TextUtils.isEmpty(cost1)) {
                            specListBean.cost = cost1;  //成本价
                        }
                        specListBean.full_day = sku.full_day;
                        specListBean.is_default_choose = sku.is_default_choose;

                        specListBean.price = amount;
                        specListBean.sku = "";
                        specListBean.skuId = sku.skuId;
                        specListBean.sku_barcode = 2;
                        specListBean.spec_id = "";
                        specListBean.spec_string = "";
                        specListBean.stock = TextUtils.isEmpty(binding.etStock.getText().toString()) ? 0 : Integer.parseInt(binding.etStock.getText().toString());   //剩余量
                        specListBean.max_stock = TextUtils.isEmpty(binding.etMaxStock.getText().toString()) ? 0 : Integer.parseInt(binding.etMaxStock.getText().toString());  //总量
                        specListBean.box_price = "0.00";
                        specListBean.channel_price = "0.00";
                        specListBean.commission_price = "0.00";
                        specListBean.commission_rate = 0;
                        if (!TextUtils.isEmpty(lineAmount)) {
                            specListBean.line_price = lineAmount;  //划线价
                        }
                        specList.add(specListBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Fallback so the request always holds at least one spec: box id "0", box count 1, the
        // form price and the two stock values.
        if (specList.size() == 0) {
            ProductSaveRequestParams.SpecListBean specListBean = new ProductSaveRequestParams.SpecListBean();
            specListBean.box_id = "0";
            specListBean.price = amount;
            specListBean.box_num = 1;
            specListBean.stock = TextUtils.isEmpty(binding.etStock.getText().toString()) ? 0 : Integer.parseInt(binding.etStock.getText().toString());   //剩余量
            specListBean.max_stock = TextUtils.isEmpty(binding.etMaxStock.getText().toString()) ? 0 : Integer.parseInt(binding.etMaxStock.getText().toString());  //总量
            specList.add(specListBean);
        }

        productSaveRequestParams.specList = specList;

        productSaveRequestParams.imageList = new ArrayList<>();

        List<LocalMedia> uploadedImg = new ArrayList<>();    //已上传的网络图片
        ArrayList<String> localImg = new ArrayList<>();    //本地图片信息

        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            String path = media.getRealPath();
            if (StringUtils.isEmpty(path)) {
                path = media.getPath();
            }
            if (path.contains("http://") || path.contains("https://")) {
                uploadedImg.add(selectList.get(i));
            } else {
                localImg.add(path);
            }
        }

        // Existing images are sent as JSON strings with their server id, and the URL is used for
        // both img and imgTmp.
        for (int i = 0; i < uploadedImg.size(); i++) {
            ProductSaveRequestParams.ImgListBean imgListBean = new ProductSaveRequestParams.ImgListBean();
            LocalMedia localMedia = uploadedImg.get(i);
            imgListBean.id = String.valueOf(localMedia.getId());
            imgListBean.img = localMedia.getPath();
            imgListBean.imgTmp = localMedia.getPath();
            String json = new Gson().toJson(imgListBean);
            productSaveRequestParams.imageList.add(json);
        }

        // All local images go in one multipart upload. Each URL returned is added after the
        // existing images with id "newImg", and the save starts only from this upload's success
        // callback.
        if (localImg.size() > 0) {        //新上传的图片
            MultipartBody multipartBody = UploadFiles.createImageParts(localImg);
            RxUtils.handleResult(ServiceManager.getApi().uploadImage2(multipartBody))
                    .subscribe(new RxObserver<List<String>>(true) {
                        @Override
                        public void onSuccess(List<String> messageQ) {

                            for (int i = 0; i < messageQ.size(); i++) {
                                ProductSaveRequestParams.ImgListBean imgListBean = new ProductSaveRequestParams.ImgListBean();
                                imgListBean.id = "newImg";
                                imgListBean.img = messageQ.get(i);
                                imgListBean.imgTmp = messageQ.get(i);
                                String json = new Gson().toJson(imgListBean);
                                productSaveRequestParams.imageList.add(json);
                            }
                            saveDishInfo(productSaveRequestParams, type);
                        }
                    });
        } else {
            saveDishInfo(productSaveRequestParams, type);
        }
    }

    /**
     * Expands the optional settings: the panel becomes visible, the arrow turns 180 degrees, gray
     * colours are applied and the toggle is marked selected. setPartShow undoes each of these.
     */
    private void setCompleteShow() {
        binding.llMoreSetting.setVisibility(View.VISIBLE);
        binding.tvMoreSetting.setText("收起更多设置");
        binding.tvMoreSetting.setTextColor(getColor(R.color.gray_888));
        binding.ivMoreSetting.setRotation(180f);
        binding.ivMoreSetting.setColorFilter(getColor(R.color.gray_888));
        binding.llMoreSettingButton.setSelected(true);
    }

    private void setPartShow() {
        binding.llMoreSetting.setVisibility(View.GONE);
        binding.tvMoreSetting.setText("更多设置");
        binding.tvMoreSetting.setTextColor(getColor(R.color.color_5daaff));
        binding.ivMoreSetting.setRotation(0);
        binding.ivMoreSetting.setColorFilter(getColor(R.color.color_5daaff));
        binding.llMoreSettingButton.setSelected(false);
    }

    public void showLableDialog(TextView tvDishLabel, List<BasePickerBean> list) {
        // On confirm, the chosen index selects the entry, whose id becomes recommendType and whose
        // name becomes both recommendTypeName and the label text.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            BasePickerBean basePickerBean = list.get(options1);
            recommendType = String.valueOf(basePickerBean.getId());
            tvDishLabel.setText(recommendTypeName = basePickerBean.getName());
        });
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        builder.setDividerColor(getResources().getColor(R.color.colorAccent));
        builder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        builder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        builder.setSubCalSize(16).build();
        OptionsPickerView pvOptions = builder.build();
        // An empty or null list leaves the picker unshown.
        if (list != null && list.size() > 0) {
            pvOptions.setPicker(list);
            pvOptions.show();
        }

    }

    public void showMakingDialog(TextView tvDishLabel, List<ProductArea> list) {
        // On confirm, the chosen area's id and name go into makingId and makingIdName and the name
        // is shown. The picker is shown only for a non-empty list.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            ProductArea basePickerBean = list.get(options1);
            makingId = basePickerBean.getId();
            tvDishLabel.setText(makingIdName = basePickerBean.getName());
        });
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        builder.setDividerColor(getResources().getColor(R.color.colorAccent));
        builder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        builder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        builder.setSubCalSize(16).build();
        OptionsPickerView pvOptions = builder.build();
        if (list != null && list.size() > 0) {
            pvOptions.setPicker(list);
            pvOptions.show();
        }

    }

    public void showSpuTypeDialog(TextView tvDishLabel, List<BasePickerBean> list) {
        // On confirm, the chosen state's id and name replace spuType and spuTypeName, which
        // setPostParams then sends as status and spuTypeName.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            BasePickerBean basePickerBean = list.get(options1);
            spuType = basePickerBean.getId();
            tvDishLabel.setText(spuTypeName = basePickerBean.getName());
        });
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        builder.setDividerColor(getResources().getColor(R.color.colorAccent));
        builder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        builder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        builder.setSubCalSize(16).build();
        OptionsPickerView pvOptions = builder.build();
        if (list != null && list.size() > 0) {
            pvOptions.setPicker(list);
            pvOptions.show();
        }

    }

    public void showUnitDialog(TextView tvDishLabel, List<ProductUnit.ListDTO> list) {
        // The unit id arrives as a string and is parsed to an int. Text that is not an integer
        // makes the confirm callback throw.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            ProductUnit.ListDTO basePickerBean = list.get(options1);
            unitId = Integer.parseInt(basePickerBean.getId());
            tvDishLabel.setText(unitIdName = basePickerBean.getUnit_name());
        });
        builder.setContentTextSize(16);
        builder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
        builder.setDividerColor(getResources().getColor(R.color.colorAccent));
        builder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
        builder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
        builder.setSubCalSize(16).build();
        OptionsPickerView pvOptions = builder.build();
        if (list != null && list.size() > 0) {
            pvOptions.setPicker(list);
            pvOptions.show();
        }

    }

    /**
     * Uploads one image described by uploadImgParam. On success it adds the given already uploaded
     * images, then the new URL with id "newImg", and saves with the same type.
     */
    public void uploadImg(UploadImgParam uploadImgParam, ProductSaveRequestParams productSaveRequestParams, String type, List<LocalMedia> uploadedImg) {
        RxUtils.handleResult(ServiceManager.getApi().uploadImg(uploadImgParam))
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String messageQ) {
                        for (int i = 0; i < uploadedImg.size(); i++) {
                            ProductSaveRequestParams.ImgListBean imgListBean = new ProductSaveRequestParams.ImgListBean();
                            LocalMedia localMedia = uploadedImg.get(i);
                            imgListBean.id = String.valueOf(localMedia.getId());
                            imgListBean.img = localMedia.getPath();
                            imgListBean.imgTmp = localMedia.getPath();
                            String json = new Gson().toJson(imgListBean);
                            productSaveRequestParams.imageList.add(json);
                        }
                        ProductSaveRequestParams.ImgListBean imgListBean = new ProductSaveRequestParams.ImgListBean();
                        imgListBean.id = "newImg";
                        imgListBean.img = messageQ;
                        imgListBean.imgTmp = messageQ;
                        String json = new Gson().toJson(imgListBean);
                        productSaveRequestParams.imageList.add(json);
                        saveDishInfo(productSaveRequestParams, type);
                    }
                });
    }

    /**
     * On "saveAndAdd", only the visible fields, the sale state, the label and the saved dish's ids
     * (productId, skuId) are reset. cateId, boxId, unitId, makingId, the feeding and practice lists
     * and the spec adapter keep their values for the next dish.
     */
    private void saveDishInfo(ProductSaveRequestParams productSaveRequestParams, String type) {
        RxUtils.handleResult(ServiceManager.getApi().productSaveV2(productSaveRequestParams))
                .subscribe(new RxObserver<String>(true, true) {
                    @Override
                    public void onSuccess(String message) {

                        ToastUtil.showShort(message);
                        // "saveAndAdd" clears the form for another dish and stays on this screen.
                        // Any other type finishes the screen and posts ProductDataEvent with the
                        // current category id.
                        if (type.equals("saveAndAdd")) {
                            productId = null;
                            // Clearing productId and skuId means the next save carries neither id.
                            skuId = 0;
                            selectList.clear();
                            gridImageAdapter.setList(selectList);
                            gridImageAdapter.notifyDataSetChanged();
                            binding.etDishName.setText("");
                            binding.etDishName.setHint("例如：东坡肉");
                            binding.tvCategoryName.setText("请选择");
                            // These listeners are registered by now, so unchecking the weighing
                            // switch shows the multi-spec button again and unchecking the box
                            // switch hides the box rows.
                            binding.switchWeight.setChecked(false);
                            binding.tvUnit.setText("请选择");
                            binding.tvDishLabel.setText("请选择");
                            recommendType = null;
                            recommendTypeName = null;
                            binding.tvArea.setText("请选择");
                            binding.etAmount.setText("");
                            binding.etAmount.setHint("请输入金额");
                            binding.etLineAmount.setText("");
                            binding.etLineAmount.setHint("请输入金额");
                            binding.etCostAmount.setText("");
                            binding.etCostAmount.setHint("请输入金额");
                            binding.switchAutoFill.setChecked(false);
                            binding.switchUseBox.setChecked(false);
                            binding.tvBoxNum.setText("1");
                            binding.switchPrint.setChecked(false);
                            binding.tvSpuStatus.setText("上架");
                            // Resetting spuType to 0 makes the next save send status 1 again,
                            // which matches the text shown above.
                            spuType = 0;
                            spuTypeName = null;
                            binding.switchOnlyInPackage.setChecked(false);
                            binding.switchTempChangePrice.setChecked(false);
                            binding.switchHandleDiscount.setChecked(false);
                            binding.etSellPartNum.setText("");
                            binding.etSellPartNum.setHint("请输入");
                            binding.etIncreaseSellNum.setText("");
                            binding.etIncreaseSellNum.setHint("请输入");
                        } else {
                            // The event carries cateId, so subscribers learn which category the
                            // saved dish belongs to.
                            CreateOrEditDishActivity.this.finish();
                            ProductDataEvent productDataEvent = new ProductDataEvent();
                            productDataEvent.setCateId(cateId);
                            EventBus.getDefault().post(productDataEvent);
                        }
                    }
                });
    }

    private void openCamera() {
        // A photo taken with the camera is appended to selectList. Only the gallery limits the
        // count, this path does not.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.TYPE_IMAGE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        selectList.addAll(result);
                        gridImageAdapter.setList(selectList);
                        gridImageAdapter.notifyDataSetChanged();
                        binding.tvNum.setText(selectList.size() + "/" + maxSelectNum);
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    private void openGallery() {
        // The gallery hides its camera tile and image preview, and allows only the remaining
        // slots. For example, with 3 images held up to 5 more can be picked.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())
                .isDisplayCamera(false)
                .setPreviewInterceptListener((context, currentCid, pageSize, position, totalCount, albumName, isOriginalImage, selectedData, isLayoutEnd) -> {
                })
                .isPreviewImage(false)
                .setMaxSelectNum(maxSelectNum - selectList.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        selectList.addAll(result);
                        gridImageAdapter.setList(selectList);
                        gridImageAdapter.notifyDataSetChanged();
                        binding.tvNum.setText(selectList.size() + "/" + maxSelectNum);
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCateDataEvent(CateDataEvent event) {
        Logger.d("onCateDataEvent:");

        String category_name = event.getCategoryName();
        int id = event.getId();
        cateId = String.valueOf(id);
        binding.tvCategoryName.setText(category_name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxSelectEvent(BoxSelectEvent event) {
        boxId = event.boxId;
        binding.tvBoxName.setText(event.speName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedSettingEvent(FeedSettingEvent event) {
        if (event.type == 1) {   //做法
            practicelistBeans = event.practiceList;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < practicelistBeans.size(); i++) {
                String groupName = practicelistBeans.get(i).group_name;
                if (i + 1 != practicelistBeans.size()) {
                    groupName += ",";
                }
                stringBuilder.append(groupName);
            }
            binding.tvPractiseName.setText(stringBuilder);
        } else { //加料
            feedListBeans = event.feedList;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < feedListBeans.size(); i++) {
                String groupName = feedListBeans.get(i).group_name;
                if (i + 1 != feedListBeans.size()) {
                    groupName += ",";
                }
                stringBuilder.append(groupName);
            }
            binding.tvFeedGroup.setText(stringBuilder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiSpeEvent(MultiSpeEvent event) {
        List<MultiSpecBean> multiSpecBeanList = event.getMultiSpecBeanList();
        if (multiSpecBeanList == null) {
            return;
        }
        initSku(multiSpecBeanList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content before initUI, because every init step reads
        // views through it.
        binding = ActivityDishCommonCreateBinding.inflate(getLayoutInflater());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//输入法弹出时平移窗口
        setContentView(binding.getRoot());
        initUI();
        initEvent();
        // Registration lasts from here until onDestroy, so the Subscribe methods still receive
        // events while screens opened from here are in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showOpenCameraDialog() {
        // Lets the user choose between the camera and the gallery. Both paths append their results
        // to selectList and refresh the grid and the counter.
        OpenCameraDialog openCameraDialog = new OpenCameraDialog();
        openCameraDialog.setCameraClickListener(new OpenCameraDialog.CameraClickListener() {
            @Override
            public void openCameraClick() {
                openCamera();
            }

            @Override
            public void openGalleryClick() {
                openGallery();
            }
        });
        openCameraDialog.show(getSupportFragmentManager());
    }
}
