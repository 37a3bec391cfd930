/*
 * Shows a guide page where the user picks which actual device type to add. The page has a
 * horizontal list of tip cards with a page counter, and either a fixed pair of buttons or a
 * vertical button list. The static startActivity packs an AddDeviceDataSet and a GuidePage into
 * the extras, and getBundleExtras reads them back. initViewsAndEvents then finds the views, wires
 * the close button and the scroll listener, and calls initData. Each choice stores its subguide
 * type in mTureDeviceTypeId and opens a view intent built from KEY_ADD_URL. While the activity is
 * registered on EventBus, a FinishEvent carrying that same type closes the screen.
 */
package com.evrerel.universalapp.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.adapter.ButtonAdapter;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.xmlguide.TipsAdapter;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTrueDeviceActivity extends ZBaseActivity {

    private ImageView mClose;
    private RecyclerView mViewPager;
    private TextView mTitle;
    private GuidePage mGuidePage;
    private AddDeviceDataSet mDataSet;
    private RecyclerView mButtons;
    private TipsAdapter mTipsAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView mCurrentNum;//当前页码
    private LinearLayout mTwoBtns;
    private Button mBtn1,mBtn2;
    /**
     * Holds the subguide type of the last button pressed and is 0 until one is pressed. onEvent
     * compares it as a string with the id carried by each FinishEvent.
     */
    private int mTureDeviceTypeId;
    /**
     * Needs mGuidePage set by getBundleExtras and the views found in initViewsAndEvents. The tip
     * list gets a layout manager and an adapter only when it has at least one tip. With more than
     * one tip, 12dp spacing and a PagerSnapHelper make the list settle on one card at a time, and
     * the counter becomes visible.
     */
    private void initData() {
        if(mGuidePage.getGuideTipList().size()>0){
            mTipsAdapter = new TipsAdapter(this,mGuidePage.getGuideTipList(),""+mDataSet.getDeviceTypeId());
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mViewPager.setLayoutManager(mLayoutManager);
            if(mGuidePage.getGuideTipList().size()>1){
                mCurrentNum.setVisibility(View.VISIBLE);
                mViewPager.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(this,12)));
                SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(mViewPager);
            }else{
                mCurrentNum.setVisibility(View.GONE);
            }
            mViewPager.setAdapter(mTipsAdapter);
        }
        // The counter starts at "1/size" whatever the list size; afterwards only the scroll
        // listener updates it.
        setTextNum(mCurrentNum,mGuidePage.getGuideTipList().size(),1);
        if(mGuidePage.getButtonList() != null){
            // Exactly two buttons use the fixed pair layout. Any other count, including zero or
            // one, uses the RecyclerView list with 12dp dividers instead. A null button list
            // leaves both of these views as the layout declares them.
            if(mGuidePage.getButtonList().size() ==2){
                mTwoBtns.setVisibility(View.VISIBLE);
                mButtons.setVisibility(View.GONE);
                final GuideTip tip0 = mGuidePage.getButtonList().get(0);
                final GuideTip tip1 = mGuidePage.getButtonList().get(1);
                // A null entry leaves that fixed button with its layout text and no click
                // listener.
                if(tip0 != null){
                    mBtn1.setText(tip0.getMainTips());
                    mBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The type is stored before the next screen starts, so the FinishEvent
                            // for this choice can later be matched in onEvent. For subguide type
                            // 5, the URI is KEY_ADD_URL followed by "dType=5&isScaned= true".
                            mTureDeviceTypeId = tip0.getSubguideType();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + tip0.getSubguideType() + "&isScaned= true"));
                            startActivity(intent);
                        }
                    });
                }
                if (tip1 != null){
                    mBtn2.setText(tip1.getMainTips());
                    mBtn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTureDeviceTypeId = tip1.getSubguideType();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + tip1.getSubguideType() + "&isScaned= true"));
                            startActivity(intent);
                        }
                    });
                }
            }else{
                mTwoBtns.setVisibility(View.GONE);
                mButtons.setVisibility(View.VISIBLE);
                RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this,12), R.color.bg_color1, 0, 0);
                ButtonAdapter buttonAdapter = new ButtonAdapter(mGuidePage.getButtonList(), this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                mButtons.setLayoutManager(layoutManager);
                mButtons.setAdapter(buttonAdapter);
                mButtons.addItemDecoration(decoration);
                buttonAdapter.setButtonClickListener(new ButtonAdapter.ButtonClickListener() {
                    @Override
                    public void onClickView(final GuideTip tip) {
                        // The list path stores the type and builds the URI in the same way as the
                        // two fixed buttons.
                        mTureDeviceTypeId = tip.getSubguideType();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + tip.getSubguideType() + "&isScaned= true"));
                        startActivity(intent);
                    }
                });
            }
        }
        mTitle.setText(mGuidePage.getTitle());
    }

    /**
     * Shows "current/count". Only the current number gets the colour and the 18dp size; for
     * example, "2/5" styles just the "2".
     */
    private void setTextNum(TextView view,int count, int currentNum) {
        // The span end is the digit count of currentNum, so for "12/15" the first two characters
        // are styled. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take on the
        // same style.
        SpannableStringBuilder ssb = new SpannableStringBuilder(currentNum+"/"+count);
        //字体颜色设置，合并字符串中当前序号的索引范围内
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24));
        ssb.setSpan(colorSpan,
                0,
                String.valueOf(currentNum).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //字体大小设置，合并字符串中当前序号的索引范围内
        ssb.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(this,18)),0,String.valueOf(currentNum).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(ssb);
    }

    /**
     * The extras keys "data.set" and "guide.page" must match those read in getBundleExtras. The
     * GuidePage travels as a Serializable and the data set as a Parcelable.
     */
    public static void startActivity(Activity context, AddDeviceDataSet dataSet, GuidePage guidePage) {
        BaseAppCompatActivity.BundleIntent intent = new BaseAppCompatActivity.BundleIntent(context, SelectTrueDeviceActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        bundle.putSerializable("guide.page", guidePage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public void getBundleExtras(Bundle extras) {
        mDataSet = extras.getParcelable("data.set");
        mGuidePage = (GuidePage) extras.getSerializable("guide.page");

        // The screen is closed when the data set or its guideModel is null.
        if (mDataSet == null || mDataSet.guideModel == null) {
            finish();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_xml_choose_device;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        mClose = (ImageView)findViewById(R.id.image_title_back);
        mTitle = (TextView)findViewById(R.id.text_title_title);
        mViewPager = (RecyclerView)findViewById(R.id.rv_tips);
        mCurrentNum = (TextView)findViewById(R.id.num_tv);
        mButtons = (RecyclerView)findViewById(R.id.rv_buttons);
        mTwoBtns = (LinearLayout)findViewById(R.id.rl_two_btns);
        mBtn1 = (Button) findViewById(R.id.btn_add1);
        mBtn2 = (Button) findViewById(R.id.btn_add2);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Once scrolling stops, the counter shows the first fully visible position plus one. With
        // one card snapped in view at position 2, it reads "3/total". If no item is fully visible,
        // the position is -1 and the counter shows 0.
        mViewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE)
                {
                    // The cast relies on the LinearLayoutManager that initData installs.
                    LinearLayoutManager llManager=(LinearLayoutManager) mViewPager.getLayoutManager();
                    int first=llManager.findFirstCompletelyVisibleItemPosition();//第一个完全可见item
                    int last=llManager.findLastCompletelyVisibleItemPosition();//最后一个完全可见item
                    int total = mGuidePage.getGuideTipList().size();
                    Logger2.getLogger("SectionPrepareModelGateway").log("tester=first = " + first+"end = "+last);
                    setTextNum(mCurrentNum,total,first+1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // initData runs last so that every view it fills has already been found.
        initData();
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
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, and EventBus throws when the
        // same subscriber registers twice. This guard prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from onStart to onDestroy, so FinishEvents still arrive while the
        // activity is stopped behind the screen it opened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. Null events and events with an empty id are ignored. Before any
     * button is pressed, only an event id of "0" matches the stored type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event){
        if (event != null && !TextUtils.isEmpty(event.getDeviceTypeId()) && event.getDeviceTypeId().equals(mTureDeviceTypeId + "")){
            finish();
        }
    }
}
