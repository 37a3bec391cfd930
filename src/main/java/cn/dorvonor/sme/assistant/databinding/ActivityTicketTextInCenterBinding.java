/*
 * Binds the activity_ticket_text_in_center layout to typed fields. inflate builds the view tree
 * from that layout and passes its root to bind, which finds each required child by ID, wraps the
 * nested toolbar in its own ToolbarBinding, and keeps all of them in final fields. Callers show
 * getRoot as the content and reach the toolbar, the confirm TextView and the EditText through the
 * public fields.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityTicketTextInCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding bar;

  @NonNull
  public final TextView ticketConfirm;

  @NonNull
  public final EditText ticketText;

  private ActivityTicketTextInCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding bar, @NonNull TextView ticketConfirm,
      @NonNull EditText ticketText) {
    this.rootView = rootView;
    this.bar = bar;
    this.ticketConfirm = ticketConfirm;
    this.ticketText = ticketText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketTextInCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-supplied layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketTextInCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent in while passing false lets it supply layout parameters without
    // attaching; attaching happens just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ticket_text_in_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketTextInCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the first required
    // view that was absent, and later views are not searched.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      ToolbarBinding binding_bar = ToolbarBinding.bind(bar);

      id = R.id.ticket_confirm;
      TextView ticketConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ticketConfirm == null) {
        break missingId;
      }

      id = R.id.ticket_text;
      EditText ticketText = ViewBindings.findChildViewById(rootView, id);
      if (ticketText == null) {
        break missingId;
      }

      return new ActivityTicketTextInCenterBinding((LinearLayout) rootView, binding_bar,
          ticketConfirm, ticketText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
