/*
 * Holds typed references to the views of the order QR code home layout, so callers do not have to
 * look them up again. Callers get an instance through inflate, which builds the layout and hands
 * its root to bind, or they call bind directly on a root that is already inflated. bind looks up
 * nine required children in a fixed order, wraps the included toolbar view in a ToolbarBinding,
 * and fails on the first child that is absent. Every field is final, so an instance stays tied to
 * the one hierarchy it was bound to.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivityOrderQrCodeHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDownloadShoppingQrcode;

  @NonNull
  public final TextView btnDownloadTableQrcode;

  @NonNull
  public final SwitchCompat switchShoppingQrcode;

  @NonNull
  public final SwitchCompat switchTableQrcode;

  /**
   * Wraps the included toolbar layout rather than its raw view; reach the toolbar's own children
   * through this binding.
   */
  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final TextView tvShoppingQrcodeMsg;

  @NonNull
  public final TextView tvShoppingQrcodeTitle;

  @NonNull
  public final TextView tvTableQrcodeMsg;

  @NonNull
  public final TextView tvTableQrcodeTitle;

  private ActivityOrderQrCodeHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDownloadShoppingQrcode, @NonNull TextView btnDownloadTableQrcode,
      @NonNull SwitchCompat switchShoppingQrcode, @NonNull SwitchCompat switchTableQrcode,
      @NonNull ToolbarBinding toolBar, @NonNull TextView tvShoppingQrcodeMsg,
      @NonNull TextView tvShoppingQrcodeTitle, @NonNull TextView tvTableQrcodeMsg,
      @NonNull TextView tvTableQrcodeTitle) {
    this.rootView = rootView;
    this.btnDownloadShoppingQrcode = btnDownloadShoppingQrcode;
    this.btnDownloadTableQrcode = btnDownloadTableQrcode;
    this.switchShoppingQrcode = switchShoppingQrcode;
    this.switchTableQrcode = switchTableQrcode;
    this.toolBar = toolBar;
    this.tvShoppingQrcodeMsg = tvShoppingQrcodeMsg;
    this.tvShoppingQrcodeTitle = tvShoppingQrcodeTitle;
    this.tvTableQrcodeMsg = tvTableQrcodeMsg;
    this.tvTableQrcodeTitle = tvTableQrcodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater creates no layout params for the root and the root
   * stays detached.
   */
  @NonNull
  public static ActivityOrderQrCodeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderQrCodeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent while leaving attachment to the step below. When attachToParent is true, the
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_order_qr_code_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches within the children of
   * rootView, so the root's own id is never matched.
   */
  @NonNull
  public static ActivityOrderQrCodeHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.btn_download_shopping_qrcode;
      TextView btnDownloadShoppingQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadShoppingQrcode == null) {
        break missingId;
      }

      id = R.id.btn_download_table_qrcode;
      TextView btnDownloadTableQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadTableQrcode == null) {
        break missingId;
      }

      id = R.id.switch_shopping_qrcode;
      SwitchCompat switchShoppingQrcode = ViewBindings.findChildViewById(rootView, id);
      if (switchShoppingQrcode == null) {
        break missingId;
      }

      id = R.id.switch_table_qrcode;
      SwitchCompat switchTableQrcode = ViewBindings.findChildViewById(rootView, id);
      if (switchTableQrcode == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Looked up as a plain View because it is the root of an included layout.
      // ToolbarBinding.bind then binds that layout's own children, and any exception it throws
      // propagates out of this method.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.tv_shopping_qrcode_msg;
      TextView tvShoppingQrcodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingQrcodeMsg == null) {
        break missingId;
      }

      id = R.id.tv_shopping_qrcode_title;
      TextView tvShoppingQrcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingQrcodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_table_qrcode_msg;
      TextView tvTableQrcodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTableQrcodeMsg == null) {
        break missingId;
      }

      id = R.id.tv_table_qrcode_title;
      TextView tvTableQrcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTableQrcodeTitle == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout, for example when bind is called on the root of some other layout.
      return new ActivityOrderQrCodeHomeBinding((LinearLayout) rootView, btnDownloadShoppingQrcode,
          btnDownloadTableQrcode, switchShoppingQrcode, switchTableQrcode, binding_toolBar,
          tvShoppingQrcodeMsg, tvShoppingQrcodeTitle, tvTableQrcodeMsg, tvTableQrcodeTitle);
    }
    // Example: if tv_table_qrcode_msg is absent, the break leaves id at R.id.tv_table_qrcode_msg
    // and the message ends with its name in package:id/tv_table_qrcode_msg form. The views found
    // before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
