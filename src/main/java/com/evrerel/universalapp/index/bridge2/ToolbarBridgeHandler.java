/*
 * Lets page script set the buttons on the right of a native toolbar. handler checks the page
 * signature, parses the JSON array into ToolBarItem objects and hands them to bindToolbarItems,
 * which drops incomplete items and spreads the rest over the toolbar's action views in reverse
 * order. bindItem turns each view into a share icon, a coloured text label or a remote image
 * loaded by loadImage, and wires its click either to the page's naviRightClicked handler or to
 * opening the item's link. The view tag list_view_tag_one remembers which image URL a view shows,
 * so binding the same URL again skips the reload.
 */
package com.evrerel.universalapp.index.bridge2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.index.toolbar.ToolBarView;
import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.index.model.ToolBarItem;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * js设置导航操作按钮
 */
public class ToolbarBridgeHandler implements BridgeHandler {

    public static final Logger2 LOG = Logger2.getLogger(ToolbarBridgeHandler.class.getSimpleName());

    /**
     * Icon shown for content items, as an ImageView image or as the right-hand drawable of a
     * TextView with no title.
     */
    public static final int shareIconRes = R.drawable.nav_icon_share_black_nor;

    /**
     * Source of the action views that items are bound to; when null, bindToolbarItems filters the
     * list but binds nothing.
     */
    public ToolBarView toolbarCallback;

    /**
     * Used for the default text colours and for sending share clicks to page script; either use is
     * skipped when it is null.
     */
    public CustomWebView webView;
    /**
     * Gives the signature check in handler and opens link URLs on non-share clicks; a null value
     * skips the signature check.
     */
    public WebViewCallback bridgeConfig;

    public ToolbarBridgeHandler(ToolBarView toolBarViewController, WebViewCallback bridgeConfig, CustomWebView webView) {
        this.toolbarCallback = toolBarViewController;
        this.bridgeConfig = bridgeConfig;
        this.webView = webView;
    }

    /**
     * Shows a remote image on an ImageView, or as the background of a TextView, and disables the
     * view; bindItem re-enables it afterwards. If the tag already holds this exact URL the view is
     * left untouched, so repeated binds of one item do not flicker or reload.
     */
    public final void loadImage(final View view, String imageUrl) {
        String o = (String) view.getTag(R.id.list_view_tag_one);
        if (o != null && o.equals(imageUrl)) {
            return;
        }
        // Any other view type is left as it is, including its enabled state and tag.
        if (!(view instanceof ImageView || view instanceof TextView)) {
            return;
        }
        boolean isTextView = view instanceof TextView;

        // Clears label text so only the image shows; with an empty URL the view ends up blank and
        // disabled, and its tag keeps the previous URL.
        if (isTextView) {
            ((TextView) view).setText("");
        }

        view.setEnabled(false);
        if (!TextUtils.isEmpty(imageUrl)) {
            view.setTag(R.id.list_view_tag_one, imageUrl);
            if (isTextView) {
                // A TextView has no image slot, so the loaded drawable goes to its background;
                // clearing the load leaves the last background in place.
                CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                };
                Glide.with(view.getContext()).load(imageUrl).into(target); // 图片加载后设置为背景
            } else {
                // Colour bg_color6 stands in while loading and on error, and the decoded resource
                // is cached on disk.
                Glide.with(view.getContext()).load(imageUrl)
                        .placeholder(R.color.bg_color6)
                        .error(R.color.bg_color6)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into((ImageView) view);
            }
        }
    }

    /**
     * Binds one item to one action view; a null item hides the view and removes its click handler.
     * Content items return early from a fixed branch; all others get text or an image, are
     * enabled, and get a click that shares or opens the link.
     */
    public final void bindItem(final ToolBarItem item, final View view) {
        if (item == null) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
        } else {
            LOG.d("setData -->  is = " + view.getId());
            view.setVisibility(View.VISIBLE);

            // The tag is cleared here so that a later image bind of any URL on this view is not
            // mistaken for a repeat and skipped.
            if(item.hasContent()){ // hasContent 优先级最高 , 即使有 icon 或 文字 样式 , 也不展示 .
                view.setTag(R.id.list_view_tag_one, null);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(shareIconRes);
                } else if(view instanceof TextView){
                    if (!TextUtils.isEmpty(item.getButtonTitle())) {
                        TextView textView = (TextView) view;
                        textView.setCompoundDrawables(null, null, null, null); // 清除公用的图标
                        textView.setText(item.getButtonTitle());

                        // extra holds a colour string for Color.parseColor, such as "#FF0000"; an
                        // unparsable value is logged and the current colour stays.
                        if(!TextUtils.isEmpty(item.getExtra())){// js 指定颜色
                            try {
                                textView.setTextColor(Color.parseColor(item.getExtra()));
                            } catch (IllegalArgumentException e) {
                                LOG.d("bindItem --> unknown color : " + item.getExtra());
                            }
                        }else{
                            if(webView != null && webView.getContext() != null){// 否则恢复默认颜色
                                textView.setTextColor(webView.getContext().getResources().getColor(R.color.text_color1));
                            }
                        }

                    } else {
                        // Without a title the TextView shows only the share icon on its right, at
                        // the drawable's own size.
                        TextView textView = (TextView) view;
                        textView.setText("");
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, shareIconRes, 0);
                    }
                }
                // Clicks on content items do nothing, and the early return below skips
                // setEnabled(true), so the view keeps whatever enabled state it had.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 默认禁用此项点击
                    }
                });
                return;
            }

            // A title is used only when there is no icon URL; an item with both shows the image.
            String url = item.getIconUrl();
            String title = item.getNaviRightButtonTitle();
            if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)){
                view.setTag(R.id.list_view_tag_one, null);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setCompoundDrawables(null, null, null, null);
                    textView.setText(title);

                    if(!TextUtils.isEmpty(item.getExtra())){
                        try {
                            textView.setTextColor(Color.parseColor(item.getExtra()));
                        } catch (IllegalArgumentException e) {
                            LOG.d("bindItem --> unknown color : " + item.getExtra());
                        }
                    }else {
                        if(webView != null && webView.getContext() != null) {
                            // Plain text items default to text_color3, unlike content items, which
                            // default to text_color1.
                            textView.setTextColor(webView.getContext().getResources().getColor(R.color.text_color3));
                        }
                    }

                }else {
                    // A non-text view cannot show a title, so it gets a flat bg_color6 background
                    // instead.
                    view.setBackgroundResource(R.color.bg_color6);
                }
            }else {
                loadImage(view, url);
            }
            view.setEnabled(true);

            // The listener captures this item, so each bind replaces the behaviour tied to the
            // view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share items go to page script as Gson JSON of the whole item; if serialising
                    // throws, the call still goes out with null data.
                    if (item.isShareType() && getWebView(ToolbarBridgeHandler.this) != null) {
                        String json;
                        try {
                            json = new Gson().toJson(item);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            json = null;
                        }
                        getWebView(ToolbarBridgeHandler.this).callHandler("naviRightClicked", json, null);
                    } else {
                        getBridgeConfig(ToolbarBridgeHandler.this).openUrl(item.getLinkUrl());
                    }
                }
            });
        }


    }

    /**
     * @param data ToolBarItem Json格式，工具item元素 ; 过滤掉 非 hasContent 且 无 url 和 title 或 无 linkUrl 的项 .
     */
    public final void bindToolbarItems(List<ToolBarItem> data) {

        if (data != null) {
            List<ToolBarItem> others = new ArrayList<>();
            for (ToolBarItem item : data) {
                // && binds tighter than ||, so the test reads: no content and (neither icon nor
                // title, or no link). Content items always stay.
                if (!item.hasContent() && (TextUtils.isEmpty(item.getIconUrl()) && TextUtils.isEmpty(item.getNaviRightButtonTitle()) || TextUtils.isEmpty(item.getLinkUrl()))) {
                    others.add(item);
                }
            }
            // Removes from the caller's list in place rather than copying it.
            data.removeAll(others);
        }

        if (toolbarCallback == null) {
            LOG.d("setToolbarItems --> updateToolBar --> call back is null.");
            return;
        }

        List<View> actionViews = toolbarCallback.getActionViews();
        if (actionViews == null || actionViews.size() == 0) {
            LOG.d("setToolbarItems --> updateToolBar --> action views is empty.");
            return;
        }

        int actionViewCount = actionViews.size();
        int size = data == null ? 0 : data.size();
        for (int i = 0; i < actionViewCount; i++) {
            // Worked example: two items and three views give view 0 the item at index 1, view 1
            // the item at index 0, and view 2 index -1, so it is hidden.
            int index = (size - 1) - i; // 例如 , 指定有两个分享按钮 , 从右到左依次摆放 索引 为 size - 1 , size - 2 , 即 index = (size - 1) - i
            int isIcon = i;
            // Views beyond the item count, or all views when data is null or empty, get null and
            // are hidden.
            if (size > 0 && index >= 0 && index < size) {
                bindItem(data.get(index), actionViews.get(isIcon));
            } else {
                bindItem(null, actionViews.get(isIcon));
            }
        }
    }

    /**
     * @param args ToolBarItem JsonArray
     */
    @Override
    public void handler(String args, CallBackFunction callBackFunction) {
        Map<String, String> params = new HashMap<>();
        params.put("apiName", "setToolbarItems");

        if (bridgeConfig != null && !bridgeConfig.isCheckSignatureSuccess()){
            LOG.d("setToolbarItems : checkSignatureSuccess failed.");
            if(callBackFunction != null) {
                callBackFunction.onCallBack("authority fail");
            }
            return;
        }

        List<ToolBarItem> data = null;
        if (TextUtils.isEmpty(args)) {
            LOG.d("registerHandler --> setToolbarItems --> data is empty.");
            return;
        } else {
            try {
                // A parse failure leaves data null, and bindToolbarItems then hides every action
                // view.
                data = JSON.parseArray(args, ToolBarItem.class);
            } catch (Exception e) {
                e.printStackTrace();
                LOG.d("registerHandler --> setToolbarItems --> data parse error.");
            }
        }

        bindToolbarItems(data);
    }

    /**
     * Used by the click listener to read the field at click time, so a later change of
     * bridgeConfig takes effect on buttons already bound.
     */
    public static WebViewCallback getBridgeConfig(ToolbarBridgeHandler toolbarBridgeHandler){
        return toolbarBridgeHandler.bridgeConfig;
    }

    /**
     * Read at click time, like getBridgeConfig, so the share path sees the current web view.
     */
    public static CustomWebView getWebView(ToolbarBridgeHandler toolbarBridgeHandler){
        return toolbarBridgeHandler.webView;
    }
}
