/*
 * Shows the smart-home device list as a pull-to-refresh RecyclerView. The background image grows
 * while the refresh header is pulled and moves up as the list scrolls, and the top tab bar fades
 * from transparent to opaque as the first row slides under it. initViewsAndEvents builds the
 * views, creates the data manager and the DeviceListPresenter, then calls the presenter's onCreate
 * and onSelectChange(true). The presenter sends data back through updateDeviceList and the other
 * update methods, and updateDeviceList drops lists while a pull refresh is running. Row clicks
 * branch on the item's object type to open device pages, web pages, the add-device flow or rule
 * execution, and long clicks on devices offer pinning. onStart, onResume and onStop reach the
 * presenter only while this fragment is the selected home tab.
 */
package com.evrerel.universalapp.devicelist;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.base.view.RefreshHeaderView2;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.devicelist.adapter.SmDeviceListAdapter2;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.devicelist.presenter.DeviceListContract;
import com.evrerel.universalapp.devicelist.presenter.DeviceListPresenter;
import com.evrerel.universalapp.devicelist.view.AnFangServicesActivity;
import com.evrerel.universalapp.devicelist.view.DeviceListView2;
import com.evrerel.universalapp.devicelist.view.HyRouterListActivity;
import com.evrerel.universalapp.devicelist.view.SpecialBusinessActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.UserNoticeSettingActivity;
import com.evrerel.universalapp.smarthome.file.DeviceSortStore;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.manager.AlarmSettingManager;
import com.evrerel.universalapp.smarthome.http.manager.HomeDataManager;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.rule.activity.RecommendRuleCreateActivity;
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SceneRuleItem;
import com.evrerel.universalapp.smarthome.util.PopUpWindowHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.RingtonePlayer;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备列表页
 */
public class SmDeviceListFragment extends ZBaseFragment2 implements DeviceListView2, SmDeviceListAdapter2.ItemClickListener, View.OnClickListener {
    private static final String TAG = "SmDeviceListFragment";
    private RecyclerView mRecyclerView;
    private SmDeviceListAdapter2 mAdapter;
    private SmartRefreshLayout mSwipeRefresh;
    /**
     * Set when the user starts a pull refresh and cleared by the presenter callback on success or
     * failure. While it is true, updateDeviceList throws away incoming lists so the refresh result
     * is not overwritten mid-refresh.
     */
    public boolean isRefreshing = false;
    /**
     * Written only by onSelectChange. It decides whether onStart, onResume and onStop are
     * forwarded to the presenter.
     */
    public boolean isCurrentShow = false;//当前页面是否在首页显示
    public int headerHeight = 0;
    private Logger2 mLogger = Logger2.getLogger(TAG);
    private DeviceListContract mPresenter;
    private TextView mTitle;
    private View mRootView;
    /**
     * Holds the pin-to-top popup from the latest long click so that its confirm callback can
     * dismiss it. Each long click on a device replaces it.
     */
    private PopupWindow stickTopPopupWindow = null;

    private int pullRefreshOffset = 0;

    /**
     * Recreated in every onResume and closed in onDestroyView. Plays a sound and vibrates when a
     * visitor toggles a device switch; it stays null until the first resume.
     */
    private RingtonePlayer mVoiceManager;

    /**
     * Its pending callbacks and messages are all removed in onDestroyView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private ImageView backgroundIv;//背景图片，下拉放大
    private ImageView mTbAddIv;//右上角添加按钮
    private ImageView settingIv;//消息设置图标
    private LinearLayout mTabBar;//顶部Tab颜色容器
    private ImageView mallIv;//商城图标
    private TextView mallTv;//商城的引导文字
    private LinearLayout mallLl;//商城的引导
    private String helloText;//首页头部问候语
    /**
     * Running total of the dy values reported by onScrolled, used as the list's vertical scroll
     * position in pixels for moving the background image.
     */
    private int mScrollY = 0;
    /**
     * Ties the header visuals to list scrolling: the background image moves up with the content,
     * and the tab bar is recoloured on every vertical movement.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger2.getLogger(TAG).info("onScrollStateChanged: newState---->" + newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: a 400 px tall background gives a limit of 440 px. After 300 px of scrolling
            // the image sits 300 px higher; beyond 440 px the translation is no longer updated and
            // keeps its last value until the total drops back under the limit.
            mScrollY = mScrollY + dy;
            if (mScrollY <= backgroundIv.getHeight() * 1.1f) {
                backgroundIv.setTranslationY(-mScrollY);
            }

            // The recolour is skipped when dy is zero, which RecyclerView reports after layout
            // passes, and when the layout manager is not a LinearLayoutManager.
            if (dy != 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                updateTabBarColor(linearLayoutManager);//更新tabBar，Y坐标改变的时候都通知背景改变
            }
        }

        // Derives the tab bar colour from the first visible adapter position. If item 0 sits
        // exactly at top 0 the bar is fully transparent. If item 0 is partly scrolled under the
        // bar, the alpha grows with how much of it is hidden. Once item 0 is no longer first
        // visible, the bar is opaque (247, 249, 250).
        private void updateTabBarColor(LinearLayoutManager linearLayoutManager) {
            boolean isFullTransparent = false;

            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            View firstView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
            if (firstVisibleItemPosition == 0 && firstView.getTop() == 0) {//当第一个条目完全显示时，TAB透明
                isFullTransparent = true;
            }

            int color;
            if (isFullTransparent) {
                color = getResources().getColor(R.color.black_00_transparent);//完全透明
            } else {
                int alpha = 255;//完全不透明
                if (firstVisibleItemPosition == 0) {//当第一个条目部分隐藏时
                    //根据第一个条目的隐藏程度设置不同的Alpha
                    float firstItemHiddenPercent = -firstView.getTop() * 1.0f / mTabBar.getHeight();
                    if (firstItemHiddenPercent > 1.0f) {
                        firstItemHiddenPercent = 1.0f;
                    }
                    alpha = (int) (firstItemHiddenPercent * 255);
                }
                color = Color.argb(alpha, 247, 249, 250);
            }
            mTabBar.setBackgroundColor(color);//根据最终的alpha值设置颜色
        }
    };

    /**
     * Creates the list, adapter and refresh layout, so it must run before anything uses mAdapter
     * or mSwipeRefresh. The scroll and header listeners registered here use backgroundIv and
     * mTabBar, which initViewsAndEvents assigns right after this call and before any scrolling can
     * happen.
     */
    private void initRecyclerView(View v) {
        mRecyclerView = v.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SmDeviceListAdapter2(getContext(), getActivity());
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mAdapter);
        // Every item animation duration is set to zero and change animations are turned off, so
        // adapter updates redraw rows at once without a crossfade.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Item clicks, long clicks and checked changes from the adapter come back to the
        // ItemClickListener methods of this fragment.
        mAdapter.setListener(this);

        mAdapter.setGatewayClickListener(new SmDeviceListAdapter2.GatewayClickListener() {

        });

        mSwipeRefresh = v.findViewById(R.id.sm_device_list_swipe);
        // The cast below in setRefreshLayoutMarginTop requires the refresh layout's parent to be a
        // RelativeLayout.
        setRefreshLayoutMarginTop();
        // Only pull-to-refresh is used here. Load more and over-scroll are off, although
        // setEnableLoadMore can turn load more back on later. Releasing the header after pulling
        // 0.6 of its height triggers a refresh.
        mSwipeRefresh.setEnableLoadMore(false);
        mSwipeRefresh.setEnableOverScrollDrag(false);
        mSwipeRefresh.setEnableOverScrollBounce(false);
        mSwipeRefresh.setHeaderTriggerRate(0.6f);
        RefreshHeaderView2 mRefreshHeaderView = new RefreshHeaderView2(getActivity());
        mSwipeRefresh.setRefreshHeader(mRefreshHeaderView);
        final ClassicsFooter footer = new ClassicsFooter(getActivity());
        mSwipeRefresh.setRefreshFooter(footer);
        mSwipeRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // The header's pixel offset drives the background scale, so the image grows during
                // the pull and shrinks back as the header returns to zero.
                setBgViewTranslationY(offset);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the refresh in progress so updateDeviceList ignores presenter pushes. It
                // asks the presenter to reload, then installs a callback that clears the flag and
                // closes the header on either outcome.
                isRefreshing = true;
                if (mPresenter != null) {
                    mPresenter.onRefresh();
                    Logger2.getLogger(TAG).debug("daimin update data -----------> + onRefresh");
                    mPresenter.setCallback(new SmCallBackListener() {
                        @Override
                        public void onFailure(String errorMsg, Object object) {
                            isRefreshing = false;
                            mSwipeRefresh.finishRefresh();
                        }

                        @Override
                        public void onSuccess(String smallType, Object dataBase) {
                            isRefreshing = false;
                            mSwipeRefresh.finishRefresh();
                        }
                    });
                }
            }
        });

        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * SmartRefreshLayout下拉刷新：拉拽过程中放大背景图片
     *
     * @param offset 下拉偏移量
     */
    private void setBgViewTranslationY(float offset) {  //背景图片跟着刷新Layout一起下拉放大
        // Example: a root view 1000 px tall and an offset of 100 px give scale 1 + 300 / 1000 =
        // 1.3. An offset of 0 brings the image back to its normal size of 1.0.
        float scale = 1 + offset * 3f / mRootView.getHeight();
        backgroundIv.setScaleX(scale);
        backgroundIv.setScaleY(scale);
    }

    /**
     * 在特殊账号的情况下，需要给RefreshLayout顶部增加更大的偏移
     */
    private void setRefreshLayoutMarginTop() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSwipeRefresh.getLayoutParams();
        // The margin is 60 dp for a special account and 44 dp otherwise, converted to pixels for
        // the screen density. onSelectChange calls this again, so the margin follows the account
        // flag on each tab switch.
        layoutParams.topMargin = (SmartHomeDeviceManager.getInstance().isSpecialAccount()) ? CommonUtil.dpToPx(getContext(), 60) : CommonUtil.dpToPx(getContext(), 44);
        mSwipeRefresh.setLayoutParams(layoutParams);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_sm_devicelist_new;
    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public void initViewsAndEvents(View rootView) {
        // The data manager is built before the presenter because the presenter takes it as a
        // constructor argument, together with the activity and this fragment in two roles.
        mRootView = rootView;
        mISmDeviceDataManager = new SmDeviceHttpManager(this);

        mPresenter = new DeviceListPresenter(getActivity(), this, this, mISmDeviceDataManager);
        initRecyclerView(rootView);
        //背景图片，会随着下拉的时候图片放大
        backgroundIv = rootView.findViewById(R.id.sm_devicelist_bg);
        //头部Tab的区域，可以给Tab染色
        mTabBar = rootView.findViewById(R.id.sm_main_tab_ll);
        //右上角的新增图标
        mTbAddIv = rootView.findViewById(R.id.image_view_device_title_add);
        //头部标题
        mTitle = rootView.findViewById(R.id.title_bar_tv);
        // The tab bar starts transparent to match what updateTabBarColor computes for an
        // unscrolled list, where item 0 is at top 0.
        mTabBar.setBackgroundColor(getResources().getColor(R.color.black_00_transparent));
        //商城图标
        mallIv = rootView.findViewById(R.id.hardware_iv_mall);
        //商城的引导文字
        mallTv = rootView.findViewById(R.id.hardware_tv_mall);
        //商城的引导
        mallLl = rootView.findViewById(R.id.hardware_ll_mall);
        //头部的消息设置图标
        settingIv = rootView.findViewById(R.id.sm_main_setting_iv);

        // The visibility of the settings icon and the add button is fixed here from the alarm and
        // push flags. Nothing else in this class changes it.
        if (AlarmSettingManager.getInstance().isAlarmEnabled()) {
            settingIv.setVisibility(View.VISIBLE);
        } else {
            settingIv.setVisibility(View.GONE);
        }
        if (BaseConfig.enablePush) {
            mTbAddIv.setVisibility(View.VISIBLE);
        } else {
            mTbAddIv.setVisibility(View.GONE);
        }
        mTbAddIv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        mallLl.setOnClickListener(this);
        // The presenter's onCreate runs before onSelectChange(true). That call sets the
        // presenter's loading flag and marks this tab as shown, so later onStart, onResume and
        // onStop calls are forwarded to the presenter.
        mPresenter.onCreate();
        onSelectChange(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.getLogger(TAG).debug("onActivityResult-->requestCode: " + requestCode + ",resultCode:" + resultCode + Thread
                .currentThread().getName());
    }

    public static final int REQUEST_FRO_SELECT_SCENE_DIALOG_FRAGMENT = 11234;

    @Override
    public void onClick(View v) {
        // Only the mall entry, the add button and the settings icon register this listener. Any
        // other id falls through without action.
        if (v.getId() == R.id.hardware_ll_mall) {//商城
            SmartHomeModuleInterface.getInstance().goToHardwareShop(getActivity());
        } else if (v.getId() == R.id.image_view_device_title_add) {//添加设备
            startAddDevice();
        } else if (v.getId() == R.id.sm_main_setting_iv) {//消息设置
            UserNoticeSettingActivity.startActivity(getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.getLogger(TAG).debug("onDestroy ---");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLogger.debug("onDestroyView");
        // On view teardown, pending handler work is dropped, the current ringtone player is
        // released and the presenter is told to clean up, all before onDestroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mVoiceManager != null) {
            mVoiceManager.close();
        }
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.getLogger(TAG).debug("onDetach: -----------------------");
    }

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        mLogger.debug("onHiddenChanged --" + b);
    }

    @Override
    public void onItemCheckedChange(View view, final int position, Object object, String btnName, boolean checked, boolean isVisitor) {
        // Only device rows are handled. A visitor's toggle first plays the sound and vibration, if
        // a player exists. The presenter then gets both a state update and a name update for the
        // device, each with the new checked value.
        if (object instanceof SmartHomeDevice) {
            if (isVisitor) {//非所有者,播放声音
                if (mVoiceManager != null) {
                    mVoiceManager.playSoundAndVibrate(false, 0);
                }
            }
            mPresenter.updateDeviceState((SmartHomeDevice) object, checked);
            mPresenter.updateDeviceName((SmartHomeDevice) object, btnName, checked);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Branches that open a page on their own return early. Only branches that assign intent
        // reach the single startActivity at the end: device rows, item type 24 and item type 259
        // with several entries.
        Intent intent;
        if (object instanceof SmartHomeDevice) {
            Gson gson = new Gson();
            String gsonString = gson.toJson(object);
            // A device row opens a view intent whose URI is the module's open-URL prefix followed
            // by a did parameter holding the device id.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + ((SmartHomeDevice) object).getId()));
        } else if (object instanceof DeviceListItemWrapper) {
            DeviceListItemWrapper bean = (DeviceListItemWrapper) object;
            if (bean.getItemType() == 13 || bean.getItemType() == 26 || bean.getItemType() == 261) {//添加按钮
                startAddDevice();
                return;
            } else if (bean.getItemType() == 258) {//banner
                List<BannerItem> bannerItems = HomeDataManager.getInstance().getBanners();
                // The clicked position is used as the index into HomeDataManager's cached banners.
                // Nothing opens when that list is null or empty.
                if (null != bannerItems && bannerItems.size() > 0) {
                    BannerItem bannerItem = HomeDataManager.getInstance().getBanners().get(position);
                    SmartHomeModuleInterface.getInstance().goToH5Page(getActivity(), bannerItem.getActionUrl());
                }
                return;
            } else if (bean.getItemType() == 15) {//点击智能联动
                SmartHomeModuleInterface.getInstance().goToH5Page(getActivity(), ResourceUtil.getLinkageUrl());
                return;
            } else if (bean.getItemType() == 0) {//只绑定了一个设备时直接跳转到设备控制页
                ArrayList<IotDevice> iotDeviceList = mAdapter.getIotDeviceList();
                // The controller page opens only when the adapter holds exactly one IoT device.
                // That device's type id string is parsed to an integer to look up its type in
                // DeviceTypeCache.
                if (iotDeviceList.size() > 0 && iotDeviceList.size() == 1) {
                    IotDevice iotDevice = iotDeviceList.get(0);
                    SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.valueOf(iotDevice.getDeviceTypeId()));
                    AddDeviceControllerActivity.startWithTypeAndDevice(getActivity(), deviceType, iotDevice);
                }
                return;
            } else if (bean.getItemType() == 24) {//跳转至特殊业务
                intent = new Intent(getContext(), SpecialBusinessActivity.class);
            } else if (bean.getItemType() == 29) {//路由器列表
                HyRouterListActivity.startActivity(getActivity());
                return;
            } else if (bean.getItemType() == 259) {//安防服务
                // The wrapped object is cast to a list of HardwareBannerModel. A null or empty
                // list, or a single null entry, does nothing; one entry opens its jump URL;
                // several entries open AnFangServicesActivity.
                if (null == bean.getObject()) {
                    return;
                }
                List<HardwareBannerModel> jumpList = (List<HardwareBannerModel>) bean.getObject();
                if (jumpList.size() == 0) {
                    return;
                } else if (jumpList.size() == 1) {//只有一个跳转地址时直接跳转到对应地址
                    HardwareBannerModel model = jumpList.get(0);
                    if (model == null) {
                        return;
                    }
                    SmartHomeModuleInterface.getInstance().goToH5Page(mContext, model.getJumpUrl());
                    return;
                } else {
                    intent = new Intent(getContext(), AnFangServicesActivity.class);
                }
            } else {
                return;
            }
        } else if (object instanceof SceneRuleItem) {//场景切换
            // Mode-trigger rules without a user id open the recommended-rule creation page.
            // Mode-trigger rules with a user id subscribe the rule's event key through the
            // presenter. Any other rule is executed by id through RuleApi.
            final SceneRuleItem MsgSummary = (SceneRuleItem) object;
            final RuleSp ruleSp = MsgSummary.getRuleSp();
            if (MsgSummary.getRuleSp().getTriggers().isModeTrigger()) {
                if (TextUtils.isEmpty(ruleSp.getUserId())) {//公共的
                    RecommendRuleCreateActivity.showActivity(getContext(), ruleSp.getName(), ruleSp.getId());
                    return;
                }
                final String finalEventKey = MsgSummary.getEventKey();
                // The observer tag is built from the event key. Both outcomes post a SwitchEvent
                // that carries the clicked view; they differ only in the code given to HttpStatus.
                // Only success shows a toast, naming the mode through RuleTextHelper.
                ObserverTag observerTag = new ObserverTag.Builder()
                        .setTag("espapi/cloud/json/location//event/" + finalEventKey)
                        .build();
                mPresenter.subscribeDevice(finalEventKey, new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String tag) {
                        Logger2.getLogger(TAG).debug("sendChangeSceneTypeCommand onSuccess: ----");
                        EventBus.getDefault()
                                .post(new SmartHomeDeviceEventRepertories.SwitchEvent(view, new HttpStatus("1000000", ""), new RequestExtra()));
                        ToastUtil2.showShortToast(getActivity(), RuleTextHelper.getInstance().getModeName(finalEventKey) + getString(R.string.hardware_sm_devicelist_open_success));
                    }

                    @Override
                    public void onFailed(int code, String exceptionMSG) {
                        super.onFailed(code, exceptionMSG);
                        Logger2.getLogger(TAG).debug("sendChangeSceneTypeCommand onFailed: ----");
                        EventBus.getDefault()
                                .post(new SmartHomeDeviceEventRepertories.SwitchEvent(view, new HttpStatus("failed", ""), new RequestExtra()));
                    }
                });
                return;
            } else {
                ObserverTag observerTag = new ObserverTag.Builder()
                        .setTag("espapi/cloud/json/siddhi/rules/" + ruleSp.getId() + "/execute")
                        .build();
                // The call runs on an IO thread and its result arrives on the main thread, so the
                // observer can post events and show toasts directly. Success and failure each
                // toast the rule name with a different message.
                RetrofitManager.getInstance().createService(RuleApi.class)
                        .executeRule(ruleSp.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                            @Override
                            public void onSuccess(SmBaseEntity smBaseEntity, String tag) {
                                EventBus.getDefault()
                                        .post(new SmartHomeDeviceEventRepertories.SwitchEvent(view, new HttpStatus("1000000", ""), new RequestExtra()));
                                ToastUtil2.showInfo(ruleSp.getName() + CommonResource.getInstance().getContext()
                                        .getString(R.string.hardware_open_rule));
                            }

                            @Override
                            public void onFailed(int code, String exceptionMSG) {
                                super.onFailed(code, exceptionMSG);
                                EventBus.getDefault()
                                        .post(new SmartHomeDeviceEventRepertories.SwitchEvent(view, new HttpStatus("failed", ""), new RequestExtra()));
                                ToastUtil2.showInfo(ruleSp.getName() + CommonResource.getInstance().getContext()
                                        .getString(R.string.hardware_open_rule_failed));
                            }
                        });
                return;
            }
        } else if (object instanceof Integer) {
            // Integer items and any other unrecognised object types make the click do nothing.
            return;
        } else {
            return;
        }
        // Reached only by branches that set intent without returning.
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, Object object) {
        // Long-clicking a device shows the pin popup over the row. Confirming puts the manager's
        // next type id into the type id map for this device, rebuilds the adapter from all
        // devices, dismisses the popup and saves the whole map through DeviceSortStore. Cancelling
        // does nothing.
        if (object instanceof SmartHomeDevice) {
            stickTopPopupWindow = PopUpWindowHelper.getIntance().createStickTopWindow(getActivity(), view, new SmGeneralConfirmListener() {
                @Override public void onConfirm(String hint) {
                    SmartHomeDeviceManager.getInstance().getTypeIdMap().put(((SmartHomeDevice) object).getId(), SmartHomeDeviceManager.getInstance().getNextTypeId());
                    mAdapter.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());   //置顶
                    mAdapter.notifyDataSetChanged();
                    stickTopPopupWindow.dismiss();
                    new DeviceSortStore().saveSortDevices(SmartHomeDeviceManager.getInstance().getTypeIdMap());
                }

                @Override public void onCancel(String hint) {

                }
            });
            try {
                // The popup is shown above the anchor by a negative y offset equal to the row
                // height plus its top margin, so it covers the row. If the params are not
                // MarginLayoutParams, the cast throws and the popup is lifted by the height alone.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                stickTopPopupWindow.showAsDropDown(view, 0, -view.getHeight() - marginLayoutParams.topMargin);
            } catch (Exception e) {
                e.printStackTrace();
                stickTopPopupWindow.showAsDropDown(view, 0, -view.getHeight());
            }
        }
    }

    @Override
    public void onPause() {
        // Pause is forwarded to both presenter and adapter whether or not this tab is shown,
        // unlike onStart, onResume and onStop.
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mLogger.debug("onResume");
        if (mAdapter != null) {
            //清除一下之前扫描到的设备。
            mAdapter.clearSelfFoundDevice();
            // Each resume rebuilds the adapter from SmartHomeDeviceManager's full device list even
            // when this tab is not shown. Only the presenter call below checks isCurrentShow.
            mAdapter.updateData(SmartHomeDeviceManager.getInstance().getAllDevices());
        }
        if (mAdapter != null) {
            mAdapter.onResume();
        }
        if (mPresenter != null) {
            if (isCurrentShow) {
                mPresenter.onResume();
            }
        }
        // A new player is created on every resume after the previous one is closed. onDestroyView closes the current one.
        if (mVoiceManager != null) {
            mVoiceManager.close();
        }
        mVoiceManager = new RingtonePlayer(getActivity(), R.raw.sound);
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onUserVisible() {
    }

    /**
     * 首页Tab切换时回调
     *
     * @param isCurrentShow 当前页面是否显示
     */
    public void onSelectChange(boolean isCurrentShow) {      //Tab按钮切换后 走此回调
        // The presenter's loading flag follows the tab's visibility, and the field is updated
        // after that call. The greeting is refreshed only when shown, while the refresh layout
        // margin is recomputed on every switch in either direction.
        mLogger.debug("onSelectChange: show ? " + isCurrentShow);
        if (mPresenter != null) {
            mPresenter.setLoading(isCurrentShow);
        }
        this.isCurrentShow = isCurrentShow;
        if (isCurrentShow) {
            updateHelloInfo();
        }
        setRefreshLayoutMarginTop();//特殊账号和普通账号设置的偏移量不一样
    }

    @Override
    public void onStart() {
        super.onStart();
        mLogger.debug("onSelectChange onStart");
        // The presenter is not started while another home tab is selected.
        if (mPresenter != null) {
            if (isCurrentShow) {
                mPresenter.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mLogger.debug("onStop");
        // The presenter is stopped only if this tab is shown at the moment the fragment stops.
        if (mPresenter != null) {
            if (isCurrentShow) {
                mPresenter.onStop();
            }
        }
    }

    @Override
    public void updateDeviceList(List<SmartHomeDevice> deviceList) {//更新设备控制列表
        mLogger.debug("the list size is :" + (deviceList == null ? -1 : deviceList.size()));
        if (isRefreshing) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.updateDeviceList(deviceList);
        }
        updateHomeTab(deviceList != null && deviceList.size() > 0);
    }

    /**
     * Rebuilds the list from SmartHomeDeviceManager's full device set, not from a passed-in list,
     * by posting the update through AppExecutors. Unlike updateDeviceList, it does not check
     * isRefreshing.
     */
    public void updateFamilyRuleList() {
        if (mAdapter != null) {
            AppExecutors.postMain(new Runnable() {
                @Override public void run() {
                    mAdapter.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
                }
            });
        }
    }

    public void updateCatEyeList() {

    }

    /**
     * The add-device flow opens only when push is enabled, the same flag that controls the add
     * button's visibility. The result comes back to onActivityResult, which only logs it.
     */
    private void startAddDevice() {
        if (BaseConfig.enablePush) {
            AddDeviceMainActivity.showActivityForResult(this, AddDeviceMainActivity.REQUEST_CODE_START_FROM_TAB);
        }
    }

    private void updateHomeTab(boolean tabVisible) {
    }

    public void updateHelloTv(String homeName) {
    }

    /**
     * Created in initViewsAndEvents with this fragment as its argument and handed to the
     * presenter's constructor.
     */
    private SmHistoryApi mISmDeviceDataManager;

    @Override
    public void updateScene() {
        if (mAdapter != null) {
            AppExecutors.postMain(new Runnable() {
                @Override public void run() {
                    mAdapter.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
                }
            });
        }
    }

    /**
     * Passes the place banner list to the adapter. It is ignored if called before initRecyclerView
     * has created the adapter.
     */
    public void updateMultiBanner(List<PlaceDataModel> mBannerList) {
        if (null != mAdapter) {
            mAdapter.updateMultiBannerItem(mBannerList);
        }
    }

    public void updateHelloInfo() {
        if (isAdded() && !mContext.isDestroyed()) {//判断当前是否绑定Fragment,并且Context是否是Destroyed。

        }
    }

    public void updateHeMuCamera() {
        // Posts the same rebuild from all devices that updateScene uses, reading mAdapter when the
        // task runs.
        AppExecutors.postMain(new Runnable() {
            @Override public void run() {
                mAdapter.updateDeviceList(SmartHomeDeviceManager.getInstance().getAllDevices());
            }
        });
    }

    /**
     * Lets the host turn load more back on after initRecyclerView turned it off. It is ignored
     * before the refresh layout exists.
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setEnableLoadMore(enableLoadMore);
        }
    }
}
