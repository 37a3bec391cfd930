/*
 * Hosts SocketStateFragment as the single content of a container layout and is launched through
 * three showActivity overloads. Each overload stores the device id under "device.id", the type id
 * under "device.type.id" and a flag under "is_new"; one of them also adds a ControlModel under
 * "device.type.access". A result for request code 1622 passes a new name to the fragment's title
 * and closes the screen when the result marks the device as deleted.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;

/**
 * Description : 电表插座统计 Activity
 *
 */
public class SocketActivity extends BaseFragmentActivity {
    private SocketStateFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        FragmentManager fm = getFragmentManager();
        // Looking the fragment up by tag first means a recreated activity, whose FragmentManager
        // restores the earlier fragment, reuses it instead of adding a second copy.
        fragment = (SocketStateFragment) fm.findFragmentByTag("socketFragment");
        if (fragment == null) {
            fragment = new SocketStateFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.frame_layout_fragment_container, fragment, "socketFragment");
            ft.commit();
        }

    }

    public static void showActivity(Context context, String deviceId, int typeId) {
        Intent mIntent = new Intent(context, SocketActivity.class);
        mIntent.putExtra("device.id", deviceId);
        mIntent.putExtra("device.type.id", typeId);
        mIntent.putExtra("is_new", false);
        context.startActivity(mIntent);
    }
    public static void showActivity(Context context, String deviceId, int typeId, ControlModel model) {
        Intent mIntent = new Intent(context, SocketActivity.class);
        mIntent.putExtra("device.id", deviceId);
        mIntent.putExtra("device.type.id", typeId);
        // putExtra accepts the model, so ControlModel is Serializable or Parcelable, and the
        // receiver must read it back with the matching getter.
        mIntent.putExtra("device.type.access", model);
        mIntent.putExtra("is_new", false);
        context.startActivity(mIntent);
    }

    public static void showActivity(Context context, String deviceId, int typeId, boolean isNew) {
        Intent mIntent = new Intent(context, SocketActivity.class);
        mIntent.putExtra("device.id", deviceId);
        mIntent.putExtra("device.type.id", typeId);
        mIntent.putExtra("is_new", isNew);
        context.startActivity(mIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is only read when resultCode is
        // RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1622:
                // The title is updated even when "new.name" is absent, in which case null is
                // passed to updateTitle.
                String result = data.getStringExtra("new.name");
                fragment.updateTitle(result);
                String delete = data.getStringExtra("delete");
                if (delete != null && delete.equals("delete")) {
                    finish();
                }
                break;
        }
    }
}
