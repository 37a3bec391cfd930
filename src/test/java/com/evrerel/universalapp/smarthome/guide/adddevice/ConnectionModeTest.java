package com.evrerel.universalapp.smarthome.guide.adddevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.SelectConnectionModeActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The types that ask how to connect and the modes each offers (the choice itself,
 * from the program's start: CloudGuideTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionModeTest {

    private SelectConnectionModeActivity open(int deviceTypeId) {
        // the smart-home SDK's start (SDKInitializer.initialize) hands it the application first
        CommonResource.getInstance().init(RuntimeEnvironment.getApplication());
        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(deviceTypeId);
        AddDeviceDataSet dataSet = new AddDeviceDataSet(type, false, null, null, "brand", null, null, null, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectConnectionModeActivity.class);
        intent.putExtra("data.set", dataSet);
        SelectConnectionModeActivity activity = Robolectric.buildActivity(SelectConnectionModeActivity.class, intent).setup().get();
        RecyclerView modes = activity.findViewById(R.id.hardware_list_connection_modes);
        modes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 480, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        modes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 480, 10000);
        return activity;
    }

    /** Row position of the list, as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void theTvBoxOffersBluetoothAnd4gAndAnUnlistedTypeNothing() {
        RecyclerView modes = open(31247).findViewById(R.id.hardware_list_connection_modes);
        assertEquals(2, modes.getAdapter().getItemCount());
        assertEquals("mode.4g", row(modes, 1).getTag());
        RecyclerView none = open(1).findViewById(R.id.hardware_list_connection_modes);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void theTvBoxsBluetoothModeShowsTheBluetoothPicture() {
        RecyclerView modes = open(31247).findViewById(R.id.hardware_list_connection_modes);
        View bluetooth = row(modes, 0);
        assertEquals("mode.bluetooth", bluetooth.getTag());
        ImageView picture = bluetooth.findViewById(R.id.hardware_image_mode_bg);
        assertEquals(R.drawable.hardware_pic_bluetooth, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
