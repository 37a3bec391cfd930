/*
 * Backs the add-device search list, built from device types held by DeviceTypeCache. search(key)
 * rebuilds mSearchResult as wrappers of brands and types and then refreshes the list. An empty key
 * lists every type below a header row. A non-empty key keeps only the matches, sorted, or shows a
 * single empty-placeholder row when nothing matches. The wrapper's item type doubles as the
 * RecyclerView view type, and binding wraps each case-insensitive match in a font tag rendered
 * through Html.fromHtml, while clicks map the position stored as a view tag back to a wrapper for
 * SearchResultClickListener.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SearchResultItemWrapper;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.devicedata.DeviceDataSource;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.PinyinUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class AddDeviceSearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View type constants. The brand and type values are also the item types stored in
   * SearchResultItemWrapper, and the comparator in search lists brands first because the brand
   * value is smaller than the device type value.
   */
  private static final int ITEM_TYPE_HEADER = 0;

  private static final int ITEM_TYPE_EMPTY = 1;

  private static final int ITEM_TYPE_DEVICE_BRAND = 2;

  private static final int ITEM_TYPE_DEVICE_TYPE = 3;

  private LayoutInflater mInflater;

  private Context mContext;

  /**
   * Holds the result rows only. The header row is not stored here, so in "all" mode adapter
   * positions are one greater than indexes into this list.
   */
  private List<SearchResultItemWrapper> mSearchResult;

  /**
   * Source list scanned by every search. The constructor fills it, either at once from the cache
   * or later when the request callback arrives.
   */
  private List<SmartHomeDeviceType> mAllDeviceTypes;

  private DeviceDataSource mDeviceTypeManager;

  private SearchResultClickListener mOnItemClickListener;

  /**
   * True before the first search and after an empty key. It selects the layout that puts a header
   * at position 0.
   */
  private boolean mIsSearchResultAll;

  /**
   * Search key already lowercased by search(). It is null until the first search, which
   * getFormattedString treats like an empty key.
   */
  private String mCurrentSearchString;

  public AddDeviceSearchResultRecyclerAdapter(Context context) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    mSearchResult = new ArrayList<>();
    mAllDeviceTypes = new ArrayList<>();
    mDeviceTypeManager = DeviceTypeCache.getInstance();
    mIsSearchResultAll = true;

    // When the cache already holds brands, the types are copied synchronously. Otherwise a request
    // is made for the user's operator, and searches run before it succeeds see an empty type list.
    if (mDeviceTypeManager.hasCachedBrands()) {
      mAllDeviceTypes.addAll(mDeviceTypeManager.getCachedDeviceTypes());
    } else {
      String operator = UserInfo2.getInstance().getOperator();
      mDeviceTypeManager.requestDeviceTypesOfCategory(operator, new OnRequestDataListener<List<SmartHomeDeviceType>>() {
        @Override
        public void onSuccess(List<SmartHomeDeviceType> deviceTypes) {
          mAllDeviceTypes.addAll(deviceTypes);
        }

        // On failure the type list stays empty, so every search yields no type rows.
        @Override
        public void onFailed(String msg) {
        }
      });
    }
  }

  /**
   * Inserts the closing tag before the opening one so the end offset is not shifted by the opening
   * tag. For "abcd" with position 1 and length 2, the result is "a<font color=C>bc</font>d".
   */
  private String colorText(String srcText, int position, int length, String color) {
    srcText = insertText(srcText, position + length, "</font>");
    srcText = insertText(srcText, position, "<font color=" + color + ">");
    return srcText;
  }

  /**
   * Returns src with inserted placed before the character at position. Position 0 prepends and
   * position equal to the length appends, so position must be within 0..length.
   */
  private String insertText(String src, int position, String inserted) {
    String left;
    String right;

    if (position == 0) {
      left = "";
      right = src;
    } else if (position == src.length()) {
      left = src;
      right = "";
    } else {
      left = src.substring(0, position);
      right = src.substring(position, src.length());
    }

    StringBuilder builder = new StringBuilder();
    builder.append(left);
    builder.append(inserted);
    builder.append(right);

    return builder.toString();
  }

  /**
   * Collects the start of every non-overlapping match of the key. It compares lowercased text but
   * keeps the original letters for display.
   */
  private String getFormattedString(String srcString) {
    if (TextUtils.isEmpty(mCurrentSearchString) || !srcString.toLowerCase().contains(mCurrentSearchString)) {
      return srcString;
    }

    int keyLength = mCurrentSearchString.length();
    int currentIndex = 0;
    List<Integer> indexArray = new ArrayList<>();

    // Each search resumes after the previous match. For key "ab" in "AbxAB" the indexes are 0 and
    // 3, and the loop ends when indexOf returns -1.
    while (currentIndex < srcString.length()) {
      int index = srcString.toLowerCase().indexOf(mCurrentSearchString, currentIndex);

      if (index == -1) {
        break;
      }

      indexArray.add(index);
      currentIndex = index + keyLength;
    }

    // Wrapping from the last match backwards keeps the earlier indexes valid, since tags are
    // inserted only to their right. For example, "AbxAB" becomes "<font ...>Ab</font>x<font
    // ...>AB</font>".
    for (int i = indexArray.size() - 1; i >= 0; i--) {
      srcString = colorText(srcString, indexArray.get(i), keyLength, "#30c0b1");
    }

    return srcString;
  }

  private boolean isSearchResultAll() {
    return mIsSearchResultAll;
  }

  private boolean isSearchResultEmpty() {
    return mSearchResult.size() == 0;
  }

  /**
   * Maps an adapter position to a result. It returns null for the header in "all" mode and for the
   * empty row, and otherwise subtracts one in "all" mode.
   */
  public SearchResultItemWrapper getItem(int position) {
    if (isSearchResultAll()) {
      if (position == 0) {
        return null;
      } else {
        return mSearchResult.get(position - 1);
      }
    } else {
      if (isSearchResultEmpty()) {
        return null;
      } else {
        return mSearchResult.get(position);
      }
    }
  }

  /**
   * Five types with an empty key give six rows. A key with no matches gives one row for the empty
   * placeholder.
   */
  @Override
  public int getItemCount() {
    if (isSearchResultAll()) {
      return mSearchResult.size() + 1;
    } else if (isSearchResultEmpty()) {
      return 1;
    }
    return mSearchResult.size();
  }

  /**
   * The mode alone decides header and empty rows. Every other position takes its type from its
   * wrapper.
   */
  @Override
  public int getItemViewType(int position) {
    if (isSearchResultAll()) {
      if (position == 0) {
        return ITEM_TYPE_HEADER;
      }
    } else if (isSearchResultEmpty()) {
      return ITEM_TYPE_EMPTY;
    }

    SearchResultItemWrapper wrapper = getItem(position);
    return wrapper.getItemType();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Header and empty rows fall to the default branch and return before the position tag is set,
    // since they have no click handler.
    int itemViewType = getItemViewType(position);
    switch (itemViewType) {
      case ITEM_TYPE_DEVICE_BRAND: {
        SearchResultItemWrapper wrapper = getItem(position);
        SmartHomeDeviceBrand deviceBrand = (SmartHomeDeviceBrand) wrapper.getContent();
        if (deviceBrand == null) {
          return;
        }
        SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder)holder;
        searchItemViewHolder.nameView.setText(Html.fromHtml(getFormattedString(deviceBrand.getBrandName())));
        SmartHomeIcons.loadBrandIcon(searchItemViewHolder.iconView, deviceBrand);
      }
      break;

      case ITEM_TYPE_DEVICE_TYPE: {
        SearchResultItemWrapper wrapper = getItem(position);
        SmartHomeDeviceType deviceType = (SmartHomeDeviceType) wrapper.getContent();

        if (deviceType == null) {
          return;
        }

        SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder)holder;
        searchItemViewHolder.nameView.setText(Html.fromHtml(getFormattedString(deviceType.getName())));
        SmartHomeIcons.loadTemplateThumb(searchItemViewHolder.iconView, String.valueOf(deviceType.getId()));
      }
      break;

      default:
        return;
    }

    // The click listeners created in onCreateViewHolder read this tag to find their row.
    holder.itemView.setTag(position);
  }

  /**
   * Brand and device type rows share one layout but get different click listeners, because each
   * listener casts the wrapper content to the type of its own view.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    View itemView;

    switch (viewType) {
      case ITEM_TYPE_HEADER:
        itemView = mInflater.inflate(R.layout.hardware_list_item_add_device_search_result_header, parent, false);
        viewHolder = new PlaceholderViewHolder(itemView);
        break;

      case ITEM_TYPE_EMPTY:
        itemView = mInflater.inflate(R.layout.hardware_list_item_add_device_search_result_empty, parent, false);
        viewHolder = new PlaceholderViewHolder(itemView);
        break;

      case ITEM_TYPE_DEVICE_BRAND:
        itemView = mInflater.inflate(R.layout.hardware_list_item_add_device_search_result, parent, false);
        viewHolder = new SearchItemViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (mOnItemClickListener != null) {
              // The tag holds the position from this view's last bind, which getItem maps back to
              // a wrapper.
              int index = (int)view.getTag();
              SearchResultItemWrapper wrapper = getItem(index);
              mOnItemClickListener.onBrandSelected((SmartHomeDeviceBrand) wrapper.getContent());
            }
          }
        });
        break;

      case ITEM_TYPE_DEVICE_TYPE:
        itemView = mInflater.inflate(R.layout.hardware_list_item_add_device_search_result, parent, false);
        viewHolder = new SearchItemViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (mOnItemClickListener != null) {
              int index = (int)view.getTag();
              SearchResultItemWrapper wrapper = getItem(index);
              mOnItemClickListener.onDeviceTypeSelected((SmartHomeDeviceType) wrapper.getContent());
            }
          }
        });
        break;

      default:
        return null;
    }
    return viewHolder;
  }

  /**
   * key must be non-null because it is lowercased at once. Storing the lowercased form means
   * highlighting and sorting use the same key.
   */
  public void search(String key) {
    mCurrentSearchString = key.toLowerCase();

    mSearchResult.clear();

    if (TextUtils.isEmpty(mCurrentSearchString)) {
      // With an empty key, every cached type is listed in cache order with no sorting, and no
      // brand rows appear.
      mIsSearchResultAll = true;

      for (SmartHomeDeviceType type : mAllDeviceTypes) {
        SearchResultItemWrapper wrapper = new SearchResultItemWrapper(ITEM_TYPE_DEVICE_TYPE, type);
        mSearchResult.add(wrapper);
      }
    } else {
      boolean notFound;
      mIsSearchResultAll = false;

      // preBrand is the last brand added, so consecutive types of that brand skip the duplicate
      // scan. foundBrands holds every added brand, so a brand whose types are not adjacent is
      // still added at most once.
      SmartHomeDeviceBrand preBrand = null;
      List<SmartHomeDeviceBrand> foundBrands = new Vector<>();

      for (SmartHomeDeviceType type : mAllDeviceTypes) {
        // The brand is looked up by type id and may be null, in which case only the type's own
        // name can match.
        SmartHomeDeviceBrand brand = mDeviceTypeManager.getBrandAt(type.getId());

        if (brand != null && !brand.equals(preBrand)) {
          // 添加设备品牌结果的时候，需要加入此前没有被加入结果列表的品牌
          notFound = true;
          for (SmartHomeDeviceBrand foundBrand : foundBrands) {
            if (brand.equals(foundBrand)) {
              notFound = false;
              break;
            }
          }

          // A brand row is added only when its name contains the key and it is not already in
          // foundBrands.
          if (notFound && brand.getBrandName().toLowerCase().contains(mCurrentSearchString)) {
            SearchResultItemWrapper wrapper = new SearchResultItemWrapper(ITEM_TYPE_DEVICE_BRAND, brand);
            mSearchResult.add(wrapper);
            foundBrands.add(brand);
            preBrand = brand;
          }
        }

        // 添加设备类型结果的时候，需要加入名称包含搜索关键字、以及所属品牌名称包含搜索关键字的类型。
        if (type.getName().toLowerCase().contains(mCurrentSearchString)
            || (brand != null && brand.getBrandName().toLowerCase().contains(mCurrentSearchString))) {
          // A type is listed when its own name or its brand's name contains the key, so searching
          // a brand name lists all of that brand's types.
          SearchResultItemWrapper wrapper = new SearchResultItemWrapper(ITEM_TYPE_DEVICE_TYPE, type);
          mSearchResult.add(wrapper);
        }
      }

      // 搜索关键字不为空的时候，做一些特殊的排序
      Collections.sort(mSearchResult, new Comparator<SearchResultItemWrapper>() {
        // Puts null wrappers last and brands before device types. Brands are then ordered by where
        // the key first appears in the name, with the pinyin of the name breaking ties.
        @Override
        public int compare(SearchResultItemWrapper present, SearchResultItemWrapper next) {
          String presentString;
          String nextString;

          if (present != null && next == null) {
            return -1;
          }

          if (present == null && next != null) {
            return 1;
          }

          if (present == null && next == null) {
            return 0;
          }

          // 若当前比较的两项类型不同，品牌排在设备类型前
          if (present.getItemType() != next.getItemType()) {
            if(present.getItemType() < next.getItemType()) {
              return -1;
            }

            return 1;
          }

          switch (present.getItemType()) {
            case ITEM_TYPE_DEVICE_BRAND:
              SmartHomeDeviceBrand brandPresent = (SmartHomeDeviceBrand)present.getContent();
              SmartHomeDeviceBrand brandNext = (SmartHomeDeviceBrand)next.getContent();

              int indexPresent = brandPresent.getBrandName().toLowerCase().indexOf(mCurrentSearchString);
              int indexNext = brandNext.getBrandName().toLowerCase().indexOf(mCurrentSearchString);

              // 若一个的品牌名称中搜索关键字靠前，则该项排在前面
              if (indexPresent != indexNext) {
                return Integer.compare(indexPresent, indexNext);
              } else {
                presentString = PinyinUtil.toPinyin(brandPresent.getBrandName());
                nextString = PinyinUtil.toPinyin(brandNext.getBrandName());
              }
              break;

            case ITEM_TYPE_DEVICE_TYPE:
              SmartHomeDeviceType typePresent = (SmartHomeDeviceType)present.getContent();
              SmartHomeDeviceType typeNext = (SmartHomeDeviceType)next.getContent();

              // A type whose own name contains the key comes before one listed only because of its
              // brand name. For key "light", "light strip" (index 0) comes before "smart light"
              // (index 6).
              String namePresent = typePresent.getName().toLowerCase();
              String nameNext = typeNext.getName().toLowerCase();

              // 若只有一个的设备类型的名称包含搜索关键字，则该项排在前面
              if (namePresent.contains(mCurrentSearchString) && !nameNext.contains(mCurrentSearchString)) {
                return -1;
              } else if (!namePresent.contains(mCurrentSearchString) && nameNext.contains(mCurrentSearchString)) {
                return 1;
              }

              // 搜索关键字都位于设备名称，则选择搜索关键字靠前的一项排在前面
              int indexPresentName = namePresent.indexOf(mCurrentSearchString);
              int indexNextName = nameNext.indexOf(mCurrentSearchString);

              // When neither name contains the key, both indexes are -1 and the order falls to the
              // pinyin comparison.
              if (indexPresentName < indexNextName) {
                return -1;
              } else if (indexPresentName > indexNextName) {
                return 1;
              } else {
                // As the final tie-break, the pinyin of the lowercased names, split with an
                // apostrophe, is compared lexicographically.
                presentString = PinyinUtil.toPinyinSplit(namePresent, "'");
                nextString = PinyinUtil.toPinyinSplit(nameNext, "'");
              }
              break;

            default:
              return -1;
          }
          return presentString.compareTo(nextString);
        }
      });
    }
    // The whole list is rebuilt, so a full data set change is reported rather than item-level
    // updates.
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(SearchResultClickListener listener) {
    mOnItemClickListener = listener;
  }

  /**
   * Holds the header or empty placeholder view, which needs no binding.
   */
  public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  /**
   * Caches the icon and name views shared by brand and device type rows.
   */
  public class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;

    public TextView nameView;

    public SearchItemViewHolder(@NonNull View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.image_icon);
      nameView = itemView.findViewById(R.id.text_name);
    }
  }

  public interface SearchResultClickListener {
    void onBrandSelected(SmartHomeDeviceBrand brand);

    void onDeviceTypeSelected(SmartHomeDeviceType type);
  }
}
