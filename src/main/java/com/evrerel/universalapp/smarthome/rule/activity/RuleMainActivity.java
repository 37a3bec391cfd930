/*
 * Shows the rule screens in a view pager: a "mine" rule page, plus a log page unless a device id
 * is passed in. The launch extras (device id, type id, and the optional bundle keys "value",
 * "index", "keyName" and "switchName") decide three things: whether only the device's single page
 * is shown, the title text, and whether the add button appears. initViewsAndEvents reads the
 * extras first, then runs findViews, initData, initViews and setUpListeners in that order. A data
 * URI whose path contains "switch/tab" and has a tabbarId query picks the starting tab, both at
 * launch and in onNewIntent.
 */
package com.evrerel.universalapp.smarthome.rule.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.ZBaseFragment2Adapter;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.view.EnhanceTabLayout;
import com.evrerel.universalapp.util.Logger2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RuleMainActivity extends ZBaseActivity implements View.OnClickListener {
    private static final String TAG = "RuleMainActivity";

    private ImageView backImageView;
    private ImageView addImageView;
    private EnhanceTabLayout tabLayout;

    private ViewPager viewPager;
    private ZBaseFragment2Adapter fmAapter;
    public List<ZBaseFragment2> fmList;
    /**
     * Set true only when a non-empty device id arrives; the tab strip is then hidden and only the
     * mine page is paged.
     */
    private boolean onlyShowMineRule = false;

    private String relateValue;
    private String relateIndex;
    private String relateDeviceId;
    /**
     * Falls back to RuleSp.INVALID_RULE_ID when the "device.type.id" extra is absent.
     */
    private int relateDeviceTypeId;
    private String relateName;
    private String switchName;

    private AppBarLayout mAppBarLayout;

    private TextView toolBarTitleTv;


    public static void startActivity(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RuleMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The extras written here are read back in initViewsAndEvents, and a non-empty device id turns
     * on single-page mode.
     */
    public static void startActivity(Context activity, String deviceId, int typeId) {
        Intent intent = new Intent(activity, RuleMainActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", typeId);
        activity.startActivity(intent);
    }


    /**
     * The bundle's entries join the same extras, so initViewsAndEvents finds "value", "index",
     * "keyName" and "switchName" beside the device id.
     */
    public static void startActivity(Context activity, String deviceId, int typeId, Bundle bundle) {
        Intent intent = new Intent(activity, RuleMainActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", typeId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_rule_main;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        if (getIntent() != null) {
            relateDeviceId = getIntent().getStringExtra("device.id");
            relateDeviceTypeId = getIntent().getIntExtra("device.type.id", RuleSp.INVALID_RULE_ID);
            // getExtras returns the whole extras bundle, which is how the entries merged by the
            // bundle overload of startActivity are reached here.
            Bundle mBundle = getIntent().getExtras();
            if(mBundle != null) {
                relateValue = mBundle.getString("value");
                relateIndex = mBundle.getString("index");
                relateName = mBundle.getString("keyName");
                switchName = mBundle.getString("switchName");
                Logger2.getLogger(TAG).log("initData value is : " + relateValue + ":index:" + relateIndex);
            }
        }

        if (!TextUtils.isEmpty(relateDeviceId)) {
            onlyShowMineRule = true;
        }

        // The order matters: initData needs viewPager and tabLayout from findViews, and initViews
        // selects a tab by checking the size of fmList, which initData builds.
        findViews(onlyShowMineRule);
        initData(onlyShowMineRule);
        initViews(onlyShowMineRule);
        setUpListeners();
    }



    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private void findViews(boolean onlyShowMineRule) {
        tabLayout = (EnhanceTabLayout) findViewById(R.id.tab_layout);
        backImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        addImageView = (ImageView) findViewById(R.id.image_view_common_title_bar_add);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.sm_device_abl);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        toolBarTitleTv = (TextView) findViewById(R.id.text_view_common_title_bar_title);

        if (onlyShowMineRule) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void setUpListeners() {
        backImageView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
    }

    /**
     * The mine page has three forms. With no device id it is the default fragment. With a device
     * id but no value it gets the id and type. With a value it also gets the index and key name.
     * The log page is created every time but is added only in two-page mode. The offscreen limit
     * matches the page count, so every page stays loaded.
     */
    private void initData(boolean onlyShowMineRule) {
        fmList = new ArrayList<>();

        MineRuleFragment mineRuleFg;
        if (TextUtils.isEmpty(relateDeviceId)) {
            mineRuleFg = new MineRuleFragment();
        } else {
            if (TextUtils.isEmpty(relateValue)) {
                mineRuleFg = MineRuleFragment.newInstance(relateDeviceId, relateDeviceTypeId);
            } else {
                mineRuleFg = MineRuleFragment.newInstance(relateDeviceId, relateDeviceTypeId, relateValue, relateIndex, relateName);
            }
        }

        ZBaseFragment2 logRuleFg = new LogRuleFragment();

        if (onlyShowMineRule) {
            fmList.add(mineRuleFg);
            viewPager.setOffscreenPageLimit(1);
        } else {
            fmList.add(mineRuleFg);
            fmList.add(logRuleFg);
            viewPager.setOffscreenPageLimit(2);


        }

        fmAapter = new ZBaseFragment2Adapter(getSupportFragmentManager(), fmList);
        viewPager.setAdapter(fmAapter);
        // Pager swipes move the inner TabLayout's selection; setupWithViewPager is then given the
        // same pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews(boolean onlyShowMineRule) {
        if (TextUtils.isEmpty(switchName)) {
            toolBarTitleTv.setText(getString(R.string.hardware_rule_intelligent_scene));
        } else {
            toolBarTitleTv.setText(switchName);
        }
        // The add button is hidden only for a device-scoped launch without a keyName, the case
        // where onClick could not build a device trigger.
        if (TextUtils.isEmpty(relateName) && !TextUtils.isEmpty(relateDeviceId)) {
            addImageView.setVisibility(View.GONE);
        } else {
            addImageView.setVisibility(View.VISIBLE);
        }
        // Both tabs are added even in single-page mode, where the tab strip is already hidden.
        tabLayout.addTab("我的");
        tabLayout.addTab("日志");

        // For example, a URI path containing "switch/tab" with tabbarId=log yields 1, which is
        // selected only when two pages exist. In single-page mode, or with no tab request, control
        // reaches selectTab(0).
        int targetPageNo = parserIntent(getIntent().getData(), -1);
        if (-1 != targetPageNo) {
            if (fmList.size() == 2) {
                selectTab(targetPageNo);
                return;
            }
        } else {
            List<RuleSp> rules = RulesManagerSp.getInstance().getVisibleLocalRules();
            if (rules.size() > 0) {
                fmList.size();
            }
        }
        selectTab(0);
    }

    /*
        通过数据获取需要tab的页面
     */
    private int parserIntent(Uri data, int defaultValue) {
        // "mineRule" maps to 0 and "log" to 1, ignoring case, and either is returned at once. A
        // non-empty tabbarId that matches neither returns defaultValue. The same happens with a
        // missing or empty tabbarId, a path without "switch/tab", or a null URI. The path is
        // logged only when the method does not return early.
        int targetPageNo = defaultValue;
        if (data != null) {
            String path = data.getPath();
            if (path != null && path.contains("switch/tab")) {
                String type = data.getQueryParameter("tabbarId");
                if (type != null) {
                    try {
                        if (type.length() > 0) {
                            if ("mineRule".equalsIgnoreCase(type)) {
                                targetPageNo = 0;
                            } else if ("log".equalsIgnoreCase(type)) {
                                targetPageNo = 1;
                            }
                            return targetPageNo;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Logger2.getLogger(TAG).log("path --> " + path);
        }
        return targetPageNo;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (view.getId() == R.id.image_view_common_title_bar_add) {
            // With a keyName, the editor opens with a trigger built from the device fields. If no
            // keyName was given, or the manager returns null, the editor opens with no preset
            // trigger.
            if (!TextUtils.isEmpty(relateName)) {
                TriggerSp tri = RulesManagerSp.getInstance().buildDeviceTrigger(relateDeviceId, relateName, relateIndex, relateValue);
                if (tri != null) {
                    SpRuleEditActivity.showActivity(this, tri);
                    return;
                }
            }
            SpRuleEditActivity.showActivity(this);

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Neither call's result is handled here; both are started as the activity is created.
        RulesManagerSp.getInstance().loadRuleElements(null);
        // the account's rooms, which the add pages' room choice finds by the devices' room names
        RoomDevicesManager.getInstance().fetchRooms(null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the launch intent, and the new URI would
        // be ignored.
        setIntent(intent);
        int targetPageNo = parserIntent(getIntent().getData(), -1);
        if (-1 != targetPageNo) {
            // In single-page mode any requested tab falls back to the only page, 0.
            if (fmList.size() != 2) {
                targetPageNo = 0;
            }
        } else {
            List<RuleSp> rules = RulesManagerSp.getInstance().getVisibleLocalRules();
            if (rules.size() > 0) {
                fmList.size();
            }
            // With no tab request, the first page is shown.
            targetPageNo = 0;
        }
        selectTab(targetPageNo);
    }

    /*
        通过下标选定哪个tab
     */
    public void selectTab(int i) {
        // Only indexes 0 and 1 are accepted; anything else is logged and ignored.
        if (i < 0 || i > 1) {
            Logger2.getLogger(TAG).log("out of bounds of page number");
        } else {
            // Posting delays setCurrentItem until the pager's queued work has run. Passing false
            // jumps to the page without the scroll animation.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            });
        }
    }

}
