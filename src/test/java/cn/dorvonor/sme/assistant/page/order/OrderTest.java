package cn.dorvonor.sme.assistant.page.order;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.leaveScreens;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.rotate;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.shopSignedIn;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowShowing;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tap;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.page.activity.ordering.DownloadShoppingQrCodeActivity;
import cn.dorvonor.sme.assistant.page.activity.ordering.OrderQrCodeHomeActivity;
import cn.dorvonor.sme.assistant.page.activity.ordering.QRCodeTemplateListActivity;
import cn.dorvonor.sme.assistant.page.activity.ordering.OrderingQRCodeActivity;
import cn.dorvonor.sme.assistant.page.activity.ordering.SelectMealTableActivity;
import cn.dorvonor.sme.assistant.page.order.activity.OrderActivity;
import cn.dorvonor.sme.assistant.page.order.activity.OrderCompleteActivity;
import cn.dorvonor.sme.assistant.page.order.activity.OrderDetailActivity;
import cn.dorvonor.sme.assistant.page.order.activity.ProductInfoActivity;
import cn.dorvonor.sme.assistant.page.order.activity.ProductListActivity;
import cn.dorvonor.sme.assistant.page.order.activity.SelectProductInfoActivity;
import cn.dorvonor.sme.assistant.page.order.adapter.BoardAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.DishEditTest;
import cn.dorvonor.sme.assistant.utils.sp.SP;
import cn.dorvonor.sme.assistant.widget.wheelpicker.widget.WheelView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stub.merchant.MerchantBackend;
import stub.merchant.MerchantState;
import stub.merchant.OrderDealRoutes;
import stub.merchant.OrderRoutes;
import stub.merchant.ProductRoutes;
import stub.merchant.StoreRoutes;

import zxing.activity.CaptureActivity;

/** The table board (opening a table, a party moved to another table, a table booked, locked at its time and released); dishes ordered at a table, a dish marked sold out from the menu; an order's detail (its price change and remark, a dish urged and returned, the bill printed, the whole order returned, its payment); ordering QR codes (ordering by table code turned on and read back, the table codes' templates, a table's printed code bound and unbound, the shop's code and the tables' codes made on a template and saved to the phone). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @After
    public void leaveTheBoard() {
        leaveScreens();
    }

    @Test
    public void anOpenedTableWaitsForItsOrderOnTheBoard() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶楼未");
        MerchantState.Account shop = shopSignedIn(backend);
        OrderRoutes.addTable(shop, "大厅", "A1", 4);

        OrderActivity board = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "点餐", OrderActivity.class);
        await("the tables", () -> board.findViewById(R.id.rv) != null
                && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        RecyclerView tables = board.findViewById(R.id.rv);
        BoardAdapter adapter = (BoardAdapter) tables.getAdapter();
        View tile = tile(tables, adapter);
        assertEquals("空桌", ((TextView) tile.findViewById(R.id.tv_amount)).getText().toString());

        tile.findViewById(R.id.cl).performClick();
        idle(200);
        DialogFragment empty = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("emptyTable");
        assertEquals("帮他开台", ((TextView) empty.requireView().findViewById(R.id.btn_open)).getText().toString());
        touch(empty.requireView().findViewById(R.id.btn_open));
        idle(200);
        DialogFragment open = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("open");
        ((EditText) open.requireView().findViewById(R.id.et_number)).setText("3");
        touch(open.requireView().findViewById(R.id.btn_submit));

        await("the table opened", () -> adapter.getItem(0).getOpen() != null && adapter.getItem(0).getOpen().size() == 1);
        assertEquals(board.getString(R.string.wait_order),
                ((TextView) tile(tables, adapter).findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(Integer.valueOf(3), ((BoardAdapter) tables.getAdapter()).getItem(0).getOpen().get(0).getPeopleCount());
        // a table opened from the board is opened for no member
        assertNull(((BoardAdapter) tables.getAdapter()).getItem(0).getOpen().get(0).getMemberInfoId());
    }

    @Test
    public void aTableOpenedFromADialogClosedBeforeItsAnswerStaysOnTheBoard() {
        OrderActivity board = boardOfShop("茶楼关窗", "炒饭", "15.00", shop -> { });
        await("the table", () -> board.findViewById(R.id.rv) != null && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        RecyclerView tables = board.findViewById(R.id.rv);
        BoardAdapter adapter = (BoardAdapter) tables.getAdapter();
        tile(tables, adapter).findViewById(R.id.cl).performClick();
        idle(200);
        touch(((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("emptyTable")).requireView().findViewById(R.id.btn_open));
        idle(200);
        View open = ((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("open")).requireView();
        ((EditText) open.findViewById(R.id.et_number)).setText("2");

        // the dialog is closed before the back end's answer is handled; an error the app leaves uncaught would end it
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            open.findViewById(R.id.btn_submit).performClick();
            open.findViewById(R.id.iv_close).performClick();
            // the close is done before the looper can hand on an answer that came meanwhile
            board.getSupportFragmentManager().executePendingTransactions();
            await("the table opened", () -> adapter.getItem(0).getOpen() != null && adapter.getItem(0).getOpen().size() == 1);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
        assertNull(board.getSupportFragmentManager().findFragmentByTag("open"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyTablesDialogIsShownAgainWhenThePhoneTurns() {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, "茶楼转");
        OrderRoutes.addTable(shopSignedIn(backend), "大厅", "A2", 4);
        OrderActivity board = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "点餐", OrderActivity.class);
        await("the tables", () -> board.findViewById(R.id.rv) != null
                && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        RecyclerView tables = board.findViewById(R.id.rv);
        tile(tables, (BoardAdapter) tables.getAdapter()).findViewById(R.id.cl).performClick();
        idle(200);

        OrderActivity turned = rotate(board);
        idle(200);
        DialogFragment empty = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("emptyTable");
        assertEquals("A2", ((TextView) empty.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(empty.requireDialog().isShowing());
    }

    @Test
    public void aDiningPartyMovesToAnEmptyTable() {
        OrderActivity board = boardOfShop("茶楼换桌", "炒饭", "15.00", shop -> {
            OrderDealRoutes.customerOrders(shop, "B1", 2, "炒饭", 1);
            OrderRoutes.addTable(shop, "大厅", "B2", 4);
        });
        DialogFragment dining = tapTable(board, 2, "addDish");
        dining.requireView().findViewById(R.id.btn_change).performClick();
        idle(200);
        DialogFragment change = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("changeTable");
        // the dialog offers the area's empty tables, the first one chosen
        await("the empty table", () -> "B2".contentEquals(((TextView) change.requireView().findViewById(R.id.tv_dialog_number)).getText()));
        change.requireView().findViewById(R.id.btn_submit).performClick();

        await("the party moved", () -> "换桌成功".equals(ShadowToast.getTextOfLatestToast()));
        BoardAdapter adapter = (BoardAdapter) ((RecyclerView) board.findViewById(R.id.rv)).getAdapter();
        await("the board reloaded", () -> adapter.getItem(0).getOpen().isEmpty() && adapter.getItem(1).getOpen().size() == 1);
        assertEquals("B2-1", OrderDealRoutes.orders(shop).get(0).getString("areaBlockName"));
    }

    @Test
    public void aTableBookedForLaterIsLockedAtItsTimeUntilTheGuestShowsThePhone() {
        TimeZone zone = TimeZone.getDefault();
        // the phone's clock shows an hour past six in the morning (its time zone set so): the shop opens at six
        int utcHour = java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(Math.floorMod(6 - utcHour + 12, 24) - 12)));
        try {
            OrderActivity board = boardOfShop("茶楼预约", "炒饭", "15.00", shop -> OrderRoutes.businessHours(shop, "06:00", "22:00"));
            await("the table", () -> board.findViewById(R.id.rv) != null && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter() != null
                    && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
            RecyclerView tables = board.findViewById(R.id.rv);
            BoardAdapter adapter = (BoardAdapter) tables.getAdapter();
            tile(tables, adapter).findViewById(R.id.cl).performClick();
            idle(200);
            touch(((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("emptyTable")).requireView().findViewById(R.id.btn_book));
            idle(200);
            View book = ((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("book")).requireView();
            TextView slot = book.findViewById(R.id.tv_time);
            await("the first slot", () -> "06:00-08:00".contentEquals(slot.getText()));
            ((EditText) book.findViewById(R.id.et_name)).setText("王先生");
            ((EditText) book.findViewById(R.id.et_phone)).setText("13812345678");
            book.findViewById(R.id.btn_book).performClick();
            assertEquals("请选择两小时后的时间进行预约", ShadowToast.getTextOfLatestToast());

            // the time wheel is turned two rows down, to ten o'clock
            slot.performClick();
            idle(100);
            Dialog picker = ShadowDialog.getLatestDialog();
            WheelView wheel = picker.findViewById(R.id.wheel_picker_option_wheel);
            turn(wheel, 2);
            picker.findViewById(R.id.wheel_id_title_bar_ok).performClick();
            assertEquals("10:00-12:00", slot.getText().toString());
            book.findViewById(R.id.btn_book).performClick();
            await("the booking", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("空桌", ((TextView) tile(tables, adapter).findViewById(R.id.tv_amount)).getText().toString());

            // at a quarter to ten the board shows the table locked for the guest
            OrderRoutes.timePasses(shop, java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDate.now().atTime(9, 45)));
            await("the lock", () -> adapter.getItem(0).getStatus() == 5);
            View locked = tile(tables, adapter);
            assertEquals(board.getString(R.string.already_lock), ((TextView) locked.findViewById(R.id.tv_amount)).getText().toString());
            locked.findViewById(R.id.cl).performClick();
            idle(200);
            ((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("clearTable")).requireView().findViewById(R.id.btn_add_dish).performClick();
            idle(200);
            View unlock = ((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("emptyTable")).requireView();
            ((EditText) unlock.findViewById(R.id.et_number_last_four)).setText("5678");
            assertEquals("解锁", ((TextView) unlock.findViewById(R.id.btn_open)).getText().toString());
            touch(unlock.findViewById(R.id.btn_open));

            await("the table released", () -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()) && adapter.getItem(0).getStatus() == 0);
            assertEquals("空桌", ((TextView) tile(tables, adapter).findViewById(R.id.tv_amount)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Taps a wheel this many rows below its middle row and lets the screen draw its window until the wheel settles there. */
    private static void turn(WheelView wheel, int rows) {
        int target = wheel.getCurrentPosition() + rows;
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        View sheet = wheel.getRootView();
        Canvas screen = new Canvas(Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888));
        await("the wheel settled", () -> {
            idle(16);
            sheet.draw(screen);
            return wheel.getCurrentPosition() == target;
        });
    }

    /** The board's first table as its adapter draws it. */
    private static View tile(RecyclerView tables, BoardAdapter adapter) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(tables, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void aPrintedCodeIsBoundToATableAndUnboundByScanningIt() {
        MerchantBackend backend = freshApp();
        mainOfNewShop(backend, "茶楼寅");
        OrderRoutes.addTable(shopSignedIn(backend), "大厅", "A2", 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // nothing in the app starts this screen (its home-grid tile says "coming soon"): it is opened as an intent would
        OrderQrCodeHomeActivity home = Robolectric.buildActivity(OrderQrCodeHomeActivity.class).setup().get();
        awaitBackgroundQuiet("the switches loaded");
        home.findViewById(R.id.switch_table_qrcode).performClick();
        await("ordering by table code on", () -> "已开启".equals(ShadowToast.getTextOfLatestToast()));
        OrderingQRCodeActivity codes = tap(home.findViewById(R.id.btn_download_table_qrcode), OrderingQRCodeActivity.class);
        QRCodeTemplateListActivity templates = tap(codes.findViewById(R.id.btn_download), QRCodeTemplateListActivity.class);
        RecyclerView templateRows = templates.findViewById(R.id.rv_template);
        await("the templates", () -> templateRows.getAdapter() != null && templateRows.getAdapter().getItemCount() == 2);
        templates.finish();
        SelectMealTableActivity tables = tap(codes.findViewById(R.id.tv_bind), SelectMealTableActivity.class);
        RecyclerView list = tables.findViewById(R.id.rv_area_meal_table);
        await("the table", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        DishEditTest.row(list, 0).performClick();
        idle(200);
        follow(CaptureActivity.class).onDecoded("https://qr.example/t/0001");

        await("the code bound", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        await("the code shown", () -> "https://qr.example/t/0001".contentEquals(
                ((TextView) DishEditTest.row(list, 0).findViewById(R.id.tv_qrcode_number)).getText()));
        codes.findViewById(R.id.tv_unbind).performClick();
        idle(200);
        follow(CaptureActivity.class).onDecoded("https://qr.example/t/0001");
        await("the code unbound", () -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));

        // opened again, each switch reads back as it was set
        OrderQrCodeHomeActivity again = Robolectric.buildActivity(OrderQrCodeHomeActivity.class).setup().get();
        SwitchCompat table = again.findViewById(R.id.switch_table_qrcode);
        SwitchCompat shopCode = again.findViewById(R.id.switch_shopping_qrcode);
        await("the switches loaded", () -> table.isChecked() || shopCode.isChecked());
        assertTrue(table.isChecked());
        assertFalse(shopCode.isChecked());
    }

    @Test
    public void theShopsCodeIsMadeOnAChosenTemplateForDownload() {
        MerchantBackend backend = freshApp();
        mainOfNewShop(backend, "茶楼酉");
        MerchantState.Account shop = shopSignedIn(backend);
        File downloads = downloadsWithRoom();
        OrderQrCodeHomeActivity home = Robolectric.buildActivity(OrderQrCodeHomeActivity.class).setup().get();
        DownloadShoppingQrCodeActivity shopCode = tap(home.findViewById(R.id.btn_download_shopping_qrcode), DownloadShoppingQrCodeActivity.class);
        await("the shop's address", () -> ((TextView) shopCode.findViewById(R.id.tv_url)).getText().toString().endsWith("shopId=" + shop.shopId));
        QRCodeTemplateListActivity templates = tap(shopCode.findViewById(R.id.btn_download), QRCodeTemplateListActivity.class);
        RecyclerView list = templates.findViewById(R.id.rv_template);
        await("the templates", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = DishEditTest.row(list, 0);
        assertEquals("桌贴白底", ((TextView) first.findViewById(R.id.tv_code_name)).getText().toString());
        assertEquals("尺寸：8x10cm", ((TextView) first.findViewById(R.id.tv_size)).getText().toString());

        first.findViewById(R.id.btn_selected).performClick();

        // the storage permission's answer comes a moment after the code is made
        await("the download", () -> {
            idle(100);
            return "开始下载".equals(ShadowToast.getTextOfLatestToast());
        });
        // the picture saved in the phone's downloads holds the shop's code
        File saved = new File(downloads, "qrcode/shop" + shop.shopId + "_1.png");
        await("the picture saved", () -> codeIn(saved) != null);
        String shown = ((TextView) shopCode.findViewById(R.id.tv_url)).getText().toString();
        assertEquals(shown.substring(shown.indexOf("http")), codeIn(saved));
    }

    @Test
    public void theShopsCodeSavedIsToldInADialog() {
        MerchantBackend backend = freshApp();
        mainOfNewShop(backend, "茶室丙");
        downloadsWithRoom();
        OrderQrCodeHomeActivity home = Robolectric.buildActivity(OrderQrCodeHomeActivity.class).setup().get();
        DownloadShoppingQrCodeActivity shopCode = tap(home.findViewById(R.id.btn_download_shopping_qrcode), DownloadShoppingQrCodeActivity.class);
        QRCodeTemplateListActivity templates = tap(shopCode.findViewById(R.id.btn_download), QRCodeTemplateListActivity.class);
        RecyclerView list = templates.findViewById(R.id.rv_template);
        await("the templates", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        DishEditTest.row(list, 0).findViewById(R.id.btn_selected).performClick();

        await("the code saved", () -> {
            idle(100);
            return ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d.isShowing() && findText(d.getWindow().getDecorView(), "下载成功") != null);
        });
    }

    @Test
    public void theTablesCodesAreMadeOnAChosenTemplateAndSavedToThePhone() throws Exception {
        MerchantBackend backend = freshApp();
        mainOfNewShop(backend, "茶楼戌");
        MerchantState.Account shop = shopSignedIn(backend);
        // a hall of more tables than the screen holds, and a room of two
        for (int i = 1; i <= 12; i++) {
            OrderRoutes.addTable(shop, "大厅", "A" + i, 4);
        }
        OrderRoutes.addTable(shop, "包间", "B1", 8);
        OrderRoutes.addTable(shop, "包间", "B2", 8);
        File downloads = downloadsWithRoom();
        OrderQrCodeHomeActivity home = Robolectric.buildActivity(OrderQrCodeHomeActivity.class).setup().get();
        OrderingQRCodeActivity codes = tap(home.findViewById(R.id.btn_download_table_qrcode), OrderingQRCodeActivity.class);
        QRCodeTemplateListActivity templates = tap(codes.findViewById(R.id.btn_download), QRCodeTemplateListActivity.class);
        RecyclerView templateRows = templates.findViewById(R.id.rv_template);
        await("the templates", () -> templateRows.getAdapter() != null && templateRows.getAdapter().getItemCount() == 2);
        SelectMealTableActivity tables = tap(DishEditTest.row(templateRows, 1).findViewById(R.id.btn_selected), SelectMealTableActivity.class);
        RecyclerView tableRows = tables.findViewById(R.id.rv_area_meal_table);
        await("the hall's tables", () -> tableRows.getAdapter() != null && tableRows.getAdapter().getItemCount() == 12);

        // the room's codes: Aria loses downloads started together beyond its queue of two (see the README)
        touch(rowShowing(tables.findViewById(R.id.rv_area_list), "包间"));
        await("the room's tables", () -> tableRows.getAdapter().getItemCount() == 2);
        touch(tables.findViewById(R.id.tv_all_select));
        touch(tables.findViewById(R.id.tv_download));

        // each code saved is told in a dialog
        await("the codes saved", () -> {
            idle(100);
            return ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.isShowing() && findText(d.getWindow().getDecorView(), "下载成功") != null).count() == 2;
        });
        File[] saved = new File(downloads, "qrcode").listFiles();
        assertEquals(2, saved.length);
        for (File code : saved) {
            try (InputStream served = new URL(backend.baseUrl() + "/qrcode/" + code.getName()).openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(code.toPath()));
            }
        }
    }

    /** The phone's public Downloads folder with 2 GB free, INTERNET granted at install and storage by the user (its read permission comes with the write one). */
    private static File downloadsWithRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowStatFs.registerStats(downloads, 1 << 20, 1 << 19, 1 << 19);
        return downloads;
    }

    /** The text of the QR code in a picture file; null while it is no whole picture with a code. */
    private static String codeIn(File picture) {
        try {
            BufferedImage image = ImageIO.read(picture);
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** A new shop with one table and one dish on its menu, its guests come; its table board. */
    private static OrderActivity boardOfShop(String shopName, String dish, String price, Consumer<MerchantState.Account> guests) {
        MerchantBackend backend = freshApp();
        MainActivity main = mainOfNewShop(backend, shopName);
        shop = shopSignedIn(backend);
        OrderRoutes.addTable(shop, "大厅", "B1", 4);
        ProductRoutes.addDish(shop, "主食", dish, price);
        guests.accept(shop);
        return tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"), "点餐", OrderActivity.class);
    }

    private static MerchantState.Account shop;

    /** Taps the board's one table once the back end shows it in this state; the dialog it opens. */
    private static DialogFragment tapTable(OrderActivity board, int status, String dialog) {
        await("the table", () -> board.findViewById(R.id.rv) != null && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) board.findViewById(R.id.rv)).getAdapter().getItemCount() > 0
                && ((BoardAdapter) ((RecyclerView) board.findViewById(R.id.rv)).getAdapter()).getItem(0).getOpen() != null);
        RecyclerView tables = board.findViewById(R.id.rv);
        BoardAdapter adapter = (BoardAdapter) tables.getAdapter();
        assertEquals(Integer.valueOf(status), adapter.getItem(0).getOpen().get(0).getStatus());
        tile(tables, adapter).findViewById(R.id.cl).performClick();
        idle(200);
        return (DialogFragment) board.getSupportFragmentManager().findFragmentByTag(dialog);
    }

    @Test
    public void twoDishesOrderedAtASeatedTableArePricedByTheMenu() {
        OrderActivity board = boardOfShop("茶楼卯", "牛肉面", "18.00", shop -> OrderDealRoutes.seat(shop, "B1", 2));
        DialogFragment seated = tapTable(board, 1, "clearTable");
        ProductListActivity menu = tap(seated.requireView().findViewById(R.id.btn_add_dish), ProductListActivity.class);
        RecyclerView dishes = menu.findViewById(R.id.rv_product);
        await("the menu", () -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() == 1);
        // the categories and the dishes are on the screen
        RecyclerView categories = menu.findViewById(R.id.rv_cate_list);
        await("the categories and dishes shown", () -> {
            idle(20);
            return categories.getChildCount() > 0 && categories.getChildAt(0).getHeight() > 0
                    && dishes.getChildCount() > 0 && dishes.getChildAt(0).getHeight() > 0;
        });

        DishEditTest.row(dishes, 0).findViewById(R.id.iv_add).performClick();
        DishEditTest.row(dishes, 0).findViewById(R.id.iv_add).performClick();
        assertEquals("2", ((TextView) menu.findViewById(R.id.ll_order_button).findViewById(R.id.tv_badge)).getText().toString());
        OrderDetailActivity confirm = tap(menu.findViewById(R.id.btn_order), OrderDetailActivity.class);
        confirm.findViewById(R.id.btn_order).performClick();

        awaitScreen(OrderCompleteActivity.class);
        assertEquals(1, OrderDealRoutes.orders(shop).size());
        JSONObject order = OrderDealRoutes.orders(shop).get(0);
        assertEquals("36.00", order.getString("orderAmount"));
        assertEquals("牛肉面", order.getJSONArray("detailList").getJSONObject(0).getString("spu_name"));
    }

    @Test
    public void theMenusSearchOpensWithAnEmptyCart() {
        OrderActivity board = boardOfShop("茶楼搜", "牛肉面", "18.00", shop -> OrderDealRoutes.seat(shop, "B1", 2));
        ProductListActivity menu = tap(tapTable(board, 1, "clearTable").requireView().findViewById(R.id.btn_add_dish), ProductListActivity.class);
        SelectProductInfoActivity search = tap(menu.findViewById(R.id.ll_search), SelectProductInfoActivity.class);

        assertEquals("菜品搜索", ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
        search.findViewById(R.id.iv_icon).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrdersPriceIsChangedFromItsDetail() {
        OrderActivity board = boardOfShop("茶楼辰", "炒饭", "15.00", shop -> OrderDealRoutes.customerOrders(shop, "B1", 2, "炒饭", 2));
        DialogFragment dining = tapTable(board, 2, "addDish");
        OrderDetailActivity detail = tap(dining.requireView().findViewById(R.id.btn_more), OrderDetailActivity.class);
        await("the order", () -> "¥30.00".contentEquals(((TextView) detail.findViewById(R.id.tv_total_price)).getText()));

        detail.findViewById(R.id.tv_operate).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_change_single_price).performClick();
        idle(100);
        DialogFragment change = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("changePrice");
        ((EditText) change.requireView().findViewById(R.id.et_number)).setText("25");
        change.requireView().findViewById(R.id.btn_submit).performClick();

        await("the new price", () -> "25.00".equals(OrderDealRoutes.orders(shop).get(0).getString("orderAmount")));
        await("the detail reloaded", () -> "¥25.00".contentEquals(((TextView) detail.findViewById(R.id.tv_order_amount)).getText())
                && detail.findViewById(R.id.rl_order_amount).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.tv_operate).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_remark).performClick();
        idle(100);
        DialogFragment remark = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("updateRemark");
        ((EditText) remark.requireView().findViewById(R.id.et_remark)).setText("少放辣");
        touch(remark.requireView().findViewById(R.id.btn_submit));

        await("the remark shown", () -> "备注：少放辣".contentEquals(((TextView) detail.findViewById(R.id.et_remark)).getText()));
        assertEquals("少放辣", OrderDealRoutes.orders(shop).get(0).getString("remark"));
    }

    @Test
    public void aDishIsUrgedThenReturnedFromTheOrdersDetail() {
        OrderActivity board = boardOfShop("茶楼催菜", "炒饭", "15.00", shop -> OrderDealRoutes.customerOrders(shop, "B1", 2, "炒饭", 2));
        OrderDetailActivity detail = tap(tapTable(board, 2, "addDish").requireView().findViewById(R.id.btn_more), OrderDetailActivity.class);
        await("the order", () -> "¥30.00".contentEquals(((TextView) detail.findViewById(R.id.tv_total_price)).getText()));
        RecyclerView lines = detail.findViewById(R.id.rv);

        DishEditTest.row(lines, 0).findViewById(R.id.ll_product).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_reminder).performClick();
        idle(100);
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("td2")).requireView().findViewById(R.id.btn_sure).performClick();
        await("the dish urged", () -> "已催菜".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, OrderDealRoutes.orders(shop).get(0).getJSONArray("detailList").getJSONObject(0).getIntValue("status"));

        DishEditTest.row(lines, 0).findViewById(R.id.ll_product).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_retreat).performClick();
        idle(100);
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("td3")).requireView().findViewById(R.id.btn_sure).performClick();
        await("the dish returned", () -> "¥0.00".contentEquals(((TextView) detail.findViewById(R.id.tv_total_price)).getText()));
        assertEquals("退菜成功", ShadowToast.getTextOfLatestToast());
        assertEquals("x0", ((TextView) DishEditTest.row(lines, 0).findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void anOrdersBillIsPrintedThenTheWholeOrderReturned() {
        OrderActivity board = boardOfShop("茶楼打印", "炒饭", "15.00", shop -> {
            OrderDealRoutes.customerOrders(shop, "B1", 2, "炒饭", 1);
            StoreRoutes.addPrinter(shop, "前台", "FE5678");
        });
        OrderDetailActivity detail = tap(tapTable(board, 2, "addDish").requireView().findViewById(R.id.btn_more), OrderDetailActivity.class);
        await("the order", () -> "¥15.00".contentEquals(((TextView) detail.findViewById(R.id.tv_total_price)).getText()));

        touch(detail.findViewById(R.id.tv_operate));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_print).performClick();
        idle(100);
        touch(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("print")).requireView().findViewById(R.id.btn_sure));
        await("the bill sent", () -> "已发送客单打印".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, OrderDealRoutes.printJobs(shop).size());
        assertEquals("FE5678", OrderDealRoutes.printJobs(shop).get(0).getString("deviceNum"));
        assertEquals(OrderDealRoutes.orders(shop).get(0).getString("id"), OrderDealRoutes.printJobs(shop).get(0).getString("orderId"));

        // the return asks first: cancel leaves the order as it was, confirm returns it
        touch(detail.findViewById(R.id.tv_operate));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_retreat).performClick();
        idle(100);
        DialogFragment ask = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("td");
        assertEquals("确认退单吗？", ((TextView) ask.requireView().findViewById(R.id.tv_hint)).getText().toString());
        touch(ask.requireView().findViewById(R.id.btn_cancel));
        idle(100);
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("td"));
        awaitBackgroundQuiet("no return asked");
        assertEquals("15.00", OrderDealRoutes.orders(shop).get(0).getString("orderAmount"));
        touch(detail.findViewById(R.id.tv_operate));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_retreat).performClick();
        idle(100);
        touch(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("td")).requireView().findViewById(R.id.btn_sure));
        await("the order returned", () -> "退单成功".equals(ShadowToast.getTextOfLatestToast()));
        BoardAdapter adapter = (BoardAdapter) ((RecyclerView) board.findViewById(R.id.rv)).getAdapter();
        await("the table to clear", () -> adapter.getItem(0).getOpen().get(0).getStatus() == 4);
        assertEquals(board.getString(R.string.wait_clear), ((TextView) tile((RecyclerView) board.findViewById(R.id.rv), adapter).findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void anOrderPaidInCashFromItsDetailLeavesItsTableToBeCleared() {
        OrderActivity board = boardOfShop("茶楼结账", "炒饭", "15.00", shop -> OrderDealRoutes.customerOrders(shop, "B1", 2, "炒饭", 2));
        DialogFragment dining = tapTable(board, 2, "addDish");
        OrderDetailActivity detail = tap(dining.requireView().findViewById(R.id.btn_more), OrderDetailActivity.class);
        await("the order", () -> "¥30.00".contentEquals(((TextView) detail.findViewById(R.id.tv_total_price)).getText()));

        detail.findViewById(R.id.btn_order_payment).performClick();
        idle(100);
        View pay = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("pay")).requireView();
        pay.findViewById(R.id.rl_cash).performClick();
        pay.findViewById(R.id.btn_submit).performClick();

        await("the payment", () -> "¥30.00".contentEquals(((TextView) detail.findViewById(R.id.tv_order_amount1)).getText()));
        assertEquals(1, OrderDealRoutes.orders(shop).get(0).getIntValue("orderStatus"));
        BoardAdapter adapter = (BoardAdapter) ((RecyclerView) board.findViewById(R.id.rv)).getAdapter();
        await("the table to clear", () -> adapter.getItem(0).getOpen().get(0).getStatus() == 4);
        assertEquals(board.getString(R.string.wait_clear), ((TextView) tile((RecyclerView) board.findViewById(R.id.rv), adapter).findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void aDishIsMarkedSoldOutFromItsPageOnTheMenu() {
        OrderActivity board = boardOfShop("茶楼沽清", "豆浆", "4.00", shop -> OrderDealRoutes.seat(shop, "B1", 1));
        ProductListActivity menu = tap(tapTable(board, 1, "clearTable").requireView().findViewById(R.id.btn_add_dish), ProductListActivity.class);
        RecyclerView dishes = menu.findViewById(R.id.rv_product);
        await("the menu", () -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() == 1);
        ProductInfoActivity page = tap(DishEditTest.row(dishes, 0), ProductInfoActivity.class);
        page.findViewById(R.id.btn_out_of_stock).performClick();
        idle(100);
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("outOfStock");
        assertEquals("是否沽清该菜品?", ((TextView) confirm.requireView().findViewById(R.id.tv_message)).getText().toString());
        touch(confirm.requireView().findViewById(R.id.btn_out_of_stock));

        await("sold out", () -> "沽清成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ProductRoutes.products(shop).get(0).getIntValue("status"));
    }

    @Test
    public void aDishSoldOutMeanwhileIsRefusedAndNoOrderIsPlaced() {
        OrderActivity board = boardOfShop("茶楼巳", "馄饨", "12.00", shop -> OrderDealRoutes.seat(shop, "B1", 1));
        ProductListActivity menu = tap(tapTable(board, 1, "clearTable").requireView().findViewById(R.id.btn_add_dish), ProductListActivity.class);
        RecyclerView dishes = menu.findViewById(R.id.rv_product);
        await("the menu", () -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() == 1);
        DishEditTest.row(dishes, 0).findViewById(R.id.iv_add).performClick();
        OrderDetailActivity confirm = tap(menu.findViewById(R.id.btn_order), OrderDetailActivity.class);
        // the kitchen marks the dish sold out on another phone
        ProductRoutes.products(shop).get(0).put("status", 3);

        confirm.findViewById(R.id.btn_order).performClick();

        await("the refusal", () -> "馄饨已下架或售罄".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(OrderDealRoutes.orders(shop).isEmpty());
    }
}
