/*
 * Wraps the item_video_cloud_connect_device_path layout, whose root is itself the only bound view,
 * so the rootView and tvName fields hold the same TextView. Callers either inflate the layout
 * through inflate, which always ends in bind, or pass an already inflated view to bind.
 */
package cn.dorvonor.sme.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;

public final class ItemVideoCloudConnectDevicePathBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvName;

    private ItemVideoCloudConnectDevicePathBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemVideoCloudConnectDevicePathBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done: the passed view is cast directly, so bind throws
        // ClassCastException if the root is not a TextView.
        TextView tvName = (TextView) view;

        return new ItemVideoCloudConnectDevicePathBinding((TextView) view, tvName);
    }

    @androidx.annotation.NonNull
    public static ItemVideoCloudConnectDevicePathBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemVideoCloudConnectDevicePathBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout's own root, which is what bind expects,
        // while parent still supplies layout parameters; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_video_cloud_connect_device_path, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
