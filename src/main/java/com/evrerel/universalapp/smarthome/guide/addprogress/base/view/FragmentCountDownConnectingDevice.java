/*
 * Runs the connecting-device step of the add-device guide: a countdown, a carousel of tips and two
 * bottom-sheet dialogs. onCreate unpacks the device type id, GuideModel and GuidePage from the
 * arguments that newFragment stored, and initViews and initData then read them, so that order is
 * required. initData fills the texts and buttons, sets timer from the model's window period and
 * starts a worker thread that posts a title update to the main thread once a second. At 40 and 80
 * seconds elapsed it may show a status confirm dialog, and at zero it reports TIME_OUT through
 * mCallback. onDestroy clears isConnecting to end the loop and dismisses both dialogs.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Dialog;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.xmlguide.TipsAdapter;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

public class FragmentCountDownConnectingDevice extends AddProgressBaseFragment {


    /**
     * Passed as the second argument of onFragmentNext when the countdown reaches zero, to tell a
     * timeout apart from the Next button's plain onFragmentNext.
     */
    public static final int TIME_OUT = 1;
    private TextView mTitle;
    private Button mButton;
    private ImageView mClose;
    private TextView mNotReadyDesc;
    private String mDeviceTypeId;
    private TextView mCurrentNum;
    private RecyclerView mViewPager;
    private TipsAdapter mTipsAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView mConnectingChangeTipsTv;//连接设备对应阶段步骤修改后的对应提示文案


    private GuideModel mGuideModel;
    private GuidePage mGuidePage;
    /**
     * Seconds left. initData sets it from the window period, the worker thread decrements it, and
     * the posted main-thread tasks read it for the title and the elapsed-time check.
     */
    private int timer;

    /**
     * The running worker thread, if any. countDown() only starts a new one when this is null or
     * the loop flag is off, and onDestroy sets it back to null.
     */
    private Thread countDown = null;
    /**
     * Loop flag for the worker thread. countDown() sets it true before starting, and onDestroy
     * sets it false so the loop ends after its current one-second sleep.
     */
    private boolean isConnecting = true;
    public static final int PLATFORM_1 = 1;
    /**
     * Compared with getAbility() in initData: a TYPE_SD_DEVICE with this ability gets no Next
     * button.
     */
    public static final int PLATFORM_2 = 2;




    /**
     * Starts the countdown thread, unless one is already running with the flag on, so a repeated
     * call does not start a second thread. Example: a window period of 120 gives 120 title updates
     * showing 120 down to 1, then gotoTimeOut on the main thread.
     */
    private void countDown() {
        if (countDown == null||!isConnecting) {
            isConnecting = true;
            countDown = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass posts the update first, then sleeps and decrements. The title
                    // therefore shows the value from before the decrement, and the loop ends
                    // either when timer hits 0 or when onDestroy clears the flag.
                    while (isConnecting&&timer > 0) {
                        try {

                            AppExecutors.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    // The task runs later on the main thread, when the fragment
                                    // may already be detached. getResources() and the views need
                                    // it attached, so the task returns early otherwise.
                                    if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                                        return;
                                    // Elapsed seconds. With a window period of 120, timer 80 gives
                                    // 40 and timer 40 gives 80, so dealZYDevice runs twice. With a
                                    // period of 40 or less, the title shows timer values 40 down
                                    // to 1, so elapsed time never reaches 40.
                                    int a = mGuideModel.getWindowPeriod() - timer;
                                    if (a == 40||a == 80) {
                                        //已经过去40s或80s
                                        dealZYDevice();
                                    }
                                    // Built only for its length, which bounds the colour span
                                    // below. The builder repeats the same concatenation.
                                    String format = getResources().getString(R.string.hardware_connecting) + timer + getResources().getString(R.string.hardware_complete_desc);
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.hardware_connecting) + timer + getResources().getString(R.string.hardware_complete_desc));
                                    // The colour runs from fixed index 9 to one character before
                                    // the end, so the last character keeps the default colour.
                                    // Changing the connecting or complete strings shifts what
                                    // index 9 covers.
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color1)), 9, format.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    mTitle.setText(spannableStringBuilder);
                                }
                            });
                            // If the sleep is interrupted, the catch skips the decrement, so that
                            // pass repeats with the same timer value.
                            Thread.sleep(1000);
                            --timer;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only a countdown that ran out reaches this. If onDestroy cleared the flag
                    // with time still left, timer stays above zero and no timeout is reported.
                    if (timer == 0) {
                        Logger2.getLogger("SectionPrepareModelGateway").log("zhangsan，timer = 0；isAdded=" + isAdded());
                        // Checked once on the worker thread and again inside the posted task,
                        // because the fragment can be detached between the post and its run.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        } else {
                            AppExecutors.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null || !isAdded())
                                        return;
                                    gotoTimeOut();
                                }
                            });
                        }
                    }

                }
            });
            countDown.start();
        }
    }

    /**
     * Only ZDK devices not started with the API_KEY extra parameter get the confirm dialog, and
     * only when the page has at least one connecting tip. The same API_KEY value also hides the
     * close button in initViews.
     */
    private void dealZYDevice() {
        if ("TYPE_ZDK_DEVICE".equals(mGuideModel.getDeviceType()) && !"API_KEY".equals(mGuideModel.getSendExtraParam())){
            if (mGuidePage.getConnectingTipList() != null && mGuidePage.getConnectingTipList().size() > 0 ) {
                showConfirmQueryDialog();
            }
        }
    }

    /**
     * Can be called from outside at any time. It does nothing before initViews has bound the view
     * or when the text is empty. The view is only visible for guide type 24.
     */
    public void updateSteps(String currentStep) {
        if (mConnectingChangeTipsTv != null && !TextUtils.isEmpty(currentStep)) {
            mConnectingChangeTipsTv.setText((CharSequence)currentStep);
        }
    }

    @Override
    public String getTracePageName() {
        return "Hardware_Device_ConnectPage_Page";
    }

    /**
     * Hands control back through the callback with the TIME_OUT code, so the owner decides the
     * next step.
     */
    private void gotoTimeOut() {
        mCallback.onFragmentNext(getProgressType(),TIME_OUT);
    }

    /**
     * Status codes sent with the "countingTime" key through onFragmentChanged from the confirm
     * dialog's two buttons.
     */
    public static final int DEVICE_STATUS_OK = 1;
    public static final int DEVICE_STATUS_NO = 2;

    private Dialog mDialog;
    private Dialog mConfirmDialog;
    /**
     * Builds the dialog once and caches it. A second call at 80 seconds reuses the first build and
     * only shows it if it is not already showing, so the tip list is read when the dialog is first
     * built.
     */
    private void showConfirmQueryDialog(){

        if (mConfirmDialog == null) {
            mConfirmDialog = new Dialog(getContext(), R.style.dialog_noframe);
            mConfirmDialog.setContentView(R.layout.hardware_add_failed_dialog);
            // 设置弹框的进出动画
            mConfirmDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
            // 定义新的布局参数
            WindowManager.LayoutParams cameraManaRootlp = mConfirmDialog.getWindow()
                    .getAttributes();
            // Full screen width. Together with bottom gravity, the dialog shows as a bottom sheet.
            cameraManaRootlp.width = getResources().getDisplayMetrics().widthPixels;
            // Together with full screen width and bottom gravity, the dialog shows as a bottom
            // sheet.
            cameraManaRootlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            cameraManaRootlp.gravity = Gravity.BOTTOM;
            mConfirmDialog.getWindow().setAttributes(cameraManaRootlp);
            TextView camera1Yes = (TextView) mConfirmDialog.findViewById(R.id.dialog_camera_ensure_title);
            TextView camera1No = (TextView) mConfirmDialog.findViewById(R.id.dialog_camera_ensure_cancel);
            RecyclerView rvTips = (RecyclerView) mConfirmDialog.findViewById(R.id.rv_tips);
            RelativeLayout rlMoreTip = (RelativeLayout) mConfirmDialog.findViewById(R.id.rl_more_tip);
            final TextView tvTipNum = (TextView) mConfirmDialog.findViewById(R.id.tip_num_tv);
            TextView camera2No = (TextView) mConfirmDialog.findViewById(R.id.dialog_camera_ensure_title1);

            // With one tip, a single title line shows and the pager row is hidden. With several,
            // the pager row with its counter and the alternate title take its place.
            if (mGuidePage.getConnectingTipList().size() > 0) {
                TipsAdapter tipsAdapter = new TipsAdapter(getContext(),mGuidePage.getConnectingTipList(),14, mDeviceTypeId, 2);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvTips.setLayoutManager(layoutManager);
                // With several tips, the list snaps one page at a time with 12 dp spacing, and the
                // counter starts at "1/n", for example "1/3".
                if (mGuidePage.getConnectingTipList().size() > 1) {
                    rlMoreTip.setVisibility(View.VISIBLE);
                    camera1Yes.setVisibility(View.GONE);
                    camera2No.setText(getContext().getText(R.string.hardware_device_status_confirm));
                    rvTips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(getContext(), 12)));
                    PagerSnapHelper pagerSnapHelper1 = new PagerSnapHelper();
                    pagerSnapHelper1.attachToRecyclerView(rvTips);
                    setTextNum(tvTipNum, mGuidePage.getConnectingTipList().size(), 1);
                    rvTips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Updates the counter only when scrolling stops, from the first fully
                            // visible position plus one. Position 2 of 3 gives "3/3". If no item
                            // is fully visible, LinearLayoutManager returns -1 and the counter
                            // reads 0.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) rvTips.getLayoutManager();
                                int firstItemCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                                int lastItemCompletelyVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
                                int size = mGuidePage.getConnectingTipList().size();
                                Logger2.getLogger("SectionPrepareModelGateway").log("zhangsan=first = "+firstItemCompletelyVisiblePos+"end = "+lastItemCompletelyVisiblePos);
                                setTextNum(tvTipNum, size, firstItemCompletelyVisiblePos + 1);
                            }
                        }
                    });
                } else {
                    camera1Yes.setVisibility(View.VISIBLE);
                    camera1Yes.setText(getContext().getText(R.string.hardware_device_status_confirm));
                    rlMoreTip.setVisibility(View.GONE);
                }
                rvTips.setAdapter(tipsAdapter);
            }

            // The cancel button reports DEVICE_STATUS_NO and the retry button reports
            // DEVICE_STATUS_OK. Both then dismiss the dialog but keep it cached.
            camera1No.setText(R.string.hardware_device_status_confirm_cancel);
            camera1No.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCallback.onFragmentChanged(getProgressType(), "countingTime",DEVICE_STATUS_NO);
                    mConfirmDialog.dismiss();
                }
            });
            TextView camera1Retry = (TextView) mConfirmDialog.findViewById(R.id.dialog_camera_ensure_retry);
            camera1Retry.setText(R.string.hardware_device_status_confirm_ok);
            camera1Retry.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCallback.onFragmentChanged(getProgressType(), "countingTime",DEVICE_STATUS_OK);
                    mConfirmDialog.dismiss();
                }
            });
        }
        if (!mConfirmDialog.isShowing())
        mConfirmDialog.show();
    }
    /**
     * Builds a new not-ready dialog on every tap of the not-ready text, replacing mDialog. Only
     * the latest one is dismissed in onDestroy.
     */
    private void showDialog(){
        mDialog = new Dialog(getContext(),R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_add_failed_dialog);
        // 设置弹框的进出动画
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        // 定义新的布局参数
        WindowManager.LayoutParams cameraManaRootlp = mDialog.getWindow()
                .getAttributes();
        cameraManaRootlp.width = getResources().getDisplayMetrics().widthPixels;
        cameraManaRootlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        cameraManaRootlp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(cameraManaRootlp);
        TextView camera1Yes = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView camera1No = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        RecyclerView rvTips = (RecyclerView) mDialog.findViewById(R.id.rv_tips);
        RelativeLayout rlMoreTip = (RelativeLayout) mDialog.findViewById(R.id.rl_more_tip);
        final TextView tvTipNum = (TextView) mDialog.findViewById(R.id.tip_num_tv);
        TextView camera2No = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title1);

        // Same layout and tip pager setup as the confirm dialog, but it uses the not-ready tips
        // and puts the not-ready text in the title.
        if (mGuidePage.getNotReadyTips().size() > 0) {
            TipsAdapter tipsAdapter = new TipsAdapter(getContext(),mGuidePage.getNotReadyTips(),14, mDeviceTypeId, 2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTips.setLayoutManager(layoutManager);
            if (mGuidePage.getNotReadyTips().size() > 1) {
                rlMoreTip.setVisibility(View.VISIBLE);
                camera1Yes.setVisibility(View.GONE);
                camera2No.setText(mGuidePage.getNotReadyDesc());
                rvTips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(getContext(), 12)));
                PagerSnapHelper pagerSnapHelper1 = new PagerSnapHelper();
                pagerSnapHelper1.attachToRecyclerView(rvTips);
                setTextNum(tvTipNum, mGuidePage.getNotReadyTips().size(), 1);
                rvTips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rvTips.getLayoutManager();
                            int firstItemCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int lastItemCompletelyVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
                            int size = mGuidePage.getNotReadyTips().size();
                            Logger2.getLogger("SectionPrepareModelGateway").log("zhangsan=first = "+firstItemCompletelyVisiblePos+"end = "+lastItemCompletelyVisiblePos);
                            setTextNum(tvTipNum, size, firstItemCompletelyVisiblePos + 1);
                        }
                    }
                });
            } else {
                camera1Yes.setVisibility(View.VISIBLE);
                camera1Yes.setText(mGuidePage.getNotReadyDesc());
                rlMoreTip.setVisibility(View.GONE);
            }
            rvTips.setAdapter(tipsAdapter);
        }

        camera1No.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView camera1Retry = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_retry);
        // The page can hide the retry button. Cancel only closes the dialog.
        if (!mGuidePage.getNotReadyRetryShow()) {
            camera1Retry.setVisibility(View.GONE);
        }
        camera1Retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if the id is not a decimal number.
                // The looked-up device type restarts the add flow before this activity finishes.
                SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(mDeviceTypeId));

                AddDeviceControllerActivity.startWithType(getContext(), deviceType);

                getActivity().finish();
            }
        });
        mDialog.show();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_activity_zigbee_connect_xml_guide;
    }

    /**
     * The progress type and callback are set directly on the instance. The device type id, model
     * and page go into the arguments bundle under the keys that onCreate reads back.
     */
    public static IAddProgressFragment newFragment(String progressType, IAddProgress.FragmentCallback callback, GuideModel guideModel, GuidePage guidePage, String mDeviceTypeId) {
        FragmentCountDownConnectingDevice fragment = new FragmentCountDownConnectingDevice();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle args = new Bundle();
        args.putString("device.type.id", mDeviceTypeId);
        args.putSerializable("guide.model", guideModel);
        args.putSerializable("guide.page", guidePage);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

        // An empty or missing page title clears the title. The first countdown update then
        // replaces it with the countdown text.
        if (!TextUtils.isEmpty(mGuidePage.getTitle())) {
            mTitle.setText(mGuidePage.getTitle());
        } else {
            mTitle.setText("");
        }
        // timer must be set before countDown(), because the loop only runs while timer is above 0.
        // A window period of 0 ends at once and reports the timeout.
        timer = mGuideModel.getWindowPeriod();
        countDown();
        // The Next button shows only when the page gives it text and the device is neither a ZDK
        // device nor an SD device with ability PLATFORM_2. Otherwise it is hidden.
        if (!TextUtils.isEmpty(mGuidePage.getNextButton()) && !("TYPE_ZDK_DEVICE".equals(mGuideModel.getDeviceType())) && !("TYPE_SD_DEVICE".equals(mGuideModel.getDeviceType())&&mGuideModel.getAbility() == PLATFORM_2)) {//文案不为空且设备类型满足条件时显示
            mButton.setText(mGuidePage.getNextButton());
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFragmentNext(getProgressType());
                }
            });
        } else {
            mButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
            mNotReadyDesc.setText(mGuidePage.getNotReadyDesc());
            mNotReadyDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE used for the button.
            mNotReadyDesc.setVisibility(View.INVISIBLE);
        }

        // The tip carousel is set up only when there are tips. Snap paging, spacing and the
        // counter apply only when there is more than one.
        if (mGuidePage.getGuideTipList().size() > 0) {
            mTipsAdapter = new TipsAdapter(getContext(), mGuidePage.getGuideTipList(), mDeviceTypeId);

            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mViewPager.setLayoutManager(mLayoutManager);
            if (mGuidePage.getGuideTipList().size() > 1) {
                mCurrentNum.setVisibility(View.VISIBLE);
                mViewPager.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(getContext(), 12)));
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(mViewPager);
            } else {
                mCurrentNum.setVisibility(View.GONE);
            }
            mViewPager.setAdapter(mTipsAdapter);
        }

        // Runs for any list size. An empty list gives "1/0", and the counter's visibility is then
        // left as the layout sets it.
        setTextNum(mCurrentNum, mGuidePage.getGuideTipList().size(), 1);

        updateButtonStatus();
    }

    /**
     * Writes "cur/total", e.g. cur 1 and total 3 give "1/3". Only cur gets the colour and 18 dp
     * size, so for cur of 10 or more all its digits are styled.
     */
    private void setTextNum(TextView textView, int total, int cur) {
        SpannableStringBuilder builder = new SpannableStringBuilder(cur + "/" + total);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24));
        builder.setSpan(blackSpan, 0, String.valueOf(cur).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // AbsoluteSizeSpan(int) takes pixels, so the 18 dp is converted first to keep the size the
        // same across screen densities.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonUtil.dpToPx(getContext(), 18));
        builder.setSpan(absoluteSizeSpan, 0, String.valueOf(cur).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }



    /**
     * 更新按钮状态
     *
     */
    private void updateButtonStatus() {
            // Always enables the button at full opacity, whether or not initData hid it.
            mButton.setEnabled(true);
            mButton.setAlpha(1f);
    }

    @Override
    public void initViews(View rootView) {
        mClose = (ImageView) rootView.findViewById(R.id.image_view_common_title_bar_back);
        mTitle = (TextView) rootView.findViewById(R.id.text_title_title);
        mViewPager = (RecyclerView) rootView.findViewById(R.id.rv_tips);
        mButton = (Button) rootView.findViewById(R.id.btn_add_next);
        mNotReadyDesc = (TextView) rootView.findViewById(R.id.tv_not_ready_desc);
        mConnectingChangeTipsTv = (TextView) rootView.findViewById(R.id.connecting_change_tips_tv);
        // The step text view used by updateSteps is shown only for guide type 24. This reads
        // mGuideModel, which onCreate must already have set.
        if (mGuideModel.getGuideType() == 24) {
            mConnectingChangeTipsTv.setVisibility(View.VISIBLE);
        } else {
            mConnectingChangeTipsTv.setVisibility(View.GONE);
        }
        mCurrentNum = (TextView) rootView.findViewById(R.id.num_tv);
        mClose.setImageResource(R.drawable.nav_icon_closed_black_nor);
        // Flows started with the API_KEY extra parameter get no close button, so the user cannot
        // leave this step from here.
        if ("API_KEY".equals(mGuideModel.getSendExtraParam())) {
            mClose.setVisibility(View.GONE);
        } else {
            mClose.setVisibility(View.VISIBLE);
        }
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing finishes the whole hosting activity, not just this step.
                getActivity().finish();
            }
        });
        mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Keeps the page counter in step with the snapped carousel page, as in the
                // dialogs: the first fully visible position plus one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mViewPager.getLayoutManager();
                    int firstItemCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastItemCompletelyVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
                    int size = mGuidePage.getGuideTipList().size();
                    Logger2.getLogger("SectionPrepareModelGateway").log("zhangsan=first = "+firstItemCompletelyVisiblePos+"end = "+lastItemCompletelyVisiblePos);
                    setTextNum(mCurrentNum, size, firstItemCompletelyVisiblePos + 1);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments these fields stay null, and initViews and initData dereference
        // mGuideModel and mGuidePage.
        if (getArguments() != null) {
            mDeviceTypeId = getArguments().getString("device.type.id");
            mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker thread may still be asleep. It ends after that pass, and its pending posts
        // return early once the fragment is no longer added.
        isConnecting = false;
        countDown = null;
        // Both dialogs are dismissed here so no dialog window stays open after the fragment is
        // gone.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
    }

}
