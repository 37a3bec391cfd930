/*
 * Lets the user pick one value for a single rule parameter and returns the edited parameter to the
 * caller. A caller starts it through startActivityForResult, passing the parameter bean and an
 * optional title; onCreate reads both, fills the toolbar and hands the bean to the list adapter.
 * Tapping a value writes its description and value into the shared parametersBean. Leaving through
 * the back key or the toolbar arrow returns that bean under "parameterBean" with RESULT_OK, so the
 * last tap before leaving is the one the caller sees.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.rule.adapter.SpRuleParameterSelectAdapter;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

public class SpDeviceParaValueSelectReturnParaActivity extends BaseFragmentActivity
        implements ItemClickListener {

    private static final String TAG = "SpDeviceParameterSelectActivity";

    private RecyclerView mRecyclerView;
    private SpRuleParameterSelectAdapter mAdapter;

    private ImageView tbBackIv;//导航栏返回图标
    private TextView tbTitleTv;//导航栏标题
    private TextView tbSaveTv;//导航栏保存按钮

    private String title;

    private ParamBeanSp parametersBean;

    /**
     * Request code the caller receives in its onActivityResult when this screen closes.
     */
    public final static int REQUEST_FOR_PARAMETER_Value = 10006;


    private void setResultBack() {
        Intent intent = new Intent();
        intent.putExtra("parameterBean", parametersBean);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * The bean goes in under the same "parameterBean" key that the result uses, so callers read
     * input and output with one key.
     */
    public static void startActivityForResult(Activity activity, ParamBeanSp parametersBean,String title){
        Intent intent=new Intent(activity,SpDeviceParaValueSelectReturnParaActivity.class);
        intent.putExtra("parameterBean",parametersBean);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent,REQUEST_FOR_PARAMETER_Value);
    }


    /**
     * Every exit through back reports RESULT_OK with the bean, whether or not a value was tapped;
     * without a tap the bean comes back with the fields it arrived with.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("parameterBean", parametersBean);
        setResult(RESULT_OK,intent);
        finish();

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_device_parameter_select);

        if(getIntent()!=null){
            parametersBean= (ParamBeanSp) getIntent().getSerializableExtra("parameterBean");
            title=getIntent().getStringExtra("title");
        }

        tbBackIv = (ImageView) findViewById(R.id.toolbar_return_back_iv);
        tbTitleTv = (TextView) findViewById(R.id.toolbar_title_tv);
        tbSaveTv = (TextView) findViewById(R.id.toolbar_save_edit_tv);

        // A null or empty title falls back to the parameter's desc; concatenating with "" turns a
        // null desc into the text "null" rather than throwing.
        if(title!=null&&!title.equals("")){
            tbTitleTv.setText(title);
        }else{
            tbTitleTv.setText(""+parametersBean.getDesc());
        }
        // The save text is blanked and no listener is attached to it here, so a selection is
        // confirmed only by leaving the screen.
        tbSaveTv.setText("");
        tbBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAdapter = new SpRuleParameterSelectAdapter(this);
        mAdapter.updateData(parametersBean);
        mAdapter.setListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.sm_parameter_select_value_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Only ValueBeanSp items change the bean, and the screen stays open, so each further tap
     * overwrites selectDesc and compareValue again.
     */
    @Override
    public void onItemClick(View v, int pos, Object data) {
        if(data instanceof ValueBeanSp ){
            ValueBeanSp valueBean=(ValueBeanSp)data;
            parametersBean.setSelectDesc(valueBean.getDesc());
            parametersBean.setCompareValue(valueBean.getValue());
        }
    }

    @Override
    public void onItemLongClick(View v, int pos, Object data) {

    }
}
