/*
 * Shows a list of functions and opens a screen for the one whose button is tapped. initView
 * creates the adapter and the RecyclerView. initData then fills that adapter, sets up the native
 * player, applies the saved or default server address and hands the saved or default credentials
 * to the API singleton. Because initData uses the adapter built in initView, initView must run
 * first. dealClick maps each item's FunctionType code to a fragment host screen or to
 * LiveActivity.
 */
package cn.dorvonor.sme.assistant.belvilor;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.adapter.FunctionAdapter;
import cn.dorvonor.sme.assistant.belvilor.fragment.device.DeviceListFragment;
import cn.dorvonor.sme.assistant.belvilor.fragment.login.LoginFragment;
import cn.dorvonor.sme.assistant.belvilor.fragment.login.SetIPFragment;
import cn.dorvonor.sme.assistant.belvilor.fragment.preset.PresetFragment;
import cn.dorvonor.sme.assistant.belvilor.fragment.record.RecordFragment;
import cn.dorvonor.sme.assistant.belvilor.itemDecoration.SpaceItemDecoration;
import cn.dorvonor.sme.assistant.belvilor.utils.Utils;

import com.belvilor.allplayer.AllPlayerJni;
import com.belvilor.basemodule.base.BaseActivity;
import com.belvilor.basemodule.base.FragmentBaseActivity;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.permission.XXPermissions;
import com.belvilor.basemodule.utils.MMKVUtils;
import com.belvilor.http.BelvilorApi;
import com.belvilor.http.util.AES256EncryptionUtils;
import com.belvilor.http.util.HttpMD5;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: allCam调取调试Activity
 */
public class DispatchActivity extends BaseActivity implements FunctionType {

    private RecyclerView ryFunction;
    private FunctionAdapter functionAdapter;
    private List<FunItemBean> funItemBeans = new ArrayList<>();

    @Override
    public boolean needEventsBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dispatch;
    }

    @Override
    public void initData() {
        // A new request ID is set as the client nonce each time initData runs, before any request
        // this screen can start.
        BelvilorApi.getInstance().setClientNonce(Utils.generateRequestId("belviLorAPi"));
        // The native player libraries are loaded, then initialised with a cache folder under the
        // app's external files directory; the integer argument is passed through unchanged.
        AllPlayerJni.loadLibrariesOnce(null, getApplicationContext());
        AllPlayerJni.init(getExternalFilesDir("Caches").getAbsolutePath(), 7);

        // Fills the list, then hands it to the adapter that initView created.
        setData();
        functionAdapter.setData(funItemBeans);

        // A saved server address is used when present; a missing or empty value falls back to the
        // built-in default before it is applied.
        String ipAddress = MMKVUtils.getInstance().getString2(BelviLorApiConfig.IP_ADDRESS_KEY);
        if(TextUtils.isEmpty(ipAddress)){
            ipAddress = "203.0.113.18:10000";
        }
        Utils.setServerAddress(this,ipAddress);

        String userName = MMKVUtils.getInstance().getString2(BelviLorApiConfig.USER_NAME_KEY);
        if(TextUtils.isEmpty(userName)){
            userName = "demo_account";
        }

        //初始化账号密码
        String userPassword = MMKVUtils.getInstance().getString2(BelviLorApiConfig.USER_PASSWORD_KEY);
        if(TextUtils.isEmpty(userPassword)){
            userPassword = "YOUR_PASSWORD";
        }
        // Only a stored password is decrypted, with the MD5 of DECRYPT_SALT as the AES-256 key;
        // the built-in default string is sent as it is. If decryption throws, the stack trace is
        // printed and the stored text reaches updateUserAuth unchanged.
        if(!userPassword.equals("YOUR_PASSWORD")){
            try {
                userPassword= AES256EncryptionUtils.decryptAES256(userPassword, HttpMD5.md5(BelviLorApiConfig.DECRYPT_SALT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // currentUserName is static shared state; it is set to the same name that is passed to
        // updateUserAuth.
        BelviLorApiConfig.currentUserName = userName;
        BelvilorApi.getInstance().updateUserAuth(userName, userPassword);
    }

    @Override
    public void initView() {
        ryFunction = findViewById(R.id.ry_fun_list);
        functionAdapter = new FunctionAdapter(this);

        ryFunction.setLayoutManager(new LinearLayoutManager(this));
        // The listener is attached to each item's button rather than to the whole row; the
        // reported position is resolved through the adapter to that item's function code.
        functionAdapter.setOnChildClickListener(R.id.btn_function_item, (recyclerView, childView, position) -> {
            FunItemBean funItemBean = functionAdapter.getItem(position);
            dealClick(funItemBean.getFunType());
        });
        ryFunction.setAdapter(functionAdapter);
        ryFunction.addItemDecoration(new SpaceItemDecoration(0,100));

        // 申请录音权限，结果不做处理
        XXPermissions.with(this)
                .permission(new String[] {"android.permission.RECORD_AUDIO"})
                .request((grantedList, allGranted) -> {
                });
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Codes with no case here, such as FUN_RESERVED_1 and FUN_RESERVED_4, match nothing and do
     * nothing.
     */
    private void dealClick(int funType){
        switch (funType){
            case FUN_LOGIN:
                jumpToLogin();
                break;
            case FUN_DEVICE_LIST:
                jumpToDevice();
                break;
            case FUN_LIVE_VIDEO:
                jumpToLiveActivity(false,false);
                break;
            case FUN_PTZ_CONTROL:
                jumpToLiveActivity(false,true);
                break;
            case FUN_RECORD_LIST:
                jumpToVideoList();
                break;
            case FUN_RECORD_URL:
                jumpToLiveActivity(true,false);
                break;
                case FUN_SET_IP:
                FragmentBaseActivity.startFragmentBaseActivity(SetIPFragment.class);
                break;
                case FUN_PRESET:
                    FragmentBaseActivity.startFragmentBaseActivity(PresetFragment.class);
                    break;
        }
    }

    /**
     * The two boolean extras are the only thing that separates the three LiveActivity entries:
     * (false, false) for live video, (false, true) for PTZ control and (true, false) for the
     * record URL.
     */
    private void jumpToLiveActivity(boolean isRecord,boolean isPtz){
        Intent intent = new Intent();
        intent.putExtra("is_from_record",isRecord);
        intent.putExtra("is_from_ptz",isPtz);
        intent.setClass(this,LiveActivity.class);
        startActivity(intent);
    }

    private void jumpToDevice(){
        FragmentBaseActivity.startFragmentBaseActivity(DeviceListFragment.class);
    }
    
    private void jumpToVideoList(){
        FragmentBaseActivity.startFragmentBaseActivity(RecordFragment.class);
    }
    
    private void jumpToLogin(){
        // The saved address is read again at tap time instead of reusing the value from initData,
        // so an address saved after startup is applied before the login screen opens.
        String ipAddress = MMKVUtils.getInstance().getString2(BelviLorApiConfig.IP_ADDRESS_KEY);
        if(TextUtils.isEmpty(ipAddress)){
            ipAddress = "203.0.113.18:10000";
        }
        Utils.setServerAddress(getActivity(), ipAddress);
        FragmentBaseActivity.startFragmentBaseActivity(LoginFragment.class,new Intent());
    }

    
    /**
     * The list is cleared first, so a repeated call does not duplicate items. The order of the
     * adds is the display order, and it differs from the numeric order of the codes.
     */
    private void setData(){
        funItemBeans.clear();
        funItemBeans.add(new FunItemBean(FUN_LOGIN,"登录"));
        funItemBeans.add(new FunItemBean(FUN_DEVICE_LIST,"获取设备列表"));
        funItemBeans.add(new FunItemBean(FUN_LIVE_VIDEO,"获取视频流"));
        funItemBeans.add(new FunItemBean(FUN_RECORD_LIST,"获取录像列表"));
        funItemBeans.add(new FunItemBean(FUN_RECORD_URL,"获取录像url"));
        funItemBeans.add(new FunItemBean(FUN_PTZ_CONTROL,"云台控制"));
        funItemBeans.add(new FunItemBean(FUN_PRESET,"预置位"));
        funItemBeans.add(new FunItemBean(FUN_SET_IP,"设置ip"));
    }
}
