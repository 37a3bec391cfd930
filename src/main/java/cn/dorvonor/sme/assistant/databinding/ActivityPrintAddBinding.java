/*
 * Binds the activity_print_add layout, a confirm button, three EditTexts and three TextViews under
 * a LinearLayoutCompat root, to final fields. inflate builds the layout and passes the root to
 * bind. bind looks up the seven children in order and reaches the private constructor only when
 * none is missing. If one is missing, bind throws an exception carrying that id's resource name,
 * so every field of a returned binding is non-null.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityPrintAddBinding implements ViewBinding {
  /**
   * Unlike a plain LinearLayout root, this is a LinearLayoutCompat; the cast in bind and the type
   * returned by getRoot both depend on it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText textName;

  @NonNull
  public final EditText textNum;

  @NonNull
  public final TextView textPagerType;

  @NonNull
  public final TextView textPlatform;

  @NonNull
  public final EditText textRemark;

  @NonNull
  public final TextView textType;

  /**
   * Private; bind supplies each argument after checking it is non-null.
   */
  private ActivityPrintAddBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnConfirm,
      @NonNull EditText textName, @NonNull EditText textNum, @NonNull TextView textPagerType,
      @NonNull TextView textPlatform, @NonNull EditText textRemark, @NonNull TextView textType) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.textName = textName;
    this.textNum = textNum;
    this.textPagerType = textPagerType;
    this.textPlatform = textPlatform;
    this.textRemark = textRemark;
    this.textType = textType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attach stays false, so the inflated root, not the
    // parent, reaches bind; attaching happens manually below.
    View root = inflater.inflate(R.layout.activity_print_add, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break jumps past the return to the error path, with id still naming the lookup that
    // failed.
    missingId: {
      // Lookups run in this order, so the first missing id in it is the one reported; if
      // btn_confirm and text_type are both absent, btn_confirm is named.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.text_name;
      EditText textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_num;
      EditText textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.text_pager_type;
      TextView textPagerType = ViewBindings.findChildViewById(rootView, id);
      if (textPagerType == null) {
        break missingId;
      }

      id = R.id.text_platform;
      TextView textPlatform = ViewBindings.findChildViewById(rootView, id);
      if (textPlatform == null) {
        break missingId;
      }

      id = R.id.text_remark;
      EditText textRemark = ViewBindings.findChildViewById(rootView, id);
      if (textRemark == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root of another type raises
      // ClassCastException.
      return new ActivityPrintAddBinding((LinearLayoutCompat) rootView, btnConfirm, textName,
          textNum, textPagerType, textPlatform, textRemark, textType);
    }
    // getResourceName converts the failing numeric id to its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
