/*
 * View binding for the auto-print-invoice layout, exposing its root plus typed references to the
 * switch, checkboxes, text, goods row and included toolbar. Both inflate methods end in bind,
 * which resolves the required ids in a fixed order and stops at the first one absent, reporting
 * its resource name in a NullPointerException. Callers get either a fully populated holder or an
 * exception, never one with null fields.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityAutoPrintInvoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView autoConfirm;

    @NonNull
    public final LinearLayout autoPringGoods;

    @NonNull
    public final SwitchCompat autoprintBtn;

    /**
     * Not a plain view but a ToolbarBinding built from the included toolbar, so the toolbar's own
     * children are reached through it.
     */
    @NonNull
    public final ToolbarBinding bar;

    @NonNull
    public final CheckBox czCheckbox;

    @NonNull
    public final CheckBox shopCheckbox;

    @NonNull
    public final CheckBox syCheckbox;

    private ActivityAutoPrintInvoiceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView autoConfirm, @NonNull LinearLayout autoPringGoods,
            @NonNull SwitchCompat autoprintBtn, @NonNull ToolbarBinding bar,
            @NonNull CheckBox czCheckbox, @NonNull CheckBox shopCheckbox,
            @NonNull CheckBox syCheckbox) {
        this.rootView = rootView;
        this.autoConfirm = autoConfirm;
        this.autoPringGoods = autoPringGoods;
        this.autoprintBtn = autoprintBtn;
        this.bar = bar;
        this.czCheckbox = czCheckbox;
        this.shopCheckbox = shopCheckbox;
        this.syCheckbox = syCheckbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutoPrintInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, which leaves the root without container layout params
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutoPrintInvoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand so it happens only when asked; attachToParent true with a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_auto_print_invoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutoPrintInvoiceBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left by break on the first failed lookup, with id still holding
        // that view's id; if auto_confirm and auto_pring_goods exist but autoprint_btn does not,
        // the message names autoprint_btn and later ids are never checked.
        missingId: {
            id = R.id.auto_confirm;
            TextView autoConfirm = ViewBindings.findChildViewById(rootView, id);
            if (autoConfirm == null) {
                break missingId;
            }

            id = R.id.auto_pring_goods;
            LinearLayout autoPringGoods = ViewBindings.findChildViewById(rootView, id);
            if (autoPringGoods == null) {
                break missingId;
            }

            id = R.id.autoprint_btn;
            SwitchCompat autoprintBtn = ViewBindings.findChildViewById(rootView, id);
            if (autoprintBtn == null) {
                break missingId;
            }

            id = R.id.bar;
            View bar = ViewBindings.findChildViewById(rootView, id);
            if (bar == null) {
                break missingId;
            }
            // Only the toolbar's root is checked here; its children are resolved by
            // ToolbarBinding.bind before the remaining checkboxes are looked up.
            ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

            id = R.id.cz_checkbox;
            CheckBox czCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (czCheckbox == null) {
                break missingId;
            }

            id = R.id.shop_checkbox;
            CheckBox shopCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (shopCheckbox == null) {
                break missingId;
            }

            id = R.id.sy_checkbox;
            CheckBox syCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (syCheckbox == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root must be a LinearLayout or
            // the cast throws ClassCastException.
            return new ActivityAutoPrintInvoiceBinding((LinearLayout) rootView, autoConfirm,
                    autoPringGoods, autoprintBtn, binding_bar, czCheckbox, shopCheckbox,
                    syCheckbox);
        }
        // getResourceName turns the int id into its package:type/name form so the message shows a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
