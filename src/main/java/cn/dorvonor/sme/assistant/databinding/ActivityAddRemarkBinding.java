/*
 * View binding for the add-remark layout, holding its root, the confirm button and the remark
 * input. Both inflate methods end in bind, which finds each required child by id and builds the
 * holder, or throws a NullPointerException naming the first child it could not find.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityAddRemarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnConfirm;

    @NonNull
    public final EditText editRemark;

    private ActivityAddRemarkBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton btnConfirm,
            @NonNull EditText editRemark) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.editRemark = editRemark;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so layout params are resolved; attaching happens separately
        // and only when asked. With attachToParent true the parent must not be null, or addView
        // throws.
        View root = inflater.inflate(R.layout.activity_add_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddRemarkBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id on the missing view; if
        // the button exists but the input does not, id ends as R.id.edit_remark.
        missingId: {
            id = R.id.btn_confirm;
            AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.edit_remark;
            EditText editRemark = ViewBindings.findChildViewById(rootView, id);
            if (editRemark == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayoutCompat; any other root type
            // throws ClassCastException.
            return new ActivityAddRemarkBinding((LinearLayoutCompat) rootView, btnConfirm, editRemark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
