/*
 * Binds a mixed list of water purifier cards into a RecyclerView: info cards that open a web page
 * or phone action, and rows whose progress bar shows a percentage read from device parameters. The
 * row list comes from the constructor or setSubInformation. setData supplies the parameter values,
 * which are matched to rows by each row's history key. Both setters rebind everything only when
 * ListUtils.isEqual reports a change. setPowerOn and the device's connection state only change how
 * rows are drawn, and clicks go out through InfoItemClickListener tagged H5, PHONE or REFRESH.
 */
package com.evrerel.universalapp.smarthome.control.waterpurifier.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WaterPurifierControlAdapter extends RecyclerView.Adapter {

    /**
     * Latest device parameters from setData; while null or empty, every progress row shows zero
     * progress, empty usage text and no warning.
     */
    private List<Parameter> parameters;
    /**
     * Rows to display; never null, owned by the adapter and refilled in place rather than
     * replaced.
     */
    private List<SubInformation> subInformationList = new ArrayList<>();
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_TOP = 2;
    private static final int TYPE_MIDEA_ITEM = 3;
    private Context context;
    private InfoItemClickListener listener;
    private SmartHomeDevice mDevice;
    /**
     * Power state string; only "0" is treated specially, disabling and dimming the refresh button
     * on connected progress rows.
     */
    private String isPowerOn;
    /**
     * Action tags passed as the first argument of InfoItemClickListener.onItemClick so the
     * listener can tell which action was taken.
     */
    public static final String H5 = "H5";
    public static final String PHONE = "phone";
    public static final String REFRESH = "refresh";

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list are
     * not seen; a null list gives an empty adapter.
     */
    public WaterPurifierControlAdapter(List<SubInformation> preservationNewItemProduceSubinfo1, Context context, SmartHomeDevice device) {

        if (preservationNewItemProduceSubinfo1 != null) {
            subInformationList.addAll(preservationNewItemProduceSubinfo1);
        }
        this.context = context;
        mDevice = device;
    }

    @Override
    public int getItemCount() {
        return subInformationList != null ? subInformationList.size() : 0;
    }

    /**
     * Rows with isNormalItem true get the info-card type; the rest are split by subinformation
     * type, 3 giving TYPE_MIDEA_ITEM and any other value TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (subInformationList != null) {
            if (subInformationList.get(position).isNormalItem()) {
                return TYPE_TOP;
            } else {
                if (subInformationList.get(position).getSubInformationType() == 3) {
                    return TYPE_MIDEA_ITEM;
                } else {
                    return TYPE_ITEM;
                }
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The view type is recomputed from the row so the cast below matches the holder made in
        // onCreateViewHolder for the same type.
        if (TYPE_TOP == getItemViewType(position)) {
            ViewHolderInfo viewHolderInfo = (ViewHolderInfo) holder;
            final SubInformation subInformation = subInformationList.get(position);
            final String subInfoH5 = subInformation.getSubInfoH5();
            final String subInfoPhone = subInformation.getSubInfoPhone();
            final String iconUrl = subInformation.getIconUrl();
            String displayName = subInformation.getDisplayName();
            String subInfoDisplayNameTip = subInformation.getSubInfoDisplayNameTip();
            viewHolderInfo.tvServiceName.setText(displayName);
            viewHolderInfo.tvServiceAction.setText(subInfoDisplayNameTip);
            // With no URL the pending Glide request is cleared first, so a recycled view cannot
            // later receive the image of the row it showed before.
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(context).load(iconUrl)
                        .placeholder(R.drawable.hardware_icon_fuwu)
                        .error(R.drawable.hardware_icon_fuwu)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolderInfo.ivIcon);
            } else {
                Glide.with(context).clear(viewHolderInfo.ivIcon);
                viewHolderInfo.ivIcon.setImageResource(R.drawable.hardware_icon_fuwu);
            }
            viewHolderInfo.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A web link takes precedence over a phone number, and a row with neither does
                    // nothing on click; the position passed is the one captured at bind time.
                    if (listener != null) {
                        //跳转到H5
                        if (!TextUtils.isEmpty(subInfoH5)) {
                            listener.onItemClick(H5, position, subInformation);
                        } else if (!TextUtils.isEmpty(subInfoPhone)) {
                            listener.onItemClick(PHONE, position, subInformation);
                        }
                    }
                }
            });
            viewHolderInfo.itemView.setBackgroundResource(R.drawable.hardware_card_bg2);
        } else {
            ViewHolderNormal viewHolderNormal = (ViewHolderNormal) holder;
            final SubInformation subInformation = subInformationList.get(position);
            String subInfoHistoryKey = subInformation.getSubInfoHistoryKey();
            final String subInfoControlKey = subInformation.getSubInfoControlKey();
            String displayName = subInformation.getDisplayName();
            final String subInfoControlValue = subInformation.getSubInfoControlValue();

            // Reset before matching because holders are recycled; a row whose history key matches
            // no parameter would otherwise keep another row's percentage and warning.
            viewHolderNormal.progress.setProgress(0);
            viewHolderNormal.tvPurifierUse.setText("");
            viewHolderNormal.tvPurifierWarnTip.setVisibility(View.GONE);
            try {
                if (parameters != null && parameters.size() > 0) {
                    // Every parameter is checked, so if several share the history key the last
                    // match decides what is shown.
                    for (Parameter parameter : parameters) {
                        String name = parameter.getName();
                        String value = parameter.getValue();
                        if (!TextUtils.isEmpty(subInfoHistoryKey) && subInfoHistoryKey.equals(name)) {
                            if (!TextUtils.isEmpty(value)) {
                                // A non-numeric value throws here before anything is set, and the
                                // catch below leaves the reset state. Example: "45" gives progress
                                // 45, text "45%", no warning and the middle drawable; "5" shows
                                // the warning with the low drawable; "80" uses the high drawable.
                                int state = Integer.parseInt(value);
                                viewHolderNormal.progress.setProgress(state);
                                viewHolderNormal.tvPurifierUse.setText(value + "%");
                                // Below 6% shows the warning; the bar color follows the remaining percentage
                                if (state >= 6) {
                                    viewHolderNormal.tvPurifierWarnTip.setVisibility(View.GONE);
                                    if (state <= 60) {
                                        viewHolderNormal.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.hardware_water_purfier_middle_bg));
                                    } else {
                                        viewHolderNormal.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.hardware_water_purfier_high_bg));
                                    }
                                } else {
                                    viewHolderNormal.tvPurifierWarnTip.setVisibility(View.VISIBLE);
                                    viewHolderNormal.progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.hardware_water_purfier_low_bg));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty name leaves whatever text the recycled view already had.
            if (!TextUtils.isEmpty(displayName)) {
                viewHolderNormal.tvPurifierName.setText(displayName);
            }
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            if (subInformation.getSubInfoRefreshNotShow()) {
                viewHolderNormal.ivRefresh.setVisibility(View.INVISIBLE);
            } else {
                viewHolderNormal.ivRefresh.setVisibility(View.VISIBLE);
            }

            viewHolderNormal.ivRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(REFRESH, position, subInformation);
                    }
                }
            });

            // A null device counts as connected. Offline rows are dimmed as a whole and their
            // refresh button is disabled whatever the power state.
            if (mDevice != null && !mDevice.isConnected()) {
                viewHolderNormal.itemView.setBackgroundResource(R.drawable.hardware_card_bg_offline);
                viewHolderNormal.itemView.setAlpha(0.4f);
                viewHolderNormal.ivRefresh.setEnabled(false);
            } else {
                viewHolderNormal.itemView.setBackgroundResource(R.drawable.hardware_card_bg2);
                viewHolderNormal.itemView.setAlpha(1f);
                // When connected, a power value of "0" disables and dims the refresh button; any
                // other value, or none, enables it at full opacity.
                if (!TextUtils.isEmpty(isPowerOn) && "0".equals(isPowerOn)) {
                    viewHolderNormal.ivRefresh.setEnabled(false);
                    viewHolderNormal.ivRefresh.setAlpha(0.4f);
                } else {
                    viewHolderNormal.ivRefresh.setEnabled(true);
                    viewHolderNormal.ivRefresh.setAlpha(1f);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the info-card type has its own layout; TYPE_ITEM and TYPE_MIDEA_ITEM share the
        // progress row layout and holder.
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.hardware_water_purifier_adapter_info_item, parent, false);
            return new ViewHolderInfo(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.hardware_water_purifier_adapter_item, parent, false);
            return new ViewHolderNormal(view);
        }
    }

    /**
     * Stores the given reference rather than a copy, and rebinds every row only when
     * ListUtils.isEqual reports a difference from the current parameters.
     */
    public void setData(List<Parameter> parameters) {
        if (!ListUtils.isEqual(this.parameters, parameters)) {
            this.parameters = parameters;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(InfoItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the same list instance and refills it, rebinding everything only when
     * ListUtils.isEqual reports a difference.
     */
    public void setSubInformation(List<SubInformation> subInformation) {
        if (!ListUtils.isEqual(subInformationList, subInformation)) {
            subInformationList.clear();
            subInformationList.addAll(subInformation);
            notifyDataSetChanged();
        }
    }

    /**
     * Triggers no refresh; the value is read when rows are next bound, so a later rebind is needed
     * for it to show.
     */
    public void setPowerOn(String isPowerOn) {
        this.isPowerOn = isPowerOn;
    }

    /**
     * Receives the action tag (H5, PHONE or REFRESH), the row position captured at bind time and
     * that row's SubInformation.
     */
    public interface InfoItemClickListener {
        void onItemClick(String type, int position, SubInformation subInformation);
    }

    /**
     * Holder for progress rows, used for both TYPE_ITEM and TYPE_MIDEA_ITEM.
     */
    public class ViewHolderNormal extends RecyclerView.ViewHolder {

        private TextView tvPurifierName, tvPurifierUse,tvPurifierWarnTip;
        private ImageView ivRefresh;
        private ProgressBar progress;

        public ViewHolderNormal(@NonNull View itemView) {
            super(itemView);
            tvPurifierName = itemView.findViewById(R.id.tv_purifier_name);
            tvPurifierUse = itemView.findViewById(R.id.tv_purifier_use);
            ivRefresh = itemView.findViewById(R.id.iv_refresh);
            progress = itemView.findViewById(R.id.progress_use);
            tvPurifierWarnTip = itemView.findViewById(R.id.tv_purifier_warn_tip);
        }

    }

    /**
     * Holder for info cards, with an icon, a name and an action hint.
     */
    public class ViewHolderInfo extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvServiceName;
        private TextView tvServiceAction;

        public ViewHolderInfo(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvServiceAction = itemView.findViewById(R.id.tv_service_action);
        }
    }
}
