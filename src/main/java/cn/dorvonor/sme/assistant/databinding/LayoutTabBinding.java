/*
 * Holds the title TextView and the MsgView tip of the layout_tab layout under a RelativeLayout
 * root. bind resolves rtvMsgTip before tvTabTitle and gives up at the first missing one; inflate
 * builds the view tree and always ends in bind, so a holder exists only when both children are
 * present.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.widget.tablayout.widget.MsgView;

public final class LayoutTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final MsgView rtvMsgTip;
    @NonNull
    public final TextView tvTabTitle;

    private LayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
        this.rootView = rootView;
        this.rtvMsgTip = rtvMsgTip;
        this.tvTabTitle = tvTabTitle;
    }

    @NonNull
    public static LayoutTabBinding bind(@NonNull View view) {
        int id;
        // A missing child sets id and breaks out of this block, bypassing the constructor so the
        // shared throw below reports which view was absent.
        missingId:
        {
            // The explicit cast to MsgView means the view under rtv_msg_tip must be that widget or
            // a subclass, or ClassCastException is thrown.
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

            return new LayoutTabBinding((RelativeLayout) view, rtvMsgTip, tvTabTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static LayoutTabBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutTabBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, when given, supplies layout parameters for the RelativeLayout root even though
        // attachment is done separately by addView.
        View root = inflater.inflate(R.layout.layout_tab, parent, false);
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
