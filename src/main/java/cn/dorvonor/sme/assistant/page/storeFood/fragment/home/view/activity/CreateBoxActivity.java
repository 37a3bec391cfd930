/*
 * Provides a form that creates a meal box or, when the intent extra "type" is "editBox", loads an
 * existing box by "id" and edits it. onCreate builds the two adapters, reads the intent and then
 * installs the click handlers, while RequestBoxInfo fills the fields, the linked-dish list and the
 * picture grid from the server. Linked dishes come back from SelectDishActivity as a
 * SelectDishEventData posted on EventBus, which onSelectDishEventData merges into editBoxAdapter.
 * Pictures from the camera or gallery collect in selectList, which the grid adapter, the counter
 * and the save path all share. On save a BoxEditRequest is built, any local picture is uploaded
 * first, and addBox or editBox submits the request, closes the screen and posts a BoxDataEvent.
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

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityBoxCreateBinding;
import cn.dorvonor.sme.assistant.dialog.OpenCameraDialog;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.BoxInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.GridImageAdapter;
import cn.dorvonor.sme.assistant.utils.GlideEngine;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.UploadFiles;
import cn.dorvonor.sme.assistant.utils.sp.SP;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 新建/编辑餐盒
 */
public class CreateBoxActivity extends BaseActivity {
    /**
     * Raw "type" intent extra; here only the value "createBox" is checked, and it only sets the
     * toolbar title.
     */
    private String type;
    /**
     * Holds the same "type" extra as type; the value "editBox" switches both loading and saving
     * into edit mode.
     */
    private String edit;
    /**
     * Id of the box being edited; it stays null in create mode until the save handler replaces it
     * with an empty string.
     */
    private String id;
    private ActivityBoxCreateBinding binding;

    /**
     * Popup built by showPop; closePopupWindow dismisses it and sets this back to null.
     */
    private PopupWindow pop;

    /**
     * Upper limit handed to the gallery pickers; openGallery subtracts the number of pictures
     * already held.
     */
    private int maxSelectNum = 1;// 图片最大可选择数量
    /**
     * Pictures shown in the grid, in order: local picks and, in edit mode, the stored remote image
     * wrapped as a LocalMedia whose path is its URL. Create mode uploads only index 0, while edit
     * mode walks every entry.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EditBoxAdapter editBoxAdapter;
    private GridImageAdapter gridImageAdapter;
    /**
     * Server copy of the box, used by edit-mode saves to reuse its sku id and spu id; null until
     * RequestBoxInfo succeeds.
     */
    private BoxInfoResp boxInfoResp;

    /**
     * 加号监听器
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @SuppressLint("CheckResult")
        @Override
        public void onAddPicClick() {
            // Camera and storage permissions are requested first, and the camera/gallery dialog
            // opens only from the callback passed to setCallback.
            new RxPermissionsUtil.Builder()
                    .setPermissionNames("相机", "SD卡访问")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setContext(CreateBoxActivity.this)
                    .setCallback(() -> showOpenCameraDialog())
                    .show2();
        }
    };

    /**
     * Fetches the box with the given id and copies it into the form. initData calls it only in
     * edit mode with a non-empty id, after initRv has run, so both adapters exist when the
     * response arrives.
     */
    private void RequestBoxInfo(String boxId) {
        RxUtils.applySchedulers(ServiceManager.getApi().getBoxInfo(boxId)).subscribe(new RxObserver<BoxInfoResp>(true) {
            @Override
            public void onSuccess(BoxInfoResp boxInfoResp) {
                // Kept so the save handler can carry the existing sku ids into the edit request.
                CreateBoxActivity.this.boxInfoResp = boxInfoResp;

                binding.etDishName.setText(boxInfoResp.product_name);
                binding.etPrice.setText(boxInfoResp.price);
                BoxInfoResp.SkuInfo sku = boxInfoResp.sku;
                // The cost field is read from the nested sku object, while the price field uses
                // the top-level price.
                binding.etAmount.setText(sku.cost);
                binding.etRemark.setText(boxInfoResp.introduce);

                List<BoxInfoResp.UnionListInfo> union_list = boxInfoResp.union_list;
                // The header row above the linked-dish list is shown only when the box has at
                // least one linked dish.
                if (union_list != null && union_list.size() > 0) {
                    binding.rlHead.setVisibility(View.VISIBLE);
                    editBoxAdapter.setList(boxInfoResp.union_list);
                } else {
                    binding.rlHead.setVisibility(View.GONE);
                }

                // A stored image is wrapped as a LocalMedia with its URL as the path, so
                // editUploadBoxImg later finds the http/https prefix and sends it without
                // uploading again.
                if (!TextUtils.isEmpty(boxInfoResp.image_url)) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(boxInfoResp.image_url);
                    selectList.add(localMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();

                    // tvNum shows how many pictures are held, for example "1" after the stored
                    // image is loaded.
                    binding.tvNum.setText(String.valueOf(selectList.size()));
                }
            }
        });
    }

    /**
     * Dismisses the popup only while it is showing and then clears the reference; when there is no
     * popup it does nothing.
     */
    private void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    private void initClick() {
        //关联菜品
        binding.btnRelateDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Collects the ids of the dishes already linked, in list order, and passes them
                // with their count to SelectDishActivity; the chosen dishes come back through
                // onSelectDishEventData.
                ArrayList<Integer> selectIds = new ArrayList<>();

                // The cast expects the adapter's data list to be an ArrayList.
                ArrayList<BoxInfoResp.UnionListInfo> viewData = (ArrayList<BoxInfoResp.UnionListInfo>) editBoxAdapter.getData();
                for (int i = 0; i < viewData.size(); i++) {
                    selectIds.add(viewData.get(i).id);
                }

                SelectDishActivity.open(CreateBoxActivity.this, selectIds, selectIds.size(), "4");
            }
        });

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and price are required; if either is empty a toast is shown and the handler
                // returns before any request is built.
                String dishName = binding.etDishName.getText().toString();
                if (StringUtils.isEmpty(dishName)) {
                    ToastUtil.showShort("餐盒名称不能为空");
                    return;
                }

                String price = binding.etPrice.getText().toString();
                if (StringUtils.isEmpty(price)) {
                    ToastUtil.showShort("请填写价格");
                    return;
                }

                // Cost and remark are optional and are sent even when empty.
                String amount = binding.etAmount.getText().toString();
                String remark = binding.etRemark.getText().toString();

                BoxEditRequest boxEditRequest = new BoxEditRequest();
                boxEditRequest.setProduct_name(dishName);

                // No id is read in create mode, so the request carries an empty id instead of
                // null.
                if (id == null) {
                    id = "";
                }
                boxEditRequest.setId(id);

                // A new sku object always takes the price and cost from the form; the existing sku
                // id and spu id are copied in only in edit mode once the box has loaded.
                BoxInfoResp.SkuInfo skuInfo = new BoxInfoResp.SkuInfo();
                skuInfo.price = price;
                skuInfo.cost = amount;
                if ("editBox".equals(edit) && boxInfoResp != null) {
                    skuInfo.id = boxInfoResp.sku.id;
                    skuInfo.product_spu_id = boxInfoResp.sku.product_spu_id;
                    skuInfo.id = boxInfoResp.sku.id;
                }
                boxEditRequest.setSku(skuInfo);

                boxEditRequest.setIntroduce(remark);
                // Fixed values on every save: an empty making id, printing, price change and
                // discount all switched on, and the current shop id from SP as a string.
                boxEditRequest.setMakingId("");
                boxEditRequest.setIs_print(true);
                boxEditRequest.setIs_allow_change_price(true);
                boxEditRequest.setIs_allow_discount(true);
                boxEditRequest.setShop_id(SP.getShopId() + "");

                // Each linked dish goes into two lists, as a sku entry in ids and as a union entry
                // in union_list, both built from the dish id as a string and its quantity.
                List<BoxEditRequest.SkuInfo> ids = new ArrayList<>();
                List<BoxEditRequest.UnionInfo> union_list = new ArrayList<>();

                List<BoxInfoResp.UnionListInfo> dataList = editBoxAdapter.getData();
                if (dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        BoxInfoResp.UnionListInfo unionListInfo = dataList.get(i);
                        String number = unionListInfo.number;
                        String id = String.valueOf(unionListInfo.id);

                        BoxEditRequest.SkuInfo skuInfo1 = new BoxEditRequest.SkuInfo();
                        skuInfo1.setId(id);
                        // A blank quantity defaults to "1"; for example, a dish whose number is ""
                        // is sent with number "1".
                        if (StringUtils.isEmpty(number)) {
                            number = "1";
                        }
                        skuInfo1.setNumber(number);
                        ids.add(skuInfo1);

                        BoxEditRequest.UnionInfo unionInfo = new BoxEditRequest.UnionInfo(id, number, id, unionListInfo.product_name);
                        union_list.add(unionInfo);
                    }
                }

                boxEditRequest.setSku_ids(ids);
                boxEditRequest.setUnion_list(union_list);

                // 餐盒照片
                if ("editBox".equals(edit)) {
                    // Edit mode hands every picture to editUploadBoxImg, which also covers the
                    // stored image that is already online.
                    editUploadBoxImg(boxEditRequest);
                } else {
                    // Create mode uploads only the first picture, using its real path or, when
                    // that is empty, its plain path.
                    if (selectList != null && selectList.size() > 0) {
                        ArrayList<String> filePathList = new ArrayList<>();

                        LocalMedia localMedia = selectList.get(0);
                        String url = localMedia.getRealPath();
                        if (StringUtils.isEmpty(url)) {
                            url = localMedia.getPath();
                        }

                        filePathList.add(url);

                        MultipartBody body = UploadFiles.createImageParts(filePathList);
                        // The upload returns a list of URLs, and each one overwrites image_url in
                        // turn, so the last URL is kept; the box is added only after the upload
                        // succeeds.
                        RxUtils.applySchedulers(ServiceManager.getApi().uploadImage2(body)).subscribe(new RxObserver<List<String>>(true) {
                            @Override
                            public void onSuccess(List<String> list) {
                                for (int i = 0; i < list.size(); i++) {
                                    boxEditRequest.setImage_url(list.get(i));
                                }
                                addBox(boxEditRequest);
                            }
                        });
                    } else {
                        // With no picture the box is added without setting image_url.
                        addBox(boxEditRequest);
                    }
                }
            }
        });
    }

    private void initData() {
        // "createBox" only retitles the toolbar, to the same title onCreate has already set.
        type = getIntent().getStringExtra("type");
        if (StringUtils.isNotEmpty(type) && "createBox".equals(type)) {
            initToolbar("新建餐盒");
        }

        // edit reads the same extra, so edit mode means type equals "editBox"; only then is "id"
        // read and the box requested.
        edit = getIntent().getStringExtra("type");
        if (StringUtils.isNotEmpty(edit) && "editBox".equals(edit)) {
            id = getIntent().getStringExtra("id");
            initToolbar("编辑餐盒");

            if (StringUtils.isNotEmpty(id)) {
                RequestBoxInfo(id);
            }
        }

        binding.etDishName.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etDishName, getResources().getColor(R.color.color_ffd3d3d3), "例如：大号餐盒");
        // After every change to the name, tvInputLength shows the current character count; for
        // example, "大号" gives 2.
        binding.etDishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = binding.etDishName.getText().length();
                binding.tvInputLength.setText(length + "");
            }
        });

        binding.etPrice.setTextColor(getResources().getColor(R.color.color_ff333333));
        // Price takes decimal numeric input through MoneyInputFilter, and the cost field below
        // gets the same keyboard type and filter.
        binding.etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.etPrice.setFilters(new InputFilter[]{new MoneyInputFilter(2,999999.99)});
        StringUtils.setStyledHint(binding.etPrice, getResources().getColor(R.color.color_ffd3d3d3), "请输入金额");

        binding.etAmount.setTextColor(getResources().getColor(R.color.color_ff333333));
        binding.etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.etAmount.setFilters(new InputFilter[]{new MoneyInputFilter(2,999999.99)});
        StringUtils.setStyledHint(binding.etAmount, getResources().getColor(R.color.color_ffd3d3d3), "请输入金额");

        binding.etRemark.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etRemark, getResources().getColor(R.color.color_ffd3d3d3), "请输入200字以内");
    }

    /**
     * Runs before initData, because RequestBoxInfo and the pickers write into both adapters built
     * here.
     */
    private void initRv() {
        //编辑餐盒Adapter
        editBoxAdapter = new EditBoxAdapter(R.layout.item_edit_box);
        binding.rvRecyclerView.setAdapter(editBoxAdapter);
        editBoxAdapter.setOnDeleteListener(new EditBoxAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(BoxInfoResp.UnionListInfo unionListInfo) {
                List<BoxInfoResp.UnionListInfo> dataList = editBoxAdapter.getData();
                // Checked before removal: when the only linked dish is removed the list becomes
                // empty, so the header is hidden.
                if (dataList.size() == 1) {
                    binding.rlHead.setVisibility(View.GONE);
                }

                // Removes the item from the adapter's own data list and redraws every row.
                dataList.remove(unionListInfo);
                editBoxAdapter.notifyDataSetChanged();
            }
        });

        gridImageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        binding.rvPic.setAdapter(gridImageAdapter);
        // The grid holds one picture, matching maxSelectNum.
        gridImageAdapter.setSelectMax(1);
        gridImageAdapter.setOnDeleteClickListener(new GridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // A position of -1 is ignored; otherwise the picture is removed from selectList,
                // the removed row and the rows after it are notified, and the counter is updated.
                if (position != -1) {
                    selectList.remove(position);
                    gridImageAdapter.notifyItemRemoved(position);
                    gridImageAdapter.notifyItemRangeChanged(position, selectList.size());

                    binding.tvNum.setText("" + selectList.size());
                }
            }
        });
    }

    /**
     * Takes a photo with the camera, appends the results to selectList and refreshes the grid and
     * counter; cancelling changes nothing.
     */
    private void openCamera() {
        PictureSelector.create(this).openCamera(SelectMimeType.TYPE_IMAGE).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                selectList.addAll(result);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();

                binding.tvNum.setText("" + selectList.size());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the image gallery with no camera tile and no preview; the limit is maxSelectNum minus
     * the pictures held, for example 1 - 0 = 1 when the grid is empty.
     */
    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())
                .isDisplayCamera(false)
                .setPreviewInterceptListener((context, index, count, max, time, path, selected, mediaList, original) -> {
                })
                .isPreviewImage(false)
                .setMaxSelectNum(maxSelectNum - selectList.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        selectList.addAll(result);
                        gridImageAdapter.setList(selectList);
                        gridImageAdapter.notifyDataSetChanged();

                        binding.tvNum.setText("" + selectList.size());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Reached only after the permissions are granted; the dialog sends the user to openCamera or
     * openGallery.
     */
    private void showOpenCameraDialog() {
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

    /**
     * Builds a bottom popup with album, camera and cancel options and dims the window to half
     * opacity while it is open; the dismiss listener restores full opacity.
     */
    private void showPop() {
        View inflate = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = inflate.findViewById(R.id.tv_album);
        TextView tv_camera = inflate.findViewById(R.id.tv_camera);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        // Focusable with a transparent background, the popup can be closed by touching outside it,
        // which also fires the dismiss listener.
        pop.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                if (id == R.id.tv_album) {
                    // The album branch uses forResult with CHOOSE_REQUEST instead of a callback,
                    // so its result arrives in onActivityResult.
                    PictureSelector.create(CreateBoxActivity.this)
                            .openGallery(PictureMimeType.getMimeType(""))
                            .isDisplayCamera(false)
                            .setPreviewInterceptListener((context, index, count, max, time, path, selected, mediaList, original) -> {
                            })
                            .setImageEngine(GlideEngine.getInstance())
                            .setMaxSelectNum(maxSelectNum)
                            .setImageSpanCount(4)
                            .setSelectionMode(SelectModeConfig.MULTIPLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else if (id == R.id.tv_camera) {
                    // The camera branch appends its results to selectList and refreshes the grid
                    // and counter, as openCamera does.
                    PictureSelector.create(CreateBoxActivity.this).openCamera(PictureMimeType.getMimeType("")).forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            selectList.addAll(result);
                            gridImageAdapter.setList(selectList);
                            gridImageAdapter.notifyDataSetChanged();

                            binding.tvNum.setText("" + selectList.size());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if (id == R.id.tv_cancel) {
                    closePopupWindow();
                }

                // Every click ends by closing the popup; after the cancel branch this second call
                // finds pop null and does nothing.
                closePopupWindow();
            }
        };

        tv_album.setOnClickListener(listener);
        tv_camera.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    /**
     * Submits a new box; on success it closes the screen and posts a BoxDataEvent so subscribers
     * can reload.
     */
    public void addBox(BoxEditRequest request) {
        RxUtils.applySchedulers(ServiceManager.getApi().addBoxEdit(request)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String s) {
                CreateBoxActivity.this.finish();

                // 通知餐盒数据已更新
                BoxDataEvent boxDataEvent = new BoxDataEvent();
                EventBus.getDefault().post(boxDataEvent);
            }
        });
    }

    /**
     * Follows the same flow as addBox but calls getBoxEdit for an existing box.
     */
    public void editBox(BoxEditRequest request) {
        RxUtils.applySchedulers(ServiceManager.getApi().getBoxEdit(request)).subscribe(new RxObserver<String>(true) {
            @Override
            public void onSuccess(String s) {
                CreateBoxActivity.this.finish();

                // 通知餐盒数据已更新
                BoxDataEvent boxDataEvent = new BoxDataEvent();
                EventBus.getDefault().post(boxDataEvent);
            }
        });
    }

    /**
     * Splits the pictures into remote URLs, which are set on the request as they are, and local
     * paths, which are uploaded first; with no local file editBox is called at once. When both
     * kinds are present the uploaded URL is set last and replaces the remote one.
     */
    public void editUploadBoxImg(BoxEditRequest boxEditRequest) {
        ArrayList<String> filePathList = new ArrayList<>();

        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                String url = localMedia.getRealPath();
                if (StringUtils.isEmpty(url)) {
                    url = localMedia.getPath();
                }

                // 已上传的网络图片直接使用，本地图片需先上传
                if (url.contains("http://") || url.contains("https://")) {
                    boxEditRequest.setImage_url(url);
                } else {
                    filePathList.add(url);
                }
            }
        }

        if (filePathList.size() > 0) {
            MultipartBody body = UploadFiles.createImageParts(filePathList);
            RxUtils.applySchedulers(ServiceManager.getApi().uploadImage2(body)).subscribe(new RxObserver<List<String>>(true) {
                @Override
                public void onSuccess(List<String> list) {
                    for (int i = 0; i < list.size(); i++) {
                        boxEditRequest.setImage_url(list.get(i));
                    }
                    editBox(boxEditRequest);
                }
            });
        } else {
            editBox(boxEditRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the request code passed to forResult in the album branch of
            // showPop, so only that picker's result lands here; other request codes are ignored.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Appends the picked pictures and refreshes the grid and counter, as the
                // callback-based pickers do.
                ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);

                selectList.addAll(result);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();

                binding.tvNum.setText("" + selectList.size());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBoxCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Default title; initData replaces it with the edit title in edit mode. initRv must run
        // before initData so the adapters exist for its request, and initClick runs last.
        initToolbar("新建餐盒");
        initRv();
        initData();
        initClick();

        // Paired with the unregister call in onDestroy; while registered, the activity receives
        // SelectDishEventData on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the linked list from the dishes chosen on the selection screen, in the order they
     * arrive. A dish that is already linked keeps its existing entry and quantity and is flagged
     * isHas; any other dish becomes a new entry with quantity "1". Linked dishes that are not in
     * the new selection are dropped when the list is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDishEventData(SelectDishEventData selectDishEventData) {
        ArrayList<SelectDishResp.ListBean> list = selectDishEventData.list;

        if (editBoxAdapter != null && list != null) {
            ArrayList<BoxInfoResp.UnionListInfo> newList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                SelectDishResp.ListBean dish = list.get(i);

                //选中的
                if (editBoxAdapter != null && editBoxAdapter.getData() != null && editBoxAdapter.getData().size() > 0) {
                    for (BoxInfoResp.UnionListInfo globalData : editBoxAdapter.getData()) {
                        // Matches by id; for example, a selected dish with id 12 that is already
                        // linked keeps its current quantity instead of resetting to "1".
                        if (globalData.id == dish.id) {
                            dish.isHas = true;
                            newList.add(globalData);
                        }
                    }
                }

                if (!dish.isHas) {
                    BoxInfoResp.UnionListInfo unionListInfo = new BoxInfoResp.UnionListInfo();
                    unionListInfo.product_name = dish.productName;
                    unionListInfo.number = "1";

                    if (dish.productSku != null && dish.productSku.size() > 0) {
                        // The first sku's id becomes both product_spu_id and the numeric id used
                        // for matching and saving; if the dish has no sku, both fields are left
                        // unset.
                        unionListInfo.product_spu_id = String.valueOf(dish.productSku.get(0).id);
                        unionListInfo.id = Integer.parseInt(unionListInfo.product_spu_id);
                    }

                    newList.add(unionListInfo);
                }
            }

            editBoxAdapter.setList(newList);
        }
    }
}
