package com.evrerel.universalapp.smarthome.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.CommonHttpResult5;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.CloudHostSetting;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.LoginManager;
import com.evrerel.universalapp.sdk.VillageModuleInterface;
import com.evrerel.universalapp.smarthome.village.auth.VillageAuthModule;
import com.evrerel.universalapp.smarthome.village.domain.Camera;
import com.evrerel.universalapp.smarthome.village.domain.CameraList;
import com.evrerel.universalapp.smarthome.village.domain.DeviceStarResp;
import com.evrerel.universalapp.smarthome.village.domain.RootBranches;
import com.evrerel.universalapp.smarthome.village.domain.VillageRepo;
import com.evrerel.universalapp.smarthome.village.view.VillageOrgListActivity;
import com.evrerel.universalapp.smarthome.village.vm.LoginVM;
import com.evrerel.universalapp.smarthome.village.vm.LoginVMHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.smarthome.SmartHomeCloud;

/**
 * J063 (village cameras): the village module that SDK start-up registers signs in to the village
 * platform with the smart-home account's token, fills the login view model (root branches, user,
 * selected branch); its organisation screen lists the root's children and takes a branch as the
 * selection; the branch's cameras are listed and one is starred.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VillageJobsTest {

    private SmartHomeCloud cloud;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        cloud = SmartHomeCloud.start();
        cloud.reset();
        CommonResource.getInstance().init(app);
        BaseConfig.channelId = "test-channel";
        CloudHostSetting.apply();
        AppContextHolder.init(new AppContextHolder());
        // as SDKInitializer.initialize registers it
        VillageModuleInterface.Companion.init(new VillageAuthModule());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String phone, String token) {
        final boolean[] done = new boolean[1];
        LoginManager.getInstance().login(phone, token, new LoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed(String code, String msg) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A suspend call of the module, as a Java caller makes it. */
    private interface Call {
        Object invoke(Continuation<Object> continuation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Call call) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation) c));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aMemberSignsInAndBrowsesBranchesCamerasAndStars() {
        cloud.addAccount("13800000021", "token-21");
        cloud.village.addUser("13800000021", "admin");
        cloud.village.addBranch("b1", null, "Garden Estate");
        cloud.village.addBranch("b2", "b1", "Building 2");
        int gate = cloud.village.addCamera("b2", "Gate", "mac-1");
        signIn("13800000021", "token-21");

        VillageModuleInterface village = VillageModuleInterface.getInstance();
        village.login();
        waitFor(village::isLogin);
        waitFor(() -> LoginVMHolder.INSTANCE.getLoginVM().getSelectedBranch().getValue() != null);

        assertTrue(village.isLogin());
        LoginVM vm = LoginVMHolder.INSTANCE.getLoginVM();
        assertEquals("b1", vm.getBranches().getValue().get(0).getId());
        assertEquals("b1", vm.getSelectedBranch().getValue().getId());
        assertEquals("13800000021", vm.getUserData().getValue().getPhone());

        // the organisation screen lists the root's children (after a row for the root's own
        // devices); a branch without children is chosen and closes the screen
        VillageOrgListActivity screen = Robolectric.buildActivity(VillageOrgListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_store_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = list.getAdapter();
        RecyclerView.ViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(holder, 1);
        View row = holder.itemView;
        assertEquals("Building 2  (1)", ((TextView) row.findViewById(R.id.tv_store_name)).getText().toString());
        row.performClick();
        waitFor(() -> "b2".equals(vm.getSelectedBranch().getValue().getId()));
        assertEquals("b2", vm.getSelectedBranch().getValue().getId());
        assertTrue(screen.isFinishing());

        VillageRepo repo = VillageRepo.Companion.getInstance();
        CommonHttpResult5<CameraList> cameras = VillageJobsTest.<CommonHttpResult5<CameraList>>run(c -> repo.getCameras("b2", c));
        Camera camera = cameras.getData().getResultList().get(0);
        assertEquals(gate, camera.getCameraId());
        assertEquals("Gate", camera.getCameraName());

        CommonHttpResult5<DeviceStarResp> star = run(c -> repo.deviceStar(gate, c));
        assertTrue(star.isSuccess());
        CommonHttpResult5<CameraList> stars = run(c -> repo.getStarCameras(c));
        assertEquals(star.getData().getId(), stars.getData().getResultList().get(0).getStarId());
    }

    @Test
    public void withoutAVillageSessionACallIsAnsweredSignInFirstAndNotRetriedForANonVip() {
        cloud.addAccount("13800000022", "token-22");
        signIn("13800000022", "token-22");

        VillageModuleInterface village = VillageModuleInterface.getInstance();
        village.login();
        waitFor(() -> cloud.requests().contains("POST /api/v1/users/sessions"));
        assertFalse(village.isLogin());

        CommonHttpResult5<CameraList> cameras = VillageJobsTest.<CommonHttpResult5<CameraList>>run(c -> VillageRepo.Companion.getInstance().getStarCameras(c));
        assertEquals("34102", cameras.getCode());
        assertNotNull(cameras.getMsg());
    }
}
