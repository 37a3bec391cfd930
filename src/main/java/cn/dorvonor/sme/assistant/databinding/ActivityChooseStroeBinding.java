/*
 * Wraps the store-choosing layout, whose ConstraintLayout root holds a Button, an inner
 * ConstraintLayout, a RecyclerView and a toolbar view. The inflate overloads inflate the layout
 * and pass its root to bind. bind finds each required child by id and builds the binding. The
 * toolbar view is turned into its own ToolbarBinding rather than kept as a raw View. If any child
 * is missing, bind throws instead of returning a partly filled object.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityChooseStroeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackLogin;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A nested binding built from the view found under R.id.title, not the view itself.
   */
  @NonNull
  public final ToolbarBinding title;

  private ActivityChooseStroeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackLogin, @NonNull ConstraintLayout cl, @NonNull RecyclerView recycler,
      @NonNull ToolbarBinding title) {
    this.rootView = rootView;
    this.btnBackLogin = btnBackLogin;
    this.cl = cl;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseStroeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseStroeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by inflate itself; parent only shapes layout params, and
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_choose_stroe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseStroeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and set id first, so a break leaves id on the missing view; for
    // example, if cl and recycler are both absent, only cl is reported.
    missingId: {
      id = R.id.btn_back_login;
      Button btnBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLogin == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View and then passed to ToolbarBinding.bind, so the stored field is a
      // binding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      ToolbarBinding binding_title = ToolbarBinding.bind(title);

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityChooseStroeBinding((ConstraintLayout) rootView, btnBackLogin, cl,
          recycler, binding_title);
    }
    // Builds the error from the id left by the failed lookup, for example a message ending in
    // id/recycler when the RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
