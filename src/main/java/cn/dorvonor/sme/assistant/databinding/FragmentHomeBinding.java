/*
 * Gives typed, non-null access to the home layout's LinearLayout root and its twenty child views.
 * Callers go through one of the two inflate overloads, which build the tree from
 * R.layout.fragment_home and hand it to bind. bind looks each view up by id in a fixed order and
 * builds the binding only once every lookup succeeds. The fields hold the views themselves, so
 * setting text, adapters or listeners through them changes the screen that getRoot returns.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Banner comes from the com.youth.banner library. It is found by banner_task like any other
   * child, and no setup is done for it here.
   */
  @NonNull
  public final Banner bannerTask;

  @NonNull
  public final ImageView ivDownIcon;

  @NonNull
  public final ImageView ivSelectShop;

  @NonNull
  public final LinearLayout llCollection;

  /**
   * Despite the ll prefix, llOrder and llTakeout are CardView fields, so code that expects a
   * LinearLayout must not cast them to one.
   */
  @NonNull
  public final CardView llOrder;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llPayforIncoming;

  @NonNull
  public final LinearLayout llQuickPayment;

  @NonNull
  public final LinearLayout llSelectShop;

  @NonNull
  public final CardView llTakeout;

  /**
   * The four RecyclerViews are only located here. No adapter or layout manager is attached, so the
   * caller must set those before any items show.
   */
  @NonNull
  public final RecyclerView mRecyclerView1;

  @NonNull
  public final RecyclerView mRecyclerView2;

  @NonNull
  public final RecyclerView mRecyclerView3;

  @NonNull
  public final RecyclerView mRecyclerView4;

  @NonNull
  public final TextView tvPayforIncoming;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodayAmount;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvYesterdayAmount;

  @NonNull
  public final TextView tvYesterdayCount;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerTask,
      @NonNull ImageView ivDownIcon, @NonNull ImageView ivSelectShop,
      @NonNull LinearLayout llCollection, @NonNull CardView llOrder, @NonNull LinearLayout llPay,
      @NonNull LinearLayout llPayforIncoming, @NonNull LinearLayout llQuickPayment,
      @NonNull LinearLayout llSelectShop, @NonNull CardView llTakeout,
      @NonNull RecyclerView mRecyclerView1, @NonNull RecyclerView mRecyclerView2,
      @NonNull RecyclerView mRecyclerView3, @NonNull RecyclerView mRecyclerView4,
      @NonNull TextView tvPayforIncoming, @NonNull TextView tvTitle,
      @NonNull TextView tvTodayAmount, @NonNull TextView tvTodayCount,
      @NonNull TextView tvYesterdayAmount, @NonNull TextView tvYesterdayCount) {
    this.rootView = rootView;
    this.bannerTask = bannerTask;
    this.ivDownIcon = ivDownIcon;
    this.ivSelectShop = ivSelectShop;
    this.llCollection = llCollection;
    this.llOrder = llOrder;
    this.llPay = llPay;
    this.llPayforIncoming = llPayforIncoming;
    this.llQuickPayment = llQuickPayment;
    this.llSelectShop = llSelectShop;
    this.llTakeout = llTakeout;
    this.mRecyclerView1 = mRecyclerView1;
    this.mRecyclerView2 = mRecyclerView2;
    this.mRecyclerView3 = mRecyclerView3;
    this.mRecyclerView4 = mRecyclerView4;
    this.tvPayforIncoming = tvPayforIncoming;
    this.tvTitle = tvTitle;
    this.tvTodayAmount = tvTodayAmount;
    this.tvTodayCount = tvTodayCount;
    this.tvYesterdayAmount = tvYesterdayAmount;
    this.tvYesterdayCount = tvYesterdayCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached; the
    // caller adds getRoot to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater whatever attachToParent says. The inflater then returns the
    // new root rather than the parent, and bind needs that root for its LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes the id before searching, so a break leaves id on the view that was not
    // found. The order of checks decides which view is reported. For example, if both tv_title and
    // tv_today_amount are absent, tv_title is named because it is checked first.
    missingId: {
      id = R.id.banner_task;
      // findChildViewById returns a generic type. A view with a matching id but a class other than
      // Banner fails with ClassCastException at this assignment, rather than being reported as
      // missing.
      Banner bannerTask = ViewBindings.findChildViewById(rootView, id);
      if (bannerTask == null) {
        break missingId;
      }

      id = R.id.iv_down_icon;
      ImageView ivDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_shop;
      ImageView ivSelectShop = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectShop == null) {
        break missingId;
      }

      id = R.id.ll_collection;
      LinearLayout llCollection = ViewBindings.findChildViewById(rootView, id);
      if (llCollection == null) {
        break missingId;
      }

      id = R.id.ll_order;
      // ll_order is read as a CardView, so the type on this line must match the class of the
      // layout element.
      CardView llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_payfor_incoming;
      LinearLayout llPayforIncoming = ViewBindings.findChildViewById(rootView, id);
      if (llPayforIncoming == null) {
        break missingId;
      }

      id = R.id.ll_quick_payment;
      LinearLayout llQuickPayment = ViewBindings.findChildViewById(rootView, id);
      if (llQuickPayment == null) {
        break missingId;
      }

      id = R.id.ll_select_shop;
      LinearLayout llSelectShop = ViewBindings.findChildViewById(rootView, id);
      if (llSelectShop == null) {
        break missingId;
      }

      id = R.id.ll_takeout;
      CardView llTakeout = ViewBindings.findChildViewById(rootView, id);
      if (llTakeout == null) {
        break missingId;
      }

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

      id = R.id.mRecyclerView3;
      RecyclerView mRecyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView3 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView4;
      RecyclerView mRecyclerView4 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView4 == null) {
        break missingId;
      }

      id = R.id.tv_payfor_incoming;
      TextView tvPayforIncoming = ViewBindings.findChildViewById(rootView, id);
      if (tvPayforIncoming == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_amount;
      TextView tvTodayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayAmount == null) {
        break missingId;
      }

      id = R.id.tv_today_count;
      TextView tvTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCount == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_amount;
      TextView tvYesterdayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayAmount == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_count;
      TextView tvYesterdayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayCount == null) {
        break missingId;
      }

      // Reached only after all twenty lookups pass. The root is cast to LinearLayout, so a layout
      // whose top element is another ViewGroup throws ClassCastException here instead of the
      // missing-view error.
      return new FragmentHomeBinding((LinearLayout) rootView, bannerTask, ivDownIcon, ivSelectShop,
          llCollection, llOrder, llPay, llPayforIncoming, llQuickPayment, llSelectShop, llTakeout,
          mRecyclerView1, mRecyclerView2, mRecyclerView3, mRecyclerView4, tvPayforIncoming, tvTitle,
          tvTodayAmount, tvTodayCount, tvYesterdayAmount, tvYesterdayCount);
    }
    // This is reached only through a break, so id is the missing view. The message carries the
    // full resource name, for example cn.dorvonor.sme.assistant:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
