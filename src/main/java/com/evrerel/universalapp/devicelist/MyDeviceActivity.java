/*
 * Screen that hosts one MyDeviceFragment inside R.id.fragment_container and is opened through the
 * static startActivity helper. The initViewsAndEvents method either adds a new fragment under the
 * tag "SmDeviceListFragment2" or shows the instance the support fragment manager already holds
 * under that tag. The other overrides return fixed values or only call super.
 */
package com.evrerel.universalapp.devicelist;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.DeviceListFragmentHjq;

public class MyDeviceActivity extends ZBaseActivity {
    private FragmentManager fm;
    private MyDeviceFragment mDeviceListFragment;
    private DeviceListFragmentHjq deviceListFragmentHjq;

    /**
     * Builds an explicit intent with no extras, so getBundleExtras has nothing to read when this
     * screen starts.
     */
    public static void startActivity(Context context){
        Intent i = new Intent(context, MyDeviceActivity.class);
        context.startActivity(i);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        // This layout must contain R.id.fragment_container, because initViewsAndEvents adds the
        // fragment into that id.
        return R.layout.hejiaqin_activity_my_device_fragment;
    }

    @Override
    public void initViewsAndEvents() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = null;
        if (mDeviceListFragment == null){
            // The lookup by tag finds the fragment the system restored after the activity was
            // recreated, so a second copy is not stacked on top of it.
            mDeviceListFragment = (MyDeviceFragment) fm.findFragmentByTag("SmDeviceListFragment2");
        }
        if (mDeviceListFragment == null){
            mDeviceListFragment = MyDeviceFragment.getInstance();
            transaction = fm.beginTransaction().add(R.id.fragment_container, mDeviceListFragment,"SmDeviceListFragment2");
        }else {
            transaction = fm.beginTransaction().show(mDeviceListFragment);
        }
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, at the cost that this change may be missing if that state is restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public View getLoadingTargetView() {
        return null;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
