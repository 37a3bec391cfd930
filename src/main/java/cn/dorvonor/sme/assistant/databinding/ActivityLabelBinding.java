/*
 * Binds the activity_label layout, a LinearLayout root holding two RecyclerViews and two
 * TextViews, to final fields of this class. inflate creates the tree from the layout and always
 * goes through bind. bind finds the four children by id in declaration order and throws on the
 * first one missing.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView1;

  @NonNull
  public final RecyclerView mRecyclerView2;

  @NonNull
  public final TextView tvBusinessUse;

  @NonNull
  public final TextView tvLabelSave;

  /**
   * Private; reached only from bind after all four lookups have succeeded.
   */
  private ActivityLabelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView1, @NonNull RecyclerView mRecyclerView2,
      @NonNull TextView tvBusinessUse, @NonNull TextView tvLabelSave) {
    this.rootView = rootView;
    this.mRecyclerView1 = mRecyclerView1;
    this.mRecyclerView2 = mRecyclerView2;
    this.tvBusinessUse = tvBusinessUse;
    this.tvLabelSave = tvLabelSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the layout root itself. Any requested attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error message.
    int id;
    // For example, with mRecyclerView2 absent, the first check passes, id becomes
    // R.id.mRecyclerView2 and the second check breaks, so the text views are never looked up.
    missingId: {
      id = R.id.mRecyclerView1;
      RecyclerView mRecyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView1 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView2;
      RecyclerView mRecyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView2 == null) {
        break missingId;
      }

      id = R.id.tv_business_use;
      TextView tvBusinessUse = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessUse == null) {
        break missingId;
      }

      id = R.id.tv_label_save;
      TextView tvLabelSave = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSave == null) {
        break missingId;
      }

      return new ActivityLabelBinding((LinearLayout) rootView, mRecyclerView1, mRecyclerView2,
          tvBusinessUse, tvLabelSave);
    }
    // Converts the numeric id left by the failed lookup into its resource name, so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
