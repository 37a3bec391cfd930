/*
 * Shows the AP guide's connecting screen with a countdown, the page tips filled with the Wi-Fi
 * SSID, and a delayed hint that links to system Wi-Fi settings. initData reads the guide page and
 * model from the arguments built by newFragment, starts the one-second Handler countdown, and
 * schedules the hint after 30 seconds. When the count reaches zero, the callback receives
 * onFragmentNext with 7. An EventBus subscription, registered in initViews and released in
 * onDestroy, refreshes the subtitle with the phone's current SSID whenever the network reconnects.
 * onDestroy also clears pending Handler messages and runnables so neither the countdown nor the
 * hint fires after destroy.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddProgressBaseFragment;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentApConnecting extends AddProgressBaseFragment {
  private static final String TAG = "FragmentApConnecting";
  public TextView mTitleTv;
  public TextView mSubTitleTv;

  public TextView mTipsTv;
  public TextView mErrorTv;
  private ImageView mCloseIv;

  public String mSsid;

  private GuideModel mGuideModel;
  private GuidePage mGuidePage;
  /**
   * Countdown start value: 120 unless the guide model gives a non-zero window period.
   */
  private int time = 120;

  public String mainTipsTv;
  public String subTitleStr;
  public String errorStr;

  /**
   * Last SSID read from WifiManager, which Android reports in quotes, or as "<unknown ssid>" when
   * it cannot be read.
   */
  private String currentSsid;

  /**
   * Each message is one tick and time is decremented first, so a start of 120 shows 119 on the
   * first tick; when a tick takes time from 1 to 0, it reports 7 to the callback instead of
   * rescheduling.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      time--;
      if (time > 0) {
        handler.sendEmptyMessageDelayed(1, 1000);

        // The title is rebuilt each tick from the connecting and completion strings around the
        // remaining count, with a colour span from index 5 to four characters before the end.
        String totalStr = getResources().getString(R.string.hardware_connecting) + time +
            getResources().getString(R.string.hardware_complete_desc);
        SpannableStringBuilder totalStringBuilder = new SpannableStringBuilder(
            getResources().getString(R.string.hardware_connecting) +
            time + getResources().getString(R.string.hardware_complete_desc));
        totalStringBuilder.setSpan(
            new ForegroundColorSpan(getResources().getColor(R.color.hardware_cor1)), 5,
            totalStr.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTitleTv.setText(totalStringBuilder);

      } else {
        mCallback.onFragmentNext(getProgressType(), 7);
      }
    }
  };

  /**
   * initData reads back only the page, model and SSID arguments; the device type id and name are
   * stored in the bundle as well.
   */
  public static IAddProgressFragment newFragment(String progressType,
                                                 IAddProgress.FragmentCallback callback,
                                                 GuidePage guidePage, GuideModel guideModel,
                                                 String deviceTypeId, String deviceTypeName,
                                                 String currentSsid) {
    FragmentApConnecting fragment = new FragmentApConnecting();
    fragment.setProgressType(progressType);
    fragment.setFragmentCallback(callback);
    Bundle args = new Bundle();
    args.putString("device.type.id", deviceTypeId);
    args.putSerializable("guide.model", guideModel);
    args.putSerializable("guide.page", guidePage);
    args.putString("device.type.name", deviceTypeName);
    args.putString("wifi.ssid", currentSsid);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.hardware_fragment_guide_connecting;
  }

  @Override
  public void initData() {
    if (getArguments() != null) {
      mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
      mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
      mSsid = getArguments().getString("wifi.ssid");
      // Requires the page's tip list to have at least one entry; a null first tip leaves
      // mainTipsTv null, and setSsid then clears the tips text.
      GuideTip guideTip = mGuidePage.getGuideTipList().get(0);
      mainTipsTv = guideTip == null ? null : guideTip.getMainTips();
      subTitleStr = mGuidePage.getSubTitle();
      errorStr = mGuidePage.getNotReadyDesc();
      if (mGuideModel.getWindowPeriod() != 0) {
        time = mGuideModel.getWindowPeriod();
      }

      // sendEmptyMessage only queues the first tick, so setContent below shows the page title
      // first and that tick then replaces it with the countdown.
      handler.sendEmptyMessage(1);
      setSsid(mSsid);
    }
    setContent();
  }

  private void setContent() {
    mTitleTv.setText(mGuidePage.getTitle());
    updateCurrentSsid();
    // subTitleStr is a format string with one slot, filled with the SSID exactly as WifiManager
    // reports it, quotes included.
    mSubTitleTv.setText(String.format(subTitleStr, currentSsid));
  }

  @Override
  public void initViews(View v) {
    // Registered when the views are bound and unregistered in onDestroy, so the two calls must
    // stay paired.
    EventBus.getDefault().register(this);
    mErrorTv = (TextView) v.findViewById(R.id.sm_guide_error_tv);
    mTipsTv = (TextView) v.findViewById(R.id.sm_guide_tips_tv);
    mTitleTv = (TextView) v.findViewById(R.id.sm_guide_title_tv);
    mSubTitleTv = (TextView) v.findViewById(R.id.sm_guide_sub_title_tv);
    mCloseIv = (ImageView) v.findViewById(R.id.image_view_common_title_bar_close);
    mErrorTv.setVisibility(View.INVISIBLE);
    mErrorTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The error text also works as a shortcut to the system Wi-Fi settings screen.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        getActivity().overridePendingTransition(R.anim.hejiaqin_enter_right_to_left,
            R.anim.hejiaqin_exit_right_to_left_less);
      }
    });
    mCloseIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Closing is handed to the presenter through onFragmentBack with this fragment's progress
        // type.
        mCallback.onFragmentBack(getProgressType());
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      handler.removeMessages(1);
      // Passing null removes every queued message and runnable, including the 30-second hint
      // posted by setSsid.
      handler.removeCallbacksAndMessages(null);
    }
    EventBus.getDefault().unregister(this);
  }

  private void setSsid(final String ssid) {
    mTipsTv.setText(mainTipsTv == null ? null : String.format(mainTipsTv, ssid));
    // After 30 seconds the hidden error text is shown with the target SSID filled in, unless
    // onDestroy removed the runnable first.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mErrorTv != null) {
          mErrorTv.setVisibility(View.VISIBLE);
          mErrorTv.setText(String.format(errorStr, ssid));
        }
      }
    }, 30 * 1000L /*30s*/);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NetWorkChangeEvent netstat) {
    Logger2.getLogger(TAG).debug("NetWorkChangeEvent" + netstat.toString());

    // Only the connected state triggers a refresh; other network states are ignored.
    if (netstat.getState() == NetWorkChangeEvent.NETWORK_CONNECTED) {
      /**
       * 获取自己更新后的ssid
       */
      updateCurrentSsid();
      updateSubTitle();
    }

  }

  private void updateCurrentSsid() {

    if (getActivity() != null) {
      Context context = getActivity().getApplicationContext();
      WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

      currentSsid = wifiInfo.getSSID();
      Logger2.getLogger(TAG).log("currentSsid is :" + currentSsid);
    }

  }

  private void updateSubTitle() {

    // The subtitle stays as it is when WifiManager cannot report the SSID, so "<unknown ssid>"
    // never replaces it, and also when there is no main tip text.
    if (mSubTitleTv != null && !TextUtils.isEmpty(mainTipsTv) && !"<unknown ssid>".equals(currentSsid)) {
      mSubTitleTv.setText(String.format(subTitleStr, currentSsid));
    }
  }
}
