/*
 * Inflates the fragment_member layout, or wraps an existing view tree, and keeps typed references
 * to its LinearLayout root and six child views. These include a text field, two clickable rows and
 * two RecyclerViews. Both inflate overloads end in bind, which looks up each child by ID and
 * passes the results to the private constructor. Once built, the references never change.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMemberSearch;

  @NonNull
  public final LinearLayout llMemberWriteOff;

  @NonNull
  public final LinearLayout llMemberZxing;

  @NonNull
  public final RecyclerView rvSmartManagement;

  @NonNull
  public final RecyclerView rvVerificationRecord;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that only bind creates instances, and only after every argument has been found; the
   * two RecyclerView parameters are adjacent, so swapping them would compile but would bind the
   * wrong view.
   */
  private FragmentMemberBinding(@NonNull LinearLayout rootView, @NonNull EditText etMemberSearch,
      @NonNull LinearLayout llMemberWriteOff, @NonNull LinearLayout llMemberZxing,
      @NonNull RecyclerView rvSmartManagement, @NonNull RecyclerView rvVerificationRecord,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etMemberSearch = etMemberSearch;
    this.llMemberWriteOff = llMemberWriteOff;
    this.llMemberZxing = llMemberZxing;
    this.rvSmartManagement = rvSmartManagement;
    this.rvVerificationRecord = rvVerificationRecord;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's XML layout params are not applied
   * until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so it returns the layout root rather than the parent;
    // attaching, when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view given here must be the root of a layout holding all six IDs below; a bare child view,
   * or any root that is not a LinearLayout, fails.
   */
  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the return, so the error lines run with id set to the
    // lookup that failed. For example, if rv_smart_management is missing, the three IDs before it
    // have already succeeded, and rv_smart_management is the name in the message.
    missingId: {
      id = R.id.et_member_search;
      EditText etMemberSearch = ViewBindings.findChildViewById(rootView, id);
      if (etMemberSearch == null) {
        break missingId;
      }

      id = R.id.ll_member_write_off;
      LinearLayout llMemberWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (llMemberWriteOff == null) {
        break missingId;
      }

      id = R.id.ll_member_zxing;
      LinearLayout llMemberZxing = ViewBindings.findChildViewById(rootView, id);
      if (llMemberZxing == null) {
        break missingId;
      }

      id = R.id.rv_smart_management;
      RecyclerView rvSmartManagement = ViewBindings.findChildViewById(rootView, id);
      if (rvSmartManagement == null) {
        break missingId;
      }

      id = R.id.rv_verification_record;
      RecyclerView rvVerificationRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvVerificationRecord == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentMemberBinding((LinearLayout) rootView, etMemberSearch, llMemberWriteOff,
          llMemberZxing, rvSmartManagement, rvVerificationRecord, tvTitle);
    }
    // The resource name replaces the raw integer ID, so the error names the missing element in a
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
