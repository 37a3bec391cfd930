package com.belvilor.basemodule.base;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.manager.ActivityManager;

/**
 * A screen that shows one fragment, named by class in its start intent.
 */
public class FragmentBaseActivity extends BaseActivity<BasePresenter> {

    public static final String EXTRA_FRAGMENT = "fragment_class";

    public static void startFragmentBaseActivity(Class<? extends Fragment> fragmentClass) {
        startFragmentBaseActivity(fragmentClass, new Intent());
    }

    /**
     * Started from the top activity; the intent's own extras reach the fragment's activity.
     */
    public static void startFragmentBaseActivity(Class<? extends Fragment> fragmentClass, Intent intent) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        intent.setClass(activity, FragmentBaseActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // The fragment is placed straight into the window's content view.
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
            return;
        }
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), name);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitNow();
    }

    @Override
    public boolean needEventsBus() {
        return false;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // The fragment's own title bar is placed below the status bar.
        return false;
    }
}
