/*
 * Hosts a guide flow built from fragments whose steps come from a GuidePresenter. getBundleExtras
 * reads the launch extras: device type id and name, brand id, and parent and device ids.
 * initViewsAndEvents then binds the loading overlay, asks ControlPageFactory for a presenter and
 * puts its current section into the container without a back-stack entry. Later sections arrive
 * through switchSection and are stacked, so Back returns to the previous one. Permission results,
 * resume and finish are passed on to the presenter, and the caller is answered with result code
 * 16235.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.AddFlowInfraredConstant;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.ControlPageFactory;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;

public class PublicInfraredDirectConnectGuideActivity extends ZBaseActivity implements GuideView {

    private static final String TAG="PublicDirectConnectWifi";
    /**
     * These extra keys are shared by the launcher and getBundleExtras; renaming a key on only one
     * side leaves the value at its default.
     */
    private final static String EXTRA_TAG_DEVICE_TYPE_ID = "device.type.id";
    private final static String EXTRA_TAG_DEVICE_TYPE_NAME = "device.type.name";
    private static final String EXTRA_TAG_BRAND_ID="extra.tag.brand.id";
    private RelativeLayout mLoadingView;
    private LottieAnimationView mLoadingImage;
    /**
     * Null until initViewsAndEvents sets it; finish and onResume skip the presenter while it is
     * null.
     */
    public GuidePresenter mPresenter;
    private String mParentDeviceId;
    private String mDeviceId;
    private String mDeviceTypeName;
    private int mDeviceTypeId;
    private int mBrandId;
    /**
     * Holds the most recent fragment passed to switchSection; showFirstSection leaves it
     * unchanged.
     */
    private Fragment mSection;
    /**
     * Must run before showLoadingView or hideLoadingView, since both dereference these two views.
     */
    private void initUI(){
        mLoadingView=(RelativeLayout)findViewById(R.id.rl_loading);
        mLoadingImage=(LottieAnimationView)findViewById(R.id.iv_loading);
    }

    /**
     * Replaces the container content without a back-stack entry, so Back from the first section
     * leaves the activity instead of showing an empty container. A null fragment is ignored.
     * commitAllowingStateLoss lets the commit go through even after state has been saved, though
     * that change may then be lost on restore.
     */
    private void showFirstSection(Fragment fragment){
        if (null!=fragment){
            FragmentManager fm=getFragmentManager();
            FragmentTransaction transaction=fm.beginTransaction();
            transaction.replace(R.id.frame_layout_fragment_container,fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The parent id is stored under both "parent_deviceId" and "parentDeviceId"; getBundleExtras
     * here reads only the second, while SelectionEquipmentTypeActivity reads the first. 16235 is
     * the request code, and finishBrandAcitvity sets the same number as the result code.
     */
    public static void startPublicDirectConnectActivityForResult(Activity activity, int typeId,int brandId,String deviceTypeName, String parentDeviceId,String deviceId){
        Intent intent=new Intent(activity,PublicInfraredDirectConnectGuideActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt(EXTRA_TAG_DEVICE_TYPE_ID,typeId);
        bundle.putInt(EXTRA_TAG_BRAND_ID,brandId);
        bundle.putString(EXTRA_TAG_DEVICE_TYPE_NAME,deviceTypeName);
        bundle.putString("parent_deviceId",parentDeviceId);
        bundle.putString("parentDeviceId",parentDeviceId);
        bundle.putString("deviceId",deviceId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 16235);
    }

    /**
     * Runs super.finish first and then notifies the presenter. It is also reached from the catch
     * in initViewsAndEvents, where the presenter may still be null, hence the check.
     */
    @Override
    public void finish() {
        super.finish();
        if (null!=mPresenter){
            mPresenter.finish();
        }
    }

    /**
     * Only records result code 16235, with no data intent, and does not close the activity; the
     * caller receives it once finish runs.
     */
    @Override
    public void finishBrandAcitvity() {
        setResult(16235);
    }

    public void setDeviceTypeId(int mDeviceTypeId) {
        this.mDeviceTypeId = mDeviceTypeId;
    }

    public void setDeviceTypeName(String mDeviceTypeName) {
        this.mDeviceTypeName = mDeviceTypeName;
    }

    public void setBrandId(int mBrandId) {
        this.mBrandId = mBrandId;
    }

    public void setParentDeviceId(String mParentDeviceId) {
        this.mParentDeviceId = mParentDeviceId;
    }

    /**
     * Missing ints default to 0 and missing strings to null; with a null bundle no field is set.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        if (null!=extras) {
            setDeviceTypeId(extras.getInt(EXTRA_TAG_DEVICE_TYPE_ID,0));
            setDeviceTypeName(extras.getString(EXTRA_TAG_DEVICE_TYPE_NAME));
            setBrandId(extras.getInt(EXTRA_TAG_BRAND_ID,0));
            setParentDeviceId(extras.getString("parentDeviceId"));
            mDeviceId=extras.getString("deviceId");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_infrared_device_progress;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Brand id, type id and device id come from fields filled by getBundleExtras, so that must run
     * first. The activity itself is passed as both of the first two arguments.
     */
    public GuidePresenter getPresenter(int parentDeviceId,String deviceTypeName){
        return ControlPageFactory.createPage(this,this,parentDeviceId,deviceTypeName,mBrandId,mDeviceTypeId,mDeviceId);
    }
    @Override
    public void initViewsAndEvents() {
        try {

            // The parent id must parse as a decimal int. If it is null or not numeric, parseInt
            // throws and the catch closes the screen, since no presenter gets set.
            initUI();
            mPresenter=getPresenter(Integer.parseInt(mParentDeviceId),mDeviceTypeName);
            // With a null presenter the container stays empty and the activity stays open.
            if (null!=mPresenter){
                showFirstSection(mPresenter.getCurrentSection());
            }
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Unlike showFirstSection, this adds a back-stack entry, so Back pops to the previous section
     * before it leaves the activity.
     */
    @Override
    public void switchSection(Fragment fragment) {
        FragmentManager fm=getFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        mSection=fragment;
        transaction.replace(R.id.frame_layout_fragment_container,fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void updateTitle(String title) {

    }

    /**
     * Shows the overlay and starts the Lottie animation; hideLoadingView undoes the same two steps
     * in reverse order.
     */
    @Override
    public void showLoadingView() {
        Logger2.getLogger(TAG).log("showLoadingView: ");
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingImage.playAnimation();
    }

    @Override
    public void hideLoadingView() {
        Logger2.getLogger(TAG).log("hideLoadingView: ");
        mLoadingImage.pauseAnimation();
        mLoadingView.setVisibility(View.GONE);
    }

    public Context getContext() {
        return null;
    }

    /**
     * Acts only on request code 1 and looks only at the first result, and it assumes mPresenter is
     * set. On grant, sections are prepared first and then the flow moves to INSTRUCTION. On denial
     * the presenter is told and a toast is shown. An empty result array matches neither branch, so
     * nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1&&null!=grantResults) {
            if (grantResults.length>0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.prepareSections();
                mPresenter.goToSection(AddFlowInfraredConstant.SectionType.INSTRUCTION);
            } else if (grantResults.length>0&& grantResults[0] == PackageManager.PERMISSION_DENIED) {
                mPresenter.setPermissionGranted(false);
                ToastUtil2.showShortToast(this, getString(R.string.hardware_broadlink_permission));
            }
        }
    }

    /**
     * Passes resume to the presenter each time the activity comes back to the foreground, once a
     * presenter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null!=mPresenter){
            mPresenter.resume();
        }
    }
}
