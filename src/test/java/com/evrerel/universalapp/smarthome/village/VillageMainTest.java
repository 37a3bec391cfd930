package com.evrerel.universalapp.smarthome.village;

import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.linkCameraCloud;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.village.view.VillageCameraListBaseFragment;
import com.evrerel.universalapp.smarthome.village.view.VillageCameraSettingActivity;
import com.evrerel.universalapp.smarthome.village.view.VillageCameraListFragment;
import com.evrerel.universalapp.smarthome.village.view.VillageMainActivity;
import com.evrerel.universalapp.smarthome.village.view.VillageOrgListActivity;
import com.evrerel.universalapp.smarthome.village.view.VillageStarListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.v2.nhe.stub.CameraCloudServer;

import stub.smarthome.SmartHomeCloud;

/**
 * The SDK's "my village" deep link (/HYMyVillage, which no screen of the app's home sends: only the SDK's
 * test screen has a button for it) opened after the merchant app's sign-in: the village screen signs the member
 * in to the village platform and lists the cameras of its root branch; the organisation screen picks another
 * branch, whose cameras are listed then, and a camera starred there is listed under the followed cameras. The
 * cameras the organisation shares with its virtual user of the camera cloud are asked about there: the list shows
 * them online, their settings page their type, serial number and MAC, and renames them.
 */
@RunWith(RobolectricTestRunner.class)
public class VillageMainTest {

    @Test
    public void theVillageLinkListsTheBranchCamerasAndAStarredOneIsFollowed() throws Exception {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000041", "village-token");
        cloud.village.addUser("13800000041", "admin");
        cloud.village.addBranch("b1", null, "Garden Estate");
        CameraCloudServer cameraCloud = linkCameraCloud(cloud);
        cloud.village.setVirtualUser("org-virtual-token");
        int lobby = cloud.village.addCamera("b1", "Lobby", "xxxxS_0a1b2c3d4e5f");
        cameraCloud.addDevice("13900000063", "xxxxS_0a1b2c3d4e5f", "Lobby camera", "SD-100", true);
        cameraCloud.shareWithIndustry("org-virtual-token", cloud.village.shareIdOf(lobby), "xxxxS_0a1b2c3d4e5f");
        cloud.village.addBranch("b2", "b1", "Building 2");
        cloud.village.addCamera("b2", "Gate", "mac-2");
        HeJiaQinActivity home = smartHomeOf(freshApp(), "13800000041", "village-token");

        // the link, as a page or a message hands it to the app
        home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(home.getPackageName() + "://hejiaqinsdk/HYMyVillage")));
        VillageMainActivity village = followTo(VillageMainActivity.class);
        await("the village screen", () -> village.findViewById(R.id.viewpager) != null);

        // the first call answered "sign in first" signs in and asks again 5 s later
        RecyclerView cameras = list(village, VillageCameraListFragment.class);
        await("the root branch's camera", () -> {
            idle(1000);
            return rowWithText(cameras, "Lobby") != null;
        });
        View lobbyRow = rowWithText(cameras, "Lobby");
        assertEquals(View.GONE, lobbyRow.findViewById(R.id.offline).getVisibility());
        lobbyRow.findViewById(R.id.more).performClick();
        View[] setting = new View[1];
        await("the camera's menu", () -> (setting[0] = village.getWindow().getDecorView().findViewById(R.id.setting)) != null);
        setting[0].performClick();
        VillageCameraSettingActivity settings = followTo(VillageCameraSettingActivity.class);
        assertEquals("SD-100", ((TextView) settings.findViewById(R.id.type)).getText().toString());
        assertEquals("0a1b2c3d4e5f", ((TextView) settings.findViewById(R.id.device_id)).getText().toString());
        assertEquals("0A:1B:2C:3D:4E:5F", ((TextView) settings.findViewById(R.id.mac_id)).getText().toString());
        settings.findViewById(R.id.rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.sm_scenes_edit)).setText("Lobby east");
        rename.findViewById(R.id.sm_scenes_confirm).performClick();
        await("the camera renamed", () -> "Lobby east".equals(cloud.village.cameraName(lobby)));

        // the organisation screen lists the branches under the root; the one chosen is shown
        ((View) cameras.getParent()).findViewById(R.id.organization_name).performClick();
        VillageOrgListActivity organisations = followTo(VillageOrgListActivity.class);
        RecyclerView branches = organisations.findViewById(R.id.rv_store_list);
        await("the branch", () -> rowWithText(branches, "Building 2  (1)") != null);
        // the search below the branches: its cancel closes the search bar, its button opens it
        touch(organisations.findViewById(R.id.search_cancel));
        assertEquals(View.GONE, organisations.findViewById(R.id.search_content_ll).getVisibility());
        touch(organisations.findViewById(R.id.title_search_iv));
        assertEquals(View.VISIBLE, organisations.findViewById(R.id.search_content_ll).getVisibility());
        rowWithText(branches, "Building 2  (1)").performClick();
        await("the branch's camera", () -> rowWithText(cameras, "Gate") != null);
        rowWithText(cameras, "Gate").findViewById(R.id.star).performClick();
        await("the camera shown starred", () -> shadowOf(((ImageView) rowWithText(cameras, "Gate")
                .findViewById(R.id.star)).getDrawable()).getCreatedFromResId() == R.drawable.village_icon_shoucang_pre);

        ((LinearLayout) village.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        RecyclerView stars = list(village, VillageStarListFragment.class);
        await("the followed camera", () -> {
            idle(100);
            return rowWithText(stars, "Gate") != null;
        });
    }

    private static RecyclerView list(VillageMainActivity village, Class<? extends VillageCameraListBaseFragment> tab) {
        Fragment[] shown = new Fragment[1];
        await(tab.getSimpleName(), () -> {
            for (Fragment f : village.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    shown[0] = f;
                }
            }
            return shown[0] != null;
        });
        return shown[0].requireView().findViewById(R.id.camera_rv);
    }
}
