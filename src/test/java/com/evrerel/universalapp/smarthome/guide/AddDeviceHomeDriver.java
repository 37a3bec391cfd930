package com.evrerel.universalapp.smarthome.guide;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import stub.smarthome.CatalogueRoutes;
import stub.smarthome.SmartHomeCloud;

/**
 * Drives the add-device home in a test: the cloud's catalogue (a brand, a category) for an account,
 * the home reached by the device home's add button, a device type tapped in its category grid.
 */
public final class AddDeviceHomeDriver {
    private AddDeviceHomeDriver() {
    }

    /** The cloud with the account and one brand "b1" with one category ("1" / "101"). */
    public static SmartHomeCloud.Account cloudWithCatalogue(SmartHomeCloud cloud, String phone, String token) {
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(phone, token);
        cloud.catalogue.addBrand("b1", "Acme");
        cloud.catalogue.addCategory("1", "安防", "101", "摄像头");
        return account;
    }

    /** A device type of brand b1 in sub-category 101 that the catalogue lists for the app, more attributes as name, value pairs. */
    public static void addDeviceType(SmartHomeCloud cloud, int id, String name, String... attributes) {
        CatalogueRoutes.Type type = cloud.catalogue.addType(id, name, "b1");
        type.attributes.put(DevicePageDriver.PARTNER, "1");
        type.attributes.put("mainCategoryId", "1");
        type.attributes.put("subCategoryId", "101");
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            type.attributes.put(attributes[i], attributes[i + 1]);
        }
    }

    /**
     * The add-device home, reached by the device home's add button once the home's own refresh of the device types
     * is done (a page opened meanwhile draws its grid from the half-built cache and is not told when it is whole).
     */
    public static AddDeviceMainActivity addDeviceHome(String phone, String token) {
        HeJiaQinActivity home = smartHomeOf(freshApp(), phone, token);
        awaitDeviceTypesRefreshed();
        home.findViewById(R.id.ll_add_device).performClick();
        return followTo(AddDeviceMainActivity.class);
    }

    /**
     * Opens the home's search once the page's own refresh of the device types is done: a tap while the refresh
     * rebuilds the cache finds no types and does nothing.
     */
    public static void openSearch(AddDeviceMainActivity page) {
        awaitDeviceTypesRefreshed();
        touch(page.findViewById(R.id.button_search));
        shown(page, R.id.input_search);
    }

    /** Taps the device type in the home's category grid. */
    public static void tapDeviceType(AddDeviceMainActivity page, int typeId) {
        awaitDeviceTypesRefreshed();
        RecyclerView grid = page.findViewById(R.id.hardware_list_sub_category);
        View[] cell = new View[1];
        await("the device type " + typeId, () -> {
            for (int i = 0; i < grid.getAdapter().getItemCount() && cell[0] == null; i++) {
                grid.scrollToPosition(i);
                idle(0);
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                Object tag = holder == null ? null : holder.itemView.getTag();
                if (tag instanceof SmartHomeDeviceType && ((SmartHomeDeviceType) tag).getId() == typeId) {
                    cell[0] = holder.itemView;
                }
            }
            return cell[0] != null;
        });
        cell[0].performClick();
    }

    /**
     * A home refreshes the SDK's device types in the background once it shows them, rebuilding the cache from empty:
     * the user taps once that is done (a tap meanwhile finds no brand for the type and opens the download-failed page).
     */
    public static void awaitDeviceTypesRefreshed() {
        awaitBackgroundQuiet("the device types refreshed");
    }

    /** The view once it is on screen. */
    public static View shown(Activity page, int id) {
        View[] view = new View[1];
        await("view " + page.getResources().getResourceEntryName(id), () -> {
            view[0] = page.getWindow().getDecorView().findViewById(id);
            return view[0] != null && view[0].isShown();
        });
        return view[0];
    }
}
