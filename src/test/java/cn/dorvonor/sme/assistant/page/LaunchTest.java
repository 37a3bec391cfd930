package cn.dorvonor.sme.assistant.page;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.page.login.loginFragment.NameLoginFragment;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;

import com.king.app.updater.service.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.merchant.MerchantBackend;

/** The app's start, from the manifest's launcher; the login screen's update, downloaded. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashThenLoginFormWhoseUpdateCheckTheBackEndAnswers() {
        MerchantBackend backend = freshApp();
        backend.state.publishVersion("1.2.0", "新增会员管理,修复若干问题", backend.baseUrl() + "/apk/app.apk", false);

        long created = SystemClock.uptimeMillis();
        LaunchPageActivity splash = Robolectric.buildActivity(LaunchPageActivity.class).setup().get();
        // bringing the screen up draws a frame, which moves the clock on: count from its creation
        idle(created + 1499 - SystemClock.uptimeMillis());
        assertNull("the splash stays 1.5 s", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idle(1);
        assertTrue(splash.isFinishing());

        LoginActivity login = follow(LoginActivity.class);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.about_fragment_container) instanceof NameLoginFragment);
        assertTrue(login.findViewById(R.id.mShopId).isShown());

        await("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新增会员管理\n修复若干问题", ((TextView) update.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void splashOpensMainAtOnceWhenTheVersionIsResolved() {
        freshApp();
        Config.versionResolved = true;

        LaunchPageActivity splash = Robolectric.buildActivity(LaunchPageActivity.class).setup().get();

        assertTrue(splash.isFinishing());
        follow(MainActivity.class);
    }

    @Test
    public void theUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        MerchantBackend backend = freshApp();
        byte[] apk = "the 1.2.0 package".getBytes(StandardCharsets.UTF_8);
        backend.publishFile("/apk/app-1.2.0.apk", apk);
        backend.state.publishVersion("1.2.0", "修复若干问题", backend.baseUrl() + "/apk/app-1.2.0.apk", false);
        Application app = RuntimeEnvironment.getApplication();
        // the system's part: whoever binds the updater's download service gets the service's binder
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        Robolectric.buildActivity(LoginActivity.class).setup();
        await("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        touch(ShadowDialog.getLatestDialog().findViewById(R.id.updateBtn));

        await("the installer", () -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".AppUpdaterFileProvider", install.getData().getAuthority());
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalFilesDir("apk"), install.getData().getLastPathSegment()).toPath()));
        // the installer takes a package from an app that asks to install packages
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains("android.permission.REQUEST_INSTALL_PACKAGES"));
    }
}
