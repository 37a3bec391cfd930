/*
 * Holds typed references to the icon, name and divider views of the item_video_cloud_file layout
 * under its ConstraintLayout root. inflate creates the layout and hands it to bind, which looks up
 * each required child by id and builds the holder only if all three are found. The fields are
 * final and set once in the private constructor, so a binding always refers to one inflated view
 * tree.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemVideoCloudFileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View viewLine;

    private ItemVideoCloudFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
                                      @NonNull TextView tvName, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.viewLine = viewLine;
    }

    @NonNull
    public static ItemVideoCloudFileBinding bind(@NonNull View view) {
        int id;
        // The labelled block lets each failed lookup record its id and jump straight to the shared
        // error path below; reaching the return means all lookups succeeded. Lookups run in field
        // order, so the error names only the first missing id.
        missingId:
        {
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
            if (ivIcon == null) {
                id = R.id.iv_icon;
                break missingId;
            }

            TextView tvName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
            if (tvName == null) {
                id = R.id.tv_name;
                break missingId;
            }

            View viewLine = ViewBindings.findChildViewById(view, R.id.view_line);
            if (viewLine == null) {
                id = R.id.view_line;
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a layout with another root type fails
            // with ClassCastException.
            return new ItemVideoCloudFileBinding((ConstraintLayout) view, ivIcon, tvName, viewLine);
        }
        // The numeric id is turned into its resource name, in the package:type/entry form, so the
        // exception message says which view is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ItemVideoCloudFileBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemVideoCloudFileBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_cloud_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
