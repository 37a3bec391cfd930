/*
 * Holds typed references to the root and nine child views of the activity_staff_code layout, so
 * callers need no id lookups of their own. An instance comes from inflate, which builds the layout
 * and passes it to bind, or from bind on a hierarchy that was inflated elsewhere. bind looks each
 * view up once, in field order. The fields are final, so the references do not change after
 * construction.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityStaffCodeBinding implements ViewBinding {

    /**
     * Private and reachable only through getRoot, whose return type is narrowed to
     * LinearLayoutCompat so callers need no cast.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView imgCode;

    @NonNull
    public final TextView textCodeNum;

    @NonNull
    public final TextView textCreateTime;

    @NonNull
    public final TextView textRemark;

    @NonNull
    public final TextView textSave;

    @NonNull
    public final TextView textScan;

    @NonNull
    public final TextView textSecret;

    @NonNull
    public final TextView textSetMoney;

    @NonNull
    public final TextView tvCodeType;

    /**
     * Private, so bind is the only path to an instance, and every field has already been found
     * before the object exists.
     */
    private ActivityStaffCodeBinding(
        @NonNull LinearLayoutCompat rootView,
        @NonNull ImageView imgCode,
        @NonNull TextView textCodeNum,
        @NonNull TextView textCreateTime,
        @NonNull TextView textRemark,
        @NonNull TextView textSave,
        @NonNull TextView textScan,
        @NonNull TextView textSecret,
        @NonNull TextView textSetMoney,
        @NonNull TextView tvCodeType
    ) {
        this.rootView = rootView;
        this.imgCode = imgCode;
        this.textCodeNum = textCodeNum;
        this.textCreateTime = textCreateTime;
        this.textRemark = textRemark;
        this.textSave = textSave;
        this.textScan = textScan;
        this.textSecret = textSecret;
        this.textSetMoney = textSetMoney;
        this.tvCodeType = tvCodeType;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStaffCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStaffCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when attachToParent is true. parent is still passed so
        // the root gets layout params from it, and attaching is done by hand below, so bind
        // receives the same root either way.
        View root = inflater.inflate(R.layout.activity_staff_code, parent, false);
        // A true attachToParent needs a non-null parent, because parent.addView is called without
        // a null check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all nine ids resolve under rootView. rootView must itself be a
     * LinearLayoutCompat, or the cast at construction throws ClassCastException.
     */
    @NonNull
    public static ActivityStaffCodeBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id for the error below.
        int id;
        missingId: {
            // Lookups run in field order, so when several views are absent the error names the
            // earliest one. For example, if img_code and text_remark are both missing, id stays at
            // R.id.img_code.
            id = R.id.img_code;
            ImageView imgCode = ViewBindings.findChildViewById(rootView, id);
            if (imgCode == null) {
                break missingId;
            }

            id = R.id.text_code_num;
            TextView textCodeNum = ViewBindings.findChildViewById(rootView, id);
            if (textCodeNum == null) {
                break missingId;
            }

            id = R.id.text_create_time;
            TextView textCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (textCreateTime == null) {
                break missingId;
            }

            id = R.id.text_remark;
            TextView textRemark = ViewBindings.findChildViewById(rootView, id);
            if (textRemark == null) {
                break missingId;
            }

            id = R.id.text_save;
            TextView textSave = ViewBindings.findChildViewById(rootView, id);
            if (textSave == null) {
                break missingId;
            }

            id = R.id.text_scan;
            TextView textScan = ViewBindings.findChildViewById(rootView, id);
            if (textScan == null) {
                break missingId;
            }

            id = R.id.text_secret;
            TextView textSecret = ViewBindings.findChildViewById(rootView, id);
            if (textSecret == null) {
                break missingId;
            }

            id = R.id.text_set_money;
            TextView textSetMoney = ViewBindings.findChildViewById(rootView, id);
            if (textSetMoney == null) {
                break missingId;
            }

            id = R.id.tv_code_type;
            TextView tvCodeType = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeType == null) {
                break missingId;
            }

            return new ActivityStaffCodeBinding((LinearLayoutCompat) rootView, imgCode,
                    textCodeNum, textCreateTime, textRemark, textSave, textScan, textSecret,
                    textSetMoney, tvCodeType);
        }
        // Reached only through a break, with id still holding the id that failed; getResourceName
        // turns it into the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
