/*
 * Wraps the activity_sdk_device_main layout, whose root is a ScrollView, exposing twenty Buttons
 * and one EditText as public final fields. Creation runs inflate, then bind, then the private
 * constructor. inflate builds the view tree, bind locates each of the twenty-one ids under the
 * root and aborts on the first one not found, and the constructor stores the results.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ActivitySdkDeviceMainBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ScrollView type; kept private so callers reach it only
   * through that method.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btGatewayHome;

  @NonNull
  public final Button btGatewaySignal;

  @NonNull
  public final Button btGatewaySpeed;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final Button btMyVillage;

  @NonNull
  public final Button btScanDevice;

  @NonNull
  public final Button btScanNearbyDevice;

  /**
   * The btSmart fields run 1, 10, 11, 12, 13, then 2 through 9, because they follow the
   * alphabetical order of their ids rather than numeric order. The constructor and bind use the
   * same sequence.
   */
  @NonNull
  public final Button btSmart1;

  @NonNull
  public final Button btSmart10;

  @NonNull
  public final Button btSmart11;

  @NonNull
  public final Button btSmart12;

  @NonNull
  public final Button btSmart13;

  @NonNull
  public final Button btSmart2;

  @NonNull
  public final Button btSmart3;

  @NonNull
  public final Button btSmart4;

  @NonNull
  public final Button btSmart5;

  @NonNull
  public final Button btSmart6;

  @NonNull
  public final Button btSmart7;

  @NonNull
  public final Button btSmart8;

  @NonNull
  public final Button btSmart9;

  @NonNull
  public final EditText editPhone;

  /**
   * The twenty Button parameters sit in a row, so the compiler cannot catch a misplaced argument.
   * The call in bind must list them in exactly this order; for instance, btSmart10 comes right
   * after btSmart1 as the ninth argument after rootView.
   */
  private ActivitySdkDeviceMainBinding(@NonNull ScrollView rootView, @NonNull Button btGatewayHome,
      @NonNull Button btGatewaySignal, @NonNull Button btGatewaySpeed, @NonNull Button btLogin,
      @NonNull Button btMyVillage, @NonNull Button btScanDevice,
      @NonNull Button btScanNearbyDevice, @NonNull Button btSmart1, @NonNull Button btSmart10,
      @NonNull Button btSmart11, @NonNull Button btSmart12, @NonNull Button btSmart13,
      @NonNull Button btSmart2, @NonNull Button btSmart3, @NonNull Button btSmart4,
      @NonNull Button btSmart5, @NonNull Button btSmart6, @NonNull Button btSmart7,
      @NonNull Button btSmart8, @NonNull Button btSmart9, @NonNull EditText editPhone) {
    this.rootView = rootView;
    this.btGatewayHome = btGatewayHome;
    this.btGatewaySignal = btGatewaySignal;
    this.btGatewaySpeed = btGatewaySpeed;
    this.btLogin = btLogin;
    this.btMyVillage = btMyVillage;
    this.btScanDevice = btScanDevice;
    this.btScanNearbyDevice = btScanNearbyDevice;
    this.btSmart1 = btSmart1;
    this.btSmart10 = btSmart10;
    this.btSmart11 = btSmart11;
    this.btSmart12 = btSmart12;
    this.btSmart13 = btSmart13;
    this.btSmart2 = btSmart2;
    this.btSmart3 = btSmart3;
    this.btSmart4 = btSmart4;
    this.btSmart5 = btSmart5;
    this.btSmart6 = btSmart6;
    this.btSmart7 = btSmart7;
    this.btSmart8 = btSmart8;
    this.btSmart9 = btSmart9;
    this.editPhone = editPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdkDeviceMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned ScrollView is detached, and its own layout parameters are not resolved against
    // any container until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdkDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the ScrollView itself, which bind casts.
    // When attachment is requested, it is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sdk_device_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdkDeviceMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and is reported by its resource name.
    int id;
    // A worked case of the ordering: if bt_smart_2 and bt_smart_10 are both absent, bt_smart_10 is
    // checked first because it precedes bt_smart_2 in this list. The exception then names
    // bt_smart_10, and the lookup for bt_smart_2 never runs.
    missingId: {
      // findChildViewById returns null when no view beneath rootView carries the id, and that is
      // the only case that takes the break. A Button with the id anywhere deeper in the tree
      // satisfies the check.
      id = R.id.bt_gateway_home;
      Button btGatewayHome = ViewBindings.findChildViewById(rootView, id);
      if (btGatewayHome == null) {
        break missingId;
      }

      id = R.id.bt_gateway_signal;
      Button btGatewaySignal = ViewBindings.findChildViewById(rootView, id);
      if (btGatewaySignal == null) {
        break missingId;
      }

      id = R.id.bt_gateway_speed;
      Button btGatewaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (btGatewaySpeed == null) {
        break missingId;
      }

      id = R.id.bt_login;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.bt_my_village;
      Button btMyVillage = ViewBindings.findChildViewById(rootView, id);
      if (btMyVillage == null) {
        break missingId;
      }

      id = R.id.bt_scan_device;
      Button btScanDevice = ViewBindings.findChildViewById(rootView, id);
      if (btScanDevice == null) {
        break missingId;
      }

      id = R.id.bt_scan_nearby_device;
      Button btScanNearbyDevice = ViewBindings.findChildViewById(rootView, id);
      if (btScanNearbyDevice == null) {
        break missingId;
      }

      id = R.id.bt_smart_1;
      Button btSmart1 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart1 == null) {
        break missingId;
      }

      id = R.id.bt_smart_10;
      Button btSmart10 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart10 == null) {
        break missingId;
      }

      id = R.id.bt_smart_11;
      Button btSmart11 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart11 == null) {
        break missingId;
      }

      id = R.id.bt_smart_12;
      Button btSmart12 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart12 == null) {
        break missingId;
      }

      id = R.id.bt_smart_13;
      Button btSmart13 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart13 == null) {
        break missingId;
      }

      id = R.id.bt_smart_2;
      Button btSmart2 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart2 == null) {
        break missingId;
      }

      id = R.id.bt_smart_3;
      Button btSmart3 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart3 == null) {
        break missingId;
      }

      id = R.id.bt_smart_4;
      Button btSmart4 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart4 == null) {
        break missingId;
      }

      id = R.id.bt_smart_5;
      Button btSmart5 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart5 == null) {
        break missingId;
      }

      id = R.id.bt_smart_6;
      Button btSmart6 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart6 == null) {
        break missingId;
      }

      id = R.id.bt_smart_7;
      Button btSmart7 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart7 == null) {
        break missingId;
      }

      id = R.id.bt_smart_8;
      Button btSmart8 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart8 == null) {
        break missingId;
      }

      id = R.id.bt_smart_9;
      Button btSmart9 = ViewBindings.findChildViewById(rootView, id);
      if (btSmart9 == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      // This is the last lookup, and editPhone is the only view that is not a Button. A view of
      // another class under edit_phone fails with ClassCastException at this assignment, not with
      // the missing-view message.
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the cast requires the inflated root to
      // be a ScrollView.
      return new ActivitySdkDeviceMainBinding((ScrollView) rootView, btGatewayHome, btGatewaySignal,
          btGatewaySpeed, btLogin, btMyVillage, btScanDevice, btScanNearbyDevice, btSmart1,
          btSmart10, btSmart11, btSmart12, btSmart13, btSmart2, btSmart3, btSmart4, btSmart5,
          btSmart6, btSmart7, btSmart8, btSmart9, editPhone);
    }
    // id still holds the value assigned just before the failing lookup. getResourceName turns it
    // into package:id/entry text for the message, or throws Resources.NotFoundException if the id
    // does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
