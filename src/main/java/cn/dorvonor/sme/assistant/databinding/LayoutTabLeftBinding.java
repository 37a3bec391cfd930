/*
 * Gives typed access to the views of the layout_tab_left layout, which has the same children as
 * the bottom tab layout: icon, llTap container, MsgView tip and title, under a RelativeLayout
 * root. bind resolves them in that order and throws a NullPointerException naming the first
 * missing id, so callers never receive a holder with an absent view. The inflate overloads and
 * getRoot work as in the other bindings, the short overload passing a null parent and no
 * attachment.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.widget.tablayout.widget.MsgView;

public final class LayoutTabLeftBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivTabIcon;
    @NonNull
    public final LinearLayout llTap;
    @NonNull
    public final MsgView rtvMsgTip;
    @NonNull
    public final TextView tvTabTitle;

    private LayoutTabLeftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTabIcon,
            @NonNull LinearLayout llTap, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
        this.rootView = rootView;
        this.ivTabIcon = ivTabIcon;
        this.llTap = llTap;
        this.rtvMsgTip = rtvMsgTip;
        this.tvTabTitle = tvTabTitle;
    }

    @NonNull
    public static LayoutTabLeftBinding bind(@NonNull View view) {
        int id;
        // The block label shares its name with the later string local, but labels and variables
        // live in separate namespaces in Java, so both coexist.
        missingId:
        {
            // If the layout has iv_tab_icon but it is not an ImageView, the cast throws
            // ClassCastException instead of reporting a missing view.
            ImageView ivTabIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_tab_icon);
            if (ivTabIcon == null) {
                id = R.id.iv_tab_icon;
                break missingId;
            }

            LinearLayout llTap = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_tap);
            if (llTap == null) {
                id = R.id.ll_tap;
                break missingId;
            }

            MsgView rtvMsgTip = (MsgView) ViewBindings.findChildViewById(view, R.id.rtv_msg_tip);
            if (rtvMsgTip == null) {
                id = R.id.rtv_msg_tip;
                break missingId;
            }

            TextView tvTabTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tab_title);
            if (tvTabTitle == null) {
                id = R.id.tv_tab_title;
                break missingId;
            }

            // Reached only when no lookup broke out of the block, so none of the constructor
            // arguments is null.
            return new LayoutTabLeftBinding((RelativeLayout) view, ivTabIcon, llTap, rtvMsgTip, tvTabTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static LayoutTabLeftBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutTabLeftBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate unattached so the layout's root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.layout_tab_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
