package cn.dorvonor.sme.assistant.page.storeFood.fragment.me;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.shopSignedIn;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowShowing;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowsShown;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapOnDialog;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static cn.dorvonor.sme.assistant.StoreAppDriver.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.adapter.MemberSearchAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberSearchActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.BusinessPhoneActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.CancellationAccountActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.InvoiceSettingsActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.PrintFailureTimeActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.mRestPasswordActivity;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.device.DeviceManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.device.PrintAddActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.device.PrintManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.CommonSettingsActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.GridManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.ShopNameActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.MoreFoodActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs.StaffsAddActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs.StaffsCodeManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs.StaffsDetailActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.device.HornAddActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.device.HornDetailActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.device.HornManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.DishEditTest;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs.StaffsManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PrintWrapBean;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import zxing.activity.CaptureActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.merchant.DeviceRoutes;
import stub.merchant.MerchantBackend;
import stub.merchant.MemberRoutes;
import stub.merchant.MerchantState;
import stub.merchant.StoreRoutes;

/** The shop's own settings and people: the shop name (its grid manager bound), staff (added, edited, their pay codes listed, removed), cloud printers and payment horns (added, a test sound, removed), members by phone and by their member code, receipt settings, the password (by a code sent to the phone, with a token refreshed meanwhile; by the old one and a picture code) and closing the account; the me tab's rows to the shop's pages and its version check. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private static Fragment meTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_me);
        idle(100);
        return main.getSupportFragmentManager().findFragmentByTag("fragment4");
    }

    @Test
    public void theShopIsRenamedFromTheSettings() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店丙");
        Fragment me = meTab(main);
        await("the account manager", () -> MMKVUtils.getManager() != null);
        assertEquals(me.requireView().findViewById(R.id.joinMe), textView(main, "常用设置").getParent());
        touch(me.requireView().findViewById(R.id.joinMe));
        CommonSettingsActivity settings = awaitScreen(CommonSettingsActivity.class);
        assertEquals(settings.findViewById(R.id.shopNameBtn), textView(settings, "门店名称").getParent());
        touch(settings.findViewById(R.id.shopNameBtn));
        ShopNameActivity rename = awaitScreen(ShopNameActivity.class);

        ((EditText) rename.findViewById(R.id.s_shopName)).setText("  新饭店  ");
        rename.findViewById(R.id.tv_save).performClick();

        await("the name saved", rename::isFinishing);
        assertEquals("新饭店", SP.getInstance().getString(SP.SHOP_NAME, ""));
    }

    @Test
    public void theShopBindsAGridManagerWhoAgreesByACodeOnThePhone() {
        MerchantBackend backend = freshApp();
        StoreRoutes.addGridManager("wg0451", "李经理", "13900004510");
        MainActivity main = mainOfNewShop(backend, "饭店网格");
        MerchantState.Account shop = shopSignedIn(backend);
        Fragment me = meTab(main);
        await("the account manager", () -> MMKVUtils.getManager() != null);
        touch(me.requireView().findViewById(R.id.joinMe));
        CommonSettingsActivity settings = awaitScreen(CommonSettingsActivity.class);
        touch(settings.findViewById(R.id.managementBtn));
        GridManagerActivity grid = awaitScreen(GridManagerActivity.class);

        ((EditText) grid.findViewById(R.id.management_account)).setText("wg0451");
        grid.findViewById(R.id.check_account_btn).performClick();
        await("the account checked", () -> "校验成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) grid.findViewById(R.id.phone_number)).setText("13900004510");
        grid.findViewById(R.id.manager_getCode).performClick();
        await("the manager's code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) grid.findViewById(R.id.edit_code)).setText(backend.state.lastSmsCode("13900004510"));
        grid.findViewById(R.id.tv_save).performClick();

        await("the manager bound", grid::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wg0451", StoreRoutes.gridManagerOf(shop));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewStaffMemberIsListedEditedAndRemoved() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店丁");
        StaffsManagerActivity staff = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "员工管理", StaffsManagerActivity.class);
        StaffsAddActivity add = tap(staff.findViewById(R.id.btn_add), StaffsAddActivity.class);
        ((EditText) add.findViewById(R.id.edit_name)).setText("小王");
        ((EditText) add.findViewById(R.id.edit_account)).setText("wang01");
        ((EditText) add.findViewById(R.id.edit_password)).setText("Abc12345!");
        ((EditText) add.findViewById(R.id.edit_password2)).setText("Abc12345!");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13912345678");
        // the roles come with the page, which shows its loading dialog until then
        await("the role list", () -> !ShadowDialog.getLatestDialog().isShowing());
        add.findViewById(R.id.edit_type).performClick();
        await("the role picker", () -> findText(add.getWindow().getDecorView(), "确定") != null);
        textView(add, "确定").performClick();
        add.findViewById(R.id.btn_confirm).performClick();

        await("the staff saved", add::isFinishing);
        BaseQuickAdapter<StaffsBean, ?> list = (BaseQuickAdapter<StaffsBean, ?>)
                ((RecyclerView) staff.findViewById(R.id.rlv_staffs)).getAdapter();
        await("the staff listed", () -> list.getData().size() == 1);
        assertEquals("小王", list.getData().get(0).getRealname());
        assertEquals("店长", list.getData().get(0).getRoleName());

        StaffsDetailActivity detail = tap(DishEditTest.row(staff.findViewById(R.id.rlv_staffs), 0), StaffsDetailActivity.class);
        EditText name = detail.findViewById(R.id.edit_name);
        await("the staff loaded", () -> "小王".contentEquals(name.getText()));
        assertEquals("wang01", ((EditText) detail.findViewById(R.id.edit_account)).getText().toString());
        name.setText("王小二");
        detail.findViewById(R.id.btn_confirm).performClick();

        await("the staff saved", detail::isFinishing);
        await("the new name listed", () -> list.getData().size() == 1 && "王小二".equals(list.getData().get(0).getRealname()));

        // the staff pay codes, from the full tool list
        MoreFoodActivity more = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "更多", MoreFoodActivity.class);
        StaffsCodeManagerActivity codes = tap(rowShowing(more.findViewById(R.id.mRecyclerView3), "员工收款码"), StaffsCodeManagerActivity.class);
        View code = rowShowing(codes.findViewById(R.id.rlv_staffs), "王小二");
        assertEquals("员工收款码", ((TextView) code.findViewById(R.id.text_code)).getText().toString());
        assertTrue(((TextView) code.findViewById(R.id.text_secret)).getText().toString().matches("密钥：\\w{16}"));
        assertEquals("空码编号：无", ((TextView) code.findViewById(R.id.text_empty_code)).getText().toString());

        StaffsDetailActivity leaving = tap(DishEditTest.row(staff.findViewById(R.id.rlv_staffs), 0), StaffsDetailActivity.class);
        await("the staff loaded", () -> "王小二".contentEquals(((EditText) leaving.findViewById(R.id.edit_name)).getText()));
        leaving.findViewById(R.id.text_delete).performClick();
        tapOnDialog("确定");

        await("the staff removed", leaving::isFinishing);
        assertEquals(0, rowsShown(staff.findViewById(R.id.rlv_staffs), 0).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPaymentHornIsAddedTestedAndRemoved() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "小吃店甲");
        touch(meTab(main).requireView().findViewById(R.id.ll_device_manager));
        DeviceManagerActivity devices = awaitScreen(DeviceManagerActivity.class);
        assertEquals(devices.findViewById(R.id.fl_horn), textView(devices, "云喇叭").getParent());
        touch(devices.findViewById(R.id.fl_horn));
        HornManagerActivity horns = awaitScreen(HornManagerActivity.class);
        HornAddActivity add = tap(horns.findViewById(R.id.btn_confirm), HornAddActivity.class);
        await("the horn choices", () -> "门店收款码".contentEquals(((TextView) add.findViewById(R.id.text_type)).getText()));

        ((EditText) add.findViewById(R.id.text_name)).setText("收银台喇叭");
        ((EditText) add.findViewById(R.id.text_num)).setText("SN20240001");
        add.findViewById(R.id.btn_confirm).performClick();

        await("the horn saved", add::isFinishing);
        Shadows.shadowOf(horns).receiveResult(new android.content.Intent(horns, HornAddActivity.class), Activity.RESULT_OK, null);
        RecyclerView list = horns.findViewById(R.id.rlv_device);
        await("the horn listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("收银台喇叭", ((TextView) DishEditTest.row(list, 0).findViewById(R.id.text_name)).getText().toString());

        HornDetailActivity horn = tap(DishEditTest.row(list, 0), HornDetailActivity.class);
        await("the horn loaded", () -> "SN20240001".contentEquals(((TextView) horn.findViewById(R.id.text_num)).getText()));
        horn.findViewById(R.id.btn_test).performClick();
        await("the confirmation", () -> findText(horn.getWindow().getDecorView(), "确定") != null);
        textView(horn, "确定").performClick();
        await("the test sound", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SN20240001", DeviceRoutes.announcements(shopSignedIn(backend)).get(0).getString("deviceNum"));

        horn.findViewById(R.id.btn_delete).performClick();
        await("the horn removed", horn::isFinishing);
        Shadows.shadowOf(horns).receiveResult(new android.content.Intent(horns, HornDetailActivity.class), Activity.RESULT_OK, null);
        assertEquals(0, rowsShown(list, 0).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAddedCloudPrinterIsListed() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店戊");
        touch(meTab(main).requireView().findViewById(R.id.ll_device_manager));
        DeviceManagerActivity devices = awaitScreen(DeviceManagerActivity.class);
        touch(devices.findViewById(R.id.fl_print));
        PrintManagerActivity printers = awaitScreen(PrintManagerActivity.class);
        PrintAddActivity add = tap(printers.findViewById(R.id.btn_confirm), PrintAddActivity.class);
        await("the printer choices", () -> !"".contentEquals(((android.widget.TextView) add.findViewById(R.id.text_platform)).getText())
                && "飞鹅云".contentEquals(((android.widget.TextView) add.findViewById(R.id.text_platform)).getText()));

        ((EditText) add.findViewById(R.id.text_name)).setText("前台");
        ((EditText) add.findViewById(R.id.text_num)).setText("FE1234");
        add.findViewById(R.id.btn_confirm).performClick();

        await("the printer saved", add::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        Shadows.shadowOf(printers).receiveResult(new android.content.Intent(printers, PrintAddActivity.class),
                Activity.RESULT_OK, null);
        BaseQuickAdapter<PrintWrapBean.PrintDeviceBean, ?> list = (BaseQuickAdapter<PrintWrapBean.PrintDeviceBean, ?>)
                ((RecyclerView) printers.findViewById(R.id.rlv_device)).getAdapter();
        await("the printer listed", () -> list.getData().size() == 1);
        assertEquals("FE1234", list.getData().get(0).getDeviceNum());
    }

    @Test
    public void thePasswordIsChangedWithACodeSentToThePhone() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店己");
        MerchantState.Account shop = shopSignedIn(backend);
        // the login's time runs out: the me tab's call refreshes it, the password screen's client still holds the old token
        backend.state.expireAccessToken(SP.getAccessToken());
        Fragment me = meTab(main);
        await("the account manager", () -> MMKVUtils.getManager() != null);
        touch(me.requireView().findViewById(R.id.joinMe));
        CommonSettingsActivity settings = awaitScreen(CommonSettingsActivity.class);
        touch(settings.findViewById(R.id.LrestPassBtn));
        mRestPasswordActivity reset = awaitScreen(mRestPasswordActivity.class);

        assertEquals(shop.cellphone, ((EditText) reset.findViewById(R.id.mePhone)).getText().toString());
        reset.findViewById(R.id.meGetCode).performClick();
        await("the code", () -> backend.state.lastSmsCode(shop.cellphone) != null);
        ((EditText) reset.findViewById(R.id.meCode)).setText(backend.state.lastSmsCode(shop.cellphone));
        ((EditText) reset.findViewById(R.id.mePassword1)).setText("New#pass99");
        ((EditText) reset.findViewById(R.id.mePassword2)).setText("New#pass99");
        reset.findViewById(R.id.meBtnConfirm).performClick();

        awaitScreen(LoginActivity.class);
        assertEquals("New#pass99", shop.password);
    }

    @Test
    public void thePasswordIsChangedWithTheOldOneAndThePictureCode() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店图码");
        MerchantState.Account shop = shopSignedIn(backend);
        String old = shop.password;
        Fragment me = meTab(main);
        await("the account manager", () -> MMKVUtils.getManager() != null);
        touch(me.requireView().findViewById(R.id.joinMe));
        CommonSettingsActivity settings = awaitScreen(CommonSettingsActivity.class);
        touch(settings.findViewById(R.id.LrestPassBtn));
        mRestPasswordActivity reset = awaitScreen(mRestPasswordActivity.class);
        reset.findViewById(R.id.changePasswordByOld).performClick();
        ImageView picture = reset.findViewById(R.id.iv_image_code);
        await("the picture code", () -> picture.getDrawable() instanceof BitmapDrawable);
        ((EditText) reset.findViewById(R.id.meOldPassword)).setText(old);
        ((EditText) reset.findViewById(R.id.meNewPas1)).setText("Old#way2024");
        ((EditText) reset.findViewById(R.id.meNewPas2)).setText("Old#way2024");
        String shown = StoreRoutes.imageCode(shop);
        ((EditText) reset.findViewById(R.id.et_image_code)).setText(shown.equals("0000") ? "1111" : "0000");
        reset.findViewById(R.id.meBtnConfirm).performClick();

        // a wrong code is refused and a new picture drawn
        await("a new picture", () -> StoreRoutes.imageCode(shop) != null && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(old, shop.password);
        ((EditText) reset.findViewById(R.id.et_image_code)).setText(StoreRoutes.imageCode(shop));
        reset.findViewById(R.id.meBtnConfirm).performClick();

        awaitScreen(LoginActivity.class);
        assertEquals("Old#way2024", shop.password);
    }

    @Test
    public void theOwnerAsksToCloseTheAccountOnTheWebPage() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店庚", 21);
        touch(meTab(main).requireView().findViewById(R.id.account_security_btn));
        CancellationAccountActivity security = awaitScreen(CancellationAccountActivity.class);

        touch(security.findViewById(R.id.cannel_btn));
        BaseWebActivity web = awaitScreen(BaseWebActivity.class);

        assertEquals(Config.examinePhoneUrl + SP.getPhone(), web.getIntent().getStringExtra(BaseWebActivity.KEY_URL));
    }

    @Test
    public void membersAreFoundByTheirPhone() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店辛");
        MerchantState.Account shop = shopSignedIn(backend);
        StoreRoutes.addMember(shop, "张三", "13700000001");
        StoreRoutes.addMember(shop, "李四", "13700000002");
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_member);
        idle(100);
        Fragment members = main.getSupportFragmentManager().findFragmentByTag("fragment2");

        MemberSearchActivity search = tap(members.requireView().findViewById(R.id.et_member_search), MemberSearchActivity.class);
        MemberSearchAdapter list = (MemberSearchAdapter) ((RecyclerView) search.findViewById(R.id.mRecyclerView)).getAdapter();
        await("all members", () -> list.getData().size() == 2);
        EditText box = search.findViewById(R.id.et_member_search_content);
        box.setText("0002");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        await("the member found", () -> list.getData().size() == 1);
        assertEquals("李四", list.getData().get(0).nickname);
        // the row masks his phone until its eye is touched
        View row = rowShowing(search.findViewById(R.id.mRecyclerView), "137****0002");
        touch(row.findViewById(R.id.iv_is_show_phone));
        assertEquals("13700000002", ((TextView) row.findViewById(R.id.item_list_phone)).getText().toString());

        // 张三 shows the member code on his phone, which is scanned
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        search.findViewById(R.id.iv_member_search_zxing).performClick();
        idle(200);
        awaitScreen(CaptureActivity.class).onDecoded(MemberRoutes.memberCode(shop, "13700000001"));

        await("the member scanned", () -> list.getData().size() == 1 && "张三".equals(list.getData().get(0).nickname));
        assertEquals("张三", ((TextView) DishEditTest.row(search.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.item_list_title)).getText().toString());
    }

    @Test
    public void aScannedMemberReplacesTheNoMemberText() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店卯");
        MerchantState.Account shop = shopSignedIn(backend);
        StoreRoutes.addMember(shop, "张三", "13700000001");
        ((BottomNavigationView) main.findViewById(R.id.navigation_bottom)).setSelectedItemId(R.id.menu_member);
        idle(100);
        Fragment members = main.getSupportFragmentManager().findFragmentByTag("fragment2");

        MemberSearchActivity search = tap(members.requireView().findViewById(R.id.et_member_search), MemberSearchActivity.class);
        MemberSearchAdapter list = (MemberSearchAdapter) ((RecyclerView) search.findViewById(R.id.mRecyclerView)).getAdapter();
        await("all members", () -> list.getData().size() == 1);
        EditText box = search.findViewById(R.id.et_member_search_content);
        box.setText("9999");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await("no member found", () -> search.findViewById(R.id.tv_default).getVisibility() == View.VISIBLE);

        // 张三 shows the member code on his phone, which is scanned
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        search.findViewById(R.id.iv_member_search_zxing).performClick();
        idle(200);
        awaitScreen(CaptureActivity.class).onDecoded(MemberRoutes.memberCode(shop, "13700000001"));

        await("the member scanned", () -> list.getData().size() == 1);
        assertEquals("张三", ((TextView) DishEditTest.row(search.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.item_list_title)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.tv_default).getVisibility());
    }

    @Test
    public void theReceiptsPhoneIsSetInTheInvoiceSettings() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店壬");
        Fragment me = meTab(main);
        await("the account manager", () -> MMKVUtils.getManager() != null);
        touch(me.requireView().findViewById(R.id.joinMe));
        CommonSettingsActivity settings = awaitScreen(CommonSettingsActivity.class);
        touch(settings.findViewById(R.id.InvoiceBtn));
        InvoiceSettingsActivity invoice = awaitScreen(InvoiceSettingsActivity.class);
        TextView days = invoice.findViewById(R.id.print_failure_text);
        await("the receipt settings", () -> "7天".contentEquals(days.getText()));
        // the failure-time row says the title of the page it opens, which sets the days it shows
        assertEquals(invoice.findViewById(R.id.PrintFailureTime), textView(invoice, "打印失效时间").getParent());
        touch(invoice.findViewById(R.id.PrintFailureTime));
        PrintFailureTimeActivity failure = awaitScreen(PrintFailureTimeActivity.class);
        assertEquals("打印失效时间", failure.getSupportActionBar().getTitle().toString());
        EditText failureDays = failure.findViewById(R.id.print_failure);
        assertEquals("7", failureDays.getText().toString());
        failureDays.setText("15");
        touch(failure.findViewById(R.id.print_confirm));
        await("the days saved", failure::isFinishing);
        Shadows.shadowOf(invoice).receiveResult(new android.content.Intent(invoice, PrintFailureTimeActivity.class),
                Activity.RESULT_OK, null);
        assertEquals("15天", days.getText().toString());
        touch(invoice.findViewById(R.id.BusinessPhone));
        BusinessPhoneActivity phone = awaitScreen(BusinessPhoneActivity.class);

        ((EditText) phone.findViewById(R.id.business_phone)).setText("13812345678");
        phone.findViewById(R.id.business_confirm).performClick();

        await("the phone saved", phone::isFinishing);
        Shadows.shadowOf(invoice).receiveResult(new android.content.Intent(invoice, BusinessPhoneActivity.class),
                Activity.RESULT_OK, null);
        assertEquals("13812345678", ((TextView) invoice.findViewById(R.id.phone_text)).getText().toString());
    }

    @Test
    public void theMeTabsRowsOpenTheShopsPages() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "饭店卯");
        View me = meTab(main).requireView();
        assertEquals(me.findViewById(R.id.ll_msg_setting), textView(main, "店长授权推送消息").getParent());

        touch(me.findViewById(R.id.ll_msg_setting));
        assertEquals(Config.buildMessageSettingUrl(), awaitScreen(BaseWebActivity.class).getIntent().getStringExtra(BaseWebActivity.KEY_URL));
        touch(me.findViewById(R.id.ll_me_about));
        assertEquals(Config.aboutUsUrl, awaitScreen(BaseWebActivity.class).getIntent().getStringExtra(BaseWebActivity.KEY_URL));
        touch(me.findViewById(R.id.ll_me_after_sales));
        assertEquals(Config.afterSalesUrl, awaitScreen(BaseWebActivity.class).getIntent().getStringExtra(BaseWebActivity.KEY_URL));
        touch(me.findViewById(R.id.ll_version));
        await("the version checked", () -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
