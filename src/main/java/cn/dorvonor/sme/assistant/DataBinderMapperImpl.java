/*
 * Maps data binding layout ids, layout tags and BR ids for this module. Both getDataBinder
 * overloads look the layout id up in an empty SparseIntArray, so the lookup yields the default 0,
 * no tag is checked and null is returned. getLayoutId likewise finds no tag in its empty map and
 * returns 0. Only the BR id table and the dependency list carry entries: BR ids 0 to 26 can be
 * turned back into variable names, and seven library mappers are returned as dependencies.
 */
package cn.dorvonor.sme.assistant;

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
   * Created with capacity 0 and never filled, so get returns its default 0 for every layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null or empty array returns null before views[0] is read, so no index error can occur.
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
    // A null tag maps to 0, the same value returned for any tag not found in the lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids outside the 0 to 26 entries, for example 27.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.baseadapter.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.evrerel.universalapp.DataBinderMapperImpl());
    result.add(new com.evrerel.universalapp.common.DataBinderMapperImpl());
    result.add(new com.evrerel.universalapp.smarthome.DataBinderMapperImpl());
    result.add(new pw.cynoria.android_utils.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // Id 0 is the catch-all name, and ids 1 to 26 follow in alphabetical order of the variable
      // names.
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
      sKeys.put(17, "model");
      sKeys.put(18, "protectionStatus");
      sKeys.put(19, "sensitiveDetailVisible");
      sKeys.put(20, "soundCautionChecked");
      sKeys.put(21, "soundCautionCount");
      sKeys.put(22, "statusModel");
      sKeys.put(23, "stayDetailVisible");
      sKeys.put(24, "uiHandler");
      sKeys.put(25, "viewHolder");
      sKeys.put(26, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Created empty and never filled here, so getLayoutId gets null and returns 0 for every
     * non-null tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
