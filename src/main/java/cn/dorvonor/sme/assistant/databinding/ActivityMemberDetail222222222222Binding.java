/*
 * Holds direct references to the views of the activity_member_detail222222222222 layout: a
 * RecyclerView and a ViewPager2 inside a LinearLayout root. The inflate overloads create the
 * layout and pass its root to bind, which looks up both views and throws for the first one that is
 * missing. bind can also wrap a tree that was inflated elsewhere whose root is a LinearLayout.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.dorvonor.sme.assistant.R;

public final class ActivityMemberDetail222222222222Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityMemberDetail222222222222Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberDetail222222222222Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberDetail222222222222Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root by itself; the addView call below does it when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_detail222222222222, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberDetail222222222222Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block sends any failed lookup to the shared error path, with id holding the ID
    // that could not be found.
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The result is cast to ViewPager2; a view with this ID of another class throws
      // ClassCastException instead of the missing-view error.
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Both lookups succeeded; the root is cast to LinearLayout without a check.
      return new ActivityMemberDetail222222222222Binding((LinearLayout) rootView, mRecyclerView,
          viewpager);
    }
    // Converts the failed numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
