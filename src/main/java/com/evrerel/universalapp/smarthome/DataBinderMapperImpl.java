/*
 * Lets the data-binding runtime build binding objects for twelve layouts of this module, and turn
 * between layout ids, root-view tags and binding-variable names. A static SparseIntArray turns an
 * R.layout id into a local constant from 1 to 12, and getDataBinder switches on that constant,
 * checks the root view's tag string, and constructs the matching BindingImpl for that view.
 * getLayoutId goes the other way, from a tag string to an R.layout id, through
 * InnerLayoutIdLookup, while convertBrIdToString resolves variable ids through BrIdNameMap.
 * collectDependencies names two more mappers for layouts and ids defined outside this module. All
 * three tables are filled once in static initializers and are only read by the methods here.
 */
package com.evrerel.universalapp.smarthome;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.databinding.HardwareActivityCameraControlBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareActivityCameraControlOldBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareActivityPublicSecurity2BindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareActivitySdDevicePreferenceMessageNewBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareActivitySdDevicePreferenceMessageNewDoorbellBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareActivitySecurityShareManagerBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentDoorbellPirSpecialBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSdCautionAreaBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSdCautionAudioBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSelfCautionAreaBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSelfCautionAudioBindingImpl;
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSelfMessagePushNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 *
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads any value not above 0 as a layout id that this mapper does not handle.
   */
  private static final int LAYOUT_HARDWAREACTIVITYCAMERACONTROL = 1;

  private static final int LAYOUT_HARDWAREACTIVITYCAMERACONTROLOLD = 2;

  private static final int LAYOUT_HARDWAREACTIVITYPUBLICSECURITY2 = 3;

  private static final int LAYOUT_HARDWAREACTIVITYSDDEVICEPREFERENCEMESSAGENEW = 4;

  private static final int LAYOUT_HARDWAREACTIVITYSDDEVICEPREFERENCEMESSAGENEWDOORBELL = 5;

  private static final int LAYOUT_HARDWAREACTIVITYSECURITYSHAREMANAGER = 6;

  private static final int LAYOUT_HARDWAREFRAGMENTDOORBELLPIRSPECIAL = 7;

  private static final int LAYOUT_HARDWAREFRAGMENTSDCAUTIONAREA = 8;

  private static final int LAYOUT_HARDWAREFRAGMENTSDCAUTIONAUDIO = 9;

  private static final int LAYOUT_HARDWAREFRAGMENTSELFCAUTIONAREA = 10;

  private static final int LAYOUT_HARDWAREFRAGMENTSELFCAUTIONAUDIO = 11;

  private static final int LAYOUT_HARDWAREFRAGMENTSELFMESSAGEPUSHNEW = 12;

  /**
   * Keys are R.layout ids and values the local constants 1 to 12; the initial capacity of 12
   * matches the twelve put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // A layout handled here needs three matching entries: a put in this block, a case in
    // getDataBinder, and a tag in InnerLayoutIdLookup. Without the put, getDataBinder returns
    // null; without the tag entry, getLayoutId returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_camera_control, LAYOUT_HARDWAREACTIVITYCAMERACONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_camera_control_old, LAYOUT_HARDWAREACTIVITYCAMERACONTROLOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_public_security2, LAYOUT_HARDWAREACTIVITYPUBLICSECURITY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_sd_device_preference_message_new, LAYOUT_HARDWAREACTIVITYSDDEVICEPREFERENCEMESSAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_sd_device_preference_message_new_doorbell, LAYOUT_HARDWAREACTIVITYSDDEVICEPREFERENCEMESSAGENEWDOORBELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_security_share_manager, LAYOUT_HARDWAREACTIVITYSECURITYSHAREMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_doorbell_pir_special, LAYOUT_HARDWAREFRAGMENTDOORBELLPIRSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_sd_caution_area, LAYOUT_HARDWAREFRAGMENTSDCAUTIONAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_sd_caution_audio, LAYOUT_HARDWAREFRAGMENTSDCAUTIONAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_self_caution_area, LAYOUT_HARDWAREFRAGMENTSELFCAUTIONAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_self_caution_audio, LAYOUT_HARDWAREFRAGMENTSELFCAUTIONAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_self_message_push_new, LAYOUT_HARDWAREFRAGMENTSELFMESSAGEPUSHNEW);
  }

  /**
   * Returns the base-adapters mapper and the common module's mapper, so layouts and variable ids
   * defined there can be resolved as well. Each call builds a new list holding new mapper
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrerel.universalapp.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * SparseArray.get yields null for an absent key, so any id outside 0 to 22 gives null rather
   * than throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdNameMap.idToName.get(localId);
  }

  /**
   * A layout id that is not in the lookup skips every check and returns null. For a known layout,
   * the root view must carry a non-null tag, or a RuntimeException is thrown before the switch.
   * The tag must also equal the exact string for that layout, or an IllegalArgumentException
   * reports the layout name and the tag that was received. For example,
   * R.layout.hardware_fragment_sd_caution_area maps to 8, and a view tagged
   * "layout/hardware_fragment_sd_caution_area_0" then gets a
   * HardwareFragmentSdCautionAreaBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so untagged views from
      // other layouts never reach the exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HARDWAREACTIVITYCAMERACONTROL: {
          // equals is called on the literal, so the comparison works for a tag of any type; a
          // non-String tag simply fails to match.
          if("layout/hardware_activity_camera_control_0".equals(tag)) {
            return new HardwareActivityCameraControlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_activity_camera_control is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREACTIVITYCAMERACONTROLOLD: {
          if("layout/hardware_activity_camera_control_old_0".equals(tag)) {
            return new HardwareActivityCameraControlOldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_activity_camera_control_old is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREACTIVITYPUBLICSECURITY2: {
          if("layout/hardware_activity_public_security2_0".equals(tag)) {
            return new HardwareActivityPublicSecurity2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_activity_public_security2 is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREACTIVITYSDDEVICEPREFERENCEMESSAGENEW: {
          if("layout/hardware_activity_sd_device_preference_message_new_0".equals(tag)) {
            return new HardwareActivitySdDevicePreferenceMessageNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_activity_sd_device_preference_message_new is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREACTIVITYSDDEVICEPREFERENCEMESSAGENEWDOORBELL: {
          if("layout/hardware_activity_sd_device_preference_message_new_doorbell_0".equals(tag)) {
            return new HardwareActivitySdDevicePreferenceMessageNewDoorbellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_activity_sd_device_preference_message_new_doorbell is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREACTIVITYSECURITYSHAREMANAGER: {
          if("layout/hardware_activity_security_share_manager_0".equals(tag)) {
            return new HardwareActivitySecurityShareManagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_activity_security_share_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREFRAGMENTDOORBELLPIRSPECIAL: {
          if("layout/hardware_fragment_doorbell_pir_special_0".equals(tag)) {
            return new HardwareFragmentDoorbellPirSpecialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_fragment_doorbell_pir_special is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREFRAGMENTSDCAUTIONAREA: {
          if("layout/hardware_fragment_sd_caution_area_0".equals(tag)) {
            return new HardwareFragmentSdCautionAreaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_fragment_sd_caution_area is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREFRAGMENTSDCAUTIONAUDIO: {
          if("layout/hardware_fragment_sd_caution_audio_0".equals(tag)) {
            return new HardwareFragmentSdCautionAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_fragment_sd_caution_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREFRAGMENTSELFCAUTIONAREA: {
          if("layout/hardware_fragment_self_caution_area_0".equals(tag)) {
            return new HardwareFragmentSelfCautionAreaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_fragment_self_caution_area is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREFRAGMENTSELFCAUTIONAUDIO: {
          if("layout/hardware_fragment_self_caution_audio_0".equals(tag)) {
            return new HardwareFragmentSelfCautionAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_fragment_self_caution_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_HARDWAREFRAGMENTSELFMESSAGEPUSHNEW: {
          if("layout/hardware_fragment_self_message_push_new_0".equals(tag)) {
            return new HardwareFragmentSelfMessagePushNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hardware_fragment_self_message_push_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. A null or empty array gives null
   * before any lookup. Only the first view's tag is read, and a null tag throws. The switch has no
   * cases, so every path through it that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. A null tag or an unknown tag both
   * give 0. For example, "layout/hardware_activity_public_security2_0" returns
   * R.layout.hardware_activity_public_security2.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The null check comes before unboxing because unboxing the null that HashMap.get returns for
    // a missing key would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against, and values are the same
   * R.layout ids used in INTERNAL_LAYOUT_ID_LOOKUP, so the two tables must be kept in step.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/hardware_activity_camera_control_0", R.layout.hardware_activity_camera_control);
      sKeys.put("layout/hardware_activity_camera_control_old_0", R.layout.hardware_activity_camera_control_old);
      sKeys.put("layout/hardware_activity_public_security2_0", R.layout.hardware_activity_public_security2);
      sKeys.put("layout/hardware_activity_sd_device_preference_message_new_0", R.layout.hardware_activity_sd_device_preference_message_new);
      sKeys.put("layout/hardware_activity_sd_device_preference_message_new_doorbell_0", R.layout.hardware_activity_sd_device_preference_message_new_doorbell);
      sKeys.put("layout/hardware_activity_security_share_manager_0", R.layout.hardware_activity_security_share_manager);
      sKeys.put("layout/hardware_fragment_doorbell_pir_special_0", R.layout.hardware_fragment_doorbell_pir_special);
      sKeys.put("layout/hardware_fragment_sd_caution_area_0", R.layout.hardware_fragment_sd_caution_area);
      sKeys.put("layout/hardware_fragment_sd_caution_audio_0", R.layout.hardware_fragment_sd_caution_audio);
      sKeys.put("layout/hardware_fragment_self_caution_area_0", R.layout.hardware_fragment_self_caution_area);
      sKeys.put("layout/hardware_fragment_self_caution_audio_0", R.layout.hardware_fragment_self_caution_audio);
      sKeys.put("layout/hardware_fragment_self_message_push_new_0", R.layout.hardware_fragment_self_message_push_new);
    }
  }

  public static class BrIdNameMap {
    /**
     * Index 0 holds "_all", and ids 1 to 22 hold the variable names in alphabetical order. The
     * capacity of 23 covers indices 0 to 22.
     */
    public static final SparseArray<String> idToName = new SparseArray<String>(23);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "cameraName");
      idToName.put(2, "cautionChecked");
      idToName.put(3, "cautionTimeSchedule");
      idToName.put(4, "connected");
      idToName.put(5, "deviceStatusText");
      idToName.put(6, "event");
      idToName.put(7, "isAlreadyCustom");
      idToName.put(8, "isConfigAlarmZone");
      idToName.put(9, "isCustomChecked");
      idToName.put(10, "isShared");
      idToName.put(11, "isSupportLight");
      idToName.put(12, "isSupportPIRSensitivity");
      idToName.put(13, "isSupportSpeaker");
      idToName.put(14, "isSupportVolume");
      idToName.put(15, "lightCautionChecked");
      idToName.put(16, "lightCautionTwinkleTime");
      idToName.put(17, "protectionStatus");
      idToName.put(18, "sensitiveDetailVisible");
      idToName.put(19, "soundCautionChecked");
      idToName.put(20, "soundCautionCount");
      idToName.put(21, "stayDetailVisible");
      idToName.put(22, "viewModel");
    }
  }
}
