/*
 * Holds typed references to the market layout under a LinearLayout root: a confirm button, a
 * verification-code EditText, a scan image and two RecyclerViews. Inflating builds the tree from
 * R.layout.fragment_market and passes it to bind. bind checks btn_check_confirm first and
 * rv_market_manager last, and throws a NullPointerException with the resource name of the first
 * absent id. The binding only finds views; listeners, adapters and text are left to the caller.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class FragmentMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckConfirm;

  @NonNull
  public final EditText editVerificationCode;

  @NonNull
  public final ImageView imgScanVerification;

  /**
   * Both lists are bare RecyclerViews here. Without a layout manager and an adapter set by the
   * caller, they show nothing.
   */
  @NonNull
  public final RecyclerView rvFrequentlyCoupons;

  @NonNull
  public final RecyclerView rvMarketManager;

  private FragmentMarketBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckConfirm,
      @NonNull EditText editVerificationCode, @NonNull ImageView imgScanVerification,
      @NonNull RecyclerView rvFrequentlyCoupons, @NonNull RecyclerView rvMarketManager) {
    this.rootView = rootView;
    this.btnCheckConfirm = btnCheckConfirm;
    this.editVerificationCode = editVerificationCode;
    this.imgScanVerification = imgScanVerification;
    this.rvFrequentlyCoupons = rvFrequentlyCoupons;
    this.rvMarketManager = rvMarketManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of the parent, which bind needs
    // for its LinearLayout cast. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_check_confirm;
      // If btn_check_confirm is absent, the error names it even when the other four are absent
      // too, because it is checked first.
      Button btnCheckConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckConfirm == null) {
        break missingId;
      }

      id = R.id.edit_verification_code;
      EditText editVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerificationCode == null) {
        break missingId;
      }

      id = R.id.img_scan_verification;
      ImageView imgScanVerification = ViewBindings.findChildViewById(rootView, id);
      if (imgScanVerification == null) {
        break missingId;
      }

      id = R.id.rv_frequently_coupons;
      RecyclerView rvFrequentlyCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvFrequentlyCoupons == null) {
        break missingId;
      }

      id = R.id.rv_market_manager;
      RecyclerView rvMarketManager = ViewBindings.findChildViewById(rootView, id);
      if (rvMarketManager == null) {
        break missingId;
      }

      // Every local is non-null here, matching the @NonNull fields. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentMarketBinding((LinearLayout) rootView, btnCheckConfirm, editVerificationCode,
          imgScanVerification, rvFrequentlyCoupons, rvMarketManager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
