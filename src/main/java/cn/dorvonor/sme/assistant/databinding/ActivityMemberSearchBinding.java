/*
 * Binds the views of the activity_member_search layout: a search text field, two icons, a list
 * inside a SmartRefreshLayout, and a default text view. The inflate overloads inflate the layout
 * without attaching it, attach it by hand when asked, and then call bind. bind looks up six ids in
 * order and either returns a fully filled instance or throws a NullPointerException naming the
 * first missing id.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds references only; after construction nothing is reassigned.
 */
public final class ActivityMemberSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMemberSearchContent;

  @NonNull
  public final ImageView ivMemberSearch;

  @NonNull
  public final ImageView ivMemberSearchZxing;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Pull-to-refresh container from the com.scwang SmartRefreshLayout library, bound by the same id
   * lookup as the platform views.
   */
  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView tvDefault;

  /**
   * Private, so callers must go through inflate or bind, and these run every lookup first.
   */
  private ActivityMemberSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etMemberSearchContent, @NonNull ImageView ivMemberSearch,
      @NonNull ImageView ivMemberSearchZxing, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull TextView tvDefault) {
    this.rootView = rootView;
    this.etMemberSearchContent = etMemberSearchContent;
    this.ivMemberSearch = ivMemberSearch;
    this.ivMemberSearchZxing = ivMemberSearchZxing;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.tvDefault = tvDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented inflation, so the root's layout_ attributes have no container to apply to until
    // the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the call returns the layout root; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_member_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Example: if et_member_search_content is present but iv_member_search is not, the second
    // check breaks with id set to R.id.iv_member_search.
    missingId: {
      id = R.id.et_member_search_content;
      EditText etMemberSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etMemberSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_member_search;
      ImageView ivMemberSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberSearch == null) {
        break missingId;
      }

      id = R.id.iv_member_search_zxing;
      ImageView ivMemberSearchZxing = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberSearchZxing == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityMemberSearchBinding((LinearLayout) rootView, etMemberSearchContent,
          ivMemberSearch, ivMemberSearchZxing, mRecyclerView, mRefreshLayout, tvDefault);
    }
    // getResourceName gives the readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
