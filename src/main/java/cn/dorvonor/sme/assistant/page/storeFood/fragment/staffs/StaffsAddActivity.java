/*
 * Form screen for creating a staff account. onCreate wires the click handlers and starts loading
 * the role list, which the role picker needs before it can open. An optional avatar comes from a
 * permission check and then a single-image gallery pick, which stores the file path. Confirm runs
 * checkData, whose checks stop at the first failure. It then hands off to addStaffs, which
 * base64-encodes the avatar off the main thread, and then to doAddStaff, which sends the request.
 * On success a StaffChangeEvent is posted and the screen closes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityStaffsAddBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.ApiService;
import cn.dorvonor.sme.assistant.page.storeFood.bean.RoleBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsWrapBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.StaffChangeEvent;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.GlideEngine;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.Utils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StaffsAddActivity extends BaseActivity {

    private ActivityStaffsAddBinding mBinding;
    /**
     * Built lazily on the first tap of the role field and reused after that.
     */
    private OptionsPickerView<RoleBean> mPickView;
    /**
     * Null until getRoleList succeeds, and set back to null if it fails; showTypeDialog will not
     * open while it is null.
     */
    private List<RoleBean> mRoleList;
    private ApiService mApiService;
    /**
     * The role picked in the picker; checkData refuses to submit while it is null.
     */
    private RoleBean mRoleBean;
    /**
     * Real path of the picked avatar file; null when nothing was picked or the picture was
     * deleted.
     */
    private String mHeadImgPath;

    /**
     * Called only after checkData passes, so mRoleBean is non-null and the required text fields
     * are filled.
     */
    private void addStaffs() {
        StaffsBean staff = new StaffsBean();
        staff.setRealname(CommonUtils.getTextString(mBinding.editName));
        staff.setUsername(CommonUtils.getTextString(mBinding.editAccount));
        staff.setRoleId(mRoleBean.getId());
        staff.setRoleName(mRoleBean.getName());
        staff.setCellphone(CommonUtils.getTextString(mBinding.editPhone));
        staff.setPassword(CommonUtils.getTextString(mBinding.editPassword));
        staff.setConfirmPwd(CommonUtils.getTextString(mBinding.editPassword2));
        // With no avatar the field becomes "", and the map step below passes that through
        // unchanged.
        staff.setHeadImg(TextUtils.isEmpty(mHeadImgPath) ? "" : mHeadImgPath);

        // 单独处理耗时操作
        Observable.just(staff.getHeadImg())
                .observeOn(Schedulers.io())
                .map(headImg -> {
                    // Runs on the io scheduler because it reads the whole image file; the prefix
                    // is always the png data-URI prefix, whatever the file type.
                    if (!TextUtils.isEmpty(headImg)) {
                        // 文件读取
                        return "data:image/png;base64," + CommonUtils.encodeBase64(
                                CommonUtils.readFileBytes(
                                        getApplicationContext(),
                                        mHeadImgPath
                                )
                        );
                    }
                    // An empty value is sent as-is, so the request carries an empty headImg.
                    return headImg;
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String headImg) {
                        // Swaps the file path for the encoded data URI before the bean is
                        // uploaded.
                        staff.setHeadImg(headImg);
                        doAddStaff(staff);
                    }
                });
    }

    /**
     * Checks run in this fixed order: name, account, role, password present, password strength,
     * both passwords equal, phone. The first failure shows its message and returns without
     * submitting.
     */
    private void checkData() {
        if (TextUtils.isEmpty(CommonUtils.getTextString(mBinding.editName))) {
            ToastUtil.showShort("员工名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(CommonUtils.getTextString(mBinding.editAccount))) {
            ToastUtil.showShort("员工账号不能为空");
            return;
        }

        if (mRoleBean == null) {
            ToastUtil.showShort("请选择角色");
            return;
        }

        if (TextUtils.isEmpty(CommonUtils.getTextString(mBinding.editPassword))) {
            ToastUtil.showShort("密码不能为空");
            return;
        }

        // A weak password is reported through Utils.showMessage rather than a toast; the text asks
        // for digits, letters and symbols, 8 to 16 long.
        if (!StringUtils.isStrongPassword(CommonUtils.getTextString(mBinding.editPassword))) {
            Utils.showMessage("密码必须由数字、字符、符号组成，长度为8-16位");
            return;
        }

        // The two entries must match exactly; text is compared as returned by
        // CommonUtils.getTextString.
        if (!CommonUtils.getTextString(mBinding.editPassword).equals(CommonUtils.getTextString(mBinding.editPassword2))) {
            ToastUtil.showShort("两次密码不一致，请重新输入");
            return;
        }

        // The phone is only checked for being non-empty; its format is not checked here.
        if (TextUtils.isEmpty(CommonUtils.getTextString(mBinding.editPhone))) {
            ToastUtil.showShort("手机号码不能为空");
            return;
        }

        addStaffs();
    }

    /**
     * Asks for camera and external-storage write permissions; the gallery opens only from the
     * builder's callback.
     */
    private void checkPermission() {
        new RxPermissionsUtil.Builder()
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setContext(this)
                .setCallback(() -> openCamera())
                .show2();
    }

    private void doAddStaff(StaffsBean staff) {
        RxUtils.applySchedulers(mApiService.addStaff(staff))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<StaffsWrapBean>(true) {
                    @Override
                    public void onSuccess(StaffsWrapBean staffsWrapBean) {
                        // Tells subscribers a staff member was added so they can reload, then
                        // closes the form.
                        EventBus.getDefault().post(new StaffChangeEvent(true));
                        finish();
                    }
                });
    }

    private void initData() {
        // Sends an empty StaffsBean as the request body; the roles come back in the wrapper's role
        // list.
        RxUtils.applySchedulers(mApiService.getRoleList(new StaffsBean()))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<StaffsWrapBean>(true) {
                    @Override
                    public void onSuccess(StaffsWrapBean staffsWrapBean) {
                        mRoleList = staffsWrapBean.getRoleList();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failed load leaves the picker unusable until the screen is opened
                        // again, because nothing reloads the list.
                        mRoleList = null;
                    }
                });
    }

    private void initView() {
        mBinding.editType.setOnClickListener(view -> showTypeDialog());
        mBinding.btnConfirm.setOnClickListener(view -> checkData());
        mBinding.imgAdd.setOnClickListener(view -> checkPermission());
        // Removing the avatar hides the preview, brings back the add button and clears the path,
        // so the next submit uploads no image.
        mBinding.imgDelete.setOnClickListener(view -> {
            mBinding.flHead.setVisibility(View.GONE);
            mHeadImgPath = null;
            mBinding.imgAdd.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Despite its name this opens the image gallery with the camera entry hidden, and allows a
     * single selection.
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setPreviewInterceptListener((context, position, totalNumber, currentBucketBuckets, page, isShowCamera, currentBucketId, isCameraPosition, isEnablePreviewAudio) -> {
                })
                .setImageEngine(GlideEngine.getInstance())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // With the maximum set to one, the first entry is the only selected image.
                        LocalMedia media = result.get(0);
                        mBinding.flHead.setVisibility(View.VISIBLE);
                        mBinding.imgAdd.setVisibility(View.GONE);
                        // Only the path is kept here; the file is read when the form is submitted.
                        mHeadImgPath = media.getRealPath();
                        GlideUtils.loadImage(StaffsAddActivity.this, mHeadImgPath, mBinding.imgHead);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showTypeDialog() {
        if (mPickView == null) {
            // options1 indexes into mRoleList, the same list handed to setPicker below.
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                mRoleBean = mRoleList.get(options1);
                mBinding.editType.setText(mRoleBean.getName());
            });
            builder.setContentTextSize(16);
            builder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            builder.setDividerColor(getResources().getColor(R.color.colorAccent));
            builder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            builder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            builder.setSubCalSize(16).build();
            builder.setTitleText("角色设置");
            mPickView = builder.build();
        }
        // The picker may already be built, but it stays hidden until roles have loaded.
        if (mRoleList == null) {
            return;
        }
        // The list is set again on every open so the picker matches the current mRoleList.
        mPickView.setPicker(mRoleList);
        mPickView.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityStaffsAddBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar("新增员工");
        // Must be assigned before initData, which calls it straight away.
        mApiService = ServiceManager.getApiService();
        initView();
        initData();
    }
}
