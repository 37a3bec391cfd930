/*
 * Hosts a camera scan step of the add-device guide: it shows a live preview, decodes codes through
 * a decode handler, or decodes a code from an album image, and passes the result to mCallback.
 * Startup runs as a chain: onResume calls tryInitCamera, then the surface callback or
 * initCameraPermission, then mHandler's JUDGE_PERMISSION message, then initCamera (which asks for
 * permission), then doInitCamera, then the delayed INIT_CAMERA message, and finally initHandler
 * and initCrop. onPause tears the chain down and resets the flags so the next resume starts it
 * again. The decode handler, cameraManager and mCropRect are shared state, and each of them is
 * null until its step in the chain has run.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImageScanActivity;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.scan.capture.camera.CameraManager2;
import com.evrerel.universalapp.smarthome.guide.scan.capture.view.ScanCodeView;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.BeepManager;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.CaptureActivityHandler;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.InactivityTimer;
import com.evrerel.universalapp.smarthome.guide.xmlguide.TipsAdapter;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 通用扫描码
 */
public class FragmentUniversalScanCode extends AddProgressBaseFragment implements ScanCodeView, SurfaceHolder.Callback, View.OnClickListener {

    private static final Logger2 MY_LOGGER = Logger2.getLogger(FragmentUniversalScanCode.class.getSimpleName());
    /**
     * Request code for the second stage of album scanning, where the image scan activity returns
     * the decoded text and its format.
     */
    private static final int PRE_VIEW_AND_SCAN_IMAGE = 1003;
    /**
     * Request code for the first stage of album scanning, where the picker returns the path of the
     * chosen image.
     */
    private static final int CHOSE_PHOTO_ACTION_SELECT_IMAGE = 1002;
    private static final String EXTRA_TAG_SHOW_MANUAL_INPUT_BUTTON = "guide.page.manual.input.show?";
    /**
     * Milliseconds to wait before the decode handler restarts the preview after a result, a toast
     * or a dialog.
     */
    private static final int RESTART_PREVIEW_DELAY = 2500;
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private TextView mFlashLightTip;
    private ImageView mAlbumImage;
    private TextView mInputText;
    private RelativeLayout scanContainer;
    private CameraManager2 cameraManager;
    /**
     * Decode handler created in initHandler and cleared in onPause and tryInitCamera. While it is
     * null, restartPreviewAfterDelay does nothing.
     */
    private CaptureActivityHandler handler;
    private View scanCropView;
    private ImageView mBackImage;
    private ImageView scanLine;
    private LinearLayout mFlashLightLayout;
    private ImageView mFlashLightImage;
    private Dialog mCheckCodeDialog;
    /**
     * True while the torch is on. It is toggled only when the camera is open and is forced back to
     * false in onPause.
     */
    private boolean isFlashState = false;
    private boolean isShowManualInputButton = false;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. tryInitCamera uses it to decide
     * whether to start the chain at once or to wait for the surface callback.
     */
    private boolean isHasSurface = false;
    /**
     * Crop area in camera pixels, computed in initCrop. It stays null until the first INIT_CAMERA
     * message has run.
     */
    private Rect mCropRect = null;
    private boolean hasCameraPermission = false;
    private SurfaceView scanPreview = null;
    /**
     * Set after a permission request has been made. The next initCamera pass without permission
     * clears it instead of asking again, so two passes in a row never both show a prompt.
     */
    private boolean isAlreadyRequestPermissionFlag = false;
    private Dialog mNotReadyDialog;
    private List<GuideTip> mBottomTipList;
    private String mDeviceTypeId;
    private View mRootView;
    private GuidePage mGuidePage;
    /**
     * mHandler message that checks the permission and opens the camera on the preview surface.
     */
    private static final int JUDGE_PERMISSION = 111111;
    /**
     * mHandler message, sent after the camera opens, that creates the decode handler and computes
     * the crop.
     */
    private static final int INIT_CAMERA = 100008;
    private static final int INIT_CAMERA_DELAY_TIME_SHORT = 300;
    /**
     * Guards against starting the permission and camera chain twice for the same surface. It is
     * reset in onPause and surfaceDestroyed.
     */
    private boolean isHasInitPerMission = false;
    private TextView tvCannotFindCode;
    private Dialog mXiaoDuScanCodeErrorDialog;

    /**
     * Handler on the main thread that runs the camera steps later, so the surface callbacks and
     * permission checks can return first. onPause removes all of its pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JUDGE_PERMISSION:
                    initCamera(scanPreview.getHolder());
                    break;
                case INIT_CAMERA:
                    // If the preview is gone, the message is dropped without creating the decode
                    // handler, and the preview keeps its black background.
                    if (scanPreview == null || scanPreview.getHolder() == null) {
                        MY_LOGGER.debug("scanPreview == null || scanPreview.getHolder() == null");
                        return;
                    } else {
                        initHandler();
                        if (scanPreview != null) {
                            // onPause paints the preview black to hide the last frame. It becomes
                            // transparent again only once decoding is ready.
                            scanPreview.setBackgroundColor(Color.TRANSPARENT);
                        }
                        break;
                    }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 创建扫码页面实例
     */
    public static IAddProgressFragment newFragment(String progressType, IAddProgress.FragmentCallback callback, GuideModel guideModel,
            GuidePage guidePage, String deviceTypeId, boolean isShowManualInput) {
        // This overload also stores the guide model under "guide.model". initData here reads only
        // the page, the device type id and the manual-input flag.
        FragmentUniversalScanCode fragment = new FragmentUniversalScanCode();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide.model", guideModel);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putBoolean(EXTRA_TAG_SHOW_MANUAL_INPUT_BUTTON, isShowManualInput);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建扫码页面实例
     */
    public static IAddProgressFragment newFragment(String progressType, IAddProgress.FragmentCallback callback,
            GuidePage guidePage, String deviceTypeId, boolean isShowManualInput) {
        // Same as the overload above, but with no guide model in the arguments.
        FragmentUniversalScanCode fragment = new FragmentUniversalScanCode();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide.page", guidePage);
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putBoolean(EXTRA_TAG_SHOW_MANUAL_INPUT_BUTTON, isShowManualInput);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 扫码成功相应事件
     *
     * @param qrCodeResult
     * @param isQrCode
     */
    private void onScanSuccess(String qrCodeResult, boolean isQrCode) {
        // For these three device type ids, the scanned text must be a URI whose "dt" query
        // parameter equals mDeviceTypeId. Any other result is rejected before it reaches the
        // callback.
        if (mDeviceTypeId.equals("30560") || mDeviceTypeId.equals("31599")
           ||  mDeviceTypeId.equals("500345")) {
            try {
                // Uri.getQueryParameter throws UnsupportedOperationException for a
                // non-hierarchical URI. The generic catch handles that exception in the same way
                // as a missing "dt" and shows the tips dialog.
                Uri directUrl = Uri.parse(qrCodeResult);
                String dtt = directUrl.getQueryParameter("dt");
                if (TextUtils.isEmpty(dtt)) {
                    Exception exception = new Exception("dt为空");
                    // A missing or empty "dt" is routed to the generic catch below, which shows
                    // the scan-error list instead of the mismatch toast.
                    throw (exception);
                } else {
                    String dt = dtt;
                    // A "dt" that is present but different from mDeviceTypeId goes to the mismatch
                    // branch: a toast, then the preview restarts so scanning goes on.
                    if(!dt.equals(mDeviceTypeId))
                        throw new DeviceTypeNotFitException();
                }
            } catch (DeviceTypeNotFitException e) {
                ToastUtil2.showTextRes(R.string.hardware_scan_qrcode_and_bind_device_type_not_fit);
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                showTipsDialog();
                return;
            }
        }
        if (!TextUtils.isEmpty(qrCodeResult)) {
            /*二维码直接添加，条形码弹出确认对话框*/
            if (isQrCode) {
                // A QR code goes straight to the next guide step with the raw text as its data.
                mCallback.onFragmentNext(getProgressType(), qrCodeResult);
            } else {
                showConfirmResultDialog(qrCodeResult);
                // Returns without restarting the preview. Each button and the cancel action of the
                // confirm dialog schedule the restart themselves.
                return;
            }
        } else {
            // An empty result shows "product not found" and falls through to the restart below.
            ToastUtil2.showText(getActivity(), getString(R.string.hardware_product_not_found));
        }
        restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_scan_code;
    }

    @Override
    public void initData() {
        // With no arguments every field stays unset. The manual-input button keeps its layout
        // visibility, and the "can't find code" link keeps its layout state.
        if (getArguments() == null) {
            return;
        }

        mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        mDeviceTypeId = getArguments().getString("device.type.id");

        // initData uses views bound in initViews, so initViews must have run before it.
        isShowManualInputButton = getArguments().getBoolean(EXTRA_TAG_SHOW_MANUAL_INPUT_BUTTON);
        if (isShowManualInputButton) {
            mInputText.setVisibility(View.VISIBLE);
        } else {
            mInputText.setVisibility(View.GONE);
        }

        if (mGuidePage != null && mDeviceTypeId != null) {
            String title = mGuidePage.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
            }

            String subTitle = mGuidePage.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                mSubTitleTv.setText(subTitle);
            }

            // Not-ready tips take priority over the page's general tips. The general tips are used
            // only when no list has been set yet.
            if (mGuidePage.getNotReadyTips() != null && mGuidePage.getNotReadyTips().size() > 0) {
                mBottomTipList = mGuidePage.getNotReadyTips();
            } else if (mBottomTipList == null && mGuidePage.getGuideTipList() != null && mGuidePage.getGuideTipList().size() > 0) {
                mBottomTipList = mGuidePage.getGuideTipList();
            }

            // The "can't find code" link is shown only when there are tips to show in its dialog.
            // The tips dialog also checks this visibility before it opens the not-ready dialog.
            if ((mBottomTipList == null || mBottomTipList.size() == 0)) {
                tvCannotFindCode.setVisibility(View.GONE);
            } else {
                tvCannotFindCode.setVisibility(View.VISIBLE);
                String notReadyDesc = mGuidePage.getNotReadyDesc();
                if (TextUtils.isEmpty(notReadyDesc)) {
                    // Without a page description, a default string resource is used for the link
                    // text.
                    tvCannotFindCode.setText(R.string.hardware_hikvision_nas_scan_no_find_tip);
                } else {
                    tvCannotFindCode.setText(notReadyDesc);
                }
                tvCannotFindCode.setOnClickListener(this);
            }
        }

    }

    @Override
    public void initViews(View rootView) {
        tvCannotFindCode = rootView.findViewById(R.id.tv_can_not_found_code);
        mTitleTv = (TextView) rootView.findViewById(R.id.sm_guide_title_tv);
        mSubTitleTv = (TextView) rootView.findViewById(R.id.sm_guide_sub_title_tv);
        mRootView = rootView.findViewById(R.id.capture_container);
        scanPreview = (SurfaceView) rootView.findViewById(R.id.capture_preview);
        scanContainer = (RelativeLayout) rootView.findViewById(R.id.capture_container);
        scanCropView = rootView.findViewById(R.id.capture_crop_view);
        mBackImage = (ImageView) rootView.findViewById(R.id.image_view_common_title_bar_back);
        scanLine = (ImageView) rootView.findViewById(R.id.capture_scan_line);

        mFlashLightLayout = (LinearLayout) rootView.findViewById(R.id.ll_scan_flash_light);
        mFlashLightImage = (ImageView) rootView.findViewById(R.id.iv_scan_flash_light_icon);
        mFlashLightTip = (TextView) rootView.findViewById(R.id.tv_scan_flash_light_tip);

        mAlbumImage = rootView.findViewById(R.id.iv_scan_album);

        mInputText = rootView.findViewById(R.id.tv_title_to_input);

        mBackImage.setOnClickListener(this);
        mFlashLightLayout.setOnClickListener(this);
        mAlbumImage.setOnClickListener(this);
        mInputText.setOnClickListener(this);

        // The scan-line animation needs the real heights of the crop frame and the line, which are
        // known only after layout.
        ViewTreeObserver vto = scanCropView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the animation is set up once, on the first
                    // layout pass only.
                    scanCropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The line slides from the top of the crop frame down to its height minus the
                    // line's own height. For example, an 800 px frame and a 20 px line give 780 px
                    // of travel over 3 seconds, repeated forever.
                    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, scanCropView.getHeight() - scanLine.getHeight());
                    animation.setDuration(3000);
                    animation.setRepeatMode(Animation.RESTART);
                    animation.setRepeatCount(Animation.INFINITE);
                    scanLine.setAnimation(animation);
                    animation.startNow();
                }
            });
        }

        if (getActivity() != null) {
            // Both helpers are created only when the fragment is attached. onPause and
            // tryInitCamera call them without a null check.
            inactivityTimer = new InactivityTimer(getActivity());
            beepManager = new BeepManager(getActivity());
        }
        setCameraDistance();
    }

    @Override
    public void setResult(int resultCode, Intent intent) {

    }


    @Override
    public void finish() {
    }

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        // Reports activity to the inactivity timer and plays the beep before the result is
        // handled.
        inactivityTimer.onActivity();
        beepManager.playBeep();
        Intent resultIntent = new Intent();
        // This bundle and resultIntent are filled with the crop size and the text. Only the text
        // and the QR flag reach onScanSuccess.
        bundle.putInt("width", mCropRect.width());
        bundle.putInt("height", mCropRect.height());
        bundle.putString("result", rawResult.getText());
        resultIntent.putExtras(bundle);
        // Only QR_CODE counts as a QR code. Every other format, including barcodes, goes through
        // the confirm dialog in onScanSuccess.
        boolean isQrCode = rawResult.getBarcodeFormat().equals(BarcodeFormat.QR_CODE);
        onScanSuccess(rawResult.getText(), isQrCode);
    }

    @Override
    public CameraManager2 getCameraManager() {
        // Returns the camera manager created in tryInitCamera, or null after onPause.
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Rect getCropRect() {
        // Returns null until initCrop has run after the camera opened.
        return mCropRect;
    }

    /**
     * 唤起选择图片或者拍照
     */
    private void choosePhotoFromAlbum() {
        // Opens the image picker for a single image. The result comes back with
        // CHOSE_PHOTO_ACTION_SELECT_IMAGE and is then passed to the image scan activity.
        Intent albumIntent = new Intent(getActivity(), ImageChooseCommonActivity.class);
        albumIntent.putExtra("is full size option", false);
        albumIntent.putExtra("image_count", 1);
        albumIntent.putExtra("from", 1);
        albumIntent.putExtra("result_info_type", 1);
        albumIntent.putExtra("goto_camera_folder", 1);
        albumIntent.putExtra("donot_check_size", 1);
        albumIntent.putExtra("scanQrCode", true);
        startActivityForResult(albumIntent, CHOSE_PHOTO_ACTION_SELECT_IMAGE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 处理页面点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.image_view_common_title_bar_back == id) {
            mCallback.onFragmentBack(getProgressType());
        } else if (R.id.ll_scan_flash_light == id) {
            // The torch can be toggled only while the camera driver is open. Otherwise the user
            // sees a toast, and the state and icon stay unchanged.
            if (cameraManager == null || !cameraManager.isOpen()) {
                ToastUtil2.showTextRes(R.string.hardware_add_device_by_scan_code_lamp_enable);
                return;
            } else {
                // The flag is flipped before setTorch so that the camera and
                // changeLightButtonStatus both read the new state.
                isFlashState = !isFlashState;
                cameraManager.setTorch(isFlashState);
                changeLightButtonStatus();
            }
        } else if (R.id.tv_title_to_input == id) {
            // Manual input is handed to the callback under the input button's view id. The confirm
            // dialog's "no" button sends the same id.
            mCallback.onFragmentUIClicked(getProgressType(), R.id.tv_title_to_input);
        } else if (R.id.iv_scan_album == id) {
            choosePhotoFromAlbum();
        }else if (R.id.tv_can_not_found_code == id) {
            showNotReadyDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean isQrCode;
        // Album scanning runs in two stages: the picker returns an image path, startScanImageCode
        // sends that path to the image scan activity, and the second branch below receives the
        // decoded text.
        if (requestCode == CHOSE_PHOTO_ACTION_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                String imgPath = data.getStringExtra("chosed image path");
                if (imgPath != null) {
                    startScanImageCode(imgPath);
                }
            }
        } else if (requestCode == PRE_VIEW_AND_SCAN_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                String qrCodeResult = data.getStringExtra("scanQrCodeResult");
                Bundle bundle = data.getExtras();
                BarcodeFormat barcodeFormat = null;
                if (bundle != null) {
                    barcodeFormat = (BarcodeFormat) bundle.getSerializable("scanQrCodeBarcodeFormat");
                }
                // A missing format is treated as a QR code. Such a result skips the confirm dialog
                // and goes straight to the next step.
                isQrCode = barcodeFormat == null || barcodeFormat.equals(BarcodeFormat.QR_CODE);
                onScanSuccess(qrCodeResult, isQrCode);
            }
        }
    }

    private void startScanImageCode(String photoUri) {
        Intent intent = new Intent(getActivity(), ImageScanActivity.class);
        intent.putExtra("scanQrCode", photoUri);
        startActivityForResult(intent, PRE_VIEW_AND_SCAN_IMAGE);
        // Sets the slide transition for the scan activity that has just been started.
        getActivity().overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left_less);
    }

    /**
     * 改变相机灯状态的 显示和文案
     */
    private void changeLightButtonStatus() {
        if (isFlashState) {
            mFlashLightImage.setImageResource(R.drawable.common_icon_shoudiantong_on);
            mFlashLightTip.setText(R.string.hardware_universal_scan_code_touch_light_off);
        } else {
            mFlashLightImage.setImageResource(R.drawable.common_icon_shoudiantong_off);
            mFlashLightTip.setText(R.string.hardware_universal_scan_code_touch_light_on);
        }
    }


    @Override
    public void onCameraWeakLightEvent(boolean isWeak) {
        // The flashlight control stays visible while the torch is on, even when the light is no
        // longer weak, so the user can still turn it off.
        if (isFlashState || isWeak) {
            mFlashLightLayout.setVisibility(View.VISIBLE);
        } else {
            mFlashLightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MY_LOGGER.debug("on pause");
        // The decode handler stops first, so no decode result arrives while the camera closes.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        // The torch is switched off while cameraManager still exists, before closeDriver clears it
        // below. The button then shows "off" on the next resume.
        if (isFlashState) {
            isFlashState = !isFlashState;
            cameraManager.setTorch(isFlashState);
            changeLightButtonStatus();
        }
        if (mHandler != null) {
            // Removes pending JUDGE_PERMISSION and INIT_CAMERA messages so they cannot open the
            // camera or build a decode handler after the pause.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cleared so that the next onResume, with the surface still present, runs
        // initCameraPermission again.
        isHasInitPerMission = false;
        inactivityTimer.onPause();
        beepManager.close();
        if (cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
            MY_LOGGER.debug("on pause closeDriver");
        }
        if (scanPreview != null) {
            // Black background hides the frozen preview until the INIT_CAMERA message makes it
            // transparent again.
            scanPreview.setBackgroundColor(Color.BLACK);
        }
        // If the surface never arrived, the callback added in tryInitCamera is removed. The next
        // onResume adds it again.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        super.onDestroy();
    }

    /**
     * 开始扫描调用的相机
     *
     * @param surfaceHolder
     */
    private void initCamera(final SurfaceHolder surfaceHolder) {
        // With permission the camera opens at once. Without it, a request is made unless the
        // previous pass already made one.
        if (hasCameraPermission) {
            doInitCamera(surfaceHolder);
        } else {
            if (isAlreadyRequestPermissionFlag) {
                // Clears the flag set by the last request, so this pass asks for nothing and the
                // pass after it may ask again.
                isAlreadyRequestPermissionFlag = false;
            } else if (getActivity() != null && (getActivity() != null && !getActivity().isFinishing())) {
                PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionResultCallback() {
                    @Override
                    public void grantedState(List<String> permissionList, boolean isAllPermissionValid) {
                        if (getActivity() != null && (getActivity() != null && !getActivity().isFinishing())) {
                            if (isAllPermissionValid) {
                                // On grant, the camera opens on the holder captured when the
                                // request was made.
                                FragmentUniversalScanCode.this.doInitCamera(surfaceHolder);
                            } else {
                                // If all permissions were not granted, a system request is made
                                // only when Android says a rationale should be shown. Its answer
                                // arrives in onRequestPermissionsResult.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                                    ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[0]), SmartHomeConstant.CAMERA_PERMISSION_REQUEST_CODE);
                                }
                            }
                        }
                    }
                }, Manifest.permission.CAMERA);
                isAlreadyRequestPermissionFlag = true;
            }
        }
    }

    private void doInitCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // cameraManager is null after onPause. A late permission or surface callback then does
        // nothing.
        if (cameraManager == null) {
            MY_LOGGER.info("cameraManager null");
            return;
        }
        // Opening an already open camera is skipped. This covers a surface callback that arrives
        // after the camera was opened.
        if (cameraManager.isOpen()) {
            MY_LOGGER.info("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The decode handler and crop are set up 300 ms after the driver opens, through the
            // INIT_CAMERA message, and not inside this call.
            mHandler.sendEmptyMessageDelayed(INIT_CAMERA, INIT_CAMERA_DELAY_TIME_SHORT);
        } catch (IOException ioe) {
            MY_LOGGER.info(ioe.toString());
        } catch (RuntimeException e) {
            MY_LOGGER.error("Unexpected error initializing camera", e);
        }
    }

    /**
     * 初始化 请求camera的权限check
     */
    private void initCameraPermission() {
        // Any decode handler reference is dropped so that initHandler builds a new one for the
        // camera that is about to open.
        handler = null;
        // Marks the chain as started for this surface, so tryInitCamera does not start it a second
        // time.
        isHasInitPerMission = true;
        hasCameraPermission = PermissionUtils.hasCameraPermission();
        // The camera work is posted through mHandler instead of being run inside surfaceCreated or
        // onResume.
        mHandler.sendEmptyMessage(JUDGE_PERMISSION);
    }

    /**
     * 设置相机窗口大小区域
     */
    private void initCrop() {
        int cameraWidth;
        int cameraHeight;
        // Without a camera resolution the screen size minus the status bar is used. Otherwise the
        // resolution's x and y are swapped, because the preview is shown upright.
        if (cameraManager.getCameraResolution() == null) {
            cameraWidth = CommonUtil.getScreenWidth(getActivity());
            cameraHeight = CommonUtil.getScreenHeight(getActivity())- getStatusBarHeight();
        } else {
            cameraWidth = cameraManager.getCameraResolution().y;
            cameraHeight = cameraManager.getCameraResolution().x;
        }

        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates include the status bar, so its height is subtracted to get the offset
        // inside the content area.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // Maps view pixels to camera pixels with integer division. For example, camera 1080x1920,
        // container 1080x2160, crop at left 140, top 440, size 800x800 gives the rect (140, 391,
        // 940, 1102).
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;

        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;

        mCropRect = new Rect(x, y, width + x, height + y);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            MY_LOGGER.warn("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Starts the chain only for the first surfaceCreated after a surfaceDestroyed. Later calls
        // are ignored until the flag is cleared.
        if (!isHasSurface) {
            isHasSurface = true;
            initCameraPermission();
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        try {
            // Reads the status bar height through reflection on the platform's internal dimension
            // class. Any failure returns 0, and then no status bar offset is applied in initCrop.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Both flags are cleared so that the next surfaceCreated starts the camera chain again.
        isHasSurface = false;
        isHasInitPerMission = false;
    }

    private void initHandler() {
        if (handler == null) {
            // The decode handler is created only if none exists, and it is bound to the current
            // cameraManager. The crop is computed again each time.
            handler = new CaptureActivityHandler(this, cameraManager, 768);
        }
        initCrop();
    }

    /**
     * Restart the preview after an interval for continuous scanning.
     *
     * @param delayMS the delay after which the preview should restart
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            // The restart is a message to the decode handler, so it is lost if the fragment pauses
            // first, because onPause sets the handler to null.
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @Override
    public void onResume() {
        MY_LOGGER.debug("onResume ");
        super.onResume();
        tryInitCamera();
    }

    /**
     * 初始化camera
     */
    private void tryInitCamera() {
        // A new camera manager is created on every resume because onPause closes and clears the
        // previous one.
        cameraManager = new CameraManager2(AppContextHolder.getInstance().getContext());
        handler = null;

        // If the surface survived the pause, the chain starts now. Otherwise the holder callback
        // is added and surfaceCreated starts it.
        if (isHasSurface && !isHasInitPerMission) {
            initCameraPermission();
        } else {
            scanPreview.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == SmartHomeConstant.CAMERA_PERMISSION_REQUEST_CODE) {
            // Set before tryInitCamera, so a pass that still lacks permission clears the flag
            // instead of asking again right away.
            isAlreadyRequestPermissionFlag = true;
            if (PermissionUtils.hasCameraPermission()) {
                MY_LOGGER.info("onRequestPermissionsResult");
                // On grant, a fresh camera manager is created and the whole chain runs again with
                // hasCameraPermission now true.
                tryInitCamera();
            } else {
                MY_LOGGER.info("camera_cannot_use");
                ToastUtil2.showMessage(getActivity().getResources().getString(R.string.no_camera_permission));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 设置根布局的镜头距离
     */
    private void setCameraDistance() {
        // The camera distance is scaled by screen density. For example, a density of 3 gives
        // 48000.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        mRootView.setCameraDistance(scale);
        mRootView.setCameraDistance(scale);
    }

    /**
     * 显示扫码异常提示对话框
     */
    private void showTipsDialog() {
        // The error list dialog is built once and reused. Its listeners call
        // restartPreviewAfterDelay each time it is shown and closed.
        if (mXiaoDuScanCodeErrorDialog == null) {
            mXiaoDuScanCodeErrorDialog = PopupDialogs.createListDialog(getActivity(), getString(R.string.hardware_xiaodu_scan_qrcode_dialog_title), getResources().getStringArray(R.array.hardware_xiaodu_scan_exceptions)
                    , new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mXiaoDuScanCodeErrorDialog.dismiss();
                            switch (position) {
                                case 0:
                                    // The first item opens the not-ready dialog only when the
                                    // "can't find code" link is visible, which means tips exist.
                                    if (tvCannotFindCode.getVisibility() == View.VISIBLE) {
                                        showNotReadyDialog();
                                    }
                                    // 继续执行重新预览
                                case 1:
                                    restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                                    break;
                            }
                        }
                    });
            // Dismissing the dialog, including the dismiss in the item listener, also schedules a
            // preview restart.
            mXiaoDuScanCodeErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                }
            });
            mXiaoDuScanCodeErrorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                }
            });
        }
        mXiaoDuScanCodeErrorDialog.show();
    }

    /**
     * 条形码弹出让用户确认扫描结果的对话框
     *
     * @param result
     */
    private void showConfirmResultDialog(final String result) {
        MY_LOGGER.debug("showConfirmResultDialog");
        // A new bottom-anchored dialog is built on each call and replaces any earlier reference.
        mCheckCodeDialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);
        mCheckCodeDialog.setContentView(R.layout.hardware_dialog_check_id);
        TextView confirmCodeText = (TextView) mCheckCodeDialog.findViewById(R.id.dialog_check_id_code);
        int confirmCodeLength = result.length();
        // Long codes get smaller text. For example, 25 characters give 17 dip, 45 give 12, and 50
        // or more give 10.
        if (confirmCodeLength >= 0 && confirmCodeLength < 20) {
            confirmCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        } else if (confirmCodeLength >= 20 && confirmCodeLength < 30) {
            confirmCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        } else if (confirmCodeLength >= 30 && confirmCodeLength < 40) {
            confirmCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else if (confirmCodeLength >= 40 && confirmCodeLength < 50) {
            confirmCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            confirmCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        confirmCodeText.setText(result);

        mCheckCodeDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams params = mCheckCodeDialog.getWindow().getAttributes();
        // The dialog fills the screen width and wraps its content height.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mCheckCodeDialog.getWindow().setAttributes(params);
        mCheckCodeDialog.findViewById(R.id.dialog_check_id_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckCodeDialog.dismiss();
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                // Confirming passes the barcode text on as the step result. The restart is
                // scheduled before this call so the preview resumes if the user comes back.
                mCallback.onFragmentNext(getProgressType(), result);
            }
        });
        mCheckCodeDialog.findViewById(R.id.dialog_check_id_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                mCheckCodeDialog.dismiss();
                // Declining sends the user to manual input, in the same way as the input button.
                mCallback.onFragmentUIClicked(getProgressType(), R.id.tv_title_to_input);
            }
        });
        mCheckCodeDialog.findViewById(R.id.dialog_check_id_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                mCheckCodeDialog.dismiss();
            }
        });
        mCheckCodeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                mCheckCodeDialog.dismiss();
            }
        });
        mCheckCodeDialog.show();
    }

    /**
     * Marks a "dt" that does not match mDeviceTypeId, so onScanSuccess can tell a mismatch apart
     * from a URI that cannot be parsed.
     */
    public class DeviceTypeNotFitException extends Exception {
        public DeviceTypeNotFitException() {
            super("设备类型不匹配");
        }
    }


    /**
     * 显示找不到码时的提示对话框
     */
    private void showNotReadyDialog() {

        // A new dialog is built on each call. mBottomTipList is set only when mGuidePage is not
        // null, so the page reads below have a page to read.
        mNotReadyDialog = new Dialog(getContext(), R.style.dialog_noframe);
        mNotReadyDialog.setContentView(R.layout.hardware_add_failed_dialog);

        mNotReadyDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams params = mNotReadyDialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mNotReadyDialog.getWindow().setAttributes(params);

        TextView mAddFailedTitleTextView = (TextView) mNotReadyDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView mAddFailedCancleTextView = (TextView) mNotReadyDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        RecyclerView rvTips = mNotReadyDialog.findViewById(R.id.rv_tips);
        RelativeLayout rvMoreTip = mNotReadyDialog.findViewById(R.id.rl_more_tip);
        TextView tvTipNum = mNotReadyDialog.findViewById(R.id.tip_num_tv);
        TextView tvTipTitle = mNotReadyDialog.findViewById(R.id.dialog_camera_ensure_title1);

        if (mBottomTipList != null && mBottomTipList.size() > 0) {
            TipsAdapter tipsAdapter = new TipsAdapter(getContext(), mBottomTipList, 14, mDeviceTypeId, 2);
            rvTips.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // With several tips, they are shown as a horizontal pager with snapping and a
            // "current/total" counter. A single tip uses the plain title instead.
            if (mBottomTipList.size() > 1) {
                rvMoreTip.setVisibility(View.VISIBLE);
                mAddFailedTitleTextView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
                    tvTipTitle.setText(mGuidePage.getNotReadyDesc());
                }
                rvTips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(getContext(), 12)));
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(rvTips);
                // The counter starts at 1, because the pager opens on the first tip.
                setTextNum(tvTipNum, mBottomTipList.size(), 1);
                rvTips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }

                    @Override
                    public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //已经停止滑动
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvTips.getLayoutManager();
                            // After scrolling stops, the fully visible item's zero-based position
                            // plus 1 becomes the counter. If no item is fully visible the library
                            // returns -1, and the counter shows 0.
                            int lastItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            int allItemCount = mBottomTipList.size();
                            setTextNum(tvTipNum, allItemCount, lastItem + 1);
                        }
                    }
                });
            } else {
                mAddFailedTitleTextView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
                    mAddFailedTitleTextView.setText(mGuidePage.getNotReadyDesc());
                }
                rvMoreTip.setVisibility(View.GONE);
            }
            rvTips.setAdapter(tipsAdapter);
        }


        mAddFailedCancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNotReadyDialog.dismiss();
            }
        });


        // The retry button in this dialog layout is always hidden. Only cancel is offered.
        mNotReadyDialog.findViewById(R.id.dialog_camera_ensure_retry).setVisibility(View.GONE);

        mNotReadyDialog.show();
    }

    /**
     * lastItem is the one-based position shown before the slash, and allItemCount is the total
     * shown after it.
     */
    private void setTextNum(TextView tvNum, int allItemCount, int lastItem) {
        SpannableStringBuilder styledText = new SpannableStringBuilder(lastItem + "/" + allItemCount);
        // Both spans cover only the current number, for example the "3" in "3/5".
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24)), 0, String.valueOf(lastItem).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getContext(), 18)), 0, String.valueOf(lastItem).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNum.setText(styledText);
    }

}
