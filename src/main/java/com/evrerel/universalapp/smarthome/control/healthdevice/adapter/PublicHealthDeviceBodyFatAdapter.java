/*
 * Shows up to twelve body-fat metrics as rows of icon, name, value, unit and score badge, with an
 * optional notice row when fewer are present. setData decides what is held: either a list of
 * exactly twelve, or a shorter one whose missing count goes into notFullInfo, plus a trailing
 * entry named "test" on request. getItemViewType maps that entry to type 1111, which
 * onCreateViewHolder inflates as the notice layout, and its action goes to OnNoticeClickListener.
 * All other rows are looked up in DeviceHistoryHelper by their name and score.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.DeviceHistoryBodyFatInfo;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PublicHealthDeviceBodyFatAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SmartHomeDeviceHomeAdap";

    private Context mContext;
    /**
     * Resolved once when the class loads. onBindViewHolder compares the helper's score text with
     * it and hides the badge on a match.
     */
    public static final String AN_OBJECT = SmartHomeUtil.getString(R.string.hardware_public_health_body_fat_abnormal_data);

    private List<DeviceHistoryBodyFatInfo> mDatas = new ArrayList<>();
    private OnNoticeClickListener onDeviceClickListener;
    /**
     * Count of missing metrics shown in the notice row. It is set only for lists shorter than 12
     * and is 0 until then.
     */
    private int notFullInfo;

    public PublicHealthDeviceBodyFatAdapter(Context context) {
        mContext = context;

    }

    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.size() == 0) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Logger2.getLogger(TAG).log("getItemViewType: " + position + ",type:" + super.getItemViewType(position));
        // The "test" entry appended by setData gets type 1111; every other row gets the default
        // type 0.
        if (mDatas.get(position).getName().equals("test")) {
            return 1111;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The notice row puts the missing count from notFullInfo into its string resource, for
        // example 3 when 9 metrics were set.
        if (holder instanceof NotFullViewHolder) {
            ((NotFullViewHolder) holder).notFullNoticeText.setText(mContext.getResources().getString(R.string.hardware_device_history_bodyfat_notfull_notice, notFullInfo + ""));
            ((NotFullViewHolder) holder).notFullActionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeviceClickListener != null) {
                        onDeviceClickListener.onNoticeClicked();
                    }
                }
            });

        } else if (holder instanceof BodyFatViewHolder) {
            BodyFatViewHolder bodyFatViewHolder = (BodyFatViewHolder) holder;
            DeviceHistoryBodyFatInfo deviceHistoryBodyFatInfo = mDatas.get(position);
            bodyFatViewHolder.iconImage.setImageDrawable(mContext.getResources().getDrawable(DeviceHistoryHelper.getBodyFatIconRes(deviceHistoryBodyFatInfo.getName())));
            bodyFatViewHolder.nameText.setText(DeviceHistoryHelper.getBodyFatItemName(deviceHistoryBodyFatInfo.getName()));
            // The body type row shows text derived from its score instead of a raw value.
            if (deviceHistoryBodyFatInfo.getName().equals("size")) {
                //体型
                bodyFatViewHolder.numberText.setText(DeviceHistoryHelper.getBodyFatSizeScoreText(deviceHistoryBodyFatInfo.getScore()));
            } else {
                bodyFatViewHolder.numberText.setText(deviceHistoryBodyFatInfo.getVlaueString());
            }
            bodyFatViewHolder.unitText.setText(DeviceHistoryHelper.getBodyFatUnit(deviceHistoryBodyFatInfo.getName()));
            // The badge shows only when the helper's text differs from AN_OBJECT, with colour and
            // background both picked from the same score. Otherwise INVISIBLE hides it while
            // keeping its space in the layout.
            if (!DeviceHistoryHelper.getBodyFatScoreText(deviceHistoryBodyFatInfo.getName(), deviceHistoryBodyFatInfo.getScore()).equals(AN_OBJECT)) {
                bodyFatViewHolder.scoreText.setVisibility(View.VISIBLE);
                bodyFatViewHolder.scoreText.setText(DeviceHistoryHelper.getBodyFatScoreText(deviceHistoryBodyFatInfo.getName(), deviceHistoryBodyFatInfo.getScore()));
                bodyFatViewHolder.scoreText.setTextColor(mContext.getResources().getColor(DeviceHistoryHelper.getLevelColor(deviceHistoryBodyFatInfo.getScore())));
                bodyFatViewHolder.scoreText.setBackground(mContext.getResources().getDrawable(DeviceHistoryHelper.getLevelDrawable(deviceHistoryBodyFatInfo.getScore())));
            } else {
                bodyFatViewHolder.scoreText.setVisibility(View.INVISIBLE);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger2.getLogger(TAG).log("onCreateViewHolder: ---- > " + viewType);
        // 1111 is the notice row; every other type uses the metric layout.
        if (viewType == 1111) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_public_health_bodyfat_notfull, parent, false);
            return new NotFullViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_public_health_device_body_fat, parent, false);
            return new BodyFatViewHolder(view);
        }

    }


    /**
     * The held list is replaced by a new empty list first, leaving any earlier caller's list
     * untouched. Null leaves the adapter empty. More than 12 entries also leave it empty, with
     * notFullInfo unchanged. Nothing here notifies the RecyclerView.
     */
    public void setData(List<DeviceHistoryBodyFatInfo> datas, boolean addTest) {
        mDatas = new ArrayList<>();
        if (datas == null) {
            return;
        } else if (datas.size() == 12) {
            mDatas = datas;
        } else if (datas.size() < 12) {
            mDatas = datas;
            // Counted before the append. For example, 9 entries give a value of 3, with or
            // without addTest.
            notFullInfo = 12 - mDatas.size();
            if (addTest) {
                // The entry is appended to the caller's own list, since that list is held without
                // copying.
                mDatas.add(new DeviceHistoryBodyFatInfo("test"));
            }
        }
    }


    public void setOnDeviceClickListener(OnNoticeClickListener listener) {
        onDeviceClickListener = listener;
    }

    /**
     * Fires only from the notice row's action text.
     */
    public interface OnNoticeClickListener {
        void onNoticeClicked();

    }

    /**
     * 体脂秤
     */
    public class BodyFatViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView nameText;
        public TextView numberText;
        public TextView unitText;
        public TextView scoreText;


        public BodyFatViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.sm_param_icon);
            nameText = (TextView) itemView.findViewById(R.id.sm_param_name);
            numberText = (TextView) itemView.findViewById(R.id.sm_param_number);
            unitText = (TextView) itemView.findViewById(R.id.sm_param_unit);
            scoreText = (TextView) itemView.findViewById(R.id.sm_param_score);
        }
    }

    public class NotFullViewHolder extends RecyclerView.ViewHolder {
        public TextView notFullNoticeText;
        public TextView notFullActionText;

        public NotFullViewHolder(@NonNull View itemView) {
            super(itemView);
            notFullNoticeText = (TextView) itemView.findViewById(R.id.device_history_bodyfat_notfull_notice);
            notFullActionText = (TextView) itemView.findViewById(R.id.device_history_bodyfat_notfull_notice2);
        }
    }

}
