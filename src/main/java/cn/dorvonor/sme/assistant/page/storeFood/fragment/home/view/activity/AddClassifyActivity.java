/*
 * Screen for adding a product category or editing an existing one, chosen by the "type" and
 * related intent extras. initData reads the extras, and initView fills the form and wires the
 * parent picker and the save button. Images come from a permission-gated popup, either from the
 * camera callback or from the album through onActivityResult. Both append to selectList, which the
 * grid adapter displays. On save a RequestCategory is built, any local image is uploaded first,
 * and the returned URL is attached. saveProduct is then called, and on success the screen finishes
 * and posts a CategoryDataEvent on EventBus.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityClassifyAddBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.ProductCategory;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.GridImageAdapter;
import cn.dorvonor.sme.assistant.utils.GlideEngine;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.UploadFiles;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class AddClassifyActivity extends BaseActivity {

    private ActivityClassifyAddBinding binding;

    private GridImageAdapter gridImageAdapter;
    private PopupWindow pop;
    /**
     * Caps both the grid adapter and the album picker at one image.
     */
    private int maxSelectNum = 1;
    /**
     * Holds picked images and, in edit mode, the existing remote image wrapped as a LocalMedia
     * whose path is its URL. uploadImg later tells the two apart by the http/https prefix.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set only in edit mode. A non-empty value makes save send action "edit" and go through
     * uploadImg.
     */
    private String cateId;
    /**
     * 0 means no parent. It comes from the intent in edit mode, or from the picker, whose first
     * option maps to id 0.
     */
    private int parentId;
    private String type;
    private ProductCategory cateInfo;
    /**
     * Built only in add mode, from the "cateList" extra filtered in initData. The parent picker's
     * click handler iterates it.
     */
    private ArrayList<ProductCategory> cateGoryList;
    private OptionsPickerView<Object> mPickView;
    /**
     * Parallel to mSelectListId by picker position. Position 0 is the new top-level option. The
     * positions line up only while every category has both a non-empty name and a non-empty id,
     * since each is added under its own check.
     */
    private List<Object> mSelectListName;
    private List<Object> mSelectListId;

    /**
     * Asks for camera and storage permissions first, and shows the source popup through the
     * callback.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = () ->
            new RxPermissionsUtil.Builder().setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setContext(this).setCallback(this::showPop).show2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before any init method touches views.
        binding = ActivityClassifyAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar("添加分类");
        // initData must run before initView, which reads cateInfo and cateGoryList. initRv must
        // also run before initView, which calls setList on the adapter.
        initData();
        initRv();
        initView();
    }

    private void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            // Clearing the field means the next showPop builds a fresh window. Dismissing also
            // triggers the listener that restores window alpha.
            pop = null;
        }
    }


    private void initData() {
        type = getIntent().getStringExtra("type");
        if ("edit".equals(type)) {
            //修改
            parentId = Integer.parseInt(getIntent().getStringExtra("parentId"));
            cateId = getIntent().getStringExtra("cateId");
            cateInfo = (ProductCategory) getIntent().getSerializableExtra("Extra_bean");
        } else {
            cateGoryList = new ArrayList<>();
            ArrayList<ProductCategory> categoryList = (ArrayList<ProductCategory>) getIntent().getSerializableExtra("cateList");
            if (categoryList != null) {
                for (int i = 0; i < categoryList.size(); i++) {
                    ProductCategory category = categoryList.get(i);
                    // Keeps only categories whose nums parses to 0 or less. For example, "0" is
                    // kept and "3" is dropped. A non-numeric nums throws NumberFormatException.
                    if (Integer.parseInt(category.getNums()) <= 0) {
                        cateGoryList.add(category);
                    }
                }
            }
        }
    }

    private void initRv() {
        gridImageAdapter = new GridImageAdapter(this, onAddPicClickListener);

        binding.rvPic.setAdapter(gridImageAdapter);
        gridImageAdapter.setSelectMax(maxSelectNum);
        gridImageAdapter.setOnDeleteClickListener(new GridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // Position -1 is ignored. After removal, the range change rebinds the following
                // items so their positions stay current.
                if (position != -1) {//删除图片
                    selectList.remove(position);
                    gridImageAdapter.notifyItemRemoved(position);
                    gridImageAdapter.notifyItemRangeChanged(position, selectList.size());
                    new StringBuilder().append(position).append("--->remove after:").append(selectList.size());
                }
            }
        });
    }

    private void initView() {
        if (cateInfo != null) {
            // A status of "1" checks put-on and "0" checks put-off. Any other value leaves both
            // unchecked, which later saves as status 0.
            binding.radioPutOn.setChecked(cateInfo.getStatus().equals("1"));
            binding.radioPutOff.setChecked(cateInfo.getStatus().equals("0"));
            if (!TextUtils.isEmpty(cateInfo.getImageUrl())) {
                LocalMedia media = new LocalMedia();
                // The existing URL is stored as the path so the grid can show it, and uploadImg
                // reuses it without uploading.
                media.setPath(cateInfo.getImageUrl());
                selectList.add(media);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(cateInfo.getUserCode())) {
                binding.etCoding.setText(cateInfo.getUserCode());
            }
            if (!TextUtils.isEmpty(cateInfo.getDescription())) {
                binding.etBrief.setText(cateInfo.getDescription());
            }
        }

        //分类名称
        String categoryName = getIntent().getStringExtra("categoryName");
        // A category name in the intent switches to editing. The title changes and the parent
        // picker is hidden, so parentId stays as initData set it.
        if (StringUtils.isNotEmpty(categoryName)) {
            initToolbar("编辑分类");
            binding.etCategory.setText(categoryName);
            binding.llCategoryLevels.setVisibility(View.GONE);
        } else {
            binding.llCategoryLevels.setVisibility(View.VISIBLE);
        }
        binding.etCategory.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etCategory, getResources().getColor(R.color.color_ffd3d3d3), "请输入分类名称");
        binding.etCoding.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etCoding, getResources().getColor(R.color.color_ffd3d3d3), "(选填)请输入分类编码");
        binding.etBrief.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etBrief, getResources().getColor(R.color.color_ffd3d3d3), "(选填)请选择分类简介");

        binding.llCategoryLevels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lists are rebuilt on every tap, so they always reflect the current
                // cateGoryList.
                mSelectListName = new ArrayList<>();
                mSelectListId = new ArrayList<>();
                mSelectListName.add("新建一级分类");
                mSelectListId.add(0);
                for (int i = 0; i < cateGoryList.size(); i++) {
                    ProductCategory cate = cateGoryList.get(i);
                    if (StringUtils.isNotEmpty(cate.getCategoryName())) {
                        mSelectListName.add("添加分类到" + cate.getCategoryName());
                    }
                    if (StringUtils.isNotEmpty(cate.getId())) {
                        mSelectListId.add(cate.getId());
                    }
                }
                showTypeDialog();
            }
        });


        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String catename = binding.etCategory.getText().toString();
                // An empty name only shows a toast and sends nothing.
                if (StringUtils.isNotEmpty(catename)) {
                    RequestCategory requestCategory = new RequestCategory();
                    requestCategory.setCategoryName(catename);
                    // Gross profit is always sent as "0" from this screen.
                    requestCategory.setGrossProfit("0");
                    if (StringUtils.isNotEmpty(cateId)) {
                        requestCategory.setAction("edit");
                        requestCategory.setCateId(cateId);
                    } else {
                        requestCategory.setCateId("");
                        requestCategory.setAction("add");
                    }

                    if (StringUtils.isNotEmpty(parentId)) {
                        requestCategory.setParentId(parentId);
                    } else {
                        requestCategory.setParentId(0);
                    }

                    // SP.getShopId must hold a numeric string, or parseInt throws on save.
                    requestCategory.setShopId(Integer.parseInt(SP.getShopId()));
                    // Status is 1 when put-on is checked, otherwise 0.
                    int status = binding.radioPutOn.isChecked() ? 1 : 0;
                    requestCategory.setStatus(status);
                    String desc = binding.etBrief.getText().toString();
                    // Description and code are set only when typed, so blank fields stay unset in
                    // the request.
                    if (!TextUtils.isEmpty(desc)) {
                        requestCategory.setDescription(desc);
                    }
                    String code = binding.etCoding.getText().toString();
                    if (!TextUtils.isEmpty(code)) {
                        requestCategory.setUserCode(code);
                    }
                    if (StringUtils.isNotEmpty(cateId)) {
                        // Edit goes through uploadImg, which handles a kept remote image as well
                        // as a new local one.
                        uploadImg(requestCategory);
                    } else {
                        //添加
                        if (selectList != null && selectList.size() > 0) {
                            ArrayList<String> filePaths = new ArrayList<>();
                            LocalMedia localMedia = selectList.get(0);
                            // The real path is preferred, and getPath is the fallback when it is
                            // empty.
                            String path = localMedia.getRealPath();
                            if (StringUtils.isEmpty(path)) {
                                path = localMedia.getPath();
                            }
                            filePaths.add(path);
                            MultipartBody imageParts = UploadFiles.createImageParts(filePaths);
                            RxUtils.applySchedulers(ServiceManager.getApi().uploadImage2(imageParts)).subscribe(new RxObserver<List<String>>(true) {
                                @Override
                                public void onSuccess(List<String> t) {
                                    // Each URL overwrites the previous one, so the last returned
                                    // URL is kept. With one file there is one URL.
                                    for (int i = 0; i < t.size(); i++) {
                                        requestCategory.setImageUrl(t.get(i));
                                    }

                                    // save runs only after the upload succeeds, so the request
                                    // carries the uploaded URL.
                                    save(requestCategory);
                                }
                            });
                        } else {
                            save(requestCategory);
                        }
                    }
                } else {
                    ToastUtil.showShort("请输入分类名称");
                }
            }
        });


    }


    private void save(RequestCategory requestCategory) {
        // bindToLifecycle ties the request to this activity's lifecycle.
        RxUtils.applySchedulers(ServiceManager.getApi().saveProduct(requestCategory)).compose(bindToLifecycle()).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String t) {
                // Listeners receive the event after the screen finishes and can reload the
                // category list.
                finish();
                CategoryDataEvent dataEvent = new CategoryDataEvent();
                EventBus.getDefault().post(dataEvent);
            }
        });
    }


    /**
     * 弹出pop窗口
     */
    private void showPop() {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = (TextView) bottomView.findViewById(R.id.tv_album);
        TextView mCamera = (TextView) bottomView.findViewById(R.id.tv_camera);
        TextView mCancer = (TextView) bottomView.findViewById(R.id.cancer);
        // Focusable plus outside-touchable lets a tap outside or Back dismiss the popup.
        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(0000000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window is dimmed while the popup is open. The dismiss listener sets alpha back to 1.
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);
        //关闭时恢复窗口透明度
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });

        //设置相关进入和退出动画
        pop.setAnimationStyle(R.style.main_menu_photo_anim);

        //弹出的位置
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener itemsOnClick = v -> {
            switch (v.getId()) {
                case R.id.tv_camera:
                    PictureSelector.create(AddClassifyActivity.this).openCamera(SelectMimeType.ofImage()).forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Camera results arrive here directly, unlike album picks, and are
                            // appended to any images already selected.
                            selectList.addAll(result);
                            gridImageAdapter.setList(selectList);
                            gridImageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                case R.id.tv_album:
                    // Album results come back through onActivityResult, and the request code here
                    // must match the one checked there.
                    PictureSelector.create(AddClassifyActivity.this).openGallery(PictureMimeType.getMimeType(""))
                            .isDisplayCamera(false)
                            .setPreviewInterceptListener((context, mediaData, currentPosition, totalNumber, mediaWidth, mediaHeight, isInitialItem, canPreviewCount, isExternalPreview) -> {
                            })
                            .setImageEngine(GlideEngine.getInstance()).setMaxSelectNum(maxSelectNum).setImageSpanCount(4).setSelectionMode(SelectModeConfig.MULTIPLE).forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                default:
                    break;
            }

            // Runs for all three buttons, including cancel, so any choice closes the popup and
            // restores the dim.
            closePopupWindow();
        };

        //为每个按钮添加监听器
        mAlbum.setOnClickListener(itemsOnClick);
        mCamera.setOnClickListener(itemsOnClick);
        mCancer.setOnClickListener(itemsOnClick);
    }

    private void showTypeDialog() {
        // The picker is built once and reused. Each call only swaps in the current name list
        // through setPicker.
        if (mPickView == null) {
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String tx = (String) mSelectListName.get(options1);
                parentId = Integer.parseInt(mSelectListId.get(options1).toString());
                binding.tvCategory.setText(tx);

            });

            //选择器样式
            optionsPickerBuilder.setContentTextSize(16);
            optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            optionsPickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
            optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            optionsPickerBuilder.setSubCalSize(16).build();
            mPickView = optionsPickerBuilder.build();
        }

        // Guards against showing before the click handler has filled the lists.
        if (mSelectListName == null) return;//不做处理
        mPickView.setPicker(mSelectListName); // 设置数据源
        mPickView.show();
    }

    /**
     * 上传图片
     */
    private void uploadImg(RequestCategory requestCategory) {
        ArrayList<String> filePaths = new ArrayList<>();
        // Splits selected images into remote URLs, set directly, and local paths, queued for
        // upload.
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                String path = localMedia.getRealPath();
                if (StringUtils.isEmpty(path)) {
                    path = localMedia.getPath();
                }
                if (path.contains("http://") || path.contains("https://")) {
                    requestCategory.setImageUrl(path);
                } else {
                    filePaths.add(path);
                }
            }
        }

        // When a local file is uploaded, its URL is set after any remote one and replaces it. With
        // nothing local, save runs at once with the existing URL or none.
        if (filePaths.size() > 0) {
            MultipartBody imageParts = UploadFiles.createImageParts(filePaths);
            RxUtils.applySchedulers(ServiceManager.getApi().uploadImage2(imageParts)).subscribe(new RxObserver<List<String>>(true) {
                @Override
                public void onSuccess(List<String> t) {
                    for (int i = 0; i < t.size(); i++) {
                        requestCategory.setImageUrl(t.get(i));
                    }
                    save(requestCategory);
                }
            });
        } else {
            save(requestCategory);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only album picks with request code CHOOSE_REQUEST, appending them to
        // selectList. Cancelled or other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                ArrayList<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
                selectList.addAll(medias);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
            }
        }
    }
}
