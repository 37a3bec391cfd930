/*
 * Gives typed access to the views of the activity_setting_practice layout, so callers do not have
 * to look each one up by ID. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated view to bind. Both paths end in bind, which looks up all
 * twenty-three required children by ID in a fixed order and only then calls the private
 * constructor. If any child is absent, bind stops at the first one missing and throws with that
 * ID's resource name. A binding instance therefore only exists when every field refers to a found
 * view.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivitySettingPracticeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed LinearLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so it keeps pointing at the view
   * found during bind even if the hierarchy is changed later.
   */
  @NonNull
  public final Button btnAddFeed;

  @NonNull
  public final Button btnCreateFeed;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtPracticeMulti;

  @NonNull
  public final EditText edtPracticeRequire;

  @NonNull
  public final LinearLayout llCreateFeed;

  @NonNull
  public final LinearLayout llFeedExpand;

  @NonNull
  public final LinearLayout llFeedFold;

  @NonNull
  public final LinearLayout llFeedRepeat;

  @NonNull
  public final LinearLayout llOrderMultiChoice;

  @NonNull
  public final LinearLayout llOrderRequire;

  @NonNull
  public final LinearLayout llSettingPracticeMulti;

  @NonNull
  public final LinearLayout llSettingPracticeRequire;

  @NonNull
  public final LinearLayout llSettingType;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwitchCompat swFeedRepeat;

  @NonNull
  public final SwitchCompat switchSettingPracticeMulti;

  @NonNull
  public final SwitchCompat switchSettingPracticeRequire;

  @NonNull
  public final TextView tvCreateFeed;

  @NonNull
  public final TextView tvFeedExpand;

  @NonNull
  public final TextView tvFeedType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSettingType;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ActivitySettingPracticeBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddFeed,
      @NonNull Button btnCreateFeed, @NonNull Button btnSave, @NonNull EditText edtPracticeMulti,
      @NonNull EditText edtPracticeRequire, @NonNull LinearLayout llCreateFeed,
      @NonNull LinearLayout llFeedExpand, @NonNull LinearLayout llFeedFold,
      @NonNull LinearLayout llFeedRepeat, @NonNull LinearLayout llOrderMultiChoice,
      @NonNull LinearLayout llOrderRequire, @NonNull LinearLayout llSettingPracticeMulti,
      @NonNull LinearLayout llSettingPracticeRequire, @NonNull LinearLayout llSettingType,
      @NonNull RecyclerView mRecyclerView, @NonNull SwitchCompat swFeedRepeat,
      @NonNull SwitchCompat switchSettingPracticeMulti,
      @NonNull SwitchCompat switchSettingPracticeRequire, @NonNull TextView tvCreateFeed,
      @NonNull TextView tvFeedExpand, @NonNull TextView tvFeedType, @NonNull TextView tvName,
      @NonNull TextView tvSettingType) {
    this.rootView = rootView;
    this.btnAddFeed = btnAddFeed;
    this.btnCreateFeed = btnCreateFeed;
    this.btnSave = btnSave;
    this.edtPracticeMulti = edtPracticeMulti;
    this.edtPracticeRequire = edtPracticeRequire;
    this.llCreateFeed = llCreateFeed;
    this.llFeedExpand = llFeedExpand;
    this.llFeedFold = llFeedFold;
    this.llFeedRepeat = llFeedRepeat;
    this.llOrderMultiChoice = llOrderMultiChoice;
    this.llOrderRequire = llOrderRequire;
    this.llSettingPracticeMulti = llSettingPracticeMulti;
    this.llSettingPracticeRequire = llSettingPracticeRequire;
    this.llSettingType = llSettingType;
    this.mRecyclerView = mRecyclerView;
    this.swFeedRepeat = swFeedRepeat;
    this.switchSettingPracticeMulti = switchSettingPracticeMulti;
    this.switchSettingPracticeRequire = switchSettingPracticeRequire;
    this.tvCreateFeed = tvCreateFeed;
    this.tvFeedExpand = tvFeedExpand;
    this.tvFeedType = tvFeedType;
    this.tvName = tvName;
    this.tvSettingType = tvSettingType;
  }

  /**
   * Returns the same view object that bind received, already narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root gets no layout params from a
    // container and is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing parent still
    // lets the inflater build layout params for the root. Attaching by hand below keeps the result
    // as the inflated root, because inflate with attachToRoot true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_setting_practice, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException; the @Nullable annotation holds only for the false case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPracticeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be reported below.
    int id;
    // Each step sets id first and breaks out of this block if the lookup returns null. The break
    // skips the constructor call and falls through to the exception. Because the steps run in this
    // order, the error names only the first missing view; for example, if both btn_save and
    // tv_name are absent, only btn_save is reported.
    missingId: {
      id = R.id.btn_add_feed;
      // findChildViewById searches the descendants of rootView. A view that has this ID but a
      // different class fails with ClassCastException at this assignment, not with the missing-ID
      // error.
      Button btnAddFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFeed == null) {
        break missingId;
      }

      id = R.id.btn_create_feed;
      Button btnCreateFeed = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateFeed == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_practice_multi;
      EditText edtPracticeMulti = ViewBindings.findChildViewById(rootView, id);
      if (edtPracticeMulti == null) {
        break missingId;
      }

      id = R.id.edt_practice_require;
      EditText edtPracticeRequire = ViewBindings.findChildViewById(rootView, id);
      if (edtPracticeRequire == null) {
        break missingId;
      }

      id = R.id.ll_create_feed;
      LinearLayout llCreateFeed = ViewBindings.findChildViewById(rootView, id);
      if (llCreateFeed == null) {
        break missingId;
      }

      id = R.id.ll_feed_expand;
      LinearLayout llFeedExpand = ViewBindings.findChildViewById(rootView, id);
      if (llFeedExpand == null) {
        break missingId;
      }

      id = R.id.ll_feed_fold;
      LinearLayout llFeedFold = ViewBindings.findChildViewById(rootView, id);
      if (llFeedFold == null) {
        break missingId;
      }

      id = R.id.ll_feed_repeat;
      LinearLayout llFeedRepeat = ViewBindings.findChildViewById(rootView, id);
      if (llFeedRepeat == null) {
        break missingId;
      }

      id = R.id.ll_order_multiChoice;
      LinearLayout llOrderMultiChoice = ViewBindings.findChildViewById(rootView, id);
      if (llOrderMultiChoice == null) {
        break missingId;
      }

      id = R.id.ll_order_require;
      LinearLayout llOrderRequire = ViewBindings.findChildViewById(rootView, id);
      if (llOrderRequire == null) {
        break missingId;
      }

      id = R.id.ll_setting_practice_multi;
      LinearLayout llSettingPracticeMulti = ViewBindings.findChildViewById(rootView, id);
      if (llSettingPracticeMulti == null) {
        break missingId;
      }

      id = R.id.ll_setting_practice_require;
      LinearLayout llSettingPracticeRequire = ViewBindings.findChildViewById(rootView, id);
      if (llSettingPracticeRequire == null) {
        break missingId;
      }

      id = R.id.ll_setting_type;
      LinearLayout llSettingType = ViewBindings.findChildViewById(rootView, id);
      if (llSettingType == null) {
        break missingId;
      }

      // The lookup is scoped to rootView, so the same ID used in other layouts of this package
      // cannot match here.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.sw_feed_repeat;
      SwitchCompat swFeedRepeat = ViewBindings.findChildViewById(rootView, id);
      if (swFeedRepeat == null) {
        break missingId;
      }

      id = R.id.switch_setting_practice_multi;
      SwitchCompat switchSettingPracticeMulti = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingPracticeMulti == null) {
        break missingId;
      }

      id = R.id.switch_setting_practice_require;
      SwitchCompat switchSettingPracticeRequire = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingPracticeRequire == null) {
        break missingId;
      }

      id = R.id.tv_create_feed;
      TextView tvCreateFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFeed == null) {
        break missingId;
      }

      id = R.id.tv_feed_expand;
      TextView tvFeedExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedExpand == null) {
        break missingId;
      }

      id = R.id.tv_feed_type;
      TextView tvFeedType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_setting_type;
      TextView tvSettingType = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root class throws
      // ClassCastException here, after all children have already been found.
      return new ActivitySettingPracticeBinding((LinearLayout) rootView, btnAddFeed,
          btnCreateFeed, btnSave, edtPracticeMulti, edtPracticeRequire, llCreateFeed, llFeedExpand,
          llFeedFold, llFeedRepeat, llOrderMultiChoice, llOrderRequire, llSettingPracticeMulti,
          llSettingPracticeRequire, llSettingType, mRecyclerView, swFeedRepeat,
          switchSettingPracticeMulti, switchSettingPracticeRequire, tvCreateFeed, tvFeedExpand,
          tvFeedType, tvName, tvSettingType);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name for the message, and throws Resources.NotFoundException itself if those resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees that no binding with a null field is ever returned; the message
    // ends with the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
