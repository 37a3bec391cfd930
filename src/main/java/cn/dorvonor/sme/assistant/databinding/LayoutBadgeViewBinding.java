/*
 * Binds the layout_badge_view layout: a LinearLayout root with one required TextView, tvBadge.
 * With a single child to check, bind does one lookup and throws at once if it is absent, instead
 * of using a labelled block; inflate always finishes through bind.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class LayoutBadgeViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvBadge;

    private LayoutBadgeViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBadge) {
        this.rootView = rootView;
        this.tvBadge = tvBadge;
    }

    @NonNull
    public static LayoutBadgeViewBinding bind(@NonNull View view) {
        // findChildViewById searches only below the root's children, not the root itself, so
        // tvBadge must be a descendant of the LinearLayout.
        TextView tvBadge = ViewBindings.findChildViewById(view, R.id.tv_badge);
        if (tvBadge == null) {
            String missingId = view.getResources().getResourceName(R.id.tv_badge);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reaching here means the lookup succeeded; the root cast fails if the layout's top
        // element is not a LinearLayout.
        return new LayoutBadgeViewBinding((LinearLayout) view, tvBadge);
    }

    @androidx.annotation.NonNull
    public static LayoutBadgeViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutBadgeViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_badge_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
