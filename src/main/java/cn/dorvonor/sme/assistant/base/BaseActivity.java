/*
 * Common base for the app's activities. It registers itself in BaseApplication's activity list on
 * create and removes itself on destroy. It hides the soft keyboard when a touch lands outside the
 * focused EditText, and wires the optional toolbar, back and title views found by fixed ids. It
 * also owns a single loading dialog that showDialog creates on demand and hideDialog dismisses.
 */
package cn.dorvonor.sme.assistant.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.dialog.LoadingDialog;
import cn.dorvonor.sme.assistant.utils.StatusBarUtil;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {

    private Activity mActivity;

    private LoadingDialog mLoadingDialog;

    /**
     * Returns true only when v is an EditText and the touch falls outside its rectangle in window
     * coordinates. Example: a field at left 100, top 200, size 300x50 counts as inside for
     * 100<x<400 and 200<y<250, so a tap at (50,220) returns true. The comparisons are strict, so
     * the edges count as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top
                && event.getY() < bottom);
        }
        // A null focus or a non-EditText view never triggers hiding.
        return false;
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, at its
        // start. The event still goes to super, so the tap also reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the reference makes the next showDialog build a new dialog.
            mLoadingDialog = null;
        }
    }

    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void initToolbar(String title) {

        Toolbar toolBar = findViewById(R.id.toolbar);

        // Layouts without R.id.toolbar are left untouched.
        if (toolBar == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            toolBar.setTitle(title);
        }
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);
        // getSupportActionBar returns the toolbar just installed, so the up arrow shows and its
        // click goes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onBackPressed();

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here keeps BaseApplication's list in creation order, which getTopActivity
        // relies on.
        BaseApplication.getInstance().addActivity(this);
        mActivity = this;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is gone before the activity
        // is torn down.
        hideDialog();
        super.onDestroy();
        BaseApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs after each restart, which attaches the same finish listener again.
        setBackClickListener();
    }

    public void setBackClickListener() {
        View ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        }
    }

    /**
     * Only this View overload is overridden, so content set through other setContentView overloads
     * does not get setStatusBar here.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    public void setTitle2(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void showDialog() {
        if (mActivity == null) {
            BaseApplication.getInstance().getTopActivity();
        }
        // One dialog per activity. Cancelling it with back clears the reference through the
        // listener, and the next call builds a new one. An existing dialog is just shown again
        // below.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.show();
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mLoadingDialog = null;
                }
            });

        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        hideDialog();
    }

    public void setStatusBar() {
        StatusBarUtil.applyTransparentMargin(this, null);
    }

    public void showLoading() {
        showDialog();
    }

}
