/*
 * Holds direct references to the views of the activity_member_edit layout, whose root is a
 * RelativeLayout rather than a LinearLayout. It binds three EditText fields for name, phone and
 * remarks, a head ImageView, and TextViews for birthday, grade and save. The inflate overloads
 * create the layout and pass its root to bind, which looks up each view by ID and throws for the
 * first one missing. bind can also wrap a tree that was inflated elsewhere, as long as its root is
 * a RelativeLayout.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityMemberEditBinding implements ViewBinding {
  /**
   * Stored and returned as RelativeLayout, so getRoot gives callers the layout's real root class
   * without any casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText evMemberEditName;

  @NonNull
  public final EditText evMemberEditPhone;

  @NonNull
  public final EditText evMemberEditRemarks;

  @NonNull
  public final ImageView ivMemberEditHead;

  /**
   * The birthday, grade and save views are typed as TextView, not EditText, so the methods that
   * are specific to EditText are not available on these fields.
   */
  @NonNull
  public final TextView tvMemberEditBirthday;

  @NonNull
  public final TextView tvMemberEditGrade;

  @NonNull
  public final TextView tvMemberEditSave;

  private ActivityMemberEditBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText evMemberEditName, @NonNull EditText evMemberEditPhone,
      @NonNull EditText evMemberEditRemarks, @NonNull ImageView ivMemberEditHead,
      @NonNull TextView tvMemberEditBirthday, @NonNull TextView tvMemberEditGrade,
      @NonNull TextView tvMemberEditSave) {
    this.rootView = rootView;
    this.evMemberEditName = evMemberEditName;
    this.evMemberEditPhone = evMemberEditPhone;
    this.evMemberEditRemarks = evMemberEditRemarks;
    this.ivMemberEditHead = ivMemberEditHead;
    this.tvMemberEditBirthday = tvMemberEditBirthday;
    this.tvMemberEditGrade = tvMemberEditGrade;
    this.tvMemberEditSave = tvMemberEditSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached through addView below only when attachToParent
    // is true; in that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_member_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberEditBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The seven lookups run in field order; the first one that returns null breaks out with id
    // naming it.
    missingId: {
      id = R.id.ev_member_edit_name;
      EditText evMemberEditName = ViewBindings.findChildViewById(rootView, id);
      if (evMemberEditName == null) {
        break missingId;
      }

      id = R.id.ev_member_edit_phone;
      EditText evMemberEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (evMemberEditPhone == null) {
        break missingId;
      }

      id = R.id.ev_member_edit_remarks;
      EditText evMemberEditRemarks = ViewBindings.findChildViewById(rootView, id);
      if (evMemberEditRemarks == null) {
        break missingId;
      }

      id = R.id.iv_member_edit_head;
      // Typed as plain ImageView, so any ImageView subclass at this ID passes the cast; an
      // unrelated class throws ClassCastException.
      ImageView ivMemberEditHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberEditHead == null) {
        break missingId;
      }

      id = R.id.tv_member_edit_birthday;
      TextView tvMemberEditBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEditBirthday == null) {
        break missingId;
      }

      id = R.id.tv_member_edit_grade;
      TextView tvMemberEditGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEditGrade == null) {
        break missingId;
      }

      id = R.id.tv_member_edit_save;
      TextView tvMemberEditSave = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberEditSave == null) {
        break missingId;
      }

      // All seven views were found; the root is cast to RelativeLayout without a check, so a
      // layout whose root has another class throws ClassCastException here.
      return new ActivityMemberEditBinding((RelativeLayout) rootView, evMemberEditName,
          evMemberEditPhone, evMemberEditRemarks, ivMemberEditHead, tvMemberEditBirthday,
          tvMemberEditGrade, tvMemberEditSave);
    }
    // The failed numeric ID is turned into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
