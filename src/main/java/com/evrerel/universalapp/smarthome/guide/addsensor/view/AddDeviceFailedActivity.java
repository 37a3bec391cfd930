/*
 * Shows a failed device-add screen and a bottom sheet of connection tips. showActivity packs the
 * guide model, a reason string picked from cls, parent device ids, guide type and an optional
 * message into the intent. getBundleExtras reads them back, and initViews fills the texts from
 * them. Retry opens an add-device link for the device type id, posts a FinishEvent on the default
 * EventBus and finishes; close reports a stat, finishes and posts the same event. The
 * cannot-connect link opens a dialog that pages through tips with a position/total counter.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.xmlguide.TipsAdapter;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.util.StatReportUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceFailedActivity extends ZBaseActivity implements View.OnClickListener {
    public static final String TAG_GUIDE_MODEL = "tag_guide_model";
    public static final String TAG_PARENT_DEVICE_ID = "tag_parent_device_id";
    public static final String TAG_GUIDE_PAGE = "tag_guide_page";
    public static final String TAG_FAILED_REASON = "tag_failed_reason";
    public static final String TAG_FAILED_MESSAGE = "tag_failed_message";
    /**
     * Private key, so only showActivity in this class writes it; getBundleExtras falls back to -1
     * when it is absent.
     */
    private static final String GUIDE_TYPE = "guide_type";

    private ImageView mClose;
    private TextView mFailedDesc;
    private TextView mFailedTips;
    private Button mRetry;
    private GuideModel mGuideModel;
    private TextView mCannotConnectDesc;
    private Dialog mDialog;
    private ArrayList<String> mParentDeviceId;
    private String mFailedReason;
    private String mFailedMessage;
    private int guideType;

    @Override
    public void getBundleExtras(Bundle extras) {
        // The extras must hold the model as a Serializable under TAG_GUIDE_MODEL, as showActivity
        // puts it.
        mGuideModel = (GuideModel) extras.getSerializable(TAG_GUIDE_MODEL);
        // A null model or an empty page list closes the screen, but finish() only requests the
        // close, so the remaining extras are still read.
        if (mGuideModel == null || mGuideModel.getPageList() == null || mGuideModel.getPageList().size() == 0) {
            finish();
        }
        mParentDeviceId = extras.getStringArrayList(TAG_PARENT_DEVICE_ID);
        mFailedReason = extras.getString(TAG_FAILED_REASON);
        mFailedMessage = extras.getString(TAG_FAILED_MESSAGE);
        guideType = extras.getInt(GUIDE_TYPE, -1);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_device_failed;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // findViews must run first, because initViews writes into the views it assigns.
        findViews();
        initViews();
    }

    private void findViews() {
        mClose = findViewById(R.id.image_title_back);
        mFailedDesc = findViewById(R.id.tv_failed_desc);
        mFailedTips = findViewById(R.id.failed_tips);
        mRetry = findViewById(R.id.btn_retry);
        mCannotConnectDesc = findViewById(R.id.tv_not_connect_desc);

        // All three clickable views share this activity's onClick, which tells them apart by view
        // id.
        mRetry.setOnClickListener(this);
        mCannotConnectDesc.setOnClickListener(this);
        mClose.setOnClickListener(this);

    }

    private void initViews() {
        mFailedDesc.setText(mFailedReason);
        // A non-empty message passed in the intent wins; otherwise the model's own failure tips
        // are shown.
        mFailedTips.setText(TextUtils.isEmpty(mFailedMessage) ? mGuideModel.getDeviceAddFailedTips() : mFailedMessage);
        // Without a cannot-connect description the link is hidden, so the tips dialog cannot be
        // opened from this screen.
        if (TextUtils.isEmpty(mGuideModel.getCannotConnectDesc())) {
            mCannotConnectDesc.setVisibility(View.GONE);
        } else {
            mCannotConnectDesc.setText(mGuideModel.getCannotConnectDesc());
        }
    }

    private void retryConnect() {
        // With a device type id such as 12, the link is KEY_ADD_URL followed by dType=12. With an
        // empty id no link is opened, yet the event is still posted and the screen still finishes.
        if (!TextUtils.isEmpty(mGuideModel.getDeviceTypeId())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" +
                    mGuideModel.getDeviceTypeId())));
        }
        EventBus.getDefault().post(new FinishEvent(mGuideModel.getDeviceTypeId()));
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_retry) {
            StatReportUtil.reportWithDeviceTypeId("Hardware_Device_BindFailure_Retry", mGuideModel.getDeviceTypeId());
            retryConnect();
        } else if (viewId == R.id.tv_not_connect_desc) {
            showDialog();
        } else if (viewId == R.id.image_title_back) {
            // Close reports its own stat, then finishes and posts the same FinishEvent as retry.
            StatReportUtil.reportWithDeviceTypeId("Hardware_Device_BindFailure_Close", mGuideModel.getDeviceTypeId());
            finish();
            EventBus.getDefault().post(new FinishEvent(mGuideModel.getDeviceTypeId()));
        }
    }

    public static void showActivity(Context context, GuideModel guideModel, int cls, String message, ArrayList<String>
            parentDeviceId) {
        Intent intent = new Intent(context, AddDeviceFailedActivity.class);
        intent.putExtra(TAG_GUIDE_MODEL, guideModel);
        // A cls of 7 selects the timeout text; any other value selects the generic failure text.
        intent.putExtra(TAG_FAILED_REASON, context.getString(cls == 7 ? R.string.hardware_connect_timeout : R.string.hardware_connect_failed));
        intent.putExtra(TAG_PARENT_DEVICE_ID, parentDeviceId);
        // guideModel must not be null, since its guide type is read here.
        intent.putExtra(GUIDE_TYPE, guideModel.getGuideType());
        // An empty or null message is left out, so the screen falls back to the model's failure
        // tips.
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(TAG_FAILED_MESSAGE, message);
        }
        context.startActivity(intent);

    }

    private void showDialog() {
        // Each call builds a fresh dialog and replaces mDialog, which the cancel and retry
        // handlers below dismiss.
        mDialog = new Dialog(this, R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams params = mDialog.getWindow()
                .getAttributes();
        // Full display width, content height and bottom gravity make the dialog sit as a sheet
        // along the bottom edge.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(params);
        TextView dialogCameraEnsureTitle = mDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView dialogCameraEnsureCancel = mDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        RecyclerView recyclerView = (RecyclerView) mDialog.findViewById(R.id.rv_tips);
        RelativeLayout moreTips = (RelativeLayout) mDialog.findViewById(R.id.rl_more_tip);
        TextView tipsNume = (TextView) mDialog.findViewById(R.id.tip_num_tv);
        TextView dialogCameraEnsureTitle1 = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title1);
        TipsAdapter adapter;
        // getCannotConnectTips must not be null; with no tips the list gets no adapter and stays
        // empty.
        if (mGuideModel.getCannotConnectTips().size() > 0) {
            adapter = new TipsAdapter(this, mGuideModel.getCannotConnectTips(), 14, mGuideModel.getDeviceTypeId(), 2);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Two or more tips use the paged layout: the plain title is hidden, the description
            // moves to the second title, and the counter starts at 1/N. A single tip shows the
            // plain title and hides the counter.
            if (mGuideModel.getCannotConnectTips().size() > 1) {
                moreTips.setVisibility(View.VISIBLE);
                dialogCameraEnsureTitle.setVisibility(View.GONE);
                dialogCameraEnsureTitle1.setText(mGuideModel.getCannotConnectDesc());
                recyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(this, 12.0F)));
                // Snapping settles one tip at a time in view, so the first completely visible item
                // is the current page.
                PagerSnapHelper helper = new PagerSnapHelper();
                helper.attachToRecyclerView(recyclerView);
                setTextNum(tipsNume, mGuideModel.getCannotConnectTips().size(), 1);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // update the page counter once the pager has settled
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The cast holds because the layout manager set above is a
                            // LinearLayoutManager.
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            int firstCompletelyVisibleItemPosition =
                                    ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                            int lastCompletelyVisibleItemPosition =
                                    ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                            int onLineSize = mGuideModel.getCannotConnectTips().size();
                            Logger2.getLogger("XMLZigbeeGuideActivity").log("daimin=first = " + firstCompletelyVisibleItemPosition + "end ="
                                    + " "
                                    + lastCompletelyVisibleItemPosition);
                            // Positions are zero-based, so with 5 tips and index 2 settled the
                            // counter reads 3/5. If no tip is completely visible, the index is
                            // NO_POSITION (-1) and the counter reads 0/5.
                            int position = firstCompletelyVisibleItemPosition + 1;
                            setTextNum(tipsNume, onLineSize, position);
                        }
                    }
                });
            } else {
                dialogCameraEnsureTitle.setVisibility(View.VISIBLE);
                dialogCameraEnsureTitle.setText(mGuideModel.getCannotConnectDesc());
                moreTips.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(adapter);

        }

        dialogCameraEnsureCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; the screen stays open.
                mDialog.dismiss();
            }
        });

        TextView mDialogCameraEnsureRetry = mDialog.findViewById(R.id.dialog_camera_ensure_retry);
        // The model decides whether the dialog offers retry. When shown, it dismisses the dialog
        // before running the same retry as the screen's button.
        if (!mGuideModel.getDeviceAddFailedRetryShow()) {
            mDialogCameraEnsureRetry.setVisibility(View.GONE);
        }
        mDialogCameraEnsureRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                retryConnect();
            }
        });

        mDialog.show();
    }

    /**
     * Renders "position/total". The grey colour and 18dp size cover the position number only.
     * For example, "3/5" styles "3", while "12/15" styles "12".
     */
    private void setTextNum(TextView textView, int onLineSize, int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder(position + "/" + onLineSize);
        ForegroundColorSpan greySpan = new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 18.0F));
        builder.setSpan(greySpan, 0, String.valueOf(position).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpan, 0, String.valueOf(position).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }
}
