/*
 * Shows a stored recommended rule, looked up by id in RuleManager, lets the user pick its
 * conditions and actions in a list, and saves the result as a new rule. initData reads the intent
 * extras, finds the rule and builds an adapter around a fresh RuleSpMirrorImage. That mirror is
 * what the completeness check reads and what createRule sends. Check and fold callbacks from the
 * adapter redraw the list and re-check completeness to enable or disable the save button. A
 * successful save shows a dialog, posts a rule-list reload on EventBus and closes the screen after
 * five seconds. Scrolling drives the collapsing toolbar styling and a pinned section header.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.listener2.CheckFoldListener;
import com.evrerel.universalapp.smarthome.rulecore.manager.RuleManager;
import com.evrerel.universalapp.smarthome.rulecore.util.RuleCheckHelper;
import com.evrerel.universalapp.smarthome.rule.adapter.RecommendRuleCreateAdapter;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;
import com.evrerel.universalapp.smarthome.rule.view.RvLineDecoration;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;

public class RecommendRuleCreateActivity extends ZBaseActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, CheckFoldListener {

    private static final String TAG = "RecommendRuleCreateAc";
    /**
     * The stored recommended rule, used for the header name and background and handed to the
     * success dialog; its name is overwritten on save.
     */
    private RuleSp rule;
    /**
     * Holds the user's selections; checked for completeness and sent to createRule. Stays null
     * when no rule matches the id.
     */
    private RuleSpMirrorImage ruleSpMirrorImageRecommend;
    private RecommendRuleCreateAdapter mAdapter;

    /**
     * Comes from the rule_name extra, not from the stored rule, and is replaced by the built name
     * on save.
     */
    private String ruleName;

    private RecyclerView mRecyclerView;
    private ImageView headerBgIv;
    private TextView ruleNameTv;
    private AppBarLayout mAppBarLayout;
    private ImageView tbCloseIv;
    private TextView tbNameTv;
    private View mTitleBar;
    private View mToolbarDividedLine;
    private Button saveButton;
    private TriggersSp recommendTrigger;
    /**
     * Stays 0 when the intent has no rule_id extra, because the getIntExtra fallback only matters
     * once hasExtra has passed.
     */
    private int ruleId;
    private String recommendDeviceId;
    private RelativeLayout mFakeTitle;
    private TextView mSonTitleName;
    /**
     * Carries the delayed auto-close after a successful save; onDestroy clears it.
     */
    private final Handler mSuccessHandler = new Handler();
    /**
     * Kept so onDestroy can dismiss a dialog still on screen.
     */
    private Dialog mSuccessDialog;


    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_recommend_rule_create;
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
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    /**
     * Order matters: views must exist before initViews and setUpListeners touch them, and initData
     * must build mAdapter before initViews attaches it.
     */
    @Override
    public void initViewsAndEvents() {
        findViews();
        initData();
        initViews();
        setUpListeners();
    }

    private void findViews() {
        tbCloseIv = findViewById(R.id.toolbar_close_iv);
        tbNameTv = findViewById(R.id.toolbar_name_tv);
        mRecyclerView = findViewById(R.id.sm_rule_create_rv);
        headerBgIv = findViewById(R.id.sm_rule_create_header_iv);
        ruleNameTv = findViewById(R.id.sm_rule_name_tv);
        mAppBarLayout = findViewById(R.id.sm_rule_operate_abl);
        mTitleBar = findViewById(R.id.sm_rule_operate_toolbar);
        mToolbarDividedLine = findViewById(R.id.sm_toolbar_divided_line);
        saveButton = findViewById(R.id.sm_rule_save_btn);

        mFakeTitle = findViewById(R.id.sm_rule_fake_title);
        mSonTitleName = findViewById(R.id.section_name_tv);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each extra is read only if present; ruleName and recommendDeviceId stay null otherwise.
        if (getIntent() != null) {
            if (getIntent().hasExtra("rule_name")) {
                ruleName = getIntent().getStringExtra("rule_name");
            }
            if (getIntent().hasExtra("rule_id")) {
                ruleId = getIntent().getIntExtra("rule_id", RuleSp.INVALID_RULE_ID);
            }
            if (getIntent().hasExtra("device.id")) {
                recommendDeviceId = getIntent().getStringExtra("device.id");
            }
        }

        Logger2.getLogger(TAG).info("initData: rule Name:" + ruleName + ",ruleId；" + ruleId);

        rule = RuleManager.getInstance().getRuleById(ruleId);

        // finish() does not stop the remaining init steps, so initViews must cope with the null
        // adapter and mirror this leaves.
        if (null == rule) {
            finish();
        } else {
            Logger2.getLogger(TAG).info("initData: findRule:" + rule.getName() + ",ruleId；" + rule.getId());
            recommendTrigger = rule.getTriggers();
            ruleSpMirrorImageRecommend = new RuleSpMirrorImage();
            // The adapter gets the display name, the optional device id and the mirror to fill,
            // then the stored rule as its source data.
            mAdapter = new RecommendRuleCreateAdapter(this, ruleName, recommendDeviceId, ruleSpMirrorImageRecommend);
            mAdapter.updateRuleData(rule);
        }

    }

    private void initViews() {
        if (null != rule && !TextUtils.isEmpty(rule.getName())) {
            ruleNameTv.setText(rule.getName() + "");
        }
        // The background picture is loaded only for a found rule that has triggers.
        if (rule != null && recommendTrigger != null) {
            SmartHomeIcons.loadSceneBackIcon(mContext, headerBgIv, rule.getBg_picture());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RvLineDecoration divider = new RvLineDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        if (mAdapter != null) {
            // Routes the adapter's check and fold events to onCheckChange and onFoldClick.
            mAdapter.setListener(this);
        }
        // The first button state comes from the mirror before any item has been touched. An
        // unknown rule has no mirror, and its screen is already closing.
        updateButtonStatus(ruleSpMirrorImageRecommend != null
                && RuleCheckHelper.getInstance().isRuleComplete(ruleSpMirrorImageRecommend));
    }

    private void setUpListeners() {
        tbCloseIv.setOnClickListener(this);
        ruleNameTv.setOnClickListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
        saveButton.setOnClickListener(this);

        // Every scroll step re-evaluates the pinned section header.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dealWithTranslation();
            }
        });
    }

    /**
     * show Activity
     *
     * @param context
     * @param ruleName
     * @param ruleId
     */
    public static void showActivity(Context context, String ruleName, int ruleId) {
        Intent intent = new Intent(context, RecommendRuleCreateActivity.class);
        intent.putExtra("rule_name", ruleName);
        intent.putExtra("rule_id", ruleId);
        context.startActivity(intent);
    }

    /**
     * show Activity
     *
     * @param context
     * @param ruleName
     * @param ruleId
     * @param deviceId 关联的设备Id
     */
    @Deprecated
    public static void showActivity(Context context, String ruleName, int ruleId, String deviceId) {
        Intent intent = new Intent(context, RecommendRuleCreateActivity.class);
        intent.putExtra("rule_name", ruleName);
        intent.putExtra("rule_id", ruleId);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger2.getLogger(TAG).info("onRestart: --------------------");
    }

    @Override
    public void onDestroy() {
        // Dropping the pending auto-close and dismissing the dialog before super.onDestroy keeps
        // the delayed runnable from running against a destroyed activity.
        mSuccessHandler.removeCallbacksAndMessages(null);
        if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
            mSuccessDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, then swaps in a downward exit animation.
        finish();
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close_iv:
                finish();
                break;
            case R.id.sm_rule_save_btn:
                doSave();
                break;
            default:
                break;
        }
    }

    /**
     * Only reachable through the save button, which updateButtonStatus keeps disabled while the
     * mirror is null or incomplete.
     */
    private void doSave() {
        ruleName = RuleCheckHelper.getInstance().buildRuleName(ruleName);

        // The name goes on the mirror, which is what gets created, and on the stored rule, which
        // the success dialog displays.
        ruleSpMirrorImageRecommend.setName(ruleName);

        rule.setName(ruleName);
        // The progress view stays up until one of the two callbacks hides it.
        showProgress(getString(R.string.hardware_sp_recommend_rule_saving));

        // Both callbacks return null; this screen makes no use of the returned string.
        RuleManager.getInstance().createRule(ruleSpMirrorImageRecommend, new RuleManager.RuleCallback() {
            @Override
            public String onSuccess(String source) {
                Logger2.getLogger(TAG).info("create rule success!");
                hideProgress();

                showSuccessDialog(rule);

                // Asks subscribers to reload the rule list so the new rule shows up elsewhere.
                EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestExtra()));
                return null;
            }

            @Override
            public String onFailure(String error) {
                Logger2.getLogger(TAG).error("create rule failed!");

                // On failure the screen stays open with the same selections, so the user can try
                // saving again.
                ToastUtil2.show(RecommendRuleCreateActivity.this.getString(R.string.hardware_rule_elements_lost_and_cannot_create));

                hideProgress();

                return null;
            }
        });


    }


    /**
     * Either a tap on the dialog button or the five-second timer closes this screen. The button
     * also opens the app's own scheme link that switches to the rule tab.
     */
    private void showSuccessDialog(final RuleSp ruleSp) {
        final Dialog ruleSuccessDialog = PopupDialogs.createRuleSuccessDialog(RecommendRuleCreateActivity.this, ruleSp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(BaseConfig.appScheme + "://hejiaqin/switch/tab?tabbarId=mineRule"));
                RecommendRuleCreateActivity.this.startActivity(intent);
            }
        });
        // Stored so onDestroy can dismiss it if the activity dies first.
        mSuccessDialog = ruleSuccessDialog;
        ruleSuccessDialog.show();
        // After 5000 ms the screen finishes even without a tap. If the user tapped first, finish
        // triggers onDestroy, which removes this runnable.
        mSuccessHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                ruleSuccessDialog.dismiss();
            }
        }, 5000);
    }


    /**
     * Three states, keyed on the bar's offset. With a scroll range of 300, an offset of -300
     * counts as collapsed: white bar, divider, toolbar title copied from the header name, black
     * close icon. An offset of 0 counts as expanded: transparent bar, no divider, no title, white
     * close icon. An offset such as -120 falls between: white bar, no divider, title and black
     * icon shown. A range of 0 meets the first test, so collapsed styling wins.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
            mToolbarDividedLine.setVisibility(View.VISIBLE);
            if (ruleNameTv != null && tbNameTv != null) {
                tbNameTv.setVisibility(View.VISIBLE);
                tbNameTv.setText(ruleNameTv.getText().toString());
            }
            // The early return only skips the icon swap, which is the last step of this branch.
            if (tbCloseIv == null) {
                return;
            }
            tbCloseIv.setImageResource(R.drawable.nav_icon_closed_black_nor);
        } else if (Math.abs(verticalOffset) == 0) {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            mToolbarDividedLine.setVisibility(View.INVISIBLE);
            if (ruleNameTv != null && tbNameTv != null) {
                tbNameTv.setVisibility(View.INVISIBLE);
            }
            if (tbCloseIv == null) {
                return;
            }
            tbCloseIv.setImageResource(R.drawable.nav_icon_closed_white_nor);
        } else {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
            mToolbarDividedLine.setVisibility(View.INVISIBLE);
            if (tbCloseIv != null) {
                tbCloseIv.setImageResource(R.drawable.nav_icon_closed_black_nor);
            }
            if (ruleNameTv != null && tbNameTv != null) {
                tbNameTv.setVisibility(View.VISIBLE);
                tbNameTv.setText(ruleNameTv.getText().toString());
            }
        }
    }

    /**
     * Any check toggle refreshes the list and the save button.
     */
    @Override
    public void onCheckChange(int position, Object object, boolean isCheck) {
        Logger2.getLogger(TAG).info("onCheckChange: ----:" + isCheck);
        specialUpdate();
    }

    @Override
    public void onFoldClick(View view, int position, Object object) {
        // Folding changes which rows exist, so the list is redrawn the same way.
        specialUpdate();
    }

    /**
     * The full redraw is posted, so it runs after the current adapter callback returns. The button
     * state is computed at once from the mirror.
     */
    private void specialUpdate() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
        updateButtonStatus(RuleCheckHelper.getInstance().isRuleComplete(ruleSpMirrorImageRecommend));
    }

    /**
     * set save button status
     *
     * @param status
     */
    public void updateButtonStatus(boolean status) {
        if (status) {
            saveButton.setEnabled(true);
            saveButton.getBackground().setAlpha(255);
        } else {
            saveButton.setEnabled(false);
            // 102 of 255 leaves the disabled button at 40% opacity.
            saveButton.getBackground().setAlpha(102);//透明度0-255
        }
    }


    /**
     * The pinned header stays hidden while the first row is the top visible item. Otherwise it
     * shows the "if" label when the top row's view type is 1 and the "execute" label for any other
     * type. For example, if position 3 is at the top and has type 1, the header reads the "if"
     * label.
     */
    public void dealWithTranslation() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // 获取可视的第一个view
        int topPosition = manager.findFirstVisibleItemPosition();
        int type = mAdapter.getItemViewType(topPosition);
        if (topPosition == 0) {
            mFakeTitle.setVisibility(View.GONE);
        } else {
            mFakeTitle.setVisibility(View.VISIBLE);
            if (1 == type) {
                mSonTitleName.setText(ResourceUtil.getString(R.string.hardware_if));
            } else {
                mSonTitleName.setText(ResourceUtil.getString(R.string.hardware_execute));
            }
        }
    }
}
