/*
 * Binds the item_video_cloud_home_device layout, whose CardView root holds a device image and two
 * text views for name and status. bind resolves the three children by id in a fixed order and
 * either returns a holder with all of them or throws naming the first id it could not find. Both
 * inflate overloads route through bind, so every instance has non-null fields.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvonor.sme.assistant.R;

public final class ItemVideoCloudHomeDeviceBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView ivDeviceImage;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceStatus;

    private ItemVideoCloudHomeDeviceBinding(@NonNull CardView rootView, @NonNull ImageView ivDeviceImage,
                                            @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceStatus) {
        this.rootView = rootView;
        this.ivDeviceImage = ivDeviceImage;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceStatus = tvDeviceStatus;
    }

    @NonNull
    public static ItemVideoCloudHomeDeviceBinding bind(@NonNull View view) {
        int id;
        // Each branch that finds a null child stores its id and leaves this block, skipping
        // construction; id is only read after such a break, so it is always assigned there.
        missingId:
        {
            ImageView ivDeviceImage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_device_image);
            if (ivDeviceImage == null) {
                id = R.id.iv_device_image;
                break missingId;
            }

            TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_device_name);
            if (tvDeviceName == null) {
                id = R.id.tv_device_name;
                break missingId;
            }

            TextView tvDeviceStatus = (TextView) ViewBindings.findChildViewById(view, R.id.tv_device_status);
            if (tvDeviceStatus == null) {
                id = R.id.tv_device_status;
                break missingId;
            }

            // Casting the root to CardView requires the layout's top element to be a CardView, or
            // ClassCastException is thrown.
            return new ItemVideoCloudHomeDeviceBinding((CardView) view, ivDeviceImage, tvDeviceName,
                    tvDeviceStatus);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ItemVideoCloudHomeDeviceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemVideoCloudHomeDeviceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With the one-argument overload, parent is null and attachToParent false, so the view is
        // inflated without parent layout parameters and left unattached.
        View root = inflater.inflate(R.layout.item_video_cloud_home_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
