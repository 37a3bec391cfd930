/*
 * Lets the user choose whether an action turns a rule on or off, and returns that choice as an
 * ActionSp. It runs in two modes set by the "type" extra: startActivityForAdd passes a RuleSp and
 * a fresh action is built on tap, while startActivityForEdit passes an existing action whose
 * rule-operate status is changed in place. onCreate shows the rule name, taken from the passed
 * rule in add mode or looked up locally by the action's rule id otherwise. onClick maps the open
 * and close views to a status and returns with RESULT_OK.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleOperateBean;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;

public class SpExecuteRuleStatusSelectActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = SpExecuteRuleStatusSelectActivity.class.getSimpleName();

    private ImageView tbBackIv;//导航栏返回图标
    private TextView ruleOpen;//规则开启
    private TextView ruleClose;//规则关闭

    private TextView deviceName;//规则名称

    /**
     * Set only in add mode; it stays null when editing.
     */
    private RuleSp ruleSp;//传入的规则

    /**
     * Input in edit mode and built in setResultBack in add mode; either way it is the "action"
     * extra of the result.
     */
    private ActionSp mAction;

    private String type;//添加时为"add",编辑时为"edit"

    /**
     * Separate request codes let the caller tell an added action from an edited one when the
     * result arrives.
     */
    public final static int REQUEST_FOR_RULE_STATUS_ADD = 11213;
    public final static int REQUEST_FOR_RULE_STATUS_EDIT = 11214;


    private void initEvent(){
        tbBackIv.setOnClickListener(this);
        ruleOpen.setOnClickListener(this);
        ruleClose.setOnClickListener(this);
    }

    private void setResultBack(int status){
        Intent intent = new Intent();
        // Any type other than "add", including a missing one, takes the edit branch and therefore
        // needs the action extra.
        if ("add".equals(type)){
            RuleOperateBean ruleOperateBean = new RuleOperateBean();
            ruleOperateBean.setRuleId(ruleSp.getId());
            ruleOperateBean.setStatus(status);
            // The new action carries the rule id and the chosen status; ruleSp is needed here, and
            // only startActivityForAdd supplies it.
            mAction = new ActionSp(ruleOperateBean,37);
        }else {
            // In edit mode only the status changes; the rule id and the other action fields come
            // back as they were passed in.
            mAction.getRuleOperate().setStatus(status);
        }
        intent.putExtra("action", mAction);
        setResult(RESULT_OK,intent);
        finish();
    }

    public static void startActivityForAdd(Activity activity, RuleSp rule){
        Intent intent=new Intent(activity,SpExecuteRuleStatusSelectActivity.class);
        intent.putExtra("rule",rule);
        intent.putExtra("type","add");
        activity.startActivityForResult(intent,REQUEST_FOR_RULE_STATUS_ADD);
    }

    public static void startActivityForEdit(Activity activity,ActionSp action){
        Intent intent=new Intent(activity,SpExecuteRuleStatusSelectActivity.class);
        intent.putExtra("action",action);
        intent.putExtra("type","edit");
        activity.startActivityForResult(intent,REQUEST_FOR_RULE_STATUS_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK child results are ignored, leaving this screen open.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){

            // An OK result under request code 10002 is forwarded unchanged to this screen's
            // caller, and the screen closes.
            case 10002:
                setResult(RESULT_OK,data);
                finish();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_rule_status_select);

        if(getIntent()!=null){
            ruleSp = (RuleSp) getIntent().getSerializableExtra("rule");
            mAction = (ActionSp) getIntent().getSerializableExtra("action");
            type = getIntent().getStringExtra("type");
        }else {
            finish();
            return;
        }

        tbBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        deviceName= (TextView) findViewById(R.id.sm_rule_name);
        ruleOpen = (TextView) findViewById(R.id.sm_rule_status_open);
        ruleClose = (TextView) findViewById(R.id.sm_rule_status_close);

        String name;
        if ("add".equals(type)){
            name = ruleSp.getName();
        }else {
            // Edit mode has no RuleSp, so the name comes from the local rule store by id; a rule
            // not found there shows an empty name instead of failing.
            RuleSp rule = RulesManagerSp.getInstance().getLocalRuleCopy(mAction.getRuleOperate().getRuleId());
            name = rule==null?"":rule.getName();
        }
        deviceName.setText(name);

        initEvent();
    }

    @Override
    public void onClick(View view) {
        // The open view yields status 1 and the close view 2; -1 is only the starting value and
        // never reaches setResultBack.
        int status = -1;
        switch(view.getId()){
            case R.id.sm_rule_status_open:
                status = 1;
                setResultBack(status);
                break;
            case R.id.sm_rule_status_close:
                status = 2;
                setResultBack(status);
                break;
            // Back finishes without setResult, so the caller sees RESULT_CANCELED and gets no
            // action.
            case R.id.toolbar_return_back_iv:
                onBackPressed();
                break;
        }


    }


}
