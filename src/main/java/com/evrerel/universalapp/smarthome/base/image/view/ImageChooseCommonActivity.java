/*
 * Lets the user pick images from the device's folders, shows them in a grid with pinned section
 * headers, and returns the chosen images to the calling activity as the result. Launch options
 * arrive in the intent, or in the saved state after recreation, and decide the selection limit,
 * which bottom bar is shown and whether the result carries full image objects or only paths. Once
 * read storage is granted, GetImagePathTask loads the images in the background and calls
 * onCompletion, which picks a folder from ImageCache and fills ImgRvChooseAdapter. The adapter
 * calls back through ImageSelectListener as the checked set changes or an image is tapped. The
 * folder popup, the preview screen and the camera each feed back into the same checked list before
 * sendImages ends the activity.
 */
package com.evrerel.universalapp.smarthome.base.image.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.config.model.LatLng;
import com.evrerel.universalapp.smarthome.BaseImageInfo;
import com.evrerel.universalapp.smarthome.base.image.adapter.ChooserItemAdapter;
import com.evrerel.universalapp.smarthome.base.image.adapter.ImgRvChooseAdapter;
import com.evrerel.universalapp.smarthome.base.image.model.GetImagePathTask;
import com.evrerel.universalapp.smarthome.base.image.model.ImageMediaScanner;
import com.evrerel.universalapp.smarthome.base.image.model.ImageSelectListener;
import com.evrerel.universalapp.smarthome.util.ImageCache;
import com.evrerel.universalapp.smarthome.util.PhotoLocationUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.DirectoryUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.AppVersionUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.TraceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageChooseCommonActivity extends BaseFragmentActivity implements View.OnClickListener,
        ImageSelectListener, AdapterView.OnItemClickListener, GetImagePathTask.LoadCallback {

    /**
     * Picker mode with the camera button, preview button and send bar. It also enables checkboxes
     * and turns on isNeedPreView.
     */
    public static final int FROM_MESSAGE_CODE = 0;

    /**
     * Picker mode with no checkboxes and no bottom bar. Tapping an image returns that single path
     * at once.
     */
    public static final int FROM_MORE_CONFIG = 1;

    /**
     * Request codes handed to startActivityForResult. Each is a distinct value, so
     * onActivityResult can tell the camera, preview and scan screens apart.
     */
    public static final int REQUEST_CODE_OPEN_CAMERA = 0x0001;

    public static final int REQUEST_CODE_PREVIEW_SELECT_IMAGE = 0x0002;

    public static final int REQUEST_CODE_SCAN_IMAGE = 0x0004;

    public static final String IMAGE_CHOOSE_TYPE = "from";

    public static final String HAVE_CHOSEN_NUM = "have chosen num";

    public static final String CAMERA_IMAGE_PATH = "camera image path";

    /**
     * Default limit when the intent gives no IMAGE_COUNT. HAVE_CHOSEN_NUM is subtracted from it.
     */
    public static final int MAX_SELECTED_COUNT = 9;

    public static final String IMAGE_COUNT = "image_count";

    private Logger2 myLogger = Logger2.getLogger(ImageChooseCommonActivity.class.getSimpleName());

    private RelativeLayout mTitleRL;

    private TextView mCameraRollTV;

    private LinearLayout mCameraRollLL;

    public ImgRvChooseAdapter mImgRvChooseAdapter;

    public PinnedSectionRecyclerView mPinnedRecyclerView;

    public GridView mGridView;

    private PopupWindow mDirectoryPopup;

    private ImageView mPackUpIV;

    /**
     * When 1, sendImages returns whole BaseImageInfo objects and publishing on a mobile network
     * asks for confirmation. Any other value returns path strings.
     */
    private int mReturnInforType = 0;

    /**
     * True while the folder popup is open. It decides whether a tap on the folder title opens or
     * closes the popup, and onResume reads it to set the back button's visibility.
     */
    private boolean isCameraRollSpread = false;

    private boolean isNeedPreView = false;

    private Button mPreviewBT;

    /**
     * Derived in initBaseView: false only in FROM_MORE_CONFIG mode. When false, onBrowserImage
     * returns the tapped image instead of opening the preview.
     */
    public boolean mShowCheck = true;

    private RelativeLayout mBottomRL;

    private RelativeLayout mPublishBottomRL;

    private TextView mTvPublish;

    private TextView mTvEditAlbum;

    private TextView mTvNumHint;

    private TextView mSendTV;

    /**
     * File the camera app is asked to write to. It is kept in the saved state so the path survives
     * if the activity is recreated while the camera is in front.
     */
    private String mCameraImagePath = null;

    /**
     * 0 selects the send and preview bar. Any other value selects the publish and edit bar.
     * onChoseCountChange branches on this same value, so it only touches the views that
     * initBaseView looked up for that bar.
     */
    private int mImageWithUploadBtn = 0;

    /**
     * When 1, onCompletion opens the first folder whose key contains "DCIM/Camera" instead of the
     * first folder.
     */
    private int mImageGo2CameraFolder = 0;

    /**
     * Returned unchanged by isCheckFileSize, for the adapter to query.
     */
    private int mImageDonotCheckSingleSize = 0;

    /**
     * When non-zero, the publish button is hidden. The value is also passed on to the preview
     * screen.
     */
    private int mImageDonotHavaUploadDic = 0;

    /**
     * Original-size choice reported by the preview screen. It is returned to the caller as
     * "map_isFull".
     */
    private boolean mIsFullSize = false;

    private TextView mTvTakePhoto;

    private int mViewType;

    private GetImagePathTask mGetImagePathThread;

    /**
     * Number of images that may still be chosen. Integer.MAX_VALUE means unlimited and is kept as
     * is rather than reduced.
     */
    private int mMaxNum;

    private boolean mIsFullSizeOption;

    public static final String IS_FULL_SIZE_OPTION = "is full size option";


    public static final int STORAGE_PERMISSION_REQUEST_CODE = 3001;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_image_choose_common);
        initIntentData(savedInstanceState, getIntent());
        initBaseView();
        // Images are only queried once read storage is granted. If it is denied, the folder
        // switcher is disabled so an empty popup can't be opened.
        if (hasReadStoragePermission()) {
            getImageData();
        } else {
            PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionResultCallback() {
                @Override
                public void grantedState(List<String> permissions, boolean allGranted) {
                    // The permission answer can arrive after the user has left. Loading then would
                    // start a task for a finishing activity.
                    if (isFinishing()) {
                        return;
                    }
                    if (allGranted) {
                        getImageData();
                    } else {
                        // A permanently denied permission can only be granted in system settings.
                        // That page is opened with STORAGE_PERMISSION_REQUEST_CODE, so
                        // onActivityResult retries the load when the user returns.
                        if (PermissionUtils.isAlwaysDenied(ImageChooseCommonActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionUtils.showSettingDialog(ImageChooseCommonActivity.this, permissions, STORAGE_PERMISSION_REQUEST_CODE);
                        }
                        onGetDirectoryEmpty();
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Slide-up entry that pairs with the slide-down exit set in finish.
        overridePendingTransition(R.anim.enter_down_to_up, R.anim.exit_stay_still);
    }


    /**
     * Starts the background image scan, with this activity as its callback for onCompletion and
     * onGetDirectoryEmpty. The folder switcher is made clickable again because an earlier denial
     * may have disabled it.
     */
    private void getImageData() {
        mGetImagePathThread = new GetImagePathTask(this);
        mGetImagePathThread.setCallback(this);
        mGetImagePathThread.execute();
        if (mCameraRollLL != null) {
            mCameraRollLL.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the callback keeps a scan that finishes after destruction from updating views
        // of a destroyed activity.
        if (mGetImagePathThread != null) {
            mGetImagePathThread.setCallback(null);
        }
        super.onDestroy();
    }

    /**
     * Fills the launch options from the saved state or the intent. Keys must match those written
     * in onSaveInstanceState. A null intent with no saved state leaves every option at its field
     * default, including a limit of 0.
     */
    private void initIntentData(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            // Restored state takes priority over the intent. The saved limit is used when present;
            // otherwise it is rebuilt as MAX_SELECTED_COUNT minus HAVE_CHOSEN_NUM, for example
            // 9 - 3 = 6. The upload-button, folder and size-check flags come back as saved.
            mViewType = savedInstanceState.getInt(IMAGE_CHOOSE_TYPE, FROM_MESSAGE_CODE);
            int haveChosenImageNumber = savedInstanceState.getInt(HAVE_CHOSEN_NUM, 0);
            mMaxNum = savedInstanceState.getInt(IMAGE_COUNT, MAX_SELECTED_COUNT - haveChosenImageNumber);
            mReturnInforType = savedInstanceState.getInt("result_info_type", 0);
            mImageWithUploadBtn = savedInstanceState.getInt("with_upload_btn", 0);
            mImageGo2CameraFolder = savedInstanceState.getInt("goto_camera_folder", 0);
            mImageDonotCheckSingleSize = savedInstanceState.getInt("donot_check_size", 0);
            mImageDonotHavaUploadDic = savedInstanceState.getInt("donot_have_upload_dic", 0);
            mIsFullSizeOption = savedInstanceState.getBoolean(IS_FULL_SIZE_OPTION, false);
            mCameraImagePath = savedInstanceState.getString(CAMERA_IMAGE_PATH, "");
        } else {
            if (intent != null) {
                mViewType = intent.getIntExtra(IMAGE_CHOOSE_TYPE, FROM_MESSAGE_CODE);
                int maxNum = intent.getIntExtra(IMAGE_COUNT, MAX_SELECTED_COUNT);
                int haveChosenImageNumber = intent.getIntExtra(HAVE_CHOSEN_NUM, 0);
                // Unlimited is checked before subtracting, so the sentinel isn't reduced.
                // Otherwise, for example, IMAGE_COUNT 9 with HAVE_CHOSEN_NUM 2 gives 7 slots.
                if (maxNum == Integer.MAX_VALUE) {
                    mMaxNum = Integer.MAX_VALUE;
                } else {
                    mMaxNum = maxNum - haveChosenImageNumber;
                }
                mIsFullSizeOption = intent.getBooleanExtra(IS_FULL_SIZE_OPTION, false);
                mReturnInforType = intent.getIntExtra("result_info_type", 0);
                mImageWithUploadBtn = intent.getIntExtra("with_upload_btn", 0);
                mImageGo2CameraFolder = intent.getIntExtra("goto_camera_folder", 0);
                mImageDonotCheckSingleSize = intent.getIntExtra("donot_check_size", 0);
                mImageDonotHavaUploadDic = intent.getIntExtra("donot_have_upload_dic", 0);
            }
        }
        if (mViewType == ImageChooseCommonActivity.FROM_MESSAGE_CODE) {
            isNeedPreView = true;
        }
    }

    /**
     * Looks up the views and shows the parts that suit the mode read in initIntentData, so it must
     * run after that method. It sets the adapter's limit and any images the caller marked as
     * checked. It only attaches the grid when the adapter already has items; otherwise
     * onCompletion does that once loading ends.
     */
    private void initBaseView() {
        mTitleRL = findViewById(R.id.mail_write_attachment_photo);
        mBottomRL = findViewById(R.id.bottomLayout);
        mPublishBottomRL = findViewById(R.id.bottomPublishLayout);
        findViewById(R.id.back_tv).setOnClickListener(this);
        mCameraRollTV = findViewById(R.id.camera_roll_tv);
        mCameraRollLL = findViewById(R.id.camera_roll_ll);
        mCameraRollLL.setOnClickListener(this);
        mPackUpIV = findViewById(R.id.pack_up_iv);

        mTvTakePhoto = findViewById(R.id.tv_camera);
        // Only message mode can take a photo. The popup handlers hide and show this button as the
        // popup opens and closes.
        if (mViewType == ImageChooseCommonActivity.FROM_MESSAGE_CODE) {
            mTvTakePhoto.setVisibility(View.VISIBLE);
            mTvTakePhoto.setOnClickListener(this);
        } else {
            mTvTakePhoto.setVisibility(View.GONE);
        }

        if (mImageWithUploadBtn == 0) {
            mPublishBottomRL.setVisibility(View.GONE);
            mBottomRL.setVisibility(View.VISIBLE);
            mSendTV = findViewById(R.id.send_tv);
            mPreviewBT = findViewById(R.id.image_preview_bt);
            if (mViewType == FROM_MESSAGE_CODE) {
                mBottomRL.setVisibility(View.VISIBLE);
                mSendTV.setVisibility(View.VISIBLE);
                mPreviewBT.setText(R.string.msg_select_pics_preview);
                mSendTV.setOnClickListener(this);
                mPreviewBT.setOnClickListener(this);
            } else if (mViewType == FROM_MORE_CONFIG) {
                mBottomRL.setVisibility(View.GONE);
            }
        } else {
            mPublishBottomRL.setVisibility(View.VISIBLE);
            mBottomRL.setVisibility(View.GONE);
            mTvPublish = findViewById(R.id.publish_tv);
            mTvPublish.setOnClickListener(this);
            if (mImageDonotHavaUploadDic == 0) {
                mTvPublish.setVisibility(View.VISIBLE);
            } else {
                mTvPublish.setVisibility(View.GONE);
            }
            mTvEditAlbum = findViewById(R.id.edit2publish_tv);
            mTvEditAlbum.setOnClickListener(this);
            mTvNumHint = findViewById(R.id.selected_tv);
        }

        mShowCheck = mViewType != ImageChooseCommonActivity.FROM_MORE_CONFIG;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mPinnedRecyclerView = findViewById(R.id.recyclerView);
        mPinnedRecyclerView.setOnPinnedSectionTouchListener(mOnPinnedSectionTouchListener);
        mPinnedRecyclerView.getItemAnimator().setChangeDuration(0);
        mImgRvChooseAdapter = new ImgRvChooseAdapter(this, this, mViewType);
        mImgRvChooseAdapter.setMaxNum(mMaxNum);
        // Images the caller marks as already chosen arrive under "path_list". They are read from
        // the launch intent even after a recreation.
        ArrayList<BaseImageInfo> checkedList = (ArrayList<BaseImageInfo>) getIntent().getSerializableExtra("path_list");
        mImgRvChooseAdapter.setCheckedList(checkedList);
        if (mImgRvChooseAdapter.getDisplayList() == null || (mImgRvChooseAdapter.getDisplayList().size() <= 0)) {
            return;
        }
        initRecyclerView();
    }

    /**
     * Taps on a pinned section header check or uncheck that whole group through the adapter.
     */
    public PinnedSectionRecyclerView.OnPinnedSectionTouchListener mOnPinnedSectionTouchListener =
            new PinnedSectionRecyclerView.OnPinnedSectionTouchListener() {

                @Override
                public void onPinnedSectionTouch(View sectionHeaderView, int sectionPosition) {

                }

                @Override
                public void onPinnedSectionClick(View headerView, int sectionPosition) {
                    mImgRvChooseAdapter.onGroupChecked(headerView, sectionPosition);
                }
            };

    /**
     * Four-column grid. The span lookup makes section headers fill a row of 4 while each image
     * takes 1 cell, so each group starts on a new row.
     */
    private void initRecyclerView() {
        mPinnedRecyclerView.setAdapter(mImgRvChooseAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(ImageChooseCommonActivity.this, 4, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mImgRvChooseAdapter.isPinnedSectionItem(position)) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        mPinnedRecyclerView.setLayoutManager(layoutManager);
        mPinnedRecyclerView.addItemDecoration(new ImgChooseSpacesItemDecoration(CommonUtil.dpToPx(this, 1), CommonUtil.dpToPx(this, 1)));
        mPinnedRecyclerView.initShadow(false);
    }

    /**
     * Binds the folder list in the popup. The three keys map in order onto the three views, and
     * must match the keys that initAdapterList writes.
     */
    private void initPopupViewDir(View contentView) {
        String[] from = new String[]{
                "firstpath", "directoryname", "count"};

        int[] to = new int[]{
                R.id.album_image, R.id.album_title_textView, R.id.album_child_count_textView};

        ChooserItemAdapter adapter = new ChooserItemAdapter(this, initAdapterList(), from, to);

        ListView listView = contentView.findViewById(R.id.image_chooser_listView);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }


    private boolean hasReadStoragePermission() {
        return PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The camera check differs by platform: from Android M on, the runtime CAMERA grant is
     * checked; below it, canOpenCamera is asked. Either failure shows a toast and starts nothing.
     */
    private void onCamereClick() {
        if (AppVersionUtil.getSdkVersion() >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isPermissionGranted(Manifest.permission.CAMERA)) {
                ToastUtil2.showShortToast(this, getResources().getString(R.string.common_camera_open_failed));
                return;
            }
        } else {
            if (!PermissionUtils.canOpenCamera()) {
                ToastUtil2.showShortToast(this, getResources().getString(R.string.common_camera_open_failed));
                return;
            }
        }
        mCameraImagePath = PhotoLocationUtil.createFilterImagePath();
        if (TextUtils.isEmpty(mCameraImagePath)) {
            Toast.makeText(ImageChooseCommonActivity.this,
                    R.string.msg_open_camera_fail, Toast.LENGTH_LONG).show();
            return;
        }
        TraceUtil.trace(this, "Album_Camera_TakePic");
        Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The content URI comes from FileProvider with authority package name plus
        // ".fileProvider". The read and write grants let the camera app write the photo into the
        // app's file.
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileProvider", new File(mCameraImagePath));
        photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photoPickerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The answer comes back in onActivityResult under REQUEST_CODE_OPEN_CAMERA. Only RESULT_OK
        // goes on to afterPhotoTaked.
        startActivityForResult(photoPickerIntent, REQUEST_CODE_OPEN_CAMERA);
    }

    private void startImageDetailAndScan(String qrCode) {
        Intent intent = new Intent();
        intent.setClass(this, ImageScanActivity.class);
        intent.putExtra("scanQrCode", qrCode);
        // onActivityResult has no branch for REQUEST_CODE_SCAN_IMAGE, so the answer reaches
        // super.onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_SCAN_IMAGE);
    }

    /**
     * Writes the values that initIntentData reads back. IMAGE_COUNT holds the already reduced
     * limit, so HAVE_CHOSEN_NUM isn't needed on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(IMAGE_CHOOSE_TYPE, mViewType);
        outState.putBoolean(IS_FULL_SIZE_OPTION, mIsFullSizeOption);
        outState.putInt(IMAGE_COUNT, mMaxNum);
        outState.putInt("result_info_type", mReturnInforType);
        outState.putInt("with_upload_btn", mImageWithUploadBtn);
        outState.putInt("goto_camera_folder", mImageGo2CameraFolder);
        outState.putInt("donot_check_size", mImageDonotCheckSingleSize);
        outState.putInt("donot_have_upload_dic", mImageDonotHavaUploadDic);
        outState.putString(CAMERA_IMAGE_PATH, mCameraImagePath);
    }

    @Override
    public void onClick(View view) {

        // Sending, publishing and editing all need a network. Without one, a toast is shown and
        // the activity stays open.
        if (view.getId() == R.id.back_tv) {
            onBackPressed();
        } else if (view.getId() == R.id.send_tv || view.getId() == R.id.publish_tv || view.getId() == R.id.edit2publish_tv) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // sendImages uses this value as the result code: RESULT_FIRST_USER for edit, RESULT_OK
            // otherwise.
            int clickedButtonType = Activity.RESULT_OK;
            // In result-type-1 mode on a mobile network, publishing first asks for confirmation
            // showing the total size. Its continue button sends with RESULT_OK.
            if (view.getId() == R.id.publish_tv && mReturnInforType == 1 && NetworkUtil.isMobileNetwork(getApplicationContext())) {
                showNotifyDialog();
                return;
            }
            if (view.getId() == R.id.edit2publish_tv) {
                clickedButtonType = Activity.RESULT_FIRST_USER;
            }
            // Send and publish finish with RESULT_OK. Edit finishes with RESULT_FIRST_USER, so the
            // caller can tell the two apart.
            sendImages(mImgRvChooseAdapter.getCheckedList(), clickedButtonType);
        } else if (view.getId() == R.id.camera_roll_ll) {
            {
                // The folder title toggles the popup. The back and camera buttons are hidden while
                // it is open and brought back when it is dismissed.
                if (!isCameraRollSpread) {
                    if (mDirectoryPopup == null) {
                        // The popup is built once, on first open. Its folder rows are reloaded
                        // from the image cache on every open.
                        View menuView = getLayoutInflater().inflate(R.layout.im_image_chooser_menu_popup, null, true);

                        initPopupViewDir(menuView);
                        // The popup fills the window. The 0x99 alpha gives a translucent black
                        // backdrop.
                        mDirectoryPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

                        ColorDrawable colorDrawable = new ColorDrawable(0x99000000);
                        mDirectoryPopup.setBackgroundDrawable(colorDrawable);
                        mDirectoryPopup.setFocusable(true);
                        mDirectoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mDirectoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            public void onDismiss() {
                                isCameraRollSpread = false;
                                mPackUpIV.setBackgroundResource(R.drawable.nav_icon_folds_black_nor);
                                findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
                                if (mViewType == FROM_MESSAGE_CODE) {
                                    findViewById(R.id.tv_camera).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    } else {
                        initPopupViewDir(mDirectoryPopup.getContentView());
                    }
                    if (!mDirectoryPopup.isShowing()) {
                        // Anchored under the title bar, so the folder list opens below it.
                        mDirectoryPopup.showAsDropDown(mTitleRL);
                        mPackUpIV.setBackgroundResource(R.drawable.nav_icon_unfolds_black_nor);
                    }
                    isCameraRollSpread = true;
                    findViewById(R.id.back_tv).setVisibility(View.GONE);
                    findViewById(R.id.tv_camera).setVisibility(View.GONE);
                } else {
                    if ((mDirectoryPopup != null) && (mDirectoryPopup.isShowing())) {
                        mDirectoryPopup.dismiss();
                        mPackUpIV.setBackgroundResource(R.drawable.nav_icon_folds_black_nor);
                        isCameraRollSpread = false;
                        findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_camera).setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (view.getId() == R.id.tv_camera) {
            // A photo is only allowed while a slot is free. For example, with a limit of 6 and 6
            // checked, the toast shows 6 and the camera doesn't open.
            if (mMaxNum > mImgRvChooseAdapter.getCheckedList().size()) {
                onCamereClick();
            } else {
                Toast.makeText(ImageChooseCommonActivity.this, getResources().getString(R.string.msg_select_at_most_pic, mMaxNum), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.image_preview_bt) {
            browserSelectImage();
        }
    }

    /**
     * Sets the result for the caller and finishes. An empty or null list shows a toast and leaves
     * the activity open. With mReturnInforType 1, "path_list" holds the BaseImageInfo objects;
     * otherwise it holds only their path strings under the same key. "map_isFull" always carries
     * mIsFullSize.
     */
    public void sendImages(ArrayList<BaseImageInfo> arrList, int buttonType) {
        if (arrList == null || (arrList.size() == 0)) {
            Toast.makeText(ImageChooseCommonActivity.this, R.string.msg_select_at_least_1_pic, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        if (mReturnInforType == 1) {
            intent.putExtra("path_list", arrList);
        } else {
            ArrayList<String> arrPath = new ArrayList<>();
            for (BaseImageInfo info : arrList) {
                arrPath.add(info.getPath());
            }
            intent.putStringArrayListExtra("path_list", arrPath);
        }
        intent.putExtra("map_isFull", mIsFullSize);
        setResult(buttonType, intent);
        finish();
    }

    /**
     * Called by the adapter as the checked count changes, to update the bottom bar that
     * initBaseView chose.
     */
    @Override
    public void onChoseCountChange(int size) {
        // Any non-zero value drives the publish bar. A value of 0 updates the preview button and
        // send text.
        if (mImageWithUploadBtn == 0) {
            if (size == 0) {
                mPreviewBT.setEnabled(false);
                mPreviewBT.setTextColor(getResources().getColor(R.color.hardware_text_color5));
                mSendTV.setEnabled(false);
                mSendTV.setText(R.string.msg_send_selected_image);
                mSendTV.setTextColor(getResources().getColor(R.color.hardware_text_color5));
            } else {
                mPreviewBT.setEnabled(true);
                mPreviewBT.setTextColor(getResources().getColor(R.color.text_color4));
                mSendTV.setEnabled(true);
                mSendTV.setTextColor(getResources().getColor(R.color.text_color1));
                // With the original-size option, a bounded limit shows a counter built from size
                // and limit, for example 3 and 9. An unlimited limit hides the send text.
                if (mIsFullSizeOption) {
                    if (mMaxNum != Integer.MAX_VALUE) {
                        mSendTV.setVisibility(View.VISIBLE);
                        mSendTV.setText(String.format(getResources().getString(
                                R.string.msg_select_pics_send_multi), size, mMaxNum));
                    } else {
                        mSendTV.setVisibility(View.GONE);
                    }
                } else {
                    // Without that option, the text shows the count and the limit, or only the
                    // count when the limit is unlimited.
                    if (mMaxNum == Integer.MAX_VALUE) {
                        mSendTV.setText(String.format(getResources().getString(R.string.msg_select_pics_finish_multi_unlimited), size));
                    } else {
                        mSendTV.setText(String.format(getResources().getString(R.string.msg_select_pics_finish_multi), size, mMaxNum));
                    }
                }
            }
        } else {
            if (size == 0) {
                mTvPublish.setEnabled(false);
                mTvEditAlbum.setEnabled(false);
                String displayText = getString(R.string.im_img_choose_num_hint, size);
                displayText = getString(R.string.im_img_choose_num_hint, size);

                SpannableString spannableString = new SpannableString(displayText);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand_color1)), 3, displayText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvNumHint.setVisibility(View.GONE);

            } else {
                mTvPublish.setEnabled(true);
                mTvEditAlbum.setEnabled(true);
                String displayText = getString(R.string.im_img_choose_num_hint, size);
                displayText = getString(R.string.im_img_choose_num_hint, size);

                SpannableString spannableString = new SpannableString(displayText);
                // Colors the string from character 3 up to the one before the last. For a
                // 12-character string, characters 3 to 10 get the brand color.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand_color1)), 3, displayText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvNumHint.setVisibility(View.VISIBLE);
                mTvNumHint.setText(spannableString);
            }
        }

    }

    @Override
    public void onBrowserImage(String path) {
        if (mShowCheck) {
            Intent intent = new Intent();
            intent.setClass(ImageChooseCommonActivity.this, ImageBrowserCommonActivity.class);
            intent.putExtra("path_list", mImgRvChooseAdapter.getCheckedList());
            intent.putExtra("is_image_full_size", mIsFullSize);
            intent.putExtra("default_position", path);
            // 103 tells the preview the send bar is used, 104 that the publish bar is used.
            // browserSelectImage uses the same mapping.
            intent.putExtra("image_from_type", mImageWithUploadBtn == 0 ? 103 : 104);
            intent.putExtra("image_is_full_size_option", mIsFullSizeOption);
            intent.putExtra("image_max_num", mMaxNum);
            intent.putExtra("donot_have_upload_dic", mImageDonotHavaUploadDic);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW_SELECT_IMAGE);
        } else {
            Intent intent = new Intent();
            intent.putExtra("chosed image path", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int isCheckFileSize() {
        return mImageDonotCheckSingleSize;
    }

    /**
     * The preview button opens the preview on the checked images only. The same list goes under
     * both "path_list" and "origin_path_list", with no start position.
     */
    private void browserSelectImage() {
        Intent intent = new Intent();
        intent.setClass(ImageChooseCommonActivity.this, ImageBrowserCommonActivity.class);
        ArrayList<BaseImageInfo> arrayList = mImgRvChooseAdapter.getCheckedList();
        intent.putExtra("path_list", arrayList);
        intent.putExtra("origin_path_list", arrayList);
        intent.putExtra("is_image_full_size", mIsFullSize);
        intent.putExtra("image_from_type", mImageWithUploadBtn == 0 ?
                103
                : 104);
        intent.putExtra("image_is_full_size_option", mIsFullSizeOption);
        intent.putExtra("image_max_num", mMaxNum);
        intent.putExtra("donot_have_upload_dic", mImageDonotHavaUploadDic);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW_SELECT_IMAGE);
    }

    /**
     * Builds one popup row per folder in ImageCache that holds at least one group. The name is the
     * text after the last slash, for example ".../DCIM/Camera" gives "Camera". The cover is the
     * first image of the first group the map yields. The count adds up the sizes of every group in
     * the folder. A null cache gives an empty list.
     */
    private List<Map<String, String>> initAdapterList() {
        List<Map<String, String>> adapterList = new ArrayList<>();
        if (ImageCache.getInstance().getImages() == null) {
            return adapterList;
        }
        for (Map.Entry<String, HashMap<String, ArrayList<BaseImageInfo>>> entry :
                ImageCache.getInstance().getImages().entrySet()) {
            if (entry.getValue().size() > 0) {
                Map<String, String> map = new HashMap<>();
                int slashpos = 0;
                if (entry.getKey().contains("/")) {
                    slashpos = entry.getKey().lastIndexOf('/') + 1;
                }
                map.put("directoryname", entry.getKey().substring(slashpos));
                Map.Entry<String, ArrayList<BaseImageInfo>> firstEntry = entry.getValue().entrySet().iterator().next();
                ArrayList<BaseImageInfo> firstList = firstEntry.getValue();
                BaseImageInfo generalImageInfo = firstList.get(0);
                map.put("firstpath", generalImageInfo.getPath());

                int count = 0;
                for (ArrayList<BaseImageInfo> list : entry.getValue().values()) {
                    count += list.size();
                }
                map.put("count", getResources().getString(R.string.msg_pic_all_count, String.valueOf(count)));
                adapterList.add(map);
            }
        }
        return adapterList;
    }

    /**
     * The tapped row's position becomes ImageCache's selected index, and the grid is reloaded from
     * that folder. The title is the key at the same position in the cache's key set, cut after its
     * last slash. A position past the end leaves an empty title.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageCache.getInstance().setSelectedIndex(position);
        mImgRvChooseAdapter.resetDataList(ImageCache.getInstance().getSelectedImageMap());
        mImgRvChooseAdapter.notifyDataSetChanged();

        HashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> dirMap = ImageCache.getInstance().getImages();
        String title = "";
        if ((dirMap != null) && (dirMap.size() > position)) {
            title = dirMap.keySet().toArray()[position].toString();
        }
        int slashpos = 0;
        if (title.contains("/")) {
            slashpos = title.lastIndexOf('/') + 1;
        }
        mCameraRollTV.setText(title.substring(slashpos));
        if (mDirectoryPopup != null && mDirectoryPopup.isShowing()) {
            mDirectoryPopup.dismiss();
        }
    }

    /**
     * Runs when the background scan ends and reads the folders from ImageCache rather than from
     * the given list. A null cache or one with no folders changes nothing.
     */
    @Override
    public void onCompletion(List<BaseImageInfo> arrays) {
        int index = -1;
        int curindex = -1;
        int cnt = 0;
        HashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> dirMap = ImageCache.getInstance().getImages();
        if (dirMap == null) {
            return;
        }
        // Optionally preselect the camera folder; otherwise the first directory is shown.
        for (String key : dirMap.keySet()) {
            // cnt counts the keys scanned, so if the loop ends without a match it equals the
            // folder count. For example, keys [A, B/DCIM/Camera, C] with the flag set give index
            // 1. Without the flag, index stays -1.
            if ((mImageGo2CameraFolder == 1) && key.contains("DCIM/Camera")) {
                index = cnt;
                break;
            }
            ++cnt;
        }
        // index stays -1 and cnt 0 only when the map has no keys.
        if ((index == curindex) && (cnt == 0)) {
            return;
        }
        if (index >= 0) {
            curindex = index;
        } else {
            curindex = 0;
        }

        ImageCache.getInstance().setSelectedIndex(curindex);
        mImgRvChooseAdapter.resetDataList(ImageCache.getInstance().getSelectedImageMap());
        // Stops when the chosen folder yields at most one adapter item. The grid and title then
        // stay as they were.
        if (mImgRvChooseAdapter.getItemCount() <= 1) {
            return;
        }
        initRecyclerView();
        mImgRvChooseAdapter.notifyDataSetChanged();
        // The title comes from the same key-set position that was chosen above, so the title and
        // the grid show the same folder.
        String title = ImageCache.getInstance().getImages().keySet().toArray()[curindex].toString();
        int slashpos = 0;
        if (title.contains("/")) {
            slashpos = title.lastIndexOf('/') + 1;
        }
        mCameraRollTV.setText(title.substring(slashpos));
    }

    @Override
    public void onGetDirectoryEmpty() {
        if (mCameraRollLL != null) {
            mCameraRollLL.setClickable(false);
        }
    }


    @Override
    public void onResume() {
        // Keeps the back button hidden when returning to the activity with the folder popup still
        // open.
        super.onResume();
        if (isCameraRollSpread) {
            findViewById(R.id.back_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the caller nothing was chosen.
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }

    /**
     * Asks before sending on a mobile network. The message includes the total size of the checked
     * images, formatted by DirectoryUtil.
     */
    private void showNotifyDialog() {
        Dialog dialog = CommonDialogs.createUploadConfirmDialog(ImageChooseCommonActivity.this,
                getString(R.string.album_continue_upload_on_4g, DirectoryUtil.formatTotalSize(mImgRvChooseAdapter.getCheckedList())),
                "", getString(R.string.hardware_cancel), getString(R.string.common_continue),
                null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming on a mobile network sends with the same code as a plain send.
                        sendImages(mImgRvChooseAdapter.getCheckedList(), Activity.RESULT_OK);
                    }
                });
        dialog.show();
    }

    /**
     * Called after the camera returns RESULT_OK. The media scanner registers the new file, and a
     * BaseImageInfo is built from it with the current time in milliseconds and its EXIF location
     * as strings. It is added to the adapter's checked list, which is sent at once with
     * RESULT_FIRST_USER, so taking a photo ends the picker.
     */
    private void afterPhotoTaked() {
        if (TextUtils.isEmpty(mCameraImagePath)) {
            return;
        }
        new ImageMediaScanner(this, new File(mCameraImagePath));
        BaseImageInfo generalImageInfo = new BaseImageInfo();
        generalImageInfo.setCreateTime(System.currentTimeMillis() + "");
        generalImageInfo.setPath(mCameraImagePath);
        LatLng latLng = PhotoLocationUtil.readExifLatLng(mCameraImagePath);
        generalImageInfo.setLatitude(latLng.latitude + "");
        generalImageInfo.setLongitude(latLng.longitude + "");
        ArrayList<BaseImageInfo> list = mImgRvChooseAdapter.getCheckedList();
        list.add(generalImageInfo);
        sendImages(list, Activity.RESULT_FIRST_USER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the system settings page after the storage permission was denied.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (hasReadStoragePermission()) {
                getImageData();
            } else {
                ToastUtil2.showShortToast(this, getString(R.string.common_toast_need_permission));
                onGetDirectoryEmpty();
            }
        }
        // The preview's answer is applied only on RESULT_OK. Its returned list first replaces the
        // adapter's checked set, then back_type_from (600 by default) picks what follows.
        if (requestCode == REQUEST_CODE_PREVIEW_SELECT_IMAGE) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            int backType = data.getIntExtra("back_type_from", 600);
            ArrayList<BaseImageInfo> list = (ArrayList<BaseImageInfo>) data.getSerializableExtra("path_list");
            mImgRvChooseAdapter.refreshCheckedList(list);
            switch (backType) {
                // 601 is publish: it needs a network, and on a mobile network it asks for
                // confirmation first, as the publish button does.
                case 601:
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (NetworkUtil.isMobileNetwork(
                            getApplicationContext())) {
                        showNotifyDialog();
                        return;
                    }
                    sendImages(mImgRvChooseAdapter.getCheckedList(), Activity.RESULT_OK);
                    break;
                // 602 is edit: it needs a network but skips the mobile check, and finishes with
                // RESULT_FIRST_USER.
                case 602:
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendImages(mImgRvChooseAdapter.getCheckedList(), Activity.RESULT_FIRST_USER);
                    break;
                // 600 keeps the preview's original-size choice and sends only if the preview asked
                // for it, using the list the preview returned.
                case 600:
                    mIsFullSize = data.getBooleanExtra("is_image_full_size", false);
                    boolean isOkSend = data.getBooleanExtra("image_send_request", false);
                    if (isOkSend) {
                        sendImages(list, Activity.RESULT_OK);
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            afterPhotoTaked();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void checkSection() {
        if (mPinnedRecyclerView != null) {
            mPinnedRecyclerView.checkOnScrolled();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down);
    }
}
