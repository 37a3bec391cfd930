/*
 * Feeds a RecyclerView of device rows: onCreateViewHolder maps each row's integer item type to a
 * layout and holder class, and onBindViewHolder dispatches on the holder's runtime class to a bind
 * method that fills the row from its DeviceListItemWrapper and wires its listeners. Taps, long
 * presses and switch taps go to the shared ItemClickListener together with the adapter position
 * and the wrapped object. The add icon instead opens the add-device screen directly. After a
 * switch tap, a message posted to the adapter's Handler triggers a full refresh two seconds later.
 * The row list is a private copy that updateData replaces wholesale.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.model.DeviceStatus2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final String TAG = "SmDeviceAdapter";
  /**
   * Private copy of the rows, filled by the constructor and replaced in place by updateData; the
   * field itself is never reassigned.
   */
  private List<DeviceListItemWrapper> mDatas = new ArrayList<>();
  private SmDeviceListAdapter2.ItemClickListener mListener;
  private Context context;

  /**
   * Stored by reference, not copied, so entries the caller adds to this map later are seen on the
   * next bind; both bindDeviceWifiHolder overloads pass it unchanged to their holders.
   */
  private HashMap<String, DeviceStatus2> instantProtect;

  public SmDeviceAdapter(Context context, List<DeviceListItemWrapper> data, SmDeviceListAdapter2.ItemClickListener listener,
      HashMap<String, DeviceStatus2> instantProtect) {
    this.context = context;
    this.instantProtect = instantProtect;
    // A null list leaves the adapter empty. A non-null list is copied element by element, so later
    // edits to the caller's list only show up through updateData.
    if (data != null) {
      mDatas.addAll(data);
    }
    this.mListener = listener;
  }

  /**
   * Returns null for an index at or past the end instead of throwing; with 3 rows, getItem(3) is
   * null. A negative index still reaches List.get and throws.
   */
  public DeviceListItemWrapper getItem(int i) {
    return i < mDatas.size() ? mDatas.get(i) : null;
  }

  private void bindDeviceAddNewHolder(final EmptyHolder holder, final DeviceListItemWrapper item, final int i) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          // The add-new row passes the wrapper itself to onItemClick, not an unwrapped device, so
          // the listener must tell the two apart by type.
          mListener.onItemClick(v, i, item);
        }
      }
    });
  }

  /**
   * 协调器设备
   */
  private void bindDeviceZigbeeCoordinatorHolder(final GuangdongDeviceHolder holder, final DeviceListItemWrapper item, final int i) {
    // Unchecked cast: whenever item type 256 selects this holder, the wrapper's object must be a
    // SmartHomeDevice, or binding throws ClassCastException.
    final SmartHomeDevice device = (SmartHomeDevice) item.getObject();
    holder.bind(item, context);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onItemClick(v, i, device);
        }
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (mListener != null) {
          mListener.onItemLongClick(v, i, device);
        }
        // Returning true consumes the long press, so the platform does not deliver onClick when
        // the finger lifts.
        return true;
      }
    });
    // Passes this device's type id and id straight to AddDeviceByParentTypeIdActivity, bypassing
    // mListener, so the icon works even when no listener was given.
    holder.addIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          /*直接跳转配置配件界面*/
          int deviceTypeId = device.getDeviceTypeId();
          AddDeviceByParentTypeIdActivity.startActivity(context, deviceTypeId, device.getId());
      }
    });
    // Setting even an empty listener makes this layout clickable, so taps inside it are consumed
    // here and do not fire the row's onItemClick.
    holder.yeWuLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
  }

  /**
   * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
   * the adapter; only what == 1 does anything, and other values are ignored.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        Logger2.getLogger(TAG).log("update data----------->");
        // Rebinds every row from mDatas, giving each holder a fresh bind after a switch tap has
        // hidden its icon and shown its spinner.
        notifyDataSetChanged();
      }
    }
  };

  /**
   * 协调器设备
   */
  private void bindDeviceZigbeeCoordinatorHolder(final SimpleDeviceHolder holder, final DeviceListItemWrapper item, final int i) {
    // Java picks this overload for view type 6 from the cast in onBindViewHolder; unlike the type
    // 256 variant, it sets no listener on a yeWuLayout.
    final SmartHomeDevice device = (SmartHomeDevice) item.getObject();
    holder.bind(item, context);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onItemClick(v, i, device);
        }
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (mListener != null) {
          mListener.onItemLongClick(v, i, device);
        }
        return true;
      }
    });
    holder.addIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          /*直接跳转配置配件界面*/
          int deviceTypeId = device.getDeviceTypeId();
          AddDeviceByParentTypeIdActivity.startActivity(context, deviceTypeId, device.getId());
      }
    });
  }

  /*
   摄像机设备
   */
  private void bindDeviceCameraHolder(final CameraDeviceHolder holder, final DeviceListItemWrapper item, final int i) {
    final SmartHomeDevice device = (SmartHomeDevice) item.getObject();
    holder.bind(item, context);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onItemClick(v, i, device);
        }
      }
    });
    if (item.getItemType() == 10) {
      holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (mListener != null) {
            mListener.onItemLongClick(v, i, device);
          }
          return true;
        }
      });
    }
  }

  /**
   * Wifi 设备
   */
  private void bindDeviceWifiHolder(final XiaomiDeviceHolder holder, final DeviceListItemWrapper item, final int i) {
    final SmartHomeDevice device = (SmartHomeDevice) item.getObject();
    holder.bindDevice(item, context, instantProtect);
    holder.operateIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The switch parameter name comes from the cached XmlProperty for the device type. With no
        // cached property, the spinner is still shown and the delayed refresh still runs, but no
        // toggle request reaches the listener.
        XmlProperty property = SmartHomeDeviceManager.getInstance().getCachedProperty(device.getDeviceTypeId());
        // The icon is hidden and the spinner shown at once, before any request, and they stay that
        // way until a later bind redraws the row.
        holder.operateIcon.setVisibility(View.INVISIBLE);
        holder.loadingBar.setVisibility(View.VISIBLE);
        if (property != null) {
          String DMParameterName = property.getName();
          String paraValue = SmartHomeDeviceUtil.getParameterValue(DMParameterName, device.getParameters());
          // Requests the opposite of the current state: if the parameter value reads as active,
          // false is sent, and vice versa. The view argument is passed as null.
          boolean isActive = SmartHomeDeviceUtil.isProtectionActive(device.getDeviceTypeId(), DMParameterName, paraValue);
          if (mListener != null) {
            mListener.onItemCheckedChange(null, i, device, DMParameterName, !isActive, property.isInstantSwitch());
          }
        }
        // After 2 * 1000 = 2000 ms, the handler's what == 1 branch refreshes the whole list; each
        // tap queues its own refresh.
        handler.sendEmptyMessageDelayed(1, 2 * 1000);
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onItemClick(v, i, device);
        }
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (mListener != null) {
          mListener.onItemLongClick(v, i, device);
        }
        return true;
      }
    });
  }

  /**
   * Wifi 设备
   */
  private void bindDeviceWifiHolder(final GuangdongYeWuHolder holder, final DeviceListItemWrapper item, final int i) {
    final SmartHomeDevice device = (SmartHomeDevice) item.getObject();
    holder.bindDevice(item, context, instantProtect);
    // Same sequence as the other bindDeviceWifiHolder overload: hide the icon, show the spinner,
    // request the inverse state, then refresh after 2000 ms.
    holder.operateIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        XmlProperty property = SmartHomeDeviceManager.getInstance().getCachedProperty(device.getDeviceTypeId());
        holder.operateIcon.setVisibility(View.INVISIBLE);
        holder.loadingBar.setVisibility(View.VISIBLE);
        if (property != null) {
          String DMParameterName = property.getName();
          String paraValue = SmartHomeDeviceUtil.getParameterValue(DMParameterName, device.getParameters());
          boolean isActive = SmartHomeDeviceUtil.isProtectionActive(device.getDeviceTypeId(), DMParameterName, paraValue);
          if (mListener != null) {
            mListener.onItemCheckedChange(null, i, device, DMParameterName, !isActive, property.isInstantSwitch());
          }
        }
        handler.sendEmptyMessageDelayed(1, 2 * 1000);
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onItemClick(v, i, device);
        }
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (mListener != null) {
          mListener.onItemLongClick(v, i, device);
        }
        return true;
      }
    });
  }

  /**
   * 共享设备
   */
  private void bindDeviceSharedHolder(final TypeDeviceSharedHolder holder, final DeviceListItemWrapper item, final int i) {
    final SmartHomeDevice device = (SmartHomeDevice) item.getObject();
    holder.updateView(item, context);
    // Shared rows use operateSb and operatePb as the icon and spinner, but follow the same
    // toggle-and-refresh sequence as the Wi-Fi rows.
    holder.operateSb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        XmlProperty property = SmartHomeDeviceManager.getInstance().getCachedProperty(device.getDeviceTypeId());
        holder.operateSb.setVisibility(View.INVISIBLE);
        holder.operatePb.setVisibility(View.VISIBLE);
        if (property != null) {
          String DMParameterName = property.getName();
          String paraValue = SmartHomeDeviceUtil.getParameterValue(DMParameterName, device.getParameters());
          boolean isActive = SmartHomeDeviceUtil.isProtectionActive(device.getDeviceTypeId(), DMParameterName, paraValue);
          if (mListener != null) {
            mListener.onItemCheckedChange(null, i, device, DMParameterName, !isActive, property.isInstantSwitch());
          }
        }
        handler.sendEmptyMessageDelayed(1, 2 * 1000);
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onItemClick(v, i, device);
        }
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (mListener != null) {
          mListener.onItemLongClick(v, i, device);
        }
        return true;
      }
    });
  }

  private void bindHyRouterEntranceHolder(final TypeHyRouterEntranceHolder holder, final DeviceListItemWrapper item, final int i) {
    // For this row the wrapper holds a raw List, which is handed to the holder without any element
    // check.
    List devices = (List) item.getObject();
    holder.updateView(devices, context);
    // The listener is checked once, at bind time, so with no listener the row gets no click
    // handler at all; on click the whole wrapper is passed, not the list.
    if (mListener != null) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mListener.onItemClick(v, i, item);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    Logger2.getLogger(TAG).log("getItemCount:" + (mDatas == null ? 0 : mDatas.size()));
    return mDatas != null ? mDatas.size() : 0;
  }

  /**
   * 根据Item 类型返回ViewType
   */
  @Override
  public int getItemViewType(int position) {
    // Out-of-range positions and null entries map to -2, which has no case in onCreateViewHolder
    // and so gets a placeholder holder; with 2 rows, position 2 yields -2.
    return position < mDatas.size() && mDatas.get(position) != null ? mDatas.get(position).getItemType() : -2;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
    // Dispatch is by the holder's runtime class, which onCreateViewHolder fixed from the view
    // type; a holder class with no branch here, such as the default placeholder, is left unbound.
    DeviceListItemWrapper item = getItem(i);
    if (holder instanceof SimpleDeviceHolder) {
      bindDeviceZigbeeCoordinatorHolder((SimpleDeviceHolder) holder, item, i);
    } else if (holder instanceof XiaomiDeviceHolder) {
      bindDeviceWifiHolder((XiaomiDeviceHolder) holder, item, i);
    } else if (holder instanceof GuangdongDeviceHolder) {
      bindDeviceZigbeeCoordinatorHolder((GuangdongDeviceHolder) holder, item, i);
    } else if (holder instanceof GuangdongYeWuHolder) {
      bindDeviceWifiHolder((GuangdongYeWuHolder) holder, item, i);
    } else if (holder instanceof TypeDeviceSharedHolder) {
      bindDeviceSharedHolder((TypeDeviceSharedHolder) holder, item, i);
    } else if (holder instanceof EmptyHolder) {
      bindDeviceAddNewHolder((EmptyHolder) holder, item, i);
    } else if (holder instanceof TypeHyRouterEntranceHolder) {
      bindHyRouterEntranceHolder((TypeHyRouterEntranceHolder) holder, item, i);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    RecyclerView.ViewHolder holder;
    // Each item type has its own layout and holder: 8 and 257 go to the two Wi-Fi-style bind
    // overloads, 6 and 256 to the two coordinator overloads, 13 to the add-new row, 23 to shared
    // and 29 to the entrance row. Any other value, including -2, falls to the default.
    switch (i) {
      case 8:
        View xiaomiBasePart =
            LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_normal, viewGroup, false);
        holder = new XiaomiDeviceHolder(xiaomiBasePart);
        break;
      case 256:
        View zigbeeCoordinatorPart = LayoutInflater.from(context)
            .inflate(R.layout.hardware_devicelist_item_zigbee_coordinator1,
                viewGroup, false);
        holder = new GuangdongDeviceHolder(zigbeeCoordinatorPart);
        break;
      case 6:
        View zigbeeCoordinator =
            LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_zigbee_coordinator, viewGroup, false);
        holder = new SimpleDeviceHolder(zigbeeCoordinator);
        break;
      case 257:
        View normal1 = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_normal1, viewGroup, false);
        holder = new GuangdongYeWuHolder(normal1);
        break;
      case 13: {
        View addDevice = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_add_device, viewGroup, false);
        holder = new EmptyHolder(addDevice);
        break;
      }
      case 23: {
        View normal = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_shared, viewGroup, false);
        holder = new TypeDeviceSharedHolder(normal);
        break;
      }
      case 29: {
        View entrance = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_normal2, viewGroup, false);
        holder = new TypeHyRouterEntranceHolder(entrance);
        break;
      }
      default: {
        // A bare LinearLayout with no children, so unknown types render as an empty row instead of
        // failing to create a holder.
        LinearLayout empty = new LinearLayout(context);
        holder = new TypeEmptyHolder(empty);
      }
    }
    // Marking holders non-recyclable stops RecyclerView from reusing them for other positions, so
    // listeners and visibility changes set during bind stay with the row they were set for.
    holder.setIsRecyclable(false);
    return holder;
  }

  /**
   * A null argument is ignored and keeps the current rows, while an empty list clears them. The
   * list is copied, then the whole adapter is refreshed rather than individual positions.
   */
  public void updateData(List<DeviceListItemWrapper> datas) {
    if (datas != null) {
      mDatas.clear();
      mDatas.addAll(datas);
      notifyDataSetChanged();
    }
  }
}
