/*
 * Shows one step of the infrared matching flow. It takes the shared GuidePresenter and GuideView
 * from the base class and wires the next, return and retry controls to presenter calls keyed by
 * this step's section type. It also fills the progress title and page counter from presenter data.
 * initView must run before the loading methods, because it finds the views and builds the rotation
 * animator they act on. startLoading and stopLoading switch the controls and spinner as a pair,
 * and both post their work to the UI thread. updateMatchProgress refreshes the title and counters
 * when the presenter moves to another section.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant.SectionType;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.popup.ImplyPopupWindow;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.AddTvInfraredPresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.InfraredMatchPresenterImpl;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.PairCallback;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuidePresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.GuideView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AddInTheMatchFragment extends InfraredAddStepFragment {

    public Button nextButton;
    public Button returnButton;
    public ImageView backImage;

    /**
     * Set from the "sectiontype" argument in onCreate and may stay null, in which case
     * getSectionType falls back to INSTRUCTION.
     */
    public SectionType sectionType;

    public GuideView matchView2;
    public GuidePresenter matchController2;//控制类


    public ImageView getRetryImage;//重试刷新按钮

    /**
     * Built by setupRotation at the end of initView and null before that; startLoading and
     * stopLoading test it to skip their work.
     */
    public ObjectAnimator getRotateAnimator = null;//图片旋转动画
    public ImageView getLoadingBg;
    public RelativeLayout animLayout;

    /**
     * Stores the section type in the arguments Bundle so it survives the framework recreating the
     * fragment; onCreate reads it back under the same key.
     */
    public static AddInTheMatchFragment newInstance(SectionType sectionType) {
        AddInTheMatchFragment fragment = new AddInTheMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sectiontype", sectionType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionType = (SectionType) getArguments().getSerializable("sectiontype");
        }
    }


    @Override
    public View getLoadingTargetView(View content) {
        return null;
    }


    public TextView titleText;
    public TextView totalText;
    public TextView pageNumberText;
    public TextView matchingTipsText;
    public TextView titleRemindText;
    public RelativeLayout buttonLayout;

    @Override
    public void initView(View view) {
        matchView2 = getMatchView();
        matchController2 = getMatchController();
        // Without a presenter none of the buttons can act, so the host activity is closed and view
        // setup stops here.
        if (matchController2 == null) {

            getActivity().finish();
            return;
        }
        nextButton = (Button) view.findViewById(R.id.btn_add_next);
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap hands
        // the section to the presenter once; the return and retry buttons use the same window.
        RxView.clicks(nextButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                matchController2.putSectionArgs(getSectionType());
            }
        });

        returnButton = (Button) view.findViewById(R.id.btn_add_return);
        RxView.clicks(returnButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                matchController2.hideSection(getSectionType());
            }
        });

        totalText = view.findViewById(R.id.num_tv_total);
        pageNumberText = view.findViewById(R.id.num_tv_page_number);
        // The section name holds the page and the total separated by a comma, so "3,10" shows "3"
        // and "/10". With fewer than two parts the counters keep their layout text, and an empty
        // or null name hides both.
        String sectionName = matchController2.getSectionName(getSectionType());
        if (!TextUtils.isEmpty(sectionName)){
            String[] nos = sectionName.split(",");
            if(nos.length>1) {
                pageNumberText.setText(nos[0]);
                totalText.setText("/" + nos[1]);
            }
        }else {
            totalText.setVisibility(View.GONE);
            pageNumberText.setVisibility(View.GONE);
        }

        backImage = (ImageView) view.findViewById(R.id.image_title_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getFragmentManager().popBackStack();
            }
        });

        matchingTipsText = (TextView) view.findViewById(R.id.tv_matching_tips);
        buttonLayout = (RelativeLayout) view.findViewById(R.id.btn_layout);

        titleRemindText = (TextView) view.findViewById(R.id.text_title_remind);
        // The button row starts invisible, so its space stays reserved, and is shown later through
        // showButtonLayout.
        hideButtonLayout();

        // The presenter's concrete type picks which set of loading, retry and animation views from
        // the shared layout is used; the TV branch also swaps the title reminder text.
        if (matchController2 instanceof InfraredMatchPresenterImpl) {
            getLoadingBg = (ImageView) view.findViewById(R.id.public_loading_bg_air_condit_iv);
            getRetryImage = (ImageView) view.findViewById(R.id.btn_retry_air_condit);
            animLayout = (RelativeLayout) view.findViewById(R.id.relative_anim_air_conti);
        } else if (matchController2 instanceof AddTvInfraredPresenter) {
            titleRemindText.setText(getResources().getString(R.string.hardware_watch_result_tv));
            getLoadingBg = (ImageView) view.findViewById(R.id.public_loading_bg_iv);
            getRetryImage = (ImageView) view.findViewById(R.id.btn_retry);
            animLayout = (RelativeLayout) view.findViewById(R.id.relative_anim);
        }

        animLayout.setVisibility(View.VISIBLE);
        // Both outcomes of the pairing show the presenter's message in the same tips text.
        matchController2.initSection(getSectionType(),new PairCallback() {
            @Override
            public void onSuccess(String message) {
                matchingTipsText.setText(message);
            }

            @Override
            public void onFailed(String message) {
                matchingTipsText.setText(message);
            }
        });

        RxView.clicks(getRetryImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                matchController2.switchToSection(getSectionType());
            }
        });
        // The value returned for this section is applied directly as the retry image's drawable
        // resource id.
        int position = matchController2.getSectionPosition(getSectionType());
        getRetryImage.setImageResource(position);

        titleText = (TextView) view.findViewById(R.id.text_title_title);


        // The step shown is the presenter's section count plus one, placed between two string
        // resources; a count of 2 shows step 3.
        titleText.setText(getString(R.string.hardware_add_match_tip_start) + (matchController2.getSectionCount() + 1) + getString(R.string.hardware_add_match_tip_end));

        // Only builds the animator; startLoading is what starts it.
        setupRotation(getLoadingBg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_add_in_the_match;
    }

    public final void setupRotation(View view) {
        // Spins counter-clockwise from 0 to -360 degrees over 5 seconds per turn and repeats 100
        // more times. The decelerate interpolator slows each turn toward its end.
        getRotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, -360);
        getRotateAnimator.setDuration(5000);
        getRotateAnimator.setRepeatCount(100);
        getRotateAnimator.setInterpolator(new DecelerateInterpolator());
    }

    public void hideButtonLayout() {
        buttonLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Repeats the title and counter logic from initView against the presenter's current state, so
     * it may only be called after initView has found the views.
     */
    public void updateMatchProgress(){
        hideButtonLayout();
        titleText.setText(getString(R.string.hardware_add_match_tip_start) + (matchController2.getSectionCount() + 1) + getString(R.string.hardware_add_match_tip_end));
        String sectionName = matchController2.getSectionName(getSectionType());
        if (!TextUtils.isEmpty(sectionName)){
            String[] nos = sectionName.split(",");
            if(nos.length>1) {
                pageNumberText.setText(nos[0]);
                totalText.setText("/" + nos[1]);
            }
        }else {
            totalText.setVisibility(View.GONE);
            pageNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables retry, return and next, hides the spinner background and cancels the rotation.
     * Does nothing when the fragment has no activity or initView has not yet built the animator.
     */
    public void stopLoading() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getRotateAnimator != null) {
                        getRetryImage.setClickable(true);
                        getRetryImage.setEnabled(true);
                        returnButton.setClickable(true);
                        returnButton.setEnabled(true);
                        nextButton.setClickable(true);
                        nextButton.setEnabled(true);
                        getLoadingBg.setVisibility(View.GONE);
                        getRotateAnimator.cancel();
                    }
                }
            });
        }
    }

    /**
     * Posted to the UI thread and skipped while the fragment is detached from its activity.
     */
    public void showButtonLayout() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public SectionType getSectionType() {
        SectionType sectionType = this.sectionType;
        return sectionType == null ? SectionType.INSTRUCTION : sectionType;
    }

    /**
     * Counterpart of stopLoading: disables the three controls so no further request is sent while
     * matching runs, shows the spinner background and starts the rotation.
     */
    public void startLoading() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getRotateAnimator != null) {
                        getRetryImage.setClickable(false);
                        getRetryImage.setEnabled(false);
                        returnButton.setClickable(false);
                        returnButton.setEnabled(false);
                        nextButton.setClickable(false);
                        nextButton.setEnabled(false);
                        getLoadingBg.setVisibility(View.VISIBLE);
                        getRotateAnimator.start();

                    }
                }
            });
        }
    }

    /**
     * 重试提示
     */
    public void showRetryTip() {
        // Skipped until initView has found the retry image, which the popup uses as its anchor.
        if (getRetryImage != null) {
            ImplyPopupWindow implyPopupWindow = new ImplyPopupWindow(getActivity(), "", 0);
            implyPopupWindow.showAtAnchor(this.getRetryImage);
        }
    }


}
