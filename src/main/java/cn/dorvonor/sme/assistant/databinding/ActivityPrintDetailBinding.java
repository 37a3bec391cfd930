/*
 * Gives typed, non-null access to the nine child views of the activity_print_detail layout (three
 * buttons, two EditTexts and four TextViews) and to its LinearLayoutCompat root. Each inflate
 * overload inflates that layout unattached and passes the root to bind. bind finds every child by
 * resource ID in a fixed order and throws on the first one that is absent. The constructor is
 * private, so every instance comes through bind and holds all nine views.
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

public final class ActivityPrintDetailBinding implements ViewBinding {
  /**
   * The view handed to bind, kept so getRoot can return it; bind casts it to LinearLayoutCompat,
   * which throws ClassCastException if the layout root is some other type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final EditText textName;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textPagerType;

  @NonNull
  public final TextView textPlatform;

  @NonNull
  public final EditText textRemark;

  @NonNull
  public final TextView textType;

  private ActivityPrintDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnDelete, @NonNull Button btnSave, @NonNull Button btnTest,
      @NonNull EditText textName, @NonNull TextView textNum, @NonNull TextView textPagerType,
      @NonNull TextView textPlatform, @NonNull EditText textRemark, @NonNull TextView textType) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnTest = btnTest;
    this.textName = textName;
    this.textNum = textNum;
    this.textPagerType = textPagerType;
    this.textPlatform = textPlatform;
    this.textRemark = textRemark;
    this.textType = textType;
  }

  @NonNull
  public static ActivityPrintDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the ID that failed, letting the
    // message below name it.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw after it; falling through to
    // the return means every view was found.
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById is generic, so the result is cast to Button on assignment; a view with
      // this ID of an unrelated type throws ClassCastException rather than yielding null.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.text_name;
      EditText textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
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

      return new ActivityPrintDetailBinding((LinearLayoutCompat) rootView, btnDelete, btnSave,
          btnTest, textName, textNum, textPagerType, textPlatform, textRemark, textType);
    }
    // Example: if text_remark is absent, id still holds R.id.text_remark, and getResourceName
    // yields a name ending in id/text_remark, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityPrintDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout root itself rather than
    // parent, while parent still lets the root's layout attributes become layout parameters.
    View root = inflater.inflate(R.layout.activity_print_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
