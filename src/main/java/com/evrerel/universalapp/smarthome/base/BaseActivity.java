/*
 * Base activity for SmartHome screens. It registers itself in ActivityStack on create, and on
 * destroy it removes itself and disposes baseDispose. It provides title-bar wiring, a loading
 * dialog tagged LoadingDialog, fragment helpers, error toasts and runtime permission requests.
 * initTitle must run after a layout with the title views is set, and setTitle does nothing before
 * then. Permission answers arrive in onRequestPermissionsResult and go to the listener stored by
 * the latest requestPermissions call.
 */
package com.evrerel.universalapp.smarthome.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.util.StatusBarUtil2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.disposables.CompositeDisposable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the dialog made by the last showLoading call. hideLoading dismisses it and sets the
     * field back to null.
     */
    private DialogFragment loadingDlg;

    private TextView tv_title;

    public FragmentManager fragmentManager;
    /**
     * Subscriptions added here are disposed in onDestroy.
     */
    public CompositeDisposable baseDispose;
    private Logger2 Logger = Logger2.getLogger("BaseActivity");
    /**
     * Request code that onRequestPermissionsResult matches to recognise its own requests.
     */
    private static final int CODE_REQUEST_PERMISSION = 1;
    /**
     * Replaced on each requestPermissions call, so a second request made before results arrive
     * takes over the callbacks.
     */
    private PermissionListener mPermissionListener;
    public static final boolean initStatusBar = true;
    /**
     * Set by initTitle, and null until then.
     */
    public ImageView iv_back;
    public TextView tv_expand;
    public ImageView iv_more;

    /**
     * Does nothing when no view has focus.
     */
    private void hintKeyboard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * activity界面是否销毁
     */
    public boolean activityIsFinish() {
        // True once finish has been called or the activity is destroyed, so callers can check
        // before touching views or fragments.
        if (isFinishing()) {
            return true;
        }
        if (isDestroyed()) {
            return true;
        }
        return false;
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    public TextView getTv_expand() {
        return tv_expand;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super, so ActivityStack.currentActivity returns this activity, which
        // requestPermissions relies on.
        ActivityStack.push(this);
        fragmentManager = getSupportFragmentManager();
        baseDispose = new CompositeDisposable();

    }

    /**
     * 获取当前可见的fragment
     */
    public Fragment getVisibleFragment(FragmentManager fragmentManager){
        if (fragmentManager == null){
            fragmentManager = getSupportFragmentManager();
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments!=null){
            for(Fragment fragment : fragments){
                if(null != fragment){
                    if(fragment.isVisible()){
                        return fragment;
                    }
                }
            }
        }
        return new Fragment();
    }

    /**
     * Looks up the title views by id and makes back hide the keyboard before finishing. A layout
     * without tv_title or iv_back makes this throw a NullPointerException.
     */
    public void initTitle(String title){
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_expand = findViewById(R.id.tv_expand);
        iv_more = findViewById(R.id.iv_more);
        tv_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKeyboard();
                finish();
            }
        });

    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        StatusBarUtil2.setStatusBarColor2(this, Color.parseColor("#ffffff"));
        StatusBarUtil2.setSystemUiFlags(this, false, true);
    }



    /**
     * True only while the last loading dialog is added to a fragment manager.
     */
    public boolean isShowLoading() {
        if (loadingDlg != null) {
            return loadingDlg.isAdded();
        }

        return false;
    }

    /**
     * Any fragment already tagged LoadingDialog is dismissed before the new dialog is shown under
     * the same tag.
     */
    public void showLoading(String message) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragmentById = getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        if(fragmentById!=null){
            fragmentTransaction.remove(fragmentById);
            if (fragmentById instanceof DialogFragment) {
                ((DialogFragment) fragmentById).dismissAllowingStateLoss();
            }
        }
        fragmentTransaction.addToBackStack(null);
        // The cast expects CommonDialogs to return an AlertDialogFragment. Pressing back on the
        // dialog finishes the whole activity, not just the dialog.
        loadingDlg =  CommonDialogs.createAlertFragment(true, message);

        ((AlertDialogFragment) loadingDlg).setOnBackPressedListener(new AlertDialogFragment.BackPressedListener() {
            @Override
            public void onBackPressed() {
                finish();
            }
        });
        loadingDlg.show(getSupportFragmentManager(), "LoadingDialog");
    }

    public void hideLoading() {
        // Dismissing with state loss allowed lets this run after state is saved. Clearing the
        // field makes isShowLoading false and turns a second call into a no-op.
        if (loadingDlg != null && getSupportFragmentManager()!=null && getFragmentManager()!=null) {
            loadingDlg.dismissAllowingStateLoss();
            loadingDlg = null;
        }
    }

    /**
     * Commits at once with no back-stack entry. A plain commit throws an IllegalStateException
     * after state is saved, and nothing happens before onCreate sets fragmentManager.
     */
    public void replaceFragment(int frameId, Fragment fragment) {
        if (null != fragmentManager) {
            fragmentManager.beginTransaction()
                    .replace(frameId, fragment)
                    .commit();
        }
    }

    public void showToast(String msg) {
        ToastUtil2.showInfo(msg);
    }

    /**
     * NoNetworkException or ConnectException shows the network error text, and every other
     * throwable shows the generic request error text.
     */
    public void showRequestErrorToast(Throwable throwable) {

        Logger.log("http请求失败" + throwable.toString());

        if (throwable instanceof NoNetworkException || throwable instanceof ConnectException) {

            showToast(getString(R.string.hekanhu_network_error));

        } else {
            showToast(getString(R.string.hekanhu_request_error));
        }
    }

    /**
     * Only NoNetworkException shows a toast. Any other throwable is ignored here.
     */
    public void showNetworkErrorToast(Throwable throwable) {

        if (throwable instanceof NoNetworkException) {

            showToast(getString(R.string.hekanhu_network_error));
        }
    }

    /**
     * Null entries are skipped, so optional views can be passed directly.
     */
    public void setViewsClickListener(View.OnClickListener l, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(l);
            }
        }
    }

    public void setTitle(String title){
        if (tv_title != null){
            tv_title.setText(title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removal from ActivityStack and disposal of subscriptions both run before
        // super.onDestroy.
        ActivityStack.remove(this);
        if (null != baseDispose) {
            baseDispose.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 权限 请求  回调
     */
    public interface PermissionListener {

        void onPermissionsGranted();

        /**
         * Receives only the permissions whose result was not granted, in the order the system
         * reported them.
         */
        void onPermissionsDenied(List<String> deniedPermissions);

    }

    /**
     * Asks through ActivityStack.currentActivity, so when another activity is on top, that
     * activity's onRequestPermissionsResult gets the answer and reads its own listener. With no
     * registered activity, nothing happens and listener is never called.
     */
    public void requestPermissions(List<String> permissions, PermissionListener listener) {
        Activity activity = ActivityStack.currentActivity();
        if (activity == null) {
            return;
        }
        mPermissionListener = listener;
        // Only permissions not yet granted are requested. For example, if camera is granted and
        // location is not, only location is asked for. When all are granted, onPermissionsGranted
        // runs at once without a system dialog.
        List<String> permissionArray = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionArray.add(permission);
            }
        }
        if (!permissionArray.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionArray.toArray(new String[permissionArray.size()]),
                    CODE_REQUEST_PERMISSION);
        } else {
            mPermissionListener.onPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android passes when the request is interrupted,
        // triggers no callback.
        if (requestCode == CODE_REQUEST_PERMISSION && grantResults.length > 0) {
            List<String> deniedPermissionArray = new ArrayList<>();
            // Each index in grantResults matches the same index in permissions, so denied names
            // are collected by position.
            for (int i = 0; i < grantResults.length; i++) {
                int res = grantResults[i];
                if (res != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionArray.add(permissions[i]);
                }
            }
            if (deniedPermissionArray.isEmpty()) {
                mPermissionListener.onPermissionsGranted();
            } else {
                mPermissionListener.onPermissionsDenied(deniedPermissionArray);
            }
        }
    }
}
