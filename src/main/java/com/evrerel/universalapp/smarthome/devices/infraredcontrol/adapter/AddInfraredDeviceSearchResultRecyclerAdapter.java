/*
 * Filters a list of brands by a case-insensitive substring and shows the matches in one of three
 * states. When every brand matches, as with an empty query, a header row comes first and item
 * positions shift by one. When nothing matches, a single empty placeholder row is shown. Otherwise
 * only the matching rows appear. getItemCount, getItemViewType and getItem each derive the state
 * from the same two size checks, and a click finds its Brand through the position tag that
 * onBindViewHolder stores on the row view.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.Brand;

import java.util.ArrayList;
import java.util.List;

public class AddInfraredDeviceSearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_DEVICE_TYPE = 1;
    private static final int ITEM_TYPE_EMPTY = 2;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<Brand> mSearchResult;
    private List<Brand> mAllDeviceTypes;
    private OnSearchItemClickListener mOnItemClickListener;
    private String mCurrentSearchString;

    public AddInfraredDeviceSearchResultRecyclerAdapter(Context context, List<Brand> dataSet) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mSearchResult = new ArrayList<>();
        mAllDeviceTypes = new ArrayList<>();
        // Keeps a reference to the caller's list, replacing the ArrayList created just above.
        mAllDeviceTypes = dataSet;
    }

    private boolean isSearchResultAll() {
        // Compares sizes only. With an empty source list both this and isSearchResultEmpty are
        // true, and since this check comes first every caller takes the header branch: one row,
        // the header.
        return mAllDeviceTypes.size() == mSearchResult.size();
    }

    private boolean isSearchResultEmpty() {
        return mSearchResult.size() == 0;
    }

    public Brand getItem(int position) {
        // 如果正好是全部结果，索引需要多减1
        if (isSearchResultAll()) {
            // Position 0 is the header, so for example position 3 maps to mSearchResult index 2.
            return mSearchResult.get(position - 1);
        }
        // 如果搜索结果为空
        else if (isSearchResultEmpty()) {
            return null;
        } else {
            return mSearchResult.get(position);
        }
    }

    @Override
    public int getItemCount() {
        if (isSearchResultAll()) {
            return mSearchResult.size() + 1;
        } else if (isSearchResultEmpty()) {
            return 1;
        } else {
            return mSearchResult.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isSearchResultAll()) {
            if (position == 0) {
                return ITEM_TYPE_HEADER;
            } else {
                return ITEM_TYPE_DEVICE_TYPE;
            }
        } else if (isSearchResultEmpty()) {
            return ITEM_TYPE_EMPTY;
        } else {
            return ITEM_TYPE_DEVICE_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        // Header and empty rows have no Brand to show.
        if (viewType != ITEM_TYPE_DEVICE_TYPE) {
            return;
        }
        Brand deviceTypeData = getItem(position);
        if (deviceTypeData == null || deviceTypeData.getBrand() == null) {
            return;
        }
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) viewHolder;
        searchResultViewHolder.brandName.setText(getItem(position).getBrand());
        // The position is read back by the click listener attached once in onCreateViewHolder.
        searchResultViewHolder.itemView.setTag(position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                View headerView = mLayoutInflater.inflate(R.layout.hardware_list_item_add_device_search_result_header, parent, false);
                holder = new PlaceholderViewHolder(headerView);
                break;

            case ITEM_TYPE_DEVICE_TYPE:
                View deviceTypeItemView = mLayoutInflater.inflate(R.layout.hardware_recycler_view_infrared_add_device, parent, false);
                holder = new SearchResultViewHolder(deviceTypeItemView);
                // Created once per view; it reads the tag on each click, so a recycled view
                // reports the item it was last bound to.
                deviceTypeItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onSearchItemClick(getItem((Integer) v.getTag()));
                        }
                    }
                });
                break;

            case ITEM_TYPE_EMPTY:
                View emptyView = mLayoutInflater.inflate(R.layout.hardware_list_item_add_device_search_result_empty, parent, false);
                holder = new PlaceholderViewHolder(emptyView);
                break;

            default:
                break;
        }
        return holder;
    }

    public void search(String searchString) {
        // Lowercases the query and each brand name before the contains check, which makes the
        // match case-insensitive; searchString must not be null.
        mCurrentSearchString = searchString.toLowerCase();
        mSearchResult.clear();
        // An empty query copies the whole source list, which puts the adapter into the header
        // state.
        if (TextUtils.isEmpty(mCurrentSearchString)) {
            mSearchResult.addAll(mAllDeviceTypes);
        } else {
            for (Brand item : mAllDeviceTypes) {
                String itemStr = item.getBrand();
                if (itemStr.toLowerCase().contains(mCurrentSearchString)) {
                    mSearchResult.add(item);
                }
            }
        }
        // Item count and view types can all change, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        public TextView brandName;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            brandName = itemView.findViewById(R.id.text_brand_name);

        }

    }

    public interface OnSearchItemClickListener {
        void onSearchItemClick(Brand brandName);
    }

    public void setAllData(List<Brand> data) {
        // Swaps the source list without refiltering; the old results stay until the next search
        // call, and the "all" check then compares them against the new list's size.
        mAllDeviceTypes = data;
    }

    public void setOnItemClickListener(OnSearchItemClickListener listener) {
        mOnItemClickListener = listener;
    }


}
