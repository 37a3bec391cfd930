/*
 * View binding for the bind-to-package-account layout, whose only required child is an included
 * toolbar exposed as a ToolbarBinding. Both inflate methods end in bind, which succeeds only when
 * that one id is found. With a single lookup, any missing-view exception always names the toolbar
 * id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityBindToPackageAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding bar;

    private ActivityBindToPackageAccountBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarBinding bar) {
        this.rootView = rootView;
        this.bar = bar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindToPackageAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays detached and lacks container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindToPackageAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; it must be non-null when attachToParent is
        // true, since addView is then called on it.
        View root = inflater.inflate(R.layout.activity_bind_to_package_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindToPackageAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bar;
            View bar = ViewBindings.findChildViewById(rootView, id);
            if (bar == null) {
                break missingId;
            }
            // ToolbarBinding.bind resolves the toolbar's own children from the view just found.
            ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityBindToPackageAccountBinding((LinearLayout) rootView, binding_bar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
