/*
 * Shows the pictures a camera recognized for one face in a two-column grid grouped under sticky
 * headers. The user can name the face, select and delete pictures, delete the face with all its
 * records, or open playback at a picture's time. getBundleExtras reads the launch extras into
 * either a named (remark) model or an unnamed (unremark) model. Each onResume builds a presenter
 * keyed by that face's id and asks it for data. The presenter answers through the
 * ICameraFaceContract.View callbacks, which refresh the adapter, the header and the selection bar.
 * isMarkFace decides which id every request sends, and mSelectedList is shared by the check
 * callbacks, the bottom panel and the delete path.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.KanhuPageTimeBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFacePresenter;
import com.evrerel.universalapp.smarthome.control.camera.presenter.CameraFacePresenter2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFacePictureAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFacePictureEditAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageGroupModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFacePicCreateLunchModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceUnRemarkModel;
import com.evrerel.universalapp.smarthome.control.camera.model.ICameraFaceContract;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddRemarkFaceResult;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.KeyboardUtils;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedChildSpaceItemDecoration;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedGridLayoutManager;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.StickyHeaderLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's view, the grid adapter's click and check listener, the click handler for
 * the header, floating bar and delete icon, and the app bar offset listener that fades the header
 * while it collapses.
 */
public class CameraFaceManagerActivity extends KanhuPageTimeBaseActivity implements ICameraFaceContract.View<CameraFaceImageGroupModel>, CameraFacePictureAdapter.OnFacePictureClickListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Extra keys written by both launch overloads and read back in getBundleExtras; the device
     * type id and the type use the literal keys "intent_key_device_type_id" and "intent_key_type"
     * instead.
     */
    private static final String INTENT_KEY_SN_NUMBER = "intent.key.sn.number";
    private static final String INTENT_KEY_FACE_ID = "intent.key.face.id";
    private static final String INTENT_KEY_USER_ID = "intent.key.user.id";
    private static final String INTENT_KEY_REMARK_MODEL = "intent.key.remark.model";
    private static final String INTENT_KEY_UNREMARK_MODEL = "intent.key.unremark.model";
    private static final String INTENT_KEY_LIST_REMARK_MODEL = "intent.key.list.remark.model";
    private static final String INTENT_KEY_LIST_UNREMARK_MODEL = "intent.key.list.unremark.model";
    private static final String INTENT_KEY_REFRESH_POSITION = "intent.key.list.refresh.position";
    private static final String INTENT_KEY_REQUEST_CODE = "intent.key.request.code";
    /**
     * Request code matched in onActivityResult; a RESULT_OK answer carries faceId, faceName and
     * picUrl extras that switch this screen to the named state.
     */
    private static final int REQUEST_CODE_EDIT = 0x01;
    private Logger2 logger = Logger2.getLogger(CameraFaceManagerActivity.class.getSimpleName());

    private StickyHeaderLayout mStickyHeaderLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycleView;
    private CameraFacePictureAdapter mAdapter;
    private ICameraFaceContract.Presenter mPresenter;

    private View mRlHeader;
    private TextView mNameTextView;
    private ImageView mFaceImageView;
    private TextView mFaceCountTextView;
    private RelativeLayout mControlPanelLayout;
    private TextView mSelectedCountTextView;
    private ImageView mDeleteImageView;

    private Dialog mReNameDialog;
    private Dialog mFaceRenameDialog;
    private View mHeaderEditView;
    private AppBarLayout mAppBarLayout;
    private RelativeLayout mFloatingBar;
    private View mFloatingEditView;
    private TextView mFloatingBarTextView;
    private LinearLayout mHeaderBarLayout;
    private RelativeLayout mHeaderNameEditLayout;

    /**
     * Set to the adapter's own list in updateUI, so the group and child positions passed to the
     * click and check callbacks index the same data the grid shows.
     */
    private List<CameraFaceImageGroupModel> mData = new ArrayList<>();
    private String mSnNumber;
    private CameraFaceRemarkModel mRemarkModel;
    private CameraFaceUnRemarkModel mUnRemarkModel;
    private View mFaceEmpty;
    private long mLastTime = 0;
    private int mPageSize = 80;
    /**
     * Set after a successful picture delete and returned to the caller as the "refresh" extra in
     * onBackPressed.
     */
    private boolean mIsForceRefresh;
    /**
     * Caps the rename dialog's input at 12 characters through an InputFilter.LengthFilter.
     */
    private int MAX_INPUT_LENGTH = 12;
    /**
     * Pictures checked in selection mode; the check callbacks test contains before adding, so a
     * picture appears at most once, and its size drives the bottom bar and the delete prompt.
     */
    private List<CameraFaceImageModel> mSelectedList = new ArrayList<>();

    /**
     * Holds the name submitted from the rename dialog so modifyNameComplete can show it once the
     * presenter reports success.
     */
    private String mNewName = "";
    /**
     * Header picture URL; starts from the launch model and is replaced by any non-empty URL that
     * updateUI delivers, and the rename dialog loads the same URL.
     */
    private String mPicUrl;
    /**
     * Launch extras kept so onSaveInstanceState can store them and onRestoreInstanceState can run
     * getBundleExtras on them again.
     */
    private Bundle mSavedBundle;
    private ArrayList<CameraFaceRemarkModel> mRemarkModels = new ArrayList<>();
    private CameraFacePictureEditAdapter mFacePictureEditAdapter;
    /**
     * True when the face has a name. It picks the face id over the user id for requests and
     * modifyMarkName over addMarkName on confirm, and it turns true after a name is added or
     * changed.
     */
    private boolean isMarkFace = false;
    /**
     * Grid position handed back to the caller as the "position" extra; -1 when the launch did not
     * supply one.
     */
    private int mRefreshPosition = -1;
    /**
     * These two codes must both match in onActivityResult before its "model" extra is read and
     * submitted as a new name.
     */
    private int mRequestCode = 0x2020;
    private int mResultCode = 0x523;
    private TextView mActionBarRightView;
    private View mFaceShodow;

    /**
     * Rejects the whole inserted chunk when any character in it falls in the listed surrogate-pair
     * ranges or in U+2600 to U+27FF. Returning "" drops the chunk and null keeps it, so pasting
     * two letters plus one emoji inserts nothing.
     */
    private InputFilter FILTER_EMOJI = new InputFilter() {
        public Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(charSequence);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
    /**
     * Same rule for spaces: any chunk that contains a space is dropped whole, so typing "a b" in
     * one paste inserts nothing.
     */
    private InputFilter FILTER_SPACE = (charSequence, start, end, spanned, dstart, dend) -> {
        if(charSequence.toString().contains(" ")){
            return "";
        }
        return null;
    };

    /**
     * Launch type: 1 selects CameraFacePresenter in initData and any other value selects
     * CameraFacePresenter2; it is also passed to the grid adapter.
     */
    private int mType = 0;
    private int mDeviceTypeId = 0;
    private ControlModel mControlModel;
    /**
     * Whether the last updateUI delivered a non-empty picture URL; together with doorbell mode it
     * decides whether the header shadow shows.
     */
    private boolean hasBasicPhoto;

    /**
     * Starts this screen for a result using the given request code; refreshPosition comes back as
     * "position" in onBackPressed. One of unRemarkModel and remarkModel must be non-null, because
     * getBundleExtras reads the picture URL from the unremark model whenever the remark model is
     * null.
     */
    public static void launch(Activity context, @androidx.annotation.NonNull String snNumber,  @androidx.annotation.NonNull  int deviceTypeId, @Nullable CameraFaceUnRemarkModel unRemarkModel, @Nullable CameraFaceRemarkModel remarkModel, @Nullable ArrayList<CameraFaceRemarkModel> remarkModels, int mRequestCode, int refreshPosition, int type) {
        Intent intent = new Intent(context, CameraFaceManagerActivity.class);
        intent.putExtra(INTENT_KEY_SN_NUMBER, snNumber);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra(INTENT_KEY_REMARK_MODEL, remarkModel);
        intent.putExtra(INTENT_KEY_UNREMARK_MODEL, unRemarkModel);
        intent.putExtra(INTENT_KEY_LIST_REMARK_MODEL, remarkModels);
        intent.putExtra(INTENT_KEY_REFRESH_POSITION, refreshPosition);
        intent.putExtra("intent_key_type", type);
        context.startActivityForResult(intent, mRequestCode);
    }

    /**
     * Plain start without a result; no refresh position is written, so getBundleExtras falls back
     * to -1.
     */
    public static void launch(Context context, @androidx.annotation.NonNull String snNumber,  @androidx.annotation.NonNull  int deviceTypeId, @Nullable CameraFaceUnRemarkModel unRemarkModel, @Nullable CameraFaceRemarkModel remarkModel, @Nullable ArrayList<CameraFaceRemarkModel> remarkModels, int type) {
        Intent intent = new Intent(context, CameraFaceManagerActivity.class);
        intent.putExtra(INTENT_KEY_SN_NUMBER, snNumber);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra(INTENT_KEY_REMARK_MODEL, remarkModel);
        intent.putExtra(INTENT_KEY_UNREMARK_MODEL, unRemarkModel);
        intent.putExtra(INTENT_KEY_LIST_REMARK_MODEL, remarkModels);
        intent.putExtra("intent_key_type", type);
        context.startActivity(intent);
    }

    /**
     * Returning false here and in the next override opts this screen out of the base activity's
     * translucent status bar handling.
     */
    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_face_manager;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mSavedBundle = extras;
        mSnNumber = extras.getString(INTENT_KEY_SN_NUMBER);
        mDeviceTypeId = extras.getInt("intent_key_device_type_id", 0);
        mRemarkModel = (CameraFaceRemarkModel) extras.get(INTENT_KEY_REMARK_MODEL);
        mUnRemarkModel = (CameraFaceUnRemarkModel) extras.get(INTENT_KEY_UNREMARK_MODEL);
        mRemarkModels = extras.getParcelableArrayList(INTENT_KEY_LIST_REMARK_MODEL);
        mRefreshPosition = extras.getInt(INTENT_KEY_REFRESH_POSITION, -1);
        mType = extras.getInt("intent_key_type");
        if (TextUtils.isEmpty(mSnNumber)) {
            finish();
        }
        isMarkFace = mRemarkModel != null;
        mPicUrl = isMarkFace ? mRemarkModel.getPicUrl() : mUnRemarkModel.getPicUrl();
        // The control model is looked up by the device type id as a string, and isDoorBellMode
        // passes it to SDIotManager.
        mControlModel = ModelManager.getInstance().getControlModel(String.valueOf(mDeviceTypeId));
    }

    @Override
    public void initViewsAndEvents() {
        initViews();
    }

    @Override
    @NotNull
    public String getMac() {
        // The camera serial is reported as this page's device identifier.
        return mSnNumber;
    }

    @Override
    @NotNull
    public String getEventName() {
        return "";
    }

    /**
     * Binds views, wires the grid and listeners and sets up the right-hand title action; data
     * loading starts later in onResume.
     */
    private void initViews() {
        mRecycleView = findViewById(R.id.rv_container);
        mStickyHeaderLayout = findViewById(R.id.sh_container);
        mSmartRefreshLayout = findViewById(R.id.refresh_layout);
        mNameTextView = findViewById(R.id.tv_header_name);
        mFaceCountTextView = findViewById(R.id.tv_header_count);
        mFaceImageView = findViewById(R.id.iv_header_icon);
        mControlPanelLayout = findViewById(R.id.rl_control);
        mDeleteImageView = findViewById(R.id.iv_delete);
        mSelectedCountTextView = findViewById(R.id.tv_amount);
        mCollapsingToolbarLayout = findViewById(R.id.ctl_face);
        mAppBarLayout = findViewById(R.id.abl_face);
        mHeaderBarLayout = findViewById(R.id.ll_header);
        mFloatingBar = findViewById(R.id.float_bar);
        mFloatingBarTextView = findViewById(R.id.tv_header_bar_name);
        mFloatingEditView = findViewById(R.id.float_bar);
        mHeaderNameEditLayout = findViewById(R.id.rl_header_name_edit);
        mFaceEmpty = findViewById(R.id.face_empty);
        mActionBarRightView = findViewById(R.id.text_title_right);
        mFaceShodow = findViewById(R.id.rl_head_shadow);
        mRlHeader = findViewById(R.id.rl_header);
        mHeaderEditView = findViewById(R.id.rl_header_name_edit);
        mFaceEmpty.setVisibility(View.GONE);
        mFaceShodow.setVisibility(View.GONE);

        // Lets the header fade and the floating bar appear as the app bar collapses; see
        // onOffsetChanged.
        mAppBarLayout.addOnOffsetChangedListener(this::onOffsetChanged);
        mAdapter = new CameraFacePictureAdapter(this, mType);
        // Two columns per row; the grouped manager receives the adapter so it can lay out group
        // headers and children.
        GroupedGridLayoutManager mGroupgridLayoutManager = new GroupedGridLayoutManager(this, 2, mAdapter);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setLayoutManager(mGroupgridLayoutManager);
        // Adds 1 dp of spacing between child cells.
        mRecycleView.addItemDecoration(new GroupedChildSpaceItemDecoration(DensityUtil.dip2px(this, 1.0f)));
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnFacePictureClick(this);
        mStickyHeaderLayout.setSticky(true);

        setToolbarTitle("");
        // Doorbell-mode cameras start with the edit label, which opens an action sheet; other
        // cameras start directly with the choose label.
        String rightStr = isDoorBellMode() ? "编辑" : getString(R.string.hardware_choose);

        // The right title text cycles between choose, cancel and (doorbell mode) edit
        setRightTextView(true, rightStr, view -> {
            // The current label text is the only record of the mode, so each branch compares the
            // text it finds and then rewrites it for the next tap.
            String editTv = "编辑";
            TextView popTextView = (TextView) view;
            String text = popTextView.getText().toString();
            if (getString(R.string.hardware_choose).equalsIgnoreCase(text)) {
                popTextView.setText(R.string.cancel);
                mAdapter.setEditStatus(true);
                mControlPanelLayout.setVisibility(View.VISIBLE);
                dealDeleteBottomControlView();
            } else if (getString(R.string.cancel).equalsIgnoreCase(text)) {
                popTextView.setText(isDoorBellMode() ? editTv: getString(R.string.hardware_choose));
                mAdapter.setEditStatus(false);
                // Clearing the selection on cancel makes the next entry into selection mode start
                // with an empty bottom bar.
                mSelectedList.clear();
                mControlPanelLayout.setVisibility(View.GONE);
            } else if (editTv.equalsIgnoreCase(text)) {
                // With no pictures only the delete-face sheet is offered; otherwise the sheet also
                // offers entering selection mode.
                List<CameraFaceImageGroupModel> data = mAdapter.getData();
                if (data == null || data.size() == 0) {
                    showEditDialog();
                    return;
                }
                showMultiEditDialog();
            }
        });

        setBackView(0, view -> onBackPressed());

        // Refresh and load-more are both switched off, so the load-more listener below runs only
        // if they are enabled again; updateUI still calls finishLoadMore.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getData(0L, 111);
        });
        // Loads the header picture from the launch URL, showing the default background while
        // loading and on error.
        Glide.with(this).load(mPicUrl).centerCrop().error(R.drawable.default_image_background).placeholder(R.drawable.default_image_background).into(mFaceImageView);

        mHeaderEditView.setOnClickListener(this);
        mDeleteImageView.setOnClickListener(this::onClick);
        mFloatingEditView.setOnClickListener(this::onClick);

        // Only in doorbell mode does tapping the whole header open the standard picture screen
        // through gotoPhotoEditView.
        if (isDoorBellMode()) {
            mRlHeader.setOnClickListener(this);
        }
    }

    /**
     * Re-evaluated on every call from the serial and the control model, so the mode is never
     * cached in a field.
     */
    private boolean isDoorBellMode() {
        return SDIotManager.getInstance().isLowPowerCameraModel(mSnNumber, mControlModel);
    }

    private CameraInfo mCameraInfo;

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // The camera must be known to SDIotManager; otherwise the screen closes before any
        // presenter exists.
        mCameraInfo = SDIotManager.getInstance().findCameraBySerial(mSnNumber);
        if (mCameraInfo == null) {
            finish();
            return;
        }
        // Fuzzy lookup of the smart home device by the camera's serial; it may be null, and
        // onChildClick then refuses doorbell playback.
        mSmartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());
        if (mType == 1) {
            // The id argument is the face id for a named face and the user id for an unnamed one,
            // with a missing model turned into "".
            mPresenter = new CameraFacePresenter(CameraFaceManagerActivity.this, mSnNumber, isMarkFace ? mRemarkModel == null ? "" : mRemarkModel.getFaceId() : mUnRemarkModel == null ? "" : mUnRemarkModel.getUserId(), isMarkFace);
            if (isMarkFace) {
                mNameTextView.setText(mRemarkModel == null ? "" : mRemarkModel.getFaceName());
                mFloatingBarTextView.setText(mRemarkModel == null ? "" : mRemarkModel.getFaceName());
                mFaceImageView.setBackgroundResource(R.drawable.bg_face_named);
            }
        } else {
            mPresenter = new CameraFacePresenter2(CameraFaceManagerActivity.this, mSnNumber, isMarkFace ? mRemarkModel == null ? "" : mRemarkModel.getFaceId() : mUnRemarkModel == null ? "" : mUnRemarkModel.getUserId(), isMarkFace);
            if (isMarkFace) {
                mNameTextView.setText(mRemarkModel == null ? "" : mRemarkModel.getFaceName());
                mFloatingBarTextView.setText(mRemarkModel == null ? "" : mRemarkModel.getFaceName());
                mFaceImageView.setBackgroundResource(R.drawable.bg_face_named);
            }
        }
        // Loads the picture groups; the results arrive through the updateUI callbacks.
        mPresenter.getData();

        // Rebuilt on every resume from the current mRemarkModels; the rename dialog shows it as
        // the list of existing names.
        mFacePictureEditAdapter = new CameraFacePictureEditAdapter(mRemarkModels, false);


    }

    /**
     * Action sheet with a cancel text and a single delete item; selecting any position opens the
     * confirmation sheet.
     */
    private void showEditDialog() {
        SpannableString cancel = new SpannableString("取消");
        cancel.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 0, cancel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cancel.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 18.0f)), 0, cancel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ArrayList<SpannableString> dataLists = new ArrayList<>();
        SpannableString deleteItem = new SpannableString("删除Ta");
        deleteItem.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFA3232")), 0, deleteItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deleteItem.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 17.0f)), 0, deleteItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataLists.add(deleteItem);
        CommonDialogs.OnListItemClickListener listItemClickListener = new CommonDialogs.OnListItemClickListener() {

            @Override
            public void onItemSelected(int position) {
                showConfirmDialog();
            }
        };
        CommonDialogs.createListDialog(CameraFaceManagerActivity.this, cancel, dataLists, listItemClickListener, null).show();
    }

    /**
     * Sheet with a select item at position 0, which does the same as the choose label, and a
     * delete item at position 1.
     */
    private void showMultiEditDialog() {
        SpannableString cancel = new SpannableString("取消");
        cancel.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 0, cancel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cancel.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 18.0f)), 0, cancel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ArrayList<SpannableString> dataLists = new ArrayList<>();
        SpannableString selectItem = new SpannableString("选择");
        selectItem.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 0, selectItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectItem.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 17.0f)), 0, selectItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataLists.add(selectItem);

        SpannableString deleteItem = new SpannableString("删除Ta");
        deleteItem.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFA3232")), 0, deleteItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deleteItem.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 17.0f)), 0, deleteItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataLists.add(deleteItem);
        CommonDialogs.OnListItemClickListener listItemClickListener = new CommonDialogs.OnListItemClickListener() {

            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    mActionBarRightView.setText(R.string.cancel);
                    mAdapter.setEditStatus(true);
                    mControlPanelLayout.setVisibility(View.VISIBLE);
                    dealDeleteBottomControlView();
                } else if (position == 1) {
                    showConfirmDialog();
                }
            }
        };
        CommonDialogs.createListDialog(CameraFaceManagerActivity.this, cancel, dataLists, listItemClickListener, null).show();
    }

    /**
     * Confirmation sheet whose position 0 is only a warning line; only position 1 starts the
     * delete, so tapping the warning does nothing.
     */
    private void showConfirmDialog() {
        SpannableString cancel = new SpannableString("取消");
        cancel.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 0, cancel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cancel.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 18.0f)), 0, cancel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ArrayList<SpannableString> dataLists = new ArrayList<>();
        SpannableString tipItem = new SpannableString("将删除Ta的全部识别记录和备注信息");
        tipItem.setSpan(new ForegroundColorSpan(Color.parseColor("#80000000")), 0, tipItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipItem.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 14.0f)), 0, tipItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataLists.add(tipItem);

        SpannableString deleteItem = new SpannableString("删除Ta");
        deleteItem.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFA3232")), 0, deleteItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deleteItem.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 17.0f)), 0, deleteItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dataLists.add(deleteItem);
        CommonDialogs.OnListItemClickListener listItemClickListener = new CommonDialogs.OnListItemClickListener() {

            @Override
            public void onItemSelected(int position) {
                if (position == 1) {
                    deleteUserImages();
                }
            }
        };
        CommonDialogs.createListDialog(CameraFaceManagerActivity.this, cancel, dataLists, listItemClickListener, null).show();
    }

    /**
     * Deletes the face with all its pictures. Exactly one id is filled: a named face sends
     * (serial, faceId, "") and an unnamed one sends (serial, "", userId).
     */
    private void deleteUserImages() {
        if (mPresenter != null) {
            String snNo = mSnNumber;
            String faceId = isMarkFace ? mRemarkModel != null ? mRemarkModel.getFaceId() : "" : "";
            String userId = isMarkFace ? "" : mUnRemarkModel != null ? mUnRemarkModel.getUserId() : "";
            Observable<Result> observers = mPresenter.deleteUserImages(snNo, faceId, userId);
            // The request runs on the io scheduler and reports on the main thread; bindToLifecycle
            // stops delivery once the activity's lifecycle ends.
            observers.onTerminateDetach().compose(this.<Result>bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull Result result) {
                            // A result code of 0 counts as success and closes the screen; a null
                            // result or any other code only shows the failure toast.
                            if (result != null && result.getCode() == 0) {
                                ToastUtil2.showInfo("删除成功");
                                finish();
                            } else {
                                ToastUtil2.showInfo("删除失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            ToastUtil2.showInfo("删除失败，请稍后重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("mSavedBundle", mSavedBundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSavedBundle = savedInstanceState.getBundle("mSavedBundle");
        if (mSavedBundle != null) {
            getBundleExtras(mSavedBundle);
        }
    }

    /**
     * Builds a new bottom-anchored, full-width rename dialog on every call. When known face names
     * exist, it shows them in a four-column grid that narrows as the user types, and tapping one
     * copies its name into the field. Confirm sends either a modify or an add request, and the
     * dialog stays open until a presenter callback dismisses it.
     */
    private void showFaceRenameDialog(String name) {

        mFaceRenameDialog = new Dialog(this, R.style.Theme_CustomDialog);
        mFaceRenameDialog.setContentView(R.layout.hardware_dialog_camera_face_edit);
        mFaceRenameDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams layoutParams = mFaceRenameDialog.getWindow().getAttributes();
        // The dialog spans the screen's full pixel width with wrapped height and sits at the
        // bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        mFaceRenameDialog.getWindow().setAttributes(layoutParams);
        mFaceRenameDialog.setCancelable(true);
        RecyclerView faceRecycleView = mFaceRenameDialog.findViewById(R.id.rv_face);
        EditText nameEditText = mFaceRenameDialog.findViewById(R.id.sm_scenes_edit);
        TextView confirmTextView = mFaceRenameDialog.findViewById(R.id.sm_scenes_confirm);
        TextView dialogTip = mFaceRenameDialog.findViewById(R.id.dialog_tip);
        ImageView dialogCancel = mFaceRenameDialog.findViewById(R.id.sm_scenes_cancle);
        ImageView faceImageView = mFaceRenameDialog.findViewById(R.id.iv_dialog_header_icon);
        Glide.with(this).load(mPicUrl).centerCrop().error(R.drawable.default_image_background).placeholder(R.drawable.default_image_background).into(faceImageView);
        nameEditText.setSingleLine(true);
        // The length cap and the emoji filter apply together, so a name never exceeds 12
        // characters.
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH), FILTER_EMOJI});

        // With no known names, the tip and the name grid are hidden and only free typing is
        // possible.
        if (mRemarkModels == null || mRemarkModels.size() == 0) {
            dialogTip.setVisibility(View.GONE);
            faceRecycleView.setVisibility(View.GONE);
        } else {
            dialogTip.setVisibility(View.VISIBLE);
            faceRecycleView.setVisibility(View.VISIBLE);
            // Clears the clicked flag on every known name, so no suggestion from an earlier dialog
            // stays highlighted.
            for (CameraFaceRemarkModel remarkModel : mRemarkModels) {
                remarkModel.setClicked(false);
            }
            faceRecycleView.setAdapter(mFacePictureEditAdapter);
            faceRecycleView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(this, 8.0f)));
            faceRecycleView.setLayoutManager(new GridLayoutManager(this, 4) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            });
            mFacePictureEditAdapter.addOnChooseFaceClickListener(new CameraFacePictureEditAdapter.OnChooseFaceClickListener() {
                @Override
                public void onChooseFace(View item, int position, CameraFaceRemarkModel model) {
                    logger.debug("position:" + position);
                    // Picking a known name replaces the typed text and moves the cursor to its
                    // end; this also fires the text watcher, which refilters the grid.
                    nameEditText.setText(model.getFaceName());
                    if (!TextUtils.isEmpty(model.getFaceName())) {
                        nameEditText.setSelection(nameEditText.getText().toString().length());
                    }
                }
            });

        }
        // Confirm starts dimmed at 30 percent alpha and becomes active only once the field holds
        // text.
        confirmTextView.setTextColor(ContextCompat.getColor(this, R.color.hardware_cor1));
        confirmTextView.setAlpha(0.3f);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change filters the name grid by the full current text.
                mFacePictureEditAdapter.getFilter().filter(s.toString());
                // Empty text dims confirm and makes it unclickable, so an empty name is never
                // submitted; any non-empty text restores full alpha.
                if (s.length() == 0) {
                    confirmTextView.setAlpha(0.3f);
                    confirmTextView.setClickable(false);
                } else {
                    confirmTextView.setAlpha(1.0f);
                    confirmTextView.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A named face gets its current name prefilled by a task posted 280 ms later on the main
        // thread, so it runs after show and showKeyboard below; an unnamed face only gets a hint.
        if (isMarkFace) {
            AppExecutors.postMainDelayed(() -> {
                if (nameEditText != null) {
                    nameEditText.setText(name);
                    nameEditText.setSelection(nameEditText.getText().toString().length());
                }
            }, 280L);
        } else {
            nameEditText.setHint(getString(R.string.hardware_sd_please_input));
        }
        dialogCancel.setOnClickListener(view -> {
            mFaceRenameDialog.dismiss();
            KeyboardUtils.hideKeyboardForView(nameEditText, this);
            KeyboardUtils.hideKeyboardForActivity(this);
        });
        // The submitted text is stored in mNewName before the request so modifyNameComplete can
        // display it.
        confirmTextView.setOnClickListener(view -> {
            mNewName = nameEditText.getText().toString();
            if (isMarkFace) {
                mPresenter.modifyMarkName(mNewName);
            } else {
                mPresenter.addMarkName(mNewName);
            }
        });
        // Set after setOnClickListener, because that call makes a view clickable on Android;
        // without this line confirm would accept taps on an empty field.
        confirmTextView.setClickable(false);
        // Every way of dismissing the dialog, including back and tapping outside, hides the
        // keyboard.
        mFaceRenameDialog.setOnDismissListener(dialogInterface -> {
            KeyboardUtils.hideKeyboardForView(nameEditText, this);
            KeyboardUtils.hideKeyboardForActivity(this);
        });
        mFaceRenameDialog.show();
        KeyboardUtils.showKeyboard(nameEditText, this);
    }

    @Override
    public int getDeviceTypeId() {
        return mDeviceTypeId;
    }

    @Override
    public void updateUI(List<CameraFaceImageGroupModel> groupModels) {
        if (groupModels == null || groupModels.size() == 0) {
            mFaceEmpty.setVisibility(View.VISIBLE);
        } else {
            mFaceEmpty.setVisibility(View.GONE);
        }
        mAdapter.setData(groupModels);
        mData = mAdapter.getData();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void updateRemarkData(List<CameraFaceRemarkModel> list) {
        if (list == null) return;
        mRemarkModels = new ArrayList<>(list);
        mFacePictureEditAdapter.setData(mRemarkModels);
    }

    @Override
    public void updateUI(List<CameraFaceImageGroupModel> groupModels, Object... args) {
        updateUI(groupModels);
        mFaceCountTextView.setText(args[0] + "次出现");
        if(args[1] == null){
            args[1] = "";
        }
        String picUrl = (String) args[1];

        if(!TextUtils.isEmpty(picUrl)){
            mPicUrl = picUrl;
            Glide.with(this).load(mPicUrl).centerCrop().error(R.drawable.default_image_background).placeholder(R.drawable.default_image_background).into(mFaceImageView);
        }
        hasBasicPhoto = !TextUtils.isEmpty(picUrl);

        // The header shadow shows only for a doorbell-mode camera whose data came without a
        // picture.
        if(isDoorBellMode() && !hasBasicPhoto){
            mFaceShodow.setVisibility(View.VISIBLE);
        }else {
            mFaceShodow.setVisibility(View.GONE);
        }
        // Refreshes the selection bar after every data load.
        dealDeleteBottomControlView();
    }

    @Override
    public void addNameComplete(AddRemarkFaceResult result) {
        if (result != null) {
            mNameTextView.setText(result.getFaceName());
            mFloatingBarTextView.setText(result.getFaceName());
            if (mFaceRenameDialog != null) {
                mFaceRenameDialog.dismiss();
            }
            Glide.with(this).load(result.getPicUrl()).centerCrop().into(mFaceImageView);
            isMarkFace = true;
            if (mRemarkModel == null) {
                mRemarkModel = new CameraFaceRemarkModel();
            }
            mRemarkModel.setFaceId(result.getFaceId());
            mRemarkModel.setFaceName(result.getFaceName());
            mRemarkModel.setPicUrl(result.getPicUrl());
            mPresenter = new CameraFacePresenter(this, mSnNumber, result.getFaceId(), isMarkFace);

            mFaceImageView.setBackgroundResource(R.drawable.bg_face_named);
            mPresenter.getData();
        }
    }

    @Override
    public void modifyNameComplete(boolean success) {
        if (success) {
            mNameTextView.setText(mNewName);
            mFloatingBarTextView.setText(mNewName);
            if (mReNameDialog != null) {
                mReNameDialog.dismiss();
            }
            if (mFaceRenameDialog != null) {
                mFaceRenameDialog.dismiss();
            }
            if (mRemarkModel == null) {
                mRemarkModel = new CameraFaceRemarkModel();
            }
            mRemarkModel.setFaceName(mNewName);
            isMarkFace = true;
            mPresenter.getData();
        }
    }

    @Override
    public void deleteImageComplete(boolean success) {
        int msgId = R.string.hardware_sd_delete_failed;
        if (success) {
            mPresenter.getData();
            mSelectedList.clear();
            mIsForceRefresh = true;
            msgId = R.string.hardware_sd_delete_success;
        }
        ToastUtil2.showInfo(getString(msgId));
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onChildClick(View v, int groupPosition, int position) {
        try {
            CameraInfo cameraInfo = SDIotManager.getInstance().findCameraBySerial(mSnNumber);
            CameraFaceImageModel model = mData.get(groupPosition).getCameraFaceImageModels().get(position);
            // With 7 service days the window starts at now minus 7 × 86,400,000 = 604,800,000 ms,
            // so a picture taken 8 days ago falls before it.
            long serviceStartTimeInMillis = System.currentTimeMillis() - cameraInfo.getServiceDays() * DateUtils.DAY_IN_MILLIS;
            logger.debug("serviceStartTimeInMillis : " + serviceStartTimeInMillis + ", picture time : " + model.getTime());
            // A positive compare means the window start is later than the picture time, so no
            // recording is expected for it.
            if (Long.compare(serviceStartTimeInMillis, model.getTime()) > 0) {
                showMsgToast(R.string.hardware_sd_face_no_playback_data);
                return;
            }
            if (isDoorBellMode()) {
                if(mSmartHomeDevice == null){
                    showMsgToast(R.string.hardware_sd_face_no_playback_data);
                    return;
                }
                String url = "cmcc://digitalhome/smarthome/playAlarmVideo?SN="+mSmartHomeDevice.getId()+"&time="+model.getTime()+"&cameraType=0"+"&adjustTime=500";
                CameraControlActivity.launchNoticeDoorBell(CameraFaceManagerActivity.this, mDeviceTypeId, mSmartHomeDevice.getId(), url);
            } else {
                CameraControlActivity.launchPlayBack(CameraFaceManagerActivity.this, mDeviceTypeId, cameraInfo.getSrcId(), model.getTime() - 2000);
            }
        } catch (Exception e) {
            logger.debug("onChildError : " + e.getMessage());
        }
    }

    @Override
    public void onHeaderChecked(View v, boolean checked, int groupPosition) {
        if (mData == null) {
            return;
        }
        CameraFaceImageGroupModel headerBean = mData.get(groupPosition);
        headerBean.setChecked(checked);
        for (CameraFaceImageModel picture : headerBean.getCameraFaceImageModels()) {
            picture.setChecked(checked);
            boolean isExsit = mSelectedList.contains(picture);
            if (checked) {
                if (!isExsit) {
                    mSelectedList.add(picture);
                }
            } else {
                if (isExsit) {
                    mSelectedList.remove(picture);
                }
            }
        }
        mAdapter.setHeaderAndChildCheckStatus(mSelectedList);
        dealDeleteBottomControlView();
    }

    @Override
    public void onChildChecked(View v, boolean checked, int groupPosition, int position) {
        if (mData == null) {
            return;
        }
        CameraFaceImageGroupModel headerBeans = mData.get(groupPosition);
        CameraFaceImageModel childBean = headerBeans.getCameraFaceImageModels().get(position);
        boolean contain = mSelectedList.contains(childBean);
        if (checked) {
            if (!contain) {
                mSelectedList.add(childBean);
            }
        } else {
            if (contain) {
                mSelectedList.remove(childBean);
            }
        }
        childBean.setChecked(checked);
        int count = 0;
        for (CameraFaceImageModel picture : headerBeans.getCameraFaceImageModels()) {
            if (picture.isChecked()) {
                count++;
            }
        }
        // A group with no children also counts as fully checked, since 0 equals 0.
        if (count == headerBeans.getCameraFaceImageModels().size()) {
            headerBeans.setChecked(true);
        } else {
            headerBeans.setChecked(false);
        }
        mAdapter.setHeaderAndChildCheckStatus(mSelectedList);
        dealDeleteBottomControlView();
    }

    /**
     * With an empty selection the delete icon is disabled and the prompt text shows. Otherwise the
     * formatted count text is shown with the first occurrence of the count digits colored, so a
     * count of 3 colors the first "3" in the formatted text.
     */
    private void dealDeleteBottomControlView() {
        if (mSelectedList == null || mSelectedList.size() == 0) {
            ViewUtils.setViewEnabledWithAlpha(mDeleteImageView, false);
            mSelectedCountTextView.setText(R.string.hardware_select_item);
        } else {
            ViewUtils.setViewEnabledWithAlpha(mDeleteImageView, true);
            int count = mSelectedList.size();
            String format = String.format(getString(R.string.hardware_sd_face_manager_choose_item), count);
            // If the count digits do not appear in the formatted text, indexOf returns -1 and
            // setSpan throws, so the catch falls back to the uncolored text.
            try {
                SpannableStringBuilder spb = new SpannableStringBuilder(format);
                spb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CameraFaceManagerActivity.this, R.color.text_color1)), format.indexOf("" + count), format.indexOf("" + count) + ("" + count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSelectedCountTextView.setText(spb);
            } catch (Exception e) {
                mSelectedCountTextView.setText(format);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // delete
        if (id == R.id.iv_delete) {
            SmarthomeDialogs.showHikistorCommonDialog(this,
                    null, getString(R.string.hardware_cancel),
                    String.format(getString(R.string.hardware_hemu_screenshot_delete_count), mSelectedList == null ? 0 : mSelectedList.size()),
                    null
                    , confirmView -> deleteSelectedList(), 1);
        } else if (id == R.id.rl_header_name_edit || id == R.id.float_bar) {
            // The current header name is passed to prefill the rename dialog.
            showFaceRenameDialog(TextUtils.isEmpty(mNameTextView.getText().toString()) ? "" : mNameTextView.getText().toString());
        }else if (id == R.id.rl_header) {
            gotoPhotoEditView();
        }
    }

    /**
     * Joins the selected picture ids with commas: ids "a" and "b" build "a b ", trim to "a b" and
     * become "a,b". isMarkFace tells the presenter which kind of face the ids belong to.
     */
    private void deleteSelectedList() {
        StringBuilder picIdsBuilder = new StringBuilder();
        for (CameraFaceImageModel picture : mSelectedList) {
            picIdsBuilder.append(picture.getPicId() + " ");
        }
        String picIds = picIdsBuilder.toString().trim().replace(" ", ",");
        logger.debug("picIds:" + picIds);
        mPresenter.deleteImages(isMarkFace, picIds);
    }

    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private SmartHomeDevice mSmartHomeDevice;

    @Override
    public synchronized void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int distance = Math.abs(verticalOffset);
        int scrllHeight = appBarLayout.getTotalScrollRange();
        float alpha = 1 - distance * 1.0f / scrllHeight;

        logger.debug("#onOffsetChanged offset:" + (verticalOffset) + ", alpha:" + alpha + ", scroll height:" + scrllHeight);
        if (distance == scrllHeight) {
            mHeaderBarLayout.setVisibility(View.INVISIBLE);
        } else {
            if (mHeaderBarLayout.getVisibility() != View.VISIBLE) {
                mHeaderBarLayout.setVisibility(View.VISIBLE);
            }
        }
        // Compares the on-screen heights of the two name texts: once the floating bar's name sits
        // above the header name, the inline edit area shows; otherwise the floating bar shows.
        int[] floatbar = new int[2];
        mFloatingBarTextView.getLocationOnScreen(floatbar);

        int[] nameLocation = new int[2];
        mNameTextView.getLocationOnScreen(nameLocation);
        if (floatbar[1] < nameLocation[1]) {
            mFloatingBar.setVisibility(View.INVISIBLE);
            mHeaderNameEditLayout.setVisibility(View.VISIBLE);
        } else {
            mFloatingBar.setVisibility(View.VISIBLE);
            mHeaderNameEditLayout.setVisibility(View.INVISIBLE);
        }
        mHeaderBarLayout.setAlpha(alpha);
        mFloatingBar.setAlpha(1 - alpha);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode && resultCode == mResultCode) {
            // This local model only supplies the name for addMarkName; the field with the same
            // name is not changed here.
            CameraFaceRemarkModel mRemarkModel = data.getParcelableExtra("model");
            logger.debug("onActivityResult: " + mRemarkModel.toString());
            if (mFaceRenameDialog != null) {
                mFaceRenameDialog.dismiss();
            }
            mPresenter.addMarkName(mRemarkModel.getFaceName());
        } else if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            isMarkFace = true;
            if (mRemarkModel == null) {
                mRemarkModel = new CameraFaceRemarkModel();
            }
            String faceId = data.getStringExtra("faceId");
            String faceName = data.getStringExtra("faceName");
            String picUrl = data.getStringExtra("picUrl");
            mRemarkModel.setFaceName(faceName);
            mRemarkModel.setFaceId(faceId);
            mRemarkModel.setPicUrl(picUrl);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("position", mRefreshPosition);
        intent.putExtra("refresh", mIsForceRefresh);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    private void gotoPhotoEditView() {
        // A named face sends its face id, name and picture with edit set to true. An unnamed face
        // sends its user id and picture with edit set to false. The serial is always set.
        CameraFacePicCreateLunchModel param = new CameraFacePicCreateLunchModel();
        if(isMarkFace && mRemarkModel != null){
            param.setFaceId(mRemarkModel.getFaceId());
            param.setName(mRemarkModel.getFaceName());
            param.setHeadIconPath(mRemarkModel.getPicUrl());
            param.setEdit(true);
        }else if(mUnRemarkModel != null){
            param.setUserId(mUnRemarkModel.getUserId());
            param.setHeadIconPath(mUnRemarkModel.getPicUrl());
            param.setEdit(false);
        }
        param.setMacId(mSnNumber);
        CameraFaceStandardPictureCreateActivity.startActivityFor(this, param, false, 1);
    }
}
