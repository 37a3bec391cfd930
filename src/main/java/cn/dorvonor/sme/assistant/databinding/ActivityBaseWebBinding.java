/*
 * View binding for the base web-page layout, giving access to an included toolbar and a
 * FrameLayout container. Both inflate methods end in bind, which resolves the toolbar first and
 * wraps it in a ToolbarBinding, then the container. If either is absent, bind throws a
 * NullPointerException naming that id instead of returning a partly filled holder.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityBaseWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding appbar;

    @NonNull
    public final FrameLayout flContent;

    private ActivityBaseWebBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar,
            @NonNull FrameLayout flContent) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.flContent = flContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; adding to it is a separate step taken just when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_base_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseWebBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appbar;
            View appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }
            // The toolbar's root exists at this point; ToolbarBinding.bind then resolves the
            // toolbar's own children.
            ToolbarBinding binding_appbar = ToolbarBinding.bind(appbar);

            id = R.id.fl_content;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityBaseWebBinding((LinearLayout) rootView, binding_appbar, flContent);
        }
        // id still holds whichever of the two lookups failed, so if the toolbar exists but the
        // container does not, the message names fl_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
