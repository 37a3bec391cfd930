package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;

/**
 * The health device page's frame: a content area that shows one tab's fragment and a bottom bar
 * of tab buttons. The page names its layout, its buttons and its fragments (getFragment(-1) gives
 * all of them, in tab order); a button without a fragment selects nothing. The device bundle set
 * before onCreate reaches every tab through getHealthBundleInfo.
 */
public abstract class BaseHealthDeviceActivity extends AppCompatActivity {

    public HealthBaseStubFragment[] fragments = new HealthBaseStubFragment[0];
    public DotBottomButton2[] tabs = new DotBottomButton2[0];
    private Bundle healthBundle = new Bundle();
    private int currentTab = -1;

    public abstract int getContentViewId();

    public abstract int getTabsDefaultImageRes(int index);

    public abstract DotBottomButton2[] getBottomTabs(@NonNull ViewGroup mainTabLayout);

    public abstract HealthBaseStubFragment[] getFragment(int i);

    public boolean isPageScrollable() {
        return false;
    }

    public void setHealthBundleInfo(Bundle bundle) {
        healthBundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getHealthBundleInfo() {
        return healthBundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(getContentViewId());
        ViewGroup tabLayout = findViewById(R.id.health_main_tab_layout);
        tabs = getBottomTabs(tabLayout);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            int imageRes = getTabsDefaultImageRes(i);
            if (imageRes != 0) {
                tabs[i].setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            }
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        HealthBaseStubFragment[] all = getFragment(-1);
        fragments = all == null ? new HealthBaseStubFragment[0] : all;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof HealthBaseStubFragment) {
                transaction.remove(restored);
            }
        }
        for (HealthBaseStubFragment fragment : fragments) {
            transaction.add(R.id.health_main_content, fragment);
            transaction.hide(fragment);
        }
        transaction.commitNow();
    }

    /** Shows the tab's fragment and marks its button; a tab without a fragment changes nothing. */
    public void selectTab(int item) {
        if (item < 0 || item >= fragments.length || item == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == item) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == item);
        }
        if (currentTab >= 0 && currentTab < fragments.length) {
            fragments[currentTab].onSelectChange(false);
        }
        currentTab = item;
        fragments[item].onSelectChange(true);
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
