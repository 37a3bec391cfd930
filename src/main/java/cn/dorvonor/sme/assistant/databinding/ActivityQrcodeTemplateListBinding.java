/*
 * Binds the QR code template list layout, whose only required child is the RecyclerView
 * rv_template. inflate builds R.layout.activity_qrcode_template_list and hands the root to bind.
 * bind looks up rv_template and either returns an instance holding it with the LinearLayout root,
 * or throws a NullPointerException naming the id when it is absent.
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

import cn.dorvonor.sme.assistant.R;

public final class ActivityQrcodeTemplateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTemplate;

  private ActivityQrcodeTemplateListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTemplate) {
    this.rootView = rootView;
    this.rvTemplate = rvTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false gives the root the parent's layout params yet
    // returns the root itself for bind. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcode_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeTemplateListBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    // The block holds a single lookup, so a break here always means rv_template is missing and id
    // still holds it.
    missingId: {
      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      return new ActivityQrcodeTemplateListBinding((LinearLayout) rootView, rvTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
