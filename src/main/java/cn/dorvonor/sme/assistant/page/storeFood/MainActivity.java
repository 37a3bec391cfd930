/*
 * Hosts the five bottom-navigation tabs. Each tab fragment is created on first visit and added to
 * R.id.container under the tag "fragment" plus its index. After that, tabs are switched by hiding
 * and showing fragments rather than replacing them. mLastIndex tracks the visible tab and is saved
 * in the state bundle under "index", so that after recreation the same tab is looked up by tag and
 * shown again. On start, initData asks for the payment status and may pin a badge onto the fifth
 * tab; that badge is hidden when the Me fragment is created.
 */
package cn.dorvonor.sme.assistant.page.storeFood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.MePaymentStatusBean;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityMainBinding;
import cn.dorvonor.sme.assistant.net.DataBuriedPointKt;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.HomeFragment;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.MarketFragment;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.MeFragment;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.MemberFragment;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.reportForm.ReportFormFragment;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.jetbrains.annotations.NotNull;

/**
 * 新框架底部导航的页面
 */
public class MainActivity extends BaseActivity {

    // 首页fragment的坐标
    private static final int INDEX_HOMEPAGE = 0;
    // 营销fragment的坐标
    private static final int INDEX_MARKET = 1;
    // 会员fragment的坐标
    private static final int INDEX_MEMBER = 2;
    // 报表fragment的坐标
    private static final int INDEX_REPORT_FORM = 3;
    // 我的fragment的坐标
    private static final int INDEX_ME = 4;

    // 下标记录
    private int mLastIndex = -1;
    // save上一个fragment
    private Fragment mLastFragment;
    // 当前展示的fragment
    private Fragment mCurrentFragment;
    /**
     * Keyed by tab index; a fragment stored here is returned again instead of calling getInstance
     * a second time.
     */
    private SparseArray<Fragment> mFragmentSparseArray = new SparseArray<>();

    /**
     * Null unless the payment status asked for tips; once set, it is hidden by getFragment when
     * the Me fragment is created.
     */
    private TextView tv_badge;
    private ActivityMainBinding binding;

    /**
     * 新框架的几个个初始化数据
     */
    private void initData() {

        // The result is handled only in onSuccess; failures are left to RxObserver's own handling.
        RxUtils.applySchedulers(ServiceManager.getApi().getPaymentStatus())
                .subscribe(new RxObserver<MePaymentStatusBean>() {

                    @Override
                    public void onSuccess(MePaymentStatusBean bean) {
                        if (bean.getHasPayListTips()){
                            // The navigation view's first child is its menu view; child 4 of that
                            // view is the fifth item, the same position as INDEX_ME.
                            BottomNavigationMenuView bottom_navigation_main = ((BottomNavigationMenuView)binding.navigationBottom.getChildAt(0));
                            BottomNavigationItemView tab = (BottomNavigationItemView) bottom_navigation_main.getChildAt(4);
                            View tipsView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_badge_view, bottom_navigation_main, false);
                            tab.addView(tipsView);
                            tv_badge = tipsView.findViewById(R.id.tv_badge);
                        }

                    }
                });
    }


    /**
     * Each tab's tracking event is sent only when its fragment is first created here, not on every
     * switch.
     */
    private Fragment getFragment(int index) {
        Fragment fragment = null;
        fragment = mFragmentSparseArray.get(index);
        if (fragment == null) {
            switch (index) {
                case INDEX_HOMEPAGE:
                    fragment = HomeFragment.getInstance();
                    DataBuriedPointKt.trackOneLevel("首页");
                    break;

                case INDEX_MARKET:
                    fragment = MarketFragment.getInstance();
                    DataBuriedPointKt.trackOneLevel("营销");
                    break;

                case INDEX_REPORT_FORM:
                    fragment = ReportFormFragment.getInstance();
                    DataBuriedPointKt.trackOneLevel("报表");
                    break;

                case INDEX_MEMBER:
                    fragment = MemberFragment.getInstance();
                    DataBuriedPointKt.trackOneLevel("会员");
                    break;

                case INDEX_ME:
                    // This runs only when the Me fragment is first created here, because later
                    // switches find it by tag and never reach this method.
                    if(tv_badge != null){//点击我的 角标消失
                        tv_badge.setVisibility(View.GONE);
                    }
                    fragment = MeFragment.getInstance();
                    DataBuriedPointKt.trackOneLevel("我的");
                    break;
            }
            mFragmentSparseArray.put(index, fragment);
        }
        return fragment;
    }

    /**
     * 切换fragment
     */
    private void switchFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Fragments are found by tag, not from the cache, because after recreation the cache is
        // empty while the FragmentManager still holds the restored fragments.
        mCurrentFragment = manager.findFragmentByTag("fragment" + index);
        // On first launch mLastIndex is -1, so the lookup is for "fragment-1", which never exists,
        // and nothing is hidden.
        mLastFragment = manager.findFragmentByTag("fragment" + mLastIndex);
        // Selecting the tab that is already shown skips both hiding and showing.
        if (index != mLastIndex) {
            if (mLastFragment != null) {
                transaction.hide(mLastFragment);
            }
            if (mCurrentFragment == null) {
                mCurrentFragment = getFragment(index);
                transaction.add(R.id.container, mCurrentFragment, "fragment" + index);
            } else {
                transaction.show(mCurrentFragment);
            }
        }

        // 在页面重建时，会调用此方法，如果没有处理addAll的话就会在重建后变为空白页面
        // 这里对其进行处理，如果仅仅需要切换就不需要处理此部分
        if (index == mLastIndex && mCurrentFragment == null) {
            // This case comes from onRestoreInstanceState, which sets mLastIndex to the saved
            // index first. For example, with a saved index of 3, if "fragment3" was not restored
            // it is added here; if it was restored, nothing is done.
            mCurrentFragment = getFragment(index);
            transaction.add(R.id.container, mCurrentFragment, "fragment" + index);
        }

        // 提交事务
        transaction.commit();
        // This is updated after the commit, and onSaveInstanceState stores it for recreation.
        mLastIndex = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标记此时版本已经正确
        Config.versionResolved = true;

        // 设置viewbinding 和 layout
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置底部菜单listener
        initBottomNavigation();
        // 初始化界面数据
        initData();
        // 显示0位置
        if (savedInstanceState == null) {
            // The home tab is shown only on a fresh start; after recreation,
            // onRestoreInstanceState chooses the tab.
            switchFragment(INDEX_HOMEPAGE);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt returns 0 when the key is absent, which falls back to the home tab.
        mLastIndex = savedInstanceState.getInt("index");
        switchFragment(mLastIndex);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", mLastIndex);
    }

    private void initBottomNavigation() {
        // Returning true marks the tapped item as selected; for an unknown id, false leaves the
        // selection unchanged.
        binding.navigationBottom.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull @NotNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_home:
                        switchFragment(INDEX_HOMEPAGE);
                        return true;

                    case R.id.menu_market:
                        switchFragment(INDEX_MARKET);
                        return true;

                    case R.id.menu_member:
                        switchFragment(INDEX_MEMBER);
                        return true;

                    case R.id.menu_report_form:
                        switchFragment(INDEX_REPORT_FORM);
                        return true;

                    case R.id.menu_me:
                        switchFragment(INDEX_ME);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }


    /**
     * 跳转到首页
     */
    public static void open(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows a context that is not an activity to start this screen.
        context.startActivity(new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
