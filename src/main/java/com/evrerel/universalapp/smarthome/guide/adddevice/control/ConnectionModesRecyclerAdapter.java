/*
 * Lists the connection modes in a SelectConnectionModeActivity.UiConfig, one row per config item
 * showing its icon and label resources. Binding stores the item's mode string as the row's tag.
 * The click handler created with each holder passes that tag to the ConnectionModeListener, so a
 * recycled row reports the mode it was last bound to.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.SelectConnectionModeActivity;

public class ConnectionModesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private LayoutInflater mInflater;

  private SelectConnectionModeActivity.UiConfig mUiConfig;

  private SelectConnectionModeActivity.ConnectionModeListener mOnClickedListener;

  public ConnectionModesRecyclerAdapter(Context context, SelectConnectionModeActivity.UiConfig uiConfig,
                                        SelectConnectionModeActivity.ConnectionModeListener listener) {
    mInflater = LayoutInflater.from(context);
    mUiConfig = uiConfig;
    mOnClickedListener = listener;
  }

  @Override
  public int getItemCount() {
    // A missing config or item list yields an empty list.
    if (mUiConfig != null && mUiConfig.uiConfigItems != null) {
      return mUiConfig.uiConfigItems.size();
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ModeViewHolder modeViewHolder = (ModeViewHolder)holder;
    if (mUiConfig == null || mUiConfig.uiConfigItems == null) {
      return;
    }
    SelectConnectionModeActivity.UiConfigItem configItem = mUiConfig.uiConfigItems.get(position);

    // A null item returns before anything is set, so the row keeps what it last displayed.
    if (configItem == null) {
      return;
    }
    // The getters take the holder whose fields they return; passing this same holder reads its own
    // views.
    modeViewHolder.getIconView(modeViewHolder).setImageResource(configItem.bgResId);
    modeViewHolder.getLabelView(modeViewHolder).setText(configItem.lableResId);
    modeViewHolder.itemView.setTag(configItem.mode);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = mInflater.inflate(R.layout.hardware_list_item_select_connection_mode, parent, false);
    ModeViewHolder modeViewHolder = new ModeViewHolder(itemView);
    // The listener is called without a null check, so one must be given to the constructor.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mOnClickedListener.onConnectionModeSelected((String) itemView.getTag());
      }
    });
    return modeViewHolder;
  }

  public class ModeViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;

    public TextView labelView;

    public ModeViewHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.hardware_image_mode_bg);
      labelView = itemView.findViewById(R.id.hardware_text_mode_label);
    }

    public ImageView getIconView(ModeViewHolder holder) {
      return holder.iconView;
    }

    public TextView getLabelView(ModeViewHolder holder) {
      return holder.labelView;
    }
  }
}
