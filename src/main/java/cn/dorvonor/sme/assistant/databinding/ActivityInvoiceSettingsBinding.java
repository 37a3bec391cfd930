/*
 * Binds the activity_invoice_settings layout to typed fields for its sixteen required child views,
 * one of them an included toolbar that is wrapped in its own ToolbarBinding. inflate builds the
 * view tree and passes the root to bind. bind looks up each child by id in a fixed order, stops at
 * the first one missing, and otherwise hands everything to the private constructor. The root must
 * be a LinearLayout, since bind casts it to that type. The final fields then point at the same
 * views for the binding's whole life.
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

public final class ActivityInvoiceSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names that start with a capital letter match ids declared that way in the layout, as
   * R.id.AutoPrintInvoice in bind shows; the snake_case ids further down become camelCase fields.
   */
  @NonNull
  public final LinearLayout AutoPrintInvoice;

  @NonNull
  public final LinearLayout BusinessPhone;

  @NonNull
  public final LinearLayout PrintFailureTime;

  @NonNull
  public final LinearLayout ReceiptTitle;

  @NonNull
  public final LinearLayout TextAtTheBottomOfTheReceipt;

  @NonNull
  public final LinearLayout TicketTextInCenter;

  @NonNull
  public final TextView autoPringText;

  /**
   * Holds a nested binding rather than a view; bind builds it from the view found under R.id.bar.
   */
  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final LinearLayout billingTime;

  @NonNull
  public final TextView footText;

  @NonNull
  public final TextView headText;

  @NonNull
  public final TextView middleText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView printFailureText;

  @NonNull
  public final LinearLayout showQrCode;

  @NonNull
  public final TextView workTimeText;

  /**
   * Private; bind is the only caller and passes only non-null views, in the same order as the
   * field declarations.
   */
  private ActivityInvoiceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout AutoPrintInvoice, @NonNull LinearLayout BusinessPhone,
      @NonNull LinearLayout PrintFailureTime, @NonNull LinearLayout ReceiptTitle,
      @NonNull LinearLayout TextAtTheBottomOfTheReceipt,
      @NonNull LinearLayout TicketTextInCenter, @NonNull TextView autoPringText,
      @NonNull ToolbarBinding bar, @NonNull LinearLayout billingTime,
      @NonNull TextView footText, @NonNull TextView headText, @NonNull TextView middleText,
      @NonNull TextView phoneText, @NonNull TextView printFailureText,
      @NonNull LinearLayout showQrCode, @NonNull TextView workTimeText) {
    this.rootView = rootView;
    this.AutoPrintInvoice = AutoPrintInvoice;
    this.BusinessPhone = BusinessPhone;
    this.PrintFailureTime = PrintFailureTime;
    this.ReceiptTitle = ReceiptTitle;
    this.TextAtTheBottomOfTheReceipt = TextAtTheBottomOfTheReceipt;
    this.TicketTextInCenter = TicketTextInCenter;
    this.autoPringText = autoPringText;
    this.bar = bar;
    this.billingTime = billingTime;
    this.footText = footText;
    this.headText = headText;
    this.middleText = middleText;
    this.phoneText = phoneText;
    this.printFailureText = printFailureText;
    this.showQrCode = showQrCode;
    this.workTimeText = workTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoiceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout's own root rather than the parent,
    // which is what bind expects. The parent, if any, still gives the root matching layout params.
    // With attachToParent true the parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_invoice_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoiceSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error message.
    int id;
    // Each lookup either assigns its local or breaks out. Only the path that finds all sixteen
    // views reaches the return, so the constructor never receives null.
    missingId: {
      id = R.id.AutoPrintInvoice;
      LinearLayout AutoPrintInvoice = ViewBindings.findChildViewById(rootView, id);
      if (AutoPrintInvoice == null) {
        break missingId;
      }

      id = R.id.BusinessPhone;
      LinearLayout BusinessPhone = ViewBindings.findChildViewById(rootView, id);
      if (BusinessPhone == null) {
        break missingId;
      }

      id = R.id.PrintFailureTime;
      LinearLayout PrintFailureTime = ViewBindings.findChildViewById(rootView, id);
      if (PrintFailureTime == null) {
        break missingId;
      }

      id = R.id.ReceiptTitle;
      LinearLayout ReceiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (ReceiptTitle == null) {
        break missingId;
      }

      id = R.id.TextAtTheBottomOfTheReceipt;
      LinearLayout TextAtTheBottomOfTheReceipt = ViewBindings.findChildViewById(rootView, id);
      if (TextAtTheBottomOfTheReceipt == null) {
        break missingId;
      }

      id = R.id.TicketTextInCenter;
      LinearLayout TicketTextInCenter = ViewBindings.findChildViewById(rootView, id);
      if (TicketTextInCenter == null) {
        break missingId;
      }

      id = R.id.auto_pring_text;
      TextView autoPringText = ViewBindings.findChildViewById(rootView, id);
      if (autoPringText == null) {
        break missingId;
      }

      id = R.id.bar;
      // Looked up as a plain View because only the included layout's binding is kept. The null
      // check comes first, so ToolbarBinding.bind is never given null.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Runs before the lookups below it, so anything it throws stops this bind there, and
      // billing_time and the later ids are not looked up.
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.billing_time;
      LinearLayout billingTime = ViewBindings.findChildViewById(rootView, id);
      if (billingTime == null) {
        break missingId;
      }

      id = R.id.foot_text;
      TextView footText = ViewBindings.findChildViewById(rootView, id);
      if (footText == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.middle_text;
      TextView middleText = ViewBindings.findChildViewById(rootView, id);
      if (middleText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.print_failure_text;
      TextView printFailureText = ViewBindings.findChildViewById(rootView, id);
      if (printFailureText == null) {
        break missingId;
      }

      id = R.id.show_qr_code;
      LinearLayout showQrCode = ViewBindings.findChildViewById(rootView, id);
      if (showQrCode == null) {
        break missingId;
      }

      id = R.id.work_time_text;
      TextView workTimeText = ViewBindings.findChildViewById(rootView, id);
      if (workTimeText == null) {
        break missingId;
      }

      return new ActivityInvoiceSettingsBinding((LinearLayout) rootView, AutoPrintInvoice,
          BusinessPhone, PrintFailureTime, ReceiptTitle, TextAtTheBottomOfTheReceipt,
          TicketTextInCenter, autoPringText, binding_bar, billingTime, footText, headText,
          middleText, phoneText, printFailureText, showQrCode, workTimeText);
    }
    // id holds whichever lookup broke out, for example R.id.bar if the toolbar is absent.
    // getResourceName expands it to the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
