/*
 * Holds typed references to the root and eight child views of the activity_staffs_detail layout,
 * including a RoundedImageView from the makeramen library. inflate inflates the layout without
 * attaching, optionally adds it to a parent, then calls bind. bind resolves each id in field order
 * and either returns a fully populated binding or throws naming the first absent view. All fields
 * are final, so the binding is a fixed view set for one inflated hierarchy.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityStaffsDetailBinding implements ViewBinding {

    /**
     * Reached through getRoot, narrowed to LinearLayoutCompat to match the cast applied to
     * rootView in bind.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText editAccount;

    @NonNull
    public final EditText editName;

    @NonNull
    public final EditText editPhone;

    @NonNull
    public final FrameLayout flRole;

    /**
     * A third-party view type. If the layout's view with this id is not a RoundedImageView or a
     * subclass, bind fails with ClassCastException at the assignment, not with the missing-view
     * error.
     */
    @NonNull
    public final RoundedImageView imgAvatar;

    @NonNull
    public final TextView textDelete;

    @NonNull
    public final TextView textType;

    /**
     * Private; bind calls it only after all eight lookups returned non-null views.
     */
    private ActivityStaffsDetailBinding(
        @NonNull LinearLayoutCompat rootView,
        @NonNull Button btnConfirm,
        @NonNull EditText editAccount,
        @NonNull EditText editName,
        @NonNull EditText editPhone,
        @NonNull FrameLayout flRole,
        @NonNull RoundedImageView imgAvatar,
        @NonNull TextView textDelete,
        @NonNull TextView textType
    ) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.editAccount = editAccount;
        this.editName = editName;
        this.editPhone = editPhone;
        this.flRole = flRole;
        this.imgAvatar = imgAvatar;
        this.textDelete = textDelete;
        this.textType = textType;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStaffsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStaffsDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attachToParent is true, so the returned view is always the
        // layout's root, which bind then casts.
        View root = inflater.inflate(R.layout.activity_staffs_detail, parent, false);
        // A true attachToParent assumes parent is non-null, since addView is called without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Used both after inflate and on views inflated by other code. rootView must be this layout's
     * root LinearLayoutCompat for the cast at construction to succeed.
     */
    @NonNull
    public static ActivityStaffsDetailBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id for the error below.
        int id;
        missingId: {
            // Writing id before each lookup means a break leaves the failing id in place. For
            // example, if only text_type is missing, every earlier lookup succeeds and id ends as
            // R.id.text_type.
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.edit_account;
            EditText editAccount = ViewBindings.findChildViewById(rootView, id);
            if (editAccount == null) {
                break missingId;
            }

            id = R.id.edit_name;
            EditText editName = ViewBindings.findChildViewById(rootView, id);
            if (editName == null) {
                break missingId;
            }

            id = R.id.edit_phone;
            EditText editPhone = ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.fl_role;
            FrameLayout flRole = ViewBindings.findChildViewById(rootView, id);
            if (flRole == null) {
                break missingId;
            }

            id = R.id.img_avatar;
            RoundedImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.text_delete;
            TextView textDelete = ViewBindings.findChildViewById(rootView, id);
            if (textDelete == null) {
                break missingId;
            }

            id = R.id.text_type;
            TextView textType = ViewBindings.findChildViewById(rootView, id);
            if (textType == null) {
                break missingId;
            }

            return new ActivityStaffsDetailBinding((LinearLayoutCompat) rootView, btnConfirm,
                    editAccount, editName, editPhone, flRole, imgAvatar, textDelete, textType);
        }
        // Reached only by a break; builds the error from the resource name of the id that was
        // being looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
