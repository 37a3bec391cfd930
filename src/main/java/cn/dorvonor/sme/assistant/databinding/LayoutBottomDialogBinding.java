/*
 * Gives typed access to the four TextViews of the layout_bottom_dialog layout, named cancer, see,
 * tvAlbum and tvCamera, under a LinearLayout root. bind checks them one by one in that order and
 * stops at the first absent id, turning it into an exception message; only when all four exist
 * does it build the holder. inflate creates the layout, optionally adds it to a parent, and then
 * delegates to bind.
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

public final class LayoutBottomDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cancer;
    @NonNull
    public final TextView see;
    @NonNull
    public final TextView tvAlbum;
    @NonNull
    public final TextView tvCamera;

    private LayoutBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancer,
            @NonNull TextView see, @NonNull TextView tvAlbum, @NonNull TextView tvCamera) {
        this.rootView = rootView;
        this.cancer = cancer;
        this.see = see;
        this.tvAlbum = tvAlbum;
        this.tvCamera = tvCamera;
    }

    @NonNull
    public static LayoutBottomDialogBinding bind(@NonNull View view) {
        int id;
        // The labelled block acts as a jump for failures: any break skips the constructor call and
        // falls through to the error path with id set.
        missingId:
        {
            // No explicit cast is written because findChildViewById is generic and infers TextView
            // from the assignment; a view of another type under this id would still fail with
            // ClassCastException at the assignment.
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

            TextView tvAlbum = ViewBindings.findChildViewById(view, R.id.tv_album);
            if (tvAlbum == null) {
                id = R.id.tv_album;
                break missingId;
            }

            TextView tvCamera = ViewBindings.findChildViewById(view, R.id.tv_camera);
            if (tvCamera == null) {
                id = R.id.tv_camera;
                break missingId;
            }

            return new LayoutBottomDialogBinding((LinearLayout) view, cancer, see, tvAlbum, tvCamera);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static LayoutBottomDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutBottomDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent must not be null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.layout_bottom_dialog, parent, false);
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
