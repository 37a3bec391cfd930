/*
 * View binding for the bind-QR-code layout under a ConstraintLayout root, holding a save text, a
 * number input and a bind text. Both inflate methods end in bind, which checks the three ids in a
 * fixed order and returns a holder only when every one is found. A missing view stops the checks
 * and raises a NullPointerException carrying that view's resource name.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityBindQrcodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final EditText etNumber;

    @NonNull
    public final TextView tvBind;

    private ActivityBindQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSave,
            @NonNull EditText etNumber, @NonNull TextView tvBind) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etNumber = etNumber;
        this.tvBind = tvBind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets layout params resolve without attaching; addView runs only when
        // attachToParent is true, and then a null parent throws.
        View root = inflater.inflate(R.layout.activity_bind_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindQrcodeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run as btn_save, et_number, tv_bind; if btn_save and et_number are found but
        // tv_bind is not, the break leaves id at R.id.tv_bind and that name is reported.
        missingId: {
            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.et_number;
            EditText etNumber = ViewBindings.findChildViewById(rootView, id);
            if (etNumber == null) {
                break missingId;
            }

            id = R.id.tv_bind;
            TextView tvBind = ViewBindings.findChildViewById(rootView, id);
            if (tvBind == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ActivityBindQrcodeBinding((ConstraintLayout) rootView, btnSave, etNumber,
                    tvBind);
        }
        // getResourceName gives the package:type/name form of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
