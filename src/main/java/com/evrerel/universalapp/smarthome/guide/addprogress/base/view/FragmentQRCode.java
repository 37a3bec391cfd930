/*
 * Shows one or more QR codes built from strings during a device-adding guide step, and lets the
 * user go on only after ticking a confirmation checkbox. updateQrCode renders each non-empty
 * string into PNG bytes in qrCodeImages. onStart then calls displayQrcode, which shows those
 * images and cycles them every 1500 ms when there is more than one. Tapping the image opens a
 * full-screen dialog with its own cycle, and the "not ready" text opens either a link or a bottom
 * dialog of tips. onResume raises screen brightness and onStop restores the value read in
 * onResume. Navigation is reported to mCallback with getProgressType().
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.xmlguide.TipsAdapter;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.util.BrightnessUtil;
import com.evrerel.universalapp.smarthome.util.QrCodeUtil;
import com.evrerel.universalapp.smarthome.util.ScreenUtils;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.AppVersionUtil;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Guide texts come from a GuidePage passed in arguments, and QR content is pushed in from outside
 * through the updateQrCode overloads.
 */
public class FragmentQRCode extends AddProgressBaseFragment {

    private static final String TAG = "FragmentQRCode";
    /**
     * Read from the arguments in initData; while it is null, initData returns before any listener
     * is attached.
     */
    public GuidePage mGuidePage;
    private Button nextBtn;
    private CheckBox ensureCb;
    private TextView netSetMessage;
    private TextView noVoiceTv;
    private ImageView qrCodeIv;
    /**
     * Replaced on every showDialog call; the cancel and tip-item listeners dismiss whichever
     * dialog this field holds when they run.
     */
    private Dialog mDialog;
    private String mDeviceTypeId;
    //原系统屏幕亮度
    private int systemBrightness;
    /**
     * Brightness target used in onResume; it is applied only when the value read there is lower.
     */
    private int defaultBrightness = 90;
    /**
     * PNG bytes, one entry per non-empty QR string; the cycling code picks an entry by tick count
     * modulo the list size.
     */
    private List<byte[]> qrCodeImages = new ArrayList<>();
    private ImageView mBack;
    /**
     * Only when true does a tap on a tip item in the not-ready dialog get forwarded to the
     * callback.
     */
    private boolean isMultiple = false;
    /**
     * Only the full-screen cycle is stored here; the cycle started by displayQrcode is not kept
     * and ends through its STOP binding.
     */
    public Disposable disposable = null;//用于管理轮询播放二维码的Observable

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_cateye_qrcode;
    }

    /**
     * Progress type and callback are set directly on the instance, while the page, device type id
     * and multiple flag travel in the Bundle under keys that initData reads back.
     */
    public static IAddProgressFragment newInstance(String progressType, IAddProgress.FragmentCallback callback, GuidePage guidePage, String deviceTypeId, boolean isMultiple) {
        FragmentQRCode fragment = new FragmentQRCode();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide.page", guidePage);
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putBoolean("isSupportMultiple", isMultiple);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View parentView) {
        // These views must be found before enableNextBtn runs, because it reads ensureCb and
        // writes nextBtn.
        nextBtn = (Button) parentView.findViewById(R.id.btn_can_hear);
        noVoiceTv = (TextView) parentView.findViewById(R.id.tv_tip_no_voice);
        netSetMessage = (TextView) parentView.findViewById(R.id.tv_net_set_message);
        ensureCb = (CheckBox) parentView.findViewById(R.id.check_hear_and_to_next);
        qrCodeIv = (ImageView) parentView.findViewById(R.id.img_max_card);
        mBack = (ImageView) parentView.findViewById(R.id.image_view_common_title_bar_back);
        // Sets the initial button state, disabled unless the checkbox starts out checked.
        enableNextBtn();
    }

    /**
     * 判断nextbutton是否可用
     */
    private void enableNextBtn() {
        // The next button is usable only while the checkbox is ticked; otherwise it is disabled
        // and dimmed to 30% opacity.
        if (ensureCb.isChecked()) {
            nextBtn.setEnabled(true);
            nextBtn.setAlpha(1.0f);
        } else {
            nextBtn.setEnabled(false);
            nextBtn.setAlpha(0.3f);
        }
    }

    @Override
    public void initData() {
        // Without arguments the fields stay at their defaults and mGuidePage stays null, so the
        // early return below applies.
        if (getArguments() != null) {
            mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
            mDeviceTypeId = getArguments().getString("device.type.id");
            isMultiple = getArguments().getBoolean("isSupportMultiple");

        }
        if (mGuidePage == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the checkbox's space in the layout when there is no
        // description.
        if (!TextUtils.isEmpty(mGuidePage.getCheckStateDesc())) {
            ensureCb.setVisibility(View.VISIBLE);
            ensureCb.setText(mGuidePage.getCheckStateDesc());
        } else {
            ensureCb
                    .setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mGuidePage.getCheckStateDesc())) {
            ensureCb.setVisibility(View.VISIBLE);
            ensureCb.setText(mGuidePage.getCheckStateDesc());
        } else {
            ensureCb
                    .setVisibility(View.INVISIBLE);
        }

        // With a description, the text becomes clickable: a non-empty link is opened, otherwise
        // the tips dialog is shown.
        if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
            noVoiceTv.setText(mGuidePage.getNotReadyDesc());
            noVoiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = mGuidePage.getNotReadyLink();
                    if (!TextUtils.isEmpty(link)) {
                        // Links that are not web URLs are first reformatted by ShareUtil.formatUrl
                        // before being routed.
                        if (!ShareUtil.isWebUrl(link)) {
                            link = ShareUtil.formatUrl(link);
                        }
                        ActionRouter.getInstance().openLink(getActivity(), link);
                    } else {
                        showDialog();
                    }

                }
            });
        } else {
            noVoiceTv.setVisibility(View.INVISIBLE);
        }
        // Only the first tip's main text is used; with a null or empty tip list, netSetMessage
        // keeps its layout state.
        if (mGuidePage.getGuideTipList() != null && mGuidePage.getGuideTipList().size() > 0) {
            if (!TextUtils.isEmpty(mGuidePage.getGuideTipList().get(0).getMainTips())) {
                netSetMessage.setVisibility(View.VISIBLE);
                netSetMessage.setText(mGuidePage.getGuideTipList().get(0).getMainTips());
            } else {
                netSetMessage.setVisibility(View.INVISIBLE);
            }
        }
        // Without button text the button is hidden and gets no click listener; with text, a click
        // reports the progress type as finished.
        if (!TextUtils.isEmpty(mGuidePage.getNextButton())) {
            nextBtn.setText(mGuidePage.getNextButton());
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onFragmentNext(getProgressType());
                }
            });
        } else {
            nextBtn.setVisibility(View.INVISIBLE);
        }


        // Each toggle re-runs enableNextBtn, so the button tracks the checkbox from here on.
        ensureCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableNextBtn();
            }
        });

        // Back is not handled here; the callback receives the progress type and decides.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onFragmentBack(getProgressType());
            }
        });


        // A tap on the small QR image opens the full-screen view.
        qrCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullScreen();
            }
        });
    }

    private void setTextNum(TextView textView, int len, int pos) {
        // The label reads "pos/len", for example "2/5". Only pos, here "2", gets the colour and
        // the 18 dp size.
        String totalTxt = pos + "/" + len;
        SpannableStringBuilder builder = new SpannableStringBuilder(totalTxt);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24));
        // The span covers only the digits of pos, so for "12/15" the range is 0 to 2 and only "12"
        // is styled.
        builder.setSpan(blackSpan, 0, String.valueOf(pos).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonUtil.dpToPx(getContext(), 18.0f));
        builder.setSpan(absoluteSizeSpan, 0, String.valueOf(pos).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    private void showDialog() {
        // Builds a full-width dialog anchored to the bottom of the screen, with the window
        // animation set from a style.
        mDialog = new Dialog(getContext(), R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_add_failed_dialog);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        TextView title = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView cancel = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        final RecyclerView rvTips = (RecyclerView) mDialog.findViewById(R.id.rv_tips);
        RelativeLayout rlMoreTip = (RelativeLayout) mDialog.findViewById(R.id.rl_more_tip);
        final TextView tipNum = (TextView) mDialog.findViewById(R.id.tip_num_tv);
        TextView tipDesc = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title1);

        // The spacer view for the navigation bar is shown only when a bar exists and reports a
        // positive height.
        if (ScreenUtils.hasNavigationBar(getContext())) {
            if (ScreenUtils.getNavigationBarHeight(getContext()) > 0) {
                mDialog.findViewById(R.id.navigation_bar).setVisibility(View.VISIBLE);
            }
        }

        // Assumes the not-ready tip list is non-null. With zero tips, no layout branch runs and no
        // adapter is set.
        if (mGuidePage.getNotReadyTips().size() > 0) {
            TipsAdapter tipsAdapter =
                    new TipsAdapter(getContext(), mGuidePage.getNotReadyTips(), 14, mDeviceTypeId, 2); //直接复用xml查看的图片banner
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTips.setLayoutManager(layoutManager);
            // More than one tip gives a page-snapping horizontal carousel with a counter that
            // starts at "1/n". Exactly one tip shows its description as a plain title instead.
            if (mGuidePage.getNotReadyTips().size() > 1) {
                rlMoreTip.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                tipDesc.setText(mGuidePage.getNotReadyDesc());

                rvTips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dpToPx(getContext(), 12.0f)));
                final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(rvTips);

                setTextNum(tipNum, mGuidePage.getNotReadyTips().size(), 1);

                rvTips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);


                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            // When scrolling settles, the counter shows the first fully visible
                            // item plus one, so settling on index 2 of 5 tips gives "3/5". If no
                            // item is fully visible, RecyclerView returns NO_POSITION (-1) and the
                            // label reads "0/5".
                            case RecyclerView.SCROLL_STATE_IDLE:
                                LinearLayoutManager manager = (LinearLayoutManager) rvTips.getLayoutManager();
                                int f = manager.findFirstCompletelyVisibleItemPosition();
                                int l = manager.findLastCompletelyVisibleItemPosition();
                                int totalNum = mGuidePage.getNotReadyTips().size();
                                int currentPos = f + 1;
                                setTextNum(tipNum, totalNum, currentPos);
                                break;
                        }
                    }
                });
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(mGuidePage.getNotReadyDesc());
                rlMoreTip.setVisibility(View.GONE);
            }

            // The adapter is set after the layout manager and the snap helper are attached.
            rvTips.setAdapter(tipsAdapter);

            // The dialog is dismissed before the click is reported, so the callback runs with the
            // tips sheet already closing.
            if (isMultiple) {
                tipsAdapter.setListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos, Object o) {
                        mDialog.dismiss();
                        mCallback.onFragmentUIClicked(getProgressType(), R.id.rv_tips);

                    }

                    @Override
                    public void onItemLongClick(View v, int pos, Object o) {

                    }
                });
            }
        }

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        TextView retry = (TextView) mDialog
                .findViewById(R.id.dialog_camera_ensure_retry);
        // The retry option is hidden when the page turns it off, but its click listener is still
        // attached.
        if (!mGuidePage.getNotReadyRetryShow()) {
            retry.setVisibility(View.GONE);
        }
        retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a view intent on KEY_ADD_URL followed by "dType=" and the device type id,
                // then finishes the hosting activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + mDeviceTypeId));
                startActivity(intent);
                getActivity().finish();

            }
        });

        mDialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        //获取系统亮度
        systemBrightness = BrightnessUtil.getBrightness(getActivity());
        //设置更高的亮度
        if (systemBrightness < defaultBrightness && !isHidden()) {
            // The current brightness is read on every resume, even while hidden, so onStop
            // restores the value seen at the latest resume. It is raised only when below the
            // target and the fragment is visible.
            BrightnessUtil.setBrightness(getActivity(), defaultBrightness);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cycle is restarted on every start because its STOP binding ended the previous one.
        displayQrcode();
    }


    public void displayQrcode() {
        // Returns without touching the view when there are no images, leaving whatever was shown
        // before.
        final int size = qrCodeImages.size();
        if (qrCodeImages == null || qrCodeImages.isEmpty()) {
            return;
        }
        if (size > 1) {
            // Zero initial delay shows the first image at once. Ticks 0,1,2,3,4 with three images
            // load indexes 0,1,2,0,1. The subscription is bound to STOP, and ticks arriving
            // without an activity are skipped.
            Observable.interval(0, 1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Long>bindUntilEvent(FragmentEvent.STOP))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            final int index = aLong.intValue() % size;
                            if (getActivity() != null) {
                                Glide.with(getActivity())
                                        .load(qrCodeImages.get(index))
                                        .dontAnimate()
                                        .into(qrCodeIv);
                            }

                        }
                    });
        } else {
            // A single image is loaded once with no timer.
            if (getActivity() != null) {
                Glide.with(getActivity())
                        .load(qrCodeImages.get(0))
                        .dontAnimate()
                        .into(qrCodeIv);
            }
        }
    }

    private void showFullScreen() {
        if (getActivity() != null) {
            // Full-screen white image in a styled dialog; nothing happens when the fragment has no
            // activity.
            final Dialog dialog = new Dialog(getActivity(), R.style.QRcodeDialogBackground);
            final ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundColor(Color.WHITE);
            if (qrCodeImages != null && !qrCodeImages.isEmpty()) {
                final int size = qrCodeImages.size();
                if (size > 1) {

                    // This full-screen cycle is kept in the field so that tapping the image can
                    // end it. Closing the dialog also ends it. It is bound to DESTROY rather
                    // than STOP.
                    if (disposable != null) {
                        // Any earlier full-screen cycle is disposed first, so only one cycle
                        // writes to a full-screen image at a time.
                        disposable.dispose();
                    }
                    disposable = Observable.interval(0, 1500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    int f = aLong.intValue() % size;
                                    Glide.with(getActivity())
                                            .load(qrCodeImages.get(f))
                                            .dontAnimate()
                                            .into(imageView);
                                }
                            });
                    // The local copy lets the dismiss listener end this particular cycle even
                    // after the field has been cleared or replaced; disposing twice is harmless in
                    // RxJava.
                    final Disposable cycle = disposable;
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            cycle.dispose();
                        }
                    });
                } else {
                    // A single image is loaded once with no cycle, so the dismiss listener is not
                    // needed.
                    Glide.with(getActivity())
                            .load(qrCodeImages.get(0))
                            .dontAnimate()
                            .into(imageView);
                }
            }
            dialog.setContentView(imageView);
            dialog.show();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image ends the cycle and clears the field, then dismisses; the
                    // dismiss listener's second dispose has no further effect.
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //设置回系统亮度
        BrightnessUtil.setBrightness(getActivity(), systemBrightness);
    }

    /**
     * The toast appears only for version names longer than two characters that start with "99", so
     * "99.1" shows it and "99" does not.
     */
    public void updateQrCode(List<String> qrCode) {
        //版本号以99开头时显示提示
        String versionName = AppVersionUtil.getVersionName();
        if (!TextUtils.isEmpty(versionName) && versionName.length() > 2) {
            if ("99".equals(versionName.substring(0, 2))) {
                ToastUtil2.showToast("自研更新二维码");
            }
        }

        byte[] qr;
        // Clears the old images first, then keeps only strings that rendered, so the list can be
        // shorter than the input. The view is not refreshed here; new images appear at the next
        // displayQrcode.
        qrCodeImages.clear();
        for (String qrCodeStr : qrCode) {
            qr = getQrCodeViews(qrCodeStr);
            if (qr != null) {
                qrCodeImages.add(qr);
            }
        }
    }

    /**
     * Same flow as the List overload, but for an array and with a different toast text.
     */
    public void updateQrCode(String[] qrCode) {
        //版本号以99开头时显示提示
        String versionName = AppVersionUtil.getVersionName();
        if (!TextUtils.isEmpty(versionName) && versionName.length() > 2) {
            if ("99".equals(versionName.substring(0,2))) {
                ToastUtil2.showToast("生态更新二维码");
            }
        }

        byte[] qr;
        qrCodeImages.clear();
        for (String content : qrCode) {
            qr = getQrCodeViews(content);
            if (qr != null) {
                qrCodeImages.add(qr);
            }
        }
    }

    private byte[] getQrCodeViews(String qrCode) {
        if (!TextUtils.isEmpty(qrCode)) {
            // Renders an 800 by 800 bitmap on a white background; PNG is lossless, so the quality
            // value of 100 has no effect.
            Bitmap qrCodeBitmap = QrCodeUtil.createQrCodeWithWhiteBackground(qrCode, 800, 800);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            if (qrCodeBitmap != null) {
                qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                return os.toByteArray();
            }
        }
        // Reached for null or empty content and when no bitmap is produced; callers skip a null
        // result.
        return null;
    }

    @Override
    public String getTracePageName() {
        // Fixed page name reported for tracing.
        return "Hardware_Device_WiFiInfo_Qrcode_Page";
    }
}
