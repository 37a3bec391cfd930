/*
 * Builds the store's member card from a background image and a logo image. Each image is picked
 * from the camera or the gallery, the logo is cropped first, both are compressed with Luban, and
 * the result is previewed and kept as a local file path. Saving uploads the images one at a time
 * as base64 data URIs; each returned URL lands in param, and the upload observer either starts the
 * next upload or, once both URLs are present, calls editMemberCard. On success both URLs are saved
 * in SP and read back by the next onCreate, and an empty URL in param marks an image that must
 * still be uploaded.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.MemberManagerBean;
import cn.dorvonor.sme.assistant.bean.param.MemberManagerParam;
import cn.dorvonor.sme.assistant.bean.param.UploadImgParam;
import cn.dorvonor.sme.assistant.databinding.ActivityMemberManagerBinding;
import cn.dorvonor.sme.assistant.dialog.OpenCameraDialog;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.util.getPathUtil;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.CropUtils;
import cn.dorvonor.sme.assistant.utils.GlideEngine;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.ViewExtentionKt;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.viewmodel.MemberDetailViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MemberManagerActivity extends BaseActivity {
    public ActivityMemberManagerBinding binding;
    private MemberDetailViewModel viewModel;
    /**
     * Request for editMemberCard. Its backgroundPicUrl and logoUrl hold server URLs, and an empty
     * one means that image must still be uploaded from the matching local path field below.
     */
    private MemberManagerParam param;
    /**
     * Set by the tapped image view and read again after picking, cropping and compressing, so it
     * decides which slot a finished image fills.
     */
    private int selectType = 1;//图片类型 1：背景图片  2：logo图片
    /**
     * Local path of the compressed background file, set only in the Luban success callback and
     * null until an image is picked in this session.
     */
    private String backgroundPicUrl;
    /**
     * Local path of the compressed logo file, set the same way as backgroundPicUrl.
     */
    private String logoUrl;
    private int postType = 1;

    public static void open(Context context) {
        context.startActivity(new Intent(context, MemberManagerActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("会员卡管理");
        viewModel = new ViewModelProvider(this).get(MemberDetailViewModel.class);

        initViewModel();


        // A fresh param is built on each creation, so the SP values below are how earlier uploads
        // carry over.
        param = new MemberManagerParam();

        //第一次创建 背景图，logo图 存
        String backgroundPicUrl = SP.getInstance().getString("backgroundPicUrl", "");
        // These locals hide the fields of the same name, which stay null here; only param receives
        // the stored URLs.
        String logoUrl = SP.getInstance().getString("logoUrl", "");

        //有存过则赋值
        if (!TextUtils.isEmpty(backgroundPicUrl)) {
            // A stored URL counts as already uploaded, so save does not upload this image again
            // unless a new one is picked.
            param.backgroundPicUrl = backgroundPicUrl;
            ((RequestBuilder) Glide.with(this)
                    .load(backgroundPicUrl)
                    .error(R.mipmap.icon_member_manger_back))
                    .into(binding.ivMemberManagerBack);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            param.logoUrl = logoUrl;
            ((RequestBuilder) Glide.with(this)
                    .load(logoUrl)
                    .error(R.mipmap.icon_member_head))
                    .into(binding.ivMemberManagerHead);
        }
    }

    private void initViewModel() {
        //创建会员卡
        viewModel.resultLiveManagerData.observe(this, new Observer<MemberManagerBean>() {
            @Override
            public void onChanged(MemberManagerBean info) {
                ToastUtil.showShort("创建成功");
                // Saving both server URLs lets the next visit start with param filled, so no
                // upload is needed.
                SP.getInstance().putString("backgroundPicUrl", param.backgroundPicUrl);
                SP.getInstance().putString("logoUrl", param.logoUrl);
                finish();
            }
        });

        /** 上传图片 */
        viewModel.resultLiveLoadImgData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                // The branches mirror save. With nothing uploaded yet, the result is the
                // background, and the logo upload starts next. With one URL already present, the
                // result fills the other and the card is created. Trace: save with both empty
                // uploads backgroundPicUrl; this emit stores it and uploads logoUrl; the next emit
                // takes the second branch and calls editMemberCard.
                if (TextUtils.isEmpty(param.backgroundPicUrl) && TextUtils.isEmpty(param.logoUrl)) {
                    param.backgroundPicUrl = path;
                    // Passes the field logoUrl, the local path of the compressed logo.
                    isLoad(logoUrl);
                } else if (TextUtils.isEmpty(param.logoUrl) && !TextUtils.isEmpty(param.backgroundPicUrl)) {
                    param.logoUrl = path;
                    viewModel.editMemberCard(param);
                } else if (!TextUtils.isEmpty(param.logoUrl) && TextUtils.isEmpty(param.backgroundPicUrl)) {
                    param.backgroundPicUrl = path;
                    viewModel.editMemberCard(param);
                }
            }
        });
    }

    //上传图片
    private void isLoad(String backImg) {
        // The whole file is read as base64 through CommonUtils and wrapped in a jpg data URI. The
        // server URL comes back later through resultLiveLoadImgData, not as a return value.
        String filePath = backImg;
        String imgStr = CommonUtils.toBase64(filePath);
        UploadImgParam uploadImgParam = new UploadImgParam();
        uploadImgParam.image = "data:image/jpg;base64," + imgStr;
        viewModel.uploadImg(uploadImgParam);
    }

    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    public void click(View view) {
        // Drops a repeated tap that comes inside isNotFastClick's window.
        if (view != null && !ViewExtentionKt.isNotFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_member_manager_cover://背景 图片
                // After picking, selectType 1 sends the image straight to compression, while 2
                // sends it to the cropper first.
                selectType = 1;
                checkPermission();
                break;
            case R.id.iv_member_manager_logo://logo 图片
                selectType = 2;
                checkPermission();
                break;
            case R.id.tv_member_manager_save:
                // Save asks for an image with neither a server URL nor a picked file; otherwise it
                // only starts uploading the image that lacks a server URL, background before logo.
                // The card itself is created from the upload observer, not here.
                if (TextUtils.isEmpty(param.backgroundPicUrl) && TextUtils.isEmpty(backgroundPicUrl)) {
                    ToastUtil.showShort("请上传背景");
                } else if (TextUtils.isEmpty(param.logoUrl) && TextUtils.isEmpty(logoUrl)) {
                    ToastUtil.showShort("请上传logo");
                } else if (TextUtils.isEmpty(param.backgroundPicUrl) && TextUtils.isEmpty(param.logoUrl)) {
                    isLoad(backgroundPicUrl);
                } else if (TextUtils.isEmpty(param.logoUrl) && !TextUtils.isEmpty(param.backgroundPicUrl)) {
                    isLoad(logoUrl);
                } else if (!TextUtils.isEmpty(param.logoUrl) && TextUtils.isEmpty(param.backgroundPicUrl)) {
                    isLoad(backgroundPicUrl);
                } else {
                    // Reached only when both URLs are already set, so neither nested check matches
                    // and the general toast is shown; no upload or card request is made.
                    if (TextUtils.isEmpty(param.backgroundPicUrl)) {
                        ToastUtil.showShort("请上传背景");
                    } else if (TextUtils.isEmpty(param.logoUrl)) {
                        ToastUtil.showShort("请上传logo");
                    } else {
                        ToastUtil.showShort("请上传图片");
                    }
                }
                break;
        }
    }

    private void checkPermission() {
        // The camera/gallery chooser is opened only from this callback, not right after the
        // request.
        new RxPermissionsUtil.Builder()
                .setPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .setPermissionNames("相机", "SD卡访问")
                .setContext(MemberManagerActivity.this)
                .setCallback(() -> {
                    showOpenCameraDialog();

                }).show2();
    }

    private void openCamera() {
        PictureSelector.create(MemberManagerActivity.this)
                .openCamera(SelectMimeType.TYPE_IMAGE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first item of the result list is used, as a real file path.
                        String path = result.get(0).getRealPath();
                        setImg(path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void openGallery() {
        PictureSelector.create(MemberManagerActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())//外部传入图片加载引擎，必传项 必传项
                .isDisplayCamera(false)
                .setPreviewInterceptListener((context, position, count, mode, id, name, checked, list, isLast) -> {
                })
                .isPreviewImage(false)
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // With at most one selection, the list's first item is the picked image.
                        String path = result.get(0).getRealPath();
                        setImg(path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    private void setImg(String path) {
        // Backgrounds go straight to compression. Logos are cropped first and then compressed from
        // onActivityResult.
        if (selectType == 1) {
            /** 压缩图片 */
            startLuBan(path);
        } else {
            //裁剪
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The crop result is handled in onActivityResult under UCrop.REQUEST_CROP.
            Uri uri = Uri.fromFile(file);
            CropUtils.startCrop(MemberManagerActivity.this, uri);
        }
    }

    private void showOpenCameraDialog() {
        OpenCameraDialog cameraDialog = new OpenCameraDialog();
        cameraDialog.setCameraClickListener(new OpenCameraDialog.CameraClickListener() {

            @Override
            public void openCameraClick() {
                openCamera();
            }

            @Override
            public void openGalleryClick() {
                openGallery();
            }
        });
        cameraDialog.show(getSupportFragmentManager());
    }

    private void startLuBan(String path) {
        // Compresses into the crop directory with an ignoreBy threshold of 100; the output arrives
        // asynchronously in onSuccess.
        Luban.with(MemberManagerActivity.this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(CropUtils.getCropDirectory(MemberManagerActivity.this).getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        // selectType is read when the callback runs, so it names the slot chosen
                        // before picking.
                        if (selectType == 1) {
                            backgroundPicUrl = file.getAbsolutePath();
                            // Clearing the server URL marks this image as changed, so the next
                            // save uploads it from the new local path instead of reusing the
                            // stored URL.
                            param.backgroundPicUrl = "";
                            GlideUtils.loadImage(MemberManagerActivity.this, backgroundPicUrl, binding.ivMemberManagerBack);
                            GlideUtils.loadImage(MemberManagerActivity.this, backgroundPicUrl, binding.ivMemberManagerCover);
                        } else {
                            logoUrl = file.getAbsolutePath();
                            param.logoUrl = "";
                            GlideUtils.loadImage(MemberManagerActivity.this, logoUrl, binding.ivMemberManagerHead);
                            GlideUtils.loadImage(MemberManagerActivity.this, logoUrl, binding.ivMemberManagerLogo);
                        }
                    }

                    @Override
                    public void onError(int index, Throwable e) {

                    }
                }).launch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // setImg never crops backgrounds, so this branch only reloads the last compressed
            // background path.
            if (selectType == 1) {
                GlideUtils.loadImage(MemberManagerActivity.this, backgroundPicUrl, binding.ivMemberManagerBack);
                GlideUtils.loadImage(MemberManagerActivity.this, backgroundPicUrl, binding.ivMemberManagerCover);
            } else {
                // The cropped output Uri is turned back into a file path, previewed at once, then
                // compressed; in onSuccess the compressed file, not this path, becomes logoUrl.
                String path = getPathUtil.getPathFromUri(MemberManagerActivity.this, UCrop.getOutput(data));
                GlideUtils.loadImage(MemberManagerActivity.this, path, binding.ivMemberManagerHead);
                GlideUtils.loadImage(MemberManagerActivity.this, path, binding.ivMemberManagerLogo);
                /** 压缩图片 */
                startLuBan(path);
            }
        }
    }
}
