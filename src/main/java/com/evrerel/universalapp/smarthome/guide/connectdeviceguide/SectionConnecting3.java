/*
 * Shows the connecting step of the add-device flow as a swipeable card list of guide tips, with a
 * page counter, a countdown label, a close icon and a "not ready" link. onCreateView takes the
 * main view and presenter from BaseSection and looks up the "connecting" guide page in the model
 * that setmGuideModel stored. It then binds the tips and countdown and asks the presenter to
 * retry. Countdown values come as ConnectDeviceResultEvent on the default EventBus, subscribed in
 * onStart and unsubscribed in onStop. The not-ready link opens a bottom dialog with tips from the
 * same page, whose retry button restarts the guide activity with the presenter's data set.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.BaseSection;
import com.evrerel.universalapp.smarthome.guide.xmlguide.TipsAdapter;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SectionConnecting3 extends BaseSection {

    private static final String TAG = "SectionConnecting";
    private TextView mTextViewCountdownSecond;
    private AddDeviceContract mPresenter;
    private ConnectDeviceView mView;
    private EventBus mEventBus = EventBus.getDefault();
    private RecyclerView mViewPager;
    private TipsAdapter adapter;
    /**
     * Both public fields are set in onCreateView; manager stays null when the guide page has no
     * tips.
     */
    public LinearLayoutManager manager;
    public View fragmentView;
    private TextView textCountdownTip;
    private ProgressBar mProgressbar;
    private TextView mCurrentNum;
    private GuidePage mGuidePage;
    private TextView mNotReadyDesc;
    private GuideModel mGuideModel;
    private ImageView mClose;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog mDialog;

    public SectionConnecting3() {
        super();
    }

    /**
     * Must be called before onCreateView; with no model the section shows no tips, never sets the
     * countdown label and never starts the retry.
     */
    public void setmGuideModel(GuideModel mGuideModel) {
        this.mGuideModel = mGuideModel;
    }

    @Override
    public AddFlowConstant.SectionType getSectionType() {
        return AddFlowConstant.SectionType.CONNECTING;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = getMainView();
        mPresenter = getMainPresenter();
        fragmentView = inflater.inflate(R.layout.hardware_fragment_add_device_section_connecting2, container, false);
        // Unlike a missing guide model, a missing view or presenter closes the whole activity.
        if (null == mView || null == mPresenter) {
            getActivity().finish();
            return fragmentView;
        }
        mView.setTitleVisiblity(View.GONE);
        findViews();
        if (mGuideModel != null) {
            mGuidePage = DeviceGuideHelper.findGuidePage(mGuideModel, "connecting");
            // With an empty tip list, the RecyclerView gets no layout manager or adapter and stays
            // empty.
            if (mGuidePage != null && mGuidePage.getGuideTipList().size() > 0) {
                adapter = new TipsAdapter(getActivity(), mGuidePage.getGuideTipList(), 15, mGuideModel.getDeviceTypeId());
                manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mViewPager.setLayoutManager(manager);
                // The counter and page snapping are set up only for several tips; the snap helper
                // stops each swipe on one whole card, and the counter starts at "1/size".
                if (mGuidePage.getGuideTipList().size() > 1) {
                    mCurrentNum.setVisibility(View.VISIBLE);
                    setTextNum(mCurrentNum, mGuidePage.getGuideTipList().size(), 1);
                    mViewPager.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(getActivity(), 12.0F)));
                    PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                    pagerSnapHelper.attachToRecyclerView(mViewPager);
                } else {
                    mCurrentNum.setVisibility(View.GONE);
                }
                mViewPager.setAdapter(adapter);
            }
            // A non-empty not-ready text doubles as the link to the help dialog; without it the
            // link is hidden but keeps its space, since it is INVISIBLE rather than GONE.
            if (mGuidePage != null && !TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
                mNotReadyDesc.setText(mGuidePage.getNotReadyDesc());
                mNotReadyDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
            } else {
                mNotReadyDesc.setVisibility(View.INVISIBLE);
            }
            mTextViewCountdownSecond = (TextView) fragmentView.findViewById(R.id.text_view_countdown_second);
            // The label starts at the presenter's full timeout, and retry runs only once the label
            // exists, so countdown events received after onStart can update it.
            updateCountdownTimeText(String.valueOf(mPresenter.getTimeoutSeconds()));
            mPresenter.retry();
        }
        return fragmentView;
    }

    private void findViews() {
        // The back icon ends the whole flow by finishing the activity.
        mClose = (ImageView) fragmentView.findViewById(R.id.image_title_back);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mViewPager = (RecyclerView) fragmentView.findViewById(R.id.rv_tips);
        mCurrentNum = (TextView) fragmentView.findViewById(R.id.num_tv);
        mNotReadyDesc = (TextView) fragmentView.findViewById(R.id.tv_not_ready_desc);
        mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The counter is refreshed only once scrolling settles; with the snap helper the
                // settled card is fully visible, so its position plus one is the page number, for
                // example position 2 of 5 tips shows "3/5".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mViewPager.getLayoutManager();
                    //获取第一个可见view的位置
                    int firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int endItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // mGuidePage is read without a null check; the list can only scroll after an
                    // adapter is set, and that needs a non-null page.
                    int size = mGuidePage.getGuideTipList().size();
                    setTextNum(mCurrentNum, size, firstItemPosition + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Builds "current/size" and styles only the current number with the gray colour
     * and 18dp size, e.g. the "3" in "3/5".
     */
    private void setTextNum(TextView numTv, int size, int currentPosition) {
        // The span ends after the digits of the current position: for 12 of 15 the text is "12/15"
        // and end is 2, so "/15" keeps the TextView's own style.
        SpannableStringBuilder result = new SpannableStringBuilder(currentPosition + "/" + size);
        int end = String.valueOf(currentPosition).length();
        result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24)), 0, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体前景色
        result.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getActivity(), 18.0F)), 0, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        numTv.setText(result);
    }

    /**
     * 注册配网结果的监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        // A null event is ignored, and any type other than the countdown falls through to default
        // with no effect.
        if (event != null) {
            switch (event.getType()) {
                case "connect.device.countdown"://更新时间
                    Logger2.getLogger("SectionConnecting").debug("jdoe ConnectDeviceResultEvent nowleft = " + event.getValue());
                    updateCountdownTimeText(event.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    private void updateCountdownTimeText(final String time) {
        // Unlike updateCountdownTimeText in SectionConnecting2, there is no visibility check here,
        // so every value received while registered is posted to the label.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                Logger2.getLogger("SectionConnecting").debug("jdoe updateCountdownTimeText nowleft = " + time);
                mTextViewCountdownSecond.setText(String.format(getString(R.string.hardware_add_device_countdown), time));
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();
    }

    /**
     * Clears the keep-screen-on flag set in onStart and unregisters, so no countdown event reaches
     * the section between onStop and the next onStart.
     */
    private void stop() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Builds a dialog anchored to the bottom of the screen from the guide page's not-ready data.
     * It is reached only from the not-ready link, which is wired only when mGuidePage is non-null
     * with a non-empty description.
     */
    private void showDialog() {
        mDialog = new Dialog(getActivity(), R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_add_failed_dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The width is the full display width in pixels and the height wraps the content, so the
        // dialog spans the screen edge to edge at the bottom.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);

        TextView content = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView cancelDialog = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        // These locals shadow the section's mViewPager and mCurrentNum, so the scroll listener
        // below drives the dialog's list and counter, not the section's.
        RecyclerView mViewPager = (RecyclerView) mDialog.findViewById(R.id.rv_tips);
        RelativeLayout mRelativeLayout = (RelativeLayout) mDialog.findViewById(R.id.rl_more_tip);
        TextView mCurrentNum = (TextView) mDialog.findViewById(R.id.tip_num_tv);
        TextView mTitle1 = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title1);
        // With several tips, the pager, counter and title row show and the single text hides. With
        // one tip, the plain text shows the not-ready description and the row hides. With no tips,
        // both keep the layout's default visibility and no adapter is set.
        if (mGuidePage.getNotReadyTips().size() > 0) {
            TipsAdapter adapter = new TipsAdapter(getActivity(), mGuidePage.getNotReadyTips(), 14, mGuideModel.getDeviceTypeId(), 2);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mViewPager.setLayoutManager(manager);
            if (mGuidePage.getNotReadyTips().size() > 1) {
                mRelativeLayout.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                mTitle1.setText(mGuidePage.getNotReadyDesc());
                mViewPager.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(getActivity(), 12.0F)));
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(mViewPager);
                setTextNum(mCurrentNum, mGuidePage.getNotReadyTips().size(), 1);
                mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The same settle-then-count rule as the section's own list applies:
                            // the first fully visible position plus one, out of the not-ready tip
                            // count.
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mViewPager.getLayoutManager();
                            //获取第一个可见view的位置
                            int firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            //获取最后一个可见view的位置
                            int endItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            int size = mGuidePage.getNotReadyTips().size();
                            Logger2.getLogger("XMLZigbeeGuideActivity").debug("jdoe=first = " + firstItemPosition + "end = " + endItemPosition);
                            setTextNum(mCurrentNum, size, firstItemPosition + 1);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(mGuidePage.getNotReadyDesc());
                mRelativeLayout.setVisibility(View.GONE);
            }
            mViewPager.setAdapter(adapter);
        }
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView retryDialog = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_retry);
        // The retry button is hidden unless the page asks for it, but its listener is attached
        // either way.
        if (!mGuidePage.getNotReadyRetryShow()) {
            retryDialog.setVisibility(View.GONE);
        }
        retryDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and the presenter reset before the activity finishes.
                // finish only schedules the close, so getActivity still returns the activity that
                // launches the guide again with the presenter's data set.
                mDialog.dismiss();
                mPresenter.reset();
                getActivity().finish();
                PublicDirectConnectWifiDeviceGuideActivity.startActivity(getActivity(), mPresenter.getDataSet());
            }
        });
        mDialog.show();
    }
}
