/*
 * Sets up the status bar of an AppCompatActivity. It turns the window bar transparent or colored,
 * places StatusBarView overlays of status-bar height, and adjusts padding, margins or
 * fitsSystemWindows so content does not sit under the bar. Most public methods are thin wrappers
 * that pass DEFAULT_ALPHA or 0 to a few core methods. Overlays are found by position: the child at
 * index 1 of android.R.id.content, the last child there, or index 0 of the DrawerLayout's content
 * child. Alpha runs 0-255: blendColor uses it to darken a color toward black, and the mask uses it
 * as the black overlay's opacity.
 */
package cn.dorvonor.sme.assistant.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 112 out of 255, about 44 percent, used both as mask opacity and as the darkening amount in
     * blendColor.
     */
    public static final int DEFAULT_ALPHA = 112;

    /**
     * 设置透明状态栏并添加半透明遮罩，给指定视图留出状态栏高度的上边距
     * @param activity 调用Activity
     * @param statusBarAlpha 透明度
     * @param fitsStatusBarView 适配状态栏视图
     */
    public static void applyTranslucentWithMargin(AppCompatActivity activity, int statusBarAlpha,
                                                  View fitsStatusBarView) {
        // The bar is made transparent with full-screen layout first, so the mask and margin have
        // an area under the bar to fill.
        setTransparentStatusBar(activity);
        addStatusBarMask(activity, statusBarAlpha);

        if (fitsStatusBarView != null) {
            // The cast needs the view's layout params to be MarginLayoutParams. Top is set to the
            // status bar height and any existing side or bottom margins are overwritten with 0.
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) fitsStatusBarView.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(activity), 0, 0);
        }
    }

    /**
     * 设置状态栏自适应模式
     * @param activity 调用Activity
     */
    public static void setTranslucentFit(AppCompatActivity activity) {
        // Transparent flags first, then each content child is set to fit system windows so it is
        // padded clear of the bar.
        setTransparentFlags(activity);
        fitContentChildren(activity);
    }

    /**
     * 设置抽屉布局的透明状态栏
     * @param activity 当前Activity
     */
    public static void setDrawerTranslucent(AppCompatActivity activity, DrawerLayout drawerLayout) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // the translucent flag is cleared so the transparent color shows.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
        // Only a non-LinearLayout content child has its second child padded by the bar height. In
        // a LinearLayout this step is skipped.
        if (!(contentLayout instanceof LinearLayout) &&
                contentLayout.getChildAt(1) != null) {
            contentLayout.getChildAt(1).setPadding(0, getStatusBarHeight(activity),
                    0, 0);
        }
        fitDrawerChildren(drawerLayout, contentLayout);
    }

    /**
     * 设置状态栏透明模式
     * @param activity 当前Activity
     */
    public static void setTransparentStatusBar(AppCompatActivity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the reported insets from changing as bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 设置透明状态栏和半透明导航栏的窗口标志
     * @param activity 当前activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentFlags(AppCompatActivity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Unlike the other setup paths, this one also makes the navigation bar translucent.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 添加状态栏掩码
     * @param activity 当前Activity
     * @param statusBarAlpha 透明度
     */
    public static void addStatusBarMask(AppCompatActivity activity, int statusBarAlpha) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // With more than one child, child 1 is taken to be an earlier mask and recolored in place,
        // so repeated calls do not stack masks. Otherwise a new mask is appended as the last
        // child, which is where removeStatusBarView looks for it.
        if (rootView.getChildCount() > 1) {
            rootView.getChildAt(1).setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else {
            rootView.addView(createAlphaStatusBarView(activity, statusBarAlpha));
        }
    }

    /**
     * 移除状态栏视图
     * @param activity 当前Activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void removeStatusBarView(AppCompatActivity activity) {
        ViewGroup decorView = activity.findViewById(android.R.id.content);
        int count = decorView.getChildCount();
        // Only the last child of the content frame is checked. If it is not a StatusBarView, nothing
        // changes.
        if (count > 0 && decorView.getChildAt(count - 1) instanceof StatusBarView) {
            decorView.removeViewAt(count - 1);
            // The first content child's padding is reset to zero on every side, so any padding it
            // had before is lost too.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 创建颜色状态栏视图
     * @param activity 调用Activity
     * @param color 状态栏颜色
     * @return 状态栏视图
     */
    public static StatusBarView createColorStatusBarView(AppCompatActivity activity, @ColorInt int color) {
        // The three create methods differ only in background: the given color, blendColor of it,
        // or translucent black. All are full width and one status bar tall.
        StatusBarView statusBarView = new StatusBarView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * 创建混合状态栏视图
     * @param activity 调用Activity
     * @param color 状态栏颜色
     * @param alpha 透明度
     * @return 状态栏视图
     */
    public static StatusBarView createBlendedStatusBarView(AppCompatActivity activity, @ColorInt int color, int alpha) {
        StatusBarView statusBarView = new StatusBarView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(blendColor(color, alpha));
        return statusBarView;
    }

    /**
     * 创建透明度状态栏视图
     * @param activity 调用Activity
     * @param alpha 透明度
     * @return 状态栏视图
     */
    public static StatusBarView createAlphaStatusBarView(AppCompatActivity activity, int alpha) {
        StatusBarView statusBarView = new StatusBarView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        // Black with opacity alpha: 0 is invisible, 255 is solid black.
        statusBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        return statusBarView;
    }


    /**
     * 获取状态栏高度
     * @param context 当前上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        // getIdentifier looks up the framework dimen by name. If it returns 0,
        // getDimensionPixelSize throws Resources.NotFoundException rather than returning the
        // initial 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 设置状态栏颜色（带透明度）
     * @param activity 当前Activity
     * @param statusBarColor 状态栏颜色
     * @param alpha 透明度
     */
    public static void setStatusBarColorWithAlpha(AppCompatActivity activity, @ColorInt int statusBarColor, int alpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Example: color 0xFF3366CC with alpha 112 becomes 0xFF1D3972, as traced in blendColor.
        int result = blendColor(statusBarColor, alpha);
        activity.getWindow().setStatusBarColor(result);
    }

    /**
     * 设置状态栏颜色
     * 弃用
     * @param activity 当前Activity
     * @param statusBarColor 状态栏颜色
     */
    @Deprecated
    public static void setColorStatusBar(AppCompatActivity activity, @ColorInt int statusBarColor) {
        setTransparentFlags(activity);
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // Same reuse-or-append rule as addStatusBarMask, but with a solid color view.
        if (rootView.getChildCount() > 1) {
            rootView.getChildAt(1).setBackgroundColor(statusBarColor);
        } else {
            rootView.addView(createColorStatusBarView(activity, statusBarColor));
        }
        fitContentChildren(activity);
    }

    /**
     * 设置抽屉布局状态栏颜色
     * @param activity  当前activity
     * @param drawerLayout 抽屉布局
     * @param statusBarColor 状态栏颜色
     */
    public static void setDrawerStatusBarColor(AppCompatActivity activity,
                                               DrawerLayout drawerLayout,
                                               @ColorInt int statusBarColor, int alpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
        // A StatusBarView already at index 0 is recolored. Otherwise a new one is inserted at
        // index 0, which shifts the earlier first child to index 1.
        if (contentLayout.getChildCount() > 0
                && contentLayout.getChildAt(0) instanceof StatusBarView) {
            contentLayout.getChildAt(0).setBackgroundColor(statusBarColor);
        } else {
            contentLayout.addView(createColorStatusBarView(activity, statusBarColor), 0);
        }

        if (!(contentLayout instanceof LinearLayout) && contentLayout.getChildAt(1) != null) {
            // The child gets top padding of the bar height plus contentLayout's own top padding.
            // Its left, right and bottom come from contentLayout, not from the child itself.
            contentLayout.getChildAt(1).setPadding(
                    contentLayout.getPaddingLeft(),
                    getStatusBarHeight(activity) + contentLayout.getPaddingTop(),
                    contentLayout.getPaddingRight(),
                    contentLayout.getPaddingBottom());
        }
        fitDrawerChildren(drawerLayout, contentLayout);
        // A mask is also added to android.R.id.content, on top of the colored view inside the
        // drawer.
        addStatusBarMask(activity, alpha);
    }

    /**
     * 设置抽屉布局状态栏颜色
     * 弃用
     * @param activity 当前Activity
     * @param drawerLayout 抽屉布局
     * @param statusBarColor 状态栏颜色
     */
    @Deprecated
    public static void setDrawerStatusBarColorLegacy(AppCompatActivity activity,
                                               DrawerLayout drawerLayout, @ColorInt int statusBarColor) {
        // Uses the translucent-status flag instead of a transparent bar color, with the colored
        // view placed under it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
        if (contentLayout.getChildCount() > 0
                && contentLayout.getChildAt(0) instanceof StatusBarView) {
            contentLayout.getChildAt(0).setBackgroundColor(statusBarColor);
        } else {
            contentLayout.addView(createColorStatusBarView(activity, statusBarColor), 0);
        }

        if (!(contentLayout instanceof LinearLayout) && contentLayout.getChildAt(1) != null) {
            // Unlike setDrawerStatusBarColor, this padding ignores contentLayout's own padding:
            // top is the bar height and the other sides are 0.
            contentLayout.getChildAt(1).setPadding(
                    0,
                    getStatusBarHeight(activity),
                    0,
                    0);
        }
        fitDrawerChildren(drawerLayout, contentLayout);
    }

    /**
     * 设置状态栏颜色
     * @param activity 当前Activity
     * @param color 状态栏颜色
     */
    public static void setContentStatusBarColor(AppCompatActivity activity, @ColorInt int color, int alpha) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // The content root is padded down by the bar height, and its background, blended with
        // alpha, shows through the transparent bar above it.
        rootView.setPadding(0, getStatusBarHeight(activity), 0, 0);
        rootView.setBackgroundColor(blendColor(color, alpha));
        setTransparentStatusBar(activity);
    }

    /**
     * 适配侧滑栏视图
     * @param drawerLayout 抽屉布局
     * @param contentLayout contentLayout
     */
    public static void fitDrawerChildren(DrawerLayout drawerLayout, ViewGroup contentLayout) {
        // Child 1 of the DrawerLayout is cast to ViewGroup and throws if it is not one.
        // fitsSystemWindows is switched off on all three views so system insets do not replace the
        // padding set by the callers.
        ViewGroup fragment = (ViewGroup) drawerLayout.getChildAt(1);
        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        fragment.setFitsSystemWindows(false);
    }

    public static void fitContentChildren(AppCompatActivity activity) {
        // Only direct children that are ViewGroups are changed. A StatusBarView is a plain View,
        // so an existing mask is skipped.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = rootView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    public static void setTranslucentWithAlpha(AppCompatActivity activity, int alpha) {
        // The fit step runs before the mask is added, so the mask never gets fitsSystemWindows.
        setTranslucentFit(activity);
        addStatusBarMask(activity, alpha);
    }

    @Deprecated
    public static void setLegacyTranslucent(AppCompatActivity activity) {
        // Relies on the translucent-status flag alone, with no mask or color view.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        fitContentChildren(activity);
    }

    /**
     * 设置透明状态栏（带透明度）
     * @param activity 当前Activity
     * @param alpha 透明度
     */
    public static void setTransparentWithAlpha(AppCompatActivity activity, int alpha) {
        // Unlike setTranslucentWithAlpha, the content children are not set to fit system windows.
        setTransparentFlags(activity);
        addStatusBarMask(activity, alpha);
    }

    /**
     * 设置抽屉布局透明状态栏（带透明度）
     * @param activity 当前Activity
     * @param drawerLayout drawerLayout
     * @param alpha 透明度
     */
    public static void setDrawerTranslucentWithAlpha(AppCompatActivity activity,
                                               DrawerLayout drawerLayout, int alpha) {
        // The mask lands in android.R.id.content, not inside the drawer layout.
        setDrawerTranslucent(activity, drawerLayout);
        addStatusBarMask(activity, alpha);
    }

    /**
     * 设置抽屉布局透明状态栏
     * 弃用
     * @param activity 当前Activity
     * @param drawerLayout drawerLayout
     */
    @Deprecated
    public static void setDrawerTranslucentLegacy(AppCompatActivity activity,
                                            DrawerLayout drawerLayout) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
        // Here the content child fits system windows, while the drawer panel and the DrawerLayout
        // do not.
        contentLayout.setFitsSystemWindows(true);
        contentLayout.setClipToPadding(true);
        ViewGroup drawer = (ViewGroup) drawerLayout.getChildAt(1);
        drawer.setFitsSystemWindows(false);
        drawerLayout.setFitsSystemWindows(false);
    }

    /**
     * 应用边距
     * @param activity 当前Activity
     * @param fitsStatusBarView 适配状态栏视图
     */
    public static void applyDefaultMargin(AppCompatActivity activity, View fitsStatusBarView) {
        // Same call as applyDefaultAlphaMargin.
        applyTranslucentWithMargin(activity, DEFAULT_ALPHA, fitsStatusBarView);
    }


    /**
     * 应用边距
     * @param activity 当前activity
     * @param fitsStatusBarView 适配状态栏视图
     * @param alpha 透明度
     */
    public static void applyMarginWithAlpha(AppCompatActivity activity, int alpha, View fitsStatusBarView) {
        // Only reorders arguments for applyTranslucentWithMargin.
        applyTranslucentWithMargin(activity, alpha, fitsStatusBarView);
    }

    /**
     * 应用边距（默认透明度）
     * @param activity 当前Activity
     */
    public static void applyDefaultAlphaMargin(AppCompatActivity activity, View fitsStatusBarView) {
        applyMarginWithAlpha(activity, DEFAULT_ALPHA, fitsStatusBarView);
    }

    /**
     * 应用边距（完全透明）
     * @param activity 当前Activity
     */
    public static void applyTransparentMargin(AppCompatActivity activity, View fitsStatusBarView) {
        // Alpha 0 still adds or reuses a mask view, but a fully transparent one.
        applyTranslucentWithMargin(activity, 0, fitsStatusBarView);
    }

    /**
     * 应用边距（完全透明）
     * @param activity 当前Activity
     */
    public static void applyTransparentFitMargin(AppCompatActivity activity, View fitsStatusBarView) {
        // Same effect as applyTransparentMargin.
        applyMarginWithAlpha(activity, 0, fitsStatusBarView);
    }

    /**
     * 混合颜色
     * @param color 颜色
     * @param alpha 透明度
     * @return 混合后的颜色
     */
    public static int blendColor(@ColorInt int color, int alpha) {
        // 将透明度换算为颜色分量的保留比例
        float alphaFraction = 1.0f - alpha / 255.0f;
        // 计算混合后的颜色
        int alphaComponent = (int) (255 + +0.5);
        // The result's alpha is always 255, so the input's alpha channel is dropped. Example:
        // 0xFF3366CC with alpha 112 gives a fraction of about 0.5608: red 51 gives 29, green 102
        // gives 57, blue 204 gives 114, so the result is 0xFF1D3972. Alpha 0 keeps the RGB
        // unchanged, and 255 gives black.
        int redComponent = (int) ((color >> 16 & 0xff) * alphaFraction + 0.5);
        int greenComponent = (int) ((color >> 8 & 0xff) * alphaFraction + 0.5);
        int blueComponent = (int) ((color & 0xff) * alphaFraction + 0.5);
        return alphaComponent << 24 | redComponent << 16 | greenComponent << 8 | blueComponent;
    }

    /**
     * 设置状态栏颜色（默认透明度）
     * @param activity 当前Activity
     * @param statusBarColor 状态栏颜色
     */
    public static void setStatusBarColorDefault(AppCompatActivity activity, @ColorInt int statusBarColor) {
        // Darkens the given color by DEFAULT_ALPHA before setting it as the window status bar
        // color.
        setStatusBarColorWithAlpha(activity, statusBarColor, DEFAULT_ALPHA);
    }

    /**
     * 设置抽屉布局状态栏颜色（默认透明度）
     * @param activity 当前Activity
     * @param drawerLayout 抽屉布局
     * @param statusBarColor 状态栏颜色
     */
    public static void setDrawerStatusBarDefault(AppCompatActivity activity,
                                                 DrawerLayout drawerLayout,
                                                 @ColorInt int statusBarColor) {
        // Drawer variant using DEFAULT_ALPHA as the mask opacity.
        setDrawerStatusBarColor(activity, drawerLayout, statusBarColor, DEFAULT_ALPHA);
    }

    /**
     * 设置状态栏默认颜色
     * @param activity 当前Activity
     * @param color 颜色
     */
    public static void setContentStatusBarDefault(AppCompatActivity activity, int color) {
        // The content background is the color darkened by DEFAULT_ALPHA.
        setContentStatusBarColor(activity, color, DEFAULT_ALPHA);
    }

    /**
     * 设置状态栏不透明
     * @param activity 当前Activity
     * @param statusBarColor 状态栏颜色
     */
    public static void setStatusBarColorOpaque(AppCompatActivity activity, @ColorInt int statusBarColor) {
        // With alpha 0, blendColor keeps the RGB, so the bar shows the color fully opaque.
        setStatusBarColorWithAlpha(activity, statusBarColor, 0);
    }

    /**
     * 设置抽屉布局状态栏不透明
     * @param activity 当前Activity
     * @param drawerLayout 抽屉布局
     * @param statusBarColor 状态栏颜色
     */
    public static void setDrawerStatusBarOpaque(AppCompatActivity activity,
                                                DrawerLayout drawerLayout,
                                                @ColorInt int statusBarColor) {
        // Alpha 0 means the mask added by setDrawerStatusBarColor is fully transparent.
        setDrawerStatusBarColor(activity, drawerLayout, statusBarColor, 0);
    }

    /**
     * 设置半透明状态栏（默认透明度）
     * @param activity 当前Activity
     */
    public static void setTranslucentDefault(AppCompatActivity activity) {
        // Transparent bar with the default translucent black mask.
        setTranslucentWithAlpha(activity, DEFAULT_ALPHA);
    }

    /**
     * 设置抽屉布局透明状态栏（默认透明度）
     * @param activity 当前Activity
     * @param drawerLayout DrawerLayout
     */
    public static void setDrawerTranslucentDefault(AppCompatActivity activity,
                                                   DrawerLayout drawerLayout) {
        // Drawer transparent bar with the default mask over android.R.id.content.
        setDrawerTranslucentWithAlpha(activity, drawerLayout, DEFAULT_ALPHA);
    }

    /**
     * 状态栏占位视图
     */
    public static class StatusBarView extends View {
        /**
         * A distinct type, so removeStatusBarView and the drawer methods can recognise overlays
         * with instanceof.
         */
        public StatusBarView(Context context) {
            super(context);
        }

        public StatusBarView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
