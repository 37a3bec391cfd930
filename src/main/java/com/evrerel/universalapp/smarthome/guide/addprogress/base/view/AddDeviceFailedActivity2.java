/*
 * Shows the screen that follows a failed attempt to add a device and offers ways back into the
 * adding flow. startActivity only opens it when the data set's device type matches the pending
 * device id held by BindPopManager, and it passes the data set, a failure type and a reason as
 * extras. initViewsAndEvents reads those extras, picks the title and description by failure type,
 * and wires the retry, close, tips and switch-mode buttons. Retrying and switching mode both go
 * through doRetry, which restarts the controller with the data set's connection and progress
 * modes. The tips dialog built by showDialog can instead restart the direct Wi-Fi guide.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.AddProgressConstant;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.PublicDirectConnectWifiDeviceGuideActivity;
import com.evrerel.universalapp.smarthome.guide.xmlguide.TipsAdapter;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.StatReportUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;

public class AddDeviceFailedActivity2 extends ZBaseActivity {

    public static final String NEW_SENSOR = "sensor";
    /**
     * Read once from the launching Intent in initViewsAndEvents. The switch-mode button writes
     * specifiedConnectionMode into it before doRetry reads that value back.
     */
    public AddDeviceDataSet mDataSet;
    private int mDeviceTypeId;
    private String mDeviceTypeName;
    private String mDeviceTypeIcon;
    private GuideModel model;
    /**
     * Replaced by each showDialog call; the dialog's own buttons dismiss it through this field.
     */
    private Dialog mDialog;
    private String mStoreUrl;
    private boolean mIsSelfDiscovered;
    private IotDevice mIotDevice;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_add_device_siren_connect_device_failed2;
    }

    /**
     * Left empty because initViewsAndEvents reads the extras straight from getIntent.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Does nothing unless the device type id, written as text, equals the pending device id. For
     * example, type 1024 launches only when the pending id is "1024". The pending device is
     * cleared before the screen is started.
     */
    public static void startActivity(Context context, AddDeviceDataSet dataSet, int type,
                                     String deviceDetailString, String carnoticsString, boolean hasCarnotics, String deviceType) {
        if(String.valueOf(dataSet.getDeviceTypeId()).equals(BindPopManager.getInstance().getPendingDeviceId())){
            BindPopManager.getInstance().clearPendingDevice();

            Intent intent = new Intent(context, AddDeviceFailedActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AddProgressConstant.EXTRA_TAG_DATA_SET, dataSet);
            // These two keys are literal strings rather than constants, so initViewsAndEvents must
            // read them with exactly the same spelling.
            bundle.putInt("failed.type", type);
            bundle.putString("failed.reason", deviceDetailString);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void initViewsAndEvents() {
        // The Intent must carry the data set, as startActivity arranges, because every field below
        // is taken from it.
        mDataSet = getIntent().getParcelableExtra(AddProgressConstant.EXTRA_TAG_DATA_SET);
        // A missing failure type reads as 0 and so falls into the general failure branch of the
        // switch below.
        int failedType = getIntent().getIntExtra("failed.type", 0);
        String deviceDescription = getIntent().getStringExtra("failed.reason");
        // A null reason is turned into an empty one here. The default branch still treats an empty
        // reason as missing and asks the guide model for its failure tips.
        if (TextUtils.isEmpty(deviceDescription)) {
            deviceDescription = "";
        }

        mDeviceTypeId = mDataSet.getDeviceTypeId();
        mDeviceTypeName = mDataSet.getDeviceTypeName();
        mDeviceTypeIcon = mDataSet.deviceTypeIcon;
        model = mDataSet.guideModel;
        mStoreUrl = mDataSet.storeUrl;
        mIsSelfDiscovered = mDataSet.isSelfDiscovered;
        mIotDevice = mDataSet.iotDevice;
        System.out.println(" mDeviceTypeId" + mDeviceTypeId);
        String description = "";
        TextView textTitle = (TextView) findViewById(R.id.text_failed_title);
        TextView textDescription = (TextView) findViewById(R.id.text_failed_description);
        TextView btnCancle = (TextView) findViewById(R.id.button_cancel_setup);
        // Type 1 sets its own title and text. Type 8 sets only the description and keeps the
        // layout's title. Types 2, 3 and any other value share the general failure branch.
        switch (failedType) {
            case 1: {
                // 设备未找到
                textTitle.setText(R.string.hardware_add_hy_router_failed_not_found_title);
                description = getString(R.string.hardware_add_hy_router_failed_not_found_description);
                textDescription.setText(description);
            }
            break;
            case 8: {
                // 设备已经被添加
                description = getString(R.string.hardware_already_bind);
                textDescription.setText(description);
            }
            break;
            case 2:
            case 3:
            default: {
                // 余下情况为通用的设备添加失败
                if (ResourceUtil.isHyRouter(mDeviceTypeId)) {
                    textTitle.setText(R.string.hardware_add_hy_router_failed_normal);
                    btnCancle.setVisibility(View.GONE);
                } else {
                    textTitle.setText(R.string.hardware_add_failed);
                }
                if (model != null) {
                    if (TextUtils.isEmpty(deviceDescription)) {
                        deviceDescription = model.getDeviceAddFailedTips();
                    }
                    // The cancel button opens the tips dialog only when the model lists at least
                    // one cannot-connect tip. showDialog is reached only through this button, so
                    // it always receives a non-empty list.
                    boolean showBtnCancle = model.getCannotConnectTips() != null && model.getCannotConnectTips().size() > 0;
                    if (showBtnCancle) {
                        btnCancle.setVisibility(View.VISIBLE);
                        btnCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(model);
                            }
                        });
                    }
                }
                description = deviceDescription;
                textDescription.setText(description);
            }
        }

        findViewById(R.id.button_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the retry, leaves this screen and restarts the flow through doRetry with
                // whatever specifiedConnectionMode the data set already holds.
                StatReportUtil.reportWithDeviceType("Hardware_Device_BindFailure_Retry", mDeviceTypeId);
                finish();
                doRetry();
            }
        });

        findViewById(R.id.view_top_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReportUtil.reportWithDeviceType("Hardware_Device_BindFailure_Close", mDeviceTypeId);
                finish();
            }
        });

        Button btnBindByOtherWay = (Button) findViewById(R.id.button_bind_by_other_way);

        // The switch-mode offer appears only when more than one connection type is listed. It runs
        // after the failure-type branch, so it hides the cancel button even when that branch
        // showed it.
        final int[] allDeviceConnectTypes = mDataSet.allDeviceConnectTypes;
        if (allDeviceConnectTypes != null && allDeviceConnectTypes.length > 1) {
            final int nextConnectType = SmartHomeDeviceUtil.getDefaultConnectType(mDataSet);
            String connectModeName = "";
            // The name fills the placeholder in the button text: 1 shows the AP mode string, 4 the
            // Bluetooth one and 2 the cable one. Any other value leaves the placeholder empty.
            switch (nextConnectType) {
                case 1:
                    connectModeName = getString(R.string.hardware_ap_mode);
                    break;
                case 4:
                    connectModeName = getString(R.string.hardware_bluetooth_mode);
                    break;
                case 2:
                    connectModeName = getString(R.string.hardware_cable_mode);
                    break;
            }
            btnCancle.setVisibility(View.GONE);
            btnBindByOtherWay.setVisibility(View.VISIBLE);
            btnBindByOtherWay.setText(String.format(getString(R.string.hardware_switch_mode_to_add_device), connectModeName));
            btnBindByOtherWay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The chosen type is stored as its mode key on the shared data set before
                    // doRetry, which passes that key on to the controller.
                    mDataSet.specifiedConnectionMode = SmartHomeDeviceUtil.getConnectModeKey(nextConnectType);
                    doRetry();
                }
            });
        }
    }

    /**
     * Restarts the adding flow from the cached device type, carrying over the connection and
     * progress modes held on mDataSet, and then closes this screen.
     */
    private void doRetry() {
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(mDeviceTypeId);
        AddDeviceControllerActivity.startWithConnectionMode(this, deviceType, mDataSet.specifiedConnectionMode, mDataSet.currentProgressMode);
        finish();
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }


    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECT_FAILED;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showDialog(final GuideModel guideModel) {
        // Builds a frameless dialog pinned to the bottom of the screen at full display width and
        // content height, using the bottom-dialog animation.
        mDialog = new Dialog(AddDeviceFailedActivity2.this, R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(params);

        TextView tv_ok = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView tv_cancle = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        final RecyclerView rvTips = mDialog.findViewById(R.id.rv_tips);
        RelativeLayout rlMoreTip = mDialog.findViewById(R.id.rl_more_tip);
        final TextView  tipNumTv = mDialog.findViewById(R.id.tip_num_tv);
        final TextView tv_tip_title = mDialog.findViewById(R.id.dialog_camera_ensure_title1);

        // With one tip, the list shows it under a plain title. With several, it becomes a
        // horizontal pager showing one tip per page and a counter such as "1/3".
        if (guideModel.getCannotConnectTips().size() > 0) {
            TipsAdapter adapter = new TipsAdapter(AddDeviceFailedActivity2.this, guideModel.getCannotConnectTips(), 14, String.valueOf(mDeviceTypeId), 2);
            LinearLayoutManager manager = new LinearLayoutManager(AddDeviceFailedActivity2.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTips.setLayoutManager(manager);
            if (guideModel.getCannotConnectTips().size() > 1) {
                rlMoreTip.setVisibility(View.VISIBLE);
                tv_ok.setVisibility(View.GONE);
                tv_tip_title.setText(guideModel.getCannotConnectDesc());
                rvTips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(this, 12F)));
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                // PagerSnapHelper settles the list on one item per swipe, so when scrolling stops
                // one item is fully visible and its position drives the counter.
                pagerSnapHelper.attachToRecyclerView(rvTips);
                setTextNum(tipNumTv, guideModel.getCannotConnectTips().size(), 1);
                rvTips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The counter changes only when scrolling stops, not on each scroll step.
                        // Positions are zero-based, so if the first fully visible item is at
                        // position 2 of 5, the counter shows "3/5". If no item is fully visible,
                        // the position is -1 and the counter reads "0/5".
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rvTips.getLayoutManager();
                            int firstCompletelyPosition = layoutManager.findFirstCompletelyVisibleItemPosition(); //可见的第一个的位置
                            int endCompletelyPosition = layoutManager.findLastCompletelyVisibleItemPosition(); //可见的最后一个的位置
                            int listCount = guideModel.getCannotConnectTips().size();
                            Logger2.tag("XMLZigbeeGuideActivity").log("jdoe=first = " + firstCompletelyPosition + "end = " + endCompletelyPosition);
                            setTextNum(tipNumTv, listCount, firstCompletelyPosition + 1);
                        }
                    }
                });

            } else {
                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setText(guideModel.getCannotConnectDesc());
                rlMoreTip.setVisibility(View.GONE);
            }
            rvTips.setAdapter(adapter);
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView tv_retry = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_retry);
        // The dialog's retry entry is hidden unless the guide model allows it. When shown, it
        // bypasses doRetry and opens the direct-connect Wi-Fi guide with the same data set.
        if (!guideModel.getDeviceAddFailedRetryShow()) {
            tv_retry.setVisibility(View.GONE);
        }
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
                PublicDirectConnectWifiDeviceGuideActivity.startActivity(AddDeviceFailedActivity2.this, mDataSet);

            }
        });
        mDialog.show();
    }

    /**
     * Builds "i/listCount", for example "3/7". Color and size apply to i only, so for 12 the
     * whole "12" is styled.
     */
    private void setTextNum(TextView tv, int listCount, int i) {
        String num = i + "/" + listCount;
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(num);
        textBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24)), 0, String.valueOf(i).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//字体颜色
        // AbsoluteSizeSpan takes pixels here, so the 18 dp size is converted through dpToPx and
        // scales with screen density.
        textBuilder.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this, 18F)), 0, String.valueOf(i).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(textBuilder);
    }

}
