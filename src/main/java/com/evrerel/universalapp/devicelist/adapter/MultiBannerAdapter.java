/*
 * Feeds a RecyclerView banner with PlaceDataModel entries that repeat without end. For a non-empty
 * list, getItemCount reports Integer.MAX_VALUE and getItem wraps each position back into the list
 * with a modulo. getItemViewType reads the number at the end of each model's pattern name, and
 * onCreateViewHolder turns that number into one of four holder classes, each with its own layout.
 * onBindViewHolder passes the model to the holder's updateView, then makes every image open the
 * matching content entry's action URL through SmartHomeModuleInterface. The list is shared through
 * the public mDatas field, getDatas and setDatas, and within this class only setDatas tells the
 * RecyclerView to refresh.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;

import java.util.ArrayList;
import java.util.List;

public class MultiBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate item layouts and as the context passed to goToH5Page when an image is
     * clicked.
     */
    private Context mContext;
    /**
     * Public, and replaced by reference in setDatas, so code that edits this list directly must
     * call notifyDataSetChanged itself; null is accepted and treated as empty by getItem and
     * getItemCount.
     */
    public List<PlaceDataModel> mDatas = new ArrayList<PlaceDataModel>();

    public MultiBannerAdapter(Context context) {
        mContext = context;
    }

    private PlaceDataModel getItem(int position) {
        // A null or empty list returns null here instead of taking a modulo by zero.
        if (mDatas != null && mDatas.size() > 0) {
            // Wraps any adapter position into the list: with three models, position 7 gives 7 % 3
            // = 1, the second model, which is how the huge item count keeps repeating the same
            // banners.
            return mDatas.get(position % mDatas.size());
        }
        return null;
    }

    public List<PlaceDataModel> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so the RecyclerView never asks for a type or a
        // binding that getItem could not serve.
        if (mDatas == null || mDatas.size() == 0) {
            return 0;
        }

        // Large count so the banner can scroll endlessly
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        PlaceDataModel model = getItem(position);
        if (null != model) {
            String patternName = model.getPatternName();
            try {
                // The view type is the number following "devicePattern"
                if (!TextUtils.isEmpty(patternName) && patternName.startsWith("devicePattern")) {
                    // replace removes every occurrence, not only the prefix; a bare
                    // "devicePattern" leaves an empty string whose parse throws, and that case and
                    // any non-numeric suffix fall through to -1.
                    patternName = patternName.replace("devicePattern", "");
                    // For example, "devicePattern8" becomes "8" and selects the four-image holder.
                    return Integer.parseInt(patternName);
                }
            } catch (Exception e) {
            }
            // -1 stands for a pattern name that is empty, has another prefix or has no valid
            // number after it; onCreateViewHolder gives such items the empty default holder.
            return -1;
        } else {
            // 0 comes only from a null getItem result, meaning an empty list, and getItemCount
            // already keeps that case from being asked.
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types 5 to 9 get a banner holder and any other type an empty one; each layout must
        // provide the image ids its holder looks up.
        switch (viewType) {
            case 5:
                holder = new MultiBannerItemFiveHolder(LayoutInflater.from(mContext).inflate(R.layout.hardware_multi_banner_item_5, parent, false));
                break;
            case 6:
                holder = new MultiBannerItemSixHolder(LayoutInflater.from(mContext).inflate(R.layout.hardware_multi_banner_item_6, parent, false));
                break;
            // Type 7 reuses the three-image holder with its own layout, so that layout must
            // contain the same three image ids.
            case 7:
                holder = new MultiBannerItemSixHolder(LayoutInflater.from(mContext).inflate(R.layout.hardware_multi_banner_item_7, parent, false));
                break;
            case 8:
                holder = new MultiBannerItemEightHolder(LayoutInflater.from(mContext).inflate(R.layout.hardware_multi_banner_item_8, parent, false));
                break;
            case 9:
                holder = new MultiBannerItemNineHolder(LayoutInflater.from(mContext).inflate(R.layout.hardware_multi_banner_item_9, parent, false));
                break;
            default:
                // Types with no case, including -1 and 0, get a bare View; onBindViewHolder
                // matches none of its instanceof checks for it, so such items stay blank.
                holder = new RecyclerView.ViewHolder(new View(mContext)) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured by every click listener below, so each listener opens entries of the model
        // bound at this moment; setting a listener again on rebind replaces the one left from the
        // holder's earlier model.
        final PlaceDataModel placeData = getItem(position);
        // Each branch calls updateView before wiring clicks, and image n opens content entry n-1,
        // so the content list must hold at least as many entries as the holder has images for
        // every click to find its entry.
        if (holder instanceof MultiBannerItemFiveHolder) {
            MultiBannerItemFiveHolder itemHolder = (MultiBannerItemFiveHolder) holder;
            itemHolder.updateView(mContext, placeData);
            itemHolder.mIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing when there is no model or no content list.
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(0).getActionUrl());
                    }
                }
            });
            itemHolder.mIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(1).getActionUrl());
                    }
                }
            });
        } else if (holder instanceof MultiBannerItemSixHolder) {
            // This branch also serves type 7 items, since they are created with this holder class.
            MultiBannerItemSixHolder itemHolder = (MultiBannerItemSixHolder) holder;
            itemHolder.updateView(mContext, placeData);
            itemHolder.mIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(0).getActionUrl());
                    }
                }
            });
            itemHolder.mIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(1).getActionUrl());
                    }
                }
            });
            itemHolder.mIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(2).getActionUrl());
                    }
                }
            });
        } else if (holder instanceof MultiBannerItemEightHolder) {
            // The four images map to content entries 0 to 3 in order.
            MultiBannerItemEightHolder itemHolder = (MultiBannerItemEightHolder) holder;
            itemHolder.updateView(mContext, placeData);
            itemHolder.mIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(0).getActionUrl());
                    }
                }
            });
            itemHolder.mIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(1).getActionUrl());
                    }
                }
            });
            itemHolder.mIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(2).getActionUrl());
                    }
                }
            });
            itemHolder.mIv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(3).getActionUrl());
                    }
                }
            });
        } else if (holder instanceof MultiBannerItemNineHolder) {
            // The one image opens the first content entry.
            MultiBannerItemNineHolder itemHolder = (MultiBannerItemNineHolder) holder;
            itemHolder.updateView(mContext, placeData);
            itemHolder.mIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placeData != null && placeData.getContent() != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(mContext, placeData.getContent().get(0).getActionUrl());
                    }
                }
            });
        }
    }

    /**
     * Stores the given list itself, not a copy, and refreshes every item; passing null or an empty
     * list leaves the adapter with zero items.
     */
    public void setDatas(List<PlaceDataModel> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }
}
