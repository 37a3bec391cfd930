/*
 * Binds a list of strings to RecyclerView rows, one row per string, each with a text label and a
 * check icon. A row whose string equals the selected value gets the darker text colour and a
 * visible icon. Every other row gets the lighter colour and a hidden icon. With the speed flag
 * set, each string is placed into a formatted string resource instead of being shown raw. Row taps
 * are passed to the listener set through setMoreOnClick.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;

import java.util.List;

public class TvGuoSelectPlayModeAdapter extends RecyclerView.Adapter {
    private List<String>  datas;
    private Context mContext;
    /**
     * Compared by string equality with each item, not with a row index, even though the
     * constructor calls it position; when null, no row is shown as selected.
     */
    private String selectNumber;
    private Boolean isSpeed;

    public TvGuoSelectPlayModeAdapter(Context context, List<String> list, String position, Boolean isSpeed) {
        this.mContext = context;
        this.datas = list;
        this.selectNumber = position;
        this.isSpeed = isSpeed;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String item = datas.get(position);
        PlayModeViewHolder playModeViewHolder = (PlayModeViewHolder) holder;

        // The branches differ only in text colour and icon visibility. Both set the text, colour
        // and icon, so a recycled holder never keeps a value from its previous row.
        if (selectNumber != null && item.equals(selectNumber)) {
            if (isSpeed) {
                playModeViewHolder.getTextView().setText(String.format(SmartHomeUtil.getString(R.string.hardware_tv_guo_select_play_speed), item));
            } else {
                playModeViewHolder.getTextView().setText(item);
            }

            playModeViewHolder.getTextView().setTextColor(mContext.getResources().getColor(R.color.text_color1));
            playModeViewHolder.getSelectIcon().setVisibility(View.VISIBLE);
        } else {
            if (isSpeed) {
                playModeViewHolder.getTextView().setText(String.format(SmartHomeUtil.getString(R.string.hardware_tv_guo_select_play_speed), item));
            } else {
                playModeViewHolder.getTextView().setText(item);
            }

            playModeViewHolder.getTextView().setTextColor(mContext.getResources().getColor(R.color.text_color3));
            playModeViewHolder.getSelectIcon().setVisibility(View.GONE);
        }
        playModeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the position captured at bind time together with the item string; the
                // listener has to be set before the first tap.
                settingsMoreOnListener.onMoreClick(playModeViewHolder.itemView, position, item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the parent only supplies layout params and
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_adapter_tv_guo_select_paly_mode_item, parent, false);
        return new PlayModeViewHolder(view);
    }

    private TvGuoSelectPlayModeAdapter.OnMoreClickListener settingsMoreOnListener;

    public void setMoreOnClick(TvGuoSelectPlayModeAdapter.OnMoreClickListener listener) {
        settingsMoreOnListener = listener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(View view, int position, String item);
    }

    /**
     * Finds the label and icon views once for each inflated row, so rebinding a recycled row needs
     * no further findViewById calls.
     */
    public class PlayModeViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public TextView  textView;

        public PlayModeViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_mode);
            selectIcon = view.findViewById(R.id.iv_select);
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getSelectIcon() {
            return selectIcon;
        }
    }
}
