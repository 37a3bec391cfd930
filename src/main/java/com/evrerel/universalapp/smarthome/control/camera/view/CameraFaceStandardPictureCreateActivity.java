/*
 * Android screen for adding or replacing one person's face photo for a camera's face recognition.
 * The user taps the picture area, takes a photo or picks one from the album, crops it in
 * CameraPicClipActivity, and uploads it through FaceManager, which checks it and returns a picture
 * URL. Only after a passing check does the save button turn on. Save then either updates the
 * existing face (edit mode) or opens a naming dialog and adds a new face remark. The launch model,
 * the capture file path and the checked picture URL are fields shared along this chain, and the
 * launch model must be present before any click handler runs.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFacePictureEditAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFacePicCreateLunchModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceStandardPictureModel;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddRemarkFaceResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraStatusResult;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.smarthome.view.KeyboardUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.StorageUtil;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.DensityUtil;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 人脸识别单人照创建页
 */
public class CameraFaceStandardPictureCreateActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the launch model; initViewsAndEvents finishes the screen when it is
     * missing.
     */
    public static final String MODEL = "model";
    /**
     * Intent extra key for a flag: when true, a successful save queries the camera status before
     * finishing; when false, the screen finishes at once and may return a result.
     */
    public static final String SET_SWITCH = "intent.set.switch";

    /**
     * Request codes that let onActivityResult tell the camera capture, album pick and crop results
     * apart.
     */
    private static final int REQ_TAKE_PHOTO = 1;
    private static final int REQ_OPEN_ALBUM = 2;
    private static final int REQ_CUT_PHOTO = 3;
    /**
     * Passed to the permission settings dialog, so returning from settings lands in
     * onActivityResult, where camera permission is checked again.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 2001;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;
    private ImageView ivAddPic;
    private ImageView ivPersonalPic;
    private TextView tvAddPicTip;
    private TextView tvAddResultTip;//添加照片结果提示
    private ImageView ivAddPicBg;
    private RelativeLayout rlLoading;

    private Dialog dlgPickPic;

    /**
     * Fixed file in the app directory that each camera capture writes to, so every new capture
     * overwrites the previous one.
     */
    private String headPath;
    /**
     * Set only when an upload check returns code 0; used by both save calls and as the header
     * image of the naming dialog.
     */
    private String personalPicUrl;//个人照完整url

    private Logger2 myLogger = Logger2.getLogger(CameraFaceStandardPictureCreateActivity.class.getSimpleName());

    private boolean isUploadingHead = false;
    private FaceManager smFaceManager;
    private CameraFacePicCreateLunchModel model;

    private CameraFacePictureEditAdapter mFacePictureEditAdapter;
    private Dialog mFaceRenameDialog;
    /**
     * Existing face remarks offered as name suggestions in the naming dialog; it stays empty in
     * edit mode or when the fetch fails, which hides the suggestion grid.
     */
    private ArrayList<CameraFaceRemarkModel> mRemarkModels = new ArrayList<>();

    /**
     * Maximum name length, enforced by InputFilter.LengthFilter, which counts UTF-16 chars.
     */
    private int MAX_INPUT_LENGTH = 12;
    /**
     * Rejects any inserted text that contains a matching symbol: returning "" drops the whole
     * insertion and returning null keeps it unchanged, so pasting "ab" plus one emoji inserts
     * nothing at all.
     */
    private InputFilter FILTER_EMOJI = new InputFilter() {
        // Matches supplementary characters whose high surrogate is D83C, D83D or D83E, plus the
        // BMP range U+2600 to U+27FF.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dst, int dend) {
            if (pattern.matcher(cs).find()) {
                return "";
            } else {
                return null;
            }
        }
    };
    /**
     * Copied from the SET_SWITCH extra; it decides which branch setFaceDetectionSwitch takes.
     */
    private boolean isSetSwitch = false;//是否需要设置开关状态

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_camera_face_standard_picture_create;
    }

    @Override
    public void initViewsAndEvents() {
        //获取传入的model
        model = (CameraFacePicCreateLunchModel) getIntent().getSerializableExtra(MODEL);
        // Every click handler reads model without a null check, so leaving here before any
        // listener is attached keeps them from running with a null model.
        if (model == null) {//页面必须有个model不然不能工作
            finish();
            return;
        }
        isSetSwitch = getIntent().getBooleanExtra(SET_SWITCH, false);
        ivBack = findViewById(R.id.image_view_common_title_bar_back);
        tvTitle = findViewById(R.id.tv_tab_name);
        tvSave = findViewById(R.id.text_view_title_bar_save);
        ivAddPic = findViewById(R.id.iv_add_pic);
        tvAddPicTip = findViewById(R.id.tv_add_pic_tip);
        tvAddResultTip = findViewById(R.id.tv_add_result_tip);
        ivAddPicBg = findViewById(R.id.iv_add_pic_bg);
        rlLoading = findViewById(R.id.rl_loading);
        ivPersonalPic = findViewById(R.id.iv_personal_pic);

        // Hides the text inside the loading overlay so that only its spinner area shows while a
        // picture is being checked.
        rlLoading.findViewById(R.id.tv_tip).setVisibility(View.GONE);

        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivAddPic.setOnClickListener(this);
        ivPersonalPic.setOnClickListener(this);

        // Save starts disabled and becomes enabled only through showCheckAddPicEnd(true).
        showEditNormal();

        String dir = StorageUtil.getAppDir(getApplicationContext()).getAbsolutePath();
        // Makes sure the file name is joined inside the directory, e.g. ".../files" becomes
        // ".../files/camera_face.jpg" instead of ".../filescamera_face.jpg".
        if (!dir.endsWith("/")) {
            dir += "/";
        }
        DirectoryUtil.makeDirs(dir);
        headPath = dir + "camera_face.jpg";

        smFaceManager = new FaceManager(this);
        // Edit mode shows the stored picture right away. Add mode instead loads the existing
        // remarks so the naming dialog can offer them.
        if (model.isEdit()) {
            showFirstEditUi(model);
        } else {
            // 去获取远端的数据
            FaceManager faceManager = new FaceManager(this);
            // No scheduler or lifecycle binding is applied here. Errors are ignored, which leaves
            // mRemarkModels as the empty list.
            faceManager.getFaceRemarkList(model.getMacId())
                    .subscribe(new DisposableObserver<Result<List<CameraFaceRemarkModel>>>() {
                        @Override
                        public void onNext(Result<List<CameraFaceRemarkModel>> o) {
                            if (o != null && o.getData() != null) {
                                // Replaces the field with a copy of the returned list; a null
                                // result or null data keeps the previous list.
                                mRemarkModels = new ArrayList<>(o.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Shows the existing head icon and prompts the user to tap it to replace it. Save remains
     * disabled here, so editing still requires a new picture that passes the check.
     */
    private void showFirstEditUi(CameraFacePicCreateLunchModel model) {
        String headIconPath = model.getHeadIconPath();
        tvTitle.setText("编辑单人照");
        ivAddPic.setVisibility(View.GONE);
        ivPersonalPic.setVisibility(View.VISIBLE);
        ivPersonalPic.setEnabled(true);
        ivAddPicBg.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
        tvAddPicTip.setText("点击更换图片");
        tvAddPicTip.setTextColor(getResources().getColor(R.color.text_color4));
        tvAddResultTip.setVisibility(View.GONE);
        Glide.with(this).load(headIconPath).into(ivPersonalPic);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (viewId == R.id.text_view_title_bar_save) {
            if (model.isEdit()) {
                savePicName(model.getName());
            } else {
                showFaceRenameDialog();
            }
        } else if (viewId == R.id.iv_add_pic) {
            showPickPicDlg(true);
        } else if (viewId == R.id.iv_personal_pic) {
            showPickPicDlg(false);
        }
    }

    /**
     * The picker dialog is built once and reused. Later calls only show it and return early, so
     * the doorbell tip further down is considered only on the first call.
     */
    private void showPickPicDlg(boolean isAdd) {
        if (dlgPickPic != null) {
            dlgPickPic.show();
            return;
        }
        dlgPickPic = new Dialog(this, R.style.dialog_noframe);
        dlgPickPic.setContentView(R.layout.hardware_set_dlg_get_pic);

        if (dlgPickPic.getWindow() != null) {
            dlgPickPic.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        }
        WindowManager.LayoutParams layoutParams = dlgPickPic.getWindow().getAttributes();

        // Makes the dialog a full-width sheet anchored to the bottom of the screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dlgPickPic.getWindow().setAttributes(layoutParams);

        dlgPickPic.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgPickPic.dismiss();
            }
        });
        dlgPickPic.findViewById(R.id.tvPaizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With camera permission the capture starts at once; otherwise permission is
                // requested first and capture starts from the callback.
                if (PermissionUtils.hasPermissions(CameraFaceStandardPictureCreateActivity.this, Manifest.permission.CAMERA)) {
                    dlgPickPic.dismiss();
                    startActivityForResult();
                } else {
                    dlgPickPic.dismiss();
                    PermissionUtils.requestPermissionsOnMainThread(CameraFaceStandardPictureCreateActivity.this, getString(R.string.common_permission_camera_title), getString(R.string.common_permission_camera_content), new PermissionUtils.PermissionResultCallback() {
                        @Override
                        public void grantedState(List<String> permission, boolean granted) {
                            // The permission callback can arrive after the screen has started
                            // finishing, and launching capture then is skipped.
                            if (isFinishing())
                                return;
                            if (granted) {
                                startActivityForResult();
                            } else {
                                // Only a permanent denial opens the settings dialog; its return is
                                // handled by the CAMERA_PERMISSION_REQUEST_CODE branch of
                                // onActivityResult.
                                if (PermissionUtils.isAlwaysDenied(CameraFaceStandardPictureCreateActivity.this, Manifest.permission.CAMERA)) {
                                    PermissionUtils.showSettingDialog(CameraFaceStandardPictureCreateActivity.this, permission, CAMERA_PERMISSION_REQUEST_CODE);
                                }
                            }
                        }

                    }, Manifest.permission.CAMERA);
                }
                dlgPickPic.dismiss();
            }
        });
        dlgPickPic.findViewById(R.id.tvAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImageChooseActivity(CameraFaceStandardPictureCreateActivity.this, REQ_OPEN_ALBUM);
                dlgPickPic.dismiss();
            }
        });
        dlgPickPic.show();
        // Only the add path shows the tip, and only while the store flag is true for the current
        // account. Tapping the acknowledge button clears that flag, so the tip is not shown again
        // for that account.
        if (isAdd) {
            final VideoSettingsStore store = new VideoSettingsStore(this);
            if (store.isDoorBellFaceTipPop(UserInfo2.getInstance().getAccount())) {
                Dialog commonDialog = CommonDialogs.createConfirmType5Dialog(CameraFaceStandardPictureCreateActivity.this,
                        getString(R.string.hardware_doorbell_face_on_tip_title), getString(R.string.hardware_doorbell_face_on_tip),
                        getString(R.string.hardware_doorbell_face_on_tip_know), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                store.setDoorBellFaceTipPop(UserInfo2.getInstance().getAccount(), false);
                            }
                        }
                );
                commonDialog.show();
            }
        }
    }

    /**
     * 启动相关
     */

    public static void startActivity(Context context, CameraFacePicCreateLunchModel model) {
        // Opens the screen without the camera-switch handling and without a result to the caller.
        startActivity(context, model, false);
    }

    public static void startActivity(Context context, CameraFacePicCreateLunchModel model, boolean isFromCameraPage) {
        Intent intent = new Intent(context, CameraFaceStandardPictureCreateActivity.class);
        intent.putExtra(MODEL, model);
        intent.putExtra(SET_SWITCH, isFromCameraPage);//设置是否针对摄像头开关进行处理
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK with faceId, faceName and picUrl only when a new face is added
     * and isFromCameraPage is false.
     */
    public static void startActivityFor(Activity activity, CameraFacePicCreateLunchModel model, boolean isFromCameraPage, int requestCode) {
        Intent intent = new Intent(activity, CameraFaceStandardPictureCreateActivity.class);
        intent.putExtra(MODEL, model);
        intent.putExtra(SET_SWITCH, isFromCameraPage);//设置是否针对摄像头开关进行处理
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches camera capture that writes straight into headPath through a FileProvider URI, so
     * the result intent carries no image and onActivityResult reads the known path. The authority
     * must match the provider declared for package name plus ".fileProvider". The grant flags let
     * the camera app write to the URI.
     */
    private void startActivityForResult() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(headPath);
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileProvider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    /**
     * The picker returns the chosen path in the "chosed image path" extra, which onActivityResult
     * reads.
     */
    private void startImageChooseActivity(Context activity, int method) {
        Intent newIntent = new Intent();
        newIntent.setClass(activity, ImageChooseCommonActivity.class);
        newIntent.putExtra("is full size option", false);
        newIntent.putExtra("from", 1);
        startActivityForResult(newIntent, method);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        // Checked before the resultCode test, so permission is re-checked whatever code the
        // settings screen returns.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.hasCameraPermission()) {
                startActivityForResult();
            } else {
                ToastUtil2.showInfo(getResources().getString(R.string.no_camera_permission));
            }
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Captured and album images both go through cropping first, and only the crop result is
        // uploaded.
        if (requestCode == REQ_TAKE_PHOTO) {
            path = headPath;
            cutPhoto(path);
        } else if (requestCode == REQ_OPEN_ALBUM) {
            // A cancelled or empty album result carries no extras and is ignored.
            if (data == null || data.getExtras() == null) {
                return;
            }
            path = data.getExtras().getString("chosed image path");
            cutPhoto(path);
        } else if (requestCode == REQ_CUT_PHOTO) {
            // This local variable shadows the field, so the field keeps pointing at the capture
            // file for the next photo.
            String headPath = data.getStringExtra("cliped_photo_path");
            myLogger.log("headPath:" + headPath);
            uploadHead(headPath);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cutPhoto(String headPath) {
        // An empty path, for example an album result without a chosen path, starts no crop.
        if (TextUtils.isEmpty(headPath)) {
            return;
        }
        Intent intent = new Intent(CameraFaceStandardPictureCreateActivity.this, CameraPicClipActivity.class);
        intent.putExtra("choose_photo_path", headPath);
        startActivityForResult(intent, REQ_CUT_PHOTO);
    }

    /**
     * Switches the UI into the checking state before the upload starts, so picture taps and save
     * are disabled while it runs.
     */
    private void uploadHead(String headPath) {
        try {
            File headFile = new File(headPath);
            showCheckAddPicStart(headPath);
            doChangeHead(headFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads on the io scheduler and delivers on the main thread, bound until DESTROY so that no
     * callback touches views after the screen is destroyed. Code 0 marks the picture as passing
     * and stores its URL. Any other code shows the server message, and a null result or an error
     * shows a generic failure. On failure personalPicUrl keeps its earlier value, but save is
     * disabled again.
     */
    private void doChangeHead(File headFile) {
        smFaceManager.uploadFaceStandardPicture(model.getMacId(), headFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CameraFaceStandardPictureModel, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribe(new Observer<CameraFaceStandardPictureModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CameraFaceStandardPictureModel result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                showCheckAddPicEnd(true, "图片合格");
                                personalPicUrl = result.getPicUrl();
                            } else {
                                showCheckAddPicEnd(false, result.getMsg());
                            }
                        } else {
                            showCheckAddPicEnd(false, "检测失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showCheckAddPicEnd(false, "检测失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Raw Observable and Observer types let one subscribe call serve both request kinds. No
     * schedulers are applied here. Both success paths lead to setFaceDetectionSwitch, and edit
     * passes null so no result intent is set.
     */
    private void savePicName(String name) {
        Observable observable;
        Observer observer;
        if (model.isEdit()) {
            String faceId = model.getFaceId();
            String userId = model.getUserId();
            // Falls back to the user id when the model has no face id; for example, an empty
            // faceId sends userId as the identifier.
            observable = smFaceManager.updateFaceInfo(model.getMacId(), TextUtils.isEmpty(faceId) ? userId : faceId, name, personalPicUrl);
            observer = new Observer<Result>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull Result result) {
                    if (result != null) {
                        if (result.getCode() == 0) {
                            setFaceDetectionSwitch(null);
                        } else {
                            ToastUtil2.showInfo(result.getMsg());
                        }
                    } else {
                        ToastUtil2.showInfo("添加图片失败");
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ToastUtil2.showInfo("添加图片失败");
                }

                @Override
                public void onComplete() {
                }
            };
        } else {
            // Adds a new face entry under the model's user id with the chosen name and the URL
            // returned by the upload check.
            observable = smFaceManager.addFaceRemark(model.getMacId(), model.getUserId(), name, personalPicUrl);
            observer = new Observer<AddRemarkFaceResult>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull AddRemarkFaceResult result) {
                    if (result != null && result.getCode() == 0) {
                        setFaceDetectionSwitch(result);
                    } else {
                        ToastUtil2.showInfo(result.getMsg());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ToastUtil2.showInfo("添加图片失败");
                }

                @Override
                public void onComplete() {
                }
            };
        }
        observable.subscribe(observer);
    }

    /**
     * Without the switch flag the screen finishes at once, setting RESULT_OK with the new face's
     * id, name and URL only when addResult is present (the add path). With the flag it shows
     * progress, queries camera status with type 1 and finishes on any reply; on error it stays
     * open and shows a request error toast.
     */
    private void setFaceDetectionSwitch(AddRemarkFaceResult addResult) {
        if (!isSetSwitch) {//不需要设置开关
            if (addResult != null) {
                Intent intent = new Intent();
                intent.putExtra("faceId", addResult.getFaceId());
                intent.putExtra("faceName", addResult.getFaceName());
                intent.putExtra("picUrl", addResult.getPicUrl());
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            return;
        }
        showProgress("");
        smFaceManager.getCameraStatusByType(model.getMacId(), 1).
                subscribe(new DisposableObserver<CameraStatusResult>() {
                    @Override
                    public void onNext(@NonNull CameraStatusResult faceStatusResult) {
                        // The screen finishes on any reply, whatever status the result holds.
                        hideProgress();
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideProgress();
                        showMsgToast(R.string.hekanhu_request_error);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 显示上传结果
     *
     * @param isOk   是否合格
     * @param result 出错/通过进行文字提示
     */
    private void showCheckAddPicEnd(boolean isOk, String result) {
        ivPersonalPic.setEnabled(true);
        rlLoading.setVisibility(View.GONE);
        ivAddPicBg.setVisibility(View.GONE);
        if (isOk) {
            tvAddPicTip.setVisibility(View.GONE);
            tvAddResultTip.setText(result);
            tvAddResultTip.setVisibility(View.VISIBLE);
            tvAddResultTip.setTextColor(getResources().getColor(R.color.hekanhu_color_black80));
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its intrinsic minimum size first; without this the icon would not appear.
            Drawable drawableLeft = getResources().getDrawable(R.drawable.hardware_common_img_right16px_nor);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvAddResultTip.setCompoundDrawables(drawableLeft, null, null, null);
            showEditSave();
        } else {
            tvAddPicTip.setVisibility(View.VISIBLE);
            tvAddPicTip.setText("请点击图片重新添加");
            tvAddPicTip.setTextColor(getResources().getColor(R.color.hardware_camera_add_failed_tip));
            tvAddResultTip.setText(result);
            tvAddResultTip.setVisibility(View.VISIBLE);
            tvAddResultTip.setTextColor(getResources().getColor(R.color.hardware_camera_add_failed_tip));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.common_icon_tinyfail16px_nor);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvAddResultTip.setCompoundDrawables(drawableLeft, null, null, null);
            showEditNormal();
        }
    }

    /**
     * Disables the picture while the check runs so a second pick cannot start, shows the overlay
     * and previews the local cropped file.
     */
    private void showCheckAddPicStart(String path) {
        ivAddPic.setVisibility(View.GONE);
        ivPersonalPic.setVisibility(View.VISIBLE);
        ivPersonalPic.setEnabled(false);
        ivAddPicBg.setVisibility(View.VISIBLE);
        rlLoading.setVisibility(View.VISIBLE);
        tvAddPicTip.setText("正在检测图片，请稍后");
        tvAddPicTip.setTextColor(getResources().getColor(R.color.text_color4));
        tvAddResultTip.setVisibility(View.GONE);
        showEditNormal();
        Glide.with(this).load(path).into(ivPersonalPic);
    }

    /**
     * Disabled save is shown at 30% opacity; showEditSave restores full opacity.
     */
    private void showEditNormal() {
        tvSave.setEnabled(false);
        tvSave.setAlpha(0.3f);
    }

    private void showEditSave() {
        tvSave.setEnabled(true);
        tvSave.setAlpha(1.0f);
    }

    /**
     * Unlike the picker, this dialog is rebuilt on every save tap. Typing filters the suggestion
     * grid and enables confirm once the text is non-empty, and confirm dismisses the dialog and
     * saves with the typed name.
     */
    private void showFaceRenameDialog() {
        mFaceRenameDialog = new Dialog(this, R.style.Theme_CustomDialog);
        mFaceRenameDialog.setContentView(R.layout.hardware_dialog_camera_face_edit);
        mFaceRenameDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams attributes = mFaceRenameDialog.getWindow().getAttributes();
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        mFaceRenameDialog.getWindow().setAttributes(attributes);
        mFaceRenameDialog.setCancelable(true);
        RecyclerView rv = (RecyclerView) mFaceRenameDialog.findViewById(R.id.rv_face);
        final EditText nameEdit = (EditText) mFaceRenameDialog.findViewById(R.id.sm_scenes_edit);
        TextView confirm = (TextView) mFaceRenameDialog.findViewById(R.id.sm_scenes_confirm);
        TextView dialogTip = (TextView) mFaceRenameDialog.findViewById(R.id.dialog_tip);
        ImageView cancel = (ImageView) mFaceRenameDialog.findViewById(R.id.sm_scenes_cancle);
        // 设置头像
        ImageView headerIcon = (ImageView) mFaceRenameDialog.findViewById(R.id.iv_dialog_header_icon);
        // 加载人脸图片
        Glide.with(this).load(personalPicUrl).centerCrop()
                .error(R.drawable.default_image_background)
                .placeholder(R.drawable.default_image_background)
                .into(headerIcon);
        nameEdit.setSingleLine(true);
        // Length and emoji filters run together on every edit, so a name is at most 12 chars and
        // contains no matching symbols.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH), FILTER_EMOJI});//设置输入框字数限制
        // With no suggestions the adapter is never created, which is why onTextChanged checks it
        // for null.
        if (mRemarkModels.size() == 0) {
            dialogTip.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
        } else {
            dialogTip.setVisibility(View.VISIBLE);
            rv.setVisibility(View.VISIBLE);
            // The same remark objects are reused each time the dialog opens, so their clicked
            // state is reset first.
            for (CameraFaceRemarkModel model : mRemarkModels) {
                model.setClicked(false);
            }
            mFacePictureEditAdapter = new CameraFacePictureEditAdapter(mRemarkModels, false);
            rv.setAdapter(mFacePictureEditAdapter);
            // Uses 8dp spacing converted to pixels, in a four-column grid with predictive item
            // animations turned off.
            rv.addItemDecoration(new SpacesItemDecoration(DensityUtil.dipToPx(this, 8.0f)));
            rv.setLayoutManager(new GridLayoutManager(this, 4) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            });
            mFacePictureEditAdapter.addOnChooseFaceClickListener(new CameraFacePictureEditAdapter.OnChooseFaceClickListener() {
                @Override
                public void onChooseFace(View view, int position, CameraFaceRemarkModel model) {
                    // setText fires the TextWatcher, which filters the grid and enables confirm.
                    // The cursor is then moved to the end of the chosen name.
                    nameEdit.setText(model.getFaceName());
                    if (!TextUtils.isEmpty(model.getFaceName())) {
                        nameEdit.setSelection(nameEdit.getText().toString().length());
                    }
                }
            });
        }
        // Confirm starts dimmed, matching the empty input.
        confirm.setTextColor(ContextCompat.getColor(this, R.color.hardware_cor1));
        confirm.setAlpha(0.3f);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mFacePictureEditAdapter != null) {
                    mFacePictureEditAdapter.getFilter().filter(s.toString());
                }
                // Clearing the last char dims confirm and makes it unclickable again; typing one
                // char restores it.
                if (s.length() == 0) {
                    confirm.setAlpha(0.3f);
                    confirm.setClickable(false);
                } else {
                    confirm.setAlpha(1f);
                    confirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameEdit.setHint(getString(R.string.hardware_sd_please_input));
        // Keyboard hiding is repeated in the dismiss listener so that back or outside-touch
        // dismissal also closes the keyboard.
        cancel.setOnClickListener(view -> {
            mFaceRenameDialog.dismiss();
            KeyboardUtils.hideKeyboardForView(nameEdit, this);
            KeyboardUtils.hideKeyboardForActivity(this);
        });
        confirm.setOnClickListener(view -> {
            String editName = nameEdit.getText().toString();
            mFaceRenameDialog.dismiss();
            savePicName(editName);
        });
        // setOnClickListener makes a view clickable, so clickability is turned off again after it
        // to keep confirm inactive until text is entered.
        confirm.setClickable(false);
        mFaceRenameDialog.setOnDismissListener(dialogInterface -> {
            KeyboardUtils.hideKeyboardForView(nameEdit, this);
            KeyboardUtils.hideKeyboardForActivity(this);
        });
        mFaceRenameDialog.show();
        // Called after show so the edit field's window exists when the keyboard is requested.
        KeyboardUtils.showKeyboard(nameEdit, this);
    }
}
