/*
 * Runs the manual-entry step of the add-device guide, where the user types a device code and
 * sometimes a key, which are checked and handed to the fragment callback. newFragment packs the
 * guide page, guide model and device type id into arguments. initData reads them, takes a barCode
 * regex from the model's rules and fills in the views that initViews bound, so initData relies on
 * initViews having run first. onClick validates the input and leaves by the callback or the back
 * stack. The static flags and AddProgressBaseActivity.STACK_COUNT, set on the way out and cleared
 * in onResume, decide whether onCreateAnimation plays the custom exit slide.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.SpaceEditText;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.EventTracker;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.xmlguide.TipsAdapter;
import com.evrerel.universalapp.smarthome.http.model.AllowedValue;
import com.evrerel.universalapp.smarthome.http.model.RuleInfo;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.List;

public class FragmentUniversalManualInput extends AddProgressBaseFragment implements View.OnClickListener {

    private Logger2 logger = Logger2.getLogger(FragmentUniversalManualInput.class.getSimpleName());
    private GuidePage mGuidePage;
    private GuideModel mGuideModel;
    /**
     * Rules from the guide model. They are scanned once in initData to find the barCode pattern.
     */
    private List<RuleInfo> mRuleInfos;
    /**
     * Regex that the typed code must fully match. It stays null when no rule's first allowed value
     * has content "barCode", and then any non-empty input is accepted.
     */
    private String mMatchRule;
    private String mDeviceTypeId;
    private ImageView mBackImageView;
    private TextView mScanCodeTextView;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;
    private TextView mCurrentNumberTextView;
    private RecyclerView mTipsRecyclerView;
    private TextView mInputDescTextView;
    private SpaceEditText mInputEditText;
    private SpaceEditText mInputKeyEditText;
    private TextView mErrorTip;
    private Button mNextButton;
    private TextView mNotReadyDescTextView;
    /**
     * Row holding the key field. onClick treats its visibility as the sign that a key may be
     * required; only showInputKey makes it visible here.
     */
    private RelativeLayout mKeyRelativeLayout;

    /**
     * Static, so it is shared by every instance. It is set when the user switches to the scan
     * page, suppresses the custom exit animation, and is cleared in onResume.
     */
    public static boolean isFlip = false;
    //是否点击了下一步
    public static boolean isClickNextButton = false;


    /**
     * Walks the activity's back stack from the bottom and stops at the first entry named with
     * FragmentUniversalScanCode's class name. It only finds that page if it was added under that
     * exact name. The result decides whether the scan link is shown and how the back button
     * leaves.
     */
    private boolean isExistScanCodePage() {
        boolean isExistScanPage = false;
        int backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentManager.BackStackEntry backStackEntryAt = getActivity().getSupportFragmentManager().getBackStackEntryAt(i);
            logger.debug("Fragment" + backStackEntryAt.getName());
            if (backStackEntryAt.getName().equals(FragmentUniversalScanCode.class.getName())) {
                isExistScanPage = true;
                break;
            }
        }
        return isExistScanPage;
    }

    /**
     * The argument keys used here must match the ones initData reads. Progress type and callback
     * are set on the instance rather than in the bundle.
     */
    public static IAddProgressFragment newFragment(String progressType, IAddProgress.FragmentCallback callback, GuidePage guidePage, GuideModel guideModel, String deviceTypeId) {
        FragmentUniversalManualInput fragment = new FragmentUniversalManualInput();
        fragment.setProgressType(progressType);
        fragment.setFragmentCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putSerializable("guide.page", guidePage);
        bundle.putSerializable("guide.model", guideModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows "current/max" with only the current number coloured gray and sized 18dp. For "3/5"
     * only the "3" is styled. For "12/15" only the "12" is styled. It does nothing when the
     * fragment is detached, because getResources needs a context.
     */
    private void setTextNum(TextView textNum, int maxNum, int currentNum) {
        if (!isAdded()) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(currentNum + "/" + maxNum);    //创建一个SpannableString对象
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24)), 0, String.valueOf(currentNum).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);            //设置前景色
        style.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPx(getContext(), 18.0F)), 0, String.valueOf(currentNum).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textNum.setText(style);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_manual_input;
    }

    @Override
    public String getTracePageName() {
        return "Hardware_Device_Manual_Page";
    }

    /**
     * When nothing has focus, a new unattached View is used, so there is always a view to ask for
     * a window token.
     */
    public void hideSoftInput() {
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = new View(getActivity());
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
    }

    @Override
    public void initData() {
        // Without arguments the views keep whatever the layout gives them.
        if (getArguments() == null) {
            return;
        }
        mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        mGuideModel = (GuideModel) getArguments().getSerializable("guide.model");
        mRuleInfos = mGuideModel.getRuleInfos();
        // The loop has no break, so if several rules start with a "barCode" value, the last one's
        // desc becomes the pattern. Only index 0 of each rule's allowed values is checked.
        if ((mRuleInfos != null) && (mRuleInfos.size() > 0)) {
            for (RuleInfo ruleInfo : mRuleInfos) {
                List<AllowedValue> allowedValues = ruleInfo.getAllowedValues();
                if ((allowedValues != null) && (allowedValues.size() > 0)) {
                    if ("barCode".equals(allowedValues.get(0).getContent())) {
                        mMatchRule = allowedValues.get(0).getDesc();
                    }
                }
            }
        }
        mDeviceTypeId = getArguments().getString("device.type.id");
        // The link to the scan page is only offered when that page is on the back stack to return
        // to.
        if (!isExistScanCodePage()) {
            mScanCodeTextView.setVisibility(View.GONE);
        }
        // Without a guide page, the default title, input description and hint are used and the
        // subtitle is hidden.
        if (mGuidePage == null) {
            mTitleTextView.setText(R.string.hardware_universal_manual_default_title);
            mSubTitleTextView.setVisibility(View.GONE);
            mInputDescTextView.setText(R.string.hardware_universal_manual_default_input_desc);
            mInputEditText.setHint(R.string.hardware_universal_manual_default_title);
        } else {
            if (TextUtils.isEmpty(mGuidePage.getTitle())) {
                mTitleTextView.setText(R.string.hardware_universal_manual_default_title);
            } else {
                mTitleTextView.setText(mGuidePage.getTitle());
            }
            if (TextUtils.isEmpty(mGuidePage.getSubTitle())) {
                mSubTitleTextView.setVisibility(View.GONE);
            } else {
                mSubTitleTextView.setText(mGuidePage.getSubTitle());
            }
            if (TextUtils.isEmpty(mGuidePage.getInputDesc())) {
                mInputDescTextView.setText(R.string.hardware_universal_manual_default_input_desc);
            } else {
                mInputDescTextView.setText(mGuidePage.getInputDesc());
            }
            if (TextUtils.isEmpty(mGuidePage.getInputHint())) {
                mInputEditText.setHint(R.string.hardware_universal_manual_default_title);
            } else {
                mInputEditText.setHint(mGuidePage.getInputHint());
            }
            // A length of zero or less leaves the field's existing limit in place.
            if (mGuidePage.getInputLength() > 0) {
                mInputEditText.setMaxLength(mGuidePage.getInputLength());
            }
            String nextButton = mGuidePage.getNextButton();
            if (!TextUtils.isEmpty(nextButton)) {
                mNextButton.setText(nextButton);
            }
            String notReadyDesc = mGuidePage.getNotReadyDesc();
            if (TextUtils.isEmpty(notReadyDesc)) {
                mNotReadyDescTextView.setVisibility(View.GONE);

            } else {

                mNotReadyDescTextView.setVisibility(View.VISIBLE);
                mNotReadyDescTextView.setText(notReadyDesc);
            }
            // With one tip there is no counter and no snapping. With more, tips get 12dp spacing,
            // snap one per swipe, and the counter starts at "1/n".
            if ((mGuidePage.getGuideTipList() != null) && (mGuidePage.getGuideTipList().size() > 0)) {
                TipsAdapter tipsAdapter = new TipsAdapter(getContext(), mGuidePage.getGuideTipList(), 15, "" + mDeviceTypeId, 2);
                mTipsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                if (mGuidePage.getGuideTipList().size() > 1) {
                    mCurrentNumberTextView.setVisibility(View.VISIBLE);
                    SpacesItemDecoration itemDecoration = new SpacesItemDecoration(CommonUtil.dpToPx(getContext(), 12.0F));
                    mTipsRecyclerView.addItemDecoration(itemDecoration);
                    PagerSnapHelper snapHelperStart = new PagerSnapHelper();
                    snapHelperStart.attachToRecyclerView(mTipsRecyclerView);
                } else {
                    mCurrentNumberTextView.setVisibility(View.GONE);
                }
                mTipsRecyclerView.setAdapter(tipsAdapter);
                setTextNum(mCurrentNumberTextView, mGuidePage.getGuideTipList().size(), 1);
                mTipsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The counter only updates once a swipe settles. For example, landing
                        // fully on the third of four tips gives position 2, shown as "3/4".
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mTipsRecyclerView.getLayoutManager();
                            //获取完全可视的第一个view
                            int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            setTextNum(mCurrentNumberTextView, mGuidePage.getGuideTipList().size(), currentPosition + 1);
                        }
                    }
                });
            }
            // A non-empty secret key text reveals the key row and is used as that field's hint.
            if (!TextUtils.isEmpty(mGuidePage.getSecretKey())) {
                showInputKey();
                mInputKeyEditText.setHint(mGuidePage.getSecretKey());
            }
        }
    }

    @Override
    public void initViews(View rootView) {

        mBackImageView = rootView.findViewById(R.id.image_view_common_title_bar_back);
        mScanCodeTextView = rootView.findViewById(R.id.tv_title_to_scan);
        mTitleTextView = rootView.findViewById(R.id.sm_guide_title_tv);
        mSubTitleTextView = rootView.findViewById(R.id.sm_guide_sub_title_tv);
        mCurrentNumberTextView = rootView.findViewById(R.id.num_tv);
        mTipsRecyclerView = rootView.findViewById(R.id.rv_tips);
        mInputDescTextView = rootView.findViewById(R.id.tv_device_mac);
        mInputEditText = rootView.findViewById(R.id.et_input_id);
        mInputKeyEditText = rootView.findViewById(R.id.et_input_key);
        mErrorTip = rootView.findViewById(R.id.tv_error_tip);
        mNextButton = rootView.findViewById(R.id.sm_guide_next_btn);
        mNotReadyDescTextView = rootView.findViewById(R.id.tv_not_ready_desc);
        mKeyRelativeLayout = rootView.findViewById(R.id.rl_key);

        mBackImageView.setOnClickListener(this);
        mScanCodeTextView.setOnClickListener(this);
        mNextButton.setOnClickListener(this);

        mInputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputKeyEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Both the IME Done action and a hardware Enter key-down route to the next button, so
        // validation lives in one place. Returning false lets the editor's default handling run as
        // well.
        mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if ((id == EditorInfo.IME_ACTION_DONE) || ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
                    mNextButton.performClick();
                }
                return false;
            }
        });
        mInputKeyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if ((id == EditorInfo.IME_ACTION_DONE) || ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
                    mNextButton.performClick();
                }
                return false;
            }
        });
        mInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the code hides the format error at once. INVISIBLE keeps the tip's
                // space, so the layout does not jump. The key field has no such watcher.
                if (mErrorTip.getVisibility() == View.VISIBLE) {
                    mErrorTip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            EventTracker.getInstance().trackClickSimple("Hardware_Device_Manual_Close");
            hideSoftInput();
            // The stack depth is stored before leaving so that onCreateAnimation can read it
            // during the exit.
            AddProgressBaseActivity.STACK_COUNT = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            // If no scan page is on the stack, the callback decides where back goes. With exactly
            // two entries the whole activity closes. Otherwise the stack is popped up to and
            // including the scan page.
            if (!isExistScanCodePage()) {
                mCallback.onFragmentBack(this.getProgressType());
            } else {
                if (AddProgressBaseActivity.STACK_COUNT == 2) {
                    getActivity().finish();
                } else {
                    getActivity().getSupportFragmentManager().popBackStackImmediate(FragmentUniversalScanCode.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }

        } else if (id == R.id.tv_title_to_scan) {
            EventTracker.getInstance().trackClickSimple("Hardware_Device_Manual_Scan");
            hideSoftInput();
            // Switching to scan sets isFlip, so this fragment leaves without the left-to-right
            // slide.
            isFlip = true;
            mCallback.onFragmentBack("scan.device");
        } else if (id == R.id.sm_guide_next_btn) {
            EventTracker.getInstance().trackClickSimple("Hardware_Device_Manual_Next");
            String inputString = mInputEditText.getText().toString();
            String inputKeyString = mInputKeyEditText.getText().toString();
            // Spaces are removed before checking and before passing the values on, so "AB 12" is
            // sent as "AB12".
            inputString = inputString.replaceAll(" ", "");
            inputKeyString = inputKeyString.replaceAll(" ", "");
            // The code is always required. The key is required only when its row is shown and
            // isNeedSecondBind is not 1. For example, a visible key row with isNeedSecondBind 1
            // accepts an empty key.
            if (((mKeyRelativeLayout.getVisibility() == View.VISIBLE) && (mGuideModel.getIsNeedSecondBind() != 1) && TextUtils.isEmpty(inputKeyString)) || TextUtils.isEmpty(inputString)) {
                ToastUtil2.showInfoRes(R.string.hardware_section_manual_input_null);
                return;
            }
            // String.matches needs the whole input to match, so with pattern "\d{6}" the input
            // "1234567" fails and shows the error tip.
            if (!TextUtils.isEmpty(mMatchRule) && (!inputString.matches(mMatchRule))) {
                mErrorTip.setVisibility(View.VISIBLE);
                return;
            }

            // The key string is passed even when it is empty or its row is hidden.
            mCallback.onFragmentNext(getProgressType(), inputString, inputKeyString);

        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // The slide-out only plays when this fragment is leaving, the user did not switch to scan,
        // the stored stack depth is above 2 and next was not pressed. For example, back with
        // STACK_COUNT 3 plays exit_left_to_right.
        if (!enter && !isFlip && AddProgressBaseActivity.STACK_COUNT > 2 && !isClickNextButton) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_left_to_right);
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both static flags are cleared each time this page resumes, so a flag set on an earlier
        // exit cannot affect a later one.
        isFlip = false;
        isClickNextButton = false;
    }

    /**
     * The null check covers calls made before initViews. Switching the code field to NEXT makes
     * the keyboard move on to the key field instead of finishing.
     */
    public void showInputKey() {
        if (mKeyRelativeLayout != null) {
            mKeyRelativeLayout.setVisibility(View.VISIBLE);
            mInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        }

    }
}
