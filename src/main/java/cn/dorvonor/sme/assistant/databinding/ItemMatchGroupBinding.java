/*
 * Holds typed references to the twenty child views of the item_match_group layout, whose root is a
 * LinearLayout holding text fields, nested layouts, a RecyclerView and labels. Both inflate
 * overloads build the tree from that layout and pass it to bind. bind looks up each child by id
 * once and hands them all to the private constructor, so every field is set before an instance is
 * returned. A caller can also skip inflation and call bind on a tree it already has, then read the
 * public final fields instead of searching the tree again.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ItemMatchGroupBinding implements ViewBinding {
  /**
   * The view given to bind, kept as the LinearLayout it was cast to; getRoot returns it so callers
   * can place the whole item in the view hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the child found under the root by its matching R.id. None can be
   * null on a constructed binding, and each stays fixed for the binding's lifetime.
   */
  @NonNull
  public final Button btnText;

  @NonNull
  public final EditText etArea;

  @NonNull
  public final EditText etArea2;

  @NonNull
  public final EditText etFix;

  @NonNull
  public final EditText etGroup;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final LinearLayout llAddDish;

  @NonNull
  public final LinearLayout llAreaChose;

  @NonNull
  public final LinearLayout llChoseNum;

  @NonNull
  public final LinearLayout llFix;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * bind only locates this RecyclerView, so setting its adapter and layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView rvDishList;

  @NonNull
  public final TextView tvAreaNum;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFixNum;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvMarkup;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRequired;

  @NonNull
  public final TextView tvSort;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found; the constructor only stores the references.
   */
  private ItemMatchGroupBinding(@NonNull LinearLayout rootView, @NonNull Button btnText,
      @NonNull EditText etArea, @NonNull EditText etArea2, @NonNull EditText etFix,
      @NonNull EditText etGroup, @NonNull ImageView ivChoose, @NonNull LinearLayout llAddDish,
      @NonNull LinearLayout llAreaChose, @NonNull LinearLayout llChoseNum,
      @NonNull LinearLayout llFix, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvDishList, @NonNull TextView tvAreaNum, @NonNull TextView tvDelete,
      @NonNull TextView tvFixNum, @NonNull TextView tvLine, @NonNull TextView tvMarkup,
      @NonNull TextView tvNum, @NonNull TextView tvRequired, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.etArea = etArea;
    this.etArea2 = etArea2;
    this.etFix = etFix;
    this.etGroup = etGroup;
    this.ivChoose = ivChoose;
    this.llAddDish = llAddDish;
    this.llAreaChose = llAreaChose;
    this.llChoseNum = llChoseNum;
    this.llFix = llFix;
    this.llTitle = llTitle;
    this.rvDishList = rvDishList;
    this.tvAreaNum = tvAreaNum;
    this.tvDelete = tvDelete;
    this.tvFixNum = tvFixNum;
    this.tvLine = tvLine;
    this.tvMarkup = tvMarkup;
    this.tvNum = tvNum;
    this.tvRequired = tvRequired;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes from the XML have no parent to resolve
   * against until the caller adds the view somewhere with its own layout params.
   */
  @NonNull
  public static ItemMatchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and gives parent to the inflater only so it can build layout
   * params. When attachToParent is true the root is added afterwards, so parent must be non-null
   * in that case or addView throws NullPointerException.
   */
  @NonNull
  public static ItemMatchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout that lacks an id throws here even though the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains all twenty ids, whether it was inflated here or elsewhere. The
   * root must itself be a LinearLayout, or the cast before the constructor throws
   * ClassCastException.
   */
  @NonNull
  public static ItemMatchGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a null result breaks out of this block with id
    // naming the first missing view in this order. For example, if et_fix is absent, btnText,
    // etArea and etArea2 are found, id is R.id.et_fix at the break, and the later lookups never
    // run.
    missingId: {
      id = R.id.btn_text;
      Button btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.et_area;
      EditText etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.et_area2;
      EditText etArea2 = ViewBindings.findChildViewById(rootView, id);
      if (etArea2 == null) {
        break missingId;
      }

      id = R.id.et_fix;
      EditText etFix = ViewBindings.findChildViewById(rootView, id);
      if (etFix == null) {
        break missingId;
      }

      id = R.id.et_group;
      EditText etGroup = ViewBindings.findChildViewById(rootView, id);
      if (etGroup == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ll_add_dish;
      LinearLayout llAddDish = ViewBindings.findChildViewById(rootView, id);
      if (llAddDish == null) {
        break missingId;
      }

      id = R.id.ll_area_chose;
      LinearLayout llAreaChose = ViewBindings.findChildViewById(rootView, id);
      if (llAreaChose == null) {
        break missingId;
      }

      id = R.id.ll_chose_num;
      LinearLayout llChoseNum = ViewBindings.findChildViewById(rootView, id);
      if (llChoseNum == null) {
        break missingId;
      }

      id = R.id.ll_fix;
      LinearLayout llFix = ViewBindings.findChildViewById(rootView, id);
      if (llFix == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_dish_list;
      RecyclerView rvDishList = ViewBindings.findChildViewById(rootView, id);
      if (rvDishList == null) {
        break missingId;
      }

      id = R.id.tv_area_num;
      TextView tvAreaNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaNum == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_fix_num;
      TextView tvFixNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFixNum == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_markup;
      TextView tvMarkup = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkup == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_required;
      TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded.
      return new ItemMatchGroupBinding((LinearLayout) rootView, btnText, etArea, etArea2, etFix,
          etGroup, ivChoose, llAddDish, llAreaChose, llChoseNum, llFix, llTitle, rvDishList,
          tvAreaNum, tvDelete, tvFixNum, tvLine, tvMarkup, tvNum, tvRequired, tvSort);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a binding with an absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
