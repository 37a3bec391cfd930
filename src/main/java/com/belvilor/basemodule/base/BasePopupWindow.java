package com.belvilor.basemodule.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * A popup built from a layout. While it shows, the screen behind it is dimmed by the set amount.
 */
public class BasePopupWindow extends PopupWindow {

    private final Activity mActivity;
    private final float mDimAmount;

    private BasePopupWindow(Builder builder) {
        super(builder.mContainer, builder.mWidth, builder.mHeight, true);
        mActivity = builder.mContext instanceof Activity ? (Activity) builder.mContext : null;
        mDimAmount = builder.mDimAmount;
        setOutsideTouchable(true);
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(1f - mDimAmount);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(1f - mDimAmount);
    }

    private void setWindowAlpha(float alpha) {
        if (mActivity == null) {
            return;
        }
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    public interface OnClickListener {

        void onClick(BasePopupWindow popupWindow, View view);
    }

    public static class Builder {

        private final Context mContext;
        private final FrameLayout mContainer;
        private View mContentView;
        private BasePopupWindow mPopupWindow;
        private int mWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
        private int mHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
        private float mDimAmount;

        public Builder(Context context) {
            mContext = context;
            mContainer = new FrameLayout(context);
        }

        public Builder setContentView(@LayoutRes int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, mContainer, false);
            mContainer.removeAllViews();
            mContainer.addView(mContentView);
            return this;
        }

        /**
         * Where the content sits inside the popup.
         */
        public Builder setGravity(int gravity) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            params.gravity = gravity;
            mContentView.setLayoutParams(params);
            return this;
        }

        public Builder setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        /**
         * 0 leaves the screen as it is, 1 hides it.
         */
        public Builder setBackgroundDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        public Builder setOnClickListener(@IdRes int id, OnClickListener listener) {
            findViewById(id).setOnClickListener(v -> {
                if (mPopupWindow != null) {
                    listener.onClick(mPopupWindow, v);
                }
            });
            return this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public BasePopupWindow create() {
            mPopupWindow = new BasePopupWindow(this);
            return mPopupWindow;
        }
    }
}
