package com.evrerel.universalapp.smarthome.control.cameranew.live.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.gyf.immersionbar.ImmersionBar;
import com.evrerel.universalapp.login.model.UserInfoManager;
import com.evrerel.universalapp.preferences.PreferenceStore;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPtzLocalAdapter;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraQualityAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.cameranew.presenter.CameraLivePresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.SpeakCheckBox;
import com.evrerel.universalapp.smarthome.hjkh.view.YuntaiControlButton;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil;
import com.evrerel.universalapp.smarthome.view.EditTextDialog;
import com.evrerel.universalapp.smarthome.view.widget.citypicker.util.ScreenUtils;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil3;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import java.io.UnsupportedEncodingException;

public class CameraLiveFragment extends ZBaseFragment2 implements  View.OnClickListener, CameraLiveView,
        CameraPlayControlAdapter.ControlItemListener, GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraBtnAdapter.BottomBtnClickListener, YuntaiControlButton.LongPressActionListener {



    CameraLivePresenter mPresenter;
    CameraPtzLocalAdapter mCameraPtzLocalAdapter;

    private String mDeviceId;

    private CameraBtnsModel btnModels;

    private SpeakCheckBox speakingCheckBox;
    private ImageView imVoice;
    private TextView voiceTipsTv;
    private Disposable screenShotTimer;



    private Dialog pullGuideDialog;
    private ImageView fingerDown;




    private ImageView ivSlideIcon;

    private View mView;

    private RelativeLayout screentShorPic;

    private ImageView pushIv;
    private PopupWindow shortVideoTip = null;

    private PopupWindow superDefinitionPop = null;

    private RelativeLayout screenShotPopView;

    private boolean isExpanded =true;
    private boolean isManager=false;

    private WindowHelper windowHelper;
    private Logger2 myLogger = Logger2.getLogger("CameraLiveFragment");


    /**
     * Shows the pull-down guide at most once per user. It appears only on a later visit at least a
     * day after this user first opened this device, and only while the view is upright and
     * expanded.
     */
    private void showPullGuide(){

        if(!isAdded() || getActivity()==null ||getActivity().isFinishing()){
            return;
        }

        // The guide flag is keyed by user id only, so after it has been shown once it stays hidden
        // for every device of that user.
        if(PreferenceStore.getInstance().getPreferences().getBoolean("tag_pull_guide"+UserInfoManager.getInstance().getUserId(),false)){
            return;
        }
        //获取第一次进入时间
        long firstTime = PreferenceStore.getInstance().getPreferences().getLong("sp_tag_first_time"+UserInfoManager.getInstance().getUserId()+mDeviceId,0);
        // On the first visit only the timestamp is saved and nothing is shown, so the guide can
        // never appear on the very first open.
        if(firstTime==0){
            PreferenceStore.getInstance().getPreferences().edit().putLong("sp_tag_first_time"+UserInfoManager.getInstance().getUserId()+mDeviceId,System.currentTimeMillis()).apply();
            return;
        }
        // 1000*60*60*24 = 86,400,000 ms, one day. Visits sooner than that after the first one are
        // skipped.
        if((System.currentTimeMillis()-firstTime)<1000*60*60*24){
            return;
        }

        // A video rotated by 90 or 270 degrees changes the layout the guide points at, so the
        // guide is not shown then.
        if(mPresenter.getVideoRotation() ==90||mPresenter.getVideoRotation() ==270){
            return;
        }
        if(!isExpanded){
            return;
        }
        // The flag is saved before the dialog is shown. If showing fails, the guide is still never
        // offered again for this user.
        PreferenceStore.getInstance().getPreferences().edit().putBoolean("tag_pull_guide"+UserInfoManager.getInstance().getUserId(),true).apply();
        // The dialog is built once and reused. Its dismiss listener stops the finger animation and
        // releases the immersion bar bound to this dialog.
        if(null==pullGuideDialog){
            pullGuideDialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_dialog_live_pull_guide, null);
            pullGuideDialog.setContentView(view);
            Window dialogWindow = pullGuideDialog.getWindow();
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            view.findViewById(R.id.tv_know_pull).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pullGuideDialog!=null && pullGuideDialog.isShowing()){
                        pullGuideDialog.dismiss();
                    }
                }
            });
            fingerDown = view.findViewById(R.id.iv_finger_down);
            pullGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(fingerDown !=null ){
                        fingerDown.clearAnimation();
                    }
                    ImmersionBar.release(getActivity(),pullGuideDialog);
                }
            });
        }
        RelativeLayout rlPullTip = pullGuideDialog.findViewById(R.id.rl_pull_tip);
        int[] location = new int[2];

        // The tip is placed at the slide icon's window Y. The status bar height is subtracted
        // because the dialog fits system windows and its content starts below the bar.
        ivSlideIcon.getLocationInWindow(location);
        rlPullTip.setY(location[1]- DensityUtil3.getStatusBarHeight(getActivity()));
        if(!pullGuideDialog.isShowing()){
            pullGuideDialog.show();
            ImmersionBar.with(getActivity(),pullGuideDialog).init().fitsSystemWindows(true).statusBarDarkFont(true,0.2f).navigationBarDarkIcon(true,0.2f).apply();

            // The finger moves 25dp down over 1000 ms. A repeat count of -1 repeats it forever,
            // until the dismiss listener clears it.
            TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0, DensityUtil2.dpToPx(getActivity(),25));
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setDuration(1000);
            fingerDown.startAnimation(translateAnimation);
        }
    }

    /**
     * Renames a PTZ shortcut. Does nothing for a null shortcut.
     */
    private void showRenameDialog(final PtzShortCutInfo shortCutInfo){
        if(shortCutInfo==null ){
            return;
        }
        final EditTextDialog dialog = new EditTextDialog(getActivity(), getString(R.string.hardware_hemu_ptz_shortcut_name_tips),shortCutInfo.getName(),
                "",40,false);
        dialog.setYesButton(getResources().getString(R.string.hardware_add_device_success_sure), new EditTextDialog.OnYesClickListener() {
            @Override public void onYesClick(String text) {
                if(TextUtils.isEmpty(text)){
                    ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_ptz_shortcut_name_tips,0);
                    return;
                }

                // The limit is 12 bytes in GBK, not 12 characters. Chinese characters take 2 bytes
                // there, so a name can hold 6 of them or 12 ASCII letters. Too long a name keeps
                // the dialog open.
                try {
                    byte[]bytes = text.getBytes("GBK");
                    if(bytes.length>12){
                        ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_ptz_shortcut_name_most,0);
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_ptz_shortcut_add_failed,0);
                    return;
                }

                mPresenter.saveShortcut(shortCutInfo,text).subscribeOn(AppExecutors.getRxScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Long aLong) {
                                // A positive result means saved, and the local shortcut list is
                                // reloaded. -2 returns before dismiss, so the dialog stays open
                                // for another name. Any other value dismisses with a failure
                                // toast.
                                if(aLong>0){
                                    ToastUtil2.showInfoRes(R.string.hardware_set_success);
                                    getLocalPtzShortCuts(mCameraPtzLocalAdapter);
                                }else if(aLong==-2){
                                    ToastUtil2.showFailToastRes(getActivity(), R.string.hardware_hemu_ptz_shortcut_add_failed_rename,0);
                                    return;
                                }else {
                                    ToastUtil2.showInfoRes(R.string.hardware_set_failed);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        dialog.setNoButton(getResources().getString(R.string.hardware_add_device_success_cancle), new EditTextDialog.OnNoClickListener() {
            @Override public void onNoClick() {
            }
        });
        dialog.show();
    }



    /**
     * Shows the screenshot or recording preview panel, sliding in from the bottom.
     */
    private void showScreenShotPopView(boolean isRecording){
        screenShotPopView.setVisibility(View.VISIBLE);
        // Disposes any running timer from an earlier shot so it cannot act on the panel shown now.
        if(screenShotTimer!=null&&!screenShotTimer.isDisposed()){
            myLogger.debug("dispose timer!");
            screenShotTimer.dispose();
        }
        mView.findViewById(R.id.iv_recoding_preview).setVisibility(isRecording?View.VISIBLE:View.GONE);
        String accountName = UserInfoManager.getInstance().getAccountName();
        boolean shorVideoMark=false;
        // The push hint is tied to the account name. It is recorded on the first recording, so the
        // pulsing hint plays only once per account. An empty account name never shows it.
        if(!TextUtils.isEmpty(accountName) && isRecording){
            shorVideoMark=!TextUtils.isEmpty(SsoPreferenceUtil.getString(getActivity(),"short_video_push_mark_"+accountName,""));
            if(!shorVideoMark){
                SsoPreferenceUtil.putString(getActivity(),"short_video_push_mark_"+accountName,"true");
            }
        }

        screenShotPopView.clearAnimation();
        Animation enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_down_to_up);
        screenShotPopView.setAnimation(enterAnim);
        myLogger.info("shorVideoMark :"+shorVideoMark);
        // A final copy is needed because the anonymous listener below can only capture effectively
        // final locals.
        boolean finalShorVideoMark = shorVideoMark;
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isRecording&&!finalShorVideoMark) {
                    // Scales from 1x to 1.5x around a pivot of 50,50 pixels. The animation
                    // reverses and repeats without end, so the push icon keeps pulsing.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1,1.5f,1,1.5f,50,50);
                    scaleAnimation.setDuration(800);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setFillBefore(true);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    scaleAnimation.setRepeatCount(-1);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The tip appears when the pulse starts, which is after the panel's
                            // enter animation has finished.
                            showShotVideoTip();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {


                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    pushIv.startAnimation(scaleAnimation);
                    pushIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        screentShorPic.setVisibility(View.VISIBLE);
    }

    /**
     * The popup is created once. It is neither focusable nor touchable, so it does not take
     * touches from the live view.
     */
    private void showShotVideoTip(){
        if(shortVideoTip==null){
            shortVideoTip = new PopupWindow(DensityUtil2.dpToPx(getActivity(),172),DensityUtil2.dpToPx(getActivity(),50));
            View rootView;

            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_view_short_video_tip_left, null);
            shortVideoTip.setContentView(rootView);
            shortVideoTip.setFocusable(false);
            shortVideoTip.setTouchable(false);
            shortVideoTip.setOutsideTouchable(false);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(shortVideoTip!=null && shortVideoTip.isShowing()){
                        shortVideoTip.dismiss();
                    }
                }
            });
        }

        // An X offset of minus the popup width, 172dp, puts the tip fully left of the screenshot
        // view.
        int dropX = -DensityUtil2.dpToPx(getActivity(),172);
        // Drop-down placement starts below the anchor. Moving up by half the anchor height plus
        // 25dp, which is half of the 50dp popup, puts the tip's center level with the anchor's
        // center.
        int dropY = -screentShorPic.getHeight()/2-DensityUtil2.dpToPx(getActivity(),25);
        shortVideoTip.showAsDropDown(screentShorPic,dropX,dropY);
    }

    /**
     * Result of a confirm step such as checkIsRecording. Only onConfirm leads to an action here.
     */
    public interface ActionCallback{
        void onConfirm();
        void onCancel();
    }

    private boolean isUserVisible = false;
    private boolean isFullScreen =false;

    /**
     * Shows the super-definition trial tip. timer is the time left, and 0 means the trial has
     * ended. Skipped when the fragment is detached, not visible to the user, or isManager is set.
     */
    private void showSuperDefinitionPop(int timer){
        if(!isAdded() || !isUserVisible){
            return;
        }
        if(isManager){
            return;
        }
        if(superDefinitionPop ==null){
            // The width is fixed when the popup is created. It is set again before each show
            // because full-screen mode may have changed since.
            int width = isFullScreen?DensityUtil2.dpToPx(getActivity(),375):DensityUtil2.dpToPx(getActivity(),331);
            int height = DensityUtil2.dpToPx(getActivity(),32);
            superDefinitionPop = new PopupWindow(width,height);
            View rootView;

            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_view_super_definition_pop, null);
            ((TextView)rootView.findViewById(R.id.tv_tip_2)).setText(getString(R.string.hardware_sd_super_definition_cloud));
            ((TextView)rootView.findViewById(R.id.tv_tip_2)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            ((TextView)rootView.findViewById(R.id.tv_tip_2)).getPaint().setAntiAlias(true);
            rootView.findViewById(R.id.tv_tip_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cloud storage is opened only when checkIsRecording confirms.
                    checkIsRecording(new ActionCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.openCloudStorage();

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            superDefinitionPop.setContentView(rootView);
            superDefinitionPop.setFocusable(false);
            superDefinitionPop.setTouchable(true);
            superDefinitionPop.setOutsideTouchable(false);
        }

        if(timer==0){
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_1)).setText(getString(R.string.hardware_sd_experience_end));
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_2)).setText(getString(R.string.hardware_sd_super_definition_cloud_open));
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_3)).setText(getString(R.string.hardware_sd_super_definition_continue));
            // The end-of-trial text auto-dismisses after 1000*5 = 5000 ms. This branch only
            // changes the text and never shows the popup itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(superDefinitionPop !=null){
                        superDefinitionPop.dismiss();
                    }
                }
            },1000*5);
        }else {
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_1)).setText("");
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_2)).setText(getString(R.string.hardware_sd_super_definition_cloud));
            SpannableString ssString = new SpannableString(getString(R.string.hardware_sd_super_definition_experience,timer));
            // Colors from index 15 to just before the last character. The formatted string must be
            // longer than 15 characters, or setSpan throws.
            ssString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color1)),15,ssString.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
            ((TextView)superDefinitionPop.getContentView().findViewById(R.id.tv_tip_3)).setText(ssString);

            // Text updates while the popup is showing just refresh it in place. Position and width
            // are applied only when it is shown.
            if(!superDefinitionPop.isShowing()){

                superDefinitionPop.setWidth(isFullScreen?DensityUtil2.dpToPx(getActivity(),375):DensityUtil2.dpToPx(getActivity(),331));
                if(isFullScreen){
                    // The X offset is half the free width, for example (1080 - 750) / 2 = 165 px
                    // for a 375dp popup at 2x density.
                    superDefinitionPop.showAsDropDown(mView.findViewById(R.id.land_tv_title),(ScreenUtils.getScreenWidth(getActivity())-DensityUtil2.dpToPx(getActivity(),375))/2, DensityUtil2.dpToPx(getActivity(),8));
                }else {
                    // A negative Y lifts the popup 89dp up from the bottom of the media control
                    // bar.
                    superDefinitionPop.showAsDropDown(mView.findViewById(R.id.rl_media_control),(ScreenUtils.getScreenWidth(getActivity())-DensityUtil2.dpToPx(getActivity(),331))/2, DensityUtil2.dpToPx(getActivity(),-89));
                }
            }
        }
    }



    private void showTalkTip(boolean isSupport){
        if(btnModels.getBottomBtns()==null||btnModels.getBottomBtns().size()<=0){
            return;
        }

        for(int i=0;i<btnModels.getBottomBtns().size();i++){
            CameraBottomBtnModel model = (CameraBottomBtnModel) btnModels.getBottomBtns().get(i);
            if(model!=null && ("talk_single".equals(model.getBtnType()) || "talk_dowble".equals(model.getBtnType())) ){
                return;
            }
        }
    }

    private void showqualityPopWin(){

            // In landscape the window is not focusable while it is shown. windowHelper adjusts its
            // decor view, and then the flag is cleared so the dialog accepts input again.
            Dialog resolutionDialog = new Dialog(getActivity(), R.style.shareDialogTheme) {
                @Override public void show() {
                    if (getActivity().getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        super.show();
                        windowHelper.adjustWindow(getWindow().getDecorView());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    } else {
                        super.show();
                        windowHelper.adjustWindow(getWindow().getDecorView());
                    }
                }
            };
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    resolutionDialog.dismiss();
                }
            });
            ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.hardware_hemu_realplay_quality_title));
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(getActivity(), 1,
                            DensityUtil2.dpToPx(getActivity(), 0.5f),
                            R.color.hardware_lincor2, 1));
            CameraQualityAdapter cameraResolutionAdapter1 =
                    new CameraQualityAdapter(getActivity(),
                            new CameraQualityAdapter.OnQualitySelectListener() {
                                @Override public void onQualitySelected(QualityModel qualityModel) {
                                   mPresenter.setQualityModel(qualityModel);
                                    resolutionDialog.dismiss();
                                }
                            },isFullScreen,mPresenter.isSpeakerOn(),mPresenter.isPlayable());
            cameraResolutionAdapter1.setDataItems(mPresenter.getQualityList());
            // The list is marked with the current quality from the presenter before it is shown.
            cameraResolutionAdapter1.setSelectedPos(mPresenter.getQuality2());

            recyclerView.setAdapter(cameraResolutionAdapter1);
            Window dialogWindow = resolutionDialog.getWindow();
            // In full screen the dialog is a full-height panel at the bottom right. Otherwise it
            // is a full-width sheet at the bottom. The window animations below match each layout.
            dialogWindow.setGravity(isFullScreen ? Gravity.BOTTOM|Gravity.RIGHT :Gravity.BOTTOM );
            // 去掉Dialog上下左右的空隙设置
            dialogWindow.getDecorView()
                    .setPadding(0, 0, 0, 0);
            // 获得window窗口的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置窗口宽度为充满全屏
            if (!isFullScreen) {
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }

            // 将属性设置给窗体
            dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
        dialogWindow.setWindowAnimations(isFullScreen?R.style.Hardware_HeMu_Pop_Land:R.style.Hardware_HeMu_Pop_Port);
            resolutionDialog.show();

    }




    private void startVoiceTimer(){

        // Runs only while the presenter reports it is waiting. Otherwise nothing changes.
        if(!mPresenter.isWaiting()){
            return;
        }

        myLogger.debug("jdoe pos voiceTimer start");
        if(isFullScreen){
            if(!mPresenter.isCloudRequired()){
                speakingCheckBox.setBackgroundResource(R.drawable.hardware_icon_voice_normal2);
            }else {
                Glide.with(mContext).p().load(R.drawable.hardware_voicing).into(imVoice);
            }
            speakingCheckBox.setBackgroundResource(R.drawable.equipment_max_icon_voice_normal);
            voiceTipsTv.setText("通话中");
        }


    }

}
