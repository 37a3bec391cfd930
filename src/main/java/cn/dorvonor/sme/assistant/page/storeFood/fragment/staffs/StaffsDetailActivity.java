/*
 * Shows one staff member's details for editing, loaded by the id passed to start, and lets the
 * user change name, phone, role and avatar, then save or delete the record. onCreate builds the
 * binding and the StaffsDetailModel, wires the clicks, attaches the LiveData observers and only
 * then asks the model for the record. The loaded StaffsBean is kept in mStaffsBean. Role picks,
 * edited text and the encoded avatar are all written into that same object before it is sent for
 * update or delete. A successful save or delete posts a StaffChangeEvent and closes the screen, so
 * the list screen can reload.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityStaffsDetailBinding;
import cn.dorvonor.sme.assistant.dialog.OpenCameraDialog;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.page.storeFood.bean.RoleBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.StaffChangeEvent;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.GlideEngine;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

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

public class StaffsDetailActivity extends BaseActivity {

    /**
     * Intent extra holding the staff id; start writes it, and initData reads it with 0 as the
     * fallback when it is absent.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    private ActivityStaffsDetailBinding mBinding;
    private OptionsPickerView<RoleBean> mPickView;
    private List<RoleBean> mRoleList;
    /**
     * Local file path of a newly taken or picked avatar; while it is empty, saveInfo sends the
     * record without touching headImg.
     */
    private String mHeadImgPath;
    private OpenCameraDialog mOpenCameraDialog;
    private StaffsDetailModel staffsDetailModel;
    /**
     * Record from the latest staff LiveData emission; it stays null until the detail request
     * succeeds, which is why saveInfo checks it first.
     */
    private StaffsBean mStaffsBean;

    /**
     * Asks for camera and storage permissions through RxPermissionsUtil; the callback registered
     * here opens the camera-or-gallery chooser.
     */
    private void checkPermission() {
        new RxPermissionsUtil.Builder().setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setContext(this).setCallback(() -> {
                    showOpenCameraDialog();
                })
                .show2();
    }

    /**
     * Builds a StaffsBean carrying only the id and hands it to the model as the query; the answer
     * arrives through the observers set in initObserve, not as a return value.
     */
    private void initData() {
        int userId = getIntent().getIntExtra(KEY_USER_ID, 0);
        StaffsBean staffBean = new StaffsBean();
        staffBean.setId(userId);
        staffsDetailModel.getStaffDetail(staffBean);
    }

    private void initObserve() {

        // Fills the form from each loaded record. When the record's type is 21 the role row is
        // hidden and name and phone are locked. Any other type shows the row and enables both
        // fields, and both branches set the fields explicitly so a later emission can switch them
        // back.
        staffsDetailModel.getStaffsData().observe(this, staffsBean -> {
            mStaffsBean = staffsBean;
            if (staffsBean == null) return;
            GlideUtils.loadImage(this, staffsBean.getHeadImg(), mBinding.imgAvatar);
            mBinding.editName.setText(mStaffsBean.getRealname());
            mBinding.editAccount.setText(mStaffsBean.getUsername());
            mBinding.editPhone.setText(mStaffsBean.getCellphone());
            mBinding.textType.setText(mStaffsBean.getRoleName());
            mBinding.flRole.setVisibility(staffsBean.getType() == 21 ? View.GONE : View.VISIBLE);
            if (staffsBean.getType() == 21){
                mBinding.editPhone.setEnabled(false);
                mBinding.editName.setEnabled(false);
            }else{
                mBinding.editPhone.setEnabled(true);
                mBinding.editName.setEnabled(true);
            }
        });

        // The role list is only stored here; showTypeDialog reads it when the picker is first
        // built.
        staffsDetailModel.getRoleData().observe(this, list -> {
            mRoleList = list;
        });

        // Delete and update end the same way: a toast, a StaffChangeEvent carrying true so
        // listeners reload, and finishing this screen.
        staffsDetailModel.getDeleteTag().observe(this, deleteTag -> {
            ToastUtil.showShort("删除成功");
            EventBus.getDefault().post(new StaffChangeEvent(true));
            this.finish();
        });
        staffsDetailModel.getUpdateTag().observe(this, updateTag -> {
            ToastUtil.showShort("保存成功");
            EventBus.getDefault().post(new StaffChangeEvent(true));
            this.finish();
        });
    }

    private void initView() {
        mBinding.btnConfirm.setOnClickListener(v -> {
            saveInfo();
        });
        mBinding.textDelete.setOnClickListener(v -> showDeleteDialog());
        mBinding.textType.setOnClickListener(v -> {
            showTypeDialog();
        });
        mBinding.imgAvatar.setOnClickListener(v -> {
            checkPermission();
        });
    }

    /**
     * Camera capture: the first result's real path becomes the pending avatar and is previewed at
     * once, but nothing is uploaded until saveInfo runs. Cancelling leaves any earlier choice in
     * place.
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.TYPE_IMAGE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LocalMedia media = result.get(0);
                        mHeadImgPath = media.getRealPath();
                        GlideUtils.loadImage(StaffsDetailActivity.this,mHeadImgPath,mBinding.imgAvatar);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Single-image gallery pick with no camera tile and no preview; it feeds mHeadImgPath and the
     * avatar view the same way openCamera does.
     */
    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())
                .isDisplayCamera(false)
                .setPreviewInterceptListener((context, position, totalNum, currentBucketId, albumName, data, enableOriginal, previewEanbled, bucketItemCount) -> {

                })
                .isPreviewImage(false)
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LocalMedia media = result.get(0);
                        mHeadImgPath = media.getRealPath();
                        GlideUtils.loadImage(StaffsDetailActivity.this,mHeadImgPath,mBinding.imgAvatar);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Copies the edited name and phone into the loaded record and sends it to the model. With a
     * pending avatar, the file is first read and Base64-encoded off the main thread, under the
     * activity lifecycle binding. The update is issued back on the main thread only after the
     * encoded string has been set as headImg.
     */
    private void saveInfo() {
        // staff not loaded yet
        if (mStaffsBean == null) return;
        mStaffsBean.setRealname(CommonUtils.getEditText(mBinding.editName));
        mStaffsBean.setCellphone(CommonUtils.getEditText(mBinding.editPhone));
        //调用接口更新用户
        if (!TextUtils.isEmpty(mHeadImgPath)){
            // observeOn(Schedulers.io()) sits before map, so the file read and the encoding run on
            // an IO thread rather than the main thread.
            Observable.just(mHeadImgPath).observeOn(Schedulers.io()).map((s) ->{
                byte[] bytes = CommonUtils.readFileBytes(getApplicationContext(), mHeadImgPath);
                String encode = CommonUtils.encodeBase64(bytes);
                // The value sent is a data URI string: the fixed image/png header followed by the
                // Base64 text of the file bytes.
                return "data:image/png;base64," + encode;
            }).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver<String>(true) {
                        @Override
                        public void onSuccess(String value) {
                            mStaffsBean.setHeadImg(value);
                            staffsDetailModel.updateStaff(mStaffsBean);
                        }
                    });
        }else{
            staffsDetailModel.updateStaff(mStaffsBean);
        }



    }

    /**
     * Deletion runs only from the positive button; the negative button just dismisses the dialog.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认要删除员工?")
                .setPositiveButton("确定", (dialog, which) -> {
                    deleteStaff();
                }).setNegativeButton("取消", null).show();
    }

    /**
     * The chooser dialog and its listener are created once and reused on later avatar taps.
     */
    private void showOpenCameraDialog() {
        if (mOpenCameraDialog == null) {
            mOpenCameraDialog = new OpenCameraDialog();
            mOpenCameraDialog.setCameraClickListener(new OpenCameraDialog.CameraClickListener() {
                @Override
                public void openCameraClick() {
                    openCamera();
                }

                @Override
                public void openGalleryClick() {
                    openGallery();
                }
            });
        }
        mOpenCameraDialog.show(getSupportFragmentManager());
    }

    /**
     * Builds the role picker on first use and caches it, so later taps show the same picker with
     * the same list. It returns silently while the role list has not arrived. The initial
     * selection is the index whose name matches the role text on screen: with roles A, B, C and
     * text B, the picker opens on index 1. A pick writes the role id and name into mStaffsBean and
     * into the label.
     */
    private void showTypeDialog() {
        if (mPickView == null) {
            // roles not loaded yet
            if (mRoleList == null) return;
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                RoleBean choose = mRoleList.get(options1);
                mStaffsBean.setRoleId(choose.getId());
                mStaffsBean.setRoleName(choose.getName());
                mBinding.textType.setText(choose.getName());
            });
            builder.setContentTextSize(16);
            builder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            builder.setDividerColor(getResources().getColor(R.color.colorAccent));
            builder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            builder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            builder.setSubCalSize(16).build();
            for (int i = 0; i < mRoleList.size(); i++) {
                if (mBinding.textType.getText().toString().equals(mRoleList.get(i).getName())) {
                    builder.setSelectOptions(i);
                }
            }
            mPickView = builder.build();
            if (mRoleList == null) return;
            mPickView.setPicker(mRoleList);
        }
        mPickView.show();
    }

    /**
     * Entry point used by the list screen; the id travels as an int extra under KEY_USER_ID.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, StaffsDetailActivity.class);
        intent.putExtra(KEY_USER_ID, id);
        context.startActivity(intent);
    }


    /**
     * The ViewModel must exist before initObserve and initData, since both dereference it, and the
     * observers are attached before the detail request is issued.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityStaffsDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar("员工管理");
        staffsDetailModel = new ViewModelProvider(this).get(StaffsDetailModel.class);
        initView();
        initObserve();
        initData();
    }


    /**
     * Sends the whole loaded record to the model's delete call.
     */
    private void deleteStaff(){
        staffsDetailModel.deleteStaff(mStaffsBean);
    }

}
