/*
 * Binds the layout_choicepic_dialog layout, a LinearLayout holding four TextViews named camera,
 * cancer, see and xiangce. bind looks each up by id in that order; the first one missing ends the
 * search and its resource name goes into a NullPointerException, so a partly matching layout never
 * yields a holder. Both inflate overloads inflate unattached, optionally add to the parent, and
 * pass the root to bind.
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

public final class LayoutChoicepicDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView camera;
    @NonNull
    public final TextView cancer;
    @NonNull
    public final TextView see;
    @NonNull
    public final TextView xiangce;

    private LayoutChoicepicDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView camera,
            @NonNull TextView cancer, @NonNull TextView see, @NonNull TextView xiangce) {
        this.rootView = rootView;
        this.camera = camera;
        this.cancer = cancer;
        this.see = see;
        this.xiangce = xiangce;
    }

    @NonNull
    public static LayoutChoicepicDialogBinding bind(@NonNull View view) {
        int id;
        // Leaving this block by break is the only way to reach the throw below, and every break
        // sets id first; for example, a layout lacking see breaks after camera and cancer were
        // found, and the message names see.
        missingId:
        {
            // The return type of findChildViewById is inferred from the target, so the TextView
            // check happens at runtime on assignment.
            TextView camera = ViewBindings.findChildViewById(view, R.id.camera);
            if (camera == null) {
                id = R.id.camera;
                break missingId;
            }

            TextView cancer = ViewBindings.findChildViewById(view, R.id.cancer);
            if (cancer == null) {
                id = R.id.cancer;
                break missingId;
            }

            TextView see = ViewBindings.findChildViewById(view, R.id.see);
            if (see == null) {
                id = R.id.see;
                break missingId;
            }

            TextView xiangce = ViewBindings.findChildViewById(view, R.id.xiangce);
            if (xiangce == null) {
                id = R.id.xiangce;
                break missingId;
            }

            return new LayoutChoicepicDialogBinding((LinearLayout) view, camera, cancer, see, xiangce);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static LayoutChoicepicDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutChoicepicDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so the returned view is its own root
        // rather than the parent.
        View root = inflater.inflate(R.layout.layout_choicepic_dialog, parent, false);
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
