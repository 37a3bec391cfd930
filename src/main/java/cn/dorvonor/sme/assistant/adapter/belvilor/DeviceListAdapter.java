/*
 * Binds nodes into rows that are either organization entries or devices, and highlights the device
 * the caller last chose. setCurrentCamera stores the id that each row's payload device id is
 * compared with, and setShowDetailBtn controls the detail button on device rows.
 * onCreateViewHolder makes a ViewHolder whose onBindView reads the item's type, label and payload
 * to pick the icon, the button visibility and the background. The setters do not refresh rows, so
 * a change shows only when rows are bound again.
 */
package cn.dorvonor.sme.assistant.adapter.belvilor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;

import com.belvilor.basemodule.base.AppAdapter;
import com.belvilor.basemodule.base.BaseAdapter;
import com.belvilor.http.protocol.device.NodeListBean;
import com.belvilor.http.protocol.device.PayloadBean;

public final class DeviceListAdapter extends AppAdapter<NodeListBean> {

    /**
     * Device id of the highlighted row; a null id matches a payload whose device id is also null,
     * since TextUtils.equals treats two nulls as equal.
     */
    private String selecteCameraId;
    /**
     * Applies to device rows only, because organization rows always hide the button.
     */
    private boolean isShowDetailBtn = true;

    public DeviceListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DeviceListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DeviceListAdapter.ViewHolder();
    }

    public void setCurrentCamera(String id) {
        selecteCameraId = id;
    }

    public void setShowDetailBtn(boolean isShow) {
        isShowDetailBtn = isShow;
    }

    public final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Field initializers run after the super constructor has taken item_device, so these views
         * are looked up in that layout.
         */
        public TextView nameText = findViewById(R.id.tv_name);
        public ImageView leftImage = findViewById(R.id.image_left);
        public ImageView detailButton = findViewById(R.id.btn_detail);
        public RelativeLayout rootLayout = findViewById(R.id.rl_bg);

        private ViewHolder() {
            super(R.layout.item_device);
        }

        @Override
        public void onBindView(int position) {
            String type = getItem(position).getType();
            PayloadBean payload = getItem(position).getPayload();
            // An empty label clears the name text.
            if (!TextUtils.isEmpty(getItem(position).getLabel())) {
                nameText.setText(getItem(position).getLabel());
            } else {
                nameText.setText("");
            }

            // With an empty or null type, the icon, button and background are not set at all and
            // keep whatever they showed before.
            if (!TextUtils.isEmpty(type)) {
                // Type "1" gets the organization icon, no detail button and the plain background.
                if (type.equals("1")) {
                    leftImage.setImageResource(R.drawable.ic_organization);
                    detailButton.setVisibility(View.GONE);
                    rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
                } else {

                    detailButton.setVisibility(isShowDetailBtn ? View.VISIBLE : View.GONE);
                    if (payload != null) {
                        // The fixed-camera icon is the default: device type 2 picks the PTZ icon,
                        // 3 the ball-head icon, and any other value keeps the default.
                        int resId = R.drawable.pu_fixed;
                        switch (payload.getDeviceType()) {
                            case 2:
                                resId = R.drawable.pu_ptz;
                                break;
                            case 3:
                                resId = R.drawable.pu_ballhead;
                                break;
                        }

                        leftImage.setImageResource(resId);
                        // The icon is marked selected only when the status is 1.
                        leftImage.setSelected(payload.getStatus()==1);
                    }

                    // The row is highlighted when the payload's device id equals selecteCameraId,
                    // for example "42" and "42"; without a payload the plain background is used.
                    if (payload != null && TextUtils.equals(selecteCameraId, payload.getDeviceId())) {
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.colorButtonPressed));
                    } else {
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
                    }
                }
            }
        }
    }
}
