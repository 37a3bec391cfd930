/*
 * Maps data-binding layout tags and bindable-property ids for this module and chains to three
 * further mappers: the library's base adapters, the common module and the smarthome module. Layout
 * lookups go through a private table that nothing fills here, so both getDataBinder overloads end
 * by returning null. The id-to-name table for bindable properties is filled once, in a static
 * block, and read by convertBrIdToString.
 */
package com.evrerel.universalapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private and never filled in this class, so get() returns its default 0 for every layout id and
   * the tag checks below are not reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive id would mark a layout this mapper knows; the root view must then carry a tag, or
    // a RuntimeException is thrown.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing entry comes back as a null Integer, and the check returns 0 instead of unboxing
    // it, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown id; for example, 1 gives cameraName and 23 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrerel.universalapp.common.DataBinderMapperImpl());
    result.add(new com.evrerel.universalapp.smarthome.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Index 0 is the catch-all _all entry and 1 to 22 are property names in alphabetical order, 23
     * entries in all.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cameraName");
      sKeys.put(2, "cautionChecked");
      sKeys.put(3, "cautionTimeSchedule");
      sKeys.put(4, "connected");
      sKeys.put(5, "deviceStatusText");
      sKeys.put(6, "event");
      sKeys.put(7, "isAlreadyCustom");
      sKeys.put(8, "isConfigAlarmZone");
      sKeys.put(9, "isCustomChecked");
      sKeys.put(10, "isShared");
      sKeys.put(11, "isSupportLight");
      sKeys.put(12, "isSupportPIRSensitivity");
      sKeys.put(13, "isSupportSpeaker");
      sKeys.put(14, "isSupportVolume");
      sKeys.put(15, "lightCautionChecked");
      sKeys.put(16, "lightCautionTwinkleTime");
      sKeys.put(17, "protectionStatus");
      sKeys.put(18, "sensitiveDetailVisible");
      sKeys.put(19, "soundCautionChecked");
      sKeys.put(20, "soundCautionCount");
      sKeys.put(21, "stayDetailVisible");
      sKeys.put(22, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Starts empty, and getLayoutId returns 0 for any tag that is not a key here.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
