/*
 * Lists device types that belong to one type id, and hands a parent id to the controller screen
 * when a row is tapped. updateData first appends the types held in DeviceTypeCache for
 * mDeviceTypeId. Only when the cache has none does it call getDataFromInternet, which shows
 * progress on the optional view, requests the types by category, and appends the results. Each row
 * shows a name and a thumbnail. A tap starts AddDeviceControllerActivity with the row's type and
 * mParentId.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.view.DeviceListView;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * This 是邦定 ZigBee 子设备列表的类.
 *
 */
public class AddDeviceByParentTypeIdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed unchanged to AddDeviceControllerActivity.startWithParentType on every row click.
     */
    public String mParentId;
    /**
     * Used as the key for the cache lookup in updateData and to build the id list for the network
     * request.
     */
    public int mDeviceTypeId;
    private List<SmartHomeDeviceType> mDeviceTypes;

    private static final String TAG = "AddDeviceByParentTypeId";
    private LayoutInflater mInflater;

    private Activity mActivity;

    private AddDeviceOnItemClickAction mOnItemClickAction;

    /**
     * Optional; every use is null-checked, so the adapter can run without a progress view.
     */
    private DeviceListView mView;

    public AddDeviceByParentTypeIdRecyclerAdapter(Activity activity, DeviceListView mView,
                                                  int deviceTypeId, String parentId) {

        this.mActivity = activity;
        mOnItemClickAction = new AddDeviceOnItemClickAction(activity);
        mInflater = LayoutInflater.from(activity);
        mDeviceTypes = new ArrayList<>();
        this.mDeviceTypeId = deviceTypeId;
        this.mView = mView;
        this.mParentId = parentId;
    }


    /**
     * Builds a comma-separated id string from mDeviceTypeId and requests matching types; results
     * are appended and the list is refreshed, and progress is hidden on success and on failure.
     */
    private void getDataFromInternet() {
        if (mView != null) {
            mView.showProgress();
        }
        String typeIds;

        // Some ids belong to fixed groups, and any member asks for the whole group, e.g. 21118
        // gives "21101,21118,21147"; an id in no group is sent alone, e.g. 12345 gives "12345".
        if (mDeviceTypeId == 21118 || mDeviceTypeId == 21101 || mDeviceTypeId == 21147) {
            typeIds = "21101,21118,21147";
        }else if(mDeviceTypeId == 30417 || mDeviceTypeId == 30299) {
            typeIds = "30417,30299";
        } else if (mDeviceTypeId == 20122 || mDeviceTypeId == 20102) {
            typeIds = "20122,20102";
        } else if(mDeviceTypeId == 10074 || mDeviceTypeId == 30859){
            typeIds = "30859"+","+"10074";
        } else {
            typeIds = String.valueOf(mDeviceTypeId);
        }
        // The request is scoped by the current user's operator from UserInfo2.
        DeviceTypeCache.getInstance().requestDeviceTypesByCategory(UserInfo2.getInstance().getOperator(), typeIds,
                new OnRequestDataListener<List<SmartHomeDeviceType>>() {
                    @Override
                    public void onSuccess(List<SmartHomeDeviceType> deviceTypes) {

                        // A null result is logged as size -1 so it can be told apart from an empty
                        // list.
                        Logger2.getLogger(TAG).log("getSmartHomeDevicetYPE:" + (deviceTypes == null ? -1 : deviceTypes.size()));
                        if (deviceTypes != null) {
                            // Results are appended, not swapped in, so items already taken from
                            // the cache stay; a null result adds nothing but still triggers the
                            // refresh.
                            mDeviceTypes.addAll(deviceTypes);
                        }
                        notifyDataSetChanged();
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure the list is left as it was and only the progress indicator is
                        // hidden.
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        if (mDeviceTypes != null) {
            return mDeviceTypes.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DeviceTypeViewHolder
        // instances.
        DeviceTypeViewHolder deviceHolder = (DeviceTypeViewHolder) holder;

        SmartHomeDeviceType deviceType = mDeviceTypes.get(position);
        deviceHolder.getNameView().setText(deviceType.getName());
        SmartHomeIcons.loadTemplateThumb(deviceHolder.getIconView(), deviceType.getId() + "");

        // The click listener reads this tag, so a recycled row opens the type that is bound to it
        // now.
        deviceHolder.itemView.setTag(deviceType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final View itemView = mInflater.inflate(R.layout.hardware_list_item_add_device_zigbee_child_device,
                parent, false);
        DeviceTypeViewHolder viewHolder = new DeviceTypeViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickAction != null) {
                    // The tapped type is opened together with the parent id given to the
                    // constructor.
                    AddDeviceControllerActivity.startWithParentType(mActivity, (SmartHomeDeviceType) itemView.getTag(), mParentId);
                }
            }
        });

        return viewHolder;
    }


    public void updateData() {
        // Cached types for this id are appended to whatever the list already holds; the network is
        // used only when the cache returns nothing.
        List<SmartHomeDeviceType> deviceTypes = DeviceTypeCache.getInstance().getDeviceTypes(mDeviceTypeId);
        mDeviceTypes.addAll(deviceTypes);
        // 本地缓存为空时从网络获取
        if (deviceTypes.size() == 0) {
            getDataFromInternet();
        }
    }

    /**
     * Looks up the icon and name views once per inflated row so binding does not search the layout
     * again.
     */
    public class DeviceTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public DeviceTypeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_device_type_icon);
            nameView = (TextView) itemView.findViewById(R.id.text_device_type_name);

        }

        private TextView getNameView() {
            return nameView;
        }

        private ImageView getIconView() {
            return iconView;
        }

    }
}
