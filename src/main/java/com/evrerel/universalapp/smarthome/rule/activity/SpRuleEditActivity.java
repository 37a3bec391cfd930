/*
 * Edits one smart-home rule (a trigger, condition states and actions) in a scrolling list, opens a
 * picker or editor screen for each element and merges what those screens return into a working
 * copy. initData picks the source: a rule passed in while the presenter reports changes, a local
 * copy fetched by id, or a fresh rule. It wraps that source in a RuleSpMirrorImage that the
 * adapter renders and the presenter receives after each edit. Edits from onActivityResult,
 * long-press deletes and the delay dialog change the mirror, refresh the adapter, mark the rule
 * changed and recompute the save button. findViews must run first in onCreate because
 * setUpListeners and initViews dereference the views it looks up.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmGeneralConfirmListener;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.rule.edit.RuleActivityView;
import com.evrerel.universalapp.smarthome.rule.edit.RuleEditPresenter;
import com.evrerel.universalapp.smarthome.rule.edit.RuleEditView;
import com.evrerel.universalapp.smarthome.rule.helper.ActionSpHelper;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.rule.helper.StateSpHelper;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleEditAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.view.RvLineDecoration;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.view.EditTextDialog;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, app-bar offset and adapter element listener, and as the RuleActivityView
 * the presenter calls back through getActivity and finishActivity.
 */
public class SpRuleEditActivity extends ZBaseActivity implements View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener, SpRuleEditAdapter.OnRuleElementClickListener, RuleActivityView {
    private static final String TAG = "SpRuleEditActivity";

    private RecyclerView mRecyclerView;
    private SpRuleEditAdapter mAdapter;
    private TextView toolbarSave;
    private ImageView returnBackIv;
    private TextView titleNameTv;
    private TextView ruleNameTv;
    private AppBarLayout mAppBarLayout;
    private View mTitleBar;
    /**
     * Source rule. Its name is set by the rename dialog, and its id is passed to the presenter on
     * save and used for whole-rule deletion.
     */
    private RuleSp rule;
    private RelativeLayout mFakeTitle;
    private ImageView mSonTitleAdd;
    private TextView mSonTitleName;
    /**
     * Name passed to the presenter on save. It starts as the rule_name extra, is replaced by any
     * name accepted in the dialog, and on the create path is overwritten by the rule's own name
     * when that name is set.
     */
    private String ruleName = "";
    /**
     * Stays 0 unless the intent carries rule_id. Only a value above 0 selects the edit-existing
     * branch in initData, and the duplicate-name check also receives it.
     */
    private int ruleId = 0;
    /**
     * True for new rules and for rules passed in through the familyRule branch. It selects the
     * create title, the name-prompting save path and the adapter mode, and it stops updateToolbar
     * from toggling the save button.
     */
    private boolean shouldCreateRule = false;
    /**
     * Set to true by every edit path. Nothing here resets it, so once true, back always shows the
     * discard confirmation.
     */
    private boolean isRuleChanged = false;
    /**
     * Name the rule had when opened. A rename marks the rule changed only if it differs from this
     * value. It stays "" when the rule had no name, so any accepted name then counts as a change.
     */
    private String originRuleName = "";
    private View mToolbarDividedLine;
    private RuleEditView mPresenter;
    /**
     * Trigger handed over by the trigger-based launcher. When present it is placed in the mirror,
     * which is then flagged special.
     */
    private TriggerSp relateTrigger;
    /**
     * Working copy that every add, edit and delete changes; the source rule is changed only by
     * rename.
     */
    private RuleSpMirrorImage ruleSpCallBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        setUpListeners();
        initData();
        initViews();
    }

    private void findViews() {
        returnBackIv = findViewById(R.id.toolbar_close_iv);
        titleNameTv = findViewById(R.id.toolbar_title_tv);
        mRecyclerView = findViewById(R.id.ua_edit_rv);
        ruleNameTv = findViewById(R.id.sm_rule_edit_name_tv);
        mAppBarLayout = findViewById(R.id.sm_rule_operate_abl);
        mTitleBar = findViewById(R.id.sm_rule_operate_toolbar);
        mToolbarDividedLine = findViewById(R.id.sm_toolbar_divided_line);
        toolbarSave = findViewById(R.id.toolbar_save_edit_tv);
        mFakeTitle = findViewById(R.id.sm_rule_fake_title);
        mSonTitleName =  findViewById(R.id.section_name_tv);
        mSonTitleAdd =  findViewById(R.id.section_add_iv);
    }

    private void initData() {
        // Created first because the isFamilyRule extra is forwarded to it through setLoading
        // before the source is chosen.
        mPresenter=new RuleEditPresenter(this);

        if (getIntent() != null) {
            if (getIntent().hasExtra("rule_name")) {
                ruleName = getIntent().getStringExtra("rule_name");
            }
            if (getIntent().hasExtra("rule_id")) {
                // The default applies only if the extra is absent, which the hasExtra guard
                // excludes. A passed id of 0 or less falls through to the new-rule branch.
                ruleId = getIntent().getIntExtra("rule_id", RuleSp.INVALID_RULE_ID);
            }

            if (getIntent().hasExtra("triggerRelateValue")) {
                relateTrigger = (TriggerSp) getIntent().getSerializableExtra("triggerRelateValue");
            }

            if (getIntent().hasExtra("familyRule")) {
                rule= (RuleSp) getIntent().getSerializableExtra("familyRule");

            }

            if (getIntent().hasExtra("isFamilyRule")) {
                mPresenter.setLoading(getIntent().getBooleanExtra("isFamilyRule",false));
            }
        }

       // First branch: a rule object came in the intent and the presenter reports changes. The
       // rule is mirrored as is but treated as a creation, so saving goes through updateMirrorName
       // rather than updateMirrorImage.
       if (mPresenter.hasChanges()&&rule!=null){

           ruleSpCallBack=new RuleSpMirrorImage(rule);
           shouldCreateRule=true;
       }else if (ruleId > 0) {
            // 编辑已有规则
            rule = RulesManagerSp.getInstance().getLocalRuleCopy(ruleId);
            // The mirror is built even if getLocalRuleCopy returned null; the null check below
            // only logs it.
            ruleSpCallBack=new RuleSpMirrorImage(rule);
        } else {
            // 新建规则
            shouldCreateRule = true;
            rule = new RuleSp();
            ruleSpCallBack = new RuleSpMirrorImage();
        }

        // Only logs; execution continues with whatever rule holds.
        if (rule == null) {
            Logger2.getLogger(TAG).log("initData: rule is null");
        }
        // The mirror is registered with the presenter here and again after every edit, so the
        // presenter always gets the latest copy.
        mPresenter.addMirrorImage(ruleSpCallBack);
        mAdapter = new SpRuleEditAdapter(this, shouldCreateRule);
        mAdapter.updateRule(ruleSpCallBack);

        // Runs after the adapter exists because setRelateTrigger refreshes it.
        setRelateTrigger();
    }

    private void initViews() {
        titleNameTv.setText(getString(shouldCreateRule ? R.string.hardware_rule_create_intelligent : R.string.hardware_rule_edit_intelligent));
        // 规则名称可能为空
        if (rule != null && !TextUtils.isEmpty(rule.getName())) {
            // originRuleName is recorded only in this branch, so an unnamed rule keeps "" as its
            // reference for change detection.
            originRuleName = rule.getName();
            ruleNameTv.setText(rule.getName());
        } else {
            ruleNameTv.setText(getString(R.string.hardware_rule_create_intelligent));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Draws separators between rows through RvLineDecoration, using the value 1.
        mRecyclerView.addItemDecoration(new RvLineDecoration(this, 1));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);

        // updateSaveButtonStatus enables save when an action is checked, then updateToolbar
        // overrides that in edit mode. For an existing rule opened with a checked action, save
        // therefore starts disabled because isRuleChanged is still false.
        updateSaveButtonStatus();
        updateToolbar(isRuleChanged);
    }

    private void setRelateTrigger() {
        // A related trigger is forced into the mirror and flagged special, which makes
        // onItemLongClick refuse to delete the trigger.
        if (relateTrigger != null) {

            ruleSpCallBack.setTrigger(relateTrigger);
            ruleSpCallBack.setSpecial(true);
            mAdapter.updateRule(ruleSpCallBack);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setUpListeners() {
        returnBackIv.setOnClickListener(this);
        ruleNameTv.setOnClickListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
        toolbarSave.setOnClickListener(this);
        // Every scroll step recomputes the floating section header through dealWithTranslation.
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
        mSonTitleAdd.setOnClickListener(this);
    }


    /**
     * Launches with no extras, so initData takes the new-rule branch.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, SpRuleEditActivity.class);
        context.startActivity(intent);
    }
    public static void showActivity(Context context, RuleSp rule){
        // Passes the rule object and sets isFamilyRule to true, which feeds the presenter's
        // loading flag before initData checks hasChanges.
        Intent intent=new Intent(context,SpRuleEditActivity.class);
        intent.putExtra("familyRule",rule);
        intent.putExtra("isFamilyRule",true);
        context.startActivity(intent);

    }
    /**
     * 跳转到该Activity时注意添加 Intent.FLAG_ACTIVITY_NEW_TASK
     */
    public static void showActivity(Context context, TriggerSp triggerRelateValue) {
        // Adds FLAG_ACTIVITY_NEW_TASK itself, so a non-activity context can launch it; initData
        // then pins this trigger into the new rule.
        Intent intent = new Intent(context, SpRuleEditActivity.class);
        intent.putExtra("triggerRelateValue", triggerRelateValue);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showActivity(Context context, String name, int ruleId) {
        // Passing an id above 0 opens a local copy of that rule for editing.
        Intent intent = new Intent(context, SpRuleEditActivity.class);
        intent.putExtra("rule_name", name);
        intent.putExtra("rule_id", ruleId);
        context.startActivity(intent);
    }


    public static void startActivityForResult(Fragment fragment, String name, int ruleId) {
        // Uses request code 8745, the same as showActivityForResult. finishActivity always sets
        // RESULT_OK, so the fragment gets OK on both save and discard.
        Intent intent = new Intent(fragment.getActivity(), SpRuleEditActivity.class);
        intent.putExtra("rule_name", name);
        intent.putExtra("rule_id", ruleId);
        fragment.startActivityForResult(intent, 8745);
    }

    public static void showActivityForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SpRuleEditActivity.class);
        fragment.startActivityForResult(intent, 8745);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: close goes through onBackPressed so unsaved changes are
        // confirmed, the name label opens the rename dialog with no follow-up, save saves and the
        // floating header's add icon opens a picker.
        int id = v.getId();
        if (id == R.id.toolbar_close_iv) {
            onBackPressed();
        } else if (id == R.id.sm_rule_edit_name_tv) {
            showUpdateRuleNameDialog(null);
        } else if (id == R.id.toolbar_save_edit_tv) {
            // Repeats the clickable state managed by updateSaveButtonStatus and updateToolbar, so
            // a disabled save button never saves.
            if (toolbarSave.isClickable()) {
                doSave();
            }
        } else if (id == R.id.section_add_iv) {
            // The floating section header decides the picker by comparing its text. Without a
            // trigger the condition picker asks for a trigger; otherwise it asks for a state. The
            // execute section asks for an action.
            if (ResourceUtil.getString(R.string.hardware_if).equals(mSonTitleName.getText().toString())) {
                // 选择触发器或状态
                if (ruleSpCallBack.getTrigger() == null) {
                    SpRuleAddElementActivity.startActivityForResult(SpRuleEditActivity.this, "trigger", mPresenter.getRuleNames(), SpRuleAddElementActivity.REQUEST_FOR_ADD_TRIGGER);
                } else {
                    SpRuleAddElementActivity.startActivityForResult(SpRuleEditActivity.this, "state", mPresenter.getRuleNames(), SpRuleAddElementActivity.REQUEST_FOR_ADD_STATE);
                }
            } else {
                // 选择执行动作
                SpRuleAddElementActivity.startActivityForResult(SpRuleEditActivity.this, "action", mPresenter.getRuleNames(),ActionSpHelper.getInstance().getManualExecuteRuleIds(ruleSpCallBack.getActionList()),
                        ActionSpHelper.getInstance().getAutoExecuteRuleIds(ruleSpCallBack.getActionList()),SpRuleAddElementActivity.REQUEST_FOR_ADD_ACTION);
            }
        }

    }


    private void doSave() {
        // A trigger is mandatory; without one, only a toast is shown and nothing reaches the
        // presenter.
        if (ruleSpCallBack.getTrigger() == null) {
            ToastUtil2.showInfoRes(R.string.hardware_add_trigger);
            return;
        }

        if (shouldCreateRule) {
            // An unnamed new rule first prompts for a name, and the presenter is called only from
            // onConfirm. Cancel or an empty name leaves the rule unsaved.
            if(TextUtils.isEmpty(rule.getName())){
                showUpdateRuleNameDialog(new SmGeneralConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        mPresenter.updateMirrorName(ruleSpCallBack,rule.getId(),ruleName);
                    }

                    @Override
                    public void onCancel(String text) {

                    }
                });
            }else {
                ruleName=rule.getName();
                mPresenter.updateMirrorName(ruleSpCallBack,rule.getId(),ruleName);
            }
       } else {
            // Edit path: ruleName is either the rule_name extra or the last name accepted in the
            // dialog.
            mPresenter.updateMirrorImage(ruleSpCallBack,rule.getId(),ruleName);
        }
    }

    private void showConfirmDialog(boolean hasCheckedAction) {
        // Quit calls finishActivity and drops the mirror, save-and-quit runs doSave with its
        // trigger and name checks, and cancel does nothing. hasCheckedAction is passed through to
        // the dialog.
        SmarthomeDialogs.showSceneSaveConfirmDialog(this,
                getString(R.string.hardware_scene_do_not_save_and_quit_will_lost_setting),
                getString(R.string.hardware_quit),
                getString(R.string.hardware_save_and_quit),
                getString(R.string.hardware_cancel),
                hasCheckedAction,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSave();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // Only a rule marked changed asks for confirmation; otherwise the activity finishes with
        // RESULT_OK.
        if (isRuleChanged) {
            showConfirmDialog(RuleTextHelper.getInstance().hasCheckedAction(ruleSpCallBack));
        } else {
            finishActivity();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when fully expanded and grows more negative while collapsing, so its
        // absolute value is compared to the scroll range. With a range of 200, -200 takes the
        // collapsed branch, 0 the expanded branch and -80 the middle branch.
        int ab = Math.abs(i);
        // Fully collapsed: white bar, divider shown, and the toolbar title mirrors the rule-name
        // label.
        if (ab >= appBarLayout.getTotalScrollRange()) {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
            mToolbarDividedLine.setVisibility(View.VISIBLE);
            if (ruleNameTv != null) {
                // A null title view returns early after the bar colour and divider are already
                // set.
                if (titleNameTv == null) {
                    return;
                }
                titleNameTv.setVisibility(View.VISIBLE);
                titleNameTv.setText(ruleNameTv.getText().toString());
            }
        } else if (ab == 0) {
            // Fully expanded: transparent bar and hidden divider, while the title is hidden
            // because the large rule-name label is in view.
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            mToolbarDividedLine.setVisibility(View.INVISIBLE);
            if (ruleNameTv != null) {
                if (titleNameTv == null) {
                    return;
                }
                titleNameTv.setVisibility(View.INVISIBLE);
            }
        } else {
            // Partly collapsed: white bar and title shown as when collapsed, but the divider stays
            // hidden.
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
            mToolbarDividedLine.setVisibility(View.INVISIBLE);
            if (ruleNameTv != null) {
                if (titleNameTv == null) {
                    return;
                }
                titleNameTv.setVisibility(View.VISIBLE);
                titleNameTv.setText(ruleNameTv.getText().toString());
            }
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        Logger2.getLogger(TAG).log("onRestart: --------------------");
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public int getContentViewLayoutID() {
        // Layout that findViews expects; every id looked up there must exist in it.
        return R.layout.hardware_activity_union_action_edit;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onAddStateClick(View caller, int itemType, Object data) {
        // Same rule as the floating header's add icon: the trigger must be picked before any state
        // can be added.
        if (ruleSpCallBack.getTrigger() == null) {
            SpRuleAddElementActivity.startActivityForResult(SpRuleEditActivity.this, "trigger", mPresenter.getRuleNames(), SpRuleAddElementActivity.REQUEST_FOR_ADD_TRIGGER);
        } else {
            SpRuleAddElementActivity.startActivityForResult(SpRuleEditActivity.this, "state", mPresenter.getRuleNames(), SpRuleAddElementActivity.REQUEST_FOR_ADD_STATE);
        }
    }

    @Override
    public void onAddActionClick(View caller, int itemType, Object data) {
        // 选择执行动作
        SpRuleAddElementActivity.startActivityForResult(SpRuleEditActivity.this, "action", mPresenter.getRuleNames(),ActionSpHelper.getInstance().getManualExecuteRuleIds(ruleSpCallBack.getActionList()),
                ActionSpHelper.getInstance().getAutoExecuteRuleIds(ruleSpCallBack.getActionList()),SpRuleAddElementActivity.REQUEST_FOR_ADD_ACTION);
    }
    private void updateSaveButtonStatus() {
        //匹配选择的action
        if (RuleTextHelper.getInstance().hasCheckedAction(ruleSpCallBack)) {
            if (toolbarSave == null) {
                return;
            }
            toolbarSave.setClickable(true);
            toolbarSave.setTextColor(getResources().getColor(R.color.hardware_cor1));
        } else {
            if (toolbarSave == null) {
                return;
            }
            toolbarSave.setClickable(false);
            toolbarSave.setTextColor(getResources().getColor(R.color.hardware_cor8));
        }
    }
    private void showUpdateRuleNameDialog(final SmGeneralConfirmListener listener) {
        // Prefilled with the current ruleName and using the create-rule string as the default
        // text. The result is delivered only through the optional listener.
        final EditTextDialog dialog = new EditTextDialog(this, getResources().getString(R.string.hardware_rule_linkage_name), ruleName, getString(R.string.hardware_rule_create_intelligent));
        dialog.setYesButton(getString(R.string.hardware_complete), new EditTextDialog.OnYesClickListener() {
            @Override
            public void onYesClick(final String name) {

                // An empty name calls onCancel but does not dismiss the dialog; only an accepted
                // name reaches hideKeyboardAndDismiss.
                if (!TextUtils.isEmpty(name)) {

                    // 规则名重复时提示
                    if (RuleTextHelper.getInstance().hasDuplicateName(name, ruleId)){
                        ToastUtil2.showFailToastRes(AppContextHolder.getInstance().getAppContext(), R.string.hardware_rule_name_same, Toast.LENGTH_LONG);
                        return;
                    }else {
                        // The name is written to the source rule, not the mirror, and to ruleName,
                        // which doSave passes to the presenter.
                        rule.setName(name);
                        ruleName=name;
                        if (!name.equals(originRuleName)) {
                            isRuleChanged = true;
                        }
                        // Posts the toolbar and label updates through AppExecutors.postMain, so
                        // they apply after this callback returns.
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                updateToolbar(isRuleChanged);
                                ruleNameTv.setText(name);
                            }
                        });

                        dialog.hideKeyboardAndDismiss();
                        if (listener != null) {
                            // The listener runs synchronously, before the posted label update;
                            // doSave's confirm branch reads the ruleName just assigned.
                            listener.onConfirm("" + name);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onCancel("");
                    }
                }
            }
        });
        dialog.setNoButton(getString(R.string.hardware_cancel), new EditTextDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                if (listener != null) {
                    listener.onCancel("");
                }
            }
        });

        dialog.show();
    }


    private void updateToolbar(boolean isRuleChanged) {
        // Acts only in edit mode; for new rules the save state comes from updateSaveButtonStatus
        // alone. Callers run this and updateSaveButtonStatus in differing orders, and whichever
        // runs last decides the button state.
        if (!shouldCreateRule) {

            if (isRuleChanged) {

                toolbarSave.setClickable(true);
                toolbarSave.setTextColor(getResources().getColor(R.color.hardware_cor1));
            } else {

                toolbarSave.setClickable(false);
                toolbarSave.setTextColor(getResources().getColor(R.color.hardware_cor8));
            }

        }
    }

    @Override
    public void onDeleteClick(View caller, int itemType, Object data) {
        // Deletes through the source rule, not the mirror, so the whole rule is affected rather
        // than one element.
        mPresenter.deleteRule(rule);
    }


    @Override
    public void onItemClick(View caller, int itemType, Object data) {
        if (data instanceof TriggerSp) {
            TriggerSp bean = (TriggerSp) data;
            // Type 12 reopens the scene picker with the trigger's current mode, and type 11 opens
            // the timer screen, whose result sets a cron on the trigger.
            if (bean.getType() == 12) {
                SpSelectSceneActivity.startActivityForResultWithCurrentData(this, SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE, "trigger", 12, bean.getMode());
            } else if (bean.getType() == 11) {
                SpAddTimerStartActivity.showActivity(this, SpAddTimerStartActivity.REQUEST_FOR_TIMER_START);
            } else if (bean.getType() == 14) {
                DevicesBeanSp device = bean.getDevice();
                String did = device.getDid();
                // Device triggers are looked up again by device id. None shows a toast, and
                // several are merged into one display trigger whose device opens the parameter
                // list. For example, two triggers for one device give one merged parameter screen.
                List<TriggerSp> triggerSps = RulesManagerSp.getInstance().getDeviceTriggers(did);
                if (triggerSps.size() < 1) {
                    ToastUtil2.showShortToast(this, getResources().getString(R.string.hardware_rule_device_edit));
                    return;
                }
                if (triggerSps.size() > 1) {
                    // Fetches the device triggers a second time instead of reusing triggerSps; the
                    // merged result carries the device shown on the list screen.
                    TriggerSp displayTrigger = CronFormatter.getInstance().mergeTriggerParams(RulesManagerSp.getInstance().getDeviceTriggers(did));
                    SpDeviceParaListActivity.startActivityForResult(this, "trigger", displayTrigger.getDevice(), displayTrigger.getDevice().getDeviceName());
                    return;
                }
                DevicesBeanSp triggerDevice = triggerSps.get(0).getDevice();
                // A single trigger with more than one parameter also goes to the parameter list;
                // only a one-parameter trigger reaches the value check below.
                if (triggerDevice.getParams().size() > 1) {
                    SpDeviceParaListActivity.startActivityForResult(this, "trigger", triggerDevice, triggerDevice.getDeviceName());
                    return;
                }
                ParamBeanSp triggerParam = triggerDevice.getParams().get(0);
                String compareType = triggerParam.getCompareType();
                // Only the "eq" comparison opens the value picker; any other compare type leaves
                // the tap with no effect.
                if ("eq".equals(compareType)) {
                    SpDeviceParaValueSelectReturnDeviceBeanActivity.startActivityForResult(this, triggerDevice, triggerParam, triggerDevice.getDeviceName());
                }
            }

        } else if (data instanceof StateSp) {
            StateSp bean = (StateSp) data;
            if (bean.getType() == 22) {
                SpSelectSceneActivity.startActivityForResultWithCurrentData(this, SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE, "state", 22, bean.getMode());
            } else if (bean.getType() == 23) {
                DevicesBeanSp device = bean.getDevice();
                String did = device.getDid();
                // Device states follow the same path as device triggers: none, merged several,
                // multi-parameter, then a single "eq" parameter.
                List<StateSp> stateSpList = RulesManagerSp.getInstance().getDeviceStates(did);
                if (stateSpList.size() < 1) {
                    ToastUtil2.showShortToast(this, getResources().getString(R.string.hardware_rule_device_edit));
                    return;
                }
                if (stateSpList.size() > 1) {
                    StateSp displayState = StateSpHelper.getInstance().mergeStateParams(RulesManagerSp.getInstance().getDeviceStates(did));
                    SpDeviceParaListActivity.startActivityForResult(this, "state", displayState.getDevice(), displayState.getDevice().getDeviceName());
                    return;
                }
                DevicesBeanSp stateDevice = stateSpList.get(0).getDevice();
                if (stateDevice.getParams().size() > 1) {
                    SpDeviceParaListActivity.startActivityForResult(this, "state", stateDevice, stateDevice.getDeviceName());
                    return;
                }
                ParamBeanSp stateParam = stateDevice.getParams().get(0);
                String compareType = stateParam.getCompareType();
                if ("eq".equals(compareType)) {
                    SpDeviceParaValueSelectReturnDeviceBeanActivity.startActivityForResult(this, stateDevice, stateParam, stateDevice.getDeviceName());
                }
            }

        } else if (data instanceof ActionSp) {
            ActionSp bean = (ActionSp) data;
            // Actions branch on getDisplay, not getType. Type 37 opens the rule status editor with
            // the tapped action.
            if (bean.getDisplay() == 34) {
                SpSelectSceneActivity.startActivityForResultWithCurrentData(this, SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE, "action", 34, bean.getMode());
            } else if (bean.getDisplay() == 33) {
                DevicesBeanSp device = bean.getDevice();
                String did = device.getDid();
                // As with triggers, zero device actions shows a toast.
                List<ActionSp> actionSpList = RulesManagerSp.getInstance().getDeviceActions(did);
                if (actionSpList.size() < 1) {
                    ToastUtil2.showShortToast(this, getResources().getString(R.string.hardware_rule_device_edit));
                    return;
                }
                // If the merged actions collapse to one, its parameter list opens. Otherwise the
                // multi-element screen opens.
                if (actionSpList.size() > 1) {
                    List<ActionSp> mertedList = ActionSpHelper.getInstance().mergeActionParams(RulesManagerSp.getInstance().getDeviceActions(did));
                    if (mertedList.size() == 1) {
                        ActionSp displayState = mertedList.get(0);
                        SpDeviceActionParaListActivity.startActivityForResult(this, displayState, displayState.getDevice().getDeviceName());
                    } else {
                        SpDeviceHasMultiElementActivity.showActivityForResult(this, "action", did, bean.getDevice().getDeviceName(), SpDeviceHasMultiElementActivity.REQUEST_FOR_DEVICE_TRIGGER);
                    }
                    return;
                }
                DevicesBeanSp actionDevice = actionSpList.get(0).getDevice();
                // One action with several parameters opens the action parameter list directly with
                // that action.
                if (actionDevice.getParams().size() > 1) {
                    SpDeviceActionParaListActivity.startActivityForResult(this, actionSpList.get(0), actionDevice.getDeviceName());
                    return;
                }
                ParamBeanSp actionParam = actionDevice.getParams().get(0);
                // Enum params get a value picker. Everything else, including params without a
                // spec, gets the range wheel.
                if (actionParam.getSpec() != null && "enum".equals(actionParam.getSpec().getDataType())) {
                    SpDeviceParaValueSelectReturnDeviceBeanActivity.startActivityForResult(this, actionDevice, actionParam, actionDevice.getDeviceName());
                } else {
                    SpRangeChooseWheelAddActionActivity.startActivityForResult(this, SpRangeChooseWheelAddActionActivity.REQUEST_FOR_SET_RANGE_CHOOSE_WHEEL, actionDevice, actionParam, actionParam.getDesc());
                }
            } else if (bean.getDisplay() == 37) {
                SpExecuteRuleStatusSelectActivity.startActivityForEdit(this, bean);
            }
        }

    }

    @Override
    public void onItemLongClick(final View caller, final int itemType, final Object data) {
        // A trigger pinned from the launcher intent cannot be removed; the tap does nothing, while
        // states and actions can still be deleted.
        if (ruleSpCallBack.isSpecial() && (data instanceof TriggerSp)) {
            return;
        }
        SmarthomeDialogs.showHikistorCommonDialog(this, getString(R.string.hardware_rule_delete_will_change_relate_setting), getString(R.string.hardware_cancel), getString(R.string.delete),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger2.getLogger(TAG).log("UA rule delete cancle -------------onClick: ");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (data instanceof TriggerSp) {
                            // With the trigger cleared, the next add click opens the trigger
                            // picker again, and doSave refuses to save until one is picked.
                            ruleSpCallBack.setTrigger(null);
                            mAdapter.updateRule(ruleSpCallBack);
                        } else if (data instanceof StateSp) {
                            if (ruleSpCallBack.getStateList() != null && ruleSpCallBack.getStateList().size() > 0) {
                                // remove(Object) drops the first element equal to the tapped data,
                                // so the match depends on the model's equals.
                                ruleSpCallBack.getStateList().remove(data);
                            }
                        } else if (data instanceof ActionSp) {
                            if (ruleSpCallBack.getActionList() != null && ruleSpCallBack.getActionList().size() > 0) {
                                ruleSpCallBack.getActionList().remove(data);
                            }
                        }


                        // After any deletion the adapter is refreshed, the rule marked changed,
                        // the mirror re-registered and the save state recomputed.
                        // updateSaveButtonStatus runs last here, so it decides the button state.
                        mAdapter.updateRule(ruleSpCallBack);
                        isRuleChanged = true;
                        updateToolbar(isRuleChanged);
                        mPresenter.addMirrorImage(ruleSpCallBack);

                        updateSaveButtonStatus();
                    }
                },1);

    }

    @Override
    public void changeDeviceFold(View caller, int itemType, Object data) {
        // The fold state lives outside this class; the activity only redraws every row.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void changeDeviceDelayTime(View caller, final int position, Object data) {
        // The tapped data must be an ActionSp; its device supplies the picker's starting minutes.
        ActionSp actionSp = (ActionSp) data;
        final DevicesBeanSp device = actionSp.getDevice();
        int defaultValue = device.getMinutes();
        SmarthomeDialogs.showMinutePickerDialog(this,defaultValue, new SmGeneralConfirmListener() {
            @Override
            public void onConfirm(String text) {
                // The picker returns text, so the unchanged check compares string forms, for
                // example "5" against minutes 5.
                if (String.valueOf(device.getMinutes()).equals(text)) {
                    return;
                } else {
                    // The device is changed in place before the action search, so the new minutes
                    // stay on it even if no action matches.
                    device.setMinutes(Integer.parseInt(text));
                    // The action for this device is swapped for a fresh action carrying the same
                    // device object and appended at the end. For example, [A(d1), B(d2)] becomes
                    // [B, new A].
                    ActionSp conflictAction = ActionSpHelper.getInstance().findActionByDid(ruleSpCallBack.getActionList(), device.getDid());
                    if (conflictAction != null) {
                        ruleSpCallBack.getActionList().remove(conflictAction);
                        ActionSp action = new ActionSp();
                        action.setDevice(device);
                        action.setType(33);
                        mPresenter.showAction(action);
                        ruleSpCallBack.getActionList().add(action);
                    }
                    mAdapter.notifyItemChanged(position);
                    isRuleChanged = true;
                    updateSaveButtonStatus();
                    updateToolbar(isRuleChanged);
                }
            }

            @Override
            public void onCancel(String text) {

            }
        }).show();
    }

    public void dealWithTranslation() {
        // findFirstVisibleItemPosition counts partly visible rows, whatever the variable name
        // says.
        int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int itemTypeParent = mAdapter.getItemViewType(firstCompletelyVisibleItemPosition);

        // At position 0 the real header row is on screen, so the floating copy is hidden.
        if (firstCompletelyVisibleItemPosition != 0) {
            mFakeTitle.setVisibility(View.VISIBLE);
            // 条件部分的条目类型
            if ((1 == itemTypeParent || 2 == itemTypeParent || 9 == itemTypeParent || 91 == itemTypeParent)) {
                mSonTitleName.setText(ResourceUtil.getString(R.string.hardware_if));

                // A manual trigger hides the add icon so no condition can be added. The early
                // return skips the visibility reset below.
                if(ruleSpCallBack.getTrigger() != null && ruleSpCallBack.getTrigger().isManualTrigger()){
                    mSonTitleAdd.setVisibility(View.GONE);
                    return;
                }

            } else {
                mSonTitleName.setText(ResourceUtil.getString(R.string.hardware_execute));
            }
            mSonTitleAdd.setVisibility(View.VISIBLE);
        } else {
            mFakeTitle.setVisibility(View.GONE);
        }

    }



    @Override
    public Activity getActivity() {
        // Gives the presenter this activity as its context.
        return this;
    }

    @Override
    public void finishActivity() {
        Logger2.getLogger(TAG).log("finishActivity: ------------------");
        // RESULT_OK is set on every finish, including discard from the confirm dialog.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public View getLoadingTargetView() {
        // Returns no loading target view.
        return null;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // Uses the bottom transition mode.
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled screens leave the mirror untouched. Any OK result, even one with an
        // unrecognised request code or a missing extra, still reaches the common refresh at the
        // end and marks the rule changed.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == SpRuleAddElementActivity.REQUEST_FOR_ADD_TRIGGER) {
            // A returned trigger replaces any existing trigger; a null extra keeps the old one.
            TriggerSp add = (TriggerSp) data.getSerializableExtra("trigger");
            if (add != null) {
                ruleSpCallBack.setTrigger(add);
                Logger2.getLogger(TAG).log("TRIGGER onActivityResult: " + add.getMode());
            }

        } else if (requestCode == SpRuleAddElementActivity.REQUEST_FOR_ADD_STATE) {
            StateSp stateSp = (StateSp) data.getSerializableExtra("state");
            if (stateSp != null) {
                // The state list is created on first use, because the mirror may hold null.
                if (ruleSpCallBack.getStateList() == null) {
                    ArrayList<StateSp> states = new ArrayList<>();
                    ruleSpCallBack.setStateList(states);
                }
                ruleSpCallBack.getStateList().add(stateSp);
                Logger2.getLogger(TAG).log("StateSp onActivityResult: " + stateSp.getMode());
            }
        } else if (requestCode == SpRuleAddElementActivity.REQUEST_FOR_ADD_ACTION) {
            ActionSp actionSp = (ActionSp) data.getSerializableExtra("action");
            // The presenter sees the action before the null check; only a non-null action is
            // appended.
            mPresenter.showAction(actionSp);
            if (actionSp != null) {
                if (ruleSpCallBack.getActionList() == null) {
                    ArrayList<ActionSp> actions = new ArrayList<>();
                    ruleSpCallBack.setActionList(actions);
                }
                ruleSpCallBack.getActionList().add(actionSp);
                Logger2.getLogger(TAG).log("ActionSp onActivityResult: " + actionSp.getMode());
            }
        } else if (requestCode == SpAddTimerStartActivity.REQUEST_FOR_TIMER_START) {
            // Reads the "corn" extra. It is applied only when the current trigger is type 11, the
            // same type whose tap opened the timer screen.
            String cron = data.getStringExtra("corn");
            if (ruleSpCallBack.getTrigger().getType() == 11) {
                ruleSpCallBack.getTrigger().setTimer(cron);
            }
        } else if (requestCode == SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE) {
            String requestType = data.getStringExtra("requestType");
            String modeStr = data.getStringExtra("sceneType");
            // requestType decides which element gets the returned sceneType string, and a missing
            // value ignores the result.
            if (requestType != null) {
                if ("trigger".equals(requestType)) {
                    if (ruleSpCallBack.getTrigger().getType() == 12) {
                        ruleSpCallBack.getTrigger().setMode(modeStr);
                    }
                } else if ("state".equals(requestType)) {
                    // The existing mode state is swapped for a new state built from the returned
                    // mode and moved to the end. If none exists, nothing is added.
                    StateSp locationEventState = StateSpHelper.getInstance().findModeState(ruleSpCallBack.getStateList());
                    if (locationEventState != null) {
                        ruleSpCallBack.getStateList().remove(locationEventState);
                        StateSp newState = new StateSp(modeStr);
                        ruleSpCallBack.getStateList().add(newState);
                    }
                } else if ("action".equals(requestType)) {
                    // Same swap for the action found by findLocationEventAction; if none is found,
                    // no action is created.
                    ActionSp locationEventAction = ActionSpHelper.getInstance().findLocationEventAction(ruleSpCallBack.getActionList());
                    if (locationEventAction != null) {
                        ruleSpCallBack.getActionList().remove(locationEventAction);
                        ActionSp newAction = new ActionSp(modeStr);
                        ruleSpCallBack.getActionList().add(newAction);
                    }
                }
            }
        } else if (requestCode == SpDeviceParaListActivity.REQUEST_FOR_PARAMETER_List || requestCode == SpDeviceParaValueSelectReturnDeviceBeanActivity.REQUEST_FOR_PARAVale_List_return_elem || requestCode == SpRangeChooseWheelAddActionActivity.REQUEST_FOR_SET_RANGE_CHOOSE_WHEEL) {
            // Three editors return a device, matched by device id in this order: the type 14
            // trigger's device, then a state, then an action. A device used in several places
            // updates only the first match; for example, a trigger and an action on one device
            // update only the trigger.
            DevicesBeanSp devicesBeanSp = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
            if (ruleSpCallBack.getTrigger() != null && ruleSpCallBack.getTrigger().getType() == 14
                    && ruleSpCallBack.getTrigger().getDevice().getDid().equals(devicesBeanSp.getDid())) {
                ruleSpCallBack.getTrigger().setDevice(devicesBeanSp);
            } else {
                StateSp stateSp = StateSpHelper.getInstance().findStateByDid(ruleSpCallBack.getStateList(), devicesBeanSp.getDid());
                if (stateSp != null) {
                    // 找到相同设备的状态
                    ruleSpCallBack.getStateList().remove(stateSp);
                    // The matching state is replaced by a new type 23 state wrapping the returned
                    // device, appended at the end.
                    StateSp newState = new StateSp();
                    newState.setDevice(devicesBeanSp);
                    newState.setType(23);
                    ruleSpCallBack.getStateList().add(newState);
                } else {
                    ActionSp actionSp = ActionSpHelper.getInstance().findActionByDid(ruleSpCallBack.getActionList(), devicesBeanSp.getDid());
                    if (actionSp != null) {
                        //比对一下是否是执行动作
                        ruleSpCallBack.getActionList().remove(actionSp);
                        // The matching action becomes a new type 33 action that the presenter sees
                        // before it is appended.
                        ActionSp newAction = new ActionSp();
                        newAction.setDevice(devicesBeanSp);
                        newAction.setType(33);
                        mPresenter.showAction(newAction);
                        ruleSpCallBack.getActionList().add(newAction);
                    }
                }
            }
        } else if (requestCode == SpDeviceActionParaListActivity.REQUEST_FOR_PARAMETER_List) {
            ActionSp actionSp = (ActionSp) data.getSerializableExtra("action");
            mPresenter.showAction(actionSp);
            if (ruleSpCallBack.getActionList() != null && ruleSpCallBack.getActionList().size() > 0) {
                // The returned action replaces the action with the same device id. With no match
                // nothing is added, so this path only edits and never inserts.
                String did = actionSp.getDevice().getDid();
                ActionSp action = ActionSpHelper.getInstance().findActionByDid(ruleSpCallBack.getActionList(), did);
                if (action != null) {
                    ruleSpCallBack.getActionList().remove(action);
                    ruleSpCallBack.getActionList().add(actionSp);
                }
            }
            Logger2.getLogger(TAG).log("ActionSp onActivityResult: " + actionSp.getMode());
        } else if (requestCode == SpDeviceHasMultiElementActivity.REQUEST_FOR_DEVICE_TRIGGER) {
            String requestType = data.getStringExtra("requestType");
            // Only action results are handled; any other requestType falls through to the common
            // refresh without changing the mirror.
            if (requestType != null && "action".equals(requestType)) {
                ActionSp action = (ActionSp) data.getSerializableExtra("action");
                mPresenter.showAction(action);
                if (ruleSpCallBack.getActionList() != null && ruleSpCallBack.getActionList().size() > 0) {
                    String did = action.getDevice().getDid();
                    ActionSp removeAction = ActionSpHelper.getInstance().findActionByDid(ruleSpCallBack.getActionList(), did);
                    if (removeAction != null) {
                        ruleSpCallBack.getActionList().remove(removeAction);
                        ruleSpCallBack.getActionList().add(action);
                    }
                }
            }
        } else if (requestCode == SpExecuteRuleStatusSelectActivity.REQUEST_FOR_RULE_STATUS_EDIT) {
            ActionSp action = (ActionSp) data.getSerializableExtra("action");
            if (ruleSpCallBack.getActionList() != null && ruleSpCallBack.getActionList().size() > 0) {
                // Rule-status actions are matched by the rule id in their rule operation rather
                // than by device id.
                ActionSp removeAction = ActionSpHelper.getInstance().findActionByRuleId(ruleSpCallBack.getActionList(), action.getRuleOperate().getRuleId());
                if (removeAction != null) {
                    ruleSpCallBack.getActionList().remove(removeAction);
                    ruleSpCallBack.getActionList().add(action);
                }
            }
        }
        // Shared tail for every OK result. updateSaveButtonStatus runs after updateToolbar, so its
        // checked-action rule decides the final button state.
        mAdapter.updateRule(ruleSpCallBack);
        mPresenter.addMirrorImage(ruleSpCallBack);
        isRuleChanged = true;
        updateToolbar(true);
        updateSaveButtonStatus();
    }

}
