/*
 * Shows a camera's face-recognition or time-based screen, launched with a device type id, a source
 * id and a type. The camera info and control model come from managers. initData then picks a
 * presenter by type and by whether the device counts as a low-power camera. On every resume the
 * presenter reports whether cloud storage is open: if not, a no-service panel is shown; if so, the
 * presenter loads data. updateUI then fetches the recognition state and either fills a four-column
 * grid or shows an upload-photo prompt. The face switch, the first-time tip dialog and the upload
 * flows turn recognition on or off, through FaceManager for low-power cameras and through
 * SDIotManager setting attributes for the others.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.KanhuPageTimeBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.FaceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.camera.manager.LabConfigManager;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFaceListPresenter;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFacePresenter3;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CloudCameraFacePresenter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFaceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceAddModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFacePicCreateLunchModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRecgModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraStatusAttributeEntity;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceContract;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceModel;
import com.evrerel.universalapp.smarthome.control.camera.model.LabConfigResult;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the view for the face presenter contract, as the click listener for the back, more,
 * upload and cloud buttons, and as the checked-change listener for the face switch.
 */
public class CameraFaceSettingActivity extends KanhuPageTimeBaseActivity implements View.OnClickListener, ICameraFaceContract.View<ICameraFaceModel> ,CompoundButton.OnCheckedChangeListener{
    private final Logger2 logger = Logger2.getLogger(CameraFaceSettingActivity.class.getSimpleName());

    /**
     * Read from the intent. It is turned into a string both to look up the control model and to
     * build the camera icon URL.
     */
    private int mDeviceTypeId;
    /**
     * An empty value makes the screen finish at once. It is also the target id when the
     * recognition attribute is written through SDIotManager.
     */
    private String mSrcId;
    /**
     * Only FACE_TYPE gets the list or cloud presenters and the face switch; every other value uses
     * CameraFacePresenter3 and hides the switch.
     */
    private int mType;  // 1、人脸 2、时间
    /**
     * Holds the first-time recognition dialog so that either dialog button and onStop can dismiss
     * it.
     */
    private Dialog mTipDialog;

    private CameraInfo mCameraInfo;
    private ControlModel mControlModel;
    /**
     * Serial number taken from the camera info. It is passed to the presenters and to the manager
     * and upload screens, and is what getMac returns.
     */
    private String mSnNumber;

    private RecyclerView mRecycleView;
    private ImageView mDeviceIconImageView;
    private TextView mTitleTextView;
    /**
     * Made visible by dealCloudErrorInfo and hidden again once face data arrives in updateUI.
     */
    private ViewStub mNoServiceViewStub;
    private TextView mFaceTipTextView;
    private SwitchButton mFaceSb;
    /**
     * This and the next three cloud views stay null until dealCloudErrorInfo first looks them up,
     * which is why every visibility helper checks them for null.
     */
    private ImageView mCloudImg;
    private TextView mCloudTitle;
    private TextView mCloudContent;
    private Button mOpenCloud;
    private LinearLayout mTitleLayout;
    private RelativeLayout mToolbarLayout;
    private RelativeLayout mRootLayout;
    private SmartRefreshLayout mRefreshLayout;
    public static final int FACE_TYPE = 1;
    public static final int TIME_TYPE = 2;
    /**
     * Not compared directly; in the non-face branch of refreshNoCloudUi any type other than
     * TIME_TYPE, this one included, gets the face wording.
     */
    public static final int TIME_FACE_TYPE = 3;
    private CoordinatorLayout mFaceCoordinatorLayout;
    private TextView mMoreTextView;
    /**
     * Request code for every CameraFaceManagerActivity launch; onActivityResult reads the refresh
     * flag only for results carrying this code.
     */
    private final int REQUEST_CODE_REFRESH_POSITION = 1318;

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private FaceManager mFaceManager;

    private ImageView mTitleBack;
    private ImageView mUploadTipImg;
    private TextView  mUploadTip;
    private TextView  mUploadBt;

    /**
     * dealCloudErrorInfo compares only against OTHER_TYPE: any other value shows the no-face image
     * and hides the button. updateUI passes 1 and refreshNoCloudUi passes 2.
     */
    private static final int NETWORK_ERROR_TYPE = 1;
    private static final int OTHER_TYPE = 2;


    private CameraFaceAdapter mCameraFaceAdapter;
    /**
     * Assigned only in initData, so onResume and the load-more listener depend on
     * initViewsAndEvents having run first.
     */
    private ICameraFaceContract.Presenter mPresenter;

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_face_setting;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.info("on new intent");

    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceTypeId = extras.getInt("intent_key_devicetype_id");
        mSrcId = extras.getString("intent_key_src_id");
        mType = extras.getInt("intent_key_type");
        if(TextUtils.isEmpty(mSrcId)){
            finish();
            return;
        }
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
        if(mCameraInfo == null) {
            finish();
            return;
        }
        mSnNumber = mCameraInfo.getSerialNumber();
        mFaceManager = new FaceManager(this);
        // The control model is looked up by the type id as a string and may be null;
        // isLowPowerCameraDevice then falls back to the camera model.
        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel(mDeviceTypeId+"");
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void initViewsAndEvents() {
        if(mCameraInfo == null) {
            finish();
            return;
        }
        initViews();
        initData();
    }

    /**
     * Replaced wholesale in updateUI. The remark click handlers scan it to collect every
     * CameraFaceRemarkModel for the manager screen.
     */
    private List<ICameraFaceModel> mFaceModelList = new ArrayList<>();

    /**
     * Builds a four-column grid. Item view types 2, 3 and 4 take one column each, and every other
     * view type spans all four columns, so such an item sits alone on its row.
     */
    private void initAdapter() {
        mCameraFaceAdapter = new CameraFaceAdapter(mFaceModelList, false);
        mCameraFaceAdapter.setShowSelectedBorder(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mCameraFaceAdapter.getItemViewType(position);
                int spanCount = 1;
                switch (type) {
                    case 2:
                    case 3:
                    case 4:
                        spanCount = 1;
                        break;
                    default:
                        spanCount = 4;
                        break;
                }
                return spanCount;
            }
        });
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mCameraFaceAdapter);

        // The add tile opens the upload screen. Tapping a remarked or unremarked face opens the
        // manager screen with that item and its index.
        mCameraFaceAdapter.addOnFaceItemClickListener(new CameraFaceAdapter.OnFaceItemClickListener() {
            @Override
            public void onMoreClicked(View view, int position) {
                logger.info("[onUnRemarkMoreClick]position:" + position);
            }

            @Override
            public void onAddClicked(View view) {
                gotoUploadPhoto();
            }

            @Override
            public void onRemarkClicked(View view, int position, int indexTag, CameraFaceRemarkModel uiModel) {
                logger.info("[onRemarkClick]position:" + position+", index:"+indexTag+", model:"+uiModel.toString());
                // Only remarked models are gathered, so the manager screen gets the same remark
                // list whichever kind of face was tapped.
                ArrayList<CameraFaceRemarkModel> dataList = new ArrayList<>();
                for (ICameraFaceModel cameraFaceModel : mFaceModelList) {
                    if(cameraFaceModel instanceof CameraFaceRemarkModel){
                        dataList.add((CameraFaceRemarkModel) cameraFaceModel);
                    }
                }
                // The tapped remark model goes in the remark slot with null for the unremarked
                // one; the result comes back under REQUEST_CODE_REFRESH_POSITION.
                CameraFaceManagerActivity.launch(CameraFaceSettingActivity.this, mSnNumber, mDeviceTypeId, null, uiModel, dataList, REQUEST_CODE_REFRESH_POSITION, indexTag,mType);
            }

            @Override
            public void onUnRemarkClicked(View view, int position, int indexTag, CameraFaceUnRemarkModel uiModel) {
                logger.info("[onUnRemarkClick]position:" + position+", index:"+indexTag+", model:"+uiModel.toString());
                ArrayList<CameraFaceRemarkModel> dataList = new ArrayList<>();
                for (ICameraFaceModel cameraFaceModel : mFaceModelList) {
                    if(cameraFaceModel instanceof CameraFaceRemarkModel){
                        dataList.add((CameraFaceRemarkModel) cameraFaceModel);
                    }
                }
                // Mirror of the remark case: the unremarked model goes in the first model slot and
                // the remark slot is null.
                CameraFaceManagerActivity.launch(CameraFaceSettingActivity.this, mSnNumber,mDeviceTypeId, uiModel,null, dataList, REQUEST_CODE_REFRESH_POSITION, indexTag,mType);
            }
        });
    }



    /**
     * Writes the same three extra keys that getBundleExtras reads; an empty srcId makes the
     * started screen finish straight away.
     */
    public static void launchActivity(Context context,int deviceTypeId, String srcId,int type) {
        Intent intent = new Intent();
        intent.setClass(context, CameraFaceSettingActivity.class);
        intent.putExtra("intent_key_devicetype_id", deviceTypeId);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_type", type);
        context.startActivity(intent);
    }

    private void initViews() {
        mRecycleView = (RecyclerView) this.findViewById(R.id.rv_data);

        mDeviceIconImageView = (ImageView) this.findViewById(R.id.iv_camera_icon);
        mTitleTextView = (TextView) this.findViewById(R.id.iv_camera_name);
        mNoServiceViewStub=  this.findViewById(R.id.vs_no_service);
        mFaceTipTextView = this.findViewById(R.id.tv_face_tip);
        mFaceSb = this.findViewById(R.id.sw_face);
             mTitleLayout = (LinearLayout) this.findViewById(R.id.ll_header);
         mToolbarLayout = (RelativeLayout) this.findViewById(R.id.rl_toolbar);
        mRefreshLayout = this.findViewById(R.id.refresh_layout);
        mRootLayout = findViewById(R.id.root_layout);
        mFaceCoordinatorLayout = this.findViewById(R.id.cl_face);
        mMoreTextView = this.findViewById(R.id.tv_more_face);
        appBarLayout = this.findViewById(R.id.sm_face_abs);
        collapsingToolbarLayout = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing_toolbar_layout);
        mTitleBack = findViewById(R.id.iv_back_title);
        mUploadTipImg = findViewById(R.id.iv_face_upload_tipimg);
        mUploadTip = findViewById(R.id.tv_faceimg_upload);
        mUploadBt = findViewById(R.id.bt_face_upload);

        if(mCameraInfo!=null){
            // The device name becomes the header title; the icon below is resolved from the device
            // type id.
            mTitleTextView.setText(mCameraInfo.getName());
        }
        // 设置cameraIcon 图标
        displayCameraIcon(mDeviceIconImageView, ""+mDeviceTypeId);

        mTitleBack.setOnClickListener(this);
        mMoreTextView.setOnClickListener(this);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);

        mFaceSb.setOnCheckedChangeListener(this);
        initAdapter();
        // Pull-to-refresh is off in both branches, and load-more is kept only for types 1 and 2.
        // Each page asks for 40 items older than the adapter's last unremarked timestamp; when the
        // adapter reports -1 there is nothing to page from and no request is made. Pages arrive in
        // loadMoreDataComplete.
        if(mType==1||mType==2){
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                long finalTime = mCameraFaceAdapter.getUnRemarkModelFinalTime();
                if (finalTime != -1) {
                    int pageSize = 40;
                    mPresenter.loadMoreData(finalTime, pageSize);
                }
            });
        }else{
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        }

        mUploadBt.setOnClickListener(this);

        // Starts with the upload prompt hidden; updateUI or dealCloudErrorInfo decides what to
        // show later.
        initViewVisibility();
    }

    /**
     * The cloud views are normally still null here because the no-service stub has not been
     * inflated, so only non-null ones are hidden.
     */
    private void initViewVisibility(){
        mUploadBt.setVisibility(View.GONE);
        mUploadTip.setVisibility(View.GONE);
        mUploadTipImg.setVisibility(View.GONE);
        if (mCloudImg != null) {
            mCloudImg.setVisibility(View.GONE);
        }
        if (mCloudContent != null) {
            mCloudContent.setVisibility(View.GONE);
        }
        if (mCloudTitle != null) {
            mCloudTitle.setVisibility(View.GONE);
        }
        if (mOpenCloud != null) {
            mOpenCloud.setVisibility(View.GONE);
        }
    }

    private void displayCameraIcon(ImageView iv, String deviceIcon) {
        String deviceIconUrl = "";
        if(!TextUtils.isEmpty(deviceIcon)) {
            deviceIconUrl = BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "templates/" + deviceIcon + "/thumbnail@3x.png";
        }

        Glide.with(AppContextHolder.getInstance().getAppContext()).load(deviceIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    /**
     * Picks the presenter. Type 1 on a low-power camera gets CloudCameraFacePresenter, type 1 on
     * any other camera gets CameraFaceListPresenter, and types 2 and 3 get CameraFacePresenter3
     * with the switch hidden.
     */
    private void initData(){
        if(mType==FACE_TYPE){
            if (isLowPowerCameraDevice()) {
                mPresenter = new CloudCameraFacePresenter(this,mSnNumber);
            } else {
                mPresenter = new CameraFaceListPresenter(this,mSnNumber);
            }
            mFaceSb.setBackDrawableRes(R.drawable.hardware_face_switch_back_on_off);
            // Privately shared cameras get an invisible switch, so the header keeps its space but
            // the owner-only toggle cannot be used.
            if (mCameraInfo == null || mCameraInfo.isPrivateShare()) {
                mFaceSb.setVisibility(View.INVISIBLE);
                mFaceSb.setBackDrawableRes(R.drawable.hardware_face_switch_back_on_off);

            } else {
                mFaceSb.setVisibility(View.VISIBLE);
            }

        }else{
            mPresenter = new CameraFacePresenter3(this,mSnNumber);
            mFaceSb.setVisibility(View.GONE);
        }
        // Once lab configs load, a bottom view is added to the root when face detection is
        // enabled, and the face area gets a 10 dp bottom margin to clear it. On failure the layout
        // stays unchanged.
        LabConfigManager.getInstance().getLabConfigs(this, new CommonCallback<List<LabConfigResult>>() {
            @Override
            public void onSuccess(List<LabConfigResult> list) {
                if (LabConfigManager.getInstance().isFaceDetectionEnabled()) {
                    ViewUtils.addBottomView(CameraFaceSettingActivity.this,mRootLayout,true);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFaceCoordinatorLayout.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(CameraFaceSettingActivity.this, 10));
                }
            }

            @Override
            public void fail(String errorString) {

            }
        });

    }

    @Override
    @NotNull
    public String getEventName() {
        return "";
    }

    @Override
    @NotNull
    public String getMac() {
        // Reports the camera serial number as the device identifier.
        return mSnNumber;
    }

    @Override
    public int getDeviceTypeId() {
        return mDeviceTypeId;
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgress("");
        mPresenter
                .isOpenCloudStorage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean exist) {
                        if (!exist) {
                            hideProgress();
                            refreshNoCloudUi();
                        }else{
                            mPresenter.getData();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Face type shows the cloud-not-open panel with a buy button and hides the switch and more
     * link. Other types check the service status. With status 1 or 2 the panel appears only when
     * service days equal 1, so status 2 with 30 days shows nothing here. Any other status shows
     * no-service text for TIME_TYPE or face wording otherwise.
     */
    private void refreshNoCloudUi(){
        if(mType==FACE_TYPE){
            mFaceSb.setVisibility(View.INVISIBLE);
            dealCloudErrorInfo(getString(R.string.hardware_hemu_notice_cloud_not_open), getString(R.string.hardware_sd_add_face_mark_after_order), getString(R.string.hardware_hemu_cloud_buy_now), 2);
            mMoreTextView.setVisibility(View.GONE);
        }else{
            String tip = "";
            String tip2 = "";
            String tip3 = "";
            if(mCameraInfo.getServiceStatusNew() ==1||mCameraInfo.getServiceStatusNew() ==2){
                if(mCameraInfo.getServiceDays()==1){
                    tip = getString(R.string.hardware_time_cloud_no_enough_days);
                    tip2 = getString(R.string.hardware_time_cloud_no_enough_days_desc);
                    tip3 = getString(R.string.hardware_check_now);
                    dealCloudErrorInfo(tip, tip2, tip3, 2);
                }
            }else{
                if(mType==TIME_TYPE){
                    tip = getString(R.string.hardware_time_cloud_no_service);
                    tip2 = getString(R.string.hardware_time_cloud_no_service_desc);
                }else{
                    tip = getString(R.string.hardware_hemu_notice_cloud_not_open);
                    tip2 = getString(R.string.hardware_sd_add_face_mark_after_order);
                }
                tip3 = getString(R.string.hardware_hemu_cloud_buy_now);
                dealCloudErrorInfo(tip, tip2, tip3, 2);
            }
        }
    }

    /**
     * Set from the manager screen's result and handed to the next adapter refresh, then reset so
     * it applies to one load only.
     */
    private boolean isForceRefresh = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.info("onActivityResult request code:" + requestCode + ", resultCode:" + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_REFRESH_POSITION) {
            isForceRefresh = data.getBooleanExtra("refresh", false);
        }
    }

    @Override
    public void updateUI(List<ICameraFaceModel> list, Object... parameter) {

    }

    @Override
    public void updateUI(final List<ICameraFaceModel> faceModels) {
        mPresenter.getFaceRecgModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new Observer<CameraFaceRecgModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onNext(@NonNull CameraFaceRecgModel cameraFaceRecgModel) {
                hideProgress();
                if (faceModels != null && faceModels.size()>0) {
                    refreshDataUiView();
                    if (isLowPowerCameraDevice()) {
                        //增加人脸标注添加按钮
                        faceModels.add(0, new CameraFaceAddModel());
                    }
                    // Kept in sync with the adapter so the remark click handlers read the same
                    // items the grid shows.
                    mFaceModelList = faceModels;
                    mCameraFaceAdapter.refreshData(faceModels, isForceRefresh);
                    isForceRefresh = false;
                    if (mNoServiceViewStub != null) {
                        mNoServiceViewStub.setVisibility(View.GONE);
                    }
                } else {
                    if(!(isLowPowerCameraDevice())){
                        // Type 1 hides the button and shows the no-face image, with an empty
                        // subtitle.
                        dealCloudErrorInfo(getString(R.string.hardware_sd_no_face), "", "", 1);
                    } else if (cameraFaceRecgModel!=null && cameraFaceRecgModel.isOpen()) {
                        refreshDataUiView();
                        //增加人脸标注添加按钮
                        List<ICameraFaceModel> addModels = faceModels != null ? faceModels : new ArrayList<>();
                        addModels.add(0, new CameraFaceAddModel());
                        mFaceModelList = addModels;
                        mCameraFaceAdapter.refreshData(addModels,isForceRefresh);
                        isForceRefresh = false;
                        if (mNoServiceViewStub != null) {
                            mNoServiceViewStub.setVisibility(View.GONE);
                        }
                    } else {
                        refreshUploadBasePhotoView();
                    }
                }

                if(cameraFaceRecgModel!=null&&cameraFaceRecgModel.isOpen()) {
                    // setCheckedNoEvent moves the switch without firing onCheckedChanged, so
                    // showing the loaded state does not write the setting back.
                    mFaceSb.setCheckedNoEvent(true);
                } else {
                    mFaceSb.setCheckedNoEvent(false);
                }

                // Stored for onCheckedChanged, which asks for a photo first when a low-power
                // camera is switched on without one.
                isUploadCoverImage = cameraFaceRecgModel.isUploadBasePhoto();

                // isFirstPop is cleared only by the dialog's buttons. If onStop dismisses the
                // dialog, it can appear again after the next load.
                if(isFirstPop&&!isShareed()&&(!cameraFaceRecgModel.isOpen())){
                    showOpenFaceTipDialog(cameraFaceRecgModel.isUploadBasePhoto());
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    @Override
    public void loadMoreDataComplete(List<ICameraFaceModel> newData) {
        mRefreshLayout.finishLoadMore();
        if(newData!= null && newData.size()!=0) {
            mCameraFaceAdapter.addData(newData);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mTipDialog!=null&&mTipDialog.isShowing()){
            mTipDialog.dismiss();
        }
    }

    /**
     * True only when camera info exists and is a private share; shared cameras never show the face
     * switch in the refresh helpers.
     */
    private boolean isShareed(){
        return mCameraInfo != null && mCameraInfo.isPrivateShare();
    }

    /**
     * Shows the grid and its tip and hides the upload prompt and any cloud views. The more link
     * appears only for cameras that are not low-power, and the switch only for unshared ones.
     */
    public void refreshDataUiView(){
        mUploadBt.setVisibility(View.GONE);
        mUploadTip.setVisibility(View.GONE);
        mUploadTipImg.setVisibility(View.GONE);
        if (mCloudImg != null) {
            mCloudImg.setVisibility(View.GONE);
        }
        if (mCloudContent != null) {
            mCloudContent.setVisibility(View.GONE);
        }
        if (mCloudTitle != null) {
            mCloudTitle.setVisibility(View.GONE);
        }
        if (mOpenCloud != null) {
            mOpenCloud.setVisibility(View.GONE);
        }
        if (isShareed()) {
            mFaceSb.setVisibility(View.GONE);
        } else {
            mFaceSb.setVisibility(View.VISIBLE);
        }
        mRecycleView.setVisibility(View.VISIBLE);
        mFaceTipTextView.setVisibility(View.VISIBLE);
        if (isLowPowerCameraDevice()) {
            mMoreTextView.setVisibility(View.GONE);
        } else {
            mMoreTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of refreshDataUiView for the grid: it shows the upload prompt and hides the grid
     * and tip, while the switch and more link follow the same rules.
     */
    public void refreshUploadBasePhotoView(){
        mUploadBt.setVisibility(View.VISIBLE);
        mUploadTip.setVisibility(View.VISIBLE);
        mUploadTipImg.setVisibility(View.VISIBLE);
        if (mCloudImg != null) {
            mCloudImg.setVisibility(View.GONE);
        }
        if (mCloudContent != null) {
            mCloudContent.setVisibility(View.GONE);
        }
        if (mCloudTitle != null) {
            mCloudTitle.setVisibility(View.GONE);
        }
        if (mOpenCloud != null) {
            mOpenCloud.setVisibility(View.GONE);
        }
        if (isShareed()) {
            mFaceSb.setVisibility(View.GONE);
        } else {
            mFaceSb.setVisibility(View.VISIBLE);
        }
        mRecycleView.setVisibility(View.GONE);
        mFaceTipTextView.setVisibility(View.GONE);
        if (isLowPowerCameraDevice()) {
            mMoreTextView.setVisibility(View.GONE);
        } else {
            mMoreTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 区分error code类型
     * @param title 主标题
     * @param tip 副标题
     * @param failTip 按钮文字
     * @param type  错误类别
     */
    private void dealCloudErrorInfo(String title,String tip, String failTip, final int type){
        // Hides progress first because this panel also ends the loading started in onResume.
        hideProgress();

        mRecycleView.setVisibility(View.GONE);
        mFaceTipTextView.setVisibility(View.GONE);
        if (mNoServiceViewStub != null) {
            mNoServiceViewStub.setVisibility(View.VISIBLE);
        }
        // The views are looked up only after the stub has been made visible, because a ViewStub
        // inflates its layout on that change and before it findViewById finds nothing. They are
        // looked up again on each call.
        mCloudImg = (ImageView) this.findViewById(R.id.iv_face);
        mCloudTitle = (TextView) this.findViewById(R.id.tv_no_service);
        mCloudContent = (TextView) this.findViewById(R.id.tv_no_service_desc);
        mOpenCloud = (Button) this.findViewById(R.id.btn_cloud_service);
        Button cloudBtn = (Button) this.findViewById(R.id.btn_cloud_service);
        ImageView ivCloud = (ImageView) this.findViewById(R.id.iv_face);
        if (mCloudImg != null) {
            mCloudImg.setVisibility(View.VISIBLE);
        }
        if (mCloudTitle != null) {
            mCloudTitle.setText(title);
            mCloudTitle.setVisibility(View.VISIBLE);
        }
        if (mCloudContent != null) {
            mCloudContent.setText(tip);
            mCloudContent.setVisibility(View.VISIBLE);
        }
        if (mOpenCloud != null) {
            mOpenCloud.setText(failTip);
            mOpenCloud.setVisibility(View.VISIBLE);
        }
        // updateUI passes 1, which gives the no-face image and no button. refreshNoCloudUi passes
        // 2, which keeps the button and sends its clicks to onClick.
        if(type != OTHER_TYPE){
            ivCloud.setImageResource(R.drawable.hardware_common_img_noface);
            cloudBtn.setVisibility(View.GONE);
        } else {
            if (cloudBtn != null) {
                cloudBtn.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_title:
                onBackPressed();
                break;
                case R.id.btn_cloud_service:
                // Fetches the purchase page URL, bound until DESTROY. Code 0 opens it in the web
                // view. Any other code, or an error, falls back to CloudUrlHelper.openCloudStorage
                // for the same serial number.
                CloudUrlHelper.fetchHemuCloudUrl(mCameraInfo.getSerialNumber())
                        .compose(this.<CloudPkgUrl, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<CloudPkgUrl>() {
                            @Override
                            public void onNext(CloudPkgUrl cloudPkgUrl) {
                                logger.info("getCloudPkgUrl:" + cloudPkgUrl);
                                if (cloudPkgUrl.getCode() == 0) {
                                    Intent intent = new Intent(CameraFaceSettingActivity.this, WebViewActivity.class);
                                    intent.putExtra("title", "开通云存储");
                                    intent.putExtra("url", cloudPkgUrl.getUrl());
                                    startActivity(intent);
                                } else {
                                    CloudUrlHelper.openCloudStorage(CameraFaceSettingActivity.this, mCameraInfo.getSerialNumber());
                                    logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                CloudUrlHelper.openCloudStorage(CameraFaceSettingActivity.this, mCameraInfo.getSerialNumber());
                                logger.error("getCloudPkgUrl fail:" + e);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
            case R.id.tv_more_face:
                // The more-faces screen is opened by the camera's source id.
                CameraFaceMoreActivity.Companion.start(this,mCameraInfo.getSrcId());
                break;
            case R.id.bt_face_upload:
                gotoUploadPhoto();
                break;
        }
    }

    /**
     * 跳转设置封面界面
     */
    private void gotoUploadPhoto(){
        // Starts a new picture rather than an edit, for this camera's serial number. The add tile
        // and the upload button both use this path.
        CameraFacePicCreateLunchModel model = new CameraFacePicCreateLunchModel();
        model.setEdit(false);
        model.setMacId(mSnNumber);
        CameraFaceStandardPictureCreateActivity.startActivity(this, model);
    }

    //摄像头人脸识别第一次弹窗
    private boolean isFirstPop = true;

    //是否已上传封面
    private boolean isUploadCoverImage=false;

    /**
     * On confirm, a low-power camera with a cover photo has its switch turned on and FaceManager
     * status type 1 requested. One without a cover gets the upload prompt, and cancelling it
     * leaves the switch off. Other cameras have the switch turned on and the attribute written
     * with no callback. Both buttons clear isFirstPop and dismiss the dialog.
     */
    private void showOpenFaceTipDialog(final boolean isUploadCover) {
        mTipDialog = CommonDialogs.showPicTextDialog(this, R.drawable.hardware_pic_tanchuang_kaiqirenlianshibie
                , getString(R.string.hardware_sd_open_face_detection), getResources().getColor(R.color.black_80_transparent)
                , getString(R.string.hardware_sd_open_face_detection_tip),
                getResources().getColor(R.color.black_50_transparent)
                , getString(R.string.hardware_time_open_now), view -> {
                    isFirstPop = false;
                    if (isLowPowerCameraDevice()) {
                        //低功耗摄像头
                        if(isUploadCover){
                            mFaceSb.setCheckedNoEvent(true);
                            mFaceManager.getCameraStatusByType(mCameraInfo.getSerialNumber(), 1).subscribe();
                        }else{
                            //首次上传封面
                            SmarthomeDialogs.showWechatQrDialog(this, R.drawable.hardware_setting_pic_renlian,
                                getString(R.string.hardware_sd_upload_face_picture_tip),
                                getString(R.string.hardware_sd_upload_face_picture),
                            null, new PopupDialogs.QrCodeCallback() {
                                @Override
                                public void onQrSave(Dialog dialog, View layout, byte[] bytes) {
                                    CameraFacePicCreateLunchModel model = new CameraFacePicCreateLunchModel();
                                    model.setEdit(false);
                                    model.setMacId(mCameraInfo.getSerialNumber());
                                    CameraFaceStandardPictureCreateActivity.startActivity(CameraFaceSettingActivity.this, model,true);
                                }

                                @Override
                                public void onQrCancel(Dialog dialog, View layout) {
                                    mFaceSb.setCheckedNoEvent(false);
                                }
                            }, DensityUtil.dp2px(this, 329), DensityUtil.dp2px(this, 174));
                        }
                    } else {
                        //其他摄像头
                        mFaceSb.setCheckedNoEvent(true);
                        // The attribute value is the JSON of
                        // CameraStatusAttributeEntity.newStatus(true). The null callback means no
                        // toast follows, unlike the switch path.
                        CameraStatusAttributeEntity entity = CameraStatusAttributeEntity.newStatus(true);
                        String jsonValue = entity.toJsonString();
                        SDIotManager.getInstance().setSettingAttribute(
                                CameraFaceSettingActivity.this,
                                mSrcId,
                                SettingAttributeModel.AttributeId_FaceActivityRecognition.getId(),
                                jsonValue,
                                false,
                                null);

                    }
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                    }
                },
                view -> {
                    isFirstPop = false;
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                    }
                });

    }

    /**
     * The control model decides when present: control type 28 or 29 counts as low-power. Camera
     * model 3 or 4 is consulted only when there is no control model, and with neither the result
     * is false. For example, a control model of type 5 gives false even if the camera model is 3.
     */
    private boolean isLowPowerCameraDevice(){
        boolean isLowPower = false;
        if(mControlModel != null){
            if(29 == mControlModel.getControlType()|| 28 == mControlModel.getControlType()){
                isLowPower = true;
            }else{
                isLowPower = false;
            }
        }else if(mCameraInfo != null){
            if(mCameraInfo.getCameraModel() == 3||mCameraInfo.getCameraModel() == 4){
                isLowPower = true;
            }else{
                isLowPower = false;
            }
        }
        return isLowPower;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if(mType==FACE_TYPE&&id==R.id.sw_face){
            if(isLowPowerCameraDevice()){
                if(isChecked&&!isUploadCoverImage){
                    SmarthomeDialogs.showWechatQrDialog(this, R.drawable.hardware_setting_pic_renlian,
                            getString(R.string.hardware_sd_upload_face_picture_tip),
                            getString(R.string.hardware_sd_upload_face_picture),
                        null, new PopupDialogs.QrCodeCallback() {
                            @Override
                            public void onQrSave(Dialog dialog, View layout, byte[] bytes) {
                                CameraFacePicCreateLunchModel model = new CameraFacePicCreateLunchModel();
                                model.setEdit(false);
                                model.setMacId(mSnNumber);
                                CameraFaceStandardPictureCreateActivity.startActivity(CameraFaceSettingActivity.this, model,true);
                            }

                            @Override
                            public void onQrCancel(Dialog dialog, View layout) {
                                mFaceSb.setCheckedNoEvent(false);
                            }
                        }, DensityUtil.dp2px(this, 329), DensityUtil.dp2px(this, 174));
                }else {
                    // The request only starts when subscribed, so subscribe() is what sends the
                    // new status.
                    mFaceManager.getCameraStatusByType(mCameraInfo.getSerialNumber(), isChecked ? 1 : 0).subscribe();
                }
            }else {
                final boolean isSwitchChecked = isChecked;
                String value = CameraStatusAttributeEntity.newStatus(isChecked).toJsonString();
                SDIotManager.getInstance().setSettingAttribute(this,
                        mSrcId,
                        SettingAttributeModel.AttributeId_FaceActivityRecognition.getId(),
                        value,
                        false,
                        new CameraPreferenceCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                showMsgToast(isSwitchChecked ? R.string.hardware_sd_face_already_open : R.string.hardware_sd_face_already_close);
                            }

                            @Override
                            public void fail(int errorCode, String errorString) {
                            }
                        });
            }
        }
    }
}
