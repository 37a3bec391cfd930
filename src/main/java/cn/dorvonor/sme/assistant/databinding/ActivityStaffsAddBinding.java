/*
 * Holds typed references to the root and twelve child views of the activity_staffs_add layout.
 * Instances are built by inflate, which inflates the layout and delegates to bind, or by bind
 * directly on an existing hierarchy. bind resolves every id before the private constructor runs,
 * so a returned binding never carries a null view. The fields are final and exposed as-is; callers
 * read and write the views through them.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityStaffsAddBinding implements ViewBinding {

    /**
     * Exposed through getRoot with the LinearLayoutCompat type, which matches the cast bind
     * applies to the root view.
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
    public final EditText editPassword;

    @NonNull
    public final EditText editPassword2;

    @NonNull
    public final EditText editPhone;

    /**
     * Typed as TextView, unlike the EditText fields beside it, so this field gives callers only
     * the TextView API whatever subclass the layout declares.
     */
    @NonNull
    public final TextView editType;

    @NonNull
    public final FrameLayout flHead;

    @NonNull
    public final ImageView imgAdd;

    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final ImageView imgHead;

    @NonNull
    public final TextView textName;

    private ActivityStaffsAddBinding(
        @NonNull LinearLayoutCompat rootView,
        @NonNull Button btnConfirm,
        @NonNull EditText editAccount,
        @NonNull EditText editName,
        @NonNull EditText editPassword,
        @NonNull EditText editPassword2,
        @NonNull EditText editPhone,
        @NonNull TextView editType,
        @NonNull FrameLayout flHead,
        @NonNull ImageView imgAdd,
        @NonNull ImageView imgDelete,
        @NonNull ImageView imgHead,
        @NonNull TextView textName
    ) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.editAccount = editAccount;
        this.editName = editName;
        this.editPassword = editPassword;
        this.editPassword2 = editPassword2;
        this.editPhone = editPhone;
        this.editType = editType;
        this.flHead = flHead;
        this.imgAdd = imgAdd;
        this.imgDelete = imgDelete;
        this.imgHead = imgHead;
        this.textName = textName;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching. The root is then
     * inflated without layout params from any container.
     */
    @NonNull
    public static ActivityStaffsAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStaffsAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches manually below. This keeps the return value of inflate
        // equal to the layout's own root, which is the view bind expects and casts.
        View root = inflater.inflate(R.layout.activity_staffs_add, parent, false);
        // When this is true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Succeeds only if every required view is found among rootView's descendants. A view of the
     * wrong class for its field fails with ClassCastException at the assignment rather than with
     * the missing-view error.
     */
    @NonNull
    public static ActivityStaffsAddBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id for the error below.
        int id;
        missingId: {
            // Each id is stored in id before its lookup, so after a break the variable names
            // exactly the view that was not found. With several missing, the first in this
            // sequence is reported; here btn_confirm comes first.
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

            id = R.id.edit_password;
            EditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.edit_password2;
            EditText editPassword2 = ViewBindings.findChildViewById(rootView, id);
            if (editPassword2 == null) {
                break missingId;
            }

            id = R.id.edit_phone;
            EditText editPhone = ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.edit_type;
            TextView editType = ViewBindings.findChildViewById(rootView, id);
            if (editType == null) {
                break missingId;
            }

            id = R.id.fl_head;
            FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
            if (flHead == null) {
                break missingId;
            }

            id = R.id.img_add;
            ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
            if (imgAdd == null) {
                break missingId;
            }

            id = R.id.img_delete;
            ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.img_head;
            ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
            if (imgHead == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            return new ActivityStaffsAddBinding((LinearLayoutCompat) rootView, btnConfirm,
                    editAccount, editName, editPassword, editPassword2, editPhone, editType, flHead,
                    imgAdd, imgDelete, imgHead, textName);
        }
        // Runs only after a break. It builds a message such as "Missing required view with ID: "
        // followed by the package-qualified name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
