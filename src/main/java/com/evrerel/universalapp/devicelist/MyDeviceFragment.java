/*
 * Device list screen that nests an SmDeviceListFragment and adds a daily banner and startup data
 * loading around it. At attach time it makes sure an API key is set, fetching one if none is
 * cached, and then loads the gateway address. At create time it registers with EventBus and
 * refreshes app info; onDestroy undoes the registration. When the views are built, it attaches the
 * child list, binds its views, starts a background chain that loads user config, and calls
 * refreshCurrentPage. A true refresh fetches the daily banner, refreshes the devices and tells the
 * child list that it was selected.
 */
package com.evrerel.universalapp.devicelist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListPlaceholder;
import com.evrerel.universalapp.devicelist.presenter.DeviceListConfig;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.StringCallback;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.GatewayAddressLoader;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceRefreshEvent;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.concurrent.OnErrorReturnTransformer;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDeviceFragment extends ZBaseFragment2 implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "MyDeviceFragment";

    private static final Logger2 LOGGER = Logger2.getLogger(MyDeviceFragment.class.getSimpleName());

    public boolean isRedDotShow = false;
    private PopupWindow mGuidePopUpWindow = null;
    private DeviceListConfig presenter = new DeviceListConfig();
    /**
     * Child list held under the tag "SmDeviceListFragment" in the child fragment manager; it stays
     * null until initFragment runs, and refreshCurrentPage returns early while it is null.
     */
    private SmDeviceListFragment mSmDeviceFragment;
    // 底部升级父布局
    private RelativeLayout mUpdatingLayout;
    //底部升级图标
    private ImageView mUpdateProgress;
    /**
     * Loaded in findViews from R.anim.rotating. The cast throws ClassCastException unless that
     * resource's root is a rotate animation.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Assigned in findViews and hidden by runnable; it is null until the view has been built.
     */
    private View snackBarContainView;
    /**
     * Stays hidden until showDailyBanner receives a banner. It must contain an R.id.iv_close
     * child, which showDailyBanner wires to hide it.
     */
    private View dailyBannerView;

    /**
     * 是否是首次加载，默认为true
     */
    private boolean isFirstSysnSdDevies = true;

    private Dialog updateDialog;

    private Dialog updateFailedDialog;

    /**
     * Returns a fresh instance with no arguments bundle on every call; MyDeviceActivity reuses an
     * existing instance through its tag instead of calling this again.
     */
    public static MyDeviceFragment getInstance() {
        return new MyDeviceFragment();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_device;
    }

    @Nullable
    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    /**
     * initFragment must run before refreshCurrentPage, which returns early while mSmDeviceFragment
     * is null. Passing false here skips the banner request and the device refresh, so the first
     * load only runs the refresh-independent steps.
     */
    @Override
    public void initViewsAndEvents(View view) {
        initFragment();
        findViews(view);
        setUpListeners();
        lazyLoad();
        refreshCurrentPage(false);
    }

    /**
     * 预请求一些数据
     */
    private void preDealWithData(final Context context) {
        Logger2.getLogger(TAG).debug("on preDealWithData!");
        String localApiKey = AppContextHolder.getInstance().getApiKey();
        if (TextUtils.isEmpty(localApiKey)){
            SmartHomeDeviceManager.getInstance().fetchApiKey(new StringCallback() {
                @Override
                public void onSuccess(String value) {
                    Logger2.getLogger(TAG).debug("MyDeviceFragment onAttach getApikey:"+value);
                    doSomeNecessaryNetworkRequest(context);
                }

                @Override
                public void onFailure(String error) {
                    Logger2.getLogger(TAG).error("MyDeviceFragment onAttach getApikey onFailure:"+error);
                }
            });
        }else {
            SmartHomeDeviceManager.getInstance().setApiKey(localApiKey);
            doSomeNecessaryNetworkRequest(context);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger2.getLogger(TAG).debug("onAttach context!");
        preDealWithData(context);
        Logger2.getLogger(TAG).debug("onAttach context: --------------------");
    }

    private void doSomeNecessaryNetworkRequest(Context context) {
        // The context is only checked for null and is not passed on; fetchGatewayAddress receives
        // null as its argument.
        if (context != null)
            new GatewayAddressLoader().fetchGatewayAddress(null);
    }

    private void doBusinessOperationRequest() {
    }

    private void initFragment() {
        // Uses the child manager so the list lives in this fragment's
        // frame_layout_fragment_container and is saved and restored with this fragment.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = null;
        // 首页列表
        mSmDeviceFragment = (SmDeviceListFragment) fm.findFragmentByTag("SmDeviceListFragment");
        // After recreation the child manager has already restored the list under its tag, so that
        // instance is shown instead of adding a duplicate.
        if (mSmDeviceFragment == null) {
            mSmDeviceFragment = new SmDeviceListFragment();
            transaction = fm.beginTransaction().add(R.id.frame_layout_fragment_container, mSmDeviceFragment, "SmDeviceListFragment");
        } else {
            transaction = fm.beginTransaction().show(mSmDeviceFragment);
        }
        // The commit is asynchronous, so right after this call isAdded can still be false.
        // refreshCurrentPage handles that by executing the pending transactions.
        transaction.commitAllowingStateLoss();
    }

    private void initRoomFragment() {
    }

    private void getRecommendContent(boolean refresh) {
    }

    private void getUserSetting() {
        // Runs from the sixth stage of lazyLoad, so loadUserConfig is called on an RxJava io
        // thread, not the main thread.
        SDIotManager.getInstance().loadUserConfig();
    }

    /**
     * 加载子线程数据
     */
    private void lazyLoad() {
        // Emits one empty string on Schedulers.io and passes it through seven map stages, each
        // followed by OnErrorReturnTransformer. Only the third stage (getRecommendContent) and the
        // sixth stage (getUserSetting) do work; the rest pass an empty string along. There is no
        // observeOn, so every stage and both consumers run on the io thread and must not touch
        // views.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String,String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return "";
                    }
                }).compose(new OnErrorReturnTransformer())
                .map(new Function<String,String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return "";
                    }
                }).compose(new OnErrorReturnTransformer())
                .map(new Function<String,String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        getRecommendContent(true);
                        return "";
                    }
                }).compose(new OnErrorReturnTransformer())
                .map(new Function<String,String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return "";
                    }
                }).compose(new OnErrorReturnTransformer())
                .map(new Function<String,String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return "";
                    }
                }).compose(new OnErrorReturnTransformer())

                .map(new Function<String,String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        getUserSetting();
                        return "";
                    }
                }).compose(new OnErrorReturnTransformer())
                .map(new Function<String,String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return "";
                    }
                }).compose(new OnErrorReturnTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Logger2.getLogger(TAG).debug("MyDeviceFragment lazyLoad child thread finish-----");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Logs the same text as the success consumer, so the log does not tell whether the
                // chain ended with an error.
                if (throwable!=null){
                    Logger2.getLogger(TAG).debug("MyDeviceFragment lazyLoad child thread finish-----");
                }
            }
        });
    }

    private void findViews(View view) {
        mUpdatingLayout = (RelativeLayout) view.findViewById(R.id.rl_updating);
        mUpdateProgress = (ImageView) view.findViewById(R.id.iv_update_progress);

        // Loaded once per view build with the fragment's context, which is non-null here because
        // the view only exists while the fragment is attached.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.rotating);

        snackBarContainView = view.findViewById(R.id.sm_snackbar_container);
        dailyBannerView = view.findViewById(R.id.sm_daily_banner);
    }

    /**
     * Must run after findViews; before that mUpdatingLayout is null and this throws
     * NullPointerException.
     */
    private void noUpdating() {
        mUpdatingLayout.setVisibility(View.GONE);
    }

    public void updateHardwareTabButtonRemind(boolean remind) {
    }

    /***
     * 隐藏snackbar的runnable
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (snackBarContainView != null)
                snackBarContainView.setVisibility(View.GONE);
            updateHardwareTabButtonRemind(false);

        }
    };

    private String builderActionUrl(DeviceListPlaceholder placeholder) {
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.getLogger(TAG).debug("onActivityResult-->: " + requestCode + ",resultCode:" + resultCode + Thread.currentThread().getName());
    }

    /**
     * Creates a new SmRouterHttpManager on every call and returns its getFilteredDevices
     * observable with both flags true; nothing is subscribed here.
     */
    private Observable<List<SmartHomeDevice>> getDeviceListObservable() {
        // 从http获取列表
        Logger2.getLogger("MyDeviceFragment").debug("daimin update data -----------> + lazyload" );
        SmRouterHttpManager smRouterHttpManager = new SmRouterHttpManager();
        return smRouterHttpManager.getFilteredDevices(true, true);
    }

    private void setUpListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    /**
     * Refreshes the devices on every start, so returning to this screen from another activity
     * syncs the list again. A true refreshCurrentPage call also triggers this refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        SDIotManager.getInstance().refreshDevices();
        Logger2.getLogger(TAG).debug("onStart ---");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.getLogger(TAG).debug("onResume: ---");
    }

    @Override
    public void onStop() {
        Logger2.getLogger(TAG).debug("onStop: ");
        super.onStop();
    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Dismisses the guide popup with the view, so its window does not outlive the view hierarchy
     * it was shown over. Setting the field to null lets a later view create a fresh popup.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mGuidePopUpWindow != null) {
            mGuidePopUpWindow.dismiss();
            mGuidePopUpWindow = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so onEvent is not delivered to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        Logger2.getLogger(TAG).debug("onDestroy ---");
    }


    /**
     * Registers with the default EventBus so that onEvent receives DeviceRefreshEvent on the main
     * thread, then asks AppInfoManager to refresh. EventBus throws if the same subscriber
     * registers twice without unregistering, which is why the register call is paired with
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
        Logger2.getLogger(TAG).debug("onCreate: ---");

        EventBus.getDefault().register(this);
        AppInfoManager.getInstance().refreshAppInfos();
    }

    /**
     * Returns early when the child list is missing or cannot be added yet. With refresh true, it
     * requests the daily banner, refreshes the devices and notifies the child list. It then runs
     * the operating-activity and room hooks whatever the refresh value.
     */
    public void refreshCurrentPage(boolean refresh) {
        // 列表页为null或者没有加载过界面
        if (mSmDeviceFragment == null) {
            Logger2.getLogger(TAG).debug("onSelectChange: ---mSmDeviceFragment is null");
            return;
        }
        // Right after initFragment the commit may still be pending. executePendingTransactions
        // runs it now, and the method gives up only if the child is still not added after that.
        if (!mSmDeviceFragment.isAdded()) {
            getChildFragmentManager().executePendingTransactions();

            if (!mSmDeviceFragment.isAdded()) {
                Logger2.getLogger(TAG).debug("onSelectChange: ---mSmDeviceFragment.isAdded()");
                return;
            }
        }
        if (refresh) {
            getDailyBanner();
            SDIotManager.getInstance().refreshDevices();
            // Reads the child again by tag and null-checks it before calling onSelectChange, so
            // the notification goes to whatever list instance the manager currently holds.
            mSmDeviceFragment = (SmDeviceListFragment) getChildFragmentManager().findFragmentByTag("SmDeviceListFragment");
            if (mSmDeviceFragment!=null){
                mSmDeviceFragment.onSelectChange(true);
            }
        }

        showOperatingActivity(true);
        initRoomFragment();

    }

    /**
     * 查询每日banner
     */
    private void getDailyBanner() {
        // The observable may be null, in which case nothing is requested. No scheduler is applied
        // here, so onNext runs on whatever thread that observable emits on.
        Observable<CommonHttpResult<List<BannerItem>>> observable = DeviceRecommendManager.getInstance().getDailyBannerObservable();
        if(observable != null){
            observable.subscribe(new Observer<CommonHttpResult<List<BannerItem>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(CommonHttpResult<List<BannerItem>> commonHttpResult) {
                    //http code 为1000000才是成功
                    if("1000000".equals(commonHttpResult.getCode())){
                        // Only the first banner is used. For example, a response carrying three
                        // items shows index 0, and a null or empty list leaves the banner view as
                        // it was.
                        if (commonHttpResult.getData() != null && commonHttpResult.getData().size() > 0) {
                            showDailyBanner(commonHttpResult.getData().get(0));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

    }

    private void showDailyBanner(final BannerItem bannerItem) {
        Logger2.getLogger(TAG).debug("showDailyBanner---> ");
        // Glide.with(this) throws when the fragment is not attached, and a banner response can
        // arrive after detach, so both cases return before loading.
        if (bannerItem == null || !isAdded()) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // The load follows this fragment's lifecycle through Glide. The image is center-cropped
        // and then set as the banner's background instead of being shown in an ImageView.
        Glide.with(this)
                .load(bannerItem.getImgUrl())
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        dailyBannerView.setBackground(resource);
                    }
                });

        dailyBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the banner's action URL as an H5 page hosted by the current
                // activity.
                SmartHomeModuleInterface.getInstance().goToH5Page(getActivity(), bannerItem.getActionUrl());
            }
        });
        dailyBannerView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner only until the next true refresh, because a new banner response
                // sets it back to VISIBLE.
                dailyBannerView.setVisibility(View.GONE);
            }
        });
        // Made visible at once, before the image arrives, so the banner area shows its default
        // background until onResourceReady replaces it.
        dailyBannerView.setVisibility(View.VISIBLE);

    }

    private void showOperatingActivity(boolean refresh) {
    }

    private void showSnackBar(final DeviceListPlaceholder placeholder, final Context context) {

        if (this.getActivity().isDestroyed()){
            return;
        }
        Logger2.getLogger(TAG).debug("show snack bar---> ");

        ImageView im = (ImageView) snackBarContainView.findViewById(R.id.sm_snackbar_portrait_tv);

        Glide.with(context);
        throw null;
    }

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.getLogger(TAG).debug("onDetach: -----------------------");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceRefreshEvent event) {
        if (isFirstSysnSdDevies)
            return;
    }
}
